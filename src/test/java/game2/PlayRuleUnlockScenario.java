package game2;

import static org.junit.Assert.assertEquals;

import com.taltavik.platform.Storage;

// Reaching home unlocks the next level only when it is beyond the levels unlocked so far.
public class PlayRuleUnlockScenario extends PlayScenario {
	public void run() {
		// Storage and Settings both start at 10, so finishing level 3 (next level 4) must change
		// neither.
		Storage.set("checkLevelsUnlocked", "10");
		Settings.unlockedLevel = 10;
		play(3);
		thiefAt(28, 12); // home of the 30 x 25 map
		frames(4);
		assertEquals(4, gs.levelIndex);
		assertEquals(10, Settings.unlockedLevel);
		assertEquals("10", Storage.get("checkLevelsUnlocked"));
		letGo();
	}
}
