/*
 * Checks for a newer version and installs it. getOnlineVersion fetches the update XML and turns it
 * into a VersionEntity, or returns null. showUpdataDialog shows the version to the user, and a
 * confirm tap starts download on a new thread. That thread writes the package to the base folder
 * and sends progress broadcasts that DownloadReceiver turns into notifications and, at the end,
 * the install screen. The network steps block and must run off the main thread, while the dialog
 * must be shown on it.
 */
package com.fenvatia.aipim.m.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PathConfig;
import com.fenvatia.aipim.m.entity.VersionEntity;
import com.fenvatia.aipim.m.receiver.DownloadReceiver;
import com.fenvatia.aipim.m.util.XMLFunctions;

import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.MVersionUpdataDialogBinding;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查新版本并下载安装包
 */
public class UpdateManager {

	/**
	 * 读取升级文件 PathConfig.UPDATA_URL，形如
	 * &lt;versionCode&gt;13&lt;/versionCode&gt;&lt;versionName&gt;2.1&lt;/versionName&gt;&lt;content&gt;...&lt;/content&gt;&lt;url&gt;安装包地址&lt;/url&gt;。
	 * 网络不通、读取失败或版本号不是数字时返回 null。会阻塞，须在子线程调用
	 */
	public static VersionEntity getOnlineVersion() {
		try {
			// Connect and read both time out after 15 s. Any status other than 200 returns null
			// without reading the body.
			HttpURLConnection conn = (HttpURLConnection) new URL(PathConfig.UPDATA_URL).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buffer = new byte[1024];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
			} finally {
				// The stream is closed and the connection released even if reading fails partway.
				in.close();
				conn.disconnect();
			}
			String xml = out.toString("UTF-8");
			VersionEntity version = new VersionEntity();
			// getXMLValue returns "" for a missing tag, so trim never sees null.
			version.setVersionCode(XMLFunctions.getXMLValue(xml, "versionCode").trim());
			version.setVersionName(XMLFunctions.getXMLValue(xml, "versionName").trim());
			version.setContent(XMLFunctions.getXMLValue(xml, "content").trim());
			version.setUrl(XMLFunctions.getXMLValue(xml, "url").trim());
			// A missing or non-numeric versionCode, such as "" or "13a", rejects the whole reply.
			return version.getVersionCode().matches("\\d+") ? version : null;
		} catch (Exception e) {
			Debug.e("getOnlineVersion", e);
			return null;
		}
	}

	/**
	 * 升级对话框：标题为新版本名，正文为升级内容；点升级后在后台下载安装包
	 */
	public static void showUpdataDialog(final Activity activity, final VersionEntity version) {
		final Dialog dialog = new Dialog(activity, R.style.myDialogTheme);
		MVersionUpdataDialogBinding binding = MVersionUpdataDialogBinding.inflate(activity.getLayoutInflater());
		binding.contentTitle.setText(version.getVersionName());
		binding.updataContent.setText(version.getContent());
		binding.updataBtn.setText(R.string.confirm_btn);
		binding.updataCancel.setText(R.string.cancel);
		binding.updataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is closed before the download starts; the download runs in the
				// background.
				dialog.dismiss();
				// The application context is passed, so the download thread keeps no reference to
				// the Activity.
				download(activity.getApplicationContext(), version);
			}
		});
		binding.updataCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(binding.getRoot());
		dialog.show();
	}

	/**
	 * 识别引擎随应用一起升级，使用同一个升级对话框
	 */
	public static void showRecogUpdataDialog(Activity activity, VersionEntity version) {
		// Simply reuses showUpdataDialog with the same version.
		showUpdataDialog(activity, version);
	}

	/**
	 * 下载到 App.getBaseDir()，进度以 DownloadReceiver.ACTION_DOWNLOAD 广播：
	 * 由 DownloadReceiver 显示通知，下载完成(progress == max)后打开安装界面，失败时 exit 为 true
	 */
	private static void download(final Context context, final VersionEntity version) {
		new Thread() {
			@Override
			public void run() {
				// The file name comes from the version code, so version 13 is saved as
				// upgrade_13.apk in App.getBaseDir().
				File apk = new File(App.getBaseDir(), "upgrade_" + version.getVersionCode() + ".apk");
				// One Intent is reused for every broadcast. Each putExtra below replaces the
				// previous max and progress.
				Intent intent = new Intent(DownloadReceiver.ACTION_DOWNLOAD);
				// setPackage limits the broadcast to this app's own receivers.
				intent.setPackage(context.getPackageName());
				intent.putExtra("apkPath", apk.getPath());
				intent.putExtra("appName", context.getString(R.string.app_name));
				intent.putExtra("packageName", context.getPackageName());
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(version.getUrl()).openConnection();
					// getContentLength is -1 when the server does not send a length. Then no
					// progress broadcasts are sent, only the final one.
					int max = conn.getContentLength();
					// Creates the base folder if it is missing before the file is opened.
					apk.getParentFile().mkdirs();
					InputStream in = conn.getInputStream();
					OutputStream out = null;
					int progress = 0;
					try {
						out = new FileOutputStream(apk);
						byte[] buffer = new byte[8192];
						int percent = -1;
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
							progress += len;
							// 长度已知时每变化 1% 通知一次，最后一次留到下载结束
							if (max > 0 && progress < max && progress * 100L / max != percent) {
								// The product is computed in long so that progress * 100 cannot
								// overflow int for large files.
								percent = (int) (progress * 100L / max);
								context.sendBroadcast(intent.putExtra("max", max).putExtra("progress", progress));
							}
						}
					} finally {
						// The nested finally still closes out and disconnects even if in.close
						// throws.
						try {
							in.close();
						} finally {
							if (out != null) {
								out.close();
							}
							conn.disconnect();
						}
					}
					// Setting max to the bytes actually received makes progress equal to max,
					// which DownloadReceiver reads as complete even when the length was unknown.
					context.sendBroadcast(intent.putExtra("max", progress).putExtra("progress", progress));
				} catch (Exception e) {
					Debug.e("download", e);
					// A partial package is deleted so it is never offered for install.
					apk.delete();
					// max 1, progress 0 and exit true tell the receiver that the download failed.
					context.sendBroadcast(intent.putExtra("max", 1).putExtra("progress", 0).putExtra("exit", true));
				}
			}
		}.start();
	}
}
