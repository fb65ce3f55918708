package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend (API host, node host, message centre and image server), on
 * 127.0.0.1 only. It speaks what the client implies: the param's path, GET query or form POST,
 * a cookie session and the {status, message, data} envelope; every reply is computed from the
 * in-memory {@link StubState}, seeded from stubs/data/seed.json.
 * <p>
 * Start: {@code java stubserver.StubServer [port]} (or -Dstubserver.port=N; default 18080, the port of the SDK's URL in assets/sdk_file.properties), or
 * in-process with {@code new StubServer(StubState.load()).start(port)} (port 0 picks a free one).
 */
public class StubServer {

	/** One endpoint: returns the reply's data (null for none) or throws {@link Fail}. */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	/** A non-zero status with its message. */
	public static class Fail extends RuntimeException {
		public final int status;

		public Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public static final int NOT_LOGGED_IN = 1001;
	public static final int FAIL = 1;
	private static final Pattern ESCAPE = Pattern.compile("%[0-9A-Fa-f]{2}");

	public final StubState state;
	private final Map<String, Handler> routes = new HashMap<>();
	private final Set<String> loginRoutes = new HashSet<>();
	private final Set<String> bankRoutes = new HashSet<>();
	private HttpServer http;

	public StubServer(StubState state) {
		this.state = state;
		StartRoutes.register(this);
		AccountRoutes.register(this);
		BankRoutes.register(this);
		FinancePlanRoutes.register(this);
		CouponRoutes.register(this);
		MessageRoutes.register(this);
		ExchangeRoutes.register(this);
		LoginRoutes.register(this);
		HoldingRoutes.register(this);
		SalaryPlanRoutes.register(this);
		LoanRoutes.register(this);
		LoanTransferRoutes.register(this);
		FundRoutes.register(this);
		MyAccountRoutes.register(this);
		CashRoutes.register(this);
	}

	/** Adds a route by the param's url() (the API host's /3.0 prefix is taken off before lookup). */
	public void route(String path, Handler h) {
		routes.put(path, h);
	}

	/** Adds a route that answers 1001 without a logged-in session. */
	public void login(String path, Handler h) {
		routes.put(path, h);
		loginRoutes.add(path);
	}

	/** Adds a route of the bank's stand-in: the handler's JSON object is the reply, without the envelope. */
	public void bank(String path, Handler h) {
		routes.put(path, h);
		bankRoutes.add(path);
	}

	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stubserver");
			t.setDaemon(true);
			return t;
		}));
		http.start();
		return port();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("stubserver.port", "18080"));
		new StubServer(StubState.load()).start(port);
		System.out.println("[stub] listening on http://127.0.0.1:" + port);
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.startsWith("/img/")) {
				byte[] file = state.files.get(path.substring(4));
				send(ex, 200, file != null ? "image/jpeg" : "image/png", file != null ? file : png(path));
				return;
			}
			if (path.startsWith("/download/")) {
				byte[] apk = StartRoutes.apk(state, path);
				send(ex, apk != null ? 200 : 404, "application/vnd.android.package-archive",
						apk != null ? apk : ("no file: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith(BankRoutes.PROTOCOL)) {
				send(ex, 200, "text/html;charset=UTF-8", BankRoutes.protocol(path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			String key = path.startsWith("/3.0/") ? path.substring(4) : path;
			Handler h = routes.get(key);
			if (h == null) {
				String title;
				synchronized (state) {
					title = PageRoutes.title(state, key, new Req(ex, key));
				}
				if (title != null) {
					send(ex, 200, "text/html;charset=UTF-8", PageRoutes.page(title).getBytes(StandardCharsets.UTF_8));
					return;
				}
				System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> no route");
				send(ex, 404, "text/plain", ("no route: " + path).getBytes(StandardCharsets.UTF_8));
				return;
			}
			Req r = new Req(ex, key);
			JSONObject reply = new JSONObject(true);
			synchronized (state) {
				r.user = state.sessions.get(r.cookie(StubState.SESSION_COOKIE));
				state.caller = r.user;
				try {
					if (r.user == null && loginRoutes.contains(key)) {
						throw new Fail(NOT_LOGGED_IN, "请先登录");
					}
					Object data = h.handle(r);
					if (bankRoutes.contains(key)) {
						reply.putAll((JSONObject) data);
					} else {
						reply.put("status", 0);
						reply.put("message", r.message);
						if (data != null) {
							reply.put("data", data);
						}
					}
				} catch (Fail f) {
					if (bankRoutes.contains(key)) {
						// The bank's failure reply: the SDK's pages show retMsg.
						reply.putAll(obj("type", "F", "retCode", "E" + f.status, "retMsg", f.getMessage()));
					} else {
						reply.put("status", f.status);
						reply.put("message", f.getMessage());
					}
				}
			}
			System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " -> " + reply.getOrDefault("status", reply.getOrDefault("type", reply.get("retCode"))));
			send(ex, 200, "application/json;charset=UTF-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A solid placeholder picture, its colour taken from the path. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(240, 120, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics2D g = img.createGraphics();
		g.setColor(new Color(0x808080 | (path.hashCode() & 0x7f7f7f)));
		g.fillRect(0, 0, 240, 120);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** A JSON object of key, value pairs, in order. */
	public static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	/** Decodes once, and again if %xx escapes remain (the client encodes some values itself). */
	static String decode(String s) {
		try {
			s = URLDecoder.decode(s, StandardCharsets.UTF_8);
			if (ESCAPE.matcher(s).find()) {
				s = URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
			}
		} catch (IllegalArgumentException ignored) {
		}
		return s;
	}

	/** One request: its path key, decoded parameters and the session's user. */
	public static class Req {
		public final String path;
		public final Map<String, String> p = new HashMap<>();
		public StubState.User user;
		/** The message of a successful reply ("" unless the handler sets one). */
		public String message = "";
		private final HttpExchange ex;

		Req(HttpExchange ex, String path) throws IOException {
			this.ex = ex;
			this.path = path;
			parse(ex.getRequestURI().getRawQuery());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if ("POST".equals(ex.getRequestMethod()) && (type == null || !type.startsWith("multipart/"))) {
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			}
		}

		private void parse(String s) {
			if (s == null || s.isEmpty()) {
				return;
			}
			for (String pair : s.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
				}
			}
		}

		/** The raw body (read by routes of multipart posts, which are not parsed). */
		public byte[] body() throws IOException {
			return ex.getRequestBody().readAllBytes();
		}

		public String get(String k) {
			return p.get(k);
		}

		/** The value, or a failure naming the missing field. */
		public String need(String k) {
			String v = p.get(k);
			if (v == null || v.trim().isEmpty() || "null".equals(v)) {
				throw new Fail(FAIL, "缺少参数 " + k);
			}
			return v.trim();
		}

		public int num(String k, int def) {
			try {
				return Integer.parseInt(p.get(k).trim());
			} catch (RuntimeException e) {
				return def;
			}
		}

		/** "host:port" as the client addressed this server. */
		public String host() {
			return ex.getRequestHeaders().getFirst("Host");
		}

		String cookie(String name) {
			String all = ex.getRequestHeaders().getFirst("Cookie");
			if (all != null) {
				for (String c : all.split(";")) {
					String[] kv = c.trim().split("=", 2);
					if (kv.length == 2 && kv[0].equals(name)) {
						return kv[1];
					}
				}
			}
			return null;
		}

		public void setCookie(String name, String value) {
			ex.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
		}

		/** The page that start/num ask for (all of it when they are absent). */
		public <T> List<T> page(List<T> all) {
			int start = Math.max(0, num("start", 0));
			int n = num("num", all.size());
			return new ArrayList<>(all.subList(Math.min(start, all.size()), Math.min(all.size(), start + Math.max(0, n))));
		}
	}
}
