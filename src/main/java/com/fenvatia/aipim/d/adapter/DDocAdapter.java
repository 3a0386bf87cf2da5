/*
 * Backs a document list screen. Each row shows a document's thumbnail, its title highlighted by
 * the current search and its date, plus a drop-down panel with rename, move, share and delete
 * actions. getView binds a DocumentList entry to a recycled row. It fetches missing thumbnails on
 * a thread pool, posts back to a Handler on the UI thread, and passes taps to the ListItemOnclick
 * callback. Edits are written through BizcardManager and reported to the host through mHandler
 * messages. The move action opens a dialog that walks the group tree using groupList,
 * mTransGroups, mTransTempGroups and the static groupLevel; queryDocsGroup must fill groupList
 * before queryChildGroup can find children.
 */
package com.fenvatia.aipim.d.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.fenvatia.aipim.d.http.DDownImage;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.views.RecoImageView;

import mellerel.doc.reader.R;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * List adapter whose rows are redrawn on every notifyDataSetChanged; the shared flags psFlag and
 * isChecked and the pattern p decide how every row is drawn.
 */
public class DDocAdapter extends BaseAdapter {
	private LayoutInflater mLayoutInflater;
	private DocumentList dBizcardList;
	private Context mContext;
	/**
	 * Bitmaps keyed by document id as text, held through soft references so the runtime may
	 * reclaim them under memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache;
	/**
	 * Host handler that receives the results of row actions as Message codes: 3 after a rename, 11
	 * after a move, 12 after a delete, 0 when the move dialog is cancelled after a root-level
	 * group was created, and 16 when the search pattern fails to compile.
	 */
	private Handler mHandler;
	private ListItemOnclick callback;
	/**
	 * Reassigned by every getView call to the holder of the row being bound.
	 */
	ViewHolder holder = null;
	private LollipopDialogWithEditText dialog;
	EditText newGroupName = null;
	MyDialog reNameDialog = null;
	MyDialog addGroupDialog = null;
	String searchString = "";
	/**
	 * Search pattern built by notifyDataSetChanged; it is null when the search string is empty,
	 * and getText then adds no highlight.
	 */
	Pattern p = null;
	private DDocument document;
	private DGroup selectedGroup;
	/**
	 * Position of the row whose drop-down panel is open, or -1 when none is; it holds one
	 * position, so at most one row is open at a time.
	 */
	private int psFlag = -1;
	private MyDialog transferDialog;
	private boolean isFromSubEmployee = false;// 是否从子账号全部名片进入的标志位
	private boolean isChecked = false; // 是否选择 一键转发
	private boolean isCreateFile = false;
	/**
	 * Path of groups entered so far in the move dialog, root first; its last entry is the current
	 * folder.
	 */
	private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	private LinearLayout mTransferGroupFilesLayout;
	private TextView mTransferJiantouView = null;
	/**
	 * Records, keyed by the groupLevel at creation time, that createGroup added a group; the
	 * cancel button checks only key 0.
	 */
	private Map<Integer, Boolean> isNewCreateFileMap = new HashMap<Integer, Boolean>();
	private MyAlertDialog deleteDocDialog;
	private HorizontalScrollView horizontalScrollView;
	private ExecutorService executorService = newIconExecutor(); // 固定100个线程来执行任务

