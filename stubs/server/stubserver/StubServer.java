// Stand-in for the shop's HTTP API, which cannot be reached from here: a small HTTP/1.1 server on
// the address of baseUrl in assets/config.properties, answering the methods the app calls.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

/**
 * The stand-in shop server. Requests are routed by URL path and by the {@code method} (or
 * {@code r}) parameter, from the query string and the form body alike. Handlers are registered
 * with {@link #on(String, String, Handler)} by one class per area (see the constructor); they work
 * on the in-memory {@link ShopState}.
 */
public class StubServer {

	/** Answers one request. Runs while holding the state's lock. */
	public interface Handler {
		Reply handle(Request request, ShopState state);
	}

	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Map<String, Handler> prefixHandlers = new LinkedHashMap<String, Handler>();
	private final String baseUrl;
	private final ShopState state;
	private ServerSocket serverSocket;
	private ExecutorService workers;
	private Thread acceptor;
	/** Connections being served: stop() closes them, so no request waits on a stopped server. */
	private final Set<Socket> clients = Collections.newSetFromMap(new ConcurrentHashMap<Socket, Boolean>());

	public StubServer() {
		baseUrl = readBaseUrl();
		state = new ShopState(baseUrl);
		// One line per area.
		CoreMethods.register(this);
		MainMethods.register(this);
		OldPersonalMethods.register(this);
		ProductListMethods.register(this);
		CheckoutMethods.register(this, OrderMethods.register(this));
		OldProductMethods.register(this);
		CouponMethods.register(this);
		GoodsMethods.register(this);
		AccountMethods.register(this);
		BalanceMethods.register(this);
		FavouriteReviewMethods.register(this);
		OldDetailMethods.register(this);
		VoucherMethods.register(this);
		GameMethods.register(this);
		UserMethods.register(this);
	}

