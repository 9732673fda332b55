package game;

import org.junit.Assert;

import game.com.renderedideas.platform.Storage;

// Job 3: driving through level 1's coins counts them; clearing the level adds the count to the stored coins.
public class DriveCoinsScenario extends DriveSteps {
	void drive() throws Exception {
		int before = GameManager.storedCoins;
		open(1, 1, 0);
		Assert.assertEquals(0, Coin.coinCount);
		Assert.assertTrue(driveUntil(CLEAR, 60));
		Assert.assertTrue(Coin.coinCount >= 3);
		Assert.assertEquals(before + Coin.coinCount, GameManager.storedCoins);
		Assert.assertEquals("" + GameManager.storedCoins, Storage.load("StoredCoins"));
		quit();
	}
}
