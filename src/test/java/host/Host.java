package host;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts a MIDlet in MicroEmulator's headless host, in the test's own JVM, and runs scenarios through its class loader. */
public final class Host {

	/**
	 * Starts the host with args (the MIDlet class last) and waits for that MIDlet, other than previous (null at first);
	 * the host's own launcher MIDlet may be current for a moment before it.
	 */
	public static MIDlet start(final String[] args, MIDlet previous) throws Exception {
		// The wait lasts up to 40 x 50 ms = 2 s for the previous MIDlet to stop being current.
		for (int i = 0; previous != null && i < 40 && MIDletBridge.getCurrentMIDlet() == previous; i++) {
			Thread.sleep(50); // the ended MIDlet's host puts its launcher in its place first
		}
		// The host runs on a thread of its own, so this method can poll for the MIDlet.
		new Thread(new Runnable() {
			public void run() {
				Headless.main(args);
			}
		}).start();
		MIDlet m = null;
		// The wait lasts up to 200 x 50 ms = 10 s, and neither the previous MIDlet nor one of
		// another class counts. After that, whatever is current is returned, which may be null.
		for (int i = 0; i < 200 && ((m = MIDletBridge.getCurrentMIDlet()) == null || m == previous || !m.getClass().getName().equals(args[args.length - 1])); i++) {
			Thread.sleep(50);
		}
		return m;
	}

	/** Starts midletClass on the 240 x 320 touch device and returns the class loader that holds the running game. */
	public static ClassLoader start(String midletClass) throws Exception {
		// The MIDlet class is placed last, as start(args, previous) expects.
		return start(new String[] { "--resizableDevice", "240", "320", midletClass }, null).getClass().getClassLoader();
	}

	/** Runs the scenario class (a Runnable that asserts inside run()) as the game's class loader loads it. */
	public static void run(ClassLoader game, String scenario) throws Exception {
		((Runnable) game.loadClass(scenario).newInstance()).run();
	}
}
