/*
 * Shows one stored card or document image full screen and lets the user rotate it, toggle a crop
 * mode, tune contrast, brightness and saturation with three seek bars, and edit its note. onCreate
 * binds the views in InitView, then loadData reads the intent extras, fetches the record through
 * ContactController or BizcardManager, and has DBizcardImageView draw it, with OCR highlights when
 * opened from a search. onClick and onKeyDown switch between modes using the view's clippingFlag
 * and chromaFlag and the note panel's visibility, showing or hiding undo, redo, reset and save to
 * match. Seek-bar moves rebuild a combined ColorMatrix for a live preview, each finished drag
 * appends to the chromas history that undo and redo walk, and save writes the adjusted bitmap over
 * imagePath before persisting the record. Leaving through the back button or the back key returns
 * bizId and the document with result CHANGE_IMAGE.
 */
package com.fenvatia.aipim.d.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvatia.aipim.d.control.ContactController;
import com.fenvatia.aipim.d.views.DBizcardImageView;
import com.fenvatia.aipim.d.vo.DBizcard;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DImageEditActivity extends BaseActivity implements
        View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private static String Tag = "DImageEditActivity";
    /**
     * Path of the image most recently rotated; being public and static, it is shared by every
     * instance and outlives this activity.
     */
    public static String reimagepath = "";
    /**
     * Result code passed to setResult on every exit through the back button or back key, whether
     * or not anything changed.
     */
    public static final int CHANGE_IMAGE = 1;// 切换图片

    /**
     * Document received in the "doc" extra; rotations and note edits are mirrored into it so the
     * caller gets them back in the result intent.
     */
    private DDocument document;// 名片实体类
    /**
     * Record loaded in loadData; its imagePath, degrees, note and color settings are what every
     * edit reads and writes.
     */
    private DBizcard bizcard;
    private DBizcardImageView image = null;// 名片图片
    private String bizId;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;
    private ImageButton back = null;// 返回按钮
    private ImageButton refresh = null;// 重置按钮
    private ImageButton undo = null;// 撤销按钮
    private ImageButton redo = null;// 重做按钮
    private ImageView rotateBtn = null;// 旋转按钮
    private Button saveBtn = null;// 保存按钮
    private Button clippingBtn = null;// 剪切按钮
    private Button chromaBtn = null;// 调整色彩按钮
    private TextView remarkBtn = null;// 备注按钮
    private TextView remarkCloseBtn = null;// 备注界面关闭
    // 修改备注线性控制
    private EditText remark = null;
    private RelativeLayout remarkLayout = null;// 备注布局
    /**
     * True when opened from a search; loading and rotating then pass the OCR character data and
     * searchString to the view so matches can be drawn.
     */
    private boolean isSearch = false;
    private String searchString;
    /**
     * OCR data read for ocrImagePath; it is used only when it is non-null and has at least one
     * entry.
     */
    private List<DCharacterInfo> characterInfos = new ArrayList<DCharacterInfo>();
    // 调色
    private ImageView null_image;
    private LinearLayout chroma_layout = null;
    private SeekBar ContrastseekBar = null;
    private SeekBar BrightnessseekBar = null;
    private SeekBar DetailseekBar = null;
    private TextView ContrastTv = null;
    private TextView BrightnessTv = null;
    private TextView detailTv = null;

    /**
     * When true, the record is fetched by numeric id, and the note button and bottom bar are
     * hidden.
     */
    private boolean isFromSubEmployee = false;// 是否从跟角色列表跳转过来
    private LinearLayout image_edit_bottom_bar = null;
    private TextView image_mydoc_tv = null;

    /**
     * 判断图片信息是否需要修改或图片已经修改
     */
    private boolean isModified = false;
    /**
     * Set by saveChromaImage when writing fails; save then leaves the color panel open and
     * persists nothing.
     */
    private boolean chromaSaveFailed = false;

    /**
     * Matrices used only by loadImageAndSetColorMatrix; matrix is rebuilt from the other three on
     * each call.
     */
    ColorMatrix matrix = new ColorMatrix();// 组合颜色矩阵
    ColorMatrix contrastMatrix = new ColorMatrix();// 对比颜色矩阵
    ColorMatrix brightnessMatrix = new ColorMatrix();// 亮度颜色矩阵
    ColorMatrix detailMatrix = new ColorMatrix();// 细节颜色矩阵
    /**
     * Current color settings in filter units, not seek-bar positions: contrast and detail of 1 and
     * brightness of 0 mean no change. They are what each Chroma history entry captures.
     */
    private float curContrast = 1F;
    private int curBrightness = 0;
    private float curDetail = 1F;

    /**
     * Live-preview matrices rebuilt in onProgressChanged; the three parts start as identity, so a
     * bar that has not moved changes nothing.
     */
    ColorMatrix cAllMatrix = new ColorMatrix();// 在不同界面联合调整颜色矩阵
    ColorMatrix mContrastMatrix = new ColorMatrix();
    ColorMatrix mBrightnessMatrix = new ColorMatrix();
    ColorMatrix mDetailMatrix = new ColorMatrix();

    /**
     * Undo/redo history of color settings; chromaIndex points at the entry currently shown, and
     * entry 0 holds the values the panel opened with.
     */
    List<Chroma> chromas = new ArrayList<Chroma>();
    int chromaIndex = 0;

    /**
     * Output of loadImageAndSetColorMatrix: an ARGB_8888 copy with the color filter baked in.
     */
    private Bitmap bitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before content is set, so this call comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
        super.onCreate(savedInstanceState);
        // 隐藏软键盘
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.d_image_edit);

        // Views must be bound first, because loadData writes into remark, remarkBtn and the image
        // view.
        InitView();

        loadData();

    }

    /**
     * 初始化控件
     */
    private void InitView() {
        // Looks up the views of d_image_edit and routes clicks to onClick, which switches on the
        // view id.
        image = (DBizcardImageView) findViewById(R.id.image_edit_imageview);
        null_image = (ImageView) findViewById(R.id.null_image);
        back = (ImageButton) findViewById(R.id.image_edit_back_imagebtn);
        back.setOnClickListener(this);

        rotateBtn = (ImageView) findViewById(R.id.image_bottombar_rotate_imgbtn);
        rotateBtn.setOnClickListener(this);

        refresh = (ImageButton) findViewById(R.id.image_edit_refresh_imagebtn);
        refresh.setOnClickListener(this);

        undo = (ImageButton) findViewById(R.id.image_edit_undo_imagebtn);
        undo.setOnClickListener(this);

        redo = (ImageButton) findViewById(R.id.image_edit_redo_imagebtn);
        redo.setOnClickListener(this);

        saveBtn = (Button) findViewById(R.id.image_edit_save);
        saveBtn.setOnClickListener(this);

        clippingBtn = (Button) findViewById(R.id.image_bottombar_clipping_imgbtn);
        clippingBtn.setOnClickListener(this);

        chromaBtn = (Button) findViewById(R.id.image_bottombar_chroma_imgbtn);
        chromaBtn.setOnClickListener(this);

        remarkBtn = (TextView) findViewById(R.id.image_edit_remark);
        remarkBtn.setOnClickListener(this);

        remarkCloseBtn = (TextView) findViewById(R.id.image_edit_remark_close);
        remarkCloseBtn.setOnClickListener(this);

        // 修改备注
        remarkLayout = (RelativeLayout) findViewById(R.id.image_edit_remark_layout);
        remark = (EditText) findViewById(R.id.image_editview_note);

        // 调色
        chroma_layout = (LinearLayout) findViewById(R.id.image_edit_chroma_layout);
        ContrastseekBar = (SeekBar) findViewById(R.id.contrast_seekbar);
        BrightnessseekBar = (SeekBar) findViewById(R.id.brightness_seekbar);
        DetailseekBar = (SeekBar) findViewById(R.id.detail_seekbar);

        // All three bars share this activity as listener; onProgressChanged tells them apart by
        // view id.
        ContrastseekBar.setOnSeekBarChangeListener(this);
        BrightnessseekBar.setOnSeekBarChangeListener(this);
        DetailseekBar.setOnSeekBarChangeListener(this);
        ContrastTv = (TextView) findViewById(R.id.contrast_tv);
        BrightnessTv = (TextView) findViewById(R.id.brightness_tv);
        detailTv = (TextView) findViewById(R.id.detail_tv);

        image_edit_bottom_bar = (LinearLayout) findViewById(R.id.image_edit_bottom_bar);
        image_mydoc_tv = (TextView) findViewById(R.id.image_mydoc_tv);

    }

    /**
     * 加载数据
     */
    private void loadData() {
        // bizId is needed by both lookup paths; in the sub-employee path it must parse as a long,
        // or Long.valueOf throws NumberFormatException.
        bizId = getIntent().getStringExtra("bizId");
        isFromSubEmployee = getIntent().getBooleanExtra("isFromSubEmployee", false);
        isSearch = getIntent().getBooleanExtra("isSearch", false);
        searchString = getIntent().getStringExtra("searchString");
        document = (DDocument) getIntent().getSerializableExtra("doc");
        if (isFromSubEmployee) {
            bizcard = ContactController.getInstance(this).getDocById(Long.valueOf(bizId));
            remarkBtn.setVisibility(View.GONE);
            image_edit_bottom_bar.setVisibility(View.GONE);
        	image_mydoc_tv.setText(getResources().getString(R.string.picture));
        } else {
            bizcard = BizcardManager.get(this).doc_getSimpleBizcardById(bizId);
        }

        remark.setText(bizcard.note);
        // The screen width is used later as the slide distance of the note panel animation.
        getScreenSize();

        // OCR data is loaded whether or not this is a search, and later rotations reuse this same
        // list.
        characterInfos = BizcardManager.get(this).docGetOcrData(
                bizcard.ocrImagePath);
        // Search mode draws OCR highlights only when an OCR image path exists and at least one
        // character was recognized; otherwise it does a plain load.
        if (isSearch) {
            if (bizcard.ocrImagePath != null
                    && !"".equals(bizcard.ocrImagePath)
                    && characterInfos != null && characterInfos.size() != 0) {
                image.loadImage(bizcard, bizcard.imageDegrees, characterInfos,
                        searchString, bizcard.enginefilepath);
            } else {
                image.loadImage(bizcard, bizcard.imageDegrees);
            }
        } else {
            // Only the non-search path checks the returned bitmap, showing the null_image
            // placeholder in place of the view when decoding gave nothing.
            Bitmap bmp = image.loadImage(bizcard, bizcard.imageDegrees);
            if (bmp == null) {
                null_image.setVisibility(View.VISIBLE);
                image.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    /**
     * 获取屏幕尺寸
     */
    private void getScreenSize() {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        // Display.getHeight and getWidth give the default display's size in pixels.
        mScreenHeight = display.getHeight();
        mScreenWidth = display.getWidth();
    }

    private void saveImage() {

    }

    /**
     * 保存微调后的图片
     */
    private void saveChromaImage() {
        // Writes the adjusted bitmap the view renders over the file at imagePath, so the
        // unadjusted pixels are replaced on disk.
        String filepath = bizcard.imagePath;
        Bitmap tmp_bitmap;
        // Reset so that a failure from an earlier save does not block this one.
        chromaSaveFailed = false;
        try {
            tmp_bitmap = image.getChromaBitmap(bizcard.imagePath);

            // A null bitmap writes nothing and leaves chromaSaveFailed false, so the caller still
            // persists the settings.
            if (tmp_bitmap != null) {
                BufferedOutputStream bos1 = new BufferedOutputStream(
                        new FileOutputStream(filepath));
                try {
                    // compress returns false when encoding fails; the image is stored as JPEG at
                    // quality 90. The stream is still flushed, and is closed in finally either
                    // way.
                    if (!tmp_bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos1)) {
                        chromaSaveFailed = true;
                    }
                    bos1.flush();
                } finally {
                    bos1.close();
                }
                // isModified is raised only after a successful write.
                if (!chromaSaveFailed) {
                    isModified = true;
                }
            }

        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            chromaSaveFailed = true;
        } catch (IOException e) {
            e.printStackTrace();
            chromaSaveFailed = true;
        }
    }

    /**
     * Returns rt scaled by mRatioX and mRatioY with its edges reordered so that left<=right and
     * top<=bottom, or null when the width or height is zero. For example, left 100 and right 20
     * come out as left 20*mRatioX and right 100*mRatioX; the int cast truncates each edge.
     */
    private Rect getRect(Rect rt) {
        Rect intputRect = new Rect();
        if ((Math.abs(rt.right - rt.left) <= 0)
                || (Math.abs(rt.bottom - rt.top) <= 0)) {
            intputRect = null;
        } else {
            if (rt.right > rt.left) {
                intputRect.left = (int) (rt.left * mRatioX);
                intputRect.right = (int) (rt.right * mRatioX);
            } else {
                intputRect.right = (int) (rt.left * mRatioX);
                intputRect.left = (int) (rt.right * mRatioX);
            }

            if (rt.bottom > rt.top) {
                intputRect.top = (int) (rt.top * mRatioY);
                intputRect.bottom = (int) (rt.bottom * mRatioY);
            } else {
                intputRect.bottom = (int) (rt.top * mRatioY);
                intputRect.top = (int) (rt.bottom * mRatioY);
            }
        }
        return intputRect;
    }

    /**
     * Scale factors that getRect multiplies each edge by.
     */
    private float mRatioX, mRatioY;

    @Override
    protected void onDestroy() {
        // super.onDestroy runs before freeBitmap; image is nulled there, so nothing may use it
        // after the activity is destroyed.
        super.onDestroy();
        freeBitmap();
    }

    @Override
    public void onClick(View v) {
        // Buttons such as undo, redo and save are shared, so the view's clippingFlag and
        // chromaFlag decide which mode a click acts on.
        switch (v.getId()) {
        case R.id.image_edit_back_imagebtn:
            // Returns the id and the possibly updated document to the caller; onKeyDown's last
            // branch builds the same intent.
            Intent i = new Intent();
            i.putExtra("bizId", bizId);
            i.putExtra("doc", document);
            setResult(CHANGE_IMAGE, i);
            finish();
            break;
        case R.id.image_bottombar_rotate_imgbtn:
            // Rotation is ignored while cropping or tuning colors.
            if (image.clippingFlag || image.chromaFlag) {
                // 正在剪切图片或者调整色彩时不旋转
            } else {
                isModified = true;
                // Degrees grow by 90 per tap with no wrap in this code, e.g. 270 becomes 360; the
                // new value goes into both the record and the document.
                bizcard.imageDegrees += 90;
                document.setDocImageDegrees(bizcard.imageDegrees);
                Log.d("wwwwwww", "imagePath" + bizcard.imagePath
                        + "<----->ocrImagePath " + bizcard.ocrImagePath);
                reimagepath = bizcard.imagePath;
                if (!isSearch) {
                    // The angle and image path are persisted first; the view redraws only when the
                    // manager returns true.
                    boolean deg = BizcardManager.get(DImageEditActivity.this)
                            .doc_setImageDegressNEED_SYNpath(bizcard.id,
                                    bizcard.imageDegrees, 1, reimagepath);
                    if (deg) {
                        image.loadImage(bizcard, bizcard.imageDegrees);
                    }
                } else {
                    boolean deg = BizcardManager
                            .get(DImageEditActivity.this)
                            .doc_setImageDegressNEED_SYNpath(bizcard.id,
                                    bizcard.imageDegrees, 1, reimagepath);
                    if (deg) {
                        // Same highlight rule as in loadData: OCR path present and OCR list
                        // non-empty.
                        if (bizcard.ocrImagePath != null
                                && !"".equals(bizcard.ocrImagePath)
                                && characterInfos != null
                                && characterInfos.size() != 0) {
                            image.loadImage(bizcard, bizcard.imageDegrees,
                                    characterInfos, searchString,
                                    bizcard.enginefilepath);
                        } else {
                            image.loadImage(bizcard, bizcard.imageDegrees);
                        }
                    }
                }
            }
            break;
        case R.id.image_edit_undo_imagebtn:
            // Undo acts only in color mode and not while cropping; it steps chromaIndex back one
            // entry and restores that entry's values.
            if (image.clippingFlag) {
                // 正在剪切图片时不处理
            } else {
                if (image.chromaFlag) {
                    // 处理微调调整色彩的回退
                    if (chromaIndex <= 0) {
                        Toast.makeText(this,
                                getResources().getString(R.string.no_back),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        chromaIndex--;
                        curContrast = chromas.get(chromaIndex).getContrast();
                        curBrightness = chromas.get(chromaIndex)
                                .getBrightness();
                        curDetail = chromas.get(chromaIndex).getDetail();
                        // Seek-bar positions are rebuilt by inverting the mappings in
                        // onProgressChanged: contrast 1.2 gives 120-50=70, brightness -10 gives
                        // 40, and detail 1.5 gives 75. setProgress fires onProgressChanged, which
                        // refreshes the preview, but not onStopTrackingTouch, so the history is
                        // left as it is.
                        ContrastseekBar.setProgress((int) (curContrast * 100 - 50));
                        BrightnessseekBar.setProgress(curBrightness + 50);
                        DetailseekBar.setProgress((int) (curDetail * 50));
                    }
                }
            }
            break;
        case R.id.image_edit_redo_imagebtn:
            if (image.clippingFlag) {
                // 正在剪切图片时不处理
            } else {
                if (image.chromaFlag) {
                    // 如果chromaIndex小于chromas.size，则说明chromas里面还存储有chroma对象
                    if (chromaIndex < chromas.size() - 1) {
                        chromaIndex++;

                        chromas.get(chromaIndex);
                        curContrast = chromas.get(chromaIndex).getContrast();
                        curBrightness = chromas.get(chromaIndex)
                                .getBrightness();
                        curDetail = chromas.get(chromaIndex).getDetail();
                        ContrastseekBar.setProgress((int) (curContrast * 100 - 50));
                        BrightnessseekBar.setProgress(curBrightness + 50);
                        DetailseekBar.setProgress((int) (curDetail * 50));
                    } else {
                        Toast.makeText(this,
                                getResources().getString(R.string.no_next),
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }
            break;
        case R.id.image_edit_save:
            // Save needs a non-empty imagePath. In crop mode it reloads the file and leaves crop
            // mode; in color mode it writes the adjusted image and persists the settings; in any
            // other state it does nothing.
            if (bizcard.imagePath != null && !"".equals(bizcard.imagePath)) {
                if (image.clippingFlag) {// 如果正在剪切图片，则点击保存按钮的话，保存剪切后图片
                    Log.i("judge", "clippingFlag");
                    image.load(bizcard.imagePath, bizcard.imageDegrees);// 重新加载bitmap显示处理后的新图片
                    image.clippingFlag = false;
                    image.invalidate();
                    undo.setVisibility(View.GONE);
                    redo.setVisibility(View.GONE);
                    refresh.setVisibility(View.GONE);
                    saveBtn.setVisibility(View.GONE);
                } else {
                    if (image.chromaFlag) {
                        Log.i("judge", "chromaFlag");

                        // Raw seek-bar positions are stored, not filter values; the chroma panel
                        // and loadImageAndSetColorMatrix convert them back.
                        bizcard.contrast = ContrastseekBar.getProgress();
                        bizcard.brightness = BrightnessseekBar.getProgress();
                        bizcard.detail = DetailseekBar.getProgress();
                        // 保存微调后的照片，并且刷新图片显示
                        saveChromaImage();
                        // On a failed write the record is not updated and the color panel stays
                        // open.
                        if (chromaSaveFailed) {
                            break;
                        }
                        BizcardManager.get(this).doc_updateBizcard(bizcard);

                        Log.i("bizcard", "对比度：" + bizcard.contrast + "\n亮度："
                                + bizcard.brightness + "\n细节：" + bizcard.detail);
                        image.load(bizcard.imagePath, bizcard.imageDegrees);// 重新加载bitmap显示处理后的新图片
                        // Leaving color mode hides the editing buttons and brings the note button
                        // back.
                        chroma_layout.setVisibility(View.GONE);
                        image.chromaFlag = false;

                        undo.setVisibility(View.GONE);
                        redo.setVisibility(View.GONE);
                        refresh.setVisibility(View.GONE);
                        saveBtn.setVisibility(View.GONE);
                        remarkBtn.setVisibility(View.VISIBLE);
                    }
                }
            }
            break;
        case R.id.image_bottombar_clipping_imgbtn:
            // Toggles crop mode. Entering it also clears color mode and hides the color panel, and
            // the reset button's visibility is not touched in either direction.
            if (image.clippingFlag) {// 如果处于剪切状态，则退出剪切状态
                image.clippingFlag = false;
                image.invalidate();
                undo.setVisibility(View.GONE);
                redo.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
            } else {// 如果没有处于剪切状态，则设置显示剪切界面
                image.clippingFlag = true;
                image.chromaFlag = false;
                image.invalidate();
                undo.setVisibility(View.VISIBLE);
                redo.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);
                chroma_layout.setVisibility(View.GONE);
            }
            break;
        case R.id.image_bottombar_chroma_imgbtn:
            if (chroma_layout.getVisibility() == View.GONE) {// 如果调色界面未显示，则显示调色界面

                // Bars start from the record's saved positions; setProgress reports each change
                // through onProgressChanged, which updates the cur values and the preview before
                // they are recorded below.
                ContrastseekBar.setProgress(bizcard.contrast);
                BrightnessseekBar.setProgress(bizcard.brightness);
                DetailseekBar.setProgress(bizcard.detail);

                remarkBtn.setVisibility(View.GONE);
                chroma_layout.setVisibility(View.VISIBLE);
                // Consuming every touch on the panel keeps taps from reaching the image view
                // beneath it.
                chroma_layout.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        return true;
                    }
                });
                image.clippingFlag = false;
                image.chromaFlag = true;
                undo.setVisibility(View.VISIBLE);
                redo.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.VISIBLE);

                // 调整颜色处理，记录第一个色差对象为初始化的色彩数值，为了方便回退到最初始的状态
                chromaIndex = 0;
                chromas.clear();
                Chroma c1 = new Chroma(curContrast, curBrightness, curDetail);
                chromas.add(c1);
            } else {// 如果调色界面已显示，则隐藏调色界面
                // Closing without saving only hides the panel; the cur values and bar positions
                // are kept, and the record is not updated.
                remarkBtn.setVisibility(View.VISIBLE);
                chroma_layout.setVisibility(View.GONE);
                image.chromaFlag = false;
                undo.setVisibility(View.GONE);
                redo.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
            }
            // Redraw so the view reflects the new chromaFlag.
            image.invalidate();
            break;
        case R.id.image_edit_remark:
            remarkBtn.setVisibility(View.GONE);// 隐藏备注按钮
            // The note panel slides in from the right screen edge over 500 ms; rotate and color
            // stay disabled while it is open.
            TranslateAnimation animation = new TranslateAnimation(mScreenWidth,
                    0.0f, 0.0f, 0.0f);
            animation.setDuration(500);// 设置动画持续时间
            remarkLayout.setAnimation(animation);
            remarkLayout.setVisibility(View.VISIBLE);
            rotateBtn.setEnabled(false);
            chromaBtn.setEnabled(false);
            break;
        case R.id.image_edit_remark_close:
            // The note is written back only when the text differs; if the stored note is null, any
            // text, even empty, counts as a change.
            if (!remark.getText().toString().equals(bizcard.note)) {
                bizcard.note = remark.getText().toString();
                document.setDocNote(bizcard.note);

                BizcardManager.get(this).doc_updateBizcard(bizcard);
            }
            // Slides the panel back out to the right; onKeyDown repeats these closing steps.
            TranslateAnimation animation_close = new TranslateAnimation(0.0f,
                    mScreenWidth, 0.0f, 0.0f);
            animation_close.setDuration(500);// 设置动画持续时间
            remarkLayout.setAnimation(animation_close);
            remarkBtn.setVisibility(View.VISIBLE);
            remarkLayout.setVisibility(View.GONE);
            rotateBtn.setEnabled(true);
            chromaBtn.setEnabled(true);

            break;

        }
    }

    /*
     * 当SeekBar数值不断变化时
     * 
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onProgressChanged(android
     * .widget.SeekBar, int, boolean)
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // The part matrices are fields, so moving one bar replaces only its own part, and the
        // other two keep their last values.
        if (cAllMatrix == null) {
            cAllMatrix = new ColorMatrix();
        }
        cAllMatrix.reset();
        switch (seekBar.getId()) {
        case R.id.contrast_seekbar:
            ContrastTv.setText(new StringBuilder(String.valueOf(progress)).toString());
            // 设置对比度
            curContrast = (float) ((progress + 50) / 100.0);
            if (mContrastMatrix == null) {
                mContrastMatrix = new ColorMatrix();
            }
            mContrastMatrix.reset();
            // Scales R, G and B by the same factor and leaves alpha alone; e.g. a channel of 100
            // at factor 1.5 becomes 150, and results are clamped to 255 when drawn.
            mContrastMatrix.set(new float[] { 
            		curContrast, 0f, 0f, 0f, 0f, 
            		0f,curContrast, 0f, 0f, 0f,
            		0f, 0f,curContrast, 0f, 0f, 
            		0f, 0f, 0f, 1f, 0f });
            cAllMatrix.postConcat(mContrastMatrix);
            break;
        case R.id.brightness_seekbar:
            BrightnessTv.setText(new StringBuilder(String.valueOf(progress)).toString());
            // 设置亮度
            curBrightness = progress - 50;
            if (mBrightnessMatrix == null) {
                mBrightnessMatrix = new ColorMatrix();
            }
            mBrightnessMatrix.reset();
            mBrightnessMatrix.set(new float[] { 
            		1f, 0f, 0f, 0f, curBrightness,
            		0f, 1f, 0f, 0f, curBrightness, 
            		0f, 0f, 1f, 0f, curBrightness,
            		0f, 0f, 0f, 1f, 0f });
            cAllMatrix.postConcat(mBrightnessMatrix);
            break;
        case R.id.detail_seekbar:
            detailTv.setText(new StringBuilder(String.valueOf(progress)).toString());
            // 设置细节
            curDetail = (float) (progress / 50.0);
            if (mDetailMatrix == null) {
                mDetailMatrix = new ColorMatrix();
            }
            mDetailMatrix.reset();
            mDetailMatrix.setSaturation(curDetail);
            cAllMatrix.postConcat(mDetailMatrix);
            break;

        }
        // The combined matrix is rebuilt in a fixed order: contrast, then brightness, then
        // saturation, since postConcat applies each added matrix after the earlier ones. For
        // example, a channel of 100 with contrast 1.2 and brightness +10 becomes 130 before the
        // saturation step.
        cAllMatrix.reset();
        cAllMatrix.postConcat(mContrastMatrix);
        cAllMatrix.postConcat(mBrightnessMatrix);
        cAllMatrix.postConcat(mDetailMatrix);
        try {
            // Exceptions from the view are printed and swallowed, so a drag does not end the
            // activity.
            image.setColorMatrix(cAllMatrix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 调整图片色彩参数之后的对象，用于回退
     */
    public class Chroma {
        private float contrast = 1F;
        private int brightness = 0;
        private float detail = 1F;

        public Chroma(float contrast, int brightness, float detail) {
            this.contrast = contrast;
            this.brightness = brightness;
            this.detail = detail;
        }

        public float getContrast() {
            return contrast;
        }

        public void setContrast(float contrast) {
            this.contrast = contrast;
        }

        public int getBrightness() {
            return brightness;
        }

        public void setBrightness(int brightness) {
            this.brightness = brightness;
        }

        public float getDetail() {
            return detail;
        }

        public void setDetail(float detail) {
            this.detail = detail;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /*
     * 当SeekBar停止拖动时
     * @see
     * android.widget.SeekBar.OnSeekBarChangeListener#onStopTrackingTouch(android
     * .widget.SeekBar)
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Runs when a drag on any bar ends. Entries after chromaIndex, left over from undo, are
        // dropped before the new snapshot is appended: [A,B,C] at index 1 becomes [A,B,D] at index
        // 2.
        if (chromaIndex < chromas.size() - 1) {
            // 删除当前位置之后的所有记录
            int i = chromaIndex + 1;
            // i stays fixed, because each remove shifts the next entry into position i; the loop
            // ends once the list has shrunk to i entries.
            while (i < chromas.size()) {
                chromas.remove(i);
            }
        }
        Chroma c = new Chroma(curContrast, curBrightness, curDetail);

        chromas.add(c);

        // The index moves onto the new last entry.
        chromaIndex++;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.app.Activity#onKeyDown(int, android.view.KeyEvent),按返回键进行返回
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the innermost open state first: the color panel, then crop mode, then the
        // note panel (saving a changed note), and only then exits with the same result as the back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike the color button's close branch, this one also hides the reset button.
            if (chroma_layout.getVisibility() == View.VISIBLE) {
                chroma_layout.setVisibility(View.GONE);
                remarkBtn.setVisibility(View.VISIBLE);
                image.chromaFlag = false;
                undo.setVisibility(View.GONE);
                redo.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
            } else if (image != null && image.clippingFlag) {
                image.clippingFlag = false;
                image.invalidate();
                undo.setVisibility(View.GONE);
                redo.setVisibility(View.GONE);
                refresh.setVisibility(View.GONE);
                saveBtn.setVisibility(View.GONE);
            } else if (remarkLayout.getVisibility() == View.VISIBLE) {
                if (!remark.getText().toString().equals(bizcard.note)) {
                    bizcard.note = remark.getText().toString();
                    BizcardManager.get(this).doc_updateBizcard(bizcard);
                    document.setDocNote(bizcard.note);
                }
                TranslateAnimation animation_close = new TranslateAnimation(
                        0.0f, mScreenWidth, 0.0f, 0.0f);
                animation_close.setDuration(500);// 设置动画持续时间
                remarkLayout.setAnimation(animation_close);
                remarkBtn.setVisibility(View.VISIBLE);
                remarkLayout.setVisibility(View.GONE);
                rotateBtn.setEnabled(true);
                chromaBtn.setEnabled(true);
            } else {
                Intent i = new Intent();
                i.putExtra("bizId", bizId);
                i.putExtra("doc", document);
                setResult(CHANGE_IMAGE, i);
                finish();
            }
        }
        // false is returned for every key, the back key included.
        return false;
    }

    /*
     * 加载原始图片并设置ColorMatrix
     */
    public void loadImageAndSetColorMatrix(DBizcard document) {
        // 加载图片并处理色彩
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(document.ocrImagePath, opts);

        // Pixel-count thresholds pick the sample size: 3000x2000 (6,000,000 pixels) decodes at a
        // quarter per side, 750x500; 1600x1200 (1,920,000) decodes at half; smaller images stay at
        // full size.
        if ((opts.outWidth * opts.outHeight) > 4500000) {// 450w
            opts.inSampleSize = 4;
        } else if (((opts.outWidth * opts.outHeight) >= 1700000)
                && ((opts.outWidth * opts.outHeight) <= 4500000)) {// 170w
            opts.inSampleSize = 2;

        }
        opts.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(document.ocrImagePath, opts);
        // If the file cannot be decoded, the method returns and bitmap keeps its previous value.
        if (bmp == null) {
            return;
        }
        // 对比度（contrast）
        float contrast = (float) ((document.contrast + 50) / 100.0);
        // 亮度（Brightness）
        int brightness = document.brightness - 50;
        // 细节（detail）
        float detail = (float) ((document.detail / 50.0));

        contrastMatrix.set(new float[] { 
        		contrast, 0f, 0f, 0f, 0f, 
        		0f,contrast, 0f, 0f, 0f,
        		0f, 0f,contrast, 0f, 0f, 
        		0f, 0f, 0f, 1f, 0f });
        brightnessMatrix.set(new float[] { 
        		1f, 0f, 0f, 0f, brightness,
        		0f, 1f, 0f, 0f, brightness, 
        		0f, 0f, 1f, 0f, brightness, 
        		0f, 0f, 0f, 1f, 0f });

        detailMatrix.setSaturation(detail);

        // Combined in the same order as in onProgressChanged: contrast, then brightness, then
        // saturation.
        matrix.reset();
        matrix.postConcat(contrastMatrix);
        matrix.postConcat(brightnessMatrix);
        matrix.postConcat(detailMatrix);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        // Drawing through a Paint that carries the filter bakes the adjustment into a new mutable
        // ARGB_8888 bitmap at the decoded, possibly down-sampled, size.
        bitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bmp, 0, 0, paint);

        if (bmp != null) {
            // The decoded source is recycled once drawn; only the filtered copy in bitmap is kept.
            bmp.recycle();
        }

    }

    /**
     * 释放图片
     */
    public void freeBitmap() {
        // Releases the view's bitmap and drops the reference to the view; onDestroy calls this
        // after super.onDestroy.
        image.recycleBitmap();
        image = null;
    }
}
