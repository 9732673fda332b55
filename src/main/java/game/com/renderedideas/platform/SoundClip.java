/*
 * Loads one WAV resource into a Media player and prefetches it once, so each play rewinds and
 * restarts it; release closes it for good.
 */
package game.com.renderedideas.platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** A short sound of the game ("/_1" + path, WAV), played from its start on each play(). */
public class SoundClip {

	Player player;

	public SoundClip(int volume, String path, int loops) throws Exception {
		player = Manager.createPlayer(SoundClip.class.getResourceAsStream("/_1" + path), "audio/x-wav");
		player.realize();
		player.setLoopCount(loops);
		// Volume is set only when the player offers a VolumeControl.
		VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
		if (control != null) {
			control.setLevel(volume);
		}
		player.prefetch();
	}

	public void play() {
		try {
			player.stop();
			// Rewinding after stop makes a replay start from the beginning even mid-sound.
			player.setMediaTime(0);
			player.start();
		} catch (Exception e) {
			Debug.log("SoundClip.play", e);
		}
	}

	public void stop() {
		try {
			player.stop();
		} catch (Exception e) {
			Debug.log("SoundClip.stop", e);
		}
	}

	public void release() {
		player.close();
	}
}
