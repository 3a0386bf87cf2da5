/*
 * Lets the user correct OCR output one character at a time by keeping a list of per-character
 * records in step with an edit box, so that text position i is record i. Records come from the
 * static list saved by an earlier session or from BizcardManager for the card's image.
 * Low-confidence or engine-reported characters get word state 1 and show red, while chosen or
 * typed ones get state 2 and show light green. The position in index drives a red box drawn on a
 * copy of the source image and three candidate rows, filled from the record's alternatives, its
 * neighbours or an English word lookup. Edits, picks and navigation push copied snapshots that
 * undo pops, and saving copies the records to the static list and returns the text through
 * setResult.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.CorrectImageView;
import com.fenvatia.aipim.d.views.MyKeyboardLayout;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.CorrectionStoreData;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * OCR识别结果校正界面
 */
public class DContentCorrectionActivity extends Activity {

    /**
     * Key passed to the analytics agent when page timing starts in onResume and ends in onPause.
     */
    private final String mPageName = "DContentCorrectionActivity";

    /**
     * Tested with String.indexOf, so any substring counts as Latin. "ab" returns 0 and passes,
     * "ba" returns -1 and fails, and an empty text returns 0 and passes. A multi-character record
     * text passes only when it appears in this exact order.
     */
    public static final String ENGLISH_CHARACTER = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final int SAVE_CHARACTER_DIALOG = 4;
    /**
     * Message code posted with a 30 ms delay when the edit box is tapped; mHandler reads the
     * cursor when it arrives.
     */
    private static final int IS_NOCRECHARACTER_END = 3;
    /**
     * Dialog id passed to showDialog by the candidate handlers when the correction-check
     * preference reads false.
     */
    private static final int CHANGE_CHARACTER_DIALOG = 1;
    private static final int ENGLISH_CHARACTER_COLUMN = 3;// 英文候选列数
    /**
     * Used in getWordAssociation both as the limit on buttons per neighbour row and as the divisor
     * for each button's width.
     */
    private static final int CHINESE_CHACTER_COLUMN = 8;// 中文候选列数

    /**
     * View id matched in the click listener; a click toggles the stored correction-check
     * preference.
     */
    private static final int CHECK_ID = 2;

    private EditText correction_ocrcontent;// 显示结果
    private LinearLayout correction_suggest_layout, left_word_association_layout, right_word_association_layout,
            allsuggest_layout;// 相似词汇容器

    private Bitmap bitmap = null;
    private Bitmap newBitmap = null;
    /**
     * Positions of records whose word state is 1, rebuilt by a forward scan before each navigation
     * decision, so it is in ascending order. The first and last entries decide which arrow buttons
     * are enabled.
     */
    private ArrayList<Integer> nocrecharacterInfoIds = new ArrayList<Integer>();// 记录不识别字索引
    private MyKeyboardLayout mainView;
    private LinearLayout bottomLayout, showImageLayout;
    /**
     * Current record position. After a tap it is the cursor end minus one, so -1 means the cursor
     * sits before the first character. Redraws place the cursor at index + 1.
     */
    private int index;
    private RelativeLayout keyboardBtn;
    private LinearLayout correctionBackBtn;
    private RelativeLayout rescindBtn;// 撤销功能
    private Button nextBtn, lastBtn;// 下一个
    private Button rescindBut;// 撤销按钮
    private TextView rightBtn, leftBtn;
    private ImageView spaceBtn, deleteBtn;

    private float correctImageHeigh;
    /**
     * Count of records the last English left/right pick inserted past the old word. The next pick
     * with a different length removes them, or re-adds blanks when the count is negative, before
     * applying itself.
     */
    private int moreChacterCount;// 增加字节
    /**
     * First and last record positions of the Latin word whose suggestions are shown, set by
     * getEnglishWordAssociation and getEnWordAssociation.
     */
    private int enLeftIndex, enRightIndex;// 进行英文校对后新增文字或字节的位置
    private String enInputText;// 选择英文编辑框中的英文

    private String bizId;// 名片id
    private Document bizcard;
    private CorrectImageView correctionImage;
    private int screenWidth, screenHeigh;
    private InputMethodManager keyboardIMM;

    /**
     * Set on save by comparing the final text with unmodifiedtxt and returned in the result
     * intent.
     */
    public boolean isCorrection = false;// 是否校正过

    private DOcrEngine mOcrEngine;
    private int initOcrResult;
    /**
     * Which row the last pick came from: 1 for the candidate row, 2 and 3 for the English left and
     * right handlers.
     */
    int selectMode = 1;// 1：不识别字选择，2：脑补算法左候选字选择，3：脑补算法右候选字选择
    /**
     * Position whose candidates are on screen. getnocreText sets it, and the candidate buttons
     * read it when clicked, not when they are built.
     */
    private int nocreid; // 不识别字位置索引

    private int nocretextid;

    private LinearLayout check_layout;
    private TextView check;
    List<String> candidateChacters = new ArrayList<String>();// 候选词
    char[] leftCharArray = null;
    char[] rightCharArray = null;
    List<String> outputEnglishArray = new ArrayList<String>();
    List<String> leftCharList = new ArrayList<String>();
    List<String> rightCharList = new ArrayList<String>();
    /**
     * Static lists outlive this activity. correction_saveData fills isCorrectionInfos, and a later
     * start with editFirst false loads from it instead of from the stored OCR data.
     */
    public static String tempContentData = "";
    private List<DCharacterInfo> characterInfos = new ArrayList<DCharacterInfo>();
    public static List<DCharacterInfo> isCorrectionInfos = new ArrayList<DCharacterInfo>();
    private boolean setKeyBoard = false;
    private MyProgressBarDialog progressDialog;// 滚动条

    /**
     * One character per loaded record (its first character, or a space for an empty text). It is
     * the text sent to the engine on load and the baseline compared on save.
     */
    private StringBuilder unmodifiedtxt = new StringBuilder();
    /**
     * Ratio of decoded to original image size, used to scale record rectangles onto the decoded
     * bitmap. Both stay 1 when no image file is found.
     */
    private float matWidth = 1, matHeight = 1;// 缩放比例
    private boolean editFirst = true;
    private float zoomScale = 1.0f;
    private boolean isExpand = true;

    /**
     * Text of the last picked candidate. getEnWordAssociation also uses its length to cap how many
     * letters of the current word it collects.
     */
    String checkText = "";
    private Drawable drawableLeft = null;
    /**
     * Set by English picks so that the watcher leaves the records alone when the resulting setText
     * changes the text length.
     */
    private boolean isSelectEnglishCharacter = false;// 是否允许执行文字计算通过
    /**
     * Set by undo so that the watcher leaves the restored records alone when the redraw resets the
     * text.
     */
    private boolean isRescind = false;// 是否正在撤销

    /**
     * Undo stack of deep-copied record lists with the position at the time; saveModifyedData keeps
     * it at most four long.
     */
    private List<CorrectionStoreData> correctionStoreDataList = new ArrayList<CorrectionStoreData>();
    private int change_dialog_nocrenum;
    private int change_dialog_settxt;

