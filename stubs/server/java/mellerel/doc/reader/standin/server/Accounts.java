package mellerel.doc.reader.standin.server;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's accounts, kept in memory, shared by its handlers (account, pay, sync...).
 */
public class Accounts {

	public static class Account {
		public final String loginId;
		/** Upper-case MD5 of the password, as the app sends it. */
		public volatile String password;
		public volatile String email;
		public volatile boolean activated;
		/** The code of the activation link last mailed. */
		public volatile String activationCode;
		/** 0 free, 1 pro, 2 trial: this server sells nothing, only a test's own call (setPayStatus) sets it. */
		public volatile int payStatus;
		/** When the trial ends (ms since the epoch), 0 for none: set with the pay status. */
		public volatile long endTime;
		/** Uses counted per limited feature (docedit, pdfexcept). */
		public final Map<String, Integer> counts = new ConcurrentHashMap<>();
		/** The bound phone number, or null. */
		public volatile String telephone;
		/** The pay statuses the app reported (paystatus.addPayStatus), oldest first. */
		public final List<String> payReports = new CopyOnWriteArrayList<>();

		Account(String loginId, String password, String email) {
			this.loginId = loginId;
			this.password = password;
			this.email = email;
		}

		/** Sets the pay status and the trial's end time (ms since the epoch, 0: none): a test's own call. */
		public void setPayStatus(int payStatus, long endTime) {
			this.payStatus = payStatus;
			this.endTime = endTime;
		}
	}

	private final Map<String, Account> accounts = new ConcurrentHashMap<>();
	/** Phone number → the documents backed up for it (the doc/backupDoc form fields), oldest first. */
	public final Map<String, List<Map<String, String>>> backups = new ConcurrentHashMap<>();
	/** Phone → the password of its backup user, the keyword of its backup web page. */
	public final Map<String, String> phoneUsers = new ConcurrentHashMap<>();

	public Account get(String loginId) {
		return accounts.get(loginId);
	}

	/** Creates the account; null when the login id is taken. */
	public Account add(String loginId, String password, String email) {
		Account account = new Account(loginId, password, email);
		return accounts.putIfAbsent(loginId, account) == null ? account : null;
	}

	public Account remove(String loginId) {
		return accounts.remove(loginId);
	}

	/** The account the phone is bound to, or null. */
	public Account boundTo(String phone) {
		for (Account account : accounts.values()) {
			if (phone.equals(account.telephone)) {
				return account;
			}
		}
		return null;
	}

	/** The account when password (upper-case MD5) is its password, else null. */
	public Account check(String loginId, String password) {
		Account account = accounts.get(loginId);
		return account != null && account.password.equals(password) ? account : null;
	}

	/** Upper-case hexadecimal MD5 of text's UTF-8 bytes. */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032X", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
