package com.fenvatia.aipim.d.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.lock.ChooseLockSettingsHelper;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.util.blur.FastBlur;
import com.fenvatia.aipim.d.views.DMyGridView;
import com.fenvatia.aipim.d.views.TasksCompletedView;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.PreferencesBCR;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Main document screen. It combines a side drawer, search, a four-tab pager, a multi-select action
 * bar, a sync panel and an optional slide or numeric lock overlay.
 */
public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher, ListItemOnclick, ViewPager.OnPageChangeListener {

	private RelativeLayout mainActivityLayout; 		// 主activity界面
	private LinearLayout syncActivityLayout;		// 同步activity界面
	
	private LinearLayout syncBackBtn;				// 返回按钮
	private TasksCompletedView tasksView;			// 同步时的圆圈进度条
	private TextView syncBtn;						// 同步按钮
	private TextView syncCancelBtn;					// 取消按钮
	private TextView lastSyncTime;					// 上次同步时间
	private TextView lastSyncCount;					// 上次同步的成功数量
	private ImageView d_banner;
	private LinearLayout mMoreLayout;
	
	private DrawerLayout mDrawerLayout;				// 侧滑栏布局
	private LinearLayout mainDrawerLayout;			// 侧滑栏主布局
	private RelativeLayout login_or_reg_layout;		// 登陆或注册页面布局
	private TextView login_or_reg_text;				// 登陆或注册文本
	private RelativeLayout syncLayout;				// 同步布局
	private TextView sync_text;
	private RelativeLayout shoppingLayout;			// 购买扫描胶片布局
	private RelativeLayout messageLayout;			// 消息布局
	private TextView unReadMsg;						// 未读消息数
	private RelativeLayout recommendFriendLayout;	// 推荐给朋友布局
	private RelativeLayout hotsoftLayout;			// 热门精品软件布局
	private RelativeLayout settingLayout;			// 设置布局
	private RelativeLayout autoScanLayout;			// 自动扫描
	

	private LinearLayout searchImageButton;			// 搜索按钮
	private EditText searchEditText;				// 搜索编辑框
	private LinearLayout d_search_del;
	private TextView main_docsmatter_title;			// 文件事项的title
	private RelativeLayout searchResultLayout;		// 搜索结果列表
	private LinearLayout allNotFindDocsLayout;		// 没有符合条件的文档
	private LinearLayout grayLayout;				// 搜索时的阴影区域
	private InputMethodManager openIMM; 
	
	private View allDocsView;						// 所有文档View
	private ListView allDocsListView;				// 全局搜索进来的页面内容
	private ListView allDocumentsListView;			// 所有文档列表
	private LinearLayout noAllDocsLayout;			// 没有所有文档
	
	private View recentlyView;						// 最近文档列表View
	private ListView recentlyDocsListView;			// 最近文档列表
	private LinearLayout noRecentlyDocsLayout;		// 没有最近文档
	
	private View allGroupsView;						// 全部列表View
	private ListView mainGroupListView;				// 全部列表
	
	private View collectedView;						// 收藏列表View
	private ListView collectedDocsListView;			// 收藏列表
	private LinearLayout noCollectedDocsLayout;		// 没有收藏
	
	private RadioGroup tabRG; 						// 标签页RadioGroup
	private RadioButton allTabRadioButton; 			// 全部标签
	private RadioButton foldersTabRadioButton; 		// 文件夹标签
	private RadioButton collectTabRadioButton; 		// 收藏标签
	private RadioButton recentlyTabRadioButton; 	// 最近阅览标签
	
	private ViewPager viewPager;					// 分页界面
	
	private RelativeLayout longClickTopLayout; 		// 长按弹出的菜单
	private TextView checkedCountTv; 				// 被选中的数量
	private LinearLayout checkOkButton; 			// 取消选中
	private LinearLayout allpickBtn; 				// 全选
	private TextView allpickTV; 					// 全选文字
	private LinearLayout shareBtn; 					// 分享
	private LinearLayout moveBtn; 					// 移动
	private LinearLayout delBtn; 					// 删除
	private RayMenu rayMenu; 						// Ray菜单
	private RayMenu noAddFolderRayMenu; 			// Ray菜单
	private RelativeLayout d_edit_layout;
	
	private boolean isTransferDoc;					// 是否移动了文档
	private boolean isCreateGroup;					// 创建了文件夹
	private boolean isSearch;						// 是否是在搜索中
	/** 密码位数 */
	private static int CHECK_COUNT = 4;
	/** 用户输入的密码 */
	private String inputPassword;
	/**
	 * Labels for the numeric keypad cells, read from lock_keybord_txt.
	 */
	private String[] titles;
	private DMyGridView keyboardgv;

	private TextView lockPasswordTips;

	private TextView inputPasswordTV;
	private TextView deletePasswordTV;
	/** 屏幕宽度 */
	private int mScreenWidth;
	/** 屏幕高度 */
	private int mScreanHeight;
	
	/**
	 * Current tab index, 0 to 3, used to pick which add menu is visible.
	 */
	private int tabMode;
	/**
	 * Digits entered so far on the numeric lock, one string per digit.
	 */
	private ArrayList<String> checkedList;
	public static int PERMISSION_REQ = 0x123456;	// 权限请求
	private String[] mPermission; 					// 请求权限集合
	private List<String> mRequestPermission; 		// 真真需要请求的权限

	private ChooseLockSettingsHelper mChooseLockSettingsHelper;
	boolean test;
	Handler mHandler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Lock setup comes after setContentView and initView because the lock methods look up
		// their views in d_main.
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
			// Each permission is checked against this process's pid and uid. Only the missing ones
			// are requested, and no request is made when all are granted.
			for (String permission : mPermission) {
				if (this.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
					mRequestPermission.add(permission);
				}
			}
			if (!mRequestPermission.isEmpty()) {
				ActivityCompat.requestPermissions(this, mRequestPermission.toArray(new String[mRequestPermission.size()]), PERMISSION_REQ);
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Below Android M there are no runtime permissions, so the result is ignored.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		if (requestCode == PERMISSION_REQ) {
			// permissions and grantResults are read as parallel arrays. Granted entries are
			// removed from mRequestPermission, so afterwards it holds only the ones that were
			// denied.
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
	 * Sets up the numeric lock. It wires the delete key and the keypad grid, then shows the lock
	 * panel over a blurred copy of the main screen.
	 */
	private void getLockPasswordView() {
		titles = getResources().getStringArray(R.array.lock_keybord_txt);
		lockPasswordTips = (TextView) findViewById(R.id.d_lock_password_tips);
		inputPasswordTV = (TextView) findViewById(R.id.d_input_password_et);
		deletePasswordTV = (TextView) findViewById(R.id.d_lock_delete_tv);
		deletePasswordTV.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Delete on an empty entry removes nothing and just redraws the empty text.
				if (checkedList.size() > 0) {
					checkedList.remove(checkedList.size() - 1);
				}
				inputPasswordTV.setText(Utils.getListData(checkedList));
			}
		});
		keyboardgv = (DMyGridView) findViewById(R.id.d_keyboardgv);
		// A transparent selector hides the grid's press highlight on keypad cells.
		keyboardgv.setSelector(new ColorDrawable(0));
		keyboardgv.setAdapter(new GridAdapter());
		keyboardgv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 第9、11格不是数字键
				if (position != 9 && position != 11) {
					// Input stops at CHECK_COUNT (4) digits, so taps after the fourth change
					// nothing until a digit is deleted.
					if (checkedList.size() < CHECK_COUNT) {
						// 第10格是数字0
						if (10 == position) {
							// Setting -1 here makes position + 1 below produce the digit 0.
							position = -1;
						}
						checkedList.add((position + 1) + "");
						inputPassword = Utils.getListData(checkedList);
						inputPasswordTV.setText(inputPassword);
						// The entry is checked only when it reaches exactly four digits. A match
						// sends message 2 to mHandler and anything else sends message 1; this
						// listener does not clear checkedList.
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
		
		new Thread(new Runnable() {
			public void run() {
				try {
						
					// The 100 ms wait on a background thread gives the main view time to be laid
					// out before its drawing cache is read. The view work itself is posted back to
					// the UI thread.
					Thread.sleep(100);
					runOnUiThread(new Runnable() {
							
						public void run() {
							WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
							mScreenWidth = wm.getDefaultDisplay().getWidth();
							mScreanHeight = wm.getDefaultDisplay().getHeight();
									
							View view1 = findViewById(R.id.main);
							view1.setDrawingCacheEnabled(true);
							view1.buildDrawingCache(true);
							// The snapshot is taken while the main layout is still visible. Hiding
							// it first would make the blurred background show the lock screen
							// instead of the main screen.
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
	 * Sets up the slide lock. It takes the same snapshot and blur steps as the numeric lock, but
	 * shows d_lock_slide and blurs onto R.id.test.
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

	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		Log.e("getMeasuredWidth", mScreenWidth + "宽");
		Log.e("getMeasuredWidth", mScreanHeight + "高");
		// With scaleFactor 1 the canvas scale is 1:1 and the translate moves nothing. A larger
		// factor would shrink the drawing and leave part of the overlay empty.
		float scaleFactor = 1;
		float radius = 50;

		// The overlay is about 1% smaller than the snapshot, e.g. 1080 / 1.01 truncates to 1069.
		// Drawing the snapshot at 0,0 therefore crops a strip from its right and bottom edges.
		Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / 1.01), (int) (bkg.getHeight() / 1.01), Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(overlay);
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
		String syncCancelBtnStr = getString(R.string.d_cancel_but);
		// The cancel label is trimmed and upper-cased using the default locale.
		syncCancelBtn.setText(syncCancelBtnStr.trim().toUpperCase());
		syncCancelBtn.setOnClickListener(this);
		// 上次同步时间
		lastSyncTime = (TextView) findViewById(R.id.d_last_sync_time_tv);
		// 上次同步的成功数量
		lastSyncCount = (TextView) findViewById(R.id.d_last_sync_success_count_tv);

		// 侧滑
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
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
		allDocsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				// Scrolling the search results hides the soft keyboard. The null check covers the
				// case where the input service was not obtained.
				if (openIMM != null) {
					openIMM.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				}
			}
			
			@Override
			public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		
		
		// These page views are inflated without a parent and are attached when the pager shows
		// them.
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
		
		// Tab ids map to pager pages 0 to 3: all, folders, collected, recent.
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
		
		rayMenu = (RayMenu) findViewById(R.id.ray_menu);
		rayMenu.setHolderSide(true);
		ImageView itemCamera = new ImageView(this);
		itemCamera.setImageResource(R.drawable.d_ray_menu_take_pic);
		// The negative ids tell the items apart in mLsnOnClick. The menu without the add-folder
		// item reuses -1 and -2, so its camera and picture items act the same as those here.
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
		
		// The start state matches tabMode 0: the menu without the add-folder item is shown.
		rayMenu.setVisibility(View.INVISIBLE);
		noAddFolderRayMenu.setVisibility(View.VISIBLE);
		
		d_banner = (ImageView) findViewById(R.id.d_banner);
		d_banner.setOnClickListener(this);
		
		// Leaves search mode and restores the title bar, tab pager and the menu for the current
		// tab.
		findViewById(R.id.ll_main_search_back).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing the text triggers this activity's TextWatcher while isSearch is still
				// true.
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
				// Only tabMode 1 (folders) shows the menu with the add-folder item. Modes 0, 2 and
				// 3 show the menu without it, and any other value leaves both menus as they are.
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
				
				// Data is reloaded only if a document was moved or a folder was created during the
				// search. Both flags are reset first so the next exit does not reload again.
				if (isTransferDoc || isCreateGroup) {
					isTransferDoc = false;
					isCreateGroup = false;
					getDataAndFreshUI();
				}

			}
		});
	}

	private LinearLayout mainTopLayoutBar;
	private View.OnClickListener mLsnOnClick;
}
