package game2;

import static org.junit.Assert.assertEquals;

import com.taltavik.platform.Storage;

// Reaching home loads the next level and saves the unlock; home on level 48 leads to the freedom
// screen, whose back button returns to the menu.
public class PlayHomeScenario extends PlayScenario {
	public void run() {
		Settings.unlockedLevel = 1;
		play(1);
		thiefAt(18, 7);
		frames(1);
		// 54 on reaching home; three frames later the next level is playing.
		assertEquals(54, GameplayScreen.state);
		frames(3);
		assertEquals(51, GameplayScreen.state);
		assertEquals(2, gs.levelIndex);
		assertEquals(2, Settings.unlockedLevel);
		assertEquals("2", Storage.get("checkLevelsUnlocked"));
		// Level 2 is 20 tiles wide.
		assertEquals(20 * 32, gs.tileMap.mapWidth);

		play(48);
		thiefAt(48, 25);
		frames(4);
		// Home on level 48 leads to state 59 instead of a next level.
		assertEquals("freedom", 59, GameplayScreen.state);
		tap(10, 310);
		letGo();
		waitUntil("menu", new Condition() {
			public boolean met() {
				return screen() instanceof MenuScreen;
			}
		});
	}
}
