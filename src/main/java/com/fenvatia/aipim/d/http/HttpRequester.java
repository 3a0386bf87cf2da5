/*
 * Sends a form-encoded POST and reads the whole response as UTF-8 text. It blocks the calling
 * thread until the exchange ends or a 30-second connect or read timeout expires.
 */
package com.fenvatia.aipim.d.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 以表单方式 POST 参数并返回响应内容
 */
public class HttpRequester {

	/**
	 * @param url    请求地址
	 * @param params POST 的参数名和参数值
	 * @return 响应内容；连接失败或响应码不是 200 时返回 null
	 */
	public static String sendPost(String url, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Pairs are joined with & in the map's iteration order. Only values are URL-encoded,
			// and a null value becomes empty; e.g. {q: "a b"} gives q=a+b.
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (body.length() > 0) {
					body.append("&");
				}
				body.append(entry.getKey()).append("=")
						.append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
			}
			byte[] data = body.toString().getBytes("UTF-8");

			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Charset", "UTF-8");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// The length is the byte count of the UTF-8 body, not its character count.
			conn.setRequestProperty("Content-Length", String.valueOf(data.length));
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(data);
			out.flush();
			out.close();

			// Any code other than 200, other 2xx codes included, is logged and returns null
			// without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.w("HttpRequester", "responseCode = " + conn.getResponseCode());
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The connection is released on every path, the early null returns included.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
