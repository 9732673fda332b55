package game;

import org.junit.Assert;

// Job 5: past level 1's finish the level-clear screen shows the time and the medal its star times give; the
// result is saved; next opens level 2; the level select shows level 1's medal and opens level 2.
public class DriveClearScenario extends DriveSteps {
	void drive() throws Exception {
		MenuScenario.clearStorage();
		LevelScreen level = open(1, 1, 0);
		Assert.assertTrue(driveUntil(CLEAR, 60));
		int time = ((Integer) field(level, "minutes")).intValue() * 60 + ((Integer) field(level, "seconds")).intValue();
		int medal = ((Integer) field(level, "medal")).intValue();
		Assert.assertEquals(time <= 50 ? 3 : time <= 60 ? 2 : time <= 70 ? 1 : 0, medal);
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
		Assert.assertFalse(nodes[1].isLocked);
		Assert.assertTrue(nodes[2].isLocked);
		tap(nodes[1].position.x, nodes[1].position.y);
		Assert.assertTrue(await(PLAYING, 20));
		Assert.assertEquals(2, LevelData.currentLevel);
		quit();
	}
}
