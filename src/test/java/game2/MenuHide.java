package game2;

import com.taltavik.platform.SoundEffect;
import com.taltavik.platform.SoundTrack;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.microedition.media.Player;

/**
 * The host pausing and resuming the MIDlet (its window minimised, then restored) reaches the menu, which
 * pauses and resumes its music. The menu's tracks are not shipped, so the menu is given one on a wav whose player
 * notes the calls. The host's pause and resume come from the test, outside the MIDlet's class loader.
 */
public class MenuHide extends MenuScenario
{
	private final Runnable pause;
	private final Runnable resume;

	public MenuHide(Runnable pause, Runnable resume)
	{
		this.pause = pause;
		this.resume = resume;
	}

	public void run()
	{
		MenuScreen menu = menu();
		Settings.soundEnabled = true;
		final StringBuffer calls = new StringBuffer();
		try
		{
			// A track on a shipped wav, whose player is swapped for a proxy that records stop and
			// start.
			SoundTrack music = new SoundTrack(100, "/sound/click.wav", -1);
			((SoundEffect) field(music, "sound")).player = (Player) Proxy.newProxyInstance(Player.class.getClassLoader(), new Class[] { Player.class }, new InvocationHandler()
			{
				// Records each call's name; stop and start return nothing.
				public Object invoke(Object proxy, Method method, Object[] args)
				{
					calls.append(method.getName()).append(' ');
					return null;
				}
			});
			// The field is private, so it is set by reflection.
			Field menuMusic = MenuScreen.class.getDeclaredField("menuMusic");
			menuMusic.setAccessible(true);
			menuMusic.set(menu, music);
			pause.run();
			// The pause must stop the music exactly once.
			assertEquals("stop ", calls.toString());
			resume.run();
			assertEquals("stop start ", calls.toString());
			// Cleared so later scenarios do not play through the recording player.
			menuMusic.set(menu, null);
		}
		catch (Exception e)
		{
			throw new RuntimeException(e);
		}
	}
}
