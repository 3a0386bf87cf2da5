package com.fenvatia.aipim.d.vo;

import android.content.ContentValues;
import android.content.Context;

import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.PinyinUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 组
 */
public class DGroup {

    /**
     * Only the fields put in getContentValues reach the database. other, status, isChecked,
     * isFocused, level and childMaxCount stay in memory only.
     */
    public long id;
    /**
     * 父目录id(NAME_CARD_GROUP_ICOLOUD)
     */
    public long pid = 0;

    /**
     * 组名
     */
    public String name;

    /**
     * 排序键
     */
    public int sortKey = 1;

    /**
     * 创建日期
     */
    public String creatDate;

    /**
     * 服务器组id(NAME_CARD_CREDIT)
     */
    public long sgid = 0;

    /**
     * 是否有效。0：无效删除；1：有效；
     */
    public int isValid = 0;

    /**
     * 用以区分跟pimUser无关 <br>
     * 若是组只有校园组对于不能被删除 for school password
     */
    public String other;

    /**
     * 服务器组id(NAME_CARD_SCHOOL)
     */
    public long spid = 0;

    /**
     * 需要同步
     */
    public int needSync;

    /**
     * 更新日期
     */
    public String updateDate;

    /**
     * pim user
     * <p>
     * 不对应数据库字段
     * </p>
     */
    public String pimUser;
    
    
    /**
     * 审核结果
     * 1待审核；2审核通过，显示内容；3审核不通过
     */
    public String status;// 组的审核状态（同步的数据有此项，手动创建没有）
    
    /**
     * 本地状态checkbox 是否被选中   服务器不包含
     */
    public boolean isChecked = false;
    
    /**
     * 本地状态此时menu是否谈出 服务器不包含
     */
    public boolean isFocused = false;
    
    public int level = 0;
    public int childMaxCount = 0;

	/**
	 * Sets only id, pid and name. pimUser and creatDate stay null.
	 */
	public DGroup(long id, long pid, String name) {
		this.id = id;
		this.pid = pid;
		this.name = name;
	}

	/**
	 * Stamps the creation time from the device clock, in local time, as 19-character text in the
	 * form yyyy-MM-dd HH:mm:ss. The id stays 0.
	 */
	public DGroup(Context context) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		this.creatDate = sdf.format(new Date()); // "创建日期"
		this.pimUser = MSyncConfig.getUserName(context); // 当前用户
	}

	/**
	 * @param context
	 * @param id 组ID
	 * @param name 组名称
	 */
	public DGroup(Context context, int id, String name) {
		// creatDate is not set here and stays null.
		this.pimUser = MSyncConfig.getUserName(context); // 当前用户
		this.id = id;// 初始化组ID
		this.name = name;// 初始化组名称
	}

	/**
	 * @param context
	 * @param id 组ID
	 * @param name 组名称
	 */
	public DGroup(Context context, int id, String name, boolean isChecked) {
		this.pimUser = MSyncConfig.getUserName(context); // 当前用户
		this.id = id;// 初始化组ID
		this.name = name;// 初始化组名称
		this.isChecked = isChecked;// 初始化组下的checkbox
	}

	/**
	 * getContentValues
	 */
	public ContentValues getContentValues() {
		// _ID is left out, so an insert lets the database assign the id; use getContentValues2 to
		// keep it. isValid starts at 0 in this class.
		ContentValues cv = new ContentValues();
		cv.put("NAME", name);
		cv.put("SORT_KEY", sortKey);
		cv.put("CREATE_DATE", creatDate); // "创建日期"
		cv.put("IS_VALID", isValid);
		cv.put("PID", pid);
		cv.put("SGID", sgid);
		cv.put("SPID", spid);
		// The pinyin form of the name is stored in the sort-key column beside the name.
		cv.put("SORT_KEY_NAME_PINYIN",
				PinyinUtil.hanziToPinyin(name));// name hanzi to pinyin
		cv.put("UPDATE_DATE", updateDate);
		cv.put("NEED_SYNC", needSync);
		cv.put("PIM_USER", pimUser); // pim user
		return cv;
	}

	/**
	 * getContentValues2，insert时包含_id字段内容
	 */
	public ContentValues getContentValues2() {
		ContentValues cv = getContentValues();
		cv.put("_ID", id);
		return cv;
	}
}
