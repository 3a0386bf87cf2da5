package com.fenvatia.aipim.d.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DMapping;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.DSyncResult;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.sync.ReturnData;
import com.fenvatia.aipim.d.sync.SrvDocSyncAPI;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.TasksCompletedView;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.PinyinUtil;
import com.fenvatia.aipim.m.util.StringUtil;

import mellerel.doc.reader.R;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher,
        ListItemOnclick, ViewPager.OnPageChangeListener {

    private DDocAdapterNotFootView docAdapter;

    private RelativeLayout syncLayout;
    private ListView allDocsListView;
    private LinearLayout mMoreLayout;
    private PopupWindow mMoreOption;
    private PopupWindow myDocOption;
    private PopupWindow mDropDownOption;

    private DocumentList docList;
    private DocumentList docListCache;

    private RayMenu rayMenu;
    
    private RayMenu noAddFolderRayMenu;

    private DrawerLayout mDrawerLayout;
    private boolean isDrawer = false;

    private TextView login_or_reg_text;

    private DGroupAdapter mainGroupAdapter;

    private EditText searchEditText;
    private ViewPager viewPager;
    private RelativeLayout searchResultLayout;
    private LinearLayout allNotFindDocsLayout;
    private LinearLayout onmydoc;
    private String tempSearchText;

    private RadioButton allTabRadioButton;
    private RadioButton foldersTabRadioButton;
    private RadioButton collectTabRadioButton;
    private RadioButton recentlyTabRadioButton;
    // 新建文件夹
    private LollipopDialogWithEditText dialog;

    private int[] ocrKeyValue;

    private int tabMode;

    private int whichActivity;

    private boolean isSearch;
    private InputMethodManager openIMM;

    private RelativeLayout shoppingLayout;

    private RelativeLayout bannerContainer;

    private EditText newGroupName;

    private LinearLayout grayLayout;

    private TextView lastSyncTime;

    private TextView lastSyncCount;

    private DGroupList dgroupList;
    private boolean isSyncFlag;
    // 同步完成弹框显示的数量
    private int syncFinishCount;
    // 文件夹同步的新增(b)、删除(a)、更新(c)数量，带1的为下载部分
    public static int a;
    public static int a1;
    public static int b;
    public static int b1;
    public static int c;
    public static int c1;
    // 取消同步定义的变量
    public static boolean cancleSync = false;
    public static boolean isSync = false;
    // 上传和下载的任务数
    public static int numberdown;
    public static int numberupload;
    // 同步进度条
    private TasksCompletedView tasksView;
    // tasksView进度条之前的进度
    public static int down = 0;
    public static int upload = 0;
    // 同步完成之后取消按钮隐藏
    private TextView syncCancelBtn;
    // 同步完成更新UI所用
    private DSyncResult syncreu;

    /**
     * Boxes each element in order; values must not be null, because the for-each loop throws
     * NullPointerException on a null array.
     */
    public static List<Integer> array2List(int[] values) {
        List<Integer> l = new ArrayList<Integer>();
        for (int i : values) {
            l.add(i);
        }
        return l;
    }

    /**
     * Reads the unread message count off the UI thread and only touches the badge view through
     * runOnUiThread.
     */
    private class loadUnReadMsgCount implements Runnable {
        @Override
        public void run() {
            final int count = NotificationController.getInstance(DAMain.this).getUnReadCount();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A count of 0 or less hides the badge instead of showing "0".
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

    @Override
    protected void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("DAMain");
        MobclickAgent.onResume(this);
        String allTab = getString(R.string.d_all_tab);
        String foldersTab = getString(R.string.d_folders_tab);
        String collectTab = getString(R.string.d_collect_tab);
        String recentlyTab = getString(R.string.d_recently_tab);
        allTabRadioButton.setText(allTab.trim().toUpperCase());
        foldersTabRadioButton.setText(foldersTab.trim().toUpperCase());
        collectTabRadioButton.setText(collectTab.trim().toUpperCase());
        recentlyTabRadioButton.setText(recentlyTab.trim().toUpperCase());
        // 消息中心未读
        new Thread(new loadUnReadMsgCount()).start();
        // 未付费时显示广告栏
        if (DSyncConfig.getPayStatus(this) != 1 && DSyncConfig.getPayStatus(this) != 2) {
            bannerContainer.setVisibility(View.VISIBLE);
            rayMenu.setMarginBottom(this, Utils.dip2px(this, 60f));
            noAddFolderRayMenu.setMarginBottom(this, Utils.dip2px(this, 60f));
        } else {
            bannerContainer.setVisibility(View.GONE);
            rayMenu.setMarginBottom(this, Utils.dip2px(this, 10f));
            noAddFolderRayMenu.setMarginBottom(this, Utils.dip2px(this, 10f));
        }
        // Only status 1 hides the shopping entry; status 2 still shows it even though its banner
        // is hidden.
        if (DSyncConfig.getPayStatus(this) == 1) {
            shoppingLayout.setVisibility(View.GONE);
        } else {
            shoppingLayout.setVisibility(View.VISIBLE);
        }
        // 用户名替换登录注册
        if (MSyncConfig.getUserName(this) != null && !"".equals(MSyncConfig.getUserName(this))) {
            login_or_reg_text.setText(MSyncConfig.getUserName(this));
        } else {
            login_or_reg_text.setText(getResources().getString(R.string.m_login_or_register));
        }

        // Covers a drawer that is open without onDrawerOpened having set isDrawer, so neither
        // floating menu shows over it.
        if (!isDrawer && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            rayMenu.setVisibility(View.INVISIBLE);
            noAddFolderRayMenu.setVisibility(View.INVISIBLE);
        }
        // The flag is cleared before the reload, so a login change triggers only one refresh.
        if (DSyncConfig.getLoginChangeFlag(this)) {
            DSyncConfig.setLoginChangeFlag(this, false);
            getDataAndFreshUI();
        }

    }

    private void syncLoadData() {
        new AsyncTask<Void, Void, DSyncResult>() {
            // 同步 处理所有的上传下载、更新、删除操作
            Handler updataupload = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Progress combines both directions. This handler adds its count to the last
                    // download count held in upload, and stores its own count in down for the
                    // download handler to add. Example: numberupload 4, numberdown 6, upload 3,
                    // arg1 2 gives 5 * 100 / 10 = 50 percent. The integer division truncates.
                    int uploadhandler = upload + msg.arg1;
                    int total = numberupload + numberdown;
                    tasksView.setProgress(uploadhandler * 100 / total);
                    down = msg.arg1;
                }
            };
            Handler download = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // what 5 causes no progress change; every other code carries a count in arg1.
                    if (msg.what == 5) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    } else {
                        // Mirror of the upload handler: it adds the last upload count held in down
                        // and stores its own count in upload.
                        int downloadhandler = down + msg.arg1;
                        int total = numberupload + numberdown;
                        tasksView.setProgress(downloadhandler * 100 / total);
                        upload = msg.arg1;

                    }
                }
            };
            Handler groupUpdata = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Upload-side folder counts: 2 is new (b), 3 is deleted (a), 4 is updated (c).
                    if (msg.what == 2) {
                        b = msg.arg1;
                    } else if (msg.what == 3) {
                        a = msg.arg1;
                    } else if (msg.what == 4) {
                        c = msg.arg1;
                    }
                }

            };
            Handler groupDown = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Download-side folder counts use different codes than the upload side: 1 is
                    // new (b1), 2 is deleted (a1), 3 is updated (c1).
                    switch (msg.what) {
                    case 1:
                        b1 = msg.arg1;
                        break;
                    case 2:
                        a1 = msg.arg1;
                        break;
                    case 3:
                        c1 = msg.arg1;
                        break;
                    default:
                        break;
                    }
                }
            };

            @Override
            protected DSyncResult doInBackground(Void... params) {
                // 先同步文件夹，再同步文档
                startMainDrawlayerSyncThread();
                // Without a sync type the task returns null, and onPostExecute reports failure.
                ReturnData returnData = SrvDocSyncAPI.groupStart(DAMain.this);
                if (returnData.getSyncType() != null) {
                    ArrayList<DMapping> mappings = SrvDocSyncAPI.groupEngine(DAMain.this, returnData, groupUpdata,
                            groupDown);
                    // Documents are synced only after the folder mapping succeeds. A failed
                    // mapping also returns null.
                    if (SrvDocSyncAPI.groupMapping(DAMain.this, returnData, mappings)) {
                        DSyncResult syncResult = SrvDocSyncAPI.docStart(DAMain.this, returnData, updataupload,
                                download);
                        // An empty httpError means no HTTP failure so far; any error skips the
                        // upload and finish steps.
                        if ("".equals(HttpUtils_2.httpError)) {
                            try {

                                // Upload results are merged into the download result, so one
                                // DSyncResult carries both directions' counts.
                                syncResult.merge(SrvDocSyncAPI.docUpload(DAMain.this, syncResult.getIds(),
                                        returnData, updataupload));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("e.toString()", "e.toString()  " + e.toString());
                                // An exception here only resets the cancel flag. The partial
                                // result is still returned and treated as a finished sync.
                                cancleSync = false;

                            }
                        }
                        if ("".equals(HttpUtils_2.httpError)) {
                            try {
                                SrvDocSyncAPI.docFinish(DAMain.this, returnData, updataupload);
                            } catch (Exception e) {
                                Log.e("e.toString()", "e.toString()-----  " + e.toString());
                                cancleSync = false;
                            }
                        }
                        // Non-null even when an HTTP error stopped the upload or finish step.
                        return syncResult;
                    }

                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isSync = true;

            }

            @Override
            protected void onPostExecute(DSyncResult value) {
                // Progress counters are zeroed first, whatever the outcome, so the next sync's
                // percentages start from nothing.
                numberdown = 0;
                numberupload = 0;
                down = 0;
                upload = 0;
                SrvDocSyncAPI.syncResult1.setsync(0);
                /*
                 * 修改document数据库syncStatus字段
                 */
                BizcardManager.doc_setsync();
                syncLayout.setClickable(true);
                if (null != value) {
                    syncCancelBtn.setVisibility(View.INVISIBLE);
                    syncreu = value;
                    // Totals add document counts from both directions to folder counts from both
                    // Handlers. Example: up-new 2, down-new 1, b 1, b1 0 gives 4 new items.
                    int upNCount = syncreu.getUpNCount() + syncreu.getDownNCount() + b + b1;
                    int upUCount = syncreu.getUpUCount() + syncreu.getDownUCount() + c + c1;
                    int upDCount = syncreu.getUpDCount() + syncreu.getDownDCount() + a + a1;
                    int countTatal = upNCount + upUCount + upDCount;
                    Log.i("count", upNCount + "," + upUCount + "," + upDCount);
                    // Nothing changed means no progress message moved the bar, so it is set to 100
                    // here.
                    if (countTatal == 0) {
                        tasksView.setProgress(100);

                    }
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String date = simpleDateFormat.format(System.currentTimeMillis());
                    String weekOfDate = Utils.getWeekOfDate(DAMain.this);
                    // 设置并保存上次同步时间
                    BcrPreference.saveDSynctime(DAMain.this, date + " " + weekOfDate);
                    BcrPreference.saveDSyncSuccessCount(DAMain.this, countTatal);
                    lastSyncTime.setText(BcrPreference.getDSynctime(DAMain.this));
                    lastSyncCount.setText(BcrPreference.getDSyncSuccessCount(DAMain.this) + " "
                            + getResources().getString(R.string.d_count_unit));
                    // 显示同步完成弹框所需
                    syncFinishCount = countTatal;
                    showSyncFinishDialog();
                    // 同步完成之后赋初始值
                    a = 0;
                    b = 0;
                    c = 0;
                    a1 = 0;
                    b1 = 0;
                    c1 = 0;
                    upload = 0;

                } else {
                    // Clearing httpError is needed because later syncs test it for emptiness
                    // before uploading. The cancel preference records that this run ended on an
                    // HTTP error.
                    if (!HttpUtils_2.httpError.equals("")) {
                        HttpUtils_2.httpError = "";
                        BcrPreference.saveDCancle(DAMain.this, true);

                    }
                    ToastUtil.showLollipopToast(getString(R.string.main_Synchronization_failed), DAMain.this);
                    // 同步失败之后UI初始化
                    initSync();

                }

                // The list is refreshed without a progress bar only when whichActivity is 1.
                if (whichActivity == 1) {
                    getDataAndFreshUINoProgressBar();
                }
                // The running and cancel flags are cleared last, after all UI updates for this
                // run.
                isSync = false;
                cancleSync = false;
                isSyncFlag = true;

                super.onPostExecute(value);

            }
        }.execute();

    }

    /**
     * 创建新的group
     */
    private void createGroup() {
        String nGroupName = newGroupName.getText().toString().trim();
        // The checks use the trimmed text, but the stored name uses the raw field text.
        if (nGroupName != null && !"".equals(nGroupName)) {
            // A name containing an apostrophe is rejected before the existence lookup runs.
            if (nGroupName.contains("'")) {
                ToastUtil.showLollipopToast(getString(R.string.main_group_name_illegal), this);
            } else {
                if (BizcardManager.get(DAMain.this).doc_groupExists(nGroupName)) {
                    ToastUtil.showLollipopToast(getString(R.string.main_group_name_exists), this);
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    DGroup group = new DGroup(this);
                    group.name = newGroupName.getText().toString();
                    group.isValid = 1;
                    group.id = BizcardManager.get(DAMain.this).doc_addGroup(group);
                    // 添加文件夹，不刷新整个列表

                    if (PreferencesBCR.getSortType(this) == 4) {
                        dgroupList.add(0, group);
                    } else if (PreferencesBCR.getSortType(this) == 3) {
                        if (dgroupList.size() == 1) {
                            dgroupList.add(0, group);
                        } else {
                            dgroupList.add(dgroupList.size() - 1, group);
                        }
                    } else if (PreferencesBCR.getSortType(this) == 1) {
                        if (dgroupList.size() == 1) {
                            dgroupList.add(0, group);
                        } else {
                            // Only the first pinyin character is compared. The group goes after
                            // the last earlier entry whose first character is smaller. With no
                            // match j stays 0, so it lands at index 1, never at 0.
                            int j = 0;
                            String newPinyin = PinyinUtil.hanziToPinyin(group.name);
                            for (int i = 0; i < dgroupList.size() - 1; i++) {
                                String otherPinyin = PinyinUtil.hanziToPinyin(((DGroup) dgroupList.get(i)).name);
                                if (newPinyin.charAt(0) > otherPinyin.charAt(0)) {
                                    j = i;
                                }
                            }
                            dgroupList.add(j + 1, group);
                        }
                    } else {
                        if (dgroupList.size() == 1) {
                            dgroupList.add(0, group);
                        } else {
                            // Same placement with the comparison reversed: the group goes after
                            // the last entry whose first character is larger.
                            int j = 0;
                            String newPinyin = PinyinUtil.hanziToPinyin(group.name);
                            for (int i = 0; i < dgroupList.size() - 1; i++) {
                                String otherPinyin = PinyinUtil.hanziToPinyin(((DGroup) dgroupList.get(i)).name);
                                if (newPinyin.charAt(0) < otherPinyin.charAt(0)) {
                                    j = i;
                                }
                            }
                            dgroupList.add(j + 1, group);
                        }
                    }

                    mainGroupAdapter.notifyDataSetChanged();
                    // Toggles the soft keyboard after the dialog closes; it is not an explicit
                    // hide.
                    openIMM.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                }
            }
        } else {
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), this);
        }
    }

    private void onMore() {
        if (mMoreOption.isShowing()) {
            mMoreOption.dismiss();
        } else {
            if (mainGroupAdapter != null) {
                // A psFlag of -1 means there is nothing to clear; otherwise that adapter state is
                // reset before the popup opens.
                if (mainGroupAdapter.getPsFlag() != -1) {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }
            }
            // The negative offset lifts the popup 50dp so it overlaps its anchor.
            mMoreOption.showAsDropDown(mMoreLayout, 0, Utils.dip2px(this, -50f));
        }

    }

    private void onMyDoc() {
        if (myDocOption.isShowing()) {
            myDocOption.dismiss();
        } else {
            if (mainGroupAdapter.getPsFlag() != -1) {
                mainGroupAdapter.clearPsFlagAndFreshUI();
            }
            myDocOption.showAsDropDown(onmydoc);

        }
    }

    // 点击其它区域时收起弹出窗口
    private void dismissPopupWindow() {
        Log.i("block", "dismissPopupWindow");
        if (mDropDownOption != null && mDropDownOption.isShowing()) {
            Log.i("block", "mDropDownOption");
            mDropDownOption.dismiss();
        }
        if (myDocOption != null && myDocOption.isShowing()) {
            Log.i("block", "myDocOption");
            myDocOption.dismiss();
        }
        if (mMoreOption != null && mMoreOption.isShowing()) {
            Log.i("block", "mMoreOption");
            mMoreOption.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches not consumed by a child view reach here, and they close any open popup.
        dismissPopupWindow();
        return super.onTouchEvent(event);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        isDrawer = false;
        if (!isSearch) {
            // tabMode 1 shows the menu with the add-folder action; every other tab shows the one
            // without it. Exactly one menu is visible at a time.
            if (1 == tabMode) {
                noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                rayMenu.setVisibility(View.VISIBLE);
            } else {
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                rayMenu.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        isDrawer = true;
        rayMenu.setVisibility(View.INVISIBLE);
        noAddFolderRayMenu.setVisibility(View.INVISIBLE);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Log.d("DrawerState", slideOffset + "");
        // An offset of exactly 0 means fully closed. Any partial slide hides both menus so neither
        // sits over the drawer.
        if (slideOffset == 0) {
            if (1 == tabMode) {
                noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                rayMenu.setVisibility(View.VISIBLE);
            } else {
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                rayMenu.setVisibility(View.INVISIBLE);
            }
        } else {
            rayMenu.setVisibility(View.INVISIBLE);
            noAddFolderRayMenu.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        switch (newState) {
        case DrawerLayout.STATE_IDLE:
            Log.i("DAMain", "静止状态");
            break;
        case DrawerLayout.STATE_DRAGGING:
            Log.i("DAMain", "拖动状态");
            break;
        case DrawerLayout.STATE_SETTLING:
            Log.i("DAMain", "设置状态");
            break;
        default:
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Keeps the text as it was before each edit, so emoji input can be reverted.
        tempSearchText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits are ignored outside search mode.
        if (isSearch) {
            if (s.toString() != null && !s.toString().trim().equals("")) {
                // emoji过滤
                if (StringUtil.containsEmoji(s.toString())) {
                    // Restoring the old text runs this watcher again with text that passes the
                    // emoji check.
                    searchEditText.setText(tempSearchText);
                } else {
                    grayLayout.setVisibility(View.GONE);
                    findViewById(R.id.d_main_search_iv).setVisibility(View.GONE);
                    searchFilter(s.toString().trim());
                    findViewById(R.id.d_main_search_iv_1).setVisibility(View.GONE);
                }
            } else {
                // Blank input shows the not-found panel and clears the highlight string rather
                // than listing everything.
                searchResultLayout.setVisibility(View.VISIBLE);
                allNotFindDocsLayout.setVisibility(View.VISIBLE);
                allDocsListView.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                if (docAdapter != null) {
                    docAdapter.setSearchString("");
                }

                String text = s.toString();
                // The second search icon is hidden when the text contains a space.
                if (text.contains(" ")) {
                    findViewById(R.id.d_main_search_iv_1).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.d_main_search_iv_1).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.d_main_search_iv).setVisibility(View.VISIBLE);
            }
        }

    }

    private void searchFilter(String filterStr) {
        // docList is rebuilt from docListCache on every call, so narrowing or widening the query
        // never loses documents.
        docList.clear();
        for (Document temp : docListCache) {
            // A case-insensitive substring match on title, content or note. Content may be null;
            // title and note are dereferenced directly.
            if (temp.docTitle.toUpperCase().contains(filterStr.toUpperCase())
                    || (temp.docContent != null && temp.docContent.toUpperCase().contains(filterStr.toUpperCase()))
                    || temp.note.toUpperCase().contains(filterStr.toUpperCase())) {
                docList.add(temp);
            }
        }
        if (docList.size() == 0) {
            searchResultLayout.setVisibility(View.VISIBLE);
            allNotFindDocsLayout.setVisibility(View.VISIBLE);
            allDocsListView.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        } else {

            searchResultLayout.setVisibility(View.GONE);
            allNotFindDocsLayout.setVisibility(View.GONE);

            allDocsListView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
            if (docAdapter != null) {
                // 转义filterStr中的"."，避免被当作正则关键字
                if (filterStr.indexOf(".") == -1) {

                    docAdapter.setSearchString(filterStr);
                } else {
                    // Example: "a.b" becomes "a\.b".
                    docAdapter.setSearchString(filterStr.replace(".", "\\."));
                }
                docAdapter.clearPsFlagAndFreshUI();
            }

        }
    }

    private int getOcrLangIndex(int ocrKey) {
        for (int i = 0; i < ocrKeyValue.length; i++) {
            if (ocrKeyValue[i] == ocrKey) {
                return i;
            }
        }
        // An unknown key returns 0, which cannot be told apart from a match at index 0.
        return 0;
    }

    /**
     * 获取员工列表
     */
    private void getSubDocList() {

        final ProgressDialog pd = new ProgressDialog(DAMain.this);
        pd.setMessage(getResources().getString(R.string.main_loading));
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The employee list is fetched on a worker thread. Both outcomes dismiss the
                // progress dialog and popup on the UI thread.
                int requestStatus = ContactController.getInstance(DAMain.this).getSubEmployeeList();
                if (requestStatus == HttpApi.NO_LONGIN) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // 刷新UI
                            pd.dismiss();
                            myDocOption.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(DAMain.this, DLoginActivity.class);
                            startActivity(intent);
                            ToastUtil.showLollipopToast(getString(R.string.main_please_login), DAMain.this);

                        }
                    });
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 刷新UI
                            pd.dismiss();
                            myDocOption.dismiss();

                            // An empty department list after a successful request is reported as
                            // missing authority instead of opening the screen.
                            if (ContactController.getInstance(DAMain.this).getDepartments().size() <= 0) {
                                ToastUtil.showLollipopToast(getString(R.string.main_no_authority), DAMain.this);

                            } else {
                                Intent intent = new Intent(DAMain.this, DSubEmployeeActivity.class);
                                startActivity(intent);
                            }

                        }
                    });
                }
            }
        }).start();

    }

}
