/*
 * Shows a list of recommended apps and downloads a chosen app's APK in the background. loadData
 * fetches a config on a worker thread through CacheController, choosing the Chinese or English URL
 * by system language, then fills the ListView on the UI thread or shows the empty-tip layout
 * instead. Tapping a row opens a confirmation dialog, and confirming starts download, which
 * streams the APK into the cache directory. While it does so, it reports progress by
 * re-broadcasting one Intent to this app's own package. HotSoftwareAdapter loads each row's logo
 * on its own thread and uses the ImageView tag to drop results meant for a row that has since been
 * recycled.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.pusheachother.CacheController;
import com.fenvatia.aipim.d.pusheachother.model.App;
import com.fenvatia.aipim.d.pusheachother.model.PushEachOtherConfig;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.util.SystemUtil;

import mellerel.doc.reader.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * 热门软件的更多界面
 */
public class DHotSoftwareActivity extends BaseActivity implements View.OnClickListener {

	private final String TAG = "BHotSoftwareActivity";
	/**
	 * loadData uses this URL only when the system language is exactly "zh_CN"; every other
	 * language gets enConfigFileUrl.
	 */
	private final String zhConfigFileUrl = "http://hotsoft.example/app/xinge/HotSoftware/DocMatter/zh/config.xml";
	private final String enConfigFileUrl = "http://hotsoft.example/app/xinge/HotSoftware/DocMatter/en/config.xml";
	private ListView lvHotSoftware;
	private LinearLayout noAppTipLayout;
	/**
	 * Created once in loadData; each completion path dismisses it on the UI thread, and only if it
	 * is still showing.
	 */
	private MyProgressBarDialog wtdialog;

	private final String mPageName = "DHotSoftwareActivity";

