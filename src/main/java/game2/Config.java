package game2;

public class Config
{
	/**
	 * These defaults hold until startApp reads the canvas size.
	 */
	public static int screenWidth = 240;
	public static int screenHeight = 320;
	/** The screen to switch to after the current update (set through Settings.handleAction). */
	public static NextScreen nextScreen;
	/** Set while a long step of a screen's update is running. */
	public static boolean frameGate;
	/** The device can play wav sounds. */
	public static boolean soundsSupported;
}
