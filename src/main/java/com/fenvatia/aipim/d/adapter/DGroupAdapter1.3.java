package com.fenvatia.aipim.d.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.DocumentList;

import mellerel.doc.reader.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list with up to three sections: folders, documents and a footer row. The section
 * layout is worked out again from the mode flags and list sizes on every call, so getGroupCount,
 * getChildrenCount, getGroupView and getChild must agree on what each position holds.
 */
public class DGroupAdapter1 extends BaseExpandableListAdapter {

    /**
     * Holds the header row bound last. Every getGroupView call overwrites it.
     */
    private GroupViewHolder groupViewHolder = null;

    private TextView mTransferJiantouView = null;

    private LinearLayout mTransferGroupFilesLayout;
    /**
     * 新建文件夹
     **/
    private ImageButton mTransferCreateGroup = null;


    private Context mContext;

    //列表数据对象
    private DGroupList dgroupList;
    //文档列表数据对象
    private DocumentList dBizcardList;
    private LayoutInflater mLayoutInflater;

    //标记位 是否是搜索状态
    private boolean isSearch = false;
    //判断是否从下级员工进入
    private boolean isFromSubEmployee = false;
    private boolean isTopOrBottom = false;

    //当前选择的移动文件或者文件夹
    private DGroup selectedGroup;
    // 当前文件夹层级
    private static int groupLevel = 0;


    //文件移动，导出分享内的文件夹显示
    private DTransGroupAdapter mTransGroupAdapter;


