package game2;

import com.taltavik.platform.GameMIDlet;

import javax.microedition.lcdui.Image;

/** Key 0 plays the text animation, then the gameplay screen opens on its loading screen with a tip. */
public class MenuPlay extends MenuScenario
{
	public void run()
	{
		MenuScreen menu = menu();
		Transition transition = (Transition) field(menu, "transition");
		// Key code 48 is '0'.
		key(48);
		assertEquals(1, transition.animator.currentAnimation);
		key(48); // once started, 0 does nothing more
		for (int i = 0; i < 100 && !transition.exiting; i++)
		{
			sleep(20);
		}
		assertTrue(transition.exiting);
		// The menu stays on screen while the transition exits.
		assertSame(menu, GameMIDlet.instance.screen);
		GameplayScreen game = (GameplayScreen) waitForScreen(GameplayScreen.class);
		// 55 is the loading screen.
		assertEquals(55, GameplayScreen.state);
		int tip = ((Integer) field(game, "tipIndex")).intValue();
		assertTrue(tip >= 0 && tip < ((String[][]) field(game, "tipLines")).length);
		// Painted once so the loading screen with its tip is drawn without error.
		game.paint(Image.createImage(240, 320).getGraphics());
		for (int i = 0; i < 250 && GameplayScreen.state == 55; i++)
		{
			sleep(20); // the level is left once loaded, as nothing leaves it while it loads
		}
		// Leads back to the menu, which is checked next.
		Settings.handleAction(202);
		menu();
	}
}
