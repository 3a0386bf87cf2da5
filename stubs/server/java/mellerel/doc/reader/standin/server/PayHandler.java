package mellerel.doc.reader.standin.server;

import static mellerel.doc.reader.standin.server.StandInServer.element;
import static mellerel.doc.reader.standin.server.StandInServer.field;
import static mellerel.doc.reader.standin.server.StandInServer.status;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mellerel.doc.reader.standin.server.Accounts.Account;

/**
 * The stand-in server's pay endpoints. This server sells nothing: trade.getDocOrderNumber records
 * an order and answers it (Base64, for the pay SDK), but no payment ever reaches it, so
 * trade.checkPayResult finds every order unpaid, and paystatus.addPayStatus keeps the status the app
 * reports but, finding no confirmed payment behind it, changes no account: nothing here grants pro.
 */
class PayHandler {
	static final String NOT_LOGGED_IN = "11000";
	static final String BAD_ORDER = "10009";
	static final String NOT_CONFIRMED = "-301";
	static final String NOT_PAID = "-313";
	static final String NO_ORDER = "-315";
	private static final Pattern TRADE_NO = Pattern.compile("out_trade_no=\"([^\"]+)\"");

	private final Accounts accounts;
	/** The orders handed out: order number to login id. None is ever paid. */
	private final Map<String, String> orders = new ConcurrentHashMap<>();

	private PayHandler(Accounts accounts) {
		this.accounts = accounts;
	}

	static void install(StandInServer server) {
		PayHandler handler = new PayHandler(server.accounts);
		server.action("trade.getDocOrderNumber", handler::getDocOrderNumber);
		server.action("trade.checkPayResult", handler::checkPayResult);
		server.action("paystatus.addPayStatus", handler::addPayStatus);
	}

	private String getDocOrderNumber(String host, String xml) {
		Account account = accounts.get(field(xml, "username"));
		String tradeNo = field(xml, "outTradeNo");
		if (account == null) {
			return status(NOT_LOGGED_IN);
		}
		if (!tradeNo.matches("[\\w-]+") || !field(xml, "totalFee").matches("\\d+\\.\\d\\d") || orders.putIfAbsent(tradeNo, account.loginId) != null) {
			return status(BAD_ORDER);
		}
		String order = "out_trade_no=\"" + tradeNo + "\"&subject=\"" + field(xml, "subject") + "\"&total_fee=\""
				+ field(xml, "totalFee") + "\"";
		return status("OK", element("data", Base64.getEncoder().encodeToString(order.getBytes(StandardCharsets.UTF_8))));
	}

	/** params: the pay SDK's result, URL-encoded, naming the order. */
	private String checkPayResult(String host, String xml) {
		Matcher tradeNo = TRADE_NO.matcher(URLDecoder.decode(field(xml, "params"), StandardCharsets.UTF_8));
		return tradeNo.find() && orders.containsKey(tradeNo.group(1)) ? status(NOT_PAID) : status(NO_ORDER);
	}

	private String addPayStatus(String host, String xml) {
		Account account = accounts.get(field(xml, "username"));
		if (account == null) {
			return status(AccountHandler.NO_ACCOUNT);
		}
		// the app takes OK as pro granted: this server, having confirmed no payment, keeps the report
		// and answers that it is not confirmed
		account.payReports.add(field(xml, "paystatus"));
		return status(NOT_CONFIRMED);
	}
}
