/*
 * Keeps the level's sound clips in a static map keyed by boxed int id. load stores a clip, play
 * looks one up by id, and stopAll stops every stored clip.
 */
package game;

import game.com.renderedideas.platform.PropertyMap;
import game.com.renderedideas.platform.SoundClip;

/** The level's sounds by id (ScreenIds.SOUND_*); sounds is null while sound is off. */
public final class SoundManager {

	public static PropertyMap sounds;

	public static void load(int id, int volume, String path, int loops) throws Exception {
		// The sounds map must be set before this call; play and stopAll skip a null map, but this
		// line does not.
		sounds.put(new Integer(id), new SoundClip(volume, path, loops));
	}

	public static void play(int id) {
		if (sounds != null) {
			SoundClip clip = (SoundClip) sounds.get(new Integer(id));
			if (clip != null) {
				clip.play();
			}
		}
	}

	public static void stopAll() {
		if (sounds != null) {
			Object[] clips = sounds.values();
			for (int i = 0; i < clips.length; i++) {
				((SoundClip) clips[i]).stop();
			}
		}
	}
}
