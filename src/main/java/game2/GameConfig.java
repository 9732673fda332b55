package game2;

public class GameConfig
{
	/** The level a new game starts at. */
	public static int startLevel = 1;
}
