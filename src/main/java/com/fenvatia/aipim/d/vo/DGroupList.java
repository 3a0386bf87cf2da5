/*
 * A list of DGroup that tracks one focused group and any number of checked groups through flags on
 * each element. setFocused leaves at most one element focused, and the getFocused methods read it
 * back. setChecked rebuilds the checked set, which getDisplayGroupsStr turns into text.
 */
package com.fenvatia.aipim.d.vo;

import java.util.ArrayList;

/**
 * 组列表
 */
public class DGroupList extends ArrayList<DGroup> {
    private static final long serialVersionUID = 1608672134071664921L;

    /**
     * 当前组下标
     */
    public int groupPosition = -1;

    public String getFocusedGroupName() {
        for (DGroup group : this) {
            if (group.isFocused) {
                return group.name;
            }
        }
        return "";
    }

    public int getFocusedGroupId() {
        for (DGroup group : this) {
            if (group.isFocused) {
                return (int) group.id;
            }
        }
        // Returns 0 when no group is focused; otherwise the long id is cast to int.
        return 0;
    }

    /**
     * 设置焦点组
     * @param position
     * @return focused组是否有更改
     */
    public boolean setFocused(int position) {
        // For groups [A, B] with A focused, setFocused(0) returns false and setFocused(1) returns
        // true. A position outside the list unfocuses every group and returns true.
        boolean changed = true;
        int count = size();
        for (int i = 0; i < count; i++) {
            if (i == position) {
                if (get(i).isFocused) {
                    changed = false;
                }
                get(i).isFocused = true;
            } else {
                get(i).isFocused = false;
            }
        }
        return changed;
    }

    public void clearChecked() {
        for (DGroup group : this) {
            group.isChecked = false;
        }
    }
    // 获取组的选中状态
    public String getDisplayGroupsStr() {
        // Checked names are joined with commas in list order: A and C checked gives "A,C", and
        // none checked gives "".
        String checkGroupsStr = "";
        boolean firstGroup = true;
        for (DGroup group : this) {
            if (group.isChecked) {
                if (firstGroup) {
                    firstGroup = false;
                    checkGroupsStr = checkGroupsStr + group.name;
                } else {
                    checkGroupsStr = checkGroupsStr + "," + group.name;
                }

            }
        }
        return checkGroupsStr;
    }
    
    public void setChecked(ArrayList<Long> checkItemIds){
    	clearChecked();
		// 没有选中组或只有组2时，默认选中列表中的第一个组
		if ((checkItemIds.size() == 0)
				|| ((checkItemIds.size() == 1) && (checkItemIds.contains(2L)))) {
			if (this.size() > 0) {
				this.get(0).isChecked = true;
			}
		}
		// Matching ids are added on top of that default, so ids [2] with list [g5, g2] leave both
		// g5 and g2 checked. Ids not present in the list are ignored.
		for (long bgId : checkItemIds) {
			for(DGroup d:this){
				if (bgId == d.id) {
					d.isChecked = true;
				}
			}
		}
	}
}
