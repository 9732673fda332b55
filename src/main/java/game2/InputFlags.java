package game2;

// true once the button has turned the lasers off (reset on every level)
public final class InputFlags {
	/**
	 * Dialogs reads this both to draw the lasers and to decide whether touching one ends the game.
	 */
	public static boolean lasersOff;
}
