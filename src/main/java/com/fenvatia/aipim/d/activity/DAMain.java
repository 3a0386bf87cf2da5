package com.fenvatia.aipim.d.activity;

import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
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

/**
 * The activity implements the click, list item, drawer, text and page change listener interfaces
 * itself, so one instance can be passed as the listener for all of these callbacks.
 */
public class DAMain extends BaseActivity implements View.OnClickListener,
		ListItemOnclick, DrawerLayout.DrawerListener, TextWatcher, ViewPager.OnPageChangeListener {
	
	//对话框常量(动态创建弹出框)
	private static final int 				DIALOG_ID_ADD = 1;
	private static final int 				DIALOG_ID_NEWGROUP = 2;
	private static final int 				DIALOG_ID_SET_OCR_LANG = 3;
	private static final int 				DIALOG_ID_SET_PWD = 4;
	private static final int 				DIALOG_ID_SORT = 5;
	private static final int 				DIALOG_ID_SET_SPEECH_LANGUAGE = 6;
	private static final int 				DIALOG_ID_SHOW_IMAGE_PROCESS = 7;
	
	private static final String 			BANNER_URI = "banner.example";
	
	/**
	 * Request codes run from 1 to 4 and must stay distinct; the public ones can also be used from
	 * other classes.
	 */
	public static final int 				ACTIVITY_REQUEST_SEARCH_DOC = 1;
	private static final int 				REQUEST_CODE_FROM_DAMAIN = 2;
	public static final int 				REQUEST_LOGIN = 3;
	private static final int 				REQUEST_PAY_CODE = 4;
	/**
	 * 2000 ms, so a wrong pattern stays on screen for 2 seconds before it is cleared.
	 */
	private static final int 				WRONG_PATTERN_CLEAR_TIMEOUT_MS = 2000;
	/**
	 * Public and not final, so any class can reassign it; a changed value affects every instance
	 * and every comparison made against this field.
	 */
	public static int 						PERMISSION_REQ = 1193046;
	
	/**
	 * Static, so one banner instance is shared by every instance of this activity and stays
	 * referenced for as long as the class is loaded, across activity recreation.
	 */
	private static BDBannerAd bannerAdView;
	
	/**
	 * Static and starting at 1, so the current level is shared by all instances and is not reset
	 * when the activity is recreated.
	 */
	private static int            groupLevel = 1;

    private DrawerLayout mDrawerLayout;
	
	private boolean isDrawer;
	
	private DGroupList      dgroupListCache;
	
	private ChooseLockSettingsHelper mChooseLockSettingsHelper;
	
	/**
	 * These public static counters keep their values across activity instances and can be written
	 * from any class.
	 */
	public     static int upload;
	public     static int down;
	
	private PopupWindow mMoreOption;
	private DOptionButton mMoreOptionSort;
	private LinearLayout  mMoreLayout; 
	private LollipopDialogWithEditText dialog;
	
	private ArrayList<String> checkedList;
	
	private boolean isSelectAll;
	
	/**
	 * Static sync state is shared by all instances, so a new instance sees the flag left by an
	 * earlier one.
	 */
	public    static     boolean   isSync = false;
	
	private DGroup selectedGroup;
	
	/**
	 * A final field with no initializer must be assigned exactly once in every constructor, or the
	 * class does not compile.
	 */
	private final String TAG;
	private final String mPageName;
	
 	private String imageName;
 	
 	private PackageManager manager;
 	private String packageName;
 	
 	private boolean isSyncFlag;
	private DSyncResult syncreu;
 	private List<View> viewList;
 	private String[] titles;
 	private ViewPager viewPager;
 	private VersionEntity versionEntity;
 	
 	private DMyGridView     keyboardgv;
 	private RelativeLayout 	searchResultLayout;
	private LinearLayout    shareBtn;
	private RadioGroup      tabRG;
	private View 			collectedView,recentlyView,allDocsView,allGroupsView;
	private TextView		allTab,recentlyTab,collectTab;
	private int             tabMode;
 	
	private DocumentList docList,allDocsList,recentlyDocsList,collectedDocsList,docListCache;
	private ListView  collectedDocsListView,recentlyDocsListView,
		mDocList,allDocsListView,allDocumentsListView,mGroupList;
    private LinearLayout       				noCollectedDocsLayout,
											noRecentlyDocsLayout,
											noAllDocsLayout,
											allNotFindDocsLayout ;
	
	private DDocAdapterNotFootView 	docAdapter;
	private DDocAdapter 			allDocsAdapter,collectDocAdapter,recentlyDocAdapter;
	
 	private LinearLayout 		    moveBtn, delBtn,onmydoc;
	private RelativeLayout 		    messageLayout,settingLayout,autoScanLayout,recommendFriendLayout,hotsoftLayout,
	 								syncLayout,longClickTopLayout,shoppingLayout,batrecogLayout,bannerContainer;
	private ImageView               d_banner;
	
	private LinearLayout      searchImageButton;
	private LinearLayout      d_search_del;
	
	private EditText          searchEditText;
	private TextView          main_docsmatter_title,
    						  mTransferCancleButton,mTransferEnterButton,inputPasswordTV,deletePasswordTV;

    private HorizontalScrollView horizontalScrollView;
    
    private LinearLayout 	  grayLayout,mainDrawerLayout,mTransferGroupFilesLayout;
	
	private RadioButton       collectTabRadioButton,foldersTabRadioButton,recentlyTabRadioButton,allTabRadioButton;
	
	private LinearLayout      mainTopLayoutBar,syncActivityLayout;
	private RelativeLayout    mainActivityLayout,d_edit_layout;
	
	private LinearLayout      d_main_sort_layout;
	private RelativeLayout    d_timesort_asc_rl,d_timesort_desc_rl,d_lattersort_asc_rl,d_lattersort_desc_rl;
	private ImageView         d_timesort_asc_iv,d_timesort_desc_iv,d_lattersort_asc_iv,d_lattersort_desc_iv;
	
	private PopupWindow myDocOption;
	private DOptionButton myDocOptionme;
	
	protected LockPatternView mLockPatternView;
	
	/**
	 * Public static values shared by every instance; assignments from other classes change what
	 * this activity reads.
	 */
	public    static     int       a;
	public    static     int       b;
	public    static     int       c;
	public    static     int       a1;
	public    static     int       b1;
	public    static     int       c1;
	private int sortType;
	
	private String tempSearchText;
	private boolean isScanning;
	boolean isdropdown;
	private ListView mainGroupListView;
	private DGroupAdapter mainGroupAdapter;
	private PopupWindow mDropDownOption;

	private TextView    sync_text;
	private TextView    syncBtn;
	private TextView    syncCancelBtn;
	private TasksCompletedView tasksView;
	private ProgressBar progressBar;
	
	/**
	 * These flags start true and are static, so a value set during one run stays in place until
	 * something resets it.
	 */
	public    static     boolean   groupupu1 = true;
	public    static     boolean   groupupn1 = true;
	public    static     boolean   groupupd1 = true;
	
	public    static     boolean   cancleSync;
 	private MyProgressBarDialog       wtdialog;

	public    static     boolean   groupdownu1 = true;
	public    static     boolean   groupdownn1 = true;
	public    static     boolean   groupdownd1 = true;
	public    static     int       numberdown;
	public    static     int       numberupload;
	private   TextView   lastSyncCount,lastSyncTime,lockPasswordTips;

	private TextView            imageTitle;
	/**
	 * 0x00000005 is 5; the hex form does not change the value.
	 */
	public final static int  THREAD_ID_SHARE_IMGORTEXT = 0x00000005;
	
	private ImageButton         mTransferCreateGroup;
	private ListView            mTransGroupListView;
	private TextView            mTransferJiantouView;
	private TextView            mTransferGroupname;
	
	private int                 whichActivity;
	private int                 whichid;
	
 	private DTransGroupAdapter  mTransGroupAdapter;
	private ArrayList<DGroup>   mTransGroups;
	private ArrayList<DGroup>   mTransTempGroups;
	private MyDialog            transferDialog;
	
	private boolean              isTransferDoc;
	private DGroupList dgroupList;
	
 	private ProgressDialog           pd;
 	
 	private RelativeLayout		  login_or_reg_layout;	
 	private TextView			  login_or_reg_text;
	
	private MyAlertDialog		  myAlertDialog;
	
	private LinearLayout          syncBackBtn;
	
	private boolean isOpen;
	
    private MyDialog        imageProgressDialog;
    private TextView        imageProgress;
    private ProgressBar     imageProgressBar;
    private MyProgressBarDialog  generateFileDialog;
	
	private RayMenu rayMenu;
	private RayMenu noAddFolderRayMenu;
	
    private int syncFinishCount;
    
	private EditText newGroupName;
	
	/**
	 * Static and not final, starting at 4, so a change made by one instance is seen by all others.
	 */
	private static int        CHECK_COUNT = 4;
	private ArrayList<DGroup> groupList;
	private MyProgressBarDialog myProgressBarDialog;
	private LinearLayout checkOkButton;
	private TextView     checkedCountTv;
	
 	private boolean           isCreateGroup;
	private int               movGroupLevel;
	private boolean isCancelAutoScan;
	private DAutoScanEngine autoScanEngine;
	private DOcrEngine mOcrEngine;
	
	private int scanImageCount,notScanImageCount;
	
	private boolean isChecked;
	
	private MyDialog sortDialog;

	private TextView unReadMsg;
	private MyProgressBarDialog myProgressDialog;

	boolean isSuccessBatchPDF;
	private LinearLayout                allpickBtn;

	private TextView                    allpickTV;
 	/**
 	 * The action codes run from 1 to 4 and must stay distinct from each other.
 	 */
 	public static final int  TASK_LOOP_COMPLETE = 0;
	public static final int  ACTION_UNLOCK = 1;
	public static final int  ACTION_SET_PIN = 2;
	public static final int  ACTION_RESET_PIN = 3;
	public static final int  ACTION_CLEAR_PIN = 4;

	protected List<LockPatternView.Cell> mChosenPattern;

	private int mAction;

	private DChooseLockPatternActivity.Stage mUiStage;

	private String inputPassword;

	/**
	 * Like the other blank finals, this must be set once in each constructor and cannot change
	 * afterwards.
	 */
	private final int PWD_INPUT_FAIL;

	private final int PWD_INPUT_SUCCESS;

	private int[] ocrKeyValue;

	private InputMethodManager openIMM;

	private int mScreanHeight;

	private int mScreenWidth;

	private String[] mPermission;

	private List<String> mRequestPermission;

	Handler handler;

	private long preBackTime;

	private View.OnClickListener blockListener;

	private View.OnClickListener pwListener;

	boolean test;

	long laterTime;

	private boolean isSearch;

	private long preToastTime;

	private View.OnClickListener mLsnOnClick;

	private int j;

	private Runnable mClearPatternRunnable;

	protected LockPatternView.OnPatternListener mChooseNewLockPatternListener;

	Handler mHandler;
	
}
