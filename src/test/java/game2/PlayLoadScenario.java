/*
 * Starts level 1 from the menu's play key, waits for the loading screen's "tap to continue", taps,
 * and checks the thief spawns centred on screen.
 */
package game2;

import static org.junit.Assert.assertEquals;

// The menu's play, loading with a tip, "tap to continue", level 1 centred on the thief.
public class PlayLoadScenario extends PlayScenario {
	public void run() {
		if (gs != null) {
			// Hands any screen an earlier scenario held back to the game loop first.
			letGo();
		}
		// The same call MenuPlay uses to get back to the menu.
		Settings.handleAction(202);
		waitUntil("menu", new Condition() {
			public boolean met() {
				return screen() instanceof MenuScreen;
			}
		});
		GameConfig.startLevel = 1;
		screen().keyPressed(113);
		waitUntil("tap to continue", new Condition() {
			public boolean met() {
				return screen() instanceof GameplayScreen && GameplayScreen.state == 57;
			}
		});
		// Taken from the loop so the tap and checks run without frames advancing.
		hold();
		tap(30, 300);
		assertEquals(51, GameplayScreen.state);
		assertEquals(1, gs.levelIndex);
		Point spawn = gs.tileMap.getSpawnPoint(1);
		assertEquals(spawn.x, gs.player.position.x + gs.tileMap.viewX);
		assertEquals(spawn.y, gs.player.position.y + gs.tileMap.viewY);
		assertEquals(Config.screenWidth / 2, gs.player.position.x);
		assertEquals(Config.screenHeight / 2, gs.player.position.y);
		letGo();
	}
}
