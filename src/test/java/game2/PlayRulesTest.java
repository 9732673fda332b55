/*
 * Runs the level-rule scenarios in one host started by PlayTest.start, each through that class
 * loader.
 */
package game2;

import org.junit.BeforeClass;
import org.junit.Test;

// Program 2: the rules that playing a level rests on, through the real MIDlet in the headless host.
public class PlayRulesTest {
	/**
	 * Shared by every test here, so scenarios run on one MIDlet and its statics.
	 */
	private static ClassLoader game;

	@BeforeClass
	public static void startInHost() throws Exception {
		game = PlayTest.start();
	}

	@Test
	public void mapFileGivesSizeCellsSpawnAndEntities() throws Exception {
		// Each run goes by scenario class name through PlayTest.run.
		PlayTest.run(game, "PlayRuleMapScenario");
	}

	@Test
	public void wallsAndDoorsBlockAndTheGateOnlyWhileTheAlarmIsOff() throws Exception {
		PlayTest.run(game, "PlayRuleBlockScenario");
	}

	@Test
	public void routeTilesTurnAGuardLeftOrRight() throws Exception {
		PlayTest.run(game, "PlayRuleTurnScenario");
	}

	@Test
	public void aGuardSeesWhatIsInFrontOfHimNotBehind() throws Exception {
		PlayTest.run(game, "PlayRuleVisionScenario");
	}

	@Test
	public void replayingAnEarlierLevelKeepsTheUnlockedLevel() throws Exception {
		PlayTest.run(game, "PlayRuleUnlockScenario");
	}
}
