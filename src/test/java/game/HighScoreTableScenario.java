package game;

import org.junit.Assert;

// Ann (900) and Bob (300) have posted to the stand-in; opening the screen posts our top score and shows
// the table and our rank; the back button returns to the menu.
public class HighScoreTableScenario extends HighScoreScenario {
	void play() throws Exception {
		HighScoreScreen screen = openFromMenu("500");
		await(screen, "showingScores");
		String[] names = (String[]) field(screen, "names");
		String[] scores = (String[]) field(screen, "scores");
		Assert.assertEquals("Ann", names[0]);
		Assert.assertEquals("900", scores[0]);
		// Our 500 sits between 900 and 300; its name is not checked.
		Assert.assertEquals("500", scores[1]);
		Assert.assertEquals("Bob", names[2]);
		Assert.assertEquals("300", scores[2]);
		// An unused row has an empty name.
		Assert.assertEquals("", names[3]);
		Assert.assertEquals("2", field(screen, "rank"));
		// The back button, near the bottom-left corner.
		tapAt(5, 315);
		awaitScreen(MenuScreen.class);
	}
}
