/*
 * Downloads an image over HTTP into the app's images directory and returns the number of bytes
 * written, or 0 on failure. A single shared instance, created lazily by get, serves as the lock
 * that lets only one download run at a time, so get must have been called before downImage.
 */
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
		// Locking on the shared instance makes concurrent callers wait for each other's downloads
		// to finish.
		synchronized (mDBHandler) {
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				URL url = new URL(urlStr);
				client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
				HttpResponse response = client.execute(new HttpGet(urlStr));
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.setConnectTimeout(10000);
				conn.setRequestMethod("GET");
				// Only a 200 response creates a file; any other status leaves fileSize at 0.
				if (conn.getResponseCode() == 200) {
					File file = new File(App.getImagesDir(), path);
					FileOutputStream out = new FileOutputStream(file);
					InputStream inStream = null;
					// saved stays false if any read or write throws. The finally then closes both
					// streams and deletes the partial file, and the outer catch returns 0.
					boolean saved = false;
					try {
						byte[] bt = new byte[1024];
						inStream = conn.getInputStream();
						long contentLength = response.getEntity().getContentLength();
						long written = 0;
						int c;
						while ((c = inStream.read(bt)) != -1) {
							out.write(bt, 0, c);
							written += c;
						}
						inStream.read(bt);
						out.close();
						inStream.close();
						// The size is the count of bytes actually read. For example, three full
						// 1024-byte reads plus one of 200 gives 3272.
						fileSize = written;
						saved = true;
					} finally {
						if (!saved) {
							try { out.close(); } catch (Exception ex) { }
							if (inStream != null) {
								try { inStream.close(); } catch (Exception ex) { }
							}
							file.delete();
						}
					}
				}
			} catch (Exception e) {	
			} finally {
				// Runs on every path through the try, releasing the client's connections.
				client.getConnectionManager().shutdown();
			}
		}
		return fileSize;
	}
}
