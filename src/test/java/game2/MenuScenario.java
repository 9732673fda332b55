/*
 * Base of the menu scenarios, giving them host-side input and lookup helpers. Input goes to
 * whatever displayable is on screen: its protected Canvas event methods are invoked by reflection,
 * so a key or tap reaches an Alert as well as the menu's canvas. Screen helpers poll
 * GameMIDlet.instance.screen every 20 ms for up to 5 s. field() reads private game state, and
 * answer() picks a labelled command on a shown Alert. Scenarios start with menu() so that input
 * only goes out once the menu is up.
 */
package game2;

import com.taltavik.platform.GameMIDlet;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Assert;

/** Base of the menu scenarios: they run inside the host, through the MIDlet's class loader, and act on its canvas. */
abstract class MenuScenario extends Assert implements Runnable
{
	/**
	 * Raw codes handed unchanged to keyPressed and keyReleased; digit keys such as 48 go the same
	 * way.
	 */
	static final int SOFT_LEFT = -6, SOFT_RIGHT = -7, CLEAR = -8, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;

	Display display()
	{
		return Display.getDisplay(GameMIDlet.instance);
	}

	/** Calls a (protected) event method of the displayable on screen, as the host does. */
	Object event(Class type, String name, Class[] params, Object[] args)
	{
		try
		{
			Method m = type.getDeclaredMethod(name, params);
			m.setAccessible(true);
			// The method is looked up on the declaring class, but invoke still dispatches to the
			// override of the displayable on screen.
			return m.invoke(display().getCurrent(), args);
		}
		catch (Exception e)
		{
			// Naming the event and the current displayable shows which screen refused the call.
			throw new RuntimeException(name + " on " + display().getCurrent(), e);
		}
	}

	void press(int code)
	{
		event(Canvas.class, "keyPressed", new Class[] { int.class }, new Object[] { new Integer(code) });
	}

	void release(int code)
	{
		event(Canvas.class, "keyReleased", new Class[] { int.class }, new Object[] { new Integer(code) });
	}

	void key(int code)
	{
		press(code);
		// There is no pause between press and release, so anything that needs a held key uses
		// press and release apart.
		release(code);
	}

	void tap(int x, int y)
	{
		Class[] xy = new Class[] { int.class, int.class };
		Object[] at = new Object[] { new Integer(x), new Integer(y) };
		event(Canvas.class, "pointerPressed", xy, at);
		// Both events land on the same point, so no drag is ever seen.
		event(Canvas.class, "pointerReleased", xy, at);
	}

	/** Waits up to 5 s for a screen of the given class. */
	GameScreen waitForScreen(Class type)
	{
		for (int i = 0; i < 250; i++)
		{
			if (type.isInstance(GameMIDlet.instance.screen))
			{
				return GameMIDlet.instance.screen;
			}
			sleep(20);
		}
		// fail throws, so the return below is only there for the compiler.
		fail("no " + type.getName() + " but " + GameMIDlet.instance.screen);
		return null;
	}

	MenuScreen menu()
	{
		return (MenuScreen) waitForScreen(MenuScreen.class);
	}

	void sleep(int ms)
	{
		try
		{
			Thread.sleep(ms);
		}
		catch (InterruptedException e)
		{
			throw new RuntimeException(e);
		}
	}

	static Object field(Object owner, String name)
	{
		try
		{
			// Only fields declared on the owner's own class are found; a superclass field throws,
			// wrapped.
			Field f = owner.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}

	/** Answers the question on screen with its command labelled label. */
	void answer(String label)
	{
		// If no Alert appears within 5 s, the commands are read from whatever is shown and the
		// label is then likely missed.
		for (int i = 0; i < 250 && !(display().getCurrent() instanceof Alert); i++)
		{
			sleep(20);
		}
		Vector commands = (Vector) event(Displayable.class, "getCommands", new Class[0], new Object[0]);
		CommandListener listener = (CommandListener) event(Displayable.class, "getCommandListener", new Class[0], new Object[0]);
		for (int i = 0; i < commands.size(); i++)
		{
			Command c = (Command) commands.elementAt(i);
			if (c.getLabel().equals(label))
			{
				// Calls the listener directly, as the host would when the command is chosen.
				listener.commandAction(c, display().getCurrent());
				// Waits for the Alert to leave, so the next step sees the screen it led to.
				for (int j = 0; j < 250 && display().getCurrent() instanceof Alert; j++)
				{
					sleep(20);
				}
				return;
			}
		}
		fail("no " + label + " on " + display().getCurrent());
	}
}
