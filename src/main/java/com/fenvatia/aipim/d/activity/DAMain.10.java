package com.fenvatia.aipim.d.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.lock.LockPatternView;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.TasksCompletedView;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener,
		TextWatcher,ListItemOnclick,ViewPager.OnPageChangeListener {

	public static boolean isSync = false;
	public static boolean cancleSync = false;
	private TasksCompletedView tasksView;
	private RelativeLayout bannerContainer;
	private static BDBannerAd bannerAdView;
	private LinearLayout mTransferGroupFilesLayout;
	private ImageButton mTransferCreateGroup;
	private DTransGroupAdapter mTransGroupAdapter;
	private ArrayList<DGroup> mTransGroups;
	private int movGroupLevel;
	private ArrayList<DGroup> mTransTempGroups;
	private TextView mTransferJiantouView;
	private ArrayList<DGroup> groupList;

	private DChooseLockPatternActivity.Stage mUiStage;
	private int mAction;
	protected LockPatternView mLockPatternView;
	private Runnable mClearPatternRunnable;

	protected LockPatternView.OnPatternListener mChooseNewLockPatternListener;

	private void initLockView() {
		mLockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		mLockPatternView.setTactileFeedbackEnabled(true);
	}

	/**
	 * Updates the pattern view appropriate to what stage we're at.
	 *
	 * @param stage
	 *            The stage we're updating for.
	 */
	protected void updateStage(DChooseLockPatternActivity.Stage stage) {
		mUiStage = stage;

		// same for whether the patten is enabled
		if (stage.patternEnabled) {
			mLockPatternView.enableInput();
		} else {
			mLockPatternView.disableInput();
		}

		// the rest of the stuff varies enough that it is easier just to handle
		// on a case by case basis.
		mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Correct);
		switch (mUiStage) {
			case Introduction:
				mLockPatternView.clearPattern();
				break;
			case ChoiceTooShort:
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				postClearPatternRunnable();
				break;
			case FirstChoiceValid:
				break;
			case NeedToConfirm:
				mLockPatternView.clearPattern();
				break;
			case ConfirmWrong:
				mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
				postClearPatternRunnable();
				break;
			case ChoiceConfirmed:
				break;
		}
	}

	// Add a runnable to clear the pattern after 2 seconds.
	private void postClearPatternRunnable() {
		mLockPatternView.removeCallbacks(mClearPatternRunnable);
		mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
	}

	/**
	 * 上传编辑和pdf的次数
	 */
	private void syncEditAndPDFCount() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isSync = true;

			}

			@Override
			protected void onPostExecute(String result) {
				Log.d("result", result);
				if(!("".equals(HttpUtils_2.httpError)) && HttpUtils_2.httpError.indexOf("java.net.SocketTimeoutException") != -1){
					HttpUtils_2.httpError = "";
					cancleSync = false;
					isSync = false;
					initSync();
					ToastUtil.showLollipopToast(getString(R.string.d_login_net_timeout), DAMain.this);
				}else{
					// 没有连接上服务器
					if (result == null && cancleSync){
						cancleSync = false;
						ToastUtil.showLollipopToast(getString(R.string.d_operate_exception), DAMain.this);
						return;
					}

					// 请求成功
					if (result.indexOf("OK") != -1) {
						String docedit = Utils.getXMLContent(result, "<docedit>", "</docedit>");
						String editcount = Utils.getXMLContent(docedit, "<count>", "</count>");

						String pdfexcept = Utils.getXMLContent(result, "<pdfexcept>", "</pdfexcept>");
						String pdfcount = Utils.getXMLContent(pdfexcept, "<count>", "</count>");

						if (!("".equals(editcount))) {
							if (DSyncConfig.getEditCount(DAMain.this) < Integer.valueOf(editcount)) {
								DSyncConfig.setEditCount(DAMain.this, Integer.valueOf(editcount));
							}
						}

						if (!("".equals(pdfcount))) {
							if (DSyncConfig.getPDFCount(DAMain.this) < Integer.valueOf(pdfcount)) {
								DSyncConfig.setPDFCount(DAMain.this, Integer.valueOf(pdfcount));
							}
						}

						if(cancleSync == false){
							syncLoadData();
						}

					} else {
						Utils.getFailResult(DAMain.this, result);
					}
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String URL = Utils.API_URL;
				String rand = UUID.randomUUID().toString();
				String t = String.valueOf(System.currentTimeMillis());
				MD5 md5 = new MD5();
				String verifyStr = "user.editLimited" + rand + t + "API_SIGN_KEY_PLACEHOLDER";
				String verify = md5.getMD5ofStr(verifyStr).toUpperCase();
				if (cancleSync == true) {
					cancleSync = false;
				}
				StringBuffer sb = new StringBuffer().append("<action>").append("user.editLimited").append("</action>")
						.append("<rand>").append(rand).append("</rand>").append("<t>").append(t).append("</t>")
						.append("<verify>").append(verify).append("</verify>")
						.append("<username>").append(MSyncConfig.getUserName(DAMain.this)).append("</username>")
						.append("<types>")
						.append("<item>")
						.append("<type>").append("docedit").append("</type>")
						.append("<count>").append(DSyncConfig.getEditCount(DAMain.this)).append("</count>")
						.append("<maxcount>").append(50).append("</maxcount>")
						.append("</item>")
						.append("<item>")
						.append("<type>").append("pdfexcept").append("</type>")
						.append("<count>").append(DSyncConfig.getPDFCount(DAMain.this)).append("</count>")
						.append("<maxcount>").append(20).append("</maxcount>")
						.append("</item>")
						.append("</types>");

				HttpUtils_2.get(DAMain.this);
				String result = HttpUtils_2.requestServer(sb.toString().getBytes(), URL);
				return result;

			}

		}.execute();

	}

	public void modifyPayStatus() {

		if (!Utils.isMobileConnected(this)) {
			return;
		}

		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				if (result == null) {
					return;
				}
				if (result.startsWith("<root><status>OK</status>")) {
					Log.d("paystatus",result);
					DSyncConfig.setPayStatus(DAMain.this, 1);
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_success");

				} else if (result.startsWith("<root><status>-99</status></root>")) {
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_fail");
				} else if (result.startsWith("<root><status>-98</status></root>")) {
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_fail");
				} else if (result.startsWith("<root><status>-301</status></root>")) {
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_fail");
				} else if (result.startsWith("<root><status>-302</status></root>")) {
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_fail");
				} else if (result.startsWith("<root><status>-303</status></root>")) {
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_fail");
				} else if (result.startsWith("<root><status>-305</status></root>")) {
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_fail");
				} else if (result.startsWith("<root><status>-306</status></root>")) {
					DSyncConfig.setPayStatusFlag(DAMain.this, "pay_fail");
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String username = "";
				if (MSyncConfig.getUserName(DAMain.this) != null && !("".equals(MSyncConfig.getUserName(DAMain.this)))) {
					username = MSyncConfig.getUserName(DAMain.this);
				}
				String paystatus = 1 + "";
				String membertype = 0 + "";
				String rand = UUID.randomUUID().toString();
				String t = String.valueOf(System.currentTimeMillis());
				MD5 md5 = new MD5();
				String verifyStr = "paystatus.addPayStatus" + rand + t + "API_SIGN_KEY_PLACEHOLDER";
				String verify = md5.getMD5ofStr(verifyStr).toUpperCase();
				StringBuffer sb = new StringBuffer().append("<action>").append("paystatus.addPayStatus").append("</action>").append("<rand>").append(rand).append("</rand>").append("<t>").append(t).append("</t>").append("<verify>").append(verify).append("</verify>").append("<username>").append(username).append("</username>").append("<paystatus>").append(paystatus).append("</paystatus>").append("<membertype>").append(membertype).append("</membertype>");

				HttpUtils_2.get(DAMain.this);
				String resultXml = HttpUtils_2.requestServer(sb.toString().getBytes(), Utils.API_URL);

				return resultXml;
			}

		}.execute();
	}

	/**
	 * 同步编辑和pdf次数开启新线程修改进度条进度
	 */
	private void startMainDrawlayerSyncThread() {

		new Thread(new Runnable() {
			@Override
			public void run() {
				while (isSync) {
					try {
						Thread.sleep(100);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								findViewById(R.id.rl_main_drawer_progress).setVisibility(View.VISIBLE);
								((TextView) (findViewById(R.id.tv_drawer_sync))).setText(tasksView.getProgress() + "%");
							}
						});
					} catch (InterruptedException e) {
						e.printStackTrace();
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								findViewById(R.id.rl_main_drawer_progress).setVisibility(View.GONE);
							}
						});
					}
				}

				runOnUiThread((new Runnable() {
					@Override
					public void run() {
						findViewById(R.id.rl_main_drawer_progress).setVisibility(View.GONE);
					}
				}));

			}
		}).start();
	}

	/**
	 * Gets the server's system time and checks whether the trial account has expired
	 */
	private void getServiceSystemTime() {
		// 判断网络是否连上
		boolean isConnected = Utils.isMobileConnected(this);
		if (!isConnected) {
			return;
		}

		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {
				Log.d("login",result);
				if(!("".equals(HttpUtils_2.httpError)) && HttpUtils_2.httpError.indexOf("java.net.SocketTimeoutException") != -1){
					HttpUtils_2.httpError = "";
				}else{
					// 没有连接上服务器
					if (result == null) {
						return;
					}

					// 请求成功
					if (result.indexOf("OK") != -1) {
						String systime = Utils.getXMLContent(result, "<systime>", "</systime>");

						if (!("".equals(systime))) {
							DSyncConfig.setSystemTime(DAMain.this, Long.valueOf(systime));
						}
						long endTime = DSyncConfig.getEndTime(DAMain.this);
						if (endTime - DSyncConfig.getSystemTime(DAMain.this) < 0) {
							new MyAlertDialog(DAMain.this, getString(R.string.d_tip_title),
									getString(R.string.d_try_pro_account_expire), false, false, true,
									new MyAlertDialog.OnMyAlertDialogClickListener() {
										@Override
										public void onConfrim() {
											DSyncConfig.setPayStatus(DAMain.this, 0);
											PreferencesBCR.setLockPasswordAndType(DAMain.this, 0, "");
											findViewById(R.id.d_lock_slide).setVisibility(View.GONE);
											findViewById(R.id.d_lock_password).setVisibility(View.GONE);
											findViewById(R.id.d_main_activity_layout).setVisibility(View.VISIBLE);
											Intent intent = new Intent(DAMain.this,DDocPayActivity.class);
											startActivity(intent);
										}

										@Override
										public void onCancel() {
											DSyncConfig.setPayStatus(DAMain.this, 0);
											PreferencesBCR.setLockPasswordAndType(DAMain.this, 0, "");
											findViewById(R.id.d_lock_slide).setVisibility(View.GONE);
											findViewById(R.id.d_lock_password).setVisibility(View.GONE);
											findViewById(R.id.d_main_activity_layout).setVisibility(View.VISIBLE);
											onResume();
										}
									}).show();
						}
					}
				}
			}

			@Override
			protected String doInBackground(Void... params) {
				String URL = Utils.API_URL;
				String rand = UUID.randomUUID().toString();
				String t = String.valueOf(System.currentTimeMillis());
				MD5 md5 = new MD5();
				String verifyStr = "user.getSysTime" + rand + t + "API_SIGN_KEY_PLACEHOLDER";
				String verify = md5.getMD5ofStr(verifyStr).toUpperCase();
				StringBuffer sb = new StringBuffer().append("<action>").append("user.getSysTime").append("</action>")
						.append("<rand>").append(rand).append("</rand>").append("<t>").append(t).append("</t>")
						.append("<verify>").append(verify).append("</verify>")
						.append("<loginid>").append(MSyncConfig.getUserName(DAMain.this)).append("</loginid>")
						.append("<password>").append(new MD5().getMD5ofStr(MSyncConfig.getPassword(DAMain.this)).toUpperCase()).append("</password>");

				HttpUtils_2.get(DAMain.this);
				String result = HttpUtils_2.requestServer(sb.toString().getBytes(), URL);
				return result;

			}

		}.execute();

	}

	private void initBanner(){
		// 创建BannerAdView
		bannerAdView = new BDBannerAd(this,"BAIDU_APP_ID_PLACEHOLDER","BAIDU_AD_PLACE_ID_PLACEHOLDER");
		// 设置广告尺寸
		bannerAdView.setAdSize(1);
		// 设置广告监听者
		bannerAdView.setAdListener(new BDBannerAd.BannerAdListener() {

			@Override
			public void onAdvertisementViewDidShow() {
				Log.e("DAMain", "on show");
			}

			@Override
			public void onAdvertisementViewDidClick() {
				Log.e("DAMain", "on click");
			}

			@Override
			public void onAdvertisementViewWillStartNewIntent() {
				Log.e("DAMain", "leave app");
			}

			@Override
			public void onAdvertisementDataDidLoadSuccess() {
				Log.e("DAMain", "load success");
			}

			@Override
			public void onAdvertisementDataDidLoadFailure() {
				Log.e("DAMain", "load failure");
			}
		});

		bannerContainer = (RelativeLayout) findViewById(R.id.d_banner_container);
		bannerContainer.addView(bannerAdView);
	}

	private void checkHasUpdateProUser(){
		// 判断网络是否连上
		boolean isConnected = Utils.isMobileConnected(this);
		if(!isConnected){
			return;
		}

		// 判断用户是否登录
		String userName = MSyncConfig.getUserName(this);
		if(userName == null || "".equals(userName)){
			return;
		}

		// 判断用户是否已经是PRO账户
		int payStatus = DSyncConfig.getPayStatus(this);
		if (payStatus == 1) {
			return;
		}

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String rand = UUID.randomUUID().toString();
					String t = String.valueOf(System.currentTimeMillis());
					MD5 md5 = new MD5();
					String verifyStr = "paystatus.findPayStatus" + rand + t + "API_SIGN_KEY_PLACEHOLDER";
					String verify = md5.getMD5ofStr(verifyStr).toUpperCase();
					StringBuffer sb = new StringBuffer().append("<action>").append("paystatus.findPayStatus").append("</action>").append("<rand>").append(rand).append("</rand>").append("<t>").append(t).append("</t>").append("<verify>").append(verify).append("</verify>").append("<username>").append(MSyncConfig.getUserName(DAMain.this)).append("</username>");
					HttpUtils_2.get(DAMain.this);
					String resultMsg = HttpUtils_2.requestServer(sb.toString().getBytes(), Utils.API_URL);

					if (resultMsg == null || "".equals(resultMsg)) {
						return;
					}

					String payStatusResult = Utils.getXMLContent(resultMsg, "<paystatus>", "</paystatus>");

					// 用户是pro用户
					if (payStatusResult != null && !"".equals(payStatusResult)) {
						DSyncConfig.setPayStatus(DAMain.this, Integer.valueOf(payStatusResult));
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}}
		).start();

	}

	private void refreshTransDocToGroupData(int pageState) {
		this.mTransferGroupFilesLayout.removeAllViews();
		this.mTransferJiantouView.setVisibility(View.VISIBLE);
		if (mTransTempGroups != null) {
			if (mTransTempGroups.size() > 0) {
				for (DGroup group : mTransTempGroups) {
					TextView groupTextView1 = null;
					TextView jiantouTextView = null;
					if (this.mTransTempGroups.get(this.mTransTempGroups.size() - 1).id != group.id) {

						groupTextView1 = new TextView(this);
						groupTextView1.setText(group.name);
						groupTextView1.setEllipsize(TextUtils.TruncateAt.END);
						groupTextView1.setSingleLine();
						groupTextView1.setMaxWidth(Utils.dip2px(this, 50));
						groupTextView1.setTextColor(getResources().getColor(R.color.black33));
						groupTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						groupTextView1.setBackgroundResource(R.drawable.d_trans_group_selector);
						groupTextView1.setId((int) group.id);
						groupTextView1.setTag(group);
						groupTextView1.setOnClickListener( new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								DGroup clickTag = (DGroup) v.getTag();
								int clickIndex = mTransTempGroups.indexOf(clickTag);
								if (clickIndex == -1 || clickIndex == mTransTempGroups.size() - 1) {
									// do nothing!
								} else {
									ArrayList<DGroup> tempArr = new ArrayList<>();
									tempArr.addAll(mTransTempGroups);
									mTransTempGroups.clear();
									for (int i = 0; i <= clickIndex; i++) {
										mTransTempGroups.add(tempArr.get(i));
									}
								}

								movGroupLevel = mTransTempGroups.size();
								if (movGroupLevel == 3) {
									mTransferCreateGroup.setVisibility(View.GONE);
								} else {
									mTransferCreateGroup.setVisibility(View.VISIBLE);
								}

								refreshTransDocToGroupData(pageState);

								List<DGroup> temp = queryChildGroup(v.getId());
								mTransGroups.clear();
								mTransGroups.addAll(temp);
								mTransGroupAdapter.notifyDataSetChanged();
							}
						});

						jiantouTextView = new TextView(this);
						jiantouTextView.setText("/");
						jiantouTextView.setPadding(0, 0, 0, 0);
						jiantouTextView.setTextColor(getResources().getColor(R.color.d_text_gray));
						jiantouTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					} else {

						groupTextView1 = new TextView(this);
						groupTextView1.setText(group.name);
						groupTextView1.setEllipsize(TextUtils.TruncateAt.END);
						groupTextView1.setSingleLine();
						groupTextView1.setTextColor(getResources().getColor(R.color.d_text_gray));
						groupTextView1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
						groupTextView1.setBackgroundResource(R.drawable.d_trans_group_selector);
						groupTextView1.setId((int) group.id);
						groupTextView1.setTag(group);

					}
					this.mTransferGroupFilesLayout.addView(groupTextView1);
					if (jiantouTextView != null) {
						this.mTransferGroupFilesLayout.addView(jiantouTextView);
					}
				}
			}

		}
	}

	private ArrayList<DGroup> queryDocsGroup() {
		this.groupList.clear();
		groupList = BizcardManager.get(this).getAllDocsGroups();
		final ArrayList<DGroup> result = new ArrayList<>();
		for (DGroup g : groupList) {
			if (g.pid == 0) {
				result.add(g);
			}
		}
		return result;
	}
	
	private List<DGroup> queryChildGroup(long pid) {
		List<DGroup> result = new ArrayList<>();
		for (DGroup g : groupList) {
			if (g.pid == pid) {
				result.add(g);
			}
		}
		return result;
	}

	private List<String> getShareWayData(int count){
		List<String> list = new ArrayList<String>();
		list.add(getResources().getString(R.string.doc_picture));
		list.add(getResources().getString(R.string.d_export_txt));
		if(count>1){
			list.add(getResources().getString(R.string.d_share_one_pdf));
			list.add(getResources().getString(R.string.d_share_more_pdf));
		}else{
			list.add(getResources().getString(R.string.d_export_pdf));
		}
		return list;
	}
}
