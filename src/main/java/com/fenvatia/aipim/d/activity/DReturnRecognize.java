/*
 * Lets the user re-crop, rotate, filter and optionally re-run OCR on the source image of a stored
 * document, then writes the new image paths, crop corners and flags back through BizcardManager.
 * initData looks the document up by the docId extra and, when only a web copy of the source
 * exists, downloads it first; initDocInfo then shows a downsampled copy in the CropImageView with
 * the stored corners scaled and rotated to match, and starts the OCR engine on a background
 * thread. The finish button turns the crop into a processed image through the engine, after which
 * the rotate, filter and crop buttons rework that image, and save runs either doImageRecoginze or
 * doNotImageRecoginze. Work runs on plain threads that come back to the UI thread through
 * runOnUiThread or mOcrHandler, whose message code decides the activity result and which temporary
 * files are deleted. Many image paths live in static fields of DOcrEngine, so initDocInfo resets
 * them at the start of each session.
 */
package com.fenvatia.aipim.d.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.cropper.CropImageView;
import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.http.DDownImage;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.MyAlertProcessDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;
import com.fenvatia.aipim.m.views.RecoImageView;

import mellerel.doc.reader.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements Runnable only for run(), which clears the recognition-done preference, and
 * FullImageListen so the crop view can report when its rectangle no longer covers the whole image.
 */
