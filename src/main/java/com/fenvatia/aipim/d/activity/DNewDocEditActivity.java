/*
 * Shows one stored scanned document for viewing and editing. The record is loaded by the bizId
 * extra, copied into a DDocument that several exit paths send back to the caller, and shown on a
 * two-page pager: the image on page 0, and the title, group, text and note on page 1. Recognition
 * runs either on the local OCR engine or by posting the image to a recognition server; both fill
 * the record's text and character boxes on worker threads and hand the results back with
 * runOnUiThread. Sharing and exporting build TXT, PDF or Word files and reuse them until a save or
 * a new recognition marks them stale through the isNewCreate flags. The OCR engine is closed
 * before the correction or image-edit screen is started and rebuilt in onActivityResult, and
 * finishActivity decides whether leaving must first ask to save.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.http.DDownImage;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.Base64ImgUtil;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.util.blur.FastBlur;
import com.fenvatia.aipim.d.views.DBizcardImageView;
import com.fenvatia.aipim.d.views.EmojiEditText;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.MyRelayout;
import com.fenvatia.aipim.d.views.MyScrollView;
import com.fenvatia.aipim.d.views.MyView;
import com.fenvatia.aipim.d.views.MyViewPaper;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.WordVO;
import com.fenvatia.aipim.d.xinge.NotificationBarInfo;
import com.fenvatia.aipim.d.xinge.TipBuyNotificationListenerReceiver;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.EventUtil;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners for its own clicks, content scrolling, pager page changes and the two
 * touch callbacks from the image view and the text overlay, so every one of these events lands in
 * a method of this activity. The rest of the class keeps its state in instance fields shared
 * between the UI thread and the worker threads it starts.
 */
