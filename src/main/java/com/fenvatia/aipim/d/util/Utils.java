/*
 * Shared helpers for the document screens: login and network checks, input validation with toast
 * feedback, tag-text extraction and time parsing for server replies, weekday names, mapping of
 * settings positions, image copying for share and export, and a per-user lock-password backup kept
 * as a Properties file. File work goes through the private copy and close helpers, which report
 * failures by return value or printed stack trace rather than by throwing.
 */
package com.fenvatia.aipim.d.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.UserLockPasswordInfo;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PathConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.ImageUtil;

import mellerel.doc.reader.R;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.regex.Pattern;

/**
 * 文档版公共方法
 */
public class Utils {

	/**
	 * 服务器接口地址，主机和端口见 PathConfig
	 */
	public static final String API_URL = PathConfig.AIPIM_URL;
	/**
	 * 注销账户接口地址：与 API_URL 同一服务器的 http 地址(经 http 代理可达)
	 */
	public static final String API_URL_CENCEL_ACCOUNT = PathConfig.web_URL + "visit/cancelUser";

	/**
	 * 识别语言选择框中各位置对应的识别语言(BcrPreference.saveOcrLang)，顺序同 R.array.ocr_lang_type
	 */
	private static final int[] OCR_LANG_CODES = {1, 2, 21, 3, 31, 32, 33, 34, 35, 36, 37, 38};

	/**
	 * 导出文件的扩展名，下标为导出类型：1 图片，2 文本，3 PDF，4 Word
	 */
	private static final String[] EXPORT_EXTENSIONS = {"", ".jpg", ".txt", ".pdf", ".doc"};

	/**
	 * 锁屏密码在 SD 卡上的备份文件，每个用户一行
	 */
	private static final String LOCK_PASSWORD_FILE = App.SDCARD_BASE_PATH + "/lock_password";

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/**
	 * Only ASCII letters and digits, six to sixteen of them; a space or symbol fails.
	 */
	private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

	/**
	 * 是否已登录(保存了用户名)
	 */
	public static boolean isLogin(Context context) {
		String userName = MSyncConfig.getUserName(context);
		// A stored name of empty text counts as logged out, the same as none.
		return userName != null && !"".equals(userName);
	}

	/**
	 * 是否为高级用户(付费或试用)
	 */
	public static boolean isSuperAccount(Context context) {
		return DSyncConfig.getPayStatus(context) != 0;
	}

