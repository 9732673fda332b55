package game2;

import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;

/** Job 6: hiding and showing the MIDlet reach the current screen (the menu pauses and resumes its music). */
public class MenuHide extends MenuScenario
{
	final StringBuffer calls = new StringBuffer();

	public void run()
	{
		MenuScreen menu = menu();
		GameMIDlet.instance.screen = new GameScreen()
		{
			public void update()
			{
			}

			public void paint(Graphics g)
			{
			}

			public void hideNotify()
			{
				calls.append("hide ");
			}

			public void showNotify()
			{
				calls.append("show ");
			}
		};
		Display display = display();
		Displayable canvas = display.getCurrent();
		display.setCurrent(new Form("elsewhere"));
		sleep(300);
		display.setCurrent(canvas);
		sleep(300);
		GameMIDlet.instance.screen = menu;
		assertEquals("hide show ", calls.toString());
	}
}
