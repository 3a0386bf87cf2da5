package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.element;
import static mellerel.doc.reader.standin.server.StandInServer.field;
import static mellerel.doc.reader.standin.server.StandInServer.form;
import static mellerel.doc.reader.standin.server.StandInServer.quote;
import static mellerel.doc.reader.standin.server.StandInServer.reply;
import static mellerel.doc.reader.standin.server.StandInServer.status;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mellerel.doc.reader.standin.server.Accounts.Account;

/**
 * The stand-in server's phone binding for backup: the XML API action ent.GenrateValidateNum texts a
 * code to the phone (three times at most); form POSTs user/hasBinding, addUserAndBindUser and
 * bindUser answer JSON {status, message, content}. addUserAndBindUser checks the code and the
 * account's password, adds the phone's backup user with that password and binds it; a phone that
 * has a backup user already answers 1, and bindUser then binds it once the user confirms.
 */
class PhoneBindingHandler {
	private static final int MAX_CODES = 3;

	private final StandInServer server;
	/** Phone → the code last texted to it. */
	private final Map<String, String> codes = new ConcurrentHashMap<>();
	private final Map<String, Integer> codeRequests = new ConcurrentHashMap<>();
	/** Phone → the account that proved the phone's code and is asked to confirm the binding. */
	private final Map<String, String> confirming = new ConcurrentHashMap<>();

	private PhoneBindingHandler(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) {
		PhoneBindingHandler handler = new PhoneBindingHandler(server);
		server.action("ent.GenrateValidateNum", handler::generateCode);
		server.route(null, "/user/hasBinding", handler::hasBinding);
		server.route(null, "/addUserAndBindUser", handler::addUserAndBind);
		server.route(null, "/bindUser", handler::bind);
	}

	private String generateCode(String host, String xml) {
		String phone = field(xml, "phoneNum");
		if (!phone.matches("\\d{11}")) {
			return status(AccountHandler.BAD_FIELD);
		}
		if (codeRequests.merge(phone, 1, Integer::sum) > MAX_CODES) {
			return status("-996");
		}
		String code = String.valueOf(100000 + (int) (Math.random() * 900000));
		codes.put(phone, code);
		server.send(phone, "Verification code", code);
		return status("OK", element("data", 1));
	}

	private void hasBinding(HttpExchange exchange) throws IOException {
		Account account = server.accounts.get(String.valueOf(form(exchange).get("loginId")));
		answer(exchange, account == null ? 2 : account.telephone == null ? 1 : 0,
				account == null ? "账号不存在" : account.telephone == null ? "未绑定手机号" : "已绑定", account);
	}

	private void addUserAndBind(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String phone = String.valueOf(form.get("telephone"));
		String password = String.valueOf(form.get("passwd"));
		Account account = server.accounts.check(String.valueOf(form.get("loginId")), Accounts.md5(password));
		if (account == null) {
			answer(exchange, 2, "账号或密码错误", null);
		} else if (!phone.matches("\\d{11}") || !String.valueOf(form.get("validateNum")).equals(codes.get(phone))) {
			answer(exchange, 2, "验证码错误", null);
		} else if (server.accounts.phoneUsers.containsKey(phone) && !phone.equals(account.telephone)) {
			codes.remove(phone);
			confirming.put(phone, account.loginId);
			answer(exchange, 1, "手机号 " + phone + " 已有备份账号，是否绑定到当前账号？", null);
		} else {
			codes.remove(phone);
			server.accounts.phoneUsers.put(phone, password);
			account.telephone = phone;
			answer(exchange, 0, "绑定成功", account);
		}
	}

	private void bind(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		String phone = String.valueOf(form.get("telephone"));
		Account account = server.accounts.get(String.valueOf(form.get("loginId")));
		if (account == null || !account.loginId.equals(confirming.remove(phone))) {
			answer(exchange, 2, "请先验证手机号", null);
		} else {
			account.telephone = phone;
			answer(exchange, 0, "绑定成功", account);
		}
	}

	/** content: the bound phone's backup user {TELEPHONE, PASSWORD} for status 0, else "". */
	private void answer(HttpExchange exchange, int status, String message, Account account) throws IOException {
		String content = status != 0 ? "\"\"" : "{\"TELEPHONE\":" + quote(account.telephone)
				+ ",\"PASSWORD\":" + quote(server.accounts.phoneUsers.get(account.telephone)) + "}";
		reply(exchange, 200, "application/json", "{\"status\":" + status + ",\"message\":" + quote(message)
				+ ",\"content\":" + content + "}");
	}
}
