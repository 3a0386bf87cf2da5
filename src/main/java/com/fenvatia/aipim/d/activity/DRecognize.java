/*
 * An Android screen that takes one document photo (a camera capture, an import, or an image shared
 * through EXTRA_STREAM) and turns it into a saved Document. Work moves from the main thread to
 * worker threads that call the shared DOcrEngine: a blur check and document-edge detection first,
 * then optional cropping, rotation and filters on a corrected image whose file paths sit in
 * DOcrEngine's static fields. Saving has three routes: recognize on the device, upload for
 * server-side HD recognition, or store the image unrecognized. Each route inserts a Document and
 * opens DNewDocEditActivity. Worker threads report outcomes back through small integer codes sent
 * to mOcrHandler. The class also carries static helpers for an XML phone-validation request and a
 * form-encoded HTTP POST.
 */
package com.fenvatia.aipim.d.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.http.DDownImage;
import com.fenvatia.aipim.d.http.HttpApi;
import com.fenvatia.aipim.d.http.XMLFunctions;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.Base64ImgUtil;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.LineViewFrameLayout;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.views.ProgressBarCircularIndeterminate;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.util.StringUtil;

import mellerel.doc.reader.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Runnable adds only a logging run(). Real work runs in anonymous Threads that return
 * results with runOnUiThread or mOcrHandler, because views may only be touched on the main thread.
 */
public class DRecognize extends BaseActivity implements Runnable, View.OnClickListener {
	private static final String TAG = "DRecognize";
	private final String mPageName = "DRecognize";
	private ProgressBarCircularIndeterminate progressBar;
	private LinearLayout dealledImageLayout;
	private LinearLayout backBut;
	private LinearLayout saveBut;
	private LinearLayout rotateBut;
	private LinearLayout cropBut;
	private LinearLayout filterBut;
	private TextView filterButton;
	private ImageView dealledImage;
	private LineViewFrameLayout dealingImageLay;
	private RelativeLayout dealingTopLay;
	private LinearLayout dealingBottomLay;
	private LinearLayout recognize_bar_layout;
	/**
	 * Read from the launching intent. The values 0 and 1 are both replaced by -1 in initData, and
	 * the result is narrowed to int when it is copied into Document.groupId.
	 */
	private long groupId;
	/**
	 * The corrected (cropped) image as shown in dealledImage. It is replaced after detection,
	 * after a re-crop, after a filter and on each rotation, and freeBitmap and freeAllBitmap
	 * recycle it.
	 */
	private Bitmap rectBitmap;
	/**
	 * File path of the image being processed, taken from the first entry of imagesName or from a
	 * copy of a shared stream. Every route that ends the screen deletes it.
	 */
	private String imagePath;
	private ArrayList<String> imagesName;
	private static final int THREAD_ID_RECOG = 1;
	private static final int THREAD_ID_RECOG_MULTI = 2;
	private int mRecoType;
	private static int mThreadId;
	public static final int REQUEST_EDIT_IMAGE = 1;
	public static Document rebizcard;
	/**
	 * Pixel-count limits used by each two-pass decode in this class. An area above 4,500,000
	 * decodes at 1/4 scale, an area from 1,000,000 to 4,500,000 at 1/2, and anything smaller at
	 * full size. For example, 3000x2000 = 6,000,000 gives 4, 2000x1500 = 3,000,000 gives 2, and
	 * 1000x800 = 800,000 gives 1.
	 */
	public static final int IMAGE_SIZE_MAX = 4500000;
	public static final int IMAGE_SIZE_MIN = 1000000;
	private int imageType;
	public static final int RECO_TYPE_SINGLE = 1;
	public static final int RECO_TYPE_MULTI = 2;
	/**
	 * Static, so every instance shares it. It is set to 1 before a bounds-only decode and then to
	 * the sample size computed from IMAGE_SIZE_MAX and IMAGE_SIZE_MIN.
	 */
	public static int SAMPLE_SIZE = 1;
	private LinearLayout filterImageLayout1, filterImageLayout2, filterImageLayout3, filterImageLayout4;
	private ImageView filterImage1, filterImage2, filterImage3, filterImage4;
	private TextView filterTextView1, filterTextView2, filterTextView3, filterTextView4;

	/**
	 * Line counter for parseDocJson. It is set to 1 before each parse, rises by one for every leaf
	 * text node, and is copied into each DCharacterInfo built after that point.
	 */
	int rowcount = 0;

	/**
	 * Result codes of genrateValidateNum: PARAMETER_NULL for an empty phone, ENT_ID_MUST_BE_PHONE
	 * for a non-mobile number, OP_ERROR for any exception, and otherwise whatever code the server
	 * returns.
	 */
	public static int ENT_ID_MUST_BE_PHONE = 1001;
	private static final String ACTION_GENRATE_VALIDATE_NUM = "ent.GenrateValidateNum";
	public static String host = "www.ocr-service.example";
	public static String port = "80";
	/**
	 * Concatenated once when the class initializes, so a later change to host or port does not
	 * alter URL.
	 */
	public static String URL = "http://" + host + ":" + port + "/ymt/SrvXMLAPI";
	public static final int PARAMETER_NULL = -1106;
	public static final int SUCCESSED = 1;
	public static final int FAILED = 0;
	public static final int OP_ERROR = 0;
	public static final int USERNAME_EXISTED = 2;
	public static final int HTTP_ERROR = -1107;
	public static final int VALIDATENUM_EXPIRE = -997;
	public static final int VALIDATENUM_WRONG = -998;
	public static final int VALIDATENUM_MORE_THREE = -996;
	public static final int RESULT_RECOG_TIME_OVER = 99;
	/**
	 * Number of free HD recognitions allowed while the pay status reads 0. The save dialog checks
	 * the stored count against it before each upload.
	 */
	public static final int HD_RECO_COUNT = 100;
	String saveImagePath = "";
	private MyProgressBarDialog progressDialog;

