/*
 * Offers small string checks: empty, mobile number format, and whether a string contains
 * emoji-range characters. containsEmoji reuses isEmpty for its empty case.
 */
package com.fenvatia.aipim.m.util;

import java.util.regex.Pattern;

public class StringUtil {

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * null 或空串
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * 是否为手机号
	 */
	public static boolean isMobile(String str) {
		// The second digit must be 3 to 9. For example, "13800000000" matches, while "12800000000"
		// and 12-digit strings do not.
		return str != null && MOBILE.matcher(str).matches();
	}

	/**
	 * 是否含有 emoji 表情
	 */
	public static boolean containsEmoji(String str) {
		// null or "" is never reported as containing emoji.
		if (isEmpty(str)) {
			return false;
		}
		for (int i = 0; i < str.length(); ) {
			// Reads whole code points, so a surrogate pair is checked as one character above
			// 0xFFFF.
			int cp = str.codePointAt(i);
			// 辅助平面字符、杂项符号与装饰符号、变体选择符
			if (cp > 0xFFFF || (cp >= 0x2600 && cp <= 0x27BF) || cp == 0xFE0F || cp == 0x200D) {
				return true;
			}
			// Steps 2 chars past a surrogate pair and 1 otherwise.
			i += Character.charCount(cp);
		}
		return false;
	}
}
