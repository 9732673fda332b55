package game.com.renderedideas.platform;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** The background music ("/_1" + path, WAV): play() starts or resumes it, pause() holds it. */
public class Music {

	private Player player;

	public Music(int volume, String path, int loops) throws Exception {
		player = Manager.createPlayer(Music.class.getResourceAsStream("/_1" + path), "audio/x-wav");
		player.realize();
		player.setLoopCount(loops);
		VolumeControl control = (VolumeControl) player.getControl("VolumeControl");
		if (control != null) {
			control.setLevel(volume);
		}
		player.prefetch();
	}

	public void play() {
		try {
			player.start();
		} catch (Exception e) {
			Debug.log("Music.play", e);
		}
	}

	public void pause() {
		try {
			player.stop();
		} catch (Exception e) {
			Debug.log("Music.pause", e);
		}
	}
}
