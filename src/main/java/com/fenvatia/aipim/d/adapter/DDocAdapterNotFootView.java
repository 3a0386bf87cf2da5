/*
 * Binds a list of documents to rows that show an icon, a highlighted title and a date, and lets
 * each row open an action panel to rename, move, share or delete its document. getView fills each
 * row and attaches listeners that edit the shared DocumentList, save changes through
 * BizcardManager and report them to the owning screen by Handler messages and the ListItemOnclick
 * callback. Rows without an icon start a background download whose result rebinds the list. The
 * move dialog walks a group tree up to three levels deep, using a breadcrumb list and a static
 * depth counter shared by every instance, and can create groups along the way.
 * notifyDataSetChanged rebuilds the search pattern before each redraw, so highlighting changes
 * only after it is called.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvatia.aipim.d.http.DDownImage;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.LollipopDialog.OnLollipopDialogCallBackListener;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyAlertDialog.OnMyAlertDialogClickListener;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Row state lives in fields rather than in each row: psFlag and isChecked decide how every row
 * draws, so changing them takes effect only when the rows are bound again.
 */
public class DDocAdapterNotFootView extends BaseAdapter {

	/**
	 * Points at the holder of the row bound most recently; the listeners made in getView capture
	 * their own row's values and never read this field later.
	 */
	ViewHolder holder = null;
	EditText newGroupName = null;
	MyDialog reNameDialog = null;
	MyDialog addGroupDialog = null;
	/**
	 * Text typed into search; notifyDataSetChanged strips its square brackets and compiles the
	 * rest into pattern.
	 */
	String searchString = "";
	/**
	 * Compiled from searchString; null means titles are drawn without highlighting.
	 */
	Pattern pattern = null;
	private DocumentList dBizcardList;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	private LollipopDialogWithEditText dialog;
	/**
	 * Position of the row whose action panel is open, or -1 when none is, so at most one row is
	 * open at a time.
	 */
	private int psFlag = -1;
	private boolean isFromSubEmployee = false;
	/**
	 * Selection mode: rows show a checked mark, hide the action panel and ignore clicks on the
	 * arrow.
	 */
	private boolean isChecked = false;
	private DDocument document;
	private LinearLayout mTransferGroupFilesLayout;
	/**
	 * Set to true once createGroup adds a group while the move dialog is open, and reset each time
	 * the dialog opens; it is sent as the object of message 18 when the dialog closes by cancel or
	 * by a completed move.
	 */
	private boolean isCreateFile = false;
	/**
	 * Breadcrumb of groups picked in the move dialog, from the top down; the last entry is the
	 * current folder.
	 */
	private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	private TextView mTransferJiantouView = null;
	/**
	 * Records, keyed by depth, that createGroup added a group at that level.
	 */
	private Map<Integer, Boolean> isNewCreateFileMap = new HashMap<Integer, Boolean>();
	/**
	 * Each row bound without an icon submits one download task to this pool. Its threads end
	 * when idle, as DDocAdapter's do, so a screen that is left does not keep them.
	 */
	private ExecutorService executorService = DDocAdapter.newIconExecutor();
	/**
	 * Group list that queryChildGroup searches; queryDocsGroup or queryPGroup replace it, and the
	 * move dialog extends it when it creates a group.
	 */
	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	/**
	 * Target of a move: the group last picked in the list or the breadcrumb. Null means nothing is
	 * picked, and confirm then only shows a toast.
	 */
	private DGroup selectedGroup;
	private TextView mTransferCancleButton = null;
	private TextView mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private MyDialog transferDialog;
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	private DTransGroupAdapter mTransGroupAdapter;
	/**
	 * Depth of the move dialog's current folder: 0 at the top, raised on each list pick, set to
	 * the breadcrumb length on a breadcrumb tap and reset to 0 whenever the dialog closes. Because
	 * it is static, every adapter instance shares it.
	 */
	private static int groupLevel = 0;
	private HorizontalScrollView horizontalScrollView;
	/**
	 * Decoded icons keyed by the document id as text, held by soft references so the garbage
	 * collector may reclaim them.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache;
	private MyAlertDialog deleteDocDialog = null;
	/**
	 * Receives what-coded messages for the owning screen: 3 after a rename, 12 after a delete, 16
	 * on a bad search pattern, 17 to share an image and 18 when the move dialog closes.
	 */
	private Handler mHandler;
	private MyDialog shareDocDialog = null;

	private ListItemOnclick callback;

