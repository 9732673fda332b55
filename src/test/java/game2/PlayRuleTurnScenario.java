package game2;

import static org.junit.Assert.assertEquals;

// A guard walking right turns up on a 9, down on an 8 (here the route tile at the end of level 1's row 3).
public class PlayRuleTurnScenario extends PlayScenario {
	public void run() {
		assertEquals(-2, turnOn(9));
		assertEquals(2, turnOn(8));
		letGo();
	}

	int turnOn(int type) {
		play(1);
		gs.tileMap.getTileAt(9 * 32, 3 * 32).type = type;
		PatrolEnemy guard = (PatrolEnemy) first(22);
		// This allows up to 400 frames for the guard to reach the tile, where velocity.y first
		// becomes non-zero.
		for (int i = 0; i < 400 && guard.velocity.y == 0; i++) {
			frames(1);
		}
		// A turn replaces the horizontal motion.
		assertEquals(0, guard.velocity.x);
		return guard.velocity.y;
	}
}
