/*
 * Turns one captured page image into a saved document record by way of a native OCR engine, in the
 * steps detect, crop, enhance and recognize. dealingImage decodes a preview, and a worker thread
 * asks the engine for the page rectangle, which the crop view shows for the user to adjust and
 * rotate. cropImage and the four mode handlers run the engine on worker threads and load its
 * output files back on the UI thread through runOnUiThread. The steps hand images to each other
 * only through static path fields on DOcrEngine (rectImagePath, tempImagePath, cropImagePath,
 * dealledImagePath), so they must run in this order. recognizeThreadStart then fills a DBizcard,
 * adds or updates it and opens the editor, and mOcrHandler maps its codes to toasts, dialogs, file
 * deletion and finish().
 */
package com.fenvatia.aipim.d.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.views.LineViewFrameLayout;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.vo.DBizcard;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.DialogUtil;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.other.Setting;
import com.fenvatia.aipim.m.views.RecoImageView;

import mellerel.doc.reader.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Runnable lets run() dispatch on mThreadId. The activity itself is the click listener for every
 * bottom-bar and mode button and the change listener for all three seekbars, so onClick and
 * onProgressChanged switch on view ids.
 */
public class DARecognize extends BaseActivity implements Runnable, OnClickListener, OnSeekBarChangeListener
{

    private static final String TAG = "ARecognize";

    /**
     * Set as the activity result when mOcrHandler handles message -2, whether that came from a
     * failed detection, a failed save, a cancel after recognition or an OutOfMemoryError.
     */
    public static final int RESULT_RECOG_TIME_OVER = 99;

    /**
     * The thread ids are read by run(). THREAD_ID_RECOG also serves as the "no dialog pending"
     * value of mNeedShowDialogId.
     */
    private static final int   THREAD_ID_NONE  = 0;
    private static final int   THREAD_ID_RECOG = 1;
    private static final int   THREAD_ID_RECOG_MULTI = 2;
    /**
     * These handler codes sit above the engine return codes (-2 to 6) that share mOcrHandler, so
     * the switch can tell them apart.
     */
    private static final int   HANDLER_TYPE_UPDATE_IMAGE = 101;
    private static final int   HANDLER_TYPE_UPDATE_PROCESS = 102;

    /**
     * Static, so the value outlives this instance. recognizeThreadStart sets it to THREAD_ID_NONE
     * first, so a later run() does nothing.
     */
    private static int mThreadId;

    /**
     * Holds a dialog id (4 or 5) that mOcrHandler could not show while paused. onResume shows it
     * and onPrepareDialog resets it to THREAD_ID_RECOG (1), which means nothing is pending.
     */
    private int mNeedShowDialogId = THREAD_ID_RECOG;

    /**
     * Set true in onResume and false in onPause. mOcrHandler checks it to choose between
     * showDialog now and deferring through mNeedShowDialogId.
     */
    private boolean isResumed = false;
    private boolean fromCamera = false;
    private boolean isMyCard = false;
    /**
     * Display height in pixels, used as the height and height*5/4 as the width when
     * HANDLER_TYPE_UPDATE_IMAGE resizes mImageView.
     */
    private int height = 0 ;
    /**
     * 0 means a new record is added after recognition. Any other value is the id of an existing
     * record that gets its image path and character info replaced or extended.
     */
    private int bizId = 0;
    private String dealledImagePath;
    private int imageDegrees = 0;
    private boolean imageImport;

    /**
     * Static shrink factor last used to decode rectImagePath. The engine's rectangle is in
     * full-size pixels, so each coordinate is divided by this before it reaches the crop view.
     */
    public static int  SAMPLE_SIZE = 1;

    /**
     * True while the detection thread is running. The back key then only toasts, and the give-up
     * dialog skips freeing the engine.
     */
    private boolean isImageDealing = false;

    private LineViewFrameLayout dealingImageLay;
    private CropImageView cropImageView;

    private LinearLayout recognize_bar_layout, bottom_layout,
    next_top_layout,  next_bottom_layout, image_edit_chroma_layout;

    private TextView clockwiseRotateImageBut, counterClockwiseRotateImageBut,
    cropImageAndRecBut, backBut, zoomBut,  nextMeasureBut, nextBackBut, recoBut;


    private TextView docNoStrengthenBut, docStrengthenBut,
    docGrayscaleBut, docBinarizationBut;

    private SeekBar contrastseekBar, brightnessseekBar, detailseekBar;

    private TextView contrastTv, brightnessTv, detailTv;


    /**
     * Reassigned by each crop or mode change; the UI-thread callback of that step cancels it.
     */
    private ProgressDialog progressDialog;

    /**
     * RECO_TYPE_SINGLE unless the intent asks for RECO_TYPE_MULTI. Only the single branch of
     * initData sets imagePath.
     */
    private int mRecoType;

    public static final int    RECO_TYPE_MULTI = 2;

    public static final int    RECO_TYPE_SINGLE = 1;

    public static DBizcard rebizcard;

    /**
     * Lower pixel-count bound for the shrink choice used in every decode here. Width times height
     * below this decodes at full size; for example 1280x960 = 1,228,800 gives sample 1.
     */
    public static final int  IMAGE_SIZE_MIN = 1700000;

    /**
     * Upper pixel-count bound. Products above it decode with inSampleSize 4 (each side a quarter),
     * and products from MIN to MAX inclusive decode with 2.
     */
    public static final int  IMAGE_SIZE_MAX = 4500000;

    /**
     * Preview of the original photo shown in dealingImageLay while detection runs. It is recycled
     * once the crop view takes over.
     */
    private Bitmap bitmap;

    private String imagePath;

    private ArrayList<String> imagesName;

    private DOcrEngine mOcrEngine;

    private ProgressBar mRecognizeBar;

    private RecoImageView mImageView;

    private ImageView cutImage;

    /**
     * Reference to DOcrEngine.m_rect after getImageRect, as left, top, right, bottom in
     * full-resolution pixels of rectImagePath. backDealledImage rescales it from here.
     */
    private int[] dealledImageRectArray;

    private Rect mRect;

    /**
     * Public static size of the last decoded rectBitmap; it is only updated when the decode
     * succeeds.
     */
    public static int imageWidth;

    public static int imageHeigh;

    /**
     * Bitmap of rectImagePath shown in cropImageView. cropImage and freeBitmap recycle it, and
     * backDealledImage decodes it again.
     */
    private Bitmap rectBitmap;

    /**
     * Result of the crop or of an enhancement mode, shown in cutImage. setColorMatrix reads it as
     * the unfiltered source for the seekbar filters.
     */
    private Bitmap dealledBitmap;

    /**
     * Color-filtered copy of dealledBitmap drawn by setColorMatrix. It is recycled by
     * backDealledImage and freeAllBitmap.
     */
    private Bitmap tmpBitmap;

    private SharedPreferences preferences;

    /**
     * Rotation sent to the engine's crop, normalised by cropImage into 0, 90, 180 or 270. Before
     * the first crop it is 0.
     */
    private int cropImageDegrees;

    /**
     * Set true by cropImage and not reset in this class. Once set, giving up skips freeing the
     * engine and shows a toast before finishing.
     */
    private boolean isCropImage = false;

    /**
     * Zoom toggle state: true while the crop frame is set by changeRect(null), false while it uses
     * the detected rectangle saved in SRC_RECT.
     */
    private boolean isAllCrop = false;

    private MyDialog backOutRecognizeDialog = null;

    /**
     * The mode handlers set exactly one of these four flags and skip the work when their own flag
     * is already true. Returning to the crop step clears all four, so any mode button then runs
     * again.
     */
    private boolean isDocNoStrengthen;

    private boolean isDocStrengthen;

    private boolean isDocGrayscale;

    private boolean isDocBinarization;

    /**
     * Set true whenever setColorMatrix applies a filter.
     */
    private boolean isModifyImage;

    /**
     * Taken from the "groupId" extra and stored as an int on new records. 0 and 1 are both turned
     * into -1.
     */
    private long groupId;

    private int ScreenChangetype;

    /**
     * 0 original, 1 automatic contrast, 2 grayscale, 3 black-and-white. beautifyImageAndReco uses
     * it to pick the engine call, and recognize receives it too.
     */
    private int imageType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        Debug.i(TAG, "ARecognize-->onCreate()");

        // Keeps the display on during the slow engine steps. The flag is set before the content
        // view is created.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.m_recognize);

        // initView must run first, because initData styles docNoStrengthenBut and dealingImage
        // uses the views it binds.
        initView();

