package com.fenvatia.aipim.d.activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.entity.VersionEntity;
import com.fenvatia.aipim.m.other.UpdateManager;

import mellerel.doc.reader.R;

/**
 *
 * 类描述： 文件主页面Activity
 */
public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher,
        ListItemOnclick, ViewPager.OnPageChangeListener {
    private TextView checkedCountTv;
    private RelativeLayout d_edit_layout;
    private ImageView d_lattersort_asc_iv;
    private RelativeLayout d_lattersort_asc_rl;
    private ImageView d_lattersort_desc_iv;
    private RelativeLayout d_lattersort_desc_rl;
    private ImageView d_timesort_asc_iv;
    private RelativeLayout d_timesort_asc_rl;
    private ImageView d_timesort_desc_iv;
    private RelativeLayout d_timesort_desc_rl;
    private LollipopDialogWithEditText dialog;
    private TextView imageProgress;
    private ProgressBar imageProgressBar;
    private MyDialog imageProgressDialog;
    private TextView imageTitle;
    private LinearLayout mMoreLayout;
    private DGroupAdapter mainGroupAdapter;
    private ListView mainGroupListView;
    private LinearLayout mainTopLayoutBar;
    private TextView main_docsmatter_title;
    private PackageManager manager;
    private RayMenu noAddFolderRayMenu;
    private String packageName;
    private ProgressDialog pd;
    private RayMenu rayMenu;
    private MyDialog sortDialog;
    private VersionEntity versionEntity;
    private DGroupList dgroupList;
    private DocumentList docList;
    private DocumentList allDocsList;
    private DocumentList collectedDocsList;
    private DocumentList recentlyDocsList;
    private DDocAdapterNotFootView docAdapter;
    private DDocAdapter allDocsAdapter;
    private DDocAdapter collectDocAdapter;
    private DDocAdapter recentlyDocAdapter;
    private DrawerLayout mDrawerLayout;
    private LinearLayout searchImageButton;
    private EditText searchEditText;
    private RelativeLayout longClickTopLayout;
    private int sortType;
    private boolean isCancelAutoScan;
    private boolean isScanning;
    private int tabMode;
    private boolean isChecked;
    private boolean isSearch;
    private View.OnClickListener mLsnOnClick;

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            // Id 5 builds the sort dialog. Each choice calls removeDialog(5) rather than
            // dismissing it, so the next showDialog(5) rebuilds the view and the check icon
            // follows the newly saved sortType.
            case 5: // 排序对话框
                if (isSearch) {
                    // 弹框时且处于搜索时清除焦点 隐藏软键盘
                    searchEditText.clearFocus();
                }
                // This runs whether or not search is active, so the soft keyboard never stays
                // above the dialog.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                sortDialog = new MyDialog(this, R.style.myDialogTheme);
                LayoutInflater addSortDialogInflater = LayoutInflater.from(this);
                View view = addSortDialogInflater.inflate(R.layout.d_sort_dialog,
                        null);
                // 获得单选列表布局

                d_lattersort_asc_rl = (RelativeLayout) view
                        .findViewById(R.id.d_lattersort_asc_rl);
                d_lattersort_desc_rl = (RelativeLayout) view
                        .findViewById(R.id.d_lattersort_desc_rl);
                d_timesort_asc_rl = (RelativeLayout) view
                        .findViewById(R.id.d_timesort_asc_rl);
                d_timesort_desc_rl = (RelativeLayout) view
                        .findViewById(R.id.d_timesort_desc_rl);
                d_lattersort_asc_iv = (ImageView) view
                        .findViewById(R.id.d_lattersort_asc_iv);
                d_lattersort_desc_iv = (ImageView) view
                        .findViewById(R.id.d_lattersort_desc_iv);
                d_timesort_asc_iv = (ImageView) view
                        .findViewById(R.id.d_timesort_asc_iv);
                d_timesort_desc_iv = (ImageView) view
                        .findViewById(R.id.d_timesort_desc_iv);
                d_lattersort_asc_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // sortType codes are 1 = A to Z, 2 = Z to A, 3 = old to new and 4 = new to
                        // old. The same number is saved, used by the data reload and matched by
                        // the icon switch below.
                        MobclickAgent.onEvent(DAMain.this, "d_main_sort_A_Z");
                        // 记录排序方式
                        sortType = 1;
                        // The choice is saved before the reload so that getDataAndFreshUI and
                        // later launches read the same order.
                        PreferencesBCR.saveSortType(DAMain.this, sortType);
                        getDataAndFreshUI();
                        // The dialog is removed only after the reload is started. Its views are
                        // then discarded, and the fields that point at them are left holding views
                        // that are no longer shown.
                        removeDialog(5);
                    }
                });
                d_lattersort_desc_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(DAMain.this, "d_main_sort_Z_A");
                        // 记录排序方式
                        sortType = 2;
                        PreferencesBCR.saveSortType(DAMain.this, sortType);
                        getDataAndFreshUI();
                        removeDialog(5);
                    }
                });
                d_timesort_asc_rl.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(DAMain.this, "d_main_sort_old_new");
                        // 记录排序方式
                        sortType = 3;
                        PreferencesBCR.saveSortType(DAMain.this, sortType);
                        getDataAndFreshUI();
                        removeDialog(5);
                    }
                });
                d_timesort_desc_rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(DAMain.this, "d_main_sort_new_old");
                        // 记录排序方式
                        sortType = 4;
                        PreferencesBCR.saveSortType(DAMain.this, sortType);
                        getDataAndFreshUI();
                        removeDialog(5);
                    }
                });
                // 读出当前排序方式
                sortType = PreferencesBCR.getSortType(this);
                // A stored value outside 1 to 4 leaves every check icon hidden. The dialog still
                // opens, with nothing marked.
                switch (sortType) {
                    case 1:
                        d_lattersort_asc_iv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        d_lattersort_desc_iv.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        d_timesort_asc_iv.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        d_timesort_desc_iv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // 点击空白处dialog消失
                sortDialog.setCanceledOnTouchOutside(true);
                sortDialog.setContentView(view);
                return sortDialog;
            case 7: // 展示图片进度弹窗
                // Id 7 is the auto-scan progress dialog. imageTitle, imageProgress and
                // imageProgressBar point into this view, so they are only valid after this dialog
                // has been created once.
                imageProgressDialog = new MyDialog(this, R.style.myDialogTheme);
                LayoutInflater inflater = LayoutInflater.from(this);
                View imageProgressDialog_view = inflater.inflate(R.layout.d_show_image_progress_dialog, null);
                imageTitle = (TextView) imageProgressDialog_view.findViewById(R.id.d_image_title);
                imageProgress = (TextView) imageProgressDialog_view.findViewById(R.id.d_image_progress);
                imageProgressBar = (ProgressBar) imageProgressDialog_view.findViewById(R.id.d_image_progress_bar);
                Button cancelButton = (Button) imageProgressDialog_view.findViewById(R.id.d_image_cancel_but);
                cancelButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancelling the scan asks for confirmation in a second dialog. The
                        // progress dialog below this one is left untouched if the user backs out.
                        final MyDialog deleteMoreDialog = new MyDialog(
                                DAMain.this,
                                R.style.myDialogTheme);
                        LayoutInflater deleteDialog_inflater = LayoutInflater.from(DAMain.this);
                        View deleteDialog_view = deleteDialog_inflater.inflate(R.layout.d_cancel_auto_scan_dialog, null);
                        Button deleteDialog_cancel = (Button) deleteDialog_view.findViewById(R.id.delete_cancel);
                        Button deleteDialog_Delete = (Button) deleteDialog_view.findViewById(R.id.delete_sure);

                        deleteDialog_cancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                deleteMoreDialog.cancel();
                            }
                        });
                        deleteDialog_Delete.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                // The flag is raised before anything else, so the scanning side
                                // can see the cancel request as early as possible.
                                isCancelAutoScan = true;
                                // 取消这次扫描
                                deleteMoreDialog.cancel();
                                // dismissDialog keeps the instance for id 7. A later showDialog(7)
                                // reuses it, and the progress view fields stay bound to it.
                                dismissDialog(7);
                                // The blocking "dealing with images" dialog cannot be cancelled.
                                // It stays up until isScanning turns false.
                                pd =
                                        ProgressDialog.show(DAMain.this, getResources().getString(R.string.d_tip_title),
                                                getResources().getString(R.string.d_dealling_image_file), false,
                                                false);
                                // This polls off the UI thread every 500 ms, so waiting for a
                                // running query does not freeze the screen. If the query never
                                // ends, the dialog never closes.
                                new Thread() {
                                    public void run() {
                                        while (true) {
                                            if (isScanning) { // 获取到接口正在查询的话就等待的接口查询结束后再刷新数据
                                                try {
                                                    Thread.sleep(500);
                                                } catch (InterruptedException e) {
                                                    // An interrupt is only logged. The loop keeps
                                                    // polling, so interrupting this thread does not stop
                                                    // it.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // pd belongs to the UI thread, so it is closed
                                                        // through runOnUiThread and not from the polling
                                                        // thread.
                                                        pd.cancel();
                                                    }
                                                });
                                                break;
                                            }
                                        }
                                    }
                                }.start();
                            }
                        });
                        deleteMoreDialog.setCanceledOnTouchOutside(true);
                        deleteMoreDialog.setContentView(deleteDialog_view);
                        deleteMoreDialog.show();
                    }
                });
                // Neither back nor an outside touch closes the progress dialog. The cancel button
                // and its confirmation are the only way out.
                imageProgressDialog.setCancelable(false);
                imageProgressDialog.setCanceledOnTouchOutside(false);
                imageProgressDialog.setContentView(imageProgressDialog_view);
                return imageProgressDialog;
            // All three password actions share mLsnOnClick, which has to tell them apart by the
            // clicked view. It must be set before this dialog is first created, or these taps do
            // nothing.
            case 4: // 设置密码对话框
                View lockdialogView = LayoutInflater.from(this).inflate(R.layout.d_lock_dialog, null);
                MyDialog lockDialog = new MyDialog(this, R.style.myDialogTheme);
                TextView clearpwd = (TextView) lockdialogView.findViewById(R.id.clearpwd);
                TextView resetpwd = (TextView) lockdialogView.findViewById(R.id.resetpwd);
                TextView lockCancel = (TextView) lockdialogView.findViewById(R.id.lock_cancel);
                clearpwd.setOnClickListener(mLsnOnClick);
                resetpwd.setOnClickListener(mLsnOnClick);
                lockCancel.setOnClickListener(mLsnOnClick);
                lockDialog.setContentView(lockdialogView);
                return lockDialog;
            default:
                return super.onCreateDialog(id);
        }
    }

    /**
     * @Title: checkEngineUpdata
     * @Description: 检查线上版本，有新版本时弹出更新对话框
     */
    public void checkEngineUpdata() {
        // The version request runs on a worker thread because it goes over the network. Its result
        // is handled on the UI thread, which is where the dialog or toast has to be shown.
        new Thread() {
            @Override
            public void run() {
                versionEntity = UpdateManager.getOnlineVersion();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result is treated as having no network, and the user sees a toast
                        // and not an update prompt.
                        if (versionEntity != null) {
                            try {
                                packageName = getPackageName();
                                manager = getPackageManager();
                                PackageInfo packageInfo = manager
                                        .getPackageInfo(packageName, 0);
                                int appVersion = packageInfo.versionCode;
                                // Only NameNotFoundException is caught here, so the server's
                                // version code must parse as an int.
                                int serVersionCode = Integer
                                        .valueOf(versionEntity.getVersionCode());
                                // The update dialog is offered only when the server is strictly
                                // newer. For example, an installed 12 against 13 prompts, while 13
                                // against 13 does nothing.
                                if (appVersion < serVersionCode) {
                                    UpdateManager.showRecogUpdataDialog(
                                            DAMain.this, versionEntity);
                                }

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtil.showLollipopToast(
                                    getString(R.string.m_login_NoNet),
                                    DAMain.this);

                        }
                    }
                });
            }
        }.start();
    }

    @Override
    public void onClick(View v, View view, int position, int sourceId) {
        switch (sourceId) {
            case R.id.d_group_item:
                Log.i("psFlag", "onClick");
                MobclickAgent.onEvent(this, "d_main_click_file");
                // Opening a folder from a search result leaves search mode first. The header
                // returns to its normal state and the keyboard is hidden.
                if (isSearch) {
                    isSearch = false;
                    d_edit_layout.setVisibility(View.GONE);
                    searchImageButton.setVisibility(View.VISIBLE);
                    main_docsmatter_title.setVisibility(View.VISIBLE);
                    mMoreLayout.setVisibility(View.VISIBLE);
                    InputMethodManager imm_click = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm_click.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
                // A psFlag of -1 means the click opens the item. Any other value makes the click
                // only clear the flag and refresh, without opening anything. The same rule applies
                // to every list below.
                if (mainGroupAdapter.getPsFlag() == -1) {
                    Log.i("psFlag", "dropGroupFlag == -1");
                    // 进入文件夹DChildGroupActivity
                    Intent intent_group = new Intent();
                    intent_group.setClass(DAMain.this, DChildGroupActivity.class);
                    // Here the position indexes dgroupList, so it must match what the group
                    // adapter shows.
                    intent_group.putExtra("groupId", dgroupList.get(position).id);
                    intent_group.putExtra("isNull", false);
                    // Request code 100 marks a return from a folder, and 1 marks a return from the
                    // document editor.
                    startActivityForResult(intent_group, 100);
                } else {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }
                break;
            case R.id.d_doc_item:
                MobclickAgent.onEvent(this, "d_main_click_docs");
                InputMethodManager imm_docs = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm_docs.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                // Only tabs 0, 2 and 3 have document lists. For any other tabMode the click only
                // hides the keyboard.
                switch (tabMode) {
                    case 0:
                        if (allDocsAdapter.getPsFlag() == -1) {
                            // In selection mode a tap flips that item's checked state and
                            // refreshes the count. It does not open the document.
                            if (isChecked) {
                                if (allDocsList.isChecked(position)) {
                                    allDocsList.setChecked(position, false);
                                } else {
                                    allDocsList.setChecked(position, true);
                                }
                                allDocsAdapter.notifyDataSetChanged();
                                // The count label is built from the list's checkedNum, so it
                                // follows whatever setChecked recorded.
                                checkedCountTv
                                        .setText(allDocsList.checkedNum + " ");
                            } else {
                                Intent intent = new Intent(DAMain.this,
                                        DNewDocEditActivity.class);
                                String id = String.valueOf(allDocsList.get(
                                        position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", id);
                                // When opened from search, the search bar gives way to the normal
                                // top bar. The search word is passed along so the editor can pick
                                // it up.
                                if (isSearch) {
                                    findViewById(R.id.ll_main_search_area)
                                            .setVisibility(View.GONE);
                                    findViewById(R.id.d_main_top_layout_bar)
                                            .setVisibility(View.VISIBLE);
                                    intent.putExtra("isSearch", true);
                                    intent.putExtra("searchword", allDocsAdapter
                                            .getSearchString());
                                    startActivityForResult(intent, 1);
                                } else {
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } else {
                            allDocsAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    case 2:
                        if (collectDocAdapter.getPsFlag() == -1) {
                            if (isChecked) {
                                if (collectedDocsList.isChecked(position)) {
                                    collectedDocsList.setChecked(position,
                                            false);
                                } else {
                                    collectedDocsList.setChecked(position, true);
                                }
                                collectDocAdapter.notifyDataSetChanged();
                                checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                            } else {
                                Intent intent = new Intent(DAMain.this,
                                        DNewDocEditActivity.class);
                                String id = String.valueOf(collectedDocsList.get(
                                        position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", id);
                                if (isSearch) {
                                    findViewById(R.id.ll_main_search_area)
                                            .setVisibility(View.GONE);
                                    findViewById(R.id.d_main_top_layout_bar)
                                            .setVisibility(View.VISIBLE);
                                    intent.putExtra("isSearch", true);
                                    intent.putExtra("searchword", collectDocAdapter.getSearchString());
                                    startActivityForResult(intent, 1);
                                } else {
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } else {
                            collectDocAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    case 3:
                        if (recentlyDocAdapter.getPsFlag() == -1) {
                            if (isChecked) {
                                if (recentlyDocsList.isChecked(position)) {
                                    recentlyDocsList.setChecked(position, false);
                                } else {
                                    recentlyDocsList.setChecked(position, true);
                                }
                                recentlyDocAdapter.notifyDataSetChanged();
                                checkedCountTv
                                        .setText(recentlyDocsList.checkedNum + " ");
                            } else {
                                Intent intent = new Intent(DAMain.this,
                                        DNewDocEditActivity.class);
                                String id = String.valueOf(recentlyDocsList.get(
                                        position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", id);
                                if (isSearch) {
                                    findViewById(R.id.ll_main_search_area)
                                            .setVisibility(View.GONE);
                                    findViewById(R.id.d_main_top_layout_bar)
                                            .setVisibility(View.VISIBLE);
                                    intent.putExtra("isSearch", true);
                                    intent.putExtra("searchword", recentlyDocAdapter.getSearchString());
                                    startActivityForResult(intent, 1);
                                } else {
                                    startActivityForResult(intent, 1);
                                }
                            }
                        } else {
                            recentlyDocAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                }
                break;
            // 文档点击
            case R.id.d_all_docs_item:
                MobclickAgent.onEvent(this, "d_main_click_docs");
                InputMethodManager imm_alldocs = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm_alldocs.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                // This list has no selection mode. A tap either opens the document or clears the
                // pending psFlag.
                if (docAdapter.getPsFlag() == -1) {
                    Intent intent = new Intent(this, DNewDocEditActivity.class);
                    // Unlike the tabbed lists, the search area is not hidden here before the
                    // editor starts.
                    String id = String.valueOf(docList.get(position).id);
                    intent.putExtra("fromCamera", false);
                    intent.putExtra("bizId", id);
                    if (isSearch) {
                        intent.putExtra("isSearch", true);
                        intent.putExtra("searchword",
                                docAdapter.getSearchString());
                        startActivityForResult(intent, 1);
                    } else {
                        startActivityForResult(intent, 1);
                    }
                } else {
                    docAdapter.clearPsFlagAndFreshUI();
                }
                break;
        }
    }

    @Override
    public void sharePdf(int position) {
        // The position is resolved against the list of the current tab. Tabs other than 0, 2 and 3
        // share nothing.
        switch (tabMode) {
            case 0:
                // 分享pdf操作
                shareExportPDF(allDocsList.get(position));
                break;
            case 2:
                shareExportPDF(collectedDocsList.get(position));
                break;
            case 3:
                shareExportPDF(recentlyDocsList.get(position));
                break;
        }

    }

    @Override
    public void onDrop(View dragView, View dropView, int dropGroupFlag,
                       int isNull) {
        // 文件夹拖拽
        if (isNull == R.id.d_doc_drop || isNull == R.id.d_main_drop) {
            // A dropGroupFlag of -1 means no target folder, and then nothing scrolls.
            if (dropGroupFlag != -1) {
                // The scroll is posted so it runs after the list has handled the drop and laid
                // itself out again.
                mainGroupListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mainGroupListView.smoothScrollToPosition(dropGroupFlag);
                    }
                });
            }
        }
        if (isNull == R.id.d_main_drop && dropGroupFlag != -1) {
            mainGroupListView.post(new Runnable() {
                @Override
                public void run() {
                    mainGroupListView.smoothScrollToPosition(dropGroupFlag);
                }
            });

        }
    }

    @Override
    public void onLongClick(View richView, View view, int groupId, int isNull) {
        // The drawer stays locked shut while selection mode is on, so swipes cannot open it during
        // multi-select.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // Here groupId is used as a position in the current tab's document list.
        switch (tabMode) {
            case 0:
                // A long press on an item that is already checked does nothing. Only the first
                // long press enters selection mode and checks that item.
                if (!allDocsList.get(groupId).isChecked) {
                    isChecked = true;
                    // Selection mode swaps the normal top bar and both RayMenus for the long-click
                    // bar, which shows the selected count.
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    rayMenu.setVisibility(View.GONE);
                    noAddFolderRayMenu.setVisibility(View.GONE);
                    allDocsList.setChecked(groupId, true);
                    checkedCountTv.setText(allDocsList.checkedNum + " ");
                    // The list is updated even when the adapter is null. Only the adapter refresh
                    // is skipped in that case.
                    if (allDocsAdapter != null) {
                        allDocsAdapter.setChecked(true);
                        allDocsAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
            case 2:
                if (!collectedDocsList.get(groupId).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    rayMenu.setVisibility(View.GONE);
                    noAddFolderRayMenu.setVisibility(View.GONE);
                    collectedDocsList.setChecked(groupId, true);
                    checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                    if (collectDocAdapter != null) {
                        collectDocAdapter.setChecked(true);
                        collectDocAdapter.clearPsFlagAndFreshUI();
                    }
                }

                break;
            case 3:
                if (!recentlyDocsList.get(groupId).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    rayMenu.setVisibility(View.GONE);
                    noAddFolderRayMenu.setVisibility(View.GONE);
                    recentlyDocsList.setChecked(groupId, true);
                    checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                    if (recentlyDocAdapter != null) {
                        recentlyDocAdapter.setChecked(true);
                        recentlyDocAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
        }
    }

}