	private MyDialog loadAppDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or Android throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.b_hot_software);
		// initUI must run first, because the callbacks started by loadData touch lvHotSoftware and
		// noAppTipLayout.
		initUI();
		loadData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private void loadData() {
		// Only the first call creates and shows the dialog; a later call reuses the existing one
		// without showing it again.
		if (wtdialog == null) {
			wtdialog = new MyProgressBarDialog(this, getResources().getString(
					R.string.main_loading), false, false);
			wtdialog.setCanceledOnTouchOutside(true);
			wtdialog.show();
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				// Network loading and parsing happen off the main thread, and every view change is
				// posted back through runOnUiThread, since views may only be touched on the UI
				// thread.
				try {

					// 判断系统语言，从而确定显示哪种语言的资源文件
					String configUrl = "zh_CN".equals(SystemUtil.getCurrentSystemLanguage()) ? zhConfigFileUrl
							: enConfigFileUrl;

					// 加载配置文件
					final PushEachOtherConfig config = CacheController
							.getInstance().loadConfigXML(configUrl);

					if (config != null) {
						final List<App> apps = config.getPushApp();

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (wtdialog != null && wtdialog.isShowing())
									wtdialog.dismiss();

								// A null or empty app list is treated like a failed load: the list
								// is hidden and the no-app tip is shown.
								if (apps != null && apps.size()>0) {
									lvHotSoftware.setVisibility(View.VISIBLE);
									noAppTipLayout.setVisibility(View.GONE);
									lvHotSoftware
											.setAdapter(new HotSoftwareAdapter(
													apps,
													DHotSoftwareActivity.this));
									// The listener is only attached together with the adapter,
									// because it casts the list's adapter to HotSoftwareAdapter.
									lvHotSoftware
											.setOnItemClickListener(onItemClickListener);
								}else{
									lvHotSoftware.setVisibility(View.GONE);
									noAppTipLayout.setVisibility(View.VISIBLE);
								}

							}
						});
					} else {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								if (wtdialog != null && wtdialog.isShowing())
									wtdialog.dismiss();

								lvHotSoftware.setVisibility(View.GONE);
								noAppTipLayout.setVisibility(View.VISIBLE);
							}
						});

						Log.e(TAG, "载入互推配置文件出错");
					}

				} catch (Exception e) {

					// On an exception only the dialog is dismissed; the list and tip keep whatever
					// visibility the layout gave them.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							if (wtdialog != null && wtdialog.isShowing())
								wtdialog.dismiss();
						}
					});
					Log.e(TAG, "载入互推配置文件出错");
					e.printStackTrace();
				}

			}
		}).start();
	}

	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			MobclickAgent.onEvent(DHotSoftwareActivity.this,
					"d_hotsoft_click_item");

			HotSoftwareAdapter adapter = (HotSoftwareAdapter) lvHotSoftware
					.getAdapter();

			App item = (App) adapter.getItem(position);

			showConfirmDialog(item);
		}

	};

	/**
	 * 显示确认下载的dialog
	 */
	public void showConfirmDialog(final App app) {
		MyAlertDialog confirmDialog = new MyAlertDialog(this,
				getString(R.string.d_tip_title),
				getString(R.string.d_confirm_load_app_message), true, true,
				new MyAlertDialog.OnMyAlertDialogClickListener() {

					@Override
					public void onConfrim(int which) {
						// The download starts only on confirm; cancelling does nothing.
						download(app);
					}

					@Override
					public void onCancel() {

					}
				});
		confirmDialog.show();
	}

	private void download(final App app) {
		// A null or empty URL ends here, before any file is named or any broadcast is sent.
		if (TextUtils.isEmpty(app.getApkUrl())) {
			return;
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				File path = getCacheDir();
				// A random file name keeps two downloads of the same app from writing to the same
				// file.
				final File file = new File(path, UUID.randomUUID().toString()
						+ ".apk");
				// This one Intent is reused for every broadcast of this download. apkPath,
				// appName, packageName and id stay fixed, while max, progress and exit are
				// overwritten in place.
				final Intent intent = new Intent();
				intent.setAction("com.fenvatia.android.aipim.HOT_SOFT_DOWNLOAD");
				intent.setPackage(getPackageName());
				intent.putExtra("apkPath", file.getPath());
				intent.putExtra("appName", app.getName());
				intent.putExtra("packageName", getPackageName());
				Random random = new Random();
				// A random id from 0 to 9999 stays the same for the whole download, so every
				// broadcast about it carries the same id.
				intent.putExtra("id", random.nextInt(10000));
				// The first broadcast goes out before the connection opens, so it carries neither
				// max nor progress.
				sendBroadcast(intent);

				HttpURLConnection urlConnection = null;
				InputStream inputStream = null;
				FileOutputStream fileOutputStream = null;
				try {
					URL url = new URL(app.getApkUrl());
					urlConnection = (HttpURLConnection) url
							.openConnection();
					// Stays 0 when the Content-Length header is missing or empty.
					int apkSize = 0;
					String contentLength = urlConnection
							.getHeaderField("content-Length");
					if (contentLength != null && contentLength.length() != 0)
						apkSize = Integer.valueOf(contentLength).intValue();
					Debug.println("apkSize = " + apkSize);
					// Only stored in the Intent; the receiver sees it with the next broadcast.
					intent.putExtra("max", apkSize);
					inputStream = urlConnection.getInputStream();
					Debug.println("respondCode = "
							+ urlConnection.getResponseCode());
					fileOutputStream = new FileOutputStream(
							file);

					// Progress counts the bytes written so far. For example, a 2500-byte file read
					// in 1024-byte chunks broadcasts 1024, 2048 and then 2500.
					int progress = 0;
					byte[] buf = new byte[1024];
					while (true) {
						int length = inputStream.read(buf);
						if (-1 == length)
							break;
						fileOutputStream.write(buf, 0, length);
						progress += length;
						Debug.println("progress = " + progress);
						intent.putExtra("progress", progress);
						sendBroadcast(intent);
					}
					// Closed explicitly so the file is complete on disk before the final
					// broadcast; closeQuietly in finally tolerates the second close.
					inputStream.close();
					fileOutputStream.close();

					// 长度未知时由最后一次广播告知下载完成；DownloadReceiver 打开安装界面
					if (progress != apkSize) {
						// Example: with no Content-Length, apkSize is 0 and progress ends at 2500,
						// so max becomes 2500 and is re-sent. When the two already match, the last
						// broadcast in the loop had max equal to progress.
						intent.putExtra("max", progress);
						sendBroadcast(intent);
					}
				} catch (MalformedURLException e) {
					Debug.e("upgrade", e);
					// The same Intent, and so the same id, carries the exit flag, which lets the
					// receiver connect the failure to this download.
					intent.putExtra("exit", true);
					sendBroadcast(intent);
				} catch (IOException e) {
					Debug.e("upgrade", e);
					intent.putExtra("exit", true);
					sendBroadcast(intent);
				} finally {
					closeQuietly(inputStream);
					closeQuietly(fileOutputStream);
					if (urlConnection != null)
						urlConnection.disconnect();
				}

			}
		}).start();
	}

	/**
	 * A null argument is ignored and an IOException from close is swallowed, so cleanup in finally
	 * cannot throw.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (IOException e) {
			// 忽略关闭时的异常
		}
	}

	/**
	 * 下载配置文件的方法
	 * 
	 * @throws Exception
	 */
	private InputStream loadConfigInputStream(String configUrl) throws Exception {
		// Issues a GET with a 5-second connect timeout and returns the open response stream;
		// closing it is left to the caller.
		URL url = new URL(configUrl);

		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5 * 1000);
		return conn.getInputStream();
	}

	private void initUI() {
		lvHotSoftware = (ListView) findViewById(R.id.lv_hot_software);
		noAppTipLayout = (LinearLayout) findViewById(R.id.no_app_tip_layout);
		// The back button goes through onClick, which finishes the activity.
		findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_btn_setting_back:
			finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Wraps a fixed list of App; the item id is simply the position.
	 */
	class HotSoftwareAdapter extends BaseAdapter {

		private LayoutInflater mInflater;
		private List<App> appList;

		public HotSoftwareAdapter(List<App> appList, Context context) {
			mInflater = LayoutInflater.from(context);
			this.appList = appList;
		}

		@Override
		public int getCount() {
			return appList.size();
		}

		@Override
		public Object getItem(int position) {
			return appList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Child views are looked up once per inflated row and cached in the row's tag, so
			// recycled rows skip findViewById.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.b_hot_soft_list_item,
						null);
				holder.tvTitle = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.ivLogo = (ImageView) convertView
						.findViewById(R.id.iv_msg_logo);
				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			final App app = (App) getItem(position);

			holder.tvTitle.setText(app.getName());
			holder.tvContent.setText(app.getDescription());
			holder.tvTime.setVisibility(View.GONE);

			// The tag records which logo URL this row currently expects, and the bitmap is cleared
			// so a recycled row does not keep showing the previous app's logo while loading.
			holder.ivLogo.setTag(app.getLogoUrl());
			holder.ivLogo.setImageBitmap(null);
			final ViewHolder tempHolder = holder;

			// A new thread starts on every getView call, including calls that rebind a recycled
			// row.
			new Thread(new Runnable() {

				@Override
				public void run() {

					try {

						final String logoUrl = app.getLogoUrl();
						final Bitmap bitmap = CacheController.getInstance()
								.loadLogoBitmap(logoUrl);

						// When no bitmap is available, the row keeps its cleared image.
						if (bitmap == null)
							return;

						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								// If the row was rebound to another app during loading, its tag no
								// longer matches and this stale bitmap is dropped.
								if (!TextUtils.equals(logoUrl, (String) tempHolder.ivLogo.getTag()))
									return;
								tempHolder.ivLogo.setBackgroundDrawable(null);
								tempHolder.ivLogo.setImageBitmap(bitmap);
							}
						});

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}).start();

			return convertView;
		}

		private final class ViewHolder {
			public TextView tvTitle;
			public TextView tvContent;
			public TextView tvTime;
			public ImageView ivLogo;
		}
	}
}