	/**
	 * Starts the server on java's command line and keeps it running.
	 */
	public static void main(String[] args) throws IOException {
		StubServer server = new StubServer().start();
		System.out.println("Stand-in shop server listening on " + server.getBaseUrl());
		try {
			Thread.currentThread().join();
		} catch (InterruptedException e) {
			server.stop();
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public ShopState getState() {
		return state;
	}

	/**
	 * Registers a handler for a path and a method name (the {@code method} or {@code r}
	 * parameter); a null method matches requests to that path whatever their method.
	 */
	public void on(String path, String method, Handler handler) {
		handlers.put(method == null ? path : path + "#" + method, handler);
	}

	/**
	 * Registers a handler for every path that starts with the prefix.
	 */
	public void onPrefix(String prefix, Handler handler) {
		prefixHandlers.put(prefix, handler);
	}

	public synchronized StubServer start() throws IOException {
		URI uri = URI.create(baseUrl);
		serverSocket = new ServerSocket();
		serverSocket.setReuseAddress(true);
		serverSocket.bind(new InetSocketAddress(InetAddress.getByName(uri.getHost()), uri.getPort()), 50);
		workers = Executors.newCachedThreadPool();
		final ServerSocket socket = serverSocket;
		acceptor = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!socket.isClosed()) {
					try {
						final Socket client = socket.accept();
						clients.add(client);
						try {
							workers.execute(new Runnable() {
								@Override
								public void run() {
									serve(client);
								}
							});
						} catch (RejectedExecutionException stopped) {
							close(client);
						}
					} catch (IOException e) {
						// Closed by stop().
					}
				}
			}
		}, "stub-server");
		acceptor.setDaemon(true);
		acceptor.start();
		return this;
	}

	public synchronized void stop() {
		if (serverSocket != null) {
			try {
				serverSocket.close();
			} catch (IOException ignored) {
			}
			serverSocket = null;
			try {
				acceptor.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			workers.shutdownNow();
			for (Socket client : clients) {
				close(client);
			}
		}
	}

	private void close(Socket client) {
		clients.remove(client);
		try {
			client.close();
		} catch (IOException ignored) {
		}
	}

	private static String readBaseUrl() {
		InputStream in = StubServer.class.getClassLoader().getResourceAsStream("assets/config.properties");
		if (in == null) {
			throw new IllegalStateException("assets/config.properties is not on the class path");
		}
		Properties properties = new Properties();
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return properties.getProperty("baseUrl");
	}

	private void serve(Socket client) {
		try {
			client.setSoTimeout(30000);
			InputStream in = client.getInputStream();
			OutputStream out = client.getOutputStream();
			Request request = Request.read(in);
			if (request == null) {
				return;
			}
			Reply reply;
			try {
				reply = dispatch(request);
			} catch (RuntimeException e) {
				e.printStackTrace();
				reply = Reply.text(500, "server error: " + e);
			}
			reply.write(out);
		} catch (SocketException e) {
			// The client went away.
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(client);
		}
	}

	Reply dispatch(Request request) {
		String method = request.param("method");
		if (method == null) {
			method = request.param("r");
		}
		Handler handler = method == null ? null : handlers.get(request.path + "#" + method);
		if (handler == null) {
			handler = handlers.get(request.path);
		}
		if (handler == null) {
			String best = null;
			for (String prefix : prefixHandlers.keySet()) {
				if (request.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
					best = prefix;
				}
			}
			handler = best == null ? null : prefixHandlers.get(best);
		}
		if (handler == null) {
			System.err.println("stub server: no handler for " + request.path + " method " + method);
			return Reply.text(404, "no handler for " + request.path + " method " + method);
		}
		synchronized (state) {
			return handler.handle(request, state);
		}
	}

	/**
	 * A parsed request. The request line is read leniently: the target may hold raw characters
	 * such as '{', '"' and ':'.
	 */
	public static final class Request {
		public final String httpMethod;
		public final String path;
		/** Query parameters, then form parameters (which win). */
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		/** Header names in lower case. */
		public final Map<String, String> headers = new HashMap<String, String>();
		public final Map<String, String> cookies = new LinkedHashMap<String, String>();

		private Request(String httpMethod, String path) {
			this.httpMethod = httpMethod;
			this.path = path;
		}

		public String param(String name) {
			return params.get(name);
		}

		/**
		 * The JSON object in parameter req_str; an empty object when it is absent.
		 */
		public JsonObject reqStr() {
			String text = param("req_str");
			if (text == null || text.trim().length() == 0) {
				return new JsonObject();
			}
			JsonElement element = new JsonParser().parse(text);
			return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
		}

		/**
		 * A value from req_str, or else the plain parameter of that name.
		 */
		public String value(String name) {
			JsonObject req = reqStr();
			if (req.has(name) && !req.get(name).isJsonNull()) {
				return req.get(name).getAsString();
			}
			return param(name);
		}

		public String cookie(String name) {
			return cookies.get(name);
		}

		static Request read(InputStream in) throws IOException {
			String line = readLine(in);
			while (line != null && line.length() == 0) {
				line = readLine(in);
			}
			if (line == null) {
				return null;
			}
			int firstSpace = line.indexOf(' ');
			if (firstSpace == -1) {
				return null;
			}
			String httpMethod = line.substring(0, firstSpace).toUpperCase(Locale.ROOT);
			String target = line.substring(firstSpace + 1);
			int version = target.lastIndexOf(" HTTP/");
			if (version != -1) {
				target = target.substring(0, version);
			}
			target = target.trim();
			if (target.startsWith("http://") || target.startsWith("https://")) {
				int slash = target.indexOf('/', target.indexOf("//") + 2);
				target = slash == -1 ? "/" : target.substring(slash);
			}
			int question = target.indexOf('?');
			String path = question == -1 ? target : target.substring(0, question);
			Request request = new Request(httpMethod, decode(path));
			if (question != -1) {
				parseParams(target.substring(question + 1), request.params);
			}
			String header;
			while ((header = readLine(in)) != null && header.length() > 0) {
				int colon = header.indexOf(':');
				if (colon > 0) {
					request.headers.put(header.substring(0, colon).trim().toLowerCase(Locale.ROOT),
							header.substring(colon + 1).trim());
				}
			}
			String cookieHeader = request.headers.get("cookie");
			if (cookieHeader != null) {
				for (String part : cookieHeader.split(";")) {
					int eq = part.indexOf('=');
					if (eq > 0) {
						request.cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
					}
				}
			}
			String length = request.headers.get("content-length");
			if (length != null) {
				byte[] body = readFully(in, Integer.parseInt(length.trim()));
				String type = request.headers.get("content-type");
				if (type == null || type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
					parseParams(new String(body, StandardCharsets.UTF_8), request.params);
				}
			}
			return request;
		}

		private static void parseParams(String text, Map<String, String> params) {
			for (String pair : text.split("&")) {
				if (pair.length() == 0) {
					continue;
				}
				int eq = pair.indexOf('=');
				String key = eq == -1 ? pair : pair.substring(0, eq);
				String value = eq == -1 ? "" : pair.substring(eq + 1);
				params.put(decode(key), decode(value));
			}
		}

		/** URL-decodes, keeping the text as it is where it is not valid percent-encoding. */
		private static String decode(String text) {
			try {
				return URLDecoder.decode(text, "UTF-8");
			} catch (IllegalArgumentException e) {
				return text;
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}

		private static String readLine(InputStream in) throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int b;
			while ((b = in.read()) != -1) {
				if (b == '\n') {
					break;
				}
				if (b != '\r') {
					line.write(b);
				}
			}
			if (b == -1 && line.size() == 0) {
				return null;
			}
			return new String(line.toByteArray(), StandardCharsets.UTF_8);
		}

		private static byte[] readFully(InputStream in, int length) throws IOException {
			byte[] body = new byte[length];
			int read = 0;
			while (read < length) {
				int count = in.read(body, read, length - read);
				if (count == -1) {
					break;
				}
				read += count;
			}
			return body;
		}
	}

	/**
	 * A reply: status, content type, body and cookies to set.
	 */
	public static final class Reply {
		final int status;
		final String contentType;
		final byte[] body;
		final List<String> setCookies = new ArrayList<String>();

		public Reply(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		/** The envelope with resultID 0 and the data. */
		public static Reply ok(JsonElement data) {
			return envelope(0, "", data == null ? new JsonObject() : data);
		}

		/** The envelope with a resultID other than 0 and its message. */
		public static Reply fail(int resultId, String message) {
			return envelope(resultId, message, new JsonObject());
		}

		private static Reply envelope(int resultId, String message, JsonElement data) {
			JsonObject header = new JsonObject();
			header.addProperty("resultID", resultId);
			header.addProperty("resultMessage", message);
			JsonObject result = new JsonObject();
			result.add("Header", header);
			result.add("Data", data);
			JsonObject root = new JsonObject();
			root.add("Result", result);
			return json(root);
		}

		/** A JSON body as it is (for the methods that do not use the envelope). */
		public static Reply json(JsonElement body) {
			return new Reply(200, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
		}

		public static Reply html(String page) {
			return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
		}

		public static Reply png(byte[] png) {
			return new Reply(200, "image/png", png);
		}

		public static Reply text(int status, String text) {
			return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}

		/** Adds a Set-Cookie header, e.g. "u=abc; Path=/". */
		public Reply cookie(String setCookie) {
			setCookies.add(setCookie);
			return this;
		}

		void write(OutputStream out) throws IOException {
			StringBuilder head = new StringBuilder();
			head.append("HTTP/1.1 ").append(status).append(status == 200 ? " OK" : " Error").append("\r\n");
			head.append("Content-Type: ").append(contentType).append("\r\n");
			head.append("Content-Length: ").append(body.length).append("\r\n");
			for (String cookie : setCookies) {
				head.append("Set-Cookie: ").append(cookie).append("\r\n");
			}
			head.append("Connection: close\r\n\r\n");
			out.write(head.toString().getBytes(StandardCharsets.UTF_8));
			out.write(body);
			out.flush();
		}
	}
}
