package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.body;
import static mellerel.doc.reader.standin.server.StandInServer.element;
import static mellerel.doc.reader.standin.server.StandInServer.field;
import static mellerel.doc.reader.standin.server.StandInServer.reply;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's folder and document sync, /support/SrvScanDocSyncAPI, in the request and
 * reply formats the app's SrvDocSyncAPI records in its top comment. Each account's folders,
 * documents and images are kept in memory; each change is stamped with the server clock, and a
 * synctime the server answers is that clock. Each install is a client, known by the group
 * synctime it sends (0 for a new one), so the server keeps each client's own folder ids. Uploaded
 * images are served at PathConfig.IMAGE_URL (/scanfile/doc/) plus the document's filepath.
 */
class DocSyncHandler {
	private static final int PAGE = 20;
	/** The document elements kept as sent and given back on download. */
	private static final String[] DOC_FIELDS = {"filetitle", "memo", "ocrrect", "isrecognized", "ocrlanguage", "r3",
			"r5", "mark", "addtime", "lastmodifytime", "filename", "srcimagename"};

	private static class Group {
		int sgid, spid;
		String name, lastModified;
		boolean deleted;
		long stamp;
		/** Client → its local id of this folder. */
		final Map<Integer, String> cids = new HashMap<>();
	}

	private static class Doc {
		int sid, sgid;
		boolean deleted;
		long stamp;
		final Map<String, String> fields = new HashMap<>();
		String filePath = "", srcImagePath = "";
	}

	/** One account's synced data. */
	private static class Store {
		final Map<Integer, Group> groups = new ConcurrentHashMap<>();
		final Map<Integer, Doc> docs = new ConcurrentHashMap<>();
		/** Each group synctime answered → the client it was answered to. */
		final Map<Long, Integer> clients = new HashMap<>();
		long clock;
		int lastClient, lastSgid, lastSid;

		long tick() {
			return clock = Math.max(clock + 1, System.currentTimeMillis());
		}
	}

	private static class Session {
		final Store store;
		int client;
		/** The local documents asked for and not yet uploaded. */
		final Set<String> wanted = new HashSet<>();

		Session(Store store) {
			this.store = store;
		}
	}

	private final StandInServer server;
	private final Map<String, Store> stores = new ConcurrentHashMap<>();
	private final Map<String, Session> sessions = new ConcurrentHashMap<>();

	private DocSyncHandler(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) {
		server.route(null, "/support/SrvScanDocSyncAPI", new DocSyncHandler(server)::handle);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String xml = body(exchange);
		String action = field(xml, "action");
		String answer;
		if ("group.syncStart".equals(action)) {
			answer = start(field(xml, "username"));
		} else {
			Session session = sessions.get(field(xml, "sessionid"));
			if (session == null) {
				answer = "<r><status>-1</status></r>";
			} else {
				synchronized (session.store) {
					answer = "group.syncEngine".equals(action) ? groupEngine(session, xml)
							: "group.syncMapping".equals(action) ? groupMapping(session, xml)
							: "doc.syncStart".equals(action) ? docStart(session, xml)
							: "doc.upload".equals(action) ? docUpload(session, xml)
							: "doc.syncFinish".equals(action) ? docFinish(session) : "<r><status>-99</status></r>";
				}
			}
		}
		reply(exchange, 200, "text/xml", answer);
	}

	private String start(String userName) {
		if (server.accounts.get(userName) == null) {
			return "<r><status>-101</status></r>";
		}
		String id = UUID.randomUUID().toString();
		sessions.put(id, new Session(stores.computeIfAbsent(userName, name -> new Store())));
		return "<r><status>OK</status><synctype>1</synctype><sessionid>" + id + "</sessionid></r>";
	}

	private String groupEngine(Session session, String xml) {
		Store store = session.store;
		long synctime = number(field(xml, "synctime"));
		Integer client = store.clients.get(synctime);
		session.client = client != null ? client : ++store.lastClient;
		StringBuilder echo = new StringBuilder();
		Set<Integer> uploaded = new HashSet<>();
		for (String item : items(xml, "group")) {
			String status = field(item, "status");
			Group group = store.groups.get((int) number(field(item, "sgid")));
			if ("N".equals(status) || group == null && "U".equals(status)) {
				group = new Group();
				group.sgid = ++store.lastSgid;
				store.groups.put(group.sgid, group);
			} else if (group == null) {
				continue;
			}
			group.stamp = store.tick();
			uploaded.add(group.sgid);
			if ("D".equals(status)) {
				group.deleted = true;
				continue;
			}
			String cpid = field(item, "cpid");
			group.spid = (int) number(field(item, "spid"));
			if (group.spid == 0 && number(cpid) > 0) {
				Group parent = byCid(store, session.client, cpid);
				group.spid = parent == null ? 0 : parent.sgid;
			}
			group.name = field(item, "gname");
			group.lastModified = field(item, "lastmodifytime");
			group.cids.put(session.client, field(item, "cgid"));
			echo.append(group("U", group, group.cids.get(session.client), cpid));
		}
		StringBuilder reply = new StringBuilder("<r><status>OK</status>");
		for (Group group : store.groups.values()) {
			String cid = group.cids.get(session.client);
			if (group.stamp <= synctime || uploaded.contains(group.sgid) || cid == null && group.deleted) {
				continue;
			}
			Group parent = store.groups.get(group.spid);
			String cpid = parent == null || parent.cids.get(session.client) == null ? "0" : parent.cids.get(session.client);
			reply.append(group(cid == null ? "N" : group.deleted ? "D" : "U", group, cid, cpid));
		}
		return reply.append(echo).append("</r>").toString();
	}

