package game;

import javax.microedition.midlet.MIDlet;

import org.junit.Assert;
import org.junit.Test;
import org.microemu.MIDletBridge;

import host.Host;

// Program 1's menu on a device with keys and no touch (MicroEmulator's default device without pointer, org/microemu/device/default/notouch.xml).
public class MenuNoTouchTest {

	@Test
	public void cursorMovesWithArrowsAndSelectsWithFire() throws Exception {
		// A separate host with the keys-only device, apart from MenuTest's touch device.
		MIDlet m = Host.start(new String[] { "--device", "org/microemu/device/default/notouch.xml", "game.com.renderedideas.platform.GameMIDlet" }, null);
		Host.run(m.getClass().getClassLoader(), "game.NoTouchScenario");
		// Waits at most 100 × 50 ms = 5 s for the MIDlet to end after "Yes".
		for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == m; i++) {
			Thread.sleep(50);
		}
		// Once the game has ended, this MIDlet is no longer the current one.
		Assert.assertNotSame("the game has ended", m, MIDletBridge.getCurrentMIDlet());
	}
}
