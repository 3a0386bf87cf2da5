package com.fenvatia.aipim.d.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DocsListData;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.entity.VersionEntity;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.UpdateManager;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.List;

public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher, ListItemOnclick, ViewPager.OnPageChangeListener{
	public static boolean isSync;
	private MyProgressBarDialog wtdialog;
	private PopupWindow mMoreOption;
	private LinearLayout mMoreLayout;
	private int sortType;
	private LinearLayout mainTopLayoutBar, d_main_sort_layout;
	private DDocAdapter allDocsAdapter,collectDocAdapter,recentlyDocAdapter;
	private TextView checkedCountTv;
	private RelativeLayout longClickTopLayout,mainActivityLayout;
	private LinearLayout syncActivityLayout;
	private TextView lastSyncTime;
	private TextView lastSyncCount;
	private DOcrEngine mOcrEngine; 
	private int whichActivity;
	private ViewPager viewPager;
	private List<View> viewList;
	private View allDocsView,collectedView,recentlyView, allGroupsView;
	private ListView recentlyDocsListView, collectedDocsListView, allDocumentsListView;
	private ListView allDocsListView;
	private RelativeLayout d_edit_layout;
	private LinearLayout allNotFindDocsLayout;
	private TextView main_docsmatter_title;
	private RelativeLayout searchResultLayout;
	private LinearLayout grayLayout;
	private LinearLayout noRecentlyDocsLayout,noCollectedDocsLayout,noAllDocsLayout;
	private boolean isSyncFlag;
	private PackageManager manager;
	private String packageName;
	private VersionEntity versionEntity;
	private DrawerLayout mDrawerLayout;
	private LinearLayout searchImageButton;
	private RayMenu noAddFolderRayMenu,rayMenu;
	private boolean isChecked;
	private boolean isSelectAll;
	private EditText searchEditText;
	private int tabMode;
	private ListView mainGroupListView;
	private DGroupList dgroupList ;
	private DDocAdapterNotFootView docAdapter;
	private DGroupAdapter mainGroupAdapter;
	private DocumentList docList;
	private DocumentList allDocsList;
	private DocumentList collectedDocsList;
	private DocumentList recentlyDocsList;
	private DocumentList docListCache;
	private boolean isSearch;
	private boolean isTransferDoc;
	private boolean isCreateGroup;
	Handler handler;
	private View.OnClickListener pwListener;
	
	/**
	 * Reads lastSyncTime, lastSyncCount, viewPager and the page views, so it must run after those
	 * views are bound.
	 */
	private void initData() {
		mOcrEngine = new DOcrEngine(this);
		sortType = PreferencesBCR.getSortType(this); 
		String syncTime = "";
		// With no stored sync time the label stays blank instead of formatting an empty value.
		if (!"".equals(BcrPreference.getDSynctime(this))) {
			syncTime = Utils.getCurrentLanguageOfTime(this,BcrPreference.getDSynctime(this));
		}		
		lastSyncTime.setText(syncTime);
		String unit = getResources().getString(R.string.d_count_unit);
		lastSyncCount.setText(BcrPreference.getDSyncSuccessCount(this)+" "+unit);
		// The order of this list sets the page indices that tabMode follows: 0 all documents, 1
		// groups, 2 collected, 3 recently viewed.
		viewList = new ArrayList<View>();
		viewList.clear();
		viewList.add(allDocsView);
		viewList.add(allGroupsView);
		viewList.add(collectedView);
		viewList.add(recentlyView);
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
        // The online lookup runs off the UI thread. The comparison and dialog run back on the UI
        // thread.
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
                                // For example, installed version 12 with an online version code of
                                // "13" shows the update dialog. Equal or higher installed versions
                                // show nothing.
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
		new AsyncTask<Void, Void, DocsListData>() {
			@Override
			protected void onPreExecute() {
				// Any earlier dialog is dismissed before a new one is created, so wtdialog refers
				// to the only dialog on screen. freshUI dismisses it when loading ends.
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
		// Same load and refresh without a dialog. freshUI still dismisses wtdialog if one is set.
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
		// The collected tab is the subset of all documents whose mark is 1. It is rebuilt on every
		// load.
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
		// The docs, cache and all-docs entries share one list here. freshUI copies each into its
		// own member list with addAll, so they stop sharing after the refresh.
		docsListData.setDocList(allDocsList);
		docsListData.setDocListCache(allDocsList);
		docsListData.setRecentlyDocsList(recentlyDocsList);
		return docsListData;
	}
	
	/**
	 * 初始化“更多”按钮及其弹出菜单
	 */
	private void initOnMore() {
		// pwListener is read when this runs, so it must already be assigned or the sort entry gets
		// no click listener.
		mMoreLayout = (LinearLayout) findViewById(R.id.more_linearlayout);
		mMoreLayout.setOnClickListener(this);
		View view = LayoutInflater.from(this).inflate(R.layout.d_main_moreoption, null);
		d_main_sort_layout = (LinearLayout) view.findViewById(R.id.d_main_sort_layout);
		d_main_sort_layout.setOnClickListener(pwListener);
		// The popup is sized to its content, and touches outside it are delivered so it can close.
		mMoreOption = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mMoreOption.setOutsideTouchable(true);
	}

	/**
	 * 刷新UI
	 */
	private void freshUI(DocsListData docsListData){
		dgroupList.clear();
		docList.clear();
		allDocsList.clear();
		collectedDocsList.clear();
		recentlyDocsList.clear();
		docListCache.clear();
		// A null result leaves every list empty, so each tab below falls back to its empty-state
		// layout.
		if (null!=docsListData) {
			dgroupList.addAll(docsListData.getDgroupList());
			docList.addAll(docsListData.getDocList());
			allDocsList.addAll(docsListData.getAllDocsList());
			collectedDocsList.addAll(docsListData.getCollectedDocsList());
			recentlyDocsList.addAll(docsListData.getRecentlyDocsList());
			docListCache.addAll(docsListData.getDocListCache());
		}
		
		if(null!=wtdialog){
			// Any exception from dismissing the dialog is ignored so the lists and adapters still
			// refresh.
			try{
				wtdialog.dismiss();	
			}catch(Exception e){
				
			}
		}
		// Adapters are created only on the first refresh. Later refreshes only notify them, since
		// they already hold the refilled lists.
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
	
	private class PagerAdapter extends android.support.v4.view.PagerAdapter{
		
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == object;
		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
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

		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(viewList.get(position));
			return viewList.get(position);
		}
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// whichActivity 1 is the main screen and 2 is the sync screen. While a sync runs, back
        	// on the main screen only shows a tip.
        	if (isSync&&whichActivity==1) {
    		  ToastUtil.showLollipopToast(getString(R.string.d_sync_tip), DAMain.this);
    		  return false;
    		}
        	if (isSync&&whichActivity==2) {	   		
    			whichActivity=1;
    			syncActivityLayout.setVisibility(View.GONE);
    			mainActivityLayout.setVisibility(View.VISIBLE);
    		  return false;
    		}
        	if(whichActivity==2){
        		// When no sync is running, the switch back to the main screen is delayed by 300
        		// ms. The reload below starts right away if a sync finished while the sync screen
        		// was open.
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
        	// First, an open menu is closed and typed search text is cleared. Search mode is left
        	// only on a later press, once the text is empty.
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
                
                // Only the groups tab (1) shows the menu with the add-folder entry. The other tabs
                // show the menu without it.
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

            // A psFlag other than -1 means a group item is in a special state. Back clears that
            // state before leaving multi-select or the activity.
            if (null != mainGroupAdapter&&mainGroupAdapter.getPsFlag() != -1) {
            	mainGroupAdapter.clearPsFlagAndFreshUI();
                return false;
            }
           
            if (isChecked) {// 判断是否是点击状态，是就去除选中
            	mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            	// Cleared before the switch so each adapter receives false from setChecked. The
            	// groups tab (1) has no case and keeps its selection state.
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
}
