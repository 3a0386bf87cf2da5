package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.escape;
import static mellerel.doc.reader.standin.server.StandInServer.form;
import static mellerel.doc.reader.standin.server.StandInServer.page;
import static mellerel.doc.reader.standin.server.StandInServer.quote;
import static mellerel.doc.reader.standin.server.StandInServer.reply;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's document backup: form POST doc/backupDoc (fileTitle, fileContent, charInfo,
 * note, mobilephone, groupId, docId, imgBase64), sent after recognition when a phone is bound. The
 * fields are kept under the phone in {@link Accounts#backups}; a phone no account is bound to is
 * refused. Answers JSON {status, message}: 0 kept, 2 refused.
 * <p>
 * The web page of a phone's backups (web_URL "/" with account = the phone, keyword = its backup
 * user's password) lists each document kept for it: title, content, note and image; a wrong
 * keyword gets a refusal page.
 */
class BackupHandler {
	private final StandInServer server;

	private BackupHandler(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) {
		BackupHandler handler = new BackupHandler(server);
		server.route(null, "/doc/backupDoc", handler::backup);
		server.route(null, "/", handler::backups);
	}

	private void backup(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String phone = String.valueOf(form.get("mobilephone"));
		boolean bound = server.accounts.boundTo(phone) != null;
		if (bound) {
			server.accounts.backups.computeIfAbsent(phone, key -> new CopyOnWriteArrayList<>()).add(form);
		}
		reply(exchange, 200, "application/json", "{\"status\":" + (bound ? 0 : 2) + ",\"message\":"
				+ quote(bound ? "备份成功" : "手机号未绑定") + "}");
	}

	private void backups(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String phone = String.valueOf(form.get("account"));
		String password = server.accounts.phoneUsers.get(phone);
		if (password == null || !password.equals(form.get("keyword"))) {
			reply(exchange, 403, "text/html", page("Backup", "<p>Wrong phone number or password.</p>"));
			return;
		}
		StringBuilder list = new StringBuilder("<ol>");
		for (Map<String, String> doc : server.accounts.backups.getOrDefault(phone, List.of())) {
			list.append("\n<li><h3>").append(escape(doc.getOrDefault("fileTitle", ""))).append("</h3>\n<pre>")
					.append(escape(doc.getOrDefault("fileContent", ""))).append("</pre>\n<p>").append(escape(doc.getOrDefault("note", "")))
					.append("</p>");
			String image = doc.get("imgBase64");
			if (image != null) {
				String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(image)));
				list.append("\n<img src=\"data:").append(type == null ? "application/octet-stream" : type).append(";base64,")
						.append(image).append("\">");
			}
			list.append("</li>");
		}
		reply(exchange, 200, "text/html", page("Backup of " + phone, list.append("\n</ol>").toString()));
	}
}
