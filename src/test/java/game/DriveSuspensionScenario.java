package game;

import org.jbox2d.common.Vec2;
import org.junit.Assert;

// The suspension levels bought (UpgradeMenu takes 0.05 off GameManager.valueOfSuspensionPower for each) make
// the car steadier on level 1: dropped from the same height onto the flat start, with all ten its frame bounces up less.
public class DriveSuspensionScenario extends DriveSteps {
	void drive() throws Exception {
		float none = bounce(0), all = bounce(10);
		Assert.assertTrue(none + " > " + all, none > all);
	}

	/** How far (px) the frame goes up in all, in the 3 s after the car, level and at rest, is dropped from 80 px. */
	static float bounce(int upgrades) throws Exception {
		// Ten upgrades give 0.5 - 0.05 × 10, which is about 0.
		suspension = 0.5f - 0.05f * upgrades;
		LevelScreen level = open(1, 1, 0);
		// Set back at once so that later calls to open() give a car without upgrades.
		suspension = 0.5f;
		press(102);
		release(102);
		Assert.assertTrue(await(PAUSED, 5));
		moveCar(level, 0, 80, 0);
		Body[] parts = { level.frameBody, level.rearWheelBody, level.frontWheelBody, level.headBody };
		// Velocities are zeroed so the drop starts from rest.
		for (int i = 0; i < parts.length; i++) {
			parts[i].body.setLinearVelocity(new Vec2());
			parts[i].body.setAngularVelocity(0);
		}
		float up = 0, y = level.frameBody.getPosition().y;
		set(level, "state", PLAYING);
		// 1500 samples, each at least 2 ms apart, give about 3 s.
		for (int i = 0; i < 1500; i++) {
			float now = level.frameBody.getPosition().y;
			// Only upward movement is added up; downward movement counts as nothing.
			up += Math.max(0, now - y);
			y = now;
			Thread.sleep(2);
		}
		quit();
		return up;
	}
}