    /**
     * Child folders of the current move target, shown by mTransGroupAdapter and replaced on every
     * breadcrumb click.
     */
    private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();//当前文件夹中创建的文件夹列表
    /**
     * Folder path from the outermost folder to the current move target. Its size is the folder
     * level used for groupLevel.
     */
    private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();//移动至的文件夹

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        // Footer rows are inflated without a tag. A recycled footer fails this check, so a fresh
        // header row is inflated instead of casting a missing holder.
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
        // In these modes position 1 is the footer, and position 0 always shows the document title
        // and count.
        if (isTopOrBottom || isSearch || isFromSubEmployee) {
            if (1 == groupPosition) {
                View v = mLayoutInflater.inflate(R.layout.d_group_foot_view, null);
                return v;
            }
            groupViewHolder.child_group_title_name.setText(mContext.getResources().getString(R.string.main_doc));
            groupViewHolder.child_group_count.setText(dBizcardList.size() + "");
        } else {
            // When only one list is non-empty, position 0 shows that list and position 1 is the
            // footer.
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
                // Both lists are non-empty or both are empty: 0 is folders, 1 is documents and 2
                // is the footer. When both are empty, the two headers show a count of 0.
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

        if (isTopOrBottom || isSearch || isFromSubEmployee) {
            if (groupPosition == 0) {
                return dgroupList.get(childPosition);
            } else {
                return null;
            }
        }
        // Position 2 is the footer and has no children.
        if (groupPosition == 0) {
            return dgroupList.get(childPosition);
        } else if (2 == groupPosition) {

            return null;
        } else {
            return dBizcardList.get(childPosition);
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    /**
     * Rebuilds the breadcrumb for the folder path in mTransTempGroups. Every entry except the last
     * is a clickable link followed by a "/" separator. The last entry is the current folder, drawn
     * gray with no click handler.
     */
    private void refreshTransGroupData(final int position) {
        mTransferGroupFilesLayout.removeAllViews();
        mTransferJiantouView.setVisibility(View.VISIBLE);
        if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
            for (DGroup g : mTransTempGroups) {
                TextView tview = null;
                TextView fenview = null;
                // Entries are compared by id, so any entry that shares the last entry's id is
                // drawn as the current folder.
                if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != g.id) {
                    tview = new TextView(mContext);
                    tview.setText(g.name);
                    tview.setEllipsize(TextUtils.TruncateAt.END);
                    tview.setSingleLine();
                    // Only link entries are capped at 50 dp; the current folder name keeps its
                    // full width.
                    tview.setMaxWidth(Utils.dip2px(mContext, 50));
                    tview.setTextColor(mContext.getResources().getColor(R.color.black33));
                    tview.setTextSize(18);
                    tview.setBackgroundResource(R.drawable.d_trans_group_selector);
                    // The click handler reads this value back through view.getId(), so the group
                    // id is passed on in its int-cast form.
                    tview.setId((int) g.id);
                    tview.setTag(g);
                    tview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DGroup g = (DGroup) view.getTag();
                            selectedGroup = g;
                            // Clicking a link cuts the path back to that entry, keeping the entry
                            // itself. Example: for path A/B/C/D, clicking B (index 1) leaves A/B
                            // and sets groupLevel to 2. If the group is not found, the path is
                            // left unchanged.
                            int currentSelectedIndex = mTransTempGroups.indexOf(g);
                            if (currentSelectedIndex != -1) {
                                if (currentSelectedIndex == mTransTempGroups.size() - 1) {//已经是最后一个，则不进行删除
                                } else {
                                    // The path is copied first because the list is cleared before
                                    // the kept entries are added back.
                                    List<DGroup> temp = new ArrayList<DGroup>();
                                    temp.addAll(mTransTempGroups);
                                    mTransTempGroups.clear();
                                    for (int i = 0; i <= currentSelectedIndex; i++) {//keep groups up to the selected one
                                        mTransTempGroups.add(temp.get(i));
                                    }
                                }
                            }


                            // groupLevel is static, so all adapter instances share it. At depth 3
                            // the create-folder button is hidden, which stops new folders below
                            // the third level.
                            groupLevel = mTransTempGroups.size();
                            //隐藏新建文件夹
                            if (groupLevel == 3) {
                                mTransferCreateGroup.setVisibility(View.GONE);
                            } else {
                                mTransferCreateGroup.setVisibility(View.VISIBLE);
                            }
                            // Redraws the breadcrumb before the children are loaded, which
                            // replaces every entry view, including the one that was clicked.
                            refreshTransGroupData(position);
                            // The second argument is the id of the folder at the captured position
                            // in dgroupList. That position must still be a valid index when the
                            // link is clicked.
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
     * Builds the same breadcrumb as refreshTransGroupData, for moving documents. Here the child
     * query takes only the clicked folder's id.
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
                            // Loads the children of the clicked folder, which becomes the new move
                            // target.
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
     * Share options in a fixed order: picture, TXT, PDF. List positions 0 to 2 follow this order.
     */
    private List<String> getShareWayData() {
        List<String> data = new ArrayList<String>();
        data.add(mContext.getResources().getString(R.string.doc_picture));
        data.add(mContext.getResources().getString(R.string.d_export_txt));
        data.add(mContext.getResources().getString(R.string.d_export_pdf));
        return data;
    }

    /**
     * Returns 0 for the footer position, so the footer never expands. Other positions follow the
     * same layout as getGroupCount.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Reached when both lists are non-empty or both are empty.
        if (groupPosition == 0) {
            return dgroupList.size();
        } else if (1 == groupPosition) {
            return dBizcardList.size();
        }
        return 0;

    }

    /**
     * Always returns null; no section object is supplied.
     */
    @Override
    public Object getGroup(int groupPosition) {

        return null;
    }

    /**
     * Normal mode gives 3 sections (folders, documents, footer) when both lists are non-empty or
     * both are empty. It gives 2 (the non-empty section, then the footer) when exactly one list is
     * empty. Any of the three mode flags always gives 2: documents, then the footer.
     */
    @Override
    public int getGroupCount() {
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

        return groupPosition;
    }

    private final class ViewHolder {
        private TextView d_main_title;
        private TextView d_main_low_group_count;
        private TextView d_main_doc_count;
        private TextView d_main_time;
        private ImageView d_main_icon;
        private ImageView d_main_low_group_imageView;
        private ImageView d_main_drop;
        private CheckBox d_main_check;
        private LinearLayout d_group_item;
        private LinearLayout d_main_drop_layout;
        private LinearLayout d_dropgroupLayout;

        private TextView renameBtn;
        private TextView movGroupBtn;
        private TextView downLoadBtn;
        private TextView delGroupBtn;
    }

    private final class ViewHolder1 {
        private TextView d_doc_title;
        private TextView d_doc_time;
        private ImageView d_doc_icon;
        private TextView d_icon_load;
        private TextView d_doc_check;
        private ImageView d_doc_drop;
        private LinearLayout d_doc_droplayout;
        private LinearLayout d_doc_dropgroupLayout;
        private LinearLayout d_doc_item;


        private TextView shareBtn;
        private TextView moveBtn;
        private TextView renameBtn;
        private TextView delBtn;
    }

    private final class GroupViewHolder {
        private TextView child_group_title_name;
        private TextView child_group_count;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {

        return true;
    }

}
