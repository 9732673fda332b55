package game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;
import game.com.renderedideas.platform.Storage;

// What both high-score scenarios share: opening the screen from the menu (no button sends its id: the scenario sets it between two frames)
// and reading what the screen holds. No project code writes "topScore", which the screen posts (on a new machine it posts
// score=null): the scenarios store the value themselves, so the table passes on a value that the game never writes.
abstract class HighScoreScenario extends MenuScenario {
	static HighScoreScreen openFromMenu(String topScore) throws Exception {
		// Stored before the screen opens, since the screen posts whatever "topScore" holds.
		Storage.save("topScore", topScore);
		awaitScreen(MenuScreen.class);
		// callSerially runs setScreen on the display's event thread, between frames, rather than
		// on the test thread.
		Display.getDisplay(GameMIDlet.instance).callSerially(new Runnable() {
			public void run() {
				GameManager.setScreen(ScreenIds.HIGH_SCORE);
			}
		});
		return (HighScoreScreen) awaitScreen(HighScoreScreen.class);
	}

	static Object field(HighScoreScreen screen, String name) throws Exception {
		// Looked up on HighScoreScreen itself, where the fields are declared.
		return field(screen, HighScoreScreen.class, name);
	}

	// waits until the screen's flag is set, then draws the screen in that state
	static void await(HighScoreScreen screen, String flag) throws Exception {
		// Waits at most 200 × 50 ms = 10 s.
		for (int i = 0; i < 200 && !Boolean.TRUE.equals(field(screen, flag)); i++) {
			Thread.sleep(50);
		}
		Assert.assertEquals(flag, Boolean.TRUE, field(screen, flag));
		// Paints onto a 240 × 320 image to check that the screen draws in this state without
		// throwing.
		screen.paint(Image.createImage(240, 320).getGraphics());
	}
}
