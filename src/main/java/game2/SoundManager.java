package game2;

import game2.com.taltavik.platform.SoundPlayer;

// the gameplay's short sounds, by SoundIds; the player is there only while sound is on
public final class SoundManager {
	public static SoundPlayer player;

	public static void addSound(int id, int volume, String path, int loops) {
		try {
			player.add(id, volume, path, loops);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void play(int id) {
		if (player != null && Settings.soundEnabled) {
			player.play(id);
		}
	}
}
