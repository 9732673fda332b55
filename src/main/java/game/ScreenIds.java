/*
 * Integer ids for two separate uses: screen ids passed to GameManager.setScreen, and sound ids
 * used as keys in SoundManager.
 */
package game;

/** Ids of the screens (GameManager.setScreen) and of the level's sounds (SoundManager). */
public final class ScreenIds {

	public static final int MENU = 1;
	public static final int LEVEL = 2;
	public static final int ABOUT = 3;
	public static final int HELP = 4;
	public static final int HIGH_SCORE = 5;
	public static final int GAMEPLAY = 6;
	public static final int UPGRADE = 7;
	public static final int SELECTION = 8;
	public static final int SHOP = 9;
	public static final int PLAYER_SHOP = 10;
	public static final int PLAYER_INVENTORY = 11;

	/**
	 * Sound ids start again at 1, so SOUND_COIN shares its value with MENU but names a sound.
	 */
	public static final int SOUND_COIN = 1;
	public static final int SOUND_DIE = 2;
	public static final int SOUND_GAME_OVER = 3;
	public static final int SOUND_LEVEL_CLEAR = 4;
}
