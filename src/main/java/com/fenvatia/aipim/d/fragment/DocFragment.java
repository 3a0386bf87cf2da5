/*
 * Loads folders, all documents and recent documents from BizcardManager on a background task. It
 * copies them into long-lived lists that four adapters were built with, then keeps those lists in
 * step as deletes, renames, moves and edits arrive through Handler messages, activity results and
 * button clicks. tabMode follows the pager position and picks which list a select, share, move or
 * delete acts on, while isChecked marks multi-select mode. MyService is started and bound in
 * onStart, and its Callback turns batch recognition progress into what=1 messages for the seek
 * bar. Sharing builds image, text, RTF or PDF output off the main thread and posts back before
 * starting a send intent; separate server calls read and store the user's pay status.
 */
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
import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import bravatro.com.example.filemanage.actvity.FileManageActivity;
import com.fenvatia.aipim.d.activity.DAcamera;
import com.fenvatia.aipim.d.activity.DChildGroupActivity;
import com.fenvatia.aipim.d.activity.DDocPayActivity;
import com.fenvatia.aipim.d.activity.DLockSetting;
import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.DNewDocEditActivity;
import com.fenvatia.aipim.d.activity.DRecognize;
import com.fenvatia.aipim.d.activity.DSubEmployeeActivity;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DocsListData;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.xinge.NotificationBarInfo;
import com.fenvatia.aipim.d.xinge.TipBuyNotificationListenerReceiver;
import com.fenvatia.aipim.d.xinge.XinGeUtil;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.EventUtil;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.MD5;
import com.fenvatia.aipim.m.other.PinyinUtil;
import com.umeng.analytics.MobclickAgent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Random;
import java.util.UUID;
import mellerel.doc.reader.R;

/**
 * Document list screen. It shows all, collected and recent documents, starts camera, album and
 * file-manager actions, and shows progress from MyService. List changes arrive as Handler messages
 * keyed by what.
 *
 * Document screen with three tabs: all, collected and recent. Each tab has its own DocumentList,
 * adapter, ListView and empty placeholder, and tabMode picks which set the select-all, share, move
 * and delete buttons act on.
 *
 * 文档Fragment
 */
