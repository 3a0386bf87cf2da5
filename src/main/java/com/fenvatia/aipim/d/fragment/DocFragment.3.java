package com.fenvatia.aipim.d.fragment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DocsListData;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.d.xinge.XinGeUtil;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.List;

public class DocFragment extends BaseFragment implements View.OnClickListener, ListItemOnclick, ViewPager.OnPageChangeListener {
	Handler handler ;
	private InputMethodManager openIMM;

	private RelativeLayout longClickTopLayout;
	private TextView checkedCountTv;
	private LinearLayout checkOkButton;

	private LinearLayout allpickBtn;
	private LinearLayout delBtn;
	private LinearLayout moveBtn;
	private LinearLayout shareBtn;
	private TextView sync_text;
	private TextView allpickTV;


	//打开文件夹的主页面
	private ListView mainGroupListView;
	private LinearLayout mainTopLayoutBar;

	//查询顶部下拉的切换TAB
	private RadioGroup tabRG;
	private RadioButton allTabRadioButton;
	private RadioButton foldersTabRadioButton;
	private RadioButton collectTabRadioButton;
	private RadioButton recentlyTabRadioButton;

	private RelativeLayout searchResultLayout;

	private LinearLayout  allNotFindDocsLayout;
	private LinearLayout grayLayout;
	private ListView allDocsListView;

	private LinearLayout llSeekView;
	private ImageView      d_banner;
	private TextView mTextOpen;       //开始备份
	private TextView mTextProgress;   //备份进度
	private TextView mTextClose;      //关闭

	private LinearLayout mLayoutType;
	private TextView mTxftype1,mTxftype2,mTxftype3;
	private TextView mTxftype4,mTxftype5,mTxftype6;

	/**
	 * Request code that onRequestPermissionsResult matches before updating mRequestPermission.
	 */
	public static int PERMISSION_REQ = 1193046;
	private SeekBar   mSeekBar;


	/**
	 * Pages are the fixed views in viewList; each one is added when instantiated and removed when
	 * destroyed.
	 */
	private class MyPagerAdapter extends PagerAdapter{
		@Override
		public int getCount() {

			return viewList.size();
		}
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
		}

		@Override
		public int getItemPosition(Object object) { 
			// The default result reports positions as unchanged, so a notify does not recreate
			// pages.
			return super.getItemPosition(object); 
		} 

