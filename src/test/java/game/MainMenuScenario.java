package game;

import javax.microedition.lcdui.Display;

import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;

// The main menu shows the stored coins; sound switches off and on; Facebook, more games and feedback
// open their pages; play (nothing bought) leads to the level select and shop to the shop; exit asks first and
// "No" keeps the game running.
public class MainMenuScenario extends MenuScenario {
	void play() throws Exception {
		// Set before the menu is drawn, which shows it as "x1234".
		GameManager.storedCoins = 1234;
		awaitScreen(MenuScreen.class);
		Assert.assertEquals("x1234", field(CameraConfig.currentScreen, MenuScreen.class, "coinText"));

		// Tapping twice puts back the starting setting, so later scenarios find it unchanged.
		boolean sound = GameManager.soundEnabled;
		tap(0.24f, 0.93f);
		Assert.assertEquals(!sound, GameManager.soundEnabled);
		tap(0.24f, 0.93f);
		Assert.assertEquals(sound, GameManager.soundEnabled);

		tap(0.36f, 0.93f);
		assertOpened("http://www.facebook.com/GameStudio");
		tap(0.91f, 0.67f);
		assertOpened("http://www.studio.example/moreapps.php");
		tap(0.89f, 0.95f);
		assertOpened("http://www.studio.example/feedback.php");

		// With nothing bought, "play" leads to the level select rather than the selection.
		PlayerShopScreen.player1Bought = PlayerShopScreen.player2Bought = 0;
		PlayerInventory.location1Owned = PlayerInventory.location2Owned = PlayerInventory.location3Owned = PlayerInventory.location4Owned = 0;
		PlayerInventory.countOwned();
		tap(0.75f, 0.28f);
		awaitScreen(Game.class);
		key(-6);
		awaitScreen(MenuScreen.class);
		tap(0.75f, 0.52f);
		awaitScreen(ShopScreen.class);
		key(-6);
		awaitScreen(MenuScreen.class);

		tap(0.08f, 0.93f);
		// "No" must close the popup without ending the game.
		answer("Are you sure you want to quit?", "No");
		Assert.assertTrue(CameraConfig.currentScreen instanceof MenuScreen);
		// No command is pending and the canvas is shown again, so the game is still running.
		Assert.assertNull(CameraConfig.nextCommand);
		Assert.assertSame(GameMIDlet.instance.getCanvas(), Display.getDisplay(GameMIDlet.instance).getCurrent());
	}
}
