/*
 * Hosts four tab fragments in one container and switches between them with hide and show when a
 * radio button is checked. At start it can cover them with a lock overlay on a blurred capture of
 * the screen: a pattern view or a four-digit keypad, chosen by the stored lock type. Creation also
 * starts a background version check and, when the network and stored cloud settings allow, an
 * upload service. A picture dialog starts either a camera capture or a gallery pick. Both paths
 * pass a stored image name to a recognition screen, whose result refreshes the main and document
 * fragments; the imageName field carries that name from the launch step to onActivityResult.
 */
package com.fenvatia.aipim.d.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.fragment.AppFragment;
import com.fenvatia.aipim.d.fragment.DocFragment;
import com.fenvatia.aipim.d.fragment.MainFragment;
import com.fenvatia.aipim.d.fragment.MineFragment;
import com.fenvatia.aipim.d.fragment.PictureSelectorDialog;
import com.fenvatia.aipim.d.lock.ChooseLockSettingsHelper;
import com.fenvatia.aipim.d.lock.LockPatternView;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.util.blur.FastBlur;
import com.fenvatia.aipim.d.views.DMyGridView;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.entity.VersionEntity;
import com.fenvatia.aipim.m.other.EventUtil;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.UpdateManager;

import mellerel.doc.reader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements PictureSelectorDialog.OnSelectedListener {
    /**
     * Its checked child picks the visible fragment, through the listener set in onCreate.
     */
    RadioGroup rgContainer;
    /**
     * Index into fragments of the fragment now shown; it starts at 0, so the first tab is visible
     * after initFragmentList.
     */
    int currentIndex = 0;
    /**
     * Tab order is main, doc, app, mine, matching the indices 0 to 3 produced by the radio
     * listener.
     */
    private List<Fragment> fragments;
    private FragmentManager sfm;
    private DocFragment docFragment;
    private MainFragment mainFragment;

    /**
     * Name of the image last captured or copied, set before launching the camera or copying a
     * gallery file and read back in onActivityResult to build the recognition request.
     */
    private String imageName;

    /**
     * These request codes select the four result paths handled in onActivityResult.
     */
    public static final int REQUEST_CODE_CAMERA = 105;
    public static final int REQUEST_CODE_GET_IMAGE = 111;
    public static final int REQUEST_CODE_IMAGE_CAPTURE = 112;
    public static final int REQUEST_CODE_RECOG = 113;
    public static final int ACTION_UNLOCK = 1;
    public static final int ACTION_SET_PIN = 2;
    public static final int ACTION_RESET_PIN = 3;
    public static final int ACTION_CLEAR_PIN = 4;
    /**
     * Delay before a wrong pattern is wiped from the lock view.
     */
    private static final int WRONG_PATTERN_CLEAR_TIMEOUT_MS = 2000;

    /**
     * Number of digits the keypad accepts; the password comparison runs once this many are
     * entered.
     */
    private static int CHECK_COUNT = 4;
    private String mParam1;
    private String mParam2;

    private DMyGridView keyboardgv;
    private TextView inputPasswordTV, deletePasswordTV;
    private String inputPassword = "";
    private String[] titles;
    private TextView lockPasswordTips;
    private int mScreenWidth, mScreanHeight;

    protected LockPatternView mLockPatternView;
    private PictureSelectorDialog mSelectPictureDialog;
    private VersionEntity versionEntity;
    private String packageName;
    private PackageManager manager;
    /**
     * Never reassigned in this class, so pattern checks always run in unlock mode.
     */
    private int mAction = ACTION_UNLOCK;

    private ChooseLockSettingsHelper mChooseLockSettingsHelper;
    private DChooseLockPatternActivity.Stage mUiStage = DChooseLockPatternActivity.Stage.Introduction;

    /**
     * Message codes for mHandler, sent by the keypad after the last digit.
     */
    private final int PWD_INPUT_FAIL = 1;
    private final int PWD_INPUT_SUCCESS = 2;

    /**
     * Keep track internally of where the user is in choosing a pattern.
     */
    protected List<LockPatternView.Cell> mChosenPattern = null;

    /**
     * Digits entered on the keypad, one string per tap, in entry order.
     */
    private ArrayList<String> checkedList = new ArrayList<>();

    /**
     * Bound to the main looper so keypad results update views on the UI thread. Every message
     * clears the entered digits first, so after a wrong code the next attempt starts from empty,
     * and after a correct one the keypad overlay is hidden. Runnables given to post run through
     * their own callback and never reach handleMessage, so the update dialog posted from
     * checkUpdate leaves the digits as they are.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            checkedList.clear();
            switch (msg.what) {
                case PWD_INPUT_FAIL:
                    lockPasswordTips.setText(getString(R.string.lock_password_input_errors));
                    inputPasswordTV.setText("");
                    break;
                case PWD_INPUT_SUCCESS:
                    findViewById(R.id.d_lock_password).setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The activity is the dialog's selection listener; OnSelected receives its choices.
        mSelectPictureDialog = PictureSelectorDialog.getInstance();
        mSelectPictureDialog.setOnSelectedListener(this);

        findViewById(R.id.tv_main_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectPictureDialog.show(getSupportFragmentManager(), "pick");
            }
        });

        rgContainer = findViewById(R.id.rg_main_container);
        // Maps the checked child's position to a fragment index: positions after 2 are shifted
        // down by one, so child 3 shows fragment 2 and child 4 shows fragment 3. The previous
        // fragment is hidden and the new one shown in a single transaction, keeping all four
        // attached.
        rgContainer.setOnCheckedChangeListener((group, id) -> {
            int index = rgContainer.indexOfChild(findViewById(id));
            if (index > 2) {
                index--;
            }
            Fragment fromFragment = fragments.get(currentIndex);
            Fragment toFragment = fragments.get(index);
            sfm.beginTransaction().hide(fromFragment).show(toFragment).commit();
            currentIndex = index;
        });

        // Must run before any tab change, since the listener reads fragments and sfm, which are
        // set here.
        initFragmentList();

        // Lock type 1 shows the pattern overlay and type 2 the keypad overlay; any other value
        // leaves the content unlocked.
        if (1 == PreferencesBCR.getPasswordLockType(this)) {
            getLock();
        } else if (2 == PreferencesBCR.getPasswordLockType(this)) {
            getLockPasswordView();
        }

        // The helper must exist before a pattern is drawn, as onPatternDetected uses it to turn
        // the pattern into a string for comparison.
        mChooseLockSettingsHelper = new ChooseLockSettingsHelper(this);
        initLockView();

        checkUpdate();

        //进入软件 如果有自动上传服务
        //并且是wifi情况下就上传服务
        if (BcrPreference.getHasWifiAutoCloud(this)) {
            // With the wifi-only setting on, the upload service starts only when wifi is
            // available.
            if (Utils.hasWifiNet(MainActivity.this)) {
                // Upload also needs auto upload enabled and a non-empty cloud value, which is
                // passed to the service as cloud_type.
                if (BcrPreference.getHasAutoCloud(this) && !"".equals(BcrPreference.getCloud(this))) {
                    Intent itPay = new Intent();
                    itPay.setClass(MainActivity.this, UploadToCloudService.class);
                    itPay.putExtra("cloud_type", BcrPreference.getCloud(this));
                    startService(itPay);
                }
            }
        } else {
            // Without the wifi-only setting, any available network is enough.
            if (Utils.hasAvailableNet(MainActivity.this)) {
                if (BcrPreference.getHasAutoCloud(this) && !"".equals(BcrPreference.getCloud(this))) {
                    Intent itPay = new Intent();
                    itPay.setClass(MainActivity.this, UploadToCloudService.class);
                    itPay.putExtra("cloud_type", BcrPreference.getCloud(this));
                    startService(itPay);
                }
            }
        }

    }

    /**
     * Fetches the online version on a new thread so the network call stays off the UI thread. It
     * compares the online version code with the installed one and posts the update dialog to the
     * main looper only when the online code is higher. A null result from the fetch skips the
     * check.
     */
    public void checkUpdate() {
        new Thread() {
            @Override
            public void run() {
                versionEntity = UpdateManager.getOnlineVersion();
                if (versionEntity != null) {
                    try {
                        packageName = getPackageName();//程序的包名
                        manager = getPackageManager();
                        PackageInfo info = manager.getPackageInfo(packageName, 0);
                        int currentVersionCode = info.versionCode;
                        // Parsed from the entity's string field. For example, installed 12 against
                        // online 13 shows the dialog, while 13 against 13 does nothing.
                        int newVerCode = Integer.parseInt(versionEntity.getVersionCode());
                        if (currentVersionCode < newVerCode) {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    UpdateManager.showUpdataDialog(MainActivity.this, versionEntity);
                                }
                            });
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();

    }

    /**
     * 初始化Fragment集合，以及将Fragment添加的FragmentManager
     */
    private void initFragmentList() {
        sfm = getSupportFragmentManager();
        fragments = new ArrayList<>();
        // After recreation the manager may already hold these fragments under their class-name
        // tags. The restored instances are then reused and kept in the typed fields that
        // onActivityResult refreshes.
        mainFragment = (MainFragment) restoredOr(new MainFragment());
        fragments.add(mainFragment);
        docFragment = (DocFragment) restoredOr(new DocFragment());
        fragments.add(docFragment);
        fragments.add(restoredOr(new AppFragment()));
        fragments.add(restoredOr(new MineFragment()));

        // Only fragments not yet attached are added, so restored ones are not added twice.
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                addFragment(fragment);
            }
        }
        // Each added fragment starts hidden, so this shows the current tab; on a fresh start that
        // is the main fragment.
        sfm.beginTransaction().show(fragments.get(currentIndex)).commit();
    }

    /**
     * 将Fragment添加的FragmentManager
     */
    public void addFragment(Fragment fragment) {
        // The class name serves as the tag that restoredOr later looks up.
        sfm.beginTransaction().add(R.id.fl_main_content, fragment, fragment.getClass().getName()).hide(fragment).commit();
    }

    /**
     * Returns the fragment already registered under the given one's class name, or the given new
     * instance when none is found.
     */
    private Fragment restoredOr(Fragment fragment) {
        Fragment restored = sfm.findFragmentByTag(fragment.getClass().getName());
        return restored != null ? restored : fragment;
    }

    /**
     * Applies a pattern stage. Input is enabled according to the stage flag and the display mode
     * is reset to correct. The wrong stages then switch it to wrong and schedule the pattern to
     * clear, while the introduction and confirm stages clear it at once.
     */
    protected void updateStage(DChooseLockPatternActivity.Stage stage) {
        mUiStage = stage;

        // whether the pattern is enabled
        if (mUiStage.patternEnabled) {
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
            case NeedToConfirm:
                mLockPatternView.clearPattern();
                break;
            case ConfirmWrong:
                mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
                postClearPatternRunnable();
                break;
            default:
                break;
        }
    }

    /**
     * Removing any pending clear first restarts the 2000 ms delay instead of queuing a second
     * clear.
     */
    private void postClearPatternRunnable() {
        mLockPatternView.removeCallbacks(mClearPatternRunnable);
        mLockPatternView.postDelayed(mClearPatternRunnable, WRONG_PATTERN_CLEAR_TIMEOUT_MS);
    }

    /**
     * Posted on the pattern view, so it runs on the UI thread.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    /**
     * Connects the pattern view to the listener below; onCreate calls it after the helper is
     * created.
     */
    private void initLockView() {
        mLockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
        mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
        mLockPatternView.setTactileFeedbackEnabled(true);
    }

    /**
     * 解锁回调接口
     */
    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels a pending clear so a new pattern is not wiped while it is being drawn.
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // Converts the finished pattern with the helper and compares the string with the
            // stored lock password. A match hides the slide overlay and its tip; a mismatch shows
            // the tip and enters the wrong stage, which clears the pattern after the timeout.
            if (mAction == ACTION_UNLOCK || mAction == ACTION_RESET_PIN
                    || mAction == ACTION_CLEAR_PIN) {
                String patternSaved = mChooseLockSettingsHelper.utils()
                        .saveLockPattern(pattern);
                String savePatternSaved = PreferencesBCR.getLockPassword(MainActivity.this);
                if (patternSaved.equals(savePatternSaved)) {
                    findViewById(R.id.tv_lock_slide_tips).setVisibility(View.GONE);
                    findViewById(R.id.d_lock_slide).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.tv_lock_slide_tips).setVisibility(View.VISIBLE);
                    updateStage(DChooseLockPatternActivity.Stage.ConfirmWrong);
                }
            }
        }

        private void patternInProgress() {
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {

        }
    };

    /**
     * Sets up the keypad overlay. Grid taps build the code and the delete view removes the last
     * digit, while a worker thread schedules the blurred background and reveals the overlay.
     */
    private void getLockPasswordView() {
        titles = getResources().getStringArray(R.array.lock_keybord_txt);//获取键盘文字
        lockPasswordTips = (TextView) findViewById(R.id.d_lock_password_tips);
        inputPasswordTV = (TextView) findViewById(R.id.d_input_password_et);
        deletePasswordTV = (TextView) findViewById(R.id.d_lock_delete_tv);
        deletePasswordTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete on an empty list removes nothing and only redraws the field from the
                // remaining digits.
                if (checkedList.size() > 0) {
                    checkedList.remove(checkedList.size() - 1);
                }
                inputPasswordTV.setText(Utils.getListData(checkedList));
            }
        });
        keyboardgv = (DMyGridView) findViewById(R.id.d_keyboardgv);
        keyboardgv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        keyboardgv.setAdapter(new GridAdapter());
        keyboardgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // Grid positions map to digits as position plus one, so positions 0 to 8 give 1 to
                // 9, and position 10 becomes -1 and gives 0. Positions 9 and 11 add nothing, and
                // taps after the fourth digit are ignored.
                if (position != 9 && position != 11 && checkedList.size() < CHECK_COUNT) {
                    if (10 == position) {
                        position = -1;
                    }
                    checkedList.add((position + 1) + "");
                    inputPassword = Utils.getListData(checkedList);
                    inputPasswordTV.setText(inputPassword);
                    // The check runs once, on the fourth digit; the handler then clears the list
                    // so later taps start a new code.
                    if (checkedList.size() == CHECK_COUNT) {
                        if (inputPassword.equals(PreferencesBCR.getLockPassword(MainActivity.this))) {
                            mHandler.sendEmptyMessage(PWD_INPUT_SUCCESS);
                        } else {
                            mHandler.sendEmptyMessage(PWD_INPUT_FAIL);
                        }
                    }
                }
            }
        });


        // Waiting on a separate thread keeps the sleep from blocking onCreate.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Posted to the root view, the capture runs after its first layout pass, so
                    // the root can be drawn into a cache.
                    Thread.sleep(100);
                    findViewById(R.id.main).post(new Runnable() {

                        @Override
                        public void run() {

                            // The screen size is stored only for the log lines in blur.
                            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            mScreenWidth = manager.getDefaultDisplay().getWidth();
                            mScreanHeight = manager.getDefaultDisplay().getHeight();

                            View dRoot = findViewById(R.id.main);
                            //创建可以绘制的bitmap
                            dRoot.setDrawingCacheEnabled(true);
                            // The root is rendered into its drawing cache, and that bitmap is
                            // blurred into the cover view behind the keypad.
                            dRoot.buildDrawingCache(true);
                            Bitmap drawingCache = dRoot.getDrawingCache();

                            // The overlay becomes visible only after the capture, so the capture
                            // shows the content beneath it.
                            findViewById(R.id.d_lock_password).setVisibility(View.VISIBLE);
                            Log.d("bmp1", drawingCache.toString());
                            blur(drawingCache, findViewById(R.id.d_cover_view));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Runs the same capture-and-blur sequence as the keypad setup, but reveals the pattern overlay
     * and blurs into the view with id test.
     */
    private void getLock() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    findViewById(R.id.main).post(new Runnable() {

                        @Override
                        public void run() {

                            WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            mScreenWidth = manager.getDefaultDisplay().getWidth();
                            mScreanHeight = manager.getDefaultDisplay().getHeight();

                            View dRoot = findViewById(R.id.main);
                            //创建可以绘制的bitmap
                            dRoot.setDrawingCacheEnabled(true);
                            dRoot.buildDrawingCache(true);
                            Bitmap drawingCache = dRoot.getDrawingCache();

                            findViewById(R.id.d_lock_slide).setVisibility(View.VISIBLE);
                            Log.d("bmp1", drawingCache.toString());
                            blur(drawingCache, findViewById(R.id.test));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * 毛玻璃效果处理
     */
    private void blur(Bitmap bkg, View view) {
        // Draws the captured bitmap into a slightly smaller copy and blurs that copy into the
        // given view's background; the elapsed time and screen size are only logged.
        long startMs = System.currentTimeMillis();
        Log.e("getMeasuredWidth", mScreenWidth + "宽");
        Log.e("getMeasuredWidth", mScreanHeight + "高");

        float radius = 50;//设置模糊度
        // Dividing by 1.01 shrinks each side by about one percent, so a 1080 by 1920 capture gives
        // a 1069 by 1900 overlay. The canvas transform stays identity, so the bitmap is drawn at
        // its own size and its right and bottom edges fall outside the overlay.
        float scaleFactor = 1.01f;
        Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / scaleFactor),
                (int) (bkg.getHeight() / scaleFactor), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(overlay);
        canvas.translate(0, 0);
        canvas.scale(1, 1);

        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        // The filter flag smooths sampling of the drawn bitmap.
        canvas.drawBitmap(bkg, 0, 0, paint);

        // The radius 50 goes to the blur call, and the returned bitmap replaces the overlay.
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
        long endMs = System.currentTimeMillis();
        Log.i("wangwu", "blur time:" + (endMs - startMs));
    }

    /**
     * Supplies the keypad cells, one per entry in the keyboard string array, each inflated anew.
     * An entry that is a digit from 0 to 9 gets its numbered button background; any other entry
     * gets none.
     */
    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
            convertView = inflater.inflate(R.layout.d_lock_grid_column, null);
            TextView textView = convertView.findViewById(R.id.d_lock_textView);
            if ("0".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_0_btn_selector);
            } else if ("1".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_1_btn_selector);
            } else if ("2".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_2_btn_selector);
            } else if ("3".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_3_btn_selector);
            } else if ("4".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_4_btn_selector);
            } else if ("5".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_5_btn_selector);
            } else if ("6".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_6_btn_selector);
            } else if ("7".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_7_btn_selector);
            } else if ("8".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_8_btn_selector);
            } else if ("9".equals(titles[position])) {
                textView.setBackgroundResource(R.drawable.d_lock_password_9_btn_selector);
            }
            return convertView;
        }
    }

    /**
     * Dialog回调
     */
    @Override
    public void OnSelected(View view, int type) {
        // Type 0 starts a capture, 1 opens the gallery, and 2 only closes the dialog.
        switch (type) {
            case 0:
                MobclickAgent.onEvent(this, "d_main_camera_image");
                // A repeated tap resets the click timer and is otherwise ignored, leaving the
                // dialog open.
                if (EventUtil.isDoubleClick()) {
                    Log.d("DoubleClick", "ok");
                    EventUtil.lastClickTime = 0;
                } else {
                    // Camera mode 0 uses the system camera writing to a file; any other mode opens
                    // the app's own camera screen, whose result returns through
                    // REQUEST_CODE_CAMERA.
                    if (PreferencesBCR.getCamaraMode(this) == 0) {
                        //普通模式
                        try {
                            Intent openCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);
                            openCameraIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            //指定调用相机拍照后的照片存储的路径
                            imageName = FileUtil.newImageName() + "_1";
                            // The images folder is created when missing; a failure there is only
                            // logged.
                            File file = new File(App.getImagesDir());
                            try {
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                            } catch (Exception e) {
                                Log.i("zhangsan", "e=" + e.toString());
                            }

                            // imageName stays in the field so the capture branch in
                            // onActivityResult can find this file.
                            File imgFile = new File(App.getImagesDir(), imageName);
                            // From Android N, passing a file URI to another app throws, so a
                            // provider content URI with write permission is used there; older
                            // versions take the plain file URI.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                openCameraIntent.setFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                                Uri contentUri = FileProvider.getUriForFile(
                                        getApplicationContext(), "mellerel.doc.reader.provider", imgFile);
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                            } else {
                                openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
                            }
                            // Sets the standard size-limit extra to 1920000 bytes.
                            openCameraIntent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, 1920000);
                            startActivityForResult(openCameraIntent, REQUEST_CODE_IMAGE_CAPTURE);
                        } catch (ActivityNotFoundException e) {
                            // Reached when no activity handles the capture intent.
                            ToastUtil.showLollipopToast(getString(R.string.camera_not_installed), this);
                        }
                    } else {
                        // 高速模式
                        Intent intent = new Intent();
                        intent.setClass(this, DAcamera.class);//环扫
                        intent.putExtra(App.OCR_TYPE_KEY, 0);
                        intent.putExtra("groupId", 1);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    }
                    // Closes the dialog after either camera path, but not after a repeated tap.
                    mSelectPictureDialog.dismiss();
                }
                break;
            case 1:
                MobclickAgent.onEvent(this, "d_main_import_image");
                if (EventUtil.isDoubleClick()) {
                    Log.d("DoubleClick", "ok");
                    EventUtil.lastClickTime = 0;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, REQUEST_CODE_GET_IMAGE);
                    } catch (Exception e) {
                        // Any failure to launch the picker is only logged.
                        Debug.e("", e);
                    }
                    mSelectPictureDialog.dismiss();
                }
                break;
            case 2:
                mSelectPictureDialog.dismiss();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_IMAGE_CAPTURE:
                // A capture and a successful gallery copy both end here. The single image name is
                // sent to the recognition screen with group id 1, and its result comes back as
                // REQUEST_CODE_RECOG.
                if (resultCode == RESULT_OK) {
                    Intent datas = new Intent(MainActivity.this, DRecognize.class);//跳转
                    Log.d("imageName", "imageName========>" + imageName);
                    ArrayList<String> fileNameList = new ArrayList<>();
                    fileNameList.add(imageName);
                    datas.putStringArrayListExtra("imagesName", fileNameList);
                    datas.putExtra("fromCamera", true);
                    datas.putExtra("ScreenChangetype", 0);
                    datas.putExtra("imageImport", true);
                    datas.putExtra("groupId", Long.valueOf(1L));
                    startActivityForResult(datas, REQUEST_CODE_RECOG);
                }
                break;
            case REQUEST_CODE_RECOG:
                // Both fragments are refreshed only when the recognition screen reports a change
                // or a mark update; a null result changes nothing.
                if (data != null) {
                    boolean isModified = data.getBooleanExtra("isModified", false);
                    boolean isUpdateMark = data.getBooleanExtra("isUpdateMark", false);//标记更新
                    if (isModified || isUpdateMark) {
                        docFragment.getDataAndFreshUI();//刷新数据界面
                        mainFragment.getDataAndFreshUI();//分组界面数据刷新
                    }
                }
                break;

            case REQUEST_CODE_CAMERA:
                // The custom camera path refreshes only on isModified.
                if (data != null) {
                    boolean isModified = data.getBooleanExtra("isModified", false);
                    if (isModified) {
                        docFragment.getDataAndFreshUI();//刷新数据界面
                        mainFragment.getDataAndFreshUI();//分组界面数据刷新
                    }
                }
                break;
            case REQUEST_CODE_GET_IMAGE:
                // Any other result falls through to the default branch, which
                // does nothing; an exception shows the no-image message.
                if (resultCode == RESULT_OK) {
                    try {
                        Uri uri = data.getData();
                        String filePath = "";
                        String mimeType = "";
                        // For content URIs the MIME type and file path come from the first row of
                        // a media query; with no row both stay empty. Other schemes take the path
                        // directly and look up the type from its extension.
                        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
                            // 通过图片获取路径
                            Cursor query = getContentResolver().query(uri,
                                    new String[]{MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA},
                                    null, null, null);
                            try {
                                if (query != null && query.getCount() > 0) {
                                    query.moveToFirst();
                                    mimeType = query.getString(0);
                                    filePath = query.getString(1);
                                }
                            } finally {
                                // Closing in finally releases the cursor even when reading a
                                // column throws.
                                if (query != null) {
                                    query.close();
                                }
                            }
                        } else {
                            filePath = uri.getPath();
                            String fileExt = MimeTypeMap.getFileExtensionFromUrl(filePath);
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExt);
                        }
                        Debug.i("filePath", "filePath: " + filePath + ";;;mimeType: " + mimeType);
                        // File.length returns 0 for a missing file, so an empty or unreadable path
                        // also gives the not-exists message.
                        long size = new File(filePath).length();
                        if (size == 0) {
                            ToastUtil.showLollipopToast(getString(R.string.gal_load_error_image_not_exists), this);
                            return;
                        }
                        // Rejects a file larger than the space App reports as available.
                        if (size > 0 && size > App.getExternalMemoryAvailableSize()) {
                            ToastUtil.showLollipopToast(getString(R.string.gal_load_error_full), this);
                            return;
                        }
                        // The new name is stored in the field before copying, so the capture
                        // branch reached below uses the copied file.
                        imageName = FileUtil.newPictureName() + "_1";
                        int result = FileUtil.safeCopyFilesExGal(filePath, imageName);
                        switch (result) {
                            case 1:
                                // -1 equals RESULT_OK, so this reruns the capture branch and opens
                                // recognition for the copied image. Results 2 and 3 show their own
                                // messages, and any other value counts as no image.
                                onActivityResult(REQUEST_CODE_IMAGE_CAPTURE, -1, null);
                                return;
                            case 2:
                                ToastUtil.showLollipopToast(getString(R.string.gal_load_error_small), this);
                                return;
                            case 3:
                                ToastUtil.showLollipopToast(getString(R.string.gal_load_error_exists), this);
                                return;
                            default:
                                ToastUtil.showLollipopToast(getString(R.string.gal_load_error_no_image), this);
                                return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLollipopToast(getString(R.string.gal_load_error_no_image), this);
                    }
                }
            default:
                break;
        }
    }

    //刷新A界面
    public void refreshMainData() {
        // Uses the field set in initFragmentList, so it must not be called before onCreate.
        mainFragment.getDataAndFreshUI();
    }

    //刷新B界面
    public void refreshDocData() {
        // Like refreshMainData, it depends on the field set in initFragmentList during onCreate.
        docFragment.getDataAndFreshUI();
    }


}
