/*
 * Sends business requests to the server. uploadActions builds an XML body from HttpApi's
 * verification header, the escaped user name and the caller's statistics XML, then posts it and
 * judges success from the text of the reply.
 */
package com.fenvatia.aipim.m.other;

import android.content.Context;
import android.text.TextUtils;

import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.m.config.MSyncConfig;

/**
 * 与服务器的业务交互
 */
public class SrvOperate {

	private static final String ACTION_UPLOAD_ACTIONS = "statistics.uploadActions";

	/**
	 * 把一段统计记录(&lt;m&gt;&lt;o&gt;...&lt;/o&gt;&lt;/m&gt;)连同签名和当前用户名提交到 Utils.API_URL，
	 * 服务器回复含 OK 时返回 true。网络请求，须在子线程调用
	 */
	public static boolean uploadActions(Context context, String xml) {
		StringBuffer request = HttpApi.getVerify(ACTION_UPLOAD_ACTIONS);
		// htmlEncode escapes characters such as <, > and & in the user name, so they cannot break
		// the XML.
		request.append("<username>").append(TextUtils.htmlEncode(MSyncConfig.getUserName(context)))
				.append("</username>").append(xml);
		String reply = HttpApi.sendXml(request.toString().getBytes(), Utils.API_URL);
		// A null reply means failure. Any reply that contains "OK" anywhere counts as success.
		return reply != null && reply.indexOf("OK") != -1;
	}
}
