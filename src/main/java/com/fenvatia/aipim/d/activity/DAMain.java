/*
 * Runs the main document screen. A background task loads groups and documents through
 * BizcardManager and splits them into an all list, a collected list (mark 1) and a recent list,
 * which fill a four-page ViewPager. The adapters get the shared handler field and this activity as
 * their ListItemOnclick, so item taps, long presses, share requests and list updates all come back
 * here. A long press starts a multi-select mode, tracked by isChecked, whose bar shares, moves or
 * deletes the checked documents of the page chosen by tabMode. A sync panel drives SrvDocSyncAPI
 * and reports progress through handlers and static counters shared with MineFragment. An optional
 * pattern or four-digit lock covers the screen over a blurred snapshot until the input matches the
 * stored password.
 */
package com.fenvatia.aipim.d.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.appx.BDBannerAd;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.engine.DAutoScanEngine;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.lock.ChooseLockSettingsHelper;
import com.fenvatia.aipim.d.lock.LockPatternView;
import com.fenvatia.aipim.d.sync.DSyncResult;
import com.fenvatia.aipim.d.views.DMyGridView;
import com.fenvatia.aipim.d.views.DOptionButton;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.TasksCompletedView;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.entity.VersionEntity;
import java.util.ArrayList;
import java.util.List;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.sync.DMapping;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.sync.ReturnData;
import com.fenvatia.aipim.d.sync.SrvDocSyncAPI;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.util.blur.FastBlur;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DocsListData;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.NoRecognizeDocs;
import com.fenvatia.aipim.d.vo.ScanImage;
import com.fenvatia.aipim.d.xinge.NotificationBarInfo;
import com.fenvatia.aipim.d.xinge.TipBuyNotificationListenerReceiver;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.EventUtil;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.ImageUtil;
import com.fenvatia.aipim.m.other.MD5;
import com.fenvatia.aipim.m.other.PinyinUtil;
import com.fenvatia.aipim.m.other.UpdateManager;
import com.fenvatia.aipim.m.util.StringUtil;
import com.umeng.analytics.MobclickAgent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Random;
import java.util.UUID;
import mellerel.doc.reader.R;

// 取消标志和同步计数与 MineFragment 共用一份：同步代码只读写 MineFragment 的
import static com.fenvatia.aipim.d.fragment.MineFragment.groupUpUCount;
import static com.fenvatia.aipim.d.fragment.MineFragment.cancleSync;
import static com.fenvatia.aipim.d.fragment.MineFragment.numberdown;
import static com.fenvatia.aipim.d.fragment.MineFragment.numberupload;

/**
 * The activity implements the click, list item, drawer, text and page change listener interfaces
 * itself, so one instance can be passed as the listener for all of these callbacks.
 *
 * 首页
 *
 * Main document screen. It combines a side drawer, search, a four-tab pager, a multi-select action
 * bar, a sync panel and an optional slide or numeric lock overlay.
 *
 * This is the main document screen. A single click handler serves the drawer, the tabs, search,
 * the multi-select actions, moving documents between groups, and the sync panel.
 *
 * 类描述： 文件主页面Activity
 */
