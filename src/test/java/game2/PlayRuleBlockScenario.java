package game2;

import static org.junit.Assert.assertTrue;

// Tile 5 (door) stops the thief as a wall (2) does (PlayMoveScenario); 18 (gate) stops him unless the challenge timer runs.
public class PlayRuleBlockScenario extends PlayScenario {
	int mapX() {
		return gs.player.position.x + gs.tileMap.viewX;
	}

	public void run() {
		play(4);
		thiefAt(9, 7);
		key(117, 10);
		assertTrue("door", mapX() < 10 * 32);
		thiefAt(15, 10);
		key(117, 10);
		assertTrue("gate shut", mapX() < 16 * 32);
		ChallengeTimer.active = true;
		key(117, 10);
		ChallengeTimer.active = false;
		assertTrue("gate open", mapX() > 16 * 32);
		letGo();
	}
}
