package com.fenvatia.aipim.d.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.lock.ChooseLockSettingsHelper;
import com.fenvatia.aipim.d.lock.LockPatternView;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.EventUtil;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */

public class DAMain extends BaseActivity implements View.OnClickListener,
        DrawerLayout.DrawerListener, TextWatcher, ListItemOnclick, ViewPager.OnPageChangeListener {

    private final String TAG = "DAMain";

    /**
     * Kept apart from dgroupList so the working data can be replaced without losing the loaded
     * copy.
     */
    private DGroupList dgroupListCache = new DGroupList();// 文件组缓存数据

    private DGroupList dgroupList = new DGroupList();// 文件组数据

    private DocumentList docList = new DocumentList();// 文档

    private DocumentList allDocsList = new DocumentList();

    /**
     * Reloaded in full on a title change and trimmed by id on a removal, alongside the per-tab
     * lists.
     */
    private DocumentList docListCache = new DocumentList();// 文档缓存

    private DocumentList collectedDocsList = new DocumentList();

    private DocumentList recentlyDocsList = new DocumentList();

    private ListView allDocumentsListView, collectedDocsListView,
            recentlyDocsListView;

    private LinearLayout noAllDocsLayout, noCollectedDocsLayout,
            noRecentlyDocsLayout;

    private DDocAdapterNotFootView docAdapter = null;// 文档列表适配器

    private DDocAdapter allDocsAdapter = null;
    private DDocAdapter collectDocAdapter = null;
    private DDocAdapter recentlyDocAdapter = null;

    private DGroupAdapter mainGroupAdapter;// 组适配器

    boolean isdropdown = false;

    // 侧滑
    private DrawerLayout mDrawerLayout = null;

    private boolean isDrawer = false;

    // 侧滑上面的搜索相关控件
    private LinearLayout searchImageButton = null;// 搜索按钮
    private EditText searchEditText = null;// 搜索框
    private LinearLayout d_search_del = null; // 清除搜索框内容

    // 左侧菜单
    private RelativeLayout syncLayout = null;// 备份

    private RelativeLayout recommendFriendLayout = null;// 推荐朋友

    private RelativeLayout longClickTopLayout = null;// 置顶

    private RelativeLayout settingLayout = null;// 设置

    private RelativeLayout messageLayout = null;// 消息

    private RelativeLayout hotsoftLayout = null;

    private RelativeLayout autoScanLayout = null;// 扫描所有图片

    private LinearLayout d_main_sort_layout;

    /**
     * Passed to the storage query so reloaded lists keep the chosen order.
     */
    private int sortType = 0;// 排序字段

    private boolean isTransferDoc = false;// 是否移动文档

    private boolean isOpen = false;

    private final String mPageName = "DAMain";

    private boolean isCancelAutoScan = false;

    private int scanImageCount = 0;

    private int notScanImageCount = 0;

    private String tempSearchText = "";

    private boolean isScanning = false;

    /**
     * Tab codes also steer removal and sharing in the handler. The removal switch has a separate
     * branch for value 1.
     */
    private int tabMode = 0;// 0:全部 2:收藏 3:最新

    private int whichActivity = 1;
    private boolean isSyncFlag = false;
    /**
     * Counts sync threads that have come back successfully.
     */
    private int syncFinishCount = 0; // 网络同步所有成功回去的线程数量

    // 后台扫描进度
    private String imageName;
    private TextView imageTitle;
    private TextView imageProgress;
    private ProgressBar imageProgressBar;

    private MyProgressBarDialog myProgressDialog;

    private PopupWindow myDocOption;
    private PopupWindow mMoreOption;

    private TextView inputPasswordTV;

    private TextView lockPasswordTips;

    private ChooseLockSettingsHelper mChooseLockSettingsHelper;

    protected LockPatternView mLockPatternView;
    protected List<LockPatternView.Cell> mChosenPattern = null;

    private int mAction = 1;

    /**
     * Current stage.
     */
    private DChooseLockPatternActivity.Stage mUiStage = DChooseLockPatternActivity.Stage.Introduction;

    /**
     * Cleared on every password result.
     */
    private ArrayList<String> checkedList = new ArrayList<String>();

    private String inputPassword = "";

    /**
     * Message codes sent to mHandler for the password result.
     */
    private final int PWD_INPUT_FAIL = 0x01, PWD_INPUT_SUCCESS = 0x02;

    private TextView mTransferCancleButton = null;
    private TextView mTransferEnterButton = null;
    private TextView mTransferGroupname = null;
    private ImageButton mTransferCreateGroup = null;
    private ListView mTransGroupListView = null;

    private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
    private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();

    private TextView mTransferJiantouView = null;

    // 是否全选
    private boolean isSelectAll = false;

    // 要移动到的组的级别
    private int movGroupLevel = 0;

    // 移动文档组文档列表
    private ArrayList<DGroup> groupList = new ArrayList<DGroup>();

    private int whichid = 0;

    boolean isSuccessBatchPDF = true;

    private boolean isChecked;

    private boolean isCreateGroup = false;

    // 获取运行权限

    private String[] mPermission = {Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE};
    private List<String> mRequestPermission = new ArrayList<String>();

    /**
     * Main-thread callback for work finished elsewhere. msg.what picks the action, and msg.obj,
     * arg1 and arg2 carry the data. Each case below states what it expects in them.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            int whatValue = msg.what;
            switch (whatValue) {
                case 0:
                    getDataAndFreshUI();
                    break;
                case 11: // 移动文档后刷新
                    if (msg.obj != null) {
                        // msg.obj carries "true" or "false". The flag is cleared before the
                        // reload, so a repeated message does not reload twice for the same move.
                        isTransferDoc = Boolean.valueOf(msg.obj.toString());
                        if (isTransferDoc) {
                            isTransferDoc = false;
                            getDataAndFreshUI();
                        }
                    }
                    break;
                case 3: // 刷新文档标题

                    docListCache.clear();
                    // The cache is reloaded from storage in the current sortType order before the
                    // title is patched. The patch below then also lands on this fresh copy.
                    docListCache = BizcardManager.get(DAMain.this)
                            .doc_getAllBizcards(sortType);
                    if (msg.obj != null) {
                        // arg1 holds the document id and msg.obj holds the new title. Every open
                        // list is searched by id, and only the first match in each gets the title.
                        int docId = msg.arg1;

                        String reco_image_name_temp = msg.obj.toString();

                        for (Document mDocument : docListCache) {
                            if (mDocument.id == docId) {
                                mDocument.docTitle = reco_image_name_temp;
                                break;
                            }
                        }
                        for (Document mDocument : docList) {
                            if (mDocument.id == docId) {
                                mDocument.docTitle = reco_image_name_temp;
                                break;
                            }
                        }
                        // Adapters are notified one list at a time, so every visible tab shows the
                        // new title without a full reload.
                        docAdapter.notifyDataSetChanged();

                        for (Document mDocument : collectedDocsList) {
                            if (mDocument.id == docId) {
                                mDocument.docTitle = reco_image_name_temp;
                                break;
                            }
                        }
                        collectDocAdapter.notifyDataSetChanged();

                        for (Document mDocument : recentlyDocsList) {
                            if (mDocument.id == docId) {
                                mDocument.docTitle = reco_image_name_temp;
                                break;
                            }
                        }
                        recentlyDocAdapter.notifyDataSetChanged();
                    }
                    break;


                case 12: // 从列表中移除文档
                    // Which lists get trimmed depends on the tab that started the removal. Tab 0
                    // does not trim allDocsList here, so it is expected to have changed already.
                    // Tabs 2 and 3 trim it explicitly.
                    switch (tabMode) {
                        case 0: {
                            // msg.obj must hold the document id as a decimal string, such as "42".
                            // Long.valueOf throws on null or non-numeric text. Only the tabMode 2
                            // branch checks for null first.
                            long docids = Long.valueOf(msg.obj.toString());
                            for (Document mDocument : collectedDocsList) {
                                if (docids == mDocument.id) {
                                    // Removing inside a for-each works only because the loop
                                    // breaks right after the remove. If it kept going, the
                                    // iterator would advance over a list that has already changed.
                                    // At most one entry per id is removed from each list.
                                    collectedDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : recentlyDocsList) {
                                if (docids == mDocument.id) {
                                    recentlyDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docListCache) {
                                if (docids == mDocument.id) {
                                    docListCache.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docList) {
                                if (docids == mDocument.id) {
                                    docList.remove(mDocument);
                                    break;
                                }
                            }

                            // Each tab shows its ListView only when its list has entries.
                            // Otherwise the matching "no documents" layout replaces it. An empty
                            // list and a null list both show the placeholder.
                            if (collectedDocsList != null
                                    && collectedDocsList.size() > 0) {
                                collectedDocsListView.setVisibility(View.VISIBLE);
                                noCollectedDocsLayout.setVisibility(View.GONE);
                            } else {
                                collectedDocsListView.setVisibility(View.GONE);
                                noCollectedDocsLayout.setVisibility(View.VISIBLE);
                            }

                            if (recentlyDocsList != null
                                    && recentlyDocsList.size() > 0) {
                                recentlyDocsListView.setVisibility(View.VISIBLE);
                                noRecentlyDocsLayout.setVisibility(View.GONE);
                            } else {
                                recentlyDocsListView.setVisibility(View.GONE);
                                noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                            }

                            if (allDocsList != null && allDocsList.size() > 0) {
                                allDocumentsListView.setVisibility(View.VISIBLE);
                                noAllDocsLayout.setVisibility(View.GONE);
                            } else {
                                allDocumentsListView.setVisibility(View.GONE);
                                noAllDocsLayout.setVisibility(View.VISIBLE);
                            }
                            allDocsAdapter.notifyDataSetChanged();

                            break;
                        }
                        case 1: {
                            long docids = Long.valueOf(msg.obj.toString());
                            for (Document mDocument : collectedDocsList) {
                                if (docids == mDocument.id) {
                                    collectedDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docListCache) {
                                if (docids == mDocument.id) {
                                    docListCache.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docList) {
                                if (docids == mDocument.id) {
                                    docList.remove(mDocument);
                                    break;
                                }
                            }

                            if (allDocsList != null && allDocsList.size() > 0) {
                                allDocumentsListView.setVisibility(View.VISIBLE);
                                noAllDocsLayout.setVisibility(View.GONE);
                            } else {
                                allDocumentsListView.setVisibility(View.GONE);
                                noAllDocsLayout.setVisibility(View.VISIBLE);
                            }

                            allDocsAdapter.notifyDataSetChanged();

                            if (collectedDocsList != null
                                    && collectedDocsList.size() > 0) {
                                collectedDocsListView.setVisibility(View.VISIBLE);
                                noCollectedDocsLayout.setVisibility(View.GONE);
                            } else {
                                collectedDocsListView.setVisibility(View.GONE);
                                noCollectedDocsLayout.setVisibility(View.VISIBLE);
                            }
                            collectDocAdapter.notifyDataSetChanged();

                            for (Document mDocument : recentlyDocsList) {
                                if (docids == mDocument.id) {
                                    recentlyDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            if (recentlyDocsList != null
                                    && recentlyDocsList.size() > 0) {
                                recentlyDocsListView.setVisibility(View.VISIBLE);
                                noRecentlyDocsLayout.setVisibility(View.GONE);
                            } else {
                                recentlyDocsListView.setVisibility(View.GONE);
                                noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                            }

                            recentlyDocAdapter.notifyDataSetChanged();

                            break;
                        }
                        case 2: {

                            // A removal without an id is dropped before any list is touched.
                            // Returning false here skips the outer break, with the same result.
                            if (msg.obj == null)
                                return false;

                            long docids2 = Long.valueOf(msg.obj.toString());

                            for (Document mDocument : collectedDocsList) {
                                if (docids2 == mDocument.id) {
                                    collectedDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docListCache) {
                                if (docids2 == mDocument.id) {
                                    docListCache.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : allDocsList) {
                                if (docids2 == mDocument.id) {
                                    allDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docList) {
                                if (docids2 == mDocument.id) {
                                    docList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : recentlyDocsList) {
                                if (docids2 == mDocument.id) {
                                    recentlyDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            if (allDocsList != null && allDocsList.size() > 0) {
                                allDocumentsListView.setVisibility(View.VISIBLE);
                                noAllDocsLayout.setVisibility(View.GONE);
                            } else {
                                allDocumentsListView.setVisibility(View.GONE);
                                noAllDocsLayout.setVisibility(View.VISIBLE);
                            }

                            if (collectedDocsList != null
                                    && collectedDocsList.size() > 0) {
                                collectedDocsListView.setVisibility(View.VISIBLE);
                                noCollectedDocsLayout.setVisibility(View.GONE);
                            } else {
                                collectedDocsListView.setVisibility(View.GONE);
                                noCollectedDocsLayout.setVisibility(View.VISIBLE);
                            }

                            if (recentlyDocsList != null
                                    && recentlyDocsList.size() > 0) {
                                recentlyDocsListView.setVisibility(View.VISIBLE);
                                noRecentlyDocsLayout.setVisibility(View.GONE);
                            } else {
                                recentlyDocsListView.setVisibility(View.GONE);
                                noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                            }

                            allDocsAdapter.notifyDataSetChanged();
                            collectDocAdapter.notifyDataSetChanged();

                            break;
                        }
                        case 3: {
                            long docids3 = Long.valueOf(msg.obj.toString());

                            for (Document mDocument : recentlyDocsList) {
                                if (docids3 == mDocument.id) {
                                    recentlyDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docListCache) {
                                if (docids3 == mDocument.id) {
                                    docListCache.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : allDocsList) {
                                if (docids3 == mDocument.id) {
                                    allDocsList.remove(mDocument);
                                    break;
                                }
                            }

                            for (Document mDocument : docList) {
                                if (docids3 == mDocument.id) {
                                    docList.remove(mDocument);
                                    break;
                                }
                            }

                            if (allDocsList != null && allDocsList.size() > 0) {
                                allDocumentsListView.setVisibility(View.VISIBLE);
                                noAllDocsLayout.setVisibility(View.GONE);
                            } else {
                                allDocumentsListView.setVisibility(View.GONE);
                                noAllDocsLayout.setVisibility(View.VISIBLE);
                            }

                            if (collectedDocsList != null
                                    && collectedDocsList.size() > 0) {
                                collectedDocsListView.setVisibility(View.VISIBLE);
                                noCollectedDocsLayout.setVisibility(View.GONE);
                            } else {
                                collectedDocsListView.setVisibility(View.GONE);
                                noCollectedDocsLayout.setVisibility(View.VISIBLE);
                            }

                            if (recentlyDocsList != null
                                    && recentlyDocsList.size() > 0) {
                                recentlyDocsListView.setVisibility(View.VISIBLE);
                                noRecentlyDocsLayout.setVisibility(View.GONE);
                            } else {
                                recentlyDocsListView.setVisibility(View.GONE);
                                noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                            }

                            allDocsAdapter.notifyDataSetChanged();
                            recentlyDocAdapter.notifyDataSetChanged();

                            break;
                        }

                        default:
                            break;
                    }
                    break;


                case -2: // 识别失败提示
                    // msg.obj carries an integer failure code as text. 100, 200 and 0 each have
                    // their own message, and any other code falls through to the generic one.
                    int failureConde = Integer.valueOf(msg.obj.toString());
                    if (failureConde == 100) {
                        ToastUtil.showLollipopToast(DAMain.this.getString(R.string.reco_dialog_blur_3), DAMain.this);
                    } else if (failureConde == 200) {
                        ToastUtil.showLollipopToast(DAMain.this.getString(R.string.reco_dialog_blur_4), DAMain.this);
                    } else if (failureConde == 0) {
                        ToastUtil.showLollipopToast(DAMain.this.getString(R.string.reco_dialog_blur_5), DAMain.this);
                    } else {
                        ToastUtil.showLollipopToast(DAMain.this.getString(R.string.reco_dialog_blur_1), DAMain.this);
                    }

                    break;

                case 5:
                    try {
                        // 判断是共享图片还是共享文档
                        if (whichid == 0) {
                            // When whichid is 0, msg.obj must already be an ArrayList of image
                            // Uris. The cast is unchecked, so a different type fails only when the
                            // list is used.
                            ArrayList<Uri> arrayList = (ArrayList<Uri>) msg.obj;
                            Intent intent = new Intent(
                                    Intent.ACTION_SEND_MULTIPLE);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                    arrayList);
                            intent.setType("image/*");
                            startActivity(intent);
                        } else if (whichid == 1) {
                            // Text sharing follows the current tab. Tab values outside 0, 2 and 3
                            // share nothing.
                            switch (tabMode) {
                                case 0:
                                    shareTxts(allDocsList);
                                    break;
                                case 2:
                                    shareTxts(collectedDocsList);
                                    break;
                                case 3:
                                    shareTxts(recentlyDocsList);
                                    break;
                                default:
                                    break;
                            }

                        }

                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showLollipopToast(
                                DAMain.this.getString(R.string.not_install_mail),
                                DAMain.this);
                    }

                    break;

                case 14: // 分享生成的PDF
                    // The progress dialog is closed first, so it goes away even when no PDF path
                    // came back.
                    if (myProgressDialog != null) {
                        myProgressDialog.cancel();
                    }

                    // msg.obj must be the Document whose pdfPath was filled in by the PDF
                    // generation.
                    Document mdoc = (Document) msg.obj;

                    String newPDFFullName = mdoc.pdfPath;

                    // An empty pdfPath means nothing was produced, and then nothing is stored or
                    // shared.
                    if (!("").equals(newPDFFullName)) {
                        mdoc.pdfPath = newPDFFullName;
                        // The flag is cleared and the record is saved before the share starts. A
                        // failed share therefore still leaves the PDF recorded against the
                        // document.
                        mdoc.isNewCreatePDF = 0;

                        // 成功生成pdf后数据库中添加相应字段
                        BizcardManager.get(DAMain.this).doc_updateBizcard(mdoc);
                        File file = new File(mdoc.pdfPath);
                        Uri uri;
                        //Android 7.0后file转uri适配
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }
                        Intent allIntent = new Intent(Intent.ACTION_SEND);
                        allIntent.putExtra("subject", mdoc.docTitle);
                        allIntent.putExtra("body",
                                getResources().getString(R.string.d_come_from_flag));
                        allIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // A generic binary type lets any receiving app take the PDF. The "subject"
                        // and "body" extras prefill a mail-style target.
                        allIntent.setType("application/octet-stream");
                        startActivity(allIntent);
                    }
                    break;

                case 15: // 后台扫描进度

                    if (msg.obj != null) {

                        String imageTitleNow = msg.obj.toString();

                        // arg1 counts finished images and arg2 the total. For example, arg1=3 and
                        // arg2=10 shows "3/10" and moves the bar to 3.
                        int totalShowNum = msg.arg2;

                        int finsihedNum = msg.arg1;

                        imageTitle.setText(imageTitleNow);

                        imageProgress.setText(finsihedNum + "/" + totalShowNum);
                        imageProgressBar.setProgress(finsihedNum);

                        // The scan counts as over when finished equals total. This also covers the
                        // 0/0 case, which signals an interrupted scan rather than a completed one.
                        if (totalShowNum == finsihedNum) { // 当前文档组的扫描完成了

                            isScanning = false;

                            DAMain.this.dismissDialog(7);

                            if (totalShowNum == 0 && finsihedNum == 0) { // 中断扫描

                                ToastUtil.showLollipopToast(
                                        getString(R.string.d_scanned_interrupt),
                                        DAMain.this);

                            } else { // 全部扫描完成

                                ToastUtil.showLollipopToast(
                                        getString(R.string.d_all_scanned),
                                        DAMain.this);

                            }

                            // 重置后台扫描UI数据
                            imageTitle.setText("");
                            imageProgress.setText("0/0");
                            imageProgressBar.setProgress(0);

                            // 更新数据
                            getDataAndFreshUI();

                        }
                    }
                    break;

                case 16: // 语音转文字回调

                    // The search box is rebuilt from tempSearchText, which the voice input fills.
                    searchEditText.setText(tempSearchText);

                    // Whenever the text contains "()" anywhere, the last two characters are
                    // dropped. For example, "abc()" becomes "abc". The trimmed text is written
                    // back into tempSearchText too.
                    if (searchEditText.getText().toString().contains("()")) {

                        tempSearchText = searchEditText.getText().toString()
                                .substring(0,
                                        searchEditText.getText().toString().length() - 2);
                        searchEditText.setText(tempSearchText);
                    }

                    break;

                case 17: // 分享图片

                    String pdfPath = msg.obj.toString();

                    if (!"".equals(pdfPath)) {

                        // msg.obj is a file path, and an empty string means nothing to share. This
                        // path always goes through the FileProvider, whatever the API level.
                        android.net.Uri fimg = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", new File(pdfPath));

                        Intent allIntent = new Intent(Intent.ACTION_SEND);

                        allIntent.setType("image/jpg");

                        allIntent.putExtra(Intent.EXTRA_STREAM, fimg);

                        // A failure to start the share is swallowed silently, with no message to
                        // the user.
                        try {
                            startActivity(allIntent);
                        } catch (Exception e) {
                        }

                    }
                    break;
                case 18: // 新建文件夹回调
                    if (msg.obj != null) {
                        // Only records whether a folder was created. No refresh happens here.
                        isCreateGroup = Boolean.valueOf(msg.obj.toString());
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage. This anonymous
            // Handler does not override it, so every message ends here.
            return false;
        }
    });

    private long preBackTime = 0;

    /**
     * Any tap on the blocking layer just closes the open popup.
     */
    private View.OnClickListener blockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("block", "blockListener");
            dismissPopupWindow();
        }
    };

    /**
     * Sorting closes the "more" popup before opening the sort dialog, so only one of them is shown
     * at a time.
     */
    private View.OnClickListener pwListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.d_main_minedoc_tv) {
                myDocOption.dismiss();
            } else if (id == R.id.d_main_sort_layout) {
                // The analytics event is recorded before the popup closes and the dialog opens.
                MobclickAgent.onEvent(DAMain.this, "d_main_sort");
                mMoreOption.dismiss();
                showSortDialog();
            } else if (id == R.id.d_main_underdoc_tv) {
                getSubDocList();
            }
        }
    };

    boolean test = false;

    long laterTime = 0;

    private boolean isSearch = false;

    private long preToastTime = 0;
    private View.OnClickListener mLsnOnClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case -3:// 新建按钮
                    // Any item left in a pressed or expanded state is cleared before a new action
                    // starts. INVALID_POSITION means no item is marked.
                    if (mainGroupAdapter != null
                            && mainGroupAdapter.getPsFlag() != AdapterView.INVALID_POSITION) {
                        mainGroupAdapter.clearPsFlagAndFreshUI();
                    }

                    if (docAdapter != null
                            && docAdapter.getPsFlag() != AdapterView.INVALID_POSITION) {
                        docAdapter.clearPsFlagAndFreshUI();
                    }

                    showCreateFolderDialog();

                    break;
                case -2:// 导入相册
                    MobclickAgent.onEvent(DAMain.this, "d_main_import_image");
                    // A second tap within the double-click window is ignored. Resetting
                    // lastClickTime to 0 makes sure the next tap is handled normally.
                    if (EventUtil.isDoubleClick()) {
                        Log.d("DoubleClick", "ok");
                        EventUtil.lastClickTime = 0;
                        return;
                    }

                    if (mainGroupAdapter != null
                            && mainGroupAdapter.getPsFlag() != AdapterView.INVALID_POSITION) {
                        mainGroupAdapter.clearPsFlagAndFreshUI();
                    }

                    if (docAdapter != null
                            && docAdapter.getPsFlag() != AdapterView.INVALID_POSITION) {
                        docAdapter.clearPsFlagAndFreshUI();
                    }
                    try {
                        Intent i = new Intent(Intent.ACTION_PICK);
                        i.setType("image/*");
                        // The picker is requested with code 111, and any error starting it is only
                        // logged.
                        startActivityForResult(i, 111);

                    } catch (Exception e) {
                        Debug.e("", e);
                    }
                    break;

                case -1:// 拍照按钮
                    MobclickAgent.onEvent(DAMain.this, "d_main_camera_image");
                    if (EventUtil.isDoubleClick()) {
                        Log.d("DoubleClick", "ok");
                        EventUtil.lastClickTime = 0;
                        return;
                    }

                    if (mainGroupAdapter != null
                            && mainGroupAdapter.getPsFlag() != AdapterView.INVALID_POSITION) {
                        mainGroupAdapter.clearPsFlagAndFreshUI();
                    }

                    if (docAdapter != null
                            && docAdapter.getPsFlag() != AdapterView.INVALID_POSITION) {
                        docAdapter.clearPsFlagAndFreshUI();
                    }

                    // Camera mode 0 uses the system camera app. Any other mode opens the in-app
                    // DAcamera screen.
                    if (PreferencesBCR.getCamaraMode(DAMain.this) == 0) {
                        try {

                            Intent openCameraIntent = new Intent(
                                    MediaStore.ACTION_IMAGE_CAPTURE);

                            openCameraIntent.putExtra(
                                    "android.intent.extra.screenOrientation", 0);

                            // 以当前时间组成name,图片名称以当前时间以名称来编译
                            imageName = FileUtil.newImageName() + "_1";

                            /* 获取外部存储目录 */
                            File outDir = new File(App.getImagesDir());

                            try {

                                // Failures while creating the image folder are ignored. The camera
                                // call then runs against whatever folder exists.
                                if (!outDir.exists()) {
                                    outDir.mkdirs();
                                }

                            } catch (Exception e) {
                            }

                            /* 创建一个File对象用于存储拍照后的图片 */
                            File outFile = new File(App.getImagesDir(),
                                    imageName);

                            Log.d("path", "path = " + imageName);

                            Uri outUri = Uri.fromFile(outFile);

                            // The camera writes straight to this file. The name is kept in the
                            // imageName field so it is still known when result 112 arrives.
                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    outUri);

                            openCameraIntent.putExtra(
                                    MediaStore.EXTRA_SIZE_LIMIT, 1920000);

                            // Requests 111 (gallery), 112 (system camera) and 105 (DAcamera) must
                            // match the codes checked when results come back.
                            startActivityForResult(openCameraIntent, 112);
                        } catch (ActivityNotFoundException e) {
                            ToastUtil.showLollipopToast(
                                    getString(R.string.camera_not_installed),
                                    DAMain.this);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(DAMain.this, DAcamera.class);
                        intent.putExtra(App.OCR_TYPE_KEY, 0);
                        // The in-app camera always gets group 1 as the target.
                        intent.putExtra("groupId", 1);
                        startActivityForResult(intent, 105);
                    }
                    break;

                case R.id.clearpwd: // 清空密码及密码问题
                    Intent clearIntent = new Intent(DAMain.this, DLockSetting.class);
                    clearIntent.putExtra("PWDTYPE", "CLEARPWD");
                    startActivity(clearIntent);
                    // The dialog with id 4 is closed after launching the lock settings screen, for
                    // both the clear and the reset action.
                    dismissDialog(4);
                    break;
                case R.id.lock_cancel: // 隐藏Dialog
                    dismissDialog(4);
                    break;

                case R.id.main_more_sort:
                    mMoreOption.dismiss();
                    showDialog(5);
                    break;

                case R.id.main_more_viewmode:
                    mMoreOption.dismiss();
                    Log.w("main", "更多：查看模式");
                    break;

                case R.id.main_mydoc_me:
                    myDocOption.dismiss();
                    break;
                case R.id.main_mydoc_sub:
                    getSubDocList();
                    break;

                case R.id.resetpwd: // 重置密码
                    Intent resetIntent = new Intent(DAMain.this, DLockSetting.class);
                    resetIntent.putExtra("PWDTYPE", "RESETPWD");
                    startActivity(resetIntent);
                    dismissDialog(4);
                    break;

                default:
                    break;
            }
        }
    };

    private EditText newGroupName = null;

    private int j = 0;

    /**
     * A pending clear is cancelled whenever the user starts or clears a pattern. Otherwise a
     * delayed clear could wipe a pattern being drawn.
     */
    private Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            mLockPatternView.clearPattern();
        }
    };

    // 解锁图案监听
    protected LockPatternView.OnPatternListener mChooseNewLockPatternListener = new LockPatternView.OnPatternListener() {

        @Override
        public void onPatternStart() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
            patternInProgress();
        }

        @Override
        public void onPatternCleared() {
            mLockPatternView.removeCallbacks(mClearPatternRunnable);
        }

        @Override
        public void onPatternDetected(List<LockPatternView.Cell> pattern) {
            // Only actions 1, 3 and 4 check the drawn pattern against the stored lock password.
            // For any other mAction, a finished pattern does nothing.
            if (mAction == 1 || mAction == 3 || mAction == 4) {
                // The pattern is turned into its saved string form and compared as text with the
                // stored value. A mismatch keeps the lock screen up and shows the tip.
                if (!mChooseLockSettingsHelper.utils().saveLockPattern(pattern)
                        .equals(PreferencesBCR.getLockPassword(DAMain.this))) {
                    findViewById(R.id.tv_lock_slide_tips).setVisibility(View.VISIBLE);
                    updateStage(DChooseLockPatternActivity.Stage.ConfirmWrong);
                } else {
                    // On a match, the lock layer is hidden and the main layout is shown. The
                    // pattern view itself is not cleared.
                    findViewById(R.id.tv_lock_slide_tips).setVisibility(View.GONE);
                    findViewById(R.id.d_lock_slide).setVisibility(View.GONE);
                    findViewById(R.id.d_main_activity_layout).setVisibility(View.VISIBLE);
                }
            }
        }

        private void patternInProgress() {
        }

        @Override
        public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        }
    };

    // 密码输入结果
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // checkedList is emptied on every result message, before it is known whether the input
            // was right.
            checkedList.clear();
            switch (msg.what) {
                // Codes 1 and 2 match PWD_INPUT_FAIL and PWD_INPUT_SUCCESS. A wrong input clears
                // the typed text so the next attempt starts empty.
                case 1: // 输入错误
                    lockPasswordTips.setText(getString(R.string.lock_password_input_errors));
                    inputPasswordTV.setText("");
                    break;
                case 2: // 输入正确
                    findViewById(R.id.d_lock_password).setVisibility(View.GONE);
                    findViewById(R.id.d_main_activity_layout).setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
