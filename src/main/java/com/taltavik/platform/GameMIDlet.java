/*
 * Sets up a full-screen canvas, stores its size and whether sounds loaded in Config, then starts a
 * thread that drives the game at one frame per Animator.FRAME_TIME ms. Each frame the loop
 * switches screens when Config.nextScreen is set, updates the current screen, and repaints
 * synchronously before sleeping. The canvas hands key, pointer and visibility events to whichever
 * screen is current. Keys go through toGameCode first. The screen field is shared by the loop
 * thread and the event thread, so each handler reads it into a local once.
 */
package com.taltavik.platform;

import game2.Config;
import game2.GameScreen;
import game2.NextScreen;
import game2.Settings;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/** Program 2's MIDlet: a full-screen canvas and the game loop that drives the current screen. */
public class GameMIDlet extends MIDlet implements Runnable
{
	public static GameMIDlet instance;
	/** Paid (in-app purchase) build; this build is unpaid. */
	public static boolean iap = false;
	public Random random = new Random();
	public GameScreen screen;
	private GameCanvas canvas;
	private boolean running;

	public GameMIDlet()
	{
		instance = this;
	}

	protected void startApp()
	{
		// startApp runs again when the app resumes after pauseApp; the second time it only
		// notifies the screen instead of building another canvas and loop thread.
		if (canvas != null)
		{
			canvas.showNotify();
			return;
		}
		canvas = new GameCanvas();
		canvas.setFullScreenMode(true);
		Display.getDisplay(this).setCurrent(canvas);
		// The size is read after full-screen mode is set, so it is that of the full-screen canvas.
		Config.screenWidth = canvas.getWidth();
		Config.screenHeight = canvas.getHeight();
		Config.soundsSupported = SoundEffect.loadPlayers("/sound/click.wav") > 0;
		Settings.handleAction(202);
		// running must be true before the thread starts, or run would leave its loop at once.
		running = true;
		new Thread(this).start();
	}

	protected void pauseApp()
	{
		canvas.hideNotify();
	}

	protected void destroyApp(boolean unconditional)
	{
		running = false;
	}

	public void run()
	{
		while (running)
		{
			long start = System.currentTimeMillis();
			NextScreen next = Config.nextScreen;
			if (next != null)
			{
				// The request is cleared before it is acted on, so it is handled once; one set
				// during the switch waits for the next frame.
				Config.nextScreen = null;
				if (next.id == 102)
				{
					exit();
					return;
				}
				GameScreen old = screen;
				// screen is nulled before deinitialize, so event handlers skip the old screen
				// while it is torn down.
				screen = null;
				if (old != null)
				{
					old.deinitialize();
				}
				screen = Settings.createScreen(next.id);
			}
			if (screen != null)
			{
				screen.update();
			}
			canvas.repaint();
			// serviceRepaints blocks until paint finishes, so the drawing time counts toward the
			// frame.
			canvas.serviceRepaints();
			// If update and paint took 30 ms, the loop sleeps 10; if they took 38, wait is 2 and
			// is raised to the floor of 5.
			long wait = Animator.FRAME_TIME - (System.currentTimeMillis() - start);
			try
			{
				Thread.sleep(wait > 5 ? wait : 5);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}

	public boolean isTouchSupported()
	{
		return canvas.hasPointerEvents();
	}

	/** MIDP reports a single pointer (id 0): there is no multi-touch to switch on. */
	public void enableMultitouch()
	{
	}

	/** MIDP reports a single pointer (id 0): there is no multi-touch to switch off. */
	public void disableMultitouch()
	{
	}

	public void showFeedbackForm()
	{
		try
		{
			platformRequest("mailto:feedback@examplestudio.example?subject=Prison%20Escape%20feedback");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void exit()
	{
		destroyApp(true);
		notifyDestroyed();
	}

	/** MIDP key to the game's code table (0 when the key has no code). */
	int toGameCode(int keyCode)
	{
		if (keyCode == -6)
		{
			return 101;
		}
		if (keyCode == -7)
		{
			return 102;
		}
		// Number keys 1..9 map in order to 104..112, so KEY_NUM5 gives 108; key 0 follows them at
		// 113.
		if (keyCode >= Canvas.KEY_NUM1 && keyCode <= Canvas.KEY_NUM9)
		{
			return 104 + keyCode - Canvas.KEY_NUM1;
		}
		if (keyCode == Canvas.KEY_NUM0)
		{
			return 113;
		}
		int action = 0;
		try
		{
			// A key code that is not valid makes getGameAction throw; such a key gets 0 like any
			// unmapped key.
			action = canvas.getGameAction(keyCode);
		}
		catch (IllegalArgumentException e)
		{
			return 0;
		}
		switch (action)
		{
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

	class GameCanvas extends Canvas
	{
		protected void paint(Graphics g)
		{
			GameScreen s = screen;
			if (s != null)
			{
				s.paint(g);
			}
		}

		protected void keyPressed(int keyCode)
		{
			GameScreen s = screen;
			if (s == null)
			{
				return;
			}
			if (keyCode == -8)
			{
				s.onBack();
				return;
			}
			int code = toGameCode(keyCode);
			if (code != 0)
			{
				s.keyPressed(code);
			}
		}

		protected void keyReleased(int keyCode)
		{
			GameScreen s = screen;
			int code = toGameCode(keyCode);
			if (s != null && code != 0)
			{
				s.keyReleased(code);
			}
		}

		protected void keyRepeated(int keyCode)
		{
			GameScreen s = screen;
			int code = toGameCode(keyCode);
			if (s != null && code != 0)
			{
				s.keyRepeated(code);
			}
		}

		protected void pointerPressed(int x, int y)
		{
			GameScreen s = screen;
			if (s != null)
			{
				s.pointerPressed(0, x, y);
			}
		}

		protected void pointerDragged(int x, int y)
		{
			GameScreen s = screen;
			if (s != null)
			{
				s.pointerDragged(0, x, y);
			}
		}

		protected void pointerReleased(int x, int y)
		{
			GameScreen s = screen;
			if (s != null)
			{
				s.pointerReleased(0, x, y);
			}
		}

		protected void hideNotify()
		{
			GameScreen s = screen;
			if (s != null)
			{
				s.hideNotify();
			}
		}

		protected void showNotify()
		{
			GameScreen s = screen;
			if (s != null)
			{
				s.showNotify();
			}
		}

		protected void sizeChanged(int w, int h)
		{
			// Screens read Config for the size, so a change reaches them without being passed on.
			Config.screenWidth = w;
			Config.screenHeight = h;
		}
	}
}
