package game2;

import com.taltavik.platform.SoundEffect;
import com.taltavik.platform.Storage;

/** The game's settings and its screen switch. */
public class Settings
{
	public static boolean soundEnabled = !"false".equals(Storage.get("isSoundEnabled"));
	/** 1 d-pad, 2 joystick, 3 tap. */
	public static int controlScheme = readInt("currentControllerSetting", 1);
	public static int unlockedLevel = readInt("checkLevelsUnlocked", 1);
	public static SoundEffect clickSound = loadClick();
	public static GameFont font = new GameFont();

	private static int readInt(String key, int absent)
	{
		String value = Storage.get(key);
		return value == null ? absent : Integer.parseInt(value);
	}

	private static SoundEffect loadClick()
	{
		try
		{
			return new SoundEffect("/sound/click.wav", 1);
		}
		catch (Throwable t)
		{
			return null;
		}
	}

	/** Asks for a screen: 202 menu, 203 about, 204 help, 205 gameplay (102 ends the MIDlet). */
	public static void handleAction(int id)
	{
		Config.nextScreen = new NextScreen(id);
	}

	/** The screen for an id of handleAction; called by the game loop when it switches. */
	public static GameScreen createScreen(int id)
	{
		switch (id)
		{
		case 203:
			return new TextScreen("About", TextScreen.ABOUT);
		case 204:
			return new TextScreen("Help", TextScreen.HELP);
		case 205:
			return new GameplayScreen();
		default:
			return new MenuScreen();
		}
	}
}