        initData();

    }

    private void initView() {
        dealingImageLay = (LineViewFrameLayout) findViewById(R.id.dealing_image_lay);

        cropImageView = (CropImageView)findViewById(R.id.cropImageView);

        recognize_bar_layout = (LinearLayout) findViewById(R.id.recognize_bar_layout);

        bottom_layout = (LinearLayout) findViewById(R.id.bottom_layout);

        image_edit_chroma_layout =  (LinearLayout) findViewById(R.id.image_edit_chroma_layout);

        mRecognizeBar = (ProgressBar) findViewById(R.id.reco_recognize_bar);

        mImageView = (RecoImageView) findViewById(R.id.reco_bizcard_image);

        cutImage = (ImageView) findViewById(R.id.cutImage);

        next_top_layout = (LinearLayout) findViewById(R.id.next_top_layout);

        next_bottom_layout = (LinearLayout) findViewById(R.id.next_bottom_layout);

        clockwiseRotateImageBut = (TextView)findViewById(R.id.doc_bottombar_cw_but);

        counterClockwiseRotateImageBut = (TextView)findViewById(R.id.doc_bottombar_ccw_but);

        cropImageAndRecBut = (TextView)findViewById(R.id.doc_bottombar_crop_but);

        backBut = (TextView)findViewById(R.id.doc_bottombar_back_but);

        zoomBut = (TextView)findViewById(R.id.doc_bottombar_zoom_but);

        nextMeasureBut = (TextView)findViewById(R.id.next_doc_bottombar_measure_but);

        nextBackBut = (TextView)findViewById(R.id.next_doc_bottombar_back_but);

        recoBut = (TextView)findViewById(R.id.next_doc_bottombar_reco_but);

        docNoStrengthenBut = (TextView)findViewById(R.id.doc_no_strengthen);

        docStrengthenBut = (TextView)findViewById(R.id.doc_strengthen);

        docGrayscaleBut = (TextView)findViewById(R.id.doc_grayscale);

        docBinarizationBut = (TextView)findViewById(R.id.doc_binarization);

        contrastseekBar = (SeekBar) findViewById(R.id.contrast_seekbar);

        brightnessseekBar = (SeekBar) findViewById(R.id.brightness_seekbar);

        detailseekBar = (SeekBar) findViewById(R.id.detail_seekbar);

        contrastTv = (TextView) findViewById(R.id.contrast_tv);

        brightnessTv = (TextView) findViewById(R.id.brightness_tv);

        detailTv = (TextView) findViewById(R.id.detail_tv);


        contrastseekBar.setOnSeekBarChangeListener(this);

        brightnessseekBar.setOnSeekBarChangeListener(this);

        detailseekBar.setOnSeekBarChangeListener(this);

        clockwiseRotateImageBut.setOnClickListener(this);

        counterClockwiseRotateImageBut.setOnClickListener(this);

        cropImageAndRecBut.setOnClickListener(this);

        backBut.setOnClickListener(this);

        zoomBut.setOnClickListener(this);

        nextMeasureBut.setOnClickListener(this);

        nextBackBut.setOnClickListener(this);

        recoBut.setOnClickListener(this);

        docNoStrengthenBut.setOnClickListener(this);

        docStrengthenBut.setOnClickListener(this);

        docGrayscaleBut.setOnClickListener(this);

        docBinarizationBut.setOnClickListener(this);

    }


    /**
     * Marks the original mode as selected, reads the intent extras, clears the engine's static
     * paths and starts detection through dealingImage.
     */
    private void initData() {

        isDocNoStrengthen = true;

        docNoStrengthenBut.setBackgroundColor(getResources().getColor(R.color.shade));

        docNoStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_orig_on, 0, 0);

        docNoStrengthenBut.setTextColor(getResources().getColor(R.color.white));

        // getExtras() is dereferenced directly, so this screen needs an extras bundle. A missing
        // "groupId" reads as 0 and becomes -1 below.
        groupId = this.getIntent().getExtras().getLong("groupId");

        if(groupId == 0L || groupId == 1L){

            groupId = -1L;

        }

        ScreenChangetype = this.getIntent().getExtras().getInt("ScreenChangetype");

        Display display = getWindowManager().getDefaultDisplay();

        height = display.getHeight();

        mRect = new Rect();

        // One engine instance serves detection, cropping, enhancement and recognition.
        // recognizeThreadStart finalizes it and sets the field to null.
        mOcrEngine = new DOcrEngine(this);

        // Clears paths left by an earlier run, because the engine publishes its output files
        // through these static fields and later steps read them blindly.
        DOcrEngine.rectImagePath = "";
        DOcrEngine.ocrImagePath = "";
        DOcrEngine.cropImagePath = "";
        DOcrEngine.dealledImagePath = "";

        mRecoType = this.getIntent().getIntExtra("recoType", RECO_TYPE_SINGLE);

        imagesName = this.getIntent().getStringArrayListExtra("imagesName");

        fromCamera = this.getIntent().getBooleanExtra("fromCamera", false);

        isMyCard = this.getIntent().getBooleanExtra("isMyCard", false);

        imageDegrees = this.getIntent().getIntExtra("imageDegrees", 0);

        imageImport = this.getIntent().getBooleanExtra("imageImport", false);

        // The id arrives as a String. Null or "" gives 0 (new record), and any other text goes
        // through Integer.parseInt, which throws on non-numeric text.
        if(!("".equals(this.getIntent().getExtras().getString("bizId"))) && (this.getIntent().getExtras().getString("bizId") != null)){

            bizId = Integer.parseInt(this.getIntent().getExtras().getString("bizId"));

        }else{

            bizId = 0;

        }


        // In multi mode only mThreadId is set, and run() does no work for THREAD_ID_RECOG_MULTI.
        if (mRecoType == RECO_TYPE_MULTI) {
            mThreadId = THREAD_ID_RECOG_MULTI;

        } else {

            mRecognizeBar = (ProgressBar) findViewById(R.id.reco_recognize_bar);

            mThreadId = THREAD_ID_RECOG;

            // Only the first name in imagesName is used here. A missing file is created empty,
            // which decodes to no bounds, so sample stays 1 in dealingImage; IOException is
            // ignored.
            imagePath = App.getImagePath(imagesName.get(0));
            File f = new File(imagePath);
            try {
                if (!f.exists()) {
                    f.createNewFile();
                }
            } catch (IOException e) {
            }
        }


        dealingImage();

    }


    /**
     * Two-pass decode: bounds first to pick a shrink factor, then the pixels for the preview. A
     * worker thread then starts the engine, gets the detected rectangle and hands it to the crop
     * view on the UI thread.
     */
    private void dealingImage(){

        final BitmapFactory.Options opts = new BitmapFactory.Options();

        // With inJustDecodeBounds only outWidth and outHeight are filled and no pixels are
        // allocated, so even very large photos can be measured cheaply.
        opts.inJustDecodeBounds = true;

        int sample = 1;  //可根据屏幕大小和图片大小进行伸缩，一般设置为2，表示压缩为原图的1/2，如果是3则表示缩为1/3

        BitmapFactory.decodeFile(imagePath, opts);

        // Example: 4000x3000 = 12,000,000 is above 4,500,000, so sample 4 decodes about 1000x750.
        if(opts.outWidth*opts.outHeight > IMAGE_SIZE_MAX){

            sample = 4;

        }else if(opts.outWidth*opts.outHeight < IMAGE_SIZE_MIN){

            sample = 1;

        }else if(opts.outWidth*opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth*opts.outHeight <= IMAGE_SIZE_MAX){

            sample = 2;

        }

        opts.inSampleSize = sample;

        opts.inJustDecodeBounds =false;

        Log.d("imagePath", "imagePath======="+">"+imagePath);

        // Second pass with the chosen inSampleSize; this bitmap is only the preview while
        // detection runs.
        bitmap = BitmapFactory.decodeFile(imagePath, opts);

        dealingImageLay.setImageBitmap(bitmap);

        cropImageView.setGuidelines(0);

        // Engine work runs off the main thread. UI changes are posted back with runOnUiThread, and
        // failures go through mOcrHandler.
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {

                        // Cleared on the UI thread at the end of the success path. The 100 and 200
                        // paths never clear it, but their handler message finishes the activity.
                        isImageDealing = true;

                        // Both 100 and 200 send -2. The handler then picks its toast from
                        // DOcrEngine.retValue and finishes with RESULT_RECOG_TIME_OVER; any other
                        // value continues to detection.
                        int ocrRet = mOcrEngine.startOCR(Setting.getOcrLanguage());

                        if(100 == ocrRet){

                            mOcrHandler.sendEmptyMessage(-2);

                        }else if(200 == ocrRet){

                            mOcrHandler.sendEmptyMessage(-2);

                        }else{

                            byte[] imagePathByte = null;

                            // The appended '0' reserves one extra byte. It is a single byte in
                            // GBK, so the last array element is exactly that byte and can be
                            // replaced by the terminator.
                            StringBuffer s = new StringBuffer(imagePath);

                            s.append('0');

                            try {

                                imagePathByte = s.toString().getBytes("gbk");

                            } catch (UnsupportedEncodingException e) {

                                e.printStackTrace();

                            }

                            // the native engine expects a zero-terminated path
                            imagePathByte[imagePathByte.length-1] = '\0';

                            // Fills DOcrEngine.m_rect and the file at DOcrEngine.rectImagePath,
                            // both read in the lines below.
                            mOcrEngine.getImageRect(imagePathByte);

                            dealledImageRectArray = DOcrEngine.m_rect;

                            final BitmapFactory.Options opts = new BitmapFactory.Options();

                            opts.inJustDecodeBounds = true;

                            // The bounds now come from the engine's rectangle image, not the
                            // original photo, so SAMPLE_SIZE matches the bitmap the crop view
                            // shows.
                            BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

                            // Reset to 1 first, so images below IMAGE_SIZE_MIN need no branch of
                            // their own.
                            SAMPLE_SIZE = 1;

                            if(opts.outWidth*opts.outHeight > IMAGE_SIZE_MAX){

                                SAMPLE_SIZE = 4;

                            }else if(opts.outWidth*opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth*opts.outHeight <= IMAGE_SIZE_MAX){

                                SAMPLE_SIZE = 2;

                            }

                            opts.inSampleSize = SAMPLE_SIZE;

                            opts.inJustDecodeBounds =false;

                            // A failed decode leaves rectBitmap null and the static image size
                            // unchanged.
                            rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

                            if(rectBitmap != null){

                                imageWidth = rectBitmap.getWidth();

                                imageHeigh = rectBitmap.getHeight();

                            }

                            // Example: SAMPLE_SIZE 2 and m_rect {200, 300, 1800, 2500} give {100,
                            // 150, 900, 1250}. Integer division drops odd remainders.
                            final int[] rectArray = new int[]{dealledImageRectArray[0]/SAMPLE_SIZE, dealledImageRectArray[1]/SAMPLE_SIZE, dealledImageRectArray[2]/SAMPLE_SIZE, dealledImageRectArray[3]/SAMPLE_SIZE};

                            // The scaled rectangle is stored so the zoom toggle can restore it
                            // later. commit() writes synchronously on this worker thread.
                            preferences = getSharedPreferences("SRC_RECT", Context.MODE_PRIVATE);

                            SharedPreferences.Editor editor = preferences.edit();

                            editor.putInt("rectLeft", rectArray[0]);

                            editor.putInt("rectTop", rectArray[1]);

                            editor.putInt("rectRight", rectArray[2]);

                            editor.putInt("rectBottom", rectArray[3]);

                            editor.commit();

                            // Static field on CropImageView that the rotate buttons pass back into
                            // rotateImage.
                            CropImageView.newRect = rectArray;

                            // View changes must happen on the main thread, so the layout swap and
                            // bitmap hand-off are posted.
                            runOnUiThread(new Runnable() {
                                public void run() {

                                    dealingImageLay.setVisibility(View.GONE);

                                    cropImageView.setVisibility(View.VISIBLE);

                                    // The preview is recycled only after the crop view is shown,
                                    // and dealingImageLay is cleared so it cannot draw a recycled
                                    // bitmap.
                                    if(bitmap != null){

                                        bitmap.recycle();
                                        bitmap = null;
                                        dealingImageLay.setImageBitmap(null);
                                    }


                                    bottom_layout.setVisibility(View.VISIBLE);

                                    cropImageView.setImageBitmap(rectBitmap);

                                    cropImageView.setImageRect(rectArray, cropImageDegrees);

                                    isImageDealing = false;

                                }
                            });


                        }

                    }
                }).start();


    }


    /**
     * Undoes a crop. It frees the processed bitmaps, decodes rectImagePath again (cropImage
     * recycled rectBitmap) and puts back the detected rectangle with no rotation.
     */
    private void backDealledImage(){

        if(dealledBitmap != null){

            dealledBitmap.recycle();
            dealledBitmap = null;
        }

        if(tmpBitmap != null){

            tmpBitmap.recycle();
            tmpBitmap = null;
        }


        cutImage.setImageBitmap(null);

        final BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;

        // Here the static SAMPLE_SIZE is updated, unlike getCropImage and getRectImage, which use
        // locals of the same name.
        SAMPLE_SIZE = 1;

        BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

        if(opts.outWidth*opts.outHeight > IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 4;

        }else if(opts.outWidth*opts.outHeight < IMAGE_SIZE_MIN){

            SAMPLE_SIZE = 1;

        }else if(opts.outWidth*opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth*opts.outHeight <= IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 2;

        }

        opts.inSampleSize = SAMPLE_SIZE;

        opts.inJustDecodeBounds =false;

        rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

        if(rectBitmap != null){

            imageWidth = rectBitmap.getWidth();

            imageHeigh = rectBitmap.getHeight();

        }

        // The same scaling as in dealingImage, so the frame lands where detection first placed it.
        int[] rectArray = new int[]{dealledImageRectArray[0]/SAMPLE_SIZE, dealledImageRectArray[1]/SAMPLE_SIZE, dealledImageRectArray[2]/SAMPLE_SIZE, dealledImageRectArray[3]/SAMPLE_SIZE};

        cropImageView.setImageBitmap(rectBitmap);

        cropImageView.setImageRect(rectArray, 0);

    }

    /**
     * Shows any dialog that mOcrHandler deferred while the activity was paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // THREAD_ID_RECOG (1) means nothing is pending. showDialog builds the dialog through
        // onCreateDialog, and onPrepareDialog then clears the pending id.
        if (mNeedShowDialogId != THREAD_ID_RECOG) {
            showDialog(mNeedShowDialogId);
        }
    }

    @Override
    protected void onPause() {
        isResumed = false;
        super.onPause();
    }

    @Override
    protected void onStop() {

        Debug.i(TAG, "ARecognize-->onStop()");

        super.onStop();
    }

    @Override
    protected void onDestroy() {

        Debug.i(TAG, "ARecognize-->onDestroy()");

        super.onDestroy();

    }

    /**
     * The back key never reaches super here, so it cannot finish the activity directly. The user
     * gets either a toast during detection or the give-up dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:

                Debug.i(TAG, "ARecognize-->onKeyDown()-->KeyEvent.KEYCODE_BACK");

                if(isImageDealing){

                    Toast.makeText(DARecognize.this, R.string.d_image_dealing, Toast.LENGTH_SHORT).show();

                }else{

                    showBackOutRecognizeDialog();

                }

                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;

        }
        return ret;
    }


    /**
     * Builds and shows the give-up dialog. Give up deletes the engine's SD images, cancels the
     * engine, frees its native data unless detection or cropping has started, sets result 104 and
     * finishes; the other button only closes the dialog.
     */
    private void showBackOutRecognizeDialog(){

        backOutRecognizeDialog = DialogUtil.BackOutRecognizeDialog(
                DARecognize.this,
                getResources().getString(R.string.d_tip_title),
                getResources().getString(R.string.d_tip_message),
                getResources().getString(R.string.d_image_give_up),
                getResources().getString(R.string.d_image_cancel),
                new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        backOutRecognizeDialog.cancel();

                        // Runs before the engine is stopped, so files are removed even if the
                        // engine call below fails.
                        DOcrEngine.deleteSDImage();

                        if (mOcrEngine != null) {

                            mOcrEngine.setPause(false);

                            mOcrEngine.setStop(true);

                            mOcrEngine.doCancel();
                        }


                        // The empty branch skips freeAllImage, closeBCR and finalize while
                        // isImageDealing or isCropImage is set.
                        if(isImageDealing || isCropImage){

                        }else{

                            mOcrEngine.freeAllImage();

                            mOcrEngine.closeBCR();

                            mOcrEngine.finalize();

                        }



                        // Both branches set result 104 and finish. Only the branch after a crop
                        // shows the stop toast.
                        if(isCropImage){

                            Toast.makeText(DARecognize.this, R.string.recog_stop_recognizing, Toast.LENGTH_SHORT).show();

                            setResult(104);

                            finish();

                        }else{

                            setResult(104);

                            finish();


                        }


                    }
                }, new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        backOutRecognizeDialog.cancel();

                    }
                });
        backOutRecognizeDialog.show();
    }

    /**
     * cAllMatrix is reset on each call and then gets only the matrix of the bar that moved, so the
     * preview shows that one adjustment and not the other bars' values. setProgress from
     * reSetSeekBar also reaches this method when a value changes.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if(cAllMatrix ==null){

            cAllMatrix = new ColorMatrix();
        }
        cAllMatrix.reset();
        switch (seekBar.getId()) {

            case R.id.contrast_seekbar:


                Log.d("seekBar", seekBar.getId()+"<=====>"+progress);
                contrastTv.setText(progress+"");
                // Progress 50 gives 1.0 (no change), 0 gives 0.5 and 100 gives 1.5. The factor
                // multiplies R, G and B and leaves alpha alone.
                curContrast =(float) ((progress+50)/100.0);

                if(mContrastMatrix ==null){

                    mContrastMatrix = new ColorMatrix();
                }
                mContrastMatrix.reset();
                mContrastMatrix.set(new float[]{
                        curContrast, 0, 0, 0, 0,
                        0, curContrast, 0, 0, 0,
                        0, 0, curContrast, 0, 0,
                        0, 0, 0, 1, 0

                });
                cAllMatrix.postConcat(mContrastMatrix);


                break;
            case R.id.brightness_seekbar:

                Log.d("seekBar", seekBar.getId()+"<=====>"+progress);
                brightnessTv.setText(progress+"");

                // Progress 50 gives 0, 0 gives -50 and 100 gives +50. The offset is added to each
                // color channel on the 0–255 scale.
                curBrightness = progress - 50;

                if(mBrightnessMatrix ==null){

                    mBrightnessMatrix = new ColorMatrix();
                }
                mBrightnessMatrix.reset();
                mBrightnessMatrix.set(new float[]{
                        1, 0, 0, 0, curBrightness,
                        0, 1, 0, 0, curBrightness,
                        0, 0, 1, 0, curBrightness,
                        0, 0, 0, 1, 0

                });
                cAllMatrix.postConcat(mBrightnessMatrix);


                break;
            case R.id.detail_seekbar:


                Log.d("seekBar", seekBar.getId()+"<=====>"+progress);
                detailTv.setText(progress+"");

                // Saturation factor: progress 50 gives 1 (unchanged), 0 gives 0 (grayscale) and
                // 100 gives 2.
                curDetail = (float) (progress/50.0);

                if(mDetailMatrix ==null){

                    mDetailMatrix = new ColorMatrix();
                }
                mDetailMatrix.reset();
                mDetailMatrix.setSaturation(curDetail);
                cAllMatrix.postConcat(mDetailMatrix);

                break;

            default:
                break;
        }

        // setColorMatrix throws when dealledBitmap is null, for example before any crop has been
        // loaded. The exception is caught here so a slider move cannot crash the screen.
        try {
            setColorMatrix(cAllMatrix);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Keeps an undo-style history of Chroma snapshots. Entries after chromaIndex are dropped
     * before each append. Example: with 5 entries and chromaIndex 2, indices 3 and 4 are removed,
     * a new one is added and chromaIndex becomes 3.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // From the start, chromaIndex is 0 while the list is empty, and each append moves both up
        // together. So after a run of plain appends the index equals the size and this branch does
        // not fire.
        if(chromaIndex < chromas.size()-1){

            int i = chromaIndex+1;

            while(i < chromas.size()){

                chromas.remove(i);

            }
        }
        // The snapshot stores the values computed in onProgressChanged, not raw progress numbers.
        chromas.add(new Chroma(curContrast, curBrightness, curDetail));

        chromaIndex++;

    }


    /**
     * Rotates the progress bar layout -90 degrees about its centre over 100 ms. setFillAfter keeps
     * it turned when the animation ends; hiding and re-showing around setAnimation makes the view
     * start the new animation.
     */
    public void RecognizeBarVertical() {
        recognize_bar_layout.setVisibility(View.GONE);

        RotateAnimation animation = new RotateAnimation(0, -90,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(100);
        animation.setFillAfter(true);

        recognize_bar_layout.setAnimation(animation);

        animation.setAnimationListener(animationListener);
        animation.startNow();
        recognize_bar_layout.setVisibility(View.VISIBLE);

    }

    public void RecognizeBarHorizontal() {
        recognize_bar_layout.setVisibility(View.GONE);

        // The reverse turn, from -90 back to 0, with the same duration and listener.
        RotateAnimation animation = new RotateAnimation(-90, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(100);
        animation.setFillAfter(true);

        recognize_bar_layout.setAnimation(animation);

        animation.setAnimationListener(animationListener);
        animation.startNow();
        recognize_bar_layout.setVisibility(View.VISIBLE);

    }

    /**
     * Listener attached to both bar animations; all three callbacks are empty.
     */
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {


        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {

        }

    };

    /**
     * Request code 102 is the editor launched by recognizeThreadStart. Its result code, and its
     * data when present, are passed on and this screen finishes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        Debug.i(TAG, "ARecognize-->onActivityResult()");

        switch (requestCode) {
            case 102:
                if (data != null) {

                    Intent d = new Intent();
                    d.putExtra("bizId", bizId);
                    d.putExtra("isModified", true);
                    setResult(resultCode, data);

                } else {
                    setResult(resultCode);
                }
                finish();
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * The ids match the engine codes that mOcrHandler turns into dialogs. -2, 2 and 4 get a
     * message dialog whose OK button sets result 104 and finishes; 5 gets the blur choice.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Debug.i(TAG, "ARecognize-->onCreateDialog()-->" + id);

        switch (id) {
            case -2:

                return showOcrRetDialog(R.string.reco_dialog_title,
                        R.string.reco_dialog_fail);

            case 2:

                return showOcrRetDialog(R.string.reco_dialog_title,
                        R.string.reco_dialog_small);

            case 4:

                return showOcrRetDialog(R.string.reco_dialog_title,
                        R.string.reco_dialog_invalid_language);

            // Not cancelable, so the engine stays paused until a button is pressed. Both buttons
            // unpause it, and only "back" sets the stop flag.
            case 5: {

                AlertDialog.Builder blurDialog = new AlertDialog.Builder(this);
                blurDialog.setTitle(R.string.reco_dialog_title);
                blurDialog.setMessage(R.string.reco_dialog_blur_msg).setCancelable(false)
                    .setPositiveButton(getString(R.string.reco_dialog_blur_continue),new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0,
                                              int arg1) {
                                    mOcrEngine.setPause(false);
                                    mOcrEngine.setStop(false);
                                }
                            })
                    .setNegativeButton(getString(R.string.reco_dialog_blur_back), new DialogInterface.OnClickListener() {
                               @Override
                              public void onClick(DialogInterface arg0, int arg1){
                                   mOcrEngine.setPause(false);
                                   mOcrEngine.setStop(true);
                                }
                            });

                return blurDialog.create();
            }

            default:
                return super.onCreateDialog(id);

        }
    }

    /**
     * Resets the pending id on every show, so onResume will not show the same dialog again.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {

        Debug.i(TAG, "ARecognize-->onPrepareDialog()-->" + mNeedShowDialogId);

        mNeedShowDialogId = THREAD_ID_RECOG;

        super.onPrepareDialog(id, dialog);

    }

    /**
     * The message is white centred text in a FrameLayout turned -90 degrees by
     * frameLayoutVertical. The title and OK button come from dialogCreate.
     */
    private AlertDialog  showOcrRetDialog(int titleId, int textId) {
        TextView tv = new TextView(DARecognize.this);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);

        FrameLayout frame = new FrameLayout(DARecognize.this);

        frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        tv.setText(textId);

        frameLayoutVertical(frame);

        AlertDialog alert = dialogCreate(titleId);
        alert.setView(frame);

        return alert;

    }

    /**
     * Hides the frame, attaches a 300 ms -90 degree rotation about its centre with fillAfter, then
     * shows it so the animation starts on display.
     */
    public void frameLayoutVertical(FrameLayout frame) {
        frame.setVisibility(View.GONE);

        RotateAnimation animation = new RotateAnimation(0, -90,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(300);
        animation.setFillAfter(true);

        frame.setAnimation(animation);

        animation.startNow();
        frame.setVisibility(View.VISIBLE);
    }

    /**
     * Rotates back from -90 to 0. Without fillAfter the view returns to its untransformed state at
     * the end, which matches the end angle of 0.
     */
    public void frameLayoutHorizontal(FrameLayout frame) {
        frame.setVisibility(View.GONE);

        RotateAnimation animation = new RotateAnimation(-90, 0,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        animation.setDuration(300);

        frame.setAnimation(animation);
        animation.startNow();
        frame.setVisibility(View.VISIBLE);
    }



    /**
     * Every dialog built here ends the screen: OK sets result 104 and calls finish().
     */
    private AlertDialog dialogCreate(int title) {

        return new AlertDialog.Builder(DARecognize.this).setTitle(title)
                .setPositiveButton(getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                    int whichButton) {
                                setResult(104);

                                finish();

                            }
                        }).create();

    }

	/**
	 * Built while the activity is constructed on the main thread, so the handler is tied to the
	 * main looper. Worker threads post engine results here to touch views, dialogs and finish().
	 */
	private Handler mOcrHandler = new Handler() {

        @Override
        public void handleMessage(Message paramMessage) {

            Debug.i(TAG, "ARecognize-->handleMessage()-->OcrRet="
                    + paramMessage.what);

            Debug.i(TAG, "ARecognize-->handleMessage()-->isFinishing()="
                    + isFinishing() + ";isRestricted()=" + isRestricted() + ";isResumed="+isResumed);

            switch (paramMessage.what) {
            // -1 comes from a cancelled recognition. It and 0 delete a camera image, set result
            // 104, release the displayed bitmaps and finish.
            case -1:
            case 0:
                if(fromCamera){

                    FileUtil.deleteFile(imagePath);

                }

                setResult(104);

                freeAllBitmap();

                finish();
                break;

            // Sent by detection codes 100 and 200, by a failed save, a cancel after saving and
            // OutOfMemoryError. For camera captures every listed image file is deleted too; both
            // branches pick the same toast.
            case -2:

                if(fromCamera){

                    FileUtil.deleteFile(imagePath);

                    for(String imageName:imagesName){

                        FileUtil.deleteFile(App.getImagePath(imageName));

                    }

                    // DOcrEngine.retValue is a static the engine sets, and it chooses the toast
                    // text.
                    if(DOcrEngine.retValue == 100){

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_3,
                                Toast.LENGTH_LONG).show();

                    }else if(DOcrEngine.retValue == 200){

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_4,
                                Toast.LENGTH_LONG).show();
                    }else if(DOcrEngine.retValue == 0){

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_5,
                                Toast.LENGTH_LONG).show();

                    }else{

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_1,
                                Toast.LENGTH_LONG).show();

                    }

                }else{

                    if(DOcrEngine.retValue == 100){

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_3,
                                Toast.LENGTH_LONG).show();

                    }else if(DOcrEngine.retValue == 200){

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_4,
                                Toast.LENGTH_LONG).show();
                    }else if(DOcrEngine.retValue == 0){

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_5,
                                Toast.LENGTH_LONG).show();

                    }else{

                        Toast.makeText(DARecognize.this,
                                R.string.reco_dialog_blur_1,
                                Toast.LENGTH_LONG).show();

                    }


                }

                // This is the only case that returns RESULT_RECOG_TIME_OVER.
                setResult(RESULT_RECOG_TIME_OVER);

                freeAllBitmap();

                finish();

                break;


            // Code 2 toasts and finishes without setResult, so the caller gets whatever result was
            // set last, by default RESULT_CANCELED.
            case 2:

                Toast.makeText(DARecognize.this,
                        R.string.aRecognize_recog_small,
                        Toast.LENGTH_LONG).show();

                if(fromCamera){

                    FileUtil.deleteFile(imagePath);

                }

                freeAllBitmap();

                finish();

                break;


            // Code 3 shows a different toast for camera captures, whose file is also deleted, and
            // then finishes with 104.
            case 3:

                if(fromCamera){

                    FileUtil.deleteFile(imagePath);

                    Toast.makeText(DARecognize.this,
                                    R.string.reco_dialog_blur_2,
                                    Toast.LENGTH_LONG).show();

                }else{

                    Toast.makeText(DARecognize.this,
                            R.string.reco_dialog_blur_1,
                            Toast.LENGTH_LONG).show();

                }

                setResult(104);

                freeAllBitmap();

                finish();

                break;


            // Code 5 shows the blur dialog at once when resumed, or else stores it for onResume.
            case 5:
                if (isResumed) {
                    showDialog(5);
                } else {

                    mNeedShowDialogId = 5;
                }
                break;

			// Code 4 deletes a camera file right away, but the activity finishes only when the
			// user presses OK in dialog 4.
			case 4:

			 if(fromCamera){
			     FileUtil.deleteFile(imagePath);
			 }

				if (isResumed) {
					showDialog(4);

				} else {
					mNeedShowDialogId = 4;
				}
				break;

            // obj must be a String path. Note that this local hides the imagePath field inside
            // this case.
            case HANDLER_TYPE_UPDATE_IMAGE:

                String imagePath = (String) paramMessage.obj;

                // Example: a display height of 1920 gives a 2400x1920 target.
                mImageView.setImagePath(imagePath,(height*5/4), height);

                break;

            case HANDLER_TYPE_UPDATE_PROCESS:

                mRecognizeBar.setProgress(paramMessage.arg1);

                break;

            // arg1 carries the rotation and obj a padding Rect, both handed to mImageView.
            case 6:

                int imageRotation = paramMessage.arg1;

                Rect paddingRect = (Rect)paramMessage.obj;

                mImageView.setImageAngleCrop(imageRotation, paddingRect);

                break;

            // Code 1 is sent after the editor was started. It releases dealledBitmap and deletes
            // the rectangle and crop files on a background thread.
            case 1:

                if(dealledBitmap != null){

                    dealledBitmap.recycle();
                    dealledBitmap = null;
                    cutImage.setImageBitmap(null);

                }


                // A static path is cleared only when its file existed and was deleted here, so a
                // path whose file is missing keeps its old value.
                new Thread() {
                    @Override
                    public void run() {

                        File rectImageFile = new File(DOcrEngine.rectImagePath);

                        File cropImageFile = new File(DOcrEngine.cropImagePath);

                        if (rectImageFile.exists()) {

                            rectImageFile.delete();
                            DOcrEngine.rectImagePath = "";

                        }

                        if (cropImageFile.exists()) {

                            cropImageFile.delete();
                            DOcrEngine.cropImagePath = "";

                        }

                    }
                }.start();

                break;

            default:
                break;
            }

            Debug.i(TAG, "ARecognize-->isFinishing()=" + isFinishing()
                    + ";isRestricted()=" + isRestricted() + ";isResumed="+isResumed
                    + ";mNeedShowDialogId=" + mNeedShowDialogId);
        }
    };

    /**
     * Runnable entry point. It marks recognition as not done, then does work only for
     * THREAD_ID_RECOG; the other ids fall through with nothing to do.
     */
    @Override
    public void run() {

        Debug.i(TAG, "ARecognize-->run()");

        // recognizeThreadStart sets this back to true only after a record is saved and the editor
        // is about to open.
        PreferencesBCR.setRecogDone(this, false);

        switch (mThreadId) {

        case THREAD_ID_RECOG:
            recognizeThreadStart();
            break;

        case THREAD_ID_RECOG_MULTI:

            break;


        case THREAD_ID_NONE:
            break;
        }

    }

    /**
     * Encodes the bitmap as JPEG at quality 100 into memory. bm must be non-null and not recycled.
     */
    public byte[] Bitmap2Bytes(Bitmap bm){

        ByteArrayOutputStream baos=new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return baos.toByteArray();

    }

    /**
     * Routes every registered button by view id. The four mode buttons run engine work, the
     * bottom-bar buttons drive the crop step, and the next_* buttons move between preview and
     * recognition.
     */
    @Override
    public void onClick(View arg0) {

        switch (arg0.getId()) {

        case R.id.doc_no_strengthen:

            changeSourceImage();

            break;

        case R.id.doc_strengthen:

            changeStrengthenImage();

            break;
        case R.id.doc_grayscale:

            changeGrayscaleImage();

            break;

        case R.id.doc_binarization:

            changeBinarizationImage();

            break;

        case R.id.doc_bottombar_back_but:

            showBackOutRecognizeDialog();

            break;

        case R.id.doc_bottombar_ccw_but:

            // Both rotate buttons pass CropImageView.newRect, the rectangle last stored by
            // dealingImage.
            cropImageView.rotateImage(-90, CropImageView.newRect);

            break;

        // Toggles between the detected rectangle and changeRect(null). The icon and label are
        // swapped so the button shows the other state.
        case R.id.doc_bottombar_zoom_but:

            if(isAllCrop){

                isAllCrop = false;

                zoomBut.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.d_all_crop), null, null);

                zoomBut.setText(getResources().getString(R.string.d_all_but));

                preferences =  getSharedPreferences("SRC_RECT", Context.MODE_PRIVATE);

                // The values come from the SRC_RECT preferences written in dealingImage. Missing
                // keys give 0, which makes a zero-size rectangle.
                int[] srcRect = new int[]{preferences.getInt("rectLeft", 0), preferences.getInt("rectTop", 0), preferences.getInt("rectRight", 0), preferences.getInt("rectBottom", 0)};


                cropImageView.changeRect(srcRect);



            }else{

                isAllCrop = true;

                zoomBut.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.d_crop), null, null);

                zoomBut.setText(getResources().getString(R.string.d_crop_but));

                // With null the crop view chooses the frame itself; the detected rectangle stays
                // saved in preferences for the next toggle.
                cropImageView.changeRect(null);

            }

            break;

        case R.id.doc_bottombar_cw_but:

            cropImageView.rotateImage(90, CropImageView.newRect);

            break;

        case R.id.doc_bottombar_crop_but:

            cropImage();


            break;

        // Returns from the result preview to the crop step. It restores the crop layouts, reloads
        // the original rectangle and frees the engine's backup and working image data.
        case R.id.next_doc_bottombar_back_but:

            bottom_layout.setVisibility(View.VISIBLE);
            next_bottom_layout.setVisibility(View.GONE);
            next_top_layout.setVisibility(View.GONE);
            cropImageView.setVisibility(View.VISIBLE);
            dealingImageLay.setVisibility(View.GONE);
            cutImage.setVisibility(View.GONE);

            image_edit_chroma_layout.setVisibility(View.GONE);

            // All four flags are cleared, so after a new crop no mode counts as already applied.
            isDocNoStrengthen = false;

            isDocStrengthen = false;

            isDocGrayscale =  false;

            isDocBinarization = false;

            backDealledImage();

            // Clears the engine's working copies from the previous crop before a new crop or mode
            // runs.
            mOcrEngine.freeImageBak();
            mOcrEngine.freeImageData();


            break;

        // Shows or hides the contrast, brightness and detail panel without changing the image.
        case R.id.next_doc_bottombar_measure_but:

            if(image_edit_chroma_layout.getVisibility() == View.GONE){

                image_edit_chroma_layout.setVisibility(View.VISIBLE);

            }else{

                image_edit_chroma_layout.setVisibility(View.GONE);

            }


            break;

        // Hides every editing view, shows the progress bar over the processed image and starts the
        // final enhancement and recognition.
        case R.id.next_doc_bottombar_reco_but:

            bottom_layout.setVisibility(View.GONE);
            next_bottom_layout.setVisibility(View.GONE);
            next_top_layout.setVisibility(View.GONE);
            cropImageView.setVisibility(View.GONE);
            dealingImageLay.setVisibility(View.GONE);
            cutImage.setVisibility(View.VISIBLE);
            recognize_bar_layout.setVisibility(View.VISIBLE);

            image_edit_chroma_layout.setVisibility(View.GONE);

            beautifyImageAndReco();

            break;

        }
    }

    /**
     * Runs the crop. It resets the mode UI to original, swaps to the result layout, reads the crop
     * rectangle and rotation, then has the engine crop and rotate rectImagePath on a worker thread
     * and shows the result through getCropImage.
     */
    public void cropImage(){

        isCropImage = true;

        isDocNoStrengthen = true;

        isDocStrengthen = false;

        isDocGrayscale = false;

        isDocBinarization = false;

        docNoStrengthenBut.setBackgroundColor(getResources().getColor(R.color.shade));

        docStrengthenBut.setBackgroundColor(getResources().getColor(R.color.transparent));

        docGrayscaleBut.setBackgroundColor(getResources().getColor(R.color.transparent));

        docBinarizationBut.setBackgroundColor(getResources().getColor(R.color.transparent));

        docNoStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_orig_on, 0, 0);

        docStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_low_off, 0, 0);

        docGrayscaleBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_gray_off, 0, 0);

        docBinarizationBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_bw_off, 0, 0);

        docNoStrengthenBut.setTextColor(getResources().getColor(R.color.white));

        docStrengthenBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

        docGrayscaleBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

        docBinarizationBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

        bottom_layout.setVisibility(View.GONE);
        next_bottom_layout.setVisibility(View.VISIBLE);
        next_top_layout.setVisibility(View.VISIBLE);
        cropImageView.setVisibility(View.GONE);
        cutImage.setVisibility(View.VISIBLE);

        // Read before rectBitmap is recycled below, while the crop view still holds its image. The
        // array is final so the worker thread can use it.
        final int[] actualCropRect = cropImageView.getActualCropRect();

        // The rotation can come back negative, for example after counter-clockwise turns; the
        // chain below maps it to a positive angle.
        cropImageDegrees = cropImageView.getmDegreesRotated();

        // Negative angles turn into their clockwise match: -90 to 270, -180 to 180, -270 to 90,
        // and -360 to 0. Positive values pass through unchanged.
        if(cropImageDegrees == -90){

            cropImageDegrees = 270;

        }else if(cropImageDegrees == -180){

            cropImageDegrees = 180;

        }else if(cropImageDegrees == -270){

            cropImageDegrees = 90;

        }else if(cropImageDegrees == -360){

            cropImageDegrees = 0;
        }

        progressDialog = new ProgressDialog(DARecognize.this);

        progressDialog.setMessage(getResources().getString(R.string.deal_image));

        progressDialog.setCancelable(false);

        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.show();

        // The crop view is cleared after recycling so it never draws a recycled bitmap.
        if(rectBitmap != null){

            rectBitmap.recycle();
            rectBitmap = null;
            cropImageView.setImageBitmap(null);

        }

        // The progress dialog is not cancelable, so the user waits for the engine call. The
        // UI-thread callback closes it.
        new Thread(
                new Runnable() {

                    @Override
                    public void run() {

                        byte[] imagePathByte = null;

                        // Input is the engine's rectangle image. The result is read from
                        // DOcrEngine.tempImagePath by getCropImage.
                        StringBuffer s = new StringBuffer(DOcrEngine.rectImagePath);

                        s.append('0');

                        try {

                            imagePathByte = s.toString().getBytes("gbk");

                        } catch (UnsupportedEncodingException e) {

                            e.printStackTrace();

                        }

                        imagePathByte[imagePathByte.length-1] = '\0';

                        // A blocking native call on this worker thread, with the normalised
                        // rotation in degrees.
                        mOcrEngine.cropAndRotateImage(imagePathByte, actualCropRect, cropImageDegrees);


                        runOnUiThread(new Runnable() {
                            public void run() {

                                progressDialog.cancel();

                                getCropImage();


                            }
                        });
                    }
                }).start();

    }

    /**
     * Switches back to the unenhanced crop. No engine call is made: the thread only posts a reload
     * of tempImagePath, so the progress dialog closes at once.
     */
    public void changeSourceImage(){

        if(!isDocNoStrengthen){

            imageType = 0;

            isDocNoStrengthen = true;

            isDocStrengthen = false;

            isDocGrayscale = false;

            isDocBinarization = false;

            docNoStrengthenBut.setBackgroundColor(getResources().getColor(R.color.shade));

            docStrengthenBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docGrayscaleBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docBinarizationBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docNoStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_orig_on, 0, 0);

            docStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_low_off, 0, 0);

            docGrayscaleBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_gray_off, 0, 0);

            docBinarizationBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_bw_off, 0, 0);

            docNoStrengthenBut.setTextColor(getResources().getColor(R.color.white));

            docStrengthenBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docGrayscaleBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docBinarizationBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            // Puts every slider back to 50, the neutral value. This also calls onProgressChanged
            // for each bar that moved.
            reSetSeekBar();

            progressDialog = new ProgressDialog(DARecognize.this);

            progressDialog.setMessage(getResources().getString(R.string.deal_image));

            progressDialog.setCancelable(false);

            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();

            // The empty worker thread only hops back to the UI thread, so this path uses the same
            // dialog-then-reload order as the other modes.
            new Thread(
                    new Runnable() {

                        @Override
                        public void run() {

                            runOnUiThread(new Runnable() {
                                public void run() {

                                    progressDialog.cancel();

                                    getCropImage();

                                }
                            });
                        }
                    }).start();

        }

    }

    /**
     * Black-and-white mode. The engine converts the cropped image in tempImagePath, and
     * getDealledImage shows the output from dealledImagePath.
     */
    public void changeBinarizationImage(){

        if(!isDocBinarization){

            // imageType tells beautifyImageAndReco to repeat this conversion on cropImagePath
            // before recognition.
            imageType = 3;

            isDocNoStrengthen = false;

            isDocStrengthen = false;

            isDocGrayscale = false;

            isDocBinarization = true;

            docNoStrengthenBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docStrengthenBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docGrayscaleBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docBinarizationBut.setBackgroundColor(getResources().getColor(R.color.shade));

            docNoStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_orig_off, 0, 0);

            docStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_low_off, 0, 0);

            docGrayscaleBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_gray_off, 0, 0);

            docBinarizationBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_bw_on, 0, 0);

            docNoStrengthenBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docStrengthenBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docGrayscaleBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docBinarizationBut.setTextColor(getResources().getColor(R.color.white));

            reSetSeekBar();

            progressDialog = new ProgressDialog(DARecognize.this);

            progressDialog.setMessage(getResources().getString(R.string.deal_image));

            progressDialog.setCancelable(false);

            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();

            new Thread(
                    new Runnable() {

                        @Override
                        public void run() {

                            byte[] imagePathByte = null;

                            // The previews read tempImagePath and pass true. beautifyImageAndReco
                            // makes the same engine call on cropImagePath with false.
                            StringBuffer s = new StringBuffer(DOcrEngine.tempImagePath);

                            s.append('0');

                            try {

                                imagePathByte = s.toString().getBytes("gbk");

                            } catch (UnsupportedEncodingException e) {

                                e.printStackTrace();

                            }

                            imagePathByte[imagePathByte.length-1] = '\0';

                            // Blocking native conversion, run on this worker thread with the
                            // progress dialog showing.
                            mOcrEngine.imageToG2B(imagePathByte, true);

                            runOnUiThread(new Runnable() {
                                public void run() {

                                    progressDialog.cancel();

                                    getDealledImage();


                                }
                            });
                        }
                    }).start();

        }

    }

    /**
     * Grayscale mode, with the same flow as binarization but through imageRgbToGray.
     */
    public void changeGrayscaleImage(){

        if(!isDocGrayscale){

            imageType = 2;

            isDocNoStrengthen = false;

            isDocStrengthen = false;

            isDocGrayscale = true;

            isDocBinarization = false;

            docNoStrengthenBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docStrengthenBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docGrayscaleBut.setBackgroundColor(getResources().getColor(R.color.shade));

            docBinarizationBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docNoStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_orig_off, 0, 0);

            docStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_low_off, 0, 0);

            docGrayscaleBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_gray_on, 0, 0);

            docBinarizationBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_bw_off, 0, 0);

            docNoStrengthenBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docStrengthenBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docGrayscaleBut.setTextColor(getResources().getColor(R.color.white));

            docBinarizationBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            reSetSeekBar();

            progressDialog = new ProgressDialog(DARecognize.this);

            progressDialog.setMessage(getResources().getString(R.string.deal_image));

            progressDialog.setCancelable(false);

            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();

            new Thread(
                    new Runnable() {

                        @Override
                        public void run() {

                            byte[] imagePathByte = null;

                            StringBuffer s = new StringBuffer(DOcrEngine.tempImagePath);

                            s.append('0');

                            try {

                                imagePathByte = s.toString().getBytes("gbk");

                            } catch (UnsupportedEncodingException e) {

                                e.printStackTrace();

                            }

                            imagePathByte[imagePathByte.length-1] = '\0';

                            // The output is read back from DOcrEngine.dealledImagePath by
                            // getDealledImage.
                            mOcrEngine.imageRgbToGray(imagePathByte, true);


                            runOnUiThread(new Runnable() {
                                public void run() {

                                    progressDialog.cancel();

                                    getDealledImage();

                                }
                            });
                        }
                    }).start();

        }

    }

    /**
     * Automatic-contrast mode, with the same flow but through imageAutomaticContrast; imageType 1.
     */
    public void changeStrengthenImage(){

        if(!isDocStrengthen){

            imageType = 1;

            isDocNoStrengthen = false;

            isDocStrengthen = true;

            isDocGrayscale = false;

            isDocBinarization = false;

            docNoStrengthenBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docStrengthenBut.setBackgroundColor(getResources().getColor(R.color.shade));

            docGrayscaleBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docBinarizationBut.setBackgroundColor(getResources().getColor(R.color.transparent));

            docNoStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_orig_off, 0, 0);

            docStrengthenBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_low_on, 0, 0);

            docGrayscaleBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_gray_off, 0, 0);

            docBinarizationBut.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.d_bw_off, 0, 0);

            docNoStrengthenBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docStrengthenBut.setTextColor(getResources().getColor(R.color.white));

            docGrayscaleBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            docBinarizationBut.setTextColor(getResources().getColor(R.color.d_text_gray_color));

            reSetSeekBar();

            progressDialog = new ProgressDialog(DARecognize.this);

            progressDialog.setMessage(getResources().getString(R.string.deal_image));

            progressDialog.setCancelable(false);

            progressDialog.setCanceledOnTouchOutside(false);

            progressDialog.show();

            new Thread(
                    new Runnable() {

                        @Override
                        public void run() {

                            byte[] imagePathByte = null;

                            StringBuffer s = new StringBuffer(DOcrEngine.tempImagePath);

                            s.append('0');

                            try {

                                imagePathByte = s.toString().getBytes("gbk");

                            } catch (UnsupportedEncodingException e) {

                                e.printStackTrace();

                            }

                            imagePathByte[imagePathByte.length-1] = '\0';

                            // Writes its result where getDealledImage reads it, like the other two
                            // enhancement calls.
                            mOcrEngine.imageAutomaticContrast(imagePathByte, true);


                            runOnUiThread(new Runnable() {
                                public void run() {

                                    progressDialog.cancel();

                                    getDealledImage();


                                }
                            });
                        }
                    }).start();

        }

    }

    /**
     * Decodes the engine's crop output from tempImagePath into dealledBitmap and shows it.
     */
    public void getCropImage(){

        final BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;

        // This local hides the static SAMPLE_SIZE, so decoding here leaves the scale used for
        // rectangle coordinates unchanged.
        int SAMPLE_SIZE = 1;

        BitmapFactory.decodeFile(DOcrEngine.tempImagePath, opts);

        if(opts.outWidth*opts.outHeight > IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 4;

        }else if(opts.outWidth*opts.outHeight < IMAGE_SIZE_MIN){

            SAMPLE_SIZE = 1;

        }else if(opts.outWidth*opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth*opts.outHeight <= IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 2;

        }

        opts.inSampleSize = SAMPLE_SIZE;

        opts.inJustDecodeBounds =false;

        dealledBitmap = BitmapFactory.decodeFile(DOcrEngine.tempImagePath, opts);

        cutImage.setImageBitmap(dealledBitmap);

    }

    /**
     * Decodes rectImagePath into rectBitmap for the crop view, with a local sample factor and
     * without touching the crop rectangle.
     */
    public void getRectImage(){

        final BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;

        int SAMPLE_SIZE = 1;

        BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

        if(opts.outWidth*opts.outHeight > IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 4;

        }else if(opts.outWidth*opts.outHeight < IMAGE_SIZE_MIN){

            SAMPLE_SIZE = 1;

        }else if(opts.outWidth*opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth*opts.outHeight <= IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 2;

        }

        opts.inSampleSize = SAMPLE_SIZE;

        opts.inJustDecodeBounds =false;

        rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

        cropImageView.setImageBitmap(rectBitmap);

    }

    /**
     * Loads the output of an enhancement mode into dealledBitmap. The old dealledBitmap is
     * replaced without being recycled here.
     */
    public void getDealledImage(){

        final BitmapFactory.Options opts = new BitmapFactory.Options();

        opts.inJustDecodeBounds = true;

        int SAMPLE_SIZE = 1;

        BitmapFactory.decodeFile(DOcrEngine.dealledImagePath, opts);

        if(opts.outWidth*opts.outHeight > IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 4;

        }else if(opts.outWidth*opts.outHeight < IMAGE_SIZE_MIN){

            SAMPLE_SIZE = 1;

        }else if(opts.outWidth*opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth*opts.outHeight <= IMAGE_SIZE_MAX){

            SAMPLE_SIZE = 2;

        }

        opts.inSampleSize = SAMPLE_SIZE;

        opts.inJustDecodeBounds =false;

        dealledBitmap = BitmapFactory.decodeFile(DOcrEngine.dealledImagePath, opts);

        cutImage.setImageBitmap(dealledBitmap);

    }

    /**
     * 50 is the neutral point of all three formulas: contrast 1.0, brightness offset 0, saturation
     * 1. The text views are set directly as well.
     */
    public void reSetSeekBar(){

        contrastseekBar.setProgress(50);

        brightnessseekBar.setProgress(50);

        detailseekBar.setProgress(50);

        contrastTv.setText("50");

        brightnessTv.setText("50");

        detailTv.setText("50");

    }


    /**
     * Writes raw bytes to the given path, replacing the file. Errors are logged, not thrown, and
     * the stream is closed in finally.
     */
    public void saveCropImage(byte[] _data, String ImagePath) {

        BufferedOutputStream bos = null;

        try {
            File imageFile = new File(ImagePath);
            bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            bos.write(_data);
            bos.flush();
        } catch (Exception ex) {
            Debug.e("", ex);
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * The starting values match slider position 50, so a history snapshot taken before any slider
     * move is neutral.
     */
    private float curContrast = 1; //当前contrast

    private int curBrightness = 0; //当前brightness

    private float curDetail = 1; //当前detail

    /**
     * Filter for the preview, and also used by recognizeThreadStart to build the record's icon and
     * by saveBeautyBitmapToSD.
     */
    ColorMatrix cAllMatrix = new ColorMatrix();

    ColorMatrix mContrastMatrix = new ColorMatrix();

    ColorMatrix mBrightnessMatrix = new ColorMatrix();

    ColorMatrix mDetailMatrix = new ColorMatrix();



    /**
     * History of slider snapshots, grown by onStopTrackingTouch.
     */
    List<Chroma> chromas = new ArrayList<Chroma>();

    /**
     * Number of snapshots kept after the last append; entries at this index and above are dropped
     * before the next append.
     */
    int chromaIndex = 0; //当亮度、对比度、清晰度值有改变的时候，同时修改这两个值。


    //定义亮度、对比度、清晰度对应的类
    public class Chroma{

        /**
         * Snapshot of the three computed slider values: contrast factor, brightness offset and
         * saturation.
         */
        public Chroma(float contrast, int brightness, float detail){

            this.contrast = contrast;
            this.brightness = brightness;
            this.detail = detail;

        }

        /**
         * Field initializers run before the constructor body, so these defaults are always
         * overwritten by its arguments.
         */
        private float contrast = 1;

        private int brightness = 0;

        private float detail = 1;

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

    public void setColorMatrix(ColorMatrix colorMatrix){

        isModifyImage = true;

        Paint paint = new Paint();

        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));

        // A new ARGB_8888 bitmap is made on every slider change. dealledBitmap is only read, so
        // filters never stack on earlier output.
        tmpBitmap = Bitmap.createBitmap(dealledBitmap.getWidth(), dealledBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(tmpBitmap);

        canvas.drawBitmap(dealledBitmap, 0, 0, paint);

        cutImage.setImageBitmap(tmpBitmap);

    }

    /**
     * Final step: frees rectBitmap, reapplies the chosen mode to cropImagePath on a worker thread,
     * then runs recognition on that same thread and hides the progress bar.
     */
    public void beautifyImageAndReco(){

        // Only rectBitmap is released; cutImage keeps showing the processed bitmap while
        // recognition runs.
        freeBitmap();

        new Thread(
                new Runnable() {

                    @Override
                    public void run() {

                        byte[] imagePathByte = null;

                        StringBuffer s = new StringBuffer(DOcrEngine.cropImagePath);

                        s.append('0');

                        try {

                            imagePathByte = s.toString().getBytes("gbk");

                        } catch (UnsupportedEncodingException e) {

                            e.printStackTrace();

                        }

                        imagePathByte[imagePathByte.length-1] = '\0';

                        // Same mapping as the mode buttons. imageType 0 uses imageSource, and
                        // unknown values make no engine call before recognition.
                        if(imageType == 0){

                            mOcrEngine.imageSource(imagePathByte);

                        }else if(1 == imageType){

                            mOcrEngine.imageAutomaticContrast(imagePathByte, false);

                        }else if(2 == imageType){

                            mOcrEngine.imageRgbToGray(imagePathByte, false);

                        }else if(3 == imageType){

                            mOcrEngine.imageToG2B(imagePathByte, false);

                        }

                        // Runs synchronously here, so the bar is hidden only after recognition
                        // returns, including after the record is saved and the editor started.
                        recognizeThreadStart();

                        runOnUiThread(new Runnable() {
                            public void run() {

                                recognize_bar_layout.setVisibility(View.GONE);

                            }
                        });
                    }
                }).start();

    }

    /**
     * Runs the engine's recognition into a new DBizcard. On success it adds or updates the record
     * and opens DDocEditActivity; on failure it posts the engine code to mOcrHandler. The engine
     * is finalized in every case.
     */
    public void recognizeThreadStart(){

        // Cleared first, so a later run() call does not start recognition again.
        mThreadId = THREAD_ID_NONE;

        try {

            // 保存识别结果

            DBizcard bizcard = new DBizcard(DARecognize.this);

            // Blocking call that fills bizcard.fields and returns 1 on success. Its result
            // branches below and otherwise goes straight to mOcrHandler.
            int ocrRet = mOcrEngine.recognize(Setting.getOcrLanguage(),
                    Setting.getKeyLanguage(), BcrPreference.getSetdim(DARecognize.this), bizcard, imageType);

            Log.i("content", bizcard.fields.toString());

            Debug.i(TAG, "ARecognize-->OcrRet=" + ocrRet);


        // Even after success, a cancel requested meanwhile sends -1, and the handler finishes
        // without saving.
        if (ocrRet == 1) {

            // Checked before any database write, so a cancelled run leaves no record.
            if (mOcrEngine.isCancel()) {
                mOcrHandler.sendEmptyMessage(-1);
                return;
            }

            // Type 1 marks the user's own card and 2 is set when the "isCC" extra is true.
            // Otherwise DBizcard's own value stays.
            if(isMyCard){

                bizcard.type = 1;

            }else if(this.getIntent().getBooleanExtra("isCC", false)){

                bizcard.type = 2;

            }


            // bizId 0 builds a new record from this session: timestamps, a title from the first
            // image name, raw slider positions, the processed image path and a filtered icon.
            if(bizId == 0){

                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    // The pattern gives a 19-character local time string. updateDate starts equal
                    // to createDate.
                    bizcard.createDate = sdf.format(System.currentTimeMillis());

                    bizcard.updateDate = bizcard.createDate;

                    // imagesName.get(0) needs a non-empty list, the same as in initData's single
                    // branch.
                    String filename = imagesName.get(0);

                    bizcard.docTitle = FileUtil.getNewDocTitle(this, filename);

                    // Raw slider positions from 0 to 100 are stored, not the computed factors.
                    bizcard.contrast =  contrastseekBar.getProgress();

                    bizcard.brightness =  brightnessseekBar.getProgress();

                    bizcard.detail =  detailseekBar.getProgress();

                    bizcard.ocrImagePath =  DOcrEngine.dealledImagePath;

                    bizcard.imagePath = bizcard.ocrImagePath;

                    Log.d("bizcard.ocrImagePath", "bizcard.ocrImagePath = " + bizcard.ocrImagePath);

                    // The icon is built with cAllMatrix, so it reflects only the last slider
                    // moved, as the preview does.
                    bizcard.icon = mImageView.getIconBytes(bizcard.imagePath, cAllMatrix);

                    // Narrowed from long to int; -1 is kept for "no group".
                    bizcard.groupId = (int) groupId;

                    bizcard.imageDegrees = imageDegrees;

                    Log.d("reco_success", "1=======>");

                    // The returned id is checked below; -1 counts as a failed save.
                    bizcard.id = BizcardManager.get(this).doc_addBizcard(bizcard); // 保存

            }else{


                // For an existing record only the image paths and character info change; its other
                // fields stay as stored.
                bizcard = BizcardManager.get(this).doc_getBizcardById(bizId+"");

                bizcard.ocrImagePath =  DOcrEngine.dealledImagePath;

                bizcard.imagePath = bizcard.ocrImagePath;


                // A null list is replaced first so addAll can run.
                if(bizcard.allcharacterInfos == null){

                    bizcard.allcharacterInfos = new ArrayList<>();

                }

                // The engine's static character list is appended, not replacing earlier entries,
                // so repeated recognition of a record adds more.
                bizcard.allcharacterInfos.addAll(DOcrEngine.allcharacterInfos);


                BizcardManager.get(this).doc_updateBizcard2(bizcard);

            }


        // A failed add (id -1) or a cancel that arrived during saving both go to -2. A record
        // already written is not removed here.
        if (bizcard.id == -1 || mOcrEngine.isCancel()) {

            mOcrHandler.sendEmptyMessage(-2);


        }else{


            Log.d("reco_success", "2=======>");


        // 全部识别成功
        PreferencesBCR.setRecogDone(this, true);

        // 单名片识别跳转结果编辑画面
        Intent aBizcardEdit = new Intent(this, DDocEditActivity.class);
        // The id is passed as a String, matching how this screen itself receives "bizId".
        aBizcardEdit.putExtra("isNewBiz", true);
        aBizcardEdit.putExtra("bizId", bizcard.id +"");
        aBizcardEdit.putExtra("fromCamera", fromCamera);
        Log.d("reco_success", "yes=======>");
        // Request code 102 makes onActivityResult pass the editor's result on and finish this
        // screen.
        startActivityForResult(aBizcardEdit, 102);

        // Sent after the editor starts, so the temporary rectangle and crop files are deleted only
        // after a successful save.
        mOcrHandler.sendEmptyMessage(1);


        }

        } else {
            // 全部识别失败
            addAction(1091, null);
            // Every code other than 1 goes to the handler: 0, 2, 3, 4 and 5 have cases, and the
            // rest fall to default without finishing.
            mOcrHandler.sendEmptyMessage(ocrRet);
        }

        }catch(OutOfMemoryError e){
        // OutOfMemoryError from decoding or recognition is reported as -2, which deletes camera
        // files and finishes.
        Debug.e("", e);
        mOcrHandler.sendEmptyMessage(-2);

    }finally{
        // Runs on every path, including success and OutOfMemoryError. mOcrEngine is null
        // afterwards, so any later engine call through this field needs a new instance.
        mOcrEngine.finalize();
        mOcrEngine = null;
    }
    }

    /**
     * Releases only the crop view's bitmap; the processed previews stay.
     */
    public void freeBitmap(){

        if(rectBitmap != null){

            rectBitmap.recycle();
            rectBitmap = null;

        }

    }


    /**
     * Releases the processed bitmap and its filtered copy, then clears cutImage so it cannot draw
     * a recycled bitmap.
     */
    public void freeAllBitmap(){

        if(dealledBitmap != null){

            dealledBitmap.recycle();
            dealledBitmap = null;

        }

        if(tmpBitmap != null){

            tmpBitmap.recycle();
            tmpBitmap = null;

        }


        // Runs even when both bitmaps were already null.
        cutImage.setImageBitmap(null);


    }


    /**
     * Applies the current cAllMatrix to the image file at ImagePath and writes it back over the
     * same file as JPEG at quality 100. The result is left in dealledBitmap.
     */
    public void saveBeautyBitmapToSD(String ImagePath){

        //将配置应用到最新的一张图片上。


        Bitmap bmp = BitmapFactory.decodeFile(ImagePath);

        Paint paint = new Paint();
        // Uses the same combined matrix as the preview, so the saved file matches what cutImage
        // showed.
        paint.setColorFilter(new ColorMatrixColorFilter(cAllMatrix));

        dealledBitmap = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(dealledBitmap);

        canvas.drawBitmap(bmp, 0, 0, paint);

        if (bmp != null) {
            bmp.recycle();
        }

        if (dealledBitmap != null) {

            try {
                // The file is overwritten in place; an exception here skips close() and is only
                // logged.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(ImagePath));
                dealledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
                bos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    }
