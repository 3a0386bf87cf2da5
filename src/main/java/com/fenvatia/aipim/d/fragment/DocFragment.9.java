package com.fenvatia.aipim.d.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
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
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public class DocFragment extends BaseFragment implements View.OnClickListener, ListItemOnclick,ViewPager.OnPageChangeListener{
	// 当前显示模式 0：全部 2：收藏 3：最近
	private int tabMode;

	private int sortType;

	private DocumentList allDocsList;
	private DocumentList collectedDocsList;
	private DocumentList recentlyDocsList;
	private LollipopDialogWithEditText dialog;
	private MyProgressBarDialog myProgressDialog;
	boolean isSuccessBatchPDF;

	/*
	 * txt分享
	 */
	public void shareExportTXTs(final List<Document> docList) {
		// 弹出的进度条
		myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_txt), true,false);
		myProgressDialog.show();
		final String txtDir = App.SDCARD_BASE_PATH + "/txt_ocr";
		File file = new File(txtDir);
		if (file.exists() == false) {
			file.mkdir();
		}
		final ArrayList<Uri> txtPathsList = new ArrayList<Uri>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Document doc : docList) {
					if (doc.isChecked) {
						String txtPath = null;
						// An existing TXT is reused unless the file is gone or isNewCreateTXT is
						// 1. Otherwise the content is rewritten and the new path is saved on the
						// document.
						if (doc.txtPath != null && "" != doc.txtPath
								&& new File(doc.txtPath).exists()
								&& doc.isNewCreateTXT != 1) {
							txtPath = doc.txtPath;
						} else {
							// Stripping dashes, spaces and colons turns a "yyyy-MM-dd HH:mm:ss"
							// date into fourteen digits for the file name.
							String createTime = doc.createDate.replace("-", "")
									.replace(" ", "").replace(":", "");
							txtPath = txtDir + "/" + doc.docTitle + "_"
									+ createTime + ".txt";
							FileUtil.writeFile(txtPath, doc.docContent);
							doc.txtPath = txtPath;
							doc.isNewCreateTXT = 0;
							BizcardManager.get(getActivity()).doc_updateBizcard(doc);
						}
						if (txtPath != null && !"".equals(txtPath)) {
							txtPathsList.add(Uri.fromFile(new File(txtPath)));
						}
					}
				}
				
				// The progress dialog and startActivity must run on the handler's thread, not on
				// this worker.
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (myProgressDialog != null)
							myProgressDialog.cancel();
						Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						intent.putExtra("subject", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putExtra("body", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
								txtPathsList);
						intent.setType("application/octet-stream");
						startActivity(intent);
					}
				});
				
			}
		}).start();
	}

	/*
	 * word分享
	 */
	public void shareExportWord(final Document doc) {
		// The stored Word file is shared directly only when it exists and isNewCreateWord is 0.
		// Otherwise RTF generation runs off the main thread first.
		if (doc.wordPath != null && !"".equals(doc.wordPath)
				&& doc.isNewCreateWord == 0
				&& new File(doc.wordPath).exists()) {
			File wordFile = new File(doc.wordPath);
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.putExtra("subject", doc.docTitle);
			intent.putExtra("body", getResources().getString(
					R.string.d_come_from_flag));
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(wordFile));
			intent.setType("application/octet-stream");
			startActivity(intent);
		} else {
			final String wordDir = App.SDCARD_BASE_PATH + "/word_ocr";
			File file = new File(wordDir);
			if (file.exists() == false) {
				file.mkdir();
			}
			Thread th = new Thread() {
				@Override
				public void run() {
					final String wordPath = App.getEngine().generateRTF(doc);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// Path and flag are saved before sharing, so the next share can reuse
							// the file.
							doc.wordPath = wordPath;
							doc.isNewCreateWord = 0;
							BizcardManager.get(getActivity()).updateDoc(
									doc);

							// 将word分享出去
							File wordFile = new File(doc.wordPath);
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.putExtra("subject", doc.docTitle);
							intent.putExtra("body",
									getResources().getString(
											R.string.d_come_from_flag));
							intent.putExtra(Intent.EXTRA_STREAM,
									Uri.fromFile(wordFile));
							intent.setType("application/octet-stream");
							startActivity(intent);
						}
					});
				}
			};
			th.start();
		}
	}

	// 批量分享PDF,转为一个PDF文件
	private void shareMoreToOnePDF(final DocumentList docList) {
		// Only a pay status of 0 is held to the PDF quota. Below, the reminder fires at counts 5,
		// 10 and 15, and 20 or more blocks the share.
		if (DSyncConfig.getPayStatus(getActivity()) == 0) {
			if (DSyncConfig.getPDFCount(getActivity()) == 5
					|| DSyncConfig.getPDFCount(getActivity()) == 10
					|| DSyncConfig.getPDFCount(getActivity()) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				int totalcount = 0;
				if(DSyncConfig.getPDFCount(getActivity()) == 5){
					// totalcount is the number of PDFs left before the limit of 20: a count of 5
					// leaves 15, 10 leaves 10, and 15 leaves 5.
					totalcount = 15;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 10){
					totalcount = 10;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 15){
					totalcount = 5;
				}
				Spanned spanned = Html.fromHtml(String.format(
						getResources().getString(R.string.d_pdf_notify_content),
						totalcount));
				NotificationBarInfo barInfo = new NotificationBarInfo(
						new Random().nextInt(10000), title, title,
						spanned.toString(), "");
				showNotification(getActivity(), barInfo, 1);
			}

			// Checked before the name dialog opens, so a blocked user never reaches file
			// generation.
			if (DSyncConfig.getPDFCount(getActivity()) >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip),
						getActivity());
				return;
			}
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss"); //输出20100101175959
		Long currentTime = System.currentTimeMillis();  
		final String date = sdf.format(currentTime);
		final String fileName =	"CombinedPDF"+date;
		
		
		dialog = new LollipopDialogWithEditText(getActivity(), getActivity()
				.getResources().getString(R.string.d_dialog_pdf_title),
				getResources().getString(R.string.d_dialog_pdf_name), fileName,
				true, true,
				new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {

					@Override
					public void onCancel() {
					}

					@Override
					public void onConfrim(final String contont) {
						final String pdfDir = App.SDCARD_BASE_PATH
								+ "/pdf_ocr";
						File file = new File(pdfDir);
						if (file.exists() == false) {
							file.mkdir();
						}
						// The path is built before the name is validated. Only a non-empty name
						// without an apostrophe that does not match an existing file gets past the
						// checks below.
						final String pdfPath = pdfDir + "/" + contont + ".pdf";
						if ("".equals(contont)) {
							ToastUtil.showLollipopToast(getResources()
									.getString(R.string.d_dialog_pdf_title),
									getActivity());
						} else if (contont.contains("'")) {
							ToastUtil.showLollipopToast(getActivity()
									.getResources().getString(
											R.string.d_groupdoc_rename_invalid),
									getActivity());
						} else {
							// On a duplicate name the dialog stays open so the user can type
							// another name.
							if (new File(pdfPath).exists()) {
								ToastUtil.showLollipopToast(getResources()
										.getString(
												R.string.d_duplicate_of_pdf_name),
										getActivity());
							} else {
								dialog.dismiss();
								// Shared flag between this listener and the worker thread. It is
								// set true before each run, and the first page that fails to save
								// clears it.
								isSuccessBatchPDF = true;
								myProgressDialog = new MyProgressBarDialog(getActivity(), getResources().getString(R.string.generate_pdf),
										true,false);
								myProgressDialog.show();
								new Thread(new Runnable() {
									@Override
									public void run() {
										// Pages are appended only after startPdfs opens the target
										// file. Unchecked documents are skipped, and the loop
										// stops at the first failed page.
										if (App.getEngine().startPdfs(pdfPath)) {
											int count = 0;
											for (Document doc : docList) {
												count++;
												Log.d("count", count+ doc.docTitle);
												if (!doc.isChecked) {
													continue;
												} else {
													// The OCR data must be loaded onto the document
													// before SavePdfs writes its page.
													doc.allcharacterInfos = BizcardManager.get(getActivity())
															.docGetOcrData(doc.ocrImagePath);
												 if(!App.getEngine().SavePdfs(doc)){
													 isSuccessBatchPDF = false;
													 handler.post(new Runnable() {
															@Override
															public void run() {
																ToastUtil.showLollipopToast(
																		getString(R.string.d_batch_pdf_tip),
																		getActivity());
															}
														 });
													 break;
												 }
												 
											}
										}
											
										// One combined PDF counts as a single use, however many
										// documents it holds. The count goes up whenever startPdfs
										// succeeded, even if a page later failed.
										if (DSyncConfig.getPayStatus(getActivity()) == 0) {
											int count_pdf = DSyncConfig.getPDFCount(getActivity());
											// 根据订单状态决定需不需要累积
											DSyncConfig.setPDFCount(getActivity(), (count_pdf + 1));
										  } 
									  }
										// closePDFs runs whether or not startPdfs succeeded.
										App.getEngine().closePDFs();

										handler.post(new Runnable() {
											@Override
											public void run() {
												// Dialog and share intent are handled on the
												// handler's thread, after the worker has finished.
												myProgressDialog.dismiss();
												if (isSuccessBatchPDF) {
													File pdfFile = new File(pdfPath);
													Intent intent = new Intent(
															Intent.ACTION_SEND);
													intent.putExtra(
															"subject",
															getResources()
																	.getString(
																			R.string.d_come_from_flag));
													intent.putExtra(
															"body",
															getResources().getString(
																	R.string.d_come_from_flag));
													intent.putExtra(
															Intent.EXTRA_STREAM,
															Uri.fromFile(pdfFile));
													intent.setType("application/octet-stream");
													startActivity(intent);
													}
												}
											});
										 }
									}).start();
						}
					}
				}
				},false);
		dialog.show();
	}

	// 批量分享PDF,一个一个分享出去
	private void shareOneToOnePDF(final DocumentList docList) {
		if (DSyncConfig.getPayStatus(getActivity()) == 0) {
			if (DSyncConfig.getPDFCount(getActivity()) == 5
					|| DSyncConfig.getPDFCount(getActivity()) == 10
					|| DSyncConfig.getPDFCount(getActivity()) == 15) {
				String title = getResources().getString(R.string.d_notify_tip);
				int totalcount = 0;
				if(DSyncConfig.getPDFCount(getActivity()) == 5){
					totalcount = 15;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 10){
					totalcount = 10;
				}else if(DSyncConfig.getPDFCount(getActivity()) == 15){
					totalcount = 5;
				}
				Spanned spanned = Html.fromHtml(String.format(
						getResources().getString(R.string.d_pdf_notify_content),
						totalcount));
				NotificationBarInfo barInfo = new NotificationBarInfo(
						new Random().nextInt(10000), title, title,
						spanned.toString(), "");
				showNotification(getActivity(), barInfo, 1);
			}

			// The whole batch is refused if it would reach the limit. For example, a count of 17
			// with 3 checked documents gives 20 and nothing is generated. The count is not
			// increased in this method.
			if (DSyncConfig.getPDFCount(getActivity())
					+ docList.checkedNum >= 20) {
				ToastUtil.showLollipopToast(getString(R.string.d_more_pdf_tip),
						getActivity());
				return;
			}
		}

		myProgressDialog = new MyProgressBarDialog(getActivity(), getResources()
				.getString(R.string.generate_pdf), true,false);
		myProgressDialog.show();

		final ArrayList<Uri> PDFPathsList = new ArrayList<Uri>();

		new Thread(new Runnable() {
			@Override
			public void run() {
				for (Document doc : docList) {
					// 获得选中的doc列表
					if (doc.isChecked == true) {
						String pdfPath = null;

						// An existing PDF is reused unless the file is missing or isNewCreatePDF
						// is 1. Otherwise it is regenerated, and the new path and a reset flag are
						// stored.
						if (doc.pdfPath != null && "" != doc.pdfPath
								&& new File(doc.pdfPath).exists()
								&& doc.isNewCreatePDF != 1) {
							pdfPath = doc.pdfPath;
						} else {
							doc.allcharacterInfos = BizcardManager.get(
									getActivity()).docGetOcrData(
									doc.ocrImagePath);
							pdfPath = App.getEngine().generatePDF(doc);
							doc.pdfPath = pdfPath;
							doc.isNewCreatePDF = 0;
							BizcardManager.get(getActivity()).updateDocPDF(doc);
						}
						// Documents without a generated path are left out of the share list rather
						// than failing the share.
						if (pdfPath != null && !"".equals(pdfPath)) {
							PDFPathsList.add(Uri.fromFile(new File(pdfPath)));
						}
					}
				}
				
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (myProgressDialog != null)
							myProgressDialog.cancel();
						Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						intent.putExtra("subject", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putExtra("body", getResources()
								.getString(R.string.d_come_from_flag));
						intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM,
								PDFPathsList);
						intent.setType("application/octet-stream");
						startActivity(intent);
					}
				});
			}
		}).start();
	}
	
	/**
	 * 显示消息通知
	 * 
	 * @param mContext
	 *            上下文
	 * @param barInfo
	 *            标注信息
	 */
	private void showNotification(Context mContext,
			NotificationBarInfo barInfo, int type) {
		Intent intent = new Intent(mContext,
				TipBuyNotificationListenerReceiver.class);
		// Type 1 selects the PDF-reminder action. Any other value selects the edit action.
		if (1 == type)
			intent.setAction("com.fenvatia.android.aipim.action_PDF_notification");
		else
			intent.setAction("com.fenvatia.android.aipim.action_edit_notification");
		intent.putExtra("NotificationBarInfo", barInfo);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		String tickerText = getString(R.string.app_name);
		String text = barInfo.getContentText();

		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification.Builder(mContext)
				.setContentTitle(tickerText)
				.setContentText(text)
				.setSmallIcon(R.drawable.icon)
				.build();
		// Fixed id 0, so each new reminder replaces the previous one in the status bar.
		manager.notify(0, notification);

		// Every reminder is also stored as a record, with a formatted update time and a generation
		// time in milliseconds.
		XGNotification nf = new XGNotification();
		nf.setTitle(barInfo.getContentTitle());
		nf.setContent(barInfo.getContentText());
		nf.setNotificationActionType(1);
		nf.setUuid(UUID.randomUUID().toString());
		SimpleDateFormat foramt = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		String createDate = foramt.format(Calendar.getInstance().getTime());
		nf.setUpdate_time(createDate);
		long createTime = System.currentTimeMillis();
		nf.setGenerate_time(createTime);

		NotificationController.getInstance(mContext).save(nf);

	}

	// 分享word
	@Override
	public void shareWord(int pos) {
		// Only modes 0, 2 and 3 map to a list. Any other tabMode shares nothing.
		switch (tabMode) {
		case 0:
			shareExportWord(allDocsList.get(pos));
			break;
		case 2:
			shareExportWord(collectedDocsList.get(pos));
			break;
		case 3:
			shareExportWord(recentlyDocsList.get(pos));
			break;
		}
	}



	private List<View> viewList;
	private DocumentList docList;
	private TextView mTxftype5;
	private TextView mTxftype6;
	private boolean isChecked;
	Handler handler;
	
	public void showComplete(){
		DocumentList tempList_type_Other = BizcardManager.get(getActivity())
				.doc_getBizcardsByGroup(-11L,sortType);
		DocumentList tempList_type_NoReco = BizcardManager.get(getActivity()).
				doc_getBizcardsByGroup(-10L,sortType);
		// Counts shown are list sizes minus the numbers kept in App for each group.
		int num5 = tempList_type_Other.size()-	App.getInstance().getDocGroupIdOther();
		int num6 = tempList_type_NoReco.size() - App.getInstance().getDocGroupIdNoReco();
		// The second count is held at zero or above.
		if(num6 < 1){
			num6 = 0;
		}
		mTxftype5.setText(getString(R.string.f_type5)+num5);
		mTxftype6.setText(getString(R.string.f_type6)+num6);
	}
	
	/**
	 * Pages are the prebuilt views in viewList. Each view is added on instantiate, and the view
	 * itself serves as the page key.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView(viewList.get(position));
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
			((ViewPager) container).addView(viewList.get(position));
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check works because instantiateItem returns the view it added.
			return arg0 == arg1;
		}

		
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_doc;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

}
