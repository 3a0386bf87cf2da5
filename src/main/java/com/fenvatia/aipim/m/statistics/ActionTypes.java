/*
 * Assigns an integer code to each tracked user action and keeps a lookup from each code to a
 * Chinese label describing what it measures. The codes are compile-time constants, so their values
 * are inlined into callers such as StatisticsManage.addAction, which writes only the numeric code
 * into its records; changing a number means recompiling those callers. The label map is filled
 * once by the static initializer when the class is first initialized, with exactly one entry per
 * constant.
 */
package com.fenvatia.aipim.m.statistics;

import java.util.HashMap;

public class ActionTypes {

	/**
	 * Codes run without gaps from 1010 to 1095, 86 in all, and each equals 1000 plus the number in
	 * its name, so ACTION_10 is 1010 and ACTION_95 is 1095; a code outside this range has no
	 * label.
	 */
	public final static int ACTION_10 = 1010;
	/**
	 * ACTION_11 to ACTION_16 are labelled as time spent on a screen, unlike most later codes,
	 * which are labelled as counts of clicks or uses.
	 */
	public final static int ACTION_11 = 1011;
	public final static int ACTION_12 = 1012;
	public final static int ACTION_13 = 1013;
	public final static int ACTION_14 = 1014;
	public final static int ACTION_15 = 1015;
	public final static int ACTION_16 = 1016;
	public final static int ACTION_17 = 1017;
	public final static int ACTION_18 = 1018;
	public final static int ACTION_19 = 1019;
	public final static int ACTION_20 = 1020;
	public final static int ACTION_21 = 1021;
	public final static int ACTION_22 = 1022;
	public final static int ACTION_23 = 1023;
	public final static int ACTION_24 = 1024;
	public final static int ACTION_25 = 1025;
	public final static int ACTION_26 = 1026;
	public final static int ACTION_27 = 1027;
	public final static int ACTION_28 = 1028;
	public final static int ACTION_29 = 1029;
	public final static int ACTION_30 = 1030;
	public final static int ACTION_31 = 1031;
	public final static int ACTION_32 = 1032;
	public final static int ACTION_33 = 1033;
	public final static int ACTION_34 = 1034;
	public final static int ACTION_35 = 1035;
	public final static int ACTION_36 = 1036;
	public final static int ACTION_37 = 1037;
	public final static int ACTION_38 = 1038;
	public final static int ACTION_39 = 1039;
	public final static int ACTION_40 = 1040;
	public final static int ACTION_41 = 1041;
	public final static int ACTION_42 = 1042;
	public final static int ACTION_43 = 1043;
	public final static int ACTION_44 = 1044;
	public final static int ACTION_45 = 1045;
	public final static int ACTION_46 = 1046;
	public final static int ACTION_47 = 1047;
	public final static int ACTION_48 = 1048;
	public final static int ACTION_49 = 1049;
	public final static int ACTION_50 = 1050;
	public final static int ACTION_51 = 1051;
	public final static int ACTION_52 = 1052;
	public final static int ACTION_53 = 1053;
	public final static int ACTION_54 = 1054;
	/**
	 * ACTION_55 to ACTION_67 are labelled as actions taken on the image viewing screen, mirroring
	 * several of the main screen actions above.
	 */
	public final static int ACTION_55 = 1055;
	public final static int ACTION_56 = 1056;
	public final static int ACTION_57 = 1057;
	public final static int ACTION_58 = 1058;
	public final static int ACTION_59 = 1059;
	public final static int ACTION_60 = 1060;
	public final static int ACTION_61 = 1061;
	public final static int ACTION_62 = 1062;
	public final static int ACTION_63 = 1063;
	public final static int ACTION_64 = 1064;
	public final static int ACTION_65 = 1065;
	public final static int ACTION_66 = 1066;
	public final static int ACTION_67 = 1067;
	public final static int ACTION_68 = 1068;
	public final static int ACTION_69 = 1069;
	public final static int ACTION_70 = 1070;
	public final static int ACTION_71 = 1071;
	public final static int ACTION_72 = 1072;
	public final static int ACTION_73 = 1073;
	public final static int ACTION_74 = 1074;
	public final static int ACTION_75 = 1075;
	public final static int ACTION_76 = 1076;
	public final static int ACTION_77 = 1077;
	public final static int ACTION_78 = 1078;
	public final static int ACTION_79 = 1079;
	public final static int ACTION_80 = 1080;
	public final static int ACTION_81 = 1081;
	public final static int ACTION_82 = 1082;
	public final static int ACTION_83 = 1083;
	public final static int ACTION_84 = 1084;
	public final static int ACTION_85 = 1085;
	public final static int ACTION_86 = 1086;
	public final static int ACTION_87 = 1087;
	public final static int ACTION_88 = 1088;
	/**
	 * ACTION_90 to ACTION_94 are labelled as quantities of photographed, unrecognised, imported,
	 * wrong or deleted cards and entries rather than button presses.
	 */
	public final static int ACTION_89 = 1089;
	public final static int ACTION_90 = 1090;
	public final static int ACTION_91 = 1091;
	public final static int ACTION_92 = 1092;
	public final static int ACTION_93 = 1093;
	public final static int ACTION_94 = 1094;
	/**
	 * The highest code; a new action would take 1096 and needs its own put in the static block
	 * below, or looking up its label returns null.
	 */
	public final static int ACTION_95 = 1095;
	
	
	/**
	 * Keyed by the boxed action code: get with a code from this class returns its label, and get
	 * with any other int returns null. The labels are descriptive text only and are not written
	 * into the statistics files.
	 */
	public static HashMap<Integer, String> ActionNameMap = new HashMap<Integer, String>();

