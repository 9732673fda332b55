/*
 * Runs the game on MIDP. startApp makes a full-screen canvas, initialises CameraConfig and
 * GameManager, and starts the canvas loop on its own thread. Canvas callbacks and pause/resume
 * only queue int[] events. Each frame, the loop hands those events to CameraConfig.currentScreen,
 * calls update, then repaints synchronously. The loop stops when destroyApp clears running or a
 * screen leaves command 102 in CameraConfig.nextCommand.
 */
package game.com.renderedideas.platform;

import game.CameraConfig;
import game.GameManager;
import game.Screen;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.m3g.Graphics3D;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet of the driving game: a full-screen canvas and the game-loop thread that runs the
 * current screen (CameraConfig.currentScreen). Input and show/hide events are queued by the canvas
 * and handed to the screen on the game-loop thread, between two frames.
 */
public class GameMIDlet extends MIDlet {

	public static GameMIDlet instance;

	private static final String RATE_URL = "http://www.studio.example/rate.php";
	private static final String FEEDBACK_URL = "http://www.studio.example/feedback.php";
	/**
	 * 33 ms gives about 30 frames a second, the rate World steps at.
	 */
	private static final int FRAME_MS = 33;

	// queued event kinds
	private static final int KEY_PRESSED = 1;
	private static final int KEY_REPEATED = 2;
	private static final int KEY_RELEASED = 3;
	private static final int POINTER_PRESSED = 4;
	private static final int POINTER_RELEASED = 5;
	private static final int POINTER_DRAGGED = 6;
	private static final int HIDE = 7;
	private static final int SHOW = 8;
	private static final int PAUSE = 9;
	private static final int RESUME = 10;

	MainCanvas canvas;
	/**
	 * volatile, because destroyApp writes it on a MIDlet thread and run reads it on the loop
	 * thread.
	 */
	private volatile boolean running;
	private boolean started;
	private final Vector events = new Vector();

	public GameMIDlet() {
		instance = this;
	}

	protected void startApp() {
		// Later startApp calls only queue RESUME, so init and the loop thread run once.
		if (started) {
			post(RESUME, 0, 0, 0);
			return;
		}
		started = true;
		canvas = new MainCanvas();
		Display.getDisplay(this).setCurrent(canvas);
		CameraConfig.init();
		GameManager.init();
		running = true;
		new Thread(canvas).start();
	}

	protected void pauseApp() {
		post(PAUSE, 0, 0, 0);
	}

	protected void destroyApp(boolean unconditional) {
		running = false;
	}

	public Canvas getCanvas() {
		return canvas;
	}

	public boolean isTouchSupported() {
		return canvas.hasPointerEvents();
	}

	public void rateMyApp() {
		PlatformUtils.openUrl(RATE_URL);
	}

	public void showFeedbackForm() {
		PlatformUtils.openUrl(FEEDBACK_URL);
	}

	/** Shows the game canvas again, after a popup. */
	void showCanvas() {
		Display.getDisplay(this).setCurrent(canvas);
	}

	private void post(int kind, int a, int b, int c) {
		// The array holds kind, then key or pointer id, then x and y; unused slots are 0.
		events.addElement(new int[] { kind, a, b, c });
	}

	private void dispatch(Screen screen, int[] e) {
		switch (e[0]) {
		case KEY_PRESSED:
			screen.onKeyPressed(e[1]);
			break;
		case KEY_REPEATED:
			screen.keyRepeated(e[1]);
			break;
		case KEY_RELEASED:
			screen.onKeyReleased(e[1]);
			break;
		case POINTER_PRESSED:
			screen.onPointerPressed(e[1], e[2], e[3]);
			break;
		case POINTER_RELEASED:
			screen.onPointerReleased(e[1], e[2], e[3]);
			break;
		case POINTER_DRAGGED:
			screen.onPointerDragged(e[2], e[3]);
			break;
		case HIDE:
			screen.onHide();
			break;
		case SHOW:
			screen.onShow();
			break;
		case PAUSE:
			screen.onPause();
			break;
		case RESUME:
			screen.onResume();
			break;
		}
	}

