/*
 * Runs nine scenario classes of the level-playing program against one running game. The host is
 * started once before any test, and each test loads its scenario by name through the game's class
 * loader and runs it. The scenarios therefore share the game's classes and static state.
 */
package game2;

import org.junit.BeforeClass;
import org.junit.Test;

import host.Host;

// Program 2, "play a level": one test per job, through the real MIDlet in the headless host.
public class PlayTest {
	/**
	 * Set once by startInHost and read by every test.
	 */
	private static ClassLoader game;

	@BeforeClass
	public static void startInHost() throws Exception {
		game = start();
	}

	static ClassLoader start() throws Exception {
		// Host.start waits for this MIDlet to become current on the 240 x 320 touch device and
		// returns its class loader.
		return Host.start("com.taltavik.platform.GameMIDlet");
	}

	/**
	 * Scenario names are relative to package game2. The class needs a public no-argument
	 * constructor and must be a Runnable, and a failed assertion inside run() fails the calling
	 * test.
	 */
	static void run(ClassLoader game, String scenario) throws Exception {
		((Runnable) game.loadClass("game2." + scenario).newInstance()).run();
	}

	@Test
	public void menuPlayLoadsLevelOneWithTheThiefCentredOnHisSpawn() throws Exception {
		run(game, "PlayLoadScenario");
	}

	@Test
	public void keysDpadJoystickAndTapMoveTheThiefWallsStopHimAndTheViewScrolls() throws Exception {
		run(game, "PlayMoveScenario");
	}

	@Test
	public void guardsPatrolAndLookAroundAndASeenThiefIsCaughtWithReplayAndQuit() throws Exception {
		run(game, "PlayCaughtScenario");
	}

	@Test
	public void punchFromBehindKnocksAGuardOutForAWhile() throws Exception {
		run(game, "PlayPunchScenario");
	}

	@Test
	public void missilesLasersAndCamerasCatchAndKeyButtonAndLeverOpenTheWay() throws Exception {
		run(game, "PlayHazardScenario");
	}

	@Test
	public void homeLoadsTheNextLevelSavesTheUnlockAndAfterLevel48ComesFreedom() throws Exception {
		run(game, "PlayHomeScenario");
	}

	@Test
	public void onATimedLevelTheAlarmStartsTheClockAndRunningOutIsGameOver() throws Exception {
		run(game, "PlayTimerScenario");
	}

	@Test
	public void mapViewScrollsAndBackReturnsToTheGameWhereItWas() throws Exception {
		run(game, "PlayMapViewScenario");
	}

	@Test
	public void pauseResumesReplaysQuitsAndSavesTheChosenControls() throws Exception {
		run(game, "PlayPauseScenario");
	}
}
