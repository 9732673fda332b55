package game;

import org.junit.Assert;

// With Lucy and the second location bought, play offers Alex and Lucy, then the free location and the
// bought one; choosing Lucy and that location opens the level select with both chosen.
public class SelectionScenario extends MenuScenario {
	void play() throws Exception {
		awaitScreen(MenuScreen.class);
		PlayerShopScreen.player1Bought = 1;
		PlayerShopScreen.player2Bought = 0;
		PlayerInventory.location1Owned = PlayerInventory.location3Owned = PlayerInventory.location4Owned = 0;
		PlayerInventory.location2Owned = 1;
		// Runs after the flags are set, so the selection counts only what is owned now.
		PlayerInventory.countOwned();
		tap(0.75f, 0.28f);
		Screen selection = awaitScreen(SelectionScreen.class);
		// The phase is 100 before a character is chosen and 200 after.
		Assert.assertEquals(100, field(selection, SelectionScreen.class, "phase"));
		Assert.assertEquals(2, field(selection, SelectionScreen.class, "characterCount"));
		tap(0.75f, 0.5f);
		// Lucy is the second of the two offered.
		Assert.assertEquals(2, SelectionScreen.selectedCharacter);
		Assert.assertEquals(200, field(selection, SelectionScreen.class, "phase"));
		Thread.sleep(150);
		tap(0.7f, 0.5f);
		awaitScreen(Game.class);
		// The chosen background is the bought second location.
		Assert.assertEquals(2, SelectionScreen.selectedBackground);
		key(-6);
		awaitScreen(MenuScreen.class);
	}
}
