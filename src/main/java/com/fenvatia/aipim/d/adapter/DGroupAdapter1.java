/*
 * Backs an expandable list whose sections are folders (dgroupList), documents (dBizcardList) and a
 * footer. The search, top-or-bottom and sub-employee flags, and which of the two lists is empty,
 * decide how many sections exist and which list each row comes from, so getGroupCount,
 * getChildrenCount, getGroupView, getChildView and getChild must agree on that layout. Tapping a
 * row's handle opens its action panel, tracked by psFlag for folders and docFlag for documents;
 * rename, move, share and delete are written through BizcardManager and applied in place to the
 * caller's lists. A move opens a transfer dialog that browses folders cached in groupList, keeps
 * the tapped path in mTransTempGroups as a breadcrumb, and checks depth with the static groupLevel
 * against levelMax and levelLimit. Results reach the owner as numbered mHandler messages and
 * ListItemOnclick callbacks, while rows without an icon queue a download whose UI-thread Handler
 * refreshes the list once the icon is stored.
 */
package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;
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
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.text.TextUtils;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView;
import com.fenvatia.aipim.d.activity.DChildGroupActivity;
import com.fenvatia.aipim.d.http.DDownImage;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.views.RecoImageView;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

//列表侧拉中item的点击事件
public class DGroupAdapter1 extends BaseExpandableListAdapter {

	/**
	 * Millisecond time of the last folder rename or folder move made here. It is static and
	 * public, so every instance writes and reads one shared value. A rename sets it only when the
	 * folder's needSync is 0, while a confirmed move always sets it.
	 */
	public static long lastmodifytime;
	static final ArrayList<String> names = new ArrayList<String>();
	/**
	 * Depth reached in the transfer dialog. Static, so shared by every instance, and reset to 0
	 * when a dialog is cancelled, confirmed or sent back to the top.
	 */
	// 当前文件夹层级
	private static int groupLevel = 0;
	private static int SHARE_GENERATE_PDF_RESULT = 1;

	// 分组的上下文
	private Context mContext;
	// 分组数据
	//列表数据对象
	private DGroupList dgroupList;
	// 子项目的数据
	//文档列表数据对象
	private DocumentList dBizcardList;
	// 主线程的handler
	private Handler mHandler;
	/**
	 * Built once from the constructor's context and used for every row, header and footer layout
	 * this adapter inflates.
	 */
	private LayoutInflater mLayoutInflater;
	// 存储点击文件夹的抽屉
	private int psFlag = -1;
	// 存储点击文件的抽屉
	private int docFlag = -1;
	private int childps = 0;
	private DDocument document;
	private LollipopDialogWithEditText dialog;
	private MyDialog generateFileDialog;
	private List<Integer> childCountList;
	private List<Integer> fileCountList;
	//标记位 是否是搜索状态
	private boolean isSearch = false;
	// 是否来自部门员工界面
	//判断是否从下级员工进入
	private boolean isFromSubEmployee = false;
	private boolean isChecked = false;
	private HorizontalScrollView horizontalScrollView;
	//文件移动，导出分享内的文件夹显示
	private DTransGroupAdapter mTransGroupAdapter = null;
	private LinearLayout mTransferGroupFilesLayout;
	//当前选择的移动文件或者文件夹
	private DGroup selectedGroup;
	/**
	 * A new dialog is built on every move tap. The cancel and confirm branches dismiss whichever
	 * one this field holds at that moment.
	 */
	private MyDialog transferDialog;
	/**
	 * Held so that a second delete tap can dismiss the earlier confirmation first. Only the
	 * documents-only and combined layouts store their dialog here; the search layout creates one
	 * without keeping it.
	 */
	private MyAlertDialog deleteDocDialog = null;
	private MyDialog shareDocDialog = null;
	private boolean isTopOrBottom = false;
	/**
	 * Shared scratch holders. Each bind overwrites them, so they describe only the row bound by
	 * the current getChildView or getGroupView call; the listeners never read them later.
	 */
	private ViewHolder holder = null;
	private ViewHolder1 holder1 = null;
	private GroupViewHolder groupViewHolder = null;
	private MyDialog reNameDialog = null;
	/**
	 * Raw search text. notifyDataSetChanged turns it into pattern, so a new value only affects
	 * highlighting after the next refresh.
	 */
	private String searchString = "";
	/**
	 * A null value turns off highlighting in getText; otherwise it marks every match in row
	 * titles.
	 */
	private Pattern pattern = null;
	private TextView mTransferCancleButton = null;
	private TextView mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private TextView mTransferJiantouView = null;
	/**
	 * 新建文件夹
	 */
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	/**
	 * Groups shown in the open transfer dialog. DTransGroupAdapter is built on this list, so it is
	 * refilled in place and never replaced.
	 *
	 * Child folders of the current move target, shown by mTransGroupAdapter and replaced on every
	 * breadcrumb click.
	 */
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	/**
	 * The groups tapped so far in the transfer dialog, in order.
	 *
	 * Folder path from the outermost folder to the current move target. Its size is the folder
	 * level used for groupLevel.
	 */
	private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	/**
	 * Depth limit for creating folders in the transfer dialog: creation is allowed while
	 * groupLevel is below 3, so a new folder can sit at most three levels deep.
	 */
	private int levelMax = 3;
	/**
	 * Set by getCurGroup before a folder move. It is the deepest dialog level the moved folder may
	 * be dropped into while its subtree stays within levelMax. Example: a folder with two levels
	 * below it gets 3 - 2 - 1 = 0, so only the top level is accepted; a folder with no children
	 * and childMaxCount 0 gets 2.
	 */
	private int levelLimit = 0;
	private boolean isNullImage = false;
	/**
	 * Keyed by groupLevel; true once a group has been created at that level.
	 *
	 * Keyed by group level. A true entry means message 0 is still to be sent when the transfer
	 * dialog closes at that level.
	 */
	private Map<Integer, Boolean> isNewCreateFileMap = new HashMap<Integer, Boolean>();
	//创建线程池
	private ExecutorService executorService = DDocAdapter.newIconExecutor();
	/**
	 * Decoded icons keyed by the document id written as text. Soft references let the runtime
	 * reclaim the bitmaps under memory pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> imageCache;

	/**
	 * Row views for a folder, held so a recycled row need not look them up again.
	 *
	 * Views of a group row (d_list_item_main_docs), stored as the row's tag so a recycled view
	 * skips findViewById.
	 */
	private final class ViewHolder {
		private LinearLayout d_dropgroupLayout;
		// 抽屉
		private ImageView d_main_drop;
		// 抽屉布局
		private LinearLayout d_main_drop_layout;
		// 文件夹图标
		private ImageView d_main_icon;
		// 文件夹名
		private TextView d_main_title;
		// 文档个数
		private TextView d_main_doc_count;
		private TextView renameBtn;
		private TextView downLoadBtn;
		private TextView delGroupBtn;
		private TextView movGroupBtn;
		// 全选checkbox
		private CheckBox d_main_check;
		private TextView d_main_time;
		// 文件夹父布局
		private LinearLayout d_group_item;

		private TextView d_main_low_group_count;
		private ImageView d_main_low_group_imageView;
	}

	/**
	 * Row views for a document, held for the same reuse.
	 */
	// item is card at document List
	private final class ViewHolder1 {

		private LinearLayout d_doc_dropgroupLayout;

		private LinearLayout d_doc_droplayout;
		// 左边抽屉
		private ImageView d_doc_drop;
		// 文件图标
		private ImageView d_doc_icon;
		private TextView shareBtn;
		// 文件名
		private TextView d_doc_title;
		private TextView renameBtn;
		private TextView delBtn;
		private LinearLayout d_doc_item;
		private TextView moveBtn;
		private TextView d_doc_check;
		private TextView d_doc_time;
		private TextView d_icon_load;

	}

	/**
	 * Views of a section header row (d_expandlist_group): the section title and the number of rows
	 * in that section.
	 */
	private final class GroupViewHolder {
		private TextView child_group_title_name;
		private TextView child_group_count;
	}

	/**
	 * 新建编组Dialog
	 */
	MyDialog addGroupDialog = null;
	private boolean isFirstPag = true;

	public boolean isSearch() {
		return isSearch;
	}

	/**
	 * Search mode, like top-or-bottom and sub-employee mode, collapses the list to a documents
	 * section and a footer, so call notifyDataSetChanged after changing it so the group count is
	 * read again.
	 */
	public void setSearch(boolean isSearch) {
		this.isSearch = isSearch;
	}

	public boolean isUpdataFlag() {
		return updataFlag;
	}

	public void setUpdataFlag(boolean updataFlag) {
		this.updataFlag = updataFlag;
	}

	public boolean isTopOrBottom() {
		return isTopOrBottom;
	}

	public void setTopOrBottom(boolean isTopOrBottom) {
		this.isTopOrBottom = isTopOrBottom;
	}

	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Multi-select mode: document rows show a check mark that follows each document's own
	 * isChecked, drawer handles are hidden, and drawer taps do nothing.
	 */
	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public Pattern getPattern() {
		return pattern;
	}

	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public boolean isFromSubEmployee() {
		return isFromSubEmployee;
	}

	/**
	 * When set, document rows hide their drawer handle, so the rename, move, share and delete
	 * panel cannot be opened from them, and getGroupCount switches to the documents-only layout.
	 */
	public void setFromSubEmployee(boolean isFromSubEmployee) {
		this.isFromSubEmployee = isFromSubEmployee;
	}

	/**
	 * Keeps the lists and handler by reference. Row actions rename, remove and re-parent entries
	 * of dgroupList and dBizcardList in place, and later clear or replace groupList, so the
	 * caller's own list objects change along with the adapter.
	 */
	public DGroupAdapter1(Context context, DGroupList documentGrouplist,
			Handler mHandler, ListItemOnclick callback,ArrayList<DGroup> groupList,DocumentList dBizcardList) {
		mLayoutInflater = LayoutInflater.from(context);
		this.mContext = context;
		this.dgroupList = documentGrouplist;
		this.mHandler = mHandler;
		this.callback = callback;
		this.groupList = groupList;
		this.dBizcardList = dBizcardList;
		imageCache = new HashMap<String, SoftReference<Bitmap>>();
	}

	/**
	 * Receives row clicks, long presses, drawer toggles and the text and PDF share requests. Each
	 * call carries the child position or a derived flat position, as shown at each call below.
	 */
	private ListItemOnclick callback;
	/**
	 * 刷新的标志
	 */
	private int freshFlag = -1;

	public int getFreshFlag() {
		return freshFlag;
	}

	public void setFreshFlag(int flag) {
		this.freshFlag = flag;
	}

	private boolean updataFlag = false;

	/**
	 * 重写notifyDataSetChanged，刷新前根据搜索字符串重建高亮用的Pattern
	 */
	@Override
	public void notifyDataSetChanged() {
		// If the pattern still fails to compile, for example because of an unbalanced parenthesis,
		// the previous pattern stays in place, a toast explains it and message 16 goes to the
		// owner.
		try {
			// Brackets are stripped before compiling so that a search containing them does not
			// open a character class. The pattern is upper-cased and compiled to ignore case, so
			// highlighting in getText is case-insensitive.
			String s = searchString.replace("[", "").replace("]", "");
			// A search made only of brackets, such as "[]", becomes empty here and turns
			// highlighting off.
			if ("".equals(s)) {
				pattern = null;
			} else {
				// Other regex symbols are not escaped, so a search "a.b" highlights "axb" as well,
				// because the dot matches any character.
				pattern = Pattern.compile(s.toUpperCase(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
			}

		} catch (Exception e) {
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_special_characters), mContext);
			this.mHandler.obtainMessage(16).sendToTarget();
		}
		// Called after the try so rows are re-bound even when the search text was rejected.
		super.notifyDataSetChanged();
	}

	/**
	 * 将文本中匹配搜索Pattern的部分标为高亮色
	 */
	private SpannableString getText(String s) {
		// Null or empty input yields an empty span, so callers may pass a missing title without
		// checking it first.
		if (s != null && !"".equals(s)) {
			SpannableString text = new SpannableString(s);
			Pattern pattern = this.pattern;
			if (pattern != null) {
				// Matches are found in the original text with a case-insensitive pattern, so every
				// span lies within it.
				Matcher matcher = pattern.matcher(text);
				// Each find() resumes after the previous match, so spans never overlap. Example:
				// pattern "AB" on "xabyAb" colours characters 1 to 3 and 4 to 6.
				while (matcher.find()) {
					int start = matcher.start();
					int end = matcher.end();
					text.setSpan(new ForegroundColorSpan(-16776961), start, end, 33);
				}
			}
			return text;
		}
		return new SpannableString("");
	}

