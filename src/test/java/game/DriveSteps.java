package game;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;

import org.jbox2d.common.Vec2;
import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;

// What the level scenarios share: a player's keys and taps sent through the game canvas (handled on the game
// thread between frames), waiting for the level screen's state, and opening a level from the main menu.
abstract class DriveSteps implements Runnable {
	/**
	 * Values of the level screen's "state" field, as read by state().
	 */
	static final int PLAYING = 1, LOADING = 2, GAME_OVER = 3, CLEAR = 4, PAUSED = 5;
	/** The suspension value that open() gives the car (0.5: none bought; UpgradeMenu takes 0.05 off per level). */
	static float suspension = 0.5f;

	/**
	 * The host runs each scenario as a Runnable, so checked exceptions are wrapped to let a
	 * failure reach the test.
	 */
	public void run() {
		try {
			drive();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	abstract void drive() throws Exception;

	static void canvas(String event, int a, int b) throws Exception {
		Canvas c = GameMIDlet.instance.getCanvas();
		// A negative b selects the one-int key handler. Pointer events always take (x, y), so a
		// pointer event cannot be sent with a negative y.
		Method m = b < 0 ? Canvas.class.getDeclaredMethod(event, int.class) : Canvas.class.getDeclaredMethod(event, int.class, int.class);
		m.setAccessible(true);
		if (b < 0) {
			m.invoke(c, a);
		} else {
			m.invoke(c, a, b);
		}
	}

	/** The MIDP key of a game key: 116 left, 117 right, 102 right soft key. */
	static int midpKey(int gameKey) {
		Canvas c = GameMIDlet.instance.getCanvas();
		// 102 maps to -7. 116 maps to the LEFT action's key, and every other key, 117 included, to
		// RIGHT's.
		return gameKey == 102 ? -7 : c.getKeyCode(gameKey == 116 ? Canvas.LEFT : Canvas.RIGHT);
	}

	static void press(int gameKey) throws Exception {
		canvas("keyPressed", midpKey(gameKey), -1);
	}

	static void release(int gameKey) throws Exception {
		canvas("keyReleased", midpKey(gameKey), -1);
	}

	static void tap(float x, float y) throws Exception {
		// The 2 px offset lands the tap just inside a button whose corner is at (x, y).
		canvas("pointerPressed", (int) x + 2, (int) y + 2);
		canvas("pointerReleased", (int) x + 2, (int) y + 2);
	}

	static Object field(Object o, String name) throws Exception {
		// Only fields declared on the object's own class are found, not inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	static void set(Object o, String name, int value) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		f.setInt(o, value);
	}

	static LevelScreen level() {
		return (LevelScreen) CameraConfig.currentScreen;
	}

	static int state() throws Exception {
		return ((Integer) field(level(), "state")).intValue();
	}

	static boolean await(int state, int seconds) throws Exception {
		// Polls every 50 ms, seconds × 20 times. Returns false if the state is never reached or
		// another screen is showing.
		for (int i = 0; i < seconds * 20; i++) {
			if (CameraConfig.currentScreen instanceof LevelScreen && state() == state) {
				Thread.sleep(150); // a frame or two drawn in that state
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	static void awaitScreen(Class screen) throws Exception {
		// Waits at least 20 s: 20000 sleeps of at least 1 ms each.
		for (int i = 0; i < 20000 && !screen.isInstance(CameraConfig.currentScreen); i++) {
			Thread.sleep(1);
		}
		Assert.assertTrue(screen.getName(), screen.isInstance(CameraConfig.currentScreen));
	}

	/** From the main menu, level n with the given character and location, until it is being played. */
	static LevelScreen open(int n, int character, int location) throws Exception {
		if (CameraConfig.currentScreen instanceof LevelScreen) {
			quit(); // left by a scenario that failed
		}
		awaitScreen(MenuScreen.class);
		// the car as bought with no upgrades (GameManager's first values), whatever an earlier run stored
		GameManager.valueOfEnginePower = 500;
		GameManager.valueOfBreakPower = 2;
		// bounce() sets this before opening the level and puts it back to 0.5 afterwards.
		GameManager.valueOfSuspensionPower = suspension;
		GameManager.valueOfAirPower = 4;
		GameManager.valueOfTyrePower = 8;
		SelectionScreen.selectedCharacter = character;
		SelectionScreen.selectedBackground = location;
		LevelData.currentLevel = n;
		GameManager.setScreen(ScreenIds.LEVEL);
		// Loading the level may take up to 20 s.
		Assert.assertTrue(await(PLAYING, 20));
		return level();
	}

	/** The level's quit button, from the screen the level is showing; back at the main menu. */
	static void quit() throws Exception {
		// Other states already show the quit button; while playing, it is reached through the
		// pause menu.
		if (state() == PLAYING) {
			press(102);
			release(102);
			Assert.assertTrue(await(PAUSED, 5));
		}
		PointF quit = (PointF) field(level(), "quitButtonPos");
		tap(quit.x, quit.y);
		awaitScreen(MenuScreen.class);
		// Lets the menu draw a few frames before the next step.
		Thread.sleep(150);
	}

	/** Holds key 117 (drive on) until the level's state is reached. */
	static boolean driveUntil(int state, int seconds) throws Exception {
		press(117);
		boolean reached = await(state, seconds);
		release(117);
		return reached;
	}

	/** Moves the car, while the level is paused, by (dx, dy) pixels, turned by angle around the frame. */
	static void moveCar(LevelScreen level, float dx, float dy, float angle) {
		// All four bodies move together, so the joints between them keep their relative positions.
		Body[] parts = { level.frameBody, level.rearWheelBody, level.frontWheelBody, level.headBody };
		// Copied because the frame moves first in the loop, and the centre must stay where the
		// frame was.
		Vec2 c = level.frameBody.body.getPosition().clone();
		float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
		for (int i = 0; i < parts.length; i++) {
			Vec2 p = parts[i].body.getPosition().sub(c);
			// Each part is turned about the frame's centre, then shifted by pixels divided by
			// World.PPM to give world units.
			parts[i].body.setTransform(new Vec2(c.x + p.x * cos - p.y * sin + dx / World.PPM, c.y + p.x * sin + p.y * cos + dy / World.PPM), parts[i].body.getAngle() + angle);
		}
	}
}