@SuppressWarnings("deprecation")
public class DAMain extends BaseActivity implements View.OnClickListener,
		ListItemOnclick, DrawerLayout.DrawerListener, TextWatcher, ViewPager.OnPageChangeListener {
	
	//对话框常量(动态创建弹出框)
	private static final int 				DIALOG_ID_ADD = 1;
	/**
	 * Dialog IDs for showDialog, dismissDialog and removeDialog. onCreateDialog builds the sort,
	 * image-progress and lock dialogs itself and passes every other ID to the superclass;
	 * onPrepareDialog reacts only to DIALOG_ID_NEWGROUP, by clearing newGroupName.
	 */
	private static final int 				DIALOG_ID_NEWGROUP = 2;
	private static final int 				DIALOG_ID_SET_OCR_LANG = 3;
	private static final int 				DIALOG_ID_SET_PWD = 4;
	private static final int 				DIALOG_ID_SORT = 5;
	private static final int 				DIALOG_ID_SET_SPEECH_LANGUAGE = 6;
	private static final int 				DIALOG_ID_SHOW_IMAGE_PROCESS = 7;
	
	private static final String 			BANNER_URI = "banner.example";
	
	/**
	 * onActivityResult switches on the literal values 1, 100, 105, 111, 112 and 113. The document
	 * editor is started with request code 1, the same value as this constant, so its results
	 * arrive in case 1 of that switch.
	 */
	public static final int 				ACTIVITY_REQUEST_SEARCH_DOC = 1;
	private static final int 				REQUEST_CODE_FROM_DAMAIN = 2;
	public static final int 				REQUEST_LOGIN = 3;
	/**
	 * The purchase screen is started with the literal 4, which equals this constant;
	 * onActivityResult has no case for 4, so that result falls to its default branch.
	 */
	private static final int 				REQUEST_PAY_CODE = 4;
	/**
	 * postClearPatternRunnable uses this delay: a wrong pattern stays drawn in red for 2000 ms,
	 * then mClearPatternRunnable wipes it.
	 */
	private static final int 				WRONG_PATTERN_CLEAR_TIMEOUT_MS = 2000;
	/**
	 * The request code passed to ActivityCompat.requestPermissions in onCreate.
	 * onRequestPermissionsResult ignores results that carry any other code. The field is public,
	 * static and not final, so other code can change it.
	 */
	public static int 						PERMISSION_REQ = 1193046;
	
	/**
	 * initBanner replaces this static view each time it runs and adds the new one to
	 * bannerContainer; onResume then shows or hides that container based on the pay status.
	 */
	private static BDBannerAd bannerAdView;
	
	/**
	 * Static and starting at 1, so the current level is shared by all instances and is not reset
	 * when the activity is recreated.
	 *
	 * This is static, so every instance of the activity shares it. moveCreateGroup refuses to
	 * create a group while it is above 3.
	 */
	private static int            groupLevel = 1;


    // 侧滑
    // 抽屉
    private DrawerLayout mDrawerLayout = null;
	

    /**
     * Records whether the drawer is open. The drawer button toggles it, onDrawerOpened and
     * onDrawerClosed set it, and onResume compares it with DrawerLayout.isDrawerOpen to hide both
     * RayMenus when the two disagree.
     */
    private boolean isDrawer = false;
	

    private DGroupList dgroupListCache = new DGroupList();// 文件组缓存数据
	
	/**
	 * Created in onCreate before any view exists. The pattern listener calls
	 * utils().saveLockPattern on it to turn a drawn pattern into the string that is compared with
	 * PreferencesBCR.getLockPassword.
	 */
	private ChooseLockSettingsHelper mChooseLockSettingsHelper;
	
    /**
     * Together with down, holds the most recent progress count from the sync handlers. Each
     * handler in syncLoadData adds its own msg.arg1 to the value the other handler stored last.
     * onPostExecute resets both to 0 after every sync.
     */
    public static int upload = 0;
    // tasksView进度条之前的进度
    public static int down = 0;
	
	private PopupWindow mMoreOption;
	private DOptionButton mMoreOptionSort;
	/** 更多布局 */
	private LinearLayout  mMoreLayout; 
	// 新建文件夹
	private LollipopDialogWithEditText dialog;
	

    /**
     * Cleared on every password result.
     *
     * Digits entered so far on the numeric lock, one string per digit.
     */
    private ArrayList<String> checkedList = new ArrayList<String>();
	

    // 是否全选
    // 是不是所有文档
    private boolean isSelectAll = false;
	
	/**
	 * Static sync state is shared by all instances, so a new instance sees the flag left by an
	 * earlier one.
	 *
	 * This static flag is read by the cancel wait loop to tell when the sync has finished.
	 */
	public    static     boolean   isSync = false;
	
	/**
	 * Target group of the move dialog. moveDocs and the dialog's title tap reset it to null, a tap
	 * on a list item sets it, and transfer_enter refuses to move anything while it is null.
	 * trans_add_group also uses its id as the parent of a new group, or 0 when it is null.
	 */
	private DGroup selectedGroup;
	

    private final String TAG = "DAMain";

    private final String mPageName = "DAMain";
	
 	// 后台扫描进度
 	private String imageName;
 	
 	/**
 	 * packageName and manager are filled on the UI thread inside checkUpdata and
 	 * checkEngineUpdata, only to read the installed versionCode.
 	 */
 	private PackageManager manager;
 	private String packageName;
 	
    /**
     * Cleared when the sync button starts a run and set to true at the end of every syncLoadData
     * run. Leaving the sync panel through its back button or the back key reloads the lists
     * without a progress dialog only when this flag is set, and clears it.
     */
    private boolean isSyncFlag = false;
	// 同步完成更新UI所用
	private DSyncResult syncreu;
 	/**
 	 * The four pager pages in the order all documents, folders, collected, recent. The order
 	 * matches the radio buttons in tabRG and the tabMode value that onPageSelected assigns, so
 	 * position 2 is always the collected list.
 	 */
 	private List<View> viewList;
 	/**
 	 * Keypad labels read from a resource array in getLockPasswordView. GridAdapter creates one
 	 * cell per entry and picks each cell's background from its label. Only the numeric-lock path
 	 * sets this array.
 	 */
 	private String[] titles;
 	private ViewPager viewPager;
 	/**
 	 * Written on a background thread by checkUpdata or checkEngineUpdata and read afterwards in
 	 * the runnable they post to the UI thread.
 	 */
 	private VersionEntity versionEntity;
 	
 	private DMyGridView     keyboardgv;
 	private RelativeLayout 	searchResultLayout;
	private LinearLayout    shareBtn;
	/**
	 * Its children are in the same order as the pager pages, because onPageSelected checks the
	 * child at the page index and the change listener in initView maps each radio id back to a
	 * page.
	 */
	private RadioGroup      tabRG;
	private View 			collectedView,recentlyView,allDocsView,allGroupsView;
	//全部文档 最近同步 收藏夹头部
	private TextView		allTab,recentlyTab,collectTab;

    /**
     * Tab codes also steer removal and sharing in the handler. The removal switch has a separate
     * branch for value 1.
     *
     * Current tab index, 0 to 3, used to pick which add menu is visible.
     *
     * The tab buttons store 1, 2 or 3 here, while the action switches test for 0, 2 and 3.
     */
    /** 当前标签页 */
    private int tabMode = 0;// 0:全部 2:收藏 3:最新
 	

    /**
     * Backing list of docAdapter, which shows search results. searchFilter rebuilds it from
     * docListCache on every non-blank query, freshUI refills it with the full document list, and
     * removals or edits in the handler and onActivityResult update it in place.
     */
    private DocumentList docList = new DocumentList();// 文档

    /** 全部文档 */
    private DocumentList allDocsList = new DocumentList();

    /** 最近文档 */
    private DocumentList recentlyDocsList = new DocumentList();

    /** 收藏的文档 */
    private DocumentList collectedDocsList = new DocumentList();

    /** 文档的缓存 */
    private DocumentList docListCache = new DocumentList();// 文档缓存
	/** 全部文件 */
	/** 搜索结果ListView */
	/** 最近文档列表 */
	/** 收藏文档列表 */
	private ListView  collectedDocsListView,recentlyDocsListView,
		mDocList,allDocsListView,allDocumentsListView,mGroupList;
    /** 未找到文档的布局 */
    /** 无全部文档布局 */
    /** 无最近文档布局 */
    /** 无收藏文档布局 */
    private LinearLayout       				noCollectedDocsLayout,
											noRecentlyDocsLayout,
											noAllDocsLayout,
											allNotFindDocsLayout ;
	

    /**
     * Search-results adapter over docList. It is created once, in freshUI or in onActivityResult
     * case 1, and after that only notified, because docList stays the same list object.
     */
    private DDocAdapterNotFootView docAdapter = null;// 文档列表适配器

    /** 全部文档Adapter */
    private DDocAdapter allDocsAdapter = null;
    /** 收藏文档Adapter */
    private DDocAdapter collectDocAdapter = null;
    /** 最近文档Adapter */
    private DDocAdapter recentlyDocAdapter = null;
	
 	/**
 	 * Buttons of the multi-select action bar; initView registers this activity as the click
 	 * listener of move and delete, and onClick dispatches on their ids.
 	 */
 	private LinearLayout 		    moveBtn, delBtn,onmydoc;
	// 左侧菜单
	private RelativeLayout 		    messageLayout,settingLayout,autoScanLayout,recommendFriendLayout,hotsoftLayout,
	 								syncLayout,longClickTopLayout,shoppingLayout,batrecogLayout,bannerContainer;
	/**
	 * A tap opens a market details link through an ACTION_VIEW intent, with a toast when no app
	 * can handle it.
	 */
	private ImageView               d_banner;
	

    // 侧滑上面的搜索相关控件
    /** 搜索栏 按钮 */
    private LinearLayout searchImageButton = null;// 搜索按钮
    /**
     * Clears the search text when there is any; when the box is already empty, a tap leaves search
     * mode instead (see the d_search_del case in onClick).
     */
    private LinearLayout d_search_del = null; // 清除搜索框内容
	
    //高级搜索
    private EditText searchEditText = null;// 搜索框
	/** 标题 */
	private TextView          main_docsmatter_title,
    						  mTransferCancleButton,mTransferEnterButton,inputPasswordTV,deletePasswordTV;

    private HorizontalScrollView horizontalScrollView;
    
    /**
     * grayLayout is the overlay shown when search opens; afterTextChanged hides it as soon as
     * non-blank text is typed.
     */
    private LinearLayout 	  grayLayout,mainDrawerLayout,mTransferGroupFilesLayout;
	
	/**
	 * onResume sets each label from its string resource, trimmed and upper-cased, so the labels
	 * follow the current locale after every resume.
	 */
	private RadioButton       collectTabRadioButton,foldersTabRadioButton,recentlyTabRadioButton,allTabRadioButton;
	
	/**
	 * mainTopLayoutBar is hidden during multi-select and search. syncActivityLayout takes the
	 * place of mainActivityLayout while whichActivity is 2.
	 */
	private LinearLayout      mainTopLayoutBar,syncActivityLayout;
	/** 编辑布局 */
	private RelativeLayout    mainActivityLayout,d_edit_layout;
	
	/**
	 * Entry of the "more" popup; pwListener closes the popup and opens the LollipopDialog sort
	 * list in showSortDialog.
	 */
	private LinearLayout      d_main_sort_layout;
	/**
	 * Rows and check marks of the DIALOG_ID_SORT dialog, assigned again each time onCreateDialog
	 * builds it.
	 */
	private RelativeLayout    d_timesort_asc_rl,d_timesort_desc_rl,d_lattersort_asc_rl,d_lattersort_desc_rl;
	private ImageView         d_timesort_asc_iv,d_timesort_desc_iv,d_lattersort_asc_iv,d_lattersort_desc_iv;
	
	private PopupWindow myDocOption;
	private DOptionButton myDocOptionme;
	
	protected LockPatternView mLockPatternView;
	
	/**
	 * Public static values shared by every instance; assignments from other classes change what
	 * this activity reads.
	 */
	// 文件夹同步的新增(N)、删除(D)、更新(U)数量，groupDown 的为下载部分
	public    static     int       groupUpDCount;
	/**
	 * syncLoadData adds the six folder counts to the document counts to get the totals in its
	 * finish dialog, then sets them back to 0. groupUpUCount is the MineFragment field brought in
	 * by the static import, so it is shared with that fragment.
	 */
	public    static     int       groupUpNCount;
	public    static     int       groupDownDCount;
	public    static     int       groupDownNCount;
	public    static     int       groupDownUCount;

    /** 当前排序类型 */
    private int sortType = 0;// 排序字段
	

    /**
     * The search text as it was before the last edit, captured in beforeTextChanged.
     * afterTextChanged writes it back to undo emoji input, and handler case 16 restores it.
     */
    private String tempSearchText = "";

    /**
     * Set to true by autoScanDocs and set to false when a scan-progress message reports finished
     * equal to total, or when the scan thread throws. The cancel-confirm thread in onCreateDialog
     * polls it every 500 ms and closes pd once it is false.
     */
    private boolean isScanning = false;

    boolean isdropdown = false;
	/**
	 * Folders page. A psFlag other than -1 (AdapterView.INVALID_POSITION) means the adapter holds
	 * a flagged position; most taps in this class first clear it with clearPsFlagAndFreshUI before
	 * doing anything else.
	 */
	private ListView mainGroupListView;
	private DGroupAdapter mainGroupAdapter;
	private PopupWindow mDropDownOption;

	private TextView    sync_text;
	private TextView    syncBtn;
	// 同步完成之后取消按钮隐藏
	private TextView    syncCancelBtn;
	// 同步进度条
	private TasksCompletedView tasksView;
	private ProgressBar progressBar;
	
	public    static     boolean   groupupu1 = true;
	public    static     boolean   groupupn1 = true;
	public    static     boolean   groupupd1 = true;
	
 	/**
 	 * Loading dialog of getDataAndFreshUI. Each refresh dismisses the previous dialog before
 	 * showing its own, and freshUI dismisses whichever dialog the field holds when results arrive.
 	 */
 	private MyProgressBarDialog       wtdialog;

	public    static     boolean   groupdownu1 = true;
	public    static     boolean   groupdownn1 = true;
	public    static     boolean   groupdownd1 = true;
	private   TextView   lastSyncCount,lastSyncTime,lockPasswordTips;

	/**
	 * imageTitle, imageProgress and imageProgressBar exist only after onCreateDialog has built
	 * DIALOG_ID_SHOW_IMAGE_PROCESS. Handler case 15 writes to them, so the scan thread shows that
	 * dialog before it sends any progress.
	 */
	private TextView            imageTitle;
	/**
	 * Equal to the message code 5 that the handler uses to share images or text; the senders in
	 * shareDocs use the literal 5.
	 */
	public final static int  THREAD_ID_SHARE_IMGORTEXT = 0x00000005;
	
    /**
     * The move-dialog views are looked up again from a freshly inflated layout on each moveDocs
     * call, so they always refer to the dialog currently shown.
     */
    private ImageButton mTransferCreateGroup = null;
    private ListView mTransGroupListView = null;

    private TextView mTransferJiantouView = null;
    private TextView mTransferGroupname = null;
	

    /**
     * 1 while the main layout is shown, 2 while the sync panel is shown. The back key, the sync
     * back button and the end of a sync branch on it.
     */
    private int whichActivity = 1;

    /**
     * Tells handler case 5 what to share: 0 means msg.obj holds image URIs, 1 means the checked
     * documents' text of the current tab.
     */
    private int whichid = 0;
	
 	private DTransGroupAdapter  mTransGroupAdapter;

    /**
     * mTransGroups holds the groups listed in the move dialog, which are the children of the last
     * breadcrumb entry or the top-level groups. mTransTempGroups is the breadcrumb path from the
     * root to the selected group.
     */
    private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
    private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	private MyDialog            transferDialog;
	

    /** 是否有文档移动位置 */
    private boolean isTransferDoc = false;// 是否移动文档

    /**
     * Top-level groups shown on the folders page. freshUI refills it in place, and createGroup
     * inserts a new group directly at a position based on the sort type instead of reloading.
     */
    private DGroupList dgroupList = new DGroupList();// 文件组数据
	
 	/**
 	 * Shared progress dialog for auto-scan, batch recognition and scan cancelling; background
 	 * threads dismiss it when they finish or fail.
 	 */
 	private ProgressDialog           pd;
 	
 	private RelativeLayout		  login_or_reg_layout;	
 	private TextView			  login_or_reg_text;
	
	/**
	 * Holds the latest sync-cancel or sync-finish dialog. The cancel dialog's callbacks dismiss it
	 * through this field, so a newer assignment would change which dialog they close.
	 */
	private MyAlertDialog		  myAlertDialog;
	
	private LinearLayout          syncBackBtn;
	

    private boolean isOpen = false;
	
    private MyDialog        imageProgressDialog;
    private TextView        imageProgress;
    private ProgressBar     imageProgressBar;
    /**
     * generateFileDialog covers the image-URI collection in shareDocs; the worker thread cancels
     * it before posting message 5.
     */
    private MyProgressBarDialog  generateFileDialog;
	
	/** 既有加号，也有文件夹的菜单。 */
	private RayMenu rayMenu;
	/** 无文件夹的加号菜单。 */
	private RayMenu noAddFolderRayMenu;
	
    /**
     * Counts sync threads that have come back successfully.
     */
    // 同步完成弹框显示的数量
    private int syncFinishCount = 0; // 网络同步所有成功回去的线程数量
    

    /**
     * createGroup reads the group name from this EditText. showCreateFolderDialog sets it to a new
     * EditText holding the dialog text right before each call, and onPrepareDialog clears it when
     * it is not null.
     */
    private EditText newGroupName = null;
	
	/** 密码位数 */
	private static int        CHECK_COUNT = 4;

    // 移动文档组文档列表
    /**
     * 文档数据
     */
    private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	/**
	 * Shown while a cancelled sync winds down; the waiting thread dismisses it on the UI thread.
	 */
	private MyProgressBarDialog myProgressBarDialog;
	private LinearLayout checkOkButton;
	/**
	 * Shows the checked count of the current list followed by a space, updated after every toggle,
	 * select-all, delete and mode exit.
	 */
	private TextView     checkedCountTv;
	

    /**
     * Set to true when a group is created through moveCreateGroup or reported by handler message
     * 18. Leaving search or multi-select reloads all lists when it is set, and clears it.
     */
    private boolean isCreateGroup = false;

    // 要移动到的组的级别
    private int movGroupLevel = 0;

    /**
     * Set by the cancel confirmation on the UI thread and read by the scan thread before each
     * image and after each recognition. The thread clears it after sending the 0/0 progress
     * message that marks an interruption.
     */
    private boolean isCancelAutoScan = false;
	private DAutoScanEngine autoScanEngine;
	/**
	 * Created in initData. Auto-scan, batch recognition and every PDF or RTF export use it, and
	 * several paths close its OCR and image engines when they finish.
	 */
	private DOcrEngine mOcrEngine;
	

    private int scanImageCount = 0;

    /**
     * Number of gallery images not yet recorded as scanned; it becomes the maximum of the scan
     * progress bar and arg2 of every progress message.
     */
    private int notScanImageCount = 0;
	
	/**
	 * Multi-select mode. While it is true, a tap on a document toggles its check instead of
	 * opening it, and the drawer stays locked closed from onLongClick until the mode ends.
	 */
	private boolean isChecked;
	
	private MyDialog sortDialog;

	private TextView unReadMsg;
	/**
	 * Shared progress dialog for moving and exporting. Each task assigns a new dialog here, so a
	 * task that finishes later cancels whatever dialog the field holds at that moment.
	 */
	private MyProgressBarDialog myProgressDialog;


    /**
     * shareMoreToOnePDF resets it to true before generating and sets it to false when a page fails
     * to save; only a true value lets the combined file be shared.
     */
    boolean isSuccessBatchPDF = true;
	private LinearLayout                allpickBtn;

	private TextView                    allpickTV;
 	public static final int  TASK_LOOP_COMPLETE = 0;
	/**
	 * mAction starts as ACTION_UNLOCK and is never reassigned in this class, so onPatternDetected
	 * always compares the drawn pattern with the stored password.
	 */
	public static final int  ACTION_UNLOCK = 1;
	public static final int  ACTION_SET_PIN = 2;
	public static final int  ACTION_RESET_PIN = 3;
	public static final int  ACTION_CLEAR_PIN = 4;

    protected List<LockPatternView.Cell> mChosenPattern = null;


    private int mAction = ACTION_UNLOCK;


    /**
     * Current stage.
     */
    private DChooseLockPatternActivity.Stage mUiStage = DChooseLockPatternActivity.Stage.Introduction;


    /** 用户输入的密码 */
    private String inputPassword = "";

    /**
     * Same values as the literals 1 (wrong) and 2 (right) that the keypad sends to mHandler.
     */
    private final int PWD_INPUT_FAIL = 0x01, PWD_INPUT_SUCCESS = 0x02;


	/**
	 * getOcrLangIndex returns the position of a key in this array, or 0 when the key is absent.
	 */
	private int[] ocrKeyValue;

	private InputMethodManager openIMM;

	/** 屏幕高度 */
	private int mScreanHeight;

	/** 屏幕宽度 */
	private int mScreenWidth;


    // 获取运行权限

    private String[] mPermission = {Manifest.permission.INTERNET,
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_SETTINGS,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Permissions found not granted in onCreate; onRequestPermissionsResult removes each one the
     * user grants, and denied ones stay in the list.
     */
    private List<String> mRequestPermission = new ArrayList<String>();


    /**
     * Main-thread message hub. Adapters created in freshUI get this handler, and worker threads
     * post to it: 0 reloads, 11 reloads after a move, 3 renames, 12 removes a document, -2 reports
     * a recognition failure, 5, 14 and 17 share, 15 reports scan progress, 16 restores search
     * text, 18 flags a new group.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getDataAndFreshUI();
                    break;
                // msg.obj carries "true" or "false". Only "true" triggers a reload, and the flag
                // is cleared first so a later back-key or search exit does not reload a second
                // time.
                case 11: // 移动文档后刷新
                    if (msg.obj != null) {
                        isTransferDoc = Boolean.valueOf(msg.obj.toString());
                        if (isTransferDoc) {
                            isTransferDoc = false;
                            getDataAndFreshUI();
                        }
                    }
                    break;
                case 3: // 刷新文档标题

                    // The cache is emptied and replaced by a fresh database query, so after this
                    // message the cache holds different Document objects from docList and the tab
                    // lists.
                    docListCache.clear();
                    docListCache = BizcardManager.get(DAMain.this)
                            .doc_getAllBizcards(sortType);
                    if (msg.obj != null) {
                        // arg1 is the document id and obj the new title; each list is scanned and
                        // the first document with that id gets the title, then its adapter is
                        // notified.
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
                    switch (tabMode) {
                        case 0: {
                            // msg.obj is the document id as a string. tabMode names the list the
                            // message came from, and each branch removes the id from the other
                            // lists and refreshes the empty-state views. This branch leaves
                            // allDocsList itself unchanged and only notifies its adapter.
                            long docids = Long.valueOf(msg.obj.toString());
                            for (Document mDocument : collectedDocsList) {
                                if (docids == mDocument.id) {
                                    // The break right after remove leaves the for-each loop before
                                    // its iterator runs again; continuing would throw
                                    // ConcurrentModificationException. It also means only the
                                    // first match is removed.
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
                        // tabMode 1 is the value the tab buttons store; this branch prunes the
                        // collected, cache, search and recent lists and refreshes all three tab
                        // adapters.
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

                            // Only this branch checks for a missing id; it returns false at once
                            // when msg.obj is null.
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
                        // Recent-tab removal: prunes the recent, cache, all and search lists; the
                        // collected list is not touched but its empty-state view is refreshed.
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
                    // msg.obj is the engine's return code. 100, 200 and 0 each pick their own
                    // message; any other code shows the generic failure text.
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
                            // With whichid 0, msg.obj is the ArrayList<Uri> that shareDocs
                            // collected for the checked documents, sent as one
                            // ACTION_SEND_MULTIPLE with an image type.
                            ArrayList<Uri> arrayList = (ArrayList<Uri>) msg.obj;
                            Intent intent = new Intent(
                                    Intent.ACTION_SEND_MULTIPLE);
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
                                    arrayList);
                            intent.setType("image/*");
                            startActivity(intent);
                        } else if (whichid == 1) {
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
                    if (myProgressDialog != null) {
                        myProgressDialog.cancel();
                    }

                    // msg.obj is the Document whose pdfPath the generating thread set. An empty
                    // path means generation produced nothing, so nothing is shared. Otherwise
                    // isNewCreatePDF is cleared and the record saved, so the next share reuses the
                    // file through the fast path in shareExportPDF.
                    Document mdoc = (Document) msg.obj;

                    String newPDFFullName = mdoc.pdfPath;

                    if (!("").equals(newPDFFullName)) {
                        mdoc.pdfPath = newPDFFullName;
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
                        allIntent.setType("application/octet-stream");
                        startActivity(allIntent);
                    }
                    break;

                case 15: // 后台扫描进度

                    if (msg.obj != null) {

                        // arg1 is the count finished and arg2 the total. For example 3 of 10 shows
                        // "3/10" and sets the bar to 3, whose maximum was set to 10 when the
                        // dialog opened.
                        String imageTitleNow = msg.obj.toString();

                        int totalShowNum = msg.arg2;

                        int finsihedNum = msg.arg1;

                        imageTitle.setText(imageTitleNow);

                        imageProgress.setText(finsihedNum + "/" + totalShowNum);
                        imageProgressBar.setProgress(finsihedNum);

                        // A cancelled scan sends 0 and 0, which also counts as equal here; the
                        // inner test then shows the interrupted message instead of the all-scanned
                        // one.
                        if (totalShowNum == finsihedNum) { // 当前文档组的扫描完成了

                            isScanning = false;

                            // The dialog was opened with showDialog, so it is closed with
                            // dismissDialog under the same ID.
                            DAMain.this.dismissDialog(DIALOG_ID_SHOW_IMAGE_PROCESS);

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

                    // Restores the text captured in beforeTextChanged. When it contains "()"
                    // anywhere, the last two characters are dropped, so "abc()" becomes "abc".
                    searchEditText.setText(tempSearchText);

                    if (searchEditText.getText().toString().contains("()")) {

                        tempSearchText = searchEditText.getText().toString()
                                .substring(0,
                                        searchEditText.getText().toString().length() - 2);
                        searchEditText.setText(tempSearchText);
                    }

                    break;

                case 17: // 分享图片

                    // msg.obj is a file path. This case always uses the FileProvider URI with no
                    // version check, and it ignores any exception from startActivity.
                    String pdfPath = msg.obj.toString();

                    if (!"".equals(pdfPath)) {

                        android.net.Uri fimg = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", new File(pdfPath));

                        Intent allIntent = new Intent(Intent.ACTION_SEND);

                        allIntent.setType("image/jpg");

                        allIntent.putExtra(Intent.EXTRA_STREAM, fimg);

                        try {
                            startActivity(allIntent);
                        } catch (Exception e) {
                        }

                    }
                    break;
                case 18: // 新建文件夹回调
                    if (msg.obj != null) {
                        // Only stores the flag; the reload happens later, when search or
                        // multi-select is left.
                        isCreateGroup = Boolean.valueOf(msg.obj.toString());
                    }
                    break;

                default:
                    break;
            }
            // Returning false lets the Handler go on to its own handleMessage, which does nothing
            // because the Handler is not subclassed.
            return false;
        }
    });


    private long preBackTime = 0;


    /**
     * Closes every open popup through dismissPopupWindow.
     */
    private View.OnClickListener blockListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.i("block", "blockListener");
            dismissPopupWindow();
        }
    };


    /**
     * Click handler for popup entries. The sort entry closes the "more" popup before opening the
     * sort list, so the two never show at once.
     */
    private View.OnClickListener pwListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.d_main_minedoc_tv) {
                myDocOption.dismiss();
            } else if (id == R.id.d_main_sort_layout) {
                MobclickAgent.onEvent(DAMain.this, "d_main_sort");
                mMoreOption.dismiss();
                showSortDialog();
            } else if (id == R.id.d_main_underdoc_tv) {
                getSubDocList();
            }
        }
    };


    boolean test = false;


    /**
     * Written by the sync-cancel waiting thread on each 500 ms poll; reset to 0 when a new cancel
     * starts.
     */
    long laterTime = 0;


    /**
     * True while the search area is open. afterTextChanged ignores changes while it is false, so
     * clearing the box when search closes does not run a filter.
     */
    private boolean isSearch = false;


    private long preToastTime = 0;

    /**
     * Handles the RayMenu items, whose ids -1, -2 and -3 are set in initView, as well as the lock
     * dialog entries and the older "more" menu ids.
     */
    private View.OnClickListener mLsnOnClick = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // New folder: clears any flagged position on both adapters first, so the dialog
                // opens over a neutral list.
                case -3:// 新建按钮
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
                    // A second tap within EventUtil's double-click window is dropped, and
                    // lastClickTime is reset to 0 after that.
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
                        // Request code 111 makes onActivityResult copy the picked image into the
                        // app's image folder before recognition.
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

                    // Camera mode 0 uses the system camera, which writes to a new file and returns
                    // with code 112; any other mode opens the in-app DAcamera with code 105.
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

                                if (!outDir.exists()) {
                                    outDir.mkdirs();
                                }

                            } catch (Exception e) {
                            }

                            /* 创建一个File对象用于存储拍照后的图片 */
                            File outFile = new File(App.getImagesDir(),
                                    imageName);

                            Log.d("path", "path = " + imageName);

                            Uri outUri;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // On Android 7.0 and later the camera app gets a content URI plus
                                // a write grant, so it can write into the app's file through the
                                // FileProvider.
                                outUri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", outFile);
                                openCameraIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            } else {
                                outUri = Uri.fromFile(outFile);
                            }

                            openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                    outUri);

                            // Passes a limit of 1920000 bytes to the capture app through
                            // EXTRA_SIZE_LIMIT.
                            openCameraIntent.putExtra(
                                    MediaStore.EXTRA_SIZE_LIMIT, 1920000);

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
                        // The in-app camera always targets group 1.
                        intent.putExtra("groupId", 1);
                        startActivityForResult(intent, 105);
                    }
                    break;

                // clearpwd and resetpwd both open DLockSetting with a PWDTYPE extra telling it
                // which action to take, then close the lock dialog.
                case R.id.clearpwd: // 清空密码及密码问题
                    Intent clearIntent = new Intent(DAMain.this, DLockSetting.class);
                    clearIntent.putExtra("PWDTYPE", "CLEARPWD");
                    startActivity(clearIntent);
                    dismissDialog(DIALOG_ID_SET_PWD);
                    break;
                case R.id.lock_cancel: // 隐藏Dialog
                    dismissDialog(DIALOG_ID_SET_PWD);
                    break;

                case R.id.main_more_sort:
                    mMoreOption.dismiss();
                    showDialog(DIALOG_ID_SORT);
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
                    dismissDialog(DIALOG_ID_SET_PWD);
                    break;

                default:
                    break;
            }
        }
    };


    private int j = 0;


    /**
     * Posted 2000 ms after a wrong pattern. onPatternStart and onPatternCleared remove it, so it
     * never wipes a pattern the user has started drawing again.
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
            // Each drawn pattern is turned into a string by saveLockPattern and compared with the
            // stored lock password. A mismatch shows the tip and enters ConfirmWrong, which shows
            // the pattern as wrong and clears it after the timeout. A match hides the lock overlay
            // and shows the main layout.
            if (mAction == ACTION_UNLOCK || mAction == ACTION_RESET_PIN
                    || mAction == ACTION_CLEAR_PIN) {
                if (!mChooseLockSettingsHelper.utils().saveLockPattern(pattern)
                        .equals(PreferencesBCR.getLockPassword(DAMain.this))) {
                    findViewById(R.id.tv_lock_slide_tips).setVisibility(View.VISIBLE);
                    updateStage(DChooseLockPatternActivity.Stage.ConfirmWrong);
                } else {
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
            checkedList.clear();
            switch (msg.what) {
                // what 1 is a wrong four-digit entry: the tip turns into an error and the shown
                // digits are erased.
                case 1: // 输入错误
                    lockPasswordTips.setText(getString(R.string.lock_password_input_errors));
                    inputPasswordTV.setText("");
                    break;
                // what 2 is a match: the password overlay is hidden and the document screen shown.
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
	
	/**
	 * The order matters. The lock helper exists before the pattern listener can fire,
	 * setContentView comes before initView looks up views, and initData needs the pages and labels
	 * from initView. The first data load starts before the lock overlay, and permissions are
	 * requested last.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChooseLockSettingsHelper = new ChooseLockSettingsHelper(this);
		setContentView(R.layout.d_main);
		initView();
		initData();
		checkUpdata();
		getDataAndFreshUI();
		// 1: 滑动解锁，2: 数字密码
		if (1 == PreferencesBCR.getPasswordLockType(this)) {
			getLock();
		} else if (2 == PreferencesBCR.getPasswordLockType(this)) {
			getLockPasswordView();
		}
		/* 检查权限 */
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			for (String permission : mPermission) {
				// checkPermission with this process's pid and uid checks the permission for the
				// app itself.
				if (this.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
					mRequestPermission.add(permission);
				}
			}
			if (!mRequestPermission.isEmpty()) {
				ActivityCompat.requestPermissions(this, mRequestPermission.toArray(new String[mRequestPermission.size()]), PERMISSION_REQ);
			}
		}
	}

	/**
	 * Removes every granted permission from mRequestPermission. Denied ones stay in the list, and
	 * nothing here asks for them again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		if (requestCode == PERMISSION_REQ) {
			// permissions[i] and grantResults[i] describe the same permission, so each granted
			// name is matched against the known list.
			for (int i = 0; i < grantResults.length; i++) {
				for (String permission : mPermission) {
					if (permissions[i].equals(permission) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
						mRequestPermission.remove(permission);
					}
				}
			}
		}
	}
	
	/**
	 * Builds the numeric lock. titles supplies the keypad cells, taps append digits to
	 * checkedList, and at CHECK_COUNT digits the joined string is compared with the stored
	 * password and the result sent to mHandler. The overlay is then shown over a blurred snapshot
	 * of the screen.
	 */
	private void getLockPasswordView() {
		titles = getResources().getStringArray(R.array.lock_keybord_txt);
		lockPasswordTips = (TextView) findViewById(R.id.d_lock_password_tips);
		inputPasswordTV = (TextView) findViewById(R.id.d_input_password_et);
		deletePasswordTV = (TextView) findViewById(R.id.d_lock_delete_tv);
		deletePasswordTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Deletes the last digit and does nothing when none is entered; the display is
				// rebuilt from the remaining list.
				if (checkedList.size() > 0) {
					checkedList.remove(checkedList.size() - 1);
				}
				inputPasswordTV.setText(Utils.getListData(checkedList));
			}
		});
		keyboardgv = (DMyGridView) findViewById(R.id.d_keyboardgv);
		keyboardgv.setSelector(new ColorDrawable(0));
		keyboardgv.setAdapter(new GridAdapter());
		keyboardgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第9、11格不是数字键
				if (position != 9 && position != 11) {
					// Digits after the fourth are ignored until mHandler clears the list, so an
					// entry never grows past CHECK_COUNT.
					if (checkedList.size() < CHECK_COUNT) {
						// 第10格是数字0
						if (10 == position) {
							position = -1;
						}
						checkedList.add((position + 1) + "");
						inputPassword = Utils.getListData(checkedList);
						inputPasswordTV.setText(inputPassword);
						// Only a full four-digit entry is checked, and a check always clears the
						// list through mHandler, whether it matched or not.
						if (checkedList.size() == CHECK_COUNT) {
							if (inputPassword.equals(PreferencesBCR.getLockPassword(DAMain.this))) {
								mHandler.sendEmptyMessage(2);
							} else {
								mHandler.sendEmptyMessage(1);
							}
						}
					}
				}

			}

		});
		
		// Waits 100 ms on a worker thread, then takes the snapshot back on the UI thread, because
		// views may only be touched there.
		new Thread(new Runnable() {
			public void run() {
				try {
						
					Thread.sleep(100);
					runOnUiThread(new Runnable() {
							
						public void run() {
							WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
							mScreenWidth = wm.getDefaultDisplay().getWidth();
							mScreanHeight = wm.getDefaultDisplay().getHeight();
									
							// The snapshot of R.id.main is taken before the overlay is shown and
							// the main layout hidden, so the blurred background shows the document
							// screen.
							View view1 = findViewById(R.id.main);
							view1.setDrawingCacheEnabled(true);
							view1.buildDrawingCache(true);
							Bitmap bmp1 = view1.getDrawingCache();
							findViewById(R.id.d_lock_password).setVisibility(View.VISIBLE);
							findViewById(R.id.d_main_activity_layout).setVisibility(View.GONE);
							Log.d("bmp1", bmp1.toString());
									
							blur(bmp1, findViewById(R.id.d_cover_view));
						}
					});
						
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Pattern-lock variant of the same steps: snapshot, show the slide lock, hide the main layout,
	 * then blur the snapshot into the background of R.id.test.
	 */
	private void getLock() {

		new Thread(new Runnable() {
			public void run() {
				try {

					Thread.sleep(100);
					runOnUiThread(new Runnable() {

						public void run() {
							WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
							mScreenWidth = wm.getDefaultDisplay().getWidth();
							mScreanHeight = wm.getDefaultDisplay().getHeight();

							View view1 = findViewById(R.id.main);
							view1.setDrawingCacheEnabled(true);
							view1.buildDrawingCache(true);
							Bitmap bmp1 = view1.getDrawingCache();
							findViewById(R.id.d_lock_slide).setVisibility(View.VISIBLE);
							findViewById(R.id.d_main_activity_layout).setVisibility(View.GONE);
							Log.d("bmp1", bmp1.toString());

							blur(bmp1, findViewById(R.id.test));
						}
					});

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	/**
	 * Copies the snapshot into a bitmap about 1% smaller, blurs it with FastBlur at radius 50 and
	 * sets it as the view's background. For example 1080x1920 becomes 1069x1900, since 1080/1.01
	 * and 1920/1.01 are cut to whole numbers.
	 */
	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		Log.e("getMeasuredWidth", mScreenWidth + "宽");
		Log.e("getMeasuredWidth", mScreanHeight + "高");
		float scaleFactor = 1;
		float radius = 50;

		Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / 1.01), (int) (bkg.getHeight() / 1.01), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(overlay);
		// With scaleFactor 1 the translate and scale calls leave the canvas unchanged;
		// FILTER_BITMAP_FLAG smooths the copy.
		canvas.translate(-0, -0);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		// 使用FastBlur方式高斯模糊
		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
		Log.i("jerome", "blur time:" + (System.currentTimeMillis() - startMs));
	}

	/**
	 * Binds views and listeners. initLockView runs first so the pattern listener exists before a
	 * lock can be shown, and initBanner adds the ad view into bannerContainer, which onResume
	 * shows or hides.
	 */
	private void initView() {
		openIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		initLockView();
		initBanner();
		
		longClickTopLayout = (RelativeLayout) findViewById(R.id.doc_long_click_top_layout);
		checkedCountTv = (TextView) findViewById(R.id.checked_doc_count_tv);
		checkOkButton = (LinearLayout) findViewById(R.id.doc_check_ok_imagebtn);
		checkOkButton.setOnClickListener(this);
		allpickBtn = (LinearLayout) findViewById(R.id.d_doc_allpick_btn);
		allpickTV = (TextView) findViewById(R.id.d_doc_allpick_tv);
		shareBtn = (LinearLayout) findViewById(R.id.d_doc_share_btn);
		moveBtn = (LinearLayout) findViewById(R.id.d_doc_move_btn);
		delBtn = (LinearLayout) findViewById(R.id.d_doc_del_btn);
		
		allpickBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);
		moveBtn.setOnClickListener(this);
		delBtn.setOnClickListener(this);
		
		// 同步布局
		syncLayout = (RelativeLayout) findViewById(R.id.sync_layout);
		sync_text = (TextView) findViewById(R.id.sync_text);
		
		mainActivityLayout = (RelativeLayout) findViewById(R.id.d_main_activity_layout);
		// 同步界面布局
		syncActivityLayout = (LinearLayout) findViewById(R.id.d_sync_activity_layout);
		// 同步界面返回按钮
		syncBackBtn = (LinearLayout) findViewById(R.id.d_sync_back_btn);
		syncBackBtn.setOnClickListener(this);
		// 同步时的圆圈进度条
		tasksView = (TasksCompletedView) findViewById(R.id.d_task_view);
		// 同步按钮
		syncBtn = (TextView) findViewById(R.id.d_sync_btn);
		syncBtn.setOnClickListener(this);
		// 取消同步按钮
		syncCancelBtn = (TextView) findViewById(R.id.d_sync_cancel_btn);
		// The cancel label is trimmed and upper-cased from its resource, matching the tab labels
		// set in onResume.
		String syncCancelBtnStr = getString(R.string.d_cancel_but);
		syncCancelBtn.setText(syncCancelBtnStr.trim().toUpperCase());
		syncCancelBtn.setOnClickListener(this);
		// 上次同步时间
		lastSyncTime = (TextView) findViewById(R.id.d_last_sync_time_tv);
		// 上次同步的成功数量
		lastSyncCount = (TextView) findViewById(R.id.d_last_sync_success_count_tv);

		// 侧滑
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		// The activity is the drawer listener, so opening, closing and sliding the drawer update
		// isDrawer and the visibility of the RayMenus.
		mDrawerLayout.setDrawerListener(this);
		mainDrawerLayout = (LinearLayout) findViewById(R.id.d_main_drawer_layout);
		mainDrawerLayout.setOnClickListener(this);

		// 登陆注册
		login_or_reg_layout = (RelativeLayout) findViewById(R.id.login_or_reg_layout);
		login_or_reg_text = (TextView) findViewById(R.id.login_or_reg_text);

		shoppingLayout = (RelativeLayout) findViewById(R.id.shopping_layout);
		messageLayout = (RelativeLayout) findViewById(R.id.message_layout);
		unReadMsg = (TextView) findViewById(R.id.tv_unread_count);
		recommendFriendLayout = (RelativeLayout) findViewById(R.id.recommend_friend_layout);
		hotsoftLayout = (RelativeLayout) findViewById(R.id.hotsoft_layout);
		settingLayout = (RelativeLayout) findViewById(R.id.setting_layout);
		autoScanLayout = (RelativeLayout) findViewById(R.id.auto_scan_layout);

		login_or_reg_layout.setOnClickListener(this);
		syncLayout.setOnClickListener(this);
		shoppingLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		recommendFriendLayout.setOnClickListener(this);
		hotsoftLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		autoScanLayout.setOnClickListener(this);
		
		d_edit_layout = (RelativeLayout) findViewById(R.id.d_edit_layout);
		d_edit_layout.setOnClickListener(this);
		
		main_docsmatter_title = (TextView) findViewById(R.id.main_docsmatter_title);
		
		// 搜索
		searchImageButton = (LinearLayout) findViewById(R.id.bcr_main_search_imagebtn);
		searchImageButton.setOnClickListener(this);
		
		searchEditText = (EditText) findViewById(R.id.bcr_main_search_edit);
		searchEditText.addTextChangedListener(this);
		searchEditText.setOnClickListener(this);
		d_search_del = (LinearLayout) findViewById(R.id.d_search_del);
		d_search_del.setOnClickListener(this);
		

		
		initOnMore();
		mainTopLayoutBar = (LinearLayout) findViewById(R.id.d_main_top_layout_bar);
		
		// 分页界面
		viewPager = (ViewPager) findViewById(R.id.d_viewpager);
		searchResultLayout = (RelativeLayout) findViewById(R.id.d_search_result_layout);
		allNotFindDocsLayout = (LinearLayout) findViewById(R.id.d_all_not_find_docs_layout);
		grayLayout = (LinearLayout) findViewById(R.id.d_gray_layout);
		
		allDocsListView = (ListView) findViewById(R.id.all_docs_list_view);
		// Hides the soft keyboard on any scroll state change of the search results, so scrolling
		// the results puts the keyboard away.
		allDocsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				if (openIMM != null) {
					openIMM.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				}
			}
			
			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		
		
		// Pages are inflated with no parent; PagerAdapter.instantiateItem adds them to the pager
		// when needed.
		allGroupsView = getLayoutInflater().inflate(R.layout.d_all_groups_view, null);
		mainGroupListView = (ListView) allGroupsView.findViewById(R.id.main_group_list_view);
		
		allDocsView = getLayoutInflater().inflate(R.layout.d_all_documents_view, null);
		allDocumentsListView = (ListView) allDocsView.findViewById(R.id.d_all_docs_list_view);
		noAllDocsLayout = (LinearLayout) allDocsView.findViewById(R.id.d_no_all_docs_layout);
		
		collectedView = getLayoutInflater().inflate(R.layout.d_collected_docs_view, null);
		collectedDocsListView = (ListView) collectedView.findViewById(R.id.collected_docs_list_view);
		noCollectedDocsLayout = (LinearLayout) collectedView.findViewById(R.id.d_no_collected_docs_layout);
		
		recentlyView = getLayoutInflater().inflate(R.layout.d_recently_docs_view, null);
		recentlyDocsListView = (ListView) recentlyView.findViewById(R.id.recently_docs_list_view);
		noRecentlyDocsLayout = (LinearLayout) recentlyView.findViewById(R.id.d_no_recently_docs_layout);
		
		tabRG = (RadioGroup) findViewById(R.id.rg_main_topTab);
		allTabRadioButton = (RadioButton) findViewById(R.id.d_all_tab);
		foldersTabRadioButton = (RadioButton) findViewById(R.id.d_folders_tab);
		collectTabRadioButton = (RadioButton) findViewById(R.id.d_collect_tab);
		recentlyTabRadioButton = (RadioButton) findViewById(R.id.d_recently_tab);
		
		tabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int tabChecked) {
				if (tabChecked == R.id.d_all_tab) {
					viewPager.setCurrentItem(0);
				} else if (tabChecked == R.id.d_folders_tab) {
					viewPager.setCurrentItem(1);
				} else if (tabChecked == R.id.d_collect_tab) {
					viewPager.setCurrentItem(2);
				} else if (tabChecked == R.id.d_recently_tab) {
					viewPager.setCurrentItem(3);
				}
			}
		});
		
		// rayMenu carries camera (-1), gallery (-2) and new folder (-3); noAddFolderRayMenu
		// carries only the first two. mLsnOnClick tells the actions apart by these ids.
		rayMenu = (RayMenu) findViewById(R.id.ray_menu);
		rayMenu.setHolderSide(true);
		ImageView itemCamera = new ImageView(this);
		itemCamera.setImageResource(R.drawable.d_ray_menu_take_pic);
		itemCamera.setId(-1);
		ImageView itemPicture = new ImageView(this);
		itemPicture.setImageResource(R.drawable.d_raymenu_add_pic);
		itemPicture.setId(-2);
		ImageView itemAddGroup = new ImageView(this);
		itemAddGroup.setImageResource(R.drawable.d_raymenu_add_folder);
		itemAddGroup.setId(-3);
		rayMenu.addItem(itemCamera, mLsnOnClick);
		rayMenu.addItem(itemPicture, mLsnOnClick);
		rayMenu.addItem(itemAddGroup, mLsnOnClick);
		
		noAddFolderRayMenu = (RayMenu) findViewById(R.id.ray_menu_no_add_folder);
		noAddFolderRayMenu.setMarginBottom(DAMain.this, Utils.dip2px(DAMain.this, 10));
		noAddFolderRayMenu.setHolderSide(true);
		ImageView noAddFolderItemCamera = new ImageView(this);
		noAddFolderItemCamera.setImageResource(R.drawable.d_ray_menu_take_pic);
		noAddFolderItemCamera.setId(-1);
		ImageView noAddFolderItemPicture = new ImageView(this);
		noAddFolderItemPicture.setImageResource(R.drawable.d_raymenu_add_pic);
		noAddFolderItemPicture.setId(-2);
		noAddFolderRayMenu.addItem(noAddFolderItemCamera, mLsnOnClick);
		noAddFolderRayMenu.addItem(noAddFolderItemPicture, mLsnOnClick);
		
		// Page 0 is shown first, so the menu without the folder item starts visible; only the
		// folders page (tabMode 1) shows rayMenu.
		rayMenu.setVisibility(View.INVISIBLE);
		noAddFolderRayMenu.setVisibility(View.VISIBLE);
		
		d_banner = (ImageView) findViewById(R.id.d_banner);
		d_banner.setOnClickListener(this);
		
		findViewById(R.id.ll_main_search_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text before isSearch becomes false still runs afterTextChanged in
				// search mode, which resets the adapter's search string.
				searchEditText.setText("");
				isSearch = false;
				
				dismissPopupWindow();
				
				findViewById(R.id.ll_main_search_area).setVisibility(View.GONE);
				findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);
				d_edit_layout.setVisibility(View.GONE);
				searchImageButton.setVisibility(View.VISIBLE);
				main_docsmatter_title.setVisibility(View.VISIBLE);
				mMoreLayout.setVisibility(View.VISIBLE);
				
				searchResultLayout.setVisibility(View.GONE);
				allNotFindDocsLayout.setVisibility(View.GONE);
				grayLayout.setVisibility(View.GONE);
				allDocsListView.setVisibility(View.GONE);
				
				viewPager.setVisibility(View.VISIBLE);
				switch (tabMode) {
				case 0:
					rayMenu.setVisibility(View.INVISIBLE);
					noAddFolderRayMenu.setVisibility(View.VISIBLE);
					break;
				case 1:
					rayMenu.setVisibility(View.VISIBLE);
					noAddFolderRayMenu.setVisibility(View.INVISIBLE);
					break;
				case 2:
					rayMenu.setVisibility(View.INVISIBLE);
					noAddFolderRayMenu.setVisibility(View.VISIBLE);
					break;
				case 3:
					rayMenu.setVisibility(View.INVISIBLE);
					noAddFolderRayMenu.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				
				// A move or group creation made during search is applied only now, with one full
				// reload.
				if (isTransferDoc || isCreateGroup) {
					isTransferDoc = false;
					isCreateGroup = false;
					getDataAndFreshUI();
				}

			}
		});
	}
	
	/**
	 * Reads the sort type and the last sync info, builds the pager, runs the pay-status checks and
	 * may start the cloud upload service. onDestroy stops that service.
	 */
	private void initData() {
		mOcrEngine = new DOcrEngine(this);
		sortType = PreferencesBCR.getSortType(this); 
		String syncTime = "";
		// An empty stored sync time leaves the label blank instead of formatting it.
		if (!"".equals(BcrPreference.getDSynctime(this))) {
			syncTime = Utils.getCurrentLanguageOfTime(this,BcrPreference.getDSynctime(this));
		}		
		lastSyncTime.setText(syncTime);
		String unit = getResources().getString(R.string.d_count_unit);
		lastSyncCount.setText(BcrPreference.getDSyncSuccessCount(this)+" "+unit);
		viewList = new ArrayList<View>();
		viewList.clear();
		viewList.add(allDocsView);
		viewList.add(allGroupsView);
		viewList.add(collectedView);
		viewList.add(recentlyView);
		// The adapter is set before setCurrentItem and the listener after it, so the initial page
		// 0 does not go through onPageSelected.
		viewPager.setAdapter(new PagerAdapter());
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		
		//自动同步时，判断是否已付费，并且付费失效,如果已付费，则向服务器获取时间
		if (!"".equals(MSyncConfig.getUserName(this)) && !"".equals(MSyncConfig.getPassword(this)) && 2==DSyncConfig.getPayStatus(this)) {
			getServiceSystemTime();
		}
		//判断是否存在付费状态标志
		if (1==DSyncConfig.getPayStatus(this) && ("".equals(DSyncConfig.getPayStatusFlag(this)) || "pay_fail".equals(DSyncConfig.getPayStatusFlag(this)))){
			modifyPayStatus();
		}
		//判断是否已是专业版用户
		checkHasUpdateProUser();	
		Log.d("DAMain", "==bindService()");
		//自动备份到网盘
		if (BcrPreference.getHasWifiAutoCloud(this)) {//仅在WIFI下自动备份到网盘
			if (Utils.hasWifiNet(this) && BcrPreference.getHasAutoCloud(this) && !"".equals(BcrPreference.getCloud(this))) {
				Intent intent = new Intent();
				intent.setClass(this, UploadToCloudService.class);
				intent.putExtra("cloud_type", BcrPreference.getCloud(this));//启动上传服务
				startService(intent);
			}
		}else {//2g/3g，wifi都可以备份到网盘
			if (Utils.hasAvailableNet(this) && BcrPreference.getHasAutoCloud(this) && !"".equals(BcrPreference.getCloud(this))) {
				Intent intent = new Intent();
				intent.setClass(this, UploadToCloudService.class);
				intent.putExtra("cloud_type", BcrPreference.getCloud(this));//启动上传服务
				startService(intent);
			}
		}
	}
	
	/**
     *  获取服务器版本号检测是否需要升级
     */
    public void checkUpdata() {
        // Fetches the online version on a worker thread, then compares it with the installed
        // versionCode on the UI thread and opens the update dialog only when the installed code is
        // lower, for example 12 against 13.
        new Thread() {

            public void run() {
                versionEntity = UpdateManager.getOnlineVersion();
                runOnUiThread(new Runnable() {
                    public void run() {
                        if (null != versionEntity) {
                            try {
                                packageName = DAMain.this.getPackageName();
                                manager = DAMain.this.getPackageManager();
                                int vsersionCode = manager.getPackageInfo(packageName, 0).versionCode;
                                if (vsersionCode < Integer.valueOf(versionEntity.getVersionCode())) {
                                    UpdateManager.showUpdataDialog(DAMain.this, versionEntity);
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }

        }.start();
    }
    
    /**
	 * 在后台获取数据并且刷新UI
	 */
	public void getDataAndFreshUI() {
		// loadData runs on a worker thread and freshUI on the UI thread; the progress dialog
		// covers the gap.
		new AsyncTask<Void, Void, DocsListData>() {
			@Override
			protected void onPreExecute() {
				if (null != wtdialog) {
					wtdialog.dismiss();
				}
				wtdialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.main_loading),true, false);
				wtdialog.setCanceledOnTouchOutside(false);
				wtdialog.show();
			}
			
			@Override
			protected DocsListData doInBackground(Void... params) {
				return loadData();
			}
			
			@Override
			protected void onPostExecute(DocsListData result) {
				freshUI(result);
			}
		}.execute();
	}
	
	/**
	 * 在后台获取数据并且刷新UI，不显示进度框
	 */
	public void  getDataAndFreshUINoProgressBar(){
		// Same load without a dialog. The sync paths use it so the sync panel is not covered.
		new AsyncTask<Void, Void, DocsListData>(){

			@Override
			protected void onPreExecute() {
				
			}

			@Override
			protected DocsListData doInBackground(Void... arg0) {
				return loadData();
			}
			@Override
			protected void onPostExecute(DocsListData result) {
				freshUI(result);
			}
			
		}.execute();
	}
	
	/**
	 * 获取数据
	 */
	public DocsListData loadData() {
		// 获取文件夹列表
		DGroupList dgroupListT = BizcardManager.get(this).doc_getMainGroups(sortType);
		// 获取所有名片列表
		DocumentList allDocsList = BizcardManager.get(this).doc_getAllBizcards(sortType);
		// 获取最近浏览名片列表
		DocumentList recentlyDocsList = BizcardManager.get(this).getRecentlyDocs(sortType);
		// 获取收藏名片列表
		DocumentList collectedDocsList = new DocumentList();
		Document card;
		// Collected documents are those in the all list with mark 1, so they are the same Document
		// objects as in the all list.
		for (Document document : allDocsList) {
			card = document;
			if (card.mark == 1) {
				collectedDocsList.add(card);
			}
		}
		DocsListData docsListData = new DocsListData();
		docsListData.setAllDocsList(allDocsList);
		docsListData.setCollectedDocsList(collectedDocsList);
		docsListData.setDgroupList(dgroupListT);
		// One list object fills the all, search and cache slots. freshUI copies each slot into its
		// own list with addAll, so the lists share Document objects but not the list itself.
		docsListData.setDocList(allDocsList);
		docsListData.setDocListCache(allDocsList);
		docsListData.setRecentlyDocsList(recentlyDocsList);
		return docsListData;
	}
	
	/**
	 * 初始化“更多”按钮及其弹出菜单
	 */
	private void initOnMore() {
		mMoreLayout = (LinearLayout) findViewById(R.id.more_linearlayout);
		mMoreLayout.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(R.layout.d_main_moreoption, null);
		d_main_sort_layout = (LinearLayout) view.findViewById(R.id.d_main_sort_layout);
		d_main_sort_layout.setOnClickListener(pwListener);
		// Sized to its content; outside touches close the popup.
		mMoreOption = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mMoreOption.setOutsideTouchable(true);
	}

	/**
	 * 刷新UI
	 */
	private void freshUI(DocsListData docsListData){
		// All six lists are emptied and refilled in place because the adapters hold these exact
		// objects; a null result leaves them empty.
		dgroupList.clear();
		docList.clear();
		allDocsList.clear();
		collectedDocsList.clear();
		recentlyDocsList.clear();
		docListCache.clear();
		if (null!=docsListData) {
			dgroupList.addAll(docsListData.getDgroupList());
			docList.addAll(docsListData.getDocList());
			allDocsList.addAll(docsListData.getAllDocsList());
			collectedDocsList.addAll(docsListData.getCollectedDocsList());
			recentlyDocsList.addAll(docsListData.getRecentlyDocsList());
			docListCache.addAll(docsListData.getDocListCache());
		}
		
		// Any exception from dismissing the dialog is ignored.
		if(null!=wtdialog){
			try{
				wtdialog.dismiss();	
			}catch(Exception e){
				
			}
		}
		// Each adapter is created on the first load and only notified afterwards. The folder
		// adapter's flag is cleared on creation and on every refresh.
		if(null==mainGroupAdapter){
			mainGroupAdapter = new DGroupAdapter(this,dgroupList,true,handler,this,null,null);
			mainGroupAdapter.clearPsFlag();
			mainGroupListView.setAdapter(mainGroupAdapter);
		}else{
			mainGroupAdapter.clearPsFlagAndFreshUI();
		}
		
		if(null==docAdapter){
			docAdapter = new DDocAdapterNotFootView(DAMain.this,docList,handler,this);
			allDocsListView.setAdapter(docAdapter);
		}else{
			docAdapter.notifyDataSetChanged();
		}
		if(null==allDocsAdapter){
			allDocsAdapter = new DDocAdapter(this,allDocsList,handler,this);
			allDocumentsListView.setAdapter(allDocsAdapter);
		}else{
			allDocsAdapter.notifyDataSetChanged();
		}
		if(null==collectDocAdapter){
			collectDocAdapter = new DDocAdapter(this,collectedDocsList,handler,this);
			collectedDocsListView.setAdapter(collectDocAdapter);
		}else {
			collectDocAdapter.notifyDataSetChanged();
		}
		if(null==recentlyDocAdapter){
			recentlyDocAdapter = new DDocAdapter(this,recentlyDocsList,handler,this);
			recentlyDocsListView.setAdapter(recentlyDocAdapter);
		}else{
			recentlyDocAdapter.notifyDataSetChanged();
		}
		if(null!=allDocsList&&allDocsList.size()>0){
			allDocumentsListView.setVisibility(View.VISIBLE);
			noAllDocsLayout.setVisibility(View.GONE);
		}else{
			allDocumentsListView.setVisibility(View.GONE);
			noAllDocsLayout.setVisibility(View.VISIBLE);
		}
		if(null!=collectedDocsList&&collectedDocsList.size()>0){
			collectedDocsListView.setVisibility(View.VISIBLE);
			noCollectedDocsLayout.setVisibility(View.GONE);
		}else{
			collectedDocsListView.setVisibility(View.GONE);
			noCollectedDocsLayout.setVisibility(View.VISIBLE);
		}
		if(null!=recentlyDocsList&&recentlyDocsList.size()>0){
			recentlyDocsListView.setVisibility(View.VISIBLE);
			noRecentlyDocsLayout.setVisibility(View.GONE);
		}else{
			recentlyDocsListView.setVisibility(View.GONE);
			noRecentlyDocsLayout.setVisibility(View.VISIBLE);
		}
	}
	
    /**
     * Back-key order: a running sync, the sync panel, an open popup or search text, empty search
     * mode, a flagged folder, then multi-select. Each branch returns without calling super, which
     * keeps the activity open; only when none applies does super handle the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// While a sync runs on the main screen, back only shows a reminder.
        	if (isSync&&whichActivity==1) {
    		  ToastUtil.showLollipopToast(getString(R.string.d_sync_tip), DAMain.this);
    		  return false;
    		}
        	// While a sync runs, back from the panel returns to the main layout at once; the lists
        	// reload when the sync finishes.
        	if (isSync&&whichActivity==2) {	   		
    			whichActivity=1;
    			syncActivityLayout.setVisibility(View.GONE);
    			mainActivityLayout.setVisibility(View.VISIBLE);
    		  return false;
    		}
        	// With no sync running, the panel closes after 300 ms, and the lists reload once if a
        	// sync finished since the last reload.
        	if(whichActivity==2){
        		new Handler().postDelayed(new Runnable(){
				   @Override
				   public void run() {
	     		      whichActivity=1;
	     			  syncActivityLayout.setVisibility(View.GONE);
	     			  mainActivityLayout.setVisibility(View.VISIBLE);
				   }
				}, 300);
               if(isSyncFlag){
            	   isSyncFlag=false;
                   getDataAndFreshUINoProgressBar();
               }
    		  return false;  
    		}
        	// The first back press only closes the popup or clears the search text.
        	if (mMoreOption.isShowing()||!"".equals(searchEditText.getText().toString())) {//判断btn菜单是否显示或者是搜索模式
        		if (mMoreOption.isShowing()) {
        			mMoreOption.dismiss();//关闭btn菜单
        		}	
        		if (!"".equals(searchEditText.getText().toString())) {//搜索模式把输入框置为空
        			searchEditText.setText("");
        			searchEditText.setCursorVisible(false);
        		}
        		return false;
        	}
            // A second back press with an empty box leaves search and restores the toolbar and the
            // RayMenu for the current tab.
            if("".equals(searchEditText.getText().toString())&&isSearch){
            	findViewById(R.id.ll_main_search_area).setVisibility(View.GONE);
            	findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE); 
            	searchResultLayout.setVisibility(View.GONE); 
        	    allNotFindDocsLayout.setVisibility(View.GONE);
				grayLayout.setVisibility(View.GONE);	
        	    allDocsListView.setVisibility(View.GONE);	
        	    viewPager.setVisibility(View.VISIBLE);
            	isSearch=false;
            	
                d_edit_layout.setVisibility(View.GONE);
                main_docsmatter_title.setVisibility(View.VISIBLE);
                mMoreLayout.setVisibility(View.VISIBLE);
                searchImageButton.setVisibility(View.VISIBLE);
                
                switch (tabMode) {
                case 0:
                	rayMenu.setVisibility(View.INVISIBLE);
                    noAddFolderRayMenu.setVisibility(View.VISIBLE);
            		break;
            	case 1:
            		rayMenu.setVisibility(View.VISIBLE);
                    noAddFolderRayMenu.setVisibility(View.INVISIBLE);
            		break;
            	case 2:
            		rayMenu.setVisibility(View.INVISIBLE);
                    noAddFolderRayMenu.setVisibility(View.VISIBLE);
            		break;
            	case 3:
            		rayMenu.setVisibility(View.INVISIBLE);
                    noAddFolderRayMenu.setVisibility(View.VISIBLE);
            		break;
		        }
            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	    		// 隐藏软键盘
	    		imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
	    		//更新主界面数据
	    		if (isTransferDoc || isCreateGroup) {
	    			isTransferDoc = false;
	    			isCreateGroup = false;
	    			getDataAndFreshUI();//更新主界面数据
				}
            	return false;
            }

            if (null != mainGroupAdapter&&mainGroupAdapter.getPsFlag() != -1) {
            	mainGroupAdapter.clearPsFlagAndFreshUI();
                return false;
            }
           
            // Leaves multi-select: unlocks the drawer, clears the checks of the current tab's list
            // and reloads once if a group was created meanwhile.
            if (isChecked) {// 判断是否是点击状态，是就去除选中
            	mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            	isChecked = false;
        		isSelectAll = false;
        		longClickTopLayout.setVisibility(View.GONE);// 隐藏多选状态下的顶部操作栏
        		mainTopLayoutBar.setVisibility(View.VISIBLE);// 展示除去多选状态下的top

        		rayMenu.setVisibility(View.INVISIBLE);
        		noAddFolderRayMenu.setVisibility(View.VISIBLE);
        		
        		switch (tabMode) {
                case 0:
                	allDocsAdapter.setChecked(isChecked);
	        		allDocsList.unSelectAll();
	        		checkedCountTv.setText(allDocsList.checkedNum + " ");
	        		allDocsAdapter.notifyDataSetChanged();
            		break;
            	case 2:
            		collectDocAdapter.setChecked(isChecked);
	        		collectedDocsList.unSelectAll();
	        		checkedCountTv.setText(collectedDocsList.checkedNum + " ");
	        		collectDocAdapter.notifyDataSetChanged();
            		break;
            	case 3:
            		recentlyDocAdapter.setChecked(isChecked);
	        		recentlyDocsList.unSelectAll();
	        		checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
	        		recentlyDocAdapter.notifyDataSetChanged();
            		break;
		        }
        	    if (isCreateGroup) {//是否新建文件夹
        	    	isCreateGroup = false;
        	    	getDataAndFreshUI();//更新主界面数据
        	    }
            	return false;
        	}
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        // Single click handler for the drawer, search, tabs, the multi-select bar, the sync panel
        // and the move dialog, dispatching on the view id.
        switch (v.getId()) {
            case R.id.d_main_drawer_layout:
                MobclickAgent.onEvent(this, "d_main_drawer");
                if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }

                dismissPopupWindow();

                // Toggles the drawer using isDrawer; rayMenu is hidden before opening so it does
                // not show above the drawer.
                if (isDrawer == true) {
                    mDrawerLayout.closeDrawer(Gravity.LEFT);
                    isDrawer = false;
                } else {
                    rayMenu.setVisibility(View.INVISIBLE);
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                    isDrawer = true;
                }
                break;

            case R.id.d_all_tab:
                // Returns early when the tab is already current; otherwise recolours allTab,
                // collectTab and recentlyTab.
                if (tabMode == 1) return;
                allTab.setBackgroundColor(getResources().getColor(R.color.shade));
                collectTab.setBackgroundColor(getResources().getColor(R.color.transparent));
                recentlyTab.setBackgroundColor(getResources().getColor(R.color.transparent));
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
            // Opens search: shows the search bar and overlay, hides the pager and both RayMenus,
            // focuses the box and shows the keyboard. isSearch is set before typing can start.
            case R.id.bcr_main_search_imagebtn:
                if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }

                findViewById(R.id.ll_main_search_area).setVisibility(View.VISIBLE);
                findViewById(R.id.d_main_top_layout_bar).setVisibility(View.GONE);

                searchResultLayout.setVisibility(View.VISIBLE);
                grayLayout.setVisibility(View.VISIBLE);
                rayMenu.setVisibility(View.INVISIBLE);
                viewPager.setVisibility(View.GONE);
                noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                searchEditText.requestFocus();
                isSearch = true;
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

                // tabMode picks which list's checked documents are shared; the folders tab (1) has
                // no branch.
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
                        if (allDocsList.checkedNum > 0) {
                            // Deletion waits for confirmation. The checked records are deleted in
                            // the database first, then the same ids are pruned from every
                            // in-memory list.
                            MyAlertDialog myAlertDialog = new MyAlertDialog(this,
                                    getResources().getString(R.string.d_dialog_del),
                                    getResources().getString(R.string.main_isdelete_doc),
                                    true, true,
                                    new MyAlertDialog.OnMyAlertDialogClickListener() {

                                        @Override
                                        public void onConfrim(int which) {
                                            //删除选中项目
                                            DocumentList tempRecentlyDocsList;
                                            DocumentList tempAllDocsList;
                                            DocumentList tempCollectDoList;
                                            DocumentList tempcacheDolist;


                                            BizcardManager.get(DAMain.this).doc_batchDelBizcard(allDocsList.getCheckedBizIds());
                                            allDocsList.deleteCheckedDocs(allDocsList);

                                            List checkBizID = allDocsList.getCheckedBizIds();


                                            // Each list is walked through a copy so that removing
                                            // from the real list during the loop cannot throw
                                            // ConcurrentModificationException.
                                            tempRecentlyDocsList = new DocumentList();
                                            tempRecentlyDocsList.addAll(recentlyDocsList);
                                            for (Document doc : tempRecentlyDocsList) {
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

                                            // After the prune the tab's own list drops its checked
                                            // items, checks are reset, the count shows 0 and every
                                            // empty-state view is refreshed.
                                            allDocsList.removeChecked();
                                            allDocsAdapter.setChecked(false);
                                            allDocsList.unSelectAll();
                                            checkedCountTv.setText(allDocsList.checkedNum + " ");
                                            collectDocAdapter.notifyDataSetChanged();
                                            recentlyDocAdapter.notifyDataSetChanged();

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

                                            // Deleting from the all tab also unlocks the drawer,
                                            // leaving multi-select completely.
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
                                        public void onConfrim(int which) {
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
                                        public void onConfrim(int which) {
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
            // isSelectAll is one flag shared by all tabs, so every tap flips between select-all
            // and none; an empty list only shows a toast.
            case R.id.d_doc_allpick_btn: //全选
                MobclickAgent.onEvent(this, "d_child_selected_all");
                dismissPopupWindow();
                switch (tabMode) {
                    case 0:
                        if (allDocsList.size() == 0) {
                            ToastUtil.showLollipopToast(getString(R.string.file_not_exist), this);
                            return;
                        }
                        // The header icon follows the new state, and the count label shows
                        // checkedNum after the change.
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
                // The view is made unclickable only while onMore runs, on the UI thread.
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
                if (isCreateGroup) {
                    isCreateGroup = false;
                    getDataAndFreshUI();
                }
                break;
            case R.id.d_sync_btn:
                // Without a connection the panel stays unchanged and shows a toast.
                if (!Utils.isMobileConnected(this)) {
                    ToastUtil.showLollipopToast(getString(R.string.main_No_network), DAMain.this);
                    return;
                }

                syncBtn.setVisibility(View.GONE);
                syncCancelBtn.setVisibility(View.VISIBLE);
                syncFinishCount = 0;
                isSyncFlag = false;

                tasksView.setStartSyncFlag(true);
                // Every later sync step checks httpError for "", so it is reset before each run.
                HttpUtils_2.httpError = "";

                // Pay status 1 or 2 syncs at once. Other users first send their edit and PDF
                // counts in syncEditAndPDFCount, which starts syncLoadData only on an OK reply.
                if ((1 == DSyncConfig.getPayStatus(this) || DSyncConfig.getPayStatus(this) == 2)) {
                    syncLoadData();
                } else {
                    syncEditAndPDFCount();
                }
                break;
            case R.id.d_sync_back_btn:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        whichActivity = 1;
                        syncActivityLayout.setVisibility(View.GONE);
                        mainActivityLayout.setVisibility(View.VISIBLE);
                    }
                }, 300); //延迟0.3s

                // A finished sync may have changed data, so the lists reload once on leaving the
                // panel.
                if (isSyncFlag == true) {
                    isSyncFlag = false;
                    getDataAndFreshUINoProgressBar();
                }

                break;
            case R.id.d_sync_cancel_btn:
                myAlertDialog = new MyAlertDialog(this, getResources().getString(R.string.d_sync_cancle), getResources().getString(R.string.d_sync_cancel_content), true, false,
                        new MyAlertDialog.OnMyAlertDialogClickListener() {

                            @Override
                            public void onConfrim(int which) {
                                // cancleSync is the MineFragment field, so the running sync code
                                // sees the cancel request through it.
                                cancleSync = true;
                                myAlertDialog.dismiss();
                                tasksView.setStartSyncFlag(false);
                                myProgressBarDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.d_cancel_sync), false, false);
                                myProgressBarDialog.show();
                                final long currentTime = System.currentTimeMillis();
                                laterTime = 0;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        // 等待同步结束，最多约10秒
                                        while (cancleSync && isSync) {
                                            try {
                                                Thread.sleep(500);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }

                                            laterTime = System.currentTimeMillis();
                                            Log.d("laterTime", laterTime + "<>" + currentTime);
                                            // Integer division makes the real limit 11 s: 10.9 s
                                            // gives 10, which is not above 10, while 11.0 s gives
                                            // 11 and ends the wait.
                                            if ((laterTime - currentTime) / 1000 > 10) {
                                                cancleSync = false;
                                                break;
                                            }
                                        }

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
                // A user with a stored name and password goes to the account details instead of
                // the login screen.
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

                // Without stored credentials the panel does not open; login is started with
                // fromWhereActivity 2.
                if (MSyncConfig.getUserName(this) == null || "".equals(MSyncConfig.getUserName(this)) || MSyncConfig.getPassword(this) == null || "".equals(MSyncConfig.getPassword(this))) {
                    Intent sycnIntent = new Intent(this, DLoginActivity.class);
                    //用来判断从登录活动是注册还是登录返回的
                    sycnIntent.putExtra("fromWhereActivity", 2);
                    startActivity(sycnIntent);

                    return; //没有登录
                }

                whichActivity = 2;
                syncActivityLayout.setVisibility(View.VISIBLE);
                mainActivityLayout.setVisibility(View.GONE);

                // When no sync is running, the panel is reset to its idle look, showing the stored
                // last sync time and count; a running sync keeps its live progress.
                if (!isSync) {
                    tasksView.setProgress(0);
                    tasksView.setStartSyncFlag(false);
                    syncBtn.setVisibility(View.VISIBLE);

                    String time = "";
                    if (!"".equals(BcrPreference.getDSynctime(this)))
                        time = Utils.getCurrentLanguageOfTime(this, BcrPreference.getDSynctime(this));
                    lastSyncTime.setText(time);
                    lastSyncCount.setText(BcrPreference.getDSyncSuccessCount(this) + " " + getResources().getString(R.string.d_count_unit));
                }

                break;
            case R.id.d_banner:
                MobclickAgent.onEvent(this, "d_main_banner");
                Uri uri = Uri.parse("market://details?id=" + "scan.bcr.ch");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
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
                // An empty box closes search entirely; otherwise the tap only clears the text and
                // search stays open.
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
                    imm_2.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

                    findViewById(R.id.ll_main_search_area).setVisibility(View.GONE);
                    findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);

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
                dismissDialog(DIALOG_ID_NEWGROUP);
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

                try {
                    startActivity(intent);
                } catch (Exception e) {
                }

                break;
            case R.id.trans_add_group:
                // Creates a group inside the move dialog under selectedGroup, or at the top level
                // (pid 0) when nothing is selected. On success it is added to groupList and to the
                // visible list; a rejection returns null and changes nothing.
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
                        if (selectedGroup != null) {
                            DGroup sg = selectedGroup;
                            group = moveCreateGroup((int) sg.id, groupName);
                        } else {
                            group = moveCreateGroup(0, groupName);
                        }
                        if (group != null) {
                            groupList.add(group);
                            if (mTransGroups != null) {
                                mTransGroups.add(group);
                            }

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

                        transferDialog.dismiss();

                        myProgressDialog = new MyProgressBarDialog(DAMain.this, DAMain.this.getResources().getString(R.string.is_transfering), true, false);
                        myProgressDialog.setCancelable(true);
                        myProgressDialog.setCanceledOnTouchOutside(true);
                        myProgressDialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // sg is the same object as selectedGroup, so changing its id from
                                // 1 to -1 also changes the selected group. The comparison and the
                                // stored groupId use -1 in that case.
                                DGroup sg;
                                if (selectedGroup != null) {
                                    sg = selectedGroup;
                                    // With exactly one checked document already in the target
                                    // group, the move stops with a toast; with several, every
                                    // checked document is moved without that check.
                                    if (allDocsList.getCheckedDocsCounts() == 1) {
                                        for (Iterator<Document> iter = allDocsList.iterator(); iter.hasNext(); ) {
                                            Document doc = iter.next();
                                            if (doc.isChecked) {
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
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


                                    // Leaves multi-select, reloads all lists from the database and
                                    // shows the done toast on the UI thread.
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
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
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
                                                if (1 == (int) sg.id)
                                                    sg.id = -1;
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
                // Cancelling resets the move depth and unlocks the drawer.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                movGroupLevel = 0;
                transferDialog.dismiss();
                break;
            case R.id.auto_scan_layout:
                // The drawer closes before the scan starts so the progress dialog is not hidden
                // behind it.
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

    /**
     * Boxes each int in order into a new list; an empty array gives an empty list.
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
     *
     * The badge view is changed only inside runOnUiThread. A count of 0 or less hides it.
     */
    private class loadUnReadMsgCount implements Runnable {
        @Override
        public void run() {
            final int count = NotificationController.getInstance(DAMain.this).getUnReadCount();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
        // Runs on every resume: labels, unread count, banner and menu margins, the shopping entry,
        // the login text and a reload after a login change.
        super.onResume();

        MobclickAgent.onPageStart("DAMain");
        MobclickAgent.onResume(this);
        String allTab = getString(R.string.d_all_tab);
        String foldersTab = getString(R.string.d_folders_tab);
        String collectTab = getString(R.string.d_collect_tab);
        String recentlyTab = getString(R.string.d_recently_tab);
        // Tab labels are read again and upper-cased so a language change applies on return.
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

        // When the drawer is open but isDrawer says it is not, both menus are hidden.
        if (!isDrawer && mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
            rayMenu.setVisibility(View.INVISIBLE);
            noAddFolderRayMenu.setVisibility(View.INVISIBLE);
        }
        // The login-change flag is consumed here and triggers one full reload.
        if (DSyncConfig.getLoginChangeFlag(this)) {
            DSyncConfig.setLoginChangeFlag(this, false);
            getDataAndFreshUI();
        }

    }

    private void syncLoadData() {
        // The handlers are fields of the task object, created when syncLoadData runs on the UI
        // thread, so their messages are handled on the main thread.
        new AsyncTask<Void, Void, DSyncResult>() {
            // 同步 处理所有的上传下载、更新、删除操作
            Handler updataupload = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Progress combines the latest reports from both handlers over all items to
                    // transfer. With numberupload + numberdown = 10, an upload report of 4 after a
                    // download report of 2 gives (2 + 4) * 100 / 10 = 60%.
                    int uploadhandler = upload + msg.arg1;
                    int total = numberupload + numberdown;
                    tasksView.setProgress(uploadhandler * 100 / total);
                    down = msg.arg1;
                }
            };
            Handler download = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // what 5 posts an empty runnable and leaves the progress unchanged.
                    if (msg.what == 5) {
                        runOnUiThread(new Runnable() {
                            public void run() {

                            }
                        });
                    } else {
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
                    // Upload-side folder counts: 2 is new (N), 3 is deleted (D), 4 is updated (U).
                    if (msg.what == 2) {
                        groupUpNCount = msg.arg1;
                    } else if (msg.what == 3) {
                        groupUpDCount = msg.arg1;
                    } else if (msg.what == 4) {
                        groupUpUCount = msg.arg1;
                    }
                }

            };
            Handler groupDown = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Download-side folder counts use different codes than the upload side: 1 is
                    // new (N), 2 is deleted (D), 3 is updated (U).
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
                    default:
                        break;
                    }
                }
            };

            @Override
            protected DSyncResult doInBackground(Void... params) {
                // 先同步文件夹，再同步文档
                startMainDrawlayerSyncThread();
                ReturnData returnData = SrvDocSyncAPI.groupStart(DAMain.this);
                // A null sync type from groupStart ends the run with null, which onPostExecute
                // treats as a failure.
                if (returnData.getSyncType() != null) {
                    ArrayList<DMapping> mappings = SrvDocSyncAPI.groupEngine(DAMain.this, returnData, groupUpdata,
                            groupDown);
                    // Documents are synced only after the folder mappings are applied, so
                    // documents can refer to the right groups.
                    if (SrvDocSyncAPI.groupMapping(DAMain.this, returnData, mappings)) {
                        DSyncResult syncResult = SrvDocSyncAPI.docStart(DAMain.this, returnData, updataupload,
                                download);
                        // Upload and finish each run only while no HTTP error is recorded. An
                        // exception in either clears cancleSync, and the partial syncResult is
                        // still returned.
                        if ("".equals(HttpUtils_2.httpError)) {
                            try {

                                syncResult.merge(SrvDocSyncAPI.docUpload(DAMain.this, syncResult.getIds(),
                                        returnData, updataupload));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("e.toString()", "e.toString()  " + e.toString());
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
                        return syncResult;
                    }

                }

                return null;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Set on the UI thread before doInBackground, so the drawer thread and the
                // back-key checks already see a sync in progress.
                isSync = true;

            }

            @Override
            protected void onPostExecute(DSyncResult value) {
                // Counters and progress bases are reset first so the next sync starts at zero,
                // whatever the result.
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
                    // Each total adds document and folder changes for both directions. For
                    // example, 2 uploaded new + 1 downloaded new + 1 new folder uploaded + 0
                    // downloaded gives 4 new items.
                    int upNCount = syncreu.getUpNCount() + syncreu.getDownNCount() + groupUpNCount + groupDownNCount;
                    int upUCount = syncreu.getUpUCount() + syncreu.getDownUCount() + groupUpUCount + groupDownUCount;
                    int upDCount = syncreu.getUpDCount() + syncreu.getDownDCount() + groupUpDCount + groupDownDCount;
                    int countTatal = upNCount + upUCount + upDCount;
                    Log.i("count", upNCount + "," + upUCount + "," + upDCount);
                    // With no changes at all the ring jumps to 100, so the finish dialog reads as
                    // finished rather than interrupted.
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
                    // The dialog is built while cancleSync still holds its value; it is cleared
                    // only at the end of this method.
                    showSyncFinishDialog();
                    // 同步完成之后赋初始值
                    groupUpDCount = 0;
                    groupUpNCount = 0;
                    groupUpUCount = 0;
                    groupDownDCount = 0;
                    groupDownNCount = 0;
                    groupDownUCount = 0;
                    upload = 0;

                } else {
                    // A failure caused by an HTTP error clears the error and stores the cancel
                    // preference; any failure resets the panel.
                    if (!HttpUtils_2.httpError.equals("")) {
                        HttpUtils_2.httpError = "";
                        BcrPreference.saveDCancle(DAMain.this, true);

                    }
                    ToastUtil.showLollipopToast(getString(R.string.main_Synchronization_failed), DAMain.this);
                    // 同步失败之后UI初始化
                    initSync();

                }

                // The lists reload now only when the main layout is visible; otherwise isSyncFlag
                // makes leaving the panel reload them.
                if (whichActivity == 1) {
                    getDataAndFreshUINoProgressBar();
                }
                // Clearing isSync ends the drawer progress loop and the cancel waiting loop.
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
        // The name is trimmed for the checks, but group.name is taken from the text again
        // untrimmed. Names containing an apostrophe or matching an existing group are rejected
        // with a toast.
        String nGroupName = newGroupName.getText().toString().trim();
        if (nGroupName != null && !"".equals(nGroupName)) {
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
                            int j = 0;
                            String newPinyin = PinyinUtil.hanziToPinyin(group.name);
                            // Sort type 1 inserts after the last entry with a smaller first
                            // character. For [A, C, last] and a new B: i=0 gives j=0 and i=1 does
                            // not, so B goes to index 1.
                            for (int i = 0; i < dgroupList.size() - 1; i++) {
                                String otherPinyin = PinyinUtil.hanziToPinyin(dgroupList.get(i).name);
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
                            // Other sort types use "less than" for a descending order; with no
                            // entry matching, j stays 0 and the group lands at index 1.
                            int j = 0;
                            String newPinyin = PinyinUtil.hanziToPinyin(group.name);
                            for (int i = 0; i < dgroupList.size() - 1; i++) {
                                String otherPinyin = PinyinUtil.hanziToPinyin(dgroupList.get(i).name);
                                if (newPinyin.charAt(0) < otherPinyin.charAt(0)) {
                                    j = i;
                                }
                            }
                            dgroupList.add(j + 1, group);
                        }
                    }

                    mainGroupAdapter.notifyDataSetChanged();
                    openIMM.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                }
            }
        } else {
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), this);
        }
    }

    /**
     * Toggles the "more" popup, clearing a flagged folder first; the popup is shifted 50 dp up
     * from its anchor.
     */
    private void onMore() {
        if (mMoreOption.isShowing()) {
            mMoreOption.dismiss();
        } else {
            if (mainGroupAdapter != null) {
                if (mainGroupAdapter.getPsFlag() != -1) {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }
            }
            mMoreOption.showAsDropDown(mMoreLayout, 0, Utils.dip2px(this, -50f));
        }

    }

    /**
     * Toggles myDocOption below onmydoc, clearing the folder flag before showing it.
     */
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
        // Each popup is checked for null because they are created at different times; any that is
        // showing is closed.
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

    /**
     * Touches that no child view consumes close the popups, then reach the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismissPopupWindow();
        return super.onTouchEvent(event);
    }

    /**
     * After the drawer closes, the RayMenu matching the tab returns unless search is open, where
     * both stay hidden.
     */
    @Override
    public void onDrawerClosed(View drawerView) {
        isDrawer = false;
        if (!isSearch) {
            if (1 == tabMode) {
                noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                rayMenu.setVisibility(View.VISIBLE);
            } else {
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                rayMenu.setVisibility(View.INVISIBLE);
            }
        }

    }

    /**
     * While the drawer is open both menus are hidden and the keyboard is closed.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        isDrawer = true;
        rayMenu.setVisibility(View.INVISIBLE);
        noAddFolderRayMenu.setVisibility(View.INVISIBLE);
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * Offset 0 means fully closed, so the tab's menu is shown again; any other offset hides both
     * while the drawer moves.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        Log.d("DrawerState", slideOffset + "");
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
        // Saves the text before the change so afterTextChanged and handler case 16 can restore it.
        tempSearchText = s.toString();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Changes count only in search mode. Text with emoji is reverted, which triggers this
        // method again with the old text. Blank text shows the empty-result layout and clears the
        // highlight.
        if (isSearch) {
            if (s.toString() != null && !s.toString().trim().equals("")) {
                // emoji过滤
                if (StringUtil.containsEmoji(s.toString())) {
                    searchEditText.setText(tempSearchText);
                } else {
                    grayLayout.setVisibility(View.GONE);
                    findViewById(R.id.d_main_search_iv).setVisibility(View.GONE);
                    searchFilter(s.toString().trim());
                    findViewById(R.id.d_main_search_iv_1).setVisibility(View.GONE);
                }
            } else {
                searchResultLayout.setVisibility(View.VISIBLE);
                allNotFindDocsLayout.setVisibility(View.VISIBLE);
                allDocsListView.setVisibility(View.GONE);
                viewPager.setVisibility(View.GONE);
                if (docAdapter != null) {
                    docAdapter.setSearchString("");
                }

                String text = s.toString();
                // The second search icon is hidden while the text contains a space.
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
        // Case-insensitive substring match on title, content or note, keeping the cache order.
        // "inv" matches a title "Invoice". Content may be null, but docTitle and note are used
        // without a null check, so they must be non-null.
        docList.clear();
        for (Document temp : docListCache) {
            if (temp.docTitle.toUpperCase().contains(filterStr.toUpperCase())
                    || (temp.docContent != null && temp.docContent.toUpperCase().contains(filterStr.toUpperCase()))
                    || temp.note.toUpperCase().contains(filterStr.toUpperCase())) {
                docList.add(temp);
            }
        }
        // No match shows the "not found" layout; any match shows the results list and passes the
        // query to the adapter for highlighting.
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
                    docAdapter.setSearchString(filterStr.replace(".", "\\."));
                }
                docAdapter.clearPsFlagAndFreshUI();
            }

        }
    }

    /**
     * Linear search for the first matching key; a missing key also returns 0, the same as a match
     * at index 0.
     */
    private int getOcrLangIndex(int ocrKey) {
        for (int i = 0; i < ocrKeyValue.length; i++) {
            if (ocrKeyValue[i] == ocrKey) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取员工列表
     */
    private void getSubDocList() {

        // Loads the employee list on a worker thread. A not-logged-in status opens the login
        // screen, an empty department list shows a no-permission toast, and otherwise the employee
        // screen opens.
        final ProgressDialog pd = new ProgressDialog(DAMain.this);
        pd.setMessage(getResources().getString(R.string.main_loading));
        pd.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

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

	@Override
	protected void onPause() {
		// Ends the "DAMain" page session that onResume starts, keeping page timing paired.
		super.onPause();
		MobclickAgent.onPageEnd("DAMain");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result code 104 ends handling for every request code.
		if (resultCode==104){
			return;
		}

		switch (requestCode) {
			case 100:
				if (intent == null) {
					return;
				}
				// A change, new file or mark change from the group screen reloads all lists; a
				// rename only reloads the search cache.
				boolean isUpdata = intent.getBooleanExtra("isUpdata", false);
				boolean isRename = intent.getBooleanExtra("isRename", false);
				boolean isNewFile = intent.getBooleanExtra("isNewFile", false);
				boolean isUpdateMark = intent.getBooleanExtra("isUpdateMark", false);
				if (isUpdata || isNewFile || isUpdateMark) {
					// 需要刷新数据。
					getDataAndFreshUI();
				} else {
					if (isUpdata) {
						return;
					}
					if (isRename) {
						// 更新缓存的数组
						docListCache.clear();
						docListCache = BizcardManager.get(this).doc_getAllBizcards(sortType);
					}
				}
				break;
			case 1:
				if (intent == null) {
					return;
				}
				// Returning from the editor always leaves search mode and restores the toolbar and
				// the RayMenu for the tab.
				findViewById(R.id.ll_main_search_area).setVisibility(View.GONE);
				findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);
				searchEditText.setText("");
				searchResultLayout.setVisibility(View.GONE);
				allNotFindDocsLayout.setVisibility(View.GONE);
				grayLayout.setVisibility(View.GONE);
				allDocsListView.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				isSearch = false;
				d_edit_layout.setVisibility(View.GONE);
				main_docsmatter_title.setVisibility(View.VISIBLE);
				mMoreLayout.setVisibility(View.VISIBLE);
				searchImageButton.setVisibility(View.VISIBLE);

				switch (tabMode) {
					case 0:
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

				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 强制隐藏 Android 输入法窗口
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				boolean isCreateFile = intent.getBooleanExtra("isCreateFile", false);
				
				// Without a new file the edited document is patched into each list in memory; a
				// new file triggers a full reload.
				if (!isCreateFile) {
					DDocument doc = (DDocument) (intent.getSerializableExtra("doc"));
					if (doc == null) {
						return;
					}
					for (Document doc_temp : docListCache) {
						if (doc_temp.id == doc.getDocId()) {
							doc_temp.docTitle = doc.getDocTitle();
							doc_temp.note = doc.getDocNote();
							doc_temp.imageDegrees = doc.getDocImageDegrees();
							doc_temp.brightness = doc.getDocImageBrightness();
							doc_temp.contrast = doc.getDocImageContrast();
							doc_temp.detail = doc.getDocImageDetail();
							doc_temp.filterString = doc.getDocFilterString();
							doc_temp.docContent = doc.getDocContent();
							doc_temp.updateDate = doc.getDocUpdateTime();
							doc_temp.icon = doc.getDocImageIcon();
							// The collected list is adjusted by comparing the old mark with the
							// returned one before overwriting it: 0 to 1 adds the document, 1 to 0
							// removes it.
							if (doc_temp.mark == 0 && doc.getDocMark() == 1) {
								collectedDocsList.add(doc_temp);
							}
							if (doc_temp.mark == 1 && doc.getDocMark() == 0) {
								collectedDocsList.remove(doc_temp);
							}
							doc_temp.mark = doc.getDocMark();

							// 文档的所属组改变。
							if (doc.getDocGroupId() != doc_temp.groupId) {
								isTransferDoc = true;
							}
							// An invalid document is removed from the cache; the loop breaks right
							// after the change, so the removal cannot disturb iteration.
							if (doc.getDocIsValid() == 0) {
								docListCache.remove(doc_temp);
							}

							break;
						}
					}

					for (Document doc_temp : docList) {
						if (doc_temp.id == doc.getDocId()) {
							doc_temp.docTitle = doc.getDocTitle();
							doc_temp.note = doc.getDocNote();
							doc_temp.imageDegrees = doc.getDocImageDegrees();
							doc_temp.brightness = doc.getDocImageBrightness();
							doc_temp.contrast = doc.getDocImageContrast();
							doc_temp.detail = doc.getDocImageDetail();
							doc_temp.filterString = doc.getDocFilterString();
							doc_temp.docContent = doc.getDocContent();
							doc_temp.mark = doc.getDocMark();
							doc_temp.updateDate = doc.getDocUpdateTime();
							doc_temp.icon = doc.getDocImageIcon();
							if (doc.getDocIsValid() == 0) {
								docList.remove(doc_temp);
							}

							break;
						}
					}
					if (docAdapter == null) {
						docAdapter = new DDocAdapterNotFootView(DAMain.this, docList, this.handler, (ListItemOnclick) DAMain.this);
						allDocsListView.setAdapter(docAdapter);
					} else {
						docAdapter.notifyDataSetChanged();
					}


					/** 收藏文档 */
					DocumentList collectedDocs = BizcardManager.get(DAMain.this).doc_getAllBizcards(sortType);
					DocumentList collectedDocsList_temp = new DocumentList();
					// 收藏组
					for (Document bizcard : collectedDocs) {
						if (bizcard.mark == 1) {
							collectedDocsList_temp.add(bizcard);
						}
					}
					collectedDocsList.clear();
					collectedDocsList.addAll(collectedDocsList_temp);

					if (collectDocAdapter == null) {
						collectDocAdapter = new DDocAdapter(DAMain.this, collectedDocsList, handler, (ListItemOnclick) DAMain.this);
						collectedDocsListView.setAdapter(collectDocAdapter);
					} else {
						collectDocAdapter.notifyDataSetChanged();
					}

					boolean rencentlyDocsListchange = false;

                    // The edited document moves to the front of the recent list, or leaves it when
                    // invalid. When it was not in the list, it is copied in from the all list at
                    // the front.
                    for (Document doc_temp : recentlyDocsList) {
                        if (doc_temp.id == doc.getDocId()) {
                            doc_temp.docTitle = doc.getDocTitle();
                            doc_temp.note = doc.getDocNote();
                            doc_temp.imageDegrees = doc.getDocImageDegrees();
                            doc_temp.brightness = doc.getDocImageBrightness();
                            doc_temp.contrast = doc.getDocImageContrast();
                            doc_temp.detail = doc.getDocImageDetail();
                            doc_temp.filterString = doc.getDocFilterString();
                            doc_temp.docContent = doc.getDocContent();
                            doc_temp.mark = doc.getDocMark();
                            doc_temp.updateDate = doc.getDocUpdateTime();
                            doc_temp.icon = doc.getDocImageIcon();
                            if (doc.getDocIsValid() == 0) {
                                recentlyDocsList.remove(doc_temp);
                            } else {
                                recentlyDocsList.remove(doc_temp);
                                recentlyDocsList.add(0, doc_temp);
                            }
                            rencentlyDocsListchange = true;
                            break;
                        }
                    }
                    if (!rencentlyDocsListchange) {
                        for (Document doc_temp : allDocsList) {
                            if (doc_temp.id == doc.getDocId()) {
                                recentlyDocsList.add(0, doc_temp);
                            }
                        }
                    }

					if (recentlyDocAdapter == null) {
						recentlyDocAdapter = new DDocAdapter(DAMain.this, recentlyDocsList, handler, (ListItemOnclick) DAMain.this);
						recentlyDocsListView.setAdapter(recentlyDocAdapter);
					} else {
						recentlyDocAdapter.notifyDataSetChanged();
					}
					for (Document doc_temp : allDocsList) {
						if (doc_temp.id == doc.getDocId()) {
							doc_temp.docTitle = doc.getDocTitle();
							doc_temp.note = doc.getDocNote();
							doc_temp.imageDegrees = doc.getDocImageDegrees();
							doc_temp.brightness = doc.getDocImageBrightness();
							doc_temp.contrast = doc.getDocImageContrast();
							doc_temp.detail = doc.getDocImageDetail();
							doc_temp.filterString = doc.getDocFilterString();
							doc_temp.docContent = doc.getDocContent();
							doc_temp.mark = doc.getDocMark();
							doc_temp.updateDate = doc.getDocUpdateTime();
							doc_temp.icon = doc.getDocImageIcon();
							if (doc.getDocIsValid() == 0) {
								allDocsList.remove(doc_temp);
							}

							break;
						}
					}

					if (allDocsAdapter == null) {
						allDocsAdapter = new DDocAdapter(DAMain.this, allDocsList, handler, (ListItemOnclick) DAMain.this);
						allDocumentsListView.setAdapter(allDocsAdapter);
					} else {
						allDocsAdapter.notifyDataSetChanged();
					}

					if (allDocsList != null && allDocsList.size() > 0) {
						allDocumentsListView.setVisibility(View.VISIBLE);
						noAllDocsLayout.setVisibility(View.GONE);
					} else {
						allDocumentsListView.setVisibility(View.GONE);
						noAllDocsLayout.setVisibility(View.VISIBLE);
					}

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
				} else {
					getDataAndFreshUI();
				}

				break;
			case 105:
				if (intent != null) {
					// The in-app camera reports changes through isModified; only then are the
					// lists reloaded.
					boolean isModify = intent.getBooleanExtra("isModified", false);
					if (isModify) {
						// 编辑或者更新了数据
						getDataAndFreshUI();

					}
				}
				break;
			case 111:
				if (resultCode == RESULT_OK) {
					try {
						String filePath="";
						String type="";
						Uri uri=intent.getData();
						// A content URI is resolved through MediaStore to its MIME type and file
						// path; any other URI uses its path, with the type guessed from the
						// extension.
						if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
							// 选择图片路径
							Cursor c = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.DATA }, null, null, null);
							if (c != null && c.getCount() > 0) {
								c.moveToFirst();
								type = c.getString(0);
								filePath = c.getString(1);
							}
							if (c != null) {
								c.close();
							}
						} else {
							filePath = uri.getPath();
							String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
							MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
							type = mimeTypeMap.getMimeTypeFromExtension(extension);
						}

						Debug.i("filePath", "filePath: " + filePath+";;;mimeType: "+type);
						
						// A length of 0 means the file is missing or empty; a file larger than
						// free external memory is rejected before copying.
						long fileLength = new File(filePath).length();
						if (fileLength == 0) {
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_image_not_exists), DAMain.this);
							return;
						}
						if (fileLength > 0 && fileLength > App.getExternalMemoryAvailableSize()) {
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_full), DAMain.this);
							return;
						}
						imageName = FileUtil.newPictureName() + "_1";
						// 1 is success and goes through the camera path below by calling case 112
						// directly with RESULT_OK. 2 and 3 show the too-small and already-exists
						// toasts, and any other code the not-an-image toast.
						switch (FileUtil.safeCopyFilesExGal(filePath, imageName)) {
						case 1:
							onActivityResult(112, RESULT_OK, null);
							break;
						case 2:
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_small), DAMain.this);
							break;
						case 3:
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_exists), DAMain.this);
							break;
						default:
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_no_image), DAMain.this);
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showLollipopToast(getString(R.string.gal_load_error_no_image), DAMain.this);
					}
				}
				break;

			case 112:
				if (resultCode == RESULT_OK) {
					// Sends the one image name to recognition as an import into group 1; the
					// result comes back as code 113.
					Intent intent1 = new Intent(this, DRecognize.class);
					Log.d("imageName", "imageName========>" + imageName);
					ArrayList<String> imageNameList = new ArrayList<String>();
					imageNameList.add(imageName);

					intent1.putStringArrayListExtra("imagesName", imageNameList);
					intent1.putExtra("fromCamera", true);
					intent1.putExtra("ScreenChangetype", 0);
					intent1.putExtra("imageImport", true);
					intent1.putExtra("groupId", (long) 1);
					startActivityForResult(intent1, 113);
				}
				break;

			case 113:
				if (intent != null) {
					boolean isCallBackRefresh = intent.getBooleanExtra("isModified", false);
					boolean isCallBackMoreRefresh = intent.getBooleanExtra("isUpdateMark", false);
					// Recognition reports changes through isModified or isUpdateMark; either one
					// reloads the lists.
					if (isCallBackRefresh || isCallBackMoreRefresh) {
						getDataAndFreshUI();
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		// The name field is cleared when the new-group dialog is shown again; the null check
		// covers the state before showCreateFolderDialog has run.
		switch (id) {
		case DIALOG_ID_NEWGROUP:
			if (newGroupName != null) {
				newGroupName.setText("");
			}
			break;
		}
	}

	/**
	 * Any older dialog is dismissed first. On confirm, a new EditText carries the text so
	 * createGroup can read it from newGroupName; on cancel, the keyboard is toggled away.
	 */
	public void showCreateFolderDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}

		openIMM = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		openIMM.showSoftInput(searchEditText, 0);
		dialog = new LollipopDialogWithEditText(DAMain.this, getResources().getString(R.string.main_dialog_newgroup), getResources().getString(R.string.main_dialog_groupname), "", true, true, new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {

			@Override
			public void onConfrim(String text) {
				newGroupName = new EditText(DAMain.this);
				newGroupName.setText(text);
				createGroup();
			}

			@Override
			public void onCancel() {
				openIMM.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}, false);

		dialog.show();
	}

	private void showSortDialog() {
		int position = 0;
		// Stored sort types 1 to 4 map to rows 0 to 3; any other value preselects row 0.
		switch (PreferencesBCR.getSortType(DAMain.this)) {
		case 1:
			break;
		case 2:
			position = 1;
			break;
		case 3:
			position = 2;
			break;
		case 4:
			position = 3;
			break;
		default:
			break;
		}
		final int finalPosition = position;
		LollipopDialog sortDialog = new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {

			@Override
			public void onLollipopDialogResult(String name, final int position) {
				// The choice is applied after a 200 ms pause, back on the UI thread. Row r stores
				// sortType r + 1 and reloads the lists.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						} finally {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									switch (position) {
									case 0:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_A_Z");
										sortType = 1;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									case 1:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_Z_A");
										sortType = 2;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									case 2:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_old_new");
										sortType = 3;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									case 3:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_new_old");
										sortType = 4;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									}
								}
							});
						}
					}
				}).start();
			}
		}, getString(R.string.main_sort), getSortTypeData(), R.style.myDialogTheme, finalPosition, true);
		sortDialog.show();
	}
	/**
	 * The order of these labels is the row order that showSortDialog maps to sort types 1 to 4.
	 */
	public List<String> getSortTypeData() {
		List<String> data = new ArrayList<String>();

		data.add(getString(R.string.main_from_A_to_Z));
		data.add(getString(R.string.main_from_Z_to_A));
		data.add(getString(R.string.main_old_to_new));
		data.add(getString(R.string.main_new_to_old));
		return data;
	}

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ID_SORT: // 排序对话框
                // Building the sort dialog drops search focus and hides the keyboard.
                if (isSearch) {
                    // 弹框时且处于搜索时清除焦点 隐藏软键盘
                    searchEditText.clearFocus();
                }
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
                        MobclickAgent.onEvent(DAMain.this, "d_main_sort_A_Z");
                        // 记录排序方式
                        sortType = 1;
                        PreferencesBCR.saveSortType(DAMain.this, sortType);
                        getDataAndFreshUI();
                        // removeDialog rather than dismiss, so the next show builds the dialog
                        // again with the new check mark.
                        removeDialog(DIALOG_ID_SORT);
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
                        removeDialog(DIALOG_ID_SORT);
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
                        removeDialog(DIALOG_ID_SORT);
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
                        removeDialog(DIALOG_ID_SORT);
                    }
                });
                // 读出当前排序方式
                sortType = PreferencesBCR.getSortType(this);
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
            // The scan progress dialog cannot be dismissed by back or outside taps, so only the
            // cancel confirmation stops a scan.
            case DIALOG_ID_SHOW_IMAGE_PROCESS: // 展示图片进度弹窗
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
                                // Sets the cancel flag for the scan thread, then waits on a worker
                                // for isScanning to turn false, polling every 500 ms, before
                                // closing pd.
                                isCancelAutoScan = true;
                                // 取消这次扫描
                                deleteMoreDialog.cancel();
                                dismissDialog(DIALOG_ID_SHOW_IMAGE_PROCESS);
                                pd =
                                        ProgressDialog.show(DAMain.this, getResources().getString(R.string.d_tip_title),
                                                getResources().getString(R.string.d_dealling_image_file), false,
                                                false);
                                new Thread() {
                                    public void run() {
                                        while (true) {
                                            if (isScanning) { // 获取到接口正在查询的话就等待的接口查询结束后再刷新数据
                                                try {
                                                    Thread.sleep(500);
                                                } catch (InterruptedException e) {
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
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
                imageProgressDialog.setCancelable(false);
                imageProgressDialog.setCanceledOnTouchOutside(false);
                imageProgressDialog.setContentView(imageProgressDialog_view);
                return imageProgressDialog;
            case DIALOG_ID_SET_PWD: // 设置密码对话框
                View lockdialogView = LayoutInflater.from(this).inflate(R.layout.d_lock_dialog, null);
                // All three entries go to mLsnOnClick, which opens DLockSetting or closes this
                // dialog.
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
        // Like checkUpdata, but opens the recognition update dialog and shows a no-network toast
        // when no version could be fetched.
        new Thread() {
            @Override
            public void run() {
                versionEntity = UpdateManager.getOnlineVersion();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (versionEntity != null) {
                            try {
                                packageName = getPackageName();
                                manager = getPackageManager();
                                PackageInfo packageInfo = manager
                                        .getPackageInfo(packageName, 0);
                                int appVersion = packageInfo.versionCode;
                                int serVersionCode = Integer
                                        .valueOf(versionEntity.getVersionCode());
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
        // Callback from the list adapters; sourceId is the item layout that was tapped and
        // position is its index in that adapter's list.
        switch (sourceId) {
            case R.id.d_group_item:
                Log.i("psFlag", "onClick");
                MobclickAgent.onEvent(this, "d_main_click_file");
                if (isSearch) {
                    isSearch = false;
                    d_edit_layout.setVisibility(View.GONE);
                    searchImageButton.setVisibility(View.VISIBLE);
                    main_docsmatter_title.setVisibility(View.VISIBLE);
                    mMoreLayout.setVisibility(View.VISIBLE);
                    InputMethodManager imm_click = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm_click.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                }
                // With no flagged position, a folder tap opens its child screen with request code
                // 100; otherwise the tap only clears the flag.
                if (mainGroupAdapter.getPsFlag() == -1) {
                    Log.i("psFlag", "dropGroupFlag == -1");
                    // 进入文件夹DChildGroupActivity
                    Intent intent_group = new Intent();
                    intent_group.setClass(DAMain.this, DChildGroupActivity.class);
                    intent_group.putExtra("groupId", dgroupList.get(position).id);
                    intent_group.putExtra("isNull", false);
                    startActivityForResult(intent_group, 100);
                } else {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }
                break;
            case R.id.d_doc_item:
                MobclickAgent.onEvent(this, "d_main_click_docs");
                InputMethodManager imm_docs = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm_docs.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                switch (tabMode) {
                    case 0:
                        if (allDocsAdapter.getPsFlag() == -1) {
                            // In multi-select a tap toggles the document's check and refreshes the
                            // count; otherwise the editor opens with the id as a string and
                            // request code 1.
                            if (isChecked) {
                                if (allDocsList.isChecked(position)) {
                                    allDocsList.setChecked(position, false);
                                } else {
                                    allDocsList.setChecked(position, true);
                                }
                                allDocsAdapter.notifyDataSetChanged();
                                checkedCountTv
                                        .setText(allDocsList.checkedNum + " ");
                            } else {
                                Intent intent = new Intent(DAMain.this,
                                        DNewDocEditActivity.class);
                                String id = String.valueOf(allDocsList.get(
                                        position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", id);
                                // From search, the search bar is hidden and the query passed on,
                                // so the editor can highlight it.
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

                // Search-result taps open the editor with the current query, unless a flagged
                // position needs clearing first.
                if (docAdapter.getPsFlag() == -1) {
                    Intent intent = new Intent(this, DNewDocEditActivity.class);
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
        // Shares one document as PDF from the tab's own list; the folders tab has no branch.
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
            if (dropGroupFlag != -1) {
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
        // A long press locks the drawer closed and, if the pressed item is not checked yet, starts
        // multi-select with it checked. groupId is the item's position in the tab's list.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        switch (tabMode) {
            case 0:
                if (!allDocsList.get(groupId).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    rayMenu.setVisibility(View.GONE);
                    noAddFolderRayMenu.setVisibility(View.GONE);
                    allDocsList.setChecked(groupId, true);
                    checkedCountTv.setText(allDocsList.checkedNum + " ");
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
    //1:表示文件夹
    //2:表示收藏
    //3:表示最近查看


    /**
     * 生成PDF
     *
     */
    public void shareExportPDF(final Document bizcard) {
        // Users with pay status 0 are blocked once the stored PDF count passes 20.
        if (DSyncConfig.getPayStatus(DAMain.this) == 0 && DSyncConfig.getPDFCount(DAMain.this) > 20) {
            ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), DAMain.this);
            return;
        }
        // The PDF is generated again when there is no path, the file is gone or the document is
        // flagged new. Generation runs on a worker, and the result goes to handler case 14, which
        // saves and shares it; otherwise the stored file is shared at once.
        if (bizcard.pdfPath == null || "" == bizcard.pdfPath || !(new File(bizcard.pdfPath)).exists() || bizcard.isNewCreatePDF == 1) {
            myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_pdf), true, false);
            myProgressDialog.show();
            new Thread(new Runnable() {

                @Override
                public void run() {
                    //处理PDF生成
                    List<DCharacterInfo> list = BizcardManager.get(DAMain.this).docGetOcrData(bizcard.ocrImagePath);
                    bizcard.allcharacterInfos = list;
                    String pdfPath = mOcrEngine.generatePDF(bizcard);
                    bizcard.pdfPath = pdfPath;

                    Message msg = new Message();
                    msg.obj = bizcard;
                    msg.what = 14;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            try {
                File file = new File(bizcard.pdfPath);
                Uri fileUri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
                Intent in = new Intent(Intent.ACTION_SEND);
                in.putExtra("subject", bizcard.docTitle);
                in.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                in.putExtra(Intent.EXTRA_STREAM, fileUri);
                in.setType("application/octet-stream"); //分享PDF
                startActivity(in);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("msg", e.getMessage());
            }
        }

    }


    @Override
    public void shareImage(String path) {
        // An empty path is ignored; the content URI comes from the same FileProvider authority.
        if (!"".equals(path)) {
            Uri uri = FileProvider.getUriForFile(this, "mellerel.doc.reader.provider", new File(path));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        }
    }

    /**
     * 导出TXT分享
     */
    @Override
    public void shareTXT(int pos) {
        // Shares one document as TXT from the tab's own list; tab 1 does nothing.
        switch (tabMode) {
            case 0:
                shareExportTXT(allDocsList.get(pos));
                break;
            case 1:
                break;
            case 2:
                Document collectDoc = collectedDocsList.get(pos);
                shareExportTXT(collectDoc);
                break;
            case 3:
                Document recentlyDoc = recentlyDocsList.get(pos);
                shareExportTXT(recentlyDoc);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the cloud upload service that initData may have started.
        super.onDestroy();
        Intent intent = new Intent();
        intent.setClass(this, UploadToCloudService.class);
        stopService(intent);
    }


    public void getFileDirAndAutoScanImage() {
        // Counters are reset before each run. The worker starts the scan and OCR engines, lists
        // gallery images not scanned yet, then processes each one and reports every step with
        // message 15. The engines are closed at the end or when an exception is thrown.
        notScanImageCount = 0;
        scanImageCount = 0;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    int result = autoScanEngine.initEngine("", "", 2);
                    // Only a result of 1 from initEngine or startOCR continues; an OCR failure
                    // code goes to handler case -2.
                    if (result != 1) {
                        pd.dismiss();
                        ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), DAMain.this);
                        return;
                    }

                    int retValue = mOcrEngine.startOCR(BcrPreference.getKeyLang(DAMain.this));
                    if (retValue != 1) {
                        pd.dismiss();
                        Message msg2 = new Message();
                        msg2.what = -2;
                        msg2.obj = retValue;
                        handler.sendMessage(msg2);
                        return;
                    }
                    List<ScanImage> list = BizcardManager.get(DAMain.this).getScanImageList();
                    List<String> scannedList = new ArrayList<String>();
                    for (ScanImage image : list) {
                        String imageName = image.getImageName();
                        scannedList.add(imageName);
                    }
                    List<String> plist = getImagesPathList();
                    if (plist == null || plist.size() <= 0) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pd.dismiss();
                                ToastUtil.showLollipopToast(getString(R.string.d_all_scanned), DAMain.this);
                            }
                        });
                    } else {
                        // scanImageCount ends up equal to the number of gallery paths.
                        for (int i = 0; i < plist.size(); i++) {
                            scanImageCount++;
                        }
                        int m = 0;
                        // m counts gallery paths already recorded as scanned, so notScanImageCount
                        // = total - m. With 120 images and 100 recorded, 20 remain and become the
                        // bar maximum.
                        if (scannedList != null && scannedList.size() > 0) {
                            for (int i = 0; i < plist.size(); i++) {
                                if (scannedList.contains(plist.get(i))) {
                                    m++;
                                }
                            }
                        }
                        notScanImageCount = scanImageCount - m;

                        if (notScanImageCount == 0) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    pd.dismiss();
                                    ToastUtil.showLollipopToast(getString(R.string.d_all_scanned), DAMain.this);

                                }
                            });
                            return;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    pd.dismiss();
                                    showDialog(DIALOG_ID_SHOW_IMAGE_PROCESS);
                                    imageProgressBar.setMax(notScanImageCount);
                                }
                            });
                        }


                        // k counts only unscanned images, so the last progress message carries k =
                        // notScanImageCount, for example 20/20, which the handler treats as
                        // complete.
                        int k = 0;
                        for (int i = 0; i < plist.size(); i++) {
                            // A cancel sends 0/0, which the handler reports as an interruption,
                            // and stops the loop.
                            if (isCancelAutoScan) {
                                Message msg = new Message();
                                msg.what = 15;
                                isCancelAutoScan = false;
                                msg.arg1 = 0;
                                msg.arg2 = 0;
                                msg.obj = "";
                                handler.sendMessage(msg);
                                break;
                            } else {
                                String path = plist.get(i);
                                if (!scannedList.contains(path)) {
                                    Log.d("filepath", path);
                                    int coid = autoScanEngine.getImageType(path);
                                    ScanImage image = new ScanImage();
                                    image.setUserName(MSyncConfig.getUserName(DAMain.this));
                                    image.setImageName(path);
                                    k++;
                                    image.setImageIndex(k);
                                    // Every image is recorded before it is recognized, so an image
                                    // of an unusable type (-1 or 0) is still counted and not
                                    // offered again.
                                    BizcardManager.get(DAMain.this).addScanImage(image);

                                    if (-1 == coid || 0 == coid) {
                                        Message msg = new Message();
                                        msg.what = 15;
                                        msg.arg1 = k;
                                        msg.arg2 = notScanImageCount;
                                        msg.obj = path;
                                        handler.sendMessage(msg);
                                        continue;
                                    } else {
                                        autoScanImageFromSD(path, coid);
                                        Message msg = new Message();
                                        msg.what = 15;
                                        if (isCancelAutoScan) {
                                            isCancelAutoScan = false;
                                            msg.arg1 = 0;
                                            msg.arg2 = 0;
                                            msg.obj = "";
                                            handler.sendMessage(msg);
                                            break;
                                        } else {
                                            msg.arg1 = k;
                                            msg.arg2 = notScanImageCount;
                                            msg.obj = path;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    autoScanEngine.closeEngine();
                    mOcrEngine.closeImageEngine();
                    mOcrEngine.closeOCR();
                } catch (Exception e) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    autoScanEngine.closeEngine();
                    mOcrEngine.closeImageEngine();
                    mOcrEngine.closeOCR();
                    isScanning = false;
                    e.printStackTrace();
                }
            }

        }.start();
    }


    private static long getAvailableSize(String path) {
        // restat refreshes the figures. The product is done in long because, for example,
        // 5,000,000 blocks of 4096 bytes is about 20.5 GB, far past the int range.
        StatFs statFs = new StatFs(path);
        statFs.restat(path);
        return ((long) statFs.getAvailableBlocks()) * statFs.getBlockSize();
    }

    public static long getSDAvailableSize() {
        // Returns 0 when external storage is not mounted, which makes the caller's 20 MB check
        // fail.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getAvailableSize(Environment.getExternalStorageDirectory().toString());
        } else {
            return 0;
        }
    }

    /*
    自动识别
    */
    private void autoScanDocs() {
        // Sets up a new scan engine and refuses to start while storage is shared or under 20 *
        // 1024 * 1024 = 20,971,520 bytes free. The scan itself runs in getFileDirAndAutoScanImage
        // behind pd.
        isScanning = true;
        isCancelAutoScan = false;
        autoScanEngine = new DAutoScanEngine(DAMain.this);

        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equals(android.os.Environment.MEDIA_SHARED)) {
            ToastUtil.showLollipopToast(getString(R.string.camera_sdcard_error), DAMain.this);
            return;
        }
        if (getSDAvailableSize() < 20 * 1024 * 1024) {//空间不足时提示用户
            ToastUtil.showLollipopToast(getString(R.string.d_sd_not_enough_size), DAMain.this);
            return;
        }

        pd = ProgressDialog.show(DAMain.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_scanning_image), false, false);
        getFileDirAndAutoScanImage();
    }

    private List<String> getImagesPathList() {
        // Lists the file path of every image in external MediaStore, in the provider's order.
        List<String> larr = new ArrayList<String>();
        ContentResolver mContentResolver = this.getContentResolver();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = mContentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            larr.add(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
            cursor.moveToNext();
        }
        cursor.close();
        return larr;
    }

    private void autoScanImageFromSD(String part, int coid) {
        // Copies the gallery image under a new name, builds a Document with default brightness,
        // contrast and detail of 50 and a generated title and thumbnail, then hands it to
        // recognition with the detected image type.
        String newName = FileUtil.newImageName() + "_" + 1;
        String toPart = App.getImagePath(newName);
        FileUtil.copyFile(part, toPart);

        Document doc = new Document(this);
        doc.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis());
        doc.updateDate = doc.createDate;
        doc.docTitle = FileUtil.getNewDocTitle(this);
        doc.type = 0;
        doc.isValid = 1;
        doc.contrast = 50;
        doc.brightness = 50;
        doc.detail = 50;
        doc.ocrImagePath = toPart;
        doc.imagePath = doc.ocrImagePath;
        Log.d("bizcard.ocrImagePath", "bizcard.ocrImagePath = " + doc.ocrImagePath);
        doc.icon = getIconBytes(doc.imagePath);
        doc.imageDegrees = 0;
        mOcrEngine.dodocRecognize(this, doc, BcrPreference.getOcrLang(this), BcrPreference.getKeyLang(this), coid);

    }


    private byte[] getIconBytes(String path) {
        // First decodes only the bounds, then picks the larger of the two sample sizes so the
        // thumbnail meets both limits, decodes it and compresses it to JPEG at quality 100. The
        // bytes are copied out before the finally block recycles the bitmap.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);

        int x = ImageUtil.computeSampleSize(opts, 60, 4800);
        int y = ImageUtil.computeSampleSize(opts, 80, 4800);
        opts.inSampleSize = x > y ? x : y;

        Log.d("options.inSampleSize = ", "" + opts.inSampleSize);
        opts.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(path, opts);

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            baos.close();
            return baos.toByteArray();
        } catch (IOException e) {
            Debug.e("", e);
            return null;
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    /*
    批量识别
     */
    private void batchRecognizeDocs() {
        // Starts OCR on a worker. On success each document not yet recognized is processed and the
        // engines closed; on failure the code goes to handler case -2.
        pd = ProgressDialog.show(DAMain.this, getResources().getString(R.string.d_tip_title), "批量识别中...", false, false);
        new Thread(new Runnable() {

            @Override
            public void run() {

                int retValue = mOcrEngine.startOCR(BcrPreference.getKeyLang(DAMain.this));
                if (retValue != 1) {

                    pd.dismiss();
                    Message msg2 = new Message();
                    msg2.what = -2;
                    msg2.obj = retValue;
                    handler.sendMessage(msg2);
                    return;

                }

                List<NoRecognizeDocs> list = BizcardManager.get(DAMain.this).getNotRecognizeDocs();
                if (list != null && list.size() > 0) {
                    for (NoRecognizeDocs docs : list) {
                        mOcrEngine.batchDocRecognize(DAMain.this, docs, BcrPreference.getOcrLang(DAMain.this), BcrPreference.getKeyLang(DAMain.this));
                    }

                    mOcrEngine.closeImageEngine();
                    mOcrEngine.closeOCR();

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLollipopToast("文档识别完成!", DAMain.this);
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLollipopToast("文档已全部识别!", DAMain.this);
                        }
                    });
                }
                pd.dismiss();
            }
        }).start();

    }


    @Override
    public void onPageScrollStateChanged(int state) {
        Log.d("onPageScrollStateChanged", state + "");
    }

    /**
     * The old tab's selection is cleared before tabMode is updated, so the switch still names the
     * list that was checked. Then the radio button is synced, both menus collapsed and the new
     * tab's menu shown.
     */
    @Override
    public void onPageSelected(int postion) {
        if (isChecked) {
            isChecked = false;
            isSelectAll = false;
            longClickTopLayout.setVisibility(View.GONE);
            mainTopLayoutBar.setVisibility(View.VISIBLE);
            rayMenu.setVisibility(View.INVISIBLE);
            noAddFolderRayMenu.setVisibility(View.VISIBLE);
            switch (tabMode) {
                case 0:
                    allDocsAdapter.setChecked(false);
                    allDocsList.unSelectAll();
                    checkedCountTv.setText(allDocsList.checkedNum + " ");
                    allDocsAdapter.notifyDataSetChanged();
                    break;
                case 1:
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
                default:
                    break;
            }
        }


        ((RadioButton) tabRG.getChildAt(postion)).setChecked(true);
        rayMenu.openOrHide(false);
        noAddFolderRayMenu.openOrHide(false);

        switch (postion) {
            case 0:
                tabMode = 0;
                rayMenu.setVisibility(View.INVISIBLE);
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                break;
            case 1:
                tabMode = 1;
                rayMenu.setVisibility(View.VISIBLE);
                noAddFolderRayMenu.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tabMode = 2;
                rayMenu.setVisibility(View.INVISIBLE);
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                break;
            case 3:
                tabMode = 3;
                rayMenu.setVisibility(View.INVISIBLE);
                noAddFolderRayMenu.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }


    private void initSync() {
        // Returns the panel to idle: sync button visible, cancel hidden, ring at 0.
        syncBtn.setVisibility(View.VISIBLE);
        syncCancelBtn.setVisibility(View.INVISIBLE);
        tasksView.setProgress(0);
        tasksView.setStartSyncFlag(false);
    }

    private void showSyncFinishDialog() {
        String titleStr = "";
        String contentStr = "";
        // A ring at 100 reads as finished; below 100 with a cancel request as cancelled; anything
        // else as interrupted. The count is put into the HTML string and shown as plain text.
        if (tasksView.getProgress() == 100) {
            titleStr = getString(R.string.d_sync_finish);
        } else if (tasksView.getProgress() < 100 && cancleSync) {
            titleStr = getString(R.string.d_sync_cancel);
        } else {
            titleStr = getString(R.string.d_sync_interrupt);
        }

        Spanned temS = Html.fromHtml(String.format(getResources().getString(R.string.d_sync_finish_content), syncFinishCount + ""));
        contentStr = temS.toString();
        myAlertDialog = new MyAlertDialog(this, titleStr, contentStr, true, false, new MyAlertDialog.OnMyAlertDialogClickListener() {

            @Override
            public void onConfrim(int which) {

                syncFinishCount = 0;

            }

            @Override
            public void onCancel() {
            }
        }, false);
        myAlertDialog.show();
    }

	private void initLockView() {
		// Attaches the pattern listener and turns on touch feedback for the lock view.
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
		// The pending clear is removed before posting, so only one clear is ever waiting.
		mLockPatternView.removeCallbacks(mClearPatternRunnable);
		mLockPatternView.postDelayed(mClearPatternRunnable, WRONG_PATTERN_CLEAR_TIMEOUT_MS);
	}

	/**
	 * 上传编辑和pdf的次数
	 */
	private void syncEditAndPDFCount() {
		// Sends the local edit and PDF counts. On an OK reply the higher server counts are adopted
		// and the full sync started, unless a cancel came in. A timeout or a missing reply resets
		// the panel with a toast.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				isSync = true;

			}

			@Override
			protected void onPostExecute(String result) {
				Log.d("result", "" + result);
				if(!("".equals(HttpUtils_2.httpError)) && HttpUtils_2.httpError.indexOf("java.net.SocketTimeoutException") != -1){
					HttpUtils_2.httpError = "";
					cancleSync = false;
					isSync = false;
					initSync();
					ToastUtil.showLollipopToast(getString(R.string.d_login_net_timeout), DAMain.this);
				}else{
					// 没有连接上服务器
					if (result == null){
						cancleSync = false;
						isSync = false;
						initSync();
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
							// Counts only grow: local 3 and server 7 gives 7; local 9 and server 7
							// keeps 9.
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
				// The request is signed with the upper-case MD5 of the action name, a random UUID,
				// the current time in milliseconds and a fixed signing string, in that order.
				String verifyStr = "user.editLimited" + rand + t + "API_SIGN_KEY_PLACEHOLDER";
				String verify = md5.getMD5ofStr(verifyStr).toUpperCase();
				// A cancel left over from an earlier run is cleared before the request is sent.
				if (cancleSync == true) {
					cancleSync = false;
				}
				// The XML body sends the user name and, for each counter type, the local count
				// with a maximum of 50 edits or 20 PDFs.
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

		// Without a connection the status is not sent, so initData tries again on a later start.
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
				// An OK reply confirms pay status 1 and marks it pay_success; the listed negative
				// statuses mark pay_fail, and any other reply leaves both settings as they are.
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

		// Every 100 ms while isSync is true, the drawer shows the ring's percentage; the indicator
		// is hidden when the loop ends or is interrupted.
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
		// Without a connection the expiry check is skipped.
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
				// A timeout only clears the error. On an OK reply the server time is stored and
				// compared with the stored end time, and a negative gap means the trial has ended.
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
										public void onConfrim(int which) {
											// Either button drops the pay status to 0, removes the
											// lock and shows the document screen. Confirm opens
											// the pay screen; cancel calls onResume so the banner
											// and shopping entry update.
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
				// Sends the login id and the upper-case MD5 of the stored password, signed the
				// same way as the other requests.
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
		// Queries the server only for a logged-in user on a network whose pay status is not
		// already 1. A non-empty paystatus in the reply is parsed and stored.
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
		// Rebuilds the breadcrumb from mTransTempGroups. Every entry but the last can be clicked
		// and is followed by "/"; the last one is gray and has no listener.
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
								// A click on an earlier entry cuts the path back to it. With [A,
								// B, C], clicking A leaves [A], sets the depth to 1 and lists A's
								// children; a click on the last entry changes nothing.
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
								// At depth 3 the create-folder button is hidden.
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
		// Reloads every group into groupList, replacing the list, and returns those with pid 0 as
		// the top level of the move dialog.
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
		// Filters the groupList that queryDocsGroup loaded by parent id, so it must run after
		// queryDocsGroup.
		List<DGroup> result = new ArrayList<>();
		for (DGroup g : groupList) {
			if (g.pid == pid) {
				result.add(g);
			}
		}
		return result;
	}

	private List<String> getShareWayData(int count){
		// One document gives three options (picture, text, PDF); several give four (picture, text,
		// one combined PDF, separate PDFs). shareDocs maps each index to the right export.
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


	private void shareDocs(final DocumentList docsList) {
		// Nothing checked only shows a toast. The index of the chosen option means something
		// different for one document and for several.
		if (docsList.checkedNum > 0) {
			if (docsList.checkedNum == 1) {
				new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
					@Override
					public void onLollipopDialogResult(String s, int which) {
						switch (which) {
						case 0:
							generateFileDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.main_waitmonment), true, false);
							generateFileDialog.show();
							whichid = 0;
							new Thread(new Runnable() {
								@Override
								public void run() {
									// URIs are collected on a worker, then handler case 5 shares
									// them on the UI thread using whichid 0.
									ArrayList<Uri> imgUris = docsList.getCheckedImgUri(DAMain.this);
									generateFileDialog.cancel();
									Message msg = new Message();
									msg.what = 5;
									msg.obj = imgUris;
									handler.sendMessage(msg);
								}
							}).start();
							break;
						case 1:
							whichid = 1;
							shareExportTXTs(docsList);
							break;
						case 2:
							shareOneToOnePDF(docsList);
							break;
						default:
							break;
						}
					}
				}, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
			} else {
				new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
					@Override
					public void onLollipopDialogResult(String s, int which) {
						switch (which) {
						case 0:
							generateFileDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.main_waitmonment), true, false);
							generateFileDialog.show();
							whichid = 0;
							new Thread(new Runnable() {
								@Override
								public void run() {
									ArrayList<Uri> imgUris = docsList.getCheckedImgUri(DAMain.this);
									generateFileDialog.cancel();
									Message msg = new Message();
									msg.what = 5;
									msg.obj = imgUris;
									handler.sendMessage(msg);
								}
							}).start();
							break;
						case 1:
							whichid = 1;
							shareExportTXTs(docsList);
							break;
						case 2:
							shareMoreToOnePDF(docsList);
							break;
						case 3:
							shareOneToOnePDF(docsList);
							break;
						default:
							break;
						}
					}
				}, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
			}
		} else {
			ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_unselected), getApplicationContext());
		}
	}
	private void moveDocs(DocumentList docList) {
		// Nothing checked shows a toast. Otherwise the path and selection are reset, the top-level
		// groups listed, and the dialog's buttons routed to this activity's onClick.
		if(docList.checkedNum==0){
			ToastUtil.showLollipopToast(getResources().getString(R.string.main_unselected), this);
			return;
		}
		mTransGroups.clear();
		mTransTempGroups.clear();
		selectedGroup = null;

		mTransGroups.addAll(queryDocsGroup());
					
		transferDialog = new MyDialog(DAMain.this, R.style.myDialogTheme);
		View transfView = LayoutInflater.from(DAMain.this).inflate(R.layout.d_transfer_dialog1, null);
		
		
		mTransferCancleButton = (TextView)transfView.findViewById(R.id.transfer_cancel);
		mTransferCreateGroup = (ImageButton)transfView.findViewById(R.id.trans_add_group);
		mTransferEnterButton = (TextView)transfView.findViewById(R.id.transfer_enter);
		mTransferGroupname = (TextView) transfView.findViewById(R.id.trans_group_name_tv);
		mTransferJiantouView = (TextView) transfView.findViewById(R.id.jiantou_view);
		mTransferGroupFilesLayout = (LinearLayout) transfView.findViewById(R.id.trans_group_files_layout);
		mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
		
		String cancel = getString(R.string.d_cancel_but);
		String confirm = getString(R.string.d_confirm_but);
		mTransferCancleButton.setText(cancel.trim().toUpperCase());
		mTransferEnterButton.setText(confirm.trim().toUpperCase());
		
		mTransferGroupname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap on the title returns to the root: depth 0, no selection, empty path,
				// top-level groups again.
				movGroupLevel = 0;//当groups复位的时候清零
				selectedGroup = null;
				mTransferJiantouView.setVisibility(View.INVISIBLE);
				mTransferCreateGroup.setVisibility(View.VISIBLE);
				
				mTransTempGroups.clear();
				
				mTransferGroupFilesLayout.removeAllViews();
				
				mTransGroups.clear();
				mTransGroups.addAll(queryDocsGroup());
				
				mTransGroupAdapter.notifyDataSetChanged();
				
				mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
			}
		});
		
		mTransGroupListView = (ListView)transfView.findViewById(R.id.trans_group_list);
		mTransGroupAdapter = new DTransGroupAdapter(this, mTransGroups);
		mTransGroupListView.setAdapter(mTransGroupAdapter);
		mTransGroupListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> list, View view, int position, long positionId) {
				// Each tap goes one level deeper. Creating a folder is blocked at depth 3 and
				// inside groups 1 and -1. The tapped group becomes the target and its children are
				// listed.
				movGroupLevel ++;
				DGroup group = mTransGroups.get(position);
				if(movGroupLevel==3 || group.id == 1 || group.id ==-1){//已经是3级或特殊分组时，不允许再新建文件夹
					mTransferCreateGroup.setVisibility(View.GONE);
				}else{				
					mTransferCreateGroup.setVisibility(View.VISIBLE);
				}
				mTransTempGroups.add(group);
				selectedGroup = group;
				refreshTransDocToGroupData(position);

				List<DGroup> childGroups = queryChildGroup(group.id);
				mTransGroups.clear();
				mTransGroups.addAll(childGroups);
				mTransGroupAdapter.notifyDataSetChanged();
				// groupLevel is static and starts at 1; when it is 0 the title reads "move to",
				// otherwise it shows the root label.
				if(groupLevel==0){
					mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
				}else{
					mTransferGroupname.setText(getResources().getString(R.string.d_root_dir));
				}
			}
		});
		mTransferCancleButton.setOnClickListener(DAMain.this);
		mTransferCreateGroup.setOnClickListener(DAMain.this);
		mTransferEnterButton.setOnClickListener(DAMain.this);

		transferDialog.setCanceledOnTouchOutside(true);

		transferDialog.setContentView(transfView);
		transferDialog.show();
	}

	private void shareTxts(DocumentList docList) {
		// Joins the checked documents as "title:\ncontent\n"; two checked documents give two such
		// blocks. With none checked an empty text is still sent.
		String msg = "";
		for (int i = 0; i < docList.size(); i++) {
			if (docList.get(i).isChecked) {
				msg += docList.get(i).docTitle + ":\n" + docList.get(i).docContent + "\n";
			}
		}
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
	    sendIntent.setType("text/plain");
	    try {
	    	startActivity(sendIntent);
		} catch (Exception e) {
			
		}
	}

	private DGroup moveCreateGroup(int pid, String groupName){
		// Checks in order: empty name, apostrophe, existing name, then a static groupLevel above
		// 3. Each failure shows a toast and returns null; success stores the group with the given
		// parent and returns it with its new id.
		if (groupName == null || "".equals(groupName)) {
    		ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), DAMain.this);
		}else if (groupName.contains("'")) {
    		ToastUtil.showLollipopToast(getString(R.string.main_group_name_illegal), DAMain.this);
		}else if(BizcardManager.get(DAMain.this).doc_groupExists(groupName)) {//组名已存在
			ToastUtil.showLollipopToast(getString(R.string.main_group_name_exists), DAMain.this);
		}else if(groupLevel>3){//超过创建的最大层次
			ToastUtil.showLollipopToast(getString(R.string.main_group_level_limit), DAMain.this);
		}else {
			isCreateGroup = true;
			DGroup group = new DGroup(this);
			group.name = groupName;
			group.isValid = 1;//初始值就把这个分组设置为有效
			group.pid = pid;
			long id = BizcardManager.get(DAMain.this).doc_addGroup(group);
			group.id = id;
			return group;
		}

		return null;
	}



	public void shareExportTXT(final Document bizcard){
		// A new file is written when there is no path or the document is flagged. The name is the
		// title followed by createDate with dashes, spaces and colons removed, so a "yyyy-MM-dd
		// HH:mm:ss" date becomes 14 digits.
		if (bizcard.txtPath==null ||"".equals(bizcard.txtPath) || bizcard.isNewCreateTXT!=0) {
			final String txtDir = App.SDCARD_BASE_PATH + "/txt_ocr";
			final String createDate = bizcard.createDate;
			String ct = createDate.replace("-", "").replace(" ", "").replace(":", "");
			final String txtPath = txtDir + "/" + bizcard.docTitle + "_"+ct+".txt";
			final File wordFile = new File(txtDir);
			// mkdir creates only the last directory level.
			if (!wordFile.exists()) {
				wordFile.mkdir();
			}
			myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_txt), true, false);
			myProgressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// The file is written on a worker; the record is updated and the share started
					// on the UI thread.
					String contxt = bizcard.docContent;
					FileUtil.writeFile(txtPath, contxt);
					runOnUiThread(new Runnable() {							
						@Override
						public void run() {
							myProgressDialog.cancel();
							bizcard.txtPath = txtPath;
							bizcard.isNewCreateTXT = 0;
							BizcardManager.get(DAMain.this).doc_updateBizcard(bizcard);
							File txtFile = new File(bizcard.txtPath);
							Uri U_txtFile = null;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								U_txtFile = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", txtFile);
							} else {
								U_txtFile = Uri.fromFile(txtFile);
							}
						    Intent sendIntent = new Intent(Intent.ACTION_SEND);
						    sendIntent.putExtra("subject", bizcard.docTitle);
						    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
						    sendIntent.putExtra(Intent.EXTRA_STREAM, U_txtFile);
						    sendIntent.setType("application/octet-stream");
						    startActivity(sendIntent);
						}
					});
				}
			}).start();
		}else{
			File txtFile = new File(bizcard.txtPath);
			Uri U_txtFile = null;
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				U_txtFile = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", txtFile);
			} else {
				U_txtFile = Uri.fromFile(txtFile);
			}
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.putExtra("subject", bizcard.docTitle);
		    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
		    sendIntent.putExtra(Intent.EXTRA_STREAM, U_txtFile);
		    sendIntent.setType("application/octet-stream");
		    startActivity(sendIntent);
		}
	}


	/**
	 * For each checked document an RTF is made when its path is missing, the file is gone or the
	 * document is flagged, and saved back to the record. All resulting files are shared in one
	 * ACTION_SEND_MULTIPLE.
	 */
	public void shareExportWords(final List<Document> docList){

			myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_word), true, false);
			myProgressDialog.show();
			final String wordDir = App.SDCARD_BASE_PATH + "/word_ocr";
			final File wordFile = new File(wordDir);
			if (!wordFile.exists()) {
				wordFile.mkdir();
			}
			final ArrayList<Uri> uris = new ArrayList<Uri>();
			new Thread(new Runnable() {
				@Override
				public void run() {
					for(Document doc:docList){
						if(doc.isChecked){
							final String wordPath;
							if (doc.wordPath==null ||"".equals(doc.wordPath) || (new File(doc.wordPath).exists())==false || doc.isNewCreateWord==1) {

								wordPath = mOcrEngine.generateRTF(doc);
								doc.wordPath = wordPath;
								doc.isNewCreateWord = 0;
								BizcardManager.get(DAMain.this).doc_updateBizcard(doc);
							}else{
								wordPath = doc.wordPath;
							}
							if(wordPath!=null&&!"".equals(wordPath)){
								File file = new File(wordPath);
								Uri uri = null;
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									uri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
								} else {
									uri = Uri.fromFile(file);
								}
								uris.add(uri);
							}

						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(myProgressDialog!=null){
								myProgressDialog.cancel();
							}
							Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
							sendIntent.putExtra("subject", getResources().getString(R.string.d_come_from_flag));
							sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
							sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
							sendIntent.setType("application/octet-stream");
							startActivity(sendIntent);
						}
					});
				}
			}).start();
	}


	/**
	 * Same steps as shareExportWords for TXT files: each checked document's text is written when
	 * needed, recorded, and all files are shared together.
	 */
	public void shareExportTXTs(final List<Document> docList) {

		myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_txt), true, false);
		myProgressDialog.show();
		final String txtDir = App.SDCARD_BASE_PATH + "/txt_ocr";
		final File txtFile = new File(txtDir);
		if (!txtFile.exists()) {
			txtFile.mkdir();
		}
		final ArrayList<Uri> uris = new ArrayList<Uri>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(Document doc:docList){
					if(doc.isChecked){
						final String txtPath;
						if (doc.txtPath==null ||"".equals(doc.txtPath)
								|| (new File(doc.txtPath).exists())==false
								|| doc.isNewCreateTXT==1) {
							final String createDate = doc.createDate;
							String ct = createDate.replace("-", "").replace(" ", "").replace(":", "");
							final String txtPath2 = txtDir + "/" + doc.docTitle + "_"+ct+".txt";
							String contxt = doc.docContent;
							FileUtil.writeFile(txtPath2, contxt);
							txtPath = txtPath2;
							doc.txtPath = txtPath2;
							doc.isNewCreateTXT = 0;
							BizcardManager.get(DAMain.this).doc_updateBizcard(doc);
						}else{
							txtPath = doc.txtPath;
						}
						if(txtPath!=null&&!"".equals(txtPath)){
							File file = new File(txtPath);
							Uri uri = null;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
								uri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
							} else {
								uri = Uri.fromFile(file);
							}
							uris.add(uri);
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(myProgressDialog!=null){
							myProgressDialog.cancel();
						}
						Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						sendIntent.putExtra("subject", getResources().getString(R.string.d_come_from_flag));
						sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
						sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
						sendIntent.setType("application/octet-stream");
						startActivity(sendIntent);
					}
				});
			}
		}).start();
	}

	public void shareExportWord(final Document doc){
		// Builds the RTF on a worker when it is missing or flagged, and saves the record on the UI
		// thread before sharing; an existing file is shared at once.
		if (doc.wordPath==null ||"".equals(doc.wordPath) || doc.isNewCreateWord!=0
				|| (new File(doc.wordPath).exists())==false) {
			String wordDir = App.SDCARD_BASE_PATH + "/word_ocr";
			File wordFile = new File(wordDir);
			if (!wordFile.exists()) {
				wordFile.mkdir();
			}
			new Thread(){
				@Override
				public void run() {
					final String wordPath = mOcrEngine.generateRTF(doc);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							{
								doc.wordPath = wordPath;
								doc.isNewCreateWord = 0;

								BizcardManager.get(DAMain.this).updateDoc(doc);
								File wordResult = new File(doc.wordPath);
								Uri U_wordResult = null;
								if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
									U_wordResult = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", wordResult);
								} else {
									U_wordResult = Uri.fromFile(wordResult);
								}
							    Intent sendIntent = new Intent(Intent.ACTION_SEND);
							    sendIntent.putExtra("subject", doc.docTitle);
							    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
							    sendIntent.putExtra(Intent.EXTRA_STREAM, U_wordResult);
							    sendIntent.setType("application/octet-stream");
							    startActivity(sendIntent);
							}
						}
					});
				}
			}.start();
		}else{
			File wordResult = new File(doc.wordPath);
			Uri U_wordResult = null;

			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				U_wordResult = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", wordResult);
			} else {
				U_wordResult = Uri.fromFile(wordResult);
			}
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.putExtra("subject", doc.docTitle);
		    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
		    sendIntent.putExtra(Intent.EXTRA_STREAM, U_wordResult);
		    sendIntent.setType("application/octet-stream");
		    startActivity(sendIntent);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown.
		return false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/**
	 * Keypad adapter: one cell per label in titles. getItem returns the position, and every cell
	 * is inflated new. Labels "0" to "9" get their digit's background; other labels keep the
	 * layout default.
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
			View inflate = LayoutInflater.from(DAMain.this).inflate(
					R.layout.d_lock_grid_column, null);
			TextView tv = (TextView) inflate
					.findViewById(R.id.d_lock_textView);
			if ("0".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_0_btn_selector);
			} else if ("1".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_1_btn_selector);
			} else if ("2".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_2_btn_selector);
			} else if ("3".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_3_btn_selector);
			} else if ("4".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_4_btn_selector);
			} else if ("5".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_5_btn_selector);
			} else if ("6".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_6_btn_selector);
			} else if ("7".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_7_btn_selector);
			} else if ("8".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_8_btn_selector);
			} else if ("9".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_9_btn_selector);
			}
			return inflate;
		}
	}
	/**
	 * Asks for a file name, combines the checked documents into one PDF and shares it.
	 * @param docList documents whose checked entries are exported
	 */
	private void shareMoreToOnePDF(final DocumentList docList) {
		// Users with pay status 0 get a notification at PDF counts 5, 10 and 15 showing 15, 10 or
		// 5 left before the limit of 20, and are blocked from 20 on. A combined PDF adds 1 to the
		// count however many documents it holds.
		if (DSyncConfig.getPayStatus(DAMain.this) == 0) {
			if (DSyncConfig.getPDFCount(DAMain.this) == 5 || DSyncConfig.getPDFCount(DAMain.this) == 10 || DSyncConfig.getPDFCount(DAMain.this) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				String contentTitle = getResources().getString(R.string.d_notify_tip);
				int num = 0;
				if (DSyncConfig.getPDFCount(DAMain.this) == 5) {
					num = 15;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 10) {
					num = 10;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 15) {
					num = 5;
				}
				Spanned text = Html.fromHtml(String.format(getResources().getString(R.string.d_pdf_notify_content), num + ""));
				NotificationBarInfo infoBar = new NotificationBarInfo(
						new Random().nextInt(10000), title, contentTitle,
						text.toString(), "");
				showNotification(DAMain.this, infoBar, 1);
			}
			
			if (DSyncConfig.getPDFCount(DAMain.this) >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), DAMain.this);
				return;
			}
		}
		
		// The proposed name is "CombinedPDF" followed by the current time as 14 digits.
		String defaultName = "CombinedPDF"
				+ new SimpleDateFormat("yyyyMMddHHmmss")
						.format(System.currentTimeMillis());
		
		dialog = new LollipopDialogWithEditText(DAMain.this, 
				getResources().getString(R.string.d_dialog_pdf_title),getResources().getString(R.string.d_dialog_pdf_name),
				defaultName, true,true, new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {
			@Override
			public void onConfrim(String content) {
				final String pdfFolderPath = App.SDCARD_BASE_PATH + "/pdf_ocr";
				File baseFolder = new File(pdfFolderPath);
				if(!baseFolder.exists()){
					baseFolder.mkdir();
				}
				final String pdfPath = pdfFolderPath+"/"+content+".pdf";
				// An empty name, an apostrophe or an existing file shows a toast and keeps the
				// dialog open; only a valid name closes it and starts generation.
				if ("".equals(content)) {
					ToastUtil.showLollipopToast(getResources().getString(R.string.d_dialog_pdf_title), DAMain.this);
				} else if(content.contains("'")){
					ToastUtil.showLollipopToast(getResources().getString(R.string.d_groupdoc_rename_invalid), DAMain.this);
				}else if(new File(pdfPath).exists()){
					ToastUtil.showLollipopToast(getResources().getString(R.string.d_duplicate_of_pdf_name), DAMain.this);
				}else {
					dialog.dismiss();
					isSuccessBatchPDF = true;
					myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources()
							.getString(R.string.generate_pdf), true, false);
					myProgressDialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							// startPdfs opens the output file. Each checked document is added with
							// its OCR data, and the first failure stops the loop and blocks
							// sharing. closePDFs runs even when startPdfs fails.
							if (mOcrEngine.startPdfs(pdfPath)) {
								int count=0;
								for (Document document : docList) {
									count++;
									Log.d("count", count+document.docTitle);
									if (!document.isChecked) {
										continue;
									}
									document.allcharacterInfos = BizcardManager.get(DAMain.this).docGetOcrData(document.ocrImagePath);
									if (!mOcrEngine.SavePdfs(document)) {
										isSuccessBatchPDF = false;
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												ToastUtil.showLollipopToast(DAMain.this.getString(R.string.d_batch_pdf_tip), DAMain.this);
											}
										});
										break;
									}
								}
								if (DSyncConfig.getPayStatus(DAMain.this) == 0) {
									int pdfCount = DSyncConfig.getPDFCount(DAMain.this);
									DSyncConfig.setPDFCount(DAMain.this, pdfCount+1);
								}
							}
							mOcrEngine.closePDFs();

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									myProgressDialog.dismiss();
									if (isSuccessBatchPDF) {
										File pdfFile = new File(pdfPath);
										Uri u;
										if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
											u = FileProvider.getUriForFile(getApplicationContext(),"mellerel.doc.reader.provider",pdfFile);
										}else{
											u = Uri.fromFile(pdfFile);
										}
										Intent it = new Intent(Intent.ACTION_SEND);
										it.putExtra("subject",
												getResources().getString(R.string.d_come_from_flag));
										it.putExtra("body",
												getResources().getString(R.string.d_come_from_flag));
										it.putExtra(Intent.EXTRA_STREAM, u);
										it.setType("application/octet-stream");
										startActivity(it);
									}
								}
							});
						}
					}).start();
				}
			}

			@Override
			public void onCancel() {}
		},false);
		dialog.show();
	}
	
	/**
	 * Creates or reuses a PDF for each checked document and shares them all.
	 * @param docList documents whose checked entries are exported
	 */
	private void shareOneToOnePDF(final DocumentList docList) {
		// Same notification as the combined export, but the limit counts the documents about to be
		// exported: a count of 17 with 3 checked reaches 20 and is blocked.
		if (DSyncConfig.getPayStatus(DAMain.this) == 0) {
			if (DSyncConfig.getPDFCount(DAMain.this) == 5 || DSyncConfig.getPDFCount(DAMain.this) == 10 || DSyncConfig.getPDFCount(DAMain.this) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				String contentTitle = getResources().getString(R.string.d_notify_tip);
				int num = 0;
				if (DSyncConfig.getPDFCount(DAMain.this) == 5) {
					num = 15;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 10) {
					num = 10;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 15) {
					num = 5;
				}
				Spanned text = Html.fromHtml(String.format(getResources().getString(R.string.d_pdf_notify_content), num + ""));
				NotificationBarInfo infoBar = new NotificationBarInfo(
						new Random().nextInt(10000), title, contentTitle,
						text.toString(), "");
				showNotification(DAMain.this, infoBar, 1);
			}
			
			if (DSyncConfig.getPDFCount(DAMain.this) + docList.checkedNum >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), DAMain.this);
				return;
			}
		}

		myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources()
				.getString(R.string.generate_pdf), true, false);
		myProgressDialog.show();
		final ArrayList<Uri> PDFPathsList = new ArrayList<>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Document document : docList) {
					if (document.isChecked) {
						String pdfPath;
						// The PDF is generated again when its path is missing, the file is gone or
						// the document is flagged. The new path is saved through updateDocPDF, and
						// all resulting files go out in one ACTION_SEND_MULTIPLE.
						if(document.pdfPath==null||"".equals(document.pdfPath)||!(new File(document.pdfPath).exists())||document.isNewCreatePDF==1){
							document.allcharacterInfos = BizcardManager.get(DAMain.this).docGetOcrData(document.ocrImagePath);
							pdfPath = document.pdfPath = mOcrEngine.generatePDF(document);
							document.isNewCreatePDF=0;
							BizcardManager.get(DAMain.this).updateDocPDF(document);
						}else {
							pdfPath = document.pdfPath;
						}
						if (pdfPath!=null&&!"".equals(pdfPath)) {
							File pdfFile = new File(pdfPath);
							Uri u;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
								u = FileProvider.getUriForFile(getApplicationContext(),"mellerel.doc.reader.provider",pdfFile);
							}else{
								u = Uri.fromFile(pdfFile);
							}
							PDFPathsList.add(u);
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (myProgressDialog != null) {
							myProgressDialog.cancel();
						}
						Intent it = new Intent(Intent.ACTION_SEND_MULTIPLE);
						it.putExtra("subject",
								getResources().getString(R.string.d_come_from_flag));
						it.putExtra("body",
								getResources().getString(R.string.d_come_from_flag));
						it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, PDFPathsList);
						it.setType("application/octet-stream");
						DAMain.this.startActivity(it);
					}
				});
			}
		}).start();
	}

	private void showNotification(Context context, NotificationBarInfo info, int typeTAG) {
		// typeTAG 1 sends the PDF action to the receiver; any other value sends the edit action.
		Intent intent = new Intent(context, TipBuyNotificationListenerReceiver.class);
		if (1 == typeTAG) {
			intent.setAction("com.fenvatia.android.aipim.action_PDF_notification");
		} else {
			intent.setAction("com.fenvatia.android.aipim.action_edit_notification");
		}
		intent.putExtra("NotificationBarInfo", info);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with FLAG_UPDATE_CURRENT replaces the extras of an earlier pending
		// intent, and notification id 0 replaces an earlier notice, so only the latest one shows.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notif = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon)
				.setTicker(getString(R.string.d_tip_title))
				.setWhen(System.currentTimeMillis())
				.setContentTitle(getString(R.string.app_name))
				.setContentText(info.getContentText())
				.setContentIntent(pending)
				.getNotification();
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotificationManager.notify(0, notif);

		// The same notice is saved through NotificationController, which loadUnReadMsgCount reads
		// for the drawer's unread badge.
		final XGNotification xgNotification = new XGNotification();
		xgNotification.setTitle(info.getContentTitle());
		xgNotification.setContent(info.getContentText());
		xgNotification.setNotificationActionType(1);
		xgNotification.setUuid(UUID.randomUUID().toString());
		xgNotification.setUpdate_time(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format((Calendar.getInstance().getTime())));
		xgNotification.setGenerate_time(System.currentTimeMillis());
		NotificationController.getInstance(context).save(xgNotification);
	}

	@Override
	public void shareWord(int position) {
		// Shares one document as RTF from the tab's own list; the folders tab has no branch.
		switch (tabMode) {
		case 0:
			shareExportWord(allDocsList.get(position));
			break;
		case 2:
			shareExportWord(collectedDocsList.get(position));
			break;
		case 3:
			shareExportWord(recentlyDocsList.get(position));
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	/**
	 * Serves the four pre-built pages from viewList. instantiateItem adds the stored view and
	 * returns it as the page key, isViewFromObject compares by identity, and destroyItem removes
	 * it from the pager so it can be added again later.
	 */
	private class PagerAdapter extends androidx.viewpager.widget.PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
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
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

	}
	
}
