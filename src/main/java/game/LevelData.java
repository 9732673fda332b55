package game;

import game.com.renderedideas.platform.Storage;

/** The level being played, its star times, and the medal kept for each cleared level. */
public final class LevelData {

	public static final int LEVEL_COUNT = 30;

	public static int currentLevel = 1;
	public static int oneStarTime;
	public static int twoStarTime;
	public static int threeStarTime;
	public static String oneStarText;
	public static String twoStarText;
	public static String threeStarText;

	/** The medal (0..3) kept for a cleared level, -1 when the level was never cleared. */
	public static int result(int level) {
		String s = Storage.load("level" + level);
		return s == null ? -1 : Integer.parseInt(s);
	}

	/** Keeps the medal of the current level when it is the level's best. */
	public static void saveResult(int medal) {
		if (medal > result(currentLevel)) {
			Storage.save("level" + currentLevel, "" + medal);
		}
	}
}
