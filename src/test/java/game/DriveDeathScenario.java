package game;

import org.junit.Assert;

// The driver's head hitting the ground, then the car falling below the map, each end in the game-over
// screen; restart plays the level again, quit goes to the main menu.
public class DriveDeathScenario extends DriveSteps {
	void drive() throws Exception {
		LevelScreen level = open(1, 1, 0);
		// Turning by PI puts the car on its roof.
		pauseAndMove(level, 0, 60, (float) Math.PI); // upside down, on its head
		Assert.assertTrue(await(GAME_OVER, 10));
		Assert.assertTrue(((Boolean) field(level, "dead")).booleanValue());
		PointF restart = (PointF) field(level, "restartButtonPos");
		tap(restart.x, restart.y);
		Assert.assertTrue(await(PLAYING, 20));
		Assert.assertFalse(((Boolean) field(level, "dead")).booleanValue());
		pauseAndMove(level, 0, -900, 0); // below the map
		Assert.assertTrue(await(GAME_OVER, 10));
		quit();
	}

	/**
	 * The car is moved only while the level is paused.
	 */
	static void pauseAndMove(LevelScreen level, float dx, float dy, float angle) throws Exception {
		press(102);
		release(102);
		Assert.assertTrue(await(PAUSED, 5));
		moveCar(level, dx, dy, angle);
		// While paused, the resume button uses the nextButtonPos field.
		PointF resume = (PointF) field(level, "nextButtonPos");
		tap(resume.x, resume.y);
	}
}
