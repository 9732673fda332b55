/*
 * Drives the shop as a player does, by taps and popup answers, and after each purchase checks both
 * the static fields the game reads and the values kept in Storage. Each section sets
 * GameManager.storedCoins itself before buying, so whether a purchase is paid or refused depends
 * only on that amount and the price. It leaves the shop for the menu once, then reopens it for
 * characters and locations, and ends on the menu.
 */
package game;

import javax.microedition.lcdui.Display;

import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Storage;

// The shop's upgrades (confirm, pay, level up and keep; not enough coins; nothing past level 10),
// characters (Lucy bought and kept, Santa too dear) and locations (one bought and kept, counted as owned).
public class ShopScenario extends MenuScenario {
	void play() throws Exception {
		awaitScreen(MenuScreen.class);
		// Puts the tyre upgrade at level 10 before the shop opens; the tap with 90000 coins below
		// expects no popup for it.
		Storage.save("tyrePowerVersionNo", "10");
		GameManager.storedCoins = 20000;
		tap(0.75f, 0.52f);
		awaitScreen(ShopScreen.class);
		tap(0.5f, 0.25f);
		awaitScreen(UpgradeMenu.class);
		int level = ((Integer) field(null, UpgradeMenu.class, "engineLevel")).intValue();
		// Read before buying: if the price were 7500, coins would go from 20000 to 12500 and the
		// stored enginePower would become 8800.
		int price = GameManager.enginePower;
		tap(0.2f, 0.22f);
		answer("It increases the overall maximum speed of the vehicle.  Cost:" + price, "Yes");
		Assert.assertEquals(20000 - price, GameManager.storedCoins);
		Assert.assertEquals("" + (20000 - price), Storage.load("StoredCoins"));
		Assert.assertEquals("" + (level + 1), Storage.load("enginePowerVersionNo"));
		Assert.assertEquals("" + (price + 1300), Storage.load("enginePower"));

		// With no coins, the confirmed upgrade is refused by a second popup and nothing is paid.
		GameManager.storedCoins = 0;
		tap(0.754f, 0.35f);
		answer("It prevents unwanted bounciness of the vehicle.  Cost:" + GameManager.suspensionPower, "Yes");
		answer("NOT ENOUGH COINS", "OK");
		Assert.assertEquals(0, GameManager.storedCoins);

		// With 90000 coins, a lack of coins cannot be why no popup appears.
		GameManager.storedCoins = 90000;
		tap(0.2f, 0.8f);
		Thread.sleep(300);
		Assert.assertSame(GameMIDlet.instance.getCanvas(), Display.getDisplay(GameMIDlet.instance).getCurrent());
		Assert.assertEquals(90000, GameManager.storedCoins);
		key(-6);
		awaitScreen(MenuScreen.class);

		// Buying the first character leaves 10000 stored, so it costs 50000, and the 10000 left
		// cannot buy the second.
		GameManager.storedCoins = 60000;
		PlayerShopScreen.player1Bought = PlayerShopScreen.player2Bought = 0;
		tap(0.75f, 0.52f);
		awaitScreen(ShopScreen.class);
		tap(0.5f, 0.52f);
		awaitScreen(PlayerShopScreen.class);
		tap(0.5f, 0.3f);
		answer("Do you want to Buy this Player?", "Yes");
		Assert.assertEquals(1, PlayerShopScreen.player1Bought);
		Assert.assertEquals("1", Storage.load("player1"));
		Assert.assertEquals("10000", Storage.load("StoredCoins"));
		tap(0.5f, 0.7f);
		answer("NOT ENOUGH COINS", "OK");
		Assert.assertEquals(0, PlayerShopScreen.player2Bought);
		key(-6);
		awaitScreen(ShopScreen.class);

		// This is exactly one location's price, so the first purchase stores "0" and the next tap
		// is refused.
		GameManager.storedCoins = PlayerInventory.PRICE;
		PlayerInventory.location1Owned = PlayerInventory.location2Owned = PlayerInventory.location3Owned = PlayerInventory.location4Owned = 0;
		PlayerInventory.countOwned();
		tap(0.5f, 0.78f);
		awaitScreen(PlayerInventory.class);
		tap(0.3f, 0.65f);
		answer("Do you want to Buy this Location?", "Yes");
		Assert.assertEquals(1, PlayerInventory.location3Owned);
		Assert.assertEquals(1, PlayerInventory.locationCount);
		Assert.assertEquals("1", Storage.load("location3bought"));
		Assert.assertEquals("0", Storage.load("StoredCoins"));
		tap(0.3f, 0.3f);
		answer("NOT ENOUGH COINS", "OK");
		key(-6);
		awaitScreen(ShopScreen.class);
		key(-6);
		awaitScreen(MenuScreen.class);
	}
}
