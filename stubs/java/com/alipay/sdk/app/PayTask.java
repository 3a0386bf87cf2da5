// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which no registry here serves: a
// billing stand-in that answers unpaid. pay answers the result string com.fenvatia.alipay.Result
// parses, resultStatus={6001} (cancelled by the user), unless a test's own call to
// setResultStatus sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

	private static final String CANCELLED = "6001";

	private static String sResultStatus = CANCELLED;

	public PayTask(Activity activity) {
	}

	/**
	 * For tests only (nothing in the app calls it): the status pay answers from now on, e.g. "9000"
	 * (paid) or "8000" (being confirmed).
	 */
	public static void setResultStatus(String resultStatus) {
		sResultStatus = resultStatus;
	}

	/**
	 * Pays nothing. A paid answer set by a test carries the order back as its result.
	 */
	public String pay(String orderInfo) {
		String result = CANCELLED.equals(sResultStatus) ? "" : orderInfo;
		return "resultStatus={" + sResultStatus + "};memo={};result={" + result + "}";
	}
}
