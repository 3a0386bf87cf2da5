/*
 * Produces the uppercase 32-character hex MD5 of a string's default-charset bytes, or null if
 * hashing fails, including on null input.
 */
package com.fenvatia.aipim.m.other;

import java.security.MessageDigest;

public class MD52 {

	/**
	 * 获取字符传的MD5加密
	 * @param str 待加密的字符串
	 * 
	 * */
	public static String getMD5(String str) {
		MessageDigest messageDigest = null;

		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(str.getBytes());

			byte[] byteArray = messageDigest.digest();

			char[] md5Bytes = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				byte byte0 = byteArray[i];
				// The byte is sign-extended to int, but >>> 4 with & 0xf still yields the high
				// nibble: -85 (0xAB) gives 'a' then 'b'.
				md5Bytes[k++] = hexDigits[byte0 >>> 4 & 0xf];
				md5Bytes[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(md5Bytes).toUpperCase();
		} catch (Exception e) {

		}
		
		return null;
	}
}
