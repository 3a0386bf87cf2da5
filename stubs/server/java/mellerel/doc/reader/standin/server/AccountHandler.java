/*
 * Installs handlers on the shared StandInServer, either as XML actions that read request fields
 * and answer a status code with result elements, or as HTTP routes that read form fields. All
 * handlers change Account objects held in the server's Accounts store. Passwords are stored as
 * Accounts.md5 digests, and login compares the stored digest with the password field exactly as
 * sent. An account can only be activated after mailActivation has set a fresh eight-character
 * code, which /support/activate must then match. Each later mail replaces that code, so only the
 * newest link works. Use counts only grow, because editLimited keeps the larger of the stored and
 * reported values.
 */
package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.element;
import static mellerel.doc.reader.standin.server.StandInServer.field;
import static mellerel.doc.reader.standin.server.StandInServer.form;
import static mellerel.doc.reader.standin.server.StandInServer.reply;
import static mellerel.doc.reader.standin.server.StandInServer.status;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import mellerel.doc.reader.standin.server.Accounts.Account;

/**
 * The stand-in server's account endpoints: the XML API actions user.* and paystatus.findPayStatus,
 * the activation link it mails, and cancel account (form POST loginId to /visit/cancelUser).
 * New accounts are free and not activated: register mails an activation link, login answers -126
 * until it is opened. Login answers the pay status and the trial's end time (yyyy-MM-dd HH:mm:ss).
 */
class AccountHandler {
	static final String NO_ACCOUNT = "-101";
	static final String WRONG_PASSWORD = "-102";
	static final String TAKEN = "-103";
	static final String BAD_FIELD = "-104";
	static final String NOT_ACTIVATED = "-126";
	static final String CODE_REFUSED = "-401";
	private static final String EMAIL = "[^@\\s]+@[^@\\s]+\\.[^@\\s]+";
	/** The features whose uses are counted, with the element names the app reads. */
	private static final String[] LIMITED = {"docedit", "pdfexcept"};
	private static final SecureRandom RANDOM = new SecureRandom();

	private final StandInServer server;
	private final Accounts accounts;

	private AccountHandler(StandInServer server) {
		this.server = server;
		this.accounts = server.accounts;
	}

	static void install(StandInServer server) {
		AccountHandler handler = new AccountHandler(server);
		server.action("user.register", handler::register);
		server.action("user.login", handler::login);
		server.action("user.sendEmail", handler::sendEmail);
		server.action("user.findPassword", handler::findPassword);
		server.action("user.bindEmail", handler::bindEmail);
		server.action("user.resetPassword", handler::resetPassword);
		server.action("user.getSysTime", (host, xml) -> status("OK", element("systime", System.currentTimeMillis())));
		server.action("user.editLimited", handler::editLimited);
		server.action("user.activationCode", handler::activationCode);
		server.action("paystatus.findPayStatus", handler::findPayStatus);
		server.route(null, "/support/activate", handler::activate);
		server.route(null, "/visit/cancelUser", handler::cancel);
	}

	private String register(String host, String xml) {
		String loginId = field(xml, "loginid").trim();
		String password = field(xml, "password");
		String email = field(xml, "email").trim();
		if (loginId.isEmpty() || password.isEmpty() || !email.matches(EMAIL)) {
			return status(BAD_FIELD);
		}
		Account account = accounts.add(loginId, password, email);
		if (account == null) {
			return status(TAKEN);
		}
		mailActivation(host, account);
		return status("OK");
	}

	private String login(String host, String xml) {
		Account account = accounts.get(field(xml, "loginid"));
		if (account == null) {
			return status(NO_ACCOUNT);
		}
		if (!account.password.equals(field(xml, "password"))) {
			return status(WRONG_PASSWORD);
		}
		if (!account.activated) {
			return status(NOT_ACTIVATED, element("email", account.email));
		}
		return status("OK", element("paystatus", account.payStatus), element("email", account.email), counts(account),
				element("endtime", account.endTime == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
						.format(new Date(account.endTime))), element("systime", System.currentTimeMillis()));
	}

