/*
 * Scans the device gallery for images, works out which of them a bound background service has
 * already recognized, and lets the user start or resume that run while showing its progress.
 * initUi clears a scratch folder and then, on a worker thread, builds mList from MediaStore,
 * oldest first. showData then compares mList with the records in MyDataDao and uses queryCount to
 * find the index where work should start. A confirm dialog passes the list and index to
 * downLoadBinder.start. The service reports back through Callback, which moves updates onto the
 * main thread. SharedPreferences "LocalFace" carries lastUpTime, endTime, ofbreak, Switch and
 * isLast across launches, and downLoadBinder stays null until onServiceConnected runs.
 */
package com.fenvatia.aipim.d.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.fenvatia.aipim.d.LocalPeople;
import com.fenvatia.aipim.d.sql.MyDataDao;
import com.fenvatia.aipim.d.views.SearchBar;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import bravatro.com.example.filemanage.actvity.FileManageActivity;
import bravatro.com.example.filemanage.service.MyService;

@RequiresApi(api = Build.VERSION_CODES.M)
public class ImageSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Scratch folder on external storage; initUi deletes it with all its contents before every
     * gallery scan.
     */
    public static String imgFolder = Environment.getExternalStorageDirectory().getPath() + "/ccpttest/";
    /**
     * Files picked in FileManageActivity; onActivityResult fills this list and hands it to the
     * service starting at index 0.
     */
    ArrayList<File> mData = new ArrayList<>();
    private SearchBar searchBar;
    private ImageView mIamgeSeach;
    private LinearLayout mLayoutRight, mLayoutLeft, mLayoutSouSuo;
    private TextView mTvImageAll, mTvImageIdentified;
    private TextView mTvLatTime;
    private static final String TAG = "MainActivity2";
    private final int permission_READ_EXTERNAL_STORAGE = 1;
    private Button mLayoutJianCe;
    private SeekBar mSeekBar;
    private TextView mTvNumber, textClose;
    private Dialog mDialog, mDialog2;
    private Button mBtReset;
    private SharedPreferences mSharedata;

    private long endTime = 0;
    private long lastTime = 0;
    private long lastUpTime = 0;
    private int pool = 1;
    // 权限
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,};

    /**
     * Formats the stored lastUpTime millis for the last-update label in both onClick and showData.
     */
    private SimpleDateFormat sdf;

    /**
     * Set only in onServiceConnected, so it is null until the bind made in onCreate completes;
     * apart from onPause, onSaveInstanceState and onDestroy, every use here calls it without a
     * null check and relies on that bind having finished.
     */
    private MyService.Mybinder downLoadBinder;
    private boolean isShowT;
    private int haveNumber = 0;
    private static final int RECO_IMAGE = 2;
    private static final int MSG_WHAT_NUM = 1;


    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private static final int REQUEST_FILE_MANAGE = 5;

    private String imgPath2 = "";
    public static final String Type1 = "1";
    public static final String Type2 = "2";
    public static final String Type3 = "3";
    public static final String Type4 = "4";
    public static final String Type5 = "5";
    public static final String Type6 = "6";
    /**
     * Never assigned in this class, so it stays 0 when showComplete passes it to
     * doc_getBizcardsByGroup.
     */
    private int sortType;

    /**
     * Replaced as a whole by getPhotoData on a worker thread and read on the main thread; volatile
     * so the main thread sees the new reference. Holds files oldest first.
     */
    private volatile List<File> mList = new ArrayList<>();
    /**
     * True when a recognition run was under way as the screen was left; saved as "ofbreak" and
     * read back in showData to choose the resume title dialog_title2.
     */
    private boolean ofbreak;
    /**
     * Created during field initialization on the main thread, so handleMessage runs there even
     * when MyService calls getNum from another thread.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @SuppressLint("SetTextI18n")
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_WHAT_NUM) {
                // arg2 carries getNum's second argument and arg1 its first; result is used as the
                // zero-based index of the last finished image, hence the +1 below.
                int result = msg.arg2;
                int total = msg.arg1;
                DecimalFormat format = new DecimalFormat("#####0.00");
                // Example: total 200, result 49 gives (49 + 1) / 200 * 100 = 25.0, formatted as
                // "25.00", so the bar is set to 25.
                double x = (result + 1) / (total * 1.0) * 100;
                // Rounding to two decimals through DecimalFormat and back, then the int cast
                // truncates, so 99.996 becomes 100.00 and then 100.
                double pros = Double.parseDouble(format.format(x));
                Log.i("ppp", "porg=" + pros);
                mSeekBar.setProgress((int) pros);
                // With the same numbers this shows 200 - 49 - 1 = 150.
                mTvImageIdentified.setText(String.format(getString(R.string.photos_not_orc), total - result - 1));
                mTvImageAll.setText(String.format(getString(R.string.gallery_photo_count), total));

            }
            return false;
        }
    });

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.image_search_fragment, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The home arrow enabled in onCreate behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 跳转到文件管理界面
     */
    public void gotoFileManageActivity() {
        // The picked files come back in onActivityResult under REQUEST_FILE_MANAGE.
        Intent intent = new Intent(this, FileManageActivity.class);
        startActivityForResult(intent, REQUEST_FILE_MANAGE);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_image_search);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        searchBar = (SearchBar) this.findViewById(androidx.appcompat.R.id.search_bar);

        searchBar.getEditText().setVisibility(View.GONE);
        // onActivityResult acts only on REQUEST_FILE_MANAGE, so a result returned under request
        // code 102 reaches only the superclass call.
        searchBar.setOnClickListener(v -> {
                    Intent intent = new Intent(ImageSearchActivity.this, SeachActivity.class);
                    startActivityForResult(intent, 102);
                }
        );

        mTvNumber = (TextView) this.findViewById(R.id.text_name);
        //开始检测
        mLayoutJianCe = (Button) this.findViewById(R.id.text_jiance);
        mLayoutJianCe.setOnClickListener(this);
        //上次更新时间
        mTvLatTime = (TextView) this.findViewById(R.id.tv_last_time);
        //共多少张
        mTvImageAll = (TextView) this.findViewById(R.id.tv_image_all);
        //已OCR多少张
        mTvImageIdentified = (TextView) this.findViewById(R.id.tv_image_identified);
        textClose = (TextView) this.findViewById(R.id.text_close);
        textClose.setOnClickListener(this);
        //seekbar 设置不可拖动
        mSeekBar = (SeekBar) findViewById(R.id.seekBar);
        // Returning true consumes every touch, so the bar cannot be dragged and moves only through
        // setProgress.
        mSeekBar.setOnTouchListener((v, event) -> true);
        mSharedata = getSharedPreferences("LocalFace",
                Context.MODE_PRIVATE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When any permission is missing, initUi waits for onRequestPermissionsResult instead
            // of running here.
            boolean isAllGranted = checkPermissions(NEEDED_PERMISSIONS);
            if (!isAllGranted) {
                ActivityCompat.requestPermissions(
                        this,
                        NEEDED_PERMISSIONS,
                        permission_READ_EXTERNAL_STORAGE
                );
            } else {
                initUi();
            }
        } else {
            initUi();
        }

        // Starting before binding keeps the service alive after it is unbound; the binder arrives
        // later through connection.
        Intent int2 = new Intent(this, MyService.class);
        startService(int2);
        bindService(int2, connection, BIND_AUTO_CREATE);


    }

    /**
     * Depth-first: children are removed before their directory, because File.delete does not
     * remove a directory that still has entries. Return values are ignored, so a failed delete
     * leaves that item in place silently.
     */
    public void delete(File file) {//要删除带有子目录（目录里存在目录）的目录时：
        //如果是文件，直接删除
        if (file.isFile()) {
            file.delete();
            return;
        }
        //如果是目录，递归判断，如果是空目录，直接删除，如果是文件，遍历并删除文件，然后删除该目录
        if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            //如果是空目录或没有权限访问该目录，直接删除
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            //递归删除目录中的子目录下
            for (int i = 0; i < childFiles.length; i++) {
                delete(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * Reads group -11 and group -10 through BizcardManager and derives the pending count as the
     * size of group -10 minus App's getDocGroupIdNoReco; nothing is written to views or fields.
     */
    public void showComplete() {
        DocumentList list1 = BizcardManager.get(this).doc_getBizcardsByGroup(-11L, sortType);
        DocumentList list2 = BizcardManager.get(this).doc_getBizcardsByGroup(-10L, sortType);
        int groupCount = list1.size();
        int otherCount = App.getInstance().getDocGroupIdOther();
        int pendingCount = list2.size() - App.getInstance().getDocGroupIdNoReco();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An empty selection keeps the previous mData, so the service
        // restarts with the old list from index 0.
        if (requestCode == REQUEST_FILE_MANAGE && resultCode == RESULT_OK) {
            @SuppressWarnings("unchecked")
            ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("arrays");
            Log.d("filemanage", "dir files = " + files.size());
            if (files.size() > 0) {
                mData.clear();
            }
            mData.addAll(files);
            mTvImageAll.setText("检索库中含有图像：" + files.size());
            // Needs the service to be bound already, since downLoadBinder is dereferenced
            // directly.
            downLoadBinder.start(mData, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_jiance:
                // The permission request does not block; the code below runs at once with whatever
                // mList already holds.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    boolean isAllGranted = checkPermissions(NEEDED_PERMISSIONS);
                    if (!isAllGranted) {
                        ActivityCompat.requestPermissions(
                                this,
                                NEEDED_PERMISSIONS,
                                permission_READ_EXTERNAL_STORAGE
                        );
                    }
                }
                // Recomputes lastTime from every stored record on the main thread; getLastTime
                // also reorders the list it is given.
                lastTime = getLastTime(MyDataDao.getInstance(this).queryAll());
                // When no run has been confirmed yet, the default of 1 shows a time 1 ms after the
                // epoch. This local shadows the field of the same name.
                Long lastUpTime = mSharedata.getLong("lastUpTime", 1);

                mTvLatTime.setText(String.format(getString(R.string.last_update_time), sdf.format(new Date(lastUpTime))));
                Log.e(TAG, "lastTime//ccc" + lastTime);
                endTime = Long.parseLong(mSharedata.getString("endTime", "0"));

                Log.e(TAG, "initUi//" + mList.size());

                int index = queryCount(mList, lastTime);
                showConfirmDialog(getString(R.string.dialog_title), mList, index);
                break;
            case R.id.text_close:
                // Stops the run and puts the views back in their idle state; ofbreak is cleared so
                // the next launch does not offer to resume.
                downLoadBinder.stop();
                mTvNumber.setVisibility(View.GONE);
                mLayoutJianCe.setVisibility(View.VISIBLE);
                mSeekBar.setVisibility(View.GONE);
                textClose.setVisibility(View.GONE);
                ofbreak = false;
                break;
        }
    }


    /**
     * The dialog is built once and reused, but the three listeners are set again on every call so
     * they capture this call's title, list and index.
     */
    protected void showConfirmDialog(String title, final List<File> list, final int index) {
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.myDialogTheme);
            mDialog.setContentView(R.layout.dialog_confirm);
            mDialog.setCanceledOnTouchOutside(true);
            mDialog.setCancelable(true);
            WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            mDialog.getWindow().setAttributes(lp);
        }
        mDialog.show();
        TextView textTitle = mDialog.findViewById(R.id.textTitle);
        TextView textConfirm = mDialog.findViewById(R.id.textConfirm);
        TextView textCancel = mDialog.findViewById(R.id.textCancel);
        LinearLayout layout_close = mDialog.findViewById(R.id.layout_close);
        textTitle.setText(title);
        //用户确认
        textConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                mLayoutJianCe.setVisibility(View.GONE);
                mSeekBar.setVisibility(View.VISIBLE);
                textClose.setVisibility(View.VISIBLE);
                mTvNumber.setVisibility(View.VISIBLE);
                Log.i(TAG, "index//=" + index + "list//=" + String.valueOf(list));
                Intent int2 = new Intent(ImageSearchActivity.this, MyService.class);
                startService(int2);
                // This bind is asynchronous, so the start call below still uses the binder
                // received from the connection made in onCreate.
                bindService(int2, connection, BIND_AUTO_CREATE);
                downLoadBinder.start(list, index);

                Date date = new Date();
                SharedPreferences.Editor edit = mSharedata.edit();
                // Stored as epoch millis under "lastUpTime"; onClick and showData read it back for
                // the last-update label.
                edit.putLong("lastUpTime", date.getTime());
                edit.apply();
            }
        });

        //用户取消
        textCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ofbreak = false;
                mDialog.dismiss();
                mLayoutJianCe.setVisibility(View.VISIBLE);
                mSeekBar.setVisibility(View.GONE);
                textClose.setVisibility(View.GONE);
                mTvNumber.setVisibility(View.GONE);
                // isLast is written only when the user declines the resume prompt, not the
                // first-run prompt.
                if (title.equals(getString(R.string.dialog_title2))) {
                    SharedPreferences.Editor edit = mSharedata.edit();
                    edit.putBoolean("isLast", true);
                    edit.apply();
                }
            }
        });
        layout_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ofbreak = false;
                mDialog.dismiss();
                mTvNumber.setVisibility(View.GONE);
                mLayoutJianCe.setVisibility(View.VISIBLE);
                mSeekBar.setVisibility(View.GONE);
                textClose.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null or empty input counts as granted. Otherwise &= keeps the result false once any single
     * permission is missing.
     */
    public boolean checkPermissions(String[] permissions) {
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            allGranted &= ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
        }
        return allGranted;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permission_READ_EXTERNAL_STORAGE:
                // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE in
                // NEEDED_PERMISSIONS order; initUi runs only when that one is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i(TAG, "onRequestPermissionsResult granted");
                    initUi();
                } else {
                    Log.i(TAG, "onRequestPermissionsResult denied");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化之后 开始遍历所有图片
     */

    public void initUi() {
        // Deletion and the MediaStore query are disk I/O, so they run here off the main thread;
        // showData starts its own thread and posts view changes back with runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                delete(new File(imgFolder));
                getPhotoData();
                showData();
            }
        }.start();

    }

    /**
     * Keeps gallery files that still exist and whose path does not contain "/DCIM/ocrmode/", in
     * the order getSystemPhotoList returned them.
     */
    private void getPhotoData() {
        List<File> list = new ArrayList<>();
        List<File> files1 = getSystemPhotoList();
        if (files1 != null) {
            for (File mfile : files1) {
                if (mfile.exists()) {
                    if (!mfile.getAbsolutePath().contains("/DCIM/ocrmode/")) {
                        list.add(mfile);
                    }
                }
            }
        }
        // The finished list is assigned in one step, so readers never see a partly built list.
        mList = list;
    }

    /**
     * Queries every row of external images and reads each path from the DATA column. Rows whose
     * file is missing are skipped. A null or empty cursor yields an empty list.
     */
    public List<File> getSystemPhotoList() {
        List<File> photos = new ArrayList<File>();//照片全路径

        //得到ContentResolver对象
        ContentResolver cr = this.getContentResolver();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = cr.query(uri, null, null, null, null);

        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                String path = cursor.getString(columnIndex);//路径
                File mfile = new File(path);
                if (mfile.exists()) {
                    photos.add(mfile);
                }
            }
            cursor.close();
            // FileComparator orders newest first and the reverse turns that into oldest first;
            // queryCount's binary search and showData's read of the last element both depend on
            // this ascending order.
            Collections.sort(photos, new FileComparator());
            Collections.reverse(photos);
        }
        return photos;
    }


    /**
     * Descending by lastModified: a negative result means file1 is newer, so it sorts first. Equal
     * times compare as 0.
     */
    private class FileComparator implements Comparator<File> {
        @Override
        public int compare(File file1, File newFile) {
            if (file1.lastModified() < newFile.lastModified()) {
                return 1;
            } else if (file1.lastModified() == newFile.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Descending by getTime parsed as a long; a value that is not numeric throws
     * NumberFormatException out of the sort.
     */
    private class TimeComparator implements Comparator<LocalPeople> {
        @Override
        public int compare(LocalPeople file1, LocalPeople newFile) {
            if (Long.parseLong(file1.getTime()) < Long.parseLong(newFile.getTime())) {
                return 1;
            } else if (Long.parseLong(file1.getTime()) == Long.parseLong(newFile.getTime())) {
                return 0;
            } else {
                return -1;
            }
        }
    }


    /**
     * Runs the same query and oldest-first ordering as getSystemPhotoList; the "/DCIM/ocrmode/"
     * filter is applied in getPhotoData, not here.
     */
    public List<File> getocrmoPhotoList() {
        List<File> photos = new ArrayList<File>();//照片全路径

        //得到ContentResolver对象
        ContentResolver cr = this.getContentResolver();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = cr.query(uri, null, null, null, null);

        if (cursor == null || cursor.getCount() <= 0) {
            if (cursor != null) {
                cursor.close();
            }
        } else {
            while (cursor.moveToNext()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                String path = cursor.getString(columnIndex);//路径
                File mfile = new File(path);
                if (mfile.exists()) {
                    photos.add(mfile);
                }
            }
            cursor.close();
            Collections.sort(photos, new FileComparator());
            Collections.reverse(photos);
        }

        return photos;
    }

    /**
     * Gives 0 for an empty list, otherwise the largest time. Example: times "5", "9", "7" sort to
     * 9, 7, 5, reverse to 5, 7, 9, and the last element gives 9. The caller's list is left in that
     * ascending order.
     */
    public long getLastTime(ArrayList<LocalPeople> list) {
        if (list.size() < 1) {
            return 0;
        } else {
            Collections.sort(list, new TimeComparator());
            Collections.reverse(list);
            return Long.parseLong(list.get(list.size() - 1).getTime());
        }
    }

    public void showData() {

        for (int i = 0; i < mList.size(); i++) {
            Log.e("", "mListmList2222i/==" + i + "path//=" + mList.get(i).getAbsolutePath());
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The database read happens on this worker thread; lastTime is set here before the
                // main-thread block below reads it.
                ArrayList<LocalPeople> liveAllList = MyDataDao.getInstance(ImageSearchActivity.this).queryAll();
                Log.e(TAG, "lastTime//ccc" + lastTime);
                lastTime = getLastTime(liveAllList);
                Log.e("", "mListmList2222/======" + liveAllList.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Long lastUpTime = mSharedata.getLong("lastUpTime", 1);

                        mTvLatTime.setText(String.format(getString(R.string.last_update_time), sdf.format(new Date(lastUpTime))));

                        endTime = Long.parseLong(mSharedata.getString("endTime", "0"));

                        Log.e(TAG, "initUi//" + mList.size());

                        // Index of the first image still to be processed; it equals mList.size()
                        // when everything is already done.
                        int index = queryCount(mList, lastTime);

                        // Example: 200 gallery images with index 50 shows 150 not yet recognized.
                        mTvImageIdentified.setText(String.format(getString(R.string.photos_not_orc), mList.size() - index));
                        mTvImageAll.setText(String.format(getString(R.string.gallery_photo_count), mList.size()));

                        Log.d(TAG, mList.size() + "showData: " + index);
                        if (index > 0) {
                            // Example: index 50 of 200 gives 25.00 and a progress of 25.
                            double x = index / (mList.size() * 1.0) * 100;
                            double pros = Double.parseDouble(new DecimalFormat("#####0.00").format(x));
                            mSeekBar.setProgress((int) pros);
                            mTvNumber.setText(getString(R.string.main_1) + liveAllList.size() + "/" + mList.size());
                            // Reaches 100 only when index equals mList.size(), so the finished
                            // dialog appears instead of a start prompt.
                            if (pros == 100) {
                                mLayoutJianCe.setVisibility(View.INVISIBLE);
                                showConfirmDialog2();
                            }
                        } else {
                            // With an empty gallery the start button keeps whatever visibility the
                            // layout gave it.
                            if (mList.size() > 0){
                                mLayoutJianCe.setVisibility(View.VISIBLE);
                            }
                            mSeekBar.setProgress(0);
                        }
                        endTime = Long.parseLong(mSharedata.getString("endTime", "0"));

                        Log.e(TAG, "mListmList333//" + mList.size() + "index==" + index);
                        if (mList.size() > 0) {
                            // The last element is the newest file because mList is ordered oldest
                            // first.
                            long newEndTime = mList.get(mList.size() - 1).lastModified();
                            Log.e("lastTime", "2222newEndTime//=" + newEndTime + "endTime//=" + endTime + "lastTime//=" + lastTime + "mList//=" + mList.size());
                            // A newer image has appeared since the stored endTime. The new value
                            // is saved before the prompt is chosen, so the next launch takes the
                            // else branch unless more images arrive.
                            if (newEndTime > endTime) {
                                endTime = newEndTime;
                                SharedPreferences.Editor writer = mSharedata.edit();
                                writer.putString("endTime", String.valueOf(endTime));
                                writer.apply();
                                // A non-zero lastTime at or past the newest image time picks the
                                // resume title dialog_title2; otherwise the first-run title
                                // dialog_title is used.
                                if (lastTime >= endTime && lastTime != 0) {//代表上次看的最新的index的维度与endTime相等
                                    // "Switch" defaults to true; when it is false no dialog opens
                                    // and only the start button is shown.
                                    if (mSharedata.getBoolean("Switch", true)) {//有新图片产生
                                        showConfirmDialog(getString(R.string.dialog_title2), mList, index);
                                    } else {
                                        mLayoutJianCe.setVisibility(View.VISIBLE);
                                    }
                                } else {//代表上次看的最新的index的维度比endTime小
                                    if (mSharedata.getBoolean("Switch", true)) {
                                        showConfirmDialog(getString(R.string.dialog_title), mList, index);
                                    } else {
                                        mLayoutJianCe.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                Log.e("lastTime", "lastTime//=" + lastTime + "endTime//=" + endTime + "liveAllList//=" + liveAllList.size() + "mList//=" + mList.size());
                                // Nothing is newer and every gallery image has a record, so there
                                // is nothing to offer and the start button is hidden.
                                if (lastTime == endTime && liveAllList.size() == mList.size()) {
                                    mLayoutJianCe.setVisibility(View.INVISIBLE);
                                } else {
                                    // Restores the flag saved by onSaveInstanceState or onDestroy,
                                    // so an interrupted run is offered again under dialog_title2.
                                    ofbreak = mSharedata.getBoolean("ofbreak", false);
                                    Log.d(TAG, "onSaveInstanceState:onCreate: " + ofbreak);
                                    if (ofbreak) {
                                        showConfirmDialog(getString(R.string.dialog_title2), mList, index);
                                    } else {
                                        if (mSharedata.getBoolean("Switch", true)) {
                                            showConfirmDialog(getString(R.string.dialog_title), mList, index);
                                        } else {
                                            mLayoutJianCe.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }


    /**
     * Shows the run-finished dialog. The isShowing check keeps a second call from showing it twice
     * while it is open. Listeners are attached only when it is shown.
     */
    protected void showConfirmDialog2() {
        textClose.setVisibility(View.GONE);
        mTvNumber.setVisibility(View.GONE);
        if (mDialog2 == null) {
            mDialog2 = new Dialog(this, R.style.myDialogTheme);
            mDialog2.setContentView(R.layout.dialog_confirm2);
            mDialog2.setCanceledOnTouchOutside(true);
            mDialog2.setCancelable(true);
            WindowManager.LayoutParams lp = mDialog2.getWindow().getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            mDialog2.getWindow().setAttributes(lp);
        }

        if (mDialog2 != null && !mDialog2.isShowing()) {
            mDialog2.show();
            TextView textTitle = mDialog2.findViewById(R.id.textTitle);
            TextView textCancel = mDialog2.findViewById(R.id.textCancel);
            LinearLayout layout_close = mDialog2.findViewById(R.id.layout_close);

            //用户取消
            textCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog2.dismiss();
                }
            });
            layout_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog2.dismiss();
                }
            });
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (downLoadBinder != null) {
            // && binds tighter than ||, so this reads (alive and not closed) or ofbreak; once
            // ofbreak is true it stays true until text_close or a dialog button clears it.
            if (downLoadBinder.isAliveed() && !downLoadBinder.getService().isIsclose() || ofbreak) {
                ofbreak = true;
            } else {
                ofbreak = false;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (downLoadBinder != null) {
            // Same rule as onPause, recomputed here because onSaveInstanceState may run without a
            // preceding onPause.
            if (downLoadBinder.isAliveed() && !downLoadBinder.getService().isIsclose() || ofbreak) {
                ofbreak = true;
            } else {
                ofbreak = false;
            }
        }
        // Persisted because showData reads "ofbreak" from prefs, not from the Bundle.
        if (mSharedata != null) {
            SharedPreferences.Editor edit = mSharedata.edit();
            edit.putBoolean("ofbreak", ofbreak);
            edit.apply();
        }
        super.onSaveInstanceState(outState);
    }

    private ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Registers Callback on the service as soon as the binder arrives, so progress reports
            // reach this activity from then on.
            downLoadBinder = (MyService.Mybinder) service;
            downLoadBinder.getService().setCallback(Callback);
        }
    };


    MyService.Callback Callback = new MyService.Callback() {
        @Override
        public void getNum(int num, int sun) {
            // Progress is routed through handler so the views are touched only on the main thread.
            Message message = new Message();
            message.what = MSG_WHAT_NUM;
            message.arg1 = num;
            message.arg2 = sun;
            handler.sendMessage(message);
        }

        @Override
        public void getComplete(boolean isClose) {
            Log.i("ppp", "Complete isclose=" + isClose);
            //刷新一下数据
            ArrayList<LocalPeople> liveAllList = MyDataDao.getInstance(ImageSearchActivity.this).queryAll();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvNumber.setText(getString(R.string.main_1) + liveAllList.size() + "/" + mList.size());
                    // Example: 120 records for 200 gallery images gives 60.00 and a progress of
                    // 60.
                    double x = liveAllList.size() / (mList.size() * 1.0) * 100;
                    double pros = Double.parseDouble(new DecimalFormat("#####0.00").format(x));
                    mSeekBar.setProgress((int) pros);
                    // Compares record count with gallery size, not file by file, so any equal
                    // counts trigger the finished state.
                    if (liveAllList.size() == mList.size()) {
                        mLayoutJianCe.setVisibility(View.INVISIBLE);
                        showConfirmDialog2();
                    }
                }
            });

        }
    };

    // 二分查找与 lastTime 相同修改时间的位置，再按是否已识别确定开始识别的下标
    private int queryCount(List<File> fileList, long lastTime) {
        // Binary search over the oldest-first list for an element whose time equals lastTime. It
        // stops when mid reaches 0 or stops advancing past j. If no match is found, count stays 0.
        int k = fileList.size();
        int count = 0;
        int j = 0;
        while (true) {
            int mid = (j + k) / 2;
            if (mid == 0 || mid == j) {
                break;
            }
            if (fileList.get(mid).lastModified() > lastTime) {
                Log.d(TAG, "queryCount: " + fileList.get(mid).lastModified());
                k = mid;
            } else if (fileList.get(mid).lastModified() == lastTime) {
                count = mid;
                break;
            } else {
                j = mid;
            }
        }
        // Walks forward through the run of files sharing docline's time, with n advancing
        // alongside count while each one is recognized. Example: times 10, 20, 20, 30 and lastTime
        // 20: the search sets count to 2. If file 2 is recognized, n becomes 3, file 3 is newer,
        // and 3 is returned. If file 2 is not recognized, the backward walk finds file 1
        // recognized and returns 2.
        if (fileList.size() > 0) {
            long docline = fileList.get(count).lastModified();
            Log.e(TAG, "queryCountlasttime: " + count + "lat==" + docline);
            int n = count;
            for (; count < fileList.size(); count++) {
                long modified = fileList.get(count).lastModified();
                Log.e(TAG, "queryCountlasttime:22 " + modified);
                // An empty list skips the search, since mid is 0 at once, and the size check below
                // returns 0.
                if (modified == docline) {
                    if (!MyDataDao.getInstance(this).queryByname(fileList.get(count).getPath())) {
                        if (n == 0 || n != count) {
                            return n;
                        }
                        // Walks backward from the first unrecognized file. It returns the position
                        // after the nearest recognized file with the same time, or the index where
                        // the time first differs.
                        count = n;
                        for (; n >= 0; n--) {
                            if (docline != fileList.get(n).lastModified()) {
                                Log.e(TAG, "lasttime:22 " + count);
                                return count;
                            }
                            boolean recognized = MyDataDao.getInstance(this).queryByname(fileList.get(n).getPath());
                            Log.e(TAG, "lasttime: " + count + recognized + n);
                            if (recognized) {
                                return n + 1;
                            }
                            count--;
                            if (n < 0) {
                                return count;
                            }
                        }
                        return count;
                    }
                    // The file has a record, so the starting point moves past it.
                    n++;
                } else if (modified > docline) {
                    // The first newer file marks where the same-time run ends; work resumes at n.
                    return n;
                }
                // If every file through the last one is recognized, n has reached mList.size(),
                // which showData treats as complete.
                if (count == fileList.size() - 1) {
                    break;
                }
            }
            return n;
        }
        return count;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy" + ofbreak);
        // Saves ofbreak as onSaveInstanceState does. The run is then signalled with stop, and
        // the service is unbound and stopped.
        if (mSharedata != null) {
            Log.d(TAG, "onSaveInstanceState:55: " + ofbreak);
            SharedPreferences.Editor edit = mSharedata.edit();
            edit.putBoolean("ofbreak", ofbreak);
            edit.apply();
        }
        // Order matters: the run is stopped through the binder before unbinding removes access to
        // it, and stopService then ends the service started in onCreate.
        if (connection != null) {
            if (downLoadBinder != null) {
                downLoadBinder.stop();
            }
            Intent intent = new Intent(ImageSearchActivity.this, MyService.class);
            unbindService(connection);
            stopService(intent);

        }
    }
}
