package com.fenvatia.aipim.d.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Document screen with three tabs: all, collected and recent. Each tab has its own DocumentList,
 * adapter, ListView and empty placeholder, and tabMode picks which set the select-all, share, move
 * and delete buttons act on.
 */
public class DocFragment extends BaseFragment implements View.OnClickListener, ListItemOnclick, ViewPager.OnPageChangeListener {

	private DocumentList docList;// 名片数据

	private DocumentList collectedDocsList;// 收藏数据

	private DocumentList recentlyDocsList;// 最近数据

	private DocumentList allDocsList;// 所有数据
	/**
	 * docListCache and docList are purged along with the tabs on delete, so no list here keeps a
	 * removed document.
	 */
	private DocumentList docListCache;// 缓存中的所有数据

	private TextView collectTab;

	private TextView allTab;

	private TextView recentlyTab;

	private DDocAdapter allDocsAdapter;

	private DDocAdapter collectDocAdapter;

	private DDocAdapter recentlyDocAdapter;

	private ListView allDocumentsListView;

	private LinearLayout noAllDocsLayout;

	private LinearLayout noCollectedDocsLayout;

	private ListView collectedDocsListView;

	private LinearLayout noRecentlyDocsLayout;

	private ListView recentlyDocsListView;

	private boolean isChecked;

	private LollipopDialogWithEditText dialog;

	private RelativeLayout longClickTopLayout;

	private LinearLayout mainTopLayoutBar;

	private TextView checkedCountTv;

	private TextView mTextOpen;

	/**
	 * Tab-dependent switches in onClick have cases only for 0, 2 and 3.
	 */
	private int tabMode;// 0、1：全部，2：收藏，3：最近

	private boolean isSelectAll;

	private LinearLayout mLayoutType;

	private TextView mTextClose;

	private boolean isShowT;

	private LinearLayout llSeekView;

	private ArrayList<DGroup> mTransGroups;

	private DTransGroupAdapter mTransGroupAdapter;

	private boolean isCreateGroup;

	private MyDialog transferDialog;

	private ImageView d_banner;

	private int sortType;

	private DGroup selectedGroup;

	private MyProgressBarDialog myProgressDialog;

	private int movGroupLevel;

	/**
	 * Used to post UI work from the transfer worker threads.
	 */
	Handler handler;

	private ArrayList<DGroup> groupList;

