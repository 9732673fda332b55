package game2;

import static org.junit.Assert.assertEquals;

// The guard's outline reaches in front of him: touching him from behind goes unseen, from the front not.
public class PlayRuleVisionScenario extends PlayScenario {
	public void run() {
		play(1);
		frames(1);
		Entity guard = first(22);
		// This puts the thief 24 pixels behind the guard on his row, close enough to touch.
		gs.player.position.x = guard.position.x - 24;
		gs.player.position.y = guard.position.y;
		frames(3);
		assertEquals("unseen", 51, GameplayScreen.state);
		gs.player.position.x = guard.position.x + 24;
		// This puts him 24 pixels in front and 8 pixels lower, and one frame is enough to be seen.
		gs.player.position.y = guard.position.y + 8;
		frames(1);
		assertEquals("seen", 52, GameplayScreen.state);
		letGo();
	}
}
