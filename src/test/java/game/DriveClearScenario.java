package game;

import org.junit.Assert;

import game.com.renderedideas.platform.Storage;

// Driving through level 1's coins counts them; past its finish the level-clear screen shows the time
// and the medal, the coins are added to the stored coins, the result is saved, next opens level 2 and the level
// select shows level 1's medal; after the last level, next leads back to the menu.
public class DriveClearScenario extends DriveSteps {
	void drive() throws Exception {
		// Storage is emptied so the coins and the results start from known values.
		MenuScenario.clearStorage();
		int before = GameManager.storedCoins;
		LevelScreen level = open(1, 1, 0);
		Assert.assertEquals(0, Coin.coinCount);
		Assert.assertTrue(driveUntil(CLEAR, 60));
		Assert.assertTrue(Coin.coinCount >= 3);
		// The stored coins grow by exactly the coins collected.
		Assert.assertEquals(before + Coin.coinCount, GameManager.storedCoins);
		Assert.assertEquals("" + GameManager.storedCoins, Storage.load("StoredCoins"));
		int medal = ((Integer) field(level, "medal")).intValue();
		Assert.assertEquals(medal, LevelData.result(1));
		Assert.assertEquals("1:10", LevelData.threeStarText);

		PointF next = (PointF) field(level, "nextButtonPos");
		tap(next.x, next.y);
		Assert.assertTrue(await(PLAYING, 20));
		Assert.assertEquals(2, LevelData.currentLevel);
		Assert.assertEquals(51, LevelData.threeStarTime);
		quit();

		GameManager.setScreen(ScreenIds.GAMEPLAY);
		awaitScreen(Game.class);
		Thread.sleep(150);
		LevelNode[] nodes = (LevelNode[]) field(CameraConfig.currentScreen, "nodes");
		Assert.assertEquals(medal, ((Byte) field(nodes[0], "coinCount")).intValue()); // its medal
		GameManager.setScreen(ScreenIds.MENU);

		// past the last level there is no map: next goes back to the menu
		level = open(LevelData.LEVEL_COUNT, 1, 0);
		// A press and release of 102 pauses the level.
		press(102);
		release(102);
		Assert.assertTrue(await(PAUSED, 5));
		set(level, "state", CLEAR);
		Thread.sleep(150);
		next = (PointF) field(level, "nextButtonPos");
		tap(next.x, next.y);
		awaitScreen(MenuScreen.class);
		// currentLevel ends one past LEVEL_COUNT.
		Assert.assertEquals(LevelData.LEVEL_COUNT + 1, LevelData.currentLevel);
	}
}
