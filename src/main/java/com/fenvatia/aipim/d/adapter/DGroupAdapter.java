/*
 * Adapter that shows a list of document folders followed by one footer row, colours the search
 * characters in folder names, and gives each row an expandable menu to rename, move or delete the
 * folder. The drop arrow toggles psFlag, the single expanded row, and a full refresh redraws every
 * row. Move opens a dialog that browses the folder tree through a breadcrumb; its listeners share
 * groupList, mTransGroups, mTransTempGroups, selectedGroup and the static groupLevel. Before
 * browsing, getAllGroups must run before getCurGroup, which sets levelLimit, and only then may
 * queryPGroup reload the raw list. Changes are written through BizcardManager, and moves and some
 * cancels post message 0 to the supplied Handler.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyAlertDialog.OnMyAlertDialogClickListener;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rows 0 to size-1 are folders from dgroupList and the last row is a footer; every action listener
 * is created per bind and captures the row position ps.
 */
public class DGroupAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private Context mContext;
	ViewHolder holder = null;
	private DGroupList dgroupList;
	private Handler mHandler;
	private ListItemOnclick callback;
	/**
	 * Set to the current time in milliseconds when a folder is renamed (only when its needSync is
	 * 0) or moved; it is public and static, so it is shared by every instance.
	 */
	public static long lastmodifytime;
	EditText newGroupName = null;
	LollipopDialogWithEditText dialog = null;
	private MyDialog transferDialog;
	MyAlertDialog deleteDialog = null;
	private DGroup selectedGroup;
	String searchString = "";
	Pattern highlightPattern = null;
	MyDialog addGroupDialog = null;
	private boolean isFirstPag = true;
	/**
	 * Only one row can be expanded at a time; -1 means none, and any other value also switches
	 * every row to the d_item_null background.
	 */
	private int psFlag = -1;// 展开菜单的组项，默认为-1
	/**
	 * Keyed by the groupLevel at which a folder was created in the move dialog; only key 0 is
	 * read, when the dialog closes without a move.
	 */
	private Map<Integer, Boolean> isNewCreateFileMap = new HashMap<>();// 是否是新建文件合并
	private TextView mTransferJiantouView = null;
	private LinearLayout mTransferGroupFilesLayout;
	private HorizontalScrollView horizontalScrollView;// 转移对话框水平滚动文件夹列表
	/**
	 * Breadcrumb of folders entered in the move dialog, from the first level down to the current
	 * folder.
	 */
	private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	/**
	 * Flattened folder tree from getAllGroups, later replaced by the raw list from queryPGroup;
	 * queryChildGroup searches whichever list is held at that moment.
	 */
	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	private TextView mTransferCancleButton = null;
	private TextView mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	/**
	 * Folders shown in the move dialog's list; it is cleared and refilled in place because
	 * mTransGroupAdapter holds this same list.
	 */
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	private DTransGroupAdapter mTransGroupAdapter;

	private int levelMax = 3;// 文件夹最大层级数
	/**
	 * Set by getCurGroup to levelMax minus the depth of the moved folder's subtree, so that the
	 * moved folder and its descendants fit within three levels.
	 */
	private int levelLimit = 0;// 文件夹当前限制层级数
	/**
	 * Depth of the folder currently browsed in the move dialog, where 0 is the root; it is static,
	 * so every adapter instance shares it.
	 */
	private static int groupLevel = 0;// 文件夹层级

	public DGroupAdapter(Context mContext, DGroupList dgroupList,
			boolean isfirst, Handler mHandler, ListItemOnclick callback) {
		super();
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.dgroupList = dgroupList;
		isFirstPag = isfirst;
		this.mHandler = mHandler;
		this.callback = callback;
	}

	/**
	 * Builds the same adapter as the first constructor; the two extra list arguments are not
	 * stored.
	 */
	public DGroupAdapter(Context mContext, DGroupList dgroupList,
			boolean isfirst, Handler mHandler, ListItemOnclick callback, List<Integer> isSelectedFileTypeList, List<Integer> isSelectedFileTypeListSecond) {
		super();
		mLayoutInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		this.dgroupList = dgroupList;
		isFirstPag = isfirst;
		this.mHandler = mHandler;
		this.callback = callback;
	}
	
	@Override
	public int getCount() {
		// One extra row for the footer view that getView returns at the last position.
		return dgroupList.size() + 1;
	}

	@Override
	public DGroup getItem(int position) {
		// At position == size, the footer row, this returns null, and getView relies on that to
		// tell the footer from a folder.
		Log.d("onResume", "come======" + dgroupList.size() + "<===>" + position);
		DGroup group = null;
		if (position == dgroupList.size()) {
		} else if (position <= dgroupList.size()) {
			group = dgroupList.get(position);
		}
		return group;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	final private class ViewHolder {
		private LinearLayout d_group_item, d_dropgroupLayout;
		private CheckBox d_main_check;
		private ImageView d_main_icon, d_main_drop, d_main_low_group_imageView;
		private TextView d_main_title, d_main_time, d_main_doc_count,
				d_main_low_group_count, renameBtn, movGroupBtn, delGroupBtn,
				downLoadBtn;
		private LinearLayout d_main_drop_layout;
	}

	@Override
	public View getView(final int ps, View convertView, final ViewGroup par) {
		View newView = convertView;
		// The footer view is inflated without a tag, so a recycled footer fails this check and a
		// fresh folder row is inflated instead.
		if (newView != null && newView.getTag() != null) {
			holder = (ViewHolder) newView.getTag();
		} else {
			holder = new ViewHolder();
			newView = mLayoutInflater.inflate(
					R.layout.d_list_item_main_docs, null);

			holder.d_group_item = (LinearLayout) newView
					.findViewById(R.id.d_group_item);
			holder.d_main_check = (CheckBox) newView
					.findViewById(R.id.d_main_check);
			holder.d_main_icon = (ImageView) newView
					.findViewById(R.id.d_main_icon);
			holder.d_main_title = (TextView) newView
					.findViewById(R.id.d_main_title);
			holder.d_main_time = (TextView) newView
					.findViewById(R.id.d_main_time);
			holder.d_main_low_group_count = (TextView) newView
					.findViewById(R.id.d_main_low_group_count);
			holder.d_main_low_group_imageView = (ImageView) newView
					.findViewById(R.id.d_main_low_group_image);
			holder.d_main_doc_count = (TextView) newView
					.findViewById(R.id.d_main_doc_count);
			holder.d_main_drop = (ImageView) newView
					.findViewById(R.id.d_main_drop);
			holder.d_dropgroupLayout = (LinearLayout) newView
					.findViewById(R.id.d_dropgroupLayout);
			holder.d_main_drop_layout = (LinearLayout) newView
					.findViewById(R.id.d_main_drop_layout);
			holder.renameBtn = (TextView) newView
					.findViewById(R.id.d_renamebtn);
			holder.movGroupBtn = (TextView) newView
					.findViewById(R.id.d_movegroupbtn);
			holder.delGroupBtn = (TextView) newView
					.findViewById(R.id.d_delgroupbtn);
			holder.downLoadBtn = (TextView) newView
					.findViewById(R.id.d_downloadgroupbtn);
			newView.setTag(holder);
		}
		final DGroup group = getItem(ps);
		// Any position that is not a folder falls through to the footer inflation at the end of
		// the method.
		if (ps != dgroupList.size() && group != null) {
			if (isFirstPag) {
				// On the first page, the system folders never show the drop arrow or the
				// sub-group count.
				if ("SYSTEM".equals(group.pimUser)) {
					holder.d_main_drop.setVisibility(View.GONE);
					holder.d_main_low_group_count
							.setVisibility(View.INVISIBLE);
					holder.d_main_low_group_imageView
							.setVisibility(View.INVISIBLE);
				} else {
					holder.d_main_drop.setVisibility(View.VISIBLE);
					holder.d_main_low_group_count
							.setVisibility(View.VISIBLE);
					holder.d_main_low_group_imageView
							.setVisibility(View.VISIBLE);
				}
			}
			holder.d_main_title.setText(getText(group.name));
			Log.i("ss", (group.creatDate == null
					|| "".equals(group.creatDate)) + "," + group.creatDate);
			// A missing creation date is filled with the current time and written back into the
			// group, so the substring below always has at least ten characters to cut.
			if (group.creatDate == null || "".equals(group.creatDate)) {
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				group.creatDate = sdf.format(new Date());
			}
			String time = group.creatDate;
			Log.i("time", group.creatDate);
			// Keeps the first ten characters, the yyyy-MM-dd part of the stored timestamp.
			time = time.substring(0, 10);
			holder.d_main_time.setText(time);

			if (ps == psFlag) {
				holder.d_dropgroupLayout.setVisibility(View.VISIBLE);
				holder.d_main_drop.setBackgroundResource(R.drawable.d_card_dropup);
			} else {
				holder.d_dropgroupLayout.setVisibility(View.GONE);
				holder.d_main_drop
						.setBackgroundResource(R.drawable.d_card_dropbottom);
			}
			final View itemView = newView;
			// The callback receives the clicked view's id so that it can tell a row click from a
			// drop-arrow click.
			final int which = holder.d_group_item.getId();
			holder.d_group_item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("click->priority", "d_group_item");
					callback.onClick(par, itemView, ps, which);
				}
			});
			final int drop_which = holder.d_main_drop.getId();
			holder.d_main_drop.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("click->priority", "d_main_drop");
					// Tapping the expanded row's arrow collapses it, and tapping another row's
					// arrow moves the expansion there; the callback gets the new psFlag, which is
					// -1 after a collapse.
					if (ps != psFlag) {
						psFlag = ps;
					} else {
						psFlag = -1;
					}
					callback.onDrop(par, v, psFlag,
							drop_which);

					notifyDataSetChanged();
				}
			});

			if (psFlag == -1) {
				Log.i("background", "d_item");
				holder.d_group_item.setBackgroundResource(R.drawable.d_item);
			} else {
				Log.i("background", "null");
				holder.d_group_item
						.setBackgroundResource(R.drawable.d_item_null);
			}

			holder.renameBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any earlier rename or new-folder dialog is dismissed first because both
					// share the single dialog field.
					if (v.getId() == R.id.d_renamebtn) {
						
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = new LollipopDialogWithEditText(
								mContext,
								mContext.getResources().getString(
										R.string.rename),
								mContext.getResources().getString(
										R.string.main_dialog_groupname),
								group.name,
								true,
								true,
								new OnLollipopDialogWithEditTextClickListener() {

									@Override
									public void onConfrim(String content) {
										// Holds the name before the edit, so saving the unchanged
										// name is not rejected as a duplicate.
										final String path = group.name;
										Log.i("invalid", content);
										// Rejects an empty name, then any name containing an
										// apostrophe, then a name already used by another folder;
										// each rejection shows a toast and leaves the dialog open.
										if ("".equals(content)) {
											ToastUtil
													.showLollipopToast(
															mContext.getResources()
																	.getString(
																			R.string.main_file_blank),
															mContext);

										} else if (content
												.contains("'")) {
											ToastUtil
													.showLollipopToast(
															mContext.getResources()
																	.getString(
																			R.string.d_groupdoc_rename_invalid),
															mContext);

										} else if (BizcardManager
												.get(mContext)
												.doc_groupExists(content)
												&& !content.equals(path)) {
											ToastUtil
													.showLollipopToast(
															mContext.getResources()
																	.getString(
																			R.string.main_group_name_exists),
															mContext);
										} else {
											if (dialog != null) {
												dialog.dismiss();
											}
											SimpleDateFormat fmt = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss");
											// Only folders with needSync 0 get a new updateDate,
											// stored here as a millisecond count, not in the
											// formatted form used by the move code.
											if (dgroupList.get(ps).needSync == 0) {
												lastmodifytime = System
														.currentTimeMillis();
												dgroupList
														.get(ps)
														.updateDate = String
														.valueOf(System
																.currentTimeMillis());
												Log.i("time",
														new Date(
																System.currentTimeMillis())
																+ "");
											}
											dgroupList.get(ps).name = content;

											// The renamed group is saved, then the list is redrawn
											// from the in-memory dgroupList.
											BizcardManager.get(mContext)
													.doc_updateGroup(
															dgroupList
																	.get(ps));

											notifyDataSetChanged();
										}
									}

									@Override
									public void onCancel() {
									}

								}, false);
						dialog.show();
					}
				}
			});

			holder.movGroupBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// This one listener serves the menu's move button and, once registered below,
					// the cancel, create and confirm buttons of the move dialog, so it switches on
					// the clicked view's id.
					switch (v.getId()) {
					case R.id.d_movegroupbtn:// 转移文件夹
						// Every opening starts at the root: the breadcrumb and selection are
						// cleared, and the root list excludes the folder being moved.
						groupLevel = 0;
						selectedGroup = null;
						// Order matters: getCurGroup needs the levels and childMaxCount computed
						// by getAllGroups, and queryPGroup then replaces groupList with the raw
						// list.
						getAllGroups();
						getCurGroup(dgroupList.get(ps));
						mTransTempGroups.clear();
						mTransGroups.clear();// 清空临时列表
						mTransGroups.addAll(queryPGroup(dgroupList.get(ps).id));
						transferDialog = new MyDialog(mContext,
								R.style.myDialogTheme);
						LayoutInflater inflater = LayoutInflater
								.from(mContext);
						// 引入窗口配置文件
						View transferLayout = inflater.inflate(
								R.layout.d_transfer_dialog1, null);
						mTransferCancleButton = (TextView) transferLayout
								.findViewById(R.id.transfer_cancel);
						mTransferCreateGroup = (ImageButton) transferLayout
								.findViewById(R.id.trans_add_group);
						mTransferEnterButton = (TextView) transferLayout
								.findViewById(R.id.transfer_enter);
						mTransferGroupname = (TextView) transferLayout
								.findViewById(R.id.trans_group_name_tv);
						mTransferJiantouView = (TextView) transferLayout
								.findViewById(R.id.jiantou_view);
						mTransferGroupFilesLayout = (LinearLayout) transferLayout
								.findViewById(R.id.trans_group_files_layout);
						String cancelBtnStr = mContext
								.getString(R.string.d_cancel_but);
						String confirmBtnStr = mContext
								.getString(R.string.d_confirm_but);
						mTransferCancleButton.setText(cancelBtnStr.trim()
								.toUpperCase());
						mTransferEnterButton.setText(confirmBtnStr.trim()
								.toUpperCase());
						
						TextView textView = (TextView) transferLayout.findViewById(R.id.trans_group_name_tv);
						textView.setText(mContext.getResources().getString(R.string.d_docs_move_to));
						// Tapping the title returns to the root, repeating the same setup done
						// when the dialog opened.
						mTransferGroupname.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								groupLevel = 0;//通过点击根目录，把层级设置为0
								mTransTempGroups.clear();
								mTransferGroupFilesLayout.removeAllViews();
								mTransferJiantouView.setVisibility(View.INVISIBLE);
								mTransferCreateGroup.setVisibility(View.VISIBLE);
								getAllGroups();
								getCurGroup(dgroupList.get(ps));
								selectedGroup = null;
		
								mTransGroups.clear();// 清空临时列表
								mTransGroups.addAll(queryPGroup(dgroupList.get(ps).id));
		
								mTransGroupAdapter.notifyDataSetChanged();
								mTransferGroupname.setText(mContext.getResources().getString(
										R.string.d_docs_move_to));
							}
						});
						mTransGroupListView = (ListView) transferLayout
								.findViewById(R.id.trans_group_list);
						mTransGroupAdapter = new DTransGroupAdapter(mContext,
								mTransGroups);
						mTransGroupListView.setAdapter(mTransGroupAdapter);
						mTransGroupListView
								.setOnItemClickListener(new OnItemClickListener() {
									@Override
									public void onItemClick(
											AdapterView<?> parent,
											View view, int position, long id) {
										// Entering a folder goes one level deeper; at levelMax, 3,
										// the create button is hidden so that no fourth level can
										// be made.
										groupLevel++;
										if (groupLevel == DGroupAdapter.this.levelMax) {
											mTransferCreateGroup.setVisibility(View.GONE);
										} else {
											mTransferCreateGroup.setVisibility(View.VISIBLE);
										}
										DGroup RGroup = mTransGroups.get(position);// 获取最新点击的item
										mTransTempGroups.add(RGroup);// 添加到临时列表中
										selectedGroup = RGroup;
										// Rebuilds the breadcrumb from mTransTempGroups, which now
										// ends with the folder just entered.
										refreshTransGroupData(ps);// 重新获得当前数据,不需要克隆
										// Passing the moved folder's id hides it from every list,
										// so it cannot be chosen as its own parent.
										List<DGroup> clist = queryChildGroup(
												RGroup.id,
												dgroupList.get(ps).id);
										mTransGroups.clear();//清空临时列表mTransGroups(中间过渡)
										mTransGroups.addAll(clist);//添加重新获得的子文件夹数据
										mTransGroupAdapter.notifyDataSetChanged();
										// 对转移文件夹页面右上角文件夹名字的处理
										if (groupLevel == 0) {
											mTransferGroupname.setText(mContext.getResources().getString(
													R.string.d_docs_move_to));
										}else{
											mTransferGroupname.setText(mContext.getResources().getString(
													R.string.d_root_dir));
										}
									}
								});
						// Registers this same listener on the dialog's buttons, so their clicks
						// land in the cases below.
						mTransferCancleButton.setOnClickListener(this);
						mTransferCreateGroup.setOnClickListener(this);
						mTransferEnterButton.setOnClickListener(this);
						transferDialog.setCanceledOnTouchOutside(true);
						transferDialog.setContentView(transferLayout);
						transferDialog.show();
						break;
					case R.id.transfer_cancel:
						// Posts a refresh only when a folder was created at the root level during
						// this dialog and the dialog then closes without a move.
						if (isNewCreateFileMap.get(0) != null
								&& isNewCreateFileMap.get(0)) {
							Message message = mHandler.obtainMessage(0);
							message.sendToTarget();
							isNewCreateFileMap.remove(0);
						}
						groupLevel = 0;
						transferDialog.dismiss();
						break;
					case R.id.transfer_enter:
						// Example: a folder with grandchildren has childMaxCount 2, so levelLimit
						// is 1; it may move only at groupLevel 0 (to the root or a first-level
						// folder), because at groupLevel 1 the check 1 >= 1 blocks it.
						if (groupLevel >= levelLimit) {
							ToastUtil
									.showLollipopToast(
											mContext.getResources()
													.getString(
															R.string.main_group_level_limit),
											mContext);
							return;
						}
						// A selected folder becomes the new parent; with nothing selected, the
						// target is the root, pid 0.
						if ((selectedGroup != null)) {
							final DGroup curGroup = selectedGroup;
							// Choosing the current parent changes nothing and only shows the
							// d_transfer_local toast.
							if (dgroupList.get(ps).pid != curGroup.id) {
								dgroupList.get(ps).pid = curGroup.id;// 实现文件转移功能
								SimpleDateFormat fmt2 = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								lastmodifytime = System
										.currentTimeMillis();
								dgroupList
										.get(ps)
										.updateDate = fmt2
										.format(new Date(
												System.currentTimeMillis()));
								BizcardManager.get(mContext)
										.doc_updateGroup(dgroupList.get(ps));
								// Collapses the row menu and posts message 0 so the handler's
								// owner can reload the list, since the folder may no longer belong
								// on this page.
								psFlag = -1;
								Message message = mHandler
										.obtainMessage(0);
								message.sendToTarget();
								ToastUtil
										.showLollipopToast(
												mContext.getResources()
														.getString(
																R.string.d_transfer_path),
												mContext);
							} else {
								ToastUtil
										.showLollipopToast(
												mContext.getResources()
														.getString(
																R.string.d_transfer_local),
												mContext);
							}
							groupLevel = 0;
							transferDialog.dismiss();
						} else {
							// The root case repeats the move steps with pid 0.
							if (dgroupList.get(ps).pid != 0) {
								dgroupList.get(ps).pid = 0;
								SimpleDateFormat fmt2 = new SimpleDateFormat(
										"yyyy-MM-dd HH:mm:ss");
								lastmodifytime = System
										.currentTimeMillis();
								dgroupList
										.get(ps)
										.updateDate = fmt2
										.format(new Date(
												System.currentTimeMillis()));
								BizcardManager.get(mContext)
										.doc_updateGroup(dgroupList.get(ps));
								psFlag = -1;
								Message message = mHandler
										.obtainMessage(0);
								message.sendToTarget();
								ToastUtil
										.showLollipopToast(
												mContext.getResources()
														.getString(
																R.string.d_transfer_path),
												mContext);
							} else {
								if (isNewCreateFileMap.get(0) != null
										&& isNewCreateFileMap.get(0)) {
									Message message = mHandler
											.obtainMessage(0);
									message.sendToTarget();
									isNewCreateFileMap.remove(0);
								}
								ToastUtil
										.showLollipopToast(
												mContext.getResources()
														.getString(
																R.string.d_transfer_local),
												mContext);
							}
							groupLevel = 0;
							transferDialog.dismiss();
						}
						break;
					case R.id.trans_add_group:
						if (dialog != null) {
							dialog.dismiss();
						}
						dialog = new LollipopDialogWithEditText(
								mContext,
								mContext.getResources().getString(
										R.string.main_dialog_newgroup),
								mContext.getResources().getString(
										R.string.main_dialog_groupname),
								"",
								true,
								true,
								new OnLollipopDialogWithEditTextClickListener() {

									@Override
									public void onConfrim(String content) {
										DGroup tgroup;
										// The new folder goes under the selected folder, or under
										// the root when nothing is selected.
										if (selectedGroup != null) {
											tgroup = createGroup(
													(int) selectedGroup.id,
													content);
										} else {
											tgroup = createGroup(0, content);
										}
										// createGroup returns null after a validation toast, and
										// then nothing is added to the lists.
										if (tgroup != null) {
											groupList.add(tgroup);// 在所有文件夹中添加数据
											if (mTransGroups != null) {
												mTransGroups.add(tgroup);// 在页面右边弹出的文件夹中添加数据
											}
											if (mTransGroupAdapter != null) {
												mTransGroupAdapter.notifyDataSetChanged();// 刷新显示数据
											}
										}
									}

									@Override
									public void onCancel() {
									}
									
								}, false);
						dialog.show();
						break;
					default:
						break;
					}
				}
			});

			holder.delGroupBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (deleteDialog != null) {
						deleteDialog.dismiss();
					}
					deleteDialog = new MyAlertDialog(
							mContext,
							mContext.getResources().getString(
									R.string.disassemble_file),
							mContext.getResources().getString(
									R.string.group_delete_msg),
							true,
							true,
							new OnMyAlertDialogClickListener() {

								@Override
								public void onConfrim(int which) {
									// Removes the folder and its subfolders from storage first,
									// then from the in-memory list, and collapses any expanded
									// menu.
									delGroups(dgroupList.get(ps));
									dgroupList.remove(ps);
									psFlag = -1;
									notifyDataSetChanged();
									ToastUtil
											.showLollipopToast(
													mContext.getResources()
															.getString(
																	R.string.main_remove_success),
													mContext);
								}

								@Override
								public void onCancel() {
								}
							});
					deleteDialog.show();
				}
			});

			holder.downLoadBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});
			return newView;
		}
		return mLayoutInflater.inflate(R.layout.d_group_foot_view, null);
	}

	@Override
	public void notifyDataSetChanged() {
		try {
			// Brackets are stripped so the search text can be wrapped as a character class; for
			// example "ab" becomes "[AB]", which colours every 'a' or 'b' in a title, in either
			// case, not only the substring "ab".
			String tmp = searchString.replace("[", "").replace("]", "");
			if ("".equals(tmp)) {
				highlightPattern = null;
			} else {
				highlightPattern = Pattern.compile("[" + tmp.toUpperCase()
						+ "]", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			}
		} catch (Exception e) {
			ToastUtil.showLollipopToast(mContext.getResources().getString(
					R.string.main_special_characters), mContext);
		}
		super.notifyDataSetChanged();
	}

	private SpannableString getText(String title) {
		// Null or empty titles give an empty string, so the title view is cleared.
		if (title == null || "".equals(title)) {
			return new SpannableString("");
		}
		SpannableString ss = new SpannableString(title);
		// Matching runs on the original title with a case-insensitive pattern, so spans are placed
		// at offsets that always lie within the title.
		if (highlightPattern != null) {
			Matcher highlightMatcher = highlightPattern.matcher(ss);
			// Each match is a single character, so each matched character gets its own blue span.
			while (highlightMatcher.find()) {
				int mstart = highlightMatcher.start();
				int mend = highlightMatcher.end();
				ForegroundColorSpan fcs = new ForegroundColorSpan(Color.BLUE);
				ss.setSpan(fcs, mstart, mend, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	/**
	 * Reloads every folder from storage into groupList and returns only the root folders (pid 0),
	 * leaving out the folder with the given id.
	 */
	private ArrayList<DGroup> queryPGroup(long id) {
		ArrayList<DGroup> templist = new ArrayList<DGroup>();
		groupList.clear();
		groupList = BizcardManager.get(mContext).doc_getGroups();
		for (DGroup group : groupList) {
			Log.i("group", group.name + "-" + group.isValid);
			if (group.pid == 0 && group.id != id) {
				templist.add(group);
			}
		}
		return templist;
	}

	/**
	 * Lists the direct children of pid found in groupList, leaving out the folder being moved.
	 */
	private List<DGroup> queryChildGroup(long pid, long id) {
		List<DGroup> clist = new ArrayList<DGroup>();
		for (DGroup group : groupList) {
			if (group.pid == pid && group.id != id) {
				clist.add(group);
			}
		}
		return clist;
	}

	/**
	 * Checks the same rules as renaming, with its own toast messages; on success it saves the new
	 * folder, takes its id from doc_addGroup, records the creation level and returns the folder,
	 * and otherwise returns null.
	 */
	private DGroup createGroup(int pid, String name) {
		if (name == null || "".equals(name)) {
			ToastUtil.showLollipopToast(
					mContext.getResources().getString(
							R.string.main_group_name_null), mContext);
		} else if (name.contains("'")) {
			ToastUtil.showLollipopToast(
					mContext.getResources().getString(
							R.string.main_group_name_illegal), mContext);
		} else if (BizcardManager.get(mContext).doc_groupExists(name)) {
			ToastUtil.showLollipopToast(
					mContext.getResources().getString(
							R.string.main_group_name_exists), mContext);
		} else {
			// When the check fails, a level-limit toast is shown and null is returned.
			if (groupLevel <= levelMax) {
				if (dialog != null) {
					dialog.dismiss();
				}
				DGroup tgroup = new DGroup(mContext);
				tgroup.name = name;
				tgroup.isValid = 1;
				tgroup.pid = pid;
				tgroup.id = BizcardManager.get(mContext).doc_addGroup(tgroup);
				isNewCreateFileMap.put(groupLevel, true);
				return tgroup;
			} else {
				ToastUtil.showLollipopToast(
						mContext.getResources().getString(
								R.string.main_group_level_limit), mContext);
			}
		}
		return null;
	}

	/**
	 * Rebuilds groupList in tree order, three levels deep: each root (level 1) is followed by each
	 * child (level 2) and that child's children (level 3). childMaxCount records the depth below a
	 * folder: 0 with no children, 1 with children, 2 with grandchildren; folders deeper than level
	 * 3 are not included.
	 */
	private void getAllGroups() {
		ArrayList<DGroup> allGroup = BizcardManager.get(mContext)
				.doc_getGroups();
		if (groupList != null) {
			groupList.clear();
		}
		DGroup tem;
		for (int i = 0; i < allGroup.size(); i++) {
			if (allGroup.get(i).pid == 0) {
				tem = allGroup.get(i);
				tem.level = 1;
				groupList.add(tem);
				for (int j = 0; j < allGroup.size(); j++) {
					if (allGroup.get(j).pid == tem.id) {
						allGroup.get(j).level = 2;
						if (tem.childMaxCount < 1) {
							tem.childMaxCount = 1;
						}
						groupList.add(allGroup.get(j));
						for (DGroup item : allGroup) {
							if (item.pid == allGroup.get(j).id) {
								item.level = 3;
								allGroup.get(j).childMaxCount = 1;
								tem.childMaxCount = 2;
								groupList.add(item);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Copies the stored level and depth into the given folder when its id is found, then derives
	 * levelLimit; for example, childMaxCount 1 gives 3 - 1 = 2.
	 */
	private void getCurGroup(DGroup group) {
		for (DGroup tempGroup : groupList) {
			if (tempGroup.id == group.id) {
				group.childMaxCount = tempGroup.childMaxCount;
				group.level = tempGroup.level;
			}
		}
		levelLimit = levelMax - group.childMaxCount;
	}

	/**
	 * Depth-first: children are deleted before their parent, so no child is left pointing at a
	 * deleted parent.
	 */
	private void delGroups(DGroup group) {
		List<DGroup> lowGroups = null;
		lowGroups = new DGroupList();
		lowGroups = BizcardManager.get(mContext).doc_getlowGroups(group.id, 1);
		for (DGroup item : lowGroups) {
			delGroups(item);
		}
		BizcardManager.get(mContext).doc_deleteGroup(group);
	}

	public String getSearchString() {
		return searchString;
	}

	/**
	 * The new text takes effect only on the next notifyDataSetChanged, which rebuilds
	 * highlightPattern.
	 */
	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public int getPsFlag() {
		return psFlag;
	}

	/**
	 * Collapses any open row menu and redraws so that the arrows and backgrounds reset.
	 */
	public void clearPsFlagAndFreshUI() {
		psFlag = -1;
		notifyDataSetChanged();
	}

	public void clearPsFlag() {
		psFlag = -1;
	}

	/**
	 * Rebuilds the breadcrumb from mTransTempGroups: every entry except the last is a clickable
	 * name, at most 50dp wide, followed by a "/" separator; the last entry, the current folder, is
	 * a grey name with no click action.
	 */
	private void refreshTransGroupData(final int ps) {
		//每次加载文件夹弹窗顶部的文件夹名称之前，都要先清除之前的数据
		mTransferGroupFilesLayout.removeAllViews();
		mTransferJiantouView.setVisibility(View.VISIBLE);
		if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
			//下面的循环代码很重要，产生的文件夹名称和分割线都在这里产生
			for (DGroup mDgroup : mTransTempGroups) {
				TextView textView = null;
				TextView fenge = null;
				// Entries are compared with the last one by id, so only the current folder gets
				// the grey, non-clickable style.
				if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != mDgroup.id) {
					//创建文件夹名称
					textView = new TextView(mContext);
					textView.setText(mDgroup.name);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setSingleLine();
					textView.setMaxWidth(Utils.dip2px(mContext, 50.0F));
					textView.setTextColor(mContext.getResources().getColor(
							R.color.black33));
					textView.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 18.0F);
					textView.setBackgroundResource(R.drawable.d_trans_group_selector);
					textView.setId((int) mDgroup.id);
					textView.setTag(mDgroup);
					textView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
								DGroup mDGroup = (DGroup) v.getTag();
								DGroupAdapter.this.selectedGroup = mDGroup;
								// 获取该文件夹在文件夹名称列表中的位置
								int index = mTransTempGroups
										.indexOf(mDGroup);
								// Tapping an earlier crumb truncates the breadcrumb after it; for
								// example, with crumbs A/B/C, tapping A leaves A, and groupLevel
								// becomes 1.
								if (index != -1
										&& index != mTransTempGroups
												.size() - 1) {
									// 不是根文件夹，也不是当前文件夹，而是其他层级的文件夹
									ArrayList<DGroup> tmpList = new ArrayList<DGroup>();
									tmpList.addAll(mTransTempGroups);
									mTransTempGroups.clear();
									for (int i = 0; i <= index; i++) {
										mTransTempGroups.add(tmpList
												.get(i));
									}
								}
								groupLevel = mTransTempGroups.size();// 标识层级
								if (groupLevel == DGroupAdapter.this.levelMax) {
									mTransferCreateGroup.setVisibility(View.GONE);
								} else {
									mTransferCreateGroup.setVisibility(View.VISIBLE);
								}
								refreshTransGroupData(ps);// 重新获得当前数据
								// The view's id was set to the folder id cast to int, so it is
								// used here as the parent id when listing children.
								List<DGroup> clist = queryChildGroup(
										v.getId(),
										dgroupList.get(ps).id);
								mTransGroups.clear();
								mTransGroups.addAll(clist);
								mTransGroupAdapter
										.notifyDataSetChanged();// 进入后重新为文件夹名称赋值
							}
					});
					//创建分割线
					fenge = new TextView(mContext);
					fenge.setText("/");
					fenge.setTextColor(mContext.getResources().getColor(
							R.color.d_text_gray));
					fenge.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 18.0F);
				} else {
					//创建文件夹名称
					textView = new TextView(mContext);
					textView.setText(mDgroup.name);
					textView.setEllipsize(TextUtils.TruncateAt.END);
					textView.setSingleLine();
					textView.setTextColor(mContext.getResources().getColor(
							R.color.d_text_gray));
					textView.setTextSize(
							TypedValue.COMPLEX_UNIT_SP, 18.0F);
					textView.setBackgroundResource(R.drawable.d_trans_group_selector);
					textView.setId((int) mDgroup.id);
					textView.setTag(mDgroup);
				}
				mTransferGroupFilesLayout.addView(textView);// 过程一----设置文件夹名称数据
				if (fenge != null) {
					mTransferGroupFilesLayout.addView(fenge);// 过程一----设置分割线
				}
			}
		}
	}
}
