package game;

import org.junit.Assert;

// Once the UUID is obtained the stand-in stops; the screen shows its failure with retry; after the
// stand-in starts again, tapping retry shows the table.
public class HighScoreRetryScenario extends HighScoreScenario {
	private final Runnable stopServer;
	private final Runnable startServer;

	public HighScoreRetryScenario(Runnable stopServer, Runnable startServer) {
		this.stopServer = stopServer;
		this.startServer = startServer;
	}

	void play() throws Exception {
		HighScoreScreen screen = openFromMenu("700");
		// The first opening obtains the UUID while the server is up, so the later failure happens
		// when posting the score.
		await(screen, "showingScores");
		Assert.assertTrue(CameraConfig.isUUIDObtained);
		key(-6);
		awaitScreen(MenuScreen.class);
		stopServer.run();
		screen = openFromMenu("700");
		await(screen, "connectionFailed");
		// A failed post must not show a table.
		Assert.assertFalse(Boolean.TRUE.equals(field(screen, "showingScores")));
		startServer.run();
		// The retry button, near the bottom-right corner of the 240 × 320 screen.
		tapAt(235, 315);
		await(screen, "showingScores");
		Assert.assertEquals("700", ((String[]) field(screen, "scores"))[0]);
		// The restarted server holds only this score, so it ranks first.
		Assert.assertEquals("1", field(screen, "rank"));
	}
}