	/**
	 * False while showFilterImageAcitvity is still producing the four thumbnails. Filter taps in
	 * onClick are ignored until the last thumbnail has been posted.
	 */
	boolean isFinishShowFilterImage = true;
	/**
	 * When this is 1, dealingImage rotates the first preview bitmap by 90 degrees. The file on
	 * disk is not rotated.
	 */
	private int screenChangetype;
	private boolean fromCamera = false;// 判断是否是拍照识别
	private int height = 0;
	private DOcrEngine mOcrEngine;
	/**
	 * The value 0 means the bizId extra was empty or missing. Only then do doImageRecoginze and
	 * the HD route fill in metadata and insert a new Document.
	 */
	private int bizId = 0;
	/**
	 * User rotation in degrees, one of 0, 90, 180 or 270, kept apart from the image file. It is
	 * added to by rotateImage, applied by OCR, saveRotateImage and the filter preview, and reset
	 * to 0 after a re-crop.
	 */
	private int imageDegrees = 0;
	/**
	 * Index (0 to 3) of the filter the user last picked. showFilterImageAcitvity uses it to decide
	 * which thumbnail gets a highlighted border.
	 */
	private int imageMode = 0;
	private boolean imageImport;
	private Bitmap bitmap;
	public static final int CONTIAN_LIMIT_CHAR = 3;
	private boolean isCropImage = false;//判断是否执行切角操作
	/**
	 * True while edge detection or a re-crop runs on a worker thread. The back key is refused
	 * while it is true, and the exit dialog then leaves the engine's images and OCR session open.
	 */
	private boolean isImageDealing = false;//判断是否正在图像校正
	/**
	 * Orientation correction reported by the engine: 90 when DOcrEngine.imageAngle is 1 and 270
	 * when it is -1. It is added to imageDegrees when the crop editor opens, and reset after the
	 * re-crop.
	 */
	private int autoImageFlipDegrees = 0;
	/**
	 * Eight crop coordinates, taken from mOcrEngine.getRect() or from the crop editor's result.
	 * They are stored on the Document as a comma-separated string.
	 */
	private int[] cropRect = new int[8];
	private LinearLayout filterImageView;
	/**
	 * Base address of the HD recognition server for the current request. The nested download
	 * thread reads it again to build the URL of the result image.
	 */
	private String ip = "";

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
	 * A no-argument Handler binds to the looper of the thread that creates it. This field is
	 * initialized while the activity is constructed on the main thread, so handleMessage runs on
	 * the main thread and may show toasts and finish the screen.
	 */
	private Handler mOcrHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 1 means success. The saved Document still refers to rectImagePath and
			// srcImagePath, so deleteSDImage removes only the input copy, the backup and the
			// thumbnail, on a background thread so file deletion stays off the main thread.
			case 1:
				freeAllBitmap();
				new Thread() {
					public void run() {
						deleteSDImage();
					};
				}.start();
				break;
			// Codes 0 and -1 both finish with result 104, and only code 0 shows a toast. The
			// working image files are deleted only when the image came from the camera.
			case 0:
				ToastUtil.showLollipopToast(getString(R.string.reco_dialog_fail), DRecognize.this);
				if (fromCamera) {
					deleteSDImageAll();
				}
				freeAllBitmap();
				setResult(104);
				finish();
				break;
			case -1:
				if (fromCamera) {
					deleteSDImageAll();
				}
				freeAllBitmap();
				setResult(104);
				finish();
				break;
			// Code -2 shows a message chosen from the engine's static retValue: 100, 200 and 0
			// each have their own string, and any other value gets the generic one. The two
			// branches differ only in deleting camera files. The OCR session is then closed and
			// RESULT_RECOG_TIME_OVER is returned.
			case -2:
				if (fromCamera) {
					deleteSDImageAll();
					if (DOcrEngine.retValue == 100) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_3), DRecognize.this);
					} else if (DOcrEngine.retValue == 200) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_4), DRecognize.this);
					} else if (DOcrEngine.retValue == 0) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), DRecognize.this);
					} else {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_1), DRecognize.this);
					}
				} else {
					if (DOcrEngine.retValue == 100) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_3), DRecognize.this);
					} else if (DOcrEngine.retValue == 200) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_4), DRecognize.this);
					} else if (DOcrEngine.retValue == 0) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), DRecognize.this);
					} else {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_1), DRecognize.this);
					}
				}
				freeAllBitmap();
				mOcrEngine.closeOCR();
				setResult(RESULT_RECOG_TIME_OVER);
				finish();
				break;
			// Code 2 is the too-small-image case. It finishes without setting a result.
			case 2:
				ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.reco_dialog_small), getApplicationContext());
				if (fromCamera) {
					deleteSDImageAll();
				}
				freeAllBitmap();
				finish();
				break;
			// Code 7 comes from getImageRect when the blur check returns -1 or edge detection
			// fails. The working files are deleted whatever the image source.
			case 7:
				ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.reco_dialog_blur_1), getApplicationContext());
				deleteSDImageAll();
				freeAllBitmap();
				finish();
				break;
			// Code 3 follows the user's refusal of a blurred image. The dialog's cancel handler
			// has already deleted files, freed memory and closed the engine, so this case only
			// sets the result and finishes.
			case 3:
				setResult(104);
				finish();
				break;
			}
		}
	};

	/**
	 * The keep-screen-on flag is set before the content view exists. initData then starts the
	 * asynchronous detection pipeline straight away, so the screen's first state is the raw photo
	 * under a progress view.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Debug.d(TAG, "DRecognize-->onCreate()");
		// 设置后，屏幕不锁屏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_recognize);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd are paired per screen. onPause calls onPageEnd before
		// MobclickAgent.onPause, in the order the existing comment asks for.
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在 MobclickAgent.onPause 之前调用
		MobclickAgent.onPause(this);
	}

	/**
	 * Looks up the views and sends the toolbar buttons and all four filter thumbnails to onClick.
	 * The filter panel's own back button hides the panel and clears the four ImageViews so they
	 * stop holding thumbnail bitmaps.
	 */
	private void initView() {
		progressBar = (ProgressBarCircularIndeterminate) findViewById(R.id.d_progress_bar);
		dealledImageLayout = (LinearLayout) findViewById(R.id.d_dealled_image_layout);
		dealingTopLay = (RelativeLayout) findViewById(R.id.d_dealled_top_layout);
		dealingBottomLay = (LinearLayout) findViewById(R.id.d_dealled_bottom_layout);
		dealingImageLay = (LineViewFrameLayout) findViewById(R.id.dealing_image_lay);
		dealledImage = (ImageView) findViewById(R.id.d_dealled_image);
		backBut = (LinearLayout) findViewById(R.id.d_recognize_back_btn_layout);
		saveBut = (LinearLayout) findViewById(R.id.d_save_image_btn_layout);
		rotateBut = (LinearLayout) findViewById(R.id.d_rotate_but);
		cropBut = (LinearLayout) findViewById(R.id.d_crop_but);
		filterBut = (LinearLayout) findViewById(R.id.d_filter_but_layout);
		filterButton = (TextView) findViewById(R.id.d_filter_but);
		backBut.setOnClickListener(this);
		saveBut.setOnClickListener(this);
		rotateBut.setOnClickListener(this);
		cropBut.setOnClickListener(this);
		filterBut.setOnClickListener(this);

		filterImageView = (LinearLayout) findViewById(R.id.d_filter_layout);
		filterImageLayout1 = (LinearLayout) findViewById(R.id.d_filter_image_layout_1);
		filterImageLayout2 = (LinearLayout) findViewById(R.id.d_filter_image_layout_2);
		filterImageLayout3 = (LinearLayout) findViewById(R.id.d_filter_image_layout_3);
		filterImageLayout4 = (LinearLayout) findViewById(R.id.d_filter_image_layout_4);
		filterImage1 = (ImageView) findViewById(R.id.d_filter_image_1);
		filterImage2 = (ImageView) findViewById(R.id.d_filter_image_2);
		filterImage3 = (ImageView) findViewById(R.id.d_filter_image_3);
		filterImage4 = (ImageView) findViewById(R.id.d_filter_image_4);
		filterTextView1 = (TextView) findViewById(R.id.d_filter_title_1);
		filterTextView2 = (TextView) findViewById(R.id.d_filter_title_2);
		filterTextView3 = (TextView) findViewById(R.id.d_filter_title_3);
		filterTextView4 = (TextView) findViewById(R.id.d_filter_title_4);
		filterImageLayout1.setOnClickListener(this);
		filterImageLayout2.setOnClickListener(this);
		filterImageLayout3.setOnClickListener(this);
		filterImageLayout4.setOnClickListener(this);
		((LinearLayout) findViewById(R.id.d_back_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				filterImageView.setVisibility(View.GONE);
				filterImage1.setImageBitmap(null);
				filterImage2.setImageBitmap(null);
				filterImage3.setImageBitmap(null);
				filterImage4.setImageBitmap(null);
			}
		});
	}

	private void initData() {
		// The language preferences must exist before getImageRect calls startOCR with the key
		// language.
		initOcrlang();
		imageMode = PreferencesBCR.getImageMode(DRecognize.this);
		// getExtras() must not be null here. The screen expects at least a groupId extra.
		groupId = this.getIntent().getExtras().getLong("groupId");
		if (groupId == 0 || groupId == 1) {
			groupId = -1;
		}
		mOcrEngine = new DOcrEngine(this);
		// The engine's paths and character list are static. Clearing them keeps results from an
		// earlier run from leaking into this one.
		DOcrEngine.rectImagePath = "";
		DOcrEngine.ocrImagePath = "";
		DOcrEngine.bwImagePath = "";
		DOcrEngine.smallImagePath = "";
		DOcrEngine.allcharacterInfos.clear();
		screenChangetype = getIntent().getIntExtra("ScreenChangetype", 0);
		mRecoType = getIntent().getIntExtra("recoType", RECO_TYPE_SINGLE);
		imagesName = getIntent().getStringArrayListExtra("imagesName");
		fromCamera = this.getIntent().getBooleanExtra("fromCamera", false);
		imageImport = getIntent().getBooleanExtra("imageImport", false);
		imageDegrees = getIntent().getIntExtra("imageDegrees", 0);
		// A missing or empty bizId becomes 0. Any other text goes through Integer.parseInt, so a
		// non-numeric value throws NumberFormatException.
		if ("".equals(this.getIntent().getExtras().getString("bizId")) || this.getIntent().getExtras().getString("bizId") == null) {
			bizId = 0;
		} else {
			bizId = Integer.parseInt(this.getIntent().getExtras().getString("bizId"));
		}
		if (mRecoType == RECO_TYPE_MULTI) {
			mThreadId = THREAD_ID_RECOG_MULTI;
		} else {
			mThreadId = THREAD_ID_RECOG;
			if (imagesName != null && imagesName.get(0) != null) {
				imagePath = App.getImagePath(imagesName.get(0));
			}
		}

		// Shared images only, meaning not from the camera and not imported. A content Uri is
		// resolved to a file path through the MediaStore DATA column, and any other scheme uses
		// the Uri's path directly.
		if (getIntent() != null && !fromCamera && !imageImport) {
			Bundle bundle = getIntent().getExtras();
			if (bundle.containsKey(Intent.EXTRA_STREAM)) {
				Log.i(TAG, "uri++=" + bundle.get(Intent.EXTRA_STREAM));
				Uri uri = (Uri) bundle.get(Intent.EXTRA_STREAM);

				String scheme = uri.getScheme();
				String path = "";
				String imageName = FileUtil.newPictureName() + "_" + 1;
				if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
					String[] proj = { MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
					if (cursor != null && cursor.getCount() > 0) {
						cursor.moveToFirst();
						cursor.getString(0);
						path = cursor.getString(1);
					}
					if (cursor != null) {
						cursor.close();
					}
				} else {
					// 文件路径
					path = uri.getPath();
				}
				// A source path that resolves into the app's own data directory is cleared, so
				// copyFile is never given the app's private files as its source.
				if (isInsideAppDataDir(path)) {
					path = "";
				}
				FileUtil.copyFile(path, App.getImagePath(imageName));
				imagePath = App.getImagePath(imageName);
				// The generated name goes into imagesName only when the intent supplied no list.
				if (imagesName == null) {
					imagesName = new ArrayList<String>();
					imagesName.add(imageName);
				}
			}
		}
		// Takes the text after the last '/' and drops the final two characters. For example,
		// "/x/pic_1" gives start 3 and end 8-2=6, which is "pic". This strips the "_1" suffix that
		// generated names carry.
		DOcrEngine.imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1, imagePath.length() - 2);
		Log.d("DOcrEngine.imageName", imagePath + "<===>" + DOcrEngine.imageName);
		dealingImage();
	}

	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved before the test.
	 * A null or empty path gives false. An IOException gives true, so a path that cannot be
	 * resolved is treated as inside and cleared by the caller.
	 */
	private boolean isInsideAppDataDir(String path) {
		if (path == null || path.length() == 0) {
			return false;
		}
		try {
			String canonical = new File(path).getCanonicalPath();
			String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
			// The separator suffix keeps a sibling path from matching. With a data directory of
			// /data/data/p, the path /data/data/p/files/a matches but /data/data/pother does not.
			return canonical.equals(dataDir) || canonical.startsWith(dataDir + File.separator);
		} catch (IOException e) {
			return true;
		}
	}

	//设置识别语言
	private void initOcrlang() {
		// Runs only when no OCR language has been stored yet (value 0). It saves a key language
		// and an OCR language chosen from the device locale.
		if (BcrPreference.getOcrLang(DRecognize.this) == 0) {
			Locale locale = Locale.getDefault();
			// Any English locale, whatever its country, maps to 1/1. zh-CN maps to 2/2, zh-TW and
			// zh-HK to 2/21, and each listed European locale to key 3 with its own OCR code.
			// Country must match exactly: de-AT falls through to the 1/1 default.
			if ("en".equals(String.format("%s", locale.getLanguage()))) {
				BcrPreference.saveKeyLang(this, 1);
				BcrPreference.saveOcrLang(this, 1);
			} else if ("zh-CN".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 2);
				BcrPreference.saveOcrLang(this, 2);
			} else if ("zh-TW".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry())) || "zh-HK".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 2);
				BcrPreference.saveOcrLang(this, 21);
			} else if ("de-DE".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 3);
			} else if ("fr-FR".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 31);
			} else if ("it-IT".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 32);
			} else if ("es-ES".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 33);
			} else if ("sv-SE".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 34);
			} else if ("fi-FI".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 35);
			} else if ("da-DK".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 36);
			} else if ("pt-PT".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 37);
			} else if ("nl-NL".equals(String.format("%s-%s", locale.getLanguage(), locale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 38);
			} else {
				BcrPreference.saveKeyLang(this, 1);
				BcrPreference.saveOcrLang(this, 1);
			}
		}
	}

	/**
	 * Decodes the input twice: first for bounds only, then with a sample size chosen from the
	 * pixel area. The result is shown as the "processing" preview, and detection starts on the
	 * original file path rather than on this bitmap.
	 */
	private void dealingImage() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
		BitmapFactory.decodeFile(imagePath, opts);
		// A 4000x3000 photo has an area of 12,000,000, which is above IMAGE_SIZE_MAX, so it is
		// decoded at 1000x750.
		opts.inSampleSize = (opts.outWidth * opts.outHeight) > IMAGE_SIZE_MAX ? 4 : (opts.outWidth * opts.outHeight) >= IMAGE_SIZE_MIN && (opts.outWidth * opts.outHeight) <= IMAGE_SIZE_MAX ? 2 : 1;
		// inSampleSize: 缩略图大小为原始图片的几分之几。
		opts.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(imagePath, opts);
		// Only the preview bitmap is rotated. Detection still reads the unrotated file.
		if (screenChangetype == 1) {
			Matrix matrix = new Matrix();
			matrix.reset();
			matrix.postRotate(90);
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		dealingImageLay.setImageBitmap(bitmap);

		getImageRect(imagePath, BcrPreference.getSetdim(DRecognize.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is never passed to super. It is refused while processing runs, closes the filter
		// panel when that is open, and otherwise asks before leaving.
		switch (keyCode) {
		// 回退键
		case KeyEvent.KEYCODE_BACK:
			if (isImageDealing) {
				ToastUtil.showLollipopToast(getString(R.string.d_image_dealing), DRecognize.this);
				return false;
			}
			if (filterImageView.getVisibility() == View.VISIBLE) {
				filterImageView.setVisibility(View.GONE);
				filterImage1.setImageBitmap(null);
				filterImage2.setImageBitmap(null);
				filterImage3.setImageBitmap(null);
				filterImage4.setImageBitmap(null);
				return false;
			}
			showBackOutRecognizeDialogNew();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Confirming deletes all working files and signals the engine to stop and cancel. The engine's
	 * images and OCR session are released only when no detection or re-crop thread is still using
	 * them. Both outcomes return result 105.
	 */
	private void showBackOutRecognizeDialogNew() {
		new MyAlertDialog(this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_tip_message), true, true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
			@Override
			public void onConfrim(int whichButton) {
				deleteSDImageAll();
				if (mOcrEngine != null) {
					mOcrEngine.setPause(false);
					mOcrEngine.setStop(true);
					mOcrEngine.doCancel();
				}
				if (!isImageDealing && !isCropImage) {
					if (mOcrEngine != null) {
						mOcrEngine.freeImage();
						mOcrEngine.closeOCR();
					}
				}
				if (isCropImage) {
					ToastUtil.showLollipopToast(getString(R.string.recog_stop_recognizing), DRecognize.this);
					setResult(105);
					finish();
				} else {
					setResult(105);
					finish();
				}
			}

			@Override
			public void onCancel() {
			}
		}).show();
	}

	@SuppressWarnings("unused")
	public void RecognizeBarVertical() {
		recognize_bar_layout.setVisibility(View.GONE);
		RotateAnimation animation = new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setFillAfter(true);
		recognize_bar_layout.setAnimation(animation);
		animation.setAnimationListener(animationListener);
		animation.startNow();
		recognize_bar_layout.setVisibility(View.VISIBLE);
	}

	@SuppressWarnings("unused")
	public void RecognizeBarHorizontal() {

		recognize_bar_layout.setVisibility(View.GONE);
		RotateAnimation animation = new RotateAnimation(-90f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		animation.setFillAfter(true);
		recognize_bar_layout.setAnimation(animation);
		animation.setAnimationListener(animationListener);
		animation.startNow();
		recognize_bar_layout.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.i(TAG, "ARecognize-->onActivityResult()");
		switch (requestCode) {
		// A crop-editor result with data carries the user's eight crop coordinates. When data is
		// null (editor dismissed), nothing changes.
		case REQUEST_EDIT_IMAGE:
			if (data != null) {
				isImageDealing = true;
				cropRect = data.getIntArrayExtra("cropRect");
				progressBar.setVisibility(View.VISIBLE);
				dealingTopLay.setVisibility(View.INVISIBLE);
				dealingBottomLay.setVisibility(View.INVISIBLE);
				new Thread(new Runnable() {
					@Override
					public void run() {
						// The combined user and automatic rotation is passed to the engine's crop.
						// Both rotation fields are zeroed once it finishes, so later rotations
						// start from the newly cropped image.
						mOcrEngine.getCropImage(cropRect, imageDegrees + autoImageFlipDegrees, PreferencesBCR.getImageMode(DRecognize.this));
						BitmapFactory.Options opts = new BitmapFactory.Options();
						opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
						SAMPLE_SIZE = 1;
						BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);
						SAMPLE_SIZE = (opts.outWidth * opts.outHeight) > IMAGE_SIZE_MAX ? 4 : (opts.outWidth * opts.outHeight) >= IMAGE_SIZE_MIN && (opts.outWidth * opts.outHeight) <= IMAGE_SIZE_MAX ? 2 : 1;
						opts.inSampleSize = SAMPLE_SIZE;
						opts.inJustDecodeBounds = false;
						rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								isImageDealing = false;
								dealingTopLay.setVisibility(View.VISIBLE);
								dealingBottomLay.setVisibility(View.VISIBLE);
								dealledImage.setImageBitmap(rectBitmap);
								progressBar.setVisibility(View.GONE);
								imageDegrees = 0;
								autoImageFlipDegrees = 0;
								//判断当前图像处理方式,底部的多功能按钮显示
								switch (PreferencesBCR.getImageMode(DRecognize.this)) {
								case 0:
									filterButton.setBackgroundResource(R.drawable.d_src_filter_image);
									break;
								case 1:
									filterButton.setBackgroundResource(R.drawable.d_strong_filter_image);
									break;
								case 2:
									filterButton.setBackgroundResource(R.drawable.d_gray_filter_image);
									break;
								case 3:
									filterButton.setBackgroundResource(R.drawable.d_black_white_filter_image);
									break;
								}
							}
						});
					}
				}).start();
			}
			break;
		// Request 102 is the document editor opened after a save. Its result code, and data when
		// present, are passed on, and this screen finishes.
		case 102:
			if (data != null) {
				Intent intent = new Intent();
				intent.putExtra("bizId", bizId);
				intent.putExtra("isModified", true);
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
	 * Legacy managed-dialog ids. -2 and 2 give a rotated message with an OK button that returns
	 * 104. Id 5 lets the user resume the engine or mark it stopped.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case -2:
			return showOcrRetDialog(R.string.reco_dialog_title, R.string.reco_dialog_fail);

		case 2:
			return showOcrRetDialog(R.string.reco_dialog_title, R.string.reco_dialog_small);

		case 5:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.reco_dialog_title);
			builder.setMessage(R.string.reco_dialog_blur_msg).setCancelable(false).setPositiveButton(getString(R.string.reco_dialog_blur_continue), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					mOcrEngine.setPause(false);
					mOcrEngine.setStop(false);
				}
			}).setNegativeButton(getString(R.string.reco_dialog_blur_back), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					mOcrEngine.setPause(false);
					mOcrEngine.setStop(true);
				}
			});
			return builder.create();
		}
		return super.onCreateDialog(id);
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Puts a centered white message in a FrameLayout, turns the frame -90 degrees, and sets it as
	 * the body of a dialog from dialogCreate.
	 */
	private AlertDialog showOcrRetDialog(int titleId, int msgId) {
		FrameLayout frameLay = null;
		TextView retMsg = new TextView(this);
		retMsg.setTextColor(Color.WHITE);
		retMsg.setGravity(Gravity.CENTER);
		frameLay = new FrameLayout(this);
		frameLay.addView(retMsg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		retMsg.setText(msgId);
		frameLayoutVertical(frameLay);
		AlertDialog alertDlg = dialogCreate(titleId);
		alertDlg.setView(frameLay);
		return alertDlg;
	}

	/**
	 * setFillAfter keeps the -90 degree transform after the 300 ms animation ends. Without it the
	 * view would snap back to upright.
	 */
	public void frameLayoutVertical(FrameLayout frameLay) {
		frameLay.setVisibility(View.GONE);
		RotateAnimation animation = new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		animation.setFillAfter(true);
		frameLay.setAnimation(animation);
		animation.startNow();
		frameLay.setVisibility(View.VISIBLE);
	}

	/**
	 * No fillAfter is needed here, because this animation ends at 0 degrees, the view's normal
	 * orientation.
	 */
	public void frameLayoutHorizontal(FrameLayout frameLay) {
		frameLay.setVisibility(View.GONE);
		RotateAnimation animation = new RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(300);
		frameLay.setAnimation(animation);
		animation.startNow();
		frameLay.setVisibility(View.VISIBLE);
	}

	private AlertDialog dialogCreate(int titleId) {
		return new AlertDialog.Builder(this).setTitle(titleId).setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				setResult(104);
				finish();
			}
		}).create();
	}

	@Override
	public void run() {
		Debug.i(TAG, "ARecognize-->run()");
	}

	// 将Bitmap转换成bytes数组
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Checks the phone number before any network call. Any exception, including a non-numeric
	 * server code, becomes OP_ERROR (0). For example, a server status of "-998" parses to
	 * VALIDATENUM_WRONG.
	 */
	public static int genrateValidateNum(String phone) {

		int result = OP_ERROR;
		try {
			if (StringUtil.isEmpty(phone)) {
				result = PARAMETER_NULL;
			} else if (!StringUtil.isMobile(phone)) {
				result = ENT_ID_MUST_BE_PHONE;
			} else {
				String response = genrateValidateNum(phone, URL);
				result = Integer.valueOf(getNewResultCode(response));
			}
		} catch (Exception e) {
			result = OP_ERROR;
		}
		return result;
	}

	/**
	 * The body is HttpApi's verify header for the validation action followed by a phoneNum
	 * element. It is sent as bytes in the platform default charset.
	 */
	public static String genrateValidateNum(String phoneNum, String url) {
		StringBuffer request = new StringBuffer();
		request.append(HttpApi.getVerify(ACTION_GENRATE_VALIDATE_NUM));
		request.append("<phoneNum>").append(StringUtil.isEmpty(phoneNum) ? "" : phoneNum).append("</phoneNum>");
		return HttpApi.sendXml(request.toString().getBytes(), url);
	}

	/**
	 * An empty response gives HTTP_ERROR as text. A response with an OK status gives its data
	 * element. Otherwise the status text is captured, so "<r><status>-997</status></r>" gives
	 * "-997". Because '.' does not match line breaks and matches() must cover the whole string, a
	 * multi-line response without OK falls back to HTTP_ERROR.
	 */
	public static String getNewResultCode(String message) {
		if (StringUtil.isEmpty(message)) {
			return String.valueOf(HTTP_ERROR);
		}
		if (message.contains("<status>OK</status>")) {
			return XMLFunctions.getXMLValue(message, "data");
		}
		Matcher matcher = Pattern.compile("^.*<status>(.*)</status>.*$").matcher(message);
		if (matcher.matches()) {
			return matcher.group(1);
		}
		return String.valueOf(HTTP_ERROR);
	}

	/**
	 * 发送Post请求
	 * 
	 * @param sendurl
	 *            请求的url
	 * @param params
	 *            POST的参数名 和 参数值
	 * @return 响应内容，出错时返回 "-2"
	 */
	public static String sendPost(String sendurl, Map<String, String> params) {
		// 定义部分变量
		URL url = null;
		// Every failure, whether encoding, connection, a non-success response (getInputStream then
		// throws) or closing a stream, leaves the result at "-2". Callers test for that string.
		HttpURLConnection connection = null;
		PrintWriter out = null;
		BufferedReader in = null;
		String result = "-2";
		StringBuffer sb = new StringBuffer();
		try {
			// 遍历请求参数
			String paramsTemp;
			// A single parameter is written without '&'. Otherwise each pair is followed by '&'
			// and the last one is cut off. For example, {a:"1 2"} gives "a=1+2" and {a:1,b:2}
			// gives "a=1&b=2". HashMap iteration order is not fixed. An empty map cuts a
			// zero-length string, which throws, and the call returns "-2".
			if (params.size() == 1) {
				for (String name : params.keySet()) {
					sb.append(name).append("=").append(URLEncoder.encode(params.get(name), "UTF-8"));
				}
				paramsTemp = sb.toString();
			} else {
				for (String name : params.keySet()) {
					sb.append(name).append("=").append(URLEncoder.encode(params.get(name), "UTF-8")).append("&");
				}
				// 去除最后的&
				paramsTemp = sb.toString();
				paramsTemp = paramsTemp.substring(0, paramsTemp.length() - 1);
			}
			url = new URL(sendurl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestProperty("Accept", "*/*"); //连接类型
			// 设置超时连接
			connection.setConnectTimeout(30000);
			// 设置读取数据的超时时间
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Connection", "false");
			connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 6.1)");
			connection.setDoInput(true);
			connection.setDoOutput(true);

			out = new PrintWriter(connection.getOutputStream());
			out.write(paramsTemp);
			out.flush();
			//    定义BufferedReader输入流来读取URL的响应
			in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			String content = "";
			String line;
			// Lines are joined without separators, so newlines in the response are lost.
			while ((line = in.readLine()) != null) {
				content += line;
			}
			result = content;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
				result = "-2";
			}
		}
		return result;
	}

	/**
	 * 递归解析高清识别返回的版面 JSON，将文本和字符信息写入 doc
	 */
	private void parseDocJson(JSONObject json, Document doc) {
		// Nodes that have a NumChild key are layout nodes. A leaf (NumChild 0) appends its Text to
		// docContent and raises rowcount. The node's childs are then walked depth-first in array
		// order, so text builds up in reading order.
		try {
			if (!json.isNull("NumChild")) {
				int Type = json.getInt("Type");
				int Textbox = json.getInt("Textbox");
				int Left = json.getInt("Left");
				int Right = json.getInt("Right");
				int Top = json.getInt("Top");
				int Bottom = json.getInt("Bottom");
				int NumChild = json.getInt("NumChild");
				int FontSize = json.getInt("FontSize");
				int MergeH = json.getInt("MergeH");
				int MergeV = json.getInt("MergeV");
				int RemoveH = json.getInt("RemoveH");
				int RemoveV = json.getInt("RemoveV");
				String Text = json.getString("Text");
				JSONArray ChildsArray = json.getJSONArray("childs");
				// The count rises before the children are visited. If rowcount is 1 and the first
				// leaf's childs hold character nodes, those characters are tagged 2, and the next
				// leaf's are tagged 3.
				if (NumChild == 0) {
					doc.docContent += Text;
					rowcount = rowcount + 1;
				}
				if (ChildsArray != null && ChildsArray.length() > 0) {
					for (int i = 0; i < ChildsArray.length(); i++) {
						JSONObject json1 = ChildsArray.getJSONObject(i);
						parseDocJson(json1, doc);
					}
				}
			} else if (!json.isNull("PcharsLx")) {
				int PcharsNsize = json.getInt("PcharsNsize");
				int PcharsLx = json.getInt("PcharsLx");
				int PcharsLy = json.getInt("PcharsLy");
				int PcharsRx = json.getInt("PcharsRx");
				int PcharsRy = json.getInt("PcharsRy");
				String PcharsText = json.getString("PcharsText");
				String PcharsText1 = json.getString("PcharsText1");
				String PcharsText2 = json.getString("PcharsText2");
				String PcharsText3 = json.getString("PcharsText3");
				String PcharsText4 = json.getString("PcharsText4");
				int Pcharsconf = json.getInt("Pcharsconf");
				DCharacterInfo characterInfo = new DCharacterInfo();
				characterInfo.setRect(new Rect(PcharsLx, PcharsLy, PcharsRx, PcharsRy));
				characterInfo.setText(PcharsText);
				characterInfo.setTextCredibility(Pcharsconf);
				characterInfo.setRowcount(rowcount);
				characterInfo.setTextStr(PcharsText + PcharsText1 + PcharsText2 + PcharsText3 + PcharsText4);
				doc.allcharacterInfos.add(characterInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.d_recognize_back_btn_layout:
			showBackOutRecognizeDialogNew();
			break;
		// Confirming recognizes on the device unless HD recognition is switched on. Cancelling
		// saves the image without recognition.
		case R.id.d_save_image_btn_layout:
			new MyAlertDialog(this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_is_ocr_image), true, true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
				@Override
				public void onConfrim(int whichButton) {
					final int HDType = PreferencesBCR.getHDType(DRecognize.this);
					// 普通识别
					if (!BcrPreference.getOpenHdReco(DRecognize.this)) {
						doImageRecoginze();
					} else {
						// While the pay status reads 0, HD uses are counted. At 100 or more, a
						// dialog offers the pay screen, or turns HD off on cancel, and nothing is
						// recognized. Otherwise the count is raised before the upload starts,
						// whatever the upload's outcome.
						if (DSyncConfig.getPayStatus(DRecognize.this) == 0) {
							// 如果超出最大免费量
							if (DSyncConfig.getHDRecoCount(DRecognize.this) >= HD_RECO_COUNT) {
								new MyAlertDialog(DRecognize.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_more_hd_reco_tip), getResources().getString(R.string.confirm_btn), getResources().getString(R.string.cancel_btn), true, true, false, new MyAlertDialog.OnMyAlertDialogClickListener() {
									@Override
									public void onConfrim(int whichButton) {
										Intent intent = new Intent(DRecognize.this, DDocPayActivity.class);
										startActivityForResult(intent, 0);
									}

									@Override
									public void onCancel() {
										BcrPreference.saveOpenHdReco(DRecognize.this, false);
									}
								}).show();
								return;
							} else {
								int count = DSyncConfig.getHDRecoCount(DRecognize.this);
								DSyncConfig.setHDRecoCount(DRecognize.this, count + 1);
							}
						}
						doImageYunRecoginze(DOcrEngine.rectImagePath, HDType);
					}
				}

				@Override
				public void onCancel() {
					doNotImageRecoginze();
				}
			}).show();
			break;
		case R.id.d_rotate_but:
			rotateImage();
			break;
		// The editor receives the untouched source image, the engine's current crop rect and the
		// combined rotation modulo 360; for example 270 + 90 gives 0. Its result comes back
		// through REQUEST_EDIT_IMAGE.
		case R.id.d_crop_but:
			Intent intent = new Intent(DRecognize.this, DEditImageActivity.class);
			intent.putExtra("imagePath", DOcrEngine.srcImagePath);
			intent.putExtra("rect", mOcrEngine.getRect());
			intent.putExtra("imageDegrees", (imageDegrees + autoImageFlipDegrees) % 360);
			startActivityForResult(intent, REQUEST_EDIT_IMAGE);
			break;

		case R.id.d_filter_but_layout:
			filterImageView.setVisibility(View.VISIBLE);
			showFilterImageAcitvity();
			break;
		// Taps are ignored until all four thumbnails exist. imageMode is stored so the panel
		// highlights this choice the next time it opens.
		case R.id.d_filter_image_layout_1:
			if (isFinishShowFilterImage) {
				doFilterImage(0);
				imageMode = 0;
			}
			break;
		case R.id.d_filter_image_layout_2:
			if (isFinishShowFilterImage) {
				doFilterImage(1);
				imageMode = 1;
			}
			break;
		case R.id.d_filter_image_layout_3:
			if (isFinishShowFilterImage) {
				doFilterImage(2);
				imageMode = 2;
			}
			break;
		case R.id.d_filter_image_layout_4:
			if (isFinishShowFilterImage) {
				doFilterImage(3);
				imageMode = 3;
			}
			break;
		}
	}

	/**
	 * Applies filter mode mmode to the corrected image on a worker thread, with the toolbars
	 * hidden meanwhile. The preview is then decoded again, rotated by imageDegrees, and the filter
	 * button's icon is updated to match.
	 */
	public void doFilterImage(final int mmode) {
		progressBar.setVisibility(View.VISIBLE);
		filterImageView.setVisibility(View.GONE);
		dealingTopLay.setVisibility(View.INVISIBLE);
		dealingBottomLay.setVisibility(View.INVISIBLE);
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The '0' character is a single byte in GBK. Overwriting that last byte with 0
				// gives the engine a zero-terminated path.
				StringBuffer bwPathUtf16 = new StringBuffer(DOcrEngine.rectImageBakPath).append('0');
				byte[] utf16 = null;
				try {
					utf16 = bwPathUtf16.toString().getBytes("gbk");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				utf16[utf16.length - 1] = 0;
				switch (mmode) {
				case 0:
					// Mode 0 restores the original by copying the backup. Modes 1 to 3 run a
					// transform on the backup path.
					mOcrEngine.copyImage(DOcrEngine.rectImageBakPath, DOcrEngine.rectImagePath + ".jpg");
					break;
				case 1:
					mOcrEngine.doImageAutomaticContrast(utf16);
					break;
				case 2:
					mOcrEngine.doImageRgbToGray(utf16);
					break;
				case 3:
					mOcrEngine.doBinarizationImage(utf16);
					break;
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
				BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);
				opts.inSampleSize = (opts.outWidth * opts.outHeight) > IMAGE_SIZE_MAX ? 4 : (opts.outWidth * opts.outHeight) >= IMAGE_SIZE_MIN && (opts.outWidth * opts.outHeight) <= IMAGE_SIZE_MAX ? 2 : 1;
				opts.inJustDecodeBounds = false;
				rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);
				// The file on disk stays unrotated, with rotation held in imageDegrees, so the
				// preview has to be turned here to match what the user sees.
				if (imageDegrees != 0) {
					//旋转
					Matrix matrix = new Matrix();
					matrix.reset();
					matrix.postRotate(imageDegrees);
					rectBitmap = Bitmap.createBitmap(rectBitmap, 0, 0, rectBitmap.getWidth(), rectBitmap.getHeight(), matrix, true);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dealledImage.setImageBitmap(rectBitmap);
						progressBar.setVisibility(View.GONE);
						dealingTopLay.setVisibility(View.VISIBLE);
						dealingBottomLay.setVisibility(View.VISIBLE);
						//判断当前图像处理方式,底部的多功能按钮显示
						switch (mmode) {
						case 0:
							filterButton.setBackgroundResource(R.drawable.d_src_filter_image);
							break;
						case 1:
							filterButton.setBackgroundResource(R.drawable.d_strong_filter_image);
							break;
						case 2:
							filterButton.setBackgroundResource(R.drawable.d_gray_filter_image);
							break;
						case 3:
							filterButton.setBackgroundResource(R.drawable.d_black_white_filter_image);
							break;
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 获取处理后的效果图
	 * @param view
	 * @param utf8ImgPath
	 * @param isCheck
	 * @param textView
	 */
	public void getDealledImage(ImageView view, String utf8ImgPath, boolean isCheck, TextView textView) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
		BitmapFactory.decodeFile(utf8ImgPath, opts);
		opts.inSampleSize = (opts.outWidth * opts.outHeight) > IMAGE_SIZE_MAX ? 4 : (opts.outWidth * opts.outHeight) >= IMAGE_SIZE_MIN && (opts.outWidth * opts.outHeight) <= IMAGE_SIZE_MAX ? 2 : 1;
		opts.inJustDecodeBounds = false;
		Bitmap showBitmap = BitmapFactory.decodeFile(utf8ImgPath, opts);
		// Decoded bitmaps are immutable by default, so the selected thumbnail is first copied to a
		// mutable ARGB_8888 bitmap before a Canvas can draw the 10-pixel border. Its label turns
		// light blue, and the others stay white.
		if (isCheck) {
			Bitmap mBitmap = showBitmap.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(mBitmap);
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#2e77cc"));
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(10);
			canvas.drawRect(0, 0, mBitmap.getWidth(), mBitmap.getHeight(), paint);
			view.setImageBitmap(mBitmap);
			textView.setTextColor(getResources().getColor(R.color.d_light_blue_color));
		} else {
			view.setImageBitmap(showBitmap);
			textView.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * On-device recognition runs on a worker thread under a progress dialog. A return of 1 with
	 * bizId 0 inserts a new Document and opens the editor. Any other return value is sent to
	 * mOcrHandler as its message code. An OutOfMemoryError is sent as -2. The dialog is dismissed
	 * on the main thread whatever the outcome.
	 */
	public void doImageRecoginze() {
		progressDialog = new MyProgressBarDialog(DRecognize.this, getResources().getString(R.string.gal_progressbar_recog_single_content), false, false);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Document doc = new Document(DRecognize.this);
					int ret = mOcrEngine.doImageOCR(BcrPreference.getOcrLang(DRecognize.this), BcrPreference.getKeyLang(DRecognize.this), doc, imageDegrees, DOcrEngine.rectImagePath);
					if (ret == 1) {
						if (bizId == 0) {
							mOcrEngine.closeOCR();
							// createDate is a formatted local timestamp. updateDate holds the raw
							// millisecond count as text.
							SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							doc.createDate = sdf1.format(System.currentTimeMillis());
							doc.updateDate = String.valueOf(System.currentTimeMillis());
							doc.docTitle = FileUtil.getNewDocTitle(DRecognize.this);
							doc.ocrImagePath = DOcrEngine.rectImagePath;
							doc.imagePath = doc.ocrImagePath;
							doc.srcImagePath = DOcrEngine.srcImagePath;
							doc.icon = Utils.getIconBytes(doc.imagePath);
							doc.groupId = (int) groupId;
							doc.imageDegrees = imageDegrees;
							doc.isValid = 1;

							// Joins the crop coordinates with commas. For example,
							// {0,0,100,0,100,50,0,50} becomes "0,0,100,0,100,50,0,50".
							StringBuffer ocrRect = new StringBuffer();
							for (int i = 0; i < cropRect.length; i++) {
								ocrRect.append(cropRect[i]);
								if (i != cropRect.length - 1) {
									ocrRect.append(",");
								}
							}
							doc.ocrRect = ocrRect.toString();
							doc.isRecognized = 1;
							// The value 21 is kept only for the OCR 21 with key 2 pairing that
							// initOcrlang sets for zh-TW and zh-HK. Every other case stores the
							// key language, so fr-FR (key 3, OCR 31) stores 3.
							if (BcrPreference.getOcrLang(DRecognize.this) == 21 && BcrPreference.getKeyLang(DRecognize.this) == 2) {
								doc.ocrLanguage = 21;
							} else {
								doc.ocrLanguage = BcrPreference.getKeyLang(DRecognize.this);
							}
							doc.id = BizcardManager.get(DRecognize.this).doc_addBizcard(doc);
						}
						if (doc.id != -1) {
							Intent intent = new Intent(DRecognize.this, DNewDocEditActivity.class);
							intent.putExtra("isNewBiz", true);
							intent.putExtra("bizId", doc.id + "");
							// Camera captures and imports pass their real fromCamera value. Any
							// other source always passes true.
							if (fromCamera || imageImport) {
								intent.putExtra("fromCamera", fromCamera);
							} else {
								intent.putExtra("fromCamera", true);
							}

							// The editor's result comes back as request 102 and closes this
							// screen. Message 1 releases bitmaps and deletes the intermediate
							// files in the meantime.
							startActivityForResult(intent, 102);
							mOcrHandler.sendEmptyMessage(1);
							Log.d(TAG, "识别成功，结束跳转");
						} else {
							mOcrEngine.closeOCR();
							mOcrHandler.sendEmptyMessage(-2);
						}
					} else {
						mOcrEngine.closeOCR();
						mOcrHandler.sendEmptyMessage(ret);
					}
				} catch (OutOfMemoryError e) {
					mOcrEngine.closeOCR();
					mOcrHandler.sendEmptyMessage(-2);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Uploads the corrected image for server-side recognition. The rotation is first written into
	 * the file, the bytes are Base64-encoded and posted as a form, and on success the returned
	 * image is downloaded and a new Document is built from the returned layout JSON.
	 */
	public void doImageYunRecoginze(final String cropImageStr, final int HDRecoType) {
		progressDialog = new MyProgressBarDialog(DRecognize.this, getResources().getString(R.string.gal_progressbar_recog_single_content), false, false);
		progressDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					mOcrEngine.saveRotateImage(cropImageStr, imageDegrees);
					byte[] bytes = FileUtil.getBytesFromFile(cropImageStr);
					//对字节数组Base64编码  
					if (bytes != null && bytes.length > 0) {
						String imageStr = Base64ImgUtil.GetImageStr(bytes);
						Map<String, String> map = new HashMap<String, String>();
						map.put("picFileName", "1234.jpg");
						map.put("cutFileName", "5678.jpg");
						map.put("fileContent", imageStr);
						// Evaluated left to right, this is integer addition and then string
						// conversion. HDRecoType 2 sends "3".
						map.put("ocrType", HDRecoType + 1 + "");
						map.put("sign", "Y");
						// The stored CpuType selection picks one of two server bases: 0 gives the
						// first and anything else the second.
						if (Utils.getSelectedPosition(DRecognize.this, "CpuType") == 0) {
							ip = "http://203.0.113.10:8089";
						} else {
							ip = "http://203.0.113.11:9016";
						}
						final String result = sendPost(ip + "/ocrDocDistinguishClient", map);
						Log.d("result", result);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								if (progressDialog != null && progressDialog.isShowing()) {
									progressDialog.dismiss();
								}
								// A null or empty result, "-2" from sendPost, or "-3" shows a
								// network toast. A JSON body whose code is "1" holds the layout
								// JSON in contentMulti and, in contentPath, a JSON string whose
								// JPGResultPath names the result image.
								if (null != result && !("").equals(result)) {
									if ("-2".equals(result)) {
										ToastUtil.showLollipopToast(getString(R.string.d_speech_response_1), DRecognize.this);
									} else if ("-3".equals(result)) {
										ToastUtil.showLollipopToast(getString(R.string.d_speech_response_1), DRecognize.this);
									} else {
										try {
											JSONObject jsonObject = new JSONObject(result);
											String code = jsonObject.getString("code");
											if ("1".equals(code)) {
												final String contentMulti = jsonObject.getString("contentMulti");
												String content = jsonObject.getString("contentPath");
												JSONObject jsonObjectPath = new JSONObject(content);
												final String JPGResultPath = jsonObjectPath.getString("JPGResultPath");
												final String picName = JPGResultPath.substring(JPGResultPath.lastIndexOf("/") + 1);
												final String picPath = App.getImagesDir() + "/" + picName;
												
												// This branch runs on the main thread. The download
												// and the database insert need a new thread, because
												// network access on the main thread throws
												// NetworkOnMainThreadException.
												new Thread(new Runnable(){
													@Override
													public void run(){
														DDownImage.get(DRecognize.this);
														DDownImage.downImage(ip + "/" + JPGResultPath, picName);
														final Document doc = new Document(DRecognize.this);
														doc.allcharacterInfos = new ArrayList<DCharacterInfo>();
														doc.docContent = "";
														JSONObject jsonObject;
														try {
															rowcount = 1;
															jsonObject = new JSONObject(contentMulti);
															parseDocJson(jsonObject, doc);
														} catch (JSONException e1) {
															e1.printStackTrace();
														}

														// Unlike the on-device route, the image stored here
														// is the downloaded server result. The insert uses
														// doc_addNewBizcard.
														if (bizId == 0) {
															SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
															doc.createDate = sdf1.format(System.currentTimeMillis());
															doc.updateDate = String.valueOf(System.currentTimeMillis());
															doc.docTitle = FileUtil.getNewDocTitle(DRecognize.this);
															doc.ocrImagePath = picPath;
															doc.imagePath = doc.ocrImagePath;
															doc.srcImagePath = DOcrEngine.srcImagePath;
															doc.icon = Utils.getIconBytes(doc.imagePath);
															doc.groupId = (int) groupId;
															doc.imageDegrees = imageDegrees;
															doc.isValid = 1;

															StringBuffer ocrRect = new StringBuffer();
															for (int i = 0; i < cropRect.length; i++) {
																ocrRect.append(cropRect[i]);
																if (i != cropRect.length - 1) {
																	ocrRect.append(",");
																}
															}
															doc.ocrRect = ocrRect.toString();
															doc.isRecognized = 1;
															if (BcrPreference.getOcrLang(DRecognize.this) == 21 && BcrPreference.getKeyLang(DRecognize.this) == 2) {
																doc.ocrLanguage = 21;
															} else {
																doc.ocrLanguage = BcrPreference.getKeyLang(DRecognize.this);
															}
															doc.id = BizcardManager.get(DRecognize.this).doc_addNewBizcard(doc);
														}
														DRecognize.this.runOnUiThread(new Runnable() {
															@Override
															public void run() {
																if (doc.id != -1) {
																	Intent intent = new Intent(DRecognize.this, DNewDocEditActivity.class);
																	intent.putExtra("isNewBiz", true);
																	intent.putExtra("bizId", doc.id + "");
																	if (fromCamera || imageImport) {
																		intent.putExtra("fromCamera", fromCamera);
																	} else {
																		intent.putExtra("fromCamera", true);
																	}
																	//自动备份
																	if (BcrPreference.getSetAutoBackup(DRecognize.this)) {
																		new Thread() {
																			public void run() {
																				super.run();
																				String phoneNumber = BcrPreference.getTelephone(DRecognize.this);
																				Map<String, String> params = new HashMap<String, String>();
																				params.put("fileTitle", doc.docTitle);
																				params.put("fileContent", doc.docContent);
																				List<Map<String, Object>> listObject = new ArrayList<Map<String, Object>>();
																				for (int m = 0; m < doc.allcharacterInfos.size(); m++) {
																					DCharacterInfo characterInfo = doc.allcharacterInfos.get(m);
																					Rect rect2 = characterInfo.getRect();
																					String text2Str = characterInfo.getTextStr();
																					int tempCredibility = characterInfo.getTextCredibility();
																					Map<String, Object> object = new HashMap<String, Object>();
																					// Each character becomes a map holding [left, top,
																					// right, bottom, confidence] and its textStr split
																					// into one-character strings, so "AB" gives
																					// ["A","B"].
																					int[] rectArray = { rect2.left, rect2.top, rect2.right, rect2.bottom, tempCredibility };
																					String[] text2Array = new String[text2Str.length()];
																					for (int i = 0; i < text2Str.length(); i++) {
																						text2Array[i] = text2Str.charAt(i) + "";
																					}
																					object.put("rect", rectArray);
																					object.put("text", text2Array);
																					listObject.add(object);
																				}
																				// listObject is wrapped in a one-element array,
																				// which serializes as "[[...]]". Cutting the first
																				// and last characters leaves the plain list "[...]".
																				String charString = new com.alibaba.fastjson.JSONArray(Arrays.asList(new Object[] { listObject })).toString();
																				if (charString.length() > 0) {
																					params.put("charInfo", charString.substring(1, charString.length() - 1));
																				}
																				if (doc.note != null && !doc.note.isEmpty()) {
																					params.put("note", doc.note);
																				}
																				// The phone number is read from the TELEPHONE field
																				// of stored JSON. If that JSON cannot be parsed, the
																				// mobilephone parameter is left out.
																				try {
																					params.put("mobilephone", new JSONObject(phoneNumber).getString("TELEPHONE"));
																				} catch (JSONException e) {
																					e.printStackTrace();
																				}
																				params.put("groupId", doc.groupId + "");
																				params.put("docId", doc.id + "");
																				try {
																					params.put("imgBase64", Base64ImgUtil.GetImageStr(FileUtil.getBytesFromFile(doc.ocrImagePath)));
																					String result = DRecognize.sendPost("http://backup.ocr-service.example:8066/doc/backupDoc", params);
																					Log.e("", "result1//=" + result);
																				} catch (IOException e) {
																					e.printStackTrace();
																				}
																			};
																		}.start();
																	}
																	startActivityForResult(intent, 102);
																	mOcrHandler.sendEmptyMessage(1);
																} else {
																	mOcrHandler.sendEmptyMessage(-2);
																}
															}
														});
													}
												}).start();
											} else {
												// A code other than "1" shows the server's message
												// field, checked by a plain text search for
												// "message", or an empty toast when it is absent.
												// Any parse error shows the timeout toast instead.
												String msg = "";
												if (result.contains("message")) {
													msg = jsonObject.getString("message");
												}
												ToastUtil.showLollipopToast(msg, DRecognize.this);
											}
										} catch (Exception e) {
											e.printStackTrace();
											ToastUtil.showLollipopToast(getString(R.string.m_login_net_timeout), DRecognize.this);
										}
									}
								} else {
									ToastUtil.showLollipopToast(getString(R.string.m_login_net_timeout), DRecognize.this);
								}
							}
						});

					} else {
						// An empty or unreadable image file ends quietly: the progress dialog is
						// dismissed and no toast is shown.
						dismissProgressOnUi();
					}
				} catch (IOException e) {
					e.printStackTrace();
					dismissProgressOnUi();
				}
			}
		}).start();
	}

	private void dismissProgressOnUi() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Saves without recognition. The rotation is written into the corrected image, and a Document
	 * marked isRecognized 0 is inserted whatever bizId holds. The OCR session is closed and the
	 * editor opens. No -1 id check is made on this route.
	 */
	public void doNotImageRecoginze() {
		new Thread() {
			public void run() {
				super.run();
				mOcrEngine.saveRotateImage(DOcrEngine.rectImagePath, imageDegrees);
				Document doc = new Document(DRecognize.this);
				// 不识别
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				doc.createDate = sdf1.format(System.currentTimeMillis());
				doc.updateDate = String.valueOf(System.currentTimeMillis());
				doc.docTitle = FileUtil.getNewDocTitle(DRecognize.this);
				doc.ocrImagePath = DOcrEngine.rectImagePath;
				doc.imagePath = doc.ocrImagePath;
				doc.srcImagePath = DOcrEngine.srcImagePath;
				doc.icon = Utils.getIconBytes(doc.imagePath);
				doc.groupId = (int) groupId;
				doc.imageDegrees = imageDegrees;
				doc.isValid = 1;
				StringBuffer ocrRect = new StringBuffer();
				for (int i = 0; i < cropRect.length; i++) {
					ocrRect.append(cropRect[i]);
					if (i != cropRect.length - 1) {
						ocrRect.append(",");
					}
				}
				doc.ocrRect = ocrRect.toString();
				doc.isRecognized = 0;
				doc.id = BizcardManager.get(DRecognize.this).doc_addBizcard(doc);
				mOcrEngine.closeOCR();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Intent intent = new Intent(DRecognize.this, DNewDocEditActivity.class);
						intent.putExtra("isNewBiz", true);
						intent.putExtra("bizId", doc.id + "");
						if (fromCamera || imageImport) {
							intent.putExtra("fromCamera", fromCamera);
						} else {
							intent.putExtra("fromCamera", true);
						}
						startActivityForResult(intent, 102);
						mOcrHandler.sendEmptyMessage(1);
					}
				});
			};
		}.start();
	}

	public void freeBitmap() {
		if (rectBitmap != null) {
			rectBitmap.recycle();
			rectBitmap = null;
		}
	}

	/**
	 * Recycles both bitmaps and clears dealledImage, so the ImageView is never left pointing at a
	 * recycled bitmap.
	 */
	public void freeAllBitmap() {
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
		if (rectBitmap != null) {
			rectBitmap.recycle();
			rectBitmap = null;
		}
		dealledImage.setImageBitmap(null);
	}

	/**
	 * Android's Matrix uses y pointing down, so +90 turns the image clockwise on screen. Only the
	 * preview changes; the stored angle is applied to the file later. The angle wraps modulo 360,
	 * so 270 becomes 0.
	 */
	private void rotateImage() {
		Matrix matrix = new Matrix();
		matrix.postRotate(90);
		rectBitmap = Bitmap.createBitmap(rectBitmap, 0, 0, rectBitmap.getWidth(), rectBitmap.getHeight(), matrix, true);
		dealledImage.setImageBitmap(rectBitmap);
		imageDegrees = 90 + imageDegrees;
		imageDegrees = imageDegrees % 360;
	}

	/**
	 * One worker produces the four thumbnails in order and posts each one to the main thread as
	 * soon as it is ready. Only the last post sets isFinishShowFilterImage back to true, so filter
	 * taps wait for all four.
	 */
	public void showFilterImageAcitvity() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				isFinishShowFilterImage = false;
				final String smallImagePath1 = doSmallFilterImage(0);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getDealledImage(filterImage1, smallImagePath1, imageMode == 0, filterTextView1);
					}
				});
				final String smallImagePath2 = doSmallFilterImage(1);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getDealledImage(filterImage2, smallImagePath2, imageMode == 1, filterTextView2);
					}
				});
				final String smallImagePath3 = doSmallFilterImage(2);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getDealledImage(filterImage3, smallImagePath3, imageMode == 2, filterTextView3);
					}
				});
				final String smallImagePath4 = doSmallFilterImage(3);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						getDealledImage(filterImage4, smallImagePath4, imageMode == 3, filterTextView4);
						isFinishShowFilterImage = true;
					}
				});
			}
		}).start();
	}

	/**
	 * Uses the same zero-terminated GBK path scheme as doFilterImage, applied to the small image.
	 * It returns the path the engine writes for this mode, or "" for a mode outside 0 to 3.
	 */
	public String doSmallFilterImage(int mmode) {
		StringBuffer bwPathUtf16 = new StringBuffer(DOcrEngine.smallImagePath).append('0');
		byte[] utf16 = null;
		try {
			utf16 = bwPathUtf16.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		utf16[utf16.length - 1] = 0;
		String smallImagePath = "";
		switch (mmode) {
		case 0:
			smallImagePath = mOcrEngine.imageSrc(utf16, mmode, imageDegrees);
			break;
		case 1:
			smallImagePath = mOcrEngine.imageAutomaticContrast(utf16, mmode, imageDegrees);
			break;
		case 2:
			smallImagePath = mOcrEngine.imageRgbToGray(utf16, mmode, imageDegrees);
			break;
		case 3:
			smallImagePath = mOcrEngine.imageToG2B(utf16, mmode, imageDegrees);
			break;
		}
		return smallImagePath;
	}

	/**
	 * Used after a successful save. The source and corrected images are kept because the new
	 * Document refers to them. Static paths are cleared only for files that existed.
	 */
	private void deleteSDImage() {
		File file = new File(imagePath);
		if (file.exists()) {
			file.delete();
		}
		file = new File(DOcrEngine.rectImageBakPath);
		if (file.exists()) {
			file.delete();
			DOcrEngine.rectImageBakPath = "";
		}
		file = new File(DOcrEngine.smallImagePath);
		if (file.exists()) {
			file.delete();
			DOcrEngine.smallImagePath = "";
		}
	}

	/**
	 * Used when leaving without a saved Document. It also removes the source and corrected images
	 * and clears their static paths.
	 */
	private void deleteSDImageAll() {
		File file = new File(imagePath);
		if (file.exists()) {
			file.delete();
		}
		file = new File(DOcrEngine.srcImagePath);
		if (file.exists()) {
			file.delete();
			DOcrEngine.srcImagePath = "";
		}
		file = new File(DOcrEngine.rectImagePath);
		if (file.exists()) {
			file.delete();
			DOcrEngine.rectImagePath = "";
		}
		file = new File(DOcrEngine.rectImageBakPath);
		if (file.exists()) {
			file.delete();
			DOcrEngine.rectImageBakPath = "";
		}
		file = new File(DOcrEngine.smallImagePath);
		if (file.exists()) {
			file.delete();
			DOcrEngine.smallImagePath = "";
		}
	}

	/**
	 * First stage of processing. It opens an OCR session with the key language and runs the blur
	 * check on the original file. A result of -1 ends with code 7. Results 2 and 3 ask the user
	 * whether to continue, and anything else goes straight to edge detection. Open return values
	 * 100, 200 and 0 send -2, which mOcrHandler maps to a message; other values send no message.
	 */
	private void getImageRect(final String utf8ImgPath, final boolean isSetdim) {
		isImageDealing = true;
		new Thread() {
			public void run() {
				int ret = mOcrEngine.startOCR(BcrPreference.getKeyLang(DRecognize.this));
				if (1 == ret) {
					final int isBlurImage = mOcrEngine.isBlurImage(utf8ImgPath, isSetdim);
					// The blur result is handled on the main thread because the warning dialog
					// must be shown there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (isBlurImage == -1) {
								mOcrEngine.closeOCR();
								mOcrHandler.sendEmptyMessage(7);
								return;
							} else if (isBlurImage == 2 || isBlurImage == 3) {
								new MyAlertDialog(DRecognize.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_blur_image_tip), false, false, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
									@Override
									public void onConfrim(int whichButton) {
										getImageRect(PreferencesBCR.getImageMode(DRecognize.this));
									}

									@Override
									public void onCancel() {
										deleteSDImageAll();
										freeAllBitmap();
										mOcrEngine.freeAllImage();
										mOcrEngine.closeOCR();
										mOcrHandler.sendEmptyMessage(3);
									}
								}).show();
							} else {
								getImageRect(PreferencesBCR.getImageMode(DRecognize.this));
							}
						}
					});
				} else if (100 == ret) {
					mOcrHandler.sendEmptyMessage(-2);
				} else if (200 == ret) {
					mOcrHandler.sendEmptyMessage(-2);
				} else if (0 == ret) {
					mOcrHandler.sendEmptyMessage(-2);
				}
			};
		}.start();
	}

	/**
	 * Second stage. Edge detection in the given filter mode produces the corrected image at
	 * rectImagePath and the crop rect. Any result other than 1 closes the engine and sends code 7.
	 */
	private void getImageRect(final int mode) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (mOcrEngine.getImageRect(mode) != 1) {
					mOcrEngine.closeOCR();
					mOcrHandler.sendEmptyMessage(7);
					return;
				}
				cropRect = mOcrEngine.getRect();
				// 当ZOCR判断图片方向非0时
				if (DOcrEngine.imageAngle == 1) {
					autoImageFlipDegrees = 90;
				} else if (DOcrEngine.imageAngle == -1) {
					autoImageFlipDegrees = 270;
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;// 只解析图片边沿，获取宽高
				SAMPLE_SIZE = 1;
				BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);
				SAMPLE_SIZE = (opts.outWidth * opts.outHeight) > IMAGE_SIZE_MAX ? 4 : (opts.outWidth * opts.outHeight) >= IMAGE_SIZE_MIN && (opts.outWidth * opts.outHeight) <= IMAGE_SIZE_MAX ? 2 : 1;
				opts.inSampleSize = SAMPLE_SIZE;
				opts.inJustDecodeBounds = false;
				rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);
				// Processing ends on the main thread. The raw preview is recycled and hidden, the
				// corrected image takes its place, and the filter button shows the stored image
				// mode.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						isImageDealing = false;
						if (bitmap != null) {
							bitmap.recycle();
							bitmap = null;
						}
						dealingImageLay.setImageBitmap(null);
						dealingImageLay.setVisibility(View.GONE);
						dealledImageLayout.setVisibility(View.VISIBLE);
						dealledImage.setImageBitmap(rectBitmap);
						//判断当前图像处理方式,底部的多功能按钮显示
						switch (PreferencesBCR.getImageMode(DRecognize.this)) {
						case 0:
							filterButton.setBackgroundResource(R.drawable.d_src_filter_image);
							break;
						case 1:
							filterButton.setBackgroundResource(R.drawable.d_strong_filter_image);
							break;
						case 2:
							filterButton.setBackgroundResource(R.drawable.d_gray_filter_image);
							break;
						case 3:
							filterButton.setBackgroundResource(R.drawable.d_black_white_filter_image);
							break;
						}
					}
				});
			}
		}).start();
	}

}
