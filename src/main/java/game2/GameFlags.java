package game2;

// true once the lever has turned the fixed cameras off (reset on every level)
public final class GameFlags {
	/**
	 * The map's drawing and its touch rules in Dialogs both read this.
	 */
	public static boolean camerasOff;
}
