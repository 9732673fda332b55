package game;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Program 1's levels (issue 3) through the real MIDlet in the headless host: one scenario per job, plus the
// rules they rest on (the medal by time, the map reader and the car files). Each scenario ends at the main menu.
public class LevelJobsTest {
	private static ClassLoader game;

	@BeforeClass
	public static void startInHost() throws Exception {
		new Thread(new Runnable() {
			public void run() {
				Headless.main(new String[] { "--resizableDevice", "240", "320", "game.com.renderedideas.platform.GameMIDlet" });
			}
		}).start();
		MIDlet m = null;
		for (int i = 0; i < 200 && (m = MIDletBridge.getCurrentMIDlet()) == null; i++) {
			Thread.sleep(50);
		}
		game = m.getClass().getClassLoader();
	}

	private static void run(String scenario) throws Exception {
		((Runnable) game.loadClass("game." + scenario).newInstance()).run();
	}

	@Test
	public void loadingScreenThenLevelWithChosenLocationAndCar() throws Exception {
		run("DriveLoadingScenario");
	}

	@Test
	public void keysAndScreenHalvesDriveTheCarAndAnUpgradeDrivesItFurther() throws Exception {
		run("DriveScenario");
	}

	@Test
	public void coinsDrivenThroughAreAddedToStoredCoinsOnClear() throws Exception {
		run("DriveCoinsScenario");
	}

	@Test
	public void headOnGroundOrFallingBelowTheMapIsGameOverWithRestartAndQuit() throws Exception {
		run("DriveDeathScenario");
	}

	@Test
	public void clearShowsTimeAndMedalSavesItAndOpensTheNextLevel() throws Exception {
		run("DriveClearScenario");
	}

	@Test
	public void pauseByKeyCornerAndHidingWithResumeRestartQuit() throws Exception {
		run("DrivePauseScenario");
	}

	@Test
	public void medalFollowsTheLevelsStarTimes() throws Exception {
		run("DriveMedalScenario");
	}

	@Test
	public void mapReaderBuildsLevelOneWithEachCharactersCar() throws Exception {
		run("DriveMapScenario");
	}
}
