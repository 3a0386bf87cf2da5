/*
 * Keeps three lists in step: the sub-folders, docListCache with every document of the folder, and
 * docList, the subset the adapter displays. loadData reloads both from BizcardManager in the
 * current sort order and then runs searchFilter, which rebuilds docList and calls freshUI to set
 * visibility for the selection, search and empty states. Clicks from the adapter arrive through
 * ListItemOnclick. Background work and adapter events come back as handler messages, which set the
 * change flags and refresh the lists. The flags only accumulate, from messages and child results,
 * and finish writes them into the result.
 */
package com.fenvatia.aipim.d.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DGroupAdapter1;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import mellerel.doc.reader.R;
import mellerel.doc.reader.databinding.DChildGroupActivityBinding;
import mellerel.doc.reader.databinding.DChildMoreoptionBinding;

/**
 * 文件夹: the sub-folders and documents of the folder "groupId", shown by DGroupAdapter1. A
 * sub-folder opens another DChildGroupActivity, a document DNewDocEditActivity. What changed is
 * handed back to the caller (request 100) as isUpdata, isRename, isNewFile and isUpdateMark.
 */
public class DChildGroupActivity extends BaseActivity implements View.OnClickListener,
		ListItemOnclick, TextWatcher {

	/**
	 * Level of the folder on screen, 1 for a top-level folder. DGroupAdapter1 reads it to tell
	 * whether a folder made in its move dialog lies in the folder shown.
	 */
	private static int groupLevel = 1;
	private final String mPageName = "DChildGroupActivity";
	private DChildGroupActivityBinding binding;
	private PopupWindow mMoreOption;
	private DGroupAdapter1 adapter;
	private DGroup group;
	/**
	 * Depth of this folder, counted in onCreate and capped at 3.
	 */
	private int level = 1;
	/**
	 * Sort order from preferences, 1 to 4, mapped to dialog positions in showSortDialog.
	 */
	private int sortType;
	private DGroupList dgroupList = new DGroupList();
	/** The documents shown: all of docListCache, or in search mode those matching the search. */
	private DocumentList docList = new DocumentList();
	private DocumentList docListCache = new DocumentList();
	/**
	 * isChecked is multi-select mode, isSelectAll is the state of the select-all button, and
	 * isSearch is search mode.
	 */
	private boolean isChecked = false, isSelectAll = false, isSearch = false;
	/**
	 * Change flags returned by finish; while the screen lives they are only ever set to true.
	 */
	private boolean isUpdata = false, isRename = false, isNewFile = false, isUpdateMark = false;
	/**
	 * Created anew for each share or PDF job and cancelled when that job's result arrives.
	 */
	private MyProgressBarDialog myProgressDialog;

	public static int getGroupLevel() {
		return groupLevel;
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0: // 刷新
				case 1: // 文件夹已删除
					isUpdata = true;
					loadData();
					break;
				case 2: // 文档已重命名
					isRename = true;
					break;
				case 4: // 新建了文件夹
					isNewFile = true;
					break;
				case 12: { // 文档已删除，obj 为 id；adapter 已将它移出 docList
					isUpdata = true;
					// Matched by id because the adapter has already removed its own object from
					// docList; the break stops the loop right after the removal.
					long id = Long.valueOf(msg.obj.toString());
					for (Document d : docListCache) {
						if (d.id == id) {
							docListCache.remove(d);
							break;
						}
					}
					freshUI();
					break;
				}
				case 13: // 文档已移到别的文件夹
					isUpdata = true;
					// Here obj is the Document itself, and it is removed from both lists by
					// equality.
					docList.remove(msg.obj);
					docListCache.remove(msg.obj);
					freshUI();
					break;
				case 14: { // pdf 已生成
					myProgressDialog.cancel();
					Document doc = (Document) msg.obj;
					// An empty path marks a failed generation; on success the fresh-PDF flag is
					// cleared and saved, so the next share reuses the file, as sharePdf checks.
					if ("".equals(doc.pdfPath)) {
						ToastUtil.showLollipopToast(getString(R.string.pdf_fail), DChildGroupActivity.this);
					} else {
						doc.isNewCreatePDF = 0;
						BizcardManager.get(DChildGroupActivity.this).doc_updateBizcard(doc);
						shareFile(doc.docTitle, doc.pdfPath);
					}
					break;
				}
				case 17: // 分享图片; without a path the image was copied to SHARE_IMAGE_PATH
					shareImage(msg.obj != null ? msg.obj.toString() : App.SHARE_IMAGE_PATH);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DChildGroupActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// groupId is 0 when the intent does not carry one.
		group = BizcardManager.get(this).doc_getGroup(getIntent().getLongExtra("groupId", 0));
		// One level more for each folder above this one.
		for (DGroup g = group; g.pid != 0 && level < 3; g = BizcardManager.get(this).doc_getGroup(g.pid)) {
			level++;
		}
		sortType = PreferencesBCR.getSortType(this);
		binding.docGroupTitleTv.setText(group.name);

		binding.bcrMainBackImagebtn.setOnClickListener(this);
		binding.bcrMainBackLinearlayout.setOnClickListener(this);
		binding.bcrMainSearchImagebtn.setOnClickListener(this);
		binding.bcrMainSearchEdit.addTextChangedListener(this);
		binding.dSearchDel.setOnClickListener(this);
		binding.moreLinearlayout.setOnClickListener(this);
		binding.docCheckOkImagebtn.setOnClickListener(this);
		binding.dDocAllpickBtn.setOnClickListener(this);
		binding.dDocDelBtn.setOnClickListener(this);
		binding.dDocMoveBtn.setOnClickListener(this);
		binding.dDocShareBtn.setOnClickListener(this);

		DChildMoreoptionBinding more = DChildMoreoptionBinding.inflate(getLayoutInflater());
		more.dChildEditTv.setOnClickListener(this);
		more.dChildSortTv.setOnClickListener(this);
		// The more button toggles this menu; it holds the edit and sort entries.
		mMoreOption = new PopupWindow(more.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mMoreOption.setOutsideTouchable(true);

		// The adapter holds dgroupList and docList themselves, so these lists are refilled in
		// place with clear and addAll rather than replaced.
		adapter = new DGroupAdapter1(this, dgroupList, handler, this, new ArrayList<DGroup>(), docList);
		binding.childGorupListview.setAdapter(adapter);
		binding.childGorupListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// The sections stay expanded.
				return true;
			}
		});
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on resume rather than on create, so returning from a child folder restores this
		// folder's level for the adapter.
		groupLevel = level;
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private void loadData() {
		dgroupList.clear();
		// Sub-folders directly under this one, then this folder's documents, both in sortType
		// order.
		dgroupList.addAll(BizcardManager.get(this).doc_getlowGroups(group.id, sortType));
		docListCache.clear();
		docListCache.addAll(BizcardManager.get(this).doc_getBizcardsByGroup(group.id, sortType));
		searchFilter();
	}

	/**
	 * Fills docList from docListCache: the documents whose title, content or note hold the search
	 * text in search mode, all of them otherwise.
	 */
	private void searchFilter() {
		// Uppercased once here and compared against uppercased fields, which makes the search
		// case-insensitive; for example, "inv" matches the title "Invoice".
		String keyword = binding.bcrMainSearchEdit.getText().toString().trim().toUpperCase();
		docList.clear();
		for (Document d : docListCache) {
			if (!isSearch || contains(d.docTitle, keyword) || contains(d.docContent, keyword)
					|| contains(d.note, keyword)) {
				docList.add(d);
			}
		}
		// Clears any selection, because the rows shown may have changed.
		docList.unSelectAll();
		adapter.setSearch(isSearch);
		// Dots are escaped only in the copy handed to the adapter; the matching above uses the
		// plain text.
		adapter.setSearchString(keyword.replace(".", "\\."));
		adapter.clearAllFlag();
		freshUI();
	}

	private static boolean contains(String text, String keyword) {
		// A null field never matches.
		return text != null && text.toUpperCase().contains(keyword);
	}

	/**
	 * Shows the views that fit the current mode (selection, search, empty folder) and refreshes
	 * the list.
	 */
	private void freshUI() {
		// blank means search is open with nothing typed, notFound means text was typed but nothing
		// matched, and empty means that, outside search, the folder has neither sub-folders nor
		// documents.
		boolean blank = isSearch && binding.bcrMainSearchEdit.getText().toString().trim().length() == 0;
		boolean notFound = isSearch && !blank && docList.isEmpty();
		boolean empty = !isSearch && dgroupList.isEmpty() && docListCache.isEmpty();
		binding.myDocTitlebar.setVisibility(isChecked ? View.GONE : View.VISIBLE);
		binding.docCheckOkBtn.setVisibility(isChecked ? View.VISIBLE : View.GONE);
		binding.dEditLayout.setVisibility(isSearch ? View.VISIBLE : View.GONE);
		binding.docGroupTitleTv.setVisibility(isSearch ? View.GONE : View.VISIBLE);
		binding.bcrMainSearchImagebtn.setVisibility(isSearch ? View.GONE : View.VISIBLE);
		binding.moreLinearlayout.setVisibility(isSearch ? View.GONE : View.VISIBLE);
		binding.dGrayLayout.setVisibility(blank ? View.VISIBLE : View.GONE);
		binding.dMainSearchIv.setVisibility(blank ? View.VISIBLE : View.GONE);
		binding.dSearchResultLayout.setVisibility(notFound ? View.VISIBLE : View.GONE);
		binding.dAllNotFindDocsLayout.setVisibility(notFound ? View.VISIBLE : View.GONE);
		binding.dNull.setVisibility(empty ? View.VISIBLE : View.GONE);
		// The list is hidden in any of those three states.
		binding.childGorupListview.setVisibility(blank || notFound || empty ? View.GONE : View.VISIBLE);
		binding.checkedDocCountTv.setText(docList.checkedNum + " ");
		adapter.notifyDataSetChanged();
		// Every section is expanded again after each refresh, and the group click listener keeps
		// sections from collapsing.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			binding.childGorupListview.expandGroup(i);
		}
	}

	private void setCheckMode(boolean checked) {
		isChecked = checked;
		isSelectAll = false;
		// Both entering and leaving the mode start with nothing checked and the select-all icon
		// off.
		docList.unSelectAll();
		adapter.setChecked(checked);
		adapter.clearAllFlag();
		binding.dDocAllCheck.setBackgroundResource(R.drawable.d_child_group_top_un_check_all);
	}

	private void exitSearch() {
		isSearch = false;
		binding.bcrMainSearchEdit.setText("");
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(binding.bcrMainSearchEdit.getWindowToken(), 0);
		// Filtering with isSearch false brings back all documents.
		searchFilter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bcr_main_back_imagebtn:
			case R.id.bcr_main_back_linearlayout:
				finish();
				break;
			case R.id.bcr_main_search_imagebtn:
				isSearch = true;
				searchFilter();
				binding.bcrMainSearchEdit.requestFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(binding.bcrMainSearchEdit, 0);
				break;
			case R.id.d_search_del:
				// Clears the search text, or leaves search mode when it is already empty.
				if (binding.bcrMainSearchEdit.getText().length() > 0) {
					// Setting empty text fires afterTextChanged, which filters again.
					binding.bcrMainSearchEdit.setText("");
				} else {
					exitSearch();
				}
				break;
			case R.id.more_linearlayout:
				if (mMoreOption.isShowing()) {
					mMoreOption.dismiss();
				} else {
					// The negative offset moves the menu 50 dp up from the button's bottom edge.
					mMoreOption.showAsDropDown(binding.moreLinearlayout, 0, Utils.dip2px(this, -50f));
				}
				break;
			case R.id.d_child_edit_tv: // 编辑: 多选文档
				mMoreOption.dismiss();
				setCheckMode(true);
				freshUI();
				break;
			case R.id.d_child_sort_tv:
				mMoreOption.dismiss();
				showSortDialog();
				break;
			case R.id.d_doc_allpick_btn:
				isSelectAll = !isSelectAll;
				if (isSelectAll) {
					docList.selectAll();
				} else {
					docList.unSelectAll();
				}
				binding.dDocAllCheck.setBackgroundResource(isSelectAll ? R.drawable.d_child_group_top_check_all
						: R.drawable.d_child_group_top_un_check_all);
				freshUI();
				break;
			case R.id.doc_check_ok_imagebtn:
				setCheckMode(false);
				freshUI();
				break;
			case R.id.d_doc_del_btn:
				deleteDocs();
				break;
			case R.id.d_doc_move_btn:
				moveDocs();
				break;
			case R.id.d_doc_share_btn:
				shareDocs();
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back first leaves selection mode, then search mode, and only then closes the screen.
		if (isChecked) {
			setCheckMode(false);
			freshUI();
		} else if (isSearch) {
			exitSearch();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void finish() {
		// Because finish is overridden, the flags go into the result on every finish call,
		// including the one made by back.
		Intent data = new Intent();
		data.putExtra("isUpdata", isUpdata);
		data.putExtra("isRename", isRename);
		data.putExtra("isNewFile", isNewFile);
		data.putExtra("isUpdateMark", isUpdateMark);
		setResult(RESULT_OK, data);
		super.finish();
	}

	private void showSortDialog() {
		List<String> items = new ArrayList<String>();
		items.add(getString(R.string.main_from_A_to_Z));
		items.add(getString(R.string.main_from_Z_to_A));
		items.add(getString(R.string.main_old_to_new));
		items.add(getString(R.string.main_new_to_old));
		// Sort types 1 to 4 are the dialog's positions 0 to 3.
		int selectPos = sortType >= 1 && sortType <= 4 ? sortType - 1 : 0;
		new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
			@Override
			public void onLollipopDialogResult(String item, int which) {
				// For example, picking old to new at position 2 stores sortType 3.
				sortType = which + 1;
				PreferencesBCR.saveSortType(DChildGroupActivity.this, sortType);
				loadData();
			}
		}, getString(R.string.main_sort), items, R.style.myDialogTheme, selectPos, true).show();
	}

	private void deleteDocs() {
		if (docList.checkedNum == 0) {
			ToastUtil.showLollipopToast(getString(R.string.main_unselected), this);
			return;
		}
		new MyAlertDialog(this, getString(R.string.d_dialog_del), getString(R.string.main_isdelete_doc), true, true,
				new MyAlertDialog.OnMyAlertDialogClickListener() {
					@Override
					public void onConfrim(int which) {
						// Deletes the checked documents in storage by id, then removes them from
						// docList before the full reload.
						BizcardManager.get(DChildGroupActivity.this).doc_batchDelBizcard(docList.getCheckedBizIds());
						docList.deleteCheckedDocs(docList);
						isUpdata = true;
						setCheckMode(false);
						loadData();
					}

					@Override
					public void onCancel() {
					}
				}).show();
	}

	/**
	 * Moves the checked documents to a folder picked from the list of all folders.
	 */
	private void moveDocs() {
		if (docList.checkedNum == 0) {
			ToastUtil.showLollipopToast(getString(R.string.main_unselected), this);
			return;
		}
		final DGroupList groups = BizcardManager.get(this).getAllDocsGroups();
		List<String> names = new ArrayList<String>();
		for (DGroup g : groups) {
			names.add(g.name);
		}
		new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
			@Override
			public void onLollipopDialogResult(String item, int which) {
				DGroup target = groups.get(which);
				// Moving documents into the folder already on screen is refused with a toast.
				if (target.id == group.id) {
					ToastUtil.showLollipopToast(getString(R.string.d_transfer_local), DChildGroupActivity.this);
					return;
				}
				// Folder 1 is stored as -1, as DGroupAdapter1 does.
				int groupId = target.id == 1 ? -1 : (int) target.id;
				for (Document d : docList) {
					if (d.isChecked) {
						d.groupId = groupId;
						BizcardManager.get(DChildGroupActivity.this).updateDocGroup(d);
					}
				}
				isUpdata = true;
				setCheckMode(false);
				loadData();
				ToastUtil.showLollipopToast(getString(R.string.d_transfer_path), DChildGroupActivity.this);
			}
		}, getString(R.string.d_doc_move_to), names, R.style.myDialogTheme, 0, false).show();
	}

	/**
	 * Shares the images of the checked documents.
	 */
	private void shareDocs() {
		if (docList.checkedNum == 0) {
			ToastUtil.showLollipopToast(getString(R.string.main_unselected), this);
			return;
		}
		myProgressDialog = new MyProgressBarDialog(this, getString(R.string.main_waitmonment), true, false);
		myProgressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The URIs are collected off the main thread, and the share is then started on the
				// main thread through handler.post.
				final ArrayList<Uri> uris = docList.getCheckedImgUri(DChildGroupActivity.this);
				handler.post(new Runnable() {
					@Override
					public void run() {
						myProgressDialog.cancel();
						Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
						intent.setType("image/*");
						try {
							startActivity(intent);
						} catch (ActivityNotFoundException e) {
							ToastUtil.showLollipopToast(getString(R.string.not_install_mail), DChildGroupActivity.this);
						}
					}
				});
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child that returned no intent changes nothing, and no reload happens.
		if (data == null) {
			return;
		}
		if (requestCode == 100) { // 子文件夹
			// |= keeps any flag already set here or by an earlier child.
			isUpdata |= data.getBooleanExtra("isUpdata", false);
			isRename |= data.getBooleanExtra("isRename", false);
			isNewFile |= data.getBooleanExtra("isNewFile", false);
			isUpdateMark |= data.getBooleanExtra("isUpdateMark", false);
		} else if (requestCode == 1) { // DNewDocEditActivity
			isUpdata |= data.getBooleanExtra("isModified", false);
			isNewFile |= data.getBooleanExtra("isCreateFile", false);
			DDocument doc = (DDocument) data.getSerializableExtra("doc");
			for (Document d : docListCache) {
				// A mark that changed on the edited document is passed up as isUpdateMark.
				if (doc != null && d.id == doc.getDocId() && d.mark != doc.getDocMark()) {
					isUpdateMark = true;
				}
			}
		}
		loadData();
	}

	@Override
	public void onClick(View view, View thisButton, int position, int state) {
		Intent intent;
		switch (state) {
			case R.id.d_group_item:
				// When the adapter's flag is not -1, the tap only clears that flag instead of
				// opening the folder.
				if (adapter.getPsFlag() != -1) {
					adapter.clearPsFlag();
					break;
				}
				intent = new Intent(this, DChildGroupActivity.class);
				intent.putExtra("groupId", dgroupList.get(position).id);
				intent.putExtra("isNull", false);
				// Request 100 brings the child's flags back through onActivityResult.
				startActivityForResult(intent, 100);
				break;
			case R.id.d_doc_item:
				if (adapter.getDocFlag() != -1) {
					adapter.clearDocFlag();
				} else if (isChecked) {
					// In selection mode, a tap toggles the row's check instead of opening the
					// document.
					docList.setChecked(position, !docList.isChecked(position));
					freshUI();
				} else {
					intent = new Intent(this, DNewDocEditActivity.class);
					intent.putExtra("fromCamera", false);
					intent.putExtra("bizId", String.valueOf(docList.get(position).id));
					// Request 1 returns isModified, isCreateFile and the edited doc.
					startActivityForResult(intent, 1);
				}
				break;
		}
	}

	@Override
	public void onLongClick(View view, View thisButton, int position, int state) {
		// A long press enters selection mode with the pressed row already checked; inside
		// selection mode it does nothing.
		if (!isChecked) {
			setCheckMode(true);
			docList.setChecked(position, true);
			freshUI();
		}
	}

	@Override
	public void onDrop(View view, View thisButton, int from, int to) {
		// Scrolls the row whose actions just opened into view.
		binding.childGorupListview.smoothScrollToPosition(from);
	}

	@Override
	public void shareTXT(int position) {
		Document doc = docList.get(position);
		// The text is written under App.SDCARD_BASE_PATH/txt_ocr, named after the title; nothing
		// is shared if the write fails.
		String path = App.SDCARD_BASE_PATH + "/txt_ocr/" + doc.docTitle + ".txt";
		if (FileUtil.writeFile(path, doc.docContent)) {
			shareFile(doc.docTitle, path);
		}
	}

	@Override
	public void sharePdf(int position) {
		final Document doc = docList.get(position);
		// An existing PDF is reused unless the document is flagged, with isNewCreatePDF 1, as
		// needing a new one.
		if (doc.pdfPath != null && new File(doc.pdfPath).exists() && doc.isNewCreatePDF != 1) {
			shareFile(doc.docTitle, doc.pdfPath);
			return;
		}
		myProgressDialog = new MyProgressBarDialog(this, getString(R.string.generate_pdf), true, false);
		myProgressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The OCR data is loaded and the PDF built on a worker thread, and the result
				// returns as message 14.
				doc.allcharacterInfos = BizcardManager.get(DChildGroupActivity.this).docGetOcrData(doc.ocrImagePath);
				doc.pdfPath = App.getEngine().generatePDF(doc);
				handler.obtainMessage(14, doc).sendToTarget();
			}
		}).start();
	}

	@Override
	public void shareWord(int position) {
	}

	@Override
	public void shareImage(String path) {
		// An empty path shares nothing.
		if (!"".equals(path)) {
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("image/jpg");
			// The file is sent as a content URI from the app's FileProvider authority, not as a
			// file path.
			share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "mellerel.doc.reader.provider", new File(path)));
			startActivity(share);
		}
	}

	private void shareFile(String title, String path) {
		Intent share = new Intent(Intent.ACTION_SEND);
		share.putExtra("subject", title);
		share.putExtra("body", getString(R.string.d_come_from_flag));
		share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "mellerel.doc.reader.provider", new File(path)));
		share.setType("application/octet-stream");
		try {
			startActivity(share);
		} catch (ActivityNotFoundException e) {
			ToastUtil.showLollipopToast(getString(R.string.not_install_mail), this);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// exitSearch clears isSearch before emptying the text, so that change does not filter
		// here; exitSearch then filters once itself.
		if (isSearch) {
			searchFilter();
		}
	}
}