	/**
	 * Dispatches by view id. The tab-dependent actions switch on tabMode and do nothing for a
	 * value that none of their cases match.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_doc_allpick_btn:// 全选
			MobclickAgent.onEvent(getActivity(), "d_child_selected_all");
			switch (tabMode) {
			case 0:
				// An empty list only shows a toast. isSelectAll and the check icon stay as they
				// were.
				if (allDocsList.size() == 0) {
					ToastUtil.showLollipopToast(getString(R.string.file_not_exist), getActivity());
					return;
				}
				// isSelectAll is one flag shared by all tabs. It goes back to false whenever
				// selection mode ends or a delete completes.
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
				// The count is shown with a trailing space.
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
		case R.id.d_doc_del_btn:// 删除
			switch (tabMode) {
			case 0:
				// With nothing checked, only a toast is shown and no confirm dialog opens.
				if (allDocsList.checkedNum > 0) {
					new MyAlertDialog(getActivity(), getResources().getString(R.string.d_dialog_del), getResources().getString(R.string.main_isdelete_doc), true,
							true, new MyAlertDialog.OnMyAlertDialogClickListener() {
								@Override
								public void onConfrim(int position) {
									BizcardManager.get(getActivity()).doc_batchDelBizcard(allDocsList.getCheckedBizIds());
									allDocsList.deleteCheckedDocs(allDocsList);
									DocumentList temp;
									List<Document> ducts;
									// The ids are read while the deleted items are still checked.
									// This line must stay ahead of removeChecked and unSelectAll,
									// which clear that selection after every other list and cache
									// has been purged by these ids.
									List<Long> collectCheckedBizIds = allDocsList.getCheckedBizIds();

									temp = new DocumentList();
									temp.addAll(recentlyDocsList);
									ducts = temp;
									// The loop walks the copy in temp, not recentlyDocsList
									// itself, so items can be removed from the real list inside
									// it; removing from a list while a for-each walks that same
									// list throws ConcurrentModificationException.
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
									collectDocAdapter.notifyDataSetChanged();
									recentlyDocAdapter.notifyDataSetChanged();

									// A null or empty list hides its ListView and shows the
									// matching placeholder layout instead.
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

									// Leaves selection mode: the selection toolbar hides and the
									// normal top bar returns.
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
									collectedDocsList.deleteCheckedDocs(collectedDocsList);
									DocumentList temp;
									List<Document> ducts;
									// Read before removeChecked and unSelectAll further down,
									// while the deleted items are still checked.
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
									recentlyDocsList.deleteCheckedDocs(recentlyDocsList);
									DocumentList temp;
									List<Document> ducts;
									// Read before removeChecked and unSelectAll further down,
									// while the deleted items are still checked.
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
		// Leaves selection mode on the current tab, clearing its checks and count.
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
			// A folder created while in selection mode triggers a reload only here, when selection
			// mode ends.
			if (isCreateGroup) {
				isCreateGroup = false;
				getDataAndFreshUI();
			}
			break;
		case R.id.d_all_tab:
			// Tapping the tab that is already current returns without redrawing.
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
		case R.id.text_close:
			String strEnd = "完成";
			// The tip and the hiding of llSeekView happen only when the button shows the finish
			// label, never while it shows the recognizing label. The group counts below are
			// refreshed in every case.
			if (!"正在识别".equals(mTextClose.getText().toString().trim())) {
				if (strEnd.equals(mTextClose.getText().toString().trim())) {
					ToastUtil.showLollipopToast("图像会根据类别存储到对应文件夹", getActivity());
					llSeekView.setVisibility(View.GONE);
				}
			}
			DocumentList allList;
			DocumentList otherList;
			// Counts for the two fixed group ids are queried with the current sortType and stored
			// in App on every tap.
			allList = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(-11L, sortType);
			otherList = BizcardManager.get(getActivity()).doc_getBizcardsByGroup(-10L, sortType);
			App.getInstance().setDocGroupIdOther(allList.size());
			App.getInstance().setDocGroupIdNoReco(otherList.size());
			break;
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
							// With a selected group, the new folder is created under it, its id
							// narrowed to int. Otherwise parent 0 is passed.
							if (selectedGroup != null) {
								parent1 = selectedGroup;

								newGroup2 = moveCreateGroup((int) parent1.id, groupName);

							} else {
								newGroup2 = moveCreateGroup(moveLevel, groupName);
							}
							// moveCreateGroup can return null, and then no list changes.
							// mTransGroups and its adapter are null-checked, groupList is not.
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
		case R.id.transfer_cancel: // 取消转存
			// movGroupLevel goes back to 0 before the transfer dialog closes.
			movGroupLevel = 0;
			transferDialog.dismiss();
			break;
		case R.id.transfer_enter: // 确定转存
			switch (tabMode) {
			case 0:
				// Without a target folder, a toast asks for one and the transfer dialog stays
				// open.
				if (selectedGroup == null) {
					ToastUtil.showLollipopToast(getActivity().getResources().getString(R.string.main_please_select_file), getActivity());
					return;
				}
				transferDialog.dismiss();

				myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.is_transfering), true, false);
				// The user can dismiss this dialog mid-transfer. The worker thread keeps going and
				// still posts its result and cancel.
				myProgressDialog.setCancelable(true);
				myProgressDialog.setCanceledOnTouchOutside(true);
				myProgressDialog.show();

				// The loop and the updateDocGroup calls run on a worker thread. Every view change
				// and dialog cancel goes through handler.post instead of touching views from this
				// thread.
				new Thread(new Runnable() {
					public void run() {
						if (selectedGroup != null) {
							DGroup group = selectedGroup;
							boolean toLocal;
							// Only when exactly one document is checked is it tested against the
							// target folder. With two or more, every checked document is
							// reassigned, even one already in that folder.
							if (allDocsList.getCheckedDocsCounts() == 1) {
								for (Document document : allDocsList) {
									if (document.isChecked) {
										// A target id of 1 is rewritten to -1 on selectedGroup
										// itself, since group is the same object. The change
										// outlives this transfer, and every later comparison and
										// assignment uses -1.
										if (1 == (int) group.id) {
											group.id = -1;
										}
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
											// Returning here skips the success post below, so this
											// branch has to cancel the progress dialog itself.
											return;
										}

										// groupId is changed on the in-memory document first, and
										// updateDocGroup is handed that changed document.
										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}

							} else {
								for (Document document : allDocsList) {
									if (document.isChecked) {
										if (1 == (int) group.id) {
											group.id = -1;
										}
										document.groupId = (int) group.id;
										BizcardManager.get(getActivity()).updateDocGroup(document);
									}
								}
							}
							// Posted only after all checked documents are updated. Selection mode
							// is cleared only if it is still on, but getDataAndFreshUI runs either
							// way.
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

				new Thread(new Runnable() {
					public void run() {

						if (selectedGroup != null) {
							DGroup group = selectedGroup;
							boolean toLocal;

							if (collectedDocsList.getCheckedDocsCounts() == 1) {
								for (Document document : collectedDocsList) {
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
								for (Document document : collectedDocsList) {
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

				new Thread(new Runnable() {
					public void run() {
						if (selectedGroup != null) {
							DGroup group = selectedGroup;
							boolean toLocal;
							if (recentlyDocsList.getCheckedDocsCounts() == 1) {
								for (Document document : recentlyDocsList) {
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
								for (Document document : recentlyDocsList) {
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
		case R.id.d_banner: // 图片跳转广告

			MobclickAgent.onEvent(getActivity(), "d_main_banner");
			Uri uri = Uri.parse("market://details?id=com.example.reader");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// startActivity throws ActivityNotFoundException when no app handles the market
			// scheme. The catch turns any exception here into a toast.
			try {
				startActivity(intent);
			} catch (Exception e) {
				ToastUtil.showLollipopToast(getString(R.string.d_no_install_market), getActivity());
			}

			break;
		}
	}

}
