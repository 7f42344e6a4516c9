/*
 * STAND-IN for the site's high-score CGI (cgi/addScoreAF2.cgi beside AF2's page). A small HTTP
 * server on 127.0.0.1 that serves the built code base (classes, polygon.txt, resource/) and
 * answers each score sent to cgi/addScoreAF2.cgi with one line, its rank among the scores
 * sent since it started: 0 when that name already holds a score at least as good, else
 * 1 + the number of better scores kept (one best score a name).
 *
 *   java -cp target/test-classes ScoreServer 8080 target/classes
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {
	final HttpServer server;
	private final Map<String, Integer> best = new HashMap<>();

	public ScoreServer(int port, File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/cgi/addScoreAF2.cgi", ex -> {
			Map<String, String> q = new HashMap<>();
			for (String p : ex.getRequestURI().getRawQuery().split("&")) {
				int i = p.indexOf('=');
				q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
			int rank = rank(q.get("name"), Integer.parseInt(q.get("score")));
			reply(ex, 200, (rank + "\n").getBytes(StandardCharsets.US_ASCII));
		});
		server.createContext("/", ex -> {
			File f = new File(root, ex.getRequestURI().getPath());
			if (f.isFile()) reply(ex, 200, Files.readAllBytes(f.toPath()));
			else reply(ex, 404, new byte[0]);
		});
		server.start();
	}

	synchronized int rank(String name, int score) {
		Integer old = best.get(name);
		if (old != null && old >= score) return 0;
		best.put(name, score);
		int rank = 1;
		for (int s : best.values()) {
			if (s > score) rank++;
		}
		return rank;
	}

	private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		new ScoreServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "target/classes"));
		System.out.println("ScoreServer on http://127.0.0.1:" + args[0] + "/");
	}
}