	/** Type 2, the only kind the app asks for: the activation mail again. */
	private String sendEmail(String host, String xml) {
		Account account = accounts.get(field(xml, "loginid"));
		if (account == null) {
			return status(NO_ACCOUNT);
		}
		if (!"2".equals(field(xml, "type"))) {
			return status(BAD_FIELD);
		}
		mailActivation(host, account);
		return status("OK");
	}

	/** Mails the account a new password. */
	private String findPassword(String host, String xml) {
		Account account = accounts.get(field(xml, "loginid"));
		if (account == null) {
			return status(NO_ACCOUNT);
		}
		String password = token();
		account.password = Accounts.md5(password);
		server.send(account.email, "Your new password", "The password of " + account.loginId + " is now " + password + ".");
		return status("OK");
	}

	private String bindEmail(String host, String xml) {
		Account account = accounts.get(field(xml, "loginid"));
		String email = field(xml, "email").trim();
		if (account == null) {
			return status(NO_ACCOUNT);
		}
		if (!email.matches(EMAIL)) {
			return status(BAD_FIELD);
		}
		account.email = email;
		return status("OK");
	}

	/** The old password as MD5, the new one (newpwd) plain. */
	private String resetPassword(String host, String xml) {
		Account account = accounts.check(field(xml, "loginid"), field(xml, "password"));
		String newPassword = field(xml, "newpwd");
		if (account == null) {
			return status(WRONG_PASSWORD);
		}
		if (newPassword.isEmpty()) {
			return status(BAD_FIELD);
		}
		account.password = Accounts.md5(newPassword);
		return status("OK");
	}

	/** Keeps the highest use count the app reports for each feature, and answers the kept counts. */
	private String editLimited(String host, String xml) {
		Account account = accounts.get(field(xml, "username"));
		if (account == null) {
			return status(NO_ACCOUNT);
		}
		for (String item : xml.split("<item>")) {
			String type = field(item, "type");
			String count = field(item, "count");
			if (!type.isEmpty() && count.matches("\\d{1,9}")) {
				account.counts.merge(type, Integer.valueOf(count), Math::max);
			}
		}
		return status("OK", counts(account));
	}

	/** A redeem code is a licence check: this server issues none, so it refuses every code. */
	private String activationCode(String host, String xml) {
		return status(accounts.check(field(xml, "loginid"), field(xml, "password")) == null ? WRONG_PASSWORD : CODE_REFUSED);
	}

	private String findPayStatus(String host, String xml) {
		Account account = accounts.get(field(xml, "username"));
		return account == null ? status(NO_ACCOUNT) : status("OK", element("paystatus", account.payStatus));
	}

	private void activate(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		Account account = accounts.get(String.valueOf(form.get("loginid")));
		boolean valid = account != null && account.activationCode != null && account.activationCode.equals(form.get("code"));
		if (valid) {
			account.activated = true;
		}
		reply(exchange, valid ? 200 : 400, "text/plain", valid ? "Account activated." : "This link is not valid.");
	}

	private void cancel(HttpExchange exchange) throws IOException {
		Account account = accounts.remove(String.valueOf(form(exchange).get("loginId")));
		reply(exchange, 200, "application/json", account == null
				? "{\"status\":1,\"message\":\"注销失败：账号不存在\"}" : "{\"status\":0,\"message\":\"注销成功\"}");
	}

	private void mailActivation(String host, Account account) {
		account.activationCode = token();
		server.send(account.email, "Activate your account", "Open http://" + host + "/support/activate?loginid="
				+ URLEncoder.encode(account.loginId, StandardCharsets.UTF_8) + "&code=" + account.activationCode
				+ " to activate " + account.loginId + ".");
	}

	private static String counts(Account account) {
		StringBuilder counts = new StringBuilder();
		for (String type : LIMITED) {
			counts.append('<').append(type).append('>').append(element("count", account.counts.getOrDefault(type, 0)))
					.append("</").append(type).append('>');
		}
		return counts.toString();
	}

	/** Eight random lower-case letters and digits. */
	static String token() {
		StringBuilder token = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			token.append(Character.forDigit(RANDOM.nextInt(36), 36));
		}
		return token.toString();
	}
}
