/*
 * Score-server stand-in for program 1's HighScoreScreen (the game's real server is not rebuilt).
 * A small HTTP server on the JDK's com.sun.net.httpserver, keeping everything in memory:
 * - a POST without a UUID (the game's UUID request) is answered with a new UUID;
 * - a POST of "UUID=...&fname=...&score=..." keeps that name and score for the UUID and is answered with
 *   the best 30 as "name|score|" (empty entries when fewer are known) followed by the poster's "rank|".
 * Start: java -cp target/classes scoreserver.ScoreServer <port>
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ScoreServer implements HttpHandler {
	private final HttpServer server;
	private final Map<String, String> names = new HashMap<String, String>();
	private final Map<String, Long> scores = new LinkedHashMap<String, Long>();

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new ScoreServer(Integer.parseInt(args[0]));
		System.out.println("Score-server stand-in listening on port " + args[0]);
	}

	public synchronized void handle(HttpExchange exchange) throws IOException {
		Map<String, String> args = parseArgs(readAll(exchange.getRequestBody()));
		String reply;
		String uuid = args.get("UUID");
		if (uuid == null) {
			reply = UUID.randomUUID().toString();
		} else {
			names.put(uuid, args.get("fname"));
			scores.put(uuid, Long.valueOf(toScore(args.get("score"))));
			reply = table(uuid);
		}
		byte[] body = reply.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String table(String poster) {
		List<String> order = new ArrayList<String>(scores.keySet());
		Collections.sort(order, new Comparator<String>() {
			public int compare(String a, String b) {
				return scores.get(b).compareTo(scores.get(a));
			}
		});
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 30; i++) {
			if (i < order.size()) {
				sb.append(names.get(order.get(i))).append('|').append(scores.get(order.get(i))).append('|');
			} else {
				sb.append("||");
			}
		}
		return sb.append(order.indexOf(poster) + 1).append('|').toString();
	}

	// the game sends "null" as its score while it has stored none; that counts as 0
	private static long toScore(String s) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Map<String, String> parseArgs(String body) throws IOException {
		Map<String, String> args = new HashMap<String, String>();
		String[] pairs = body.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int eq = pairs[i].indexOf('=');
			if (eq > 0) {
				args.put(URLDecoder.decode(pairs[i].substring(0, eq), "UTF-8"), URLDecoder.decode(pairs[i].substring(eq + 1), "UTF-8"));
			}
		}
		return args;
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		int n;
		while ((n = in.read(b)) > 0) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), "UTF-8");
	}
}
