package game;

import org.junit.Assert;

// Key 117 drives the car on (the camera follows, the background scrolls, the clock runs, the wheel's speed
// moves the needle); the left screen half is the other pedal; a bought engine upgrade drives the car further.
public class DriveScenario extends DriveSteps {
	void drive() throws Exception {
		// Baseline run with no upgrade, for comparison with the upgraded run.
		float plain = distanceInThreeSeconds(0);
		Assert.assertFalse(((Boolean) field(level(), "brakePressed")).booleanValue());
		// (40, 200) is in the left half of the screen; the brake is held only while the pointer is
		// down.
		canvas("pointerPressed", 40, 200);
		Thread.sleep(300);
		Assert.assertTrue(((Boolean) field(level(), "brakePressed")).booleanValue());
		canvas("pointerReleased", 40, 200);
		Thread.sleep(300);
		Assert.assertFalse(((Boolean) field(level(), "brakePressed")).booleanValue());
		quit();
		// 3 × 150 is added to the engine power; the car must go more than 40 px beyond the plain
		// run.
		Assert.assertTrue(distanceInThreeSeconds(3 * 150) > plain + 40); // three engine upgrades
		quit();
	}

	static float distanceInThreeSeconds(int engineUpgrade) throws Exception {
		LevelScreen level = open(1, 1, 0);
		// Added after open(), which sets the engine power back to 500, so the upgrade applies to
		// this run only.
		GameManager.valueOfEnginePower += engineUpgrade;
		float x = level.frameBody.getPosition().x;
		float camera = level.levelMap.cameraX;
		ScrollingBackground background = (ScrollingBackground) field(level, "background");
		int offset = background.offsetX;
		press(117);
		// Waits at most 200 × 50 ms = 10 s for the level clock to reach 3 s.
		for (int i = 0; i < 200 && ((Integer) field(level, "seconds")).intValue() < 3; i++) {
			Thread.sleep(50);
		}
		float moved = level.frameBody.getPosition().x - x;
		// While 117 is held, the rear wheel's speed must be below -2.
		Assert.assertTrue(level.rearWheelBody.getSpeed() < -2);
		release(117);
		Assert.assertTrue("moved " + moved, moved > 100);
		// The camera must follow the car to within 30 px.
		Assert.assertEquals(moved, level.levelMap.cameraX - camera, 30);
		Assert.assertTrue(background.offsetX != offset);
		return moved;
	}
}