	/** Turns a MIDP key code into the game's key code (101..117), 0 for other keys. */
	static int gameKey(Canvas c, int keyCode) {
		if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9) {
			// Digits 1..9 become 104..112 in order, e.g. KEY_NUM5 gives 104 + 4 = 108; digit 0
			// gives 113.
			return 104 + keyCode - Canvas.KEY_NUM1;
		}
		if (keyCode == Canvas.KEY_NUM0) {
			return 113;
		}
		// Codes -6 and -7 become 101 and 102; Screen.onPageKey takes 101 as back and 102 as a
		// select key.
		if (keyCode == -6) {
			return 101;
		}
		if (keyCode == -7) {
			return 102;
		}
		int action = 0;
		// Codes with no game action throw here; they map to 0 and are never queued.
		try {
			action = c.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
		switch (action) {
		case Canvas.FIRE:
			return 103;
		case Canvas.UP:
			return 114;
		case Canvas.DOWN:
			return 115;
		case Canvas.LEFT:
			return 116;
		case Canvas.RIGHT:
			return 117;
		}
		return 0;
	}

	final class MainCanvas extends Canvas implements Runnable {

		MainCanvas() {
			setFullScreenMode(true);
		}

		public void run() {
			while (running) {
				long start = System.currentTimeMillis();
				// Events are handed over before update, in arrival order; with no current screen
				// they are dropped.
				while (!events.isEmpty()) {
					int[] e = (int[]) events.elementAt(0);
					events.removeElementAt(0);
					if (CameraConfig.currentScreen != null) {
						dispatch(CameraConfig.currentScreen, e);
					}
				}
				// The screen is read after dispatch, so a screen switched by an event updates in
				// this same frame.
				Screen screen = CameraConfig.currentScreen;
				if (screen != null) {
					screen.update();
				}
				// Id 102 ends the MIDlet straight after the update that set it, without painting
				// that frame.
				if (CameraConfig.nextCommand != null && CameraConfig.nextCommand.id == 102) {
					running = false;
					notifyDestroyed();
					return;
				}
				repaint();
				serviceRepaints();
				// Sleeps only what is left of FRAME_MS: a 20 ms frame sleeps 13 ms, and a slower
				// frame does not sleep at all.
				long rest = FRAME_MS - (System.currentTimeMillis() - start);
				if (rest > 0) {
					PlatformUtils.sleep((int) rest);
				}
			}
		}

		protected void paint(Graphics g) {
			Screen screen = CameraConfig.currentScreen;
			if (screen == null) {
				return;
			}
			screen.paint(g);
			Graphics3D g3d = Graphics3D.getInstance();
			g3d.bindTarget(g);
			// releaseTarget sits in finally so the target is freed even when render3D throws.
			try {
				screen.render3D(g3d);
			} finally {
				g3d.releaseTarget();
			}
			screen.renderOverlay(g);
			// While PlatformUtils.loading is set, a white Loading... label is drawn centred at the
			// bottom over all layers.
			if (PlatformUtils.loading) {
				g.setColor(0xFFFFFF);
				g.drawString("Loading...", getWidth() / 2, getHeight() - 4, Graphics.HCENTER | Graphics.BOTTOM);
			}
		}

		protected void sizeChanged(int w, int h) {
			CameraConfig.init();
		}

		protected void keyPressed(int keyCode) {
			int key = gameKey(this, keyCode);
			if (key != 0) {
				post(KEY_PRESSED, key, 0, 0);
			}
		}

		protected void keyRepeated(int keyCode) {
			int key = gameKey(this, keyCode);
			if (key != 0) {
				post(KEY_REPEATED, key, 0, 0);
			}
		}

		protected void keyReleased(int keyCode) {
			int key = gameKey(this, keyCode);
			if (key != 0) {
				post(KEY_RELEASED, key, 0, 0);
			}
		}

		protected void pointerPressed(int x, int y) {
			// The pointer id is always 0 here.
			post(POINTER_PRESSED, 0, x, y);
		}

		protected void pointerReleased(int x, int y) {
			post(POINTER_RELEASED, 0, x, y);
		}

		protected void pointerDragged(int x, int y) {
			post(POINTER_DRAGGED, 0, x, y);
		}

		protected void hideNotify() {
			post(HIDE, 0, 0, 0);
		}

		protected void showNotify() {
			post(SHOW, 0, 0, 0);
		}
	}
}
