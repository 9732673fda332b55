package game2;

/** At the next start the settings saved before (sound, control scheme) are read back. */
public class MenuRestart extends MenuScenario
{
	public void run()
	{
		menu();
		// The sound property was set by MenuLock and scheme 2 by MenuExit, before the restart.
		assertEquals(System.getProperty("game2.sound"), "" + Settings.soundEnabled);
		assertEquals(2, Settings.controlScheme);
	}
}
