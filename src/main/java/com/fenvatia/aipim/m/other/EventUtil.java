/*
 * Throttles taps through one shared static timestamp. isDoubleClick accepts a tap and records its
 * time, and it rejects any tap that comes within 500 ms of the last accepted one.
 */
package com.fenvatia.aipim.m.other;

/**
 * 防止按钮被连续点击
 */
public class EventUtil {

	/**
	 * 两次点击间隔小于该值(毫秒)时视为连击
	 */
	private static final long DOUBLE_CLICK_INTERVAL = 500;

	/**
	 * 上一次被接受的点击时间，置 0 后下一次点击一定被接受
	 */
	public static long lastClickTime = 0;

	/**
	 * 距上一次被接受的点击不足 DOUBLE_CLICK_INTERVAL 时返回 true；否则记下本次时间并返回 false
	 */
	public static boolean isDoubleClick() {
		long time = System.currentTimeMillis();
		// A rejected tap leaves lastClickTime unchanged. For example, taps at 0, 300 and 600 ms
		// give false, true, false.
		if (time - lastClickTime < DOUBLE_CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
