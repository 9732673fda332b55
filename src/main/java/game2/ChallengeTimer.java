package game2;

/**
 * The clock of a timed level. Taking the key starts it, with the alarm (Dialogs.takeKey); it lives
 * in the entity list as type 30, which GameplayScreen keeps updating while paused or in map view,
 * so that {@link #now} keeps ticking and the paused time can be credited back.
 */
public final class ChallengeTimer extends Entity {
	public static boolean active;
	public static long now;
	public static long pausedAt;
	public static long startTime;

	ChallengeTimer() {
		type = 30;
		position = new Point(0, 0);
		// now and startTime are set together, so the elapsed time (now - startTime) starts at 0. A
		// second timer restarts the clock for everyone, because the fields are static.
		now = System.currentTimeMillis();
		startTime = now;
		active = true;
	}

	public final void update() {
		now = System.currentTimeMillis();
	}
}
