package game;

import org.junit.Assert;

// The medal rule of level 1 (star times 50, 60, 70 s): the level is cleared (the car put past the screen's right
// edge) at times on either side of each limit; the best medal is the one kept.
public class DriveMedalScenario extends DriveSteps {
	void drive() throws Exception {
		MenuScenario.clearStorage();
		LevelScreen level = open(1, 1, 0);
		press(102);
		release(102);
		Assert.assertTrue(await(PAUSED, 5));
		// Enables the finish, so moving the car past the edge clears the level.
		ClearZone.active = true;
		moveCar(level, 400, 0, 0);
		// Pairs of {seconds, medal}. A limit reached exactly still earns its medal. The last run,
		// at 65 s, earns 1.
		int[][] timeAndMedal = { { 71, 0 }, { 70, 1 }, { 61, 1 }, { 60, 2 }, { 51, 2 }, { 50, 3 }, { 65, 1 } };
		for (int i = 0; i < timeAndMedal.length; i++) {
			set(level, "minutes", timeAndMedal[i][0] / 60);
			set(level, "seconds", timeAndMedal[i][0] % 60);
			set(level, "state", PLAYING);
			Assert.assertTrue(await(CLEAR, 5));
			Assert.assertEquals("time " + timeAndMedal[i][0], timeAndMedal[i][1], ((Integer) field(level, "medal")).intValue());
		}
		// The 50 s run's 3 is still stored after the later, slower 65 s run.
		Assert.assertEquals(3, LevelData.result(1));
		quit();
	}
}
