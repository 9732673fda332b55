package game;

/**
 * Settings of the game. GameManager.init loads them at start; the game keeps no setting of its own
 * on MIDP (the sound switch lives in GameManager.soundEnabled and is not kept), so there is nothing
 * to read.
 */
final class Settings {

	static void load() {
	}
}
