/*
 * Runs the menu scenarios in name order inside the headless host, each loaded through the MIDlet's
 * class loader so it shares the running game's statics. The order matters: later tests rely on the
 * menu state earlier ones leave behind. test6 ends the MIDlet and test7 starts it again, reading
 * back the settings that test2 and test6 saved.
 */
package game2;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** Program 2's menu side, run in order through the real MIDlet in MicroEmulator's headless host. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuTest
{
	/**
	 * Prefix of the host message shown when the MIDlet asks to open a URL.
	 */
	static final String OPEN = "MIDlet requests that the device handle the following URL: ";
	static ClassLoader game;

	/** Starts the MIDlet in the headless host and waits for it to replace previous (null at first). */
	static ClassLoader startInHost(Object previous) throws Exception
	{
		// A file-backed record store keeps saved settings across the restart, and the 240 x 320
		// device matches the coordinates the scenarios tap.
		return host.Host.start(new String[] { "--rms", "file", "--resizableDevice", "240", "320", "com.taltavik.platform.GameMIDlet" }, (javax.microedition.midlet.MIDlet) previous).getClass().getClassLoader();
	}

	@BeforeClass
	public static void start() throws Exception
	{
		// null because no MIDlet runs yet.
		game = startInHost(null);
	}

	/**
	 * Each scenario needs a public no-argument constructor.
	 */
	static void scenario(String name) throws Exception
	{
		((Runnable) game.loadClass("game2." + name).newInstance()).run();
	}

	@Test
	public void test1StartShowsMenu() throws Exception
	{
		scenario("MenuStart");
	}

	@Test
	public void test2LockMenu() throws Exception
	{
		final java.util.Vector pages = new java.util.Vector();
		// Collects every host message, including the URL requests the lock menu's icons make.
		org.microemu.app.ui.Message.addListener(new org.microemu.app.ui.MessageListener()
		{
			public void showMessage(int level, String title, String text, Throwable t)
			{
				pages.addElement(text);
			}
		});
		scenario("MenuLock");
		// Waits up to 2 s, as the host's messages can still arrive after the scenario returns.
		for (int i = 0; i < 100 && pages.size() < 3; i++)
		{
			Thread.sleep(20);
		}
		assertTrue(pages.toString(), pages.contains(OPEN + "mailto:feedback@examplestudio.example?subject=Prison%20Escape%20feedback"));
		assertTrue(pages.toString(), pages.contains(OPEN + "http://www.facebook.com/ExampleStudio"));
		assertTrue(pages.toString(), pages.contains(OPEN + "http://www.examplestudio.example/moreapps.php"));
	}

	@Test
	public void test3PointerKeys() throws Exception
	{
		scenario("MenuPointer");
	}

	@Test
	public void test4HideShow() throws Exception
	{
		// as the host's window does when it is minimised and restored
		final org.microemu.MIDletAccess host = org.microemu.MIDletBridge.getMIDletAccess(org.microemu.MIDletBridge.getCurrentMIDlet());
		Runnable pause = new Runnable()
		{
			public void run()
			{
				host.pauseApp();
			}
		};
		Runnable resume = new Runnable()
		{
			public void run()
			{
				try
				{
					// startApp declares a checked exception, which Runnable.run cannot throw.
					host.startApp();
				}
				catch (Exception e)
				{
					throw new RuntimeException(e);
				}
			}
		};
		((Runnable) game.loadClass("game2.MenuHide").getConstructor(Runnable.class, Runnable.class).newInstance(pause, resume)).run();
	}

	@Test
	public void test5Play() throws Exception
	{
		scenario("MenuPlay");
	}

	@Test
	public void test6Exit() throws Exception
	{
		scenario("MenuExit");
	}

	@Test
	public void test7SettingsReadAtNextStart() throws Exception
	{
		// The replaced MIDlet's loader is dropped, so the restart scenario sees freshly read
		// statics.
		game = startInHost(org.microemu.MIDletBridge.getCurrentMIDlet());
		scenario("MenuRestart");
	}
}
