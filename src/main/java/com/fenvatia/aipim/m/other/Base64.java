package com.fenvatia.aipim.m.other;

/**
 * Base64 解码，flags 同 android.util.Base64
 */
public class Base64 {

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}
}
