/*
 * Stand-in for the game platform's server (not the real server): a small HTTP server on loopback
 * that answers the adapter's form POSTs from what they send and keeps what is uploaded.
 */
package platformserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class PlatformServer {
	private static HttpServer server;
	private static final AtomicLong orders = new AtomicLong(System.currentTimeMillis());
	/** What each path was sent, in order. */
	private static final Map<String, List<Map<String, String>>> received = new HashMap<String, List<Map<String, String>>>();

	/** Starts the server on 127.0.0.1 at the port, once a process. */
	public static synchronized void start(int port) throws Exception {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) {
				try {
					String path = exchange.getRequestURI().getPath().substring(1);
					Map<String, String> form = parse(new Scanner(
							exchange.getRequestBody(), "UTF-8").useDelimiter("\\A"));
					JSONObject answer = answer(path, form);
					byte[] body = answer.toString().getBytes("UTF-8");
					exchange.sendResponseHeaders(200, body.length);
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		server.start();
	}

	public static synchronized List<Map<String, String>> received(String path) {
		List<Map<String, String>> list = received.get(path);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	private static synchronized JSONObject answer(String path, Map<String, String> form) throws Exception {
		if (!received.containsKey(path)) {
			received.put(path, new ArrayList<Map<String, String>>());
		}
		received.get(path).add(form);
		JSONObject answer = new JSONObject();
		boolean ok = true;
		if (path.equals("token")) {
			ok = !empty(form.get("token")) && !empty(form.get("uid"));
		} else if (path.equals("order")) {
			ok = !empty(form.get("game_order_no"));
			if (ok) {
				answer.put("order_no", "GY" + orders.incrementAndGet());
			}
		}
		answer.put("result", ok ? "success" : "fail");
		return answer;
	}

	private static boolean empty(String value) {
		return value == null || value.length() == 0;
	}

	private static Map<String, String> parse(Scanner body) throws Exception {
		Map<String, String> form = new HashMap<String, String>();
		if (body.hasNext()) {
			for (String pair : body.next().split("&")) {
				int eq = pair.indexOf('=');
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
