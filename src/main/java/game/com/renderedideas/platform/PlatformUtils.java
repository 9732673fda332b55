package game.com.renderedideas.platform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/** Services of the device for the game: web pages, the loading note, sleeping, random numbers. */
public class PlatformUtils {

	static boolean loading;
	private static final Random random = new Random();

	/** Opens a web page in the device's browser. */
	public static void openUrl(String url) {
		try {
			GameMIDlet.instance.platformRequest(url);
		} catch (Exception e) {
			Debug.log("platformRequest " + url, e);
		}
	}

	/** Shows "Loading..." over the current screen until hideLoading. */
	public static void showLoading() {
		loading = true;
		// The note is painted at once, before the caller's long work holds the thread.
		GameMIDlet.instance.canvas.repaint();
		GameMIDlet.instance.canvas.serviceRepaints();
	}

	public static void hideLoading() {
		loading = false;
	}

	public static void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Debug.log("sleep", e);
		}
	}

	/** A screen dimension as the score server takes it. */
	public static String encodeDimension(int size) {
		return String.valueOf(size);
	}

	/**
	 * Posts args (form-encoded) to url and returns the reply, or null on failure. The system property
	 * scoreServer (e.g. http://localhost:8123) takes the place of url's scheme and host.
	 */
	public static String postRequest(String url, String args) {
		String server = System.getProperty("scoreServer");
		if (server != null) {
			url = server + url.substring(url.indexOf('/', 7));
		}
		HttpConnection c = null;
		OutputStream out = null;
		InputStream in = null;
		try {
			c = (HttpConnection) Connector.open(url);
			c.setRequestMethod(HttpConnection.POST);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			out = c.openOutputStream();
			out.write(args.getBytes("UTF-8"));
			// The stream is nulled after closing, so finally does not close it again.
			out.close();
			out = null;
			// Any status other than 200 returns null, the same as a failure.
			if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				return null;
			}
			in = c.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) >= 0) {
				reply.write(b);
			}
			return new String(reply.toByteArray(), "UTF-8");
		} catch (IOException e) {
			Debug.log("postRequest " + url, e);
			return null;
		} finally {
			// The streams come from c, so they can only be open when c is not null.
			if (c != null) {
				try {
					if (out != null) {
						out.close();
					}
					if (in != null) {
						in.close();
					}
					c.close();
				} catch (IOException e) {
					Debug.log("postRequest close", e);
				}
			}
		}
	}

	/** A random number from 0 to n - 1. */
	public static int randomInt(int n) {
		// n must be positive; Random.nextInt throws otherwise.
		return random.nextInt(n);
	}
}
