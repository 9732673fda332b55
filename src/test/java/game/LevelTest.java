package game;

import org.junit.BeforeClass;
import org.junit.Test;

import host.Host;

// Program 1's levels through the real MIDlet in the headless host: one scenario per job, plus the
// rules they rest on (the medal by time, the map reader and the car files). Each scenario ends at the main menu.
public class LevelTest {
	private static ClassLoader game;

	@BeforeClass
	public static void startInHost() throws Exception {
		// One host serves every test, and each scenario ends at the main menu, so the next one
		// starts from there.
		game = Host.start("game.com.renderedideas.platform.GameMIDlet");
	}

	/**
	 * Scenarios are loaded through the host's loader, so they act on the running MIDlet's statics.
	 */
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
	public void suspensionLevelsBoughtMakeTheCarBounceLess() throws Exception {
		run("DriveSuspensionScenario");
	}

	@Test
	public void headOnGroundOrFallingBelowTheMapIsGameOverWithRestartAndQuit() throws Exception {
		run("DriveDeathScenario");
	}

	@Test
	public void coinsAreCountedAndClearShowsTimeAndMedalSavesBothAndOpensTheNextLevel() throws Exception {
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
	public void mapReaderBuildsLevelOneWithTheCharactersCar() throws Exception {
		run("DriveMapScenario");
	}
}
