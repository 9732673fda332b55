package game;

import org.junit.Assert;

// Level 1 cleared with two medals opens level 2; level 3 stays locked and does nothing when chosen;
// choosing level 2 opens its level screen.
public class LevelSelectScenario extends MenuScenario {
	void play() throws Exception {
		awaitScreen(MenuScreen.class);
		// Starts with no stored results, so only the result saved here counts.
		clearStorage();
		LevelData.currentLevel = 1;
		// Two medals on level 1 are enough to open level 2.
		LevelData.saveResult(2);
		// With nothing bought, "play" leads straight to the level select.
		PlayerShopScreen.player1Bought = PlayerShopScreen.player2Bought = 0;
		PlayerInventory.location1Owned = PlayerInventory.location2Owned = PlayerInventory.location3Owned = PlayerInventory.location4Owned = 0;
		PlayerInventory.countOwned();
		tap(0.75f, 0.28f);
		Screen game = awaitScreen(Game.class);
		LevelNode[] nodes = (LevelNode[]) field(game, Game.class, "nodes");
		Assert.assertFalse(nodes[0].isLocked);
		Assert.assertFalse(nodes[1].isLocked);
		Assert.assertTrue(nodes[2].isLocked);
		// Both taps use node 0's y, 10 px inside; the nodes share one row.
		int y = (int) nodes[0].position.y + 10;
		tapAt((int) nodes[2].position.x + 10, y);
		// Tapping a locked level leaves the same screen showing.
		Assert.assertSame(game, CameraConfig.currentScreen);
		tapAt((int) nodes[1].position.x + 10, y);
		awaitScreen(LevelScreen.class);
		Assert.assertEquals(2, LevelData.currentLevel);
	}
}