	/**
	 * 是否连接了 WIFI
	 */
	public static boolean hasWifiNet(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// Mobile data or any other non-Wi-Fi active network returns false even when connected.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 是否有可用网络(WIFI 或移动网络)
	 */
	public static boolean hasAvailableNet(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 判断网络是否通畅
	 */
	public static boolean isMobileConnected(Context context) {
		return hasAvailableNet(context);
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the system service or the active network is missing; callers treat null as no
		// network.
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/**
	 * 账号或密码为空时提示并返回 true
	 */
	public static boolean isNull(Context context, String account, String password) {
		// An account of only spaces counts as empty, but the password is checked untrimmed, so
		// only a zero-length password is rejected; the account is checked first, so at most one
		// toast shows.
		if (account == null || "".equals(account.trim())) {
			ToastUtil.showLollipopToast(context.getString(R.string.d_account_null), context);
			return true;
		}
		if (password == null || "".equals(password)) {
			ToastUtil.showLollipopToast(context.getString(R.string.d_psw_null), context);
			return true;
		}
		return false;
	}

	/**
	 * 邮箱格式是否正确，不正确时提示
	 */
	public static boolean isUseOfEmail(Context context, String email) {
		// The address is trimmed before matching, so surrounding spaces are accepted.
		if (email == null || !EMAIL.matcher(email.trim()).matches()) {
			ToastUtil.showLollipopToast(context.getString(R.string.d_email_wrong), context);
			return false;
		}
		return true;
	}

	/**
	 * 密码是否为 6 到 16 位字母或数字
	 */
	public static boolean isPasswordWordorNum(String password) {
		return password != null && PASSWORD.matcher(password).matches();
	}

	/**
	 * 取 open 与 close 之间的内容，例如 getXMLContent(xml, "&lt;email&gt;", "&lt;/email&gt;")；没有时返回 ""
	 */
	public static String getXMLContent(String xml, String open, String close) {
		// Finds the first open marker and the first close marker after it; the text between them
		// comes back untrimmed, and a missing marker gives empty text, never null.
		if (xml == null) {
			return "";
		}
		int start = xml.indexOf(open);
		if (start == -1) {
			return "";
		}
		start += open.length();
		int end = xml.indexOf(close, start);
		if (end == -1) {
			return "";
		}
		return xml.substring(start, end);
	}

	/**
	 * 服务器时间(yyyy-MM-dd HH:mm:ss 或 yyyy-MM-dd)转为毫秒，无法解析时返回 0
	 */
	public static long getTimeStringToLong(String time) {
		// The full pattern must come first: parse reads from the start and ignores trailing text,
		// so the date-only pattern would accept a full timestamp and drop its time. A null or
		// unparsable string falls through both tries and yields 0.
		String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
		for (String pattern : patterns) {
			try {
				return new SimpleDateFormat(pattern, Locale.US).parse(time.trim()).getTime();
			} catch (Exception e) {
				// 试下一种格式
			}
		}
		return 0;
	}

	/**
	 * 提示服务器返回的失败结果：没有返回时提示网络问题，否则提示返回的状态码
	 */
	public static void getFailResult(Context context, String result) {
		// A null or blank reply means no response, so the no-network message is shown; otherwise
		// the first status element is put into the failure message, empty when the reply has none.
		if (result == null || "".equals(result.trim())) {
			ToastUtil.showLollipopToast(context.getString(R.string.main_No_network), context);
			return;
		}
		String status = getXMLContent(result, "<status>", "</status>");
		Log.d("getFailResult", result);
		ToastUtil.showLollipopToast(context.getString(R.string.d_request_fail, status), context);
	}

	/**
	 * 当前语言，如 zh-CN、en-US
	 */
	public static String getCurrentLanguage() {
		Locale locale = Locale.getDefault();
		// Uses the default locale, which can differ from the resource configuration locale used
		// for weekday names below.
		return String.format("%s-%s", locale.getLanguage(), locale.getCountry());
	}

	/**
	 * 把保存的同步时间 "yyyy-MM-dd 星期" 中的星期换成当前界面语言
	 */
	public static String getCurrentLanguageOfTime(Context context, String time) {
		// The first ten characters are read as yyyy-MM-dd and everything after them is replaced by
		// the weekday name; shorter or unparsable input comes back unchanged.
		if (time == null || time.length() < 10) {
			return time;
		}
		String day = time.substring(0, 10);
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
			return day + " " + getWeekName(context, date);
		} catch (ParseException e) {
			return time;
		}
	}

	/**
	 * 今天是星期几(当前界面语言)
	 */
	public static String getWeekOfDate(Context context) {
		return getWeekName(context, new Date());
	}

	private static String getWeekName(Context context, Date date) {
		Locale locale = context.getResources().getConfiguration().locale;
		return new SimpleDateFormat("EEEE", locale).format(date);
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to nearest: 3dp at density 1.5 is 4.5, giving 5
		// pixels rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 分享用的图片：复制文档图片到 App.SHARE_IMAGE_PATH，失败时返回 ""
	 */
	public static String getImagePath(Document doc) {
		// Every call writes to the same share path, replacing the previous image; a null document
		// or path, or a failed copy, yields empty text.
		if (doc == null || doc.imagePath == null || !copy(doc.imagePath, App.SHARE_IMAGE_PATH)) {
			return "";
		}
		return App.SHARE_IMAGE_PATH;
	}

	/**
	 * 缩小后的图片 JPEG 字节，作为文档图标；无法解码时返回 null
	 */
	public static byte[] getIconBytes(String imagePath) {
		if (imagePath == null || "".equals(imagePath)) {
			return null;
		}
		// The first decode reads only the dimensions; the larger of the two sample sizes is kept,
		// and a larger inSampleSize decodes a smaller bitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = Math.max(ImageUtil.computeSampleSize(options, 60, 300 * 16),
				ImageUtil.computeSampleSize(options, 80, 300 * 16));
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		bitmap.recycle();
		return bos.toByteArray();
	}

	/**
	 * 把文件复制到导出目录 App.EXPORT_PATH，返回导出后的路径，失败时返回 ""
	 *
	 * @param type 1 图片，2 文本，3 PDF，4 Word
	 */
	public static String exportFile(String srcPath, int type) {
		String name = new File(srcPath).getName();
		// A type outside 0 to 4 throws ArrayIndexOutOfBoundsException; 0 adds no extension.
		String extension = EXPORT_EXTENSIONS[type];
		// Case-insensitive check: scan.JPG exported as type 1 keeps its name, while scan.png
		// becomes scan.png.jpg.
		if (!name.toLowerCase(Locale.US).endsWith(extension)) {
			name += extension;
		}
		String destPath = App.EXPORT_PATH + File.separator + name;
		// A file of the same name already in the export directory is overwritten.
		if (!copy(srcPath, destPath)) {
			Log.e("exportFile", "failed: " + srcPath + " -> " + destPath);
			return "";
		}
		return destPath;
	}

	/**
	 * 把输入的密码数字连成字符串
	 */
	public static String getListData(List<String> list) {
		// The list must not be null; an empty list gives empty text.
		StringBuilder sb = new StringBuilder();
		for (String s : list) {
			sb.append(s);
		}
		return sb.toString();
	}

	/**
	 * 保存设置界面选择框选中的位置，写到使用该设置的地方
	 */
	public static void saveSelectedPosition(Context context, String key, int position) {
		// Keys other than the five listed are ignored; an OcrLang position outside OCR_LANG_CODES
		// throws.
		if ("OcrLang".equals(key)) {
			BcrPreference.saveOcrLang(context, OCR_LANG_CODES[position]);
		} else if ("ImageMode".equals(key)) {
			PreferencesBCR.saveImageMode(context, position);
		} else if ("CompressMode".equals(key)) {
			// 位置 0 高、1 中、2 低，压缩模式 3 高、2 中、1 低
			PreferencesBCR.saveCompressMode(context, 3 - position);
		} else if ("CpuType".equals(key)) {
			PreferencesBCR.saveCPUType(context, position);
		} else if ("HDType".equals(key)) {
			PreferencesBCR.saveHDType(context, position);
		}
	}

	/**
	 * 设置界面选择框当前应选中的位置
	 */
	public static int getSelectedPosition(Context context, String key) {
		if ("OcrLang".equals(key)) {
			int lang = BcrPreference.getOcrLang(context);
			// Reverse lookup of the stored language code; a code not in the table falls through to
			// position 0.
			for (int i = 0; i < OCR_LANG_CODES.length; i++) {
				if (OCR_LANG_CODES[i] == lang) {
					return i;
				}
			}
		} else if ("ImageMode".equals(key)) {
			return PreferencesBCR.getImageMode(context);
		} else if ("CompressMode".equals(key)) {
			// Inverse of the save mapping: stored mode 2 gives position 1.
			return 3 - PreferencesBCR.getCompressMode(context);
		} else if ("CpuType".equals(key)) {
			return PreferencesBCR.getCPUType(context);
		} else if ("HDType".equals(key)) {
			return PreferencesBCR.getHDType(context);
		}
		return 0;
	}

	/**
	 * 把用户的锁屏密码和类型备份到 SD 卡，重装或换机登录后可取回
	 */
	public static void saveLockPasswordToSD(Context context, UserLockPasswordInfo info) {
		// Loads every user's entry and rewrites the whole file, so other users' backups are kept
		// and only this user's entry is replaced.
		Properties lockPasswords = loadLockPasswords();
		// Stored as type:password; reading splits at the first colon, so the type must not contain
		// one while the password may.
		lockPasswords.setProperty(info.getUserName(), info.getLockType() + ":" + info.getLockPassword());
		OutputStream out = null;
		try {
			new File(LOCK_PASSWORD_FILE).getParentFile().mkdirs();
			out = new FileOutputStream(LOCK_PASSWORD_FILE);
			lockPasswords.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	/**
	 * 读取 SD 卡上该用户的锁屏密码，没有时返回 null
	 */
	public static UserLockPasswordInfo readLockPasswordFromSD(Context context, String userName) {
		String value = loadLockPasswords().getProperty(userName);
		// No entry, or one without a colon, gives null.
		int split = value == null ? -1 : value.indexOf(':');
		if (split == -1) {
			return null;
		}
		return new UserLockPasswordInfo(userName, value.substring(0, split), value.substring(split + 1));
	}

	private static Properties loadLockPasswords() {
		Properties lockPasswords = new Properties();
		InputStream in = null;
		try {
			// A missing file yields empty properties; a read error is printed and the stream is
			// still closed.
			if (new File(LOCK_PASSWORD_FILE).exists()) {
				in = new FileInputStream(LOCK_PASSWORD_FILE);
				lockPasswords.load(in);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(in);
		}
		return lockPasswords;
	}

	// 复制文件，成功返回 true
	private static boolean copy(String srcPath, String destPath) {
		InputStream in = null;
		OutputStream out = null;
		try {
			new File(destPath).getParentFile().mkdirs();
			in = new FileInputStream(srcPath);
			out = new FileOutputStream(destPath);
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			close(in);
			close(out);
		}
	}

	private static void close(Closeable c) {
		// Null is skipped, as a stream may never have opened; a close failure is only printed.
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
