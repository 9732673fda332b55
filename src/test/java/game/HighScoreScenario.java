package game;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Storage;

// What both high-score scenarios share: opening the screen from the menu (no button sends its id: the scenario sets it between two frames),
// acting through the canvas as a player does and reading what the screen holds.
abstract class HighScoreScenario implements Runnable {
	static HighScoreScreen openFromMenu(String topScore) throws Exception {
		Storage.save("topScore", topScore);
		awaitScreen(MenuScreen.class);
		Display.getDisplay(GameMIDlet.instance).callSerially(new Runnable() {
			public void run() {
				GameManager.setScreen(ScreenIds.HIGH_SCORE);
			}
		});
		awaitScreen(HighScoreScreen.class);
		return (HighScoreScreen) CameraConfig.currentScreen;
	}

	static void awaitScreen(Class screen) throws Exception {
		for (int i = 0; i < 400 && !screen.isInstance(CameraConfig.currentScreen); i++) {
			Thread.sleep(50);
		}
		Assert.assertTrue(screen.isInstance(CameraConfig.currentScreen));
	}

	// a MIDP key press and release, or a tap, on the game's canvas
	static void press(String event, int a, int b) throws Exception {
		Canvas canvas = GameMIDlet.instance.getCanvas();
		Class[] types = event.startsWith("key") ? new Class[] { int.class } : new Class[] { int.class, int.class };
		Object[] args = event.startsWith("key") ? new Object[] { Integer.valueOf(a) } : new Object[] { Integer.valueOf(a), Integer.valueOf(b) };
		for (int i = 0; i < 2; i++) {
			Method m = Canvas.class.getDeclaredMethod(event + (i == 0 ? "Pressed" : "Released"), types);
			m.setAccessible(true);
			m.invoke(canvas, args);
		}
	}

	static Object field(HighScoreScreen screen, String name) throws Exception {
		Field f = HighScoreScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(screen);
	}

	// waits until the screen's flag is set, then draws the screen in that state
	static void await(HighScoreScreen screen, String flag) throws Exception {
		for (int i = 0; i < 200 && !Boolean.TRUE.equals(field(screen, flag)); i++) {
			Thread.sleep(50);
		}
		Assert.assertEquals(flag, Boolean.TRUE, field(screen, flag));
		screen.paint(Image.createImage(240, 320).getGraphics());
	}
}