	static ExecutorService newIconExecutor() {
		// Core and maximum size are equal and the queue is unbounded, so up to 100 downloads run
		// at once, the rest wait, and no task is rejected; allowCoreThreadTimeOut lets idle
		// threads end after 60 seconds.
		ThreadPoolExecutor pool = new ThreadPoolExecutor(100, 100, 60L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
		pool.allowCoreThreadTimeOut(true);
		return pool;
	}
	/**
	 * Full group table last loaded by queryDocsGroup or queryPGroup, plus groups created in the
	 * move dialog; queryChildGroup searches only this list.
	 */
	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	/**
	 * Depth of the move dialog's current folder: 0 at the root, rising by one for each folder
	 * entered. It is static, so every adapter instance shares it.
	 */
	private static int groupLevel = 0;
	private TextView mTransferCancleButton = null;
	private TextView mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	private DTransGroupAdapter mTransGroupAdapter;
	/**
	 * Groups listed in the move dialog. The list is cleared and refilled in place, so
	 * mTransGroupAdapter, which was given this same list, sees each change.
	 */
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	private MyDialog shareDocDialog = null;

	/**
	 * The list object is stored by reference, so removals made here change the caller's list too.
	 */
	public DDocAdapter(Context context, DocumentList bizcardList, Handler mHandler, ListItemOnclick callback) {
		mLayoutInflater = LayoutInflater.from(context);
		this.dBizcardList = bizcardList;
		this.mContext = context;
		this.mHandler = mHandler;
		this.callback = callback;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public int getCount() {
		return dBizcardList.size();
	}

	/**
	 * Returns null for a position equal to the list size, the index that getView treats as a
	 * footer row; every other position goes straight to the list.
	 */
	public Document getItem(int position) {
		if (position == (dBizcardList.size())) {
			return null;
		} else {
			return dBizcardList.get(position);
		}
	}

	/**
	 * The position doubles as the id, so ids shift when entries are removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int pos, View convertView, ViewGroup parent) {

		final View par = parent;
		// A recycled row without a tag is inflated afresh; otherwise its ViewHolder is reused, so
		// findViewById runs only once per row view.
		if (convertView == null || convertView.getTag() == null) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.d_doc_list_item, null);			
			holder.d_doc_item = (LinearLayout) convertView.findViewById(R.id.d_doc_item);
			holder.d_doc_check = (TextView) convertView.findViewById(R.id.d_doc_check);
			holder.d_doc_icon = (ImageView) convertView.findViewById(R.id.d_doc_icon);
			holder.d_doc_title = (TextView) convertView.findViewById(R.id.d_doc_title);
			holder.d_doc_time = (TextView) convertView.findViewById(R.id.d_doc_time);
			holder.d_doc_drop = (ImageView) convertView.findViewById(R.id.d_doc_drop);
			holder.d_doc_dropgroupLayout = (LinearLayout) convertView.findViewById(R.id.d_doc_dropgroupLayout);
			holder.d_doc_droplayout = (LinearLayout) convertView.findViewById(R.id.d_doc_droplayout);
			holder.renameBtn = (TextView) convertView.findViewById(R.id.d_doc_rename_btn);
			holder.moveBtn = (TextView) convertView.findViewById(R.id.d_doc_move_btn);
			holder.shareBtn = (TextView) convertView.findViewById(R.id.d_doc_share_btn);
			holder.delBtn = (TextView) convertView.findViewById(R.id.d_doc_del_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		final View itemView = convertView;		
		// The index equal to the list size gets a separate footer layout, which is returned before
		// any document is bound.
		if (pos == dBizcardList.size()) {
			convertView = mLayoutInflater.inflate(R.layout.d_group_foot_view, null);			
			return convertView;
		}

		final Document bizcard = getItem(pos);
		// In multi-select mode each row shows a check box that mirrors its document's isChecked
		// flag.
		if (isChecked) {
			holder.d_doc_check.setVisibility(View.VISIBLE);
			if (bizcard.isChecked) {
				holder.d_doc_check.setBackgroundResource(R.drawable.d_checked);
			} else {
				holder.d_doc_check.setBackgroundResource(R.drawable.d_not_checked);
			}
		} else {
			holder.d_doc_check.setVisibility(View.GONE);
		}

		// Thumbnail bytes are used only when the image file also exists on disk; otherwise the
		// default icon is shown and a download is queued.
		if (bizcard.icon != null && bizcard.icon.length > 0) {
			File file = new File(bizcard.imagePath);
			if (file.exists()) {
				Bitmap bitmap = BitmapFactory.decodeByteArray(bizcard.icon, 0, bizcard.icon.length);
				bizcard.isNullImage = false;
				imageCache.put(bizcard.id + "", new SoftReference<Bitmap>(bitmap));
				holder.d_doc_icon.setImageBitmap(bitmap);
			} else {
				holder.d_doc_icon.setImageResource(R.drawable.bcr_card_default_icon);
				bizcard.isNullImage = true;
				// This Handler is created on the thread running getView, so its messages are
				// handled there. It marks the image present and redraws, and the redraw calls
				// getView again, which now finds the icon bytes.
				Handler handlers = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						bizcard.isNullImage = false;
						notifyDataSetChanged();
					}
				};

				// Runs off the UI thread. It downloads from enginefilepath when that is set,
				// otherwise from filepath. The icon is rebuilt only when the saved file's length
				// equals the byte count that downImage returns, so a partly written file is not
				// turned into a thumbnail.
				executorService.execute(new Runnable() {
					@Override
					public void run() {
						if (bizcard.imagePath != null) {
							long length = 0;

							if (bizcard.enginefilepath != null) {
								DDownImage.get(mContext);
								length = DDownImage.downImage(bizcard.enginefilepath, bizcard.filename);
							} else {
								DDownImage.get(mContext);
								length = DDownImage.downImage(bizcard.filepath, bizcard.filename);
							}

							File file = new File(bizcard.imagePath);
							if (file.length() == length) {
								if (file.exists()) {
									RecoImageView imgView = new RecoImageView(mContext);
									// The new icon bytes are stored both on the document object
									// and through doc_updateBizcardIcon, so later binds and later
									// loads both see them.
									bizcard.icon = imgView.getIconByte(bizcard.imagePath);		
											
									BizcardManager.get(mContext).doc_updateBizcardIcon(bizcard.id, bizcard.icon);
									if (bizcard.icon != null && bizcard.icon.length > 0) {
										// Code 2 only wakes the handler, which does not read the
										// code.
										Message msg = handlers.obtainMessage();
										msg.what = 2;
										handlers.sendMessage(msg);
									}
								}
							}
						}
					}
				});
			}
		} else {
			// With no icon bytes at all, the row gets the same default icon and background
			// download as in the missing-file case above.
			holder.d_doc_icon.setImageResource(R.drawable.bcr_card_default_icon);
			bizcard.isNullImage = true;
			Handler handlers = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					bizcard.isNullImage = false;
					notifyDataSetChanged();
				}
			};
			executorService.execute(new Runnable() {
				@Override
				public void run() {
					if (bizcard.imagePath != null) {
						long length = 0;
						if (bizcard.enginefilepath != null) {
							DDownImage.get(mContext);
							length = DDownImage.downImage(bizcard.enginefilepath, bizcard.filename);
						} else {
							DDownImage.get(mContext);
							length = DDownImage.downImage(bizcard.filepath, bizcard.filename);
						}
						File file = new File(bizcard.imagePath);
						if (file.length() == length) {
							if ((new File(bizcard.imagePath)).exists()) {
								RecoImageView imgView = new RecoImageView(mContext);
								bizcard.icon = imgView.getIconByte(bizcard.imagePath);	
								BizcardManager.get(mContext).doc_updateBizcardIcon(bizcard.id, bizcard.icon);
								if (bizcard.icon != null && bizcard.icon.length > 0) {
									Message msg = handlers.obtainMessage();
									msg.what = 2;
									handlers.sendMessage(msg);
								}
							}
						}
					}
				}
			});
		}

		// The title is trimmed and highlighted by getText. The date shows the first ten characters
		// of createDate, so createDate must be at least ten characters long.
		holder.d_doc_title.setText(getText(bizcard.docTitle));
		holder.d_doc_time.setText(bizcard.createDate.substring(0, 10));
		final int itemId = holder.d_doc_item.getId();
		// Taps and long taps go to the callback with the list, the row view, the position and the
		// item view's id; returning true on a long press keeps a click from also firing.
		holder.d_doc_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(par, itemView, pos, itemId);
			}
		});

		holder.d_doc_item.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				callback.onLongClick(par, itemView, pos, itemId);
				return true;
			}
		});

		Log.i("groupId", bizcard.groupId + "");
		
		// 下拉置顶相关
		if (isFromSubEmployee) {// 来至子账号全部名片
			holder.d_doc_drop.setVisibility(View.GONE);
		} else {
			// The open row shows its action panel and an up arrow; every other row collapses its
			// panel.
			if (pos == psFlag) {
				holder.d_doc_dropgroupLayout.setVisibility(View.VISIBLE);
				holder.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropup);
			} else {
				holder.d_doc_dropgroupLayout.setVisibility(View.GONE);
				holder.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropbottom);
			}
		}
		final int dropId = holder.d_doc_drop.getId();
		holder.d_doc_drop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Ignored in multi-select mode. Otherwise the tap opens this row's panel, or
				// closes it if it was already open, and the callback receives the new psFlag,
				// which is -1 after closing.
				if (isChecked) {
					return;
				}

				if (pos != psFlag) {
					psFlag = pos;
				} else {
					psFlag = -1;
				}
				callback.onDrop(par, v, psFlag, dropId);
				notifyDataSetChanged();

			}
		});

		// While any row is open, every row switches to the d_item_null background.
		if (psFlag == -1) {
			holder.d_doc_item.setBackgroundResource(R.drawable.d_item);
		} else {
			holder.d_doc_item.setBackgroundResource(R.drawable.d_item_null);
		}

		// The whole action panel area is hidden in multi-select mode.
		if (isChecked) {
			holder.d_doc_droplayout.setVisibility(View.GONE);
		} else {
			holder.d_doc_droplayout.setVisibility(View.VISIBLE);
		}

		holder.renameBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.d_doc_rename_btn:
					// Any dialog left open from an earlier rename or new-group prompt is dismissed
					// before a new one takes over the shared field.
					if (dialog != null) {
						dialog.dismiss();
					}
					dialog = new LollipopDialogWithEditText(mContext, mContext.getResources().getString(R.string.rename),
							mContext.getResources().getString(R.string.main_dialog_docname), getText(bizcard.docTitle).toString(), true, true,
							new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {
								@Override
								public void onConfrim(String text) {
									String docTitle = bizcard.docTitle;
									// Rejects an empty title or one containing an apostrophe. A
									// name that doc_isBizcardRename reports as taken is refused
									// unless it equals the current title, and in that case it is
									// saved as if it were new. Every accepted name updates the
									// list entry, the database and the view, then sends message 3
									// with the document id in arg1 and the title in obj.
									if ("".equals(text)) {
										ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_doc_blank), mContext);
									} else if (text.contains("'")) {
										ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_groupdoc_rename_invalid), mContext);
									} else if (BizcardManager.get(mContext).doc_isBizcardRename(text)) {
										if (!text.equals(docTitle)) {
											ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_edit_isrenametitle), mContext);
										} else {
											if (dialog != null) {
												dialog.dismiss();
											}
											dBizcardList.get(pos).docTitle = text;
											BizcardManager.get(mContext).doc_updateBizcard(dBizcardList.get(pos));
											notifyDataSetChanged();
											Message message = new Message();
											message.what = 3;
											message.arg1 = (int) dBizcardList.get(pos).id;
											message.obj = text;
											mHandler.sendMessage(message);
										}
									} else {
										if (dialog != null) {
											dialog.dismiss();
										}
										dBizcardList.get(pos).docTitle = text;
										BizcardManager.get(mContext).doc_updateBizcard(dBizcardList.get(pos));
										notifyDataSetChanged();
										Message message = new Message();
										message.what = 3;
										message.arg1 = (int) dBizcardList.get(pos).id;
										message.obj = text;
										mHandler.sendMessage(message);
									}
								}

								@Override
								public void onCancel() {

								}
							}, false);
					dialog.show();
					break;
				}
			}
		});
		// One listener serves the move button and, through setOnClickListener(this) below, the
		// dialog's cancel, new-group and confirm buttons. The switch on the view id picks the
		// action, and all of them act on the bizcard of this row.
		holder.moveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.d_doc_move_btn:
					// Opening the dialog resets navigation to the root and reloads the root groups
					// from the database.
					groupLevel = 0;
					mTransGroups.clear();
					mTransTempGroups.clear();
					selectedGroup = null;					
					mTransGroups.addAll(queryDocsGroup());
					transferDialog = new MyDialog(mContext, R.style.myDialogTheme);
					LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                    View convertView = layoutInflater.inflate(R.layout.d_transfer_dialog1, null);        
					mTransferCancleButton = (TextView) convertView.findViewById(R.id.transfer_cancel);
					mTransferCreateGroup = (ImageButton) convertView.findViewById(R.id.trans_add_group);
					mTransferEnterButton = (TextView) convertView.findViewById(R.id.transfer_enter);
					mTransferGroupname = (TextView) convertView.findViewById(R.id.trans_group_name_tv);
					mTransferJiantouView = (TextView) convertView.findViewById(R.id.jiantou_view);

					// 路径 start
					mTransferGroupFilesLayout = (LinearLayout) convertView.findViewById(R.id.trans_group_files_layout);
					mTransferGroupname.setText(mContext.getResources().getString(R.string.d_doc_move_to));
					// 路径 end

					String cancelText = mContext.getString(R.string.d_cancel_but);
					String confirmText = mContext.getString(R.string.d_confirm_but);
					// Button labels are shown trimmed and upper-cased.
					mTransferCancleButton.setText(cancelText.trim().toUpperCase());
					mTransferEnterButton.setText(confirmText.trim().toUpperCase());

					// Tapping the title returns to the root: the path, breadcrumb and level are
					// reset and the root groups are reloaded.
					mTransferGroupname.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							groupLevel = 0;
							selectedGroup = null;
							mTransferJiantouView.setVisibility(View.INVISIBLE);
							mTransferCreateGroup.setVisibility(View.VISIBLE);
							mTransTempGroups.clear();
							mTransferGroupFilesLayout.removeAllViews();
							mTransGroups.clear();
							mTransGroups.addAll(queryDocsGroup());
							mTransGroupAdapter.notifyDataSetChanged();
							mTransferGroupname.setText(mContext.getResources().getString(R.string.d_doc_move_to));
						}
					});
					
					mTransGroupListView = (ListView) convertView.findViewById(R.id.trans_group_list);
					mTransGroupAdapter = new DTransGroupAdapter(mContext, mTransGroups);
			        mTransGroupListView.setAdapter(mTransGroupAdapter);
			        mTransGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					        // Entering a folder raises the level by one, appends the group to the
					        // path, makes it the move target and switches the list to its
					        // children. New groups cannot be created at level 3 or inside groups
					        // whose id is 1 or -1.
					        groupLevel++;	        
							DGroup group = mTransGroups.get(position);
							if (groupLevel == 3 || group.id == 1 || group.id == -1) {
								mTransferCreateGroup.setVisibility(View.GONE);
							} else {
								mTransferCreateGroup.setVisibility(View.VISIBLE);
							}
					        mTransTempGroups.add(group);
					        selectedGroup = group;
							refreshTransDocToGroupData(pos);
							List<DGroup> groups = queryChildGroup(group.id);
							mTransGroups.clear();
							mTransGroups.addAll(groups);
							mTransGroupAdapter.notifyDataSetChanged();
							if(groupLevel==0){
								mTransferGroupname.setText(mContext.getResources().getString(R.string.d_doc_move_to));
							}else{
								mTransferGroupname.setText(mContext.getResources().getString(R.string.d_root_dir));
							}					
						}			        	
					});
					
					mTransferCancleButton.setOnClickListener(this);
					mTransferCreateGroup.setOnClickListener(this);
					mTransferEnterButton.setOnClickListener(this);
					transferDialog.setCanceledOnTouchOutside(true);
					transferDialog.setContentView(convertView);
					transferDialog.show();
					break;
				case R.id.transfer_cancel:
					// Only a group created at level 0 triggers message 0 on cancel; the entry is
					// then removed, so a later cancel does not send it again.
					if (isNewCreateFileMap.get(0) != null && isNewCreateFileMap.get(0).booleanValue()) {
						mHandler.obtainMessage(0).sendToTarget();
						isNewCreateFileMap.remove(0);
					}
					groupLevel = 0;
					transferDialog.dismiss();
					break;
				case R.id.transfer_enter:
					if (selectedGroup != null) {
						// A target with id 1 is stored as -1, and the group object itself is
						// changed. For example, choosing group 1 for a document already in group
						// -1 reports that it is already there.
						if (1 == (int) selectedGroup.id) {
							selectedGroup.id = -1;
						}								
						// The document is written only when the target group differs; that path
						// closes the panel, sends message 11 with obj true and shows a toast.
						// Choosing the same group only shows a toast. In both cases the level
						// resets and the dialog closes. With no selection the dialog stays open.
						if (bizcard.groupId != (int) selectedGroup.id) {
							bizcard.groupId = (int) selectedGroup.id;							
							BizcardManager.get(mContext).updateDocGroup(bizcard);						
							psFlag = -1;
							notifyDataSetChanged();
							Message msg = new Message();
							msg.what = 11;
							msg.obj = true;
							mHandler.sendMessage(msg);
							ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path), mContext);
						} else {
							ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local), mContext);
						}
						groupLevel = 0;
						transferDialog.dismiss();
					} else {
						ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_please_select_file), mContext);
					}
					break;
				case R.id.trans_add_group:
					dialog = new LollipopDialogWithEditText(mContext, mContext.getResources().getString(R.string.main_dialog_newgroup),
							mContext.getResources().getString(R.string.main_dialog_groupname), "", true, true,
							new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {
								@Override
								public void onConfrim(String text) {
									// The new group goes under the selected folder, or under
									// parent 0 when none is selected. createGroup returns null
									// after showing a toast when it refuses; otherwise the group
									// is added to both the cached table and the visible list.
									DGroup newGroup = null;
									if (selectedGroup != null) {
										int pid = (int) selectedGroup.id;
										newGroup = createGroup(pid, text);
									} else {
										newGroup = createGroup(0, text);
									}
									if (newGroup != null) {
										groupList.add(newGroup);
										if (mTransGroups != null) {
											mTransGroups.add(newGroup);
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
				}
			}
		});
		holder.shareBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new LollipopDialog(mContext, new LollipopDialog.OnLollipopDialogCallBackListener() {

					@Override
					public void onLollipopDialogResult(String arg0, int which) {

						
						// which is the index into getShareWayData: 0 is image, 1 is text, 2 is
						// PDF.
						switch (which) {
						case 0:	
							// Image sharing requires a non-empty imagePath, but the path actually
							// shared comes from Utils.getImagePath.
							if (dBizcardList.get(pos) != null && dBizcardList.get(pos).imagePath != null && !"".equals(dBizcardList.get(pos).imagePath)) {			
								String imagePath = Utils.getImagePath(bizcard);
								callback.shareImage(imagePath);												
							}
							break;
						case 1:
							// An existing text export is sent through the FileProvider authority
							// as a generic binary stream; without one the callback is asked to
							// produce it. When no app can receive the intent, a toast is shown
							// instead of the exception propagating.
							if(bizcard.txtPath!= null && !"".equals(bizcard.txtPath) ){
								File txtFile = new File(bizcard.txtPath);
								Uri txtUri = FileProvider.getUriForFile(mContext, "mellerel.doc.reader.provider",txtFile);
								Intent shareIntent = new Intent(Intent.ACTION_SEND);
								shareIntent.putExtra("subject", bizcard.getDocTitle());
								shareIntent.putExtra("body", mContext.getResources().getString(R.string.d_come_from_flag));
								shareIntent.putExtra(Intent.EXTRA_STREAM, txtUri);
								shareIntent.setType("application/octet-stream");
								try {
									mContext.startActivity(shareIntent);
								} catch (Exception e) {
									ToastUtil.showLollipopToast(mContext.getString(R.string.not_install_txt_tool), mContext);
								}
							} else {
								callback.shareTXT(pos);
							}
							break;
						case 2:													
							Log.i("testuser", "App.IS_PAY=false");				
							// When pay status is 0, PDF sharing stops once the PDF count reaches
							// 20; otherwise sharePdf is called.
							if(DSyncConfig.getPayStatus(mContext)==0){
								if(DSyncConfig.getPDFCount(mContext)>=20){
									ToastUtil.showLollipopToast(mContext.getString(R.string.d_more_pdf_tip), mContext);
									return;
								}
							}							
							callback.sharePdf(pos);							
							break;
						}
					}
				}, mContext.getResources().getString(R.string.share_title),getShareWayData(), R.style.myDialogTheme,0,false).show();
			}

		});
		holder.delBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Dismisses any earlier delete prompt so that only one is showing.
				if (deleteDocDialog != null) {
					deleteDocDialog.dismiss();
				}

				deleteDocDialog = new MyAlertDialog(mContext, mContext.getResources().getString(R.string.d_dialog_del),
						mContext.getResources().getString(R.string.main_isdelete_doc), true, true,
						new MyAlertDialog.OnMyAlertDialogClickListener() {

							@Override
							public void onConfrim(int which) {
								// Removes the database row and the image files before touching the
								// list. The id for message 12 is read before remove(pos) shifts
								// the entries.
								BizcardManager.get(mContext).doc_deleteBizcardById(dBizcardList.get(pos).id);
								String imagePath = dBizcardList.get(pos).imagePath;
								if (imagePath != null && !"".equals(imagePath)) {
									FileUtil.deleteFile(imagePath);
									// The companion file replaces the last two characters with _1,
									// so a path ending p_0 becomes p_1; a path shorter than two
									// characters would throw here.
									String orientationPath = imagePath.substring(0, imagePath.length() - 2) + "_1";
									FileUtil.deleteFile(orientationPath);
								}
								ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_delete_success), mContext);
								psFlag = -1;
								Message message = new Message();
								message.what = 12;
								message.obj = dBizcardList.get(pos).id;
								dBizcardList.remove(pos);
								notifyDataSetChanged();
								mHandler.sendMessage(message);
								deleteDocDialog.cancel();
							}

							@Override
							public void onCancel() {

							}
						});
				deleteDocDialog.show();
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views so that rebinding skips findViewById.
	 */
	private final class ViewHolder {
		private LinearLayout d_doc_item;
		private TextView d_doc_check;
		private ImageView d_doc_icon;
		private TextView d_doc_title;
		private TextView d_doc_time;
		private ImageView d_doc_drop;
		private LinearLayout d_doc_dropgroupLayout;
		private LinearLayout d_doc_droplayout;
		private TextView renameBtn;
		private TextView moveBtn;
		private TextView shareBtn;
		private TextView delBtn;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void notifyDataSetChanged() {
		try {
			// Brackets are stripped and the rest is compiled as a case-insensitive regex. Other
			// metacharacters keep their meaning, so input such as a( fails to compile; that shows
			// a toast, sends message 16 and keeps the previous pattern. The list is refreshed in
			// either case.
			String ss = searchString.replace("[", "").replace("]", "");
			if ("".equals(ss)) {
				p = null;
			} else {
				p = Pattern.compile(ss.toUpperCase(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			}
		} catch (Exception e) {
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_special_characters), mContext);
			mHandler.obtainMessage(16).sendToTarget();
		}
		super.notifyDataSetChanged();
	}

	@SuppressLint("DefaultLocale")
	private SpannableString getText(String str) {
		// Null or empty input yields an empty span string.
		if (str == null || "".equals(str)) {
			return new SpannableString("");
		}
		// Matching runs on the trimmed original with a case-insensitive pattern, so the spans go
		// at offsets within that same text.
		SpannableString ss = new SpannableString(str.trim());
		// 匹配时忽略大小写，高亮显示在原文上
		if (p != null) {
			// Every match is colored blue; for example, pattern ab on xAbyab colors offsets 1 to 3
			// and 4 to 6.
			Matcher m = p.matcher(ss);
			while (m.find()) {
				int start = m.start();
				int end = m.end();
				ss.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return ss;
	}

	/**
	 * Replaces the cached table with all groups from doc_getGroups and returns those with pid 0,
	 * the root level.
	 */
	private ArrayList<DGroup> queryPGroup() {
		groupList.clear();
		groupList = BizcardManager.get(mContext).doc_getGroups();
		ArrayList<DGroup> p = new ArrayList<DGroup>();
		for (DGroup group : groupList) {
			if (group.pid == 0) {
				p.add(group);
			}
		}
		return p;
	}
	
	/**
	 * Works like queryPGroup but loads getAllDocsGroups; it must run before queryChildGroup, which
	 * reads the table left in groupList.
	 */
	private ArrayList<DGroup> queryDocsGroup() {
		groupList.clear();
		groupList = BizcardManager.get(mContext).getAllDocsGroups();
		ArrayList<DGroup> p = new ArrayList<DGroup>();
		for (DGroup group : groupList) {
			if (group.pid == 0) {
				p.add(group);
			}
		}
		return p;
	}

	/**
	 * Filters the cached table by parent id with no database query, so groups missing from
	 * groupList are not found.
	 */
	private List<DGroup> queryChildGroup(long id) {
		List<DGroup> list = new ArrayList<DGroup>();
		for (DGroup group : groupList) {
			if (group.pid == id) {
				list.add(group);
			}
		}
		return list;
	}

	/**
	 * Checks, in order, that the name is non-empty, has no apostrophe, is not already used, and
	 * that groupLevel is at most 2; the first failed check shows its toast and returns null. For
	 * example, at level 3 creation is refused. On success the id comes from doc_addGroup and
	 * isNewCreateFileMap marks the current level.
	 */
	private DGroup createGroup(int pid, String groupName) {
		DGroup newGroup = null;
		if (groupName != null && !"".equals(groupName)) {
			if (!groupName.contains("'")) {
				boolean exists = BizcardManager.get(mContext).doc_groupExists(groupName);
				if (!exists) {
					if (groupLevel <= 2) {
						newGroup = new DGroup(mContext);
						newGroup.name = groupName;
						newGroup.isValid = 1;
						newGroup.pid = pid;
						newGroup.id = BizcardManager.get(mContext).doc_addGroup(newGroup);
						isNewCreateFileMap.put(groupLevel, true);
						isCreateFile = true;
					} else {
						ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_level_limit), mContext);
					}
				} else {
					ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_exists), mContext);
				}
			} else {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_illegal), mContext);
			}
		} else {
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_null), mContext);
		}
		return newGroup;
	}

	public boolean isFromSubEmployee() {
		return isFromSubEmployee;
	}

	public void setFromSubEmployee(boolean isFromSubEmployee) {
		this.isFromSubEmployee = isFromSubEmployee;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public int getPsFlag() {
		return psFlag;
	}

	/**
	 * Closes any open row panel and redraws the list.
	 */
	public void clearPsFlagAndFreshUI() {
		psFlag = -1;
		notifyDataSetChanged();
	}
	
	/**
	 * Rebuilds the breadcrumb from mTransTempGroups. Each entry whose id differs from the last
	 * entry's id becomes a clickable, width-capped black label followed by a slash; the last entry
	 * becomes a grey label with no click handler.
	 */
	private void refreshTransDocToGroupData(int ps){
		// 路径显示start
		mTransferGroupFilesLayout.removeAllViews();
		mTransferJiantouView.setVisibility(View.VISIBLE);
		
		TextView rightForwardView = null;
		if(mTransTempGroups != null && mTransTempGroups.size() > 0){
			TextView groupNameView = null;
			for(final DGroup forwardGroup : mTransTempGroups){				
				if (mTransTempGroups.get(mTransTempGroups.size()-1).id != forwardGroup.id) {
					groupNameView = new TextView(mContext);
					groupNameView.setText(forwardGroup.name);
					groupNameView.setEllipsize(TextUtils.TruncateAt.END);
					groupNameView.setSingleLine();
					groupNameView.setMaxWidth(Utils.dip2px(mContext, 50));
					groupNameView.setTextColor(mContext.getResources().getColor(R.color.black33));
					groupNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

					groupNameView.setBackgroundResource(R.drawable.d_trans_group_selector);
					groupNameView.setId((int) forwardGroup.id);
					groupNameView.setTag(forwardGroup);
					groupNameView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Clicking a crumb cuts the path so it ends at that group and sets the
							// level to the new path length. It then redraws the breadcrumb and
							// lists the group's children, looked up by the view id set from the
							// group id. For example, with path A/B/C, clicking A leaves path [A]
							// and level 1.
							DGroup tag = (DGroup) v.getTag();
							selectedGroup = tag;
							int indexOf = mTransTempGroups.indexOf(tag);
							if(indexOf != -1 && indexOf != mTransTempGroups.size()-1){
								ArrayList<DGroup> temp = new ArrayList<DGroup>();
								temp.addAll(mTransTempGroups);
								mTransTempGroups.clear();
								for(int index = 0 ; index <= indexOf ; index++){
									mTransTempGroups.add(temp.get(index));
								}
							}
		 					groupLevel = mTransTempGroups.size();
		 					if(groupLevel == 3){
		 						mTransferCreateGroup.setVisibility(View.GONE);		 						
		 					}else{
		 						mTransferCreateGroup.setVisibility(View.VISIBLE);
		 					}
		 					refreshTransDocToGroupData(ps);
		 					List<DGroup> groups = queryChildGroup(v.getId());
		 					mTransGroups.clear();
		 					mTransGroups.addAll(groups);
		 					mTransGroupAdapter.notifyDataSetChanged();
						}			        	
					});
					rightForwardView = new TextView(mContext);
					rightForwardView.setText(("/"));
					rightForwardView.setPadding(0, 0, 0, 0);
					rightForwardView.setTextColor(mContext.getResources().getColor(R.color.d_text_gray));
					rightForwardView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
				} else { // 最后一个
					groupNameView = new TextView(mContext);
					groupNameView.setText(forwardGroup.name);
					groupNameView.setEllipsize(TextUtils.TruncateAt.END);
					groupNameView.setSingleLine();
					groupNameView.setTextColor(mContext.getResources().getColor(R.color.d_text_gray));
					groupNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					groupNameView.setBackgroundResource(R.drawable.d_trans_group_selector);
					groupNameView.setId((int) forwardGroup.id);
					groupNameView.setTag(forwardGroup);
					rightForwardView = null;
				}
				mTransferGroupFilesLayout.addView(groupNameView);
				if(rightForwardView != null){
					mTransferGroupFilesLayout.addView(rightForwardView);
				}
			}
		}
	}
	
	/**
	 * The order here fixes the which indices handled in the share dialog.
	 */
	private List<String> getShareWayData() {
		List<String> list = new ArrayList<String>();
		list.add(mContext.getResources().getString(R.string.doc_picture));
		list.add(mContext.getResources().getString(R.string.d_export_txt));
		list.add(mContext.getResources().getString(R.string.d_export_pdf));
		return list;
	}
}