		@Override
		public CharSequence getPageTitle(int position) {
			return super.getPageTitle(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(viewList.get(position));  
			return viewList.get(position);
		}
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the match.
			return arg0 == arg1;
		} 
	}

	private ViewPager               viewPager;
	private List<View>              viewList ;
	private View                    allGroupsView;
	private ListView                allDocumentsListView;

	private View                    allDocsView;
	private LinearLayout            noAllDocsLayout;

	private View                     collectedView;
	private ListView                 collectedDocsListView;
	private LinearLayout             noCollectedDocsLayout;

	private View                     recentlyView;
	private ListView                 recentlyDocsListView;
	private LinearLayout             noRecentlyDocsLayout;


	private DGroupAdapter       mainGroupAdapter;
	private DGroupList          dgroupList ;

	private DocumentList        docList;
	private DocumentList        collectedDocsList;
	private DocumentList        recentlyDocsList;

	private DocumentList        allDocsList;
	private DocumentList        docListCache;

	private DDocAdapterNotFootView docAdapter;
	private DDocAdapter        allDocsAdapter;

	private DDocAdapter collectDocAdapter;
	private DDocAdapter recentlyDocAdapter;


	private SearchView mSearchView;
	private MyProgressBarDialog wtdialog;


	private   int sortType;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
		// called.
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		App.getInstance().initDir();
		XinGeUtil.register(getActivity());
		// umeng statistics
		MobclickAgent.setDebugMode(false);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(getActivity());
		// 未归档
		DocumentList docArr = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(
				-11L, sortType);
		// 未识别
		DocumentList docArrNoReco = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(
				-10L, sortType);

		App.getInstance().setDocGroupIdOther(docArr.size());
		App.getInstance().setDocGroupIdNoReco(docArrNoReco.size());

		// initView must come first because initData hands the inflated page views to the pager,
		// and freshUI binds adapters to list views that initView looks up.
		initView();
		initData();
		getDataAndFreshUI();

	}

	private String[] mPermission;
	private List<String> mRequestPermission;
	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// Runtime permissions exist only from API 23, so earlier versions have nothing to handle.
		if (Build.VERSION.SDK_INT < 23) {//Android 6.0 以下动态 权限处理
			return;
		}

		if (requestCode == PERMISSION_REQ) {
			// Each granted permission is removed from mRequestPermission, so the list ends up
			// holding only those still not granted; permissions[i] and grantResults[i] describe
			// the same request.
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

		// Tab ids map to pager positions in the order viewList is filled in initData.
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
		// Must follow the inflate, because initSearch looks up the search item in the menu just
		// inflated.
		initSearch(menu);
	}

	private void initSearch(Menu menu) {
		final MenuItem item = menu.findItem(R.id.menu_search_view);
		mSearchView = (SearchView) item.getActionView();
		mSearchView.setSubmitButtonEnabled(true);
		mSearchView.setOnCloseListener(new SearchView.OnCloseListener() {
			@Override
			public boolean onClose() {
				findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);
				searchResultLayout.setVisibility(View.GONE);
				allNotFindDocsLayout.setVisibility(View.GONE);
				grayLayout.setVisibility(View.GONE);
				allDocsListView.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);

				// Returning false lets SearchView run its default close behaviour after the
				// layouts are restored.
				return false;
			}
		});

		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// The check runs before trim, so a query of only spaces passes it and reaches
				// searchFilter as an empty string.
				if(!TextUtils.isEmpty(query)){
					grayLayout.setVisibility(View.GONE);

					searchFilter(query.trim());
				}else{
					// An empty submit shows the not-found layout over the pager and clears the
					// search string held by the result adapter.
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
				// Returning true with no work means searching happens only when the query is
				// submitted.
				return true;
			}
		});

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_sort) {
			MobclickAgent.onEvent(getActivity(), "d_main_sort");
			showSortDialog();
			// Returning true marks the item handled so it is not passed on.
			return true;
		}else if (item.getItemId() == R.id.action_add_folder) {
			showCreateFolderDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void initData() {
		sortType = PreferencesBCR.getSortType(getActivity());

		viewList = new ArrayList<View>();     // 将要分页显示的View装入数组中
		viewList.clear();
		// Page order must match the tab switch in initView: 0 all documents, 1 folders, 2
		// collected, 3 recent.
		viewList.add(allDocsView);
		viewList.add(allGroupsView);
		viewList.add(collectedView);
		viewList.add(recentlyView);

		viewPager.setAdapter(new MyPagerAdapter());
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(this);
		// The server time is fetched only when a user name and password are stored and the pay
		// status is 2.
		if(!"".equals(MSyncConfig.getUserName(getActivity()))
				&&!"".equals(MSyncConfig.getPassword(getActivity()))
				&&2 == DSyncConfig.getPayStatus(getActivity())){
			getServiceSystemTime();
		}
		// modifyPayStatus runs only for pay status 1 when the stored flag is empty or "pay_fail".
		if (1 == DSyncConfig.getPayStatus(getActivity())) {
			if ("".equals(DSyncConfig.getPayStatusFlag(getActivity()))
					|| "pay_fail".equals(DSyncConfig.getPayStatusFlag(getActivity()))) {
				this.modifyPayStatus();
			}
		}
		checkHasUpdateProUser();


	}
	/**
	 * Boxes each int in order; an empty array gives an empty list and a null array throws
	 * NullPointerException in the loop.
	 */
	public static List<Integer> array2List(int[] arr){
		List<Integer> r = new ArrayList<Integer>();
		for(int e : arr){
			r.add(e);
		}
		return r;
	}

	public void getDataAndFreshUI() {

		new AsyncTask<Void, Void, DocsListData>(){
			@Override
			protected void onPreExecute()
			{
				// A second refresh closes the earlier dialog first, so only one loading dialog is
				// on screen at a time.
				if(wtdialog != null){
					wtdialog.dismiss();
				}

				wtdialog =  new MyProgressBarDialog(getActivity(), getResources().getString(R.string.main_loading),true, false);
				// Touches outside the dialog do not close it while the lists load.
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
	 * Runs on the background thread of getDataAndFreshUI, so it must not touch any view; it
	 * returns fresh lists that only freshUI copies into the fields.
	 */
	public DocsListData loadData() {

		DGroupList dgroupList = BizcardManager.get(getActivity()).doc_getMainGroups(sortType);
		DocumentList allDocsList = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
		DocumentList recentlyDocsList = BizcardManager.get(getActivity()).getRecentlyDocs(sortType);

		DocumentList collectedDocsList = new DocumentList();
		// A document is collected when its mark is 1; five documents marked 1, 0, 1, 0, 0 give two
		// collected entries, kept in the same order as the full list.
		for (Document document : allDocsList) {
			if (document.mark == 1) {
				collectedDocsList.add(document);
			}
		}

		DocsListData docsListData= new DocsListData();
		docsListData.setAllDocsList(allDocsList);
		docsListData.setCollectedDocsList(collectedDocsList);
		docsListData.setDgroupList(dgroupList);
		// docList, docListCache and allDocsList share one list here; freshUI copies each into its
		// own field list with addAll, so clearing the fields never empties this source.
		docsListData.setDocList(allDocsList);
		docsListData.setDocListCache(allDocsList);
		docsListData.setRecentlyDocsList(recentlyDocsList);

		return docsListData;

	}

	private void freshUI(final DocsListData docsListData) {


		// The adapters keep references to these field lists, so each refresh empties and refills
		// them in place; assigning new lists to the fields would leave the adapters showing the
		// old data.
		dgroupList.clear();
		docList.clear();
		allDocsList.clear();
		collectedDocsList.clear();
		recentlyDocsList.clear();
		docListCache.clear();


		// With null data every list stays empty, so each tab below falls back to its empty-state
		// layout.
		if(docsListData != null ){
			dgroupList.addAll(docsListData.getDgroupList());
			docList.addAll(docsListData.getDocList());

			allDocsList.addAll(docsListData.getAllDocsList());

			collectedDocsList.addAll(docsListData.getCollectedDocsList());

			recentlyDocsList.addAll(docsListData.getRecentlyDocsList());

			docListCache.addAll(docsListData.getDocListCache());
		}


		if(wtdialog != null){
			// Any exception from dismiss is swallowed, so the adapters and empty-state layouts
			// below are still refreshed.
			try{
				wtdialog.dismiss();
			}catch(Exception e){  }
		}
		//获取组
		if(mainGroupAdapter == null){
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

		// Each tab shows its list only when it has entries, and otherwise its empty-state layout.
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

}
