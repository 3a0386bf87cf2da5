package mellerel.doc.reader.standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the app's own server, which can't be had: a small HTTP server (the JDK's
 * com.sun.net.httpserver) answering the requests the app sends, in the formats the app parses.
 * The app's URLs stay as written: the app reaches this server through the standard proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=port), and the server serves each request by its path,
 * or by host and path where two hosts share a path.
 * <p>
 * Each group of endpoints is a small handler class that installs its routes and XML actions in
 * {@link #start}. XML requests are bare fragments with no root element (&lt;action&gt;, &lt;rand&gt;,
 * &lt;t&gt;, &lt;verify&gt;, then the action's fields) posted to an XML API path and dispatched by their
 * action; replies are &lt;root&gt;&lt;status&gt;..&lt;/status&gt;..&lt;/root&gt;. The verify signature is not
 * checked. Mails and text messages the server sends are kept in {@link #outbox} and printed.
 * <p>
 * By itself: {@code StandInServer [port]} (default 8089) listens on 127.0.0.1.
 */
public class StandInServer {

	/** An XML API action: answers a request fragment, sent to host, with a reply document. */
	public interface Action {
		String answer(String host, String request);
	}

	public final Accounts accounts = new Accounts();
	/** Files, hot apps and releases to download. */
	public final DownloadHandler downloads = new DownloadHandler(this);
	/** Sent mails and text messages, oldest first: {to, subject, text}. */
	public final List<String[]> outbox = new CopyOnWriteArrayList<>();
	private final Map<String, HttpHandler> routes = new ConcurrentHashMap<>();
	private final Map<String, Action> actions = new ConcurrentHashMap<>();
	private final HttpServer http;

	private StandInServer(HttpServer http) {
		this.http = http;
	}

	/** Starts the server on a loopback port (0: any free port). */
	public static StandInServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		StandInServer server = new StandInServer(http);
		server.route(null, "/support/SrvXMLAPI", server::xmlApi);
		server.route(null, "/ymt/SrvXMLAPI", server::xmlApi);
		AccountHandler.install(server);
		PhoneBindingHandler.install(server);
		FeedbackHandler.install(server);
		DocSyncHandler.install(server);
		BackupHandler.install(server);
		PageHandler.install(server);
		mellerel.doc.reader.standin.OcrDocHandler.install(server);
		DownloadHandler.install(server);
		PayHandler.install(server);
		http.createContext("/", server::dispatch);
		http.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Stand-in server on 127.0.0.1:" + server.port()
				+ "; run the app with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + server.port());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Serves path with handler: on that host only when host is not null. */
	public void route(String host, String path, HttpHandler handler) {
		routes.put(host == null ? path : host + path, handler);
	}

	/** Answers the XML API requests whose &lt;action&gt; is name. */
	public void action(String name, Action action) {
		actions.put(name, action);
	}

	/** Sends (keeps and prints) a mail or text message. */
	public void send(String to, String subject, String text) {
		outbox.add(new String[] {to, subject, text});
		System.out.println("[stand-in] to " + to + ": " + subject + "\n" + text);
	}

	private void dispatch(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			HttpHandler handler = routes.get(host(exchange) + uri.getPath());
			if (handler == null) {
				handler = routes.get(uri.getPath());
			}
			if (handler == null) {
				reply(exchange, 404, "text/plain", "No such page: " + uri);
			} else {
				handler.handle(exchange);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(exchange, 500, "text/plain", e.toString());
		} finally {
			exchange.close();
		}
	}

	private void xmlApi(HttpExchange exchange) throws IOException {
		String request = body(exchange);
		Action action = actions.get(field(request, "action"));
		reply(exchange, 200, "text/xml", action == null ? status("-99") : action.answer(host(exchange), request));
	}

	/** The host the request was sent to: from the proxy request's absolute URI, else the Host header. */
	public static String host(HttpExchange exchange) {
		String host = exchange.getRequestURI().getHost();
		if (host == null) {
			host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		}
		return host;
	}

	public static String body(HttpExchange exchange) throws IOException {
		return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
	}

	/** The fields of a form POST and of the query string. */
	public static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : ((query == null ? "" : query) + "&" + body(exchange)).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** The text of the first &lt;name&gt; element of xml, unescaped; "" when there is none. */
	public static String field(String xml, String name) {
		int start = xml.indexOf("<" + name + ">");
		int end = start < 0 ? -1 : xml.indexOf("</" + name + ">", start);
		if (end < 0) {
			return "";
		}
		return xml.substring(start + name.length() + 2, end).replace("&lt;", "<").replace("&gt;", ">")
				.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
	}

	/** &lt;name&gt;value&lt;/name&gt;, value escaped. */
	public static String element(String name, Object value) {
		return "<" + name + ">" + escape(value) + "</" + name + ">";
	}

	/** value as XML or HTML text: &amp;, &lt; and &gt; escaped. */
	public static String escape(Object value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** A plain HTML page: title as its title and heading, then body (HTML). */
	public static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body><h2>"
				+ escape(title) + "</h2>\n" + body + "\n</body></html>";
	}

	/** The reply document: the status code, then the given elements. */
	public static String status(String code, String... elements) {
		return "<root><status>" + code + "</status>" + String.join("", elements) + "</root>";
	}

	/** value as a JSON string. */
	public static String quote(String value) {
		StringBuilder json = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			json.append(c == '"' || c == '\\' ? "\\" + c : c < ' ' ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return json.append('"').toString();
	}

	public static void reply(HttpExchange exchange, int code, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