	private static String group(String status, Group group, String cid, String cpid) {
		return "<group>" + element("status", status) + (cid == null ? "" : element("cgid", cid))
				+ element("sgid", group.sgid) + element("cpid", cpid) + element("spid", group.spid)
				+ element("gname", group.name) + element("lastmodifytime", group.lastModified) + "</group>";
	}

	private String groupMapping(Session session, String xml) {
		Store store = session.store;
		for (String item : items(xml, "mapping")) {
			Group group = store.groups.get((int) number(field(item, "sid")));
			if (group != null) {
				group.cids.put(session.client, field(item, "cid"));
			}
		}
		long synctime = store.tick();
		store.clients.put(synctime, session.client);
		return "<r><status>OK</status>" + element("synctime", synctime) + "</r>";
	}

	private String docStart(Session session, String xml) {
		Store store = session.store;
		long synctime = number(field(xml, "synctime"));
		int page = Math.max(1, (int) number(field(xml, "page")));
		Set<Integer> sent = new HashSet<>();
		StringBuilder reply = new StringBuilder("<r><status>OK</status>");
		for (String item : items(xml, "doc")) {
			String status = field(item, "status");
			String cid = field(item, "cid");
			Doc doc = store.docs.get((int) number(field(item, "sid")));
			if (doc != null) {
				sent.add(doc.sid);
			}
			if (page > 1) {
				continue;
			}
			if ("D".equals(status)) {
				if (doc != null) {
					doc.deleted = true;
					doc.stamp = store.tick();
				}
			} else {
				session.wanted.add(cid);
				reply.append(element("cid", cid));
			}
		}
		List<Doc> downloads = new ArrayList<>();
		for (Doc doc : store.docs.values()) {
			if (doc.stamp > synctime && !sent.contains(doc.sid)) {
				downloads.add(doc);
			}
		}
		downloads.sort((a, b) -> a.sid - b.sid);
		reply.append(element("totalCount", downloads.size())).append(element("final", page * PAGE >= downloads.size() ? 1 : 0));
		for (Doc doc : downloads.subList(Math.min((page - 1) * PAGE, downloads.size()), Math.min(page * PAGE, downloads.size()))) {
			Group group = store.groups.get(doc.sgid);
			String cgid = group == null || group.deleted || group.cids.get(session.client) == null ? "-1" : group.cids.get(session.client);
			reply.append("<doc>").append(element("status", doc.deleted ? "D" : "U")).append(element("sid", doc.sid))
					.append(element("cgid", cgid)).append(element("filepath", doc.filePath))
					.append(element("srcimagepath", doc.srcImagePath));
			for (String name : DOC_FIELDS) {
				reply.append(element(name, doc.fields.getOrDefault(name, "")));
			}
			reply.append("</doc>");
		}
		return reply.append("</r>").toString();
	}

	private String docUpload(Session session, String xml) {
		Store store = session.store;
		String cid = field(xml, "cid");
		Doc doc = store.docs.get((int) number(field(xml, "sid")));
		if (doc == null) {
			doc = new Doc();
			doc.sid = ++store.lastSid;
			store.docs.put(doc.sid, doc);
		}
		for (String name : DOC_FIELDS) {
			doc.fields.put(name, field(xml, name));
		}
		Group group = byCid(store, session.client, field(xml, "cgid"));
		doc.sgid = group == null ? 0 : group.sgid;
		doc.filePath = image(session, doc, field(xml, "filename"), field(xml, "image"), doc.filePath);
		doc.srcImagePath = image(session, doc, field(xml, "srcimagename"), field(xml, "srcimage"), doc.srcImagePath);
		doc.deleted = false;
		doc.stamp = store.tick();
		session.wanted.remove(cid);
		return "<r><status>OK</status><mapping>" + element("cid", cid) + element("sid", doc.sid)
				+ element("lastmodifytime", doc.fields.get("lastmodifytime")) + "</mapping></r>";
	}

	/** Keeps a sent image and serves it under /scanfile/doc/; its path there, or old when none came. */
	private String image(Session session, Doc doc, String name, String base64, String old) {
		if (base64.isEmpty() || name.isEmpty()) {
			return old;
		}
		byte[] bytes = Base64.getMimeDecoder().decode(base64);
		String path = Integer.toHexString(session.store.hashCode()) + "/" + doc.sid + "/" + name;
		server.route(null, "/scanfile/doc/" + path, exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.getResponseBody().close();
		});
		return path;
	}

	private String docFinish(Session session) {
		return session.wanted.isEmpty() ? "<r><status>OK</status>" + element("synctime", session.store.tick()) + "</r>"
				: "<r><status>OK</status></r>";
	}

	private static Group byCid(Store store, int client, String cid) {
		for (Group group : store.groups.values()) {
			if (!group.deleted && cid.equals(group.cids.get(client))) {
				return group;
			}
		}
		return null;
	}

	/** The texts of each &lt;name&gt;..&lt;/name&gt; of xml. */
	private static List<String> items(String xml, String name) {
		List<String> items = new ArrayList<>();
		for (int start = xml.indexOf("<" + name + ">"); start >= 0; start = xml.indexOf("<" + name + ">", start + 1)) {
			int end = xml.indexOf("</" + name + ">", start);
			items.add(xml.substring(start, end < 0 ? xml.length() : end + name.length() + 3));
		}
		return items;
	}

	private static long number(String text) {
		try {
			return Long.parseLong(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
