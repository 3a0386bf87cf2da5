/*
 * Callback contract delivering a payment outcome code and the result message.
 */
package com.fenvatia.alipay;

public interface PayResultListener {
	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILED = 2;
	public static final int PAY_COMFIRMING = 3;
	public void doPayResult(int payResult,String msg);
}
