package com.fenvatia.aipim.m.other;

/**
 * 字符串的 MD5 摘要
 */
public class MD5 {

	/**
	 * 32 位十六进制(大写)摘要，由 MD52 计算
	 */
	public String getMD5ofStr(String str) {
		return MD52.getMD5(str);
	}
}
