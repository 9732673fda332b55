package game;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;

import org.junit.BeforeClass;
import org.junit.Test;

import scoreserver.ScoreServer;

import host.Host;

// Program 1's global high scores, through the real MIDlet in the headless host. Each test starts the
// score-server stand-in on a free local port (outside the MIDlet's class loader) and points the scoreServer
// setting at it.
public class HighScoreTest {
	private static ClassLoader game;

	@BeforeClass
	public static void startInHost() throws Exception {
		// One host serves both tests; the scenarios are loaded through this loader so that they
		// see the MIDlet's classes and statics.
		game = Host.start("game.com.renderedideas.platform.GameMIDlet");
	}

	private static int freePort() throws Exception {
		// Port 0 lets the system choose a free port, and the socket is closed so the server can
		// bind to it.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		// The game takes its server address from this setting.
		System.setProperty("scoreServer", "http://localhost:" + port);
		return port;
	}

	// another player's score, posted as the game posts
	private static void post(int port, String args) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/scores/UnicornRun.php").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(args.getBytes("UTF-8"));
		out.close();
		InputStream in = c.getInputStream();
		// The response is read to the end so the post has completed before the scenario starts.
		while (in.read() >= 0) {
		}
		in.close();
	}

	@Test
	public void tableShowsPostedScoresAndRankAndBackGoesToMenu() throws Exception {
		int port = freePort();
		ScoreServer server = new ScoreServer(port);
		try {
			post(port, "UUID=ann-uuid&fname=Ann&score=900");
			post(port, "UUID=bob-uuid&fname=Bob&score=300");
			((Runnable) game.loadClass("game.HighScoreTableScenario").newInstance()).run();
		} finally {
			server.stop();
		}
	}

	@Test
	public void failedPostOffersRetryThatShowsTheTable() throws Exception {
		final int port = freePort();
		// Held in an array so that "start" can replace the server that the finally block stops.
		final ScoreServer[] server = { new ScoreServer(port) };
		Runnable stop = new Runnable() {
			public void run() {
				server[0].stop();
			}
		};
		Runnable start = new Runnable() {
			public void run() {
				try {
					server[0] = new ScoreServer(port);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		};
		try {
			((Runnable) game.loadClass("game.HighScoreRetryScenario").getConstructor(Runnable.class, Runnable.class).newInstance(stop, start)).run();
		} finally {
			// Stops whichever server was started last.
			server[0].stop();
		}
	}
}
