package game2;

import com.taltavik.platform.GameMIDlet;

/** The left soft key, the exit icon and back ask "give up?"; no stays, yes saves the control setting and ends the MIDlet. */
public class MenuExit extends MenuScenario
{
	public void run()
	{
		MenuScreen menu = menu();
		key(SOFT_LEFT);
		// Answering "No" leaves the menu on screen and the MIDlet running.
		answer("No");
		tap(10, 300); // the exit icon
		answer("No");
		sleep(200);
		assertSame(menu, GameMIDlet.instance.screen);
		assertEquals(Boolean.TRUE, field(GameMIDlet.instance, "running"));
		// Set before "Yes" so the exit saves it, and MenuRestart expects 2.
		Settings.controlScheme = 2;
		key(CLEAR); // back
		answer("Yes");
		// Waits up to 2 s for the MIDlet to stop.
		for (int i = 0; i < 100 && field(GameMIDlet.instance, "running") == Boolean.TRUE; i++)
		{
			sleep(20);
		}
		assertEquals(Boolean.FALSE, field(GameMIDlet.instance, "running"));
		assertFalse(GameMIDlet.iap);
	}
}