	/**
	 * Loads the group list itself through BizcardManager; the other constructor takes a list from
	 * the caller instead.
	 */
	public DDocAdapterNotFootView(final Context context,
			final DocumentList bizcardList, Handler handler,
			ListItemOnclick callback) {
		mLayoutInflater = LayoutInflater.from(context);
		dBizcardList = bizcardList;
		mContext = context;
		this.groupList = BizcardManager.get(context).doc_getGroups();
		this.mHandler = handler;
		this.callback = callback;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	public DDocAdapterNotFootView(final Context context,
			final ArrayList<DGroup> list, final DocumentList bizcardList, Handler handler,
			ListItemOnclick callback) {
		mLayoutInflater = LayoutInflater.from(context);
		dBizcardList = bizcardList;
		mContext = context;
		this.groupList = list;
		this.mHandler = handler;
		this.callback = callback;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	@Override
	public int getCount() {
		return dBizcardList.size();
	}

	@Override
	public Document getItem(int position) {
		return dBizcardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when a row is removed.
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, final ViewGroup par) {
		final View itemView;
		// A recycled view is reused only if it carries a holder; otherwise a fresh row is
		// inflated, and its views are looked up once and stored in its tag.
		if (convertView != null && convertView.getTag() != null) {
			itemView = convertView;
			holder = (ViewHolder) convertView.getTag();
		} else {
			itemView = mLayoutInflater.inflate(R.layout.d_all_docs_list_item,
					null);
			holder = new ViewHolder();
			holder.d_doc_item = (LinearLayout) itemView
					.findViewById(R.id.d_all_docs_item);
			holder.d_doc_check = (TextView) itemView
					.findViewById(R.id.d_doc_check);
			holder.d_doc_icon = (ImageView) itemView
					.findViewById(R.id.d_doc_icon);
			holder.d_doc_title = (TextView) itemView
					.findViewById(R.id.d_doc_title);
			holder.d_doc_time = (TextView) itemView
					.findViewById(R.id.d_doc_time);
			holder.d_doc_drop = (ImageView) itemView
					.findViewById(R.id.d_doc_drop);
			holder.d_doc_dropgroupLayout = (LinearLayout) itemView.findViewById(R.id.d_doc_dropgroupLayout);
			holder.d_doc_droplayout = (LinearLayout) itemView
					.findViewById(R.id.d_doc_droplayout);
			holder.renameBtn = (TextView) itemView
					.findViewById(R.id.d_doc_rename_btn);
			holder.moveBtn = (TextView) itemView
					.findViewById(R.id.d_doc_move_btn);
			holder.shareBtn = (TextView) itemView
					.findViewById(R.id.d_doc_share_btn);
			holder.delBtn = (TextView) itemView.findViewById(R.id.d_doc_del_btn);
			itemView.setTag(holder);
		}
		final Document bizcard = getItem(pos);

		// In selection mode every row shows the checked mark; otherwise the mark is hidden.
		if (isChecked) {
			holder.d_doc_check.setVisibility(View.VISIBLE);
			holder.d_doc_check.setBackgroundResource(R.drawable.d_checked);
		}  else {
			holder.d_doc_check.setBackgroundResource(R.drawable.d_not_checked);
			holder.d_doc_check.setVisibility(View.GONE);
		}
		
		// 设置图片
		if (bizcard.icon != null && bizcard.icon.length > 0 && new File(bizcard.imagePath).exists()) {
			// The stored icon is used only when its bytes exist and the image file is on disk;
			// decodeByteArray returns null for bytes it cannot decode, which leaves the view
			// without an image.
			Bitmap bitmap = BitmapFactory.decodeByteArray(bizcard.icon, 0, bizcard.icon.length);
			bizcard.isNullImage = false;
			imageCache.put(bizcard.id + "", new SoftReference<Bitmap>(bitmap));
			holder.d_doc_icon.setImageBitmap(bitmap);
		} else {
			// Otherwise the default icon shows at once and a download is queued, with isNullImage
			// marking the row as waiting.
			holder.d_doc_icon.setImageResource(R.drawable.bcr_card_default_icon);
			bizcard.isNullImage = true;
			// This handler is created on the thread that runs getView, the UI thread for an
			// adapter, so handleMessage may rebind the list. It shadows the field of the same
			// name.
			Handler mHandler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					bizcard.isNullImage = false;
					// Rebinding reruns getView, which now finds the icon bytes set by the worker
					// and decodes them.
					DDocAdapterNotFootView.this.notifyDataSetChanged();
				}
			};
			executorService.execute(new Runnable() {

				@Override
				public void run() {
					// Runs on a pool thread and does nothing when imagePath is null;
					// enginefilepath is preferred over filepath as the source.
					if (bizcard.imagePath != null) {
						long downImage;
						if (bizcard.enginefilepath != null) {
							downImage = DDownImage.get(mContext).downImage(
									bizcard.enginefilepath, bizcard.filename);
						} else {
							downImage = DDownImage.get(mContext).downImage(
									bizcard.filepath, bizcard.filename);
						}
						// The length returned by the download must equal the file's size on disk.
						// On a mismatch no icon is built and the default stays, until the row is
						// bound again and queues another try.
						File file = new File(bizcard.imagePath);
						if (file.length() == downImage && file.exists()) {
							RecoImageView reco = new RecoImageView(mContext);
							bizcard.icon = reco
									.getIconByte(bizcard.imagePath);
							// The icon is written to the database as well as to the object, so
							// later loads already have it.
							BizcardManager.get(mContext)
									.doc_updateBizcardIcon(
											bizcard.id, bizcard.icon);
							if (bizcard.icon != null
									&& bizcard.icon.length > 0) {
								// Only a non-empty icon triggers the refresh; the handler above
								// ignores the value of what.
								Message msg = mHandler.obtainMessage();
								msg.what = 2;
								mHandler.sendMessage(msg);
							}
						}
					}
				}
			});
		}

		holder.d_doc_title.setText(getText(bizcard.docTitle));

		// Shows the first ten characters of createDate; a shorter string throws
		// StringIndexOutOfBoundsException.
		String titmstr = bizcard.createDate.substring(0, 10);
		holder.d_doc_time.setText(titmstr);

		// The item view's id is passed to callback.onClick together with the parent, the row and
		// its position.
		final int which = holder.d_doc_item.getId();
		holder.d_doc_item.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				callback.onClick(par, itemView, pos, which);
			}
		});

		Log.i("groupId", bizcard.groupId + "");
		// For sub-employee lists the arrow is hidden, so the panel cannot be opened. Otherwise
		// only the row at psFlag shows its panel and an up arrow.
		if (isFromSubEmployee) {
			holder.d_doc_drop.setVisibility(View.GONE);
		} else {
			if (pos == psFlag) {
				holder.d_doc_dropgroupLayout.setVisibility(View.VISIBLE);
				holder.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropup);
			} else {
				holder.d_doc_dropgroupLayout.setVisibility(View.GONE);
				holder.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropbottom);
			}
		}

		final int drop_which = holder.d_doc_drop.getId();
		holder.d_doc_drop.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Arrow clicks do nothing in selection mode. Otherwise the arrow toggles: with
				// psFlag 2, a click on row 5 opens row 5 and closes row 2, and a second click on
				// row 5 sets psFlag back to -1.
				if (isChecked) {
					return;
				}
				if (pos != psFlag) {
					psFlag = pos;
				} else {
					psFlag = -1;
				}

				callback.onDrop(par, v, psFlag, drop_which);
				notifyDataSetChanged();
			}
		});

		// While any panel is open, every row uses the d_item_null background instead of d_item.
		if (psFlag == -1) {
			holder.d_doc_item.setBackgroundResource(R.drawable.d_item);
		} else {
			holder.d_doc_item.setBackgroundResource(R.drawable.d_item_null);
		}

		// Selection mode hides the whole action layout of each row, its buttons included.
		if (isChecked) {
			holder.d_doc_droplayout.setVisibility(View.GONE);
		} else {
			holder.d_doc_droplayout.setVisibility(View.VISIBLE);
		}

		holder.renameBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.d_doc_rename_btn:
					// The edit box starts with the current title as plain text, without highlight
					// spans.
					dialog = new LollipopDialogWithEditText(mContext, mContext
							.getResources().getString(
									R.string.rename), mContext
							.getResources().getString(
									R.string.main_dialog_docname),
									getText(bizcard.docTitle).toString(), true, true,
							new OnLollipopDialogWithEditTextClickListener() {

								@Override
								public void onConfrim(String title) {
									String oldname = bizcard.docTitle;
									// Checks run in order: empty title, an apostrophe, then a
									// title already used by another document. Each failure shows a
									// toast and returns before dismiss, so the dialog stays open
									// for another try; keeping the same title passes the duplicate
									// check.
									if ("".equals(title)) {
										ToastUtil
												.showLollipopToast(
														mContext.getResources().getString(R.string.main_doc_blank),
														mContext);
										return;
									} else if (title.contains("\'")) {
										ToastUtil
												.showLollipopToast(
														mContext.getResources()
																.getString(
																		R.string.d_groupdoc_rename_invalid),
														mContext);
										return;
									} else {
										if (BizcardManager.get(mContext)
												.doc_isBizcardRename(title)
												&& !title.equals(oldname)) {
											ToastUtil
													.showLollipopToast(
															mContext.getResources()
																	.getString(
																			R.string.d_edit_isrenametitle),
															mContext);
											return;
										}
									}
									if (dialog != null) {
										dialog.dismiss();
									}
									// The list item at pos is changed in place and saved, then the
									// list redraws.
									dBizcardList.get(pos).docTitle = title;
									BizcardManager.get(mContext)
											.doc_updateBizcard(
													dBizcardList.get(pos));
									notifyDataSetChanged();

									// Message 3 tells the screen of the rename: arg1 holds the
									// document id narrowed to int and obj holds the new title.
									Message msg = new Message();
									msg.what = 3;
									msg.arg1 = (int) dBizcardList.get(pos).id;
									msg.obj = title;
									mHandler.sendMessage(msg);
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

		// One listener serves four buttons. It is set on moveBtn here and passes itself to the
		// dialog's cancel, create and confirm buttons, so the switch chooses the action by view
		// id.
		holder.moveBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.d_doc_move_btn:
					// Opening the dialog clears the previous path, selection and isCreateFile,
					// then lists the top-level groups. groupLevel is not reset here but by each
					// path that closes the dialog.
					mTransGroups.clear();
					mTransTempGroups.clear();
					selectedGroup = null;
					isCreateFile = false;
					mTransGroups.addAll(queryDocsGroup());

					transferDialog = new MyDialog(mContext,
							R.style.myDialogTheme);

					View dialogView = LayoutInflater.from(mContext).inflate(
							R.layout.d_transfer_dialog1, null);
					mTransferCancleButton = (TextView) dialogView
							.findViewById(R.id.transfer_cancel);
					mTransferCreateGroup = (ImageButton) dialogView
							.findViewById(R.id.trans_add_group);
					mTransferEnterButton = (TextView) dialogView
							.findViewById(R.id.transfer_enter);
					mTransferGroupname = (TextView) dialogView
							.findViewById(R.id.trans_group_name_tv);
					mTransferJiantouView = (TextView) dialogView
							.findViewById(R.id.jiantou_view);
					mTransferGroupFilesLayout = (LinearLayout) dialogView
							.findViewById(R.id.trans_group_files_layout);

					String cancle = mContext.getString(R.string.d_cancel_but);
					String enter = mContext.getString(R.string.d_confirm_but);
					mTransferCancleButton.setText(cancle.trim().toUpperCase());
					mTransferEnterButton.setText(enter.trim().toUpperCase());
					mTransferGroupname.setText(mContext.getResources().getString(
							R.string.d_doc_move_to));

					// Tapping the header returns to the top: depth 0, no selection, an empty
					// breadcrumb and the top-level groups reloaded.
					mTransferGroupname.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							DDocAdapterNotFootView.groupLevel = 0;
							selectedGroup = null;
							mTransferJiantouView.setVisibility(View.INVISIBLE);
							mTransferCreateGroup.setVisibility(View.VISIBLE);
							mTransTempGroups.clear();
							mTransferGroupFilesLayout.removeAllViews();
							mTransGroups.clear();
							mTransGroups.addAll(queryDocsGroup());
							mTransGroupAdapter.notifyDataSetChanged();
							mTransferGroupname.setText(mContext.getResources()
									.getString(R.string.d_doc_move_to));
						}
					});

					mTransGroupListView = (ListView) dialogView
							.findViewById(R.id.trans_group_list);
					mTransGroupAdapter = new DTransGroupAdapter(mContext,
							mTransGroups);
					mTransGroupListView.setAdapter(mTransGroupAdapter);
					mTransGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View arg1, int position, long arg3) {
							// Each pick goes one level down: the group joins the breadcrumb,
							// becomes the target, and its children replace the list. At depth 3,
							// or for group ids 1 and -1, the create button is hidden.
							groupLevel++;
							DGroup group = mTransGroups.get(position);
							if (groupLevel == 3 || group.id == 1
									|| group.id == -1) {
								mTransferCreateGroup.setVisibility(View.GONE);
							} else {
								mTransferCreateGroup.setVisibility(View.VISIBLE);
							}
							mTransTempGroups.add(group);
							selectedGroup = group;

							refreshTransDocToGroupData(pos);

							List<DGroup> childGroups = queryChildGroup(group.id);

							mTransGroups.clear();
							mTransGroups.addAll(childGroups);

							mTransGroupAdapter.notifyDataSetChanged();

							// groupLevel was raised above and is at least 1 on this path, so the
							// header reads d_root_dir.
							if (groupLevel == 0) {
								mTransferGroupname.setText(mContext
										.getResources().getString(
												R.string.d_doc_move_to));
							} else {
								mTransferGroupname.setText(mContext
										.getResources().getString(
												R.string.d_root_dir));
							}

						}
					});

					// Passing this routes these buttons back into the switch of this same
					// listener.
					mTransferCancleButton.setOnClickListener(this);
					mTransferCreateGroup.setOnClickListener(this);
					mTransferEnterButton.setOnClickListener(this);
					transferDialog.setCanceledOnTouchOutside(true);
					// Closing by a touch outside or by back resets the depth; cancel and confirm
					// reset it themselves.
					transferDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface d) {
							DDocAdapterNotFootView.groupLevel = 0;
						}
					});
					transferDialog.setContentView(dialogView);
					transferDialog.show();
					break;
				case R.id.trans_add_group:
					dialog = new LollipopDialogWithEditText(mContext,
							mContext.getResources().getString(
									R.string.main_dialog_newgroup),
							mContext.getResources().getString(
									R.string.main_dialog_groupname), "", true,
							true,
							new OnLollipopDialogWithEditTextClickListener() {

								@Override
								public void onConfrim(String title) {
									DGroup group = null;

									// A new group goes under the current target, or at the top
									// with parent 0 when nothing is picked.
									if (selectedGroup != null) {
										group = createGroup(
												(int) selectedGroup.id, title);
									} else {
										group = createGroup(0, title);
									}

									// On success the group joins groupList, so queryChildGroup can
									// find it, and the list on screen. createGroup has already
									// dismissed the name dialog; on null the dialog stays open.
									if (group != null) {
										groupList.add(group);
										if (mTransGroups != null) {
											mTransGroups.add(group);
										}
										if (mTransGroupAdapter != null) {
											mTransGroupAdapter
													.notifyDataSetChanged();
										}
									}
								}

								@Override
								public void onCancel() {

								}
							}, false);
					dialog.show();
					break;

				case R.id.transfer_cancel:
					// Message 18 carries isCreateFile, so the screen learns whether groups were
					// added even though nothing moved.
					Message fm = new Message();
					fm.what = 18;
					fm.obj = isCreateFile;
					mHandler.sendMessage(fm);
					DDocAdapterNotFootView.groupLevel = 0;
					transferDialog.dismiss();
					break;
				case R.id.transfer_enter:
					// Group id 1 is rewritten to -1 on the selected object itself, which the lists
					// also hold, before it is compared and stored. For example, a document in
					// group -1 sent to group 1 matches its current group and only gets the
					// d_transfer_local toast.
					if (selectedGroup != null) {
						DGroup selgroup = selectedGroup;
						if (1 == (int) selgroup.id) {
							selgroup.id = -1;
						}
						// A move to the current group shows a toast and changes nothing, yet the
						// dialog still closes below.
						if (bizcard.groupId == (int) selgroup.id) {
							ToastUtil.showLollipopToast(
									mContext.getResources().getString(
											R.string.d_transfer_local),
									mContext);
						} else {
							// Saves the new group, closes the open panel and redraws before
							// sending message 18 to the screen.
							bizcard.groupId = (int) selgroup.id;
							BizcardManager.get(mContext).updateDocGroup(bizcard);
							psFlag = -1;
							DDocAdapterNotFootView.this.notifyDataSetChanged();
							
							Message fm1 = new Message();
							fm1.what = 18;
							fm1.obj = isCreateFile;
							mHandler.sendMessage(fm1);
							
							ToastUtil.showLollipopToast(mContext.getResources()
									.getString(R.string.d_transfer_path),
									mContext);
						}
					} else {
						// With nothing picked a toast appears, and the return keeps the dialog
						// open at its depth.
						ToastUtil.showLollipopToast(mContext.getResources()
								.getString(R.string.main_please_select_file),
								mContext);
						return;
					}
					DDocAdapterNotFootView.groupLevel = 0;
					transferDialog.dismiss();
					break;
				}
			}
		});

		holder.shareBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LollipopDialog dialog = new LollipopDialog(mContext,
						new OnLollipopDialogCallBackListener() {

							@Override
							public void onLollipopDialogResult(String result,
									int index) {
								// index follows the order of getShareWayData: image, then text,
								// then PDF.
								switch (index) {
								case 0: // 分享图片
									// An image is shared only when the list item has a non-empty
									// imagePath; the path from Utils.getImagePath goes to the
									// screen in message 17.
									if (dBizcardList.get(pos) != null
											&& dBizcardList.get(pos).imagePath != null
											&& !"".equals(dBizcardList.get(pos).imagePath)) {
										String filePath = Utils.getImagePath(bizcard);
										Message msg = new Message();
										msg.what = 17;
										msg.obj = filePath;
										mHandler.sendMessage(msg);
									}
									break;
								case 1: // 分享TXT
									// A text file that already exists is shared directly through
									// ACTION_SEND, with a content URI from FileProvider under the
									// authority named here; without one, callback.shareTXT handles
									// it.
									if (bizcard.txtPath != null && !"".equals(bizcard.txtPath)) {
										File attachment = null;
										attachment = new File(bizcard.txtPath);
										Intent shareIntent = new Intent(Intent.ACTION_SEND);
										shareIntent.putExtra("subject", bizcard.docTitle);
										shareIntent.putExtra("body", mContext.getResources().getString(R.string.d_come_from_flag));
										shareIntent.putExtra(Intent.EXTRA_STREAM, androidx.core.content.FileProvider.getUriForFile(mContext, "mellerel.doc.reader.provider", attachment));
										shareIntent.setType("application/octet-stream");
										mContext.startActivity(shareIntent);
									} else {
										callback.shareTXT(pos);
									}
									break;
								case 2: // 分享PDF
									// When the pay status is 0 and the PDF count has reached 20, a
									// toast replaces the export; at a count of 19 the export still
									// goes to callback.sharePdf.
									if (DSyncConfig.getPayStatus(mContext) == 0 && DSyncConfig.getPDFCount(mContext) >= 20) {
										ToastUtil.showLollipopToast(mContext.getString(R.string.d_more_pdf_tip), mContext);
									} else {
										callback.sharePdf(pos);
									}
									break;
								}
							}
						}, mContext.getResources().getString(
								R.string.share_title), getShareWayData(),
						R.style.myDialogTheme, 0, false);
				dialog.show();
			}
		});

		holder.delBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any earlier delete dialog is closed first, so only one is showing.
				if (deleteDocDialog != null) {
					deleteDocDialog.dismiss();
				}
				deleteDocDialog = new MyAlertDialog(
						mContext,
						mContext.getResources().getString(R.string.d_dialog_del),
						mContext.getResources().getString(R.string.main_isdelete_doc),
						true, true,
						new OnMyAlertDialogClickListener() {
							@Override
							public void onConfrim(int which) {
								// Deletes the record, then the image file, then a second path made
								// by dropping the last two characters of the image path and adding
								// _1; a path ending in a_0 gives a_1.
								BizcardManager.get(mContext).doc_deleteBizcardById(
										dBizcardList.get(pos).id);
								String deletePath = dBizcardList.get(pos).imagePath;
								if (deletePath != null && !"".equals(deletePath)) {
									FileUtil.deleteFile(deletePath);
									String txtPath = deletePath.substring(0, deletePath.length() - 2) + "_1";
									FileUtil.deleteFile(txtPath);
								}
								ToastUtil.showLollipopToast(mContext.getResources()
										.getString(R.string.main_delete_success),
										mContext);
								psFlag = -1;
								// The id is read into the message before remove(pos), since pos
								// points at the next document after the removal. The list redraws
								// before the screen gets message 12.
								Message msg = new Message();
								msg.what = 12;
								msg.obj = dBizcardList.get(pos).id;
								dBizcardList.remove(pos);
								notifyDataSetChanged();
								mHandler.sendMessage(msg);
								deleteDocDialog.cancel();
							}

							@Override
							public void onCancel() {

							}
						});
				deleteDocDialog.show();
			}
		});

		return itemView;
	}

	/**
	 * Caches a row's views in its tag so findViewById runs once per inflated row.
	 */
	private final static class ViewHolder {
		private TextView d_doc_check;
		private ImageView d_doc_icon;
		private TextView d_doc_title;
		private TextView d_doc_time;
		private ImageView d_doc_drop;
		private LinearLayout d_doc_droplayout;
		private TextView renameBtn;
		private TextView moveBtn;
		private TextView shareBtn;
		private TextView delBtn;
		private LinearLayout d_doc_item;
		private LinearLayout d_doc_dropgroupLayout;
	}

	public String getSearchString() {
		return this.searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	/**
	 * Runs on every redraw, so the pattern is rebuilt from searchString each time.
	 */
	@Override
	public void notifyDataSetChanged() {
		try {
			// After the brackets are removed, the rest is used as a regular expression, so a dot
			// matches any character: searching a.b highlights axb.
			String checkSpecialWordString = this.searchString.replace("[", "")
					.replace("]", "");
			if ("".equals(checkSpecialWordString)) {
				pattern = null;
			} else {
				// The pattern is uppercased and compiled to ignore case, and getText matches it
				// against the title itself, so highlighting ignores case. An empty search gives a null pattern,
				// which means no highlighting.
				pattern = Pattern.compile(checkSpecialWordString.toUpperCase(),
						Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			}
		} catch (Exception e) {
			// Text that still is not a valid expression, such as a lone parenthesis, makes compile
			// throw. A toast shows, message 16 goes to the screen, and pattern keeps its previous
			// value; the list redraws either way.
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_special_characters),
					mContext);
			mHandler.obtainMessage(16).sendToTarget();
		}
		super.notifyDataSetChanged();
	}

	private SpannableString getText(String txt) {
		// Null or empty titles become an empty string; others are trimmed before matching, so
		// spaces at either end are not displayed.
		if (txt != null && !"".equals(txt)) {
			SpannableString text = new SpannableString(txt.trim());// 原始

			Matcher matcher;

			if (pattern != null) {
				matcher = pattern.matcher(text);
				// Every match gets a blue span, and find resumes after each match, so matches
				// never overlap.
				while (matcher.find()) {
					int start = matcher.start();
					int end = matcher.end();
					// Spans are placed on the original trimmed text, using offsets found in that
					// same text.
					text.setSpan(new ForegroundColorSpan(Color.BLUE), start,
							end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			return text;
		} else {
			return new SpannableString("");
		}
	}

	/**
	 * 查詢所有父親
	 * */
	private ArrayList<DGroup> queryPGroup() {
		// groupList is replaced by a freshly loaded list, and the caller's list is left intact.
		// queryChildGroup then searches whichever list was loaded last.
		groupList = BizcardManager.get(mContext).doc_getGroups();
		// Keeps only groups with pid 0, the top level.
		ArrayList<DGroup> groups = new ArrayList<DGroup>();
		for (DGroup group : groupList) {
			if (group.pid == 0) {
				groups.add(group);
			}
		}
		return groups;
	}

	/**
	 * 查詢所有父親
	 * */
	private ArrayList<DGroup> queryDocsGroup() {
		// Loads with getAllDocsGroups rather than doc_getGroups; the loaded list then backs
		// queryChildGroup while the move dialog is open.
		groupList = BizcardManager.get(mContext).getAllDocsGroups();
		ArrayList<DGroup> groups = new ArrayList<DGroup>();
		for (DGroup group : groupList) {
			if (group.pid == 0) {
				groups.add(group);
			}
		}
		return groups;
	}

	/**
	 * 由pid 查詢所有孩子
	 * */
	private List<DGroup> queryChildGroup(long groupId) {
		// Scans groupList in order; an id without children gives an empty list.
		List<DGroup> cgroups = new ArrayList<DGroup>();
		for (DGroup cgroup : groupList) {
			if (cgroup.pid == groupId) {
				cgroups.add(cgroup);
			}
		}
		return cgroups;
	}

	private DGroup createGroup(int pId, String title) {
		// Rejects a null or empty name, a name with an apostrophe, a name already in use, and
		// creation when groupLevel is above 2, each with a toast and a null result.
		if (title != null && !"".equals(title)) {
			if (title.contains("\'")) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_illegal),
						mContext);
			} else if (BizcardManager.get(mContext).doc_groupExists(title)) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_exists),
						mContext);
			} else {
				// 只增加三层
				if (DDocAdapterNotFootView.groupLevel <= 2) {
					// Groups are created only at depths 0 to 2, so a new group sits at most three
					// levels deep; at depth 3 the level-limit toast shows instead. The name dialog
					// is dismissed only here, on success.
					if (null != dialog) {
						dialog.dismiss();
					}
					DGroup group = new DGroup(mContext);
					group.name = title;
					group.isValid = 1;
					group.pid = pId;
					// The stored group's id is the value doc_addGroup returns.
					group.id = BizcardManager.get(mContext).doc_addGroup(group);
					// Marks this depth and sets the flag that message 18 reports when the dialog
					// closes.
					isNewCreateFileMap.put(DDocAdapterNotFootView.groupLevel,
							true);
					isCreateFile = true;
					return group;
				} else {
					ToastUtil.showLollipopToast(mContext.getResources()
							.getString(R.string.main_group_level_limit),
							mContext);
				}
			}
		} else {
			ToastUtil.showLollipopToast(mContext.getResources().getString(
					R.string.main_group_name_null), mContext);
		}
		return null;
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
	 * Closes any open action panel and redraws.
	 */
	public void clearPsFlagAndFreshUI() {
		psFlag = -1;
		notifyDataSetChanged();
	}

	/**
	 * Rebuilds the breadcrumb from mTransTempGroups. Each group except the last becomes a tappable
	 * name at most 50dp wide, followed by a slash; the last, the current folder, is drawn gray and
	 * ignores taps. Groups are compared by id, so one sharing the last group's id is drawn as the
	 * last.
	 */
	private void refreshTransDocToGroupData(final int ps) {
		mTransferGroupFilesLayout.removeAllViews();
		mTransferJiantouView.setVisibility(View.VISIBLE);

		if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
			for (DGroup gr : mTransTempGroups) {
				TextView tv = null;
				TextView gapTextView = null;
				if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != gr.id) {
					tv = new TextView(mContext);
					tv.setText(gr.name);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					tv.setSingleLine();
					tv.setMaxWidth(Utils.dip2px(mContext, 50));
					tv.setTextColor(mContext.getResources().getColor(
							R.color.black33));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv.setBackgroundResource(R.drawable.d_trans_group_selector);
					tv.setId((int) gr.id);
					tv.setTag(gr);
					tv.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// A tap goes back to that crumb: the path is cut after it, so tapping
							// the first name of A/B/C leaves A. Depth becomes the path length, the
							// breadcrumb is redrawn, and the list shows the children of the group
							// whose id the view id holds.
							DGroup tempG = (DGroup) v.getTag();
							selectedGroup = tempG;

							int index = mTransTempGroups.indexOf(tempG);
							if (index != -1
									&& index != mTransTempGroups.size() - 1) {
								ArrayList<DGroup> tList = new ArrayList<DGroup>();
								tList.addAll(mTransTempGroups);
								mTransTempGroups.clear();
								for (int i = 0; i <= index; i++) {
									mTransTempGroups.add(tList.get(i));
								}
							}
							DDocAdapterNotFootView.groupLevel = mTransTempGroups.size();
							// At depth 3 the create button is hidden, in line with the limit in
							// createGroup.
							if (DDocAdapterNotFootView.groupLevel == 3) {
								mTransferCreateGroup.setVisibility(View.GONE);
							} else {
								mTransferCreateGroup.setVisibility(View.VISIBLE);
							}
							refreshTransDocToGroupData(ps);
							
							List<DGroup> childGroups = queryChildGroup(v.getId());
							mTransGroups.clear();
							mTransGroups.addAll(childGroups);
							mTransGroupAdapter.notifyDataSetChanged();
						}
					});
					gapTextView = new TextView(mContext);
					gapTextView.setText("/");
					gapTextView.setPadding(0, 0, 0, 0);
					gapTextView.setTextColor(mContext.getResources().getColor(
							R.color.d_text_gray));
					gapTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

				} else {
					tv = new TextView(mContext);
					tv.setText(gr.name);
					tv.setEllipsize(TextUtils.TruncateAt.END);
					tv.setSingleLine();
					tv.setTextColor(mContext.getResources().getColor(
							R.color.d_text_gray));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
					tv.setBackgroundResource(R.drawable.d_trans_group_selector);
					tv.setId((int) gr.id);

					tv.setTag(gr);
				}

				mTransferGroupFilesLayout.addView(tv);

				if (gapTextView != null) {
					mTransferGroupFilesLayout.addView(gapTextView);
				}

			}
		}
	}

	/**
	 * The order here sets the index the share dialog passes back to its callback in getView.
	 */
	private List<String> getShareWayData() {
		List<String> list = new ArrayList<String>();
		list.add(mContext.getResources().getString(R.string.doc_picture));
		list.add(mContext.getResources().getString(R.string.d_export_txt));
		list.add(mContext.getResources().getString(R.string.d_export_pdf));
		return list;
	}

}
