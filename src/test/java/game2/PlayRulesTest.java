package game2;

import org.junit.BeforeClass;
import org.junit.Test;

// Program 2: the rules that playing a level rests on, through the real MIDlet in the headless host.
public class PlayRulesTest {
	private static ClassLoader game;

	@BeforeClass
	public static void startInHost() throws Exception {
		game = PlayJobsTest.start();
	}

	@Test
	public void mapFileGivesSizeCellsSpawnAndEntities() throws Exception {
		PlayJobsTest.run(game, "PlayRuleMapScenario");
	}

	@Test
	public void wallsAndDoorsBlockAndTheGateOnlyWhileTheAlarmIsOff() throws Exception {
		PlayJobsTest.run(game, "PlayRuleBlockScenario");
	}

	@Test
	public void routeTilesTurnAGuardLeftOrRight() throws Exception {
		PlayJobsTest.run(game, "PlayRuleTurnScenario");
	}

	@Test
	public void aGuardSeesWhatIsInFrontOfHimNotBehind() throws Exception {
		PlayJobsTest.run(game, "PlayRuleVisionScenario");
	}

	@Test
	public void replayingAnEarlierLevelKeepsTheUnlockedLevel() throws Exception {
		PlayJobsTest.run(game, "PlayRuleUnlockScenario");
	}
}
