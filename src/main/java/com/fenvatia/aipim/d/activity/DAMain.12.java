package com.fenvatia.aipim.d.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.d.xinge.NotificationBarInfo;
import com.fenvatia.aipim.d.xinge.TipBuyNotificationListenerReceiver;
import com.fenvatia.aipim.d.xinge.db.NotificationController;
import com.fenvatia.aipim.d.xinge.db.XGNotification;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher,
		ListItemOnclick, ViewPager.OnPageChangeListener {
	private DOcrEngine mOcrEngine;
	private MyProgressBarDialog myProgressDialog;
	private LollipopDialogWithEditText dialog;

	private List<View> viewList;
	private String[] titles;

	private TextView unReadMsg;

	private DocumentList allDocsList;
	private DocumentList recentlyDocsList;
	private DocumentList collectedDocsList;
	private int tabMode;
	private boolean isChecked;

	/**
	 * The badge view is changed only inside runOnUiThread. A count of 0 or less hides it.
	 */
	private class loadUnReadMsgCount implements Runnable {
		@Override
		public void run() {
			final int count = NotificationController.getInstance(DAMain.this)
					.getUnReadCount();
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (count > 0) {
						unReadMsg.setVisibility(View.VISIBLE);
						unReadMsg.setText(count + "");
					}else {
						unReadMsg.setVisibility(View.GONE);
					}
				}
			});
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means the options menu is never shown.
		return false;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	/**
	 * Builds the number keypad. Titles "0" to "9" each get their own selector, and any other title
	 * keeps the layout's default background.
	 */
	class GridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is not reused.
			View inflate = LayoutInflater.from(DAMain.this).inflate(
					R.layout.d_lock_grid_column, null);
			TextView tv = (TextView) inflate
					.findViewById(R.id.d_lock_textView);
			if ("0".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_0_btn_selector);
			} else if ("1".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_1_btn_selector);
			} else if ("2".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_2_btn_selector);
			} else if ("3".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_3_btn_selector);
			} else if ("4".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_4_btn_selector);
			} else if ("5".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_5_btn_selector);
			} else if ("6".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_6_btn_selector);
			} else if ("7".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_7_btn_selector);
			} else if ("8".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_8_btn_selector);
			} else if ("9".equals(titles[position])) {
				tv.setBackgroundResource(R.drawable.d_lock_password_9_btn_selector);
			}
			return inflate;
		}
	}

	boolean isSuccessBatchPDF;
	/**
	 * Asks for a file name, combines the checked documents into one PDF and shares it.
	 * @param docList documents whose checked entries are exported
	 */
	private void shareMoreToOnePDF(final DocumentList docList) {
		// Free users only (pay status 0): at 5, 10 and 15 saved PDFs a reminder shows how many
		// remain, and from 20 on export is refused. A paid status skips both checks.
		if (DSyncConfig.getPayStatus(DAMain.this) == 0) {
			if (DSyncConfig.getPDFCount(DAMain.this) == 5 || DSyncConfig.getPDFCount(DAMain.this) == 10 || DSyncConfig.getPDFCount(DAMain.this) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				String contentTitle = getResources().getString(R.string.d_notify_tip);
				int num = 0;
				// The number shown is 20 minus the current count: 5 gives 15, 10 gives 10, 15
				// gives 5.
				if (DSyncConfig.getPDFCount(DAMain.this) == 5) {
					num = 15;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 10) {
					num = 10;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 15) {
					num = 5;
				}
				Spanned text = Html.fromHtml(String.format(getResources().getString(R.string.d_pdf_notify_content), num + ""));
				NotificationBarInfo infoBar = new NotificationBarInfo(
						new Random().nextInt(10000), title, contentTitle,
						text.toString(), "");
				showNotification(DAMain.this, infoBar, 1);
			}
			
			if (DSyncConfig.getPDFCount(DAMain.this) >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), DAMain.this);
				return;
			}
		}
		
		// The suggested name is "CombinedPDF" followed by 14 digits in the form yyyyMMddHHmmss.
		String defaultName = "CombinedPDF"
				+ new SimpleDateFormat("yyyyMMddHHmmss")
						.format(System.currentTimeMillis());
		
		dialog = new LollipopDialogWithEditText(DAMain.this, 
				getResources().getString(R.string.d_dialog_pdf_title),getResources().getString(R.string.d_dialog_pdf_name),
				defaultName, true,true, new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {
			@Override
			public void onConfrim(String content) {
				final String pdfFolderPath = App.SDCARD_BASE_PATH + "/pdf_ocr";
				File baseFolder = new File(pdfFolderPath);
				// mkdir creates only the last folder, so SDCARD_BASE_PATH must already exist.
				if(!baseFolder.exists()){
					baseFolder.mkdir();
				}
				final String pdfPath = pdfFolderPath+"/"+content+".pdf";
				// Each rejected name shows a toast and leaves the dialog open. Only an accepted
				// name dismisses it.
				if ("".equals(content)) {
					ToastUtil.showLollipopToast(getResources().getString(R.string.d_dialog_pdf_title), DAMain.this);
				} else if(content.contains("'")){
					ToastUtil.showLollipopToast(getResources().getString(R.string.d_groupdoc_rename_invalid), DAMain.this);
				}else if(new File(pdfPath).exists()){
					ToastUtil.showLollipopToast(getResources().getString(R.string.d_duplicate_of_pdf_name), DAMain.this);
				}else {
					dialog.dismiss();
					// Set before the worker starts. The worker clears it on the first page that
					// fails, and the UI callback shares only while it is still true.
					isSuccessBatchPDF = true;
					myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources()
							.getString(R.string.generate_pdf), true, false);
					myProgressDialog.show();
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (mOcrEngine.startPdfs(pdfPath)) {
								int count=0;
								// count includes unchecked documents, so it is the list position,
								// not the number of pages written.
								for (Document document : docList) {
									count++;
									Log.d("count", count+document.docTitle);
									if (!document.isChecked) {
										continue;
									}
									// OCR data is loaded just before each page is saved so that
									// SavePdfs can write the text layer.
									document.allcharacterInfos = BizcardManager.get(DAMain.this).docGetOcrData(document.ocrImagePath);
									if (!mOcrEngine.SavePdfs(document)) {
										isSuccessBatchPDF = false;
										runOnUiThread(new Runnable() {
											@Override
											public void run() {
												ToastUtil.showLollipopToast(DAMain.this.getString(R.string.d_batch_pdf_tip), DAMain.this);
											}
										});
										// One failed document stops the loop, so later checked
										// documents are not added.
										break;
									}
								}
								// A combined file adds one to the free count, however many
								// documents it contains.
								if (DSyncConfig.getPayStatus(DAMain.this) == 0) {
									int pdfCount = DSyncConfig.getPDFCount(DAMain.this);
									DSyncConfig.setPDFCount(DAMain.this, pdfCount+1);
								}
							}
							// Called whether or not startPdfs succeeded.
							mOcrEngine.closePDFs();

							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									myProgressDialog.dismiss();
									if (isSuccessBatchPDF) {
										File pdfFile = new File(pdfPath);
										Uri u;
										if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
											u = FileProvider.getUriForFile(getApplicationContext(),"mellerel.doc.reader.provider",pdfFile);
										}else{
											u = Uri.fromFile(pdfFile);
										}
										Intent it = new Intent(Intent.ACTION_SEND);
										it.putExtra("subject",
												getResources().getString(R.string.d_come_from_flag));
										it.putExtra("body",
												getResources().getString(R.string.d_come_from_flag));
										it.putExtra(Intent.EXTRA_STREAM, u);
										it.setType("application/octet-stream");
										startActivity(it);
									}
								}
							});
						}
					}).start();
				}
			}

			@Override
			public void onCancel() {}
		},false);
		dialog.show();
	}
	
	/**
	 * Creates or reuses a PDF for each checked document and shares them all.
	 * @param docList documents whose checked entries are exported
	 */
	private void shareOneToOnePDF(final DocumentList docList) {
		if (DSyncConfig.getPayStatus(DAMain.this) == 0) {
			if (DSyncConfig.getPDFCount(DAMain.this) == 5 || DSyncConfig.getPDFCount(DAMain.this) == 10 || DSyncConfig.getPDFCount(DAMain.this) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				String contentTitle = getResources().getString(R.string.d_notify_tip);
				int num = 0;
				if (DSyncConfig.getPDFCount(DAMain.this) == 5) {
					num = 15;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 10) {
					num = 10;
				} else if (DSyncConfig.getPDFCount(DAMain.this) == 15) {
					num = 5;
				}
				Spanned text = Html.fromHtml(String.format(getResources().getString(R.string.d_pdf_notify_content), num + ""));
				NotificationBarInfo infoBar = new NotificationBarInfo(
						new Random().nextInt(10000), title, contentTitle,
						text.toString(), "");
				showNotification(DAMain.this, infoBar, 1);
			}
			
			// Each document becomes its own PDF, so the checked documents count toward the limit.
			// For example, 17 saved plus 3 checked is 20, which is refused.
			if (DSyncConfig.getPDFCount(DAMain.this) + docList.checkedNum >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip), DAMain.this);
				return;
			}
		}

		myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources()
				.getString(R.string.generate_pdf), true, false);
		myProgressDialog.show();
		final ArrayList<Uri> PDFPathsList = new ArrayList<>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Document document : docList) {
					if (document.isChecked) {
						String pdfPath;
						// The stored PDF is reused unless its path is empty, the file is gone, or
						// isNewCreatePDF marks it as stale. A new file is then generated, the flag
						// is reset and the document is saved.
						if(document.pdfPath==null||"".equals(document.pdfPath)||!(new File(document.pdfPath).exists())||document.isNewCreatePDF==1){
							document.allcharacterInfos = BizcardManager.get(DAMain.this).docGetOcrData(document.ocrImagePath);
							pdfPath = document.pdfPath = mOcrEngine.generatePDF(document);
							document.isNewCreatePDF=0;
							BizcardManager.get(DAMain.this).updateDocPDF(document);
						}else {
							pdfPath = document.pdfPath;
						}
						// Documents whose generation returned no path are left out. The share
						// intent is still sent even if nothing was added.
						if (pdfPath!=null&&!"".equals(pdfPath)) {
							File pdfFile = new File(pdfPath);
							Uri u;
							if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
								u = FileProvider.getUriForFile(getApplicationContext(),"mellerel.doc.reader.provider",pdfFile);
							}else{
								u = Uri.fromFile(pdfFile);
							}
							PDFPathsList.add(u);
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (myProgressDialog != null) {
							myProgressDialog.cancel();
						}
						Intent it = new Intent(Intent.ACTION_SEND_MULTIPLE);
						it.putExtra("subject",
								getResources().getString(R.string.d_come_from_flag));
						it.putExtra("body",
								getResources().getString(R.string.d_come_from_flag));
						it.putParcelableArrayListExtra(Intent.EXTRA_STREAM, PDFPathsList);
						it.setType("application/octet-stream");
						DAMain.this.startActivity(it);
					}
				});
			}
		}).start();
	}

	/**
	 * typeTAG 1 sends the PDF action to TipBuyNotificationListenerReceiver, and any other value
	 * sends the edit action.
	 */
	private void showNotification(Context context, NotificationBarInfo info, int typeTAG) {
		Intent intent = new Intent(context, TipBuyNotificationListenerReceiver.class);
		if (1 == typeTAG) {
			intent.setAction("com.fenvatia.android.aipim.action_PDF_notification");
		} else {
			intent.setAction("com.fenvatia.android.aipim.action_edit_notification");
		}
		intent.putExtra("NotificationBarInfo", info);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Request code 0 with FLAG_UPDATE_CURRENT means a newer notification replaces the extras
		// of the pending one.
		PendingIntent pending = PendingIntent.getBroadcast(context, 0,
				intent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notif = new Notification(R.drawable.icon,getString(R.string.d_tip_title), System.currentTimeMillis());
		notif.flags |= Notification.FLAG_AUTO_CANCEL;
		notif.setLatestEventInfo(this, getString(R.string.app_name),
				info.getContentText(), pending);
		// The fixed id 0 makes each notice replace the previous one. The random id in info is not
		// used here.
		mNotificationManager.notify(0, notif);

		// The notice is also stored, which is what getUnReadCount later counts for the badge.
		final XGNotification xgNotification = new XGNotification();
		xgNotification.setTitle(info.getContentTitle());
		xgNotification.setContent(info.getContentText());
		xgNotification.setNotificationActionType(1);
		xgNotification.setUuid(UUID.randomUUID().toString());
		xgNotification.setUpdate_time(new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss").format((Calendar.getInstance().getTime())));
		xgNotification.setGenerate_time(System.currentTimeMillis());
		NotificationController.getInstance(context).save(xgNotification);
	}

	@Override
	public void shareWord(int position) {
		// 0 is all documents, 2 collected and 3 recent. Any other mode, such as 1, does nothing.
		switch (tabMode) {
		case 0:
			shareExportWord(allDocsList.get(position));
			break;
		case 2:
			shareExportWord(collectedDocsList.get(position));
			break;
		case 3:
			shareExportWord(recentlyDocsList.get(position));
			break;
		default:
			break;
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	private class PagerAdapter extends android.support.v4.view.PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// This works because instantiateItem returns the page view itself as the key object.
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(viewList.get(position));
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
			container.addView(viewList.get(position));
			return viewList.get(position);
		}

	}
}