public class DNewDocEditActivity extends Activity implements View.OnClickListener, MyScrollView.OnScrollListener,
        ViewPager.OnPageChangeListener, DBizcardImageView.OnTouchImageListen, MyRelayout.OnTouchDocInfoListen {

    public static final int REQUEST_CODE_FROM_IMAGE_OR_CAM = 1;
    /**
     * Both request codes are handled in onActivityResult. Because the OCR engine is closed before
     * either screen is started, that handler rebuilds it before reading any result.
     */
    public static final int REQUEST_DOCEDIT_TO_CORRECTION = 2;//文本校正Activity
    public static final int REQUEST_DOCEDIT_TO_EDITIMAGE = 3;//图片编辑Activity

    private static String Tag = "DNewDocEditActivity";

    /**
     * The record being edited. It is loaded in initData and reloaded in initImageAndData after the
     * image editor returns. Save, recognition and export paths change its fields in place and
     * write it back through BizcardManager.
     */
    private Document doc;
    /**
     * Character boxes read from storage for the record's OCR image path. They are also assigned to
     * doc.allcharacterInfos and are joined into the text when the record has none. May be null.
     */
    private List<DCharacterInfo> characterInfos;
    /**
     * Replaced by initOcrEngine on create and after each child screen returns. Before opening the
     * image editor or the correction screen, deleting, or closing the screen, the code calls
     * closeOCR on it.
     */
    private DOcrEngine mOcrEngine;

    private ImageView defaltImage;
    private TextView collectBtn, docGroup, docContent;
    private EmojiEditText docTitle, docNote;
    private TextView createTimeTV;
    private TextView updateTimeTV;
    private TextView storageLocationTV;
    /**
     * One dialog field shared by the TXT, PDF and recognition tasks. Each task puts a new dialog
     * here, and the completion callbacks cancel whatever dialog the field holds at the moment they
     * run.
     */
    private MyProgressBarDialog progressDialog;
    /**
     * Search word from the intent. When isSearch is set and the word is not empty, the title, text
     * and note are shown through strreplace, and the word is also passed to the image view.
     */
    private String searchString;
    private boolean isSearch;
    private boolean isCorrection;
    /**
     * Passed to the correction screen and then cleared, so only the first opening after a fresh
     * start or a save sends true. Save sets it back to true, and a finished recognition sets it to
     * false.
     */
    private boolean editFirst = true;
    /**
     * Text returned by the correction screen. When it is non-null at save time, the record's
     * character boxes are replaced by the contents of
     * DContentCorrectionActivity.isCorrectionInfos.
     */
    private String correctionContent;
    private DTransGroupAdapter mTransGroupAdapter;
    private TextView mTransferCancleButton = null;
    private TextView mTransferEnterButton = null;
    private TextView mTransferGroupname = null;
    private ImageButton mTransferCreateGroup = null;
    private ListView mTransGroupListView = null;
    /**
     * Groups listed in the move dialog at the level currently open. The dialog adapter is bound to
     * this list, so it is always changed in place and followed by notifyDataSetChanged.
     */
    private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
    /**
     * Path of groups opened in the move dialog, from the top level down. The breadcrumb is built
     * from it, and a breadcrumb tap sets groupLevel to its size.
     */
    private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
    private LinearLayout mTransferGroupFilesLayout;
    private TextView mTransferJiantouView = null;
    /**
     * All document groups, as loaded by queryDocsGroup or loadGroup. queryChildGroup filters this
     * list by parent id, so a child list is only as current as the last load.
     */
    private ArrayList<DGroup> groupList = new ArrayList<DGroup>();
    /**
     * Target of a move. It stays null until a group is tapped, and is reset when the dialog
     * reopens or the top label is tapped. The confirm button refuses to move while it is null.
     */
    private DGroup selectedGroup;
    private MyDialog transferDialog;
    private LinearLayout editLayout;
    private RelativeLayout propertyLayout;
    private LinearLayout propertyBackBtn;
    private LinearLayout deleteBtnLayout;
    private LinearLayout exportBtnLayout;
    private LinearLayout propertyBtnLayout;
    private LinearLayout collectBtnLayout;
    private LinearLayout recognizeBtnLayout;
    private LinearLayout shareBtnLayout;
    private LinearLayout editBtnLayout;
    private LinearLayout moreBtnLayout;
    private LinearLayout saveBtnLayout;
    private LinearLayout backBtn;
    private RelativeLayout functionLayout;
    private MyScrollView docScrollView;
    private LinearLayout transferDeleteLayout;
    private FrameLayout editHelpLayout;
    /**
     * Receives PDF results from worker threads; see MyHandler.
     */
    private MyHandler handler;
    private int mScreenWidth;
    private int mScreanHeight;

    /**
     * Popup holding the delete, export and property entries. Each entry dismisses it before
     * acting.
     */
    private PopupWindow moreOptionPopWindow;

    private SharedPreferences perference;

    /**
     * Set when the move target's parent id equals the group the record is in, that is, when the
     * record moves into a child of its current group. It is sent back in the result.
     */
    private boolean isLocalChildFile = false;
    /**
     * Set once a group has been created from the move dialog. It is sent back so the caller knows
     * the group list changed.
     */
    private boolean isCreateFile = false;
    /**
     * True after the save button has stored the record. While it holds, finishActivity does not
     * ask to save. Entering edit mode clears it.
     */
    private boolean isSave = false;
    /**
     * Copy of the record's fields that is returned in result intents. The move dialog writes the
     * target group only here, and save copies it into doc.groupId.
     */
    private  DDocument document;
    private boolean isNullImage = false;
    /**
     * Set by changes to the title, note, text or group, by recognition and by correction. It
     * decides whether leaving asks to save, and it is sent back as the isModified extra.
     */
    private boolean isModified = false;
    /**
     * True while the text page is in edit mode, and also after a group move or a correction. When
     * leaving needs no save prompt, back first leaves edit mode instead of closing.
     */
    private boolean isEdit = false;
    /**
     * Intent flag for a record created just before this screen opened. It selects which delete
     * call is used, makes the first real save close the screen, and forces isModified to true in
     * results.
     */
    private boolean isNewBiz = false;
    /**
     * Set by the collect button. The mark is written with updateDocMark on leaving only when this
     * is true.
     */
    private boolean isUpdateMark = false;
    /**
     * Record id from the intent, kept as a string. Delete parses it with Long.valueOf, and it is
     * sent back in result extras.
     */
    private String bizId;
    /**
     * Depth reached in the move dialog: 0 at the top list, one more for each group tapped, and
     * equal to the path length after a breadcrumb tap. createGroup refuses when it is above 3.
     * Because it is static, every instance of this activity shares it.
     */
    private static int groupLevel;

    private MyView myView;
    private MyRelayout myRelayout;

    private View docContentView;
    private View docImageView;

    private DBizcardImageView docImage;
    private MyViewPaper editViewpager;

    private ImageView leftImage;
    private ImageView rightImage;

    private InputMethodManager openIMM;

    /**
     * Pages of the pager in index order: page 0 is the image view and page 1 is the content view.
     * activityType and the arrow buttons depend on this order.
     */
    private List<View> viewList;

    /**
     * Number of edit saves allowed to an unpaid user. The running count is kept by DSyncConfig. At
     * the three NOTIFY counts a notification states how many edits are left: 45 at count 5, 35 at
     * 15 and 25 at 25, each being 50 minus the count.
     */
    public static final int EDIT_COUNT = 50;
    public static final int NOTIFY_EDIT_COUNT_1 = 5;
    public static final int NOTIFY_EDIT_COUNT_2 = 15;
    public static final int NOTIFY_EDIT_COUNT_3 = 25;

    /**
     * PDF limit for unpaid users. At counts 5, 10 and 15 the notification states 15, 10 or 5 left,
     * which is 20 minus the count. At 20 or more, PDF sharing and export stop with a toast.
     */
    public static final int PDF_COUNT = 20;
    public static final int NOTIFY_PDF_COUNT_1 = 5;
    public static final int NOTIFY_PDF_COUNT_2 = 10;
    public static final int NOTIFY_PDF_COUNT_3 = 15;

    /**
     * Message codes for MyHandler. GENERATE_PDF_RESULT opens the new PDF in a viewer, and
     * SHARE_GENERATE_PDF_RESULT sends it to a share target.
     */
    private static final int GENERATE_PDF_RESULT = 1;
    private static final int SHARE_GENERATE_PDF_RESULT = 2;
    /**
     * Set in onPageSelected. The edit button opens the image editor when this is 0 and turns on
     * text editing when it is 1.
     */
    private int activityType = 0; //0.图片页，1正文页
    private int[] cropRect = new int[8];

    /**
     * Return value of mOcrEngine.startOCR, written by the thread that initOcrEngine starts. Both
     * recognition paths run only when it is 1. Until startOCR returns, it keeps its previous
     * value, which is 0 on the first start.
     */
    private int initOcrResult = 0;
    /**
     * Created while the activity is constructed on the main thread, so it handles messages there.
     * A -2 message from a recognition thread becomes a toast chosen by initOcrResult. An
     * OutOfMemoryError happens while initOcrResult is 1, so it falls to the last branch and shows
     * reco_dialog_blur_1. The 100, 200 and 0 cases are sent only when the engine did not start
     * with 1.
     */
    private Handler mOcrHandler = new Handler(){
        public void handleMessage(Message msg){
            if(msg.what == -2){
                if(initOcrResult == 100){
                    ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_3), DNewDocEditActivity.this);
                }
                else if(initOcrResult == 200){
                    ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_4), DNewDocEditActivity.this);
                }
                else if(initOcrResult == 0){
                    ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), DNewDocEditActivity.this);

                }
                else{
                    ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_1), DNewDocEditActivity.this);
                }

            }
        }
    };

    /**
     * Wraps one WordVO in an object holding a one-element array, giving
     * {"word":[{"type":..,"text":..,"fontsize":..,"fontname":..,"fontcolor":..,"alignment":..}]}.
     * The string is also printed to standard output before it is returned. JSONException from put
     * is passed on to the caller.
     */
    public static String javaToJSON(WordVO word) throws JSONException{
        JSONArray jsonArray = new JSONArray(); //定义JSONArray对象
        JSONObject object1 = new JSONObject();
        object1.put("type", word.getType()); //在json对象中加入一个属性和对应的值
        object1.put("text", word.getText());
        object1.put("fontsize", word.getFontSize());
        object1.put("fontname", word.getFontName());
        object1.put("fontcolor", word.getFontColor());
        object1.put("alignment", word.getAlignment());
        jsonArray.put(object1);
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("word", jsonArray);
        System.out.println("java--->json \n" + jsonObject1.toString());
        return jsonObject1.toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_docedit_activity);
        // initView has to run before initData, because initData fills the views that initView
        // looks up.
        initView();
        initData();
    }

    /**
     * Looks up every view and attaches the click handlers. The image page and the content page are
     * inflated here without a parent and are added to the pager later by MyPagerAdapter. Their
     * children therefore have to be found on the inflated roots, because findViewById on the
     * activity would not reach them yet.
     */
    private void initView() {
        // 属性布局
        propertyLayout = (RelativeLayout) findViewById(R.id.d_property_layout);
        editLayout = (LinearLayout) findViewById(R.id.d_edit_layout);
        propertyBackBtn = (LinearLayout) findViewById(R.id.d_property_back_btn);
        // Closes the property panel and shows the editing layout again. The back key in onKeyDown
        // does the same while the panel is open.
        propertyBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                propertyLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            }
        });
        storageLocationTV = (TextView) findViewById(R.id.d_storage_location_tv);
        createTimeTV = (TextView) findViewById(R.id.d_create_time_tv);
        updateTimeTV = (TextView) findViewById(R.id.d_update_time_tv);

        // 点击显示的菜单
        View moreOptionLayout = LayoutInflater.from(this).inflate(R.layout.d_edit_moreoption, null);
        deleteBtnLayout = (LinearLayout) moreOptionLayout.findViewById(R.id.d_edit_delete_layout);
        exportBtnLayout = (LinearLayout) moreOptionLayout.findViewById(R.id.d_edit_export_layout);
        propertyBtnLayout = (LinearLayout) moreOptionLayout.findViewById(R.id.d_edit_property_layout);
        // The popup gets a background drawable and is made outside-touchable and focusable, so
        // that a tap outside it or the back key dismisses it instead of passing through.
        moreOptionPopWindow = new PopupWindow(moreOptionLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreOptionPopWindow.setBackgroundDrawable(new BitmapDrawable());
        moreOptionPopWindow.setOutsideTouchable(true);
        moreOptionPopWindow.setFocusable(true);
        deleteBtnLayout.setOnClickListener(this);
        exportBtnLayout.setOnClickListener(this);
        propertyBtnLayout.setOnClickListener(this);

        backBtn = (LinearLayout) findViewById(R.id.d_back_btn);
        backBtn.setOnClickListener(this);

        editHelpLayout = (FrameLayout) findViewById(R.id.d_edit_help_layout);
        editHelpLayout.setOnClickListener(this);

        collectBtnLayout = (LinearLayout) findViewById(R.id.d_collect_btn_layout);
        collectBtn = (TextView) findViewById(R.id.d_collect_btn);
        recognizeBtnLayout = (LinearLayout) findViewById(R.id.d_recognize_btn_layout);
        shareBtnLayout = (LinearLayout) findViewById(R.id.d_share_btn_layout);
        editBtnLayout = (LinearLayout) findViewById(R.id.d_edit_btn_layout);
        moreBtnLayout = (LinearLayout) findViewById(R.id.d_more_btn_layout);
        saveBtnLayout = (LinearLayout) findViewById(R.id.d_save_btn_layout);

        functionLayout = (RelativeLayout) findViewById(R.id.d_function_layout);

        collectBtnLayout.setOnClickListener(this);
        recognizeBtnLayout.setOnClickListener(this);
        shareBtnLayout.setOnClickListener(this);
        editBtnLayout.setOnClickListener(this);
        moreBtnLayout.setOnClickListener(this);
        saveBtnLayout.setOnClickListener(this);
        editViewpager = (MyViewPaper) findViewById(R.id.d_edit_viewpager);

        //原图编辑
        docImageView = getLayoutInflater().inflate(R.layout.d_doc_image_edit, null);
        docImage = (DBizcardImageView) docImageView.findViewById(R.id.d_doc_edit_image);
        leftImage = (ImageView)docImageView.findViewById(R.id.d_left_image);
        // The arrow on the image page moves to the text page (index 1), and the arrow on the text
        // page moves back to index 0.
        leftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editViewpager.setCurrentItem(1);
            }
        });
        defaltImage = (ImageView) docImageView.findViewById(R.id.d_defalt_image);

        //正文编辑
        docContentView = getLayoutInflater().inflate(R.layout.d_doc_content_edit, null);
        myView = (MyView)docContentView.findViewById(R.id.d_touch_view);
        myView.setOnTouchDocInfoListen(this);
        myRelayout = (MyRelayout)docContentView.findViewById(R.id.d_my_relayout);

        rightImage = (ImageView)docContentView.findViewById(R.id.d_right_image);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editViewpager.setCurrentItem(0);
            }
        });
        // Any scroll of the text page calls onScroll, which hides the soft keyboard.
        docScrollView = (MyScrollView)docContentView.findViewById(R.id.d_edit_scrollview);
        docScrollView.setOnScrollListener(DNewDocEditActivity.this);
        docTitle = (EmojiEditText) docContentView.findViewById(R.id.doc_edit_title);
        docGroup = (TextView)  docContentView.findViewById(R.id.doc_tv_group);
        docContent = (TextView)  docContentView.findViewById(R.id.doc_edit_content);
        docNote = (EmojiEditText)  docContentView.findViewById(R.id.doc_edit_note);

        // Tapping the text opens the correction screen, and tapping the group name opens the move
        // dialog. Both are handled in onClick.
        docContent.setOnClickListener(this);
        docGroup.setOnClickListener(this);
    }

    /**
     * Reads the intent, loads the record and its character boxes, fills the DDocument copy and the
     * views, and then starts the OCR engine. It expects a stored record to exist for bizId.
     */
    private void initData() {
        handler = new MyHandler();

        openIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The order of the adds fixes the page indices: the image page is 0 and the text page is
        // 1.
        viewList = new ArrayList<View>();
        viewList.clear();
        viewList.add(docImageView);
        viewList.add(docContentView);
        MyPagerAdapter pagerAdapter = new MyPagerAdapter();
        editViewpager.setAdapter(pagerAdapter);
        editViewpager.setCurrentItem(0);
        editViewpager.setOnPageChangeListener(this);

        bizId = getIntent().getStringExtra("bizId");
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        searchString = getIntent().getStringExtra("searchword");
        isNewBiz = getIntent().getBooleanExtra("isNewBiz", false);

        doc = BizcardManager.get(this).doc_getSimpleBizcardById(bizId);
        // Character boxes are looked up by the record's OCR image path, not by its id.
        characterInfos = BizcardManager.get(this).docGetOcrData(doc.ocrImagePath);

        doc.allcharacterInfos = characterInfos;

        // The text is rebuilt only when the stored text is null. It is built by joining each box's
        // text with no separator, so boxes "a", "b" and "c" give "abc". An empty stored string is
        // kept as it is.
        if(characterInfos != null && doc.docContent == null){
            StringBuilder content = new StringBuilder();

            for (DCharacterInfo characterInfo : characterInfos) {
                content.append(characterInfo.getText());
            }
            doc.docContent = content.toString();
        }
        // Copy of the fields that goes back to the caller. It is filled before updateDate is
        // reformatted below, so it keeps the raw stored value.
        document = new DDocument();
        document.setDocId(doc.id);
        document.setDocGroupId(doc.groupId);
        document.setDocContent(doc.docContent);
        document.setDocTitle(doc.docTitle);
        document.setDocNote(doc.note);
        document.setDocImageDegrees(doc.imageDegrees);
        document.setDocIsValid(doc.isValid);
        document.setDocFilterString(doc.filterString);
        document.setDocMark(doc.mark);
        document.setDocUpdateTime(doc.updateDate);
        document.setDocImageIcon(doc.icon);

        // updateDate may be stored as epoch milliseconds, which is what saves write, or already as
        // formatted text. A value with no '-' is read as milliseconds and reformatted as
        // yyyy-MM-dd HH:mm:ss for the property panel. Only doc is changed here.
        if(!doc.updateDate.contains("-")){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            doc.updateDate = sdf.format(new Date(Long.valueOf(doc.updateDate)));

        }


        // In search mode an empty word shows the plain text. Any other word is marked in the
        // title, text and note. The image view is also given the boxes, the search word and the
        // OCR image path.
        if (isSearch) {
            if(!"".equals(searchString)){
                docTitle.setText(strreplace(doc.docTitle, searchString));

                docContent.setText(strreplace(doc.docContent, searchString));

                docNote.setText(strreplace(doc.note, searchString));

                createTimeTV.setText(doc.createDate);

                updateTimeTV.setText(doc.updateDate);
            }else{

                docTitle.setText(doc.docTitle);

                docContent.setText(doc.docContent);

                docNote.setText(doc.note);

                createTimeTV.setText(doc.createDate);

                updateTimeTV.setText(doc.updateDate);
            }

            // isNullImage tries to decode the image. If decoding fails, the placeholder is shown
            // and nothing is loaded into the image view, which later makes both recognition paths
            // refuse to run.
            if(isNullImage(doc.imagePath)){
                defaltImage.setVisibility(View.VISIBLE);
                docImage.setVisibility(View.GONE);
            }else{
                defaltImage.setVisibility(View.GONE);
                docImage.setVisibility(View.VISIBLE);
                docImage.loadImage(doc, doc.imageDegrees, characterInfos, searchString, doc.ocrImagePath,editViewpager,this);
            }

        } else {

            docTitle.setText(doc.docTitle);

            docContent.setText(doc.docContent);

            docNote.setText(doc.note);

            createTimeTV.setText(doc.createDate);

            updateTimeTV.setText(doc.updateDate);

            if(isNullImage(doc.imagePath)){
                defaltImage.setVisibility(View.VISIBLE);
                docImage.setVisibility(View.GONE);
            }else{
                defaltImage.setVisibility(View.GONE);
                docImage.setVisibility(View.VISIBLE);
                // Outside search mode the image view is given only the record, its rotation, the
                // pager and this listener.
                docImage.loadImage(doc, doc.imageDegrees,editViewpager,this);
            }
        }

        // A mark of 1 means collected. Any other value shows the not-collected icon.
        if (1 == doc.mark) {
            collectBtn.setBackgroundResource(R.drawable.d_collected);
        } else {
            collectBtn.setBackgroundResource(R.drawable.d_not_collected);
        }
        // A group id of -1 means the record has no group. Any other id is looked up and its name
        // is shown, and the property panel's storage label copies the same text.
        if (doc.groupId == -1) {
            docGroup.setText(getString(R.string.group_type_none));
        } else {
            DGroup Currentgroup = BizcardManager.get(this).doc_getGroup(doc.groupId);
            docGroup.setText(Currentgroup.name);
        }
        storageLocationTV.setText(docGroup.getText());

        Log.d(Tag, "初始化引擎开始");
        // Engine start is asynchronous; initOcrResult is set later by the worker thread.
        initOcrEngine();
        Log.d(Tag, "初始化引擎结束");
        // The arrow hint on the image page fades in once when the screen opens. downTouch repeats
        // it on later touches.
        leftImage.setVisibility(View.VISIBLE);
        Animation alphaAni= AnimationUtils.loadAnimation(this, R.anim.alpha);
        leftImage.startAnimation(alphaAni);
    }

    /**
     * One dispatcher for the toolbar, the popup entries, the text and group views, and the buttons
     * inside the move dialog, which are registered with this same listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.d_back_btn:
                finishActivity();
                break;
            case R.id.d_collect_btn_layout:
                // Flips the mark between 1 and 0 in both doc and document and sets isUpdateMark.
                // Storage is not touched here; the mark is written when leaving through
                // finishActivity.
                if (doc == null) {
                    return;
                }
                if (1 == doc.mark) {
                    doc.mark = 0;
                    document.setDocMark(doc.mark);
                    collectBtn.setBackgroundResource(R.drawable.d_not_collected);
                    ToastUtil.showLollipopToast(getString(R.string.d_uncollected), this);
                } else {
                    doc.mark = 1;
                    document.setDocMark(doc.mark);
                    collectBtn.setBackgroundResource(R.drawable.d_collected);
                    ToastUtil.showLollipopToast(getString(R.string.d_collected), this);
                }
                isUpdateMark = true;
                break;
            // Records an analytics event, then picks local or cloud recognition.
            case R.id.d_recognize_btn_layout:  //识别
            MobclickAgent.onEvent(this, "d_recognize_recognize");

                //0.如果已经识别过，提示修改设置
                if (doc.isRecognized == 1) {
                    // For a record that was already recognized, the user is asked first, since a
                    // new run replaces its text and boxes. Confirm repeats the same HD choice as
                    // the first-time branch below.
                    new MyAlertDialog(
                            this,
                            getResources().getString(R.string.d_tip_title),
                            getResources().getString(R.string.d_recogizing_tip),
                            true,//hasCancel
                            true,//hasconfirm
                            true,//cancelAble
                            new MyAlertDialog.OnMyAlertDialogClickListener() {
                                @Override
                                public void onConfrim(int ots) {
                                    // The HD type preference is sent to the server as ocrType, one
                                    // higher than the stored value.
                                    int hdtype = PreferencesBCR.getHDType(DNewDocEditActivity.this);
                                    if (!BcrPreference.getOpenHdReco(DNewDocEditActivity.this)) {
                                        doImageRecoginze();
                                    }else{
                                        // A pay status of 0 is the unpaid case. At 100 or more
                                        // cloud runs the user is offered the pay screen instead,
                                        // and choosing cancel turns the HD default off, so later
                                        // taps use local recognition.
                                        if (DSyncConfig.getPayStatus(DNewDocEditActivity.this) == 0) {
                                            if (DSyncConfig.getHDRecoCount(DNewDocEditActivity.this) >= 100) {
                                                new MyAlertDialog(
                                                        DNewDocEditActivity.this,
                                                        getResources().getString(R.string.d_tip_title),
                                                        getResources().getString(R.string.d_more_hd_reco_tip),
                                                        getResources().getString(R.string.confirm_btn),
                                                        getResources().getString(R.string.cancel_btn),
                                                                true,//hasCancel
                                                                true,//hasconfirm
                                                                false,//cancelAble
                                                        new MyAlertDialog.OnMyAlertDialogClickListener() {
                                                            @Override
                                                            public void onConfrim(int ots) {
                                                                Intent intent = new Intent(
                                                                        DNewDocEditActivity.this,
                                                                        DDocPayActivity.class);
                                                                startActivityForResult(intent, 0);
                                                            }
                                                            @Override
                                                            public void onCancel() {
                                                                    //修改设置：是否默认开启高清识别的设置  false、0
                                                                    BcrPreference.saveOpenHdReco(
                                                                            DNewDocEditActivity.this, false);
                                                            }
                                                        }).show();
                                            }else{
                                                doImageYunRecoginze(hdtype);
                                            }
                                        }else{
                                            doImageYunRecoginze(hdtype);
                                        }
                                    }
                                }
                                    @Override
                                    public void onCancel() {
                                    }
                                }
                            ).show();
                    // The case ends here; recognition for an already recognized record only starts
                    // from the dialog's confirm.
                    break;
                }

                //1.如果是第一次识别，判断是否开启高清识别：否--->进入图片识别；是--->进入高清识别，未付费用户同时更新高清识别的次数
                    int hdtype = PreferencesBCR.getHDType(DNewDocEditActivity.this);
                    if (!BcrPreference.getOpenHdReco(DNewDocEditActivity.this)) {
                        doImageRecoginze();

                    }else{
                        if (DSyncConfig.getPayStatus(DNewDocEditActivity.this) == 0) {
                            if (DSyncConfig.getHDRecoCount(DNewDocEditActivity.this) >= 100) {
                                new MyAlertDialog(
                                        this,
                                        getResources().getString(R.string.d_tip_title),
                                        getResources().getString(R.string.d_more_hd_reco_tip),
                                        getResources().getString(R.string.confirm_btn),
                                        getResources().getString(R.string.cancel_btn),
                                        true,//hasCancel
                                        true,//hasconfirm
                                        false,//cancelAble
                                        new MyAlertDialog.OnMyAlertDialogClickListener() {
                                            @Override
                                            public void onConfrim(int ots) {
                                                Intent intent = new Intent(
                                                        DNewDocEditActivity.this, DDocPayActivity.class);
                                                startActivityForResult(intent, 0);
                                            }
                                            @Override
                                            public void onCancel() {
                                                    //修改设置：是否默认开启高清识别的设置  false、0
                                                    BcrPreference.saveOpenHdReco(DNewDocEditActivity.this, false);

                                            }
                                        }).show();
                                break;
                            } else{
                                doImageYunRecoginze(hdtype);
                            }
                        }else{ //已是付费用户直接调用高清识别
                            doImageYunRecoginze(hdtype);
                        }
                    }
                break;

            // The options come from getShareWayData in the order image, TXT, PDF, so resid 0, 1
            // and 2 map to those three.
            case R.id.d_share_btn_layout:  //分享
                new LollipopDialog(DNewDocEditActivity.this, new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String data, int resid) {
                        switch (resid) {
                            case 0:
                                MobclickAgent.onEvent(DNewDocEditActivity.this, "d_edit_share_doc_image");
                                if (doc == null || doc.imagePath == null || "".equals(doc.imagePath)) {
                                    return;
                                }
                                // An empty path from Utils.getImagePath ends this option without
                                // any message.
                                String path = Utils.getImagePath(doc);
                                if (!"".equals(path)) {
                                    File file = new File(path);
                                    // The file is shared through a FileProvider content URI
                                    // instead of a raw file path. A missing share target is caught
                                    // and shown as a toast.
                                    Uri uriForFile = FileProvider.getUriForFile(DNewDocEditActivity.this, "mellerel.doc.reader.provider", file);
                                    Intent intent = new Intent(Intent.ACTION_SEND);
                                    intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                                    intent.setType("image/*");
                                    try {
                                        startActivity(intent);
                                    } catch (Exception e) {
                                        ToastUtil.showLollipopToast("您未安装支持图片预览的应用", DNewDocEditActivity.this);
                                    }
                                }
                                break;
                            case 1:
                                MobclickAgent.onEvent(DNewDocEditActivity.this, "d_edit_share_doc_txt");
                                if (doc == null) {
                                    return;
                                }
                                shareExportTXT();
                                break;
                            case 2:
                                MobclickAgent.onEvent(DNewDocEditActivity.this, "d_edit_share_doc_pdf");
                                shareExportPDF();
                                break;
                            default:
                                break;
                        }
                    }
                }, getResources().getString(R.string.share_title), getShareWayData(), R.style.myDialogTheme, 0, false).show();
                break;
            // Editing needs a stored user name; without one, the login prompt is shown. Unpaid
            // users at EDIT_COUNT or more cannot enter edit mode. The count itself is raised only
            // on save.
            case R.id.d_edit_btn_layout:  //编辑
            MobclickAgent.onEvent(this, "d_edit_modify");

                if (MSyncConfig.getUserName(this) == null || "".equals(MSyncConfig.getUserName(this))) {
                    checkHasLoginOrProUserDialog();
                    return;
                }

                if (DSyncConfig.getPayStatus(this) == 0) {
                    if (DSyncConfig.getEditCount(this) >= EDIT_COUNT) {
                        ToastUtil.showLollipopToast(getString(R.string.d_more_edit_tip), this);
                        return;
                    }
                }
                // On the image page the engine is closed and the image editor is opened with the
                // record id, and onActivityResult rebuilds the engine and reloads the record. On
                // the text page the fields are enabled in place, and paging is locked with
                // setScanScroll(false) until save or back unlocks it.
                if(activityType == 0){
                    mOcrEngine.closeOCR();
                    Intent intent = new Intent(this, DReturnRecognize.class);
                    intent.putExtra("docId", "" + this.doc.id);
                    startActivityForResult(intent, REQUEST_DOCEDIT_TO_EDITIMAGE);
                }else{
                    isEdit = true;
                    isSave = false;
                    editViewpager.setScanScroll(false);
                    functionLayout.setVisibility(View.GONE);
                    saveBtnLayout.setVisibility(View.VISIBLE);

                    docTitle.setEnabled(true);
                    docGroup.setEnabled(true);
                    docContent.setEnabled(true);
                    docNote.setEnabled(true);
                }
                break;
            // Checks run in this order: hide the keyboard, drop a double tap, reject an empty
            // title, reject an apostrophe in the title, reject a title used by another record
            // (keeping the current title is allowed), and then apply the free-edit quota.
            case R.id.d_save_btn_layout:  //保存入口
            {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(docTitle.getWindowToken(), 0);

                if (EventUtil.isDoubleClick()) {
                    return;
                }
                if ("".equals(docTitle.getText().toString().trim())) {
                    ToastUtil.showLollipopToast(getString(R.string.d_edit_no_title), this);
                    docTitle.requestFocus();
                    return;
                }

                if(docTitle.getText().toString().contains("'")){
                    ToastUtil.showLollipopToast(getString(R.string.d_doc_name_invalid), this);
                    return;
                }

                // A taken title is reset to the stored title so the field does not keep the
                // rejected value.
                if (BizcardManager.get(this).doc_isBizcardRename(docTitle.getText().toString()) && !doc.docTitle.equals(docTitle.getText().toString())) {
                    ToastUtil.showLollipopToast(getString(R.string.d_edit_repeat_title), this);
                    docTitle.setText(doc.docTitle);
                    return;
                }

                // For unpaid users, a notification is shown when the count before this save is
                // exactly 5, 15 or 25.
                if (DSyncConfig.getPayStatus(this) == 0) {
                    if(DSyncConfig.getEditCount(this) == NOTIFY_EDIT_COUNT_1 || DSyncConfig.getEditCount(this) == NOTIFY_EDIT_COUNT_2
                            || DSyncConfig.getEditCount(this) == NOTIFY_EDIT_COUNT_3){
                        String title = getResources().getString(R.string.d_notify_tip);
                        String content = getResources().getString(R.string.d_edit_notify_content);
                        // count is the number of edits left, that is EDIT_COUNT 50 minus 5, 15 or
                        // 25. The d_edit_notify_content string is formatted with it, and
                        // Html.fromHtml strips the markup for the notification text.
                        int count = 0;
                        if (DSyncConfig.getEditCount(this) == NOTIFY_EDIT_COUNT_1) {
                            count = 45;
                        }else if(DSyncConfig.getEditCount(this) == NOTIFY_EDIT_COUNT_2){
                            count = 35;
                        }else if(DSyncConfig.getEditCount(this) == NOTIFY_EDIT_COUNT_3){
                            count = 25;
                        }
                        Spanned spanned = Html.fromHtml(String.format(content, count));

                        // The info object gets a random id from 0 to 9999. showNotification always
                        // posts with notification id 0.
                        NotificationBarInfo info = new NotificationBarInfo(new Random().nextInt(10000),
                                title, title, spanned.toString(), "");
                        showNotification(this, info, 2);
                    }
                    // The counter goes up only for a save that passed the checks above.
                    if (DSyncConfig.getEditCount(this) >= EDIT_COUNT) {
                        ToastUtil.showLollipopToast(getString(R.string.d_more_edit_tip), this);
                        return;
                    } else {
                        DSyncConfig.setEditCount(this, DSyncConfig.getEditCount(this) + 1);
                    }
                }
                // A null stored note or text counts as "", so a null value and an empty field
                // compare equal. Any change marks all three generated files stale, so the next
                // share or export builds them again.
                if(!doc.docTitle.equals(docTitle.getText().toString()) || !(doc.note == null ? "" : doc.note).equals(docNote.getText().toString()) || !(doc.docContent == null ? "" : doc.docContent).equals(docContent.getText().toString())){
                    isModified = true;
                    doc.isNewCreatePDF = 1;
                    doc.isNewCreateWord = 1;
                    doc.isNewCreateTXT = 1;
                    doc.docTitle = docTitle.getText().toString();
                    doc.note = docNote.getText().toString();
                    document.setDocTitle(doc.docTitle);
                    document.setDocNote(doc.note);
                }

                // Leaves edit mode whether or not anything changed: paging is unlocked, the fields
                // are disabled and the toolbar returns.
                editViewpager.setScanScroll(true);
                docTitle.setEnabled(false);
                docGroup.setEnabled(false);
                docContent.setEnabled(false);
                docNote.setEnabled(false);
                functionLayout.setVisibility(View.VISIBLE);
                saveBtnLayout.setVisibility(View.GONE);
                isEdit = false;
                editFirst = true;

                // The record is written only when something changed or it is still invalid
                // (isValid 0), and it is made valid here. updateDate becomes the current epoch
                // milliseconds as a string, which initData reformats on the next open.
                if(isModified || doc.isValid == 0){
                    doc.isValid = 1;

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    doc.updateDate = String.valueOf(System.currentTimeMillis());

                    document.setDocUpdateTime(doc.updateDate);
                    document.setDocImageIcon(doc.icon);
                    Log.d("docContent.getText()", docContent.getText().toString());
                    // The group comes from document, because the move dialog writes only there.
                    doc.groupId = document.getDocGroupId();
                    doc.docContent = docContent.getText().toString();
                    document.setDocContent(doc.docContent);
                    // The filter string is the title, a space and the text, so "Memo" and "abc"
                    // give "Memo abc".
                    document.setDocFilterString(doc.docTitle + " " + doc.docContent);
                    // After a correction, the record's boxes are replaced by the correction
                    // screen's list, and the existing list object is reused when there is one.
                    if(correctionContent != null){
                        if(doc.allcharacterInfos != null){
                            doc.allcharacterInfos.clear();
                        }else{
                            doc.allcharacterInfos = new ArrayList<DCharacterInfo>();
                        }
                        doc.allcharacterInfos.addAll(DContentCorrectionActivity.isCorrectionInfos);
                    }
                    // The correction screen's shared draft text is cleared once its result is
                    // stored.
                    if(DContentCorrectionActivity.tempContentData != null && !"".equals(DContentCorrectionActivity.tempContentData)){
                        DContentCorrectionActivity.tempContentData = "";
                    }
                    isSave = true;
                    doc.pimUser = MSyncConfig.getUserName(this);

                    BizcardManager.get(this).doc_updateBizcard(doc);

                    // For a newly created record, the first real save also closes the screen with
                    // RESULT_FIRST_USER and isModified forced to true.
                    if(isNewBiz){
                        isModified = true;
                        Intent intent = new Intent();
                        intent.putExtra("bizId", bizId);
                        intent.putExtra("isModified", isModified);
                        setResult(Activity.RESULT_FIRST_USER, intent);
                        finish();
                    }
                }
                break;
            }
            // The popup is dismissed first so it does not stay above the confirm dialog.
            case R.id.d_edit_delete_layout:  //删除

                if (moreOptionPopWindow != null && moreOptionPopWindow.isShowing()) {
                    moreOptionPopWindow.dismiss();
                }
                new MyAlertDialog(
                        this,
                        getResources().getString(R.string.del),
                        getResources().getString(R.string.main_isdelete_doc),
                        true,//hasCancel
                        true,//hasconfirm
                        new MyAlertDialog.OnMyAlertDialogClickListener() {
                            @Override
                            public void onConfrim(int ots) {
                                if (mOcrEngine != null) {
                                    mOcrEngine.closeOCR();
                                }
                                // A new record is deleted by its numeric doc.id through
                                // doc_deleteBizcardById2, and an existing one by parsing bizId.
                                // Long.valueOf throws NumberFormatException if bizId is not a
                                // number.
                                if (isNewBiz) {
                                    Log.i("delete", "new data");
                                    BizcardManager.get(DNewDocEditActivity.this).doc_deleteBizcardById2(doc.id);
                                } else {
                                    Log.i("delete", "old data");
                                    BizcardManager.get(DNewDocEditActivity.this).doc_deleteBizcardById(Long.valueOf(bizId));
                                }
                                if (doc.imagePath != null && !"".equals(doc.imagePath)) {
                                    FileUtil.deleteFile(doc.imagePath);
                                    // A second file is also removed: its name is the image path
                                    // with the last two characters replaced by "_1", so "scan_0"
                                    // gives "scan_1".
                                    FileUtil.deleteFile(doc.imagePath.substring(0, doc.imagePath.length() - 2) + "_1");
                                }
                                // The result is RESULT_OK with document marked isValid 0 and
                                // isModified true. The other exit paths use RESULT_FIRST_USER.
                                document.setDocIsValid(0);
                                isModified = true;
                                Intent intent = new Intent();
                                intent.putExtra("bizId", bizId);
                                intent.putExtra("doc", document);
                                intent.putExtra("isModified", isModified);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        }
                ).show();

                break;
            // Offers the same three choices as share, but copies the files out with
            // Utils.exportFile and then offers to open the copy. The type codes used in this class
            // are 1 for the image, 2 for TXT, 3 for PDF and 4 for Word.
            case R.id.d_edit_export_layout:  //导出

                if (moreOptionPopWindow != null && moreOptionPopWindow.isShowing()) {
                    moreOptionPopWindow.dismiss();
                }
                LollipopDialog ld = new LollipopDialog(DNewDocEditActivity.this, new LollipopDialog.OnLollipopDialogCallBackListener() {
                    @Override
                    public void onLollipopDialogResult(String data, int resid) {
                        switch (resid){
                            case 0:
                                if (doc != null && doc.imagePath != null && !"".equals(doc.imagePath)) {
                                    String imgPathname = Utils.exportFile(doc.imagePath, 1);
                                    if (exportFailed(imgPathname)) {
                                        return;
                                    }
                                    // The dialog shows only the part of the exported path that
                                    // starts at the export folder's name.
                                    final String onFileName = imgPathname.substring(imgPathname.indexOf("DocsMatterExportedFiles"));
                                    new MyAlertDialog(
                                            DNewDocEditActivity.this,
                                            getResources().getString(R.string.d_save_tip),
                                            onFileName
                                                    + ","
                                                    + getResources()
                                                    .getString(R.string.d_save_msg),
                                            true,//hasCancel
                                            true,//hasconfirm
                                            true,//cancelAble
                                            new MyAlertDialog.OnMyAlertDialogClickListener() {
                                                @Override
                                                public void onConfrim(int ots) {
                                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                                    pdfIntent
                                                            .addCategory(Intent.CATEGORY_DEFAULT);
                                                    pdfIntent
                                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    pdfIntent.setDataAndType(
                                                            FileProvider.getUriForFile(DNewDocEditActivity.this, "mellerel.doc.reader.provider", new File(
                                                                    doc.imagePath)),
                                                            "image/*");
                                                    try {
                                                        startActivity(pdfIntent);
                                                    } catch (Exception e) {
                                                    }
                                                }
                                                @Override
                                                public void onCancel() {
                                                }
                                            }
                                    ).show();
                                }
                                break;
                            case 1:
                                // An existing TXT is reused unless isNewCreateTXT is 1. Otherwise
                                // the text is written again on a worker thread, and the export
                                // continues on the UI thread.
                                if (doc != null && doc.txtPath != null && !"".equals(doc.txtPath) && doc.isNewCreateTXT != 1) {
                                    String txtPathName = Utils.exportFile(doc.txtPath, 2);
                                    if (exportFailed(txtPathName)) {
                                        return;
                                    }
                                    final String onFileName = txtPathName.substring(txtPathName.indexOf("DocsMatterExportedFiles"));
                                    new MyAlertDialog(
                                            DNewDocEditActivity.this,
                                            getResources().getString(R.string.d_save_tip),
                                            onFileName
                                                    + ","
                                                    + getResources()
                                                    .getString(R.string.d_save_msg),
                                            true,//hasCancel
                                            true,//hasconfirm
                                            true,//cancelAble
                                            new MyAlertDialog.OnMyAlertDialogClickListener() {
                                                @Override
                                                public void onConfrim(int ots) {
                                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                                    pdfIntent
                                                            .addCategory(Intent.CATEGORY_DEFAULT);
                                                    pdfIntent
                                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    pdfIntent.setDataAndType(
                                                            FileProvider.getUriForFile(DNewDocEditActivity.this, "mellerel.doc.reader.provider", new File(
                                                                    doc.txtPath)),
                                                            "text/plain");
                                                    try {
                                                        startActivity(pdfIntent);
                                                    } catch (ActivityNotFoundException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                @Override
                                                public void onCancel() {
                                                }
                                            }
                                    ).show();

                                }else{
                                    // The file name is the title, '_', and createDate with '-',
                                    // spaces and ':' removed, so yyyy-MM-dd HH:mm:ss becomes the
                                    // 14 digits yyyyMMddHHmmss. mkdir creates only the last
                                    // folder, so App.SDCARD_BASE_PATH has to exist already.
                                    String rootTxt = App.SDCARD_BASE_PATH;
                                    String path = rootTxt + "/txt_ocr"; //保存TXT路径
                                    String time = doc.createDate.replace("-", "").replace(" ", "")
                                            .replace(":", "");
                                    final String txtPath = path + "/" + doc.docTitle + "_" + time + ".txt";
                                    File file = new File(path);
                                    if (!file.exists()) {
                                        file.mkdir();
                                    }
                                    progressDialog = new MyProgressBarDialog(
                                            DNewDocEditActivity.this,
                                            getResources().getString(R.string.generate_txt), true, false);
                                    progressDialog.show();
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The write runs off the UI thread. Only after it
                                            // finishes are the path and the cleared stale flag
                                            // stored, so the record never points at an unwritten
                                            // file.
                                            FileUtil.writeFile(txtPath, doc.docContent);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    progressDialog.cancel();
                                                    doc.txtPath = txtPath;
                                                    doc.isNewCreateTXT = 0;
                                                    BizcardManager.get(DNewDocEditActivity.this).updateDocTXT(doc);
                                                    String runTxtPathName = Utils.exportFile(doc.txtPath, 2);
                                                    if (exportFailed(runTxtPathName)) {
                                                        return;
                                                    }
                                                    final String onFileName = runTxtPathName.substring(runTxtPathName.indexOf("DocsMatterExportedFiles"));
                                                    new MyAlertDialog(
                                                            DNewDocEditActivity.this,
                                                            getResources().getString(R.string.d_save_tip),
                                                            onFileName
                                                                    + ","
                                                                    + getResources()
                                                                    .getString(R.string.d_save_msg),
                                                            true,//hasCancel
                                                            true,//hasconfirm
                                                            true,//cancelAble
                                                            new MyAlertDialog.OnMyAlertDialogClickListener() {
                                                                @Override
                                                                public void onConfrim(int ots) {
                                                                    Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                                                    pdfIntent
                                                                            .addCategory(Intent.CATEGORY_DEFAULT);
                                                                    pdfIntent
                                                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                    pdfIntent.setDataAndType(
                                                                            FileProvider.getUriForFile(DNewDocEditActivity.this, "mellerel.doc.reader.provider", new File(
                                                                                    doc.txtPath)),
                                                                            "text/plain");
                                                                    try {
                                                                        startActivity(pdfIntent);
                                                                    } catch (ActivityNotFoundException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                @Override
                                                                public void onCancel() {
                                                                }
                                                            }
                                                    ).show();
                                                }
                                            });
                                        }
                                    }).start();
                                }
                                break;
                            case 2:
                                // An existing PDF is reused only if the file is there and not
                                // stale. Unlike the image and TXT options, confirming here sends
                                // the PDF to a share target with ACTION_SEND instead of opening
                                // it.
                                if (doc.pdfPath != null && !"".equals(doc.pdfPath) && (new File(doc.pdfPath)).exists() && doc.isNewCreatePDF != 1) {
                                    String pdfPathName = Utils.exportFile(doc.pdfPath, 3);
                                    if (exportFailed(pdfPathName)) {
                                        return;
                                    }
                                    final String onFileName = pdfPathName.substring(pdfPathName.indexOf("DocsMatterExportedFiles"));
                                    new MyAlertDialog(
                                            DNewDocEditActivity.this,
                                            getResources().getString(R.string.d_save_tip),
                                            onFileName
                                                    + ","
                                                    + getResources()
                                                    .getString(R.string.d_save_msg),
                                            true,//hasCancel
                                            true,//hasconfirm
                                            true,//cancelAble
                                            new MyAlertDialog.OnMyAlertDialogClickListener() {
                                                @Override
                                                public void onConfrim(int ots) {
                                                    try {
                                                        File file = new File(doc.pdfPath);
                                                        Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
                                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                                        intent.putExtra("subject", doc.docTitle);
                                                        intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                                                        intent.putExtra(android.content.Intent.EXTRA_STREAM, uriForFile);
                                                        intent.setType("application/octet-stream");
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                        Log.d("msg", e.getMessage());
                                                    }
                                                }
                                                @Override
                                                public void onCancel() {
                                                }
                                            }
                                    ).show();

                                } else {
                                    // exportAndSavePDF always generates a new PDF, so it is called
                                    // only when there is no current one to reuse.
                                    exportAndSavePDF();
                                }
                                break;
                        }
                    }
                }, getResources().getString(R.string.d_save_tip), getShareWayData(), R.style.myDialogTheme, 0, false);
                ld.show();
                break;
            // Swaps the editing layout for the property panel, which shows the storage group and
            // the creation and update times set in initData.
            case R.id.d_edit_property_layout:  //属性
                if (moreOptionPopWindow != null && moreOptionPopWindow.isShowing()) {
                    moreOptionPopWindow.dismiss();
                }
                propertyLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
                break;
            case R.id.d_more_btn_layout:  //更多
                // Opens the popup below the more button, shifted up by 50dp converted to pixels.
                moreOptionPopWindow.showAsDropDown(moreBtnLayout, 0, Utils.dip2px(this, -50));
                break;
            case R.id.d_edit_help_layout:
                editHelpLayout.setVisibility(View.GONE);
                break;
            // Closes the engine, opens the correction screen with bizId and editFirst, and then
            // clears editFirst, so later openings pass false until the next save.
            case R.id.doc_edit_content:
                MobclickAgent.onEvent(this, "d_edit_correction");
                if(mOcrEngine != null){
                    mOcrEngine.closeOCR();
                }
                Intent intent = new Intent(this, DContentCorrectionActivity.class);
                intent.putExtra("bizId", bizId);
                intent.putExtra("editFirst", editFirst);
                editFirst = false;
                startActivityForResult(intent, REQUEST_DOCEDIT_TO_CORRECTION);
                break;
            // A new move dialog is built on every tap: depth, path and target are reset, the
            // top-level groups are loaded by queryDocsGroup, and its cancel, create and confirm
            // buttons are sent back to this onClick.
            case R.id.doc_tv_group:
                groupLevel = 0;
                mTransGroups.clear();
                mTransTempGroups.clear();
                selectedGroup = null;
                mTransGroups.addAll(queryDocsGroup());
                transferDialog = new MyDialog(
                        DNewDocEditActivity.this,
                        R.style.myDialogTheme);
                final View transDialogView = LayoutInflater.from(DNewDocEditActivity.this).inflate(R.layout.d_transfer_dialog1, null);

                mTransferCancleButton = (TextView) transDialogView.findViewById(R.id.transfer_cancel);
                mTransferCreateGroup = (ImageButton) transDialogView.findViewById(R.id.trans_add_group);
                mTransferEnterButton = (TextView) transDialogView.findViewById(R.id.transfer_enter);
                mTransferGroupname = (TextView) transDialogView.findViewById(R.id.trans_group_name_tv);
                mTransferJiantouView = (TextView) transDialogView.findViewById(R.id.jiantou_view);
                mTransferGroupFilesLayout = (LinearLayout) transDialogView.findViewById(R.id.trans_group_files_layout);
                mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
                String cancle = getString(R.string.d_cancel_but);
                String confirm = getString(R.string.d_confirm_but);
                // Button labels are trimmed and upper-cased before display.
                mTransferCancleButton.setText(cancle.trim().toUpperCase());
                mTransferEnterButton.setText(confirm.trim().toUpperCase());
                // Tapping the title label goes back to the top level: the path and breadcrumb are
                // cleared, the target is dropped, and the top-level list is reloaded.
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
                        mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
                    }
                });
                mTransGroupListView = (ListView) transDialogView.findViewById(
                        R.id.trans_group_list);

                mTransGroupAdapter = new DTransGroupAdapter(DNewDocEditActivity.this, mTransGroups);
                mTransGroupListView.setAdapter(mTransGroupAdapter);
                mTransGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Each tap goes one level down: the tapped group is added to the path,
                        // becomes the target, and the list is replaced by its children from
                        // groupList. The create button hides at depth 3 and for groups with id 1
                        // or -1, so no subgroup can be added there.
                        groupLevel++;
                        DGroup group = mTransGroups.get(position);
                        if (groupLevel == 3 || group.id == 1 || group.id == -1) {
                            mTransferCreateGroup.setVisibility(View.GONE);
                        } else {
                            mTransferCreateGroup.setVisibility(View.VISIBLE);
                        }
                        mTransTempGroups.add(group);
                        selectedGroup = group;
                        refreshTransDocToGroupData(position);
                        List<DGroup> tempGroupList = queryChildGroup(group.id);
                        mTransGroups.clear();
                        mTransGroups.addAll(tempGroupList);
                        mTransGroupAdapter.notifyDataSetChanged();
                        if (groupLevel == 0) {
                            mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
                        } else {
                            mTransferGroupname.setText(getResources().getString(R.string.d_root_dir));
                        }

                    }
                });
                mTransferCancleButton.setOnClickListener(this);
                mTransferCreateGroup.setOnClickListener(this);
                mTransferEnterButton.setOnClickListener(this);

                transferDialog.setCanceledOnTouchOutside(true);
                transferDialog.setContentView(transDialogView);
                transferDialog.show();
                break;
            // Opens the name dialog. The new group goes under the current target, or at the top
            // level when there is none.
            case R.id.trans_add_group://转移创建分组
                Log.d(Tag, "转移创建分组");
                showCreateFolderDialog();
                break;
            case R.id.transfer_cancel://转移取消
                Log.d(Tag, "转移取消");
                if (transferDialog != null) {
                    transferDialog.dismiss();
                }
                break;
            // Confirming changes only document's group id and the labels; doc.groupId follows when
            // the record is saved.
            case R.id.transfer_enter://转移确定
                Log.w(Tag, "转移确定");
                if (selectedGroup != null) {
                    // isLocalChildFile is set when the target's parent is the record's current
                    // group.
                    if(doc.groupId == selectedGroup.pid){
                        isLocalChildFile = true;
                    }
                    int toId = (int) selectedGroup.id;
                    // Group id 1 is stored as -1, the value that initData shows as no group;
                    // picking the group with id 1 saves -1.
                    if (1 == toId) {
                        toId = -1;
                    }
                    document.setDocGroupId(toId);
                    // A move counts only when the shown name changes; picking the current group
                    // again leaves isEdit and isModified alone.
                    if(!docGroup.getText().toString().equals(selectedGroup.name)){
                        isEdit = true;
                        isModified = true;
                    }
                    docGroup.setText(selectedGroup.name);
                    storageLocationTV.setText(selectedGroup.name);
                    transferDialog.dismiss();
                } else {
                    ToastUtil.showLollipopToast(getResources().getString(R.string.main_please_select_file), this);
                }

                break;
            default:
                break;

        }
    }

    /**
     * An offset of 0 means a page is fully shown. During a swipe the toolbar buttons are disabled,
     * so a tap cannot act for the wrong page.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
        if(v == 0){
            collectBtnLayout.setEnabled(true);
            recognizeBtnLayout.setEnabled(true);
            shareBtnLayout.setEnabled(true);
            editBtnLayout.setEnabled(true);
            moreBtnLayout.setEnabled(true);
        }else{
            collectBtnLayout.setEnabled(false);
            recognizeBtnLayout.setEnabled(false);
            shareBtnLayout.setEnabled(false);
            editBtnLayout.setEnabled(false);
            moreBtnLayout.setEnabled(false);
        }
    }

    @Override
    public void onPageSelected(int i) {
        if(i == 0){
            activityType = 0;
        }else{
            activityType = 1;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Serves the two fixed views from viewList. Each view is its own page key, which is why
     * isViewFromObject compares identity and destroyItem removes the same view that
     * instantiateItem added.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container,int position ,Object object) {
            ((ViewPager)container).removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return super.getPageTitle(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager)container).addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Shows the export-failed message when Utils.exportFile gave "" for exportedPath, and says
     * whether it did.
     */
    private boolean exportFailed(String exportedPath) {
        if ("".equals(exportedPath)) {
            ToastUtil.showLollipopToast(getString(R.string.d_export_fail), this);
            return true;
        }
        return false;
    }

    /**
     * Marks every literal, case-insensitive match of str in temp in blue. The matching runs on
     * the original text with a case-insensitive pattern, so the offsets lie within it. temp must
     * be non-null.
     */
    private SpannableString strreplace( String temp,String str){
        SpannableString spannableString = new SpannableString(temp);  //定义spannableString
        // Example: a search word " abc " is trimmed to "ABC", and in "xABCyabc" the
        // case-insensitive search marks characters 1 to 4 and 5 to 8, end exclusive.
        str = str.trim().toUpperCase();
        Pattern pattern = Pattern.compile(Pattern.quote(str), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE); //按字面匹配搜索词
        Matcher matcher = pattern.matcher(spannableString);
        while(matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  //设置指定位置textview的字体颜色
        }

        return spannableString;
    }

    @Override
    public void onScroll(int y) {
            openIMM.hideSoftInputFromWindow(docTitle.getWindowToken(), 0);
    }

    /**
     * Rebuilds the breadcrumb from mTransTempGroups. Every group except the last gets a black,
     * clickable label at most 50dp wide followed by a '/' view. The last entry, found by comparing
     * ids, is a gray label without a listener, since it is the level already open.
     */
    private void refreshTransDocToGroupData(final int position) {
        mTransferGroupFilesLayout.removeAllViews();
        mTransferJiantouView.setVisibility(View.VISIBLE);
        if (mTransTempGroups != null && mTransTempGroups.size() > 0) {
            for (DGroup group : mTransTempGroups) {
                TextView textView = null;

                TextView tv2 = null;

                if (mTransTempGroups.get(mTransTempGroups.size() - 1).id != group.id) {
                    textView = new TextView(this);
                    textView.setText(group.name);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setSingleLine();
                    textView.setMaxWidth(Utils.dip2px(this, 50));
                    textView.setTextColor(getResources().getColor(R.color.black33));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setBackgroundResource(R.drawable.d_trans_group_selector);
                    textView.setId((int) group.id);
                    textView.setTag(group);
                    textView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Cuts the path back to the tapped group: with path A/B/C, a tap on A
                            // leaves [A] and depth 1. The tapped group becomes the target, and its
                            // children are loaded by the view id, which holds the group id cast to
                            // int.
                            DGroup tempgroup = (DGroup) v.getTag();
                            selectedGroup = tempgroup;
                            int index = mTransTempGroups.indexOf(tempgroup);
                            // indexOf relies on DGroup.equals. When the tapped group is not found
                            // the path stays as it is, and the depth is still set from its size.
                            if (index != -1 && index != mTransTempGroups.size() - 1) {
                                ArrayList<DGroup> tempList = new ArrayList<DGroup>();
                                tempList.addAll(mTransTempGroups);
                                mTransTempGroups.clear();
                                for (int i = 0; i <= index; i++) {
                                    DGroup tempGro = tempList.get(i);
                                    mTransTempGroups.add(tempGro);
                                }
                            }
                            groupLevel = mTransTempGroups.size();
                            if (groupLevel == 3) {
                                mTransferCreateGroup.setVisibility(View.GONE);
                            } else {
                                mTransferCreateGroup.setVisibility(View.VISIBLE);
                            }
                            refreshTransDocToGroupData(position);
                            List<DGroup> templist = queryChildGroup(v.getId());
                            mTransGroups.clear();
                            mTransGroups.addAll(templist);
                            mTransGroupAdapter.notifyDataSetChanged();
                        }
                    });

                    tv2 = new TextView(this);
                    tv2.setText("/");
                    tv2.setPadding(0, 0, 0, 0);
                    tv2.setTextColor(getResources().getColor(R.color.d_text_gray));
                    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else {
                    textView = new TextView(this);
                    textView.setText(group.name);
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setSingleLine();
                    textView.setTextColor(getResources().getColor(R.color.d_text_gray));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setBackgroundResource(R.drawable.d_trans_group_selector);
                    textView.setId((int) group.id);
                    textView.setTag(group);
                }
                mTransferGroupFilesLayout.addView(textView);
                if (tv2 != null) {
                    mTransferGroupFilesLayout.addView(tv2);
                }
            }
        }
    }

    /**
     * Linear filter of groupList by parent id. It returns a new list, which is empty when the
     * group has no children.
     */
    private List<DGroup> queryChildGroup(long id) {
        List<DGroup> tempList = new ArrayList<DGroup>();
        for (DGroup tempGroup : groupList) {
            if (id == tempGroup.pid) {
                tempList.add(tempGroup);
            }
        }
        return tempList;
    }

    /**
     * Reloads every group into groupList from BizcardManager and returns those with parent id 0,
     * which form the top level of the move dialog.
     */
    private ArrayList<DGroup> queryDocsGroup() {
        groupList.clear();
        groupList = BizcardManager.get(this).getAllDocsGroups();
        ArrayList<DGroup> templist = new ArrayList<DGroup>();
        for (DGroup group : groupList) {
            if (group.pid == 0) {
                templist.add(group);
            }
        }
        return templist;
    }

    /**
     * Created in initData on the main thread, so PDF results from worker threads are handled
     * there. msg.obj has to hold the path string, and an empty string means generation failed.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GENERATE_PDF_RESULT:
                    String pdfPath = msg.obj.toString();
                    Log.d("pdfPath", "========>" + pdfPath);
                    // On success, the path is stored and the stale flag cleared before the PDF is
                    // opened in a viewer through a file URI. A missing viewer gives a toast.
                    if (!"".equals(pdfPath)) {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        doc.pdfPath = pdfPath;
                        doc.isNewCreatePDF = 0;
                        BizcardManager.get(DNewDocEditActivity.this).updateDocPDF(doc);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent
                                .addCategory(Intent.CATEGORY_DEFAULT);
                        intent
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setDataAndType(Uri.fromFile(new File(pdfPath)), "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            ToastUtil.showLollipopToast(getString(R.string.not_install_pdf_tool), DNewDocEditActivity.this);
                            return;
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.cancel();
                        }
                        ToastUtil.showLollipopToast(getString(R.string.pdf_fail), DNewDocEditActivity.this);
                    }
                    break;
                // The progress dialog is cancelled before the result is checked, so it closes on
                // both success and failure.
                case SHARE_GENERATE_PDF_RESULT:
                    String tempPdfPath = msg.obj.toString();
                    if (progressDialog != null) {
                        progressDialog.cancel();
                    }
                    if (!"".equals(tempPdfPath)) {
                        doc.pdfPath = tempPdfPath;
                        doc.isNewCreatePDF = 0;
                        BizcardManager.get(DNewDocEditActivity.this).updateDocPDF(doc);
                        try {

                            File file = new File(doc.pdfPath);
                            Uri uriForFile = FileProvider
                                    .getUriForFile(DNewDocEditActivity.this.getApplicationContext(), "mellerel.doc.reader.provider", file);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra("subject", doc.docTitle);
                            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, uriForFile);
                            intent.setType("application/octet-stream");
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d("msg", e.getMessage());
                        }
                    } else {
                        ToastUtil.showLollipopToast(getString(R.string.pdf_fail), DNewDocEditActivity.this);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }


    /**
     * The new group goes under selectedGroup, or at the top level (pid 0) when nothing is
     * selected. On success, groupList is rebuilt with loadGroup and the group is added to the list
     * on screen.
     */
    private void showCreateFolderDialog() {
         LollipopDialogWithEditText ldwe = new LollipopDialogWithEditText(
                this,
                getResources().getString(R.string.main_dialog_newgroup),
                getResources().getString(R.string.main_dialog_groupname),
                "",
                true,//hasCancel
                true,//hasconfirm
                new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener(){

                    @Override
                    public void onConfrim(String text) {
                        Log.w(Tag, "创建分组");
                        DGroup group;
                        if (selectedGroup != null) {
                            group = createGroup((int) selectedGroup.id, text);
                        } else {
                            group = createGroup(0, text);
                        }
                        if (group != null) {
                            loadGroup();
                            if (mTransGroups != null) {
                                mTransGroups.add(group);
                            }
                            if (mTransGroupAdapter != null) {
                                mTransGroupAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    @Override
                    public void onCancel() {
                    }

                },
                true
        );

        ldwe.show();
    }


    /**
     * Rejects an empty name, a name with an apostrophe, a name already used by any group, and a
     * depth above 3, each with a toast and a null result. Otherwise the id returned by
     * doc_addGroup is stored in the group and isCreateFile is set.
     */
    private DGroup createGroup(int pid, String name) {
        if (name == null || "".equals(name)) {
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), DNewDocEditActivity.this);
            return null;
        }
        if(name.contains("'")){
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_illegal), DNewDocEditActivity.this);
            return null;
        }
        if (BizcardManager.get(this).doc_groupExists(name)) {
            ToastUtil.showLollipopToast(getString(R.string.main_group_name_exists), DNewDocEditActivity.this);
            return null;
        }
        if(groupLevel > 3){
            ToastUtil.showLollipopToast(getString(R.string.main_group_level_limit), DNewDocEditActivity.this);
            return null;
        }
        DGroup group = new DGroup(this);
        group.name = name;
        group.isValid = 1;
        group.pid = pid;
        long groupId = BizcardManager.get(this).doc_addGroup(group);
        group.id = groupId;
        isCreateFile = true;
        return group;
    }


    /**
     * Rebuilds groupList in tree order up to three levels: each top-level group, then each of its
     * children followed by that child's own children. For a top group R with child C and
     * grandchild G the order is R, C, G; groups deeper than that are not added.
     */
    private void loadGroup() {
        ArrayList<DGroup> rawlist = BizcardManager.get(this).doc_getGroups();
        if(groupList != null){
            groupList.clear();
        }
        for(int i=0;i<rawlist.size();i++){
            if(rawlist.get(i).pid==0){
                DGroup groupa = rawlist.get(i);
                groupList.add(groupa);
                for(int j=0;j<rawlist.size();j++){
                    if(rawlist.get(j).pid==groupa.id){
                        groupList.add(rawlist.get(j));
                        for(DGroup groupb : rawlist){
                            if(groupb.pid == rawlist.get(j).id){
                                groupList.add(groupb);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * flag 1 selects the PDF reminder action, and any other value selects the edit reminder. The
     * broadcast PendingIntent uses request code 0 with FLAG_UPDATE_CURRENT and the notification id
     * is 0, so a new reminder replaces the previous one together with its extras. The reminder is
     * also stored as an XGNotification record with action type 1 and a random UUID.
     */
    private void showNotification(Context context, NotificationBarInfo info, int flag) {
        final Intent tipIntent = new Intent(context, TipBuyNotificationListenerReceiver.class);
        if (1 == flag) {
            tipIntent.setAction("com.fenvatia.android.aipim.action_PDF_notification");  //PDF提醒
        } else {
            tipIntent.setAction("com.fenvatia.android.aipim.action_edit_notification");  //编辑提醒
        }

        tipIntent.putExtra("NotificationBarInfo", info);
        tipIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent tipPi = PendingIntent.getBroadcast(context, 0, tipIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification title is the app name, and its text is the info's content text.
        String title = getString(R.string.app_name);
        String text = info.getContentText();
        NotificationManager mNotificationManager = (NotificationManager)(context.getSystemService(android.content.Context.NOTIFICATION_SERVICE));
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(R.drawable.icon)
                .setContentIntent(tipPi)
                .setAutoCancel(true);
        Notification notify1 = builder.build();
        // The notification id is fixed at 0 no matter what id the info carries.
        mNotificationManager.notify(0, notify1);

        XGNotification xgNotification = new XGNotification();
        xgNotification.setTitle(info.getContentTitle());
        xgNotification.setContent(info.getContentText());
        xgNotification.setNotificationActionType(1);
        xgNotification.setUuid(UUID.randomUUID().toString());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        xgNotification.setUpdate_time(sdf.format(Calendar.getInstance().getTime()));
        xgNotification.setGenerate_time(System.currentTimeMillis());
        NotificationController controller = NotificationController.getInstance(context);
        controller.save(xgNotification);
    }

    /**
     * Login prompt used by edit and Word generation when no user name is stored; confirm opens the
     * login screen.
     */
    private void checkHasLoginOrProUserDialog() {
        new MyAlertDialog(
                this,
                getResources().getString(R.string.d_tip_title),
                getResources().getString(R.string.d_use_function_tip),
                getResources().getString(R.string.d_no_btn_text),
                getResources().getString(R.string.d_ok_btn_text),
                true,
                true,
                new MyAlertDialog.OnMyAlertDialogClickListener() {
                    @Override
                    public void onConfrim(int whichButton) {
                        Intent intent = new Intent(DNewDocEditActivity.this, DLoginActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }
        ).show();
    }

    /**
     * The order here fixes the resid values that the share and export dialogs switch on: 0 image,
     * 1 TXT, 2 PDF.
     */
    private List<String> getShareWayData() {
        List<String> shareWay = new ArrayList<String>();
        shareWay.add(getResources().getString(R.string.doc_picture));
        shareWay.add(getResources().getString(R.string.d_export_txt));
        shareWay.add(getResources().getString(R.string.d_export_pdf));
        return shareWay;
    }

    /**
     * For unpaid users, notifies at 5, 10 and 15 PDFs with 15, 10 or 5 left, and refuses at 20 or
     * more. An existing OCR image is required. A missing or stale PDF is generated by
     * mOcrEngine.generatePDF on a worker thread and handed to MyHandler as
     * SHARE_GENERATE_PDF_RESULT; a current one is shared at once.
     */
    public void shareExportPDF() {
        if (DSyncConfig.getPayStatus(this) == 0) {
            if(DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_1 || DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_2
                    || DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_3){
                String title = getResources().getString(R.string.d_notify_tip);
                String content = getResources().getString(R.string.d_pdf_notify_content);
                int count = 0;
                if (DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_1) {
                    count = 15;
                }else if(DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_2){
                    count = 10;
                }else if(DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_3){
                    count = 5;
                }
                // The count is passed as a string to String.format.
                Spanned spanned = Html.fromHtml(String.format(content, count + ""));
                NotificationBarInfo info = new NotificationBarInfo(new Random().nextInt(10000),
                        title, title, spanned.toString(), "");
                showNotification(this, info, 1);
            }
            if (DSyncConfig.getPDFCount(this) >= PDF_COUNT) {
                ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), this);
                return;
            }
        }

        if (isNullImage || doc.ocrImagePath == null || "" == doc.ocrImagePath || !new File(doc.ocrImagePath).exists()) {

            ToastUtil.showLollipopToast(getResources().getString(R.string.file_not_exist), this);
            return;
        }
        // The PDF is rebuilt when there is no path, the file is gone, or a save or recognition has
        // marked it stale.
        if (doc.pdfPath == null || "".equals(doc.pdfPath) || !(new File(doc.pdfPath)).exists() || doc.isNewCreatePDF == 1) { //文件不存在或需重新生成，生成PDF
            progressDialog = new MyProgressBarDialog(
                    this,
                    getResources().getString(R.string.generate_pdf), true, false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String pdfPath = mOcrEngine.generatePDF(doc); //生成pdf
                    Message msg = new Message();
                    msg.obj = pdfPath;
                    msg.what = SHARE_GENERATE_PDF_RESULT;
                    handler.sendMessage(msg);
                }
            }).start();
        } else {
            try {
                File file = new File(doc.pdfPath);
                Uri uriForFile = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra("subject", doc.docTitle);
                intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                intent.putExtra(Intent.EXTRA_STREAM, uriForFile);
                intent.setType("application/octet-stream");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("msg", e.getMessage());
            }
        }
    }


    /**
     * Uses the same quota and image checks as shareExportPDF, but always generates a new PDF. On
     * success it stores the path, exports a copy and offers to open it.
     */
    public void exportAndSavePDF() {

        if (DSyncConfig.getPayStatus(this) == 0) {
            if(DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_1 || DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_2
                    || DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_3){
                String title = getResources().getString(R.string.d_notify_tip);
                String content = getResources().getString(R.string.d_pdf_notify_content);
                int count = 0;
                if (DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_1) {
                    count = 15;
                }else if(DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_2){
                    count = 10;
                }else if(DSyncConfig.getPDFCount(this) == NOTIFY_PDF_COUNT_3){
                    count = 5;
                }
                Spanned spanned = Html.fromHtml(String.format(content, count + ""));
                NotificationBarInfo info = new NotificationBarInfo(new Random().nextInt(10000),
                        title, title, spanned.toString(), "");
                showNotification(this, info, 1);
            }
            if (DSyncConfig.getPDFCount(this) >= PDF_COUNT) {  //判断是否超过限制的大小
                ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), this);
                return;
            }
        }

        if (isNullImage || doc.ocrImagePath == null || "" ==doc.ocrImagePath || !new File(doc.ocrImagePath).exists()) {
            ToastUtil.showLollipopToast(getResources().getString(R.string.file_not_exist), this);
            return;
        }

        progressDialog = new MyProgressBarDialog(
                this,
                getResources().getString(R.string.generate_pdf), true, false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d("bizcard.ocrImagePath",doc.ocrImagePath);
                // The OCR image is checked again on the worker thread, since the file is needed at
                // generation time.
                if(doc.ocrImagePath == null || "" ==doc.ocrImagePath || !new File(doc.ocrImagePath).exists()){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showLollipopToast(getString(R.string.file_not_exist), DNewDocEditActivity.this);
                        }
                    });
                }else{
                    final String pdfPath = mOcrEngine.generatePDF(doc); //生成pdf
                    Log.d("pdfResult", pdfPath);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null) {
                                progressDialog.cancel();
                            }
                            // An empty result from generatePDF means failure, and nothing is
                            // stored. Otherwise the path is saved and the stale flag cleared
                            // before exporting.
                            if(!"".equals(pdfPath)){
                                doc.pdfPath = pdfPath;
                                doc.isNewCreatePDF = 0;
                                BizcardManager.get(DNewDocEditActivity.this).updateDocPDF(doc);  //更新数据
                                String pdfPathName = Utils.exportFile(doc.pdfPath, 3);
                                if (exportFailed(pdfPathName)) {
                                    return;
                                }
                                final String onFileName = pdfPathName.substring(pdfPathName.indexOf("DocsMatterExportedFiles"));
                                new MyAlertDialog(
                                        DNewDocEditActivity.this,
                                        getResources().getString(R.string.d_save_tip),
                                        onFileName
                                                + ","
                                                + getResources()
                                                .getString(R.string.d_save_msg),
                                        true,//hasCancel
                                        true,//hasconfirm
                                        true,//cancelAble
                                        new MyAlertDialog.OnMyAlertDialogClickListener() {
                                            @Override
                                            public void onConfrim(int ots) {
                                                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                                pdfIntent
                                                        .addCategory(Intent.CATEGORY_DEFAULT);
                                                pdfIntent
                                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                pdfIntent.setDataAndType(
                                                        FileProvider.getUriForFile(DNewDocEditActivity.this, "mellerel.doc.reader.provider", new File(
                                                                doc.pdfPath)),
                                                        "application/pdf");
                                                try {
                                                    startActivity(pdfIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();
                                                    ToastUtil.showLollipopToast(getString(R.string.not_install_pdf_tool), DNewDocEditActivity.this);
                                                }
                                            }
                                            @Override
                                            public void onCancel() {
                                            }
                                        }
                                ).show();
                            }
                        }
                    });
                }

            }
        }).start();
    }

    /**
     * Writes a new TXT when there is no path or isNewCreateTXT is not 0, then shares it; otherwise
     * the stored file is shared directly. The new file follows the same title_yyyyMMddHHmmss.txt
     * pattern under txt_ocr as the export path.
     */
    public void shareExportTXT() {
        if (doc.txtPath == null || "".equals(doc.txtPath) || doc.isNewCreateTXT != 0) {
            String rootTxt = App.SDCARD_BASE_PATH;
            String path = rootTxt + "/txt_ocr"; //保存TXT路径
            String time = doc.createDate.replace("-", "").replace(" ", "").replace(":", "");
            final String txtPath = path + "/" + doc.docTitle + "_" + time + ".txt";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            progressDialog = new MyProgressBarDialog(
                    DNewDocEditActivity.this,
                    getResources().getString(R.string.generate_txt), true, false);
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.writeFile(txtPath, doc.docContent);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.cancel();
                            doc.txtPath = txtPath;
                            doc.isNewCreateTXT = 0;
                            BizcardManager.get(DNewDocEditActivity.this).updateDocTXT(doc);
                            File file = new File(doc.txtPath);
                            Uri uriForFile = FileProvider.getUriForFile(DNewDocEditActivity.this, "mellerel.doc.reader.provider", file);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.putExtra("subject", doc.getDocTitle());
                            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
                            intent.putExtra(android.content.Intent.EXTRA_STREAM, uriForFile);
                            intent.setType("application/octet-stream");
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                ToastUtil.showLollipopToast(getString(R.string.not_install_txt_tool), DNewDocEditActivity.this);
                            }
                        }
                    });
                }
            }).start();
        } else {
            File file = new File(doc.txtPath);
            Uri uriForFile = FileProvider.getUriForFile(DNewDocEditActivity.this, "mellerel.doc.reader.provider", file);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra("subject", doc.getDocTitle());
            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
            intent.putExtra(android.content.Intent.EXTRA_STREAM, uriForFile);
            intent.setType("application/octet-stream");
            try {
                startActivity(intent);
            } catch (Exception e) {
                ToastUtil.showLollipopToast(getString(R.string.not_install_txt_tool), DNewDocEditActivity.this);
            }
        }
    }


    /**
     * Waits 500 ms on a worker thread, then on the UI thread takes a snapshot of the activity
     * layout through its drawing cache, shows the help layer and sets a blurred copy as its
     * background. If the cache bitmap is null, the help layer still shows, without the blur.
     */
    private void showEditHelp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                    runOnUiThread(new Runnable() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void run() {
                            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                            mScreenWidth = wm.getDefaultDisplay().getWidth(); //手机屏幕的宽度
                            mScreanHeight = wm.getDefaultDisplay().getHeight(); //手机屏幕的高度

                            View view = findViewById(R.id.d_doc_edit_activity_layout);
                            view.setDrawingCacheEnabled(true);
                            view.buildDrawingCache(true);
                            Bitmap bmp = view.getDrawingCache();

                            editHelpLayout.setVisibility(View.VISIBLE);
                            Log.d("bmp1", bmp + "");
                            if (bmp == null) {
                                return;
                            }
                            blur(bmp, findViewById(R.id.d_edit_help_bg));
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Draws the snapshot into a bitmap about 1% smaller on each side, so a width of 2000 becomes
     * 1980, then blurs it with radius 10 and sets it as the view's background. Drawing at 0,0 with
     * no scaling cuts off the right and bottom edges instead of shrinking the image.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();

        Log.e("getMeasuredWidth", mScreenWidth + "宽");
        Log.e("getMeasuredWidth", mScreanHeight + "高");
        float radius = 10; //值越大，模糊效果越大
        Bitmap overlay = Bitmap.createBitmap((int) (bkg.getWidth() / 1.01),
                (int) (bkg.getHeight() / 1.01), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        canvas.translate(0.0f, 0.0f);
        canvas.scale(1.0f, 1.0f);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);

        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        view.setBackgroundDrawable(new BitmapDrawable(getResources(), overlay));
        Log.i("robin", "blur time:" + (System.currentTimeMillis() - startMs));
    }

    /**
     * Back is handled here without calling super, so the default back handling is left out. With
     * the property panel open, back only closes the panel; otherwise finishActivity decides what
     * happens. Other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (propertyLayout.getVisibility() == View.VISIBLE) {
                propertyLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
            } else {
                finishActivity();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Decides how leaving ends. If there are unsaved changes, the user is asked to save or
     * discard. Otherwise an active edit mode is left without closing the screen, or the screen
     * closes with a result for the caller.
     */
    private void finishActivity() {

        // A null stored title becomes "" so the comparison below can run.
        if(doc != null){
            if(doc.docTitle == null){
                doc.docTitle = "";
            }
            // A changed title or note marks the record modified, so the save prompt below can
            // appear even after a save.
            if(!docTitle.getText().toString().equals(doc.docTitle) || !docNote.getText().toString().equals(doc.note)){
                isModified = true;
            }
        }
        // The prompt appears only for changes made since the last save button press.
        if (isModified && !isSave) {
            new MyAlertDialog(
                    this,
                    getResources().getString(R.string.save),
                    getResources().getString(R.string.doc_save_msg),
                    true,//hasCancel
                    true,//hasconfirm
                    true,//cancelAble
                    new MyAlertDialog.OnMyAlertDialogClickListener() {
                        @Override
                        public void onConfrim(int ots) {
                            // On confirm, unpaid users at the edit limit are stopped, and
                            // otherwise the edit count goes up by one before the title check
                            // below.
                            if (DSyncConfig.getPayStatus(DNewDocEditActivity.this) == 0) {
                                if (DSyncConfig.getEditCount(DNewDocEditActivity.this) >= EDIT_COUNT) {
                                    ToastUtil.showLollipopToast(getString(R.string.d_more_edit_tip), DNewDocEditActivity.this);
                                    return;
                                } else {
                                    DSyncConfig.setEditCount(DNewDocEditActivity.this,
                                            DSyncConfig.getEditCount(DNewDocEditActivity.this) + 1);
                                }
                            }
                            if ("".equals(docTitle.getText().toString().trim())) {
                                ToastUtil.showLollipopToast(getString(R.string.d_edit_no_title), DNewDocEditActivity.this);
                                docTitle.requestFocus();
                                return;
                            }
                            // The engine is closed before the record is written, because the
                            // screen closes right after.
                            if (mOcrEngine != null) {
                                mOcrEngine.closeOCR();
                            }
                            doc.isValid = 1;
                            doc.groupId = document.getDocGroupId();
                            doc.docTitle = docTitle.getText().toString();
                            doc.note = docNote.getText().toString();
                            doc.docContent = docContent.getText().toString();
                            // The mark is set to 0 or 1 from document, which the collect button
                            // keeps in step.
                            if(document.getDocMark() == 1){
                                doc.mark = 1;
                            }else{
                                doc.mark = 0;
                            }
                            document.setDocTitle(doc.docTitle);
                            document.setDocNote(doc.note);
                            document.setDocContent(doc.docContent);
                            document.setDocFilterString(doc.docTitle + " " + doc.docContent);
                            doc.updateDate = String.valueOf(System.currentTimeMillis());
                            document.setDocUpdateTime(doc.updateDate);
                            document.setDocImageIcon(doc.icon);
                            // The correction's boxes replace the record's boxes only when a
                            // correction returned text and its shared list exists.
                            if(correctionContent != null && DContentCorrectionActivity.isCorrectionInfos != null){
                                if(doc.allcharacterInfos != null){
                                    doc.allcharacterInfos.clear();
                                }else{
                                    doc.allcharacterInfos = new ArrayList<DCharacterInfo>();
                                }
                                doc.allcharacterInfos.addAll(DContentCorrectionActivity.isCorrectionInfos);
                            }
                            if(DContentCorrectionActivity.tempContentData != null && !"".equals(DContentCorrectionActivity.tempContentData)){
                                DContentCorrectionActivity.tempContentData = "";
                            }
                            doc.pimUser = MSyncConfig.getUserName(DNewDocEditActivity.this);
                            BizcardManager.get(DNewDocEditActivity.this).doc_updateBizcard(doc);
                            // The correction screen's shared list is emptied after it has been
                            // stored, so a later screen does not reuse it.
                            if(DContentCorrectionActivity.isCorrectionInfos != null){
                                DContentCorrectionActivity.isCorrectionInfos.clear();
                            }
                            if (isNewBiz) {
                                isModified = true;
                            }
                            // The result carries bizId, isModified, isCreateFile, isLocalChildFile
                            // and the updated document.
                            Intent intent = new Intent();
                            intent.putExtra("bizId", bizId);
                            intent.putExtra("isModified", isModified);
                            intent.putExtra("isCreateFile", isCreateFile);
                            intent.putExtra("isLocalChildFile", isLocalChildFile);
                            intent.putExtra("doc", document);
                            setResult(Activity.RESULT_FIRST_USER, intent);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            // Choosing discard still closes the engine, and the result carries
                            // isModified only for a new record.
                            if (mOcrEngine != null) {
                                mOcrEngine.closeOCR();
                            }
                            // Leaving without saving still stores a changed collect mark together
                            // with a new update time.
                            doc.updateDate = String.valueOf(System.currentTimeMillis());
                            if(document.getDocMark() == 1){
                                doc.mark = 1;
                            }else{
                                doc.mark = 0;
                            }
                            if (isUpdateMark) BizcardManager.get(DNewDocEditActivity.this).updateDocMark(doc);
                            Intent intent = new Intent();
                            if (isNewBiz) {
                                intent.putExtra("isModified", true);
                            }
                            setResult(Activity.RESULT_FIRST_USER, intent);
                            finish();
                        }
                    }
            ).show();
        } else {
            // With no prompt needed, updateDate is renewed in memory, and the mark is written only
            // if the collect button was used.
            doc.updateDate = String.valueOf(System.currentTimeMillis());
            if(document.getDocMark() == 1){
                doc.mark = 1;
            }else{
                doc.mark = 0;
            }
            if (isUpdateMark) BizcardManager.get(DNewDocEditActivity.this).updateDocMark(doc);
            // While editing, back only leaves edit mode and stays on the screen; a second back
            // closes it.
            if(isEdit){
                isEdit = false;

                docTitle.setEnabled(false);
                docGroup.setEnabled(false);
                docContent.setEnabled(false);
                docNote.setEnabled(false);
                functionLayout.setVisibility(View.VISIBLE);
                saveBtnLayout.setVisibility(View.GONE);
                editViewpager.setScanScroll(true);
                return;
            }else{
                // Closing without a prompt still reports isModified true, along with the group
                // flags and the document copy.
                if (mOcrEngine != null) {
                    mOcrEngine.closeOCR();
                }

                isModified = true;
                doc.updateDate = String.valueOf(System.currentTimeMillis());
                document.setDocImageIcon(doc.icon);
                if (isUpdateMark) BizcardManager.get(DNewDocEditActivity.this).updateDocMark(doc);

                Intent intent = new Intent();
                intent.putExtra("bizId", bizId);
                intent.putExtra("isModified", isModified);
                intent.putExtra("doc", document);
                intent.putExtra("isCreateFile", isCreateFile);
                intent.putExtra("isLocalChildFile", isLocalChildFile);
                setResult(Activity.RESULT_FIRST_USER, intent);
                finish();
            }
        }
    }

    /**
     * Both child screens were started with the engine closed, so it is rebuilt first whatever the
     * result. A correction result with isCorrection true replaces the text and marks the screen
     * modified and in edit. An image-edit result with data reloads the record from storage.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode){
            case REQUEST_DOCEDIT_TO_CORRECTION:
                initOcrEngine();
                if(data!=null){
                    correctionContent = data.getStringExtra("correctionContent");
                    isCorrection = data.getBooleanExtra("isCorrection", false);
                    if(isCorrection){
                        isModified = true;
                        docContent.setText(correctionContent);
                        isEdit = true;
                    }
                }
                break;
            case REQUEST_DOCEDIT_TO_EDITIMAGE:
                initOcrEngine();
                if(data!=null){
                    initImageAndData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Local recognition on a worker thread. It refuses when the placeholder is shown or the OCR
     * image file is missing. With the engine ready (initOcrResult 1), it passes the path as GBK
     * bytes ending in a zero byte. On success (value 1), it joins the texts of
     * DOcrEngine.allcharacterInfos into the record, marks it recognized and marks every generated
     * file stale.
     */
    public void doImageRecoginze() {
        if (isNullImage || defaltImage.getVisibility() == View.VISIBLE || doc.ocrImagePath == null || ""==doc.ocrImagePath || !new File(doc.ocrImagePath).exists()) {
            ToastUtil.showLollipopToast(getResources().getString(R.string.reco_dialog_fail), this);
            return;
        }

        progressDialog = new MyProgressBarDialog(
                this,
                getResources().getString(R.string.gal_progressbar_recog_single_content), false, false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (1 == initOcrResult) {
                    try {
                        int value = -1;
                        // A '0' is appended and its byte is then overwritten with 0, which gives a
                        // zero-terminated byte array: a 5-byte path becomes 6 bytes with 0 last.
                        StringBuffer buffer = new StringBuffer(doc.ocrImagePath);
                        buffer.append('0'); //自动添加字符串结尾0去存字节数组
                        byte[] filePath = null;
                        try {
                            filePath = buffer.toString().getBytes("gbk");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }
                        filePath[filePath.length - 1] = 0;
                        value = mOcrEngine.doImageOCR(
                                filePath,
                                BcrPreference.getOcrLang(DNewDocEditActivity.this),
                                BcrPreference.getKeyLang(DNewDocEditActivity.this),
                                doc);

                        if (value == 1) {
                            String content = "";
                            // Texts are joined with no separator, so boxes "a" and "b" give "ab".
                            for (int i = 0; i < DOcrEngine.allcharacterInfos.size(); i++) {
                                content = content + DOcrEngine.allcharacterInfos.get(i).getText();
                            }
                            doc.allcharacterInfos = DOcrEngine.allcharacterInfos;
                            doc.docContent = content;
                            doc.isRecognized = 1;
                            doc.isNewCreatePDF = 1;
                            doc.isNewCreateTXT = 1;
                            doc.isNewCreateWord = 1;
                            isModified = true;
                            editFirst = false;
                            // The correction screen's shared list is refilled with the new boxes,
                            // so a correction opened next starts from this result.
                            DContentCorrectionActivity.isCorrectionInfos.clear();
                            DContentCorrectionActivity.isCorrectionInfos.addAll(doc.allcharacterInfos);
                        }
                    } catch (OutOfMemoryError oomer) {
                        mOcrEngine.closeOCR();
                        Debug.e("", oomer);
                        mOcrHandler.sendEmptyMessage(-2);
                    }
                    // This runs whether or not recognition succeeded. It closes the progress
                    // dialog, moves to the text page and shows the record's current text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            editViewpager.setCurrentItem(1);
                            docContent.setText(doc.docContent);
                        }
                    });
                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

                    if(100 == initOcrResult){
                        mOcrHandler.sendEmptyMessage(-2);
                    }
                    else if(200 == initOcrResult){
                        mOcrHandler.sendEmptyMessage(-2);
                    }
                    else if(0 == initOcrResult){
                        mOcrHandler.sendEmptyMessage(-2);
                    }

                }
            }
        }).start();

    }

    /**
     * Walks the recognition tree recursively. A node with NumChild is a layout node: all its
     * numeric fields are read, and a missing one throws and skips that node and everything under
     * it. Its Text is added when NumChild is 0, and its childs are visited in order. A node with
     * no NumChild but with PcharsLx is a single character and becomes a DCharacterInfo. An error
     * inside one child is caught in that child's call, so its siblings are still parsed.
     */
    private void parseDocJson(JSONObject recoObject, Document mDoc) {
        try {
            if(!recoObject.isNull("NumChild")){
                int Type = recoObject.getInt("Type");
                int Textbox = recoObject.getInt("Textbox");
                int Left = recoObject.getInt("Left");
                int Right = recoObject.getInt("Right");
                int Top = recoObject.getInt("Top");
                int Bottom = recoObject.getInt("Bottom");
                int NumChild = recoObject.getInt("NumChild");
                int FontSize = recoObject.getInt("FontSize");
                int MergeH = recoObject.getInt("MergeH");
                int MergeV = recoObject.getInt("MergeV");
                int RemoveH = recoObject.getInt("RemoveH");
                int RemoveV = recoObject.getInt("RemoveV");
                String Text = recoObject.getString("Text");
                JSONArray childs = recoObject.getJSONArray("childs");
                if (NumChild == 0) {
                    // The caller sets docContent to "" first; with null, the += would start the
                    // text with "null".
                    mDoc.docContent += Text;
                    // rowcount goes up before the children are visited, so characters under this
                    // node get the new value. Starting from 1, the first text node makes it 2, and
                    // its characters carry 2.
                    rowcount = rowcount + 1;
                }

                if(childs != null && childs.length() > 0){
                    for (int i = 0; i < childs.length(); i++) {
                        JSONObject object = childs.getJSONObject(i);
                        parseDocJson(object, mDoc);
                    }
                }
            }else{
                if(!recoObject.isNull("PcharsLx")){
                    int PcharsNsize = recoObject.getInt("PcharsNsize");
                    int PcharsLx = recoObject.getInt("PcharsLx");
                    int PcharsLy = recoObject.getInt("PcharsLy");
                    int PcharsRx = recoObject.getInt("PcharsRx");
                    int PcharsRy = recoObject.getInt("PcharsRy");
                    String PcharsText = recoObject.getString("PcharsText"); //第一候选字
                    String PcharsText1 = recoObject.getString("PcharsText1"); //第二候选字
                    String PcharsText2 = recoObject.getString("PcharsText2"); //第三候选字
                    String PcharsText3 = recoObject.getString("PcharsText3"); //第四候选字
                    String PcharsText4 = recoObject.getString("PcharsText4"); //第五候选字
                    int Pcharsconf = recoObject.getInt("Pcharsconf");

                    DCharacterInfo characterInfo = new DCharacterInfo();
                    // The box is built from the left, top, right and bottom values, in that order.
                    Rect rect = new Rect(PcharsLx, PcharsLy, PcharsRx, PcharsRy);
                    characterInfo.setRect(rect);
                    characterInfo.setText(PcharsText);
                    characterInfo.setTextCredibility(Pcharsconf);
                    characterInfo.setRowcount(rowcount);
                    // setText gets only the first candidate, while setTextStr gets all five
                    // candidates joined, first to fifth.
                    characterInfo.setTextStr(PcharsText + PcharsText1 + PcharsText2 + PcharsText3 + PcharsText4);
                    // The list must not be null; the caller puts a new list in place before
                    // parsing.
                    mDoc.allcharacterInfos.add(characterInfo);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Row counter for parseDocJson. It is set to 1 before each parse.
     */
    private int rowcount = 0;
    /**
     * Base address chosen on each cloud request and reused for the result image download.
     */
    private String ip = "";

    /**
     * Cloud recognition. The OCR image is read, counted against the HD quota, Base64-encoded and
     * posted as form fields from a worker thread. The reply is handled on the UI thread. When the
     * code is "1", the result image is downloaded on another worker thread, and the recognition
     * tree is then parsed into the record. The initOcrResult 1 check applies here as well.
     */
    public void doImageYunRecoginze(int HDRecoType) {
        if (isNullImage || defaltImage.getVisibility() == View.VISIBLE || doc.ocrImagePath == null || ""==doc.ocrImagePath || !new File(doc.ocrImagePath).exists()) {
            ToastUtil.showLollipopToast(getResources().getString(R.string.reco_dialog_fail), this);
            return;
        }

        progressDialog = new MyProgressBarDialog(
                this,
                getResources().getString(R.string.gal_progressbar_recog_single_content), false, false);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (1 == initOcrResult) {
                    try {
                        byte[] bs = FileUtil.getBytesFromFile(doc.ocrImagePath);
                        if(bs != null && bs.length > 0){
                            int count = DSyncConfig.getHDRecoCount(DNewDocEditActivity.this);
                            // The count goes up for each attempt, before any reply arrives, so
                            // failed requests count too.
                            DSyncConfig.setHDRecoCount(DNewDocEditActivity.this, count + 1);
                            String imageString = Base64ImgUtil.GetImageStr(bs);
                            Map<String, String> map = new HashMap<>();
                            map.put("picFileName", "1234.jpg");
                            map.put("cutFileName", "5678.jpg");
                            map.put("fileContent", imageString);
                            // ocrType is the HD type plus one, so a stored type of 0 sends "1".
                            map.put("ocrType", (HDRecoType+1)+"");
                            map.put("sign", "Y");
                            // The saved "CpuType" selection picks the server: position 0 uses one
                            // address, and any other position uses the other.
                            int selectPosition = Utils.getSelectedPosition(DNewDocEditActivity.this, "CpuType");
                            if(selectPosition == 0){
                                ip = "http://203.0.113.1:8089";
                            }else{
                                ip = "http://203.0.113.2:9016";
                            }

                            // sendPost blocks this worker thread until the reply or a failure.
                            final String result = DRecognize.sendPost(ip + "/ocrDocDistinguishClient", map);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    if (result != null && !"".equals(result)) {
                                        // Replies "-2" and "-3" both show the same toast.
                                        if ("-2".equals(result)) {
                                            ToastUtil.showLollipopToast(getString(R.string.d_speech_response_1), DNewDocEditActivity.this);
                                        } else if ("-3".equals(result)) {
                                            ToastUtil.showLollipopToast(getString(R.string.d_speech_response_1), DNewDocEditActivity.this);
                                        } else {
                                            JSONObject recoObject = null;
                                            try {
                                                recoObject = new JSONObject(result);
                                                String code = recoObject.getString("code");
                                                // Code "1" is success. contentMulti holds the
                                                // recognition tree as a string, and contentPath is a
                                                // JSON object string that holds JPGResultPath.
                                                if ("1".equals(code)) {
                                                    String contents = recoObject.getString("contentMulti");
                                                    String contentpaths = recoObject.getString("contentPath");
                                                    JSONObject jsonObjects = null;
                                                    jsonObjects = new JSONObject(contentpaths);
                                                    final String JPGResultPath = jsonObjects.getString("JPGResultPath");
                                                    // The local file name is the part after the last
                                                    // '/', so "out/res/p.jpg" gives "p.jpg". A path with
                                                    // no '/' is used whole.
                                                    final String picName = JPGResultPath.substring(JPGResultPath.lastIndexOf("/") + 1);

                                                    final File dirs1 = new File(App.getImagesDir());

                                                    new Thread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            DDownImage downImage = DDownImage.get(DNewDocEditActivity.this);
                                                            // The image is fetched from the same base address
                                                            // the recognition request went to.
                                                            // The server's character boxes belong to its result image,
                                                            // which becomes the page's image once fetched.
                                                            final boolean downloaded = downImage.downImage(ip + "/" + JPGResultPath, picName) > 0;
                                                            runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (downloaded) {
                                                                        doc.ocrImagePath = new File(dirs1, picName).getPath();
                                                                        doc.imagePath = doc.ocrImagePath;
                                                                    }

                                                                    // A fresh list and empty text are put in place
                                                                    // before parsing, because parseDocJson appends to
                                                                    // both.
                                                                    doc.allcharacterInfos = new ArrayList<DCharacterInfo>() ;
                                                                    doc.docContent = "";
                                                                    try {
                                                                        rowcount = 1;
                                                                        JSONObject contentMulti = new JSONObject(contents);
                                                                        parseDocJson(contentMulti, doc);
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }

                                                                    doc.isRecognized = 1;
                                                                    doc.isNewCreatePDF = 1;
                                                                    doc.isNewCreateTXT = 1;
                                                                    doc.isNewCreateWord = 1;
                                                                    isModified = true;
                                                                    editFirst = false;
                                                                    // As in local recognition, the correction screen's
                                                                    // shared list is refilled with the new boxes.
                                                                    DContentCorrectionActivity.isCorrectionInfos.clear();
                                                                    DContentCorrectionActivity.isCorrectionInfos.addAll(doc.allcharacterInfos);
                                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                                        progressDialog.dismiss();
                                                                    }
                                                                    editViewpager.setCurrentItem(1);
                                                                    docContent.setText(doc.docContent);
                                                                }
                                                            });
                                                        }
                                                    }).start();

                                                } else {
                                                    String message = "";
                                                    // The server's message is read only when the raw
                                                    // reply contains the word "message". Otherwise the
                                                    // toast is empty.
                                                    if (result.contains("message")) {
                                                        message = recoObject.getString("message");
                                                    }
                                                    ToastUtil.showLollipopToast(message, DNewDocEditActivity.this);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                ToastUtil.showLollipopToast(getString(R.string.m_login_net_timeout), DNewDocEditActivity.this);
                                            }
                                        }
                                    } else {
                                        ToastUtil.showLollipopToast(getString(R.string.m_login_net_timeout), DNewDocEditActivity.this);
                                    }
                                }
                            });
                        }
                    } catch (OutOfMemoryError oomer) {
                        // An OutOfMemoryError closes the engine and posts -2. Any other exception
                        // is only printed, and the step below still runs.
                        mOcrEngine.closeOCR();
                        Debug.e("", oomer);
                        mOcrHandler.sendEmptyMessage(-2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This is posted after the reply handler, so it runs after that handler but
                    // before any download finishes. It switches to the text page and shows the
                    // current text, and the parsed text replaces it when the download thread posts
                    // back.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            editViewpager.setCurrentItem(1);
                            docContent.setText(doc.docContent);
                        }
                    });
                }
                else {
                    // When the engine is not ready, the same not-started handling as local
                    // recognition applies.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    });

                    if(100 == initOcrResult){
                        mOcrHandler.sendEmptyMessage(-2);
                    }
                    else if(200 == initOcrResult){
                        mOcrHandler.sendEmptyMessage(-2);
                    }
                    else if(0 == initOcrResult){
                        mOcrHandler.sendEmptyMessage(-2);
                    }

                }
            }
        }).start();

    }

    /**
     * Reloads the record and its boxes after the image editor returns, then refills the three text
     * fields. Search highlighting is applied again when a word is set.
     */
    private void initImageAndData(){
        doc = BizcardManager.get(this).doc_getSimpleBizcardById(bizId);
        characterInfos = BizcardManager.get(this).docGetOcrData(doc.ocrImagePath);
        doc.allcharacterInfos = characterInfos;

        if (isSearch) {
            if(!"".equals(searchString)){
                docTitle.setText(strreplace(doc.docTitle, searchString));

                docContent.setText(strreplace(doc.docContent, searchString));

                docNote.setText(strreplace(doc.note, searchString));
            }else{
                docTitle.setText(doc.docTitle);

                docContent.setText(doc.docContent);

                docNote.setText(doc.note);
            }
            // Boxes and the search word are passed to the image view only when the OCR path is set
            // and at least one box exists.
            if(doc.ocrImagePath == null || "".equals(doc.ocrImagePath) || characterInfos == null || characterInfos.size() == 0) {
                docImage.loadImage(doc, doc.imageDegrees,this);
            }else{
                docImage.loadImage(doc, doc.imageDegrees, characterInfos, searchString, doc.ocrImagePath,this);
            }
        } else {
            docTitle.setText(doc.docTitle);

            docContent.setText(doc.docContent);

            docNote.setText(doc.note);
            // Outside search mode, the image is reloaded without boxes.
            docImage.loadImage(doc, doc.imageDegrees,this);
        }

    }

    /**
     * When there is no Word file, it is missing, or it is stale, a logged-in user is required and
     * an RTF is generated by the engine on a worker thread; it is then stored, exported and
     * offered for opening. A current file is sent with ACTION_SEND instead.
     */
    public void shareWord() {
        if(doc.wordPath == null || "".equals(doc.wordPath) || doc.isNewCreateWord != 0 || !new File(doc.wordPath).exists()){
            if(MSyncConfig.getUserName(DNewDocEditActivity.this) == null || "".equals(MSyncConfig.getUserName(DNewDocEditActivity.this))){
                checkHasLoginOrProUserDialog();
                return;
            }
            String rtfPath = App.SDCARD_BASE_PATH; //保存Word路径
            String path = rtfPath + "/word_ocr";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            new Thread() {
                @Override
                public void run() {
                    final String rtfResult = mOcrEngine.generateRTF(doc);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doc.wordPath = rtfResult;
                            doc.isNewCreateWord = 0;
                            // The new path is stored even when it is empty. An empty or missing
                            // result stops here without a message.
                            BizcardManager.get(DNewDocEditActivity.this).updateDoc(doc);
                            if(doc.wordPath == null || "".equals(doc.wordPath) || !new File(doc.wordPath).exists()){

                            }else{
                                String wordPathName = Utils.exportFile(doc.wordPath, 4);
                                if (exportFailed(wordPathName)) {
                                    return;
                                }
                                final String onFileName = wordPathName;
                                new MyAlertDialog(
                                        DNewDocEditActivity.this,
                                        getResources().getString(R.string.d_save_tip),
                                        onFileName
                                                + ","
                                                + getResources()
                                                .getString(R.string.d_save_msg),
                                        true,//hasCancel
                                        true,//hasconfirm
                                        true,//cancelAble
                                        new MyAlertDialog.OnMyAlertDialogClickListener() {
                                            @Override
                                            public void onConfrim(int ots) {
                                                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                                pdfIntent
                                                        .addCategory(Intent.CATEGORY_DEFAULT);
                                                pdfIntent
                                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                pdfIntent.setDataAndType(
                                                        Uri.fromFile(new File(
                                                                doc.wordPath)),
                                                        "application/msword");
                                                try {
                                                    startActivity(pdfIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();
                                                    ToastUtil.showLollipopToast(getString(R.string.not_install_word_tool), DNewDocEditActivity.this);
                                                }

                                            }
                                            @Override
                                            public void onCancel() {
                                            }
                                        }
                                ).show();
                            }
                        }
                    });
                }
            }.start();
        }else{
            Intent intent = new Intent(Intent.ACTION_SEND);
            File tempfile = new File(doc.wordPath);
            Uri uri = Uri.fromFile(tempfile);
            intent.putExtra("subject", doc.docTitle);
            intent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.setType("application/octet-stream");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                ToastUtil.showLollipopToast(getString(R.string.not_install_word_tool), DNewDocEditActivity.this);
            }
        }
    }

    /**
     * Works like shareWord, but generating a new file also needs Utils.isMobileConnected to be
     * true, and a current file is exported and offered for opening instead of being shared.
     */
    public void exportWord() {

        if(doc.wordPath == null || "".equals(doc.wordPath) || doc.isNewCreateWord != 0 || !new File(doc.wordPath).exists()){
            if(MSyncConfig.getUserName(DNewDocEditActivity.this) == null || "".equals(MSyncConfig.getUserName(DNewDocEditActivity.this))){
                checkHasLoginOrProUserDialog();
                return;
            }
            if (!Utils.isMobileConnected(this)) {
                ToastUtil.showLollipopToast(getString(R.string.main_No_network), DNewDocEditActivity.this);
                return;
            }
            String rtfPath = App.SDCARD_BASE_PATH; //保存Word路径
            String path = rtfPath + "/word_ocr";
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            new Thread() {
                @Override
                public void run() {
                    final String rtfResult = mOcrEngine.generateRTF(doc);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            doc.wordPath = rtfResult;
                            doc.isNewCreateWord = 0;
                            BizcardManager.get(DNewDocEditActivity.this).updateDoc(doc);
                            if(doc.wordPath == null || "".equals(doc.wordPath) || !new File(doc.wordPath).exists()){

                            }else{
                                String wordPathName = Utils.exportFile(doc.wordPath, 4);
                                if (exportFailed(wordPathName)) {
                                    return;
                                }
                                final String onFileName = wordPathName;
                                new MyAlertDialog(
                                        DNewDocEditActivity.this,
                                        getResources().getString(R.string.d_save_tip),
                                        onFileName
                                                + ","
                                                + getResources()
                                                .getString(R.string.d_save_msg),
                                        true,//hasCancel
                                        true,//hasconfirm
                                        true,//cancelAble
                                        new MyAlertDialog.OnMyAlertDialogClickListener() {
                                            @Override
                                            public void onConfrim(int ots) {
                                                Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                                                pdfIntent
                                                        .addCategory(Intent.CATEGORY_DEFAULT);
                                                pdfIntent
                                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                pdfIntent.setDataAndType(
                                                        Uri.fromFile(new File(
                                                                doc.wordPath)),
                                                        "application/msword");
                                                try {
                                                    startActivity(pdfIntent);
                                                } catch (ActivityNotFoundException e) {
                                                    e.printStackTrace();
                                                    ToastUtil.showLollipopToast(getString(R.string.not_install_word_tool), DNewDocEditActivity.this);
                                                }

                                            }
                                            @Override
                                            public void onCancel() {
                                            }
                                        }
                                ).show();
                            }
                        }
                    });
                }
            }.start();
        }else{
            // A current file is exported again, and the dialog shows the path from the export
            // folder name onward.
            String wordPathName = Utils.exportFile(doc.wordPath, 4);
            if (exportFailed(wordPathName)) {
                return;
            }
            final String onFileName =wordPathName.substring(wordPathName.indexOf("DocsMatterExportedFiles"));
            new MyAlertDialog(
                    DNewDocEditActivity.this,
                    getResources().getString(R.string.d_save_tip),
                    onFileName
                            + ","
                            + getResources()
                            .getString(R.string.d_save_msg),
                    true,//hasCancel
                    true,//hasconfirm
                    true,//cancelAble
                    new MyAlertDialog.OnMyAlertDialogClickListener() {
                        @Override
                        public void onConfrim(int ots) {
                            Intent pdfIntent = new Intent(Intent.ACTION_VIEW);
                            pdfIntent
                                    .addCategory(Intent.CATEGORY_DEFAULT);
                            pdfIntent
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            pdfIntent.setDataAndType(
                                    Uri.fromFile(new File(
                                            doc.wordPath)),
                                    "application/msword");
                            try {
                                startActivity(pdfIntent);
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                                ToastUtil.showLollipopToast(getString(R.string.not_install_word_tool), DNewDocEditActivity.this);
                            }

                        }
                        @Override
                        public void onCancel() {
                        }
                    }
            ).show();
        }
    }

    /**
     * Decodes the file at inSampleSize 4, a quarter of each side and a sixteenth of the pixels,
     * only to see whether it is a readable image. A failed decode returns true. The bitmap is
     * recycled at once.
     */
    private boolean isNullImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        options.inJustDecodeBounds = false;
        Bitmap Mbitmap = BitmapFactory.decodeFile(path, options);
        if (Mbitmap == null) {
            return true;
        } else {
            Mbitmap.recycle();
        }
        return false;
    }

    /**
     * Replaces mOcrEngine at once and starts it on a new thread. initOcrResult changes only when
     * startOCR returns, so a recognition tap in between reads the older value.
     */
    private void initOcrEngine() {
        mOcrEngine = new DOcrEngine(this);
        new Thread(){
            @Override
            public void run(){
                initOcrResult = mOcrEngine.startOCR(BcrPreference.getKeyLang(
                        DNewDocEditActivity.this));
            }
        }.start();
    }

    /**
     * Called from the image view on touch. It fades in the arrow that leads to the text page.
     */
    @Override
    public void downTouch() {
        leftImage.setVisibility(View.VISIBLE);
        Animation alphaAni= AnimationUtils.loadAnimation(this, R.anim.alpha);
        leftImage.startAnimation(alphaAni);
    }

    /**
     * Called from the text overlay on touch. The arrow back to the image page is shown only
     * outside edit mode, because paging is locked while editing.
     */
    @Override
    public void downTouchDoc() {
        if(!isEdit){
            rightImage.setVisibility(View.VISIBLE);
            Animation alphaAni= AnimationUtils.loadAnimation(this, R.anim.alpha);
            rightImage.startAnimation(alphaAni);
        }
    }

    /**
     * Reads a fixed text file line by line into one string, dropping the line breaks, and logs it.
     * A read error is ignored, and the log then shows whatever was read before the error.
     */
    private void parseDocJson(){
        BufferedReader reader = null;
        StringBuilder result = new StringBuilder();
        try {
            String path = "/json_ocr/20151118101135763_3.txt";
            FileReader fr = new FileReader(path);
            reader = new BufferedReader(fr);
            String str = null;
            while ((str = reader.readLine()) != null) {
                result.append(str);
            }
            fr.close();
            reader.close();
        } catch (IOException e1) {
        }
        Log.d("json===>", result.toString());
    }
}
