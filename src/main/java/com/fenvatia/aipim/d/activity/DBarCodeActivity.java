/*
 * Shows a bar code image on a screen with no title bar and lets the user save that image as a
 * JPEG. initView picks the drawable by locale country and turns a long press into a confirm
 * dialog. Confirming calls saveBarCodeImageToSD, which writes the file on a worker thread while a
 * progress dialog, shared through the progressDialog field, stays on screen. The worker then posts
 * back to the UI thread to dismiss the dialog and report success. The back control finishes the
 * activity.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.base.App;

import mellerel.doc.reader.R;

import java.io.File;
import java.io.FileOutputStream;

public class DBarCodeActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.d_bar_code);
		initView();
	}

	private void initView() {
		findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);
		ImageView codeImage = (ImageView)findViewById(R.id.iv_bar_code_big);
		codeImage.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				showSaveToLocalDialog();
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		// Only the country codes CN and TW get d_big_bar_code; any other country, including an
		// empty one, gets the English drawable.
		if(getResources().getConfiguration().locale.getCountry().equals("CN") || 
				getResources().getConfiguration().locale.getCountry().equals("TW")){
			codeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_big_bar_code));
		}else{
			codeImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.d_about_bar_code_en));
		}
	}
	
	private void showSaveToLocalDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.d_save_to_local));
        builder.setTitle(getString(R.string.reco_dialog_title));
        builder.setPositiveButton(getString(R.string.confirm),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	// The confirm dialog is dismissed as soon as the save thread starts, not
                    	// when the write ends.
                    	saveBarCodeImageToSD(App.getWatermarkImagesDir());
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.d_dialog_cancel),
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
	}
	
	/**
	 * Set on the UI thread here; the runnable posted back from the worker dismisses it and resets
	 * it to null.
	 */
	MyProgressBarDialog progressDialog;
	private void saveBarCodeImageToSD(final String storageDirectory) {
		progressDialog = new MyProgressBarDialog(DBarCodeActivity.this,
				getResources().getString(R.string.d_saving), true, true);
		progressDialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				// For example, a directory of "/x/images" gives "/x/images/bar_code.jpg".
				String storePath = storageDirectory + "/bar_code.jpg";
				// The decoded resource is d_big_bar_code, whichever drawable initView displayed.
				Bitmap mBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.d_big_bar_code);
				File file = new File(storePath);
				// A one-element array lets the posted Runnable read a flag the worker sets,
				// because captured locals must be effectively final.
				final boolean[] saved = new boolean[1];
				try { 
					// An existing bar_code.jpg is never overwritten.
					if (file.exists()) {
						saved[0] = true;
						// The return still runs the outer finally, so the dialog closes and the
						// success toast shows just as for a fresh write.
						return;
					}
					FileOutputStream outputStream = new FileOutputStream(file);
					try {
						mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
						outputStream.flush();
					} finally {
						// The stream is closed even if compress or flush throws; that exception
						// then reaches the outer catch with saved still false.
						outputStream.close();
					}
					saved[0] = true;
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// UI work happens only here on the UI thread; after a failure the dialog
					// closes with no message.
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							progressDialog.dismiss();
							progressDialog = null;
							if (saved[0]) {
								ToastUtil.showLollipopToast(getString(R.string.d_save_success), DBarCodeActivity.this);
							}
						}
					});
				}
			}
		}).start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_btn_setting_back:
			finish();
			break;

		default:
			break;
		}

	}

}
