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
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DGroupAdapter1 extends BaseExpandableListAdapter {

	public static long lastmodifytime;
	static final ArrayList<String> names = new ArrayList<String>();
	private static int groupLevel = 0;
	private static int SHARE_GENERATE_PDF_RESULT = 1;

	// 分组的上下文
	private Context mContext;
	// 分组数据
	private DGroupList dgroupList;
	// 子项目的数据
	private DocumentList dBizcardList;
	// 主线程的handler
	private Handler mHandler;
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
	private boolean isSearch = false;
	// 是否来自部门员工界面
	private boolean isFromSubEmployee = false;
	private boolean isChecked = false;
	private HorizontalScrollView horizontalScrollView;
	private DTransGroupAdapter mTransGroupAdapter;
	private LinearLayout mTransferGroupFilesLayout;
	private DGroup selectedGroup;
	private MyDialog transferDialog;
	private MyAlertDialog deleteDocDialog = null;
	private MyDialog shareDocDialog = null;
	private boolean isTopOrBottom = false;
	private ViewHolder holder = null;
	private ViewHolder1 holder1 = null;
	private GroupViewHolder groupViewHolder = null;
	private MyDialog reNameDialog = null;
	private String searchString = "";
	private Pattern pattern = null;
	private TextView mTransferCancleButton = null;
	private TextView mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private TextView mTransferJiantouView = null;
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	private int levelMax = 3;
	private int levelLimit = 0;
	private boolean isNullImage = false;
	/**
	 * Keyed by groupLevel; true once a group has been created at that level.
	 */
	private Map<Integer, Boolean> isNewCreateFileMap = new HashMap<Integer, Boolean>();
	private ExecutorService executorService = Executors.newFixedThreadPool(100);
	private HashMap<String, SoftReference<Bitmap>> imageCache;

	/**
	 * Row views for a folder, held so a recycled row need not look them up again.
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

	public void setFromSubEmployee(boolean isFromSubEmployee) {
		this.isFromSubEmployee = isFromSubEmployee;
	}

	/**
	 * groupList and dBizcardList are kept as references to the caller's objects, not copies.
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
		try {
			// Brackets are stripped before compiling so that a search containing them does not
			// open a character class. The pattern is upper-cased so that it matches the
			// upper-cased copy built in getText, which makes highlighting case-insensitive.
			String s = searchString.replace("[", "").replace("]", "");
			if ("".equals(s)) {
				pattern = null;
			} else {
				pattern = Pattern.compile(s.toUpperCase());
			}

		} catch (Exception e) {
			// When the search text is not a valid regex, pattern keeps its previous value, the
			// user is told, and message 16 goes to the handler. The list is still refreshed below.
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_special_characters), mContext);
			this.mHandler.obtainMessage(16).sendToTarget();
		}
		super.notifyDataSetChanged();
	}

	/**
	 * 将文本中匹配搜索Pattern的部分标为高亮色
	 */
	private SpannableString getText(String s) {
		if (s != null && !"".equals(s)) {
			SpannableString text = new SpannableString(s);
			SpannableString upperText = new SpannableString(s.toUpperCase());
			Pattern pattern = this.pattern;
			if (pattern != null) {
				// Matches are found in the upper-cased copy but applied to the original text. This
				// relies on toUpperCase keeping every character at the same index.
				Matcher matcher = pattern.matcher(upperText);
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
		ArrayList<DGroup> itemPGroup = new ArrayList<DGroup>();
		// A group is refused a move target when the current level exceeds the depth it can still
		// take. The caller then gets an empty list.
		if(groupLevel>levelLimit){
			ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_no_fit_trans_group), mContext);
			return itemPGroup;
		}
		// Only top-level groups other than the one being moved are offered as targets.
		for (DGroup c : groupList) {
			Log.i("group", c.name + "-" + c.isValid);
			if (c.pid == 0 && c.id !=id) {
				itemPGroup.add(c);
			}
		}
		return itemPGroup;
	}
	
	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
	/**
	 * 查询pid=itemId且id不等于gid的子分组
	 * @param itemId
	 * @return
	 */
	private List<DGroup> queryChildGroup(long itemId,long gid) {
		List<DGroup> itemPGroup = new ArrayList<DGroup>();
		for (DGroup c : groupList) {
			// Excludes gid so a group is not listed among the targets for itself.
			if (c.pid == itemId && c.id !=gid) {
				itemPGroup.add(c);
			}
		}
		return itemPGroup;
	}
	
	/**
	 * Returns every group sharing the given group's parent, including the group itself. The result
	 * is empty if the id is unknown.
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
		if (newGroupName != null && !"".equals(newGroupName)) {
			// An apostrophe rejects the name outright.
			if (newGroupName.contains("'")) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_illegal), mContext);
				return null;
			}
			// Names must be unique across all groups, not just within the parent.
			if (BizcardManager.get(mContext)
					.doc_groupExists(newGroupName)) {
				ToastUtil.showLollipopToast(mContext.getResources().getString(R.string.main_group_name_exists), mContext);
				return null;
			}
			// New groups are only allowed while the current level is below levelMax.
			if (groupLevel < levelMax) {
				// The edit dialog is closed only on success, so the user can correct a rejected
				// name.
				if (dialog != null) {
					dialog.dismiss();
				}
				DGroup newChild = new DGroup(mContext);
				newChild.name = newGroupName;
				newChild.isValid = 1;
				newChild.pid = parentid;
				newChild.id = BizcardManager.get(mContext).doc_addGroup(newChild);
				// Records that a group was created at this level. Message 4 then asks the handler
				// to refresh.
				this.isNewCreateFileMap.put(groupLevel, true);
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
			// Same checks and steps as createFileGroup, so a change to one usually belongs in
			// both.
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
		// Builds groupList depth-first: each top-level group, then each child followed by that
		// child's own children. Only three levels are kept. For a chain A, B, C, A ends with
		// childMaxCount 2 and B with 1.
		ArrayList<DGroup> groups=BizcardManager.get(mContext).doc_getGroups();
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
		for(DGroup g:groupList){
			if(g.id==group.id){
				group.childMaxCount=g.childMaxCount;
			    group.level=g.level;
			}
		}
		// The result is how many levels a group can still be moved down. With levelMax 3, a group
		// with grandchildren gets 0, one with only children gets 1, and a leaf gets 2. If the id
		// is absent from groupList, the group's own level data is used.
		levelLimit=levelMax-group.childMaxCount-1;
	}
	
	
	/**
	 * 查询最近pid=0 也即p的的列表
	 * 
	 * @return
	 */
	private ArrayList<DGroup> queryPGroup() {
		// clear() empties the list held before the reassignment. That list may be the one passed
		// to the constructor, so the caller sees it emptied.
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
		// As in queryPGroup(), the old list is cleared before groupList is replaced, here with the
		// full document group set.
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
	 * Deletes depth-first, so every sub-group is removed before its parent.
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
		// Resets both drawers to -1, meaning none open, without refreshing the list.
		psFlag = -1;
		docFlag = -1;
	}
	/**
	 * 左侧抽屉标志量 clearAllFlagAndNotify
	 */
	public void clearAllFlagAndNotify() {
		// Same reset as clearAllFlag, followed by a refresh.
		psFlag = -1;
		docFlag = -1;
		notifyDataSetChanged();
	}


	/**
	 * 左侧抽屉标志量 clearPsFlag
	 */
	public void clearPsFlag() {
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
		docFlag = -1;
		notifyDataSetChanged();
	}

}
