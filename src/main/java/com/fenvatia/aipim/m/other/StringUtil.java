/*
 * Decodes zero-terminated byte strings from the recognition engine with a fixed charset for each
 * language, and builds zero-terminated UTF-8 bytes to pass back. Every decoder goes through the
 * private decode method. isEngString checks whether a string holds only ASCII.
 */
package com.fenvatia.aipim.m.other;

import java.nio.charset.Charset;

/**
 * 识别引擎返回的以 0 结尾的字节串与 Java 字符串之间的转换，编码与 ScanConvert 一致
 */
public class StringUtil {

	public static String convertGbkToUnicode(byte[] text) {
		return decode(text, "GBK");
	}

	public static String convertBig5ToUnicode(byte[] text) {
		return decode(text, "Big5");
	}

	/**
	 * 西欧语言(Latin-1)
	 */
	public static String convertAscIIToUnicode(byte[] text) {
		return decode(text, "ISO-8859-1");
	}

	/**
	 * 俄语(cp1251)
	 */
	public static String convertAscIIToUnicodeRS(byte[] text) {
		return decode(text, "Windows-1251");
	}

	/**
	 * 日语(Shift_JIS)
	 */
	public static String convertAscIIToUnicodeJP(byte[] text) {
		return decode(text, "Shift_JIS");
	}

	/**
	 * 传给引擎的路径等参数：UTF-8 字节并以 0 结尾，与 NativeOcr 传路径的方式相同
	 */
	public static byte[] convertUnicodeToAscii(String text) {
		// Charset.forName avoids the checked exception that a charset name string would raise.
		byte[] bytes = text.getBytes(Charset.forName("UTF-8"));
		// The extra byte stays 0 because Java zero-fills new arrays, so it ends the string. For
		// example, "ab" gives 3 bytes: 'a', 'b', 0.
		byte[] result = new byte[bytes.length + 1];
		System.arraycopy(bytes, 0, result, 0, bytes.length);
		return result;
	}

	/**
	 * 是否全部由 ASCII 字符组成(英文姓名等)
	 */
	public static boolean isEngString(String str) {
		for (int i = 0; i < str.length(); i++) {
			// 0x7F is the last ASCII code. An empty string returns true.
			if (str.charAt(i) > 0x7F) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 只解码第一个 0 之前的字节
	 */
	private static String decode(byte[] text, String charset) {
		int len = 0;
		// If there is no 0 byte, the whole array is decoded. If the first byte is 0, the result is
		// "".
		while (len < text.length && text[len] != 0) {
			len++;
		}
		return new String(text, 0, len, Charset.forName(charset));
	}
}
