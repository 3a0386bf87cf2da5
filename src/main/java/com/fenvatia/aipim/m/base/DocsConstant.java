/*
 * Defines string keys for tracking user actions, grouped by screen: the main list, the child
 * folder list, the help, login, disclaimer and register screens, settings, the recognize screen,
 * purchase, camera, edit, share and the side drawer. The class holds only public static final
 * String fields, with no methods and no state, so callers read the fields directly in any order.
 * Most values are "d_" followed by a screen word and an action. The help-screen and disclaimer
 * keys have no such prefix.
 */
package com.fenvatia.aipim.m.base;

/**
 * Every value is a compile-time constant, so Java inlines it into each class that reads it. An
 * edited value reaches those classes only after they are recompiled as well.
 */
public class DocsConstant {

    /**
     * 主界面打点
     */

    //主界面的广告点击
    public static final String MAIN_BANNER = "d_main_banner";
    //主界面排序
    public static final String MAIN_SORT = "d_main_sort";
    /**
     * The four sort keys add a suffix to the MAIN_SORT value for the chosen order: newest first,
     * oldest first, and the two alphabetical directions.
     */
    public static final String MAIN_SORT_NEW_OLD = "d_main_sort_new_old";
    public static final String MAIN_SORT_OLD_NEW = "d_main_sort_old_new";
    /**
     * The A_Z and Z_A values keep uppercase letters, unlike the rest of the file. Any exact,
     * case-sensitive comparison against them must use that same case.
     */
    public static final String MAIN_SORT_A_Z = "d_main_sort_A_Z";
    public static final String MAIN_SORT_Z_A = "d_main_sort_Z_A";
    //创建文件夹
    public static final String MAIN_CREATE_FILE = "d_main_create_file";
    //更多操作
    public static final String MAIN_MORE_OPTION = "d_main_more_option";
    //导入图片
    public static final String MAIN_IMPORT_IMAGE = "d_main_import_image";
    //拍照识别
    public static final String MAIN_CAMERA_IMAGE = "d_main_camera_image";
    //侧抽屉
    public static final String MAIN_DRAWER = "d_main_drawer";
    //搜索文档
    public static final String MAIN_SEARCH_DOCS = "d_main_search_docs";
    //点击文档文件夹
    public static final String MAIN_CLICK_FILE = "d_main_click_file";
    //点击文档
    public static final String MAIN_CLICK_DOCS = "d_main_click_docs";
    //开通会员
    public static final String MAIN_VIP_UPDATE = "d_main_vip_update";
    //批量删除
    public static final String MAIN_FILE_DELETE = "d_main_file_delete";
    //批量重命名
    public static final String MAIN_FILE_RENAME = "d_main_file_rename";
    //移动到
    public static final String MAIN_FILE_TRANSFER = "d_main_file_transfer";




    /**
     * 二级编辑界面打点
     */

    public static final String CHILD_SORT = "d_child_sort";
    /**
     * These mirror the four main-screen sort keys with "d_child" in place of "d_main". The same
     * four orders therefore give different keys on the two screens.
     */
    public static final String CHILD_SORT_NEW_OLD = "d_child_sort_new_old";
    public static final String CHILD_SORT_OLD_NEW = "d_child_sort_old_new";
    public static final String CHILD_SORT_A_Z = "d_child_sort_A_Z";
    public static final String CHILD_SORT_Z_A = "d_child_sort_Z_A";

    //全选
    public static final String CHILD_SELECT_ALL = "d_child_selected_all";

    //导入图片
    public static final String CHILD_IMPORT_IMAGE = "d_child_import_image";
    //拍照识别
    public static final String CHILD_CAMERA_IMAGE = "d_child_camera_image";
    //搜索文档
    public static final String CHILD_SEARCH_DOCS = "d_child_search_docs";
    //点击文档文件夹
    public static final String CHILD_CLICK_FILE = "d_child_click_file";
    //点击文档
    public static final String CHILD_CLICK_DOCS = "d_child_click_docs";
    //开通会员
    public static final String CHILD_VIP_UPDATE = "d_child_vip_update";
    //创建文件夹
    public static final String CHILD_CREATE_FILE = "d_child_create_file";
    //更多
    public static final String CHILD_MORE_OPTION = "d_child_more_option";
    //重命名
    public static final String CHILD_RENAME = "d_child_rename";
    //移动
    public static final String CHILD_TRANSFER = "d_child_transfer";
    //分享
    public static final String CHILD_SHARE = "d_child_share";
    //删除
    public static final String CHILD_DELETE = "d_child_delete";


