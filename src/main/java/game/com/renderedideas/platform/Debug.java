package game.com.renderedideas.platform;

/** Debug output of the game, to the host's console. */
public class Debug {

	public static void log(String message) {
		System.out.println(message);
	}

	public static void log(String message, short level) {
		System.out.println(message);
	}

	public static void log(String message, Throwable t) {
		System.out.println(message + ": " + t);
	}
}
