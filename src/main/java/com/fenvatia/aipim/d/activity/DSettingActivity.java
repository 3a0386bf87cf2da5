/*
 * Settings screen that loads stored preferences into switches and labels, writes changes back, and
 * opens dialogs or other screens when rows are tapped. onCreate runs initView, which builds the
 * landscape help pager and finds the views. It then calls initData and sets the wifi, HD and
 * backup switches before attaching the change listeners, so those initial setChecked calls do not
 * save anything or send analytics events. onResume calls loadInitData each time to refresh the
 * account and lock labels. Turning on auto backup checks the server on a background thread and may
 * open a phone-binding dialog with a verification-code countdown. The countdown runs on
 * timeCutThread and posts to mHandler, and onDestroy cancels both.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.switch_btn.SwitchButton;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.entity.VersionEntity;
import com.fenvatia.aipim.m.other.UpdateManager;
import com.fenvatia.aipim.m.util.StringUtil;

import mellerel.doc.reader.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置
 */

public class DSettingActivity extends Activity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    /**
     * Tapping this row finishes the activity; onClick handles it like every other row registered
     * at the end of initView.
     */
    private LinearLayout backBtn;
    private LinearLayout setAccountDetailLayout;
    private LinearLayout setCloudStoreLayout;
    private LinearLayout setOrcLangLayout;
    private TextView setOrcLang;
    private LinearLayout setDealModeLayout;
    private TextView setDealMode;
    private LinearLayout setPicQualityLayout;
    private TextView setPicQuality;
    private LinearLayout aboutUsLayout;
    private LinearLayout checkUpdateLayout;
    private LinearLayout evaluateLayout;
    private LinearLayout passwordLockLayout;
    private LinearLayout basicOperationsLayout;
    /**
     * Shows the stored wifi auto-sync flag, and its listener writes every change back through
     * BcrPreference.
     */
    private SwitchButton wifiSwitch;
    private SwitchButton blurJudgeSwitch;//模糊判断
    private SwitchButton charSuggestSwitch; //字符分割提示开关
    private SwitchButton sysCameraSwitch;// 系统相机开关
    private SwitchButton sysAutoSwitch; //自动拍摄
    /**
     * When this is off, the HD-type and CPU-type rows are disabled, so taps on them are ignored.
     */
    private SwitchButton hdRecoSwitch; //高清识别
    /**
     * Has no change listener; its state is set in initView from the stored flag and afterwards
     * only by code in the auto-backup click branch and the bind callbacks.
     */
    private SwitchButton autoBackupSwitch; //设置自动备份
    private TextView userName;
    private TextView userNameTitle;
    private TextView passwordLock;

    /**
     * Tapping this requests landscape orientation, which makes onConfigurationChanged show the
     * camera help pager.
     */
    private LinearLayout takePhotoOperationsLayout; //拍照操作

    /**
     * Hidden in portrait and shown in landscape by onConfigurationChanged; onKeyDown also hides it
     * directly when back is pressed.
     */
    private RelativeLayout cameraHelpLayout;
    private ViewPager viewPager;
    /**
     * Page indicator dots under the help pager; onPageSelected marks exactly one of them as
     * checked.
     */
    private ImageView point1, point2, point3, point4;
    private TextView skipBut;
    /**
     * Exactly four page views, created once in initCameraHelp and shared with MyPagerAdapter,
     * which adds and removes these same objects.
     */
    private List<View> listViews; // Tab页面列表
    /**
     * Full-screen tip overlay stepped through by promptImage taps; index tracks which tip is
     * showing.
     */
    private RelativeLayout basicOperationsLay;
    private ImageView promptImage;
    /**
     * Animated arrow, visible only on tip step 3.
     */
    private ImageView jiantouImage;
    private TextView skipBtn;
    private RelativeLayout hdRecoRl;

    /**
     * manager and packageName are filled only when checkUpdata's UI callback runs.
     */
    private PackageManager manager;
    private String packageName;
    /**
     * Page name passed to the paired analytics page start and end calls in onResume and onPause.
     */
    private final String mPageName = "DSettingActivity";
    /**
     * The phone-binding dialog; it is rebuilt each time the server reports that no phone is bound,
     * and dismissed when the bind request returns.
     */
    private MyDialog mDialog;
    private TextView bindBtn;
    /**
     * The dialog's views below are reassigned with each new dialog, so the watchers, the countdown
     * and the bind task always act on the latest one.
     */
    private ClearEditText verifyCodeEditText;
    private ClearEditText telephoneEditText;
    private VersionEntity versionEntity;
    /**
     * Used only by the update check; the bind tasks keep their own local progress dialogs.
     */
    private MyProgressBarDialog progressDialog;
    private Button btnVerify;
    private MyAlertDialog tipDialog = null;
    /**
     * Current tip step, from 1 to 5; every path that closes the overlay sets it back to 1 so the
     * next opening starts at the first tip.
     */
    private int index = 1;

    private RelativeLayout rlCpuType; //cpu类型
    private RelativeLayout rlRecoIdentification; //高清识别
    private TextView tvCpuType; //cpu类型
    private TextView tvHDType; //高清识别
    private ImageView ivHdHelp; //高清识别帮助
    private ImageView ivPicHelp; //图片帮助

    /**
     * 活动初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_set);

        initView(); // 初始化控件，其中先初始化数据再设监听，打开时不重存各开关
    }

    /**
     * Created during construction of the activity, so it posts to the main thread; TimeCut uses it
     * to update btnVerify from its worker thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Seconds left in the verification countdown. The TimeCut thread decrements it, the runnables
     * it posts read it, and it is set back to 60 when a countdown completes.
     */
    private int TIME = 60;

    /**
     * Checked in genrateValidateNum so a second countdown is not started while one is alive;
     * interrupted in onDestroy.
     */
    private Thread timeCutThread;

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("onConfigurationChanged", "" + this.getResources().getConfiguration().orientation);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cameraHelpLayout.setVisibility(View.VISIBLE);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            cameraHelpLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 初始化控件
     */
    private void initView() {
        // Builds the help pager and its dots, adapter and skip handlers before the settings views
        // are looked up.
        initCameraHelp();
        backBtn = (LinearLayout) findViewById(R.id.d_setting_activity_back_btn);
        userNameTitle = (TextView) findViewById(R.id.d_user_name_title);
        userName = (TextView) findViewById(R.id.d_user_name);
        setAccountDetailLayout = (LinearLayout) findViewById(R.id.d_set_account_detail_layout);
        setCloudStoreLayout = (LinearLayout) findViewById(R.id.d_set_cloud_store_layout);
        setOrcLangLayout = (LinearLayout) findViewById(R.id.d_set_orc_lang_layout);
        setOrcLang = (TextView) findViewById(R.id.d_set_orc_lang_tv);
        setDealModeLayout = (LinearLayout) findViewById(R.id.d_set_deal_mode_layout);
        setDealMode = (TextView) findViewById(R.id.d_set_pic_deal_mode_tv);
        setPicQualityLayout = (LinearLayout) findViewById(R.id.d_set_pic_quality_layout);
        setPicQuality = (TextView) findViewById(R.id.d_set_pic_quality_tv);
        aboutUsLayout = (LinearLayout) findViewById(R.id.d_about_us_layout);
        checkUpdateLayout = (LinearLayout) findViewById(R.id.d_check_update_layout);
        evaluateLayout = (LinearLayout) findViewById(R.id.d_evaluate_layout);
        passwordLockLayout = (LinearLayout) findViewById(R.id.d_password_lock_layout);
        passwordLock = (TextView) findViewById(R.id.d_password_lock_tv);
        basicOperationsLayout = (LinearLayout) findViewById(R.id.d_basic_operations_layout);
        takePhotoOperationsLayout = (LinearLayout) findViewById(R.id.d_take_photo_operations_layout);
        wifiSwitch = (SwitchButton) findViewById(R.id.d_wifi_switch);
        blurJudgeSwitch = (SwitchButton) findViewById(R.id.d_blur_judge_switch);
        charSuggestSwitch = (SwitchButton) findViewById(R.id.d_char_suggest_switch);
        sysCameraSwitch = (SwitchButton) findViewById(R.id.d_sys_camera_switch);
        hdRecoSwitch = (SwitchButton) findViewById(R.id.d_hd_reco_switch);
        sysAutoSwitch = (SwitchButton) findViewById(R.id.d_sys_auto_switch);
        autoBackupSwitch=(SwitchButton) findViewById(R.id.d_auto_backup_switch);
        // The image placed over the backup switch takes the taps; it and layout_auto_backup share
        // one onClick branch.
        ImageView autoBackupImageView=(ImageView) findViewById(R.id.iamgeview);


        autoBackupImageView.setOnClickListener(this);
        basicOperationsLay = (RelativeLayout) findViewById(R.id.d_basic_operations_lay);
        promptImage = (ImageView) findViewById(R.id.d_prompt_image);
        jiantouImage = (ImageView) findViewById(R.id.d_jiantou_image);
        skipBtn = (TextView) findViewById(R.id.d_skip_btn);
        LinearLayout layout_h5 = (LinearLayout) findViewById(R.id.layout_h5);
        RelativeLayout layout_autoBackup= (RelativeLayout) findViewById(R.id.layout_auto_backup);

        ivHdHelp = (ImageView) findViewById(R.id.iv_hd_help);
        ivHdHelp.setOnClickListener(this);
        ivPicHelp = (ImageView) findViewById(R.id.iv_pic_help);
        // Saving a help count of 1 means initData hides this hint on every later visit, because it
        // shows the hint only while the count is 0.
        ivPicHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferencesBCR.saveHelpCount(DSettingActivity.this, 1);
                ivPicHelp.setVisibility(View.GONE);
            }
        });
        rlRecoIdentification = (RelativeLayout) findViewById(R.id.rl_reco_identification);
        rlRecoIdentification.setOnClickListener(this);
        rlCpuType = (RelativeLayout) findViewById(R.id.rl_cpu_type);
        rlCpuType.setOnClickListener(this);
        tvHDType = (TextView) findViewById(R.id.tv_hd_type);
        tvCpuType = (TextView) findViewById(R.id.tv_cpu_type);
        // Closes the tip overlay the same way as step 6 and the back key: index goes back to 1,
        // the arrow is hidden and the first tip image is restored for next time.
        skipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = 1;
                jiantouImage.setVisibility(View.GONE);
                promptImage.setBackgroundResource(R.drawable.d_tip_1);
                basicOperationsLay.setVisibility(View.GONE);
            }
        });
        // Each tap advances index and swaps the tip image. For example, starting from 1, five taps
        // show tips 2, 3, 4 and 5 and then reach 6, which resets to tip 1 and hides the overlay.
        promptImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index++;
                if (2 == index) {
                    jiantouImage.setVisibility(View.GONE);
                    promptImage.setBackgroundResource(R.drawable.d_tip_2);
                } else if (3 == index) {
                    jiantouImage.setVisibility(View.VISIBLE);
                    jiantouImage.setBackgroundResource(R.drawable.d_jiantou_animation);
                    // getBackground returns the AnimationDrawable just set from
                    // d_jiantou_animation. Starting it is posted to the view's queue, so it runs
                    // on a later pass of the UI loop and not inside this click.
                    final AnimationDrawable frameAnimation = (AnimationDrawable) jiantouImage.getBackground();
                    jiantouImage.post(new Runnable() {
                        @Override
                        public void run() {
                            frameAnimation.start();
                        }
                    });
                    promptImage.setBackgroundResource(R.drawable.d_tip_3);
                } else if (4 == index) {
                    jiantouImage.setVisibility(View.GONE);
                    promptImage.setBackgroundResource(R.drawable.d_tip_4);
                } else if (5 == index) {
                    jiantouImage.setVisibility(View.GONE);
                    promptImage.setBackgroundResource(R.drawable.d_tip_5);
                } else if (6 == index) {
                    index = 1;
                    jiantouImage.setVisibility(View.GONE);
                    promptImage.setBackgroundResource(R.drawable.d_tip_1);
                    basicOperationsLay.setVisibility(View.GONE);
                }
            }
        });

        // The feedback row is registered here, apart from the other rows, but it also routes to
        // onClick.
        findViewById(R.id.ll_feed_back).setOnClickListener(this);
        initData(); // 初始化数据

        // Wifi下自动同步Switch
        if (BcrPreference.getHasWifiAutoCloud(this)) {
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }

        // 开启高清识别
        if (BcrPreference.getOpenHdReco(this)) {
            hdRecoSwitch.setChecked(true);
            rlRecoIdentification.setEnabled(true);
        } else {
            hdRecoSwitch.setChecked(false);
            rlRecoIdentification.setEnabled(false);
            rlCpuType.setEnabled(false);
        }


        //开启高清识别
        hdRecoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(DSettingActivity.this, "d_setting_network_identification");
                if (isChecked) {
                    rlRecoIdentification.setEnabled(true);
                    rlCpuType.setEnabled(true);
                    BcrPreference.saveOpenHdReco(DSettingActivity.this, true);
                } else {
                    rlRecoIdentification.setEnabled(false);
                    rlCpuType.setEnabled(false);
                    BcrPreference.saveOpenHdReco(DSettingActivity.this, false);
                }
            }
        });

        // wifi同步开关
        wifiSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(DSettingActivity.this, "d_setting_wifi_switch");
                if (isChecked) {
                    BcrPreference.saveHasWifiAutoCloud(DSettingActivity.this, true);
                } else {
                    BcrPreference.saveHasWifiAutoCloud(DSettingActivity.this, false);
                }
            }
        });

        // 模糊判断
        blurJudgeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(DSettingActivity.this, "d_setting_blur");
                if (isChecked) {
                    BcrPreference.saveGetdim(DSettingActivity.this, true);
                } else {
                    BcrPreference.saveGetdim(DSettingActivity.this, false);
                }
            }
        });

        // 字符分割提示开关
        charSuggestSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(DSettingActivity.this, "d_setting_char_suggest");
                if (isChecked) {
                    BcrPreference.saveCharSuggest(DSettingActivity.this, true);
                } else {
                    BcrPreference.saveCharSuggest(DSettingActivity.this, false);
                }
            }
        });

        // 系统相机开关
        sysCameraSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(DSettingActivity.this, "d_setting_system_camera");
                if (isChecked) {
                    PreferencesBCR.saveCamaraMode(DSettingActivity.this, 0);
                } else {
                    PreferencesBCR.saveCamaraMode(DSettingActivity.this, 1);
                }
            }
        });

        // 自动拍摄开关
        sysAutoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MobclickAgent.onEvent(DSettingActivity.this, "d_setting_auto_type");
                if (isChecked) {
                    BcrPreference.saveGetAuto(DSettingActivity.this, true);
                } else {
                    BcrPreference.saveGetAuto(DSettingActivity.this, false);
                }
            }
        });

        //自动备份开关
        if(BcrPreference.getSetAutoBackup(this)){
            autoBackupSwitch.setChecked(true);
        }else{
            autoBackupSwitch.setChecked(false);
        }

        // All these rows and layouts are dispatched by view id in onClick.
        backBtn.setOnClickListener(this);
        setAccountDetailLayout.setOnClickListener(this);
        setOrcLangLayout.setOnClickListener(this);
        setDealModeLayout.setOnClickListener(this);
        setPicQualityLayout.setOnClickListener(this);
        aboutUsLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        evaluateLayout.setOnClickListener(this);
        passwordLockLayout.setOnClickListener(this);
        setCloudStoreLayout.setOnClickListener(this);
        basicOperationsLayout.setOnClickListener(this);
        takePhotoOperationsLayout.setOnClickListener(this);
        layout_autoBackup.setOnClickListener(this);
        layout_h5.setOnClickListener(this);

    }

    /**
     * 初始化数据
     */
    private void initData() {
        //初始化帮助弹框
        if (PreferencesBCR.getHelpCount(this) == 0) {
            // The picture-help hint is visible only while the stored help count is 0, and tapping
            // it sets the count to 1.
            ivPicHelp.setVisibility(View.VISIBLE);
        } else {
            ivPicHelp.setVisibility(View.GONE);
        }

        // 识别语言
        initOcrLangue();

        // cpu类型
        int CpuType = PreferencesBCR.getCPUType(this);
        String[] cpuTypeArray = getResources().getStringArray(R.array.cpu_type);
        switch (CpuType) {
            case 0:
                tvCpuType.setText(cpuTypeArray[0]);
                rlRecoIdentification.setVisibility(View.GONE);
                break;

            case 1:
                tvCpuType.setText(cpuTypeArray[1]);
                rlRecoIdentification.setVisibility(View.VISIBLE);
                break;
        }

        // 高清识别类型
        int hdType = PreferencesBCR.getHDType(this);
        String[] hdtypeArray = getResources().getStringArray(R.array.hd_reco_type);
        switch (hdType) {
            case 0:
                tvHDType.setText(hdtypeArray[0]);
                break;

            case 1:
                tvHDType.setText(hdtypeArray[1]);
                break;
        }

        // 图像处理方式
        int imageMode = PreferencesBCR.getImageMode(this);
        switch (imageMode) {
            case 0: //原图
                setDealMode.setText(getResources().getString(R.string.d_source_mode));
                break;

            case 1://增强
                setDealMode.setText(getResources().getString(R.string.d_strength_mode));
                break;

            case 2://灰度
                setDealMode.setText(getResources().getString(R.string.d_gray_mode));
                break;

            case 3://二值化
                setDealMode.setText(getResources().getString(R.string.d_binarization_mode));
                break;

        }

        // 压缩质量
        int compressMode = PreferencesBCR.getCompressMode(this);
        switch (compressMode) {
            case 1://低
                setPicQuality.setText(getResources().getString(R.string.d_low_mode));
                break;

            case 2://中
                setPicQuality.setText(getResources().getString(R.string.d_middle_mode));
                break;

            case 3://高
                setPicQuality.setText(getResources().getString(R.string.d_high_mode));
                break;
        }

        //相机模式
        int camaraMode = PreferencesBCR.getCamaraMode(this);
        // Only mode 0 checks the system-camera switch, matching its listener, which saves 0 when
        // checked.
        if (camaraMode == 0) {
            sysCameraSwitch.setChecked(true);
        } else {
            sysCameraSwitch.setChecked(false);
        }

        // 判断模糊
        if (BcrPreference.getSetdim(this)) {
            blurJudgeSwitch.setChecked(true);
        } else {
            blurJudgeSwitch.setChecked(false);
        }

        // 字符分割提示开关
        if (BcrPreference.getCharSuggest(this)) {
            charSuggestSwitch.setChecked(true);
        } else {
            charSuggestSwitch.setChecked(false);
        }


        // 自动拍摄
        if (BcrPreference.getSetAuto(this)) {
            sysAutoSwitch.setChecked(true);
        } else {
            sysAutoSwitch.setChecked(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadInitData(); // 加载初始化数据
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

    /**
     * Interrupting makes the countdown's sleep throw so its run method returns. Clearing the
     * handler drops any label updates already posted, so none reach btnVerify after the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        if (timeCutThread != null) {
            timeCutThread.interrupt();
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 加载初始化数据
     * 根据登录状态 进行加载
     */
    private void loadInitData() {
        // 设置用户名和账户类型
        if (Utils.isLogin(this)) {
            if (DSyncConfig.getPayStatus(this) == 1) {
                userName.setText(getString(R.string.d_pro_account));
            } else if (DSyncConfig.getPayStatus(this) == 2) {
                String tryProAccount = getResources().getString(R.string.d_try_pro_account);
                long systemTime;
                //有保存的系统时间时使用并置为0，否则使用本机时间
                if (0 != DSyncConfig.getSystemTime(this)) {
                    systemTime = DSyncConfig.getSystemTime(this);
                    DSyncConfig.setSystemTime(this, 0);
                } else {
                    systemTime = System.currentTimeMillis();
                }
                // remainTime is in milliseconds, and the chain of long divisions truncates it to
                // whole days before Math.round, then 1 is added. For example, 36 hours left gives
                // 129600000 / 86400000 = 1, shown as 2. Two and a half days past the end gives -2
                // + 1 = -1, which is clamped to 0.
                long remainTime = DSyncConfig.getEndTime(this) - systemTime;
                Log.d("remainTime", DSyncConfig.getEndTime(this) + "<==>" + System.currentTimeMillis());
                int remainDay = Math.round(remainTime / 1000 / 60 / 60 / 24) + 1;
                if (remainDay < 0) {
                    remainDay = 0;
                }
                Log.d("remainDay", remainDay + "");
                // The trial string is a format pattern; the day count is substituted first, and
                // the result is then parsed as HTML so any markup in the resource is styled.
                Spanned spanned = Html.fromHtml(String.format(tryProAccount, remainDay));
                userName.setText(spanned);
            } else {
                userName.setText(getString(R.string.d_normal_account));
            }
            userNameTitle.setText(MSyncConfig.getUserName(this));
        } else {
            userNameTitle.setText(getString(R.string.m_set_acount));
            userName.setText(getString(R.string.d_account_description));
        }

        // 设置密码初始化
        if (PreferencesBCR.getPasswordLockType(DSettingActivity.this) == 0) {
            passwordLock.setText(getString(R.string.d_password_protect_blank_mode));
        } else if (1 == PreferencesBCR.getPasswordLockType(DSettingActivity.this)) {
            passwordLock.setText(getString(R.string.d_password_protect_gesture_mode));
        } else {
            passwordLock.setText(getString(R.string.d_password_protect_input_mode));
        }
    }

    /**
     * 初始化ocr识别语言
     */
    private void initOcrLangue() {
        // The stored OCR language code is turned into a label by showlanguage.
        showlanguage(BcrPreference.getOcrLang(this));
    }

    /**
     * 展示语言
     */
    private void showlanguage(int ocrLang) {
        // The codes are not contiguous and do not follow the array order: 1 maps to index 0, 2 to
        // 1, 21 to 2, 3 to 3, and 31 to 38 map to indexes 4 to 11. Any other code leaves the label
        // unchanged.
        switch (ocrLang) {
            case 1:
                String zhs_value = getResources().getStringArray(R.array.ocr_lang_type)[0];
                setOrcLang.setText(zhs_value);
                break;

            case 2:
                String zht_eng_value = getResources().getStringArray(R.array.ocr_lang_type)[1];
                setOrcLang.setText(zht_eng_value);
                break;

            case 3:
                String jpn_value = getResources().getStringArray(R.array.ocr_lang_type)[3];
                setOrcLang.setText(jpn_value);
                break;

            case 21:
                String eng_value = getResources().getStringArray(R.array.ocr_lang_type)[2];
                setOrcLang.setText(eng_value);
                break;

            case 31:
                String deu_value = getResources().getStringArray(R.array.ocr_lang_type)[4];
                setOrcLang.setText(deu_value);
                break;

            case 32:
                String fra_value = getResources().getStringArray(R.array.ocr_lang_type)[5];
                setOrcLang.setText(fra_value);
                break;

            case 33:
                String spa_value = getResources().getStringArray(R.array.ocr_lang_type)[6];
                setOrcLang.setText(spa_value);
                break;

            case 34:
                String ita_value = getResources().getStringArray(R.array.ocr_lang_type)[7];
                setOrcLang.setText(ita_value);
                break;

            case 35:
                String ron_value = getResources().getStringArray(R.array.ocr_lang_type)[8];
                setOrcLang.setText(ron_value);
                break;

            case 36:
                String rus_value = getResources().getStringArray(R.array.ocr_lang_type)[9];
                setOrcLang.setText(rus_value);
                break;

            case 37:
                String srp_value = getResources().getStringArray(R.array.ocr_lang_type)[10];
                setOrcLang.setText(srp_value);
                break;

            case 38:
                String pol_value = getResources().getStringArray(R.array.ocr_lang_type)[11];
                setOrcLang.setText(pol_value);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every row registered in initView and initCameraHelp ends up here, chosen by view id;
        // each branch logs its own analytics event before acting.
        switch (v.getId()) {
            // 账户详情
            case R.id.d_set_account_detail_layout:
                MobclickAgent.onEvent(this, "d_setting_account");
                Intent intent4 = null;
                // Logged-in users go to account details and everyone else to the login screen.
                if (Utils.isLogin(this)) {
                    intent4 = new Intent(this, DAccountDetailActivity.class);
                } else {
                    intent4 = new Intent(this, DLoginActivity.class);
                }
                startActivity(intent4);
                break;

            // 云存储
            case R.id.d_set_cloud_store_layout:
                MobclickAgent.onEvent(this, "d_setting_cloud_store");
                // A null or empty user name counts as logged out, which opens login and shows a
                // toast. A logged-in user with pay status 0 is offered the payment screen, and any
                // other pay status opens cloud storage.
                if (MSyncConfig.getUserName(this) == null || "".equals(MSyncConfig.getUserName(this))) {
                    Intent intent = new Intent(this, DLoginActivity.class);
                    startActivity(intent);
                    ToastUtil.showLollipopToast(getString(R.string.main_please_login), this);
                } else if ("".equals(MSyncConfig.getUserName(this))||(!"".equals(MSyncConfig.getUserName(this))&& DSyncConfig.getPayStatus(this) == 0)) {
                    tipDialog = new MyAlertDialog(this, getResources().getString(R.string.d_tip_title),
                            getResources().getString(R.string.d_setting_activity_password_lock_tip), getResources().getString(R.string.d_no_btn_text),
                            getResources().getString(R.string.d_ok_btn_text), true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
                        @Override
                        public void onConfrim(int id) {
                            //跳转支付
                            Intent intent = new Intent(DSettingActivity.this, DDocPayActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    tipDialog.show();
                } else {
                    Intent intent2 = new Intent(this, DCloudStoreActivity.class);
                    startActivity(intent2);
                }
                break;

            // 识别语言
            case R.id.d_set_orc_lang_layout:
                MobclickAgent.onEvent(this, "d_setting_ocrlanguage");
                // After the position is saved, the language code is read back with getOcrLang and
                // mapped to a key language: code 1 gives 1, codes 2 and 21 give 2, and every other
                // code gives 3.
                new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String result, int position) {
                        setOrcLang.setText(result);
                        Utils.saveSelectedPosition(DSettingActivity.this, "OcrLang", position);
                        // 判断应识别哪种语言
                        if (BcrPreference.getOcrLang(DSettingActivity.this) == 1) {
                            BcrPreference.saveKeyLang(DSettingActivity.this, 1);
                        } else if (BcrPreference.getOcrLang(DSettingActivity.this) == 2
                                || BcrPreference.getOcrLang(DSettingActivity.this) == 21) {
                            BcrPreference.saveKeyLang(DSettingActivity.this, 2);
                        } else {
                            BcrPreference.saveKeyLang(DSettingActivity.this, 3);
                        }
                    }
                }, getString(R.string.language), getOcrLang(), R.style.myDialogTheme,
                        Utils.getSelectedPosition(DSettingActivity.this, "OcrLang"), true).show();
                break;

            // 图像处理
            case R.id.d_set_deal_mode_layout:
                MobclickAgent.onEvent(this, "d_setting_image_mode");
                // Only the label and the selected position are saved here, under the ImageMode
                // key.
                new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String value, int position) {
                        setDealMode.setText(value);
                        Utils.saveSelectedPosition(DSettingActivity.this, "ImageMode", position);
                    }
                }, getString(R.string.d_image_mode), getTestData(), R.style.myDialogTheme,
                        Utils.getSelectedPosition(DSettingActivity.this, "ImageMode"), true).show();
                break;

            // 照片质量
            case R.id.d_set_pic_quality_layout:
                MobclickAgent.onEvent(this, "d_setting_image_qulity");
                new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String value, int position) {
                        setPicQuality.setText(value);
                        Utils.saveSelectedPosition(DSettingActivity.this, "CompressMode", position);
                    }
                }, getString(R.string.d_compress_set), getPicQualityData(), R.style.myDialogTheme,
                        Utils.getSelectedPosition(DSettingActivity.this, "CompressMode"), true).show();
                break;
            // This case has no break and falls through into the image case, so tapping the row and
            // tapping the image run the same code.
            case R.id.layout_auto_backup:

            case R.id.iamgeview:
                MobclickAgent.onEvent(DSettingActivity.this, "d_setting_auto_backup");
                // Turning backup off is immediate and local. Turning it on requires a login and a
                // server check, so the switch stays off until the server confirms a bound phone.
                if(autoBackupSwitch.isChecked()){
                    autoBackupSwitch.setChecked(false);
                    BcrPreference.saveGetAutoBackup(this, false);
                }else{
                    MobclickAgent.onEvent(DSettingActivity.this, "d_setting_auto_backup");
                    if (Utils.isLogin(DSettingActivity.this)) {
                        // The binding query runs on a plain thread, and its result is handled on
                        // the UI thread through runOnUiThread, since the branches below touch
                        // views and dialogs.
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                HashMap<String, String> map = new HashMap<>();
                                final String loginId = MSyncConfig.getUserName(DSettingActivity.this);
                                map.put("loginId", loginId);
                                final String result = DRecognize.sendPost("http://backup.example:9922/user/hasBinding", map);
                                Log.e("", "result5555555=" + result);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null or empty response does nothing at all, and the
                                        // string -2 is shown as a timeout; anything else is parsed
                                        // as JSON, and parse failures show a request-failed toast.
                                        if (result != null&&!result.isEmpty()) {
                                            if ("-2".equals(result)){
                                                Toast.makeText(DSettingActivity.this,"请求超时，请查看网络是否正常!",Toast.LENGTH_SHORT).show();
                                            } else{
                                                try {
                                                    JSONObject json = new JSONObject(result);
                                                    int status = json.getInt("status");
                                                    String message = json.getString("message");
                                                    // Status 0 means a phone is already bound: the flag
                                                    // is saved, the switch is turned on, and the content
                                                    // object is stored as JSON text in the telephone
                                                    // preference. Any other status opens the binding
                                                    // dialog.
                                                    if (status == 0) {
                                                        JSONObject content = json.getJSONObject("content");
                                                        BcrPreference.saveGetAutoBackup(DSettingActivity.this, true);
                                                        autoBackupSwitch.setChecked(true);
                                                        BcrPreference.saveTelephone(DSettingActivity.this, content.toString());
                                                    } else {
                                                        mDialog = new MyDialog(DSettingActivity.this, R.style.myDialogTheme);
                                                        LayoutInflater inflate = LayoutInflater.from(DSettingActivity.this);
                                                        View view = inflate.inflate(R.layout.d_setting_bind, null);
                                                        verifyCodeEditText = (ClearEditText) view.findViewById(R.id.login_activity_code);
                                                        telephoneEditText = (ClearEditText) view.findViewById(R.id.login_activity_telephone);
                                                        bindBtn = (TextView) view.findViewById(R.id.seting_dialog_bind);
                                                        btnVerify = (Button) view.findViewById(R.id.bt_verify);
                                                        // Asks the server for a verification code for the
                                                        // typed phone number and starts the resend
                                                        // countdown.
                                                        btnVerify.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                String phoneNum = telephoneEditText.getText().toString();
                                                                genrateValidateNum(phoneNum);
                                                            }
                                                        });
                                                        // The bind button is enabled only while both fields
                                                        // are non-empty. Each watcher checks its own new
                                                        // text plus the other field, so clearing either
                                                        // field disables it again.
                                                        verifyCodeEditText.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                Log.d("onTextChanged", s.toString());
                                                                if ("".equals(s.toString()) || "".equals(telephoneEditText.getText().toString())) {
                                                                    bindBtn.setEnabled(false);
                                                                } else {
                                                                    bindBtn.setEnabled(true);
                                                                }
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {

                                                            }
                                                        });
                                                        telephoneEditText.addTextChangedListener(new TextWatcher() {
                                                            @Override
                                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                            }

                                                            @Override
                                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                                if ("".equals(s.toString()) || "".equals(verifyCodeEditText.getText().toString())) {
                                                                    bindBtn.setEnabled(false);
                                                                } else {
                                                                    bindBtn.setEnabled(true);
                                                                }
                                                            }

                                                            @Override
                                                            public void afterTextChanged(Editable s) {

                                                            }
                                                        });
                                                        mDialog.setCanceledOnTouchOutside(true);
                                                        mDialog.setContentView(view);
                                                        mDialog.show();
                                                        // Reads the phone number on the UI thread and sends
                                                        // the bind request from an AsyncTask. onPreExecute
                                                        // shows a progress dialog, doInBackground posts the
                                                        // request, and onPostExecute handles the result on
                                                        // the UI thread.
                                                        bindBtn.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                final String telephone = telephoneEditText.getText().toString();
                                                                new AsyncTask<Void, Void, String>() {
                                                                    private MyProgressBarDialog progressDialog;

                                                                    @Override
                                                                    protected void onPreExecute() {
                                                                        progressDialog = new MyProgressBarDialog(DSettingActivity.this, getResources().getString(R.string.reg_activity_bind), true, false);
                                                                        progressDialog.show();
                                                                        super.onPreExecute();
                                                                    }

                                                                    @Override
                                                                    protected void onPostExecute(String result) {
                                                                        progressDialog.dismiss();
                                                                        mDialog.dismiss();
                                                                        Log.e("", "result+//=" + result);
                                                                        if (result != null&&!result.isEmpty()) {
                                                                            JSONObject json = null;
                                                                            try {
                                                                                json = new JSONObject(result);
                                                                                int status = json.getInt("status");
                                                                                String message = json.getString("message");
                                                                                String content = json.getString("content");
                                                                                // Status 0 turns the switch on and saves the bound
                                                                                // phone. Status 1 asks the user to confirm through
                                                                                // showBind using the server's message. Any other
                                                                                // status shows that message as a toast. Both dialogs
                                                                                // are already closed by this point.
                                                                                if (status == 0) {
                                                                                    autoBackupSwitch.setChecked(true);
                                                                                    saveBindStatus(content);
                                                                                } else if (status == 1) {
                                                                                    showBind(message,telephone,loginId);
                                                                                } else {
                                                                                    Toast.makeText(DSettingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            } catch (JSONException e) {
                                                                                e.printStackTrace();
                                                                                Toast.makeText(DSettingActivity.this, "绑定失败，请稍后重试!", Toast.LENGTH_SHORT).show();
                                                                            }
                                                                        }
                                                                    }

                                                                    @Override
                                                                    protected String doInBackground(Void... params) {
                                                                        // The request carries the login id, the typed phone
                                                                        // number, the stored account password and the typed
                                                                        // verification code.
                                                                        String validateNum = verifyCodeEditText.getText().toString();
                                                                        HashMap<String, String> map = new HashMap<String, String>();
                                                                        String password = MSyncConfig.getPassword(DSettingActivity.this);
                                                                        map.put("loginId", loginId);
                                                                        map.put("telephone", telephone);
                                                                        map.put("passwd", password);
                                                                        map.put("validateNum", validateNum);
                                                                        return DRecognize.sendPost("http://backup.example:8940/addUserAndBindUser", map);
                                                                    }
                                                                }.execute();
                                                            }
                                                        });
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(DSettingActivity.this, "请求失败，请稍后重试!", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }.start();
                    } else {
                        // Logged-out users are sent to login, and the switch stays off.
                        Intent intent = new Intent(DSettingActivity.this, DLoginActivity.class);
                        startActivity(intent);
                    }
                }
                break;

            // 关于我们
            case R.id.d_about_us_layout:
                MobclickAgent.onEvent(this, "d_setting_about");
                startActivity(new Intent(this, DAbout.class));
                break;

            // 检查更新
            case R.id.d_check_update_layout:
                MobclickAgent.onEvent(this, "d_about_update");
                // The progress dialog is stored in the field so checkUpdata's UI callback can
                // dismiss it.
                progressDialog = new MyProgressBarDialog(this,
                        getResources().getString(R.string.about_dialog_check_update), true, false);
                progressDialog.show();
                checkUpdata();
                break;
            case R.id.d_evaluate_layout:// 市场评价
                // Opens a market details page for this package; if no installed app handles the
                // market scheme, startActivity throws ActivityNotFoundException and a toast is
                // shown instead.
                try {
                    MobclickAgent.onEvent(this, "d_about_appraise");
                    Intent intent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id="
                                    + getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.showLollipopToast(getString(R.string.about_no_install_market_can_not_rate), this);
                }
                break;

            // 密码锁定
            case R.id.d_password_lock_layout:
                MobclickAgent.onEvent(this, "d_setting_password_protect");
                // Pay status 0 gets the payment prompt. Otherwise lock type 1 opens the pattern
                // screen and type 2 the password-setting screen, both with isLock set to true; any
                // other type opens the protection chooser with isLock set to false.
                if (DSyncConfig.getPayStatus(DSettingActivity.this) == 0) {
                    tipDialog = new MyAlertDialog(this, getResources().getString(R.string.d_tip_title),
                            getResources().getString(R.string.d_setting_activity_password_lock_tip), getResources().getString(R.string.d_no_btn_text),
                            getResources().getString(R.string.d_ok_btn_text), true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
                        @Override
                        public void onConfrim(int id) {
                            //跳转支付
                            Intent intent = new Intent(DSettingActivity.this, DDocPayActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    tipDialog.show();
                } else {
                    if (1 == PreferencesBCR.getPasswordLockType(this)) {
                        Intent intent2 = new Intent(this, DChooseLockPatternActivity.class);
                        intent2.putExtra("isLock", true);
                        startActivity(intent2);
                    } else if (2 == PreferencesBCR.getPasswordLockType(this)) {
                        Intent intent2 = new Intent(this, DPasswordLockSettingActivity.class);
                        intent2.putExtra("isLock", true);
                        startActivity(intent2);
                    } else {
                        Intent intent2 = new Intent(this, DPasswordProtectActivity.class);
                        intent2.putExtra("isLock", false);
                        startActivity(intent2);
                    }
                }
                break;

            // 返回按钮
            case R.id.d_setting_activity_back_btn:
                finish();
                break;

            // 相机基本操作
            case R.id.d_basic_operations_layout:
                MobclickAgent.onEvent(this, "d_setting_foundation");
                // Shows the tip overlay; promptImage taps then step through it.
                basicOperationsLay.setVisibility(View.VISIBLE);
                break;

            // 拍照操作
            case R.id.d_take_photo_operations_layout:
                MobclickAgent.onEvent(this, "d_setting_legend");
                // Only the orientation is requested here; the help pager becomes visible through
                // onConfigurationChanged once the screen turns.
                DSettingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;

            case R.id.layout_h5:
                MobclickAgent.onEvent(this, "d_setting_bind_H5");
                // Opens the web page only when a telephone has been stored, which happens when
                // binding succeeds or the server reports an existing binding.
                if (!BcrPreference.getTelephone(this).isEmpty()) {
                    Intent intent5 = new Intent(this, DwebViewActivity.class);
                    startActivity(intent5);
                } else {
                    Toast.makeText(this, "请打开备份绑定手机号!", Toast.LENGTH_SHORT).show();
                }
                break;
            //高清识别帮助
            case R.id.iv_hd_help:
                new MyAlertDialog(this, getResources().getString(R.string.hd_reco), getResources().getString(R.string.hd_help),
                        true, true, false, new MyAlertDialog.OnMyAlertDialogClickListener() {
                    @Override
                    public void onConfrim(int id) {

                    }

                    @Override
                    public void onCancel() {

                    }
                }, false).show();
                break;
            //跳转意见反馈
            case R.id.ll_feed_back:
                MobclickAgent.onEvent(this, "d_setting_feedback");
                Intent intent5 = new Intent(this, DFeedback.class);
                startActivity(intent5);
                break;

            //cpu类型
            case R.id.rl_cpu_type:
                MobclickAgent.onEvent(this, "d_setting_cloud_recognition");
                // After the position is saved, the CPU type is read back: type 0 hides the HD-type
                // row and resets its saved position to 0, and any other type shows the row.
                new LollipopDialog(DSettingActivity.this, new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String value, int position) {
                        tvCpuType.setText(value);
                        Utils.saveSelectedPosition(DSettingActivity.this, "CpuType", position);
                        if (PreferencesBCR.getCPUType(DSettingActivity.this) == 0) {
                            rlRecoIdentification.setVisibility(View.GONE);
                            Utils.saveSelectedPosition(DSettingActivity.this, "HDType", 0);
                        } else {
                            rlRecoIdentification.setVisibility(View.VISIBLE);
                        }

                    }
                }, getString(R.string.cpu_type_title), getCpuType(), R.style.myDialogTheme, Utils.getSelectedPosition(DSettingActivity.this, "CpuType"), true).show();
                break;

            //高清识别
            case R.id.rl_reco_identification:
                // Only the label and the saved HDType position change here.
                new LollipopDialog(DSettingActivity.this, new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String value, int position) {
                        tvHDType.setText(value);
                        Utils.saveSelectedPosition(DSettingActivity.this, "HDType", position);
                    }
                }, getString(R.string.hd_reco_identification), getHDRecoType(), R.style.myDialogTheme,
                        Utils.getSelectedPosition(DSettingActivity.this, "HDType"), true).show();
                break;
        }
    }

    /**
     * Asks the user to confirm a binding the server flagged with status 1; confirming calls
     * bindUser with the same phone number and login id, and cancelling does nothing.
     */
    public void showBind(String message, final String telephone, final String loginId) {
        new MyAlertDialog(DSettingActivity.this, getString(R.string.reco_dialog_title), message,
                true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
            @Override
            public void onConfrim(int id) {
                bindUser(telephone,loginId);
            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Sends a second bind request with only the login id and phone number to a separate endpoint.
     * Status 0 turns the switch on and saves the binding; any other status shows the server
     * message, and a null or empty result does nothing.
     */
    public void bindUser(final String telephone,final String loginId) {

        new AsyncTask<Void, Void, String>() {
            private MyProgressBarDialog progressDialog;

            @Override
            protected void onPreExecute() {
                progressDialog = new MyProgressBarDialog(DSettingActivity.this, getResources().getString(R.string.reg_activity_bind), true, false);
                progressDialog.show();
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(String result) {
                progressDialog.dismiss();
                Log.e("", "result+//=" + result);
                if (result != null&&!result.isEmpty()) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        int status = json.getInt("status");
                        String message = json.getString("message");
                        String content = json.getString("content");
                        if (status == 0) {
                            autoBackupSwitch.setChecked(true);
                            saveBindStatus(content);
                        } else {
                            Toast.makeText(DSettingActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(DSettingActivity.this, "绑定失败，请稍后重试!", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            protected String doInBackground(Void... params) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("loginId", loginId);
                map.put("telephone", telephone);
                return DRecognize.sendPost("http://backup.example:8940/bindUser", map);
            }
        }.execute();
    }

    /**
     * Stores the backup flag and the returned content as the telephone; callers set the switch
     * itself.
     */
    private void saveBindStatus(String content) {
        BcrPreference.saveGetAutoBackup(this, true);
        BcrPreference.saveTelephone(this, content);
    }

    /**
     * cpu类型
     */
    public List<String> getCpuType() {
        // Copies cpu_type in array order, so a dialog position is the same index initData uses to
        // pick the label.
        List<String> data = new ArrayList<String>();
        String[] arry5 = getResources().getStringArray(R.array.cpu_type);
        for (String str : arry5) {
            data.add(str);
        }

        return data;
    }

    /**
     * 高清识别
     */
    public List<String> getHDRecoType() {
        // Copies hd_reco_type in array order, so positions match the indexes initData uses for the
        // HD-type label.
        List<String> data = new ArrayList<String>();
        String[] arry5 = getResources().getStringArray(R.array.hd_reco_type);
        for (String str : arry5) {
            data.add(str);
        }

        return data;
    }

    /**
     * ocr 语言类型
     */
    public List<String> getOcrLang() {

        // List position i is the same ocr_lang_type index that showlanguage maps the stored codes
        // to.
        List<String> data = new ArrayList<String>();
        String[] arry3 = getResources().getStringArray(R.array.ocr_lang_type);
        for (String str : arry3) {
            data.add(str);
        }

        return data;
    }


    /**
     * 照片质量
     */
    public List<String> getPicQualityData() {

        // Order is high, middle, low, the reverse of the compress mode numbers 3, 2, 1 used in
        // initData.
        List<String> data = new ArrayList<String>();

        data.add(getString(R.string.d_high_mode));
        data.add(getString(R.string.d_middle_mode));
        data.add(getString(R.string.d_low_mode));

        return data;
    }

    /**
     * 获取图像处理的种类
     */
    public List<String> getTestData() {

        // Order is original, enhanced, gray, binarization, matching image modes 0 to 3 in
        // initData.
        List<String> data = new ArrayList<String>();
        data.add(getString(R.string.d_source_mode));
        data.add(getString(R.string.d_strength_mode));
        data.add(getString(R.string.d_gray_mode));
        data.add(getString(R.string.d_binarization_mode));
        return data;
    }

    /**
     * 检查更新
     */
    public void checkUpdata() {
        // Fetches the online version on a background thread and then, on the UI thread, dismisses
        // the progress dialog set by onClick. A null entity is reported as no network. Otherwise
        // the installed versionCode is compared with the online code parsed as an int: installed
        // 12 against online 13 shows the update dialog, while 12 against 12 shows the up-to-date
        // toast.
        new Thread() {

            @Override
            public void run() {
                versionEntity = UpdateManager.getOnlineVersion();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        if (versionEntity != null) {
                            try {
                                packageName = getPackageName();
                                manager = getPackageManager();
                                if (manager.getPackageInfo(packageName, 0).versionCode < Integer
                                        .valueOf(versionEntity.getVersionCode())) {// 版本不一致
                                    UpdateManager.showUpdataDialog(DSettingActivity.this, versionEntity);
                                } else {
                                    ToastUtil.showLollipopToast(getString(R.string.about_upgrade_latest_version), DSettingActivity.this);
                                }

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        } else {
                            ToastUtil.showLollipopToast(getString(R.string.m_login_NoNet), DSettingActivity.this);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Builds four TextView pages whose backgrounds are the help images. Tapping the last page or
     * the skip text requests portrait orientation, which hides the layout through
     * onConfigurationChanged.
     */
    private void initCameraHelp() {
        // 使用ViewPager
        Log.d("oncreate", "initCameraHelp");
        cameraHelpLayout = (RelativeLayout) findViewById(R.id.d_camera_help_layout);
        viewPager = (ViewPager) findViewById(R.id.d_help_viewPager);
        // The activity itself is the listener; only onPageSelected does any work, and the two
        // scroll callbacks are empty.
        viewPager.setOnPageChangeListener(this);
        point1 = (ImageView) findViewById(R.id.d_point_1);
        point2 = (ImageView) findViewById(R.id.d_point_2);
        point3 = (ImageView) findViewById(R.id.d_point_3);
        point4 = (ImageView) findViewById(R.id.d_point_4);

        skipBut = (TextView) findViewById(R.id.d_skip_but);
        skipBut.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                DSettingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // 初始化图片资源
        listViews = new ArrayList<View>();
        TextView view1 = new TextView(getBaseContext());
        TextView view2 = new TextView(getBaseContext());
        TextView view3 = new TextView(getBaseContext());
        TextView view4 = new TextView(getBaseContext());
        view1.setBackgroundResource(R.drawable.b_help_1);
        view2.setBackgroundResource(R.drawable.b_help_2);
        view3.setBackgroundResource(R.drawable.b_help_3);
        view4.setBackgroundResource(R.drawable.b_help_4);
        listViews.add(view1);
        listViews.add(view2);
        listViews.add(view3);
        listViews.add(view4);

        view4.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                DSettingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });

        // The adapter reads listViews directly, so the list must be filled before this point.
        viewPager.setAdapter(new MyPagerAdapter());

    }

    @Override
    public void onPageSelected(int position) {
        // 更换点点
        switch (position) {
            case 0:
                point1.setImageResource(R.drawable.d_camera_help_checked);
                point2.setImageResource(R.drawable.d_camera_help_not_checked);
                point3.setImageResource(R.drawable.d_camera_help_not_checked);
                point4.setImageResource(R.drawable.d_camera_help_not_checked);

                break;

            case 1:
                point1.setImageResource(R.drawable.d_camera_help_not_checked);
                point2.setImageResource(R.drawable.d_camera_help_checked);
                point3.setImageResource(R.drawable.d_camera_help_not_checked);
                point4.setImageResource(R.drawable.d_camera_help_not_checked);

                break;
            case 2:
                point1.setImageResource(R.drawable.d_camera_help_not_checked);
                point2.setImageResource(R.drawable.d_camera_help_not_checked);
                point3.setImageResource(R.drawable.d_camera_help_checked);
                point4.setImageResource(R.drawable.d_camera_help_not_checked);

                break;
            case 3:
                point1.setImageResource(R.drawable.d_camera_help_not_checked);
                point2.setImageResource(R.drawable.d_camera_help_not_checked);
                point3.setImageResource(R.drawable.d_camera_help_not_checked);
                point4.setImageResource(R.drawable.d_camera_help_checked);

                break;

        }
    }

    /**
     * Reuses the same four views for their positions instead of creating new ones, and returns the
     * view itself as the page key, which is why isViewFromObject compares by identity.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() { // 获得size
            return listViews.size();
        }

        /**
         * Removing the view lets instantiateItem add the same object again when the user pages
         * back to it.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(listViews.get(position));

        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) // 为ViewPager 填充数据
        {
            ((ViewPager) container).addView(listViews.get(position));
            return listViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View v, Object object) { // 判断是否由对象生成界面
            return (v == object);
        }

    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (basicOperationsLay.getVisibility() == View.VISIBLE) {
                index = 1;
                jiantouImage.setVisibility(View.GONE);
                promptImage.setBackgroundResource(R.drawable.d_tip_1);
                basicOperationsLay.setVisibility(View.GONE);
                return false;
            } else if (cameraHelpLayout.getVisibility() == View.VISIBLE) {
                DSettingActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                cameraHelpLayout.setVisibility(View.GONE);
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Counts TIME down once per second from its current value, posting a label update for each
     * tick. At zero it re-enables btnVerify with the resend text and resets TIME to 60. An
     * interrupt during the sleep returns immediately and leaves TIME and the button as they are.
     */
    class TimeCut implements Runnable {
        public void run() {
            while (TIME > 0) {
                TIME--;
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        btnVerify
                                .setText(TIME + " " + getResources().getString(R.string.d_second));
                        btnVerify
                                .setBackgroundResource(R.drawable.d_register_send_again);
                    }
                });
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return;
                }
            }
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    btnVerify.setEnabled(true);
                    btnVerify
                            .setBackgroundResource(R.drawable.d_register_get_verify_code);

                    btnVerify.setText("重新发送");
                }
            });
            // Resetting TIME lets the next countdown start again from 60 seconds.
            TIME = 60;
        }
    }

    // 异步获取验证码线程
    private void genrateValidateNum(final String phoneNum) {
        // An invalid phone number shows a toast and returns before the button is disabled or a
        // countdown starts.
        if (!StringUtil.isMobile(phoneNum)) {
            Toast.makeText(
                    DSettingActivity.this,
                    getResources().getString(R.string.reg_activity_account_wrong),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // The button stays disabled until TimeCut re-enables it at the end of the countdown; a
        // countdown that is still alive is reused rather than duplicated.
        btnVerify.setEnabled(false);
        if (timeCutThread == null || !timeCutThread.isAlive()) {
            timeCutThread = new Thread(new TimeCut());
            timeCutThread.start();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int flag;
                    // The request runs off the UI thread. The result flag -996 shows the
                    // too-many-requests message, 0 shows a failure and 1 shows success; other
                    // values show nothing, and any exception shows the failure toast.
                    flag = DRecognize.genrateValidateNum(phoneNum);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (flag) {
                                case -996:
                                    Toast.makeText(

                                            DSettingActivity.this,
                                            getResources().getString(
                                                    R.string.reg_activity_validatenum_more_three),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case 0:
                                    Toast.makeText(

                                            DSettingActivity.this,
                                            getResources().getString(
                                                    R.string.reg_activity_get_validatenum_fail),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                                case 1:
                                    Toast.makeText(

                                            DSettingActivity.this,
                                            getResources().getString(
                                                    R.string.reg_activity_validatenum_success),
                                            Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(

                                    DSettingActivity.this,
                                    getResources().getString(
                                            R.string.reg_activity_get_validatenum_fail),
                                    Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Required by ViewPager.OnPageChangeListener; scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Also required by the interface; dot updates happen only in onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

}
