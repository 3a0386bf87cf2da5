/*
 * Parses the raw string returned by Alipay's PayTask.pay into two fields. The constructor extracts
 * resultStatus and result with one regex helper, which takes the text between the braces after
 * key=.
 */
package com.fenvatia.alipay;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付宝支付结果，解析 PayTask.pay 返回的 resultStatus={...};memo={...};result={...}
 */
public class Result {

	/**
	 * 支付状态码，9000 支付成功，8000 支付结果确认中，其他 支付失败
	 */
	public String resultStatus;
	public String result;

	public Result(String rawResult) {
		// A null raw result leaves both fields null.
		if (rawResult == null) {
			return;
		}
		resultStatus = getValue(rawResult, "resultStatus");
		result = getValue(rawResult, "result");
	}

	// 取 key={value} 中的 value，没有时返回 null
	private static String getValue(String rawResult, String key) {
		// The lazy match stops at the first } that is followed by ; or the end. For example,
		// "resultStatus={9000};memo={};result={x}" gives "9000" and "x".
		Matcher matcher = Pattern.compile("(^|;)" + key + "=\\{(.*?)\\}(;|$)").matcher(rawResult);
		return matcher.find() ? matcher.group(2) : null;
	}
}
