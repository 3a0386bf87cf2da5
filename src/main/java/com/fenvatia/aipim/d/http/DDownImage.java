package com.fenvatia.aipim.d.http;

import android.content.Context;

import com.fenvatia.aipim.m.base.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ProxySelector;
import java.net.URL;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

public class DDownImage {
	private static DDownImage mDBHandler = null;

	public DDownImage(Context context) {
	}

	public static DDownImage get(Context context) {
		if (mDBHandler == null) {
			mDBHandler = new DDownImage(context);
		}
		return mDBHandler;
	}

	/**
	 * 下载图片
	 * 
	 * @param urlStr 图片地址
	 * @param path 保存到图片目录下的文件名
	 * @return 文件大小，失败时为0
	 */
	public static long downImage(final String urlStr, String path) {
		long fileSize = 0;
		synchronized (mDBHandler) {
			try {
				URL url = new URL(urlStr);
				DefaultHttpClient client = new DefaultHttpClient();
				client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
				HttpResponse response = client.execute(new HttpGet(urlStr));
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");
				if (conn.getResponseCode() == 200) {
					FileOutputStream out = new FileOutputStream(new File(App
							.getImagesDir(), path));
					byte[] bt = new byte[1024];
					InputStream inStream = conn.getInputStream();
					long contentLength = response.getEntity().getContentLength();
					int c;
					while ((c = inStream.read(bt)) != -1) {
						out.write(bt, 0, c);
					}
					inStream.read(bt);
					out.close();
					inStream.close();
					fileSize = contentLength;
				}
			} catch (Exception e) {	}
		}
		return fileSize;
	}
}