public class DocFragment extends BaseFragment implements
		View.OnClickListener, ListItemOnclick, ViewPager.OnPageChangeListener {
	
	/**
	 * Request code for the album pick. The album branch of mLsnOnClick passes the literal 111 and
	 * onActivityResult handles it under case 111, so the constant and both literals must stay
	 * equal.
	 */
	public static final int REQUEST_CODE_GET_IMAGE = 111;
	/**
	 * Request code for a capture. The system camera returns here, and a successful album copy also
	 * calls onActivityResult with 112, so both paths end by handing imageName to DRecognize.
	 */
	public static final int REQUEST_CODE_IMAGE_CAPTURE = 112;
	/**
	 * Request code used when case 112 starts DRecognize; its result, handled as case 113, reloads
	 * the lists only when the returned intent reports a change or a mark update.
	 */
	public static final int REQUEST_CODE_RECOG = 113;
	
	
	
	private static final String BANNER_URI = "scan.bcr.ch";
	
	
	/**
	 * Handler what values: 0 reloads every list, 1 carries service progress (the value
	 * Callback.getNum sends) and 5 carries image URIs for a batch share from shareDocs. The
	 * handler switch matches on literals, so these constants and those cases must agree.
	 */
	public static final int TASK_LOOP_COMPLETE = 0;
	private static final int MSG_WHAT_NUM = 1;
	public static final int THREAD_ID_SHARE_IMGORTEXT = 5;
	
	
	/**
	 * Single text-input dialog reused for folder creation and for naming a merged PDF.
	 * showCreateFolderDialog dismisses an earlier instance before replacing it, and createGroup
	 * dismisses it once a name is accepted.
	 */
	private LollipopDialogWithEditText dialog;
	/**
	 * Progress dialog shared by transfers and by PDF, TXT and Word exports. Each starter
	 * overwrites the field, so the posted completion code cancels whichever dialog was shown last.
	 */
	private MyProgressBarDialog myProgressDialog;	
	/**
	 * Loading dialog for getDataAndFreshUI: onPreExecute dismisses the previous one before showing
	 * a new one, and freshUI dismisses it once the data has been applied.
	 */
	private MyProgressBarDialog wtdialog;	
	/**
	 * Shown while shareDocs gathers image URIs for the image share option; the worker cancels it
	 * before sending what=5.
	 */
	private MyProgressBarDialog generateFileDialog;
	private TextView sync_text;
	private final String TAG = "DAMain";
	private final String mPageName = "DAMain";

	
	private TextView allTab, recentlyTab, collectTab;
	private RadioButton allTabRadioButton, recentlyTabRadioButton,collectTabRadioButton,foldersTabRadioButton;
	
	//打开文件夹的主页面
	private ListView mainGroupListView;
	//分组Adapter,文档数据Adapter
	private DGroupAdapter mainGroupAdapter;
	private DTransGroupAdapter mTransGroupAdapter;
	//查询顶部下拉的切换TAB
	private RadioGroup tabRG;
	
	/**
	 * Search results shown by docAdapter in allDocsListView. searchFilter refills it from
	 * docListCache, and freshUI resets it to all documents on every reload.
	 */
	private DocumentList docList = new DocumentList();
	/**
	 * The per-tab lists are handed once to their adapters in freshUI. Code that refreshes them
	 * must clear and refill these same instances, because each adapter keeps the reference it was
	 * built with and would keep showing a replaced list.
	 */
	private DocumentList collectedDocsList = new DocumentList();
	private DocumentList recentlyDocsList = new DocumentList();
	private DocumentList allDocsList = new DocumentList();

	/**
	 * Adapter for the search list, created lazily by freshUI or by case 1 of onActivityResult,
	 * whichever runs first.
	 */
	private DDocAdapterNotFootView docAdapter = null;
	private DDocAdapter allDocsAdapter = null;
	private DDocAdapter recentlyDocAdapter = null;
	private DDocAdapter collectDocAdapter = null;
	
	/**
	 * Pages are added in the order all, folders, collected, recent. That order matches the radio
	 * positions in tabRG and the tabMode value that onPageSelected stores.
	 */
	private ViewPager viewPager;  //对应的viewPager
	private List<View> viewList;
	private MyDialog transferDialog;
	/**
	 * Multi-select action bar buttons. Each click goes through onClick and acts on the list chosen
	 * by tabMode; the folders page has no case, so they do nothing there.
	 */
	private LinearLayout delBtn, moveBtn, shareBtn, allpickBtn;
	private LinearLayout onmydoc;
	private TextView allpickTV;
	private View collectedView, allDocsView, recentlyView;
	
	private View allGroupsView;

	
	public static final int REQUEST_CODE_CAMERA = 105;
	private static final int REQUEST_CODE_FROM_DAMAIN = 2;
	
	
	
	/**
	 * Depth limit read by moveCreateGroup, which creates a folder only while it is at most 3, and
	 * by the transfer dialog's header text.
	 */
	private static int groupLevel = 1;
	public static boolean groupdownn1 = true;
	public static boolean groupdownd1 = true;
	public static boolean groupupn1 = true;
	public static boolean groupupd1 = true;
	public static boolean groupupu1 = true;
	public static boolean groupdownu1 = true;
	
	//展示文档数据的列表视图
	private ListView collectedDocsListView, recentlyDocsListView, allDocsListView, allDocumentsListView;
	private ListView mDocList, mGroupList;
	private LinearLayout noCollectedDocsLayout, noRecentlyDocsLayout, noAllDocsLayout, allNotFindDocsLayout;
	private static final int REQUEST_FILE_MANAGE = 5;
	private int[] ocrKeyValue;
	

	
	private RelativeLayout batrecogLayout, bannerContainer;
	private ImageView d_banner;
	private RelativeLayout d_timesort_desc_rl, d_timesort_asc_rl, d_lattersort_desc_rl, d_lattersort_asc_rl;
	private ImageView  d_timesort_desc_iv, d_timesort_asc_iv, d_lattersort_desc_iv, d_lattersort_asc_iv;

	//查询文档输入框的布局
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
		 * Static, so the ad view outlives a single fragment instance; initBanner replaces it every
		 * time the view is built.
		 */
		private static BDBannerAd bannerAdView; // Banner api 对象

		/**
		 * Set when MyService connects. Case 5 of onActivityResult calls start on it, so the
		 * service must have connected before a file-manager result is handled.
		 */
		private MyService.Mybinder downLoadBinder;

	/**
	 * Registers Callback with MyService as soon as the binder arrives, so batch progress reaches
	 * this fragment's handler. A disconnect does nothing here, leaving downLoadBinder pointing at
	 * the old binder.
	 */
	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// The cast holds only for the binder MyService returns; binding another service
			// through this connection would throw ClassCastException.
			downLoadBinder = (MyService.Mybinder) binder;
			downLoadBinder.getService().setCallback(Callback);
		}
	};
		private TextView checkedCountTv;
		private LinearLayout checkOkButton;
		private SearchView mSearchView;		
		

	/**
	 * Unfiltered list of all documents that searchFilter scans. Case 3 of the handler and case 100
	 * of onActivityResult replace it with a fresh query result, which no adapter sees because none
	 * was built with it.
	 */
	private DocumentList docListCache = new DocumentList();

	private DGroupList dgroupListCache = new DGroupList();
	//分组,文档数据
	private DGroupList dgroupList = new DGroupList();
		private MyDialog sortDialog;

	/**
	 * All folders from the last queryDocsGroup call. queryChildGroup filters this cached list, so
	 * it must be loaded first, which moveDocs does before the transfer dialog opens.
	 */
	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	/**
	 * True while multi-select mode is on. onLongClick sets it; the check button, a delete, a
	 * finished transfer or a page change clears it. While set, a row tap toggles that row's check
	 * instead of opening the editor.
	 */
	private boolean isChecked = false;
		/**
		 * Request code compared in onRequestPermissionsResult; results for any other code are
		 * ignored there.
		 */
		public static int PERMISSION_REQ = 1193046;
	/**
	 * Breadcrumb path from the root to the folder open in the transfer dialog, root first.
	 * refreshTransDocToGroupData draws it, and crumb taps truncate it.
	 */
	private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	/**
	 * Folders listed in the transfer dialog. mTransGroupAdapter was built with this instance, so
	 * it is cleared and refilled, never replaced.
	 */
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	/**
	 * Files queued for a MyService batch. Case 5 of onActivityResult fills it and passes it to
	 * downLoadBinder.start.
	 */
	ArrayList<File> mData = new ArrayList<File>();
		
		
		/**
		 * Success flag for a merged PDF export. It is set true before the worker starts and
		 * cleared only when SavePdfs fails, and the posted completion shares the file only while
		 * it is still true.
		 */
		boolean isSuccessBatchPDF = false;


	private RelativeLayout longClickTopLayout = null;

	/**
	 * Passed to doc_getAllBizcards to set the order of the reloaded cache.
	 *
	 * Sort order passed to every doc_getAllBizcards query, so reloads keep the same order.
	 */
	private int sortType = 0;// 用于判断排序方式

	/**
	 * Set when an edited document comes back with a different folder id; handler case 11 also
	 * writes it from msg.obj, clearing it and reloading when the move message reports true.
	 */
	private boolean isTransferDoc = false;

	/**
	 * Values handled here are 0 for all documents, 2 for collected and 3 for recent. In mode 1, id
	 * -3 opens the create-folder dialog.
	 *
	 * Tab-dependent switches in onClick have cases only for 0, 2 and 3.
	 *
	 * Values 0, 2 and 3 decide which list and adapter a document tap uses.
	 */
	// 当前显示模式 0：全部 2：收藏 3：最近
	private int tabMode = 0;
	/**
	 * Transfer dialog views. moveDocs rebuilds all of them each time it opens the dialog.
	 */
	private TextView mTransferCancleButton = null;
	private TextView mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	private TextView mTransferJiantouView = null;
	/**
	 * Select-all toggle shared by every tab; it is reset whenever multi-select ends, so the next
	 * select-all press always selects.
	 */
	private boolean isSelectAll = false;
	/**
	 * Depth of the folder open in the transfer dialog: 0 at the root, raised by one per descent,
	 * and set to the breadcrumb length when a crumb is tapped. At 3 the create-folder button is
	 * hidden.
	 */
	private int movGroupLevel = 0;

	/**
	 * Read later by handler case 5, so it must be set before what=5 is sent; shareDocs sets it in
	 * each option before starting any work.
	 */
	private int whichid = 0;// 区分是分享图片还是文本

	/**
	 * Set by moveCreateGroup and by handler case 18. When the check button ends multi-select, a
	 * true value triggers a reload so new folders appear, and it is reset first.
	 */
	private boolean isCreateGroup = false;
		/**
		 * Built in the constructor so it exists before any adapter, worker thread or service
		 * callback posts to it.
		 */
		Handler handler;

	// 需要请求的权限数组
	private String[] mPermission = {Manifest.permission.INTERNET, // 允许使用网络权限
			Manifest.permission.CAMERA,// 允许应用程序访问设备上的摄像机
			Manifest.permission.WRITE_EXTERNAL_STORAGE, // 允许应用程序写入外部存储;写入或修改USB存储或者SD卡中的内容
			Manifest.permission.READ_EXTERNAL_STORAGE,// 读取USB存储或者SD卡中的内容
			Manifest.permission.WRITE_SETTINGS,// 访问、修改系统设置
			Manifest.permission.MODIFY_AUDIO_SETTINGS, //  修改声音设置信息
			Manifest.permission.READ_PHONE_STATE,// 读取手机状态信息
	};
	// 还需申请的权限列表
	private List<String> mRequestPermission = new ArrayList<>();
	/**
	 * Cleared by createDefaultGroup while it adds its two folders. That silences the
	 * duplicate-name toast and skips the adapter refresh and keyboard toggle in createGroup.
	 */
	private boolean isDefault = true;

	// 服务处理进度的回调
	MyService.Callback Callback = new MyService.Callback() {

		// Forwards progress as what=1, with arg1 the total count and arg2 the zero-based index of
		// the item just finished; the handler turns this pair into a percentage.
		@Override
		public void getNum(int num, int isclose) {
			Message message = new Message();
			message.what = 1;
			message.arg1 = num;
			message.arg2 = isclose;
			handler.sendMessage(message);
		}

		// With isclose true the bar is reset to 0 of 0 and the close label is changed; otherwise
		// showComplete recomputes the per-folder counts.
		@Override
		public void getComplete(boolean isclose) {
			Log.i("ppp", "Complete isclose=" + isclose);
			if (isclose) {
				mTextProgress.setText("0/0");
				mSeekBar.setProgress(0);
				mTextClose.setText("\u5b8c\u6210");

			} else {
				showComplete();
			}
		}

	};

	/**
	 * These values match the view ids that mLsnOnClick dispatches on: -1 camera, -2 album, -3 new
	 * folder, -4 file manager.
	 */
	private int setid1 = -1, setid2 = -2, setid3 = -3, setid4 = -4;

	private long preBackTime = 0;

	private long preToastTime = 0;

	private EditText newGroupName = null;

	/**
	 * Dispatches the add actions by view id. -4 opens the file manager; -3 creates a folder on the
	 * folders page (tabMode 1) and opens the file manager elsewhere; -2 picks from the album; -1
	 * takes a photo. The two password ids open DLockSetting with a mode extra.
	 */
	private View.OnClickListener mLsnOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == -4) {
				gotoFileManageActvity();
			} else if (id == -3) {
				if (tabMode == 1) {
					if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
						mainGroupAdapter.clearPsFlagAndFreshUI();
					}
					if (docAdapter != null && docAdapter.getPsFlag() != -1) {
						docAdapter.clearPsFlagAndFreshUI();
					}
					showCreateFolderDialog();
				} else {
					gotoFileManageActvity();
				}
			} else if (id == -2) {
				// 从相册导入图片
				MobclickAgent.onEvent(getActivity(), "d_main_import_image");
				// A second tap inside EventUtil's double-click window is dropped, and
				// lastClickTime is reset to 0 so the following tap counts as a fresh first tap.
				if (EventUtil.isDoubleClick()) {
					Log.d("DoubleClick", "ok");
					EventUtil.lastClickTime = 0L;
					return;
				}
				// Any row menu left open (psFlag not -1) on the folder adapter or the search
				// adapter is closed before another screen is started.
				if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
					mainGroupAdapter.clearPsFlagAndFreshUI();
				}
				if (docAdapter != null && docAdapter.getPsFlag() != -1) {
					docAdapter.clearPsFlagAndFreshUI();
				}
				try {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 111);
				} catch (Exception e) {
					Debug.e("", e);
				}
			} else if (id == -1) {
				// 拍照
				MobclickAgent.onEvent(getActivity(), "d_main_camera_image");
				if (EventUtil.isDoubleClick()) {
					Log.d("DoubleClick", "ok");
					EventUtil.lastClickTime = 0L;
					return;
				}
				if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
					mainGroupAdapter.clearPsFlagAndFreshUI();
				}
				if (docAdapter != null && docAdapter.getPsFlag() != -1) {
					docAdapter.clearPsFlagAndFreshUI();
				}
				// Camera mode 0 uses the system camera; any other saved value uses DAcamera, whose
				// result returns under request 105.
				if (PreferencesBCR.getCamaraMode(getActivity()) == 0) {
					// 使用系统相机
					try {
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						intent.putExtra("android.intent.extra.screenOrientation", 0);
						// imageName lives in a field because the capture result returns to case
						// 112, which passes it to DRecognize; the new name gets the suffix _1.
						imageName = FileUtil.newImageName() + "_1";
						File dir = new File(App.getImagesDir());
						try {
							if (!dir.exists()) {
								dir.mkdirs();
							}
						} catch (Exception e) {
							// 目录创建失败时仍继续调用相机
						}
						File file = new File(App.getImagesDir(), imageName);
						Log.d("path", "path = " + imageName);
						// The output location is a FileProvider Uri under the app's authority, and
						// the grant flags let the camera app write to it and read it back.
						intent.putExtra("output", FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file));
						intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
						intent.putExtra("android.intent.extra.sizeLimit", 1920000);
						startActivityForResult(intent, 112);
					} catch (ActivityNotFoundException e) {
						ToastUtil.showLollipopToast(getString(R.string.camera_not_installed), getActivity());
					}
				} else {
					// 使用应用内相机
					Intent intent = new Intent();
					intent.setClass(getActivity(), DAcamera.class);
					intent.putExtra(App.OCR_TYPE_KEY, 0);
					intent.putExtra("groupId", 1);
					startActivityForResult(intent, 105);
				}
			} else if (id == R.id.clearpwd) {
				Intent intent = new Intent(getActivity(), DLockSetting.class);
				intent.putExtra("PWDTYPE", "CLEARPWD");
				startActivity(intent);
			} else if (id == R.id.resetpwd) {
				Intent intent = new Intent(getActivity(), DLockSetting.class);
				intent.putExtra("PWDTYPE", "RESETPWD");
				startActivity(intent);
			}
		}
	};


	/**
	 * Builds the message handler that adapters, worker threads and the MyService callback use to
	 * reach the UI. Handler(Callback) binds to the Looper of the constructing thread, and every
	 * case touches views.
	 */
	public DocFragment() {

		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				// Dispatch on msg.what. Several cases mirror changes into more than one list by
				// hand, so a new list added to the screen must be handled in each case that edits
				// documents.
				switch (msg.what) {
				case 0:// 刷新界面
					getDataAndFreshUI();
					break;

				case 1: {// 进度更新
					// arg2 is zero-based, so i counts finished items. With num 4 and arg2 1, i is
					// 2 and 2 / 4 * 100 formats to 50.00, giving progress 50 and the text 2/4.
					int num = msg.arg1;
					int i = msg.arg2 + 1;
					DecimalFormat df = new DecimalFormat("#####0.00");
					String progress = df.format(i / (1.0 * num) * 100);
					double porg = Double.parseDouble(progress);
					Log.i("ppp", "porg=" + porg);
					mSeekBar.setProgress((int) porg);// 设置进度条
					mTextProgress.setText(i + "/" + num);
					// Only the last item brings porg to exactly 100, since i then equals num; the
					// label changes and all lists reload to show the recognised documents.
					if (porg == 100) {
						mTextClose.setText("\u5b8c\u6210");
						Log.i("ppp", "getDataAndFreshUI");
						getDataAndFreshUI();
					}

				}
				break;
				case 5: {// 批量分享
					try {
						Intent intent = null;
						// whichid records the format chosen in shareDocs. With 0, msg.obj is the
						// list of image URIs sent as one multi-item share. With 1, msg.obj is
						// ignored and the text is built from the checked rows of the current tab.
						if (whichid == 0) { // 图片
							final ArrayList<Uri> altogether = (ArrayList<Uri>) msg.obj;
							intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
							intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, altogether);
							intent.setType("image/*");
							DocFragment.this.startActivity(intent);
						} else if (whichid == 1) { // 文本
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
						ToastUtil.showLollipopToast(DocFragment.this.getResources().getString(R.string.not_install_mail),
								DocFragment.this.getActivity());
					}
					break;
				}

				// A single document was deleted from a row menu. msg.obj holds its id as text, and
				// each list drops only its first match; the break right after remove stops the
				// for-each before its iterator advances over the changed list.
				case 12: { // 删除文档
					((MainActivity) getActivity()).refreshMainData();
					// Which lists are pruned depends on the page the delete came from. On page 0
					// the loops leave allDocsList alone and only notify its adapter; the other
					// lists are pruned by id.
					if (tabMode == 0) {
						long id = Long.valueOf(msg.obj.toString());
						for (Document c : collectedDocsList) {
							if (id == c.id) {
								collectedDocsList.remove(c);
								break;
							}
						}
						for (Document c : recentlyDocsList) {
							if (id == c.id) {
								recentlyDocsList.remove(c);
								break;
							}
						}

						for (Document c : docListCache) {
							if (id == c.id) {
								docListCache.remove(c);
								break;
							}
						}
						for (Document c : docList) {
							if (id == c.id) {
								docList.remove(c);
								break;
							}
						}

						// Each tab shows either its list or its empty placeholder, depending on
						// whether the list still holds rows after the removal.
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
						allDocsAdapter.notifyDataSetChanged();

					} else if (tabMode == 1) {
						// Folders page: the collected and recent lists are pruned too, and all
						// three tab adapters are redrawn.
						long id = Long.valueOf(msg.obj.toString());
						for (Document c : collectedDocsList) {
							if (id == c.id) {
								collectedDocsList.remove(c);
								break;
							}
						}

						for (Document c : docListCache) {
							if (id == c.id) {
								docListCache.remove(c);
								break;
							}
						}
						for (Document c : docList) {
							if (id == c.id) {
								docList.remove(c);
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
						if (collectedDocsList != null && collectedDocsList.size() > 0) {
							collectedDocsListView.setVisibility(View.VISIBLE);
							noCollectedDocsLayout.setVisibility(View.GONE);
						} else {
							collectedDocsListView.setVisibility(View.GONE);
							noCollectedDocsLayout.setVisibility(View.VISIBLE);
						}
						collectDocAdapter.notifyDataSetChanged();


                        for (Document c : recentlyDocsList) {
                            if (id == c.id) {
                                recentlyDocsList.remove(c);
                                break;
                            }
                        }
                        if (recentlyDocsList != null && recentlyDocsList.size() > 0) {
                            recentlyDocsListView.setVisibility(View.VISIBLE);
                            noRecentlyDocsLayout.setVisibility(View.GONE);
                        } else {
                            recentlyDocsListView.setVisibility(View.GONE);
                            noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                        }
                        recentlyDocAdapter.notifyDataSetChanged();

                    } else if (tabMode == 2) {
                        // Without msg.obj nothing is pruned or redrawn on the collected page.
                        if (msg.obj != null) {
                            long id = Long.valueOf(msg.obj.toString());
                            for (Document c : collectedDocsList) {
                                if (id == c.id) {
                                    collectedDocsList.remove(c);
                                    break;
                                }
                            }
                            for (Document c : docListCache) {
                                if (id == c.id) {
                                    docListCache.remove(c);
                                    break;
                                }
                            }
                            for (Document c : allDocsList) {
                                if (id == c.id) {
                                    allDocsList.remove(c);
                                    break;
                                }
                            }
                            for (Document c : docList) {
                                if (id == c.id) {
                                    docList.remove(c);
                                    break;
                                }
                            }
                            for (Document c : recentlyDocsList) {
                                if (id == c.id) {
                                    recentlyDocsList.remove(c);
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

                            allDocsAdapter.notifyDataSetChanged();
                            collectDocAdapter.notifyDataSetChanged();
                        }

                    } else if (tabMode == 3) {
                        // Recent page: the document is pruned from recent, cache, all and search
                        // lists; the collected list is left as it is but its visibility is
                        // rechecked.
                        long id = Long.valueOf(msg.obj.toString());
                        for (Document c : recentlyDocsList) {
							if (id == c.id) {
								recentlyDocsList.remove(c);
								break;
							}
						}
						for (Document c : docListCache) {
							if (id == c.id) {
								docListCache.remove(c);
								break;
							}
						}
						for (Document c : allDocsList) {
							if (id == c.id) {
								allDocsList.remove(c);
								break;
							}
						}

						for (Document c : docList) {
							if (id == c.id) {
								docList.remove(c);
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
						allDocsAdapter.notifyDataSetChanged();
						recentlyDocAdapter.notifyDataSetChanged();


					}
				}
				break;
                case 18: // 创建分组
                    // Records whether an adapter created a folder; the check button reloads the
                    // data later when this is true.
                    if (msg.obj != null) {
                        isCreateGroup = Boolean.valueOf(msg.obj.toString());
                    }
                    break;

				case -2: { // 识别结果提示
					// msg.obj carries a recognition code as text: 100, 200 and 0 each have their
					// own toast, and any other value falls back to a default one.
					int num = Integer.valueOf(msg.obj.toString());
					if (num == 100)
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_3), getActivity());
					else if (num == 200)
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_4), getActivity());
					else if (num == 0)
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), getActivity());
					else {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_1), getActivity());
					}
				}
				break;
				case 17: // 分享图片 (search results' row menu)
					shareImage(msg.obj.toString());
					break;
				case 14: { // 分享pdf
					// Sent by the worker in shareExportPDF after generation; the progress dialog
					// that method opened is closed first.
					if (myProgressDialog != null) {
						myProgressDialog.cancel();
					}
					Document bc = (Document) msg.obj;
					String pdfpath = bc.pdfPath;
					// An empty path means generation produced nothing. Otherwise the path is
					// stored and isNewCreatePDF reset to 0 in the database, so the next share of
					// this document reuses the file instead of regenerating it.
					if (!"".equals(pdfpath)) {
						bc.pdfPath = pdfpath;
						bc.isNewCreatePDF = 0;
						BizcardManager.get(getActivity()).doc_updateBizcard(bc);
						Uri uri;
						try {
							File f = new File(bc.pdfPath);
							uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", f);
							Intent subIntent = new Intent(Intent.ACTION_SEND);
							subIntent.putExtra("subject", bc.docTitle);
							subIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
							subIntent.putExtra(Intent.EXTRA_STREAM, uri);
							subIntent.setType("application/octet-stream");
							startActivity(subIntent);

						} catch (Exception e) {
							e.printStackTrace();
							Log.d("msg", e.getMessage());
						}

					} else {
						ToastUtil.showLollipopToast(getString(R.string.pdf_fail), getActivity());
					}
				}
				break;


				case 3: // 重命名
					// Rename: arg1 holds the document id and msg.obj the new title. The cache is
					// reloaded from the database, and the title is patched in place in the search,
					// collected and recent lists so no full reload is needed.
					docListCache.clear();
					docListCache = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
					if (msg.obj != null) {
						int id = msg.arg1;
						String title = msg.obj.toString();
						for (Document c : docListCache) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						for (Document c : docList) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						docAdapter.notifyDataSetChanged();
						for (Document c : collectedDocsList) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						collectDocAdapter.notifyDataSetChanged();

						for (Document c : recentlyDocsList) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						recentlyDocAdapter.notifyDataSetChanged();
					}

					break;
				case 11: // 多选移动
					// Move result: msg.obj is the text true after documents changed folder. The
					// flag is cleared before the reload so a later message starts from false.
					if (msg.obj != null) {
						isTransferDoc = Boolean.valueOf(msg.obj.toString());
						if (isTransferDoc == true) {
							isTransferDoc = false;
							getDataAndFreshUI();
						}
					}
					break;
				default:
					break;
				}
				// Returning false lets the Handler also call its own handleMessage, which is not
				// overridden here.
				return false;
			}
		});
	}


	/**
	 * Pages are the fixed views in viewList; each one is added when instantiated and removed when
	 * destroyed.
	 *
	 * Pages are the prebuilt views in viewList. Each view is added on instantiate, and the view
	 * itself serves as the page key.
	 */
	private class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {

			// The count is the four views initData put into viewList.
			return viewList.size();
		}
		/**
		 * Removes the page view so the pager can add the same instance again when the page comes
		 * back.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) { 
			return super.getItemPosition(object); 
		} 

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		/**
		 * Adds the prebuilt view and returns that view as the page key, which isViewFromObject
		 * compares by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(viewList.get(position));  
			return viewList.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		} 
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag onCreateOptionsMenu would not run, and the search, sort and new-folder
		// items would not appear.
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		// Prepares the app's directories before anything reads or writes documents.
		App.getInstance().initDir();
		XinGeUtil.register(getActivity());
		// umeng statistics
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		// 未归档
		DocumentList docArr = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(
				-11L, sortType);
		// 未识别
		DocumentList docArrNoReco = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(
				-10L, sortType);

		// The sizes of folders -11 and -10 are stored as baselines; showComplete later shows how
		// many documents each gained since then. They are stored before initView, because initView
		// calls showComplete, which subtracts them.
		App.getInstance().setDocGroupIdOther(docArr.size());
		App.getInstance().setDocGroupIdNoReco(docArrNoReco.size());

		// initView must come first because initData (run by BaseFragment.onActivityCreated) hands
		// the inflated page views to the pager, and freshUI binds adapters to list views that
		// initView looks up.
		initView();
		getDataAndFreshUI();

	}
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Below API 23 permissions are granted at install time, so there is nothing to record.
		if (Build.VERSION.SDK_INT < 23) {//Android 6.0 以下动态 权限处理
			return;
		}

		if (requestCode == PERMISSION_REQ) {
			// Each granted permission that appears in mPermission is removed from
			// mRequestPermission; denied ones stay listed. The index i is used in both arrays,
			// which the platform supplies with equal lengths.
			for (int i = 0; i < grantResults.length; i++) {
				for (String permis : mPermission) {
					if (permissions[i].equals(permis)) {
						if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
							mRequestPermission.remove(permis);
						}
					}

				}
			}
		}
	}

	private void initView() {
		// initBanner runs first because it looks up the banner container and adds the ad view to
		// it.
		openIMM = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

		//初始化 广告条
		this.initBanner();
		llSeekView = (LinearLayout) findViewById(R.id.ll_seek_view);
		//longClickTopLayout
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

		sync_text = (TextView) findViewById(R.id.sync_text);
		mainTopLayoutBar = (LinearLayout) findViewById(R.id.d_main_top_layout_bar);
		viewPager = (ViewPager) findViewById(R.id.d_viewpager);
		searchResultLayout = (RelativeLayout) findViewById(R.id.d_search_result_layout);
		
		allNotFindDocsLayout = (LinearLayout) findViewById(R.id.d_all_not_find_docs_layout);
		grayLayout = (LinearLayout) findViewById(R.id.d_gray_layout);
		allDocsListView = (ListView) findViewById(R.id.all_docs_list_view);

        //文件夹列表
		allGroupsView = getLayoutInflater().inflate(R.layout.d_all_groups_view, null);
		// The page views are inflated without a parent; initData puts them into viewList and
		// MyPagerAdapter attaches them when the pager asks.
		mainGroupListView = (ListView) allGroupsView.findViewById(R.id.main_group_list_view);
      //全部文档
		allDocsView = getLayoutInflater().inflate(R.layout.d_all_documents_view, null);
		allDocumentsListView = (ListView) allDocsView.findViewById(R.id.d_all_docs_list_view);
		noAllDocsLayout = (LinearLayout) allDocsView.findViewById(R.id.d_no_all_docs_layout);
       //收藏的文档
		collectedView = getLayoutInflater().inflate(R.layout.d_collected_docs_view, null);
		collectedDocsListView = (ListView) collectedView.findViewById(R.id.collected_docs_list_view);
		noCollectedDocsLayout = (LinearLayout) collectedView.findViewById(R.id.d_no_collected_docs_layout);
        //最近的文档
		recentlyView = getLayoutInflater().inflate(R.layout.d_recently_docs_view, null);
		recentlyDocsListView = (ListView) recentlyView.findViewById(R.id.recently_docs_list_view);
		noRecentlyDocsLayout = (LinearLayout) recentlyView.findViewById(R.id.d_no_recently_docs_layout);


		tabRG = (RadioGroup) findViewById(R.id.rg_main_topTab);
		allTabRadioButton = (RadioButton) findViewById(R.id.d_all_tab);
		foldersTabRadioButton = (RadioButton) findViewById(R.id.d_folders_tab);
		collectTabRadioButton = (RadioButton) findViewById(R.id.d_collect_tab);
		recentlyTabRadioButton = (RadioButton) findViewById(R.id.d_recently_tab);

		// Radio ids map to pager positions 0 to 3. The pager then calls onPageSelected, which
		// updates tabMode and checks the matching button again.
		tabRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkId) {
				switch (checkId) {
				case R.id.d_all_tab:
					viewPager.setCurrentItem(0);
					break;
				case R.id.d_folders_tab:
					viewPager.setCurrentItem(1);
					break;
				case R.id.d_collect_tab:
					viewPager.setCurrentItem(2);
					break;
				case R.id.d_recently_tab:
					viewPager.setCurrentItem(3);
					break;
				}
			}
		});
        //广告
		d_banner=(ImageView) findViewById(R.id.d_banner);
		d_banner.setOnClickListener(this);

		mTextOpen=(TextView) findViewById(R.id.text_open);
		mTextOpen.setOnClickListener(this);
		mTextProgress=(TextView) findViewById(R.id.text_progress);
		mTextClose=(TextView) findViewById(R.id.text_close);
		mTextClose.setOnClickListener(this);
		mSeekBar=(SeekBar) findViewById(R.id.seekBar);
		mLayoutType=(LinearLayout) findViewById(R.id.layout_type);
		mLayoutType.setOnClickListener(this);
		mTxftype1=(TextView) findViewById(R.id.text_ftype1);
		mTxftype2=(TextView) findViewById(R.id.text_ftype2);
		mTxftype3=(TextView) findViewById(R.id.text_ftype3);
		mTxftype4=(TextView) findViewById(R.id.text_ftype4);
		mTxftype5=(TextView) findViewById(R.id.text_ftype5);
		mTxftype6=(TextView) findViewById(R.id.text_ftype6);

		// Fills the folder-count labels using the baselines stored in onViewCreated.
		showComplete();
		// 进度条只用于显示, 屏蔽拖动
		mSeekBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				return true;
			}
		});
	}

	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.doc_fragment, menu);
		// The search view exists only after the menu has been inflated, so it is wired here rather
		// than in initView.
		initSearch(menu);
	}

	private void initSearch(Menu menu) {
		final MenuItem item = menu.findItem(R.id.menu_search_view);
		mSearchView = (SearchView) item.getActionView();
		mSearchView.setSubmitButtonEnabled(true);
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				// Closing the search restores the top bar and pager and hides every search layout;
				// returning false keeps the view's own collapse behaviour.
				findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);
				searchResultLayout.setVisibility(View.GONE);
				allNotFindDocsLayout.setVisibility(View.GONE);
				grayLayout.setVisibility(View.GONE);
				allDocsListView.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);

				return false;
			}
		});

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Filtering runs only on submit, on the trimmed query. An empty submit shows the
				// not-found layout and clears the highlight string held by docAdapter.
				if(!TextUtils.isEmpty(query)){
					grayLayout.setVisibility(View.GONE);

					searchFilter(query.trim());
				}else{
					searchResultLayout.setVisibility(View.VISIBLE);
					allNotFindDocsLayout.setVisibility(View.VISIBLE); 
					allDocsListView.setVisibility(View.GONE);
					viewPager.setVisibility(View.GONE);
					if(docAdapter != null){
						docAdapter.setSearchString("");
					}
				}
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Typing triggers nothing; returning true tells SearchView the change was handled.
				return true;
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Sort opens the sort dialog and add-folder opens the name dialog; every other item goes
		// to the base class.
		if (item.getItemId() == R.id.action_sort) {
			MobclickAgent.onEvent(getActivity(), "d_main_sort");
			showSortDialog();
			return true;
		}else if (item.getItemId() == R.id.action_add_folder) {
			showCreateFolderDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initData() {
		// The saved sort is read first, so the first load and every later query use it.
		sortType = PreferencesBCR.getSortType(getActivity());

		viewList = new ArrayList<View>();     // 将要分页显示的View装入数组中
		viewList.clear();
		viewList.add(allDocsView);
		viewList.add(allGroupsView);
		viewList.add(collectedView);
		viewList.add(recentlyView);

		// Page 0 is selected before the listener is attached, so onPageSelected does not run for
		// it and tabMode keeps its initial 0, which matches.
		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		// For a logged-in user with pay status 2, the end time is checked against server time. Pay
		// status 1 with no flag or a failed flag reports payment again. The server pay status is
		// then fetched.
		if(!"".equals(MSyncConfig.getUserName(getActivity()))
				&&!"".equals(MSyncConfig.getPassword(getActivity()))
				&&2 == DSyncConfig.getPayStatus(getActivity())){
			getServiceSystemTime();
		}
		if (1 == DSyncConfig.getPayStatus(getActivity())) {
			if ("".equals(DSyncConfig.getPayStatusFlag(getActivity()))
					|| "pay_fail".equals(DSyncConfig.getPayStatusFlag(getActivity()))) {
				this.modifyPayStatus();
			}
		}
		checkHasUpdateProUser();


	}
	/**
	 * Boxes each int in order; an empty array gives an empty list.
	 */
	public static List<Integer> array2List(int[] arr){
		List<Integer> r = new ArrayList<Integer>();
		for(int e : arr){
			r.add(e);
		}
		return r;
	}

	/**
	 * Each call starts a new AsyncTask: loadData reads the database off the main thread and
	 * freshUI applies the result on it. Calls may overlap; whichever result is applied last stays,
	 * because freshUI clears and refills every list.
	 */
	public void getDataAndFreshUI() {

		new AsyncTask<Void, Void, DocsListData>(){
			@Override
			protected void onPreExecute()
			{
				if(wtdialog != null){
					wtdialog.dismiss();
				}

				wtdialog =  new MyProgressBarDialog(getActivity(), getResources().getString(R.string.main_loading),true, false);
				wtdialog.setCanceledOnTouchOutside(false);
				wtdialog.show();
			}

			@Override
			protected DocsListData doInBackground(Void... params){

				return loadData();

			}

			@Override
			protected void onPostExecute(DocsListData docsListData)
			{
				freshUI(docsListData);
			}
		}.execute();

	}

	/**
	 * Runs off the main thread. Collected documents are not queried separately; they are the
	 * documents with mark 1 among all documents. The same list object is stored as all, search and
	 * cache list, which freshUI then copies into three separate field lists.
	 */
	public DocsListData loadData() {

		DGroupList dgroupList = BizcardManager.get(getActivity()).doc_getMainGroups(sortType);
		DocumentList allDocsList = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
		DocumentList recentlyDocsList = BizcardManager.get(getActivity()).getRecentlyDocs(sortType);

		DocumentList collectedDocsList = new DocumentList();
		for (Document document : allDocsList) {
			if (document.mark == 1) {
				collectedDocsList.add(document);
			}
		}

		DocsListData docsListData= new DocsListData();
		docsListData.setAllDocsList(allDocsList);
		docsListData.setCollectedDocsList(collectedDocsList);
		docsListData.setDgroupList(dgroupList);
		docsListData.setDocList(allDocsList);
		docsListData.setDocListCache(allDocsList);
		docsListData.setRecentlyDocsList(recentlyDocsList);

		return docsListData;

	}

	/**
	 * Refills the field lists in place instead of assigning new ones, since each adapter holds one
	 * of these instances. A null result leaves every list empty and every tab showing its
	 * placeholder.
	 */
	private void freshUI(final DocsListData docsListData) {


		dgroupList.clear();
		docList.clear();
		allDocsList.clear();
		collectedDocsList.clear();
		recentlyDocsList.clear();
		docListCache.clear();


		if(docsListData != null ){
			dgroupList.addAll(docsListData.getDgroupList());
			docList.addAll(docsListData.getDocList());

			allDocsList.addAll(docsListData.getAllDocsList());

			collectedDocsList.addAll(docsListData.getCollectedDocsList());

			recentlyDocsList.addAll(docsListData.getRecentlyDocsList());

			docListCache.addAll(docsListData.getDocListCache());
		}


		// dismiss may throw once the window is gone; the exception is swallowed so the refresh
		// still reaches the adapters.
		if(wtdialog != null){
			try{
				wtdialog.dismiss();
			}catch(Exception e){  }
		}
		//获取组
		if(mainGroupAdapter == null){
			// Each adapter is built once with its field list; later loads only notify it or close
			// its row menu.
			mainGroupAdapter = new DGroupAdapter(getActivity(), dgroupList, true, handler,this,null,null);
			mainGroupAdapter.clearPsFlag();
			mainGroupListView.setAdapter(mainGroupAdapter);
		}else{
			mainGroupAdapter.clearPsFlagAndFreshUI();
		}

		if (docAdapter == null) {
			docAdapter = new DDocAdapterNotFootView(getActivity(), docList, handler, this);
			allDocsListView.setAdapter(docAdapter);
		} else {
			docAdapter.notifyDataSetChanged();
		}

		if (allDocsAdapter == null) {
			allDocsAdapter = new DDocAdapter(getActivity(), allDocsList, handler, this);
			allDocumentsListView.setAdapter(allDocsAdapter);
		} else {
			allDocsAdapter.notifyDataSetChanged();
		}

		if (collectDocAdapter == null) {
			collectDocAdapter = new DDocAdapter(getActivity(), collectedDocsList, handler, this);
			collectedDocsListView.setAdapter(collectDocAdapter);
		} else {
			collectDocAdapter.notifyDataSetChanged();
		}

		if (recentlyDocAdapter == null) {
			recentlyDocAdapter = new DDocAdapter(getActivity(), recentlyDocsList, handler, this);
			recentlyDocsListView.setAdapter(recentlyDocAdapter);
		} else {
			recentlyDocAdapter.notifyDataSetChanged();
		}

		// Each tab toggles between its list and its empty placeholder by size.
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
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Select all flips isSelectAll: the first press checks every row of the current tab's
		// list, the next clears them. An empty list only shows a toast. The counter shows the
		// list's checkedNum.
		case R.id.d_doc_allpick_btn:// 全选
			MobclickAgent.onEvent(getActivity(), "d_child_selected_all");
			switch (tabMode) {
			case 0:
				if (allDocsList.size() == 0) {
					ToastUtil.showLollipopToast(getString(R.string.file_not_exist), getActivity());
					return;
				}
				if (isSelectAll == false) {
					isSelectAll = true;
					allDocsList.selectAll();
					findViewById(R.id.d_doc_all_check).setBackgroundResource(R.drawable.d_child_group_top_check_all);
				} else {
					isSelectAll = false;
					findViewById(R.id.d_doc_all_check).setBackgroundResource(R.drawable.d_child_group_top_un_check_all);
					allDocsList.unSelectAll();
				}
				allDocsAdapter.notifyDataSetChanged();
				checkedCountTv.setText(allDocsList.checkedNum + " ");
				break;
			case 2:
				if (collectedDocsList.size() == 0) {
					ToastUtil.showLollipopToast(getString(R.string.file_not_exist), getActivity());
					return;
				}
				if (isSelectAll == false) {
					isSelectAll = true;
					collectedDocsList.selectAll();
					findViewById(R.id.d_doc_all_check).setBackgroundResource(R.drawable.d_child_group_top_check_all);
				} else {
					isSelectAll = false;
					findViewById(R.id.d_doc_all_check).setBackgroundResource(R.drawable.d_child_group_top_un_check_all);
					collectedDocsList.unSelectAll();
				}
				collectDocAdapter.notifyDataSetChanged();
				checkedCountTv.setText(collectedDocsList.checkedNum + " ");
				break;
			case 3:
				if (recentlyDocsList.size() == 0) {
					ToastUtil.showLollipopToast(getString(R.string.file_not_exist), getActivity());
					return;
				}
				if (isSelectAll == false) {
					isSelectAll = true;
					recentlyDocsList.selectAll();
					findViewById(R.id.d_doc_all_check).setBackgroundResource(R.drawable.d_child_group_top_check_all);
				} else {
					isSelectAll = false;
					findViewById(R.id.d_doc_all_check).setBackgroundResource(R.drawable.d_child_group_top_un_check_all);
					recentlyDocsList.unSelectAll();
				}
				recentlyDocAdapter.notifyDataSetChanged();
				checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
				break;
			}
			break;
		// Only pages 0, 2 and 3 have a document list; on the folders page the share, move and
		// delete buttons do nothing.
		case R.id.d_doc_share_btn:// 分享
			MobclickAgent.onEvent(getActivity(), "d_child_share");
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
		case R.id.d_doc_move_btn:// 转存
			MobclickAgent.onEvent(getActivity(), "d_child_transfer");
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
		// Delete needs at least one checked row and asks for confirmation first; the database and
		// all lists are changed only in onConfrim.
		case R.id.d_doc_del_btn:// 删除
			switch (tabMode) {
			case 0:
				if (allDocsList.checkedNum > 0) {
					new MyAlertDialog(getActivity(), getResources().getString(R.string.d_dialog_del), getResources().getString(R.string.main_isdelete_doc), true,
							true, new MyAlertDialog.OnMyAlertDialogClickListener() {
								@Override
								public void onConfrim(int position) {
									// The database rows go first, then each in-memory list is
									// pruned by the ids taken from the current tab's list.
									BizcardManager.get(getActivity()).doc_batchDelBizcard(allDocsList.getCheckedBizIds());
									((MainActivity) getActivity()).refreshMainData();
									allDocsList.deleteCheckedDocs(allDocsList);
									DocumentList temp;
									List<Document> ducts;
									List<Long> collectCheckedBizIds = allDocsList.getCheckedBizIds();

									// Each removal loop walks a copy (temp) while removing from
									// the real list, so the list can shrink without disturbing the
									// iteration.
									temp = new DocumentList();
									temp.addAll(recentlyDocsList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											recentlyDocsList.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(collectedDocsList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											collectedDocsList.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(docListCache);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											docListCache.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(docList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											docList.remove(document);
										}
									}

									allDocsList.removeChecked();
									allDocsAdapter.setChecked(false);
									allDocsList.unSelectAll();

									checkedCountTv.setText(allDocsList.checkedNum + " ");
									allDocsAdapter.notifyDataSetChanged();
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

									// Leaving multi-select resets both flags and restores the
									// normal top bar in place of the selection bar.
									isChecked = false;
									isSelectAll = false;
									longClickTopLayout.setVisibility(View.GONE);
									mainTopLayoutBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onCancel() {
								}
							}).show();
				} else {
					ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_unselected), getActivity());
				}
				break;
			case 2:
				if (collectedDocsList.checkedNum > 0) {
					new MyAlertDialog(getActivity(), getResources().getString(R.string.d_dialog_del), getResources().getString(R.string.main_isdelete_doc), true,
							true, new MyAlertDialog.OnMyAlertDialogClickListener() {
								@Override
								public void onConfrim(int position) {
									BizcardManager.get(getActivity()).doc_batchDelBizcard(collectedDocsList.getCheckedBizIds());
									((MainActivity) getActivity()).refreshMainData();
									collectedDocsList.deleteCheckedDocs(collectedDocsList);
									DocumentList temp;
									List<Document> ducts;
									List<Long> collectCheckedBizIds = collectedDocsList.getCheckedBizIds();

									temp = new DocumentList();
									temp.addAll(recentlyDocsList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											recentlyDocsList.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(allDocsList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											allDocsList.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(docListCache);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											docListCache.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(docList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											docList.remove(document);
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
									longClickTopLayout.setVisibility(View.GONE);
									mainTopLayoutBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onCancel() {
								}
							}).show();
				} else {
					ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_unselected), getActivity());
				}
				break;
			case 3:
				if (recentlyDocsList.checkedNum > 0) {
					new MyAlertDialog(getActivity(), getResources().getString(R.string.d_dialog_del), getResources().getString(R.string.main_isdelete_doc), true,
							true, new MyAlertDialog.OnMyAlertDialogClickListener() {
								@Override
								public void onConfrim(int position) {
									BizcardManager.get(getActivity()).doc_batchDelBizcard(recentlyDocsList.getCheckedBizIds());
									((MainActivity) getActivity()).refreshMainData();
									recentlyDocsList.deleteCheckedDocs(recentlyDocsList);
									DocumentList temp;
									List<Document> ducts;
									List<Long> collectCheckedBizIds = recentlyDocsList.getCheckedBizIds();

									temp = new DocumentList();
									temp.addAll(allDocsList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											allDocsList.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(collectedDocsList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											collectedDocsList.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(docListCache);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											docListCache.remove(document);
										}
									}

									temp = new DocumentList();
									temp.addAll(docList);
									ducts = temp;
									for (Document document : ducts) {
										if (collectCheckedBizIds.contains(document.id)) {
											docList.remove(document);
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
									longClickTopLayout.setVisibility(View.GONE);
									mainTopLayoutBar.setVisibility(View.VISIBLE);
								}

								@Override
								public void onCancel() {
								}
							}).show();
				} else {
					ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_unselected), getActivity());
				}
				break;
			}

			break;
		// Leaves multi-select on the current tab without acting on the checked rows; a folder
		// created in the meantime triggers a reload.
		case R.id.doc_check_ok_imagebtn:
			isChecked = false;
			isSelectAll = false;
			longClickTopLayout.setVisibility(View.GONE);
			mainTopLayoutBar.setVisibility(View.VISIBLE);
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
		case R.id.d_all_tab:
			if (tabMode == 1) {
				return;
			}
			allTab.setBackgroundColor(getResources().getColor(R.color.shade));
			collectTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			recentlyTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			tabMode = 1;
			break;
		case R.id.d_collect_tab:
			if (tabMode == 2) {
				return;
			}
			allTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			collectTab.setBackgroundColor(getResources().getColor(R.color.shade));
			recentlyTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			tabMode = 2;
			break;
		case R.id.d_recently_tab:
			if (tabMode == 3) {
				return;
			}
			allTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			collectTab.setBackgroundColor(getResources().getColor(R.color.transparent));
			recentlyTab.setBackgroundColor(getResources().getColor(R.color.shade));
			tabMode = 3;
			break;
		// Toggles the type panel and swaps the arrow drawable; isShowT records which state is
		// showing.
		case R.id.text_open:
			if (!isShowT) {
				isShowT = true;
				mLayoutType.setVisibility(View.VISIBLE);
				mTextOpen.setBackgroundResource(R.drawable.d_card_dropup);
			} else {
				isShowT = false;
				mLayoutType.setVisibility(View.GONE);
				mTextOpen.setBackgroundResource(R.drawable.d_card_dropbottom);
			}
			break;
		// While the label still shows the text set when a batch starts, the bar stays. Once it
		// reads strEnd, the bar is hidden with a toast. In every case the baselines for folders
		// -11 and -10 are reset to their current sizes, so showComplete counts from zero again.
		case R.id.text_close:
			String strEnd = "完成";
			if (!"正在识别".equals(mTextClose.getText().toString().trim())) {
				if (strEnd.equals(mTextClose.getText().toString().trim())) {
					ToastUtil.showLollipopToast("图像会根据类别存储到对应文件夹", getActivity());
					llSeekView.setVisibility(View.GONE);
				}
			}
			DocumentList allList;
			DocumentList otherList;
			allList = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(-11L, sortType);
			otherList = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(-10L, sortType);
			App.getInstance().setDocGroupIdOther(allList.size());
			App.getInstance().setDocGroupIdNoReco(otherList.size());
			break;
		// Creates a folder inside the folder chosen in the transfer dialog, or at the root (pid 0)
		// when none is chosen, and shows it in the dialog list at once.
		case R.id.trans_add_group: // 创建文件夹
			MobclickAgent.onEvent(getActivity(), "d_child_create_file");
			dialog = new LollipopDialogWithEditText(getActivity(), getActivity().getResources().getString(R.string.main_dialog_newgroup),
					getResources().getString(R.string.main_dialog_groupname), "", true, true, new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {
						@Override
						public void onConfrim(String groupName) {
							MobclickAgent.onEvent(getActivity(), "d_child_create_file");
							DGroup newGroup2;
							int moveLevel = 0;
							DGroup parent1;
							if (selectedGroup != null) {
								parent1 = selectedGroup;

								// The parent id is narrowed from long to int to match
								// moveCreateGroup's parameter.
								newGroup2 = moveCreateGroup((int) parent1.id, groupName);

							} else {
								newGroup2 = moveCreateGroup(moveLevel, groupName);
							}
							// moveCreateGroup returns null for an empty, illegal or existing name,
							// and then nothing is added to either list.
							if (newGroup2 != null) {
								groupList.add(newGroup2);

								if (mTransGroups != null) {
									mTransGroups.add(newGroup2);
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
		// Resets the depth so the next transfer dialog starts at the root.
		case R.id.transfer_cancel: // 取消转存
			movGroupLevel = 0;
			transferDialog.dismiss();
			break;
		// Confirming a transfer needs a chosen folder. The checked count and a snapshot of the
		// tab's list are taken on the main thread, then the database updates run on a worker
		// thread and the UI is updated through handler.post.
		case R.id.transfer_enter: // 确定转存
			switch (tabMode) {
			case 0:
				if (selectedGroup == null) {
					ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_please_select_file), getActivity());
					return;
				}
				transferDialog.dismiss();

				myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.is_transfering), true, false);
				myProgressDialog.setCancelable(true);
				myProgressDialog.setCanceledOnTouchOutside(true);
				myProgressDialog.show();
				// The worker walks a snapshot, so a reload of the live list cannot disturb it. The
				// Document objects themselves are shared, so groupId changes also appear in the
				// live lists.
				final int checkedDocsCount = allDocsList.getCheckedDocsCounts();
				final List<Document> docsToMove = new ArrayList<Document>(allDocsList);

				new Thread(new Runnable() {
					public void run() {
						if (selectedGroup != null) {
							DGroup group = selectedGroup;
							boolean toLocal;
							if (checkedDocsCount == 1) {
								for (Document document : docsToMove) {
									if (document.isChecked) {
										// Folder id 1 is stored as -1: choosing folder 1 moves
										// documents into group -1. The id is rewritten on
										// selectedGroup itself, so later documents in the loop see
										// -1 directly.
										if (1 == (int) group.id) {
											group.id = -1;
										}
										// With exactly one document, a move to its current folder
										// is refused. For example a document in group 7 moved to
										// folder 7 gets the d_transfer_local toast, and the worker
										// returns without touching the database or reloading.
										if (document.groupId != (int) group.id) {
											toLocal = false;
										} else {
											toLocal = true;
										}

										// 已在目标文件夹中，不再转存
										if (toLocal) {
											handler.post(new Runnable() {
												public void run() {
													myProgressDialog.cancel();
													ToastUtil.showLollipopToast(getString(R.string.d_transfer_local), getActivity());
												}
											});
											return;
										}

										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}

							} else {
								// With several documents there is no same-folder check; every
								// checked document gets the new group id and is written back.
								for (Document document : docsToMove) {
									if (document.isChecked) {
										if (1 == (int) group.id) {
											group.id = -1;
										}
										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}
							}
							// Back on the main thread: leave multi-select if it is still on,
							// reload from the database, show a toast and close the progress
							// dialog.
							handler.post(new Runnable() {
								public void run() {
									// 转存成功，点击过编辑，则将编辑状态取消
									if (isChecked) {
										isChecked = false;
										allDocsAdapter.setChecked(false);
										allDocsList.unSelectAll();

										checkedCountTv.setText(allDocsList.checkedNum + " ");
										allDocsAdapter.notifyDataSetChanged();
										longClickTopLayout.setVisibility(View.GONE);
										mainTopLayoutBar.setVisibility(View.VISIBLE);
									}
									getDataAndFreshUI();

									ToastUtil.showLollipopToast(getString(R.string.d_transfer_path), getActivity());
									myProgressDialog.cancel();
								}
							});
						}
					}
				}).start();
				break;
			// Same flow as page 0, over the collected list and its adapter.
			case 2:
				if (selectedGroup == null) {
					ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_please_select_file), getActivity());
					return;
				}
				transferDialog.dismiss();

				myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.is_transfering), true, false);
				myProgressDialog.setCancelable(true);
				myProgressDialog.setCanceledOnTouchOutside(true);
				myProgressDialog.show();
				final int collectCheckedCount = collectedDocsList.getCheckedDocsCounts();
				final List<Document> collectDocsToMove = new ArrayList<Document>(collectedDocsList);

				new Thread(new Runnable() {
					public void run() {

						if (selectedGroup != null) {
							DGroup group = selectedGroup;
							boolean toLocal;

							if (collectCheckedCount == 1) {
								for (Document document : collectDocsToMove) {
									if (document.isChecked) {
										if (1 == (int) group.id) {
											group.id = -1;
										}
										if (document.groupId != (int) group.id) {
											toLocal = false;
										} else {
											toLocal = true;
										}

										if (toLocal) {
											handler.post(new Runnable() {
												public void run() {
													myProgressDialog.cancel();
													ToastUtil.showLollipopToast(getString(R.string.d_transfer_local), getActivity());
												}
											});
											return;
										}

										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}

							} else {
								for (Document document : collectDocsToMove) {
									if (document.isChecked) {
										if (1 == (int) group.id) {
											group.id = -1;
										}
										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}
							}
							handler.post(new Runnable() {
								public void run() {
									// 转存成功，点击过编辑，则将编辑状态取消
									if (isChecked) {
										isChecked = false;
										collectDocAdapter.setChecked(false);
										collectedDocsList.unSelectAll();

										checkedCountTv.setText(collectedDocsList.checkedNum + " ");
										collectDocAdapter.notifyDataSetChanged();
										longClickTopLayout.setVisibility(View.GONE);
										mainTopLayoutBar.setVisibility(View.VISIBLE);
									}
									getDataAndFreshUI();

									ToastUtil.showLollipopToast(getString(R.string.d_transfer_path), getActivity());
									myProgressDialog.cancel();
								}
							});
						}
					}
				}).start();
				break;
			// Same flow as page 0, over the recent list and its adapter.
			case 3:
				if (selectedGroup == null) {
					ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_please_select_file), getActivity());
					return;
				}
				transferDialog.dismiss();

				myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.is_transfering), true, false);
				myProgressDialog.setCancelable(true);
				myProgressDialog.setCanceledOnTouchOutside(true);
				myProgressDialog.show();
				final int recentlyCheckedCount = recentlyDocsList.getCheckedDocsCounts();
				final List<Document> recentlyDocsToMove = new ArrayList<Document>(recentlyDocsList);

				new Thread(new Runnable() {
					public void run() {
						if (selectedGroup != null) {
							DGroup group = selectedGroup;
							boolean toLocal;
							if (recentlyCheckedCount == 1) {
								for (Document document : recentlyDocsToMove) {
									if (document.isChecked) {
										if (1 == (int) group.id) {
											group.id = -1;
										}
										if (document.groupId != (int) group.id) {
											toLocal = false;
										} else {
											toLocal = true;
										}

										if (toLocal) {
											handler.post(new Runnable() {
												public void run() {
													myProgressDialog.cancel();
													ToastUtil.showLollipopToast(getString(R.string.d_transfer_local), getActivity());
												}
											});
											return;
										}

										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}

							} else {
								for (Document document : recentlyDocsToMove) {
									if (document.isChecked) {
										if (1 == (int) group.id) {
											group.id = -1;
										}
										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}
							}
							handler.post(new Runnable() {
								public void run() {
									// 转存成功，点击过编辑，则将编辑状态取消
									if (isChecked) {
										isChecked = false;
										recentlyDocAdapter.setChecked(false);
										recentlyDocsList.unSelectAll();

										checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
										recentlyDocAdapter.notifyDataSetChanged();
										longClickTopLayout.setVisibility(View.GONE);
										mainTopLayoutBar.setVisibility(View.VISIBLE);
									}
									getDataAndFreshUI();

									ToastUtil.showLollipopToast(getString(R.string.d_transfer_path), getActivity());
									myProgressDialog.cancel();
								}
							});
						}
					}
				}).start();
				break;
			}

			break;
		// Opens a store details page in a new task; without a store app the start throws and a
		// toast is shown instead.
		case R.id.d_banner: // 图片跳转广告

			MobclickAgent.onEvent(getActivity(), "d_main_banner");
			Uri uri = Uri.parse("market://details?id=com.example.reader");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showLollipopToast(getString(R.string.d_no_install_market), getActivity());
			}

			break;
		}
	}

	/**
	 * 默认创建两个分组
	 */
	private void createDefaultGroup() {
		// isDefault is false while the two type folders are added: an existing name is skipped
		// without a toast, and the adapter refresh and keyboard toggle are skipped. The flag is
		// set back to true afterwards.
		isDefault = false;
		createGroup(getString(R.string.f_type5));
		createGroup(getString(R.string.f_type6));
		isDefault = true;
	}
	/**
	 * Reads the name from newGroupName, which showCreateFolderDialog fills just before calling
	 * this.
	 */
	private void createGroup() {
		createGroup(newGroupName.getText().toString().trim());
	}

	/**
	 * Validates the name, stores the group, and inserts it into dgroupList where the current sort
	 * expects it, so the folder page updates without a reload. A null or empty name, an apostrophe
	 * or an existing name is rejected; the duplicate toast appears only while isDefault is true.
	 */
	private void createGroup(String newName) {
		if (newName != null && !"".equals(newName)) {
			if (newName.contains("'")) {
				ToastUtil.showLollipopToast(getString(R.string.main_group_name_illegal), getActivity());
			} else if (BizcardManager.get(getActivity()).doc_groupExists(newName)) {
				if (isDefault) {
					ToastUtil.showLollipopToast(getString(R.string.main_group_name_exists), getActivity());
				}
			} else {
				if (dialog != null) {
					dialog.dismiss();
				}
				DGroup group = new DGroup(getActivity());
				group.name = newName;
				group.isValid = 1;
				group.id = BizcardManager.get(getActivity()).doc_addGroup(group);
				// Sort 4 puts a new folder first. Sort 3 puts it just before the last row, or
				// first when the list holds a single row.
				if(PreferencesBCR.getSortType( getActivity()) == 4){
					dgroupList.add(0, group);
					
				} else if(PreferencesBCR.getSortType(getActivity()) == 3){
					if(dgroupList.size() == 1){
						dgroupList.add(0, group);
					} else {
						dgroupList.add(dgroupList.size() - 1, group);
					}
				} else if(PreferencesBCR.getSortType(getActivity()) == 1){
					if(dgroupList.size() == 1){
						dgroupList.add(0, group);
					} else {
						// Sort 1 compares only the first pinyin letter and never looks at the last
						// row. tem ends as the last index whose letter is below the new one, and
						// the folder goes right after it. With letters a and c plus a last row, a
						// new b matches at index 0 only, so it lands at 1. An empty list skips the
						// loop and inserts at 0.
						String str = PinyinUtil.hanziToPinyin(group.name);
						int tem = -1;
						for(int i = 0; i < dgroupList.size() - 1; i++){
							String s1 = PinyinUtil.hanziToPinyin(dgroupList.get(i).name);
							if(str.charAt(0) > s1.charAt(0)){
								tem = i;
							}
						}
						dgroupList.add(tem + 1, group);
					}
				} else {
					if(dgroupList.size() == 1){
						dgroupList.add(0, group);
					} else {
						// Any other sort mirrors this in descending order: tem is the last index
						// whose letter is above the new one. With letters x and c plus a last row,
						// a new m matches at index 0 only and lands at 1, between x and c.
						String str = PinyinUtil.hanziToPinyin(group.name);
						int tem = -1;
						for(int i = 0; i < dgroupList.size() - 1; i++){
							String s1 = PinyinUtil.hanziToPinyin(dgroupList.get(i).name);
							if(str.charAt(0) < s1.charAt(0)){
								tem = i;
							}
						}
						dgroupList.add(tem + 1, group);
					}
				}
				// The adapter refresh and keyboard toggle run only for folders the user names, not
				// for the default pair.
				if (isDefault) {
					mainGroupAdapter.notifyDataSetChanged();
					openIMM.toggleSoftInput(1, 0);
				}
			}
		} else {
			ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), getActivity());
		}
	}
	
	/**
	 * Rebuilds docList from docListCache with a case-insensitive substring match on title, content
	 * or note. A null docContent simply does not match.
	 */
	private void searchFilter(String keyword){
		docList.clear();
		for(Document objX : docListCache){
			if(objX.docTitle.toUpperCase().contains(keyword.toUpperCase()) || 
					(objX.docContent == null ? false : objX.docContent.toUpperCase().contains(keyword.toUpperCase())) 
					|| objX.note.toUpperCase().contains(keyword.toUpperCase())){
				docList.add(objX);
			}
		}
		
		// No match shows the not-found layout. Otherwise the result list replaces the pager and
		// docAdapter gets the keyword to highlight.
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
				String newKeyword;
				// Each '.' is escaped with a backslash before it becomes the highlight string, so
				// v1.2 is passed as v1\.2.
				if (keyword.indexOf(".") != -1) {
					newKeyword = keyword.replace(".", "\\.");
				} else {
					newKeyword = keyword;
				}
				docAdapter.setSearchString(newKeyword);
				docAdapter.clearPsFlagAndFreshUI();
			}
		}
	}
	
	/**
	 * Linear search for acct in ocrKeyValue. Returns its index, or 0 when absent, so an unknown
	 * key maps to the first entry.
	 */
	private int getOcrLangIndex(int acct) {
		for (int i = 0; i < ocrKeyValue.length; i++) {
			if (ocrKeyValue[i] == acct) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Request code 5 routes the chosen files to case 5 of onActivityResult, which queues them for
	 * MyService.
	 */
	public void gotoFileManageActvity(){
		Intent it = new Intent(getActivity(), FileManageActivity.class);
		startActivityForResult(it, 5);
	}
	
	/**
	 * 加载下属列表，成功后跳转到下属页面
	 */
	private void getSubDocList(){
		
		// The network call runs on a worker thread, and both outcomes post back to dismiss the
		// dialog first. Without a login DLoginActivity opens with a toast; otherwise an empty
		// department list gives a no-authority toast, and any departments open
		// DSubEmployeeActivity.
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage(getResources().getString(R.string.main_loading));
		pd.show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				final int resultCode = ContactController.getInstance(getActivity()).getSubEmployeeList();
				
				if(resultCode == HttpApi.NO_LONGIN){
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							pd.dismiss();
							Intent intent = new Intent();
							intent.setClass(getActivity(), DLoginActivity.class);
							startActivity(intent);
							ToastUtil.showLollipopToast(getString(R.string.main_please_login), getActivity());
							// This return only ends the posted Runnable; the return after post
							// stops the worker.
							return;
						}
					});
					return;
				} else {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							pd.dismiss();
							if(ContactController.getInstance(getActivity()).getDepartments().size() <= 0){
								ToastUtil.showLollipopToast(getString(R.string.main_no_authority), getActivity());
							} else {
								Intent intent = new Intent(getActivity(), DSubEmployeeActivity.class);
								startActivity(intent);
							}
						}
					});
				}
			}
		}).start();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden){
		super.onHiddenChanged(hidden);
		Log.d("DocDebug", "hidden=" + hidden);
	}
	
    @Override
	public void onStart() {
		super.onStart();
		Log.d("DocDebug", "onStart");
		// Starting the service as well as binding it keeps it running after onStop unbinds. The
		// lists are reloaded on every start.
		Intent intent = new Intent(getActivity(), MyService.class);
		getActivity().startService(intent);
		getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		
		getDataAndFreshUI();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("DocDebug", "onStop");
		// Pairs with the bind in onStart, so the connection never outlives the started state.
		getActivity().unbindService(connection);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("DocDebug", "onResume");
		MobclickAgent.onPageStart("DAMain");
		MobclickAgent.onResume(getActivity());

		// The tab labels are reread from resources and uppercased on every resume.
		String currLangAll_ = getString(R.string.d_all_tab);
		String currLangMy_ = getString(R.string.d_folders_tab);
		String currLangCollect_ = getString(R.string.d_collect_tab);
		String currLangRecent_ = getString(R.string.d_recently_tab);
		
		allTabRadioButton.setText(currLangAll_.trim().toUpperCase());
		foldersTabRadioButton.setText(currLangMy_.trim().toUpperCase());
		collectTabRadioButton.setText(currLangCollect_.trim().toUpperCase());
		recentlyTabRadioButton.setText(currLangRecent_.trim().toUpperCase());
		
		// The banner is visible only when the pay status is neither 1 nor 2.
		if(DSyncConfig.getPayStatus(getActivity()) != 1 && DSyncConfig.getPayStatus(getActivity()) != 2){
			bannerContainer.setVisibility(View.VISIBLE);
		}	else {
			bannerContainer.setVisibility(View.GONE);
		}
		
		// A login change is handled once: the flag is cleared before the reload so later resumes
		// skip it.
		if(DSyncConfig.getLoginChangeFlag(getActivity())){
			DSyncConfig.setLoginChangeFlag(getActivity(), false);
			getDataAndFreshUI();
		}
	}

	/**
	 * 显示排序对话框
	 */
	private void showSortDialog() {
		// Saved sort types 1 to 4 map to dialog rows 0 to 3; any other value preselects row 0.
		int selectPos = 0;
		if (1 == PreferencesBCR.getSortType(getActivity())) {
			selectPos = 0;
		} else if (2 == PreferencesBCR.getSortType(getActivity())) {
			selectPos = 1;
		} else if (3 == PreferencesBCR.getSortType(getActivity())) {
			selectPos = 2;
		} else if (4 == PreferencesBCR.getSortType(getActivity())) {
			selectPos = 3;
		}
		new LollipopDialog(getActivity(), new LollipopDialog.OnLollipopDialogCallBackListener() {
			@Override
			public void onLollipopDialogResult(final String btnText, final int position) {
				// The choice is applied after a 200 ms pause on a worker thread, then posted to
				// the main thread because it starts a reload. Row n sets sortType to n + 1, saves
				// it and reloads; for example row 2 gives sort 3.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
							// the chosen sort is applied even when the delay is interrupted
						} finally {
							handler.post(new Runnable() {
								@Override
								public void run() {
									switch (position) {
									case 0:
										MobclickAgent.onEvent(getActivity(), "d_main_sort_A_Z");
										sortType = 1;
										PreferencesBCR.saveSortType(getActivity(), sortType);
										getDataAndFreshUI();
										break;
									case 1:
										MobclickAgent.onEvent(getActivity(), "d_main_sort_Z_A");
										sortType = 2;
										PreferencesBCR.saveSortType(getActivity(), sortType);
										getDataAndFreshUI();
										break;
									case 2:
										MobclickAgent.onEvent(getActivity(), "d_main_sort_old_new");
										sortType = 3;
										PreferencesBCR.saveSortType(getActivity(), sortType);
										getDataAndFreshUI();
										break;
									case 3:
										MobclickAgent.onEvent(getActivity(), "d_main_sort_new_old");
										sortType = 4;
										PreferencesBCR.saveSortType(getActivity(), sortType);
										getDataAndFreshUI();
										break;
									default:
										break;
									}
								}
							});
						}
					}
				}).start();

			}
		}, getString(R.string.main_sort), getSortTypeData(), R.style.myDialogTheme, selectPos, true).show();
	}

	/**
	 * The order must match the rows handled in showSortDialog: 0 is sort 1, 1 is sort 2, 2 is sort
	 * 3 and 3 is sort 4.
	 */
	public List<String> getSortTypeData() {
		List<String> list = new ArrayList<String>();
		list.add(getString(R.string.main_from_A_to_Z));
		list.add(getString(R.string.main_from_Z_to_A));
		list.add(getString(R.string.main_old_to_new));
		list.add(getString(R.string.main_new_to_old));

		return list;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DAMain");
		MobclickAgent.onPause(getActivity());
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 104 is ignored whatever the request was.
        if (resultCode == 104) {
            return;
        }
        //判断返回的requestCode是由哪里请求的
        switch (requestCode) {
            // The child folder screen reports what changed. Content, new-file or mark changes
            // force a full reload. A rename alone only reloads docListCache so later searches see
            // the new title. Anything else needs nothing.
            case 100:    //从分组页返回
                if (data != null) {
                    boolean isUpdata = data.getBooleanExtra("isUpdata", false);
                    boolean isRename = data.getBooleanExtra("isRename", false);
                    boolean isNewFile = data.getBooleanExtra("isNewFile", false);
                    boolean isUpdateMark = data.getBooleanExtra("isUpdateMark", false);
                    if (isUpdata || isNewFile || isUpdateMark) {
                        getDataAndFreshUI();
                        return;
                    }
                    if (isUpdata || !isRename) {
                        return;
                    }
                    docListCache.clear();
                    docListCache = BizcardManager.get(
                            getActivity()).doc_getAllBizcards(sortType);
                }
                break;
            case 105:
                if (data != null && data.getBooleanExtra("isModified", false)) {
                    getDataAndFreshUI();
                }
                break;
            // Return from the editor opened by a document tap. The search views are closed first.
            // A newly created file forces a full reload; otherwise the returned DDocument is
            // applied in place to every list that holds it.
            case 1:
                if (data == null) {
                    return;
                }
                findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);
                searchResultLayout.setVisibility(View.GONE);
                allNotFindDocsLayout.setVisibility(View.GONE);
                grayLayout.setVisibility(View.GONE);
                allDocsListView.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);

                boolean isNewFile = data.getBooleanExtra("isCreateFile", false);
                if (isNewFile) {
                    getDataAndFreshUI();
                    return;
                }

                DDocument ddoc = (DDocument) data.getSerializableExtra("doc");
                if (ddoc == null) {
                    return;
                }
                for (Document dd : docListCache) {
                    if (dd.id == ddoc.getDocId()) {
                        //修改数据
                        dd.docTitle = ddoc.getDocTitle();
                        dd.note = ddoc.getDocNote();
                        dd.imageDegrees = ddoc.getDocImageDegrees();
                        dd.brightness = ddoc.getDocImageBrightness();
                        dd.contrast = ddoc.getDocImageContrast();
                        dd.detail = ddoc.getDocImageDetail();
                        dd.filterString = ddoc.getDocFilterString();
                        dd.docContent = ddoc.getDocContent();
                        dd.updateDate = ddoc.getDocUpdateTime();
                        dd.icon = ddoc.getDocImageIcon();
                        // The collected list is adjusted by comparing the old mark with the
                        // returned one, which is why the mark field is written only after this
                        // comparison.
                        if (dd.mark == 0 && ddoc.getDocMark() == 1) {   //不收藏->收藏
                            collectedDocsList.add(dd);
                        } else if (dd.mark == 1 && ddoc.getDocMark() == 0) {//收藏->不收藏
                            collectedDocsList.remove(dd);
                        }
                        dd.mark = ddoc.getDocMark();  //记得最后修改mark

                        // A different folder id marks the document as moved in isTransferDoc.
                        if (ddoc.getDocGroupId() != dd.groupId) {    //文档被转移到其他分组
                            isTransferDoc = true;
                        }
                        // isValid 0 means the document was removed, so it leaves the cache; break
                        // then ends the loop before the iterator advances.
                        if (ddoc.getDocIsValid() == 0) {
                            docListCache.remove(dd);
                        }
                        break;
                    }
                }
                for (Document dd : docList) {
                    if (dd.id == ddoc.getDocId()) {
                        dd.docTitle = ddoc.getDocTitle();
                        dd.note = ddoc.getDocNote();
                        dd.imageDegrees = ddoc.getDocImageDegrees();
                        dd.brightness = ddoc.getDocImageBrightness();
                        dd.contrast = ddoc.getDocImageContrast();
                        dd.detail = ddoc.getDocImageDetail();
                        dd.filterString = ddoc.getDocFilterString();
                        dd.docContent = ddoc.getDocContent();
                        dd.mark = ddoc.getDocMark();
                        dd.updateDate = ddoc.getDocUpdateTime();
                        dd.icon = ddoc.getDocImageIcon();
                        if (ddoc.getDocIsValid() == 0) {
                            docList.remove(dd);
                        }
                        break;
                    }
                }

                if (docAdapter == null) {
                    docAdapter = new DDocAdapterNotFootView(getActivity(), docList, handler, this);
                    allDocsListView.setAdapter(docAdapter);
                } else {
                    docAdapter.notifyDataSetChanged();
                }

                // The collected list is then rebuilt from a database query, keeping the instance
                // its adapter holds.
                DocumentList docs1 = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
                DocumentList docs = new DocumentList();
                for (Document d : docs1) {
                    if (d.mark == 1) {
                        docs.add(d);
                    }
                }
                collectedDocsList.clear();
                collectedDocsList.addAll(docs);

                if (collectDocAdapter == null) {
                    collectDocAdapter = new DDocAdapter(getActivity(), collectedDocsList, handler, this);
                    collectedDocsListView.setAdapter(collectDocAdapter);
                } else {
                    collectDocAdapter.notifyDataSetChanged();
                }


                // A document already in the recent list moves to the front, or is dropped if
                // invalid. One that was not there is copied to the front from allDocsList.
                boolean hasFind = false;
                for (Document d : recentlyDocsList) {
                    if (d.id == ddoc.getDocId()) {
                        hasFind = true;
                        d.docTitle = ddoc.getDocTitle();
                        d.note = ddoc.getDocNote();
                        d.imageDegrees = ddoc.getDocImageDegrees();
                        d.brightness = ddoc.getDocImageBrightness();
                        d.contrast = ddoc.getDocImageContrast();
                        d.detail = ddoc.getDocImageDetail();
                        d.filterString = ddoc.getDocFilterString();
                        d.docContent = ddoc.getDocContent();
                        d.mark = ddoc.getDocMark();
                        d.updateDate = ddoc.getDocUpdateTime();
                        d.icon = ddoc.getDocImageIcon();
                        if (ddoc.getDocIsValid() == 0) {
                            recentlyDocsList.remove(d);
                        } else {
                            recentlyDocsList.remove(d);
                            recentlyDocsList.add(0, d);
                        }
                        break;
                    }
                }
                if (!hasFind) {
                    // This loop has no break; the document is added to recentlyDocsList while
                    // allDocsList, the list being walked, is left unchanged.
                    for (Document d : allDocsList) {
                        if (d.id == ddoc.getDocId()) {
                            recentlyDocsList.add(0, d);
                        }
                    }
                }

                if (recentlyDocAdapter == null) {
                    recentlyDocAdapter = new DDocAdapter(getActivity(), recentlyDocsList, handler, this);
                    recentlyDocsListView.setAdapter(recentlyDocAdapter);
                } else {
                    recentlyDocAdapter.notifyDataSetChanged();
                }

                // allDocsList is patched last, and an invalid document is removed from it here
                // too.
                for (Document d : allDocsList) {
                    if (d.id == ddoc.getDocId()) {
                        d.docTitle = ddoc.getDocTitle();
                        d.note = ddoc.getDocNote();
                        d.imageDegrees = ddoc.getDocImageDegrees();
                        d.brightness = ddoc.getDocImageBrightness();
                        d.contrast = ddoc.getDocImageContrast();
                        d.detail = ddoc.getDocImageDetail();
                        d.filterString = ddoc.getDocFilterString();
                        d.docContent = ddoc.getDocContent();
                        d.mark = ddoc.getDocMark();
                        d.updateDate = ddoc.getDocUpdateTime();
                        d.icon = ddoc.getDocImageIcon();
                        if (ddoc.getDocIsValid() == 0) {
                            allDocsList.remove(d);
                        }
                        break;
                    }
                }
                if (allDocsAdapter == null) {
                    allDocsAdapter = new DDocAdapter(getActivity(), allDocsList, handler, this);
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
                break;
            // The file manager returns an ArrayList of File under arrays. mData is cleared only
            // when the new batch is non-empty, then the batch starts at index 0 in MyService and
            // the progress bar appears; progress returns through Callback.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    ArrayList<File> files = (ArrayList<File>) data.getSerializableExtra("arrays");
                    if (files.size() > 0)
                        mData.clear();
                    mData.addAll(files);
                    mTextProgress.setText("0/" + files.size());
                    mTextClose.setText("正在识别");
                    downLoadBinder.start(mData, 0);
                    llSeekView.setVisibility(View.VISIBLE);
                }
                break;
            // Album pick: resolve a file path from the Uri, check its size and free space, copy it
            // into the app's image store under a new name, then continue as if the camera had
            // returned.
            case 111:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String mimeType;
                        String filePath;
                        Uri uri = data.getData();
                        // A content Uri is queried for its mime type and DATA column; any other
                        // Uri gives its path directly, and the type comes from the extension.
                        if ("content".equals(uri.getScheme())) {
                            Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{"mime_type", MediaStore.Images.Media.DATA}, null, null, null);
                            filePath = "";
                            if (cursor != null && cursor.getCount() > 0) {
                                cursor.moveToFirst();
                                mimeType = cursor.getString(0);
                                //获取文件路径
                                filePath = cursor.getString(1);
                            } else {
                                mimeType = "";
                            }
                            if (cursor != null) {
                                cursor.close();
                            }
                        } else {
                            filePath = uri.getPath();
                            String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                        }
                        Debug.i("filePath", "filePath: " + filePath + ";;;mimeType: " + mimeType);

                        // A missing file, or an empty path, has length 0 and is rejected with a
                        // toast. A file larger than the available external memory is rejected
                        // next.
                        long fileSize = new File(filePath).length();
                        if (fileSize == 0) {
                            //图片无效
                            ToastUtil.showLollipopToast(
                                    getString(R.string.gal_load_error_image_not_exists), getActivity());
                            return;
                        }
                        //文件大于0
                        if (fileSize > 0 && fileSize > App.getExternalMemoryAvailableSize()) {
                            //SD容量不足
                            ToastUtil.showLollipopToast(getString(R.string.gal_load_error_full), getActivity());
                            return;
                        }
                        //复制图片
                        imageName = FileUtil.newPictureName() + "_1";
                        String dest = imageName;
                        int result = FileUtil.safeCopyFilesExGal(filePath, dest);
                        // safeCopyFilesExGal codes: 1 copied, 2 too small, 3 already present; any
                        // other value counts as a failed copy.
                        switch (result) {
                            default:
                                //复制失败
                                ToastUtil.showLollipopToast(
                                        getString(R.string.gal_load_error_no_image), getActivity());
                                break;
                            // A successful copy reuses the capture path: case 112 sends imageName
                            // to DRecognize. data is null here, and case 112 does not read it.
                            case 1:
                                //图片复制成功
                                onActivityResult(112, Activity.RESULT_OK, null);
                                break;
                            case 2:
                                //图片太小
                                ToastUtil.showLollipopToast(getString(R.string.gal_load_error_small), getActivity());
                                break;
                            case 3:
                                //图片已经存在
                                ToastUtil.showLollipopToast(getString(R.string.gal_load_error_exists), getActivity());
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showLollipopToast(getString(R.string.gal_load_error_no_image), getActivity());
                    }
                }
                break;
            // Starts recognition on the single image in imageName, flagged as a camera import with
            // group id 1 as a Long; the result returns as request 113.
            case 112:
                if (resultCode == Activity.RESULT_OK) {
                    Intent intent1 = new Intent(getActivity(),
                            DRecognize.class);
                    Log.d("imageName", "imageName========>" + imageName);
                    ArrayList<String> strings = new ArrayList<String>();
                    strings.add(imageName);
                    intent1.putStringArrayListExtra("imagesName", strings);
                    //区分照片选择和拍照
                    intent1.putExtra("fromCamera", true);
                    intent1.putExtra("ScreenChangetype", 0);
                    //标记为导入的图片
                    intent1.putExtra("imageImport", true);
                    intent1.putExtra("groupId", Long.valueOf(1));
                    startActivityForResult(intent1,
                            113);
                }
                break;
            // Reload only when DRecognize reports a modification or a mark update; a null data
            // intent changes nothing.
            case 113:
                if (data != null) {
                    boolean isModified = data.getBooleanExtra("isModified", false);
                    boolean isUpdateMark = data.getBooleanExtra("isUpdateMark", false);
                    if (isModified || isUpdateMark) {
                        getDataAndFreshUI();
                        return;
                    }
                }
                break;
            default:
                break;
        }

    }
    /**
     * Only one name dialog is kept, so an earlier one is dismissed. On confirm the name is wrapped
     * in a new EditText because createGroup() reads newGroupName; on cancel the soft keyboard is
     * toggled.
     */
    public void showCreateFolderDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
        openIMM = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        dialog = new LollipopDialogWithEditText(
                getActivity(),
                getActivity().getResources().getString(
                        R.string.main_dialog_newgroup),
                getResources().getString(R.string.main_dialog_groupname),
                "",
                true,
                true,
                new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {

                    @Override
                    public void onConfrim(String name) {
                        newGroupName = new EditText(getActivity());
                        newGroupName.setText(name);
                        createGroup();
                    }

                    @Override
                    public void onCancel() {
                        openIMM.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                    }
                }, false);
        dialog.show();
    }

    /**
     * Row clicks from the adapters: ID is the clicked layout id and position the row. If a row
     * menu is open on that adapter (psFlag not -1), the tap only closes it.
     */
    @Override
    public void onClick(View parent, View v, int position, int ID) {
        switch (ID) {
            case R.id.d_group_item:
                Log.i("psFlag", "onClick");
                MobclickAgent.onEvent(getActivity(),
                        "d_main_click_file");
                // psFlag -1 means no row menu is open. The folder opens in DChildGroupActivity,
                // and its result returns as request 100.
                if (mainGroupAdapter.getPsFlag() == -1) {
                    Log.i("psFlag", "dropGroupFlag == -1");
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), DChildGroupActivity.class);
                    intent.putExtra(
                            "groupId",
                            dgroupList.get(position).id);
                    intent.putExtra("isNull", false);
                    startActivityForResult(intent, 100);

                } else {
                    mainGroupAdapter.clearPsFlagAndFreshUI();
                }
                break;
            case R.id.d_doc_item:
                MobclickAgent.onEvent(getActivity(),
                        "d_main_click_docs");
                switch (tabMode) {
                    case 0:
                        if (allDocsAdapter.getPsFlag() == -1) {
                            // In multi-select a tap toggles that row's check and updates the
                            // count. Otherwise the editor opens with the id as a string, and its
                            // result returns as request 1.
                            if(isChecked){
                                if(allDocsList.isChecked(position))
                                    allDocsList.setChecked(position,false);
                                else
                                    allDocsList.setChecked(position,true);
                                allDocsAdapter.notifyDataSetChanged();
                                checkedCountTv.setText(allDocsList.checkedNum + " ");
                            }else {
                                Intent intent = new Intent(getActivity(),
                                        DNewDocEditActivity.class);
                            /*
                             * 将文档的id传递到DNewDocEditActivity中展示出来。
							 */
                                String bizId = String
                                        .valueOf(allDocsList.get(position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", bizId);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            allDocsAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    case 2:
                        if (collectDocAdapter.getPsFlag() == -1) {
                            if(isChecked){
                            if(collectedDocsList.isChecked(position))
                                collectedDocsList.setChecked(position,false);
                            else
                                collectedDocsList.setChecked(position,true);
                            collectDocAdapter.notifyDataSetChanged();
                            checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                            }else {
                                Intent intent = new Intent(getActivity(),
                                        DNewDocEditActivity.class);
                            /*
                             * 将文档的id传递到DNewDocEditActivity中展示出来。
							 */
                                String bizId = String
                                        .valueOf(collectedDocsList.get(position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", bizId);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            collectDocAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    case 3:
                        if (recentlyDocAdapter.getPsFlag() == -1) {
                            if(isChecked){
                                if(recentlyDocsList.isChecked(position))
                                    recentlyDocsList.setChecked(position, false);
                                else
                                    recentlyDocsList.setChecked(position, true);
                                recentlyDocAdapter.notifyDataSetChanged();
                                checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                            }else {
                                Intent intent = new Intent(getActivity(),
                                        DNewDocEditActivity.class);
                                String bizId = String
                                        .valueOf(recentlyDocsList.get(position).id);
                                intent.putExtra("fromCamera", false);
                                intent.putExtra("bizId", bizId);
                                startActivityForResult(intent, 1);
                            }
                        } else {
                            recentlyDocAdapter.clearPsFlagAndFreshUI();
                        }
                        break;
                    default:
                        break;

                }

                break;
            // Rows of the search list have no multi-select; a tap opens the editor unless a row
            // menu is open.
            case R.id.d_all_docs_item:
                MobclickAgent.onEvent(getActivity(),
                        "d_main_click_docs");
                if (docAdapter.getPsFlag() == -1) {
                    Intent intent = new Intent(getActivity(),
                            DNewDocEditActivity.class);
                    String bizId = String
                            .valueOf(docList.get(position).id);
                    intent.putExtra("fromCamera", false);
                    intent.putExtra("bizId", bizId);
                    startActivityForResult(intent, 1);
                } else {
                    docAdapter.clearPsFlagAndFreshUI();
                }
                break;
        }
    }

    /**
     * A row menu opened at pos, and the folder list is scrolled to it after the current layout
     * pass; pos -1 means no scroll.
     */
    @Override
    public void onDrop(View view, View view_, final int pos, int resId) {
        switch (resId) {
            case R.id.d_main_drop:
                if (pos != -1)
                mainGroupListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mainGroupListView.smoothScrollToPosition(pos);
                    }
                });
                // falls through: the scroll is posted once more below
            case R.id.d_doc_drop:
                if (pos != -1)
                mainGroupListView.post(new Runnable() {
                    @Override
                    public void run() {
                        mainGroupListView.smoothScrollToPosition(pos);
                    }
                });
                break;
        }
    }

    @Override
    public void shareImage(String pdfFile) {
        // An empty path is ignored. Otherwise the image is shared through a FileProvider Uri so
        // the receiving app can read it.
        if(!"".equals(pdfFile)) {
            File file = new File(pdfFile);
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
        }
    }

    /**
     * Enters multi-select on the current tab with the pressed row checked. A row that is already
     * checked is ignored, so a long press never unchecks.
     */
    @Override
    public void onLongClick(View viewContainer, View view, int positionRef, int resTypeRef) {
        switch (tabMode) {
            case 0:
                if (!allDocsList.get(positionRef).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    allDocsList.setChecked(positionRef, true);
                    checkedCountTv.setText(allDocsList.checkedNum + " ");
                    if(allDocsAdapter != null) {
                        allDocsAdapter.setChecked(true);
                        allDocsAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
            case 2:
                if (!collectedDocsList.get(positionRef).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    collectedDocsList.setChecked(positionRef, true);
                    checkedCountTv.setText(collectedDocsList.checkedNum + " ");
                    if(collectDocAdapter != null) {
                        collectDocAdapter.setChecked(true);
                        collectDocAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
            case 3:
                if (!recentlyDocsList.get(positionRef).isChecked) {
                    isChecked = true;
                    longClickTopLayout.setVisibility(View.VISIBLE);
                    mainTopLayoutBar.setVisibility(View.GONE);
                    recentlyDocsList.setChecked(positionRef, true);
                    checkedCountTv.setText(recentlyDocsList.checkedNum + " ");
                    if(recentlyDocAdapter != null) {
                        recentlyDocAdapter.setChecked(true);
                        recentlyDocAdapter.clearPsFlagAndFreshUI();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * pos indexes the list of the current tab; the folders page has no list and does nothing.
     */
    @Override
    public void sharePdf(int pos) {
        switch (tabMode) {
            case 0:
                shareExportPDF(allDocsList.get(pos));
                break;
            case 2:
                shareExportPDF(collectedDocsList.get(pos));
                break;
            case 3:
                shareExportPDF(recentlyDocsList.get(pos));
                break;
        }
    }

    /**
     * Unpaid users (pay status 0) with more than 20 PDFs are refused. A PDF is regenerated when
     * there is no path, the file is missing or isNewCreatePDF is 1; a worker generates it and
     * sends what=14 so case 14 saves and shares it. Otherwise the existing file is shared at once.
     */
    public void shareExportPDF(final Document bizcard) {
        if (DSyncConfig.getPayStatus(getActivity()) == 0 && DSyncConfig
                .getPDFCount(getActivity()) > 20) {
            ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), getActivity());
            return ;
        }

        // An empty path also fails the exists check, so it leads to regeneration as well.
        if (bizcard.pdfPath == null || "" == bizcard.pdfPath
                || !new File(bizcard.pdfPath).exists() || bizcard.isNewCreatePDF == 1) {
            myProgressDialog = new MyProgressBarDialog(getActivity(), getResources()
                    .getString(R.string.generate_pdf), true, false);
            myProgressDialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // OCR data for the document's image is attached to it before the PDF is
                    // generated.
                    List<DCharacterInfo> characterInfos = BizcardManager.get(getActivity()).docGetOcrData(
                            bizcard.ocrImagePath);
                    bizcard.allcharacterInfos = characterInfos;

                    String pdfPath = App.getEngine().generatePDF(bizcard);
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
                Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra("subject",bizcard.docTitle);
                share.putExtra("body",getResources().getString(R.string.d_come_from_flag));
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("application/octet-stream");
                startActivity(share);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("msg",e.getMessage());
            }
        }
    }

    /**
     * Same mapping of pos to the current tab's list as sharePdf.
     */
    @Override
    public void shareTXT(int pos) {
        switch (tabMode) {
            case 0 :
                shareExportTXT(allDocsList.get(pos));
                break;
            case 2:
                shareExportTXT(collectedDocsList.get(pos));
                break;
            case 3:
                shareExportTXT(recentlyDocsList.get(pos));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Intent it = new Intent();
        it.setClass(getActivity(), UploadToCloudService.class);
        getActivity().stopService(it);
    }

    /**
     * Multi-select is cleared before tabMode changes, because the switch still holds the old value
     * and resets the list of the page being left. The matching radio button is then checked, and
     * its listener asks the pager for the page already showing.
     */
    @Override
    public void onPageSelected(int position) {
        if (isChecked) {
            isChecked = false;
            isSelectAll = false;
            longClickTopLayout.setVisibility(View.GONE);
            mainTopLayoutBar.setVisibility(View.VISIBLE);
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
                default:
                    break;
            }
        }
        tabMode = position; // pages 0-3: all, folders, collected, recent
        ((RadioButton) tabRG.getChildAt(position)).setChecked(true);
    }

    /**
     * Fetches server time and stores it, then compares it with the saved end time. When the end
     * time has passed, an expiry dialog appears whose two buttons both reset pay status to 0 and
     * clear the lock password.
     */
    private void getServiceSystemTime() {
        if (!Utils.isMobileConnected(getActivity())) {
            return;
        }
        new AsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(String systimeStr) {
                if (systimeStr != null) {
                    Log.d("login", systimeStr);
                }
                // A timeout recorded in HttpUtils_2.httpError is consumed here and ends the check
                // without a result.
                if (!"".equals(HttpUtils_2.httpError) && HttpUtils_2.httpError.indexOf("java.net" +
                        ".SocketTimeoutException") != -1) {
                    HttpUtils_2.httpError = "";
                    return;
                }
                if (systimeStr == null) {
                    return;
                }
                if (systimeStr.indexOf("OK") != -1) {
                    String systime = Utils.getXMLContent(systimeStr, "<systime>", "</systime>");
                    if (!"".equals(systime)) {
                        DSyncConfig.setSystemTime(getActivity(), Long.valueOf(systime));
                    }
                    long endTime = DSyncConfig.getEndTime(getActivity());
                    // A negative diff means the end time lies before server time; end 1000 and
                    // server 1500 give -500 and show the dialog.
                    long diff = endTime - DSyncConfig.getSystemTime(getActivity());
                    if (diff < 0) {
                        MyAlertDialog dialog = new MyAlertDialog(getActivity(), getString(R
                                .string.d_tip_title), getString(R.string
                                .d_try_pro_account_expire),
                                false, false, true, new MyAlertDialog.OnMyAlertDialogClickListener() {

                            @Override
                            public void onConfrim(int tag) {
                                DSyncConfig.setPayStatus(getActivity(), 0);
                                PreferencesBCR.setLockPasswordAndType(getActivity(), 0, "");
                                Intent it = new Intent(getActivity(), DDocPayActivity.class);
                                startActivity(it);
                            }

                            @Override
                            public void onCancel() {
                                DSyncConfig.setPayStatus(getActivity(), 0);
                                PreferencesBCR.setLockPasswordAndType(getActivity(), 0, "");
                                // Cancel calls onResume directly so the banner visibility is
                                // rechecked with the new pay status.
                                onResume();
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public String doInBackground(Void... params) {
                String action = "user.getSysTime";

                // The request body: rand is a fresh UUID and t the current milliseconds; verify is
                // the uppercase MD5 of the action, rand, t and a fixed key string. The password is
                // sent as its own uppercase MD5.
                String rand = UUID.randomUUID().toString();
                String t = String.valueOf(System.currentTimeMillis());
                String verify = "user.getSysTime" + rand + t + "YOUR_API_SECRET";
                verify = new MD5().getMD5ofStr(verify).toUpperCase();
                String loginid = MSyncConfig.getUserName(getActivity());
                String password = new MD5().getMD5ofStr(MSyncConfig.getPassword(getActivity()))
                        .toUpperCase();
                StringBuffer sb = new StringBuffer();
                sb.append("<action>").append(action).append("</action>");
                sb.append("<rand>").append(rand).append("</rand>");
                sb.append("<t>").append(t).append("</t>");
                sb.append("<verify>").append(verify).append("</verify>");
                sb.append("<loginid>").append(loginid).append("</loginid>");
                sb.append("<password>").append(password).append("</password>");

                HttpUtils_2.get(getActivity());
                String paramsJSON = sb.toString();
                return HttpUtils_2.requestServer(paramsJSON.getBytes(), Utils.API_URL);
            }
        }.execute();
    }

    /**
     * Reports paystatus 1 with membertype 0 for the logged-in user. A reply starting with an OK
     * status marks the user paid with pay_success; each listed error status sets pay_fail; any
     * other reply leaves the flag as it was.
     */
    public void modifyPayStatus() {

        if (!Utils.isMobileConnected(getActivity())) {
            return;
        }

        new AsyncTask<Void, Void, String>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(String backJSON) {

                if (backJSON == null) {
                    return;
                }
                if (backJSON.startsWith("<root><status>OK</status>")) {
                    Log.d("paystatus",backJSON);
                    DSyncConfig.setPayStatus(getActivity(), 1);
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_success");
                } else if (backJSON.startsWith("<root><status>-99</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-98</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-301</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-302</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-303</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-305</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                } else if (backJSON.startsWith("<root><status>-306</status></root>")) {
                    DSyncConfig.setPayStatusFlag(getActivity(), "pay_fail");
                }
            }

            @Override
            public String doInBackground(Void... params) {
                String action = "paystatus.addPayStatus";
                // A null or empty user name is sent as an empty username element.
                String userName = (MSyncConfig.getUserName(getActivity()) != null && !""
                        .equals(MSyncConfig.getUserName(getActivity()))) ? MSyncConfig.getUserName
                        (getActivity()) : "";
                int payStatus = 1;
                int memberType = 0;

                String rand = UUID.randomUUID().toString();
                String t = String.valueOf(System.currentTimeMillis());
                String verify = action + rand + t +
                        "YOUR_API_SECRET";
                verify = new MD5().getMD5ofStr(verify).toUpperCase();
                StringBuffer sb = new StringBuffer();
                sb.append("<action>").append(action).append("</action>");
                sb.append("<rand>").append(rand).append("</rand>");
                sb.append("<t>").append(t).append("</t>");
                sb.append("<verify>").append(verify).append("</verify>");
                sb.append("<username>").append(userName).append("</username>");
                sb.append("<paystatus>").append(payStatus).append("</paystatus>");
                sb.append("<membertype>").append(memberType).append("</membertype>");

                HttpUtils_2.get(getActivity());
                String paramsJSON = sb.toString();
                return HttpUtils_2.requestServer(paramsJSON.getBytes(),Utils.API_URL);
            }
        }.execute();
    }

    /**
     * Creates the ad view and adds it to the banner container; the listener only logs events.
     * onResume decides whether the container is visible.
     */
    private void initBanner() {
        bannerAdView = new BDBannerAd(getActivity(), "YOUR_BAIDU_APP_ID",
                "YOUR_BAIDU_APP_KEY");
        bannerAdView.setAdSize(1);

        bannerAdView.setAdListener(new BDBannerAd.BannerAdListener() {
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

            @Override
            public void onAdvertisementViewDidShow() {
                Log.e("DAMain", "on show");
            }

            @Override
            public void onAdvertisementViewDidClick() {
                Log.e("DAMain", "on click");
            }
        });

        bannerContainer = (RelativeLayout) findViewById(R.id.d_banner_container);
        bannerContainer.addView(bannerAdView);
    }

    /**
     * Skips when there is no network, no user name, or the user already has pay status 1.
     * Otherwise a worker asks the server and stores the returned paystatus as an int. An empty
     * reply or tag changes nothing, and a non-numeric value throws and is caught.
     */
    private void checkHasUpdateProUser() {
        if (!Utils.isMobileConnected(getActivity())) {
            return;
        }
        if (MSyncConfig.getUserName(getActivity()) == null ||"".equals(MSyncConfig.getUserName(getActivity()))) {
            return;
        }
        if (DSyncConfig.getPayStatus(getActivity()) == 1) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String action = "paystatus.findPayStatus";
                    String rand = UUID.randomUUID().toString();
                    String t = String.valueOf(System.currentTimeMillis());
                    String verify = action + rand + t +
                            "YOUR_API_SECRET";
                    verify = new MD5().getMD5ofStr(verify).toUpperCase();
                    StringBuffer sb = new StringBuffer();
                    sb.append("<action>").append(action).append("</action>");
                    sb.append("<rand>").append(rand).append("</rand>");
                    sb.append("<t>").append(t).append("</t>");
                    sb.append("<verify>").append(verify).append("</verify>");
                    sb.append("<username>").append(MSyncConfig.getUserName(getActivity()))
                            .append("</username>");

                    HttpUtils_2.get(getActivity());
                    String paramsJSON = sb.toString();
                    String backXML = HttpUtils_2.requestServer(paramsJSON.getBytes(),Utils.API_URL);
                    if (backXML == null || "".equals(backXML)) {
                        return;
                    }

                    String payStatusStr = Utils.getXMLContent(backXML, "<paystatus>", "</paystatus>");
                    if (payStatusStr == null || "".equals(payStatusStr)) {
                        return;
                    } else {
                        DSyncConfig.setPayStatus(getActivity(), Integer.valueOf(payStatusStr));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Redraws the breadcrumb from mTransTempGroups. Every crumb but the last is clickable and
     * followed by a slash separator; the last is drawn gray and has no listener. Each crumb's view
     * id is its group id cast to int, and its tag is the group.
     */
    private void refreshTransDocToGroupData(final int ps) {
        mTransferGroupFilesLayout.removeAllViews();
        mTransferJiantouView.setVisibility(View.VISIBLE);
        if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
            for (final DGroup dgroup : mTransTempGroups) {
                TextView tv = null;
                TextView tvLine = null;
                // A crumb counts as the last one when its id equals the id of the final path
                // entry.
                if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != dgroup.id) {
                    tv = new TextView(getActivity());
                    tv.setText(dgroup.name);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setSingleLine();
                    tv.setMaxWidth(Utils.dip2px(getActivity(), 50));
                    tv.setTextColor(getResources().getColor(R.color.black33));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv.setBackgroundResource(R.drawable.d_trans_group_selector);
                    tv.setId((int) dgroup.id);
                    tv.setTag(dgroup);
                    tv.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Tapping a crumb cuts the path so it ends there; path A/B/C with A
                            // tapped leaves just A. The crumb becomes the target, the depth
                            // becomes the new path length, and at depth 3 folder creation is
                            // hidden.
                            final DGroup dg = (DGroup) v.getTag();
                            int selectedPosition = mTransTempGroups.indexOf(dg);
                            if (selectedPosition != -1 && selectedPosition != mTransTempGroups.size() - 1) {
                                ArrayList<DGroup> temp = new ArrayList<DGroup>();
                                temp.addAll(mTransTempGroups);
                                mTransTempGroups.clear();
                                for (int i = 0; i <= selectedPosition; i++) {
                                    mTransTempGroups.add(temp.get(i));
                                }
                            }
                            selectedGroup = dg;
                            movGroupLevel = mTransTempGroups.size();
                            if (movGroupLevel == 3) {
                                mTransferCreateGroup.setVisibility(View.GONE);
                            } else {
                                mTransferCreateGroup.setVisibility(View.VISIBLE);
                            }
                            refreshTransDocToGroupData(ps);
                            // 根据视图的id查询对应的子群组
                            List<DGroup> groups = queryChildGroup(v.getId());
                            // The children come from queryChildGroup on the view id, which holds
                            // the group id as an int.
                            mTransGroups.clear();
                            mTransGroups.addAll(groups);
                            mTransGroupAdapter.notifyDataSetChanged();
                        }
                    });
                    tvLine = new TextView(getActivity());
                    tvLine.setText("/");
                    tvLine.setPadding(0, 0, 0, 0);
                    tvLine.setTextColor(getActivity().getResources().getColor(R.color.d_text_gray));
                    tvLine.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    tv = new TextView(getActivity());
                    tv.setText(dgroup.name);
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setSingleLine();
                    tv.setTextColor(getResources().getColor(R.color.d_text_gray));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tv.setBackgroundResource(R.drawable.d_trans_group_selector);
                    tv.setId((int) dgroup.id);
                    tv.setTag(dgroup);
                }
                mTransferGroupFilesLayout.addView(tv);
                if (tvLine != null) {
                    mTransferGroupFilesLayout.addView(tvLine);
                }
            }
        }
    }

    /**
     * 从数据库中查询所有文档群组，返回根目录下的群组
     */
    private ArrayList<DGroup> queryDocsGroup() {
        // Reloads groupList from the database, replacing the field, and returns the root folders
        // (pid 0) in a new list.
        groupList.clear();
        groupList = BizcardManager.get(getActivity()).getAllDocsGroups();
        ArrayList<DGroup> groups = new ArrayList<DGroup>();
        for (DGroup g : groupList) {
            if (g.pid == 0) {
                groups.add(g);
            }
        }
        return groups;
    }

    /**
     * 查询指定群组的子群组
     *
     * @param id 父群组id
     */
    private List<DGroup> queryChildGroup(long id) {
        // Filters the cached groupList, so it reflects the last queryDocsGroup call plus folders
        // added from the transfer dialog.
        List<DGroup> groups = new ArrayList<DGroup>();
        for (DGroup g : groupList) {
            if (g.pid == id) {
                groups.add(g);
            }
        }
        return groups;
    }

    /**
     * 分享方式
     *
     * @param len 选中的文档数
     */
    private List<String> getShareWayData(int len) {
        List<String> shareWays = new ArrayList<String>();
        shareWays.add(getResources().getString(R.string.doc_picture));
        shareWays.add(getResources().getString(R.string.d_export_txt));
        // The order of this list is the exportWay index used in shareDocs. With one document the
        // options are 0 images, 1 text, 2 PDF. With several, 2 makes one PDF per document and 3
        // merges all into one PDF.
        if (len > 1) {
            shareWays.add(getResources().getString(R.string.d_share_one_pdf));
            shareWays.add(getResources().getString(R.string.d_share_more_pdf));//多个文档导出为一份pdf
        } else {
            shareWays.add(getResources().getString(R.string.d_export_pdf));
        }
        return shareWays;
    }

    /**
     * 分享文档
     *
     * @param docsList 文档列表
     */
    private void shareDocs(DocumentList docsList) {
        // Needs at least one checked row. One document offers images, text or PDF; several add a
        // merged PDF at index 3. The image option gathers URIs on a worker and sends what=5 with
        // whichid 0; the text option goes through shareExportTXTs.
        if (docsList.checkedNum > 0) {
            if (docsList.checkedNum == 1) {
                new LollipopDialog(getActivity(), new LollipopDialog.OnLollipopDialogCallBackListener() {

                    @Override
                    public void onLollipopDialogResult(String filePath, int exportWay) {
                        switch (exportWay) {
                            case 0:
                                generateFileDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.main_waitmonment), true, false);
                                generateFileDialog.show();
                                whichid = 0;
                                new Thread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // URIs are collected off the main thread and delivered
                                        // through what=5, so the intent is started by the handler.
                                        ArrayList<Uri> uris = docsList.getCheckedImgUri(getActivity());
                                        generateFileDialog.cancel();
                                        Message msg = new Message();
                                        msg.what = 5;
                                        msg.obj = uris;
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
                        }
                    }

                }, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
            } else {
                new LollipopDialog(getActivity(), new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String filePath, int exportWay) {
                        // For several documents, index 2 exports one PDF each (d_share_one_pdf)
                        // and index 3 merges into one PDF (d_share_more_pdf).
                        switch (exportWay) {
                            case 0:
                                generateFileDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.main_waitmonment), true, false);
                                generateFileDialog.show();
                                whichid = 0;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<Uri> uris = docsList.getCheckedImgUri(getActivity());
                                        generateFileDialog.cancel();
                                        Message msg = new Message();
                                        msg.what = 5;
                                        msg.obj = uris;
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
                            case 3:
                                shareMoreToOnePDF(docsList);
                                break;
                        }
                    }

                }, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
            }
        } else {
            ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_unselected), getActivity());
        }
    }

    /**
     * 移动数据
     */
    private void moveDocs(final DocumentList docsList) {
        // Nothing checked shows a toast. Otherwise the transfer dialog is built afresh with the
        // root folders: tapping a folder descends into it and makes it the target, crumbs climb
        // back up, and the title returns to the root. Cancel, create and confirm are handled in
        // onClick.
        if (docsList.checkedNum == 0) {
            ToastUtil.showLollipopToast(getResources().getString(R.string.main_unselected), getActivity());
        } else {
            mTransGroups.clear();// 把数据集清空
            mTransTempGroups.clear();// 把当前文件夹列表清空
            selectedGroup = null;
            mTransGroups.addAll(queryDocsGroup());
            transferDialog = new MyDialog(getActivity(), R.style.myDialogTheme);
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View v = inflater.inflate(R.layout.d_transfer_dialog1, null);
            mTransferCancleButton = (TextView) v.findViewById(R.id.transfer_cancel);
            mTransferCreateGroup = (ImageButton) v.findViewById(R.id.trans_add_group);
            mTransferEnterButton = (TextView) v.findViewById(R.id.transfer_enter);
            mTransferGroupname = (TextView) v.findViewById(R.id.trans_group_name_tv);
            mTransferJiantouView = (TextView) v.findViewById(R.id.jiantou_view);
            mTransferGroupFilesLayout = (LinearLayout) v.findViewById(R.id.trans_group_files_layout);
            mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
            String cancel = getString(R.string.d_cancel_but);
            String ok = getString(R.string.d_confirm_but);
            // 取消
            mTransferCancleButton.setText(cancel.trim().toUpperCase());
            // 确定
            mTransferEnterButton.setText(ok.trim().toUpperCase());
            // 所在层级
            mTransferGroupname.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The title resets the dialog to the root: depth 0, no target, an empty
                    // breadcrumb and the root folders reloaded.
                    movGroupLevel = 0;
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
            mTransGroupListView = (ListView) v.findViewById(R.id.trans_group_list);

            mTransGroupAdapter = new DTransGroupAdapter(getActivity(), mTransGroups);
            mTransGroupListView.setAdapter(mTransGroupAdapter);
            mTransGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Descending raises the depth. Creation is hidden at depth 3 and inside
                    // folders with id 1 or -1.
                    movGroupLevel++;
                    DGroup group = mTransGroups.get(position);
                    if (movGroupLevel == 3 || group.id == 1 || group.id == -1) {
                        mTransferCreateGroup.setVisibility(View.GONE);
                    } else {
                        mTransferCreateGroup.setVisibility(View.VISIBLE);
                    }
                    mTransTempGroups.add(group);
                    selectedGroup = group;
                    refreshTransDocToGroupData(position);
                    // 根据群组的id查询对应的子群组
                    List<DGroup> groups = queryChildGroup(group.id);
                    mTransGroups.clear();
                    mTransGroups.addAll(groups);
                    mTransGroupAdapter.notifyDataSetChanged();
                    if (groupLevel == 0) {
                        mTransferGroupname.setText(getActivity().getResources().getString(R.string.d_doc_move_to));
                    } else {
                        mTransferGroupname.setText(getActivity().getResources().getString(R.string.d_root_dir));
                    }
                }
            });

            mTransferCancleButton.setOnClickListener(this);
            mTransferCreateGroup.setOnClickListener(this);
            mTransferEnterButton.setOnClickListener(this);
            transferDialog.setCanceledOnTouchOutside(true);
            transferDialog.setContentView(v);
            transferDialog.show();
        }
    }

    /**
     * 通过文本分享
     *
     * @param documentList 文档列表
     */
    private void shareTxts(DocumentList documentList) {
        // Joins the title, a colon and newline, and the content for each checked row, one block
        // per document; a null content becomes the text null. With no app to handle the intent,
        // the exception is swallowed and nothing is shown.
        String shareTxts = "";
        for (int i = 0; i < documentList.size(); i++) {
            if (documentList.get(i).isChecked) {
                shareTxts += documentList.get(i).docTitle + ":\n" + documentList.get(i).docContent + "\n";
            }
        }
        Intent textIntent = new Intent(android.content.Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareTxts);
        try {
            startActivity(textIntent);
        } catch (Exception e) {
        }
    }

    /**
     * 创建群组（移动时的弹窗）
     */
    private DGroup moveCreateGroup(int pid, String editContent) {
        // Returns the new group or null. Empty names, names containing an apostrophe and names
        // already in use are rejected with toasts; creation also needs groupLevel to be at most 3.
        // A created group sets isCreateGroup so ending multi-select reloads.
        if (editContent == null || "".equals(editContent)) {
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), getActivity());
        } else if (editContent.contains("'")) {// 如果用户输入的有特殊字符，不允许保存
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_illegal), getActivity());
        } else {
            // 如果用户输入的文件夹名已经存在给出提示
            boolean isExist = BizcardManager.get(getActivity()).doc_groupExists(editContent);
            if (isExist) {
                ToastUtil.showLollipopToast(getString(R.string.main_group_name_exists), getActivity());
                return null;
            }
            if (groupLevel <= 3) {
                isCreateGroup = true;
                DGroup g = new DGroup(getActivity());
                g.name = editContent;
                g.isValid = 1;
                g.pid = pid;
                g.id = BizcardManager.get(getActivity()).doc_addGroup(g);
                return g;
            } else {
                ToastUtil.showLollipopToast(getString(R.string.main_group_level_limit),
                        getActivity());
            }
        }
        return null;
    }

    /**
     * 分享TXT文件
     *
     * @param document 要分享的文档
     */
    public void shareExportTXT(final Document document) {
        // Writes a TXT when none is recorded or isNewCreateTXT is not 0; otherwise the recorded
        // path is shared as is. The name is the title plus createDate with '-', ' ' and ':'
        // removed, under txt_ocr; a createDate of a-b c:d gives abcd.
        if (document.txtPath == null || "".equals(document.txtPath) || document.isNewCreateTXT != 0) {
            final String dir = App.SDCARD_BASE_PATH + "/txt_ocr";
            final String timeStamp = document.createDate.replace("-", "").replace(" ", "").replace(":", "");
            final String path = dir + "/" + document.docTitle + "_" + timeStamp + ".txt";
            File fileDir = new File(dir);
            if (!fileDir.exists()) {
                fileDir.mkdir();
            }
            myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_txt), true, false);
            myProgressDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    // The write runs on a worker. The path, the flag and the database update are
                    // applied on the main thread just before sharing.
                    FileUtil.writeFile(path, document.docContent);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            myProgressDialog.cancel();
                            document.txtPath = path;
                            document.isNewCreateTXT = 0;
                            BizcardManager.get(getActivity()).doc_updateBizcard(document);
                            File file = new File(document.txtPath);
                            final Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
                            Intent intent = new Intent("android.intent.action.SEND");
                            intent.putExtra("subject", document.getDocTitle());
                            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("application/octet-stream");
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtil.showLollipopToast(getString(R.string.not_install_txt_tool), getActivity());
                            }
                        }
                    });
                }
            }).start();
        } else {
            File file = new File(document.txtPath);
            final Uri uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", file);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("subject", document.getDocTitle());
            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("application/octet-stream");
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showLollipopToast(getString(R.string.not_install_txt_tool), getActivity());
            }
        }
    }

    /**
     * 文档批量分享word
     *
     * @param docList 文档列表
     */
    public void shareExportWords(final List<Document> docList) {
        // 准备生成Word
        myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_word), true, false);
        // Each checked document reuses its RTF when the path is set, the file exists and it is not
        // marked stale; otherwise one is generated and saved. Every non-empty path is shared in
        // one SEND_MULTIPLE.
        myProgressDialog.show();
        final String dir = App.SDCARD_BASE_PATH + "/word_ocr";
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        final ArrayList<Uri> wordPathsList = new ArrayList<Uri>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (Document doc : docList) {
                    if (doc.isChecked) {
                        String path;
                        // An empty path also fails the exists check, so it too leads to
                        // regeneration.
                        if (doc.wordPath == null || "" == doc.wordPath || !new File(doc.wordPath).exists() || doc.isNewCreateWord == 1) {
                            path = App.getEngine().generateRTF(doc);
                            doc.wordPath = path;
                            doc.isNewCreateWord = 0;
                            BizcardManager.get(getActivity()).doc_updateBizcard(doc);
                        } else
                            path = doc.wordPath;
                        if (path != null && !"".equals(path)) {
                            wordPathsList.add(FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", new File(path)));
                        }
                    }
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (myProgressDialog != null) myProgressDialog.cancel();
                        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
                        intent.putExtra("subject", getResources().getString(R.string.d_come_from_flag));
                        intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, wordPathsList);
                        intent.setType("application/octet-stream");
                        startActivity(intent);
                    }
                });
            }
        }).start();
    }

	/*
	 * txt分享
	 */
	public void shareExportTXTs(final List<Document> docList) {
		// 弹出的进度条
		myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_txt), true,false);
		// Batch TXT share: a checked document's TXT is reused when the path is set, the file
		// exists and isNewCreateTXT is not 1; otherwise a new one is written with the same naming
		// as shareExportTXT and saved. All URIs go into one SEND_MULTIPLE.
		myProgressDialog.show();
		final String txtDir = App.SDCARD_BASE_PATH + "/txt_ocr";
		File file = new File(txtDir);
		if (file.exists() == false) {
			file.mkdir();
		}
		final ArrayList<Uri> txtPathsList = new ArrayList<Uri>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Document doc : docList) {
					if (doc.isChecked) {
						String txtPath = null;
						if (doc.txtPath != null && "" != doc.txtPath
								&& new File(doc.txtPath).exists()
								&& doc.isNewCreateTXT != 1) {
							txtPath = doc.txtPath;
						} else {
							String createTime = doc.createDate.replace("-", "")
									.replace(" ", "").replace(":", "");
							txtPath = txtDir + "/" + doc.docTitle + "_"
									+ createTime + ".txt";
							FileUtil.writeFile(txtPath, doc.docContent);
							doc.txtPath = txtPath;
							doc.isNewCreateTXT = 0;
							BizcardManager.get(getActivity()).doc_updateBizcard(doc);
						}
						if (txtPath != null && !"".equals(txtPath)) {
							txtPathsList.add(FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", new File(txtPath)));
						}
					}
				}
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (myProgressDialog != null)
							myProgressDialog.cancel();
						Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						intent.putExtra("subject", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putExtra("body", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
								txtPathsList);
						intent.setType("application/octet-stream");
						startActivity(intent);
					}
				});
				
			}
		}).start();
	}

	/*
	 * word分享
	 */
	public void shareExportWord(final Document doc) {
		// Shares the recorded RTF when the path is set, not stale (isNewCreateWord 0) and present.
		// Otherwise it is generated on a worker, then recorded with updateDoc on the main thread
		// and shared.
		if (doc.wordPath != null && !"".equals(doc.wordPath)
				&& doc.isNewCreateWord == 0
				&& new File(doc.wordPath).exists()) {
			File wordFile = new File(doc.wordPath);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra("subject", doc.docTitle);
			intent.putExtra("body", getResources().getString(
					R.string.d_come_from_flag));
			intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", wordFile));
			intent.setType("application/octet-stream");
			startActivity(intent);
		} else {
			final String wordDir = App.SDCARD_BASE_PATH + "/word_ocr";
			File file = new File(wordDir);
			if (file.exists() == false) {
				file.mkdir();
			}
			Thread th = new Thread() {
				@Override
				public void run() {
					final String wordPath = App.getEngine().generateRTF(doc);
					handler.post(new Runnable() {
						@Override
						public void run() {
							doc.wordPath = wordPath;
							doc.isNewCreateWord = 0;
							BizcardManager.get(getActivity()).updateDoc(
									doc);

							// 将word分享出去
							File wordFile = new File(doc.wordPath);
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.putExtra("subject", doc.docTitle);
							intent.putExtra("body",
									getResources().getString(
											R.string.d_come_from_flag));
							intent.putExtra(Intent.EXTRA_STREAM,
									FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", wordFile));
							intent.setType("application/octet-stream");
							startActivity(intent);
						}
					});
				}
			};
			th.start();
		}
	}

	// 批量分享PDF,转为一个PDF文件
	private void shareMoreToOnePDF(final DocumentList docList) {
		// Unpaid users see a reminder at 5, 10 and 15 merged exports and are stopped at 20 or
		// more. totalcount is what remains of 20: a count of 5 gives 15, 10 gives 10 and 15 gives
		// 5.
		if (DSyncConfig.getPayStatus(getActivity()) == 0) {
			if (DSyncConfig.getPDFCount(getActivity()) == 5
					|| DSyncConfig.getPDFCount(getActivity()) == 10
					|| DSyncConfig.getPDFCount(getActivity()) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				int totalcount = 0;
				if(DSyncConfig.getPDFCount(getActivity()) == 5){
					totalcount = 15;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 10){
					totalcount = 10;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 15){
					totalcount = 5;
				}
				Spanned spanned = Html.fromHtml(String.format(
						getResources().getString(R.string.d_pdf_notify_content),
						totalcount));
				NotificationBarInfo barInfo = new NotificationBarInfo(
						new Random().nextInt(10000), title, title,
						spanned.toString(), "");
				showNotification(getActivity(), barInfo, 1);
			}

			if (DSyncConfig.getPDFCount(getActivity()) >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip),
						getActivity());
				return;
			}
		}

		// The suggested name is CombinedPDF followed by a yyyyMMddHHmmss stamp; the user may
		// change it in the dialog.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); //输出20100101175959
		Long currentTime = System.currentTimeMillis();  
		final String date = sdf.format(currentTime);
		final String fileName =	"CombinedPDF"+date;
		
		
		dialog = new LollipopDialogWithEditText(getActivity(), getActivity()
				.getResources().getString(R.string.d_dialog_pdf_title),
				getResources().getString(R.string.d_dialog_pdf_name), fileName,
				true, true,
				new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onConfrim(final String contont) {
						final String pdfDir = App.SDCARD_BASE_PATH
								+ "/pdf_ocr";
						File file = new File(pdfDir);
						if (file.exists() == false) {
							file.mkdir();
						}
						// The name must be non-empty, contain no apostrophe and not match an
						// existing PDF in pdf_ocr; otherwise a toast appears and the dialog stays
						// open.
						final String pdfPath = pdfDir + "/" + contont + ".pdf";
						if ("".equals(contont)) {
							ToastUtil.showLollipopToast(getResources()
									.getString(R.string.d_dialog_pdf_title),
									getActivity());
						} else if (contont.contains("'")) {
							ToastUtil.showLollipopToast(getActivity()
									.getResources().getString(
											R.string.d_groupdoc_rename_invalid),
									getActivity());
						} else {
							if (new File(pdfPath).exists()) {
								ToastUtil.showLollipopToast(getResources()
										.getString(
												R.string.d_duplicate_of_pdf_name),
										getActivity());
							} else {
								dialog.dismiss();
								isSuccessBatchPDF = true;
								myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_pdf),
										true,false);
								myProgressDialog.show();
								new Thread(new Runnable() {
									@Override
									public void run() {
										// startPdfs opens the merged output. Each checked document
										// gets its OCR data and is appended with SavePdfs. The
										// first failed append clears isSuccessBatchPDF, posts a
										// toast and stops the loop.
										if (App.getEngine().startPdfs(pdfPath)) {
											int count = 0;
											for (Document doc : docList) {
												count++;
												Log.d("count", count+ doc.docTitle);
												if (!doc.isChecked) {
													continue;
												} else {
													doc.allcharacterInfos = BizcardManager.get(getActivity())
															.docGetOcrData(doc.ocrImagePath);
												 if(!App.getEngine().SavePdfs(doc)){
													 isSuccessBatchPDF = false;
													 handler.post(new Runnable() {
															@Override
															public void run() {
																ToastUtil.showLollipopToast(
																		getString(R.string.d_batch_pdf_tip),
																		getActivity());
															}
														 });
													 break;
												 }
												 
											}
										}
											
										// For unpaid users the count rises by one per merged
										// export, whatever the number of documents, whenever
										// startPdfs succeeded.
										if (DSyncConfig.getPayStatus(getActivity()) == 0) {
											int count_pdf = DSyncConfig.getPDFCount(getActivity());
											// 根据订单状态决定需不需要累积
											DSyncConfig.setPDFCount(getActivity(), (count_pdf + 1));
										  } 
									  }
										// closePDFs runs whether or not startPdfs succeeded.
										App.getEngine().closePDFs();

										handler.post(new Runnable() {
											@Override
											public void run() {
												myProgressDialog.dismiss();
												if (isSuccessBatchPDF) {
													File pdfFile = new File(pdfPath);
													Intent intent = new Intent(
															Intent.ACTION_SEND);
													intent.putExtra(
															"subject",
															getResources()
																	.getString(
																			R.string.d_come_from_flag));
													intent.putExtra(
															"body",
															getResources().getString(
																	R.string.d_come_from_flag));
													intent.putExtra(
															Intent.EXTRA_STREAM,
															FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", pdfFile));
													intent.setType("application/octet-stream");
													startActivity(intent);
													}
												}
											});
										 }
									}).start();
						}
					}
				}
				},false);
		dialog.show();
	}

	// 批量分享PDF,一个一个分享出去
	private void shareOneToOnePDF(final DocumentList docList) {
		// Reminder thresholds work as in shareMoreToOnePDF, but the limit counts each document: 17
		// PDFs so far plus 3 checked reaches 20 and is refused.
		if (DSyncConfig.getPayStatus(getActivity()) == 0) {
			if (DSyncConfig.getPDFCount(getActivity()) == 5
					|| DSyncConfig.getPDFCount(getActivity()) == 10
					|| DSyncConfig.getPDFCount(getActivity()) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				int totalcount = 0;
				if(DSyncConfig.getPDFCount(getActivity()) == 5){
					totalcount = 15;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 10){
					totalcount = 10;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 15){
					totalcount = 5;
				}
				Spanned spanned = Html.fromHtml(String.format(
						getResources().getString(R.string.d_pdf_notify_content),
						totalcount));
				NotificationBarInfo barInfo = new NotificationBarInfo(
						new Random().nextInt(10000), title, title,
						spanned.toString(), "");
				showNotification(getActivity(), barInfo, 1);
			}

			// Only unpaid users reach this check; paid users skip straight to generation.
			if (DSyncConfig.getPDFCount(getActivity())
					+ docList.checkedNum >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip),
						getActivity());
				return;
			}
		}

		myProgressDialog = new MyProgressBarDialog(getActivity(), getResources()
				.getString(R.string.generate_pdf), true,false);
		myProgressDialog.show();

		final ArrayList<Uri> PDFPathsList = new ArrayList<Uri>();

		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Document doc : docList) {
					// 获得选中的doc列表
					if (doc.isChecked == true) {
						String pdfPath = null;

						// A recorded, existing, non-stale PDF is reused. Otherwise OCR data is
						// loaded and a new PDF is generated and saved with updateDocPDF. The
						// unpaid PDF count is not changed here.
						if (doc.pdfPath != null && "" != doc.pdfPath
								&& new File(doc.pdfPath).exists()
								&& doc.isNewCreatePDF != 1) {
							pdfPath = doc.pdfPath;
						} else {
							doc.allcharacterInfos = BizcardManager.get(
									getActivity()).docGetOcrData(
									doc.ocrImagePath);
							pdfPath = App.getEngine().generatePDF(doc);
							doc.pdfPath = pdfPath;
							doc.isNewCreatePDF = 0;
							BizcardManager.get(getActivity()).updateDocPDF(doc);
						}
						if (pdfPath != null && !"".equals(pdfPath)) {
							PDFPathsList.add(FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", new File(pdfPath)));
						}
					}
				}
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (myProgressDialog != null)
							myProgressDialog.cancel();
						Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						intent.putExtra("subject", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putExtra("body", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
								PDFPathsList);
						intent.setType("application/octet-stream");
						startActivity(intent);
					}
				});
			}
		}).start();
	}
	
	/**
	 * 显示消息通知
	 * 
	 * @param mContext
	 *            上下文
	 * @param barInfo
	 *            标注信息
	 */
	private void showNotification(Context mContext,
			NotificationBarInfo barInfo, int type) {
		// Builds a notification whose tap broadcasts to TipBuyNotificationListenerReceiver with an
		// action chosen by type (1 for PDF). It also stores a matching XGNotification record with
		// a UUID and both a formatted and a millisecond timestamp.
		Intent intent = new Intent(mContext,
				TipBuyNotificationListenerReceiver.class);
		if (1 == type)
			intent.setAction("com.fenvatia.android.aipim.action_PDF_notification");
		else
			intent.setAction("com.fenvatia.android.aipim.action_edit_notification");
		intent.putExtra("NotificationBarInfo", barInfo);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
		// each time.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		String tickerText = getString(R.string.app_name);
		String text = barInfo.getContentText();

		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification.Builder(mContext)
				.setContentTitle(tickerText)
				.setContentText(text)
				.setSmallIcon(R.drawable.icon)
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.build();
		// Notification id 0 makes each new notice replace the previous one.
		manager.notify(0, notification);

		XGNotification nf = new XGNotification();
		nf.setTitle(barInfo.getContentTitle());
		nf.setContent(barInfo.getContentText());
		nf.setNotificationActionType(1);
		nf.setUuid(UUID.randomUUID().toString());
		SimpleDateFormat foramt = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String createDate = foramt.format(Calendar.getInstance().getTime());
		nf.setUpdate_time(createDate);
		long createTime = System.currentTimeMillis();
		nf.setGenerate_time(createTime);

		NotificationController.getInstance(mContext).save(nf);

	}

	// 分享word
	@Override
	public void shareWord(int pos) {
		// Same mapping of pos to the current tab's list as sharePdf; the folders page does
		// nothing.
		switch (tabMode) {
		case 0:
			shareExportWord(allDocsList.get(pos));
			break;
		case 2:
			shareExportWord(collectedDocsList.get(pos));
			break;
		case 3:
			shareExportWord(recentlyDocsList.get(pos));
			break;
		}
	}
	
	/**
	 * Shows how many documents folders -11 and -10 gained since the baselines held in App; a
	 * baseline of 3 with 5 now shows 2. Only the -10 count is raised to 0 when negative.
	 */
	public void showComplete(){
		DocumentList tempList_type_Other = BizcardManager.get(getActivity())
				.doc_getBizcardsByGroup(-11L,sortType);
		DocumentList tempList_type_NoReco = BizcardManager.get(getActivity()).
				doc_getBizcardsByGroup(-10L,sortType);
		int num5 = tempList_type_Other.size()-	App.getInstance().getDocGroupIdOther();
		int num6 = tempList_type_NoReco.size() - App.getInstance().getDocGroupIdNoReco();
		if(num6 < 1){
			num6 = 0;
		}
		mTxftype5.setText(getString(R.string.f_type5)+num5);
		mTxftype6.setText(getString(R.string.f_type6)+num6);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_doc;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}
		
}