	static{
		// Puts follow the constants in order, one per code; ACTION_10 alone records which feature
		// is used first after login rather than a count or a duration.
		ActionNameMap.put(ACTION_10, "登录后首先使用哪个功能");
		ActionNameMap.put(ACTION_11, "主界面停留时间");
		ActionNameMap.put(ACTION_12, "设置界面停留时间");
		ActionNameMap.put(ACTION_13, "我的名片停留时间");
		ActionNameMap.put(ACTION_14, "识别结果界面停留时间");
		ActionNameMap.put(ACTION_15, "查看图像停留时间");
		ActionNameMap.put(ACTION_16, "图像管理停留时间");
		ActionNameMap.put(ACTION_17, "点击广告链接次数");
		ActionNameMap.put(ACTION_18, "勾选使用系统相机的次数");
		ActionNameMap.put(ACTION_19, "设置密码保护的次数");
		ActionNameMap.put(ACTION_20, "备份数据的次数");
		ActionNameMap.put(ACTION_21, "还原数据的次数");
		ActionNameMap.put(ACTION_22, "点击联系我们的次数");
		ActionNameMap.put(ACTION_23, "激活的次数");
		ActionNameMap.put(ACTION_24, "点击联系人的次数");
		ActionNameMap.put(ACTION_25, "主界面中查看详细信息的次数");
		ActionNameMap.put(ACTION_26, "主界面点击名片缩略图的次数");
		ActionNameMap.put(ACTION_27, "创建分组的次数");
		ActionNameMap.put(ACTION_28, "删除分组的次数");
		ActionNameMap.put(ACTION_29, "主界面进入编辑状态的次数");
		ActionNameMap.put(ACTION_30, "主界面编辑状态下点击分组的次数");
		ActionNameMap.put(ACTION_31, "主界面编辑状态下点击全选的次数");
		ActionNameMap.put(ACTION_32, "主界面编辑状态下点击删除的次数");
		ActionNameMap.put(ACTION_33, "主界面编辑状态下点击导出数据的次数");
		ActionNameMap.put(ACTION_34, "主界面编辑状态下点击分享的次数");
		ActionNameMap.put(ACTION_35, "点击按姓名排序的次数");
		ActionNameMap.put(ACTION_36, "点击按创建时间排序的次数");
		ActionNameMap.put(ACTION_37, "点击按公司名称排序的次数");
		ActionNameMap.put(ACTION_38, "主界面中点击示例识别的次数");
		ActionNameMap.put(ACTION_39, "进入我的名片的次数");
		ActionNameMap.put(ACTION_40, "主界面中点击拨打电话的次数");
		ActionNameMap.put(ACTION_41, "主界面中点击编辑的次数");
		ActionNameMap.put(ACTION_42, "主界面中点击发送短信的次数");
		ActionNameMap.put(ACTION_43, "主界面中点击发送邮件的次数");
		ActionNameMap.put(ACTION_44, "主界面中点击浏览网址的次数");
		ActionNameMap.put(ACTION_45, "主界面中点击查看地址的次数");
		ActionNameMap.put(ACTION_46, "点击更多中导出的次数");
		ActionNameMap.put(ACTION_47, "点击更多中导入的次数");
		ActionNameMap.put(ACTION_48, "我的名片中点击拍摄名片的次数");
		ActionNameMap.put(ACTION_49, "我的名片中点击选择名片的次数");
		ActionNameMap.put(ACTION_50, "我的名片中点击心形按钮的次数");
		ActionNameMap.put(ACTION_51, "我的名片中点击编辑的次数");
		ActionNameMap.put(ACTION_52, "我的名片中点击删除的次数");
		ActionNameMap.put(ACTION_53, "我的名片中点击分享的次数");
		ActionNameMap.put(ACTION_54, "我的名片中点击旋转的次数");
		ActionNameMap.put(ACTION_55, "查看图像界面点击拨打电话的次数");
		ActionNameMap.put(ACTION_56, "查看图像界面点击发送短信的次数");
		ActionNameMap.put(ACTION_57, "查看图像界面点击发送邮件的次数");
		ActionNameMap.put(ACTION_58, "查看图像界面点击浏览网址的次数");
		ActionNameMap.put(ACTION_59, "查看图像界面点击地址的次数");
		ActionNameMap.put(ACTION_60, "查看图像界面点击旋转的次数");
		ActionNameMap.put(ACTION_61, "查看图像界面点击设置为常用联系人的次数");
		ActionNameMap.put(ACTION_62, "查看图像界面点击从常用联系人中删除的次数");
		ActionNameMap.put(ACTION_63, "查看图像界面点击编辑的次数");
		ActionNameMap.put(ACTION_64, "查看图像界面点击删除的次数");
		ActionNameMap.put(ACTION_65, "查看图像界面点击导出的次数");
		ActionNameMap.put(ACTION_66, "查看图像界面点击分享的次数");
		ActionNameMap.put(ACTION_67, "查看图像界面添加备注的次数");
		ActionNameMap.put(ACTION_68, "拍摄界面点击切换到多张拍摄的次数");
		ActionNameMap.put(ACTION_69, "拍摄界面点击切换到单张拍摄的次数");
		ActionNameMap.put(ACTION_70, "拍摄界面点击切换闪光灯的次数");
		ActionNameMap.put(ACTION_71, "识别结果界面保存至电话本的次数");
		ActionNameMap.put(ACTION_72, "识别结果界面点击删除字段的次数");
		ActionNameMap.put(ACTION_73, "识别结果界面点击添加更多字段的次数");
		// The labels for ACTION_74 and ACTION_75 refer to a prompt shown at a 30-card limit,
		// counting its download and purchase choices.
		ActionNameMap.put(ACTION_74, "30张限制弹出框点击下载软件的次数");
		ActionNameMap.put(ACTION_75, "30张限制弹出框点击购买的次数");
		ActionNameMap.put(ACTION_76, "识别结果界面点击保存的次数");
		ActionNameMap.put(ACTION_77, "识别结果界面点击删除的次数");
		ActionNameMap.put(ACTION_78, "识别结果界面点击分享我的名片的次数");
		ActionNameMap.put(ACTION_79, "关于界面点击新手帮助的次数");
		ActionNameMap.put(ACTION_80, "关于界面点击请您评价的次数");
		ActionNameMap.put(ACTION_81, "关于界面点击意见反馈的次数");
		ActionNameMap.put(ACTION_82, "关于界面点击推荐给好友的次数");
		ActionNameMap.put(ACTION_83, "关于界面点击检查更新的次数");
		ActionNameMap.put(ACTION_84, "关于界面点击示例主题的次数");
		ActionNameMap.put(ACTION_85, "关于界面点击示例CC的次数");
		ActionNameMap.put(ACTION_86, "关于界面点击示例文档识别的次数");
		ActionNameMap.put(ACTION_87, "关于界面点击示例拍照翻译的次数");
		ActionNameMap.put(ACTION_88, "意见反馈界面点击发送的次数");
		ActionNameMap.put(ACTION_89, "拍照界面提示无法识别的次数");
		ActionNameMap.put(ACTION_90, "名片拍照数量");
		ActionNameMap.put(ACTION_91, "名片无法识别的数量");
		ActionNameMap.put(ACTION_92, "识别后导入到手机电话簿数量");
		ActionNameMap.put(ACTION_93, "识别后错误的条目数量");
		ActionNameMap.put(ACTION_94, "识别后被删除的条目数量");
		// Last put; with the entries above, the map's size equals the 86 constants, a match worth
		// keeping when codes are added or removed.
		ActionNameMap.put(ACTION_95, "搜索的次数");
	}
}
