package com.fenvatia.aipim.d.fragment;

import android.content.ServiceConnection;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.baidu.appx.BDBannerAd;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DocumentList;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import bravatro.com.example.filemanage.service.MyService;

public class DocFragment extends BaseFragment implements
		View.OnClickListener, ListItemOnclick, ViewPager.OnPageChangeListener {
	
	/**
	 * Request codes 111, 112, 113, 105, 2, 5, 3 and 1 must stay distinct from each other so that a
	 * returned result can be told apart.
	 */
	public static final int REQUEST_CODE_GET_IMAGE = 111;
	public static final int REQUEST_CODE_IMAGE_CAPTURE = 112;
	public static final int REQUEST_CODE_RECOG = 113;
	
	
	
	private static final String BANNER_URI = "scan.bcr.ch";
	
	
	/**
	 * These are message codes, so each must keep a value different from the others; 0 and 1 are
	 * taken here.
	 */
	public static final int TASK_LOOP_COMPLETE = 0;
	private static final int MSG_WHAT_NUM = 1;
	public static final int THREAD_ID_SHARE_IMGORTEXT = 5;
	
	
	private LollipopDialogWithEditText dialog;
	private MyProgressBarDialog myProgressDialog;	
	private MyProgressBarDialog wtdialog;	
	private MyProgressBarDialog generateFileDialog;
	private TextView sync_text;
	/**
	 * TAG and mPageName are final with no initializer, so every constructor must assign each
	 * exactly once or the class does not compile.
	 */
	private final String TAG;
	private final String mPageName;

	
	private TextView allTab, recentlyTab, collectTab;
	private RadioButton allTabRadioButton, recentlyTabRadioButton,collectTabRadioButton,foldersTabRadioButton;
	
	private ListView mainGroupListView;
	private DGroupAdapter mainGroupAdapter;
	private DTransGroupAdapter mTransGroupAdapter;
	private RadioGroup tabRG;
	
	private DocumentList docList, collectedDocsList, recentlyDocsList, allDocsList;
	private DDocAdapterNotFootView docAdapter; // 适配器
	private DDocAdapter allDocsAdapter, recentlyDocAdapter, collectDocAdapter; // 适配器
	
	private ViewPager viewPager;  //对应的viewPager
	private List<View> viewList;
	private MyDialog transferDialog;
	private LinearLayout delBtn, moveBtn, shareBtn, allpickBtn;
	private LinearLayout onmydoc;
	private TextView allpickTV;
	private View collectedView, allDocsView, recentlyView;
	
	private View allGroupsView;

	
	public static final int REQUEST_CODE_CAMERA = 105;
	private static final int REQUEST_CODE_FROM_DAMAIN = 2;
	
	
	
	/**
	 * Static, so the current level is shared by every DocFragment instance and keeps its value
	 * when a new instance is created; it starts at 1.
	 */
	private static int groupLevel = 1;
	/**
	 * These flags are public and static and all start true, so any class can change them and every
	 * instance sees the change.
	 */
	public static boolean groupdownn1 = true;
	public static boolean groupdownd1 = true;
	public static boolean groupupn1 = true;
	public static boolean groupupd1 = true;
	public static boolean groupupu1 = true;
	public static boolean groupdownu1 = true;
	
	private ListView collectedDocsListView, recentlyDocsListView, allDocsListView, allDocumentsListView;
	private ListView mDocList, mGroupList;
	private LinearLayout noCollectedDocsLayout, noRecentlyDocsLayout, noAllDocsLayout, allNotFindDocsLayout;
	/**
	 * REQUEST_FILE_MANAGE and THREAD_ID_SHARE_IMGORTEXT both equal 5, so a value from one set must
	 * never be tested against the other.
	 */
	private static final int REQUEST_FILE_MANAGE = 5;
	private int[] ocrKeyValue;
	

	
	private RelativeLayout batrecogLayout, bannerContainer;
	private ImageView d_banner;
	private RelativeLayout d_timesort_desc_rl, d_timesort_asc_rl, d_lattersort_desc_rl, d_lattersort_asc_rl;
	private ImageView  d_timesort_desc_iv, d_timesort_asc_iv, d_lattersort_desc_iv, d_lattersort_asc_iv;

	private LinearLayout grayLayout;
	private HorizontalScrollView horizontalScrollView;
	private String imageName;
	private boolean isShowT;
	private LinearLayout llSeekView;
	private LinearLayout mLayoutType;
	private SeekBar mSeekBar;
	private TextView mTextClose;
	private TextView mTextOpen;
	private TextView mTextProgress;
	private LinearLayout mTransferGroupFilesLayout;
	private TextView mTxftype1, mTxftype2, mTxftype3, mTxftype4, mTxftype5, mTxftype6;
	private LinearLayout mainTopLayoutBar;
	private InputMethodManager openIMM;
	private ProgressBar progressBar;
	private RelativeLayout searchResultLayout;
	private DGroup selectedGroup;


	// ACTIVITY_REQUEST 用于在access和fragment中标示不同的Activity请求
		public static final int ACTIVITY_REQUEST_SEARCH_DOC = 1;

		public static final int REQUEST_LOGIN = 3;

		/**
		 * Static, so one banner object is shared by all instances and outlives any single
		 * fragment.
		 */
		private static BDBannerAd bannerAdView; // Banner api 对象

		private MyService.Mybinder downLoadBinder;
		private ServiceConnection connection;
		private TextView checkedCountTv;
		private LinearLayout checkOkButton;
		private SearchView mSearchView;		
		
		private DocumentList docListCache;
		private DGroupList dgroupListCache;
		private DGroupList dgroupList;
		private MyDialog sortDialog;
		private ArrayList<DGroup> groupList;		
		private boolean isChecked;
		public static int PERMISSION_REQ = 1193046;
		private ArrayList<DGroup> mTransTempGroups;
		private ArrayList<DGroup> mTransGroups;
		ArrayList<File> mData;
		
		
		/**
		 * Starts false and stays false until code sets it, so it only records a success once one
		 * has happened.
		 */
		boolean isSuccessBatchPDF = false;

		private RelativeLayout longClickTopLayout;
		private int sortType;
		private boolean isTransferDoc;
		private int tabMode;
		private TextView mTransferCancleButton;
		private TextView mTransferEnterButton;
		private TextView mTransferGroupname;
		private ImageButton mTransferCreateGroup;
		private ListView mTransGroupListView;
		private TextView mTransferJiantouView;
		private boolean isSelectAll;
		private int movGroupLevel;
		private int whichid;
		private boolean isCreateGroup;
		Handler handler;
		private String[] mPermission;
		private List<String> mRequestPermission;
		private boolean isDefault;
		MyService.Callback Callback;
		private int setid1;
		private int setid2;
		private int setid3;
		private int setid4;
		private long preBackTime;
		private long preToastTime;
		private EditText newGroupName;
		private View.OnClickListener mLsnOnClick;
		
}
