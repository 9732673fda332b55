/*
 * Ids that the gameplay's sounds are registered and played under.
 */
package game2;

public final class SoundIds {
	public static final int punch = 0;
	public static final int switchOnOff = 1;
}
