/*
 * Logs through android.util.Log only while the compile-time DEBUG flag is true. d and i take the
 * caller's tag; both e methods use the fixed tag "Debug".
 */
package com.fenvatia.aipim.m.base;

import android.util.Log;

/**
 * 调试日志
 */
public class Debug {

	/**
	 * 日志开关
	 */
	private static final boolean DEBUG = true;
	private static final String TAG = "Debug";

	public static void d(String tag, String msg) {
		if (DEBUG) {
			// String.valueOf turns a null msg into the text "null".
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void e(String msg) {
		if (DEBUG) {
			Log.e(TAG, String.valueOf(msg));
		}
	}

	public static void e(String msg, Throwable tr) {
		if (DEBUG) {
			Log.e(TAG, String.valueOf(msg), tr);
		}
	}

	public static void println(String msg) {
		if (DEBUG) {
			System.out.println(msg);
		}
	}
}
