package game2;

import com.taltavik.platform.GameMIDlet;
import com.taltavik.platform.Storage;

/** The lock menu opens and closes, its icons slide and each one does its job (the pages opened are checked by the test). */
public class MenuLock extends MenuScenario
{
	public void run()
	{
		MenuScreen menu = menu();
		tap(219, 212); // the about icon's place while the menu is closed: nothing happens
		sleep(200);
		assertSame(menu, GameMIDlet.instance.screen);

		key(SOFT_RIGHT);
		assertEquals(Boolean.TRUE, field(menu, "menuOpen"));
		sleep(1000);
		// After 1 s the icons have slid up at least to their check positions.
		assertTrue(((Point) field(menu, "aboutPos")).y <= ((Point) field(menu, "aboutCheckPos")).y);
		assertTrue(((Point) field(menu, "moreGamesPos")).y <= ((Point) field(menu, "moreGamesCheckPos")).y);
		tap(219, 212);
		assertEquals("About", field(waitForScreen(TextScreen.class), "title"));
		key(SOFT_LEFT);
		menu = menu();

		tap(220, 295); // the lock button
		sleep(1000);
		tap(219, 254);
		assertEquals("Help", field(waitForScreen(TextScreen.class), "title"));
		key(CLEAR); // back
		menu = menu();

		key(SOFT_RIGHT);
		sleep(1000);
		// These three taps ask the host to open pages; MenuTest checks the three links.
		tap(219, 170);
		tap(219, 129);
		tap(219, 55);

		boolean sound = Settings.soundEnabled;
		tap(219, 97);
		assertEquals(!sound, Settings.soundEnabled);
		assertEquals("" + !sound, Storage.get("isSoundEnabled"));
		// Records the new sound setting for MenuRestart, which runs after a restart.
		System.setProperty("game2.sound", "" + !sound);

		key(SOFT_RIGHT);
		sleep(1000);
		assertEquals(Boolean.FALSE, field(menu, "menuOpen"));
		// Once closed, the icons have slid back down to the lock button.
		assertTrue(((Point) field(menu, "aboutPos")).y >= ((Point) field(menu, "lockButtonPos")).y);
	}
}
