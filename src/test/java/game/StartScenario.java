package game;

import org.junit.Assert;

import game.com.renderedideas.platform.Storage;

// A first start shows the splash, then the menu, and saves the default upgrade values and coins;
// a later start reads the kept values back.
public class StartScenario extends MenuScenario {
	void play() throws Exception {
		awaitScreen(MenuScreen.class); // the host's own start is over
		// A cleared store followed by init acts as a first start.
		clearStorage();
		GameManager.init();
		awaitScreen(MenuScreen.class);
		Assert.assertEquals("7500", Storage.load("enginePower"));
		Assert.assertEquals("4200", Storage.load("airPower"));
		Assert.assertEquals("500", Storage.load("valueOfEnginePower"));
		Assert.assertEquals("0", Storage.load("StoredCoins"));

		Storage.save("StoredCoins", "4321");
		Storage.save("enginePower", "8800");
		// Kept as float text, so it must be read back as 650.
		Storage.save("valueOfEnginePower", "650.0");
		GameManager.init();
		awaitScreen(MenuScreen.class);
		Assert.assertEquals(4321, GameManager.storedCoins);
		Assert.assertEquals(8800, GameManager.enginePower);
		Assert.assertEquals(650f, GameManager.valueOfEnginePower, 0f);
	}
}
