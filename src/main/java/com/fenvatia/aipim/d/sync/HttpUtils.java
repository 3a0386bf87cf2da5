/*
 * Sends a byte array as the body of a POST request to a URL and returns the response body as one
 * string. The singleton accessor and the constructor hold no state. All the work is in the static
 * uploadData. It keeps the open connection in the public static httpUrlConn and the text of the
 * latest exception in httpError, so other code can reach both. Reading ends early, returning the
 * partial text, when MineFragment.cancleSync is set while lines are being read.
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

public class HttpUtils {
	
	private static HttpUtils httputils = null;
	private final static String POST = "POST";
	public static HttpURLConnection httpUrlConn = null;
	public static String httpError="";
	/**
	 * Creates one shared instance on first call; the context goes to a constructor that does
	 * nothing with it.
	 */
	public static HttpUtils get(Context context){
		if(httputils==null){
			httputils = new HttpUtils(context);
		}
		return httputils;
	}
	
	public HttpUtils(Context context){
	}
	
	public static String uploadData(byte[] params,String theUrl){
		StringBuffer result = new StringBuffer();
		HttpURLConnection conn = null;
		BufferedReader reader = null;
		try {
			Log.i("net", "uploadData---start--");
			URL url = new URL(theUrl);
			
			// The local conn and the static httpUrlConn refer to the same connection; the catch
			// block disconnects through conn.
			httpUrlConn = conn = (HttpURLConnection) url.openConnection();
			// Connecting may take 6 s and each read 30 s; passing either limit throws into the
			// catch block.
			httpUrlConn.setConnectTimeout(6*1000);
			httpUrlConn.setReadTimeout(30*1000);
			httpUrlConn.setDoInput(true);
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setUseCaches(true);
			
			
			httpUrlConn.setRequestMethod(POST);
			httpUrlConn.setRequestProperty("Charset", "UTF-8");
			httpUrlConn.setRequestProperty("Content-type","multipart/form-data");
			Log.i("net", "uploadData---connect--");
			httpUrlConn.connect();
			Log.i("net", "uploadData---connected--");
			DataOutputStream dataos = new DataOutputStream(httpUrlConn.getOutputStream()); 
			dataos.write(params);
			dataos.flush(); 
			dataos.close();
			Log.i("net", "uploadData---dataos.close()--");
			reader = new BufferedReader(new InputStreamReader(httpUrlConn.getInputStream()));
			String line ="";
			Log.i("net", "uploadData---reader--");
			// readLine drops line terminators, so a body "a\nb" comes back as "ab".
			while((line = reader.readLine())!=null){
				Log.i("net", "uploadData---line--"+line);
				// The flag is checked after a line is read, so that line is dropped and only
				// earlier lines are returned.
				if(MineFragment.cancleSync){
						reader.close();
						httpUrlConn.disconnect();
						return result.toString();
				}
				result.append(line);
			}
			reader.close();
			Log.i("net", "uploadData---reader.close()--");
		}catch (Exception e) {
			Log.i("net", "uploadData---Exception--"+e.toString());
			e.printStackTrace();
			// Holds the latest exception text; a later successful call leaves it unchanged.
			httpError=e.toString();
			Log.e("net", "httptimeout-" + e.toString());
			if (reader != null) {
				try {
					reader.close();
				} catch (Exception ignored) {
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
		// After a failure this is whatever was read before it, often empty, so httpError is the
		// only sign of the failure.
		return result.toString();
	}
	

}
