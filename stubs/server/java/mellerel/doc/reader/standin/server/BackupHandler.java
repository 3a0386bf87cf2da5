package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.form;
import static mellerel.doc.reader.standin.server.StandInServer.quote;
import static mellerel.doc.reader.standin.server.StandInServer.reply;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's document backup: form POST doc/backupDoc (fileTitle, fileContent, charInfo,
 * note, mobilephone, groupId, docId, imgBase64), sent after recognition when a phone is bound. The
 * fields are kept under the phone in {@link Accounts#backups}; a phone no account is bound to is
 * refused. Answers JSON {status, message}: 0 kept, 2 refused.
 */
class BackupHandler {
	private final StandInServer server;

	private BackupHandler(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) {
		server.route(null, "/doc/backupDoc", new BackupHandler(server)::backup);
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
}
