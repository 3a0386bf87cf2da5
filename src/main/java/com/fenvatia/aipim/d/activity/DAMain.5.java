package com.fenvatia.aipim.d.activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.TasksCompletedView;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the main document screen. A single click handler serves the drawer, the tabs, search,
 * the multi-select actions, moving documents between groups, and the sync panel.
 */
public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener,
        ViewPager.OnPageChangeListener, TextWatcher, ListItemOnclick {

    /**
     * This flag is static and is shared with the sync code. It is set to ask a running sync to
     * stop and is cleared by the wait loop on timeout.
     */
    public static boolean cancleSync;
    /**
     * This static flag is read by the cancel wait loop to tell when the sync has finished.
     */
    public static boolean isSync;

    private int syncFinishCount;
    private MyAlertDialog myAlertDialog;
    private MyProgressBarDialog myProgressBarDialog;
    /**
     * This field is written by the cancel wait thread on each poll, 500 ms apart.
     */
    long laterTime;

    private int whichActivity;
    private boolean isSyncFlag;

    /**
     * The tab buttons store 1, 2 or 3 here, while the action switches test for 0, 2 and 3.
     */
    private int tabMode;
    private ListView allDocumentsListView, recentlyDocsListView, collectedDocsListView;
    private LinearLayout syncActivityLayout, mMoreLayout;
    private TextView syncBtn, syncCancelBtn;
    private TextView lastSyncTime, lastSyncCount, checkedCountTv;
    private ImageView d_banner;
    private RayMenu rayMenu, noAddFolderRayMenu;

    private LinearLayout mainTopLayoutBar, searchImageButton;
    private RelativeLayout longClickTopLayout;
    private RelativeLayout mainActivityLayout, d_edit_layout, searchResultLayout;
    private LinearLayout noAllDocsLayout, noRecentlyDocsLayout, noCollectedDocsLayout;

    private LinearLayout grayLayout;
    private LinearLayout allNotFindDocsLayout;
    private LinearLayout d_search_del;
    private TextView main_docsmatter_title;

    //全部文档 最近同步 收藏夹头部
    private TextView allTab, recentlyTab, collectTab;

    private RelativeLayout login_or_reg_layout;

    /**
     * 文档数据
     **/

    private ArrayList<DGroup> groupList;
    private DocumentList docList;
    private DocumentList allDocsList, docListCache;
    private DocumentList collectedDocsList;
    private DocumentList recentlyDocsList;
    private DDocAdapter allDocsAdapter, collectDocAdapter, recentlyDocAdapter;

    private TasksCompletedView tasksView;
    // 抽屉
    private DrawerLayout mDrawerLayout;

    private ViewPager viewPager;

    private boolean isDrawer;//判断抽屉

    private MyProgressBarDialog myProgressDialog;
    private MyDialog transferDialog;

    //高级搜索
    private EditText searchEditText;

    /**
     * The transfer cancel button sets this back to 0.
     */
    private int movGroupLevel;

    private ArrayList<DGroup> mTransGroups;
    private DGroup selectedGroup;
    private DTransGroupAdapter mTransGroupAdapter;
    private LollipopDialogWithEditText dialog;

    private boolean isSearch;
    private DGroupAdapter mainGroupAdapter;
    private boolean isCreateGroup;

    // 是不是所有文档
    private boolean isSelectAll;

    /**
     * This is true while the list is in multi-select mode. Delete, done and transfer all clear it.
     */
    private boolean isChecked;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_main_drawer_layout:
                MobclickAgent.onEvent(this, "d_main_drawer");
                // A PsFlag other than -1 is cleared first, so the group list leaves that state
                // before the drawer or the search view changes the screen.
                if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }

                dismissPopupWindow();

                // isDrawer tracks the drawer state by hand. Opening or closing the drawer any
                // other way does not update it.
                if (isDrawer == true) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    isDrawer = false;
                } else {
                    // rayMenu is hidden before the drawer opens, so it does not show over the
                    // drawer.
                    rayMenu.setVisibility(View.INVISIBLE);
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                    isDrawer = true;
                }
                break;

            case R.id.d_all_tab:
                // Tapping the tab that is already shown returns early, so its colours are not
                // reset and tabMode stays unchanged.
                if (tabMode == 1) return;
                allTab.setBackgroundColor(getResources().getColor(R.color.shade));
                collectTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                recentlyTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                // The tab buttons set tabMode to 1, 2 or 3.
                tabMode = 1;
                break;
            case R.id.d_collect_tab:
                if (tabMode == 2) return;
                allTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                collectTab.setBackgroundColor(getResources().getColor(R.color.shade));
                recentlyTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                tabMode = 2;
                break;
            case R.id.d_recently_tab:
                if (tabMode == 3) return;
                allTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                collectTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                recentlyTab.setBackgroundColor(getResources().getColor(R.color.shade));
                tabMode = 3;
                break;
            case R.id.bcr_main_search_imagebtn:
                if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }

                // Search mode hides the top bar, the pager and both menus, and shows the results
                // area and a gray layer.
                findViewById(R.id.ll_main_search_area).setVisibility(View.VISIBLE);
                findViewById(R.id.d_main_top_layout_bar).setVisibility(View.GONE);

                searchResultLayout.setVisibility(View.VISIBLE);
                grayLayout.setVisibility(View.VISIBLE);
                rayMenu.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.GONE);
                noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                searchEditText.requestFocus();
                isSearch = true;
                // The keyboard is requested right after requestFocus(), so input goes to the
                // search box.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, 0);

                break;
            case R.id.d_edit_layout:
                searchEditText.requestFocus();
                searchEditText.setCursorVisible(true);
                InputMethodManager imm_3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm_3.showSoftInput(searchEditText, 0);
                break;
            case R.id.d_doc_share_btn: //分享
                MobclickAgent.onEvent(this, "d_child_share");
                dismissPopupWindow();

                // Share, move, delete, select-all and done act only when tabMode is 0, 2 or 3. Any
                // other value, including 1, falls through and does nothing.
                switch (tabMode) {
                    case 0:
                        shareDocs(allDocsList);
                        break;
                    case 2:
                        shareDocs(collectedDocsList);
                        break;
                    case 3:
                        shareDocs(recentlyDocsList);
                        break;
                }
                break;
            case R.id.d_doc_move_btn: //转移 打开下拉转移框
                MobclickAgent.onEvent(this, "d_child_transfer");
                switch (tabMode) {
                    case 0:
                        moveDocs(allDocsList);
                        break;
                    case 2:
                        moveDocs(collectedDocsList);
                        break;
                    case 3:
                        moveDocs(recentlyDocsList);
                        break;
                }
                break;
            case R.id.d_doc_del_btn: //删除 删除选中项目
                dismissPopupWindow();
                switch (tabMode) {
                    case 0:
                        // Deleting requires at least one checked document. With none checked, only
                        // a toast is shown and no dialog opens.
                        if (allDocsList.checkedNum > 0) {
                            MyAlertDialog myAlertDialog = new MyAlertDialog(this,
                                    getResources().getString(R.string.d_dialog_del),
                                    getResources().getString(R.string.main_isdelete_doc),
                                    true, true,
                                    new MyAlertDialog.OnMyAlertDialogClickListener() {

                                        @Override
                                        public void onConfrim() {
                                            //删除选中项目
                                            DocumentList tempRecentlyDocsList;
                                            DocumentList tempAllDocsList;
                                            DocumentList tempCollectDoList;
                                            DocumentList tempcacheDolist;


                                            // The checked documents are removed from storage
                                            // first, then from this list. The other lists are
                                            // pruned below by the id list read after both steps.
                                            BizcardManager.get(DAMain.this).doc_batchDelBizcard(allDocsList.getCheckedBizIds());
                                            allDocsList.deleteCheckedDocs(allDocsList);

                                            // This id list drives the pruning of every other list
                                            // below. A document is dropped from a list only if its
                                            // id appears in this list.
                                            List checkBizID = allDocsList.getCheckedBizIds();


                                            tempRecentlyDocsList = new DocumentList();
                                            // Each list is walked through a copy, so remove()
                                            // never runs on the collection the for-each loop is
                                            // iterating.
                                            tempRecentlyDocsList.addAll(recentlyDocsList);
                                            for (Document doc : tempRecentlyDocsList) {
                                                // contains() uses equals() after doc.id is boxed, so
                                                // a match needs the id list to hold the same boxed
                                                // type as doc.id.
                                                if (checkBizID.contains(doc.id)) {
                                                    recentlyDocsList.remove(doc);
                                                }
                                            }

                                            tempCollectDoList = new DocumentList();
                                            tempCollectDoList.addAll(collectedDocsList);
                                            for (Document doc : tempCollectDoList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    collectedDocsList.remove(doc);
                                                }
                                            }

                                            tempcacheDolist = new DocumentList();
                                            tempcacheDolist.addAll(docListCache);
                                            for (Document doc : tempcacheDolist) {
                                                if (checkBizID.contains(doc.id)) {
                                                    docListCache.remove(doc);
                                                }
                                            }


                                            tempAllDocsList = new DocumentList();
                                            tempAllDocsList.addAll(docList);
                                            for (Document doc : tempAllDocsList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    docList.remove(doc);
                                                }
                                            }

                                            // The checked entries leave allDocsList only after the
                                            // other lists are pruned, because the pruning depends
                                            // on the ids read from this list.
                                            allDocsList.removeChecked();
                                            allDocsAdapter.setChecked(false);
                                            allDocsList.unSelectAll();
                                            checkedCountTv.setText(allDocsList.checkedNum + " ");
                                            collectDocAdapter.notifyDataSetChanged();
                                            recentlyDocAdapter.notifyDataSetChanged();

                                            // Each tab shows either its list or its empty
                                            // placeholder, based on whether that list still has
                                            // entries after the delete.
                                            if (collectedDocsList != null && collectedDocsList.size() > 0) {
                                                collectedDocsListView.setVisibility(View.VISIBLE);
                                                noCollectedDocsLayout.setVisibility(View.GONE);
                                            } else {
                                                collectedDocsListView.setVisibility(View.GONE);
                                                noCollectedDocsLayout.setVisibility(View.VISIBLE);
                                            }

                                            if (recentlyDocsList != null && recentlyDocsList.size() > 0) {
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

                                            isChecked = false;
                                            isSelectAll = false;

                                            // Selection mode locks the drawer, so leaving
                                            // selection mode after the delete unlocks it again.
                                            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);

                                            longClickTopLayout.setVisibility(LinearLayout.GONE);
                                            mainTopLayoutBar.setVisibility(LinearLayout.VISIBLE);

                                            rayMenu.setVisibility(View.INVISIBLE);
                                            noAddFolderRayMenu.setVisibility(View.VISIBLE);

                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            myAlertDialog.show();

                        } else {
                            ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_unselected), getApplicationContext());
                        }
                        break;
                    case 2:
                        if (collectedDocsList.checkedNum > 0) {
                            MyAlertDialog myAlertDialog = new MyAlertDialog(this,
                                    getResources().getString(R.string.d_dialog_del),
                                    getResources().getString(R.string.main_isdelete_doc),
                                    true, true,
                                    new MyAlertDialog.OnMyAlertDialogClickListener() {

                                        @Override
                                        public void onConfrim() {
                                            //删除选中项目
                                            DocumentList tempRecentlyDocsList;
                                            DocumentList tempAllDocsList;
                                            DocumentList tempCollectDoList;
                                            DocumentList tempcacheDolist;


                                            BizcardManager.get(DAMain.this).doc_batchDelBizcard(collectedDocsList.getCheckedBizIds());
                                            collectedDocsList.deleteCheckedDocs(collectedDocsList);

                                            List checkBizID = collectedDocsList.getCheckedBizIds();

                                            tempRecentlyDocsList = new DocumentList();
                                            tempRecentlyDocsList.addAll(recentlyDocsList);
                                            for (Document doc : tempRecentlyDocsList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    recentlyDocsList.remove(doc);
                                                }
                                            }


                                            tempAllDocsList = new DocumentList();
                                            tempAllDocsList.addAll(allDocsList);
                                            for (Document doc : tempAllDocsList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    allDocsList.remove(doc);
                                                }
                                            }

                                            tempcacheDolist = new DocumentList();
                                            tempcacheDolist.addAll(docListCache);
                                            for (Document doc : tempcacheDolist) {
                                                if (checkBizID.contains(doc.id)) {
                                                    docListCache.remove(doc);
                                                }
                                            }


                                            tempCollectDoList = new DocumentList();
                                            tempCollectDoList.addAll(docList);
                                            for (Document doc : tempCollectDoList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    docList.remove(doc);
                                                }
                                            }

                                            allDocsAdapter.notifyDataSetChanged();
                                            recentlyDocAdapter.notifyDataSetChanged();


                                            if (recentlyDocsList != null && recentlyDocsList.size() > 0) {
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


                                            // In this path the other lists are pruned and
                                            // refreshed first. The collected list clears its own
                                            // selection last, after the ids have been used.
                                            collectedDocsList.removeChecked();
                                            collectDocAdapter.setChecked(false);
                                            collectedDocsList.unSelectAll();
                                            checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                                            collectDocAdapter.notifyDataSetChanged();
                                            if (collectedDocsList != null && collectedDocsList.size() > 0) {
                                                collectedDocsListView.setVisibility(View.VISIBLE);
                                                noCollectedDocsLayout.setVisibility(View.GONE);
                                            } else {
                                                collectedDocsListView.setVisibility(View.GONE);
                                                noCollectedDocsLayout.setVisibility(View.VISIBLE);
                                            }

                                            isChecked = false;
                                            isSelectAll = false;

                                            longClickTopLayout.setVisibility(LinearLayout.GONE);
                                            mainTopLayoutBar.setVisibility(LinearLayout.VISIBLE);

                                            rayMenu.setVisibility(View.INVISIBLE);
                                            noAddFolderRayMenu.setVisibility(View.VISIBLE);


                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            myAlertDialog.show();

                        } else {
                            ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_unselected), getApplicationContext());
                        }
                        break;
                    case 3:
                        if (recentlyDocsList.checkedNum > 0) {
                            MyAlertDialog myAlertDialog = new MyAlertDialog(this,
                                    getResources().getString(R.string.d_dialog_del),
                                    getResources().getString(R.string.main_isdelete_doc),
                                    true, true,
                                    new MyAlertDialog.OnMyAlertDialogClickListener() {

                                        @Override
                                        public void onConfrim() {
                                            //删除选中项目
                                            DocumentList tempRecentlyDocsList;
                                            DocumentList tempAllDocsList;
                                            DocumentList tempCollectDoList;
                                            DocumentList tempcacheDolist;


                                            BizcardManager.get(DAMain.this).doc_batchDelBizcard(recentlyDocsList.getCheckedBizIds());
                                            recentlyDocsList.deleteCheckedDocs(recentlyDocsList);
                                            List checkBizID = recentlyDocsList.getCheckedBizIds();
                                            tempAllDocsList = new DocumentList();
                                            tempAllDocsList.addAll(allDocsList);
                                            for (Document doc : tempAllDocsList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    allDocsList.remove(doc);
                                                }
                                            }

                                            tempcacheDolist = new DocumentList();
                                            tempcacheDolist.addAll(docListCache);
                                            for (Document doc : tempcacheDolist) {
                                                if (checkBizID.contains(doc.id)) {
                                                    docListCache.remove(doc);
                                                }
                                            }

                                            tempCollectDoList = new DocumentList();
                                            tempCollectDoList.addAll(docList);
                                            for (Document doc : tempCollectDoList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    docList.remove(doc);
                                                }
                                            }

                                            tempRecentlyDocsList = new DocumentList();
                                            tempRecentlyDocsList.addAll(collectedDocsList);
                                            for (Document doc : tempRecentlyDocsList) {
                                                if (checkBizID.contains(doc.id)) {
                                                    collectedDocsList.remove(doc);
                                                }
                                            }

                                            collectDocAdapter.notifyDataSetChanged();
                                            allDocsAdapter.notifyDataSetChanged();


                                            if (collectedDocsList != null && collectedDocsList.size() > 0) {
                                                collectedDocsListView.setVisibility(View.VISIBLE);
                                                noCollectedDocsLayout.setVisibility(View.GONE);
                                            } else {
                                                collectedDocsListView.setVisibility(View.GONE);
                                                noCollectedDocsLayout.setVisibility(View.VISIBLE);
                                            }

                                            if (allDocsList != null && allDocsList.size() > 0) {
                                                allDocumentsListView.setVisibility(View.VISIBLE);
                                                noAllDocsLayout.setVisibility(View.GONE);
                                            } else {
                                                allDocumentsListView.setVisibility(View.GONE);
                                                noAllDocsLayout.setVisibility(View.VISIBLE);
                                            }


                                            // The same order as the other tabs: the other lists
                                            // first, then this list clears its checked entries and
                                            // selection.
                                            recentlyDocsList.removeChecked();
                                            recentlyDocAdapter.setChecked(false);
                                            recentlyDocsList.unSelectAll();
                                            checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                                            recentlyDocAdapter.notifyDataSetChanged();
                                            if (recentlyDocsList != null && recentlyDocsList.size() > 0) {
                                                recentlyDocsListView.setVisibility(View.VISIBLE);
                                                noRecentlyDocsLayout.setVisibility(View.GONE);
                                            } else {
                                                recentlyDocsListView.setVisibility(View.GONE);
                                                noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                                            }

                                            isChecked = false;
                                            isSelectAll = false;

                                            longClickTopLayout.setVisibility(LinearLayout.GONE);
                                            mainTopLayoutBar.setVisibility(LinearLayout.VISIBLE);

                                            rayMenu.setVisibility(View.INVISIBLE);
                                            noAddFolderRayMenu.setVisibility(View.VISIBLE);
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                            myAlertDialog.show();

                        } else {
                            ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_unselected), getApplicationContext());
                        }
                        break;
                }
                break;
            case R.id.d_doc_allpick_btn: //全选
                MobclickAgent.onEvent(this, "d_child_selected_all");
                dismissPopupWindow();
                switch (tabMode) {
                    case 0:
                        // An empty list cannot be selected. A toast is shown and the handler
                        // returns before the select-all flag is toggled.
                        if (allDocsList.size() == 0) {
                            ToastUtil.showLollipopToast(getString(R.string.file_not_exist), this);
                            return;
                        }
                        // isSelectAll is a single flag shared by all three lists, not one flag per
                        // tab. It flips on each tap and also sets the header icon.
                        if (!isSelectAll) {
                            isSelectAll = true;
                            allDocsList.selectAll();
                            View doc_all_pick_imgbtn = findViewById(R.id.d_doc_all_check);
                            doc_all_pick_imgbtn.setBackgroundResource(R.drawable.d_child_group_top_check_all);
                        } else {
                            isSelectAll = false;
                            View doc_all_pick_imgbtn = findViewById(R.id.d_doc_all_check);
                            doc_all_pick_imgbtn.setBackgroundResource(R.drawable.d_child_group_top_un_check_all);
                            allDocsList.unSelectAll();
                        }

                        allDocsAdapter.notifyDataSetChanged();
                        checkedCountTv.setText(allDocsList.checkedNum + " ");
                        break;
                    case 2:
                        if (collectedDocsList.size() == 0) {
                            ToastUtil.showLollipopToast(getString(R.string.file_not_exist), this);
                            return;
                        }
                        if (!isSelectAll) {
                            isSelectAll = true;
                            collectedDocsList.selectAll();
                            View doc_all_pick_imgbtn = findViewById(R.id.d_doc_all_check);
                            doc_all_pick_imgbtn.setBackgroundResource(R.drawable.d_child_group_top_check_all);
                        } else {
                            isSelectAll = false;
                            View doc_all_pick_imgbtn = findViewById(R.id.d_doc_all_check);
                            doc_all_pick_imgbtn.setBackgroundResource(R.drawable.d_child_group_top_un_check_all);
                            collectedDocsList.unSelectAll();
                        }
                        collectDocAdapter.notifyDataSetChanged();
                        checkedCountTv.setText(collectedDocsList.checkedNum + " ");

                        break;
                    case 3:
                        if (recentlyDocsList.size() == 0) {
                            ToastUtil.showLollipopToast(getString(R.string.file_not_exist), this);
                            return;
                        }
                        if (!isSelectAll) {
                            isSelectAll = true;
                            recentlyDocsList.selectAll();
                            View doc_all_pick_imgbtn = findViewById(R.id.d_doc_all_check);
                            doc_all_pick_imgbtn.setBackgroundResource(R.drawable.d_child_group_top_check_all);
                        } else {
                            isSelectAll = false;
                            View doc_all_pick_imgbtn = findViewById(R.id.d_doc_all_check);
                            doc_all_pick_imgbtn.setBackgroundResource(R.drawable.d_child_group_top_un_check_all);
                            recentlyDocsList.unSelectAll();
                        }
                        recentlyDocAdapter.notifyDataSetChanged();
                        checkedCountTv.setText(recentlyDocsList.checkedNum + " ");

                        break;
                }

                break;
            case R.id.more_linearlayout: //显示更多选项列表
                MobclickAgent.onEvent(this, "d_main_more_option");
                // onMore() runs on this thread, so the layout is unclickable only while that call
                // is running.
                mMoreLayout.setClickable(false);
                onMore();
                mMoreLayout.setClickable(true);
                break;

            case R.id.bcr_main_search_edit:
                MobclickAgent.onEvent(this, "d_main_search_docs");
                searchEditText.setCursorVisible(true);
                break;
            case R.id.doc_check_ok_imagebtn:
                //完成, 清除选择模式 mDrawerLayout 开抽屉
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // Both selection flags are cleared so the next long press starts a fresh selection
                // with select-all off.
                isChecked = false;
                isSelectAll = false;

                longClickTopLayout.setVisibility(LinearLayout.GONE);
                mainTopLayoutBar.setVisibility(LinearLayout.VISIBLE);

                rayMenu.setVisibility(View.INVISIBLE);
                noAddFolderRayMenu.setVisibility(View.VISIBLE);

                switch (tabMode) {
                    case 0:
                        allDocsAdapter.setChecked(false);
                        allDocsList.unSelectAll();
                        checkedCountTv.setText(allDocsList.checkedNum + " ");
                        allDocsAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        collectDocAdapter.setChecked(false);
                        collectedDocsList.unSelectAll();
                        checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                        collectDocAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        recentlyDocAdapter.setChecked(false);
                        recentlyDocsList.unSelectAll();
                        checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                        recentlyDocAdapter.notifyDataSetChanged();
                        break;
                }
                // If a group was created during selection, the whole screen is reloaded once and
                // the flag is cleared.
                if (isCreateGroup) {
                    isCreateGroup = false;
                    getDataAndFreshUI();
                }
                break;
            case R.id.d_sync_btn:
                // Without a mobile connection the sync panel buttons stay as they are and only a
                // toast is shown.
                if (!Utils.isMobileConnected(this)) {
                    ToastUtil.showLollipopToast(getString(R.string.main_No_network), DAMain.this);
                    return;
                }

                syncBtn.setVisibility(View.GONE);
                syncCancelBtn.setVisibility(View.VISIBLE);
                // The per-sync counters are reset here so that results from an earlier run are not
                // counted again.
                syncFinishCount = 0;
                isSyncFlag = false;

                tasksView.setStartSyncFlag(true);
                // The previous HTTP error text is cleared before a new sync starts, so an old
                // message is not reported for this run.
                HttpUtils_2.httpError = "";

                // A pay status of 1 or 2 takes the syncLoadData() path; every other value takes
                // syncEditAndPDFCount().
                if ((1 == DSyncConfig.getPayStatus(this) || DSyncConfig.getPayStatus(this) == 2)) {
                    syncLoadData();
                } else {
                    syncEditAndPDFCount();
                }
                break;
            case R.id.d_sync_back_btn:
                // The switch back to the main layout waits 300 ms on the main thread. The refresh
                // below starts at once and does not wait for it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        whichActivity = 1;
                        syncActivityLayout.setVisibility(View.GONE);
                        mainActivityLayout.setVisibility(View.VISIBLE);
                    }
                }, 300); //延迟0.3s

                // The main lists are reloaded only when isSyncFlag is set, and the flag is cleared
                // so the reload happens once.
                if (isSyncFlag == true) {
                    isSyncFlag = false;
                    getDataAndFreshUINoProgressBar();
                }

                break;
            case R.id.d_sync_cancel_btn:
                myAlertDialog = new MyAlertDialog(this, getResources().getString(R.string.d_sync_cancle), getResources().getString(R.string.d_sync_cancel_content), true, false,
                        new MyAlertDialog.OnMyAlertDialogClickListener() {

                            @Override
                            public void onConfrim() {
                                // The flag is set before the wait thread starts so that the
                                // running sync and the loop below both see the cancel request.
                                cancleSync = true;
                                myAlertDialog.dismiss();
                                tasksView.setStartSyncFlag(false);
                                myProgressBarDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.d_cancel_sync), false, false);
                                myProgressBarDialog.show();
                                // The start time is captured once, before the thread starts, and
                                // is final so the anonymous thread can read it. laterTime is reset
                                // so the log does not show a value left over from an earlier
                                // cancel.
                                final long currentTime = System.currentTimeMillis();
                                laterTime = 0;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // 等待同步结束，最多约10秒
                                        while (cancleSync && isSync) {
                                            try {
                                                // Polling every 500 ms keeps the progress dialog up
                                                // without blocking the main thread, because this
                                                // loop runs on its own thread.
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            laterTime = System.currentTimeMillis();
                                            Log.d("laterTime", laterTime + "<>" + currentTime);
                                            // Integer division drops the remainder, so the loop
                                            // gives up only once 11 whole seconds have passed. For
                                            // example, 10,999 ms gives 10, which is not above 10;
                                            // 11,000 ms gives 11, which is. At one poll every 500
                                            // ms that is about 22 polls.
                                            if ((laterTime - currentTime) / 1000 > 10) {
                                                cancleSync = false;
                                                break;
                                            }
                                        }

                                        // Dialogs may only be touched on the main thread, so the
                                        // dismiss is posted back from the worker thread.
                                        runOnUiThread(new Runnable() {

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
                                myAlertDialog.dismiss();
                            }
                        });
                myAlertDialog.show();
                break;
            case R.id.login_or_reg_layout:
                MobclickAgent.onEvent(this, "d_drawer_login");
                // Both the user name and the password must be non-empty for the account page to
                // open. Otherwise the login screen opens.
                if (!"".equals(MSyncConfig.getUserName(this)) && !"".equals(MSyncConfig.getPassword(this))) {

                    //跳转到账号详情页
                    startActivity(new Intent(this, DAccountDetailActivity.class));
                    return;
                }
                Intent RISsyncIntent = new Intent(this, DLoginActivity.class);
                //用来判断从登录活动是注册还是登录返回的
                RISsyncIntent.putExtra("fromWhereActivity", 2);
                startActivity(RISsyncIntent);
                break;
            case R.id.sync_layout:
                MobclickAgent.onEvent(this, "d_drawer_sync");

                // A null or empty user name or password counts as not logged in. The sync panel is
                // then replaced by the login screen.
                if (MSyncConfig.getUserName(this) == null || "".equals(MSyncConfig.getUserName(this)) || MSyncConfig.getPassword(this) == null || "".equals(MSyncConfig.getPassword(this))) {
                    Intent sycnIntent = new Intent(this, DLoginActivity.class);
                    //用来判断从登录活动是注册还是登录返回的
                    sycnIntent.putExtra("fromWhereActivity", 2);
                    startActivity(sycnIntent);

                    return; //没有登录
                }

                // whichActivity is 2 while the sync panel is shown and is set back to 1 when the
                // panel closes.
                whichActivity = 2;
                syncActivityLayout.setVisibility(View.VISIBLE);
                mainActivityLayout.setVisibility(View.GONE);

                // While a sync is running, the panel keeps its live progress. The saved time and
                // count are shown only when no sync is running.
                if (!isSync) {
                    tasksView.setProgress(0);
                    tasksView.setStartSyncFlag(false);
                    syncBtn.setVisibility(View.VISIBLE);

                    String time = "";
                    // An empty saved sync time leaves the label blank rather than formatting an
                    // empty value.
                    if (!"".equals(BcrPreference.getDSynctime(this)))
                        time = Utils.getCurrentLanguageOfTime(this, BcrPreference.getDSynctime(this));
                    lastSyncTime.setText(time);
                    lastSyncCount.setText(BcrPreference.getDSyncSuccessCount(this) + " " + getResources().getString(R.string.d_count_unit));
                }

                break;
            case R.id.d_banner:
                MobclickAgent.onEvent(this, "d_main_banner");
                // A market: URI opens a store app. If no app can handle it, startActivity throws
                // and the catch below shows a toast.
                Uri uri = Uri.parse("market://details?id=" + "scan.bcr.ch");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // FLAG_ACTIVITY_NEW_TASK starts the store in its own task rather than on top of
                // this activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(it);
                } catch (Exception e) {
                    ToastUtil.showLollipopToast(getString(R.string.d_no_install_market), DAMain.this);
                }
                break;
            case R.id.d_search_del:
                Log.i("softinput", "d_search_del");
                dismissPopupWindow();
                // The clear button has two steps. A tap with text in the box only empties it; a
                // tap on an empty box leaves search mode and restores the main views.
                if ("".equals(searchEditText.getText().toString())) {
                    isSearch = false;
                    d_edit_layout.setVisibility(View.GONE);
                    main_docsmatter_title.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.VISIBLE);
                    searchResultLayout.setVisibility(View.GONE);
                    allNotFindDocsLayout.setVisibility(View.GONE);
                    searchImageButton.setVisibility(View.VISIBLE);
                    mMoreLayout.setVisibility(View.VISIBLE);

                    InputMethodManager imm_2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the search box's window token, so it closes
                    // along with the search area.
                    imm_2.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                    findViewById(R.id.ll_main_search_area).setVisibility(View.GONE);
                    findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);

                    // Tab 1 shows rayMenu. Tabs 0, 2 and 3 show noAddFolderRayMenu instead.
                    switch (tabMode) {
                        case 0:
                            rayMenu.setVisibility(View.INVISIBLE);
                            noAddFolderRayMenu.setVisibility(View.VISIBLE);
                            break;
                        case 2:
                        case 3:
                            rayMenu.setVisibility(View.INVISIBLE);
                            noAddFolderRayMenu.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            rayMenu.setVisibility(View.VISIBLE);
                            noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                            break;
                    }

                } else {
                    searchEditText.setText("");
                }
                break;

            //“新建分组”后的“取消”按钮
            case R.id.newgroup_cancel:
                dismissDialog(2);
                break;
            //“新建分组”后的“确认”按钮
            case R.id.newgroup_add:
                Log.w("DAMain", "创建分组");
                createGroup();
                break;
            //设置
            case R.id.setting_layout:
                startActivity(new Intent(this, DSettingActivity.class));
                Log.w("Main Drawer", "设置");
                break;

            //会员更新
            case R.id.shopping_layout:
                MobclickAgent.onEvent(this, "d_main_vip_update");
                Intent buyPlanIntent = new Intent(this, DDocPayActivity.class);
                startActivityForResult(buyPlanIntent, 4);

                break;
            case R.id.hotsoft_layout:
                MobclickAgent.onEvent(this, "d_drawer_hotsoft");
                startActivity(new Intent(DAMain.this, DHotSoftwareActivity.class));
                break;

            //消息通知
            case R.id.message_layout:
                MobclickAgent.onEvent(this, "d_drawer_message");
                startActivity(new Intent(this, DMessageCenterActivity.class));
                break;
            //推荐给朋友
            case R.id.recommend_friend_layout:
                MobclickAgent.onEvent(this, "d_drawer_tuijian");
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.about_recommend_content));

                // With no app to handle ACTION_SEND, startActivity throws, and the exception is
                // ignored.
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }

                break;
            case R.id.trans_add_group:
                MobclickAgent.onEvent(this, "d_child_create_file");

                // 新建分组对话框
                dialog = new LollipopDialogWithEditText(this,
                        getResources().getString(R.string.main_dialog_newgroup),
                        getResources().getString(R.string.main_dialog_groupname),
                        "", true,
                        true, new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {

                    @Override
                    public void onConfrim(String groupName) {

                        MobclickAgent.onEvent(DAMain.this, "d_child_create_file");
                        DGroup group;
                        // A new group is created inside the selected group, or under id 0 when no
                        // group is selected. The long id is narrowed with an int cast.
                        if (selectedGroup != null) {
                            DGroup sg = selectedGroup;
                            group = moveCreateGroup((int) sg.id, groupName);
                        } else {
                            group = moveCreateGroup(0, groupName);
                        }
                        // A null result adds nothing to the lists. When the result is not null, it
                        // is added to groupList and, if the transfer list exists, to mTransGroups
                        // too.
                        if (group != null) {
                            groupList.add(group);
                            if (mTransGroups != null) {
                                mTransGroups.add(group);
                            }

                            // The adapter is refreshed only if the transfer dialog has created
                            // one.
                            if (mTransGroupAdapter != null) {
                                mTransGroupAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }


                }, true);

                dialog.show();

                break;
            case R.id.transfer_enter:
                //点击确认转移
                switch (tabMode) {
                    case 0:

                        if (selectedGroup == null) {
                            ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_please_select_file), getApplicationContext());
                            return;
                        }

                        // The transfer dialog is closed before the progress dialog opens, so only
                        // one dialog is on screen while the worker thread runs.
                        transferDialog.dismiss();

                        myProgressDialog = new MyProgressBarDialog(DAMain.this, DAMain.this.getResources().getString(R.string.is_transfering), true, false);
                        // The progress dialog can be dismissed by the user, but that does not stop
                        // the worker thread. The thread still posts its UI update and calls
                        // cancel() on the dialog.
                        myProgressDialog.setCancelable(true);
                        myProgressDialog.setCanceledOnTouchOutside(true);
                        myProgressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DGroup sg;
                                // selectedGroup is a field and the dialog can still change it, so
                                // it is checked again on the worker thread before use. If it is
                                // null, the thread ends without touching the progress dialog.
                                if (selectedGroup != null) {
                                    sg = selectedGroup;
                                    // getCheckedDocsCounts() decides which of the two paths runs.
                                    // A count of 1 takes the guarded path; any other count,
                                    // including 0, takes the loop below.
                                    if (allDocsList.getCheckedDocsCounts() == 1) {
                                        for (Iterator<Document> iter = allDocsList.iterator(); iter.hasNext(); ) {
                                            Document doc = iter.next();
                                            if (doc.isChecked) {
                                                // When the chosen group's id is 1 it is rewritten to
                                                // -1 before the compare and the assignment. sg is
                                                // the same object as selectedGroup, so selectedGroup
                                                // keeps -1 after this.
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
                                                // This check runs only when exactly one document is
                                                // checked. If that document is already in the target
                                                // group, nothing is written; the progress dialog is
                                                // cancelled and a toast is shown instead.
                                                if (doc.groupId == (int) sg.id) {
                                                    runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    myProgressDialog.cancel();
                                                                    ToastUtil.showLollipopToast(getString(R.string.d_transfer_local), DAMain.this);
                                                                }
                                                            });
                                                    // Returning here ends the worker thread, so the
                                                    // refresh and the success toast below do not run.
                                                    return;
                                                }
                                                doc.groupId = (int) sg.id;
                                                // updateDocGroup runs on this worker thread, once
                                                // for each checked document, so a large selection
                                                // does not block the UI.
                                                BizcardManager.get(DAMain.this).updateDocGroup(doc);
                                            }
                                        }
                                    } else {

                                        // With several documents checked there is no same-group
                                        // check. Every checked document is written to the target
                                        // group, even those already in it.
                                        for (Iterator<Document> iter = allDocsList.iterator(); iter.hasNext(); ) {
                                            Document doc = iter.next();
                                            if (doc.isChecked) {
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
                                                doc.groupId = (int) sg.id;
                                                BizcardManager.get(DAMain.this).updateDocGroup(doc);
                                            }

                                        }


                                    }


                                    // All view and adapter changes are posted to the main thread.
                                    // The selection mode is torn down only if it is still active
                                    // when the worker thread finishes.
                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isChecked) {
                                                        isChecked = false;
                                                        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                                                        allDocsAdapter.setChecked(false);
                                                        allDocsList.unSelectAll();
                                                        checkedCountTv.setText(allDocsList.checkedNum + " ");
                                                        allDocsAdapter.notifyDataSetChanged();
                                                        longClickTopLayout.setVisibility(LinearLayout.GONE);
                                                        mainTopLayoutBar.setVisibility(LinearLayout.VISIBLE);
                                                        noAddFolderRayMenu.setVisibility(View.VISIBLE);
                                                        rayMenu.setVisibility(View.GONE);
                                                    }
                                                    // A full reload rebuilds the lists from storage, so
                                                    // the moved documents appear under their new group.
                                                    DAMain.this.getDataAndFreshUI();
                                                    ToastUtil.showLollipopToast(getString(R.string.d_transfer_path), DAMain.this);
                                                    myProgressDialog.cancel();
                                                }
                                            });
                                }
                            }
                        }).start();
                        break;
                    case 2:

                        if (selectedGroup == null) {
                            ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_please_select_file), getApplicationContext());
                            return;
                        }

                        transferDialog.dismiss();

                        myProgressDialog = new MyProgressBarDialog(DAMain.this, DAMain.this.getResources().getString(R.string.is_transfering), true, false);
                        myProgressDialog.setCancelable(true);
                        myProgressDialog.setCanceledOnTouchOutside(true);
                        myProgressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DGroup sg;
                                if (selectedGroup != null) {
                                    sg = selectedGroup;
                                    if (collectedDocsList.getCheckedDocsCounts() == 1) {
                                        for (Iterator<Document> iter = collectedDocsList.iterator(); iter.hasNext(); ) {
                                            Document doc = iter.next();
                                            if (doc.isChecked) {
                                                // The same id-1 to -1 rewrite as in the
                                                // all-documents path, applied here to the collected
                                                // list.
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
                                                // The same-group check again applies only to a
                                                // single checked document.
                                                if (doc.groupId == (int) sg.id) {
                                                    runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    myProgressDialog.cancel();
                                                                    ToastUtil.showLollipopToast(getString(R.string.d_transfer_local), DAMain.this);
                                                                }
                                                            });
                                                    return;
                                                }
                                                doc.groupId = (int) sg.id;
                                                BizcardManager.get(DAMain.this).updateDocGroup(doc);
                                            }
                                        }
                                    } else {

                                        for (Iterator<Document> iter = collectedDocsList.iterator(); iter.hasNext(); ) {
                                            Document doc = iter.next();
                                            if (doc.isChecked) {
                                                // The same rewrite is applied for every checked
                                                // document when more than one is selected.
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
                                                doc.groupId = (int) sg.id;
                                                BizcardManager.get(DAMain.this).updateDocGroup(doc);
                                            }

                                        }


                                    }


                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isChecked) {
                                                        isChecked = false;
                                                        collectDocAdapter.setChecked(false);
                                                        collectedDocsList.unSelectAll();
                                                        checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                                                        collectDocAdapter.notifyDataSetChanged();
                                                        longClickTopLayout.setVisibility(LinearLayout.GONE);
                                                        mainTopLayoutBar.setVisibility(LinearLayout.VISIBLE);
                                                        noAddFolderRayMenu.setVisibility(View.VISIBLE);
                                                        rayMenu.setVisibility(View.GONE);

                                                    }
                                                    DAMain.this.getDataAndFreshUI();
                                                    ToastUtil.showLollipopToast(getString(R.string.d_transfer_path), DAMain.this);
                                                    myProgressDialog.cancel();
                                                }
                                            });
                                }
                            }
                        }).start();
                        break;
                    case 3:

                        if (selectedGroup == null) {
                            ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_please_select_file), getApplicationContext());
                            return;
                        }

                        transferDialog.dismiss();

                        myProgressDialog = new MyProgressBarDialog(DAMain.this, DAMain.this.getResources().getString(R.string.is_transfering), true, false);
                        myProgressDialog.setCancelable(true);
                        myProgressDialog.setCanceledOnTouchOutside(true);
                        myProgressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                DGroup sg;
                                if (selectedGroup != null) {
                                    sg = selectedGroup;
                                    if (recentlyDocsList.getCheckedDocsCounts() == 1) {
                                        for (Iterator<Document> iter = recentlyDocsList.iterator(); iter.hasNext(); ) {
                                            Document doc = iter.next();
                                            if (doc.isChecked) {
                                                // The same id-1 to -1 rewrite, for the recent list.
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
                                                // The same single-document same-group check, for the
                                                // recent list.
                                                if (doc.groupId == (int) sg.id) {
                                                    runOnUiThread(
                                                            new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    myProgressDialog.cancel();
                                                                    ToastUtil.showLollipopToast(getString(R.string.d_transfer_local), DAMain.this);
                                                                }
                                                            });
                                                    return;
                                                }
                                                doc.groupId = (int) sg.id;
                                                BizcardManager.get(DAMain.this).updateDocGroup(doc);
                                            }
                                        }
                                    } else {

                                        for (Iterator<Document> iter = recentlyDocsList.iterator(); iter.hasNext(); ) {
                                            Document doc = iter.next();
                                            if (doc.isChecked) {
                                                // The same rewrite for the multi-selection case of
                                                // the recent list.
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
                                                doc.groupId = (int) sg.id;
                                                BizcardManager.get(DAMain.this).updateDocGroup(doc);
                                            }

                                        }


                                    }


                                    runOnUiThread(
                                            new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (isChecked) {
                                                        isChecked = false;
                                                        recentlyDocAdapter.setChecked(false);
                                                        recentlyDocsList.unSelectAll();
                                                        checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                                                        recentlyDocAdapter.notifyDataSetChanged();
                                                        longClickTopLayout.setVisibility(LinearLayout.GONE);
                                                        mainTopLayoutBar.setVisibility(LinearLayout.VISIBLE);
                                                        noAddFolderRayMenu.setVisibility(View.VISIBLE);
                                                        rayMenu.setVisibility(View.GONE);

                                                    }
                                                    DAMain.this.getDataAndFreshUI();
                                                    ToastUtil.showLollipopToast(getString(R.string.d_transfer_path), DAMain.this);
                                                    myProgressDialog.cancel();
                                                }
                                            });
                                }
                            }
                        }).start();
                        break;
                }
                break;
            case R.id.transfer_cancel:
                // Cancelling a transfer unlocks the drawer again and sets the group level back to
                // the top, 0, for the next transfer.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                movGroupLevel = 0;
                transferDialog.dismiss();
                break;
            case R.id.auto_scan_layout:
                // The drawer is closed before the automatic scan starts.
                mDrawerLayout.closeDrawer(Gravity.LEFT);
                autoScanDocs();
                break;
            case R.id.batch_recognize_layout:
                batchRecognizeDocs();
                break;
            default:
                break;
        }
    }

}
