/*
 * Drives the account drawer screen, which offers a login or account entry, a purchase entry, an
 * unread message badge, links to other screens, an automatic scan that turns new device photos
 * into recognized documents, and an online sync panel. Scan progress and OCR start failures come
 * from worker threads as messages to the main-looper handler, which updates the progress dialog
 * and refreshes the host lists when the last image is reported. A sync starts from the sync
 * button. Unpaid users first report their edit and PDF usage counts, and on an OK reply that
 * chains into the group and document sync in syncLoadData. Public static counters and the isSync
 * and cancleSync flags carry progress, totals and cancel requests between the sync handlers, the
 * polling threads and the result summary. onViewCreated must bind every view before onResume or
 * any click handler uses them.
 */
package com.fenvatia.aipim.d.fragment;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.activity.DAccountDetailActivity;
import com.fenvatia.aipim.d.activity.DDocPayActivity;
import com.fenvatia.aipim.d.activity.DHotSoftwareActivity;
import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.DMessageCenterActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.activity.DSettingActivity;
import com.fenvatia.aipim.d.engine.DAutoScanEngine;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DMapping;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.DSyncResult;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.sync.ReturnData;
import com.fenvatia.aipim.d.sync.SrvDocSyncAPI;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.TasksCompletedView;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.NoRecognizeDocs;
import com.fenvatia.aipim.d.vo.ScanImage;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.ImageUtil;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The fragment supplies its layout through getLayoutId. Its views are found with an unqualified
 * findViewById, which Fragment itself does not declare, so the call resolves to an inherited
 * helper. The fragment registers itself as the click listener for every drawer entry and for the
 * sync panel buttons, and onClick separates them by view id.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments bundle in onCreate. They stay null when the fragment was created
     * without arguments.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Request code passed with the payment screen started from the purchase entry.
     */
    private static final int REQUEST_CODE_PAY = 4;

    /**
     * A new engine is created on each autoScanDocs call. The scan thread initializes it, asks it
     * for each image's type and closes it on every exit path it reaches.
     */
    private DAutoScanEngine autoScanEngine;

    /**
     * These dialog views are assigned only when the progress dialog is built in a runnable posted
     * to the handler. That post is queued before any progress message is sent from the same worker
     * thread, so what-15 handling finds them set.
     */
    private TextView imageTitle;
    private TextView imageProgress;
    private ProgressBar imageProgressBar;
    private MyDialog imageProgressDialog;
    /**
     * Shown while a confirmed sync cancel is waiting for the running sync to stop. The wait thread
     * dismisses it.
     */
    private MyProgressBarDialog myProgressBarDialog;

    /**Relativelayout*/
    private RelativeLayout login_or_reg_layout;
    private RelativeLayout shoppingLayout;
    /**
     * Drawer entry rows. onViewCreated binds them, and each gets this fragment as its click
     * listener.
     */
    private RelativeLayout syncLayout = null;
    private RelativeLayout messageLayout = null;
    private RelativeLayout settingLayout = null;
    private TextView unReadMsg;
    private RelativeLayout hotsoftLayout = null;
    private RelativeLayout autoScanLayout = null;
    private RelativeLayout recommendFriendLayout = null;
    /**
     * Shows either the login prompt or the stored user name, and onResume refreshes it.
     */
    private TextView login_or_reg_text;


    /**
     * Overlay panel for online sync. The sync entry makes it visible, and the back button hides it
     * after a short delay.
     */
    private LinearLayout syncActivityLayout;
    private LinearLayout syncBackBtn;
    private TextView syncBtn;
    private TextView syncCancelBtn;
    private TextView lastSyncTime;
    private TextView lastSyncCount;

    /**
     * Circular progress view with a range of 0 to 100. The syncLoadData handlers set its value,
     * and showSyncFinishDialog reads it back to choose the dialog title.
     */
    private TasksCompletedView tasksView; // 自定义同步进度条

    /**
     * A field rather than a local because the dialog's own listener dismisses it. The cancel
     * confirmation and the sync summary each replace it.
     */
    private MyAlertDialog myAlertDialog;
    /**
     * Shared busy dialog for auto scan, batch recognition and the scan-cancel wait. Each new show
     * replaces the reference, so a later dismiss closes only the most recent dialog.
     */
    private ProgressDialog pd;

    /**
     * Bound to the main looper so that worker threads can post UI work here or send it messages.
     * It handles two message codes: -2 for a failed OCR start and 15 for per-image scan progress.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // A -2 message carries the boxed startOCR result code in obj. Code 100 maps to blur_3,
            // 200 to blur_4, 0 to blur_5 and any other code to blur_1, so a result of 200 shows
            // reco_dialog_blur_4. It also ends the scan state and closes the busy dialog.
            if (msg.what == -2) {
                pd.dismiss();
                isScanning = false;
                int code = (Integer) msg.obj;
                ToastUtil.showLollipopToast(getString(code == 100 ? R.string.reco_dialog_blur_3 : code == 200 ? R.string.reco_dialog_blur_4
                        : code == 0 ? R.string.reco_dialog_blur_5 : R.string.reco_dialog_blur_1), getActivity());
            }
            // A what-15 message carries the count of new images handled so far in arg1, the count
            // of new images found in arg2 and the current path in obj. Progress messages always
            // set a non-null obj, and the cancel message uses an empty string.
            if (msg.what == 15) {
                if (null != msg.obj) {
                    String filePath = msg.obj.toString();
                    int totalCount = msg.arg2;
                    int currentPos = msg.arg1;
                    imageTitle.setText(filePath);
                    imageProgress.setText(currentPos+"/"+totalCount);
                    imageProgressBar.setProgress(currentPos);
                    // The run finishes when the handled count equals the total. With 3 new images
                    // the thread sends 1/3, 2/3 and 3/3, and only the last one closes the dialog.
                    // A cancel sends 0/0, which also matches and is reported as an interrupted
                    // scan instead of a finished one.
                    if (currentPos == totalCount) {
                        isScanning = false;
                        if(currentPos == 0&&totalCount==0){
                            ToastUtil.showLollipopToast(getString(R.string.d_scanned_interrupt), getActivity());
                        }else{
                            ToastUtil.showLollipopToast(getString(R.string.d_all_scanned), getActivity());
                        }
                        // Clears the dialog views before the dialog closes, so the next scan
                        // starts from 0/0.
                        imageTitle.setText("");
                        imageProgress.setText("0/0");
                        imageProgressBar.setProgress(0);
                        // After dismissing, the host must be a MainActivity for the following
                        // casts to succeed. Its main and document lists are reloaded so that newly
                        // recognized documents appear.
                        imageProgressDialog.dismiss();
                        ((MainActivity) getActivity()).refreshMainData();
                        ((MainActivity) getActivity()).refreshDocData();
                    }
                }
            }

        }
    };


    /**侧滑同步进度条**/

    public static int numberdown = 0;// 增加 下载的文件数

    /**
     * numberupload and numberdown together form the denominator of the sync percentage in the
     * syncLoadData handlers. This class only reads them and resets them to zero after each sync.
     */
    public static int numberupload = 0;// 增加 上传的文件数

    /**
     * down and upload each hold the last arg1 reported by the other progress handler, which adds
     * it to its own count. Both are reset after a sync.
     */
    public static int down = 0;// 修改 下载的文件数

    public static int upload = 0;// 修改 上传的文件数

    /**
     * The six group counters are written by the groupupdata and groupdown handlers during a sync.
     * They are added into the summary totals in onPostExecute and zeroed after the finish dialog
     * is built.
     */
    public static int groupUpNCount = 0;// 新增上传分组

    public static int groupUpDCount = 0;// 删除上传分组

    public static int groupUpUCount = 0;// 修改上传分组

    public static int groupDownNCount = 0;// 增加下载分组

    public static int groupDownDCount = 0;// 删除下载分组

    public static int groupDownUCount = 0;// 修改下载分组

    /**
     * Set in onPreExecute of either sync task and cleared when that sync ends. It keeps the panel
     * from being reset when reopened mid-sync, and it ends the drawer progress poller and the
     * cancel wait loop when it turns false.
     */
    public static boolean isSync = false;

    /**
     * Set when the user confirms a cancel. syncEditAndPDFCount checks it before and after its
     * request, and showSyncFinishDialog uses it to choose the cancelled title. The wait thread
     * clears it after about 10 seconds, and every sync outcome path clears it as well.
     */
    public static boolean cancleSync = false;

    /**
     * 2 while the sync panel is open and 1 after its delayed close.
     */
    private int whichActivity = 1; // 标识是进入哪一个Acitivty的标识符

    /**
     * Becomes true when syncLoadData finishes. It is cleared when the panel is closed and when a
     * new sync starts.
     */
    private boolean isSyncFlag = false;// 是否同步完毕 标识

    /**
     * The number shown in the finish dialog. It is set from the summary totals and reset when that
     * dialog is confirmed.
     */
    private int syncFinishCount = 0;// 同步成功数

    /**
     * Keeps the last non-null result from syncLoadData, which is read to build the change totals.
     */
    private DSyncResult syncreu;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is null when the fragment was built with its no-argument
        // constructor rather than through newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Runs each time the fragment returns to the front, so returning from the login or payment
     * screens updates the unread badge, the purchase entry and the login label.
     */
    @Override
    public void onResume() {
        super.onResume();
        //加载未读消息
        new Thread(new loadUnReadMsgCount()).start();
        // Only pay status 1 hides the purchase entry. Status 2, which onClick also treats as paid
        // for syncing, keeps it visible.
        if(DSyncConfig.getPayStatus(getActivity()) == 1){
            shoppingLayout.setVisibility(View.GONE);
        }else{
            shoppingLayout.setVisibility(View.VISIBLE);
        }
        // A null or empty stored user name shows the login-or-register prompt. Any other value is
        // shown as the account name.
        if(null == MSyncConfig.getUserName(getActivity()) || "".equals(MSyncConfig.getUserName(getActivity()))){
            login_or_reg_text.setText(getResources().getString(R.string.m_login_or_register));
        }else{
            login_or_reg_text.setText(MSyncConfig.getUserName(getActivity()));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState){
        super.onViewCreated(view, savedInstanceState);

        // Every view must be bound here before onResume or any click runs, because those paths
        // dereference these fields without null checks.
        login_or_reg_layout = (RelativeLayout)findViewById(R.id.login_or_reg_layout);
        login_or_reg_text = (TextView)findViewById(R.id.login_or_reg_text);
        shoppingLayout = (RelativeLayout)findViewById(R.id.shopping_layout);
        syncLayout = (RelativeLayout) findViewById(R.id.sync_layout);         // 同步
        syncLayout.setOnClickListener(this);
        messageLayout = (RelativeLayout)findViewById(R.id.message_layout);
        unReadMsg = (TextView)findViewById(R.id.tv_unread_count);
        recommendFriendLayout = (RelativeLayout)findViewById(R.id.recommend_friend_layout);
        hotsoftLayout = (RelativeLayout) findViewById(R.id.hotsoft_layout);  // 热门推荐
        settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);  // 设置
        autoScanLayout = (RelativeLayout) findViewById(R.id.auto_scan_layout); // 自动识别

        login_or_reg_layout.setOnClickListener(this);
        shoppingLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        recommendFriendLayout.setOnClickListener(this);
        hotsoftLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        autoScanLayout.setOnClickListener(this);

        // 同步Activity 相关控件
        syncActivityLayout = (LinearLayout) findViewById(R.id.d_sync_activity_layout);
        // The sync panel controls live in the same layout as the drawer entries, so they are bound
        // together with them.
        syncBackBtn = (LinearLayout) findViewById(R.id.d_sync_back_btn);
        syncBackBtn.setOnClickListener(this);
        tasksView = (TasksCompletedView) findViewById(R.id.d_task_view);
        syncBtn = (TextView) findViewById(R.id.d_sync_btn);
        syncBtn.setOnClickListener(this);
        syncCancelBtn = (TextView) findViewById(R.id.d_sync_cancel_btn);
        String cancelText = getString(R.string.d_cancel_but);
        // The cancel label is the string resource trimmed and upper-cased.
        syncCancelBtn.setText(cancelText.trim().toUpperCase());
        syncCancelBtn.setOnClickListener(this);
        lastSyncTime = (TextView) findViewById(R.id.d_last_sync_time_tv);
        lastSyncCount = (TextView) findViewById(R.id.d_last_sync_success_count_tv);
        String syncTime = "";
        // An empty stored sync time means no sync has finished yet, and the label is left blank.
        // Otherwise the stored text is converted by Utils.getCurrentLanguageOfTime.
        if (!"".equals(BcrPreference.getDSynctime(getActivity()))) {// 上次同步时间
            syncTime = Utils.getCurrentLanguageOfTime(getActivity(),
                    BcrPreference.getDSynctime(getActivity()));
        }
        lastSyncTime.setText(syncTime);
        // The label shows the stored success count followed by the localized unit string.
        lastSyncCount.setText(BcrPreference.getDSyncSuccessCount(getActivity())
                + " " + getResources().getString(R.string.d_count_unit));
    }

    @Override
    public void onClick(View v) {
        // Every entry except auto scan, the recommendation share and the sync panel buttons
        // records an analytics event before opening its screen.
        switch (v.getId()){
            case R.id.shopping_layout:// 购买
                MobclickAgent.onEvent(getActivity(), "d_main_vip_update");
                Intent i = new Intent(getActivity(), DDocPayActivity.class);
                // The payment screen is started for a result using REQUEST_CODE_PAY.
                startActivityForResult(i, REQUEST_CODE_PAY);
                break;
            case R.id.login_or_reg_layout:// 登录或注册
                MobclickAgent.onEvent(getActivity(), "d_drawer_login");
                // The login screen opens when either the stored user name or the password is the
                // empty string. Any other stored values open the account details screen.
                if("".equals(MSyncConfig.getUserName(getActivity()))||
                        "".equals(MSyncConfig.getPassword(getActivity()))){
                    Intent intent = new Intent(getActivity(), DLoginActivity.class);
                    intent.putExtra("fromWhereActivity", 2);// 从侧滑进入
                    startActivity(intent);
                }else{
                    startActivity(new Intent(getActivity(), DAccountDetailActivity.class));
                }
                break;
            case R.id.sync_layout:// 在线同步
                MobclickAgent.onEvent(getActivity(), "d_drawer_sync");
                /** 先判断是否登陆 */
                if (MSyncConfig.getUserName(getActivity()) != null
                        && !"".equals(MSyncConfig.getUserName(getActivity()))
                        && MSyncConfig.getPassword(getActivity()) != null
                        && !"".equals(MSyncConfig.getPassword(getActivity()))) {// 已登录
                    // The sync panel opens only when both the user name and the password are
                    // non-null and non-empty. Otherwise the else branch sends the user to login.
                    whichActivity = 2;
                    syncActivityLayout.setVisibility(View.VISIBLE);
                    // The panel is reset to idle only when no sync is running, so reopening it
                    // during a sync keeps the live progress and buttons.
                    if (!isSync) {
                        tasksView.setProgress(0);
                        tasksView.setStartSyncFlag(false);
                        syncBtn.setVisibility(View.VISIBLE);
                        String syncTime = "";
                        if (!"".equals(BcrPreference
                                .getDSynctime(getActivity()))) {//上次同步时间
                            syncTime = Utils
                                    .getCurrentLanguageOfTime(
                                            getActivity(),
                                            BcrPreference
                                                    .getDSynctime(getActivity()));
                        }
                        lastSyncTime.setText(syncTime);
                        lastSyncCount
                                .setText(BcrPreference
                                        .getDSyncSuccessCount(getActivity())
                                        + " "
                                        + getResources().getString(
                                        R.string.d_count_unit));
                    }
                } else {
                    // A user who is not logged in is sent to the login screen, marked as coming
                    // from the drawer like the login entry.
                    Intent intent = new Intent(getActivity(),
                            DLoginActivity.class);
                    intent.putExtra("fromWhereActivity", 2);// 从侧滑进入
                    startActivity(intent);
                }
                break;
            case R.id.message_layout:// 消息中心
                MobclickAgent.onEvent(getActivity(), "d_drawer_message");
                Intent intent = new Intent(getActivity(), DMessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_layout:// 设置
                MobclickAgent.onEvent(getActivity(), "d_drawer_setting");
                startActivity(new Intent(getActivity(), DSettingActivity.class));
                Log.w("Main Drawer", "设置");
                break;
            case R.id.hotsoft_layout:// 热门应用
                MobclickAgent.onEvent(getActivity(), "d_drawer_hotsoft");
                startActivity(new Intent(getActivity(), DHotSoftwareActivity.class));
                break;
            case R.id.auto_scan_layout: // 自动识别
                autoScanDocs();
                break;
            case R.id.recommend_friend_layout:
                MobclickAgent.onEvent(getActivity(), "d_drawer_tuijian");
                // Builds a plain-text share intent carrying the recommendation text. The system
                // handles the choice of receiving app.
                Intent dr_intent = new Intent(Intent.ACTION_SEND);
                dr_intent.setType("text/plain");
                dr_intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_recommend_content));
                try {// try-catch避免找不到呼叫目标之类的异常例如
                    startActivity(dr_intent);
                } catch (Exception e) {
                }
                break;

            /** 同步*/
            case R.id.d_sync_back_btn:
                // The panel is hidden after 300 ms on the current main-thread handler.
                // whichActivity returns to 1 only when the panel actually hides.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        whichActivity = 1;
                        syncActivityLayout.setVisibility(View.GONE);
                    }
                }, 300);
                // Leaving the panel clears the sync-finished flag.
                if(isSyncFlag) {
                    isSyncFlag = false;
                }
                break;
            case R.id.d_sync_btn:
                // Without a connection the method returns after a toast, and the start and cancel
                // buttons keep their previous visibility.
                if (!Utils.isMobileConnected(getActivity())) {
                    ToastUtil.showLollipopToast(getString(R.string.main_No_network), getActivity());
                    return;
                }
                /** 设置按钮不可点击*/
                syncBtn.setVisibility(View.GONE);
                // The start button hides and the cancel button shows for the duration of the sync,
                // until initSync or the summary path changes them.
                syncCancelBtn.setVisibility(View.VISIBLE);
                // Clears the finish count and the completion flag, and switches the progress view
                // into its running state.
                syncFinishCount = 0;
                isSyncFlag = false;
                tasksView.setStartSyncFlag(true);
                // The shared HTTP error text is cleared because both sync paths treat a non-empty
                // value as a failed request.
                HttpUtils_2.httpError = "";
                // Pay status 1 or 2 goes straight to the data sync. Any other status first reports
                // usage counts, which leads into syncLoadData only on an OK reply.
                if (1 == DSyncConfig.getPayStatus(getActivity()) || DSyncConfig.getPayStatus(getActivity()) == 2) {// 付费用户
                    syncLoadData();
                } else {
                    syncEditAndPDFCount();
                }
                break;
            case R.id.d_sync_cancel_btn:// 取消同步
                // Asks for confirmation before cancelling. Dismissing the dialog leaves the sync
                // running.
                myAlertDialog = new MyAlertDialog(getActivity(), getResources()
                        .getString(R.string.d_sync_cancle), getResources().getString(
                        R.string.d_sync_cancel_content), true, false,
                        new MyAlertDialog.OnMyAlertDialogClickListener() {
                            @Override
                            public void onConfrim(int whichBT) {
                                // Confirming sets the cancel flag and stops the progress view's
                                // running state. A non-cancelable busy dialog then stays up until
                                // the wait thread ends.
                                cancleSync = true;
                                myAlertDialog.dismiss();
                                tasksView.setStartSyncFlag(false);
                                myProgressBarDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.d_cancel_sync), false, false);
                                myProgressBarDialog.show();
                                // The start time is kept so the wait can give up after about ten
                                // seconds.
                                final long beginTime = System.currentTimeMillis();
                                laterTime = 0;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // Polls every 500 ms and exits once the sync ends or
                                        // cancleSync is cleared. The timeout clears cancleSync
                                        // itself once (laterTime - beginTime) / 1000 exceeds 10.
                                        // Because of integer division, 10,999 ms still gives 10,
                                        // so the wait lasts at least 11 s, about 22 polls.
                                        while (cancleSync && isSync) {
                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            laterTime = System.currentTimeMillis();
                                            Log.d("laterTime", laterTime + "<>" + beginTime);
                                            if ((laterTime - beginTime) / 1000 > 10) {
                                                cancleSync = false;
                                            }
                                        }
                                        // The loop runs off the main thread, so closing the dialog
                                        // is posted to the main handler.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                myProgressBarDialog.dismiss();

                                            }
                                        });
                                    }
                                }.start();


                            }

                            @Override
                            public void onCancel() {
                                // Declining closes the dialog, and the sync continues.
                                myAlertDialog.dismiss();
                            }
                        });
                myAlertDialog.show();

                break;
        }
    }

    /**
     * 自动识别
     */
    private void autoScanDocs() {
        // The scan flags are set before the storage checks. The cancel button's wait thread
        // depends on isScanning becoming false again.
        isScanning = true;
        isCancelAutoScan = false;
        autoScanEngine =new DAutoScanEngine(getActivity());
        // MEDIA_SHARED means the external storage is exported over USB and the app cannot read it.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_SHARED)) {
            ToastUtil.showLollipopToast(getString(R.string.camera_sdcard_error), getActivity());
            return ;
        }

        // 20 * 1024 * 1024 is 20,971,520 bytes. getSDAvailableSize returns 0 when storage is not
        // mounted, so unmounted storage also gets the not-enough-space toast.
        if(getSDAvailableSize() < 20*1024*1024) {// 当预留的内存小于20M时，自动识别按钮不可点击
            ToastUtil.showLollipopToast(getString(R.string.d_sd_not_enough_size), getActivity());
        } else {
            // A non-cancelable busy dialog covers the preparation phase. The scan thread dismisses
            // it once it knows whether any new images exist.
            pd =  ProgressDialog.show(getActivity(),
                    getResources().getString(R.string.d_tip_title),
                    getResources().getString(R.string.d_scanning_image), false, false);
            getFileDirAndAutoScanImage();
        }
    }

    /**
     * Reports free bytes on external storage, or 0 when it is not mounted.
     */
    public static long getSDAvailableSize() {
        long size = 0;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            size = getAvailableSize(Environment.getExternalStorageDirectory()
                    .toString());
        }
        return size;
    }

    /**
     * Refreshes the StatFs figures for the path before reading them.
     */
    private static long getAvailableSize(String path) {
        StatFs stat = new StatFs(path);
        stat.restat(path);


        // Casting to long before multiplying keeps large volumes from overflowing int. For
        // example, 5,000,000 blocks of 4,096 bytes is 20,480,000,000, far above the int maximum.
        return (long) stat.getAvailableBlocks() * stat.getBlockSize();
    }



    // 文档的批量识别
    private void batchRecognizeDocs() {
        // Recognizes every document stored as not yet recognized, on a worker thread behind a busy
        // dialog.
        pd =  ProgressDialog.show(getActivity(),
                getResources().getString(R.string.d_tip_title),
                "批量识别中...", false, false);
        new Thread(new Runnable(){
            @Override
            public void run() {
                // As this code treats it, a result of 1 means OCR started. Any other code goes to
                // the handler as a -2 message, which dismisses the dialog itself, so this path
                // returns before the final dismiss.
                int resultCode1 = App.getEngine().startOCR(
                        BcrPreference.getKeyLang(getActivity()));
                if (1 != resultCode1) {
                    Message msg = new Message();
                    msg.what = -2;
                    msg.obj = resultCode1;
                    handler.sendMessage(msg);
                    return;
                } else {
                    // Recognizes each pending document in list order with the stored OCR and key
                    // languages. The engines are closed after the loop in this branch.
                    List<NoRecognizeDocs> noRecognizeDocsList = BizcardManager.get(getActivity()).getNotRecognizeDocs();
                    if(null != noRecognizeDocsList && noRecognizeDocsList.size()>0 ){
                        Iterator<NoRecognizeDocs> it = noRecognizeDocsList.iterator();
                        while (it.hasNext()){
                            NoRecognizeDocs recognizeDocs = it.next();
                            App.getEngine().batchDocRecognize(getActivity(),recognizeDocs, BcrPreference.getOcrLang(getActivity()),BcrPreference.getKeyLang(getActivity()));
                        }

                        App.getEngine().closeImageEngine();
                        App.getEngine().closeOCR();

                        // The toast is posted to the main handler because this runs on the worker
                        // thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLollipopToast("文档识别完成!",getActivity());
                            }
                        });
                    }else{
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showLollipopToast("文档已全部识别!",getActivity());
                            }
                        });
                    }
                }
                // Reached after either branch once OCR has started, and closes the busy dialog.
                pd.dismiss();
            }
        }).start();

    }



    /**
     * Returns the sync panel to idle. INVISIBLE rather than GONE keeps the cancel button's space
     * in the layout.
     */
    private void initSync() {
        syncBtn.setVisibility(View.VISIBLE);
        syncCancelBtn.setVisibility(View.INVISIBLE);
        tasksView.setProgress(0);
        tasksView.setStartSyncFlag(false);
    }

    /** 显示同步完成后的弹出框 */
    private void showSyncFinishDialog() {
        // The title is chosen from the progress view. 100 means finished, below 100 with
        // cancleSync set means cancelled, and anything else means interrupted. syncLoadData clears
        // cancleSync only after calling this, so a cancelled sync still gets the cancelled title.
        String title = "";
        if (tasksView.getProgress() == 100) {// 同步完成
            title = getString(R.string.d_sync_finish);
        } else if (tasksView.getProgress() < 100 && cancleSync) {// 取消同步
            title = getString(R.string.d_sync_cancel);
        } else {// 同步中断
            title = getString(R.string.d_sync_interrupt);
        }
        // The count goes into the HTML-formatted resource string, and toString on the parsed
        // Spanned drops the markup so the dialog gets plain text.
        Spanned spanned = Html.fromHtml(String.format(
                getResources().getString(R.string.d_sync_finish_content), ""
                        + syncFinishCount));

        // Confirming resets the finish count. Cancelling does nothing.
        myAlertDialog = new MyAlertDialog(
                getActivity(),
                title,
                spanned.toString(),
                true,
                false,
                new MyAlertDialog.OnMyAlertDialogClickListener() {
                    @Override
                    public void onConfrim(int whichBT) {
                        syncFinishCount = 0;
                    }

                    @Override
                    public void onCancel() {

                    }
                },false);
        myAlertDialog.show();
    }

    /** 同步用户编辑及pdf单位信息 */
    private void syncEditAndPDFCount() {
        // First step of a sync for unpaid users. It posts the local usage counts, raises them to
        // any higher counts the server returns, and then continues with syncLoadData unless a
        // cancel was requested.
        new AsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
                isSync = true;
            }

            @Override
            public void onPostExecute(String result) {
                Log.d("result", "" + result);
                // A timeout is recognized by the exception class name appearing in the shared
                // error text. The text is cleared, the sync flags are reset and the panel returns
                // to idle.
                if (!"".equals(HttpUtils_2.httpError)
                        && HttpUtils_2.httpError
                        .indexOf("java.net.SocketTimeoutException") != -1) {
                    HttpUtils_2.httpError = "";
                    cancleSync = false;
                    isSync = false;
                    initSync();
                    ToastUtil.showLollipopToast(getString(R.string.d_login_net_timeout), getActivity());
                    return;
                } else {
                    // A null result comes either from a cancel before the request was sent or from
                    // requestServer. Both show the generic failure toast.
                    if(null == result){
                        cancleSync = false;
                        isSync = false;
                        initSync();
                        ToastUtil.showLollipopToast(getString(R.string.d_operate_exception), getActivity());
                        return;
                    }
                    // A reply containing "OK" anywhere counts as success. Each usage block is cut
                    // out first and then its count, and a missing tag yields an empty string that
                    // the checks below skip.
                    if (result.indexOf("OK") != -1) {
                        String docEditStr = Utils.getXMLContent(result,
                                "<docedit>", "</docedit>");
                        String pdfExceptStr = Utils.getXMLContent(result,
                                "<pdfexcept>", "</pdfexcept>");
                        String docEditCount = Utils.getXMLContent(docEditStr,
                                "<count>", "</count>");
                        String pdfExceptCount = Utils.getXMLContent(pdfExceptStr,
                                "<count>", "</count>");
                        // A local count is only ever raised to the server value and never lowered.
                        // With local 3 and server 7 the stored value becomes 7, and with local 9
                        // and server 7 it stays 9.
                        if (!"".equals(docEditCount)
                                && DSyncConfig.getEditCount(getActivity()) < Integer
                                .valueOf(docEditCount)) {
                            DSyncConfig.setEditCount(getActivity(),
                                    Integer.valueOf(docEditCount));
                        }
                        if (!"".equals(pdfExceptCount)
                                && DSyncConfig.getPDFCount(getActivity()) < Integer
                                .valueOf(pdfExceptCount)) {
                            DSyncConfig.setPDFCount(getActivity(),
                                    Integer.valueOf(pdfExceptCount));
                        }
                        // Without a cancel the sync continues straight into syncLoadData, whose
                        // onPreExecute sets isSync again. A cancel shows the summary and resets
                        // the panel.
                        if(!cancleSync){
                            syncLoadData();
                        } else {
                            showSyncFinishDialog();
                            cancleSync = false;
                            isSync = false;
                            initSync();
                        }

                    } else {
                        // Any other reply is passed to Utils.getFailResult, and the panel returns
                        // to idle.
                        Utils.getFailResult(getActivity(), result);
                        cancleSync = false;
                        isSync = false;
                        initSync();
                    }

                }
            }

            @Override
            public String doInBackground(Void... params) {
                // The signature is the MD5 of the method name, a random UUID, the current
                // millisecond time and the fourth constant string, concatenated in that order and
                // upper-cased. The UUID and time make every request's signature differ.
                String API_METHOD_SET = "user.editLimited";
                String service_url = Utils.API_URL;
                String uuid = UUID.randomUUID().toString();
                String timestamp = String.valueOf(System.currentTimeMillis());
                String[] str = {API_METHOD_SET, uuid, timestamp,
                        "YOUR_API_SECRET" };
                StringBuffer strbf = new StringBuffer();
                MD5 md5 = new MD5();
                String sig = "";
                for (int i = 0; i < str.length; i++) {
                    strbf.append(str[i]);
                }
                sig = md5.getMD5ofStr(strbf.toString());
                sig = sig.toUpperCase();

                // The request body is a sequence of XML elements without a root. After the signed
                // header fields and the user name, it lists two usage types with the local counts
                // and fixed maximums of 50 for docedit and 20 for pdfexcept.
                StringBuffer sb = new StringBuffer();
                sb.append("<action>").append(API_METHOD_SET).append("</action>");
                sb.append("<rand>").append(uuid).append("</rand>");
                sb.append("<t>").append(timestamp).append("</t>");
                sb.append("<verify>").append(sig).append("</verify>");
                sb.append("<username>").append(MSyncConfig.getUserName(getActivity())).append("</username>");
                sb.append("<types>");
                sb.append("<item>");
                sb.append("<type>").append("docedit").append("</type>");
                sb.append("<count>")
                        .append(DSyncConfig.getEditCount(getActivity()))
                        .append("</count>");
                sb.append("<maxcount>").append(50).append("</maxcount>");
                sb.append("</item>");

                sb.append("<item>");
                sb.append("<type>").append("pdfexcept").append("</type>");
                sb.append("<count>")
                        .append(DSyncConfig.getPDFCount(getActivity()))
                        .append("</count>");
                sb.append("<maxcount>").append(20).append("</maxcount>");
                sb.append("</item>");
                sb.append("</types>");

                String sbb = sb.toString();
                // A cancel confirmed while the body was being built stops the call before any
                // network traffic, and the null result goes to the failure branch in
                // onPostExecute.
                if (cancleSync) {
                    return null;
                }
                HttpUtils_2.get(getActivity());
                // getBytes uses the platform default charset. The reply text, or null, becomes the
                // argument of onPostExecute.
                String result = HttpUtils_2.requestServer(
                        sbb.getBytes(), service_url);
                return result;
            }
        }.execute();
    }

    /**
     * 所有SD卡中的图片地址
     *
     * @return
     */
    private List<String> getImagesPathList() {
        // Collects the file path column of every external image row in MediaStore, in the order
        // the cursor returns them. No rows give an empty list.
        List<String> list = new ArrayList<String>();
        ContentResolver cr = getActivity().getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        // The loop is driven by the row count, with moveToNext after each read, so it reads
        // exactly getCount rows starting at the first.
        cursor.moveToFirst();
        int photoCount = cursor.getCount();
        for (int i = 0; i < photoCount; i++) {
            list.add(cursor.getString(cursor
                    .getColumnIndex(MediaStore.Images.Media.DATA)));
            cursor.moveToNext();
        }
        cursor.close();
        return list;
    }

    /**
     * 自动识别图片
     *
     * @param imageName
     */
    private void autoScanImageFromSD(String imageName, int imageType) {
        // The source image is copied under a new app-owned name ending in "_1" and left untouched.
        // The Document, with neutral contrast, brightness and detail of 50, points at the copy and
        // goes to the engine for recognition with the detected image type.
        String newImageName = App.getImagePath(FileUtil.newImageName() + "_1");
        FileUtil.copyFile(imageName, newImageName);
        Document doc = new Document(getActivity());
        // createDate is a readable date and time, while updateDate stores the epoch milliseconds
        // as a string.
        doc.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(System.currentTimeMillis());
        doc.updateDate = String.valueOf(System.currentTimeMillis());
        doc.docTitle = FileUtil.getNewDocTitle(getActivity());
        doc.type = 0;
        doc.isValid = 1;
        doc.contrast = 50;
        doc.brightness = 50;
        doc.detail = 50;
        doc.ocrImagePath = newImageName;
        doc.imagePath = doc.ocrImagePath;
        Log.d("bizcard.ocrImagePath", "bizcard.ocrImagePath = "
                + doc.ocrImagePath);
        // The thumbnail is made from the copied file, not the original path.
        doc.icon = getIconBytes(doc.imagePath);
        doc.imageDegrees = 0;

        App.getEngine()
                .dodocRecognize(
                        getActivity(),
                        doc,
                        BcrPreference.getOcrLang(getActivity()),
                        BcrPreference.getKeyLang(getActivity()), imageType);
    }

    /**
     * Decodes the image twice. The first pass reads only the bounds, and the second decodes with
     * the larger of the two computed sample sizes, so whichever limit shrinks the image more wins.
     * The result is returned as JPEG bytes at quality 100.
     */
    private byte[] getIconBytes(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int sampleSizeHeight = ImageUtil.computeSampleSize(options, 60, 80 * 60);
        int sampleSizeWidth = ImageUtil.computeSampleSize(options, 80, 80 * 60);
        options.inSampleSize = sampleSizeHeight > sampleSizeWidth
                ? sampleSizeHeight
                : sampleSizeWidth;
        Log.d("options.inSampleSize = ", "" + options.inSampleSize);
        options.inJustDecodeBounds = false;
        // inJustDecodeBounds must be false again, or this second decode would also return no
        // pixels.
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.close();
            // The byte array is built before the finally block recycles the bitmap, so the
            // returned bytes are unaffected by the recycle.
            return baos.toByteArray();
        } catch (IOException e) {
            Debug.e("", e);
        } finally {
            // decodeFile returns null for files it cannot decode, hence the null check before
            // recycle.
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        return null;
    }

    /**
     * 云同步--开始同步
     */
    private void startMainDrawlayerSyncThread() {
        // Starts a poller that runs every 100 ms while isSync is true, showing the drawer progress
        // row with the progress view's percent. When isSync turns false it hides the row. An
        // interrupt hides the row but does not end the loop.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isSync) {
                    try {
                        Thread.sleep(100);
                        handler.post(new Runnable(){
                            @Override
                            public void run() {
                                // 同步进度条控件
                                View rl_sync = findViewById(R.id.rl_main_drawer_progress);
                                rl_sync.setVisibility(View.VISIBLE);
                                TextView tv_sync = (TextView) findViewById(R.id.tv_drawer_sync);
                                tv_sync.setText(tasksView.getProgress() + "%");
                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        handler.post(new Runnable(){
                            @Override
                            public void run() {
                                // 同步进度条控件
                                View rl_sync = findViewById(R.id.rl_main_drawer_progress);
                                rl_sync.setVisibility(View.GONE);
                            }
                        });
                    }
                }
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        // 同步进度条控件
                        View rl_sync = findViewById(R.id.rl_main_drawer_progress);
                        rl_sync.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    /**
     * 启动自动识别扫描
     */
    private boolean isCancelAutoScan = false;
    /**
     * Both counts are zeroed at the start of each scan run.
     */
    private int scanImageCount = 0;//所有图片数量
    private int notScanImageCount = 0;//未扫描图片数量
    /**
     * Worker-thread scan. It initializes the scan engine and OCR, both treating 1 as success. It
     * then compares device images against names recorded by earlier runs and recognizes only the
     * new ones, reporting each through what-15 messages before closing the engines.
     */
    public void getFileDirAndAutoScanImage() {
        notScanImageCount = 0;
        scanImageCount = 0;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    int resultCode = autoScanEngine.initEngine("", "",
                            2);
                    if (resultCode != 1) {
                        pd.dismiss();
                        ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), getActivity());
                        return;
                    }
                    int resultCode1 = App.getEngine().startOCR(
                            BcrPreference.getKeyLang(getActivity()));
                    if (1 != resultCode1) {
                        Message msg = new Message();
                        msg.what = -2;
                        msg.obj = resultCode1;
                        handler.sendMessage(msg);
                        autoScanEngine.closeEngine();
                        return;
                    } else {
                        // Names recorded by earlier runs through addScanImage, gathered into a
                        // list so that contains can test each device path.
                        List<ScanImage> scanImageList = BizcardManager.get(getActivity()).getScanImageList();
                        List<String> scannedImageNames = new ArrayList<String>();
                        Iterator<ScanImage> iterator = scanImageList.iterator();
                        while (iterator.hasNext()) {
                            ScanImage scanImage = iterator.next();
                            scannedImageNames.add(scanImage.getImageName());
                        }
                        List<String> imagesList = getImagesPathList();

                        if (null != imagesList && imagesList.size() > 0) {
                            for (int i = 0; i < imagesList.size(); i++) {
                                scanImageCount++;
                            }
                            int alreadyScanImageCount = 0;//已扫描图片数量
                            // Only images still on the device are counted as already scanned, so
                            // stale records do not shrink the new count. With 10 device images and
                            // 4 records, one of them for a removed file, 3 are already scanned and
                            // 7 are new.
                            if(scannedImageNames.size() > 0){
                                for (int i = 0; i < imagesList.size(); i++) {
                                    if (scannedImageNames.contains(imagesList.get(i))) {
                                        alreadyScanImageCount++;
                                    }
                                }
                            }

                            notScanImageCount = scanImageCount - alreadyScanImageCount;
                            // When nothing is new, the busy dialog is replaced by the all-scanned
                            // toast and the thread returns.
                            if (notScanImageCount == 0) {
                                handler.post(new Runnable(){
                                    @Override
                                    public void run() {
                                        pd.dismiss();
                                        ToastUtil.showLollipopToast(getString(R.string.d_all_scanned), getActivity());
                                    }
                                });
                                return ;
                            }

                            // The progress dialog is built on the main thread with its maximum set
                            // to the new-image count. Its cancel button opens a second
                            // confirmation dialog.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    imageProgressDialog= new MyDialog(getActivity(),R.style.myDialogTheme);
                                    View view = LayoutInflater.from(getActivity()).inflate(R.layout.d_show_image_progress_dialog, null);
                                    imageTitle = (TextView)view.findViewById(R.id.d_image_title);
                                    imageProgress = (TextView)view.findViewById(R.id.d_image_progress);
                                    imageProgressBar = (ProgressBar)view.findViewById(R.id.d_image_progress_bar);
                                    Button imageCancleBtn = (Button)view.findViewById(R.id.d_image_cancel_but);
                                    imageCancleBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //取消识别
                                            final MyDialog deleteMoreDialog = new MyDialog(getActivity(), R.style.myDialogTheme);
                                            View cancelAutoScanView =  LayoutInflater.from(MineFragment.this.getActivity()).inflate(R.layout.d_cancel_auto_scan_dialog, null);
                                            Button delefiecBtn = (Button)cancelAutoScanView.findViewById(R.id.delete_cancel);
                                            Button deletsureBtn = (Button)cancelAutoScanView.findViewById(R.id.delete_sure);

                                            delefiecBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    deleteMoreDialog.cancel();
                                                }
                                            });
                                            deletsureBtn.setOnClickListener(new View.OnClickListener() {//确认取消识别
                                                @Override
                                                public void onClick(View v) {
                                                    // Confirming sets the cancel flag for the scan loop
                                                    // and shows a busy dialog. A wait thread then polls
                                                    // isScanning every 500 ms, and the what-15 handler
                                                    // clears that flag on the final or cancel message,
                                                    // so the busy dialog closes once the loop has
                                                    // stopped.
                                                    isCancelAutoScan = true;
                                                    deleteMoreDialog.cancel();
                                                    pd =  ProgressDialog.show(getActivity(),
                                                            getResources().getString(R.string.d_tip_title),
                                                            getResources().getString(R.string.d_dealling_image_file), false, false);
                                                    new Thread(){
                                                        @Override
                                                        public void run() {
                                                            while(isScanning){
                                                                try {
                                                                    Thread.sleep(500);
                                                                } catch (InterruptedException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                            handler.post(new Runnable(){
                                                                @Override
                                                                public void run() {
                                                                    pd.cancel();
                                                                }
                                                            });
                                                        }
                                                    }.start();
                                                }
                                            });

                                            deleteMoreDialog.setCanceledOnTouchOutside(true);
                                            deleteMoreDialog.setContentView(cancelAutoScanView);
                                            deleteMoreDialog.show();

                                        }
                                    });
                                    imageProgressDialog.setCancelable(false);
                                    imageProgressDialog.setCanceledOnTouchOutside(false);
                                    imageProgressDialog.setContentView(view);
                                    imageProgressDialog.show();

                                    imageProgressBar.setMax(notScanImageCount);
                                }
                            });
                            // number counts every new image, whether it is recognized or skipped
                            // by type. The final message therefore reads
                            // notScanImageCount/notScanImageCount, which is the handler's
                            // completion case. With 7 new images, the last message is 7/7.
                            int number = 0;
                            for (int i = 0; i < imagesList.size(); i++) {
                                // A cancel seen at the top of an iteration sends 0/0, which the
                                // handler reports as an interrupted scan, and the loop stops.
                                if (isCancelAutoScan) {
                                    Message msg = new Message();
                                    msg.what = 15;
                                    isCancelAutoScan = false;
                                    msg.arg1 = 0;// 当前进度
                                    msg.arg2 = 0;// 总进度
                                    msg.obj = "";// 当前图片路径
                                    handler.sendMessage(msg);
                                    break;
                                }
                                String imageName = imagesList.get(i);
                                if( !scannedImageNames.contains(imageName) ){
                                    Log.d("filepath", imageName);
                                    int imageType = autoScanEngine
                                            .getImageType(imageName);
                                    // The image is recorded before recognition, so later runs skip
                                    // it even when its type is unsupported.
                                    ScanImage scanImage = new ScanImage();
                                    scanImage.setUserName(MSyncConfig.getUserName(getActivity()));
                                    scanImage.setImageName(imageName);
                                    scanImage.setImageIndex(++number);
                                    BizcardManager.get(getActivity()).addScanImage(scanImage);

                                    // Type -1 or 0 skips recognition but still sends a progress
                                    // message, so the bar keeps moving.
                                    if (-1 != imageType && imageType != 0) {
                                        autoScanImageFromSD(imageName, imageType);

                                        //设置进度条
                                        Message msg = new Message();
                                        msg.what = 15;
                                        // A cancel that arrives during the possibly long
                                        // recognition stops the loop with 0/0 instead of reporting
                                        // this image. The image has already been recorded and
                                        // recognized.
                                        if(isCancelAutoScan){
                                            isCancelAutoScan = false;
                                            msg.arg1 = 0;// 当前进度
                                            msg.arg2 = 0;// 总进度
                                            msg.obj = "";// 当前图片路径
                                            handler.sendMessage(msg);
                                            break;
                                        }else{
                                            msg.arg1 = number;// 当前进度
                                            msg.arg2 = notScanImageCount;// 总进度
                                            msg.obj = imageName;// 当前图片路径
                                            handler.sendMessage(msg);
                                        }
                                    } else {
                                        Message msg = new Message();
                                        msg.what = 15;
                                        msg.arg1 = number;// 当前进度
                                        msg.arg2 = notScanImageCount;// 总进度
                                        msg.obj = imageName;// 当前图片路径
                                        handler.sendMessage(msg);
                                        continue;
                                    }
                                }
                            }
                        } else {
                            // An empty media list shows the all-scanned toast and then falls
                            // through to close the engines.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    ToastUtil.showLollipopToast(getString(R.string.d_all_scanned), getActivity());
                                }
                            });
                        }
                    }

                    // Reached after the loop ends or from the empty-list branch.
                    autoScanEngine.closeEngine();
                    App.getEngine().closeImageEngine();
                    App.getEngine().closeOCR();
                } catch (Exception e) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    autoScanEngine.closeEngine();
                    App.getEngine().closeImageEngine();
                    App.getEngine().closeOCR();
                    isScanning = false;
                    e.printStackTrace();
                }
            }
        }.start();
    }
    /**
     * True from autoScanDocs until the final or cancel progress message, a -2 message or an
     * exception.
     */
    private boolean isScanning = false;

    /** 云同步 -- 同步数据 */
    private void syncLoadData() {
        // The handlers below are instance fields of the task, created when execute is called from
        // main-thread code, so with the no-argument constructor they run on the main looper and
        // may touch views.
        new AsyncTask<Void, Void, DSyncResult>() {
            Handler updataupload = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    // The percentage is (upload + arg1) * 100 / (numberupload + numberdown). With
                    // upload 2, arg1 3 and totals of 5 and 5, that is 5 * 100 / 10 = 50.
                    int real = upload + msg.arg1;
                    int total = numberupload + numberdown;
                    int value = real * 100 / total;
                    tasksView.setProgress(value);

                    down = msg.arg1;
                }
            };

            Handler download = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Code 5 posts only an empty runnable. Every other code updates the percentage
                    // the same way, using down.
                    if (msg.what == 5) {
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                            }
                        });

                    } else {
                        int real = down + msg.arg1;
                        int total = numberupload + numberdown;
                        int value = real * 100 / total;
                        tasksView.setProgress(value);

                        upload = msg.arg1;
                    }

                }
            };
            Handler groupupdata = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Upload group counts use codes 2, 3 and 4 for new, deleted and updated
                    // groups. Download group counts below use 1, 2 and 3.
                    if (msg.what == 2) {
                        groupUpNCount = msg.arg1;
                    } else if (msg.what == 3) {
                        groupUpDCount = msg.arg1;

                    } else if (msg.what == 4) {
                        groupUpUCount = msg.arg1;
                    }
                }
            };

            Handler groupdown = new Handler() {
                @Override
                public void handleMessage(Message msg) {

                    switch (msg.what) {
                        case 1:
                            groupDownNCount = msg.arg1;
                            break;
                        case 2:
                            groupDownDCount = msg.arg1;
                            break;
                        case 3:
                            groupDownUCount = msg.arg1;
                            break;
                    }
                }
            };

            @Override
            public DSyncResult doInBackground(Void... arg0) {
                // The drawer poller starts first. isSync was already set in onPreExecute on the
                // main thread, so the poller's loop sees it true.
                startMainDrawlayerSyncThread();
                DSyncResult syncresult = null;
                ReturnData data = SrvDocSyncAPI.groupStart((getActivity()));
                // A missing sync type or a failed group mapping returns null, which onPostExecute
                // reports as a failed sync.
                if (data.getSyncType() == null) {
                    return null;
                }
                List<DMapping> list1 = SrvDocSyncAPI.groupEngine((getActivity()),
                        data, groupupdata, groupdown);
                boolean isMapping = SrvDocSyncAPI.groupMapping((getActivity()),
                        data, list1);
                if (!isMapping) {
                    return null;
                }
                syncresult = SrvDocSyncAPI.docStart((getActivity()), data,
                        updataupload, download);
                // The upload and finish steps run only while the shared error text is still empty
                // after the previous step. An exception in either step is logged, the cancel flag
                // is cleared and the partial result is still returned.
                if ("".equals(HttpUtils_2.httpError)) {
                    try {
                        DSyncResult r = SrvDocSyncAPI.docUpload((getActivity()),
                                syncresult.getIds(), data, updataupload);
                        // merge combines the upload counts into the result from docStart.
                        syncresult.merge(r);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("e.toString()", "e.toString()  " + e.toString());
                        cancleSync = false;
                    }
                }

                if ("".equals(HttpUtils_2.httpError)) {
                    try {
                        SrvDocSyncAPI.docFinish((getActivity()), data, updataupload);
                    } catch (Exception e) {
                        Log.e("e.toString()", "e.toString()-----  " + e.toString());
                        cancleSync = false;
                    }
                }


                return syncresult;
            }

            @Override
            public void onPreExecute() {
                super.onPreExecute();
                isSync = true;
            }

            @Override
            public void onPostExecute(DSyncResult result) {
                // The shared progress counters are reset whatever the outcome.
                numberdown = 0;// 增加 下载的文件数

                numberupload = 0;// 增加 上传的文件数

                down = 0;// 修改 下载的文件数

                upload = 0;// 修改 上传的文件数
                SrvDocSyncAPI.syncResult1.setsync(0);
                BizcardManager.doc_setsync();
                ((MainActivity) getActivity()).refreshMainData();
                ((MainActivity) getActivity()).refreshDocData();
                // Each total adds upload, download and group changes of one kind. Up-new 2,
                // down-new 1, group up-new 0 and group down-new 1 give NCount 4, and fileCount is
                // the sum of NCount, UCount and DCount.
                if (result != null) {
                    syncCancelBtn.setVisibility(View.INVISIBLE);
                    syncreu = result;
                    int NCount = syncreu.getUpNCount()
                            + syncreu.getDownNCount() + groupUpNCount
                            + groupDownNCount;
                    int UCount = syncreu.getUpUCount() + syncreu.getDownUCount()
                            + groupUpUCount + groupDownUCount;
                    int DCount = syncreu.getUpDCount() + syncreu.getDownDCount()
                            + groupUpDCount
                            + groupDownDCount;

                    int fileCount = NCount + UCount + DCount;


                    Log.i("count", NCount + "," + UCount + "," + DCount);

                    // When nothing changed, no progress message would have moved the bar, so it is
                    // set to 100 and the dialog shows the finished title.
                    if (fileCount == 0) {
                        tasksView.setProgress(100);
                    }
                    // The stored time is the date followed by the weekday text. Here the raw
                    // stored string is shown, while onViewCreated and onClick pass it through
                    // Utils.getCurrentLanguageOfTime.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    Long time = System.currentTimeMillis();
                    String day = dateFormat.format(time);
                    String week = Utils.getWeekOfDate(getActivity());
                    // 当前同步时间
                    BcrPreference.saveDSynctime(getActivity(), day + " " + week);

                    BcrPreference.saveDSyncSuccessCount(getActivity(), fileCount);
                    lastSyncTime.setText(BcrPreference.getDSynctime(getActivity()));
                    lastSyncCount
                            .setText(BcrPreference
                                    .getDSyncSuccessCount(getActivity())
                                    + " "
                                    + getResources().getString(
                                    R.string.d_count_unit));
                    // The group counters are zeroed only after they have been added into the
                    // totals and the dialog has been built.
                    syncFinishCount = fileCount;
                    showSyncFinishDialog();
                    groupUpDCount = 0;// 删除上传分组
                    groupUpNCount = 0;// 新增上传分组
                    groupUpUCount = 0;// 修改上传分组
                    groupDownDCount = 0;// 删除下载分组
                    groupDownNCount = 0;// 增加下载分组
                    groupDownUCount = 0;// 修改下载分组
                    upload = 0;
                } else {
                    // A failure with a non-empty error text clears the text and stores the cancel
                    // preference as true. Every failure shows the failure toast and returns the
                    // panel to idle.
                    if (!HttpUtils_2.httpError.equals("")) {
                        HttpUtils_2.httpError = "";
                        BcrPreference.saveDCancle(getActivity(), true);
                    }
                    ToastUtil.showLollipopToast(getString(R.string.main_Synchronization_failed), getActivity());
                    initSync();
                }

                switch (whichActivity) {
                    case 2: {
                        break;
                    }
                }
                // The flags are cleared last. isSync becoming false ends both the drawer poller
                // and the cancel wait loop.
                isSync = false;
                cancleSync = false;
                isSyncFlag = true;
                super.onPostExecute(result);
            }
        }.execute();
    }


    /**
     * Written by the cancel wait thread with the time of its latest poll, and reset to 0 on each
     * cancel.
     */
    long laterTime = 0;

    /**
     * 加载未读消息数目
     */
    private class loadUnReadMsgCount implements Runnable {

        /**
         * Reads the unread count on the worker thread and posts only the view update to the main
         * handler.
         */
        @Override
        public void run() {
            final int count = NotificationController.getInstance(getActivity()).getUnReadCount();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // A positive count shows the badge with the number, and zero or less hides it.
                    if (count > 0) {
                        unReadMsg.setVisibility(View.VISIBLE);
                        unReadMsg.setText(count + "");
                    } else {
                        unReadMsg.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Supplies the layout resource that the base fragment inflates.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }
}
