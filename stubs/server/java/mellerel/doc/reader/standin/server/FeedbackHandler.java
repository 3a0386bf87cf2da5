package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.form;
import static mellerel.doc.reader.standin.server.StandInServer.reply;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;

/**
 * The stand-in server's mail service: SrvEmail?action=sendEmail with form fields emails (comma
 * separated), title, content, t, v (signature, not checked) and n (product name) sends the mail to
 * each address and answers &lt;count&gt;mails sent&lt;/count&gt;.
 */
class FeedbackHandler {

	static void install(StandInServer server) {
		server.route(null, "/SrvEmail", exchange -> sendEmail(server, exchange));
	}

	private static void sendEmail(StandInServer server, HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String title = form.getOrDefault("title", "");
		String content = form.getOrDefault("content", "");
		String[] emails = form.getOrDefault("emails", "").trim().split("\\s*,\\s*");
		if (!"sendEmail".equals(form.get("action")) || emails[0].isEmpty() || title.isEmpty() || content.isEmpty()) {
			reply(exchange, 400, "text/xml", "<error>action sendEmail with emails, title and content</error>");
			return;
		}
		for (String to : emails) {
			server.send(to, title, content + "\n-- " + form.getOrDefault("n", ""));
		}
		reply(exchange, 200, "text/xml", "<count>" + emails.length + "</count>");
	}
}
