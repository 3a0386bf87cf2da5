package com.fenvatia.aipim.d.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import androidx.viewpager.widget.ViewPager;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.activity.DLoginActivity;
import com.fenvatia.aipim.d.activity.DSubEmployeeActivity;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.PinyinUtil;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.List;

import bravatro.com.example.filemanage.actvity.FileManageActivity;
import bravatro.com.example.filemanage.service.MyService;

public class DocFragment extends BaseFragment implements View.OnClickListener, ListItemOnclick, ViewPager.OnPageChangeListener {

	private EditText newGroupName;
	Handler handler;
	private RadioButton allTabRadioButton;
	private RadioButton foldersTabRadioButton;
	private RadioButton collectTabRadioButton;
	private RadioButton recentlyTabRadioButton;

	private ListView allDocsListView;
	private DDocAdapterNotFootView docAdapter;
	private DocumentList docList;
	private DocumentList docListCache;
	private LinearLayout allNotFindDocsLayout;
	private LollipopDialogWithEditText dialog;
	private boolean isDefault;
	private int sortType;
	private InputMethodManager openIMM;
	private RelativeLayout bannerContainer;
	private ViewPager viewPager;
	private DGroupAdapter  mainGroupAdapter;
	private ServiceConnection connection;
	private DGroupList dgroupList;
	private RelativeLayout searchResultLayout;
	private int[] ocrKeyValue;

	/**
	 * 默认创建两个分组
	 */
	private void createDefaultGroup() {
		// While isDefault is false, createGroup stays silent when a name already exists and skips
		// the adapter refresh and keyboard toggle. It is set back to true so later calls behave
		// normally.
		isDefault = false;
		createGroup(getString(R.string.f_type5));
		createGroup(getString(R.string.f_type6));
		isDefault = true;
	}
	private void createGroup() {
		createGroup(newGroupName.getText().toString().trim());
	}

