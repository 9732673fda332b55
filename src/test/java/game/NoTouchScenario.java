package game;

import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;

// Without touch the menu has a cursor that the arrow keys move and fire clicks: on help it opens help;
// on exit it asks to quit, and "Yes" ends the game.
public class NoTouchScenario extends MenuScenario {
	void play() throws Exception {
		awaitScreen(MenuScreen.class);
		Assert.assertFalse(GameMIDlet.instance.isTouchSupported());
		// Without touch, the cursor still moves a pointer position, which must exist.
		Assert.assertNotNull(InputManager.pointerPosition);
		// Right to x 0.65, then down to y 0.72: the help button, the spot HelpAboutScenario taps.
		moveCursor(-4, 0.65f, 0f);
		moveCursor(-2, 0f, 0.72f);
		key(-5);
		awaitScreen(HelpScreen.class);
		key(-6);
		awaitScreen(MenuScreen.class);
		// Left to x 0.08, then down to y 0.93: the exit button that MainMenuScenario taps.
		moveCursor(-3, 0.08f, 0f);
		moveCursor(-2, 0f, 0.93f);
		key(-5);
		answer("Are you sure you want to quit?", "Yes");
		// "Yes" leaves command 102 pending; MenuNoTouchTest then waits for the game to end.
		Assert.assertEquals(102, CameraConfig.nextCommand.id);
	}
}