    /**
    * MHelpActivity
    * */
    //跳过按钮
    public static final String MHELP_SKIP_BTN = "skip_btn";
    //注册按钮
    public static final String MHELP_REGISTER_BTN = "register_btn";
    //登录按钮
    public static final String MHELP_LOGIN_BTN = "login_btn";





    //登录注册按钮
    public static final String LOGIN_REGISTER_BUTTON = "d_login_register_button";
    //登录登录按钮
    public static final String LOGIN_LOGIN_BUTTON = "d_login_login_button";
    //登录忘记密码按钮
    public static final String LOGIN_FORGET_PASSWORD_BUTTON = "d_login_forget_password_button";
    //登录注册的专属特权
    public static final String LOGIN_REGISTER_USER_EXClLUSIVE = "d_login_register_user_excilusive";

    //免责声明界面
    //免责声明同意按钮
    public static final String EXEMPTIONCLAUSE_TV_AGREE = "tv_agree";
    //免责声明不同意按钮
    public static final String EXEMPTIONCLAUSE_TV_UNAGREE = "tv_unagree";


    //注册界面的注册按钮
    public static final String REGISTER_REGISTER_BUTTON = "d_register_register_button";
    //注册界面的显示密码按钮
    public static final String REGISTER_SHOW_PASSWORD = "d_register_show_password";


    //设置界面
    public static final String SETTING_LOGIN         ="d_setting_login";               //登录
    /**
     * Each settings key is "d_setting_" followed by a short item name, one key per menu entry.
     * Changing a value changes the key every caller receives, while renaming the constant changes
     * only the source.
     */
    public static final String SETTING_FOUNDATION    ="d_setting_foundation";          //基础
    public static final String SETTING_NETWORK_IDENTIFICATION  ="d_setting_network_identification";//低网速识别
    public static final String SETTING_CLOUD_STORE   ="d_setting_cloud_store";        //云存储
    public static final String SETTING_AUTO_BACKUP   ="d_setting_auto_backup";        //自动备份
    public static final String SETTING_LEGEND        ="d_setting_legend";             //辅助
    public static final String SETTING_PASSWORD_PROTECT   ="d_setting_password_protect";    //密码保护
    public static final String SETTING_OCRLANGUAGE   ="d_setting_ocrlanguage";        //OCR识别语言
    public static final String SETTING_WIFI_SWITCH   ="d_setting_wifi_switch";      //Wi-Fi传输开关
    public static final String SETTING_CLOUD_RECOGNITION   ="d_setting_cloud_recognition";  //云端智能识别
    public static final String SETTING_IMAGE_MODE    ="d_setting_image_mode";           //镜像模式
    public static final String SETTING_AUTO_TYPE     ="d_setting_auto_type";             //自动分类
    public static final String SETTING_CHAR_SUGGEST     ="d_setting_char_suggest";       //字符推荐
    public static final String SETTING_ERROR_CORRECTION     ="d_setting_error_correction";//智能纠错
    public static final String SETTING_FEEDBACK     ="d_setting_feedback";                //意见反馈
    public static final String SETTING_SYSTEM_CAMERA ="d_setting_system_camera";          //使用移动设备系统相机拍照
    /**
     * The value text differs from the constant name. Callers only see the name, and the string
     * they get is exactly the value written here.
     */
    public static final String SETTING_IMAGE_QUALITY ="d_setting_image_qulity";           //图片质量和分辨率
    public static final String SETTING_BLUR ="d_setting_blur";                            //防模糊
    public static final String SETTING_SCORING ="d_setting_scoring";                      //给我好评
    /**
     * SETTING_ABOUT and SETTING_ABOUT_US are separate keys with different values, so the two
     * entries are never merged under one key.
     */
    public static final String SETTING_ABOUT ="d_setting_about";                          //关于
    public static final String SETTING_ABOUT_US ="d_setting_about_us";//关于我们
    public static final String SETTING_BIND_H5 ="d_setting_bind_H5";//与网页版绑定
    public static final String SETTING_ACCOUNT ="d_setting_account";//账号

    //RecognizeActivity
    public static final String RECOGNIZE_ORIGINAL     ="d_recognize_original";        //原图
    /**
     * Each image mode on the recognize screen has its own key: original, monochrome, grayscale and
     * enhanced black and white, with image enhancement separate from all four.
     */
    public static final String RECOGNIZE_MONOCHROME     ="d_recognize_monochrome";        //黑白
    public static final String RECOGNIZE_GRAYSCALE     ="d_recognize_grayscale";        //灰度
    public static final String RECOGNIZE_BLACK_WHITE     ="d_recognize_black_white";        //黑白增强
    public static final String RECOGNIZE_ENHANCE     ="d_recognize_enhance";        //图像增强
    public static final String RECOGNIZE_CROP     ="d_recognize_crop";        //裁剪
    public static final String RECOGNIZE_ZOOM     ="d_recognize_zoom";        //缩放
    public static final String RECOGNIZE_RECOGNIZE     ="d_recognize_recognize";        //识别
    /**
     * The rotation values keep the uppercase CW and CCW from the constant names, which is another
     * case-sensitive exception to the lowercase pattern.
     */
    public static final String RECOGNIZE_CW     ="d_recognize_CW";        //顺时针旋转
    public static final String RECOGNIZE_CCW     ="d_recognize_CCW";        //逆时针旋转