	private void createGroup(String newName) {
		if (newName != null && !"".equals(newName)) {
			// Names containing a single quote are rejected before the existence check or any
			// insert.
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
				// Every branch below keeps the final entry of dgroupList at the end. Searches stop
				// at size() - 1, and a one-entry list gets the new group at index 0. Sort type 4
				// puts the new group first, and type 3 puts it just before that final entry.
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
						// Only the first pinyin character is compared. The group goes after the
						// last earlier entry with a smaller first letter. For example, with
						// entries "a" and "c" plus the final entry, a new "b" gives tem = 0 and is
						// inserted at index 1.
						String str = PinyinUtil.hanziToPinyin(group.name);
						int tem = 0;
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
						// This uses the same placement as above with the comparison reversed. It
						// covers sort type 2 and any other stored value.
						String str = PinyinUtil.hanziToPinyin(group.name);
						int tem = 0;
						for(int i = 0; i < dgroupList.size() - 1; i++){
							String s1 = PinyinUtil.hanziToPinyin(dgroupList.get(i).name);
							if(str.charAt(0) < s1.charAt(0)){
								tem = i;
							}
						}
						dgroupList.add(tem + 1, group);
					}
				}
				// This step is skipped while createDefaultGroup runs.
				if (isDefault) {
					mainGroupAdapter.notifyDataSetChanged();
					openIMM.toggleSoftInput(1, 0);
				}
			}
		} else {
			ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), getActivity());
		}
	}
	
	private void searchFilter(String keyword){
		// docList is rebuilt from docListCache on every call, so docListCache must hold the full
		// unfiltered list. Matching is case-insensitive across title, content and note, and only
		// docContent may be null here.
		docList.clear();
		for(Document objX : docListCache){
			if(objX.docTitle.toUpperCase().contains(keyword.toUpperCase()) || 
					(objX.docContent == null ? false : objX.docContent.toUpperCase().contains(keyword.toUpperCase())) 
					|| objX.note.toUpperCase().contains(keyword.toUpperCase())){
				docList.add(objX);
			}
		}
		
		// The ViewPager is hidden whether or not anything matched.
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
				// Dots are backslash-escaped before they reach the adapter, so "v1.2" becomes
				// "v1\.2".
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
	 * This returns 0 when acct is not found, so an unknown value falls back to the first entry and
	 * cannot be told apart from a match at index 0.
	 */
	private int getOcrLangIndex(int acct) {
		for (int i = 0; i < ocrKeyValue.length; i++) {
			if (ocrKeyValue[i] == acct) {
				return i;
			}
		}
		return 0;
	}

	public void gotoFileManageActvity(){
		Intent it = new Intent(getActivity(), FileManageActivity.class);
		// Request code 5 identifies this launch when the result comes back.
		startActivityForResult(it, 5);
	}
	
	/**
	 * 加载下属列表，成功后跳转到下属页面
	 */
	private void getSubDocList(){
		
		final ProgressDialog pd = new ProgressDialog(getActivity());
		pd.setMessage(getResources().getString(R.string.main_loading));
		pd.show();
		
		// The employee list is fetched on a new thread, and every dialog dismissal and navigation
		// is posted through handler.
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
							return;
						}
					});
					return;
				} else {
					handler.post(new Runnable() {
						
						@Override
						public void run() {
							pd.dismiss();
							// An empty department list is reported as missing permission instead
							// of opening the subordinate page.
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
		// The service is bound here and unbound in onStop, so the two calls must stay paired.
		// connection must already be set when onStart runs.
		Intent intent = new Intent(getActivity(), MyService.class);
		getActivity().startService(intent);
		getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
		
		getDataAndFreshUI();
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d("DocDebug", "onStop");
		getActivity().unbindService(connection);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.d("DocDebug", "onResume");
		MobclickAgent.onPageStart("DAMain");
		MobclickAgent.onResume(getActivity());

		String currLangAll_ = getString(R.string.d_all_tab);
		String currLangMy_ = getString(R.string.d_folders_tab);
		String currLangCollect_ = getString(R.string.d_collect_tab);
		String currLangRecent_ = getString(R.string.d_recently_tab);
		
		allTabRadioButton.setText(currLangAll_.trim().toUpperCase());
		foldersTabRadioButton.setText(currLangMy_.trim().toUpperCase());
		collectTabRadioButton.setText(currLangCollect_.trim().toUpperCase());
		recentlyTabRadioButton.setText(currLangRecent_.trim().toUpperCase());
		
		// The banner shows for every pay status except 1 and 2.
		if(DSyncConfig.getPayStatus(getActivity()) != 1 && DSyncConfig.getPayStatus(getActivity()) != 2){
			bannerContainer.setVisibility(View.VISIBLE);
		}	else {
			bannerContainer.setVisibility(View.GONE);
		}
		
		// The flag is cleared before reloading, so one login change causes only one extra reload.
		if(DSyncConfig.getLoginChangeFlag(getActivity())){
			DSyncConfig.setLoginChangeFlag(getActivity(), false);
			getDataAndFreshUI();
		}
	}

	/**
	 * 显示排序对话框
	 */
	private void showSortDialog() {
		// Stored sort types 1 to 4 map to dialog positions 0 to 3, and any other value selects
		// position 0.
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
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							// The chosen sort is applied 200 ms later through handler, not on this
							// worker thread.
							Thread.sleep(200);
						} catch (InterruptedException e) {
							// the chosen sort is applied even when the delay is interrupted
						} finally {
							handler.post(new Runnable() {
								@Override
								public void run() {
									// Each position saves sortType = position + 1, the inverse of
									// the selectPos mapping above, then reloads.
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
	 * The order of these entries must match the positions handled in showSortDialog.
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
		// These calls pair with onPageStart and onResume in onResume.
		MobclickAgent.onPageEnd("DAMain");
		MobclickAgent.onPause(getActivity());
	}

}