    /** 转换密度值 */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue/ scale + 0.5f);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.d_content_correction);
        // 6dp
	    PADING = Utils.dip2px(this, 6.0f);
	    // 4dp
	    MAGING = Utils.dip2px(this, 4.0f);
        // The views must exist first because initData reads the edit box and the candidate rows.
        initView();
        initData();
        
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("onPause", "-----ggg->>");
        // In keyboard mode the image strip is hidden when the screen is left, the same as when the
        // keyboard hides.
        if(isOpenKeyboard){
            showImageLayout.setVisibility(View.GONE);
        }
        MobclickAgent.onPageEnd(mPageName);
        MobclickAgent.onPause(this);
    }

	private void initView() {
        keyboardIMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mainView = (MyKeyboardLayout) findViewById(R.id.mainView);
        // The image strip is shown whenever the soft keyboard appears, but hidden on close only
        // while keyboard mode is on. Otherwise the bottom panel takes the space.
        mainView.setOnSoftKeyboardListener(new MyKeyboardLayout.OnSoftKeyboardListener() {

            @Override
            public void onShown() {
                Log.d("tag", "-----111->>");

                showImageLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onHidden() {
                if (isOpenKeyboard) {
                    showImageLayout.setVisibility(View.GONE);
                }
            }
        });
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        showImageLayout = (LinearLayout) findViewById(R.id.d_show_image_layout);
        //上一个
        leftBtn = (TextView) findViewById(R.id.d_left_btn);
        //下一个
        rightBtn = (TextView) findViewById(R.id.d_right_btn);
        leftBtn.setOnClickListener(listener);
        rightBtn.setOnClickListener(listener);

        correctionImage = (CorrectImageView) findViewById(R.id.correction_image);

        correction_noocrimg_tip = (TextView) findViewById(R.id.correction_noocrimg_tip);
        correction_ocrcontent = (EditText) findViewById(R.id.correction_ocrcontent);
        correction_ocrcontent.setOnClickListener(listener);

        // 输入文字更改监听
        correction_ocrcontent.addTextChangedListener(watcher);

        correction_suggest_layout = (LinearLayout) findViewById(R.id.correction_suggest_layout);
        // 脑补算法左候选词
        left_word_association_layout = (LinearLayout) findViewById(R.id.left_word_association_layout);
        // 脑补算法右候选词
        right_word_association_layout = (LinearLayout) findViewById(R.id.right_word_association_layout);

        allsuggest_layout = (LinearLayout) findViewById(R.id.allsuggest_layout);
        // 点完成保存修改结果
        correctionBackBtn = (LinearLayout) findViewById(R.id.d_correction_back_btn);
        correctionBackBtn.setOnClickListener(listener);
        rescindBtn = (RelativeLayout) findViewById(R.id.d_rescind_btn);
        rescindBut = (Button) findViewById(R.id.d_rescind_but);
        rescindBtn.setOnClickListener(listener);
        keyboardBtn = (RelativeLayout) findViewById(R.id.d_keyboard_btn);
        keyboardBtn.setOnClickListener(listener);

        spaceBtn = (ImageView) findViewById(R.id.d_space_btn);
        deleteBtn = (ImageView) findViewById(R.id.d_delete_btn);
        spaceBtn.setOnClickListener(listener);
        deleteBtn.setOnClickListener(listener);
    }

	private void initData() {
        long startTime = System.currentTimeMillis();
        // The engine starts on a background thread first so that it can initialise while records
        // and the image load. The loading thread joins that thread before its first engine call.
        initOcrEngine();
        // The box must not pop up the soft keyboard on focus. Old API levels get TYPE_NULL input.
        // Newer ones reflectively call setShowSoftInputOnFocus(false), falling back to the older
        // setSoftInputShownOnFocus name, and a failure of both is only printed.
        if (Build.VERSION.SDK_INT <= 10) {
            correction_ocrcontent.setInputType(InputType.TYPE_NULL);
            correction_ocrcontent.setSingleLine(false);
            correction_ocrcontent.setCursorVisible(true);
        } else {
            try {
                Class<EditText> cls = EditText.class;
                Method setSoftInputShownOnFocus;
                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                setSoftInputShownOnFocus.setAccessible(true);
                setSoftInputShownOnFocus.invoke(correction_ocrcontent, false);
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Class<EditText> cls = EditText.class;
                    Method setSoftInputShownOnFocus;
                    setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                    setSoftInputShownOnFocus.setAccessible(true);
                    setSoftInputShownOnFocus.invoke(correction_ocrcontent, false);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
        // Written true on every open, so candidate clicks apply at once rather than taking the
        // showDialog branch, until the CHECK_ID toggle flips it.
        DSyncConfig.saveACorrectionCheck(this, true);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeigh = dm.heightPixels;

        // Height handed to showRectImage with each rectangle.
        correctImageHeigh = this.getResources().getDimension(R.dimen.func_bar_height);

        bizId = this.getIntent().getStringExtra("bizId");
        // editFirst defaults to true, which means a fresh load from the stored OCR data of the
        // card found by bizId.
        editFirst = this.getIntent().getBooleanExtra("editFirst", true);
        bizcard = BizcardManager.get(this).doc_getBizcardById(bizId);

        // When the static list from the last save is empty, characterInfos stays empty and
        // initLoadImgAndText shows nothing.
        if (!editFirst) {
            if (DContentCorrectionActivity.isCorrectionInfos != null
                    && DContentCorrectionActivity.isCorrectionInfos.size() > 0) {
                characterInfos.clear();
                characterInfos.addAll(DContentCorrectionActivity.isCorrectionInfos);
            }
        } else {
            // An empty OCR result is replaced by one placeholder record with empty text, a zero
            // rectangle and credibility 888, so later code that indexes position 0 has a record to
            // read.
            characterInfos = BizcardManager.get(this).docGetOcrData(bizcard.ocrImagePath);
            if (characterInfos.size() == 0) {
                List<DCharacterInfo> infoList = new ArrayList<DCharacterInfo>();
                DCharacterInfo characterInfo = new DCharacterInfo();
                characterInfo.setText("");
                characterInfo.setRowcount(1);
                characterInfo.setTextCredibility(888);
                characterInfo.setTextStr("");
                Rect rect = new Rect(0, 0, 0, 0);
                characterInfo.setRect(rect);
                infoList.add(characterInfo);

                characterInfos.clear();
                characterInfos.addAll(infoList);
            }
        }

        // A record is flagged (state 1) when its text fails the Latin test and its credibility is
        // from 1 to 499. A credibility of 300 flags it, while 0 or 500 do not, and an empty text
        // never flags because indexOf returns 0.
        for (int i = 0; i < characterInfos.size(); i++) {
            // 识别结果置信度
            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(i).getText()) == -1
                    && characterInfos.get(i).getTextCredibility() > 0 && characterInfos.get(i).getTextCredibility() < 500) {
                // 待识别
                characterInfos.get(i).setWordState(1);
            }
            // Builds the text one character per record. A record with null text adds nothing,
            // which would shift every later text position against the list.
            if (characterInfos.get(i).getText() != null) {
                if (characterInfos.get(i).getText().length() > 0) {
                    unmodifiedtxt.append(characterInfos.get(i).getText().charAt(0));
                } else {
                    unmodifiedtxt.append(" ");
                }
            }
        }

        // newBitmap is a blank canvas the size of the decoded image; drawOcrBitmap paints the
        // image and one box onto it. If creation throws an Exception it stays null, and the views
        // show the no-image tip instead.
        checkImage();
        if (bitmap != null) {
            int newWidth = bitmap.getWidth();
            int newHeight = bitmap.getHeight();
            try {
                newBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_4444);
            } catch (Exception e) {
                newBitmap = null;
            }
        }

        long time = System.currentTimeMillis() - startTime;
        Log.d("time==>0", "" + time + "ms");

      // Hands the untouched text to the background pass, which asks the engine for wrong words
      // before the text is shown.
      initLoadImgAndText(unmodifiedtxt.toString());
    }

    /**
     * Repaints the whole source image first, so only the current record's box is visible and
     * earlier boxes are painted over. Rectangles are in original-image pixels and are scaled by
     * matWidth and matHeight; with a sample size of 2 the ratio is 0.5, so a left edge of 800 is
     * drawn at 400.
     */
    private void drawOcrBitmap(DCharacterInfo characterInfo) {
        // 处理分辨率问题
        if (newBitmap != null) {
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);
            Paint mPaint = new Paint();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setARGB(255, 255, 0, 0);
            
            canvas.drawRect(characterInfo.getRect().left * matWidth, characterInfo.getRect().top * matHeight,
                    characterInfo.getRect().right * matWidth, characterInfo.getRect().bottom * matHeight, mPaint);
            canvas.save();
            canvas.restore();
        }
    }

    /**
     * Redraws the box and the candidates for a tapped position without touching the text. A
     * position of -1 only clears the candidate rows, and an out-of-range position returns early
     * only when an image is loaded.
     */
    private void LoadImagAndText(int nocreid) {
        if (nocreid == -1) {
            correction_suggest_layout.removeAllViews();
            left_word_association_layout.removeAllViews();
            right_word_association_layout.removeAllViews();
        }

        if (nocreid > -1 && characterInfos != null && characterInfos.size() > 0) {
            if (bitmap != null && newBitmap != null) {
                if (nocreid >= characterInfos.size()) {
                    return;
                }
                if (characterInfos.get(nocreid).getRect() != null) {
                    drawOcrBitmap(characterInfos.get(nocreid));
                }
                if (characterInfos != null && characterInfos.size() > 0) {
                    correctionImage.setImageBitmap(newBitmap);
                    correctionImage.showRectImage(characterInfos.get(nocreid).getRect(), matWidth, correctImageHeigh);
                }
            } else {
                correction_noocrimg_tip.setVisibility(View.VISIBLE);
            }
            getnocreText(nocreid);
        }
    }
    /**
     * Shows a progress dialog and runs the engine check off the UI thread, then applies the result
     * on the UI thread. With no records nothing runs and no dialog appears.
     */
    private void initLoadImgAndText(final String orccontent) {
        if(characterInfos != null && characterInfos.size() > 0){
        	progressDialog = new MyProgressBarDialog(this, this.getResources().getString(R.string.main_loading), false, false);
            progressDialog.show();
            new Thread() {

                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    byte[] inputByteArray = null;

                    try {
                        // Makes a NUL-terminated GBK buffer for the engine: a "0" is appended and
                        // its byte overwritten with 0. Text "ab" becomes three bytes, the last
                        // being 0.
                        inputByteArray = (orccontent + "0").getBytes("GBK");
                        inputByteArray[inputByteArray.length - 1] = 0;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    try {
                        // Waits for initOcrEngine's thread so that startOCR has finished before
                        // checkWrongWord is called.
                        engineStart.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Non-zero values are read as 1-based record positions and the first 0 ends
                    // the list, so {3, 7, 0} flags records 2 and 6. Positions outside the list or
                    // on blank records are skipped.
                    int[] outArray = mOcrEngine.checkWrongWord(inputByteArray, BcrPreference.getOcrLang(DContentCorrectionActivity.this));
                    for (int i = 0; i < outArray.length; i++) {
                        if (outArray[i] != 0) {
                            if(outArray[i] - 1 >= 0 && outArray[i] - 1 < characterInfos.size() && !("").equals(characterInfos.get(outArray[i] - 1).getText().trim())){
                                characterInfos.get(outArray[i] - 1).setWordState(1);
                            }
                        } else {
                            break;
                        }
                    }
                    // The colour spans are built on this thread from the word states and only set
                    // on the UI thread. A text of one character or less gets no colour.
                    SpannableString ss = new SpannableString(orccontent.toString());
                    for (int i = 0; i < characterInfos.size(); i++) {
                        if (i < ss.length() && ss.length() > 1) {
                            try {
                                if (1 == characterInfos.get(i).getWordState()) {
                                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(
                                            R.color.red));
                                    ss.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                } else if (2 == characterInfos.get(i).getWordState()) {
                                    ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(
                                            R.color.d_light_green_font));
                                    ss.setSpan(span1, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Starts at the first flagged record and disables the left arrow,
                            // since nothing is flagged before it. With no flagged record, index
                            // keeps its value and both arrows are disabled.
                            int wrongIndex = hasWrongWord();
                            progressDialog.dismiss();
                            if (wrongIndex != -1){
                                index = wrongIndex;
                                leftBtn.setEnabled(false);
                                rightBtn.setEnabled(true);
                            }else {
                                leftBtn.setEnabled(false);
                                rightBtn.setEnabled(false);
                            }

                            // The cursor goes after the current character, the convention the tap
                            // handler reverses with selection end minus one.
                            correction_ocrcontent.setText(ss);
                            correction_ocrcontent.setSelection(index + 1);

                            if (bitmap != null && newBitmap != null) {
                                if (characterInfos.get(index).getRect() != null) {
                                    drawOcrBitmap(characterInfos.get(index));

                                }
                                // 得到矩形区域
                                if (characterInfos != null && characterInfos.size() > 0) {
                                    correctionImage.setImageBitmap(newBitmap);
                                    correctionImage.showRectImage(characterInfos.get(index).getRect(), matWidth,
                                            correctImageHeigh);
                                }

                            } else {
                                correction_noocrimg_tip.setVisibility(View.VISIBLE);
                            }

                            // A Rect never equals the empty string, so only the null check decides
                            // between showing candidates and clearing the rows.
                            if(characterInfos.get(index).getRect() != null && !("").equals(characterInfos.get(index).getRect())){
                                getnocreText(index);

                            } else {
                                correction_suggest_layout.removeAllViews();
                                left_word_association_layout.removeAllViews();
                                right_word_association_layout.removeAllViews();
                            }

                            // Pushes a snapshot at the start position. The undo buttons are
                            // disabled afterwards because saveModifyedData has just enabled them.
                            saveModifyedData(index, characterInfos);
                            rescindBtn.setEnabled(false);
                            rescindBut.setEnabled(false);
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Used after typed edits and alternative picks. It finds the Latin run touching nocreid, marks
     * its letters state 1, redraws, and lets checkWrongWord recolour the run. For texts
     * "#","a","b","c","#" and nocreid 2, start walks back to 1 and the run is "abc".
     */
    private void showImgAndText(int nocreid) {
        Log.d("showImgAndText========>", nocreid + "");
        StringBuffer wordsBuffer = new StringBuffer();

        // 候选字选择选择了相关不识别字
        int start = nocreid < 0 ? 0 : nocreid;
        // The backward scan starts one before nocreid, so a non-Latin character typed right after
        // a word still finds that word. For "a","b","#" and nocreid 2, start becomes 0 and the run
        // is "ab".
        for (int i = 1; nocreid - i >= 0; i++) {
            if (("").equals(characterInfos.get(nocreid - i).getText().trim())) {
                break;
            }
            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(nocreid - i).getText()) == -1) {
                break;
            }
            start = nocreid - i;
        }
        for (int j = 0; start + j < characterInfos.size(); j++) {
            if (("").equals(characterInfos.get(j + start).getText().trim())) {
                break;
            }
            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(j + start).getText()) == -1) {
                break;
            }
            characterInfos.get(j + start).setWordState(1);
            wordsBuffer.append(characterInfos.get(j + start).getText());
        }

        if (nocreid == -1) {
                correction_suggest_layout.removeAllViews();
                left_word_association_layout.removeAllViews();
                right_word_association_layout.removeAllViews();
        }
        if (nocreid > -1 && characterInfos != null && characterInfos.size() > 0) {
            if (bitmap != null && newBitmap != null) {
                if (nocreid >= characterInfos.size()) {
                    return;
                }
                if (characterInfos.get(nocreid).getRect() != null) {
                    drawOcrBitmap(characterInfos.get(nocreid));
                }
                if (characterInfos != null && characterInfos.size() > 0) {
                    correctionImage.setImageBitmap(newBitmap);
                    correctionImage.showRectImage(characterInfos.get(nocreid).getRect(), matWidth, correctImageHeigh);
                }

            } else {
                correction_noocrimg_tip.setVisibility(View.VISIBLE);
            }
            if (characterInfos.get(nocreid).getRect() != null && !("").equals(characterInfos.get(nocreid).getRect())) {
                getnocreText(nocreid);
            } else {
                correction_suggest_layout.removeAllViews();
                left_word_association_layout.removeAllViews();
                right_word_association_layout.removeAllViews();
            }

            // Sends the run and its first position to the engine check, which may turn its letters
            // state 2 and resets the text.
            checkWrongWord(nocreid, wordsBuffer.toString(), start);
        } else {
            // A negative position shows an empty rectangle, which clears the box from the image
            // view.
            Rect rect = new Rect(0, 0, 0, 0);
            correctionImage.showRectImage(rect, matWidth, correctImageHeigh);
        }
    }

    /**
     * Redraws the box and rebuilds the whole text from the records. Records in neither state get
     * an explicit black span, so colours from an earlier text do not carry over.
     */
    private void LoadImgAndText(int nocreid) {
        Log.d("index========>", nocreid + "");
        if (nocreid == -1) {
            correction_suggest_layout.removeAllViews();
            left_word_association_layout.removeAllViews();
            right_word_association_layout.removeAllViews();
        }

        if (nocreid > -1 && characterInfos != null && characterInfos.size() > 0) {
            if (bitmap != null && newBitmap != null) {
                if (nocreid >= characterInfos.size()) {
                    return;
                }
                if (characterInfos.get(nocreid).getRect() != null) {
                    Log.d("indexnum", nocreid + "<==>"+ characterInfos.get(nocreid).getText());
                    drawOcrBitmap(characterInfos.get(nocreid));
                }
                if (characterInfos != null && characterInfos.size() > 0) {
                    correctionImage.setImageBitmap(newBitmap);
                    correctionImage.showRectImage(characterInfos.get(nocreid).getRect(), matWidth, correctImageHeigh);
                }
            } else {
                correction_noocrimg_tip.setVisibility(View.VISIBLE);
            }

            // One character per record, the same rule as unmodifiedtxt, so text and list stay
            // aligned.
            StringBuilder editOrcContent = new StringBuilder();
            for (int i = 0; i < characterInfos.size(); i++) {
                if (characterInfos.get(i).getText() != null) {
                    if (characterInfos.get(i).getText().length() > 0) {
                        editOrcContent.append(characterInfos.get(i).getText().charAt(0));
                    } else {
                        editOrcContent.append(" ");
                    }
                }
            }

            SpannableString ss = new SpannableString(editOrcContent.toString());
            for (int i = 0; i < characterInfos.size(); i++) {
                if (i < ss.length() && ss.length() > 1) {
                    try {
                        if (1 == characterInfos.get(i).getWordState()) {
                            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));
                            ss.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else if (2 == characterInfos.get(i).getWordState()) {
                            ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(
                                    R.color.d_light_green_font));
                            ss.setSpan(span1, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        } else {
                            ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(
                                    R.color.add_dialog_text_color_black));
                            ss.setSpan(span1, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    } catch (Exception e) {

                    }
                }
            }

            correction_ocrcontent.setText(ss);
            // The cursor follows the field index, not the parameter; callers set index first.
            correction_ocrcontent.setSelection(index + 1);
        }
    }

    /**
     * Every call in this file passes false for isLoadImg, so in practice it only shows the
     * no-image tip when needed and runs checkWrongWord on the picked word.
     */
    private void loadImgAndEnlishText(int nocreid, String orcText, int index, boolean isLoadImg) {
        if (nocreid > -1 && characterInfos != null && characterInfos.size() > 0) {
        	Log.e("4", "characterInfos  " + characterInfos.size());
            if (bitmap != null && newBitmap != null) {
                if (isLoadImg) {
                    if (nocreid < characterInfos.size()) {
                        if(characterInfos.get(nocreid).getRect() != null){
                            drawOcrBitmap(characterInfos.get(nocreid));
                        }
                    }

                    if (characterInfos != null && characterInfos.size() > 0) {
                        correctionImage.setImageBitmap(newBitmap);
                        correctionImage.showRectImage(characterInfos.get(nocreid).getRect(), matWidth, correctImageHeigh);
                    }
                }

            } else {
                correction_noocrimg_tip.setVisibility(View.VISIBLE);
            }

            checkWrongWord(nocreid, orcText, index);
        }
    }
    /**
     * Refreshes suggestions after an English pick. A non-Latin record gets neighbour suggestions
     * (only the left neighbour at the end, only the right at the start), and a Latin one gets the
     * word list again. Exceptions are printed and leave the cleared rows empty.
     */
    private void getEnNocreText(int nocreid) {

        try {
            correction_suggest_layout.removeAllViews();
            left_word_association_layout.removeAllViews();
            right_word_association_layout.removeAllViews();
            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(nocreid).getText()) == -1) {
                if (nocreid == characterInfos.size() -1) {
                    getWordAssociation(characterInfos.get(nocreid - 1).getText(), "");
                }else if(nocreid == 0){
                    getWordAssociation("", characterInfos.get(nocreid + 1).getText());
                }else{
                    getWordAssociation(characterInfos.get(nocreid - 1).getText(), characterInfos.get(nocreid + 1).getText());
                }

            } else {
                getEnWordAssociation(nocreid);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Main candidate builder for a position. It records the position for the button listeners,
     * clears all three rows, and then chooses English word lookup or character candidates by the
     * first character of the text. An empty text throws at charAt(0), and the catch leaves the
     * rows empty.
     */
    private void getnocreText(int nocreid) {
        Log.d("index===>", nocreid + "");
        candidateChacters.clear();
        try {
            this.nocreid = nocreid;
            correction_suggest_layout.removeAllViews();
            left_word_association_layout.removeAllViews();
            right_word_association_layout.removeAllViews();

            String orcText = characterInfos.get(nocreid).getText();

            if (ENGLISH_CHARACTER.indexOf(orcText.charAt(0)) != -1) {
                // 候选字选择选择了英文
                StringBuffer wordsBuffer = new StringBuffer();
                int start = 0;
                int temp = 0;
                // Unlike showImgAndText, this scan includes nocreid itself, so start is the first
                // letter of the word containing it.
                for (int i = 0; nocreid - i >= 0; i++) {
                    if (("").equals(characterInfos.get(nocreid - i).getText().trim())) {
                        break;
                    }
                    if (ENGLISH_CHARACTER.indexOf(characterInfos.get(nocreid - i).getText()) == -1) {
                        break;
                    }
                    start = nocreid - i;
                }
                for (int j = 0; start + j < characterInfos.size(); j++) {
                    if (("").equals(characterInfos.get(j + start).getText().trim())) {
                        break;
                    }
                    if (ENGLISH_CHARACTER.indexOf(characterInfos.get(j + start).getText()) == -1) {
                        break;
                    }
                    wordsBuffer.append(characterInfos.get(j + start).getText());
                    temp = j + start;
                }
                // For texts "#","c","a","t","#" and nocreid 2, start is 1, temp is 3 and the word
                // is "cat".
                getEnglishWordAssociation(nocreid, wordsBuffer.toString(), start, temp);
            } else {
                if (characterInfos.get(nocreid).getTextStr() != null) {
                    // Each character of the record's alternatives string becomes one candidate,
                    // except a full-width space, which is skipped.
                    for (int i = 0; i < characterInfos.get(nocreid).getTextStr().length(); i++) {
                        String tempText = characterInfos.get(nocreid).getTextStr().substring(i, i + 1);
                        if (!tempText.replace(" ", "").contains("　")) {
                            candidateChacters.add(String.valueOf(characterInfos.get(nocreid).getTextStr().charAt(i)));
                        }
                    }
                }

                // Neighbour suggestions use the characters on each side. A single-record list
                // skips the lookup, because position 0 is then also the last.
                if (nocreid != 0 && nocreid == characterInfos.size() -1) {
                    getWordAssociation(characterInfos.get(nocreid - 1).getText(), "");
                }else if(nocreid == 0 ){
                    if(characterInfos.size() != 1){
                        getWordAssociation("", characterInfos.get(nocreid + 1).getText());
                    }
                }
                else {
                    getWordAssociation(characterInfos.get(nocreid - 1).getText(),
                            characterInfos.get(nocreid + 1).getText());
                }

                if (candidateChacters != null && candidateChacters.size() > 0) {
                    // Sized for eight columns. On a 1080 px screen at density 3 with MAGING of 12
                    // px, each button is (1080 - 60 - 192) / 8 = 103 px wide.
                    int size = 8;

                    // 不识别字的候选字
                    for (int i = 0; i < 5; i++) {
                        TextView txt = new TextView(this);
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.correction_text_size));
                        txt.setText(candidateChacters.get(i));

                        float scale = getResources().getDisplayMetrics().density;
                        int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * size) / size;
                        LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);
                        lp.setMargins(MAGING, 0, MAGING, 0);
                        txt.setLayoutParams(lp);
                        txt.setGravity(Gravity.CENTER);
                        txt.setBackgroundResource(R.drawable.d_btn_bg);
                        txt.setTextColor(getResources().getColor(R.color.black));
                        // The id is the candidate's index, which onClickSuggestWord reads back
                        // with getId.
                        txt.setId(i);
                        // 加粗
                        txt.getPaint().setFakeBoldText(true);
                        txt.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                onClickSuggestWord(arg0, DContentCorrectionActivity.this.nocreid,1);
                            }
                        });

                        txt.setPadding(PADING, PADING, PADING, PADING);
                        correction_suggest_layout.addView(txt);
                    }

                } else {
                    // An empty, button-sized view keeps the row's height when there are no
                    // alternatives.
                    addOneTextView(correction_suggest_layout, 8);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Set in onCreate from 6 dp and 4 dp. They must be filled before any candidate button is
     * built.
     */
    private int PADING;
    private int MAGING;

    /**
     * 编辑内容变化时同步字符信息
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("CharSequence", index + "<==>" + start + "<==>" + before + "<==>" + count + "<==>"
                    + isSelectEnglishCharacter);
            // The watcher keeps characterInfos aligned with the edit box, one entry per visible
            // character, so text position i is entry i. A change that keeps the length (before ==
            // count) is ignored here only when it replaces the whole text, so a setText of equal
            // length never rebuilds the list.
            if (before != count || before != 0 && before < s.length()) {
                // setText replacing the whole text with a longer one, as an English pick does. The
                // pick has already updated the records, so only the flag is cleared.
                if (start == 0 && before != 0 && before < count) {
                    isSelectEnglishCharacter = false;
                } else if (start == 0 && count != 0 && before > count && isSelectEnglishCharacter) {
                    isSelectEnglishCharacter = false;
                } else if (isRescind && isSelectEnglishCharacter) {
                    isRescind = false;
                    correction_suggest_layout.removeAllViews();
                    left_word_association_layout.removeAllViews();
                    right_word_association_layout.removeAllViews();
                } else if (isRescind) {
                    isRescind = false;
                } else {
                    // 被替换或删除的字符位置
                    List<Integer> changedIds = new ArrayList<Integer>();
                    for (int i = start; i < start + before; i++) {
                        changedIds.add(i);
                    }
                    List<DCharacterInfo> newCharacterInfos = new ArrayList<DCharacterInfo>();
                    int saveIndex;
                    // A pure insertion keeps every old record. With no records at all, each
                    // character now in the box gets one with a zero rectangle and state 2.
                    if (before == 0 && count != 0) {
                        if (characterInfos != null && characterInfos.size() > 0) {
                            for (int i = 0; i < characterInfos.size(); i++) {
                                if (!changedIds.contains(i)) {
                                    newCharacterInfos.add(characterInfos.get(i));
                                }
                            }
                        } else if (index != -1 || start != 0) {
                            for (int i = 0; i < correction_ocrcontent.length(); i++) {
                                DCharacterInfo characterInfo = new DCharacterInfo();
                                characterInfo.setText("" + correction_ocrcontent.getText().charAt(i));
                                characterInfo.setRect(new Rect(0, 0, 0, 0));
                                characterInfo.setRowcount(1);
                                characterInfo.setWordState(2);
                                newCharacterInfos.add(characterInfo);
                            }
                        }
                        // An insertion at position 0 adds no entries here only when it is the
                        // whole text, as set at load, and saveIndex then becomes 0.
                        if (start != 0 || index == -1 || count < s.length()) {
                            Log.d("tip", "新增");
                            // Inserted characters borrow the rectangle and row of the record
                            // before the insertion, so the box stays near the edit; at position 0
                            // or at the end they get a zero rectangle. Each is marked state 2 with
                            // credibility 800. Typing "x" at position 3 of five records adds a
                            // record at 3 copying record 2.
                            int end = start + count;
                            for (int i = start; i < end; i++) {
                                DCharacterInfo characterInfo = new DCharacterInfo();
                                characterInfo.setText("" + correction_ocrcontent.getText().charAt(i));
                                if (characterInfos != null && characterInfos.size() > 0) {
                                    if (start != 0 && start < characterInfos.size()) {
                                        characterInfo.setRect(characterInfos.get(start - 1).getRect());
                                        characterInfo.setRowcount(characterInfos.get(start - 1).getRowcount());
                                        characterInfo.setTextCredibility(800);
                                        characterInfo.setWordState(2);
                                    } else {
                                        characterInfo.setRect(new Rect(0, 0, 0, 0));
                                        characterInfo.setRowcount(1);
                                        characterInfo.setTextCredibility(800);
                                        characterInfo.setWordState(2);
                                    }
                                } else {
                                    characterInfo.setRect(new Rect(0, 0, 0, 0));
                                    characterInfo.setRowcount(1);
                                    characterInfo.setTextCredibility(800);
                                    characterInfo.setWordState(2);
                                }
                                // Inserting at i keeps the new record at its text position; past
                                // the end it is appended.
                                if (i < newCharacterInfos.size()) {
                                    newCharacterInfos.add(i, characterInfo);
                                } else {
                                    newCharacterInfos.add(newCharacterInfos.size(), characterInfo);
                                }
                            }
                            // The cursor record becomes the last inserted character: start 3 and
                            // count 2 give end 5 and index 4.
                            saveIndex = index = end - 1;
                        } else {
                            saveIndex = 0;
                        }
                    } else if (before != 0) {
                        Log.d("删减==========>", "yes===>" + characterInfos.size());
                        for (int i = 0; i < characterInfos.size(); i++) {
                            if (!changedIds.contains(i)) {
                                newCharacterInfos.add(characterInfos.get(i));
                            }
                        }
                        if (count != 0) {
                            for (int i = start; i < start + count; i++) {
                                DCharacterInfo characterInfo = new DCharacterInfo();
                                characterInfo.setText("" + correction_ocrcontent.getText().charAt(i));
                                if (characterInfos != null && characterInfos.size() > 0 && start != 0) {
                                    if (start < characterInfos.size()) {
                                        characterInfo.setRect(characterInfos.get(start - 1).getRect());
                                        characterInfo.setRowcount(characterInfos.get(start - 1).getRowcount());
                                        characterInfo.setTextCredibility(800);
                                        characterInfo.setWordState(2);
                                    } else {
                                        characterInfo.setRect(new Rect(0, 0, 0, 0));
                                        characterInfo.setRowcount(1);
                                        characterInfo.setTextCredibility(800);
                                        characterInfo.setWordState(2);
                                    }
                                } else {
                                    characterInfo.setRect(new Rect(0, 0, 0, 0));
                                    characterInfo.setRowcount(1);
                                    characterInfo.setTextCredibility(800);
                                    characterInfo.setWordState(2);
                                }
                                newCharacterInfos.add(i, characterInfo);
                            }
                        }
                        // After a plain deletion count is 0, so index lands on the character
                        // before the deleted range, which is -1 when the first character is
                        // removed.
                        saveIndex = index = start + count - 1;
                    } else {
                        saveIndex = 0;
                    }
                    // The snapshot is a copy of the new list, taken before characterInfos is
                    // refilled in place; other code holds the same list object.
                    saveModifyedData(saveIndex, newCharacterInfos);
                    characterInfos.clear();
                    characterInfos.addAll(newCharacterInfos);
                    // Redraws around the edit position, recolouring any Latin word it touches.
                    showImgAndText(index);
                    nocrecharacterInfoIds.clear();
                    for (int i = 0; i < characterInfos.size(); i++) {
                        if (characterInfos.get(i).getWordState() == 1) {
                            nocrecharacterInfoIds.add(i);
                        }
                    }
                    // Arrow state follows where index sits among the flagged positions. This rule
                    // is repeated in the tap handler and in undo.
                    if (nocrecharacterInfoIds.size() == 0) {
                        leftBtn.setEnabled(false);
                        rightBtn.setEnabled(false);
                    } else if (index <= nocrecharacterInfoIds.get(0)) {
                        leftBtn.setEnabled(false);
                        rightBtn.setEnabled(true);
                    } else if (index >= nocrecharacterInfoIds.get(nocrecharacterInfoIds.size() - 1)) {
                        leftBtn.setEnabled(true);
                        rightBtn.setEnabled(false);
                    } else {
                        leftBtn.setEnabled(true);
                        rightBtn.setEnabled(true);
                    }
                }
            }
            // Also clears a pending undo flag when the change was skipped by the outer length
            // test.
            if (isRescind) {
                isRescind = false;
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 系统复制粘贴菜单弹出时隐藏候选区
     */
    private ActionMode.Callback mCallback = new ActionMode.Callback() {

        // Hides the candidate area while the copy/paste action bar is open and shows it again when
        // the bar closes. Returning false from item clicks leaves them to the default handling.
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            Log.e("fuck", "onCreateActionMode系统复制粘贴全选弹出");
            allsuggest_layout.setVisibility(View.GONE);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            allsuggest_layout.setVisibility(View.GONE);
            Log.e("fuck", "系统复制粘贴全选弹出");
            return true;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            Log.e("fuck", "系统复制粘贴全选点击了某项");
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            Log.e("fuck", "系统复制粘贴全选关闭");
            allsuggest_layout.setVisibility(View.VISIBLE);
        }
    };

    /**
     * 点击编辑框后按光标位置刷新当前字
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == IS_NOCRECHARACTER_END) {
                if (isOpenKeyboard) {
                    showImageLayout.setVisibility(View.VISIBLE);
                    keyboardIMM.showSoftInput(correction_ocrcontent, 0);
                }
                // A cursor after the third character gives a selection end of 3 and index 2.
                index = correction_ocrcontent.getSelectionEnd() - 1;
                // A tap forgets which English candidate was last picked on either side.
                leftCheckIndex = -1;
                rightCheckIndex = -1;
                if (index == -1) {
                    correction_suggest_layout.removeAllViews();
                    left_word_association_layout.removeAllViews();
                    right_word_association_layout.removeAllViews();
                }
                nocrecharacterInfoIds.clear();
                for (int i = 0; i < characterInfos.size(); i++) {
                    if (characterInfos.get(i).getWordState() == 1) {
                        nocrecharacterInfoIds.add(i);
                    }
                }
                // Only a valid position redraws the image and the candidates. A tap changes no
                // text, so it only moves the position kept in the top snapshot, even to -1.
                if (index < characterInfos.size() && index > -1) {
                    LoadImagAndText(index);
                }
                // With flagged positions {2,5,9}, index 2 or less disables left, 9 or more
                // disables right, and 6 enables both. With none flagged the arrows keep their
                // state.
                if (nocrecharacterInfoIds != null && nocrecharacterInfoIds.size() > 0) {
                    if (index <= nocrecharacterInfoIds.get(0)) {
                        leftBtn.setEnabled(false);
                        rightBtn.setEnabled(true);
                    } else if (index >= nocrecharacterInfoIds.get(nocrecharacterInfoIds.size() - 1)) {
                        leftBtn.setEnabled(true);
                        rightBtn.setEnabled(false);
                    } else {
                        leftBtn.setEnabled(true);
                        rightBtn.setEnabled(true);
                    }
                }
                if (correctionStoreDataList.size() > 0) {
                    correctionStoreDataList.get(correctionStoreDataList.size() - 1).setIndex(index);
                }
            }
        }
    };

    /**
     * 按钮点击事件
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case CHECK_ID:
                    // Flips the preference that decides whether candidate clicks apply at once or
                    // go through showDialog.
                    if (DSyncConfig.getACorrectionCheck(DContentCorrectionActivity.this)) {
                        DSyncConfig.saveACorrectionCheck(DContentCorrectionActivity.this, false);
                    } else {
                        DSyncConfig.saveACorrectionCheck(DContentCorrectionActivity.this, true);
                    }
                    // Uses drawableLeft as it is; the toggle does not change which drawable is
                    // set.
                    check.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
                    break;
                case R.id.correction_ocrcontent:
                    // Deferred so the cursor is read when mHandler receives the message.
                    mHandler.sendEmptyMessageDelayed(IS_NOCRECHARACTER_END, 30);
                    break;
                case R.id.d_keyboard_btn:
                    // Leaving keyboard mode hides the keyboard, reapplies the no-keyboard-on-focus
                    // setting, and slides the bottom panel up from 400 px below over 200 ms. The
                    // candidate area and image reappear only if keyboard mode is still off when
                    // the slide ends.
                    if (isOpenKeyboard) {
                        isOpenKeyboard = false;
                        //隐藏键盘
                        if (Build.VERSION.SDK_INT <= 10) {
                            correction_ocrcontent.setInputType(InputType.TYPE_NULL);
                            correction_ocrcontent.setSingleLine(false);
                            correction_ocrcontent.setCursorVisible(true);
                        } else {
                            keyboardIMM.hideSoftInputFromWindow(correction_ocrcontent.getWindowToken(), 0);
                            try {
                                Class<EditText> cls = EditText.class;
                                Method setSoftInputShownOnFocus;
                                setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                                setSoftInputShownOnFocus.setAccessible(true);
                                setSoftInputShownOnFocus.invoke(correction_ocrcontent, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    Class<EditText> cls = EditText.class;
                                    Method setSoftInputShownOnFocus;
                                    setSoftInputShownOnFocus = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                                    setSoftInputShownOnFocus.setAccessible(true);
                                    setSoftInputShownOnFocus.invoke(correction_ocrcontent, false);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }

                        TranslateAnimation animation = new TranslateAnimation(0, 0, 400, 0);
                        animation.setDuration(200);
                        animation.setInterpolator(new LinearInterpolator());
                        bottomLayout.startAnimation(animation);

                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                if (!isOpenKeyboard) {
                                    allsuggest_layout.setVisibility(View.VISIBLE);
                                    showImageLayout.setVisibility(View.VISIBLE);
                                    bottomLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    } else {
                        // Entering keyboard mode shows the soft keyboard and hides the candidate
                        // area; the image strip follows the keyboard listener.
                        isOpenKeyboard = true;
                        keyboardIMM.showSoftInput(correction_ocrcontent, 0);
                        allsuggest_layout.setVisibility(View.GONE);
                    }

                    break;
                case R.id.d_space_btn:

                    // Inserts a space at the cursor or replaces the selection with one. The change
                    // reaches the records through the watcher, and an empty box ignores the key.
                    Editable addText = correction_ocrcontent.getText();
                    int start = correction_ocrcontent.getSelectionStart();
                    int end = correction_ocrcontent.getSelectionEnd();
                    Log.d("start======end", start + "<>" + end);
                    if (addText != null && addText.length() > 0) {
                        if (start == end) {
                            addText.insert(start, " ");
                        } else {
                            addText.replace(start, end, " ");
                        }

                    }
                    break;
                case R.id.d_delete_btn:

                    // Acts as backspace: with no selection it removes the character before the
                    // cursor, and at position 0 the delete covers nothing. A selection is removed
                    // whole.
                    Editable deleteText = correction_ocrcontent.getText();
                    int start1 = correction_ocrcontent.getSelectionStart();
                    int end1 = correction_ocrcontent.getSelectionEnd();
                    Log.d("start======end", start1 + "<>" + end1);
                    if (deleteText != null && deleteText.length() > 0) {
                        if (start1 > 0 && start1 == end1) {
                            deleteText.delete(start1 - 1, start1);
                        } else {
                            deleteText.delete(start1, end1);
                        }
                    }

                    break;

                case R.id.d_correction_back_btn:
                    // Saves and finishes; the back key takes the same path.
                    correction_saveData();
                    break;

                case R.id.d_left_btn:

                    // Previous stop. Flagged positions are checked in order, and the last one
                    // before index that qualifies wins because later matches overwrite earlier
                    // ones. A flagged position qualifies when a record follows it and either that
                    // record or the position itself is non-Latin.
                    nocrecharacterInfoIds.clear();
                    for (int i = 0; i < characterInfos.size(); i++) {
                        if (characterInfos.get(i).getWordState() == 1) {
                            nocrecharacterInfoIds.add(i);
                        }
                    }
                    int tempIndex = -1;
                    int nocrecharacterInfoIndex = 0;
                    for (int i = 0; i < nocrecharacterInfoIds.size(); i++) {
                        if (index == nocrecharacterInfoIds.get(i)) {
                            if (i - 1 >= 0 && i - 1 < nocrecharacterInfoIds.size()) {
                                // Stops on only the last letter of a flagged word. For flagged
                                // "a","b","c" at 0 to 2 followed by "#", only 2 qualifies because
                                // the next record is non-Latin.
                                if (nocrecharacterInfoIds.get(i - 1) + 1 < characterInfos.size()
                                        && (ENGLISH_CHARACTER.indexOf(characterInfos
                                        .get(nocrecharacterInfoIds.get(i - 1) + 1).getText()) == -1 || ENGLISH_CHARACTER
                                        .indexOf(characterInfos.get(nocrecharacterInfoIds.get(i - 1)).getText()) == -1)) {
                                    tempIndex = nocrecharacterInfoIds.get(i - 1);
                                    nocrecharacterInfoIndex = i - 1;
                                }
                            }

                        } else if (index > nocrecharacterInfoIds.get(i) && i >= 0 && i < nocrecharacterInfoIds.size()) {
                            if (nocrecharacterInfoIds.get(i) + 1 < characterInfos.size()
                                    && (ENGLISH_CHARACTER.indexOf(characterInfos.get(nocrecharacterInfoIds.get(i) + 1)
                                    .getText()) == -1 || ENGLISH_CHARACTER.indexOf(characterInfos.get(
                                    nocrecharacterInfoIds.get(i)).getText()) == -1)) {
                                tempIndex = nocrecharacterInfoIds.get(i);
                                nocrecharacterInfoIndex = i;
                            }
                        }

                    }

                    // When index is past the last flagged position, that position is taken even if
                    // it fails the word filter.
                    if (nocrecharacterInfoIds.size() > 0 && index > nocrecharacterInfoIds.get(nocrecharacterInfoIds.size() - 1)) {
                        tempIndex = nocrecharacterInfoIds.get(nocrecharacterInfoIds.size() - 1);
                        nocrecharacterInfoIndex = nocrecharacterInfoIds.size() - 1;
                    }

                    // Nothing earlier to move to, so left is disabled and right stays on when any
                    // flagged position exists.
                    if (tempIndex == -1) {
                        if (nocrecharacterInfoIds.size() == 0) {
                            leftBtn.setEnabled(false);
                            rightBtn.setEnabled(false);
                        } else {
                            leftBtn.setEnabled(false);
                            rightBtn.setEnabled(true);
                        }
                        return;
                    }

                    // Moving pushes a snapshot, redraws text and box, and rebuilds candidates for
                    // the new position.
                    index = tempIndex;
                    saveModifyedData(index, characterInfos);
                    LoadImgAndText(index);
                    getnocreText(index);
                    if (nocrecharacterInfoIds.size() == 0) {
                        leftBtn.setEnabled(false);
                        rightBtn.setEnabled(false);
                    } else {
                        // Arrow states come from the target's place in the flagged list: in the
                        // middle enables both, last enables only left, and first enables only
                        // right.
                        if(nocrecharacterInfoIndex - 1 >= 0 && nocrecharacterInfoIndex + 1 < nocrecharacterInfoIds.size()){
                            leftBtn.setEnabled(true);
                            rightBtn.setEnabled(true);
                            return;
                        }
                        if(nocrecharacterInfoIndex - 1 >= 0 && nocrecharacterInfoIndex == nocrecharacterInfoIds.size() - 1){
                            leftBtn.setEnabled(true);
                            rightBtn.setEnabled(false);
                            return;
                        }
                        leftBtn.setEnabled(false);
                        rightBtn.setEnabled(true);
                    }
                    break;
                case R.id.d_right_btn:

                    // Next stop: the first flagged position after index that qualifies. Because &&
                    // binds before ||, a position qualifies when the record after it is non-Latin,
                    // or it is non-Latin itself, or it is the final record. The break keeps the
                    // first match.
                    nocrecharacterInfoIds.clear();
                    for (int i = 0; i < characterInfos.size(); i++) {
                        if (characterInfos.get(i).getWordState() == 1) {
                            nocrecharacterInfoIds.add(i);
                        }
                    }
                    int tempIndex1 = -1;
                    int nocrecharacterInfoIndex1 = 0;
                    for (int i = 0; i < nocrecharacterInfoIds.size(); i++) {
                        if (index == nocrecharacterInfoIds.get(i)) {
                            if (i + 1 < nocrecharacterInfoIds.size() && (nocrecharacterInfoIds.get(i + 1) + 1 < characterInfos.size()
                                    && ENGLISH_CHARACTER.indexOf(characterInfos.get(nocrecharacterInfoIds.get(i + 1) + 1)
                                            .getText()) == -1
                                            || nocrecharacterInfoIds.get(i + 1) < characterInfos.size()
                                            && ENGLISH_CHARACTER.indexOf(characterInfos.get(
                                                    nocrecharacterInfoIds.get(i + 1)).getText()) == -1 || nocrecharacterInfoIds
                                    .get(i + 1) == characterInfos.size() - 1)) {
                                tempIndex1 = nocrecharacterInfoIds.get(i + 1);
                                nocrecharacterInfoIndex1 = i + 1;

                                break;
                            }
                        } else if (index < nocrecharacterInfoIds.get(i) && i < nocrecharacterInfoIds.size()) {
                            // For texts "#","a","b","#" with 1 and 2 flagged and index 0, position
                            // 1 fails because "b" follows, and position 2 wins because "#"
                            // follows.
                            if (nocrecharacterInfoIds.get(i) + 1 < characterInfos.size()
                                    && ENGLISH_CHARACTER.indexOf(characterInfos.get(nocrecharacterInfoIds.get(i) + 1)
                                    .getText()) == -1
                                    || nocrecharacterInfoIds.get(i) < characterInfos.size()
                                    && ENGLISH_CHARACTER.indexOf(characterInfos.get(nocrecharacterInfoIds.get(i))
                                    .getText()) == -1 || nocrecharacterInfoIds.get(i) == characterInfos.size() - 1) {
                                tempIndex1 = nocrecharacterInfoIds.get(i);
                                nocrecharacterInfoIndex1 = i;

                                break;
                            }
                        }

                    }

                    // When index is before every flagged position, the first one is taken without
                    // the filter.
                    if (nocrecharacterInfoIds.size() > 0 && index < nocrecharacterInfoIds.get(0)) {
                        tempIndex1 = nocrecharacterInfoIds.get(0);
                        nocrecharacterInfoIndex1 = 0;
                    }
                    Log.d("tempIndex==>", tempIndex1 + "");

                    // Nothing later to move to, so right is disabled and left stays on when any
                    // flagged position exists.
                    if (tempIndex1 == -1) {
                        if (nocrecharacterInfoIds.size() == 0) {
                            leftBtn.setEnabled(false);
                            rightBtn.setEnabled(false);
                        } else {
                            leftBtn.setEnabled(true);
                            rightBtn.setEnabled(false);
                        }
                    } else {
                        index = tempIndex1;
                        saveModifyedData(index, characterInfos);
                        LoadImgAndText(index);
                        getnocreText(index);

                        if (nocrecharacterInfoIds.size() == 0) {
                            leftBtn.setEnabled(false);
                            rightBtn.setEnabled(false);
                        } else {
                            if (nocrecharacterInfoIndex1 == 0) {
                                leftBtn.setEnabled(false);
                                rightBtn.setEnabled(true);
                            } else if (nocrecharacterInfoIndex1 + 1 < nocrecharacterInfoIds.size()) {
                                leftBtn.setEnabled(true);
                                rightBtn.setEnabled(true);
                            } else {
                                leftBtn.setEnabled(true);
                                rightBtn.setEnabled(false);
                            }
                        }
                    }
                    // Only the right arrow forgets the last picked English candidates; the left
                    // arrow returns earlier and keeps them.
                    leftCheckIndex = rightCheckIndex = -1;
                    break;
                case R.id.d_rescind_btn:
                    backPreviousModify();
                    break;

            }
        }
    };
    private boolean isDeleteKey = false;
    /**
     * True while the user has chosen the soft keyboard with the keyboard button. onPause, the
     * keyboard listener and the tap handler read it to show or hide the image strip.
     */
    private boolean isOpenKeyboard = false;

    private Handler showHandler = new Handler();
    private Animation offAnimation;

    private void correction_saveData() {
        // Closes the engine before leaving, so no engine call is made after this.
        if (mOcrEngine != null) {
            mOcrEngine.closeOCR();
        }
        // Any change to the text, even one typed back to the original, is judged only by the final
        // string.
        if (!unmodifiedtxt.toString().equals(correction_ocrcontent.getText().toString())) {
            isCorrection = true;
        } else {
            isCorrection = false;
        }
        // Keeps this session's records so that a start with editFirst false resumes from them.
        isCorrectionInfos.clear();
        isCorrectionInfos.addAll(characterInfos);
        Intent intent = new Intent();
        // Both branches put the same text, so an empty box returns an empty string.
        if (correction_ocrcontent.getText() != null && !("").equals(correction_ocrcontent.getText().toString())) {
            intent.putExtra("correctionContent", correction_ocrcontent.getText().toString());
        } else {
            intent.putExtra("correctionContent", correction_ocrcontent.getText().toString());
        }
        intent.putExtra("isCorrection", isCorrection);

        setResult(RESULT_OK, intent);
        // Bitmaps are recycled and nulled before finish, so the recyclebmp calls in onDestroy see
        // null and skip.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        if (newBitmap != null) {
            newBitmap.recycle();
            newBitmap = null;
        }
        finish();
    }

    // 显示软键盘
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) correction_ocrcontent.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.showSoftInput(correction_ocrcontent, 0);
    }

    // 隐藏软键盘
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(correction_ocrcontent.getWindowToken(), 0);
    }

    // 销毁所加载的图片
    private void recyclebmp(Bitmap bmp) {
        // Recycles the pixel memory and asks for a garbage collection.
        if (bmp != null) {
            bmp.recycle();
            System.gc();
        }
    }

    // 检测图片
    private void checkImage() {
        // The image is decoded only when the card has a path and the file exists; otherwise bitmap
        // stays null and both ratios stay 1.
        boolean isUnImage = false;
        if (bizcard.ocrImagePath != null) {
            File imagefile = new File(bizcard.ocrImagePath);
            if (imagefile.exists()) {
                isUnImage = true;
            }
        }

        if (isUnImage) {

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(bizcard.ocrImagePath, opts);
            int outWidth2 = opts.outWidth;
            int outHeigh2 = opts.outHeight;
            Log.d("opts=====>", "optsoutWidth1=>" + outWidth2 + ("optsoutHeight1=>") + outHeigh2);
            // Holds the pixel count, not a width. 3000 by 2000 gives 6,000,000 and a sample size
            // of 2; 4000 by 3000 gives 12,000,000 and 4; below 1,920,000 the image decodes at full
            // size.
            int outWidth = opts.outWidth * opts.outHeight;
            if (outWidth >= 1920000 && outWidth <= 9000000) {

                opts.inSampleSize = 2;
            } else if (outWidth > 9000000) {
                opts.inSampleSize = 4;
            }

            opts.inJustDecodeBounds = false;

            bitmap = BitmapFactory.decodeFile(bizcard.ocrImagePath, opts);
            // After the real decode outWidth and outHeight hold the decoded size. With a sample
            // size of 2 on a 3000-wide image, matWidth is 1500 / 3000 = 0.5.
            matWidth = (float) opts.outWidth / (float) outWidth2;// 缩放比例计算
            matHeight = (float) opts.outHeight / (float) outHeigh2;// 缩放比例计算

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back saves and finishes like the done button; the other keys get the default
            // handling.
            case KeyEvent.KEYCODE_BACK:
                correction_saveData();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        recyclebmp(bitmap);
        recyclebmp(newBitmap);
        super.onDestroy();
    }

    /**
     * Asks the engine for characters that fit between the left and right neighbours, each sent as
     * a NUL-terminated GBK buffer. Each side gets a row of at most eight buttons, or an empty
     * placeholder. Left buttons report mode 2 and right buttons mode 3, using the field nocreid at
     * click time.
     */
    private void getWordAssociation(String leftWord, String rightWord) {
        leftCharArray = null;
        rightCharArray = null;
        leftCharList.clear();
        rightCharList.clear();
        left_word_association_layout.removeAllViews();
        right_word_association_layout.removeAllViews();
        // Fixed 30-byte outputs. The unused tail stays zero, and each zero decodes to a NUL
        // character that the trim test below drops, because trim removes every character up to the
        // space.
        byte[] outbufferleft = new byte[30];
        byte[] outbufferright = new byte[30];
        byte[] byteleftArray = null;
        byte[] byterightArray = null;
        try {
            byteleftArray = (leftWord + "0").getBytes("GBK");
            byteleftArray[byteleftArray.length - 1] = 0;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            byterightArray = (rightWord + "0").getBytes("GBK");
            byterightArray[byterightArray.length - 1] = 0;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mOcrEngine.wordAssociation(0, 10, byteleftArray, byterightArray, outbufferleft, outbufferright,
                bizcard.ocrLanguage);

        String stringleft = null;
        String stringright = null;
        try {
            // A side counts as answered only when its first two bytes are non-zero.
            if (outbufferleft[0] != 0 && outbufferleft[1] != 0) {
                // A language code of 21 selects Big5 decoding; every other code uses GBK.
                if (bizcard.ocrLanguage == 21) {
                    stringleft = new String(outbufferleft, "big5");
                } else {
                    stringleft = new String(outbufferleft, "GBK");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            if (outbufferright[0] != 0 && outbufferright[1] != 0) {
                if (bizcard.ocrLanguage == 21) {
                    stringright = new String(outbufferright, "big5");
                } else {
                    stringright = new String(outbufferright, "GBK");
                }
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Each non-whitespace character of the answer becomes one candidate.
        if (stringleft != null) {
            leftCharArray = stringleft.toCharArray();
            for (char charAt : leftCharArray) {
                if(!"".equals(String.valueOf(charAt).trim())){
                    leftCharList.add(String.valueOf(charAt));
                }
            }
        }
        if (stringright != null) {
            rightCharArray = stringright.toCharArray();
            for (char charAt : rightCharArray) {
                if(!"".equals(String.valueOf(charAt).trim())){
                    rightCharList.add(String.valueOf(charAt));
                }
            }

        }

        
        int isLeft = CHINESE_CHACTER_COLUMN;

        if (leftCharList != null) {
            // More than eight candidates shows the first eight; otherwise all of them are shown.
            // Both branches build identical buttons.
            if (leftCharList.size() > isLeft) {
                // 左侧脑补字左侧候选字
                for (int i = 0; i < isLeft; i++) {
                    TextView txt = new TextView(this);
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.correction_text_size));
                    txt.setText(leftCharList.get(i));
                    float scale = getResources().getDisplayMetrics().density;
                    int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * isLeft)
                            / isLeft;
                    LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);

                    lp.setMargins(MAGING, 0, MAGING, 0);
                    txt.setLayoutParams(lp);
                    txt.setGravity(Gravity.CENTER);
                    txt.setBackgroundResource(R.drawable.d_btn_bg);
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setId(i);
                    // 加粗
                    txt.getPaint().setFakeBoldText(true);
                    txt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            onClickSuggestWord(arg0, nocreid,2);
                        }
                    });
                    txt.setPadding(PADING, PADING, PADING, PADING);
                    left_word_association_layout.addView(txt);
                }
            } else {
                if (leftCharList.size() > 0) {

                    for (int i = 0; i < leftCharList.size(); i++) {
                        TextView txt = new TextView(this);
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.correction_text_size));
                        txt.setText(leftCharList.get(i));
                        float scale = getResources().getDisplayMetrics().density;
                        int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * isLeft)
                                / isLeft;
                        LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);

                        lp.setMargins(MAGING, 0, MAGING, 0);
                        txt.setLayoutParams(lp);
                        txt.setGravity(Gravity.CENTER);
                        txt.setBackgroundResource(R.drawable.d_btn_bg);
                        txt.setTextColor(getResources().getColor(R.color.black));
                        txt.setId(i);
                        // 加粗
                        txt.getPaint().setFakeBoldText(true);
                        txt.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                onClickSuggestWord(arg0, nocreid,2);
                            }
                        });
                        txt.setPadding(PADING, PADING, PADING, PADING);
                        left_word_association_layout.addView(txt);
                    }

                } else {
                    addOneTextView(left_word_association_layout, 8);
                }

            }
        }
        if (rightCharList != null) {
            if (rightCharList.size() > isLeft) {
                // 右侧脑补字候选字
                for (int i = 0; i < isLeft; i++) {
                    TextView txt = new TextView(this);
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.correction_text_size));
                    txt.setText(rightCharList.get(i));
                    float scale = getResources().getDisplayMetrics().density;
                    int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * isLeft)
                            / isLeft;
                    LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);

                    lp.setMargins(MAGING, 0, MAGING, 0);
                    txt.setLayoutParams(lp);
                    txt.setGravity(Gravity.CENTER);
                    txt.setBackgroundResource(R.drawable.d_btn_bg);
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setId(i);
                    // 加粗
                    txt.getPaint().setFakeBoldText(true);
                    txt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            onClickSuggestWord(arg0, nocreid,3);
                        }
                    });
                    txt.setPadding(PADING, PADING, PADING, PADING);
                    right_word_association_layout.addView(txt);
                }
            } else {
                if (rightCharList.size() > 0) {

                    for (int i = 0; i < rightCharList.size(); i++) {
                        TextView txt = new TextView(this);
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.correction_text_size));
                        txt.setText(rightCharList.get(i));
                        float scale = getResources().getDisplayMetrics().density;
                        int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * isLeft)
                                / isLeft;
                        LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);

                        lp.setMargins(MAGING, 0, MAGING, 0);
                        txt.setLayoutParams(lp);
                        txt.setGravity(Gravity.CENTER);
                        txt.setBackgroundResource(R.drawable.d_btn_bg);
                        txt.setTextColor(getResources().getColor(R.color.black));
                        txt.setId(i);
                        // 加粗
                        txt.getPaint().setFakeBoldText(true);
                        txt.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                onClickSuggestWord(arg0, nocreid,3);
                            }
                        });
                        txt.setPadding(PADING, PADING, PADING, PADING);
                        right_word_association_layout.addView(txt);
                    }

                } else {
                    addOneTextView(right_word_association_layout, 8);
                }
            }
        }

    }

    // 增量或增删显示
    private void getEnglishWordAssociation(int nocreid, String orcText, int enOrcLeftIndex, int enOrcRightIndex) {
        // A fresh word starts with no inserted records to undo on the next English pick.
        moreChacterCount = 0;
        Log.d("outputText", orcText);
        // Stores the word and its record range so the English pick handlers know which records to
        // overwrite.
        enInputText = orcText;
        enLeftIndex = enOrcLeftIndex;
        enRightIndex = enOrcRightIndex;

        correction_suggest_layout.removeAllViews();
        left_word_association_layout.removeAllViews();
        right_word_association_layout.removeAllViews();
        // Asks the engine for up to 8 word suggestions into a 300-byte buffer. The space-separated
        // answer is split, and pieces that are only whitespace or NUL padding are dropped.
        byte[] outbufferleft = new byte[300];
        byte[] byteleftArray = null;

        try {
            byteleftArray = (orcText + "0").getBytes("GBK");
            byteleftArray[byteleftArray.length - 1] = 0;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        mOcrEngine.enWordAssociation(8, byteleftArray, outbufferleft);

        String stringleft = null;
        try {
            if (outbufferleft[0] != 0 && outbufferleft[1] != 0) {

                stringleft = new String(outbufferleft, "GBK");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        outputEnglishArray.clear();
        if (stringleft != null) {
            String[] leftCharArray = stringleft.split(" ");
            for (String charAt : leftCharArray) {
                if(!"".equals(charAt.trim())){
                    outputEnglishArray.add(charAt);
                }
            }
        }

        // Lays the suggestions out over the three rows; all of them share the current position.
        showEnWordAssociation(nocreid);
    }

    /**
     * Recomputes the word range around nocreid but reuses the stored suggestions without another
     * engine call. It collects at most as many letters as the last picked text.
     */
    private void getEnWordAssociation(int nocreid) {
        StringBuffer wordsBuffer = new StringBuffer();

        int start = 0;
        int temp = 0;
        for (int i = 0; nocreid - i >= 0; i++) {
            if (("").equals(characterInfos.get(nocreid - i).getText())) {
                break;
            }
            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(nocreid - i).getText()) == -1) {
                break;
            }
            start = nocreid - i;
        }
        for (int j = 0; start + j < characterInfos.size(); j++) {
            if (("").equals(characterInfos.get(j + start).getText().trim())) {
                break;
            }
            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(j + start).getText()) == -1) {
                break;
            }
            // With checkText "cat" and a run "cats" from position 4, only "cat" is taken and
            // enRightIndex becomes 6.
            if (j < checkText.length()) {
                wordsBuffer.append(characterInfos.get(j + start).getText());
                temp = j + start;
            } else {
                break;
            }
        }

        enLeftIndex = start;
        enRightIndex = temp;
        enInputText = wordsBuffer.toString();

        correction_suggest_layout.removeAllViews();
        left_word_association_layout.removeAllViews();
        right_word_association_layout.removeAllViews();

        showEnWordAssociation(nocreid);
    }

    /**
     * Undo pops the newest snapshot and restores the one now on top. With [S0, S1, S2], it drops
     * S2 and restores S1; the next undo drops S1, restores S0, and then disables the buttons. A
     * single snapshot is never popped.
     */
    private void backPreviousModify() {
        Log.d("backPreviousModify===>", "" + correctionStoreDataList.size());
        if (correctionStoreDataList.size() > 0) {
        	if (1 == correctionStoreDataList.size()) {
    			isRescind = false;
    			return;
    		}
            // Tells the watcher to skip the setText done by LoadImgAndText below, since the
            // records are already restored.
            isRescind = true;

            correctionStoreDataList.remove(correctionStoreDataList.size() - 1);
            if(correctionStoreDataList.size() > 0){
            	int index1 = correctionStoreDataList.size() - 1;
            	CorrectionStoreData correctionStoreData = correctionStoreDataList.get(index1);
            	index = correctionStoreData.getIndex();
                characterInfos.clear();
                nocrecharacterInfoIds.clear();
                // Copies each record again, so later in-place edits cannot alter the snapshot
                // still on the stack.
                for (int i = 0; i < correctionStoreData.getCharacterInfos().size(); i++) {
                	DCharacterInfo dCharacterInfo = new DCharacterInfo();
                	dCharacterInfo.setRect(correctionStoreData.getCharacterInfos().get(i).getRect());
                	dCharacterInfo.setRowcount(correctionStoreData.getCharacterInfos().get(i).getRowcount());
                	dCharacterInfo.setText(correctionStoreData.getCharacterInfos().get(i).getText());
                	dCharacterInfo.setTextCredibility(correctionStoreData.getCharacterInfos().get(i).getTextCredibility());
                	dCharacterInfo.setTextStr(correctionStoreData.getCharacterInfos().get(i).getTextStr());
                	dCharacterInfo.setWordState(correctionStoreData.getCharacterInfos().get(i).getWordState());
                	characterInfos.add(dCharacterInfo);
    			
        			if (correctionStoreData.getCharacterInfos().get(i).getWordState() == 1) {
        				nocrecharacterInfoIds.add(i);
        			}
    			}
                
                if (nocrecharacterInfoIds != null && nocrecharacterInfoIds.size() > 0) {
            		if (index <= nocrecharacterInfoIds.get(0)) {
            			leftBtn.setEnabled(false);
                        rightBtn.setEnabled(true);
            		}else if (index >= nocrecharacterInfoIds.get(nocrecharacterInfoIds.size() - 1)) {
            			leftBtn.setEnabled(true);
                        rightBtn.setEnabled(false);
            		}else {
            			leftBtn.setEnabled(true);
                        rightBtn.setEnabled(true);
            		}
            	}
                LoadImgAndText(index);
                getnocreText(index);
            }
            
            if (1 == correctionStoreDataList.size()){
    			rescindBtn.setEnabled(false);
    			rescindBut.setEnabled(false);
    		}else {
    			rescindBtn.setEnabled(true);
    			rescindBut.setEnabled(true);
    		}

        }
    }

    /**
     * Stores a field-by-field copy of each record so that in-place changes such as setText do not
     * reach the snapshot; the Rect objects are shared. The parameter hides the field, so the
     * watcher can save its new list before the field is refilled.
     */
    private void saveModifyedData(int index2, List<DCharacterInfo> characterInfos) {
        Log.d("saveModifyedData==>", index2 + "<>" + characterInfos.size());

        List<DCharacterInfo> tempCharacterInfo = new ArrayList<DCharacterInfo>();
        for (DCharacterInfo dCharacterInfo : characterInfos) {
        	DCharacterInfo tempDCharacterInfo = new DCharacterInfo();
        	tempDCharacterInfo.setRect(dCharacterInfo.getRect());
        	tempDCharacterInfo.setRowcount(dCharacterInfo.getRowcount());
        	tempDCharacterInfo.setText(dCharacterInfo.getText());
        	tempDCharacterInfo.setTextCredibility(dCharacterInfo.getTextCredibility());
        	tempDCharacterInfo.setTextStr(dCharacterInfo.getTextStr());
        	tempDCharacterInfo.setWordState(dCharacterInfo.getWordState());
			tempCharacterInfo.add(tempDCharacterInfo);
		}
        CorrectionStoreData correctionStoreData = new CorrectionStoreData(index2, tempCharacterInfo );
        // At four entries the oldest is dropped before adding, so the stack never holds more than
        // four snapshots and undo reaches at most three steps back.
        if (correctionStoreDataList.size() > 3) {
        	correctionStoreDataList.remove(0);
        	correctionStoreDataList.add(correctionStoreData);
        }else {
        	correctionStoreDataList.add(correctionStoreData);
        }

        rescindBtn.setEnabled(true);
        rescindBut.setEnabled(true);
    }

    private Thread engineStart;

    /**
     * Creates the engine on the UI thread and runs startOCR with the stored key language on a new
     * thread. Any later engine call must follow the join on engineStart.
     */
    private void initOcrEngine() {

        mOcrEngine = new DOcrEngine(this);
        engineStart = new Thread(){

            @Override
            public void run(){
                initOcrResult = mOcrEngine.startOCR(BcrPreference.getKeyLang(DContentCorrectionActivity.this));
            }
        };
        engineStart.start();

    }

    /**
     * Ids of the English candidates last picked from the left and right handlers, reset to -1 by a
     * tap or the right arrow.
     */
    int leftCheckIndex = -1;// 候选字选择位置
    int rightCheckIndex = -1;

    private void onClickEnLeftWord(View v) {
        selectMode = 2;
        leftCheckIndex = v.getId();
        // A previous pick that changed the word length is reverted first: a positive count removes
        // that many records at enRightIndex, and a negative one inserts blank records after it.
        if (moreChacterCount != 0 && !(enInputText.length() == outputEnglishArray.get(v.getId()).length())) {
            if (moreChacterCount > 0) {
                for (int i = 0; i < moreChacterCount; i++) {
                    characterInfos.remove(enRightIndex + i);
                }
            } else {
                for (int i = 0; i < Math.abs(moreChacterCount); i++) {
                    DCharacterInfo tempCharacterInfo = new DCharacterInfo();
                    tempCharacterInfo.setText("");
                    characterInfos.add(enRightIndex + 1 + i, tempCharacterInfo);
                }
            }
            moreChacterCount = 0;
        }

        if (!DSyncConfig.getACorrectionCheck(this)) {

            change_dialog_nocrenum = nocreid;
            change_dialog_settxt = v.getId();
            checkText = outputEnglishArray.get(v.getId());
            showDialog(CHANGE_CHARACTER_DIALOG);
        } else {
            isSelectEnglishCharacter = true;
            checkText = outputEnglishArray.get(v.getId());
            
            // A pick as long as the old word or longer overwrites the old letters and inserts the
            // extra ones, counting them. With "teh" at 4 to 6 and a pick of "then", records 4 to 6
            // become t, h, e, a record "n" is inserted at 7, and the count becomes 1.
            if (enInputText.length() <= outputEnglishArray.get(v.getId()).length()) {
                int p = 0;
                for (int i = enLeftIndex; i < enLeftIndex + enInputText.length(); i++, p++) {
                    if (i < characterInfos.size()) {
                        characterInfos.get(i).setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                    } else {
                        DCharacterInfo tempCharacterInfo = new DCharacterInfo();
                        tempCharacterInfo.setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                        characterInfos.add(i, tempCharacterInfo);
                    }
                }

                for (int i = enLeftIndex + enInputText.length(); i < enLeftIndex
                        + outputEnglishArray.get(v.getId()).length(); i++, p++) {

                    DCharacterInfo tempCharacterInfo = new DCharacterInfo();
                    tempCharacterInfo.setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                    characterInfos.add(i, tempCharacterInfo);

                    moreChacterCount++;
                }

            } else {
                // A shorter pick overwrites only its own length, leaving the old letters after it
                // in place.
                int p = 0;
                for (int i = enLeftIndex; i < enLeftIndex + outputEnglishArray.get(v.getId()).length(); i++, p++) {
                    characterInfos.get(i).setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                }
            }
            // Redraws around the picked word, pushes a snapshot, and then refreshes the
            // suggestions.
            index = nocreid;
            loadImgAndEnlishText(index, outputEnglishArray.get(v.getId()), enLeftIndex, false);
            saveModifyedData(index, characterInfos);
        }

        getEnNocreText(nocreid);
    }

    private void onClickEnRightWord(View v) {
        selectMode = 3;
        rightCheckIndex = v.getId();
        if (moreChacterCount != 0 && !(enInputText.length() == outputEnglishArray.get(v.getId()).length())) {
            if (moreChacterCount > 0) {
                for (int i = 0; i < moreChacterCount; i++) {
                    characterInfos.remove(enRightIndex + i);
                }
            } else {
                for (int i = 0; i < Math.abs(moreChacterCount); i++) {
                    DCharacterInfo tempCharacterInfo = new DCharacterInfo();
                    tempCharacterInfo.setText("");
                    characterInfos.add(enRightIndex + 1 + i, tempCharacterInfo);
                }
            }
            moreChacterCount = 0;
        }

        if (!DSyncConfig.getACorrectionCheck(this)) {
            change_dialog_nocrenum = nocreid;
            change_dialog_settxt = v.getId();
            checkText = outputEnglishArray.get(v.getId());
            showDialog(CHANGE_CHARACTER_DIALOG);
        } else {
            // The loop only guards the index: the current record is marked corrected (state 2,
            // credibility 800) when nocreid is inside the list.
            for (int i = 0; i < characterInfos.size(); i++) {
                if (nocreid == i) {
                    characterInfos.get(nocreid).setTextCredibility(800);
                    characterInfos.get(nocreid).setWordState(2);
                }
            }
            checkText = outputEnglishArray.get(v.getId());
            if (enInputText.length() <= outputEnglishArray.get(v.getId()).length()) {
                int p = 0;
                for (int i = enLeftIndex; i < enLeftIndex + enInputText.length(); i++, p++) {
                    if (i < characterInfos.size()) {
                        characterInfos.get(i).setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                    } else {
                        DCharacterInfo tempCharacterInfo = new DCharacterInfo();
                        tempCharacterInfo.setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                        characterInfos.add(i, tempCharacterInfo);
                    }
                }

                for (int i = enLeftIndex + enInputText.length(); i < enLeftIndex
                        + outputEnglishArray.get(v.getId()).length(); i++, p++) {

                    DCharacterInfo tempCharacterInfo = new DCharacterInfo();
                    tempCharacterInfo.setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                    characterInfos.add(i, tempCharacterInfo);

                    moreChacterCount++;
                }
            } else {
                int p = 0;
                for (int i = enLeftIndex; i < enLeftIndex + outputEnglishArray.get(v.getId()).length(); i++, p++) {
                    characterInfos.get(i).setText(String.valueOf(outputEnglishArray.get(v.getId()).charAt(p)));
                }
            }
            isSelectEnglishCharacter = true;
            index = nocreid;
            loadImgAndEnlishText(index, outputEnglishArray.get(v.getId()), enLeftIndex, false);
            saveModifyedData(index, characterInfos);
        }

        getEnNocreText(nocreid);
    }

    /**
     * Checks one word with the engine. When the first result is 0 or less, the word's records from
     * index onward, one per trimmed letter, become state 2. It then rebuilds the whole text with
     * colours and puts the cursor after nocrenum. For "cat" at 4, records 4 to 6 turn light green.
     */
    private void checkWrongWord(int nocrenum, String orcText, int index) {
        byte[] inputByteArray = null;

        try {
            inputByteArray = (orcText.trim() + "0").getBytes("GBK");
            inputByteArray[inputByteArray.length - 1] = 0;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int[] outArray = mOcrEngine.checkWrongWord(inputByteArray, BcrPreference.getOcrLang(this));
        StringBuilder outputOcrData = new StringBuilder();
        for (int i = 0; i < characterInfos.size(); i++) {
            if (characterInfos.get(i).getText() != null) {
                if (characterInfos.get(i).getText().length() > 0) {
                    outputOcrData.append(characterInfos.get(i).getText().charAt(0));
                } else {
                    outputOcrData.append(" ");
                }
            }
            // The same pass builds the text and marks the records, so the marks apply before the
            // spans are made.
            if (outArray[0] <= 0 && i >= index && i < orcText.trim().length() + index) {
                characterInfos.get(i).setWordState(2);
            }

        }

        SpannableString ss = new SpannableString(outputOcrData.toString());
        for (int i = 0; i < characterInfos.size(); i++) {
            if (i < ss.length() && ss.length() > 1) {
                if (1 == characterInfos.get(i).getWordState()) {
                    ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.red));
                    ss.setSpan(span, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (2 == characterInfos.get(i).getWordState()) {
                    ForegroundColorSpan span1 = new ForegroundColorSpan(getResources().getColor(
                            R.color.d_light_green_font));
                    ss.setSpan(span1, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        correction_ocrcontent.setText(ss);
        // A cursor past the end throws, and the fallback moves it to the end of the text.
        try {
            correction_ocrcontent.setSelection(nocrenum + 1);
        } catch (Exception e) {
            correction_ocrcontent.setSelection(correction_ocrcontent.length());
        }
    }

    /**
     * Returns the first flagged position. An empty or null list gives 0, and a list with nothing
     * flagged gives -1.
     */
    private int hasWrongWord() {
        if (characterInfos != null && characterInfos.size() != 0) {
            for (int i = 0; i < characterInfos.size(); i++) {
                if (characterInfos.get(i).getWordState() == 1) {
                    return i;
                }
            }
        } else {
            return 0;
        }

        return -1;
    }

    /**
     * Applies a picked character to one record: mode 1 is the five-candidate row, 2 the left
     * neighbour row, 3 the right one, and 4 a character of the record's alternatives at the
     * button's id. The record becomes state 2, credibility 800, and a snapshot is pushed. With the
     * preference off, the pick is stored and showDialog is called instead.
     */
    private void onClickSuggestWord(View v, int nocrenum,int mode) {
        selectMode = 1;

        if (!DSyncConfig.getACorrectionCheck(this)) {
            change_dialog_nocrenum = nocrenum;
            change_dialog_settxt = v.getId();
            checkText = candidateChacters.get(v.getId());
            showDialog(CHANGE_CHARACTER_DIALOG);
        } else {
            index = nocrenum;
            characterInfos.get(nocrenum).setTextCredibility(800);
            characterInfos.get(nocrenum).setWordState(2);
            if(mode == 1){
               checkText = candidateChacters.get(v.getId());
            }
            if(mode == 2){
                checkText = leftCharList.get(v.getId());
            }
            if(mode == 3){
                checkText = rightCharList.get(v.getId());
            }

            if(mode == 4){
                checkText = characterInfos.get(nocrenum).getTextStr().substring(v.getId(),v.getId()+1);
            }
            // Replacing one character keeps the text length, so the setText in the redraw leaves
            // the record list alone.
            characterInfos.get(nocrenum).setText(checkText);
            if(mode == 4){
                showImgAndText(nocrenum);
            }else{
                LoadImgAndText(nocrenum);
            }
            saveModifyedData(index, characterInfos);
        }

        getnocreText(nocrenum);
    }

    private void showEnWordAssociation(int nocrenum) {

        if (outputEnglishArray != null) {
            int size = 3;
            // Three columns. Two or fewer words all go in the main row with placeholders beside
            // it; otherwise words 0 and 1 go in the main row, 2 to 4 on the left and 5 onward on
            // the right. Seven words give main 0 and 1, left 2 to 4 and right 5 and 6.
            if (outputEnglishArray.size() <= 2) {
                // 单词脑补字候选字
                for (int i = 0; i < outputEnglishArray.size(); i++) {
                    TextView txt = new TextView(this);
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.correction_text_size));
                    txt.setText(outputEnglishArray.get(i));
                    float scale = getResources().getDisplayMetrics().density;
                    int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * size)
                            / size;
                    LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(MAGING, 0, MAGING, 0);
                    txt.setLayoutParams(lp);
                    txt.setGravity(Gravity.CENTER);
                    txt.setBackgroundResource(R.drawable.d_btn_bg);
                    txt.setTextColor(getResources().getColor(R.color.black));
                    // The id is the word's index in the whole list, not in its row, so the click
                    // handler reads the right word from any row.
                    txt.setId(i);
                    // 加粗
                    txt.getPaint().setFakeBoldText(true);
                    txt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            onClickEnWordAssociation(nocrenum, arg0, outputEnglishArray);
                        }
                    });

                    txt.setPadding(PADING, PADING, PADING, PADING);
                    correction_suggest_layout.addView(txt);
                }
                addOneTextView(left_word_association_layout, 3);
                addOneTextView(right_word_association_layout, 3);

            } else {

                for (int i = 0; i < 2; i++) {
                    TextView txt = new TextView(this);
                    txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            getResources().getDimension(R.dimen.correction_text_size));
                    txt.setText(outputEnglishArray.get(i));
                    float scale = getResources().getDisplayMetrics().density;
                    int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * size)
                            / size;
                    LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);

                    lp.setMargins(MAGING, 0, MAGING, 0);
                    txt.setLayoutParams(lp);
                    txt.setGravity(Gravity.CENTER);
                    txt.setBackgroundResource(R.drawable.d_btn_bg);
                    txt.setTextColor(getResources().getColor(R.color.black));
                    txt.setId(i);
                    // 加粗
                    txt.getPaint().setFakeBoldText(true);
                    txt.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            onClickEnWordAssociation(nocrenum, arg0, outputEnglishArray);
                        }
                    });
                    txt.setPadding(PADING, PADING, PADING, PADING);
                    correction_suggest_layout.addView(txt);
                }
                if (outputEnglishArray.size() - 2 > 0) {
                    for (int i = 2; i < outputEnglishArray.size(); i++) {

                        if (i == 5) {
                            break;
                        }
                        TextView txt = new TextView(this);
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.correction_text_size));
                        txt.setText(outputEnglishArray.get(i));
                        float scale = getResources().getDisplayMetrics().density;
                        int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * size)
                                / size;
                        LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);

                        lp.setMargins(MAGING, 0, MAGING, 0);
                        txt.setLayoutParams(lp);
                        txt.setGravity(Gravity.CENTER);
                        txt.setBackgroundResource(R.drawable.d_btn_bg);
                        txt.setTextColor(getResources().getColor(R.color.black));

                        txt.setId(i);
                        // 加粗
                        txt.getPaint().setFakeBoldText(true);
                        txt.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View arg0) {
                                onClickEnWordAssociation(nocrenum, arg0, outputEnglishArray);
                            }
                        });

                        txt.setPadding(PADING, PADING, PADING, PADING);
                        left_word_association_layout.addView(txt);
                    }

                }

                if (outputEnglishArray.size() - 5 > 0) {
                    for (int i = 5; i < outputEnglishArray.size(); i++) {
                        TextView txt = new TextView(this);
                        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                getResources().getDimension(R.dimen.correction_text_size));
                        txt.setText(outputEnglishArray.get(i));
                        float scale = getResources().getDisplayMetrics().density;
                        int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * size)
                                / size;
                        LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);

                        lp.setMargins(MAGING, 0, MAGING, 0);
                        txt.setLayoutParams(lp);
                        txt.setGravity(Gravity.CENTER);
                        txt.setBackgroundResource(R.drawable.d_btn_bg);
                        txt.setTextColor(getResources().getColor(R.color.black));
                        txt.setId(i);
                        // 加粗
                        txt.getPaint().setFakeBoldText(true);
                        txt.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                onClickEnWordAssociation(nocrenum, arg0, outputEnglishArray);
                            }
                        });
                        txt.setPadding(PADING, PADING, PADING, PADING);
                        right_word_association_layout.addView(txt);
                    }

                } else {
                    addOneTextView(right_word_association_layout, 3);
                }
            }
        }

    }

    /**
     * An empty view one column wide, used so a row without candidates keeps its height and layout.
     */
    private void addOneTextView(LinearLayout leftLayout2, int size) {
        TextView txt = new TextView(this);
        txt.setText("");
        float scale = getResources().getDisplayMetrics().density;
        int space = (screenWidth - (int) (20 * scale) - MAGING * 2 * size) / size;
        LayoutParams lp = new LayoutParams(space, LayoutParams.WRAP_CONTENT);
        lp.setMargins(MAGING, 0, MAGING, 0);
        txt.setLayoutParams(lp);
        txt.setGravity(Gravity.CENTER);
        txt.setPadding(PADING, PADING, PADING, PADING);
        leftLayout2.addView(txt);

    }

    /**
     * Replaces the Latin word around nocrenum with the clicked suggestion, matching the record
     * count to the new length. With "helo" at 3 to 6 and "hello", records 3 to 6 become h, e, l, l
     * and "o" is inserted at 7. With "he", records 3 and 4 are rewritten and position 5 is removed
     * twice.
     */
    public void onClickEnWordAssociation(int nocrenum, View v, List<String> outputEnglishArray) {
        isSelectEnglishCharacter = true;
        int start = 0;
        int temp = 0;
        for (int i = 0; nocrenum - i >= 0; i++) {
            // The blank test runs first, so charAt(0) below is only read on a non-empty text.
            if (("").equals(characterInfos.get(nocrenum - i).getText().trim())) {
                break;
            }
            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(nocrenum - i).getText().charAt(0)) == -1) {
                break;
            }
            start = nocrenum - i;
        }

        // 当前单词的字符数
        for (int i = 0; start + i < characterInfos.size(); i++) {

            if (("").equals(characterInfos.get(i + start).getText().trim())) {
                break;
            }

            if (ENGLISH_CHARACTER.indexOf(characterInfos.get(i + start).getText().charAt(0)) == -1) {
                break;
            }

            // temp ends as the word's length, since it is always one past the last letter's offset
            // from start.
            temp = i + 1;

        }

        String clickString;

        List<DCharacterInfo> tempCharacterInfo = new ArrayList<DCharacterInfo>();

        clickString = outputEnglishArray.get(v.getId());

        if (temp == clickString.trim().length()) {
            int p = 0;
            for (int i = start; i < start + clickString.trim().length(); i++, p++) {
                characterInfos.get(i).setText(String.valueOf(clickString.charAt(p)));
            }

        } else if (temp < clickString.trim().length()) {
            int p = 0;
            for (int i = start; i < start + temp; i++, p++) {
                characterInfos.get(i).setText(String.valueOf(clickString.charAt(p)));
            }

            for (int i = start + temp; i < start + clickString.trim().length(); i++, p++) {

                // New records carry only their text, with no rectangle or state.
                DCharacterInfo tempCharacterInfo1 = new DCharacterInfo();
                tempCharacterInfo1.setText(String.valueOf(clickString.charAt(p)));
                characterInfos.add(i, tempCharacterInfo1);
            }

        } else { //删除
            int p = 0;
            for (int i = start; i < start + clickString.trim().length(); i++, p++) {
                characterInfos.get(i).setText(String.valueOf(clickString.charAt(p)));
            }

            int removeStart = start + clickString.trim().length();
            for (int i = removeStart; i < start + temp; i++) {
                characterInfos.remove(removeStart);
            }
        }

        long time = System.currentTimeMillis();
        // The setText inside changes the text length, and isSelectEnglishCharacter, set at the
        // top, makes the watcher keep these records.
        loadImgAndEnlishText(nocrenum, clickString, start, false);

        Log.d("Time===>", System.currentTimeMillis() - time +"ms");
        saveModifyedData(nocrenum, characterInfos);

        tempCharacterInfo.clear();

    }

    /**
     * Shown whenever a redraw finds no decoded image; nothing in this activity hides it again.
     */
    private TextView correction_noocrimg_tip;

}