    /**
     * Tapping buy and each payment method have separate keys, so a buy tap and the method then
     * chosen are two different values.
     */
    public static final String VIP_TO_BUY     ="d_vip_to_buy";        //点击购买
    public static final String VIP_TO_ALIPAY_PAY     ="d_vip_alipay_pay";        //点击支付宝支付
    public static final String VIP_TO_GOOGLE_PAY     ="d_vip_google_pay";        //点击谷歌支付
    /**
     * CAMERA_OPEN is declared here beside the purchase and about keys, while the other camera keys
     * follow below. All of them share the "d_camera_" prefix.
     */
    public static final String CAMERA_OPEN     ="d_camera_open"; //点击打开
    public static final String ABOUT_APPRAISE     ="d_about_appraise"; //点击评价
    public static final String ABOUT_UPDATE      ="d_about_update";  //点击检查更新


    /**
     * Blur and OCR language appear both here and among the settings keys, under different
     * prefixes. The same option chosen from the camera screen or from settings gives two distinct
     * keys.
     */
    public static final String CAMERA_HELP      ="d_camera_help";  //帮助
    public static final String CAMERA_FLASH      ="d_camera_flash";  //闪光灯
    public static final String CAMERA_BLUR      ="d_camera_blur";  //防模糊
    public static final String CAMERA_OCRLANGUAGE      ="d_camera_ocrlanguage";  //ocr识别语言
    public static final String CAMERA_IMAGE_SIZE      ="d_camera_image_size";  //图片分辨率
    public static final String CAMERA_SET      ="d_camera_set";  //设置


    /**
     * Edit-screen keys cover transfer, Word and PDF output, correction and modify. The share keys
     * further down reuse the same "d_edit_" prefix.
     */
    public static final String EDIT_TRANSFER      ="d_edit_transfer";  //穿梭文件


    public static final String EDIT_WORD      ="d_edit_word";  //生成word


    public static final String EDIT_PDF      ="d_edit_pdf";  //生成pdf


    public static final String EDIT_CORRECTION      ="d_edit_correction";  //生成智能纠错


    public static final String EDIT_MODIFY      ="d_edit_modify";  //点击修改


    /**
     * The value ends in "click_item", not in the longer wording of the constant name.
     */
    public static final String HOTSOFT_CLICK_LIST_ITEM      ="d_hotsoft_click_item";  //推荐软件


    /**
     * Each drawer key starts with "d_drawer_", one key per entry in the side drawer. They are kept
     * apart from MAIN_DRAWER, which is a main-screen key.
     */
    public static final String DRAWER_SYNC      ="d_drawer_sync";  //同步盘


    public static final String DRAWER_LOGIN      ="d_drawer_login";  //登录


    public static final String DRAWER_CLOUD      ="d_drawer_cloud";  //备份到云盘


    public static final String DRAWER_MESSAGE      ="d_drawer_message";//消息通知


    public static final String DRAWER_TUIJIAN      ="d_drawer_tuijian";  //推荐安装


    public static final String DRAWER_HOTSOFT      ="d_drawer_hotsoft";  //热门软件


    public static final String DRAWER_SETTING      ="d_drawer_setting";  //设置


    /**
     * The five share keys differ only in their final word (word, image, pdf, txt, content), giving
     * one key per share format.
     */
    public static final String EDIT_SHARE_DOC_WORD      ="d_edit_share_doc_word"; //分享文档（word）


    public static final String EDIT_SHARE_DOC_IMAGE      ="d_edit_share_doc_image"; //分享文档（图片）


    public static final String EDIT_SHARE_DOC_PDF      ="d_edit_share_doc_pdf"; //分享文档（PDF）


    public static final String EDIT_SHARE_DOC_TXT      ="d_edit_share_doc_txt"; //分享文档（TXT）


    /**
     * This is the last key in the file. Any new key added to this group should follow the same
     * "d_edit_share_doc_" pattern so that the formats stay parallel.
     */
    public static final String EDIT_SHARE_DOC_CONTENT      ="d_edit_share_doc_content"; //分享文档（内容）

}