public class DReturnRecognize extends BaseActivity implements Runnable, View.OnClickListener,
		CropOverlayView.FullImageListen {
	private static final String TAG = "DReturnRecognize";
	private final String mPageName = "DReturnRecognize";

	private Bitmap bitmap, dealledBitmap; // 重用BitMap
	private Bitmap tmpBitmap;
	private ImageView cutImage, dealledImage;

	boolean isFirstShowImage = true;

	/**
	 * Shown in dealledImage; replaced by dealingImage, doFilterImage and rotateImage, and recycled
	 * by freeBitmap and freeAllBitmap.
	 */
	private Bitmap rectBitmap; // 纠偏后的图片

	private MyProgressBarDialog wtdialog;

	public static Document rebizcard;

	private static final int THREAD_ID_RECOG = 1;
	private static final int THREAD_ID_RECOG_MULTI = 2;

	public static final int RECO_TYPE_SINGLE = 1;
	public static final int RECO_TYPE_MULTI = 2;

	/**
	 * Pixel counts (width times height) that pick the decode sample size: above IMAGE_SIZE_MAX
	 * gives 4, from IMAGE_SIZE_MIN to IMAGE_SIZE_MAX inclusive gives 2, anything smaller gives 1.
	 */
	public static final int IMAGE_SIZE_MIN = 1000000;
	public static final int IMAGE_SIZE_MAX = 4500000;

	/**
	 * Result code set when mOcrHandler receives -2, after the engine fails to start or recognition
	 * runs out of memory.
	 */
	public static final int RESULT_RECOG_TIME_OVER = 99;

	private static int mThreadId;

	private static final int HANDLER_TYPE_UPDATE_IMAGE = 101;
	private static final int HANDLER_TYPE_UPDATE_PROCESS = 102;

	private DOcrEngine mOcrEngine;

	private int[] rect;

	String saveImagePath = "";

	private LinearLayout editImageLayout, dealledImageLayout, backBut, saveBut, rotateBut, cropBut, filterBut,
			backBtn, editImageBackBtn;
	private TextView filterButton;
	private RelativeLayout dealingTopLay;
	private LinearLayout dealingBottomLay;
	private LinearLayout filterImageView, filterImageLayout1, filterImageLayout2, filterImageLayout3,
			filterImageLayout4;
	/**
	 * Cleared while showFilterImageAcitvity builds the four thumbnails and set again once the
	 * fourth is posted; onClick ignores taps on a filter tile until then.
	 */
	boolean isFinishShowFilterImage = true;
	/**
	 * Reset to 1 each time onPrepareDialog runs.
	 */
	private int mNeedShowDialogId = 1;
	private MyAlertProcessDialog myAlertProcessDialog;
	private boolean isResumed = false;
	private ArrayList<String> imagesName;
	private boolean fromCamera = false;
	private String imagePath; // 图片路径
	private MyProgressBarDialog progressDialog;
	private int imageType;

	private RecoImageView mImageView;

	private int height = 0;

	public static final int REQUEST_EDIT_IMAGE = 0x01;

	private boolean imageImport;

	private boolean isCropImage = false;
	private boolean isImageDealing = false;

	/**
	 * User rotation of the processed image in degrees, kept in 0, 90, 180 or 270 by rotateImage;
	 * passed to the engine for cropping and OCR and reset to 0 when the image is reprocessed or
	 * the user goes back to the editor.
	 */
	private int imageDegrees = 0;
	private ImageView filterImage1, filterImage2, filterImage3, filterImage4, changeRectImage;
	private TextView filterTextView1, filterTextView2, filterTextView3, filterTextView4;
	private int imageMode = 0;
	private LinearLayout changeRectImageBtn;
	/**
	 * True while the crop view shows the whole-image rectangle; toggled by changeRectImageBtn and
	 * cleared by isFullImage(false).
	 */
	private boolean isFullRect;
	/**
	 * Eight ints holding four corners as x,y pairs in full-resolution image coordinates;
	 * getmCropRect orders them top-left, top-right, bottom-left, bottom-right.
	 */
	private int[] cropRect = new int[8];

	private CropImageView editview;
	private Bitmap originalBitmap;
	private int[] tempRect = new int[8];
	private String smallImagePath = "";
	private String bakImagePath;
	/**
	 * True from the start of dealingImage until its result is on screen; the back key only shows a
	 * toast during that time.
	 */
	private boolean isDeallingImage = false;
	/**
	 * Added to imageDegrees when cropping or opening the crop editor, and zeroed after each crop.
	 */
	private int autoImageFlipDegrees = 0;
	
	private LinearLayout recognize_bar_layout;
	private ProgressBar mRecognizeBar;
	private MyAlertDialog tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Debug.d(TAG, "DRecognize-->onCreate()");
		Window window = getWindow();
		// Keeps the screen on for the whole activity, including long OCR runs.
		window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_return_recognize);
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
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	private void initView() {
		editImageLayout = (LinearLayout) findViewById(R.id.d_edit_image_layout);
		dealledImageLayout = (LinearLayout) findViewById(R.id.d_dealled_image_layout);
		dealledImage = (ImageView) findViewById(R.id.d_dealled_image);
		dealingTopLay = (RelativeLayout) findViewById(R.id.d_dealled_top_layout);
		dealingBottomLay = (LinearLayout) findViewById(R.id.d_dealled_bottom_layout);
		backBut = (LinearLayout) findViewById(R.id.d_recognize_back_btn_layout);
		saveBut = (LinearLayout) findViewById(R.id.d_save_image_btn_layout);
		rotateBut = (LinearLayout) findViewById(R.id.d_rotate_but);
		cropBut = (LinearLayout) findViewById(R.id.d_crop_but);
		filterBut = (LinearLayout) findViewById(R.id.d_filter_but_layout);
		filterButton = (TextView) findViewById(R.id.d_filter_but);

		// These five buttons, and the four filter tiles below, are dispatched by onClick.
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

		backBtn = (LinearLayout) findViewById(R.id.d_back_btn);
		// Closes the filter panel and drops the thumbnail bitmaps so they are not held while the
		// panel is hidden.
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				filterImageView.setVisibility(View.GONE);
				filterImage1.setImageBitmap(null);
				filterImage2.setImageBitmap(null);
				filterImage3.setImageBitmap(null);
				filterImage4.setImageBitmap(null);
			}
		});

		editImageBackBtn = (LinearLayout) findViewById(R.id.d_edit_image_back_btn);
		editImageBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaving the editor releases the decoded original and the engine image before
				// finishing, the same cleanup the back key does from the editor.
				if (originalBitmap != null) {
					originalBitmap.recycle();
					originalBitmap = null;
				}

				if (mOcrEngine != null) {
					mOcrEngine.freeImage();
					mOcrEngine.closeOCR();
				}
				finish();
			}
		});

		finishBtn = (LinearLayout) findViewById(R.id.d_finish_btn);
		finishBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Converts the crop view's corners into full-resolution, ordered corners and
				// starts processing them.
				dealingImage(getmCropRect());
			}
		});

		changeRectImageBtn = (LinearLayout) findViewById(R.id.d_change_rect_image_btn);
		changeRectImage = (ImageView) findViewById(R.id.d_change_rect_image);
		changeRectImageBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each tap swaps between the whole image and the rectangle from getNewImageRect,
				// with the icon showing what the next tap will do.
				if (isFullRect) {
					isFullRect = false;
					changeRectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_full_image));
					editview.changeRectImage(editview.getNewImageRect());
				} else {
					isFullRect = true;
					changeRectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_rect_image));
					editview.changeFullImage();
				}
			}
		});

		editview = (CropImageView) findViewById(R.id.d_edit_image);
		// Lets the crop view call isFullImage when the user moves the rectangle off the full-image
		// frame.
		editview.setFullImageListen(this);
	}

	private LinearLayout finishBtn;

	private void initData() {
		// Runs first so BcrPreference holds a language before initOcrEngine and doImageRecoginze
		// read it.
		initOcrlang();
		// Empties the shared character list that doNotImageRecoginze later refills with stored OCR
		// data.
		DOcrEngine.allcharacterInfos.clear();
		imageMode = PreferencesBCR.getImageMode(this);
		Bundle data = getIntent().getExtras();
		// The document id arrives as a string extra; a missing or non-numeric value makes parseInt
		// throw.
		docId = Integer.parseInt(data.getString("docId"));
		doc = BizcardManager.get(this).doc_getSimpleBizcardById(docId + "");

		// No usable image: either no local path at all, or a local path whose file is gone with no
		// web copy to fetch; the dialog finishes the activity on confirm.
		if (doc.srcImagePath == null
				|| (!new File(doc.srcImagePath).exists() && (doc.webSrcImagePath == null || "".equals(doc.webSrcImagePath)))) {
			tipDialog = new MyAlertDialog(this, getString(R.string.d_tip_title), getString(R.string.d_no_src_image_edit_tip), false,
					false, new MyAlertDialog.OnMyAlertDialogClickListener() {

						@Override
						public void onConfrim(int id) {
							finish();
						}

						@Override
						public void onCancel() {
						}
					}, false);
			// Skips showing the dialog if the activity is already closing, which would otherwise
			// fail with no valid window.
			if (!isFinishing()) {
				tipDialog.show();
			}
			
			return;
		}
		
		// The local file is gone but a web path exists, so the image must be downloaded before
		// editing.
		if (doc.webSrcImagePath != null && doc.srcImagePath != null && !new File(doc.srcImagePath).exists()) {
			// Downloading needs a network connection; without one the user can only close the
			// screen.
			if (!Utils.isMobileConnected(DReturnRecognize.this)) {
				tipDialog = new MyAlertDialog(DReturnRecognize.this, getString(R.string.d_tip_title),
						getString(R.string.main_No_network), false, false, new MyAlertDialog.OnMyAlertDialogClickListener() {

							@Override
							public void onConfrim(int id) {
								finish();
							}

							@Override
							public void onCancel() {
							}
						}, false);

				if (!isFinishing()) {
					tipDialog.show();
				}
				return;
			}

			// Cancelling the download progress asks for confirmation; confirming deletes any
			// partly written file and finishes.
			myAlertProcessDialog = new MyAlertProcessDialog(this, getString(R.string.d_loading_src_image), false, false,
					new MyAlertProcessDialog.OnMyAlertProcessDialogClickListener() {

						@Override
						public void onCancel() {
							tipDialog = new MyAlertDialog(DReturnRecognize.this, getString(R.string.d_tip_title), getString(R.string.d_tip_message),
									true, true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {

										@Override
										public void onConfrim(int id) {

											if (doc.srcImagePath != null && new File(doc.srcImagePath).exists()) {
												new File(doc.srcImagePath).delete();
											}

											finish();
										}

										@Override
										public void onCancel() {
											
										}

									});
							
							if (!isFinishing()) {
								tipDialog.show();
							}
						}
					});
			// loadImage reports back on the UI thread, where it dismisses this dialog and either
			// calls initDocInfo or shows an error.
			myAlertProcessDialog.show();
			loadImage(doc);
		} else {
			// The local source file exists, so editing can start at once.
			initDocInfo();
		}
	}

	/**
	 * 根据系统区域设置初始化语言类型
	 */
	private void initOcrlang() {
		// Only runs while no OCR language has been saved (value 0), so a user's choice is never
		// overwritten.
		if (BcrPreference.getOcrLang(this) == 0) {
			Locale defaultlocale = Locale.getDefault();
			// English matches on language alone, so en-US and en-GB both land here; every other
			// case needs an exact language-country pair.
			if ("en".equals(String.format("%s", defaultlocale.getLanguage()))) {
				BcrPreference.saveKeyLang(this, 1);
				BcrPreference.saveOcrLang(this, 1);
			} else if ("zh-CN".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 2);
				BcrPreference.saveOcrLang(this, 2);
			} else if ("zh-TW".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))
					|| "zh-HK".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 2);
				// Traditional Chinese locales keep key language 2 but get OCR language 21, the
				// pair doImageRecoginze later stores as ocrLanguage 21.
				BcrPreference.saveOcrLang(this, 21);
			} else if ("de-DE".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 3);
			} else if ("fr-FR".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 31);
			} else if ("it-IT".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 32);
			} else if ("es-ES".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 33);
			} else if ("sv-SE".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 34);
			} else if ("fi-FI".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 35);
			} else if ("da-DK".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 36);
			} else if ("pt-PT".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 37);
			} else if ("nl-NL".equals(String.format("%s-%s", defaultlocale.getLanguage(), defaultlocale.getCountry()))) {
				BcrPreference.saveKeyLang(this, 3);
				BcrPreference.saveOcrLang(this, 38);
			} else {
				// Any other locale falls back to language 1 for both settings.
				BcrPreference.saveKeyLang(this, 1);
				BcrPreference.saveOcrLang(this, 1);
			}
		}
	}

	/**
	 * Crops and straightens the chosen quadrilateral on a worker thread and shows the result in
	 * the processed-image view, hiding the toolbars and a progress dialog meanwhile.
	 */
	private void dealingImage(final int[] crop) {
		// Kept so the crop editor and the saved document get the corners this result came from.
		cropRect = crop;
		isDeallingImage = true;
		editImageLayout.setVisibility(View.GONE);
		progressDialog = new MyProgressBarDialog(this, getResources().getString(R.string.d_image_dealing), false, false);
		progressDialog.show();
		
		dealledImageLayout.setVisibility(View.VISIBLE);

		dealingTopLay.setVisibility(View.INVISIBLE);
		dealingBottomLay.setVisibility(View.INVISIBLE);

		// On the first run the original is shown as a placeholder until the processed image is
		// ready.
		if (isFirstShowImage) {
			isFirstShowImage = false;
			dealledImage.setImageBitmap(originalBitmap);
		}

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Writes the processed image to DOcrEngine.rectImagePath using the total rotation
				// and the saved filter mode.
				mOcrEngine.getCropImage(crop, imageDegrees + autoImageFlipDegrees,
						PreferencesBCR.getImageMode(DReturnRecognize.this));

				// A bounds-only decode reads the size without allocating pixels, so the sample
				// size can be picked before the real decode.
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

				int sampleSize = 1;
				// For example 3000x2000 = 6,000,000 pixels gives 4, 2000x1500 = 3,000,000 gives 2,
				// and 800x600 = 480,000 gives 1.
				if (opts.outWidth * opts.outHeight > IMAGE_SIZE_MAX) {
					sampleSize = 4;
				} else if (opts.outWidth * opts.outHeight >= IMAGE_SIZE_MIN
						&& opts.outWidth * opts.outHeight <= IMAGE_SIZE_MAX) {

					sampleSize = 2;
				}

				opts.inSampleSize = sampleSize;
				opts.inJustDecodeBounds = false;
				rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The result is back, so the back key works normally again.
						isDeallingImage = false;
						
						dealledImage.setImageBitmap(rectBitmap);
						progressDialog.dismiss();

						dealingTopLay.setVisibility(View.VISIBLE);
						dealingBottomLay.setVisibility(View.VISIBLE);
						// The accumulated rotation was handed to getCropImage, so both counters
						// restart at zero for rotations of the new image.
						imageDegrees = 0;
						autoImageFlipDegrees = 0;
						// Reads the saved mode, not the imageMode field, to pick the filter button
						// icon.
						int imageMode = PreferencesBCR.getImageMode(DReturnRecognize.this);
						switch (imageMode) {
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
	 * Back closes the topmost layer: the filter panel first, then the processed view back to the
	 * editor, and only from the editor does it clean up and finish.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (filterImageView.getVisibility() == View.VISIBLE) {
				filterImageView.setVisibility(View.GONE);
				filterImage1.setImageBitmap(null);
				filterImage2.setImageBitmap(null);
				filterImage3.setImageBitmap(null);
				filterImage4.setImageBitmap(null);
			}else {
				// While dealingImage is still working, back only shows a toast.
				if (isDeallingImage) {
					ToastUtil.showLollipopToast(getString(R.string.d_image_dealing), this);
				}else {
					if (dealledImageLayout.getVisibility() == View.VISIBLE) {
						editImageLayout.setVisibility(View.VISIBLE);
						dealledImageLayout.setVisibility(View.GONE);
						// Returning to the editor drops the user rotation, since the next crop
						// starts from the original.
						imageDegrees = 0;
					} else {
						if (originalBitmap != null) {
							originalBitmap.recycle();
							originalBitmap = null;
						}

						if (mOcrEngine != null) {
							mOcrEngine.freeImage();
							mOcrEngine.closeOCR();
						}
						finish();
					}
				}
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// The back key is handled here without calling super; other keys go to the default
		// handling.
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Debug.i(TAG, "ARecognize-->onActivityResult()");
		// The crop editor returns new full-resolution corners, which are processed straight away.
		if (requestCode == REQUEST_EDIT_IMAGE && data != null) {
			cropRect = data.getIntArrayExtra("cropRect");
			dealingImage(cropRect);
		} else if (requestCode == 102) {
			if (data != null) {
				Intent i = new Intent();
				i.putExtra("bizId", docId);
				i.putExtra("isModified", true);

				setResult(resultCode, data);
			} else {
				setResult(resultCode);
			}
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Rotates the recognition bar layout a quarter turn counter-clockwise over 100 ms; fillAfter
	 * keeps it at the final angle.
	 */
	public void RecognizeBarVertical() {
		recognize_bar_layout.setVisibility(View.GONE);
		RotateAnimation mAnimation = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		mAnimation.setDuration(100);
		mAnimation.setFillAfter(true);
		recognize_bar_layout.setAnimation(mAnimation);
		mAnimation.setAnimationListener(animationListener);
		mAnimation.startNow();
		recognize_bar_layout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reverses RecognizeBarVertical, turning the bar layout from -90 back to 0 degrees.
	 */
	public void RecognizeBarHorizontal() {
		recognize_bar_layout.setVisibility(View.GONE);
		RotateAnimation mAnimation = new RotateAnimation(-90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		mAnimation.setDuration(100);
		mAnimation.setFillAfter(true);
		recognize_bar_layout.setAnimation(mAnimation);
		mAnimation.setAnimationListener(animationListener);
		mAnimation.startNow();
		recognize_bar_layout.setVisibility(View.VISIBLE);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Debug.i(TAG, "ARecognize-->onCreateDialog()-->" + id);

		// Ids -2, 2 and 4 get a message dialog whose OK sets result 104 and finishes; id 5 asks
		// whether to continue with a blurred image.
		switch (id) {
		case -2:
			return showOcrRetDialog(R.string.reco_dialog_title, R.string.reco_dialog_fail);

		case 2:
			return showOcrRetDialog(R.string.reco_dialog_title, R.string.reco_dialog_small);

		// Neither button closes the screen; both unpause the engine, and the back button also sets
		// its stop flag.
		case 5: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.reco_dialog_title);
			builder.setMessage(R.string.reco_dialog_blur_msg).setCancelable(false)
					.setPositiveButton(getString(R.string.reco_dialog_blur_continue), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mOcrEngine.setPause(false);
							mOcrEngine.setStop(false);
						}
					}).setNegativeButton(getString(R.string.reco_dialog_blur_back), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							mOcrEngine.setPause(false);
							mOcrEngine.setStop(true);
						}
					});
			return builder.create();
		}
		case 4: {
			return showOcrRetDialog(R.string.reco_dialog_title, R.string.reco_dialog_invalid_language);
		}

		default:
			return super.onCreateDialog(id);

		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		Debug.i(TAG, "ARecognize-->onPrepareDialog()-->" + mNeedShowDialogId);

		// Reset on every preparation, whatever dialog id is being shown.
		mNeedShowDialogId = 1;
		super.onPrepareDialog(id, dialog);
	}

	/**
	 * Builds the dialog with its message in a white, centred TextView inside a FrameLayout that
	 * frameLayoutVertical turns a quarter turn.
	 */
	private AlertDialog showOcrRetDialog(int titleId, int contentId) {

		TextView tv = new TextView(this);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		FrameLayout frame = new FrameLayout(DReturnRecognize.this);
		frame.addView(tv, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		tv.setText(contentId);
		frameLayoutVertical(frame);
		AlertDialog ad = dialogCreate(titleId);
		ad.setView(frame);

		return ad;
	}

	/**
	 * Turns the frame to -90 degrees over 300 ms and keeps it there through fillAfter.
	 */
	public void frameLayoutVertical(FrameLayout frame) {
		frame.setVisibility(View.GONE);
		RotateAnimation mAnimation = new RotateAnimation(0.0f, -90.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mAnimation.setDuration(300);
		mAnimation.setFillAfter(true);
		frame.setAnimation(mAnimation);
		mAnimation.startNow();
		frame.setVisibility(View.VISIBLE);
	}

	/**
	 * Without fillAfter the frame returns to its last drawn angle once this animation ends.
	 */
	public void frameLayoutHorizontal(FrameLayout frame) {
		frame.setVisibility(View.GONE);
		RotateAnimation mAnimation = new RotateAnimation(-90.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		mAnimation.setDuration(300);
		frame.setAnimation(mAnimation);
		mAnimation.startNow();
		frame.setVisibility(View.VISIBLE);
	}

	/**
	 * The only button sets result 104 and finishes, so every dialog from showOcrRetDialog ends the
	 * screen.
	 */
	private AlertDialog dialogCreate(int titleId) {

		AlertDialog alertDialog = new AlertDialog.Builder(this).setTitle(titleId)
				.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						setResult(104);
						finish();
					}
				}).create();
		return alertDialog;
	}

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
	 * Only clears the recognition-done flag in preferences.
	 */
	@Override
	public void run() {
		Debug.i(TAG, "ARecognize-->run()");
		PreferencesBCR.setRecogDone(this, false);
	}

	private int docId = 0;

	private Document doc;

	/**
	 * Encodes as JPEG at quality 100 into memory and returns the bytes.
	 */
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.d_recognize_back_btn_layout:
			editImageLayout.setVisibility(View.VISIBLE);
			dealledImageLayout.setVisibility(View.GONE);
			imageDegrees = 0;
			break;
		case R.id.d_save_image_btn_layout:

			// Confirm recognizes the processed image and saves; cancel saves the image and keeps
			// the document's stored OCR data.
			new MyAlertDialog(this, getResources().getString(R.string.d_tip_title),
					getResources().getString(R.string.d_is_ocr_image), true, true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {

						@Override
						public void onConfrim(int id) {
							doImageRecoginze();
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
		case R.id.d_crop_but:
			Intent i = new Intent(this, DEditImageActivity.class);
			i.putExtra("imagePath", doc.srcImagePath);
			i.putExtra("rect", cropRect);
			// Passes the total rotation mod 360, for example 270 + 180 = 450 gives 90.
			i.putExtra("imageDegrees", (imageDegrees + autoImageFlipDegrees) % 360);
			startActivityForResult(i, REQUEST_EDIT_IMAGE);
			break;
		case R.id.d_filter_but_layout:
			// The panel opens at once while the thumbnails are built in the background.
			filterImageView.setVisibility(View.VISIBLE);
			showFilterImageAcitvity();
			break;
		case R.id.d_filter_image_layout_1:
			// Taps are ignored until all four thumbnails are ready; each tile applies its mode to
			// the full image and records it as the selected one.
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
		default:
			break;
		}
	}

	/**
	 * Applies filter mode 0 to 3 to the full processed image on a worker thread, redecodes the
	 * result with the usual sample size and reapplies the user rotation.
	 */
	public void doFilterImage(final int mode) {
		progressDialog = new MyProgressBarDialog(this, getResources().getString(R.string.d_image_dealing), false, false);
		progressDialog.show();

		filterImageView.setVisibility(View.GONE);

		dealingTopLay.setVisibility(View.INVISIBLE);
		dealingBottomLay.setVisibility(View.INVISIBLE);

		new Thread(new Runnable() {

			@Override
			public void run() {
				// The appended '0' only reserves a final byte, which is then overwritten with the
				// terminator; in GBK '0' takes one byte.
				StringBuffer rectImagePath = new StringBuffer(DOcrEngine.rectImageBakPath).append('0');
				byte[] MediaName = null;
				try {
					MediaName = rectImagePath.toString().getBytes("gbk");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// 末尾字节置0，作为C字符串结束符
				MediaName[MediaName.length - 1] = 0;
				// Mode 0 copies the backup back as the result; modes 1 to 3 hand the path bytes to
				// the engine's contrast, grayscale and binarization filters.
				switch (mode) {
				case 0:
					mOcrEngine.copyImage(DOcrEngine.rectImageBakPath, DOcrEngine.rectImagePath + ".jpg");
					break;
				case 1:
					mOcrEngine.doImageAutomaticContrast(MediaName);
					break;
				case 2:
					mOcrEngine.doImageRgbToGray(MediaName);
					break;
				case 3:
					mOcrEngine.doBinarizationImage(MediaName);
					break;
				}

				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

				int sampleSize = 1;
				if (opts.outWidth * opts.outHeight > IMAGE_SIZE_MAX) {
					sampleSize = 4;
				} else if (opts.outWidth * opts.outHeight >= IMAGE_SIZE_MIN
						&& opts.outWidth * opts.outHeight <= IMAGE_SIZE_MAX) {

					sampleSize = 2;
				}

				opts.inSampleSize = sampleSize;
				opts.inJustDecodeBounds = false;
				rectBitmap = BitmapFactory.decodeFile(DOcrEngine.rectImagePath, opts);

				// The file is produced without the on-screen rotations made by rotateImage, so
				// imageDegrees is applied again here.
				if (!(imageDegrees == 0)) {
					Matrix matrix = new Matrix();
					matrix.reset();
					matrix.postRotate(imageDegrees);
					rectBitmap = Bitmap.createBitmap(rectBitmap, 0, 0, rectBitmap.getWidth(), rectBitmap.getHeight(), matrix, true);
				}

				runOnUiThread(new Runnable() {

					@Override
					public void run() {

						dealledImage.setImageBitmap(rectBitmap);
						progressDialog.dismiss();

						dealingTopLay.setVisibility(View.VISIBLE);
						dealingBottomLay.setVisibility(View.VISIBLE);
						// The filter button icon follows the mode just applied, with the same
						// mapping as in dealingImage.
						switch (mode) {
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
	 * Decodes DOcrEngine.smallImagePath with the same size-based sample size into dealledBitmap
	 * and shows it in cutImage.
	 */
	public void getCropImage() {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(DOcrEngine.smallImagePath, opts);

		int sampleSize = 1;

		if (opts.outWidth * opts.outHeight > IMAGE_SIZE_MAX) {
			sampleSize = 4;
		} else if (opts.outWidth * opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth * opts.outHeight <= IMAGE_SIZE_MAX) {

			sampleSize = 2;
		}

		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;
		dealledBitmap = BitmapFactory.decodeFile(DOcrEngine.smallImagePath, opts);
		cutImage.setImageBitmap(dealledBitmap);
	}

	/**
	 * Downsampling factor of the bitmap in the crop view, set by initDocInfo; the stored corners
	 * are divided by it for display and getmCropRect multiplies them back.
	 */
	public static int SAMPLE_SIZE = 1;

	/**
	 * Decodes one filter thumbnail with size-based sampling; the selected tile gets a blue frame
	 * and blue title, the others a white title.
	 */
	public void getDealledImage(ImageView imageView, String filePath, boolean isSelect, TextView textView) {

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, opts);

		int sampleSize = 1;

		if (opts.outWidth * opts.outHeight > IMAGE_SIZE_MAX) {
			sampleSize = 4;
		} else if (opts.outWidth * opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth * opts.outHeight <= IMAGE_SIZE_MAX) {

			sampleSize = 2;
		}

		opts.inSampleSize = sampleSize;
		opts.inJustDecodeBounds = false;
		Bitmap bmp = BitmapFactory.decodeFile(filePath, opts);
		// The decoded bitmap is immutable, so a mutable ARGB_8888 copy is needed for drawing on
		// it.
		if (isSelect) {
			Bitmap mutableBitmap = bmp.copy(Bitmap.Config.ARGB_8888, true);
			Canvas canvas = new Canvas(mutableBitmap);
			Paint paint = new Paint();
			paint.setColor(Color.parseColor("#2e77cc"));
			paint.setStyle(Paint.Style.STROKE);
			// Strokes are centred on the path, so only about half of the 10-pixel width falls
			// inside the bitmap edges.
			paint.setStrokeWidth(10);
			canvas.drawRect(0, 0, mutableBitmap.getWidth(), mutableBitmap.getHeight(), paint);
			imageView.setImageBitmap(mutableBitmap);
			textView.setTextColor(getResources().getColor(R.color.d_light_blue_color));
		} else {
			imageView.setImageBitmap(bmp);
			textView.setTextColor(getResources().getColor(R.color.white));
		}
	}

	/**
	 * Runs OCR on the processed image on a worker thread; on success it updates the document, sets
	 * result 1 with its id and finishes, otherwise the engine's code goes to mOcrHandler.
	 */
	public void doImageRecoginze() {
		progressDialog = new MyProgressBarDialog(this, getResources().getString(R.string.gal_progressbar_recog_single_content), false,
				false);
		progressDialog.show();

		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					int ret = mOcrEngine.doImageOCR(BcrPreference.getOcrLang(DReturnRecognize.this),
							BcrPreference.getKeyLang(DReturnRecognize.this), doc, imageDegrees, DOcrEngine.rectImagePath);

					// Any result other than 1 is sent as the handler's message code, for example 2
					// for a too-small image or 7 for a blurred one.
					if (0x01 != ret) {
						mOcrEngine.closeOCR();
						mOcrHandler.sendEmptyMessage(ret);
					} else {
						mOcrEngine.closeOCR();
						// The processed image becomes both the display and the OCR image, with a
						// new icon built from it.
						doc.imagePath = DOcrEngine.rectImagePath;
						doc.ocrImagePath = doc.imagePath;
						doc.icon = Utils.getIconBytes(doc.imagePath);
						doc.imageDegrees = imageDegrees;
						doc.isRecognized = 1;
						// The traditional Chinese pair set by initOcrlang is stored as 21; every
						// other case stores the key language.
						if (BcrPreference.getOcrLang(DReturnRecognize.this) == 21 && BcrPreference.getKeyLang(DReturnRecognize.this) == 2) {
							doc.ocrLanguage = 21;
						} else {
							doc.ocrLanguage = BcrPreference.getKeyLang(DReturnRecognize.this);
						}

						// Joins the corners with commas, for example {10,20,200,15,5,290,210,300}
						// becomes "10,20,200,15,5,290,210,300", the form initDocInfo splits again.
						StringBuffer cropRect = new StringBuffer();
						int[] rect = DReturnRecognize.this.cropRect;
						for (int i = 0; i < rect.length; i++) {
							cropRect.append(rect[i]);
							if (i != rect.length - 1) {
								cropRect.append(",");
							}
						}
						doc.ocrRect = cropRect.toString();
						// Marks the PDF, TXT and Word exports for regeneration from the new
						// content.
						doc.isNewCreatePDF = 1;
						doc.isNewCreateTXT = 1;
						doc.isNewCreateWord = 1;
						BizcardManager.get(DReturnRecognize.this).doc_updateDoc(doc);
						mOcrHandler.sendEmptyMessage(1);

						Intent i = new Intent();
						i.putExtra("bizId", doc.id + "");
						setResult(1, i);
						finish();
					}

				} catch (OutOfMemoryError e) {
					// Running out of memory is reported as -2, which shows a toast and returns
					// RESULT_RECOG_TIME_OVER.
					Debug.e("", e);
					mOcrEngine.closeOCR();
					mOcrHandler.sendEmptyMessage(-2);
				}

				// Runs on every path, so the progress dialog closes whether recognition succeeded
				// or failed.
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
	 * Releases only the processed bitmap.
	 */
	public void freeBitmap() {
		if (rectBitmap != null) {
			rectBitmap.recycle();
			rectBitmap = null;
		}

	}

	/**
	 * Releases both bitmaps and clears the view so it no longer draws a recycled bitmap.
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
	 * Rotates only the in-memory processed bitmap a quarter turn clockwise; the file on disk keeps
	 * its orientation until saving.
	 */
	private void rotateImage() {

		// 得到旋转的 矩阵
		Matrix tempMatrix = new Matrix();
		tempMatrix.postRotate(90);

		Bitmap bit = rectBitmap;

		rectBitmap = Bitmap.createBitmap(bit, 0, 0, bit.getWidth(), bit.getHeight(), tempMatrix, true);
		// 显示 选择的图片

		dealledImage.setImageBitmap(rectBitmap);
		// Cycles through 90, 180, 270 and back to 0.
		imageDegrees += 90;
		imageDegrees %= 360;
	}

	/**
	 * Builds the four filter thumbnails one after another on one worker thread, posting each to
	 * its tile as soon as it is ready.
	 */
	public void showFilterImageAcitvity() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Blocks filter taps until the last thumbnail has been posted.
				isFinishShowFilterImage = false;

				final String path1 = doSmallFilterImage(0);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getDealledImage(filterImage1, path1, (imageMode == 0), filterTextView1);
					}
				});

				final String path2 = doSmallFilterImage(1);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getDealledImage(filterImage2, path2, (imageMode == 1), filterTextView2);
					}
				});

				final String path3 = doSmallFilterImage(2);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getDealledImage(filterImage3, path3, (imageMode == 2), filterTextView3);
					}
				});

				final String path4 = doSmallFilterImage(3);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						getDealledImage(filterImage4, path4, (imageMode == 3), filterTextView4);
						// Set inside the last posted runnable, so taps are accepted only after the
						// fourth tile is on screen.
						isFinishShowFilterImage = true;
					}
				});

			}
		}).start();
	}

	/**
	 * Applies one filter, with the current rotation, to the small image and returns the path of
	 * the result; a mode outside 0 to 3 returns an empty string.
	 */
	public String doSmallFilterImage(int mode) {

		StringBuffer filterImagePath = new StringBuffer(DOcrEngine.smallImagePath).append('0');
		byte[] MediaName = null;
		try {
			MediaName = filterImagePath.toString().getBytes("gbk");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Same terminator trick as in doFilterImage: the placeholder '0' becomes the C string end
		// byte.
		MediaName[MediaName.length - 1] = 0;
		switch (mode) {
		case 0:
			return mOcrEngine.imageSrc(MediaName, 0, imageDegrees);
		case 1:
			return mOcrEngine.imageAutomaticContrast(MediaName, 1, imageDegrees);
		case 2:
			return mOcrEngine.imageRgbToGray(MediaName, 2, imageDegrees);
		case 3:
			return mOcrEngine.imageToG2B(MediaName, 3, imageDegrees);
		}
		return "";
	}

	/**
	 * Scales the crop view's corners back to full resolution and orders them: the two points with
	 * the smallest y form the top pair and the two with the largest y the bottom pair, each pair
	 * sorted by x.
	 */
	public int[] getmCropRect() {

		int[] tempCrect = editview.getCropImageRect();
		int[] cRect = new int[8];

		// Writes into the array returned by getCropImageRect; with SAMPLE_SIZE 2 a view corner at
		// 150 becomes 450... no, 300 in the full image.
		tempCrect[0] = (int) (tempCrect[0] * SAMPLE_SIZE);
		tempCrect[1] = tempCrect[1] * SAMPLE_SIZE;
		tempCrect[2] = tempCrect[2] * SAMPLE_SIZE;
		tempCrect[3] = tempCrect[3] * SAMPLE_SIZE;
		tempCrect[4] = tempCrect[4] * SAMPLE_SIZE;
		tempCrect[5] = tempCrect[5] * SAMPLE_SIZE;
		tempCrect[6] = tempCrect[6] * SAMPLE_SIZE;
		tempCrect[7] = tempCrect[7] * SAMPLE_SIZE;

		Point p1 = new Point(tempCrect[0], tempCrect[1]);
		Point p2 = new Point(tempCrect[2], tempCrect[3]);
		Point p3 = new Point(tempCrect[4], tempCrect[5]);
		Point p4 = new Point(tempCrect[6], tempCrect[7]);

		// min picks the point with the smallest y, and on ties the earliest argument; the branch
		// then finds which input that was so the next-smallest y is taken from the other three.
		Point minPoint = min(p1, p2, p3, p4);
		if (p1.x == minPoint.x && p1.y == minPoint.y) {
			Point min2Point = min(p2, p3, p4);
			// The smaller x goes into slots 0 and 1 as top-left; for corners
			// (10,20),(200,15),(210,300),(5,290) the top pair is (200,15) and (10,20), giving
			// 10,20,200,15.
			if (minPoint.x >= min2Point.x) {
				cRect[0] = min2Point.x;
				cRect[1] = min2Point.y;
				cRect[2] = minPoint.x;
				cRect[3] = minPoint.y;
			} else {
				cRect[0] = minPoint.x;
				cRect[1] = minPoint.y;
				cRect[2] = min2Point.x;
				cRect[3] = min2Point.y;
			}
		} else if (p2.x == minPoint.x && p2.y == minPoint.y) {
			Point min2Point = min(p1, p3, p4);
			if (minPoint.x >= min2Point.x) {
				cRect[0] = min2Point.x;
				cRect[1] = min2Point.y;
				cRect[2] = minPoint.x;
				cRect[3] = minPoint.y;
			} else {
				cRect[0] = minPoint.x;
				cRect[1] = minPoint.y;
				cRect[2] = min2Point.x;
				cRect[3] = min2Point.y;
			}
		} else if (p3.x == minPoint.x && p3.y == minPoint.y) {
			Point min2Point = min(p1, p2, p4);
			if (minPoint.x >= min2Point.x) {
				cRect[0] = min2Point.x;
				cRect[1] = min2Point.y;
				cRect[2] = minPoint.x;
				cRect[3] = minPoint.y;
			} else {
				cRect[0] = minPoint.x;
				cRect[1] = minPoint.y;
				cRect[2] = min2Point.x;
				cRect[3] = min2Point.y;
			}
		} else {
			Point min2Point = min(p1, p2, p3);
			if (minPoint.x >= min2Point.x) {
				cRect[0] = min2Point.x;
				cRect[1] = min2Point.y;
				cRect[2] = minPoint.x;
				cRect[3] = minPoint.y;
			} else {
				cRect[0] = minPoint.x;
				cRect[1] = minPoint.y;
				cRect[2] = min2Point.x;
				cRect[3] = min2Point.y;
			}
		}

		// Same for the bottom: for the example the largest y is (210,300) and the next is (5,290),
		// so slots 4 to 7 become 5,290,210,300.
		Point maxPoint = max(p1, p2, p3, p4);
		if (p1.x == maxPoint.x && p1.y == maxPoint.y) {
			Point max2Point = max(p2, p3, p4);
			// The larger x goes into slots 6 and 7 as bottom-right, the smaller into slots 4 and 5
			// as bottom-left.
			if (maxPoint.x >= max2Point.x) {
				cRect[6] = maxPoint.x;
				cRect[7] = maxPoint.y;
				cRect[4] = max2Point.x;
				cRect[5] = max2Point.y;
			} else {
				cRect[6] = max2Point.x;
				cRect[7] = max2Point.y;
				cRect[4] = maxPoint.x;
				cRect[5] = maxPoint.y;
			}
		} else if (p2.x == maxPoint.x && p2.y == maxPoint.y) {
			Point max2Point = max(p1, p3, p4);
			if (maxPoint.x >= max2Point.x) {
				cRect[6] = maxPoint.x;
				cRect[7] = maxPoint.y;
				cRect[4] = max2Point.x;
				cRect[5] = max2Point.y;
			} else {
				cRect[6] = max2Point.x;
				cRect[7] = max2Point.y;
				cRect[4] = maxPoint.x;
				cRect[5] = maxPoint.y;
			}
		} else if (p3.x == maxPoint.x && p3.y == maxPoint.y) {
			Point max2Point = max(p1, p2, p4);
			if (maxPoint.x >= max2Point.x) {
				cRect[6] = maxPoint.x;
				cRect[7] = maxPoint.y;
				cRect[4] = max2Point.x;
				cRect[5] = max2Point.y;
			} else {
				cRect[6] = max2Point.x;
				cRect[7] = max2Point.y;
				cRect[4] = maxPoint.x;
				cRect[5] = maxPoint.y;
			}
		} else {
			Point max2Point = max(p1, p2, p3);
			if (maxPoint.x >= max2Point.x) {
				cRect[6] = maxPoint.x;
				cRect[7] = maxPoint.y;
				cRect[4] = max2Point.x;
				cRect[5] = max2Point.y;
			} else {
				cRect[6] = max2Point.x;
				cRect[7] = max2Point.y;
				cRect[4] = maxPoint.x;
				cRect[5] = maxPoint.y;
			}
		}
		return cRect;
	}

	/**
	 * Returns the point with the largest y; with equal y the earlier argument of each pair wins.
	 */
	private Point max(Point p1, Point p2, Point p3, Point p4) {
		Point max1, max2, max3;
		max1 = p1.y >= p2.y ? p1 : p2;
		max2 = p3.y >= p4.y ? p3 : p4;
		max3 = max1.y >= max2.y ? max1 : max2;
		return max3;
	}

	/**
	 * Three-point form; p3 wins a tie against the better of p1 and p2.
	 */
	private Point max(Point p1, Point p2, Point p3) {
		Point max1, max2;
		max1 = p1.y >= p2.y ? p1 : p2;
		max2 = p3.y >= max1.y ? p3 : max1;
		return max2;
	}

	/**
	 * Returns the point with the smallest y; with equal y the earlier argument of each pair wins.
	 */
	private Point min(Point p1, Point p2, Point p3, Point p4) {
		Point min1, min2, min3;
		min1 = p1.y <= p2.y ? p1 : p2;
		min2 = p3.y <= p4.y ? p3 : p4;
		min3 = min1.y <= min2.y ? min1 : min2;
		return min3;
	}

	/**
	 * Three-point form; p3 wins a tie against the better of p1 and p2.
	 */
	private Point min(Point p1, Point p2, Point p3) {
		Point min1, min2;
		min1 = p1.y <= p2.y ? p1 : p2;
		min2 = p3.y <= min1.y ? p3 : min1;
		return min2;
	}

	/**
	 * Mutable integer point used only for ordering crop corners.
	 */
	private class Point {
		int x;
		int y;

		public Point() {
		}

		public Point(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return x;
		}

		public void setX(int x) {
			this.x = x;
		}

		public int getY() {
			return y;
		}

		public void setY(int y) {
			this.y = y;
		}

	}

	/**
	 * Created on the UI thread with the activity, so messages sent from worker threads run on the
	 * UI thread; the message code is the engine result or a code chosen by this class.
	 */
	private Handler mOcrHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Recognition failure: toast, free bitmaps, result 104 and finish.
			case 0:
				ToastUtil.showLollipopToast(getString(R.string.reco_dialog_fail), DReturnRecognize.this);

				if (fromCamera) {
					deleteSDImageAll();
				}
				freeAllBitmap();
				setResult(104);
				finish();

				break;
			// Same as 0 but without a toast.
			case -1:

				if (fromCamera) {
					deleteSDImageAll();
				}
				freeAllBitmap();
				setResult(104);
				finish();

				break;
			// Image too small: toast and finish without setting a result code.
			case 2:
				ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.reco_dialog_small),
						getApplicationContext());
				if (fromCamera) {
					deleteSDImageAll();
				}
				freeAllBitmap();
				finish();
				break;

			// Success: the sender has already stored the document, set result 1 and called finish;
			// this frees bitmaps and deletes the backup and thumbnail files off the UI thread.
			case 1:
				freeAllBitmap();
				new Thread() {
					@Override
					public void run() {
						deleteSDImage();
					}
				}.start();
				break;
			// Only sets result 104 and finishes.
			case 3:

				setResult(104);
				finish();
				break;

			// Blurred image: deletes all temporary files regardless of the camera flag, then
			// finishes without a result code.
			case 7:
				ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.reco_dialog_blur_1),
						getApplicationContext());

				deleteSDImageAll();
				freeAllBitmap();
				finish();
				break;
			// Engine start failure or out of memory; the toast depends on DOcrEngine.retValue and
			// is the same in both branches, the camera flag only adds file deletion.
			case -2:
				if (fromCamera) {
					deleteSDImageAll();
					if (DOcrEngine.retValue == 100) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_3), DReturnRecognize.this);
					} else if (DOcrEngine.retValue == 200) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_4), DReturnRecognize.this);
					} else if (DOcrEngine.retValue == 0) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), DReturnRecognize.this);
					} else {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_1), DReturnRecognize.this);
					}
				} else {
					if (DOcrEngine.retValue == 100) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_3), DReturnRecognize.this);
					} else if (DOcrEngine.retValue == 200) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_4), DReturnRecognize.this);
					} else if (DOcrEngine.retValue == 0) {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), DReturnRecognize.this);
					} else {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_1), DReturnRecognize.this);
					}
				}

				freeAllBitmap();
				setResult(RESULT_RECOG_TIME_OVER);
				finish();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 初始化OCR引擎
	 */
	private void initOcrEngine() {
		// The engine is created here, after the image is set up, and is first used when the user
		// crops.
		mOcrEngine = new DOcrEngine(this);

		new Thread(new Runnable() {

			@Override
			public void run() {
				int res = mOcrEngine.startOCR(BcrPreference.getKeyLang(DReturnRecognize.this));
				// Start codes 100, 200 and 0 are sent as -2, which ends the screen; any other code
				// is ignored.
				if (1 == res) {
					// 初始化成功
				} else if (100 == res) {
					mOcrHandler.sendEmptyMessage(-2);
				} else if (200 == res) {
					mOcrHandler.sendEmptyMessage(-2);
				} else if (0 == res) {
					mOcrHandler.sendEmptyMessage(-2);
				}

			}
		}).start();

	}

	/**
	 * Saves the processed image with its rotation and updates the document without running OCR,
	 * keeping the stored character data for the new image.
	 */
	public void doNotImageRecoginze() {
		new Thread() {

			@Override
			public void run() {
				super.run();
				// Writes the current rotation into the processed file, since rotateImage only
				// turned the bitmap in memory.
				mOcrEngine.saveRotateImage(DOcrEngine.rectImagePath, imageDegrees);
				// Reads the stored OCR data through the old ocrImagePath, so this must run before
				// the path is replaced below.
				DOcrEngine.allcharacterInfos.addAll(BizcardManager.get(DReturnRecognize.this).docGetOcrData(doc.ocrImagePath));

				doc.imagePath = DOcrEngine.rectImagePath;
				doc.ocrImagePath = DOcrEngine.rectImagePath;
				doc.icon = Utils.getIconBytes(doc.imagePath);

				StringBuffer cropRect = new StringBuffer();
				int[] rect = DReturnRecognize.this.cropRect;
				for (int i = 0; i < rect.length; i++) {
					cropRect.append(rect[i]);
					if (i != rect.length - 1) {
						cropRect.append(",");
					}
				}
				doc.ocrRect = cropRect.toString();
				// Marks the document as not recognized, since no OCR ran on the new image.
				doc.isRecognized = 0;
				doc.isNewCreatePDF = 1;
				doc.isNewCreateTXT = 1;
				doc.isNewCreateWord = 1;
				BizcardManager.get(DReturnRecognize.this).doc_updateDoc(doc);
				mOcrEngine.freeImage();
				mOcrEngine.closeOCR();
				// Posts result 1 with the document id and finishes from the UI thread, after the
				// handler cleanup message.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mOcrHandler.sendEmptyMessage(1);
						Intent i = new Intent();
						i.putExtra("bizId", doc.id + "");
						setResult(1, i);
						finish();
					}
				});
			}

		}.start();

	}

	/**
	 * 删除无用的文件
	 */
	private void deleteSDImage() {
		// Removes the backup and thumbnail images used for filtering; each static path is cleared
		// only if its file existed.
		File rectImageBak = new File(DOcrEngine.rectImageBakPath);
		if (rectImageBak.exists()) {
			rectImageBak.delete();
			DOcrEngine.rectImageBakPath = "";
		}

		File smallImage = new File(DOcrEngine.smallImagePath);
		if (smallImage.exists()) {
			smallImage.delete();
			DOcrEngine.smallImagePath = "";
		}
	}

	/**
	 * 删除所有的文件
	 */
	private void deleteSDImageAll() {
		// Removes the source, processed, backup and thumbnail files, clearing each static path
		// only if its file existed.
		File srcImage = new File(DOcrEngine.srcImagePath);
		if (srcImage.exists()) {
			srcImage.delete();
			DOcrEngine.srcImagePath = "";
		}

		File rectImage = new File(DOcrEngine.rectImagePath);
		if (rectImage.exists()) {
			rectImage.delete();
			DOcrEngine.rectImagePath = "";
		}

		File rectImageBak = new File(DOcrEngine.rectImageBakPath);
		if (rectImageBak.exists()) {
			rectImageBak.delete();
			DOcrEngine.rectImageBakPath = "";
		}

		File smallImage = new File(DOcrEngine.smallImagePath);
		if (smallImage.exists()) {
			smallImage.delete();
			DOcrEngine.smallImagePath = "";
		}
	}

	/**
	 * When the crop view reports a rectangle that is no longer the full image, the toggle returns
	 * to the "full image" state so the next tap selects the whole image.
	 */
	@Override
	public void isFullImage(boolean isFullImage) {
		if (!isFullImage) {
			isFullRect = false;
			changeRectImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_full_image));
		}
	}

	/**
	 * Downloads the source image on a worker thread and switches back to the UI thread to either
	 * start editing or explain the failure.
	 */
	private void loadImage(final Document doc) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				long docFileSize = 0;
				if (doc.webSrcImagePath != null) {
					DDownImage.get(DReturnRecognize.this);
					// Saved under the file name of srcImagePath, the part after the last slash;
					// the return value is the downloaded size.
					docFileSize = DDownImage.downImage(doc.webSrcImagePath, doc.srcImagePath.substring(doc.srcImagePath.lastIndexOf("/") + 1));
				}
				File imageFile = new File(doc.srcImagePath);
				// Success needs the file on disk with exactly the returned size; for example a
				// returned size of 0 with no file, or a partial file, counts as a failure.
				if (!imageFile.exists() || imageFile.length() != docFileSize) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (myAlertProcessDialog != null && myAlertProcessDialog.isShowing()) {
								myAlertProcessDialog.dismiss();
							}

							tipDialog = new MyAlertDialog(DReturnRecognize.this, getString(R.string.d_tip_title),
									getString(R.string.d_no_src_image_edit_tip), false, false, new MyAlertDialog.OnMyAlertDialogClickListener() {

										@Override
										public void onConfrim(int id) {
											// Confirming deletes any incomplete download so a
											// later attempt starts clean.
											File srcImaFile = new File(doc.srcImagePath);
											if (srcImaFile.exists()) {
												srcImaFile.delete();
											}
											finish();
										}

										@Override
										public void onCancel() {
										}
									}, false);

							if (!isFinishing()) {
								tipDialog.show();
							}							
						}
					});
				} else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							if (myAlertProcessDialog != null && myAlertProcessDialog.isShowing()) {
								myAlertProcessDialog.dismiss();
							}
							// Editing starts only once the full image is present.
							initDocInfo();
						}
					});
				}
			};
		}.start();
	}

	/**
	 * Loads the source image for editing: restores the stored crop corners, resets the engine's
	 * shared paths, decodes a downsampled copy and shows it with the corners converted to its
	 * scale and orientation, then starts the engine.
	 */
	private void initDocInfo() {
		// Expects the comma string written when saving, for example "10,20,200,15,5,290,210,300";
		// with no stored value the corners keep their current values.
		if (doc.ocrRect != null && !"".equals(doc.ocrRect)) {
			String[] rectString = doc.ocrRect.split(",");
			for (int i = 0; i < rectString.length; i++) {
				cropRect[i] = Integer.valueOf(rectString[i]);
				Log.d("cropRect", "" + cropRect[i]);
			}
		}
		// These DOcrEngine paths are static and shared, so stale values from an earlier session
		// are cleared before this one.
		DOcrEngine.rectImagePath = "";
		DOcrEngine.ocrImagePath = "";
		DOcrEngine.bwImagePath = "";
		DOcrEngine.smallImagePath = "";
		DOcrEngine.srcImagePath = doc.srcImagePath;
		imagePath = doc.srcImagePath;
		// Gives this session's output files a new name.
		DOcrEngine.imageName = FileUtil.newPictureName();
		// Works on a copy so cropRect keeps the full-resolution corners for saving and for the
		// crop editor.
		rect = cropRect.clone();

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// Static and shared with getmCropRect, which multiplies the view corners by the same
		// factor.
		SAMPLE_SIZE = 1;
		BitmapFactory.decodeFile(imagePath, opts);
		if (opts.outWidth * opts.outHeight > IMAGE_SIZE_MAX) {
			SAMPLE_SIZE = 4;
		} else if (opts.outWidth * opts.outHeight >= IMAGE_SIZE_MIN && opts.outWidth * opts.outHeight <= IMAGE_SIZE_MAX) {

			SAMPLE_SIZE = 2;
		}
		opts.inSampleSize = SAMPLE_SIZE;
		opts.inJustDecodeBounds = false;
		originalBitmap = BitmapFactory.decodeFile(imagePath, opts);

		// Integer division: with SAMPLE_SIZE 2 a stored 401 becomes 200 here and 400 after
		// getmCropRect, so a round trip can lose up to SAMPLE_SIZE - 1 pixels.
		rect[0] = rect[0] / SAMPLE_SIZE;
		rect[1] = rect[1] / SAMPLE_SIZE;
		rect[2] = rect[2] / SAMPLE_SIZE;
		rect[3] = rect[3] / SAMPLE_SIZE;
		rect[4] = rect[4] / SAMPLE_SIZE;
		rect[5] = rect[5] / SAMPLE_SIZE;
		rect[6] = rect[6] / SAMPLE_SIZE;
		rect[7] = rect[7] / SAMPLE_SIZE;

		// Rotates the decoded bitmap by imageDegrees so the corners below can be mapped into its
		// frame.
		if (!(imageDegrees == 0)) {
			Matrix matrix = new Matrix();
			matrix.postRotate(imageDegrees);
			Bitmap rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), matrix,
					true);
			// Bitmap.createBitmap can return its source unchanged, so the original is recycled
			// only when a different bitmap came back.
			if (rotatedBitmap != originalBitmap) {
				originalBitmap.recycle();
			}
			originalBitmap = rotatedBitmap;
		}

		// Java's % keeps the sign, so a negative angle stays negative and is mapped here, for
		// example -90 becomes 270.
		imageDegrees %= 360;
		switch (imageDegrees) {
		case -270:
			imageDegrees = 90;
			break;
		case -180:
			imageDegrees = 180;
			break;
		case -90:
			imageDegrees = 270;
			break;
		case 0:
			imageDegrees = 0;
			break;
		}
		int[] temp = new int[8];
		// Maps each corner into the rotated bitmap and relabels them so the slot order stays the
		// same; widths and heights are those of the rotated bitmap.
		switch (imageDegrees) {
		case 0:
			temp[0] = rect[0];
			temp[1] = rect[1];
			temp[2] = rect[2];
			temp[3] = rect[3];
			temp[4] = rect[4];
			temp[5] = rect[5];
			temp[6] = rect[6];
			temp[7] = rect[7];
			break;
		// Clockwise quarter turn: (x, y) becomes (width - y, x), and slot 0 takes the old corner
		// in slots 4 and 5; for width 600 and that corner at (50,100), slots 0 and 1 become
		// 550,50... no, 500,50.
		case 90:
			temp[0] = originalBitmap.getWidth() - rect[5];
			temp[1] = rect[4];
			temp[2] = originalBitmap.getWidth() - rect[1];
			temp[3] = rect[0];
			temp[4] = originalBitmap.getWidth() - rect[7];
			temp[5] = rect[6];
			temp[6] = originalBitmap.getWidth() - rect[3];
			temp[7] = rect[2];
			break;
		// Half turn: (x, y) becomes (width - x, height - y), and the corner order is reversed, so
		// slot 0 comes from slots 6 and 7.
		case 180:
			temp[0] = originalBitmap.getWidth() - rect[6];
			temp[1] = originalBitmap.getHeight() - rect[7];
			temp[2] = originalBitmap.getWidth() - rect[4];
			temp[3] = originalBitmap.getHeight() - rect[5];
			temp[4] = originalBitmap.getWidth() - rect[2];
			temp[5] = originalBitmap.getHeight() - rect[3];
			temp[6] = originalBitmap.getWidth() - rect[0];
			temp[7] = originalBitmap.getHeight() - rect[1];
			break;
		// Three-quarter turn: (x, y) becomes (y, height - x), and slot 0 takes the old corner in
		// slots 2 and 3.
		case 270:
			temp[0] = rect[3];
			temp[1] = originalBitmap.getHeight() - rect[2];
			temp[2] = rect[7];
			temp[3] = originalBitmap.getHeight() - rect[6];
			temp[4] = rect[1];
			temp[5] = originalBitmap.getHeight() - rect[0];
			temp[6] = rect[5];
			temp[7] = originalBitmap.getHeight() - rect[4];
			break;
		}

		// The crop view gets the downsampled bitmap and corners in the same scale.
		editview.setImageBitmap(originalBitmap, temp);

		// Started only after the image is shown, so a failed start is reported through mOcrHandler
		// while the editor is on screen.
		initOcrEngine();
	}

	/**
	 * Dismisses and drops both dialogs when the activity is no longer visible so they do not
	 * outlive its window.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (myAlertProcessDialog != null) {
			myAlertProcessDialog.dismiss();
			myAlertProcessDialog = null;
		}

		if (tipDialog != null) {
			tipDialog.dismiss();
			tipDialog = null;
		}
	}
}