	/**
	 * 查询顶层(pid=0)且id不等于给定id的分组列表
	 * 
	 * @param id
	 * @return
	 */
	private ArrayList<DGroup> queryPGroup(long id) {
		// Opening or returning to the top of the folder-move dialog puts it back at level 0. With
		// groupLevel now 0, the check below rejects only when levelLimit is below zero, and then
		// returns an empty list after the toast.
		groupLevel = 0;
		ArrayList<DGroup> itemPGroup = new ArrayList<DGroup>();
		if(groupLevel>levelLimit){
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_no_fit_trans_group), mContext);
			return itemPGroup;
		}
		// Leaves out the folder being moved (id) so it cannot become its own parent. Since it is
		// also left out of every child list by queryChildGroup(itemId, gid), nothing inside it can
		// be reached as a target either.
		for (DGroup c : groupList) {
			Log.i("group", c.name + "-" + c.isValid);
			if (c.pid == 0 && c.id !=id) {
				itemPGroup.add(c);
			}
		}
		return itemPGroup;
	}
	
	/**
	 * Flat list of the folders the transfer dialog browses. This initializer runs before the
	 * constructor body, so the caller's list replaces it; getAllGroups clears and refills it,
	 * while queryPGroup() and queryDocsGroup() clear it and then assign a new list.
	 */
	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	/**
	 * 查询pid=itemId且id不等于gid的子分组
	 * @param itemId
	 * @return
	 */
	private List<DGroup> queryChildGroup(long itemId,long gid) {
		// Direct children of itemId taken from the cached groupList, minus gid. No database read
		// happens here, so folders created in the dialog show up only because the create handlers
		// append them to groupList.
		List<DGroup> itemPGroup = new ArrayList<DGroup>();
		for (DGroup c : groupList) {
			if (c.pid == itemId && c.id !=gid) {
				itemPGroup.add(c);
			}
		}
		return itemPGroup;
	}
	
	/**
	 * Returns every folder that shares the parent of folder id, the folder itself included, in
	 * groupList order; an unknown id gives an empty list. Example: A (pid 0), B (pid 0) and C (pid
	 * A) with id B give [A, B].
	 */
	private List<DGroup> queryFatherGroup(long id) {
		List<DGroup> itemPGroup = new ArrayList<DGroup>();
		for (DGroup c : groupList) {
			if (c.id == id) {
				for (DGroup pg : groupList) {
					if (pg.pid == c.pid) {
						itemPGroup.add(pg);
					}
				}
			}
		}
		return itemPGroup;
	}

	private EditText newGroupName = null;

	/**
	 * 新建分组
	 */
	private DGroup createFileGroup(int parentid,String Name) {
		String newGroupName=Name;
		// Checks run in order: empty name, apostrophe, name already used, then depth. Each failure
		// shows a toast and returns null, leaving the name dialog open so the user can edit the
		// text.
		if (newGroupName != null && !"".equals(newGroupName)) {
			if (newGroupName.contains("'")) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_illegal), mContext);
				return null;
			}
			// The existence check is given only the name, not parentid.
			if (BizcardManager.get(mContext)
					.doc_groupExists(newGroupName)) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_exists), mContext);
				return null;
			}
			// groupLevel is the depth of the folder open in the dialog. With levelMax 3, a folder
			// can be made at the top (0), inside a first-level folder (1) or inside a second-level
			// one (2), but not inside a third-level folder.
			if (groupLevel < levelMax) {
				if (dialog != null) {
					dialog.dismiss();
				}
				DGroup newChild = new DGroup(mContext);
				newChild.name = newGroupName;
				newChild.isValid = 1;
				newChild.pid = parentid;
				// The id returned by the insert becomes the new folder's id, which the dialog
				// needs to list and open it.
				newChild.id = BizcardManager.get(mContext).doc_addGroup(newChild);
				// Keyed by the dialog level at the moment of creation, not by the new folder's own
				// level.
				this.isNewCreateFileMap.put(groupLevel, true);
				// Message 4 is sent on every successful creation, separately from the message 0
				// that may follow when the dialog closes.
				mHandler.obtainMessage(4).sendToTarget();
				return newChild;
			} else {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_level_limit),  mContext);
				return null;
			}
			
		} else {
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_null), mContext);
			return null;
		}
	}

	/**
	 * 新建分组
	 */
	private DGroup createGroup(int parentid,String Name) {
		// Same checks and steps as createFileGroup; the two differ only in the debug log. The
		// document move dialogs call this method, while the folder move dialogs call
		// createFileGroup.
		String newGroupName=Name;
		if (newGroupName != null && !"".equals(newGroupName)) {
			if (newGroupName.contains("'")) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_illegal), mContext);
				return null;
			}
			if (BizcardManager.get(mContext)
					.doc_groupExists(newGroupName)) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_exists), mContext);
				return null;
			}
			if (groupLevel < levelMax) {
				if (dialog != null) {
					dialog.dismiss();
				}
				DGroup newChild =new DGroup(mContext);
				newChild.name = newGroupName;
				newChild.isValid = 1;
				newChild.pid = parentid;
				newChild.id = BizcardManager.get(mContext).doc_addGroup(newChild);
				Log.d("groupLevel::::::::", groupLevel+"");
				this.isNewCreateFileMap.put(groupLevel, true);
				mHandler.obtainMessage(4).sendToTarget();
				return newChild;
			} else {
					ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_level_limit), mContext);
					return null;
			}
			
		} else {
			 ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_null), mContext);
			return null;
		}
	}
	
	/**
	 * query all groups, starting from the top-level (pid=0) ones, and set their levels
	 */
	private void getAllGroups(){
		// Rebuilds groupList from the database in pre-order, three levels deep: each top folder,
		// then each of its children followed by that child's own children. Folders deeper than
		// level 3, or whose parent is not reached by this walk, are left out.
		ArrayList<DGroup> groups=BizcardManager.get(mContext).doc_getGroups();
		// clear() empties the list object held now, which may still be the caller's list passed to
		// the constructor.
		if(groupList!=null)
			groupList.clear();
		for(int i=0;i<groups.size();i++){
			if(groups.get(i).pid==0){
				DGroup pgroup =groups.get(i);
			    pgroup.level=1;
			    groupList.add(pgroup);
			  for(int j=0;j<groups.size();j++){
				  if(groups.get(j).pid==pgroup.id){
					  groups.get(j).level=2;
					  // childMaxCount counts the levels below a folder: 1 when it has children, 2
					  // when one of its children has children. The less-than-1 test keeps a 2 set
					  // for an earlier child from dropping back to 1. Example: A > B > C gives A 2
					  // and B 1, while C keeps the value it was loaded with.
					  if(pgroup.childMaxCount<1){
						  pgroup.childMaxCount=1;
					  }
					  groupList.add(groups.get(j));
					 for(DGroup ct:groups){
						 if(ct.pid==groups.get(j).id){
							 ct.level=3;
							 groups.get(j).childMaxCount=1;
							 pgroup.childMaxCount=2;
							 groupList.add(ct);
						 }
					 }
				  }
			    } 
			  
			}
		}
	}
	
	/**
	 * copy level info of the group from the group list and compute levelLimit
	 */
	private void getCurGroup(DGroup group){
		// Copies level data by id from groupList, so getAllGroups must run first or the values are
		// stale or missing.
		for(DGroup g:groupList){
			if(g.id==group.id){
				group.childMaxCount=g.childMaxCount;
			    group.level=g.level;
			}
		}
		// Derives the deepest dialog level that still leaves room for this folder's subtree; the
		// field has a worked case. A folder with one level below it gets 3 - 1 - 1 = 1.
		levelLimit=levelMax-group.childMaxCount-1;
	}
	
	
	/**
	 * 查询最近pid=0 也即p的的列表
	 * 
	 * @return
	 */
	private ArrayList<DGroup> queryPGroup() {
		// Clears the old list and then replaces groupList with a fresh read of all folders,
		// returning only the top-level ones without any exclusion.
		groupList.clear();
		groupList=BizcardManager.get(mContext).doc_getGroups();
		ArrayList<DGroup> itemPGroup = new ArrayList<DGroup>();
		for (DGroup c : groupList) {
			if (c.pid == 0) {
				itemPGroup.add(c);
			}
		}
		return itemPGroup;
	}
	
	/**
	 * 查询最近pid=0 也即p的的列表
	 * 
	 * @return
	 */
	private ArrayList<DGroup> queryDocsGroup() {
		// Starts a document move at level 0 and reloads groupList from getAllDocsGroups, so the
		// later queryChildGroup(long) calls browse this set rather than the one from
		// doc_getGroups.
		groupLevel = 0;
		groupList.clear();
		groupList=BizcardManager.get(mContext).getAllDocsGroups();
		ArrayList<DGroup> itemPGroup = new ArrayList<DGroup>();
		for (DGroup c : groupList) {
			if (c.pid == 0) {
				itemPGroup.add(c);
			}
		}
		return itemPGroup;
	}
	
	/**
	 * Children of itemId in groupList with nothing excluded. Document moves use it, since no
	 * folder is being moved there.
	 */
	private List<DGroup> queryChildGroup(long itemId) {
		List<DGroup> itemPGroup = new ArrayList<DGroup>();
		for (DGroup c : groupList) {
			if (c.pid == itemId) {
				itemPGroup.add(c);
			}
		}
		return itemPGroup;
	}
	    
	/**
	 * Deletes depth-first: every child returned by doc_getlowGroups is removed recursively before
	 * the folder itself, so a parent row goes last. The recursion is as deep as the folder tree.
	 */
	private void delGroups(DGroup group){
		new DGroupList();
		ArrayList<DGroup> mlist=BizcardManager.get(mContext).doc_getlowGroups(group.id,1);
		for(DGroup g:mlist){
			delGroups(g);
		}
		BizcardManager.get(mContext).doc_deleteGroup(group);
	}
	/**
	 * 左侧抽屉标志量 getPsFlag
	 */
	public int getPsFlag() {
		return psFlag;
	}

	/**
	 * 左侧抽屉标志量 setPsFlag
	 */
	public void setPsFlag(int psFlag) {
		this.psFlag = psFlag;
	}

	/**
	 * 左侧抽屉标志量 clearAllFlag
	 */
	public void clearAllFlag() {
		// Closes both panels without a refresh; the caller must refresh the list for the rows to
		// change.
		psFlag = -1;
		docFlag = -1;
	}
	/**
	 * 左侧抽屉标志量 clearAllFlagAndNotify
	 */
	public void clearAllFlagAndNotify() {
		psFlag = -1;
		docFlag = -1;
		notifyDataSetChanged();
	}


	/**
	 * 左侧抽屉标志量 clearPsFlag
	 */
	public void clearPsFlag() {
		// Refreshes right away. The document handle depends on this, since the refresh re-binds
		// rows with the docFlag it has just set.
		psFlag = -1;
		notifyDataSetChanged();
	}

	/**
	 * 左侧抽屉标志量 getDocFlag
	 */
	public int getDocFlag() {
		return docFlag;
	}

	/**
	 * 左侧抽屉标志量 setDocFlag
	 */
	public void setDocFlag(int docFlag) {
		this.docFlag = docFlag;
	}

	/**
	 * 左侧抽屉标志量 clearDocFlag
	 */
	public void clearDocFlag() {
		// Refreshes right away. The folder handle depends on this to re-bind rows with its new
		// psFlag.
		docFlag = -1;
		notifyDataSetChanged();
	}


	@Override
	public View getChildView(final int groupPosition, final int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent) {
		// par is captured by the listeners below and passed to the callback as the parent view.
		final View par = parent;
		View view = convertView;
		Log.d("adapter1=====", "OK");
		// Search, top-or-bottom and sub-employee modes show only documents, in section 0; section
		// 1 is the footer.
		if(this.isTopOrBottom || this.isSearch || this.isFromSubEmployee){
			// Section 1 is the footer in this mode, and getChildrenCount gives it no rows.
			if(1 == groupPosition){
				return null;
			}
			// With no documents, view is left as it was and falls through to the end of the
			// method, which inflates a placeholder if it is null.
			if (this.dBizcardList != null && this.dBizcardList.size() != 0) {
				final Document bizcard = this.dBizcardList.get(childPosition);
				View view1 = view;
				// 整合Holder优化效率
				if ( view1 != null && view1.getTag() != null ) {
					if ( view.getTag() instanceof ViewHolder1 ) {
						holder1 = (ViewHolder1) view1.getTag();
					}else {
						holder1 = new ViewHolder1();
						view = mLayoutInflater.inflate(R.layout.d_doc_list_item, null);

						holder1.d_doc_item = (LinearLayout) view.findViewById(R.id.d_doc_item);
						holder1.d_doc_check = (TextView) view.findViewById(R.id.d_doc_check);
						holder1.d_doc_icon = (ImageView) view.findViewById(R.id.d_doc_icon);
						holder1.d_doc_title = (TextView) view.findViewById(R.id.d_doc_title);
						holder1.d_doc_time = (TextView) view.findViewById(R.id.d_doc_time);
						holder1.d_doc_drop = (ImageView) view.findViewById(R.id.d_doc_drop);
						holder1.d_doc_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_doc_dropgroupLayout);
						holder1.d_doc_droplayout = (LinearLayout) view.findViewById(R.id.d_doc_droplayout);
						holder1.renameBtn = (TextView) view.findViewById(R.id.d_doc_rename_btn);
						holder1.moveBtn = (TextView) view.findViewById(R.id.d_doc_move_btn);
						holder1.shareBtn = (TextView) view.findViewById(R.id.d_doc_share_btn);
						holder1.delBtn = (TextView) view.findViewById(R.id.d_doc_del_btn);
						holder1.d_icon_load=(TextView)view.findViewById(R.id.d_icon_load);
						view.setTag(holder1);
					}

				}else {
					holder1 = new ViewHolder1();
					view = mLayoutInflater.inflate(R.layout.d_doc_list_item, null);

					holder1.d_doc_item = (LinearLayout) view.findViewById(R.id.d_doc_item);
					holder1.d_doc_check = (TextView) view.findViewById(R.id.d_doc_check);
					holder1.d_doc_icon = (ImageView) view.findViewById(R.id.d_doc_icon);
					holder1.d_doc_title = (TextView) view.findViewById(R.id.d_doc_title);
					holder1.d_doc_time = (TextView) view.findViewById(R.id.d_doc_time);
					holder1.d_doc_drop = (ImageView) view.findViewById(R.id.d_doc_drop);
					holder1.d_doc_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_doc_dropgroupLayout);
					holder1.d_doc_droplayout = (LinearLayout) view.findViewById(R.id.d_doc_droplayout);
					holder1.renameBtn = (TextView) view.findViewById(R.id.d_doc_rename_btn);
					holder1.moveBtn = (TextView) view.findViewById(R.id.d_doc_move_btn);
					holder1.shareBtn = (TextView) view.findViewById(R.id.d_doc_share_btn);
					holder1.delBtn = (TextView) view.findViewById(R.id.d_doc_del_btn);
					holder1.d_icon_load=(TextView)view.findViewById(R.id.d_icon_load);
					view.setTag(holder1);
				}

				// Multi-select mode shows the check mark; its image follows the document's own
				// isChecked flag.
				if(isChecked){
					holder1.d_doc_check.setVisibility(View.VISIBLE);
					if(bizcard.isChecked){
						holder1.d_doc_check.setBackgroundResource(R.drawable.d_checked);
					}else{
						holder1.d_doc_check.setBackgroundResource(R.drawable.d_not_checked);
					}
				}else{
					holder1.d_doc_check.setVisibility(View.GONE);
				}
				Log.d("isChecked", "childPosition = "+childPosition+this.dBizcardList.get(childPosition).isChecked);
				// The stored icon is used only while the image file is still on disk; otherwise
				// the default icon shows and a fetch is queued.
				if(bizcard.icon != null && bizcard.icon.length > 0 && new File(bizcard.imagePath).exists()){
					Bitmap cardBitmap = BitmapFactory.decodeByteArray(bizcard.icon, 0, bizcard.icon.length);
					bizcard.isNullImage = false;
					imageCache.put(""+bizcard.id, new SoftReference<Bitmap>(cardBitmap));
					holder1.d_doc_icon.setImageBitmap(cardBitmap);
				}else{
					holder1.d_doc_icon.setImageResource(R.drawable.bcr_card_default_icon);
					bizcard.isNullImage = true;

					// Created on the binding thread, the UI thread for list binding, so
					// handleMessage runs there and may refresh the list.
					final Handler handlers = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							bizcard.isNullImage = false;
							notifyDataSetChanged();
						}
					};

					// Runs on the shared icon executor, off the UI thread. A task is queued each
					// time a row without an icon is bound, until one of them stores an icon.
					executorService.execute(new Runnable() {

						@Override
						public void run() {
							if(bizcard.imagePath!=null){
								long length;
								// The engine path is preferred when it is set. The returned length
								// is compared below with the size of the local image file.
								if (null!=bizcard.enginefilepath) {
									DDownImage.get(mContext);
									length = DDownImage.downImage(bizcard.enginefilepath,bizcard.filename);
								}else {
									DDownImage.get(mContext);
									length = DDownImage.downImage(bizcard.filepath,bizcard.filename);
								}
								File localfile =new File(bizcard.imagePath);
								// The icon is built only when the local file's length equals the
								// returned length. On any mismatch nothing is stored and the row
								// keeps the default icon until a later bind tries again.
								if(localfile.length()==length && localfile.exists()){
									RecoImageView image=new RecoImageView(mContext);
									bizcard.icon=image.getIconByte(bizcard.imagePath);
									// The icon bytes are saved to the database as well as to the
									// in-memory document, so the next bind takes the decode branch
									// above.
									BizcardManager.get(mContext).doc_updateBizcardIcon(bizcard.id, bizcard.icon);
									// Only a non-empty icon triggers the refresh; handleMessage
									// does not read the message code.
									if(bizcard.icon!=null && bizcard.icon.length>0) {
										Message msg = handlers.obtainMessage();
										msg.what = 2;
										handlers.sendMessage(msg);
									}
								}
							}
						}
					});

				}
				holder1.d_doc_title.setText(this.getText(bizcard.docTitle));
				// Keeps the first 10 characters, the yyyy-MM-dd part of a yyyy-MM-dd HH:mm:ss
				// stamp, so createDate must hold at least 10 characters.
				String creatDate = bizcard.createDate.substring(0, 10);
				holder1.d_doc_time.setText(creatDate);

				int id1=0;
				// The row's own view id is what the callbacks receive as their id argument.
				id1=holder1.d_doc_item.getId();
				final int finalId1 = id1;
				final View itemView = view;
				holder1.d_doc_item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						callback.onClick(par, itemView, childPosition, finalId1);//调用接口回调事件
					}
				});

				holder1.d_doc_item.setOnLongClickListener(new OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						callback.onLongClick(par, itemView, childPosition, finalId1);
						// Returning true consumes the long press, so no click is delivered after
						// it.
						return true;
					}
				});

				Log.i("groupId", ""+bizcard.groupId);
				// Sub-employee rows hide the handle. Otherwise only the row equal to docFlag shows
				// its panel with the up arrow, and every other row is closed with the down arrow.
				if(isFromSubEmployee){
					holder1.d_doc_drop.setVisibility(View.GONE);
				}else if(childPosition == docFlag){
					holder1.d_doc_dropgroupLayout.setVisibility(View.VISIBLE);
					holder1.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropup);
				} else {
					holder1.d_doc_dropgroupLayout.setVisibility(View.GONE);
					holder1.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropbottom);

				}
				int id=0;
				id=holder1.d_doc_drop.getId();
				final int finalId2 = id;
				holder1.d_doc_drop.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Drawer taps are ignored in multi-select mode.
						if (isChecked) {
							return;
						}
						// Tapping the open row closes it; tapping another row moves the single
						// open document panel there.
						if(childPosition!=docFlag){
							docFlag = childPosition;
						}else {
							docFlag = -1;
						}
						// Reports childPosition + 1 in this layout. Example: child 0 is reported
						// as 1.
						callback.onDrop(par, v, childPosition+1, finalId2);//调用接口回调事件
						notifyDataSetChanged();
					}
				});

				// While any document panel is open, every document row gets the flat background.
				if(docFlag==-1){
					holder1.d_doc_item.setBackgroundResource(R.drawable.d_item);
				}else{
					holder1.d_doc_item.setBackgroundResource(R.drawable.d_item_null);

				}

				// Multi-select hides the whole handle area of the row.
				if(isChecked){
					holder1.d_doc_droplayout.setVisibility(View.GONE);
				}else{
					holder1.d_doc_droplayout.setVisibility(View.VISIBLE);
				}
				holder1.renameBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// The switch only ever matches the rename button, since this listener is
						// set on that button alone.
						switch (v.getId()) {
							case R.id.d_doc_rename_btn:
								if(dialog != null){
									dialog.dismiss();
								}
								// The previous dialog is dismissed first so only one edit dialog
								// exists, and the field holds the new one so a confirm can dismiss
								// it. The prefill is the plain title: toString drops the highlight
								// spans.
								dialog = new LollipopDialogWithEditText(mContext,
										mContext.getResources().getString(R.string.rename),
										mContext.getResources().getString(R.string.main_dialog_docname), 
										DGroupAdapter1.this.getText(bizcard.docTitle).toString(), true,true,
										new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

											@Override
											public void onConfrim(String text) {
												String name = bizcard.docTitle;
												// Checks in order: empty text, an apostrophe, and a
												// title already used by another document, which
												// passes when the title is unchanged. A failed check
												// shows a toast and keeps the dialog open.
												if("".equals(text)){
													ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_doc_blank),mContext);
												}else if(text.contains("'")){
													ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_groupdoc_rename_invalid),mContext);
												} else if(BizcardManager.get(mContext).doc_isBizcardRename(text) 
														&& !text.equals(name)){
													ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_edit_isrenametitle), mContext);
												}else{
													if(dialog != null){
														dialog.dismiss();
													}
													// The list entry is edited in place and then saved;
													// updateDate holds epoch milliseconds as text.
													dBizcardList.get(childPosition).docTitle = text;
													dBizcardList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
													BizcardManager.get(mContext).doc_updateBizcard(dBizcardList.get(childPosition));
													notifyDataSetChanged();
													// Message 2 carries the renamed document's id so the
													// owner can refresh that entry.
													Message message = new Message();
													message.obj = dBizcardList.get(childPosition).id;
													message.what = 2;
													mHandler.sendMessage(message);
												}
											}

											@Override
											public void onCancel() {
											}

										},false);
								dialog.show();

								break;
						}
					}				
				});

				// One listener serves the row's move button and, once the dialog exists, its
				// cancel, create-folder and confirm buttons: the setOnClickListener(this) calls
				// below route those to the same switch by view id.
				holder1.moveBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {

							case R.id.d_doc_move_btn:

								// Each dialog starts at the top list with an empty path and
								// nothing selected; queryDocsGroup also sets groupLevel to 0.
								mTransGroups.clear();
								mTransTempGroups.clear();
								DGroupAdapter1.this.selectedGroup = null;
								mTransGroups.addAll(queryDocsGroup());
								// A new dialog and view tree are built on every tap, and the
								// fields below are pointed at them so the other handlers reach the
								// current dialog.
								transferDialog = new MyDialog(mContext, R.style.myDialogTheme);
								View transferView = LayoutInflater.from(mContext).inflate(
										R.layout.d_transfer_dialog1, null);
								mTransferCancleButton = (TextView) transferView.findViewById(R.id.transfer_cancel);
								mTransferCreateGroup = (ImageButton) transferView.findViewById(R.id.trans_add_group);
								mTransferEnterButton = (TextView) transferView.findViewById(R.id.transfer_enter);
								mTransferGroupname= (TextView) transferView.findViewById(R.id.trans_group_name_tv);
								mTransferJiantouView =(TextView)transferView.findViewById(R.id.jiantou_view);
								mTransferGroupFilesLayout = (LinearLayout) transferView.findViewById(R.id.trans_group_files_layout);
								String cancel = mContext.getString(R.string.d_cancel_but);
								String confirm = mContext.getString(R.string.d_confirm_but);
								// Button labels are shown trimmed and upper-cased.
								mTransferCancleButton.setText(cancel.trim().toUpperCase());
								mTransferEnterButton.setText(confirm.trim().toUpperCase());

								TextView d_transfer_group_name = (TextView) transferView.findViewById(R.id.trans_group_name_tv);

								d_transfer_group_name.setText(mContext.getResources().getString(R.string.d_doc_move_to));
								// Tapping the header resets the dialog to the top list: level 0,
								// no selection, empty breadcrumb, and the create button shown
								// again.
								mTransferGroupname.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										mTransferGroupname.setText(mContext.getResources().getString(R.string.d_doc_move_to));
										groupLevel = 0;
										selectedGroup = null;
										mTransTempGroups.clear();
										mTransferGroupFilesLayout.removeAllViews();
										mTransferJiantouView.setVisibility(View.INVISIBLE);
										mTransferCreateGroup.setVisibility(View.VISIBLE);
										mTransGroups.clear();
										mTransGroups.addAll(queryDocsGroup());
										mTransGroupAdapter.notifyDataSetChanged();
									}
								});

								mTransGroupListView = (ListView) transferView.findViewById(R.id.trans_group_list);
								// The adapter is built on mTransGroups itself, so later clear and
								// addAll calls on that list show after notifyDataSetChanged.
								mTransGroupAdapter = new DTransGroupAdapter(mContext, mTransGroups);
								mTransGroupListView.setAdapter(mTransGroupAdapter);
								mTransGroupListView.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(AdapterView<?> arg0,
															View arg1, int arg2, long arg3) {
										// Each tap goes one level deeper; the level is raised
										// before the checks below read it.
										groupLevel += 1;
										DGroup baseusergroup = mTransGroups.get(arg2);
										// The create button is hidden at level 3, where
										// createGroup would refuse, and inside the folders whose
										// id is 1 or -1.
										if(groupLevel != 3 && baseusergroup.id != 1 && baseusergroup.id != -1){
											mTransferCreateGroup.setVisibility(View.VISIBLE);
										}else{
											mTransferCreateGroup.setVisibility(View.GONE);
										}
										mTransTempGroups.add(baseusergroup);
										selectedGroup = baseusergroup;
										// Rebuilds the breadcrumb from the path, which now ends
										// with the tapped folder.
										refreshTransDocToGroupData(childPosition);
										// The list then shows the tapped folder's children. An
										// empty list leaves the user to confirm here or go back
										// through the breadcrumb.
										List<DGroup> tempGroup1 = queryChildGroup(baseusergroup.id);
										mTransGroups.clear();
										mTransGroups.addAll(tempGroup1);
										mTransGroupAdapter.notifyDataSetChanged();
										// Once inside a folder the header shows the root label,
										// and tapping it (the listener above) returns to the top
										// list.
										if(groupLevel==0){
											mTransferGroupname.setText(mContext.getResources().getString(R.string.d_doc_move_to));
										}else{
											mTransferGroupname.setText(mContext.getResources().getString(R.string.d_root_dir));
										}
									}
								});

								// Registering this same listener makes the dialog buttons land in
								// the switch cases below.
								mTransferCancleButton.setOnClickListener(this);
								mTransferCreateGroup.setOnClickListener(this);
								mTransferEnterButton.setOnClickListener(this);
								// Closing by touching outside skips the cancel branch, so message
								// 0 is not sent then, and groupLevel is reset only when the next
								// move dialog loads its top list.
								transferDialog.setCanceledOnTouchOutside(true);
								transferDialog.setContentView(transferView);
								transferDialog.show();
								break;
							// The new folder goes inside the selected folder, or at the top when
							// none is selected. On success it is appended to groupList and to the
							// visible list, so it can be tapped at once.
							case R.id.trans_add_group:
								if(dialog != null){
									dialog.dismiss();
								}
								dialog = new LollipopDialogWithEditText(mContext,
										mContext.getResources().getString(R.string.main_dialog_newgroup), 
										mContext.getResources().getString(R.string.main_dialog_groupname), 
										"", true,true,
										new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

											@Override
											public void onConfrim(String text) {
												DGroup file = null;
												if(selectedGroup != null){
													DGroup mCurGroup = selectedGroup;
													// The long id is cast to int because createGroup
													// takes an int parent id.
													file = createGroup((int) mCurGroup.id,text);
												}else{
													file = createGroup(0,text);
												}
												if(file != null){
													groupList.add(file);
													if(mTransGroups != null)
														mTransGroups.add(file);
													if(mTransGroupAdapter!=null)
														mTransGroupAdapter.notifyDataSetChanged();
												}
											}

											@Override
											public void onCancel() {
											}

										},false);
								dialog.show();
								break;
							// Message 0 is sent only when a folder was created at the level
							// reported by DChildGroupActivity.getGroupLevel(); the flag is then
							// removed so the message goes out once.
							case R.id.transfer_cancel:
								transferDialog.dismiss();
								if(isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())!=null && isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())){
									mHandler.obtainMessage(0).sendToTarget();
									isNewCreateFileMap.remove(DChildGroupActivity.getGroupLevel());
								}
								groupLevel = 0;
								break;
							case R.id.transfer_enter:
								// Confirming needs a selected folder; without one a toast asks for
								// a choice and the dialog stays open.
								if(selectedGroup != null){
									DGroup main_group = selectedGroup;
									// A target with id 1 is stored as group -1. The assignment
									// changes the selected DGroup object itself, which is the same
									// object held in groupList.
									if ( 1 == (int) main_group.id ) {
										main_group.id = -1;
									}
									// Nothing is written when the document already belongs to the
									// target group; a toast says so.
									if(bizcard.groupId != (int) main_group.id ){
										// In this layout message 13 carries the document object
										// itself, and the row stays in dBizcardList instead of
										// being removed.
										Message message = new Message();
										message.what = 13;
										message.obj = bizcard;
										mHandler.sendMessage(message);
										ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path),mContext);
										bizcard.groupId = (int) main_group.id;
										BizcardManager.get(mContext).doc_updateBizcard(bizcard);
									}else {
										ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local),mContext);
									}
									// On confirm, message 0 is sent only when the dialog ended at
									// or below the activity's level and a folder was created at
									// exactly this level.
									if(groupLevel >= DChildGroupActivity.getGroupLevel()
											&& isNewCreateFileMap.get(groupLevel)!=null && isNewCreateFileMap.get(groupLevel)){
										mHandler.obtainMessage(0).sendToTarget();
										isNewCreateFileMap.remove(groupLevel);
									}
									groupLevel = 0;
									transferDialog.dismiss();
								} else {
									ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_please_select_file),mContext);
								}
								break;
						}
					}
				});

				//=============================分享 ==========
				holder1.shareBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// getShareWayData supplies three labels in the same order as the type
						// values tested below.
						new LollipopDialog(mContext, new LollipopDialog.OnLollipopDialogCallBackListener() {
							@Override
							public void onLollipopDialogResult(String text, int type){
								// type: 0 image, 1 text, 2 PDF
								if(type == 0){
									// The document image is copied to App.SHARE_IMAGE_PATH on a
									// new thread, and empty message 17 follows once the copy call
									// returns.
									new Thread(new Runnable() {
										@Override
										public void run() {
											FileUtil.copyFile(dBizcardList.get(childPosition).imagePath, App.SHARE_IMAGE_PATH);
											mHandler.sendEmptyMessage(17);
										}
									}).start();
								}else if(type == 1){
									callback.shareTXT(childPosition);
								}else if(type == 2){
									// PDF export is blocked when pay status is 0 and 20 or more
									// PDFs have been counted; otherwise the callback builds and
									// shares it.
									if(DSyncConfig.getPayStatus(mContext) == 0 && DSyncConfig.getPDFCount(mContext)>=20){
										ToastUtil.showLollipopToast(mContext.getString(R.string.d_more_pdf_tip),mContext);
										return;
									}
									callback.sharePdf(childPosition);
								}
							}
						}, mContext.getResources().getString(R.string.share_title), getShareWayData(), R.style.myDialogTheme, 0, false).show();
					}
				});
				//=============================分享===================

				holder1.delBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View view) {
						// Any earlier confirmation is dismissed first; in this layout the new
						// dialog is not stored in deleteDocDialog.
						if(deleteDocDialog!=null ){
							deleteDocDialog.dismiss();
						}
						new MyAlertDialog(
								mContext,//上下文
								mContext.getResources().getString(R.string.d_dialog_del),//标题
								mContext.getResources().getString(R.string.main_isdelete_doc),//显示内容
								true,//是否显示取消按钮
								true,//是否显示确认按钮
								new MyAlertDialog.OnMyAlertDialogClickListener(){
									@Override
									public void onConfrim(int i) {
										// The database row is deleted before its files.
										BizcardManager.get(mContext).doc_deleteBizcardById(dBizcardList.get(childPosition).id);
										String filePath = dBizcardList.get(childPosition).imagePath;
										if(filePath != null && !"".equals(filePath)){
											FileUtil.deleteFile(filePath);
											// A second file, named like the image with its last
											// two characters replaced by "_1", is removed too.
											// Example: "/x/card_0" becomes "/x/card_1".
											filePath = filePath.substring(0, filePath.length()-2) + "_1";
											FileUtil.deleteFile(filePath);
										}
										docFlag = -1;
										Message message = new Message();
										message.what = 12;
										// The id is read before the row is removed, so message 12
										// names the deleted document.
										message.obj = dBizcardList.get(childPosition).id;
										dBizcardList.remove(childPosition);
										mHandler.sendMessage(message);
										ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_delete_success),mContext);
									}

									@Override
									public void onCancel() {
									}
								}).show();

					}
				});
			}
		}else{
			// Folders only: section 0 lists folders and section 1 is the footer.
			if (dgroupList.size() > 0 && this.dBizcardList.size() == 0) {
				if (groupPosition == 0) {
					if (this.dgroupList != null && this.dgroupList.size() != 0) {
						final DGroup baseusergroup = this.dgroupList.get(childPosition);

						View view1 = view;
						// A recycled view is reused only when its tag is a folder holder; a
						// document row fails instanceof, so a folder row is inflated and tagged.
						if(view1 != null && view1.getTag() != null){
							if(view.getTag() instanceof ViewHolder){
								holder = (ViewHolder)view1.getTag();
							} else {
								holder = new ViewHolder();
								view = mLayoutInflater.inflate(R.layout.d_list_item_main_docs, null);

								holder.d_group_item = (LinearLayout) view.findViewById(R.id.d_group_item);
								holder.d_main_check = (CheckBox) view.findViewById(R.id.d_main_check);
								holder.d_main_icon = (ImageView) view.findViewById(R.id.d_main_icon);
								holder.d_main_title = (TextView) view.findViewById(R.id.d_main_title);
								holder.d_main_time = (TextView) view.findViewById(R.id.d_main_time);
								holder.d_main_low_group_count = (TextView) view.findViewById(R.id.d_main_low_group_count);
								holder.d_main_low_group_imageView = (ImageView) view.findViewById(R.id.d_main_low_group_image);
								holder.d_main_doc_count = (TextView) view.findViewById(R.id.d_main_doc_count);

								holder.d_main_drop = (ImageView) view.findViewById(R.id.d_main_drop);
								holder.d_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_dropgroupLayout);
								holder.d_main_drop_layout = (LinearLayout) view.findViewById(R.id.d_main_drop_layout);

								holder.renameBtn = (TextView) view.findViewById(R.id.d_renamebtn);
								holder.movGroupBtn = (TextView) view.findViewById(R.id.d_movegroupbtn);
								holder.delGroupBtn = (TextView) view.findViewById(R.id.d_delgroupbtn);
								holder.downLoadBtn = (TextView) view.findViewById(R.id.d_downloadgroupbtn);
								view.setTag(holder);
							}
						} else {
							holder = new ViewHolder();
							view = mLayoutInflater.inflate(R.layout.d_list_item_main_docs, null);

							holder.d_group_item = (LinearLayout) view.findViewById(R.id.d_group_item);
							holder.d_main_check = (CheckBox) view.findViewById(R.id.d_main_check);
							holder.d_main_icon = (ImageView) view.findViewById(R.id.d_main_icon);
							holder.d_main_title = (TextView) view.findViewById(R.id.d_main_title);
							holder.d_main_time = (TextView) view.findViewById(R.id.d_main_time);
							holder.d_main_low_group_count = (TextView) view.findViewById(R.id.d_main_low_group_count);
							holder.d_main_low_group_imageView = (ImageView) view.findViewById(R.id.d_main_low_group_image);
							holder.d_main_doc_count = (TextView) view.findViewById(R.id.d_main_doc_count);

							holder.d_main_drop = (ImageView) view.findViewById(R.id.d_main_drop);
							holder.d_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_dropgroupLayout);
							holder.d_main_drop_layout = (LinearLayout) view.findViewById(R.id.d_main_drop_layout);

							holder.renameBtn = (TextView) view.findViewById(R.id.d_renamebtn);
							holder.movGroupBtn = (TextView) view.findViewById(R.id.d_movegroupbtn);
							holder.delGroupBtn = (TextView) view.findViewById(R.id.d_delgroupbtn);
							holder.downLoadBtn = (TextView) view.findViewById(R.id.d_downloadgroupbtn);
							view.setTag(holder);
						}
						// Multi-select hides the handle area on folder rows.
						if (this.isChecked) {
							holder.d_main_drop_layout.setVisibility(View.GONE);
						}else {
							holder.d_main_drop_layout.setVisibility(View.VISIBLE);
						}
						holder.d_main_title.setText(this.getText(baseusergroup.name));
						Log.i("ss", (baseusergroup.creatDate==null||"".equals(baseusergroup.creatDate)) +","+ baseusergroup.creatDate);
						// A folder with no creation date is given the current time, written into
						// the object itself, so the 10-character cut below always has enough text.
						if(baseusergroup.creatDate==null||"".equals(baseusergroup.creatDate)){
							SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							baseusergroup.creatDate=dft.format(new Date());
						}
						String creatDate = baseusergroup.creatDate;
						Log.i("time", baseusergroup.creatDate);
						creatDate = creatDate.substring(0, 10);
						holder.d_main_time.setText(creatDate);
						int id1=0;
						id1=holder.d_group_item.getId();
						final int finalId = id1;
						final View itemView = view;
						holder.d_group_item.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.i("click->priority", "d_group_item");
								// A tap on the folder row itself goes to the callback with its
								// child position.
								callback.onClick(par, itemView, childPosition, finalId);//调用接口回调事件
							}
						});

						//如果点击的是当前行就显示，点击的是其他行就不显示
						if(childPosition==this.psFlag){
							holder.d_dropgroupLayout.setVisibility(View.VISIBLE);
							holder.d_main_drop.setBackgroundResource(R.drawable.d_card_dropup);
						}else
						{
							holder.d_dropgroupLayout.setVisibility(View.GONE);
							holder.d_main_drop.setBackgroundResource(R.drawable.d_card_dropbottom);

						}
						int id=0;
						id=holder.d_main_drop.getId();
						final int finalId2 = id;
						// Toggles psFlag the same way the document handle toggles docFlag. If a
						// document panel is open, clearDocFlag closes it and refreshes with the
						// new psFlag, and onDrop is skipped for that tap.
						holder.d_main_drop.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Log.i("click->priority", "d_main_drop");
								if(childPosition!=psFlag){
									psFlag = childPosition;
								}else {
									psFlag = -1;
								}
								if (getDocFlag() != -1) {
									clearDocFlag();
									return;
								}
								// Folder rows report childPosition + 1. Example: the third folder,
								// child 2, is reported as 3.
								callback.onDrop(par, v, childPosition+1, finalId2);//调用接口回调事件
								notifyDataSetChanged();
							}
						});

						// While any folder panel is open, every folder row gets the flat
						// background.
						if(psFlag==-1){
							Log.i("background", "d_item");
							holder.d_group_item.setBackgroundResource(R.drawable.d_item);
						}else{
							Log.i("background", "null");
							holder.d_group_item.setBackgroundResource(R.drawable.d_item_null);
						}

						holder.renameBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {

									case R.id.d_renamebtn:
										if(dialog != null){
											dialog.dismiss();
										}
										// The dialog is prefilled with the plain folder name;
										// toString drops the highlight spans.
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.rename), 
												mContext.getResources().getString(R.string.main_dialog_docname), 
												DGroupAdapter1.this.getText(baseusergroup.name).toString(), true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														String name = baseusergroup.name;
														Log.i("invalid", text);
														// Checks: empty text, an apostrophe, then a name
														// used by another folder, which passes when
														// unchanged. A failed check keeps the dialog open.
														if("".equals(text)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_file_blank),mContext);
														}else if(text.contains("'")){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_groupdoc_rename_invalid),mContext);
														} else if(BizcardManager.get(mContext).doc_groupExists(text) 
																&& !text.equals(name)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_exists), mContext);
														}else{
															if(dialog != null){
																dialog.dismiss();
															}
															final SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
															// The timestamps change only when needSync is 0; the
															// new name is set and saved either way.
															if (dgroupList.get(childPosition).needSync == 0) {
																lastmodifytime = System.currentTimeMillis();
																dgroupList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
																Log.i("time", "" + new Date(System.currentTimeMillis()));
															}
															dgroupList.get(childPosition).name = text;
															BizcardManager.get(mContext).doc_updateGroup(dgroupList.get(childPosition));
															notifyDataSetChanged();
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();

										break;
								}
							}				
						});

						// Routed like the document move listener: the row's move button plus the
						// dialog's cancel, confirm and create buttons, told apart by view id.
						holder.movGroupBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
									case R.id.d_movegroupbtn:
										DGroupAdapter1.this.selectedGroup = null;
										// getAllGroups must run before getCurGroup, which reads
										// the levels it computes; together they set levelLimit for
										// this folder.
										getAllGroups();
										getCurGroup(dgroupList.get(childPosition)); 
										mTransTempGroups.clear();
										mTransGroups.clear();
										// The top list leaves out the folder being moved.
										mTransGroups.addAll(queryPGroup(dgroupList.get(childPosition).id));
										transferDialog = new MyDialog(mContext, R.style.myDialogTheme);
										View transferView = LayoutInflater.from(mContext).inflate(
												R.layout.d_transfer_dialog1, null);
										mTransferCancleButton = (TextView) transferView.findViewById(R.id.transfer_cancel);
										mTransferCreateGroup = (ImageButton) transferView.findViewById(R.id.trans_add_group);
										mTransferEnterButton = (TextView) transferView.findViewById(R.id.transfer_enter);
										mTransferGroupname = (TextView) transferView.findViewById(R.id.trans_group_name_tv);
										mTransferJiantouView = (TextView)transferView.findViewById(R.id.jiantou_view);
										mTransferGroupFilesLayout = (LinearLayout) transferView.findViewById(R.id.trans_group_files_layout);
										String cancel = mContext.getString(R.string.d_cancel_but);
										String confirm = mContext.getString(R.string.d_confirm_but);
										mTransferCancleButton.setText(cancel.trim().toUpperCase());
										mTransferEnterButton.setText(confirm.trim().toUpperCase());

										TextView d_transfer_group_name = (TextView) transferView.findViewById(R.id.trans_group_name_tv);

										d_transfer_group_name.setText(mContext.getResources().getString(R.string.d_docs_move_to));
										mTransferGroupname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												mTransferGroupname.setText(mContext.getResources().getString(R.string.d_docs_move_to));
												groupLevel = 0;
												selectedGroup = null;
												mTransferCreateGroup.setVisibility(View.VISIBLE);
												mTransferJiantouView.setVisibility(View.INVISIBLE);
												mTransferCreateGroup.setVisibility(View.VISIBLE);
												mTransTempGroups.clear();
												mTransferGroupFilesLayout.removeAllViews();
												mTransGroups.clear();
												mTransGroups.addAll(queryPGroup(dgroupList.get(childPosition).id));
												mTransGroupAdapter.notifyDataSetChanged();
											}
										});
										mTransGroupListView = (ListView) transferView.findViewById(R.id.trans_group_list);
										mTransGroupAdapter = new DTransGroupAdapter(mContext, mTransGroups);
										mTransGroupListView.setAdapter(mTransGroupAdapter);
										mTransGroupListView.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> arg0,
																	View arg1, int arg2, long arg3) {
												// Same steps as the document dialog, except that the
												// child lists leave out the folder being moved.
												groupLevel += 1;
												DGroup baseusergroup = mTransGroups.get(arg2);
												if(groupLevel != 3 && baseusergroup.id != 1 && baseusergroup.id != -1){
													mTransferCreateGroup.setVisibility(View.VISIBLE);
												}else{
													mTransferCreateGroup.setVisibility(View.GONE);
												}
												mTransTempGroups.add(baseusergroup);
												selectedGroup = baseusergroup;
												refreshTransGroupData(childPosition);
												// Leaving out the moved folder at every level keeps
												// its own subtree unreachable as a target.
												List<DGroup> tempGroup1 = queryChildGroup(baseusergroup.id,dgroupList.get(childPosition).id);
												mTransGroups.clear();
												mTransGroups.addAll(tempGroup1);
												mTransGroupAdapter.notifyDataSetChanged();
												if(groupLevel==0){
													mTransferGroupname.setText(mContext.getResources().getString(R.string.d_docs_move_to));
												}else{
													mTransferGroupname.setText(mContext.getResources().getString(R.string.d_root_dir));
												}
											}
										});

										mTransferCancleButton.setOnClickListener(this);
										mTransferCreateGroup.setOnClickListener(this);
										mTransferEnterButton.setOnClickListener(this);
										transferDialog.setCanceledOnTouchOutside(true);

										transferDialog.setContentView(transferView);
										transferDialog.show();
										break;
									case R.id.transfer_cancel:
										// Same close rule as for documents; here the flag is
										// checked before the dialog is dismissed.
										if(isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())!=null && isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())){
											mHandler.obtainMessage(0).sendToTarget();
											isNewCreateFileMap.remove(DChildGroupActivity.getGroupLevel());
										}
										groupLevel = 0;
										transferDialog.dismiss();
										break;
									case R.id.transfer_enter:
										// The depth check comes before the selection check, so a
										// target that is too deep keeps the dialog open with a
										// toast. Example: a folder with one level below it has
										// levelLimit 1, so confirming inside a folder at level 2
										// is refused.
										if (groupLevel > levelLimit) {
											ToastUtil.showLollipopToast(mContext.getResources()
													.getString(R.string.main_group_level_limit), mContext);
											return;
										}

										if(selectedGroup != null){
											DGroup main_group = selectedGroup;
											// A target equal to the folder's current parent writes
											// nothing and only shows a toast.
											if (dgroupList.get(childPosition).pid != main_group.id) {
												// The folder is re-parented and saved, its panel
												// closed, and its row removed from this list since
												// it now lives elsewhere; message 0 goes to the
												// owner.
												dgroupList.get(childPosition).pid = main_group.id;
												final SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												lastmodifytime = System.currentTimeMillis();
												dgroupList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
												BizcardManager.get(mContext).doc_updateGroup(dgroupList.get(childPosition));
												psFlag = -1;
												dgroupList.remove(childPosition);
												mHandler.obtainMessage(0).sendToTarget();
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path),mContext);
											}else{
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local),mContext);
											}
											groupLevel = 0;
											transferDialog.dismiss();
										}else{
											// With no selection the target is the top level, pid
											// 0, and the same rule applies: already at the top
											// means no change.
											if (dgroupList.get(childPosition).pid != 0) {
												dgroupList.get(childPosition).pid = 0;
												final SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												lastmodifytime = System.currentTimeMillis();
												dgroupList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
												BizcardManager.get(mContext).doc_updateGroup(dgroupList.get(childPosition));
												psFlag = -1;
												dgroupList.remove(childPosition);
												mHandler.obtainMessage(0).sendToTarget();
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path),mContext);
											}else{
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local),mContext);
											}
											groupLevel = 0;
											transferDialog.dismiss();
										}
										break;
									case R.id.trans_add_group:
										if(dialog != null){
											dialog.dismiss();
										}
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.main_dialog_newgroup), 
												mContext.getResources().getString(R.string.main_dialog_groupname), 
												"", true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														DGroup file = null;
														if(selectedGroup != null){
															DGroup mCurGroup = selectedGroup;
															// createFileGroup is used here; on success the new
															// folder is appended to groupList and the visible
															// list.
															file = createFileGroup((int) mCurGroup.id,text);
														}else{
															file = createFileGroup(0,text);
														}
														if(file != null){
															groupList.add(file);
															if(mTransGroups != null)
																mTransGroups.add(file);
															if(mTransGroupAdapter!=null)
																mTransGroupAdapter.notifyDataSetChanged();
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();
										break;
								}
							}
						});

						holder.delGroupBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								new MyAlertDialog(
										mContext,//上下文
										mContext.getResources().getString(R.string.disassemble_file),//标题
										mContext.getResources().getString(R.string.group_delete_msg),//显示内容
										true,//是否显示取消按钮
										true,//是否显示确认按钮
										new MyAlertDialog.OnMyAlertDialogClickListener(){

											@Override
											public void onConfrim(int i) {
												// The recursion deletes the whole subtree before the
												// row is removed from the list and message 1 is
												// sent.
												delGroups(dgroupList.get(childPosition));
												dgroupList.remove(childPosition);
												psFlag = -1;
												notifyDataSetChanged();
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_remove_success),mContext);
												mHandler.obtainMessage(1).sendToTarget();
											}

											@Override
											public void onCancel() {
											}

										}).show();
							}
						});

						holder.downLoadBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
					}

				} else {
					// Section 1 is the footer here and has no rows.
					if (1 == groupPosition) {
						return null;
					}
				}
			} else if (dgroupList.size() == 0 && this.dBizcardList.size() > 0) {
				if (groupPosition == 0) {
					if (this.dBizcardList != null && this.dBizcardList.size() != 0) {

						final Document bizcard = this.dBizcardList.get(childPosition);
						View view1 = view;
						// 整合Holder优化效率
						if ( view1 != null && view1.getTag() != null ) {
							if ( view.getTag() instanceof ViewHolder1 ) {
								holder1 = (ViewHolder1) view1.getTag();
							}else {
								holder1 = new ViewHolder1();
								view = mLayoutInflater.inflate(R.layout.d_doc_list_item, null);

								holder1.d_doc_item = (LinearLayout) view.findViewById(R.id.d_doc_item);
								holder1.d_doc_check = (TextView) view.findViewById(R.id.d_doc_check);
								holder1.d_doc_icon = (ImageView) view.findViewById(R.id.d_doc_icon);
								holder1.d_doc_title = (TextView) view.findViewById(R.id.d_doc_title);
								holder1.d_doc_time = (TextView) view.findViewById(R.id.d_doc_time);
								holder1.d_doc_drop = (ImageView) view.findViewById(R.id.d_doc_drop);
								holder1.d_doc_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_doc_dropgroupLayout);
								holder1.d_doc_droplayout = (LinearLayout) view.findViewById(R.id.d_doc_droplayout);
								holder1.renameBtn = (TextView) view.findViewById(R.id.d_doc_rename_btn);
								holder1.moveBtn = (TextView) view.findViewById(R.id.d_doc_move_btn);
								holder1.shareBtn = (TextView) view.findViewById(R.id.d_doc_share_btn);
								holder1.delBtn = (TextView) view.findViewById(R.id.d_doc_del_btn);
								holder1.d_icon_load=(TextView)view.findViewById(R.id.d_icon_load);
								view.setTag(holder1);
							}

						}else {
							holder1 = new ViewHolder1();
							view = mLayoutInflater.inflate(R.layout.d_doc_list_item, null);

							holder1.d_doc_item = (LinearLayout) view.findViewById(R.id.d_doc_item);
							holder1.d_doc_check = (TextView) view.findViewById(R.id.d_doc_check);
							holder1.d_doc_icon = (ImageView) view.findViewById(R.id.d_doc_icon);
							holder1.d_doc_title = (TextView) view.findViewById(R.id.d_doc_title);
							holder1.d_doc_time = (TextView) view.findViewById(R.id.d_doc_time);
							holder1.d_doc_drop = (ImageView) view.findViewById(R.id.d_doc_drop);
							holder1.d_doc_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_doc_dropgroupLayout);
							holder1.d_doc_droplayout = (LinearLayout) view.findViewById(R.id.d_doc_droplayout);
							holder1.renameBtn = (TextView) view.findViewById(R.id.d_doc_rename_btn);
							holder1.moveBtn = (TextView) view.findViewById(R.id.d_doc_move_btn);
							holder1.shareBtn = (TextView) view.findViewById(R.id.d_doc_share_btn);
							holder1.delBtn = (TextView) view.findViewById(R.id.d_doc_del_btn);
							holder1.d_icon_load=(TextView)view.findViewById(R.id.d_icon_load);
							view.setTag(holder1);
						}

						Log.d("isChecked", "childPosition = "+childPosition+this.dBizcardList.get(childPosition).isChecked);
						if(isChecked){
							holder1.d_doc_check.setVisibility(View.VISIBLE);
							if(bizcard.isChecked){
								holder1.d_doc_check.setBackgroundResource(R.drawable.d_checked);
							}else{
								holder1.d_doc_check.setBackgroundResource(R.drawable.d_not_checked);
							}
						}else{
							holder1.d_doc_check.setVisibility(View.GONE);
						}
						// Stored icon when the image file still exists; otherwise the default icon
						// and a queued fetch, as in the search layout.
						if(bizcard.icon != null && bizcard.icon.length > 0 && new File(bizcard.imagePath).exists()){
							Bitmap cardBitmap = BitmapFactory.decodeByteArray(bizcard.icon, 0, bizcard.icon.length);
							bizcard.isNullImage = false;
							imageCache.put(""+bizcard.id, new SoftReference<Bitmap>(cardBitmap));
							holder1.d_doc_icon.setImageBitmap(cardBitmap);
						}else{
							holder1.d_doc_icon.setImageResource(R.drawable.bcr_card_default_icon);
							bizcard.isNullImage = true;

							// Bound to the UI thread's looper, so the refresh in handleMessage
							// runs where list updates belong.
							final Handler handlers = new Handler(){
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
									if(bizcard.imagePath!=null){
										long length;
										if (null!=bizcard.enginefilepath) {
											DDownImage.get(mContext);
											length = DDownImage.downImage(bizcard.enginefilepath,bizcard.filename);
										}else {
											DDownImage.get(mContext);
											length = DDownImage.downImage(bizcard.filepath,bizcard.filename);
										}
										File localfile =new File(bizcard.imagePath);
										// The icon is produced only when the file size matches the
										// length returned by the download.
										if(localfile.length()==length && localfile.exists()){
											RecoImageView image=new RecoImageView(mContext);
											bizcard.icon=image.getIconByte(bizcard.imagePath);
											BizcardManager.get(mContext).doc_updateBizcardIcon(bizcard.id, bizcard.icon);
											if(bizcard.icon!=null && bizcard.icon.length>0) {
												Message msg = handlers.obtainMessage();
												msg.what = 2;
												handlers.sendMessage(msg);
											}
										}
									}
								}
							});

						}
						holder1.d_doc_title.setText(this.getText(bizcard.docTitle));
						// createDate must hold at least 10 characters; the first 10 are the date
						// part.
						String creatDate = bizcard.createDate.substring(0, 10);
						holder1.d_doc_time.setText(creatDate);

						int id1=0;
						id1=holder1.d_doc_item.getId();
						final int finalId1 = id1;
						final View itemView = view;
						holder1.d_doc_item.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								callback.onClick(par, itemView, childPosition, finalId1);//调用接口回调事件
							}
						});

						holder1.d_doc_item.setOnLongClickListener(new OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								callback.onLongClick(par, itemView, childPosition, finalId1);
								return true;
							}
						});

						Log.i("groupId", ""+bizcard.groupId);
						// The handle and panel follow docFlag unless the sub-employee flag hides
						// the handle.
						if(isFromSubEmployee){
							holder1.d_doc_drop.setVisibility(View.GONE);
						}else if(childPosition == docFlag){
							holder1.d_doc_dropgroupLayout.setVisibility(View.VISIBLE);
							holder1.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropup);
						} else {
							holder1.d_doc_dropgroupLayout.setVisibility(View.GONE);
							holder1.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropbottom);

						}
						int id=0;
						id=holder1.d_doc_drop.getId();
						final int finalId2 = id;
						holder1.d_doc_drop.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isChecked) {
									return;
								}
								if(childPosition!=docFlag){
									docFlag = childPosition;
								}else {
									docFlag = -1;
								}
								// If a folder panel is open, clearPsFlag closes it and refreshes,
								// which also opens this row's panel from the docFlag set above;
								// onDrop is skipped for that tap.
								if (getPsFlag() != -1) {
									clearPsFlag();
									return;
								}


								// Document rows in this documents-only layout report
								// childPosition + 1 to onDrop, so child 0 is reported as 1.
								callback.onDrop(par, v, childPosition+1, finalId2);//调用接口回调事件
								notifyDataSetChanged();
							}
						});

						if(docFlag==-1){
							holder1.d_doc_item.setBackgroundResource(R.drawable.d_item);
						}else{
							holder1.d_doc_item.setBackgroundResource(R.drawable.d_item_null);

						}

						// In multi-select an open panel is hidden too, besides the handle area.
						if(isChecked){
							holder1.d_doc_droplayout.setVisibility(View.GONE);
							if(holder1.d_doc_dropgroupLayout.getVisibility()==View.VISIBLE){
								holder1.d_doc_dropgroupLayout.setVisibility(View.GONE);
							}
						}else{
							holder1.d_doc_droplayout.setVisibility(View.VISIBLE);
						}
						holder1.renameBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
									case R.id.d_doc_rename_btn:
										if(dialog != null){
											dialog.dismiss();
										}
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.rename), 
												mContext.getResources().getString(R.string.main_dialog_docname), 
												DGroupAdapter1.this.getText(bizcard.docTitle).toString(), true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														String name = bizcard.docTitle;
														// Same rename checks as the search layout: empty,
														// apostrophe, title used by another document.
														if("".equals(text)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_doc_blank),mContext);
														}else if(text.contains("'")){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_groupdoc_rename_invalid),mContext);
														} else if(BizcardManager.get(mContext).doc_isBizcardRename(text) 
																&& !text.equals(name)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_edit_isrenametitle), mContext);
														}else{
															if(dialog != null){
																dialog.dismiss();
															}
															// Edits the list entry in place, saves it,
															// refreshes, and sends message 2 with the document
															// id.
															dBizcardList.get(childPosition).docTitle = text;
															dBizcardList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
															BizcardManager.get(mContext).doc_updateBizcard(dBizcardList.get(childPosition));
															notifyDataSetChanged();
															Message message = new Message();
															message.obj = dBizcardList.get(childPosition).id;
															message.what = 2;
															mHandler.sendMessage(message);
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();

										break;
								}
							}				
						});

						holder1.moveBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {

									case R.id.d_doc_move_btn:

										// The dialog opens at the top of the document folder set
										// with no path and no selection.
										mTransGroups.clear();
										mTransTempGroups.clear();
										DGroupAdapter1.this.selectedGroup = null;
										mTransGroups.addAll(queryDocsGroup());
										transferDialog = new MyDialog(mContext, R.style.myDialogTheme);
										View transferView = LayoutInflater.from(mContext).inflate(
												R.layout.d_transfer_dialog1, null);
										mTransferCancleButton = (TextView) transferView.findViewById(R.id.transfer_cancel);
										mTransferCreateGroup = (ImageButton) transferView.findViewById(R.id.trans_add_group);
										mTransferEnterButton = (TextView) transferView.findViewById(R.id.transfer_enter);
										mTransferGroupname= (TextView) transferView.findViewById(R.id.trans_group_name_tv);
										mTransferJiantouView =(TextView)transferView.findViewById(R.id.jiantou_view);
										mTransferGroupFilesLayout = (LinearLayout) transferView.findViewById(R.id.trans_group_files_layout);
										String cancel = mContext.getString(R.string.d_cancel_but);
										String confirm = mContext.getString(R.string.d_confirm_but);
										mTransferCancleButton.setText(cancel.trim().toUpperCase());
										mTransferEnterButton.setText(confirm.trim().toUpperCase());

										TextView d_transfer_group_name = (TextView) transferView.findViewById(R.id.trans_group_name_tv);

										d_transfer_group_name.setText(mContext.getResources().getString(R.string.d_doc_move_to));
										mTransferGroupname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												mTransferGroupname.setText(mContext.getResources().getString(R.string.d_doc_move_to));
												groupLevel = 0;
												selectedGroup = null;
												mTransTempGroups.clear();
												mTransferGroupFilesLayout.removeAllViews();
												mTransferJiantouView.setVisibility(View.INVISIBLE);
												mTransferCreateGroup.setVisibility(View.VISIBLE);
												mTransGroups.clear();
												mTransGroups.addAll(queryDocsGroup());
												mTransGroupAdapter.notifyDataSetChanged();
											}
										});

										mTransGroupListView = (ListView) transferView.findViewById(R.id.trans_group_list);
										mTransGroupAdapter = new DTransGroupAdapter(mContext, mTransGroups);
										mTransGroupListView.setAdapter(mTransGroupAdapter);
										mTransGroupListView.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> arg0,
																	View arg1, int arg2, long arg3) {
												// Each tap adds one level; the create button hides
												// at level 3 and inside folders 1 and -1.
												groupLevel += 1;
												DGroup baseusergroup = mTransGroups.get(arg2);
												if(groupLevel != 3 && baseusergroup.id != 1 && baseusergroup.id != -1){
													mTransferCreateGroup.setVisibility(View.VISIBLE);
												}else{
													mTransferCreateGroup.setVisibility(View.GONE);
												}
												mTransTempGroups.add(baseusergroup);
												selectedGroup = baseusergroup;
												refreshTransDocToGroupData(childPosition);
												List<DGroup> tempGroup1 = queryChildGroup(baseusergroup.id);
												mTransGroups.clear();
												mTransGroups.addAll(tempGroup1);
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
										transferDialog.setContentView(transferView);
										transferDialog.show();
										break;
									case R.id.trans_add_group:
										if(dialog != null){
											dialog.dismiss();
										}
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.main_dialog_newgroup), 
												mContext.getResources().getString(R.string.main_dialog_groupname), 
												"", true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														DGroup file = null;
														if(selectedGroup != null){
															DGroup mCurGroup = selectedGroup;
															// New folders are created with createGroup under the
															// selected folder, or at the top.
															file = createGroup((int) mCurGroup.id,text);
														}else{
															file = createGroup(0,text);
														}
														if(file != null){
															groupList.add(file);
															if(mTransGroups != null)
																mTransGroups.add(file);
															if(mTransGroupAdapter!=null)
																mTransGroupAdapter.notifyDataSetChanged();
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();
										break;
									case R.id.transfer_cancel:
										Log.d("groupLevel=====", DChildGroupActivity.getGroupLevel()+"");
										// Message 0 on cancel only when a folder was created at
										// the activity's level; the flag is then removed.
										if(isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())!=null && isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())){
											mHandler.obtainMessage(0).sendToTarget();
											isNewCreateFileMap.remove(DChildGroupActivity.getGroupLevel());
										}
										groupLevel = 0;
										transferDialog.dismiss();
										break;
									case R.id.transfer_enter:
										if(selectedGroup != null){
											DGroup main_group = selectedGroup;
											// A target with id 1 is rewritten to -1 on the
											// selected object itself before the comparison.
											if ( 1 == (int) main_group.id ) {
												main_group.id = -1;
											}

											// The document is moved and removed from this list by
											// object. Message 0 goes when the target's parent is
											// the document's old folder, so the target is a direct
											// subfolder of it; otherwise message 1 plus a refresh.
											// Example: a document in folder 5 moved to a folder
											// with pid 5 sends 0; moved to a top folder sends 1.
											if(bizcard.groupId != (int) main_group.id ){
												int oldGroudId = bizcard.groupId;
												bizcard.groupId = (int) main_group.id;
												// This layout saves with updateDocGroup, while the
												// search layout uses doc_updateBizcard.
												BizcardManager.get(mContext).updateDocGroup(bizcard);
												dBizcardList.remove(bizcard);
												docFlag = -1;
												Log.d("bizcard.groupId", bizcard.groupId+"<====>"+main_group.pid);
												if ( oldGroudId == main_group.pid ) {
													mHandler.obtainMessage(0).sendToTarget();
												}else {
													mHandler.obtainMessage(1).sendToTarget();
													notifyDataSetChanged();
												}
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path),mContext);
											}else {
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local),mContext);
											}

											groupLevel = 0;
											transferDialog.dismiss();
										} else {
											ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_please_select_file),mContext);
										}
										break;
								}
							}
						});				

						//=============================分享 ==========
						holder1.shareBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								new LollipopDialog(mContext, new LollipopDialog.OnLollipopDialogCallBackListener() {
									@Override
									public void onLollipopDialogResult(String text, int type){
										// type: 0 image, 1 text, 2 PDF
										if(type == 0){
											// Image sharing needs a non-empty imagePath; the path
											// from Utils.getImagePath travels in message 17 and no
											// copy is made here.
											if(dBizcardList.get(childPosition) != null && dBizcardList.get(childPosition).imagePath != null && ! "".equals(dBizcardList.get(childPosition).imagePath)){
												String sharepath = Utils.getImagePath(bizcard);
												Message message = new Message();
												message.what = 17;
												message.obj = sharepath;
												mHandler.sendMessage(message);
											}
										}else if(type == 1){
											callback.shareTXT(childPosition);
										}else if(type == 2){
											// Same PDF gate: pay status 0 with 20 or more PDFs
											// shows a toast instead of exporting.
											if(DSyncConfig.getPayStatus(mContext) == 0 && DSyncConfig.getPDFCount(mContext)>=20){
												ToastUtil.showLollipopToast(mContext.getString(R.string.d_more_pdf_tip),mContext);
												return;
											}
											callback.sharePdf(childPosition);
										}
									}
								}, mContext.getResources().getString(R.string.share_title), getShareWayData(), R.style.myDialogTheme, 0, false).show();
							}
						});
						//=============================分享===================

						holder1.delBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								if(deleteDocDialog!=null ){
									deleteDocDialog.dismiss();
								}
								// Stored so a later delete tap can dismiss it, and cancelled after
								// a confirmed delete.
								deleteDocDialog = new MyAlertDialog(
										mContext,//上下文
										mContext.getResources().getString(R.string.d_dialog_del),//标题
										mContext.getResources().getString(R.string.main_isdelete_doc),//显示内容
										true,//是否显示取消按钮
										true,//是否显示确认按钮
										new MyAlertDialog.OnMyAlertDialogClickListener(){
											@Override
											public void onConfrim(int i) {
												BizcardManager.get(mContext).doc_deleteBizcardById(dBizcardList.get(childPosition).id);
												String filePath = dBizcardList.get(childPosition).imagePath;
												if(filePath != null && !"".equals(filePath)){
													FileUtil.deleteFile(filePath);
													// Removes the companion file whose name ends in "_1"
													// in place of the image name's last two characters.
													filePath = filePath.substring(0, filePath.length()-2) + "_1";
													FileUtil.deleteFile(filePath);
												}
												docFlag = -1;
												Message message = new Message();
												message.what = 12;
												message.obj = dBizcardList.get(childPosition).id;
												dBizcardList.remove(childPosition);
												mHandler.sendMessage(message);
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_delete_success),mContext);
												deleteDocDialog.cancel();
											}

											@Override
											public void onCancel() {
											}
										});
								deleteDocDialog.show();

							}
						});
					}
				} else {
					if (1 == groupPosition) {
						return null;
					}
				}
			}else {
				// Both lists present, or both empty: section 0 folders, 1 documents, 2 footer.
				if (2 == groupPosition) {
					return null;
				}else if (groupPosition == 0) {
					if (this.dgroupList != null && this.dgroupList.size() != 0) {
						final DGroup baseusergroup = this.dgroupList.get(childPosition);

						View view1 = view;
						// Reuse only a view tagged with a folder holder; otherwise inflate and tag
						// a folder row.
						if(view1 != null && view1.getTag() != null){
							if(view.getTag() instanceof ViewHolder){
								holder = (ViewHolder)view1.getTag();
							} else {
								holder = new ViewHolder();
								view = mLayoutInflater.inflate(R.layout.d_list_item_main_docs, null);

								holder.d_group_item = (LinearLayout) view.findViewById(R.id.d_group_item);
								holder.d_main_check = (CheckBox) view.findViewById(R.id.d_main_check);
								holder.d_main_icon = (ImageView) view.findViewById(R.id.d_main_icon);
								holder.d_main_title = (TextView) view.findViewById(R.id.d_main_title);
								holder.d_main_time = (TextView) view.findViewById(R.id.d_main_time);
								holder.d_main_low_group_count = (TextView) view.findViewById(R.id.d_main_low_group_count);
								holder.d_main_low_group_imageView = (ImageView) view.findViewById(R.id.d_main_low_group_image);
								holder.d_main_doc_count = (TextView) view.findViewById(R.id.d_main_doc_count);

								holder.d_main_drop = (ImageView) view.findViewById(R.id.d_main_drop);
								holder.d_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_dropgroupLayout);
								holder.d_main_drop_layout = (LinearLayout) view.findViewById(R.id.d_main_drop_layout);

								holder.renameBtn = (TextView) view.findViewById(R.id.d_renamebtn);
								holder.movGroupBtn = (TextView) view.findViewById(R.id.d_movegroupbtn);
								holder.delGroupBtn = (TextView) view.findViewById(R.id.d_delgroupbtn);
								holder.downLoadBtn = (TextView) view.findViewById(R.id.d_downloadgroupbtn);
								view.setTag(holder);
							}
						} else {
							holder = new ViewHolder();
							view = mLayoutInflater.inflate(R.layout.d_list_item_main_docs, null);

							holder.d_group_item = (LinearLayout) view.findViewById(R.id.d_group_item);
							holder.d_main_check = (CheckBox) view.findViewById(R.id.d_main_check);
							holder.d_main_icon = (ImageView) view.findViewById(R.id.d_main_icon);
							holder.d_main_title = (TextView) view.findViewById(R.id.d_main_title);
							holder.d_main_time = (TextView) view.findViewById(R.id.d_main_time);
							holder.d_main_low_group_count = (TextView) view.findViewById(R.id.d_main_low_group_count);
							holder.d_main_low_group_imageView = (ImageView) view.findViewById(R.id.d_main_low_group_image);
							holder.d_main_doc_count = (TextView) view.findViewById(R.id.d_main_doc_count);

							holder.d_main_drop = (ImageView) view.findViewById(R.id.d_main_drop);
							holder.d_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_dropgroupLayout);
							holder.d_main_drop_layout = (LinearLayout) view.findViewById(R.id.d_main_drop_layout);

							holder.renameBtn = (TextView) view.findViewById(R.id.d_renamebtn);
							holder.movGroupBtn = (TextView) view.findViewById(R.id.d_movegroupbtn);
							holder.delGroupBtn = (TextView) view.findViewById(R.id.d_delgroupbtn);
							holder.downLoadBtn = (TextView) view.findViewById(R.id.d_downloadgroupbtn);
							view.setTag(holder);
						}
						if (this.isChecked) {
							holder.d_main_drop_layout.setVisibility(View.GONE);
						}else {
							holder.d_main_drop_layout.setVisibility(View.VISIBLE);
						}
						holder.d_main_title.setText(this.getText(baseusergroup.name));
						Log.i("ss", (baseusergroup.creatDate==null||"".equals(baseusergroup.creatDate)) +","+ baseusergroup.creatDate);
						// An empty creation date is filled with the current time so the cut to 10
						// characters has text.
						if(baseusergroup.creatDate==null||"".equals(baseusergroup.creatDate)){
							SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							baseusergroup.creatDate=dft.format(new Date());
						}
						String creatDate = baseusergroup.creatDate;
						Log.i("time", baseusergroup.creatDate);
						creatDate = creatDate.substring(0, 10);
						holder.d_main_time.setText(creatDate);
						int id1=0;
						id1=holder.d_group_item.getId();
						final int finalId = id1;
						final View itemView = view;
						holder.d_group_item.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Log.i("click->priority", "d_group_item");
								callback.onClick(par, itemView, childPosition, finalId);//调用接口回调事件
							}
						});

						//如果点击的是当前行就显示，点击的是其他行就不显示
						if(childPosition==this.psFlag){
							holder.d_dropgroupLayout.setVisibility(View.VISIBLE);
							holder.d_main_drop.setBackgroundResource(R.drawable.d_card_dropup);
						}else
						{
							holder.d_dropgroupLayout.setVisibility(View.GONE);
							holder.d_main_drop.setBackgroundResource(R.drawable.d_card_dropbottom);

						}
						int id=0;
						id=holder.d_main_drop.getId();
						final int finalId2 = id;
						// Toggles psFlag; an open document panel is closed by clearDocFlag, whose
						// refresh also applies the new psFlag, and onDrop is skipped.
						holder.d_main_drop.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Log.i("click->priority", "d_main_drop");
								if(childPosition!=psFlag){
									psFlag = childPosition;
								}else {
									psFlag = -1;
								}
								if (getDocFlag() != -1) {
									clearDocFlag();
									return;
								}
								// Folder rows report childPosition + 1 in this layout as well.
								callback.onDrop(par, v, childPosition+1, finalId2);//调用接口回调事件
								notifyDataSetChanged();
							}
						});

						if(psFlag==-1){
							Log.i("background", "d_item");
							holder.d_group_item.setBackgroundResource(R.drawable.d_item);
						}else{
							Log.i("background", "null");
							holder.d_group_item.setBackgroundResource(R.drawable.d_item_null);
						}

						holder.renameBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {

									case R.id.d_renamebtn:
										if(dialog != null){
											dialog.dismiss();
										}
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.rename), 
												mContext.getResources().getString(R.string.main_dialog_docname), 
												DGroupAdapter1.this.getText(baseusergroup.name).toString(), true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														String name = baseusergroup.name;
														Log.i("invalid", text);
														if("".equals(text)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_file_blank),mContext);
														}else if(text.contains("'")){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_groupdoc_rename_invalid),mContext);
														} else if(BizcardManager.get(mContext).doc_groupExists(text) 
																&& !text.equals(name)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_exists), mContext);
														}else{
															if(dialog != null){
																dialog.dismiss();
															}
															final SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
															// Timestamps are updated only for folders whose
															// needSync is 0.
															if (dgroupList.get(childPosition).needSync == 0) {
																lastmodifytime = System.currentTimeMillis();
																dgroupList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
																Log.i("time", "" + new Date(System.currentTimeMillis()));
															}
															dgroupList.get(childPosition).name = text;
															BizcardManager.get(mContext).doc_updateGroup(dgroupList.get(childPosition));
															notifyDataSetChanged();
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();

										break;
								}
							}				
						});

						holder.movGroupBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
									case R.id.d_movegroupbtn:
										DGroupAdapter1.this.selectedGroup = null;
										// Level data is recomputed from the database so levelLimit
										// matches the current tree.
										getAllGroups();
										getCurGroup(dgroupList.get(childPosition)); 
										mTransTempGroups.clear();
										mTransGroups.clear();
										mTransGroups.addAll(queryPGroup(dgroupList.get(childPosition).id));
										transferDialog = new MyDialog(mContext, R.style.myDialogTheme);
										View transferView = LayoutInflater.from(mContext).inflate(
												R.layout.d_transfer_dialog1, null);
										mTransferCancleButton = (TextView) transferView.findViewById(R.id.transfer_cancel);
										mTransferCreateGroup = (ImageButton) transferView.findViewById(R.id.trans_add_group);
										mTransferEnterButton = (TextView) transferView.findViewById(R.id.transfer_enter);
										mTransferGroupname = (TextView) transferView.findViewById(R.id.trans_group_name_tv);
										mTransferJiantouView = (TextView)transferView.findViewById(R.id.jiantou_view);
										mTransferGroupFilesLayout = (LinearLayout) transferView.findViewById(R.id.trans_group_files_layout);
										String cancel = mContext.getString(R.string.d_cancel_but);
										String confirm = mContext.getString(R.string.d_confirm_but);
										mTransferCancleButton.setText(cancel.trim().toUpperCase());
										mTransferEnterButton.setText(confirm.trim().toUpperCase());

										TextView d_transfer_group_name = (TextView) transferView.findViewById(R.id.trans_group_name_tv);

										d_transfer_group_name.setText(mContext.getResources().getString(R.string.d_docs_move_to));
										mTransferGroupname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												mTransferGroupname.setText(mContext.getResources().getString(R.string.d_docs_move_to));
												groupLevel = 0;
												selectedGroup = null;
												mTransferCreateGroup.setVisibility(View.VISIBLE);
												mTransferJiantouView.setVisibility(View.INVISIBLE);
												mTransferCreateGroup.setVisibility(View.VISIBLE);
												mTransTempGroups.clear();
												mTransferGroupFilesLayout.removeAllViews();
												mTransGroups.clear();
												mTransGroups.addAll(queryPGroup(dgroupList.get(childPosition).id));
												mTransGroupAdapter.notifyDataSetChanged();
											}
										});
										mTransGroupListView = (ListView) transferView.findViewById(R.id.trans_group_list);
										mTransGroupAdapter = new DTransGroupAdapter(mContext, mTransGroups);
										mTransGroupListView.setAdapter(mTransGroupAdapter);
										mTransGroupListView.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> arg0,
																	View arg1, int arg2, long arg3) {
												groupLevel += 1;
												DGroup baseusergroup = mTransGroups.get(arg2);
												if(groupLevel != 3 && baseusergroup.id != 1 && baseusergroup.id != -1){
													mTransferCreateGroup.setVisibility(View.VISIBLE);
												}else{
													mTransferCreateGroup.setVisibility(View.GONE);
												}
												mTransTempGroups.add(baseusergroup);
												selectedGroup = baseusergroup;
												refreshTransGroupData(childPosition);
												// Children of the tapped folder, with the folder
												// being moved left out.
												List<DGroup> tempGroup1 = queryChildGroup(baseusergroup.id,dgroupList.get(childPosition).id);
												mTransGroups.clear();
												mTransGroups.addAll(tempGroup1);
												mTransGroupAdapter.notifyDataSetChanged();
												if(groupLevel==0){
													mTransferGroupname.setText(mContext.getResources().getString(R.string.d_docs_move_to));
												}else{
													mTransferGroupname.setText(mContext.getResources().getString(R.string.d_root_dir));
												}
											}
										});

										mTransferCancleButton.setOnClickListener(this);
										mTransferCreateGroup.setOnClickListener(this);
										mTransferEnterButton.setOnClickListener(this);
										transferDialog.setCanceledOnTouchOutside(true);

										transferDialog.setContentView(transferView);
										transferDialog.show();
										break;
									case R.id.transfer_cancel:
										if(isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())!=null && isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())){
											mHandler.obtainMessage(0).sendToTarget();
											isNewCreateFileMap.remove(DChildGroupActivity.getGroupLevel());
										}
										groupLevel = 0;
										transferDialog.dismiss();
										break;
									case R.id.transfer_enter:
										// Refuses a target deeper than levelLimit before any
										// change is written.
										if (groupLevel > levelLimit) {
											ToastUtil.showLollipopToast(mContext.getResources()
													.getString(R.string.main_group_level_limit), mContext);
											return;
										}

										if(selectedGroup != null){
											DGroup main_group = selectedGroup;
											// A move to the current parent writes nothing;
											// otherwise pid, timestamps and the row list change
											// and message 0 is sent.
											if (dgroupList.get(childPosition).pid != main_group.id) {
												dgroupList.get(childPosition).pid = main_group.id;
												final SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												lastmodifytime = System.currentTimeMillis();
												dgroupList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
												BizcardManager.get(mContext).doc_updateGroup(dgroupList.get(childPosition));
												psFlag = -1;
												dgroupList.remove(childPosition);
												mHandler.obtainMessage(0).sendToTarget();
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path),mContext);
											}else{
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local),mContext);
											}
											groupLevel = 0;
											transferDialog.dismiss();
										}else{
											// No selection means the top level; a folder already
											// there is left as it is.
											if (dgroupList.get(childPosition).pid != 0) {
												dgroupList.get(childPosition).pid = 0;
												final SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												lastmodifytime = System.currentTimeMillis();
												dgroupList.get(childPosition).updateDate= String.valueOf(System.currentTimeMillis());
												BizcardManager.get(mContext).doc_updateGroup(dgroupList.get(childPosition));
												psFlag = -1;
												dgroupList.remove(childPosition);
												mHandler.obtainMessage(0).sendToTarget();
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path),mContext);
											}else{
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local),mContext);
											}
											groupLevel = 0;
											transferDialog.dismiss();
										}
										break;
									case R.id.trans_add_group:
										if(dialog != null){
											dialog.dismiss();
										}
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.main_dialog_newgroup), 
												mContext.getResources().getString(R.string.main_dialog_groupname), 
												"", true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														DGroup file = null;
														if(selectedGroup != null){
															DGroup mCurGroup = selectedGroup;
															// New folders come from createFileGroup and are
															// appended to groupList and the visible list.
															file = createFileGroup((int) mCurGroup.id,text);
														}else{
															file = createFileGroup(0,text);
														}
														if(file != null){
															groupList.add(file);
															if(mTransGroups != null)
																mTransGroups.add(file);
															if(mTransGroupAdapter!=null)
																mTransGroupAdapter.notifyDataSetChanged();
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();
										break;
								}
							}
						});

						holder.delGroupBtn.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								new MyAlertDialog(
										mContext,//上下文
										mContext.getResources().getString(R.string.disassemble_file),//标题
										mContext.getResources().getString(R.string.group_delete_msg),//显示内容
										true,//是否显示取消按钮
										true,//是否显示确认按钮
										new MyAlertDialog.OnMyAlertDialogClickListener(){

											@Override
											public void onConfrim(int i) {
												// Deletes the folder's whole subtree first, then the
												// row; message 1 tells the owner.
												delGroups(dgroupList.get(childPosition));
												dgroupList.remove(childPosition);
												psFlag = -1;
												notifyDataSetChanged();
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_remove_success),mContext);
												mHandler.obtainMessage(1).sendToTarget();
											}

											@Override
											public void onCancel() {
											}

										}).show();
							}
						});

						holder.downLoadBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
					}
				} else if (1 == groupPosition) {
					// Section 1 lists documents; their drawer positions come after the folders.
					if(this.dBizcardList != null && this.dBizcardList.size() != 0){

						final Document bizcard = this.dBizcardList.get(childPosition);
						View view1 = view;
						// 整合Holder优化效率
						if ( view1 != null && view1.getTag() != null ) {
							// Only a view tagged with a document holder is reused; a folder row is
							// replaced by a fresh document row.
							if ( view.getTag() instanceof ViewHolder1 ) {
								holder1 = (ViewHolder1) view1.getTag();
							}else {
								holder1 = new ViewHolder1();
								view = mLayoutInflater.inflate(R.layout.d_doc_list_item, null);

								holder1.d_doc_item = (LinearLayout) view.findViewById(R.id.d_doc_item);
								holder1.d_doc_check = (TextView) view.findViewById(R.id.d_doc_check);
								holder1.d_doc_icon = (ImageView) view.findViewById(R.id.d_doc_icon);
								holder1.d_doc_title = (TextView) view.findViewById(R.id.d_doc_title);
								holder1.d_doc_time = (TextView) view.findViewById(R.id.d_doc_time);
								holder1.d_doc_drop = (ImageView) view.findViewById(R.id.d_doc_drop);
								holder1.d_doc_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_doc_dropgroupLayout);
								holder1.d_doc_droplayout = (LinearLayout) view.findViewById(R.id.d_doc_droplayout);
								holder1.renameBtn = (TextView) view.findViewById(R.id.d_doc_rename_btn);
								holder1.moveBtn = (TextView) view.findViewById(R.id.d_doc_move_btn);
								holder1.shareBtn = (TextView) view.findViewById(R.id.d_doc_share_btn);
								holder1.delBtn = (TextView) view.findViewById(R.id.d_doc_del_btn);
								holder1.d_icon_load=(TextView)view.findViewById(R.id.d_icon_load);
								view.setTag(holder1);
							}

						}else {
							holder1 = new ViewHolder1();
							view = mLayoutInflater.inflate(R.layout.d_doc_list_item, null);

							holder1.d_doc_item = (LinearLayout) view.findViewById(R.id.d_doc_item);
							holder1.d_doc_check = (TextView) view.findViewById(R.id.d_doc_check);
							holder1.d_doc_icon = (ImageView) view.findViewById(R.id.d_doc_icon);
							holder1.d_doc_title = (TextView) view.findViewById(R.id.d_doc_title);
							holder1.d_doc_time = (TextView) view.findViewById(R.id.d_doc_time);
							holder1.d_doc_drop = (ImageView) view.findViewById(R.id.d_doc_drop);
							holder1.d_doc_dropgroupLayout = (LinearLayout) view.findViewById(R.id.d_doc_dropgroupLayout);
							holder1.d_doc_droplayout = (LinearLayout) view.findViewById(R.id.d_doc_droplayout);
							holder1.renameBtn = (TextView) view.findViewById(R.id.d_doc_rename_btn);
							holder1.moveBtn = (TextView) view.findViewById(R.id.d_doc_move_btn);
							holder1.shareBtn = (TextView) view.findViewById(R.id.d_doc_share_btn);
							holder1.delBtn = (TextView) view.findViewById(R.id.d_doc_del_btn);
							holder1.d_icon_load=(TextView)view.findViewById(R.id.d_icon_load);
							view.setTag(holder1);
						}

						Log.d("isChecked", "childPosition = "+childPosition+this.dBizcardList.get(childPosition).isChecked);
						if(isChecked){
							holder1.d_doc_check.setVisibility(View.VISIBLE);
							if(bizcard.isChecked){
								holder1.d_doc_check.setBackgroundResource(R.drawable.d_checked);
							}else{
								holder1.d_doc_check.setBackgroundResource(R.drawable.d_not_checked);
							}
						}else{
							holder1.d_doc_check.setVisibility(View.GONE);
						}
						// Stored icon if the image file exists; otherwise the default icon and a
						// background fetch.
						if(bizcard.icon != null && bizcard.icon.length > 0 && new File(bizcard.imagePath).exists()){
							Bitmap cardBitmap = BitmapFactory.decodeByteArray(bizcard.icon, 0, bizcard.icon.length);
							bizcard.isNullImage = false;
							imageCache.put(""+bizcard.id, new SoftReference<Bitmap>(cardBitmap));
							holder1.d_doc_icon.setImageBitmap(cardBitmap);
						}else{
							holder1.d_doc_icon.setImageResource(R.drawable.bcr_card_default_icon);
							bizcard.isNullImage = true;

							final Handler handlers = new Handler(){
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
									if(bizcard.imagePath!=null){
										long length;
										if (null!=bizcard.enginefilepath) {
											DDownImage.get(mContext);
											length = DDownImage.downImage(bizcard.enginefilepath,bizcard.filename);
										}else {
											DDownImage.get(mContext);
											length = DDownImage.downImage(bizcard.filepath,bizcard.filename);
										}
										File localfile =new File(bizcard.imagePath);
										// A length mismatch stores nothing, so a later bind will
										// queue another fetch.
										if(localfile.length()==length && localfile.exists()){
											RecoImageView image=new RecoImageView(mContext);
											bizcard.icon=image.getIconByte(bizcard.imagePath);
											BizcardManager.get(mContext).doc_updateBizcardIcon(bizcard.id, bizcard.icon);
											if(bizcard.icon!=null && bizcard.icon.length>0) {
												Message msg = handlers.obtainMessage();
												msg.what = 2;
												handlers.sendMessage(msg);
											}
										}
									}
								}
							});

						}
						holder1.d_doc_title.setText(this.getText(bizcard.docTitle));
						// The first 10 characters of createDate are shown, so it must be at least
						// that long.
						String creatDate = bizcard.createDate.substring(0, 10);
						holder1.d_doc_time.setText(creatDate);

						int id1=0;
						id1=holder1.d_doc_item.getId();
						final int finalId1 = id1;
						final View itemView = view;
						holder1.d_doc_item.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								callback.onClick(par, itemView, childPosition, finalId1);//调用接口回调事件
							}
						});

						holder1.d_doc_item.setOnLongClickListener(new OnLongClickListener() {
							@Override
							public boolean onLongClick(View v) {
								callback.onLongClick(par, itemView, childPosition, finalId1);
								return true;
							}
						});

						Log.i("groupId", ""+bizcard.groupId);
						if(isFromSubEmployee){
							holder1.d_doc_drop.setVisibility(View.GONE);
						}else if(childPosition == docFlag){
							holder1.d_doc_dropgroupLayout.setVisibility(View.VISIBLE);
							holder1.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropup);
						} else {
							holder1.d_doc_dropgroupLayout.setVisibility(View.GONE);
							holder1.d_doc_drop.setBackgroundResource(R.drawable.d_card_dropbottom);

						}
						int id=0;
						id=holder1.d_doc_drop.getId();
						final int finalId2 = id;
						holder1.d_doc_drop.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								if (isChecked) {
									return;
								}
								// Tapping the open row closes it, any other row opens instead.
								if(childPosition!=docFlag){
									docFlag = childPosition;
								}else {
									docFlag = -1;
								}
								if (getPsFlag() != -1) {
									clearPsFlag();
									return;
								}

								// Documents here report dgroupList.size() + childPosition + 2:
								// with 3 groups, child 2 is reported as 7.
								callback.onDrop(par, v, dgroupList.size()+childPosition+2, finalId2);//调用接口回调事件
								notifyDataSetChanged();
							}
						});

						if(docFlag==-1){
							holder1.d_doc_item.setBackgroundResource(R.drawable.d_item);
						}else{
							holder1.d_doc_item.setBackgroundResource(R.drawable.d_item_null);

						}

						// Multi-select hides the handle area and any open panel on this row.
						if(isChecked){
							holder1.d_doc_droplayout.setVisibility(View.GONE);
							if(holder1.d_doc_dropgroupLayout.getVisibility()==View.VISIBLE){
								holder1.d_doc_dropgroupLayout.setVisibility(View.GONE);
							}
						}else{
							holder1.d_doc_droplayout.setVisibility(View.VISIBLE);
						}
						holder1.renameBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {
									case R.id.d_doc_rename_btn:
										if(dialog != null){
											dialog.dismiss();
										}
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.rename),
												mContext.getResources().getString(R.string.main_dialog_docname), 
												DGroupAdapter1.this.getText(bizcard.docTitle).toString(), true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														String name = bizcard.docTitle;
														// Rename checks: empty, apostrophe, title used by
														// another document unless unchanged.
														if("".equals(text)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_doc_blank),mContext);
														}else if(text.contains("'")){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_groupdoc_rename_invalid),mContext);
														} else if(BizcardManager.get(mContext).doc_isBizcardRename(text) 
																&& !text.equals(name)){
															ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_edit_isrenametitle), mContext);
														}else{
															if(dialog != null){
																dialog.dismiss();
															}
															dBizcardList.get(childPosition).docTitle = text;
															dBizcardList.get(childPosition).updateDate = String.valueOf(System.currentTimeMillis());
															BizcardManager.get(mContext).doc_updateBizcard(dBizcardList.get(childPosition));
															notifyDataSetChanged();
															Message message = new Message();
															message.obj = dBizcardList.get(childPosition).id;
															message.what = 2;
															mHandler.sendMessage(message);
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();

										break;
								}
							}				
						});

						holder1.moveBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								switch (v.getId()) {

									case R.id.d_doc_move_btn:

										// Starts the document move dialog at the top with no path
										// and no selection.
										mTransGroups.clear();
										mTransTempGroups.clear();
										DGroupAdapter1.this.selectedGroup = null;
										mTransGroups.addAll(queryDocsGroup());
										transferDialog = new MyDialog(mContext, R.style.myDialogTheme);
										View transferView = LayoutInflater.from(mContext).inflate(
												R.layout.d_transfer_dialog1, null);
										mTransferCancleButton = (TextView) transferView.findViewById(R.id.transfer_cancel);
										mTransferCreateGroup = (ImageButton) transferView.findViewById(R.id.trans_add_group);
										mTransferEnterButton = (TextView) transferView.findViewById(R.id.transfer_enter);
										mTransferGroupname= (TextView) transferView.findViewById(R.id.trans_group_name_tv);
										mTransferJiantouView =(TextView)transferView.findViewById(R.id.jiantou_view);
										mTransferGroupFilesLayout = (LinearLayout) transferView.findViewById(R.id.trans_group_files_layout);
										String cancel = mContext.getString(R.string.d_cancel_but);
										String confirm = mContext.getString(R.string.d_confirm_but);
										mTransferCancleButton.setText(cancel.trim().toUpperCase());
										mTransferEnterButton.setText(confirm.trim().toUpperCase());

										TextView d_transfer_group_name = (TextView) transferView.findViewById(R.id.trans_group_name_tv);

										d_transfer_group_name.setText(mContext.getResources().getString(R.string.d_doc_move_to));
										mTransferGroupname.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												mTransferGroupname.setText(mContext.getResources().getString(R.string.d_doc_move_to));
												groupLevel = 0;
												selectedGroup = null;
												mTransTempGroups.clear();
												mTransferGroupFilesLayout.removeAllViews();
												mTransferJiantouView.setVisibility(View.INVISIBLE);
												mTransferCreateGroup.setVisibility(View.VISIBLE);
												mTransGroups.clear();
												mTransGroups.addAll(queryDocsGroup());
												mTransGroupAdapter.notifyDataSetChanged();
											}
										});

										mTransGroupListView = (ListView) transferView.findViewById(R.id.trans_group_list);
										mTransGroupAdapter = new DTransGroupAdapter(mContext, mTransGroups);
										mTransGroupListView.setAdapter(mTransGroupAdapter);
										mTransGroupListView.setOnItemClickListener(new OnItemClickListener() {

											@Override
											public void onItemClick(AdapterView<?> arg0,
																	View arg1, int arg2, long arg3) {
												// The level rises with each folder tapped; the
												// breadcrumb and child list follow it.
												groupLevel += 1;
												DGroup baseusergroup = mTransGroups.get(arg2);
												if(groupLevel != 3 && baseusergroup.id != 1 && baseusergroup.id != -1){
													mTransferCreateGroup.setVisibility(View.VISIBLE);
												}else{
													mTransferCreateGroup.setVisibility(View.GONE);
												}
												mTransTempGroups.add(baseusergroup);
												selectedGroup = baseusergroup;
												refreshTransDocToGroupData(childPosition);
												List<DGroup> tempGroup1 = queryChildGroup(baseusergroup.id);
												mTransGroups.clear();
												mTransGroups.addAll(tempGroup1);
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
										transferDialog.setContentView(transferView);
										transferDialog.show();
										break;
									case R.id.trans_add_group:
										if(dialog != null){
											dialog.dismiss();
										}
										dialog = new LollipopDialogWithEditText(mContext,
												mContext.getResources().getString(R.string.main_dialog_newgroup), 
												mContext.getResources().getString(R.string.main_dialog_groupname), 
												"", true,true,
												new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

													@Override
													public void onConfrim(String text) {
														DGroup file = null;
														if(selectedGroup != null){
															DGroup mCurGroup = selectedGroup;
															file = createGroup((int) mCurGroup.id,text);
														}else{
															file = createGroup(0,text);
														}
														if(file != null){
															groupList.add(file);
															if(mTransGroups != null)
																mTransGroups.add(file);
															if(mTransGroupAdapter!=null)
																mTransGroupAdapter.notifyDataSetChanged();
														}
													}

													@Override
													public void onCancel() {
													}

												},false);
										dialog.show();
										break;
									case R.id.transfer_cancel:
										Log.d("groupLevel=====", DChildGroupActivity.getGroupLevel()+"");
										if(isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())!=null && isNewCreateFileMap.get(DChildGroupActivity.getGroupLevel())){
											mHandler.obtainMessage(0).sendToTarget();
											isNewCreateFileMap.remove(DChildGroupActivity.getGroupLevel());
										}
										groupLevel = 0;
										transferDialog.dismiss();
										break;
									case R.id.transfer_enter:
										if(selectedGroup != null){
											DGroup main_group = selectedGroup;
											if ( 1 == (int) main_group.id ) {
												main_group.id = -1;
											}

											// Moves the document and drops its row; message 0 when
											// the target's parent is the old folder, otherwise
											// message 1 and a refresh.
											if(bizcard.groupId != (int) main_group.id ){
												int oldGroudId = bizcard.groupId;
												bizcard.groupId = (int) main_group.id;
												BizcardManager.get(mContext).updateDocGroup(bizcard);
												dBizcardList.remove(bizcard);
												docFlag = -1;
												Log.d("bizcard.groupId", bizcard.groupId+"<====>"+main_group.pid);
												if ( oldGroudId == main_group.pid ) {
													mHandler.obtainMessage(0).sendToTarget();
												}else {
													mHandler.obtainMessage(1).sendToTarget();
													notifyDataSetChanged();
												}
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_path),mContext);
											}else {
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.d_transfer_local),mContext);
											}

											groupLevel = 0;
											transferDialog.dismiss();
										} else {
											ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_please_select_file),mContext);
										}
										break;
								}
							}
						});				

						//=============================分享 ==========
						holder1.shareBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								new LollipopDialog(mContext, new LollipopDialog.OnLollipopDialogCallBackListener() {
									@Override
									public void onLollipopDialogResult(String text, int type) {
										// type: 0 image, 1 text, 2 PDF
										if (type == 0) {
											// The image path is sent with message 17 only when
											// imagePath is non-empty.
											if (dBizcardList.get(childPosition) != null && dBizcardList.get(childPosition).imagePath != null && !"".equals(dBizcardList.get(childPosition).imagePath)) {
												String sharepath = Utils.getImagePath(bizcard);
												Message message = new Message();
												message.what = 17;
												message.obj = sharepath;
												mHandler.sendMessage(message);
											}
										} else if (type == 1) {
											callback.shareTXT(childPosition);
										} else if (type == 2) {
											if (DSyncConfig.getPayStatus(mContext) == 0 && DSyncConfig.getPDFCount(mContext) >= 20) {
												ToastUtil.showLollipopToast(mContext.getString(R.string.d_more_pdf_tip), mContext);
												return;
											}
											callback.sharePdf(childPosition);
										}
									}
								}, mContext.getResources().getString(R.string.share_title), getShareWayData(), R.style.myDialogTheme, 0, false).show();
							}
						});
						//=============================分享===================

						holder1.delBtn.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View view) {
								if(deleteDocDialog!=null ){
									deleteDocDialog.dismiss();
								}
								// Kept in deleteDocDialog so the next tap dismisses it, and
								// cancelled after confirming.
								deleteDocDialog = new MyAlertDialog(
										mContext,//上下文
										mContext.getResources().getString(R.string.d_dialog_del),//标题
										mContext.getResources().getString(R.string.main_isdelete_doc),//显示内容
										true,//是否显示取消按钮
										true,//是否显示确认按钮
										new MyAlertDialog.OnMyAlertDialogClickListener(){
											@Override
											public void onConfrim(int i) {
												BizcardManager.get(mContext).doc_deleteBizcardById(dBizcardList.get(childPosition).id);
												String filePath = dBizcardList.get(childPosition).imagePath;
												if(filePath != null && !"".equals(filePath)){
													FileUtil.deleteFile(filePath);
													// Also deletes the "_1" companion of the image file.
													filePath = filePath.substring(0, filePath.length()-2) + "_1";
													FileUtil.deleteFile(filePath);
												}
												docFlag = -1;
												Message message = new Message();
												message.what = 12;
												message.obj = dBizcardList.get(childPosition).id;
												dBizcardList.remove(childPosition);
												mHandler.sendMessage(message);
												ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_delete_success),mContext);
												deleteDocDialog.cancel();
											}

											@Override
											public void onCancel() {
											}
										});
								deleteDocDialog.show();

							}
						});
					}
				} 
			}
		}
		Log.d("adapter2=====", "OK");
		// Any path that built no row view, such as empty lists, gets a freshly inflated folder-row
		// layout rather than null.
		return view == null ? mLayoutInflater.inflate(R.layout.d_list_item_main_docs, null) : view;
	}

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Only header views carry a GroupViewHolder tag. Footer views are inflated without a tag,
        // so a recycled footer fails the tag check and a header is built afresh.
        if (convertView != null && convertView.getTag() != null) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.
                    d_expandlist_group, null);
            groupViewHolder.child_group_title_name = (TextView) convertView.findViewById(R.id.child_group_title_name);
            groupViewHolder.child_group_count = (TextView) convertView.findViewById(R.id.child_group_total_count);
            convertView.setTag(groupViewHolder);
        }
        // The layout choice mirrors getGroupCount, and in each case the footer is the last
        // section.
        if (isTopOrBottom || isSearch || isFromSubEmployee) {
            if (1 == groupPosition) {
                // The footer is inflated fresh on each call and never reuses convertView.
                View v = mLayoutInflater.inflate(R.layout.d_group_foot_view, null);
                return v;
            }
            groupViewHolder.child_group_title_name.setText(mContext.getResources().getString(R.string.main_doc));
            // The header count is the size of the list that section shows.
            groupViewHolder.child_group_count.setText(dBizcardList.size() + "");
        } else {
            if (dgroupList.size() > 0 && dBizcardList.size() == 0) {
                if (groupPosition == 0) {
                    groupViewHolder.child_group_title_name.setText(mContext.getResources().getString(R.string.main_file));
                    groupViewHolder.child_group_count.setText(dgroupList.size() + "");
                } else if (1 == groupPosition) {
                    View v = mLayoutInflater.inflate(R.layout.d_group_foot_view, null);
                    return v;
                }
            } else if (dgroupList.size() == 0 && dBizcardList.size() > 0) {
                if (groupPosition == 0) {
                    groupViewHolder.child_group_title_name.setText(mContext.getResources().getString(R.string.main_doc));
                    groupViewHolder.child_group_count.setText(dBizcardList.size() + "");
                } else if (1 == groupPosition) {
                    View v = mLayoutInflater.inflate(R.layout.d_group_foot_view, null);
                    return v;
                }
            } else {
                // In the three-section layout section 2 is the footer, 0 folders and 1 documents.
                if (2 == groupPosition) {
                    View v = mLayoutInflater.inflate(R.layout.d_group_foot_view, null);
                    return v;
                } else if (groupPosition == 0) {
                    groupViewHolder.child_group_title_name.setText(mContext.getResources().getString(R.string.main_file));
                    groupViewHolder.child_group_count.setText(dgroupList.size() + "");
                } else if (1 == groupPosition) {
                    groupViewHolder.child_group_title_name.setText(mContext.getResources().getString(R.string.main_doc));
                    groupViewHolder.child_group_count.setText(dBizcardList.size() + "");
                }
            }

        }
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Returns the DGroup or Document behind a row, following the same section layout as
        // getChildView; sections without rows give null.
        if (isTopOrBottom || isSearch || isFromSubEmployee) {
            if (groupPosition == 0) {
                return dBizcardList.get(childPosition);
            } else {
                return null;
            }
        }
        // With folders present, section 0 is folders. Otherwise every section other than 2 reads
        // dBizcardList, which covers section 0 of the documents-only layout.
        if (groupPosition == 0 && dgroupList.size() > 0) {
            return dgroupList.get(childPosition);
        } else if (2 == groupPosition) {

            return null;
        } else {
            return dBizcardList.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        // Ids are row positions, so they change whenever a row above is removed.
        return childPosition;
    }

    /**
     * Rebuilds the breadcrumb for a folder move from mTransTempGroups: each entry but the last is
     * a tappable name capped at 50dp and followed by "/", the last is plain grey text. position is
     * the moved folder's row, kept so it stays out of the listed children.
     */
    private void refreshTransGroupData(final int position) {
        mTransferGroupFilesLayout.removeAllViews();
        mTransferJiantouView.setVisibility(View.VISIBLE);
        if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
            for (DGroup g : mTransTempGroups) {
                TextView tview = null;
                TextView fenview = null;
                // The last entry is recognised by id, so only earlier entries get a click
                // listener.
                if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != g.id) {
                    tview = new TextView(mContext);
                    tview.setText(g.name);
                    tview.setEllipsize(TextUtils.TruncateAt.END);
                    tview.setSingleLine();
                    tview.setMaxWidth(Utils.dip2px(mContext, 50));
                    tview.setTextColor(mContext.getResources().getColor(R.color.black33));
                    tview.setTextSize(18);
                    tview.setBackgroundResource(R.drawable.d_trans_group_selector);
                    // The view id carries the group id cast to int, which the click handler uses
                    // for its child query.
                    tview.setId((int) g.id);
                    tview.setTag(g);
                    tview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DGroup g = (DGroup) view.getTag();
                            selectedGroup = g;
                            // Tapping an earlier entry cuts the path after it. Example: path [A,
                            // B, C], tap A: index 0, the path becomes [A] and groupLevel 1.
                            int currentSelectedIndex = mTransTempGroups.indexOf(g);
                            if (currentSelectedIndex != -1) {
                                if (currentSelectedIndex == mTransTempGroups.size() - 1) {//已经是最后一个，则不进行删除
                                } else {
                                    List<DGroup> temp = new ArrayList<DGroup>();
                                    temp.addAll(mTransTempGroups);
                                    mTransTempGroups.clear();
                                    for (int i = 0; i <= currentSelectedIndex; i++) {//keep groups up to the selected one
                                        mTransTempGroups.add(temp.get(i));
                                    }
                                }
                            }


                            // groupLevel follows the path length, so the depth checks see the
                            // shortened path.
                            groupLevel = mTransTempGroups.size();
                            //隐藏新建文件夹
                            if (groupLevel == 3) {
                                mTransferCreateGroup.setVisibility(View.GONE);
                            } else {
                                mTransferCreateGroup.setVisibility(View.VISIBLE);
                            }
                            // Rebuilds the breadcrumb from inside its own click handler; the old
                            // views are removed first.
                            refreshTransGroupData(position);
                            // Lists the tapped folder's children, still leaving out the folder
                            // being moved.
                            List<DGroup> l = queryChildGroup(view.getId(), dgroupList.get(position).id);
                            mTransGroups.clear();
                            mTransGroups.addAll(l);
                            mTransGroupAdapter.notifyDataSetChanged();
                        }
                    });
                    fenview = new TextView(mContext);
                    fenview.setText("/");
                    fenview.setPadding(0, 0, 0, 0);
                    fenview.setTextColor(mContext.getResources().getColor(R.color.d_text_gray));
                    fenview.setTextSize(18);
                } else {
                    tview = new TextView(mContext);
                    tview.setText(g.name);
                    tview.setEllipsize(TextUtils.TruncateAt.END);
                    tview.setSingleLine();
                    tview.setTextColor(mContext.getResources().getColor(R.color.d_text_gray));
                    tview.setTextSize(18);
                    tview.setBackgroundResource(R.drawable.d_trans_group_selector);
                    tview.setId((int) g.id);
                    tview.setTag(g);
                }
                mTransferGroupFilesLayout.addView(tview);
                if (fenview != null) {
                    mTransferGroupFilesLayout.addView(fenview);
                }
            }
        }
    }

    /**
     * Same breadcrumb for a document move. Its click handler lists children with no folder left
     * out, and position is only passed on to the recursive call.
     */
    private void refreshTransDocToGroupData(final int position) {
        mTransferGroupFilesLayout.removeAllViews();
        mTransferJiantouView.setVisibility(View.VISIBLE);
        if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
            for (DGroup g : mTransTempGroups) {
                TextView tview = null;
                TextView fenview = null;
                if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != g.id) {
                    tview = new TextView(mContext);
                    tview.setText(g.name);
                    tview.setEllipsize(TextUtils.TruncateAt.END);
                    tview.setSingleLine();
                    tview.setMaxWidth(Utils.dip2px(mContext, 50));
                    tview.setTextColor(mContext.getResources().getColor(R.color.black33));
                    tview.setTextSize(18);
                    tview.setBackgroundResource(R.drawable.d_trans_group_selector);
                    tview.setId((int) g.id);
                    tview.setTag(g);
                    tview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DGroup g = (DGroup) view.getTag();
                            selectedGroup = g;
                            // Example: path [A, B], tap A: the path becomes [A], level 1, and the
                            // create button shows again.
                            int currentSelectedIndex = mTransTempGroups.indexOf(g);
                            if (currentSelectedIndex != -1) {
                                if (currentSelectedIndex == mTransTempGroups.size() - 1) {//已经是最后一个，则不进行删除
                                } else {
                                    List<DGroup> temp = new ArrayList<DGroup>();
                                    temp.addAll(mTransTempGroups);
                                    mTransTempGroups.clear();
                                    for (int i = 0; i <= currentSelectedIndex; i++) {//keep groups up to the selected one
                                        mTransTempGroups.add(temp.get(i));
                                    }
                                }
                            }

                            groupLevel = mTransTempGroups.size();
                            if (groupLevel == 3) {
                                mTransferCreateGroup.setVisibility(View.GONE);
                            } else {
                                mTransferCreateGroup.setVisibility(View.VISIBLE);
                            }
                            refreshTransDocToGroupData(position);
                            // Children of the tapped folder, read from the document folder set in
                            // groupList.
                            List<DGroup> l = queryChildGroup(view.getId());
                            mTransGroups.clear();
                            mTransGroups.addAll(l);
                            mTransGroupAdapter.notifyDataSetChanged();
                        }
                    });

                    fenview = new TextView(mContext);
                    fenview.setText("/");
                    fenview.setPadding(0, 0, 0, 0);
                    fenview.setTextColor(mContext.getResources().getColor(R.color.d_text_gray));
                    fenview.setTextSize(18);
                } else {
                    tview = new TextView(mContext);
                    tview.setText(g.name);
                    tview.setTextColor(mContext.getResources().getColor(R.color.d_text_gray));
                    tview.setEllipsize(TextUtils.TruncateAt.END);
                    tview.setSingleLine();
                    tview.setTextSize(18);
                    tview.setBackgroundResource(R.drawable.d_trans_group_selector);
                    tview.setId((int) g.id);
                    tview.setTag(g);
                }
                mTransferGroupFilesLayout.addView(tview);
                if (fenview != null) {
                    mTransferGroupFilesLayout.addView(fenview);
                }
            }
        }
    }

    /**
     * Labels in the order picture, text, PDF; the share handlers treat types 0, 1 and 2 in that
     * same order.
     */
    private List<String> getShareWayData() {
        List<String> data = new ArrayList<String>();
        data.add(mContext.getResources().getString(R.string.doc_picture));
        data.add(mContext.getResources().getString(R.string.d_export_txt));
        data.add(mContext.getResources().getString(R.string.d_export_pdf));
        return data;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The counts mirror getChildView, and the footer section always has 0 rows. Example: 3
        // folders and 5 documents give 3, 5 and 0.
        if (isTopOrBottom || isSearch || isFromSubEmployee) {
            if (1 == groupPosition) {
                return 0;
            }
            return dBizcardList.size();
        }


        if (dgroupList.size() > 0 && dBizcardList.size() == 0) {
            if (groupPosition == 0) {
                return dgroupList.size();
            } else {
                return 0;
            }
        } else if (dgroupList.size() == 0 && dBizcardList.size() > 0) {
            if (groupPosition == 0) {
                return dBizcardList.size();
            } else {
                return 0;
            }
        }
        // Reached when both lists have items or both are empty; with both empty every section has
        // 0 rows.
        if (groupPosition == 0) {
            return dgroupList.size();
        } else if (1 == groupPosition) {
            return dBizcardList.size();
        }
        return 0;

    }

    @Override
    public Object getGroup(int groupPosition) {

        // No group object is exposed; getGroupView builds the headers from the lists directly.
        return null;
    }

    @Override
    public int getGroupCount() {
        // Examples: search mode gives 2 (documents, footer); folders only 2; documents only 2;
        // both lists, or neither, 3.
        if (isTopOrBottom || isSearch || isFromSubEmployee) {
            return 2;
        }
        if (dgroupList.size() > 0 && dBizcardList.size() == 0) {
            return 2;
        } else if (dgroupList.size() == 0 && dBizcardList.size() > 0) {
            return 2;
        }
        return 3;
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Group ids are section positions.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        // Every row is selectable; rows also set their own click listeners in getChildView.
        return true;
    }

}
