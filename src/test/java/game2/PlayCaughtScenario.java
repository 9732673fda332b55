package game2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

// The guard of level 1 walks right to the route tile (9,3), looks around there and walks back;
// walking into his view the thief is caught: game over, replay, caught again, quit to the menu.
public class PlayCaughtScenario extends PlayScenario {
	public void run() {
		play(1);
		final PatrolEnemy guard = (PatrolEnemy) first(22);
		int n = 0;
		// At most 200 frames until his animation reaches 8 or more.
		while (guard.animator.currentAnimation < 8 && n++ < 200) {
			frames(1);
		}
		assertEquals("looks around facing right", 9, guard.animator.currentAnimation);
		// Screen x plus viewX gives the map x, and / 32 gives the tile column: column 9 spans 288
		// to 319.
		assertEquals(9, (guard.position.x + gs.tileMap.viewX) / 32);
		frames(150);
		assertTrue("walks back", guard.velocity.x < 0);

		caughtBy(guard);
		tap(120, 170); // replay
		frames(3);
		// After the replay the game is in state 51 again; 52 means caught.
		assertEquals(51, GameplayScreen.state);
		caughtBy((PatrolEnemy) first(22));
		tap(120, 250); // quit
		letGo();
		waitUntil("menu", new Condition() {
			public boolean met() {
				return screen() instanceof MenuScreen;
			}
		});
	}

	// the thief stands in the guard's way until the guard reaches him
	void caughtBy(PatrolEnemy guard) {
		int dir = guard.velocity.x < 0 ? -1 : 1;
		// 40 px ahead of him in the direction he is walking.
		gs.player.position.x = guard.position.x + dir * 40;
		gs.player.position.y = guard.position.y + 6;
		// At most 60 frames to be caught.
		for (int i = 0; i < 60 && GameplayScreen.state == 51; i++) {
			frames(1);
		}
		assertEquals("caught", 52, GameplayScreen.state);
	}
}
