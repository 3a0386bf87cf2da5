/*
 * Runs a batch OCR test over every entry in a fixed image folder and writes each recognized text
 * to its own .txt file. onCreate builds the view, getImageList creates the test and image folders
 * when absent and lists the image folder, and batRecogizingDocsTest walks that list on one
 * background thread. For each non-empty file it opens a new engine, recognizes, closes the engine
 * and passes the text to saveTxt, then posts the file name, count and progress bar update back to
 * the UI thread. Page start and end are reported to the analytics agent in onResume and onPause.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;

import java.io.File;

public class BatRecogizingTest extends Activity {
	private MyProgressBarDialog myProgressBarDialog;
	private final String mPageName = "DFeedback";

	private EditText m_feedback_content;

	private Button m_feedbacksend;

	private Button m_feedback_back;

	private DOcrEngine mOcrEngine;
	private TextView imagePathTv;
	private TextView imageProgress;
	private ProgressBar imageProgressBar;
	public static final String testFolderPath = App.BATRECOGNIZINGDOCS_TEST_PATH;//批量识别路径
	/**
	 * getImageList lists this folder one level deep, and every entry it holds becomes one path in
	 * the batch.
	 */
	public static final String imagesFolderPath = App.BATRECOGNIZINGDOCS_TEST_PATH + "/image_folder";//批量识别文档
	private static final int DIALOG_ID_FEEDBACK = 1;
	/**
	 * Written by the worker thread with the position being processed; the UI updates use the
	 * captured shownIndex instead.
	 */
	int index = 0;
	private String content = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_batrecog_activity);
		initView();

	}

	private void initView() {

		findViewById(R.id.ll_btn_setting_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		imagePathTv = findViewById(R.id.d_image_path);
		imageProgress = findViewById(R.id.d_image_progress);
		imageProgressBar = findViewById(R.id.d_image_progress_bar);

		// Recognition starts only when the folder holds at least one entry, and the bar's max
		// equals the entry count, so with 5 entries setProgress(5) fills the bar.
		String[] imagesList = getImageList();

		if (imagesList != null && imagesList.length > 0) {
			imageProgressBar.setMax(imagesList.length);
			batRecogizingDocsTest(imagesList);
		}

	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName); // 保证 onPageEnd 在onPause
		MobclickAgent.onPause(this);

	}


	/**
	 * Managed-dialog callback: DIALOG_ID_FEEDBACK gets a progress dialog the user cannot cancel,
	 * and any other id falls through to the default.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DIALOG_ID_FEEDBACK:
				ProgressDialog progress = new ProgressDialog(this);
				progress.setMessage(getString(R.string.feedback_commit_ing));
				progress.setCancelable(false);
				return progress;
		}
		return super.onCreateDialog(id);
	}

	private void showCommitDialog() {
		myProgressBarDialog = new MyProgressBarDialog(this, getString(R.string.feedback_commit_ing), true, true);
		myProgressBarDialog.show();
	}


	/**
	 * Clearing the reference after dismissing lets showCommitDialog create a new dialog on the
	 * next call.
	 */
	private void dismissCommitDialog() {
		if (myProgressBarDialog != null && myProgressBarDialog.isShowing()) {
			myProgressBarDialog.dismiss();
			myProgressBarDialog = null;
		}
	}

	/**
	 * All images run in order on a single thread, so only one engine is open at a time.
	 */
	private void batRecogizingDocsTest(String[] imagesList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (int i = 0; i < imagesList.length; i++) {
					index = i;
					// The loop variable i keeps changing after the UI runnable is posted, so this
					// final copy holds the position that runnable shows.
					final int shownIndex = i;
					File imageFile = new File(imagesList[i]);
					// Zero-length files are skipped with no progress update.
					if (imageFile.length()!=0){
						mOcrEngine = new DOcrEngine(BatRecogizingTest.this);
						int startOCR = mOcrEngine.startOCR(BcrPreference.getKeyLang(BatRecogizingTest.this));
						// Only a start result of 1 goes on to recognition; any other result skips
						// the image without saving or updating the progress views.
						if (1 == startOCR) {
							final String ocrContent = mOcrEngine.batRecogizingDocsTest(imagesList[i], 0, BcrPreference.getOcrLang(BatRecogizingTest.this), BcrPreference.getKeyLang(BatRecogizingTest.this));
							mOcrEngine.closeOCR();
							// Keeps the text after the last slash, e.g. ".../image_folder/a.jpg"
							// gives "a.jpg", which saveTxt stores as "a.jpg.txt".
							String imageName = imagesList[i].substring(imagesList[i].lastIndexOf("/") + 1);
							saveTxt(ocrContent, imageName);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									imagePathTv.setText("这是第" + (shownIndex + 1) + "张：" + imageName);
									imageProgress.setText((shownIndex + 1) + "/" + imagesList.length);
									imageProgressBar.setProgress(shownIndex + 1);
								}
							});
						}
					}
				}
			}
		}).start();
	}

	private void getImageRect(final int imageMode) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				mOcrEngine.getImageRect(imageMode);
			}
		}).start();

	}

	/**
	 * Writes content to txt_ocr/<fileName>.txt under the test folder, creating txt_ocr first when
	 * it is missing.
	 */
	private void saveTxt(String content, String fileName) {
		String ocrPath = App.BATRECOGNIZINGDOCS_TEST_PATH + "/txt_ocr" ;
		String textDocPath = ocrPath + "/" + fileName+".txt";
		File textFile = new File(ocrPath);
		if (!textFile.exists()) {
			// mkdir creates one level only; the parent test folder was already created by
			// getImageList.
			textFile.mkdir();
		}
		FileUtil.writeFile(textDocPath, content);
	}
	/**
	 * Returns the full paths of the image folder's entries, or null when listing fails.
	 */
	private String[] getImageList() {
		File testFolder = new File(testFolderPath);
		if (!testFolder.exists()) {
			// The parent is created before the image folder because mkdir does not create missing
			// parents.
			testFolder.mkdir();
		}
		File imagesFolder = new File(imagesFolderPath);
		if (!imagesFolder.exists()) {
			imagesFolder.mkdir();
		}
		File[] files = imagesFolder.listFiles();
		// listFiles() returns null when the folder could not be created or read
		if (files == null) {
			return null;
		}
		String[] imagesList = new String[files.length];
		for (int i = 0; i < files.length; i++) {
			imagesList[i] = files[i].getPath();
		}
		return imagesList;
	}
}
