package game2;

import static org.junit.Assert.assertTrue;

// Tile 18 (gate) stops the thief unless the challenge timer runs.
public class PlayRuleBlockScenario extends PlayScenario {
	int mapX() {
		return gs.player.position.x + gs.tileMap.viewX;
	}

	public void run() {
		play(4);
		thiefAt(15, 10);
		key(117, 10);
		// 16 * 32 = 512 is the left edge of column 16 in map pixels.
		assertTrue("gate shut", mapX() < 16 * 32);
		ChallengeTimer.active = true;
		key(117, 10);
		// The flag is static, so it is cleared before later scenarios run.
		ChallengeTimer.active = false;
		assertTrue("gate open", mapX() > 16 * 32);
		letGo();
	}
}
