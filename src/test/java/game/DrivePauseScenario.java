package game;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

import org.junit.Assert;

import game.com.renderedideas.platform.GameMIDlet;

// Key 102 and the top-right corner pause the level (the clock stops); resume plays on; restart loads the
// level again; hiding the MIDlet's canvas while playing pauses; quit goes to the main menu.
public class DrivePauseScenario extends DriveSteps {
	void drive() throws Exception {
		LevelScreen level = open(1, 1, 0);
		press(102);
		release(102);
		Assert.assertTrue(await(PAUSED, 5));
		// The clock is set to 7 and must still read 7 after 1.5 s more, which shows that the
		// paused clock does not run.
		Thread.sleep(1500);
		set(level, "seconds", 7);
		Thread.sleep(1500);
		Assert.assertEquals(7, ((Integer) field(level, "seconds")).intValue());
		PointF resume = (PointF) field(level, "nextButtonPos");
		tap(resume.x, resume.y);
		Assert.assertTrue(await(PLAYING, 5));

		// This point is in the top-right corner, which pauses the level.
		tap(230, 10);
		Assert.assertTrue(await(PAUSED, 5));
		PointF restart = (PointF) field(level, "restartButtonPos");
		tap(restart.x, restart.y);
		Assert.assertTrue(await(PLAYING, 20));
		// Restarting resets the clock.
		Assert.assertEquals(0, ((Integer) field(level, "seconds")).intValue());

		Display.getDisplay(GameMIDlet.instance).setCurrent(new Form("other"));
		Assert.assertTrue(await(PAUSED, 5));
		Display.getDisplay(GameMIDlet.instance).setCurrent(GameMIDlet.instance.getCanvas());
		// Showing the canvas again does not resume play; the level stays paused until the player
		// acts.
		Thread.sleep(500);
		Assert.assertEquals(PAUSED, state());
		quit();
	}
}
