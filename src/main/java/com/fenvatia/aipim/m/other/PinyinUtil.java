/*
 * Turns text into a lowercase, toneless pinyin string that is used as a sort key. It relies on one
 * pinyin4j output format that is set up once in the static block and shared by every call.
 */
package com.fenvatia.aipim.m.other;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，用作名称的排序键
 */
public class PinyinUtil {

	/**
	 * Shared by all calls and set up once in the static block below.
	 */
	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// With WITH_V, ü is written as v, so 绿 gives "lv".
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * 汉字换成不带声调的小写拼音(多音字取第一个读音)，其他字符转小写后保留，
	 * 如 "中文Doc" 得 "zhongwendoc"。结果不为空：null 或空串得 "#"
	 */
	public static String hanziToPinyin(String hanzi) {
		StringBuilder sb = new StringBuilder();
		if (hanzi != null) {
			for (char c : hanzi.toCharArray()) {
				String[] pinyin = null;
				try {
					// An exception leaves pinyin null, so the character falls back to its
					// lowercase form below.
					pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
				}
				// Characters that pinyin4j does not know as Chinese (letters, digits, punctuation)
				// give null and are kept as they are, in lowercase.
				if (pinyin != null && pinyin.length > 0) {
					sb.append(pinyin[0]);
				} else {
					sb.append(Character.toLowerCase(c));
				}
			}
		}
		return sb.length() > 0 ? sb.toString() : "#";
	}
}
