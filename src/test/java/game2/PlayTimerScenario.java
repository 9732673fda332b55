package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// On level 4 (50 s), taking the key sets off the alarm and starts the clock; time spent paused
// is given back; when the time is up the thief is caught.
public class PlayTimerScenario extends PlayScenario {
	public void run() {
		play(4);
		assertFalse(ChallengeTimer.active);
		// The level time is in milliseconds: 50000 ms is 50 s.
		assertEquals(50000, GameplayScreen.levelTime);
		// Cell 8,2 is where the key is taken, which sets off the alarm.
		thiefAt(8, 2);
		frames(1);
		assertTrue("alarm", ChallengeTimer.active);
		key(102, 1); // pause for a second
		pause(1000);
		frames(1);
		tap(120, 64); // resume
		// The 1000 ms spent paused is added to the level time. 50900 leaves 100 ms of slack.
		assertTrue(GameplayScreen.levelTime >= 50900);
		// Moving the start back by the whole level time makes the clock run out on the next frame.
		ChallengeTimer.startTime -= GameplayScreen.levelTime;
		frames(1);
		assertEquals("time is up", 52, GameplayScreen.state);
		letGo();
	}
}
