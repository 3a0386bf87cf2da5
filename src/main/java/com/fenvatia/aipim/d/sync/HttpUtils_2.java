/*
 * Sends a byte array as a POST body to a URL and returns the reply lines joined with no
 * separators. uploadData and requestServer share the static httpUrlConn and httpError fields, so
 * concurrent calls overwrite each other's values. uploadData also logs each step and checks
 * MineFragment.cancleSync after every line, returning what it has read so far. get creates one
 * instance lazily, but all the work is in static methods.
 */
package com.fenvatia.aipim.d.sync;

import android.content.Context;
import android.util.Log;

import com.fenvatia.aipim.d.fragment.MineFragment;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils_2 {
	private static HttpUtils_2 httputils;
	private static final String POST = "POST";
	public static HttpURLConnection httpUrlConn;
	/**
	 * The last call's error; a call that reads its whole reply clears it.
	 */
	public static String httpError = "";

	public HttpUtils_2(Context context) {
	}

	/**
	 * Lazy creation with no locking; the context is not kept.
	 */
	public static HttpUtils_2 get(Context context) {
		if (httputils == null) {
			httputils = new HttpUtils_2(context);
		}
		return httputils;
	}

	public static String uploadData(byte[] data, String urlString) {
		StringBuffer buffer = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			Log.i("net", "uploadData---start--");
			URL url = new URL(urlString);

			httpUrlConn = (HttpURLConnection) url.openConnection();
			conn = httpUrlConn;
			// The connection must open within 6 seconds, and each read may wait up to 30 seconds.
			httpUrlConn.setConnectTimeout(6000);
			httpUrlConn.setReadTimeout(30*1000);
			httpUrlConn.setDoInput(true);
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setUseCaches(true);
			httpUrlConn.setRequestMethod(POST);
			httpUrlConn.setRequestProperty("Charset", "UTF-8");
			// The data is sent unchanged, so any multipart framing must already be in it.
			httpUrlConn.setRequestProperty("Content-type", "multipart/form-data");
			Log.i("net", "uploadData---connect--");
			httpUrlConn.connect();
			Log.i("net", "uploadData---connected--");
			DataOutputStream dataos = new DataOutputStream(httpUrlConn.getOutputStream());

			dataos.write(data);

			dataos.flush();
			dataos.close();

			Log.i("net", "uploadData---dataos.close()--");

			// No charset is given, so the reply is decoded with the platform default.
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(httpUrlConn.getInputStream()));
			Log.i("net", "uploadData---reader--");
			while (true) {
				// readLine drops line endings, so a reply of "a\nb" comes back as "ab".
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				Log.i("net", "uploadData---line--" + line);
				// Checked only after a line arrives, so a blocking read is not interrupted; this
				// early return leaves httpError unchanged from the previous call.
				if (MineFragment.cancleSync == true) {
					reader.close();
					httpUrlConn.disconnect();
					return buffer.toString();
				}

				buffer.append(line);
			}
			reader.close();
			Log.i("net", "uploadData---reader.close()--");
			httpError = "";

		} catch (Exception e) {
			// Any failure ends here, including an error HTTP status, for which getInputStream
			// throws; the partial buffer, usually "", is returned.
			Log.i("net", "uploadData---Exception--" + e.toString());
			if (conn != null) {
				conn.disconnect();
			}
			e.printStackTrace();
			httpError = e.toString();
			Log.e("net", "httptimeout-" + e.toString());
		}
		return buffer.toString();

	}

	/**
	 * Same request and timeouts as uploadData, but without logging or the cancel check.
	 */
	public static String requestServer(byte[] data, String urlString) {
		StringBuffer buffer = new StringBuffer();
		HttpURLConnection conn = null;
		try {
			URL url = new URL(urlString);

			httpUrlConn = (HttpURLConnection) url.openConnection();
			conn = httpUrlConn;
			httpUrlConn.setConnectTimeout(6000);
			httpUrlConn.setReadTimeout(30*1000);
			httpUrlConn.setDoInput(true);
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setUseCaches(true);
			httpUrlConn.setRequestMethod(POST);
			httpUrlConn.setRequestProperty("Charset", "UTF-8");
			httpUrlConn.setRequestProperty("Content-type", "multipart/form-data");

			httpUrlConn.connect();
			DataOutputStream dataos = new DataOutputStream(httpUrlConn.getOutputStream());

			dataos.write(data);

			dataos.flush();
			dataos.close();

			BufferedReader reader = new BufferedReader(
					new InputStreamReader(httpUrlConn.getInputStream()));

			while (true) {
				String line = reader.readLine();
				if (line == null) {
					break;
				}
				buffer.append(line);
			}
			reader.close();
			httpError = "";
		} catch (Exception e) {
			if (conn != null) {
				conn.disconnect();
			}
			e.printStackTrace();
			httpError = e.toString();
			// Callers distinguish failure by a non-empty httpError, since the returned text may
			// still be empty on success.
			Log.e("net", "httptimeout-" + e.toString());
		}
		return buffer.toString();
	}
}
