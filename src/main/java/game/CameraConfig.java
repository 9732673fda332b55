package game;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.PlatformUtils;

import javax.microedition.media.Manager;

/** The game's view of the device: screen size, audio, the current screen and the next command. */
public final class CameraConfig {

	public static int screenWidth;
	public static int screenHeight;
	public static boolean audioEnabled;
	public static Screen currentScreen;
	public static ScreenCommand nextCommand;
	public static boolean isUUIDObtained;
	public static String uuid;

	/** Asks the score server for this device's UUID (see PlatformUtils.postRequest for the server's address). */
	public static void fetchUUID(String width, String height) {
		String reply = PlatformUtils.postRequest("http://www.studio.example/scores/uuid.php", "width=" + width + "&height=" + height);
		if (reply != null) {
			uuid = reply;
			isUUIDObtained = true;
		}
	}

	/** Reads the screen size from the game canvas and whether the device plays WAV sounds. */
	public static void init() {
		screenWidth = GameMIDlet.instance.getCanvas().getWidth();
		screenHeight = GameMIDlet.instance.getCanvas().getHeight();
		String[] types = Manager.getSupportedContentTypes(null);
		audioEnabled = false;
		for (int i = 0; i < types.length; i++) {
			if (types[i].equals("audio/x-wav")) {
				audioEnabled = true;
			}
		}
	}
}
