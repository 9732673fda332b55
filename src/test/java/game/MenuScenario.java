package game;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.rms.RecordStore;

import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Storage;

// What the menu-side scenarios share: acting on the game's canvas as a player does (MIDP keys and taps),
// answering the popups, waiting for screens, and the pages the game asks the device to open.
abstract class MenuScenario implements Runnable {

	/**
	 * Final, so scenarios only write play(). Assertion errors and runtime exceptions pass through
	 * unchanged; checked exceptions are wrapped.
	 */
	public final void run() {
		try {
			play();
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	abstract void play() throws Exception;

	static void clearStorage() throws Exception {
		try {
			// With the store deleted, the next Storage access starts with no records.
			RecordStore.deleteRecordStore(Storage.STORE);
		} catch (Exception e) {
			// no store yet
		}
	}

	static Screen awaitScreen(Class screen) throws Exception {
		// Waits at most 200 × 50 ms = 10 s.
		for (int i = 0; i < 200 && !screen.isInstance(CameraConfig.currentScreen); i++) {
			Thread.sleep(50);
		}
		Assert.assertTrue("expected " + screen.getName() + " but was " + CameraConfig.currentScreen, screen.isInstance(CameraConfig.currentScreen));
		Thread.sleep(150); // a few frames painted
		return CameraConfig.currentScreen;
	}

	// a MIDP key (press and release) on the game's canvas
	static void key(int keyCode) throws Exception {
		// Pressed and released from the test thread through the canvas's own handlers; 120 ms then
		// lets the game act on the key.
		canvasEvent("keyPressed", new Object[] { Integer.valueOf(keyCode) });
		canvasEvent("keyReleased", new Object[] { Integer.valueOf(keyCode) });
		Thread.sleep(120);
	}

	// holds an arrow key until the cursor has passed the point (x, y) along the key's direction
	static void moveCursor(int keyCode, float fx, float fy) throws Exception {
		canvasEvent("keyPressed", new Object[] { Integer.valueOf(keyCode) });
		PointF p = InputManager.pointerPosition;
		// The target is given as fractions of the screen size, e.g. 0.72 × 320 = 230.4 on a
		// 320-high screen.
		float x = fx * CameraConfig.screenWidth;
		float y = fy * CameraConfig.screenHeight;
		// -1 moves up until y ≤ target, -2 down until y ≥ target, -3 left until x ≤ target,
		// anything else right until x ≥ target. p is read once, so this relies on the cursor
		// moving that same PointF. Gives up after 200 × 10 ms = 2 s.
		for (int i = 0; i < 200 && !(keyCode == -1 ? p.y <= y : keyCode == -2 ? p.y >= y : keyCode == -3 ? p.x <= x : p.x >= x); i++) {
			Thread.sleep(10);
		}
		canvasEvent("keyReleased", new Object[] { Integer.valueOf(keyCode) });
		Thread.sleep(120);
	}

	/**
	 * Takes the declaring class explicitly, so fields inherited from a superclass can be read too.
	 */
	static Object field(Object o, Class c, String name) throws Exception {
		java.lang.reflect.Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	// a tap at a fraction of the screen's width and height
	static void tap(float fx, float fy) throws Exception {
		// Truncated to whole pixels, e.g. 0.75 × 240 = 180.
		tapAt((int) (fx * CameraConfig.screenWidth), (int) (fy * CameraConfig.screenHeight));
	}

	static void tapAt(int x, int y) throws Exception {
		canvasEvent("pointerPressed", new Object[] { Integer.valueOf(x), Integer.valueOf(y) });
		canvasEvent("pointerReleased", new Object[] { Integer.valueOf(x), Integer.valueOf(y) });
		Thread.sleep(120);
	}

	private static void canvasEvent(String name, Object[] args) throws Exception {
		Class[] types = new Class[args.length];
		for (int i = 0; i < args.length; i++) {
			types[i] = int.class;
		}
		// Every parameter is an int: one for a key event, two for a pointer event.
		Method m = Canvas.class.getDeclaredMethod(name, types);
		m.setAccessible(true);
		m.invoke(GameMIDlet.instance.getCanvas(), args);
	}

	// waits for a popup with the given text and answers it with the command labelled answer
	static void answer(String text, String answer) throws Exception {
		Display display = Display.getDisplay(GameMIDlet.instance);
		// Waits at most 5 s for a popup to appear.
		for (int i = 0; i < 100 && !(display.getCurrent() instanceof Alert); i++) {
			Thread.sleep(50);
		}
		Alert alert = (Alert) display.getCurrent();
		Assert.assertNotNull("no popup", alert);
		Assert.assertEquals(text, alert.getString());
		Vector commands = (Vector) call(alert, "getCommands");
		for (int i = 0; i < commands.size(); i++) {
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(answer)) {
				((CommandListener) call(alert, "getCommandListener")).commandAction(c, alert);
				// Waits at most 5 s for the popup to go, then lets a few frames draw.
				for (int j = 0; j < 100 && display.getCurrent() == alert; j++) {
					Thread.sleep(50);
				}
				Thread.sleep(150);
				return;
			}
		}
		Assert.fail("no " + answer + " on the popup");
	}

	private static Object call(Displayable d, String name) throws Exception {
		Method m = Displayable.class.getDeclaredMethod(name, new Class[0]);
		m.setAccessible(true);
		return m.invoke(d, new Object[0]);
	}

	// whether the game asked the device to open the page
	// (the host's messages are collected by MenuTest, outside the host's class loader)
	static void assertOpened(String url) throws Exception {
		// Taken through the system loader, so this is the Vector that MenuTest's listener fills,
		// not a second copy of the class loaded in the host.
		Vector pages = (Vector) Class.forName("game.MenuTest", true, ClassLoader.getSystemClassLoader()).getField("pages").get(null);
		// Checks for at most 40 × 50 ms = 2 s.
		for (int i = 0; i < 40; i++) {
			for (int j = 0; j < pages.size(); j++) {
				if (((String) pages.elementAt(j)).endsWith(url)) {
					// Emptied on a match, so a later check cannot pass on a page opened earlier.
					pages.removeAllElements();
					return;
				}
			}
			Thread.sleep(50);
		}
		Assert.fail("page not opened: " + url + " " + pages);
	}
}
