package com.fenvatia.aipim.d.activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.fenvatia.aipim.d.adapter.DTransGroupAdapter;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher, ListItemOnclick, ViewPager.OnPageChangeListener {
	

	private MyDialog transferDialog;
	private DOcrEngine mOcrEngine;
	/**
	 * This is static, so every instance of the activity shares it. moveCreateGroup refuses to
	 * create a group while it is above 3.
	 */
	private static int groupLevel = 1;
	/**
	 * 0 means an image share and 1 means a TXT share. The PDF options leave it unchanged.
	 */
	private int whichid;
	private MyProgressBarDialog myProgressDialog;
	private MyProgressBarDialog generateFileDialog;
	Handler handler;
	private boolean isCreateGroup;

	private TextView mTransferEnterButton;
	private TextView mTransferCancleButton;

	private ImageButton mTransferCreateGroup;
	private TextView mTransferGroupname;
	private ListView mTransGroupListView;
	private ArrayList<DGroup> mTransGroups;
	private ArrayList<DGroup> mTransTempGroups;
	private DTransGroupAdapter mTransGroupAdapter;
	private TextView mTransferJiantouView;
	private LinearLayout mTransferGroupFilesLayout;
	private DGroup selectedGroup;
	private int movGroupLevel;


	private void shareDocs(final DocumentList docsList) {
		// The option indices must follow the order of getShareWayData(checkedNum). With one
		// document, index 2 is one PDF per document. With several, index 2 merges them into one
		// PDF and index 3 is one PDF per document.
		if (docsList.checkedNum > 0) {
			if (docsList.checkedNum == 1) {
				new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
					@Override
					public void onLollipopDialogResult(String s, int which) {
						switch (which) {
						case 0:
							generateFileDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.main_waitmonment), true, false);
							generateFileDialog.show();
							whichid = 0;
							new Thread(new Runnable() {
								@Override
								public void run() {
									// This builds the image URIs off the UI thread. The result
									// reaches the handler as message 5 with the URI list in obj,
									// so the handler must treat what == 5 as an image share.
									ArrayList<Uri> imgUris = docsList.getCheckedImgUri(DAMain.this);
									generateFileDialog.cancel();
									Message msg = new Message();
									msg.what = 5;
									msg.obj = imgUris;
									handler.sendMessage(msg);
								}
							}).start();
							break;
						case 1:
							whichid = 1;
							shareExportTXTs(docsList);
							break;
						case 2:
							shareOneToOnePDF(docsList);
							break;
						default:
							break;
						}
					}
				}, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
			} else {
				new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {
					@Override
					public void onLollipopDialogResult(String s, int which) {
						switch (which) {
						case 0:
							generateFileDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.main_waitmonment), true, false);
							generateFileDialog.show();
							whichid = 0;
							new Thread(new Runnable() {
								@Override
								public void run() {
									ArrayList<Uri> imgUris = docsList.getCheckedImgUri(DAMain.this);
									generateFileDialog.cancel();
									Message msg = new Message();
									msg.what = 5;
									msg.obj = imgUris;
									handler.sendMessage(msg);
								}
							}).start();
							break;
						case 1:
							whichid = 1;
							shareExportTXTs(docsList);
							break;
						case 2:
							shareMoreToOnePDF(docsList);
							break;
						case 3:
							shareOneToOnePDF(docsList);
							break;
						default:
							break;
						}
					}
				}, getResources().getString(R.string.share_title), getShareWayData(docsList.checkedNum), R.style.myDialogTheme, 0, false).show();
			}
		} else {
			// Nothing is shared when no document is checked.
			ToastUtil.showLollipopToast(getApplicationContext().getResources().getString(R.string.main_unselected), getApplicationContext());
		}
	}



	private boolean isChecked;
	private DocumentList docList;
	/**
	 * Nothing opens when no document is checked. The lists and selectedGroup are reset first so
	 * that an earlier dialog's path does not carry over.
	 */
	private void moveDocs(DocumentList docList) {
		if(docList.checkedNum==0){
			ToastUtil.showLollipopToast(getResources().getString(R.string.main_unselected), this);
			return;
		}
		mTransGroups.clear();
		mTransTempGroups.clear();
		selectedGroup = null;

		mTransGroups.addAll(queryDocsGroup());
					
		transferDialog = new MyDialog(DAMain.this, R.style.myDialogTheme);
		View transfView = LayoutInflater.from(DAMain.this).inflate(R.layout.d_transfer_dialog1, null);
		
		
		mTransferCancleButton = (TextView)transfView.findViewById(R.id.transfer_cancel);
		mTransferCreateGroup = (ImageButton)transfView.findViewById(R.id.trans_add_group);
		mTransferEnterButton = (TextView)transfView.findViewById(R.id.transfer_enter);
		mTransferGroupname = (TextView) transfView.findViewById(R.id.trans_group_name_tv);
		mTransferJiantouView = (TextView) transfView.findViewById(R.id.jiantou_view);
		mTransferGroupFilesLayout = (LinearLayout) transfView.findViewById(R.id.trans_group_files_layout);
		mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
		
		String cancel = getString(R.string.d_cancel_but);
		String confirm = getString(R.string.d_confirm_but);
		mTransferCancleButton.setText(cancel.trim().toUpperCase());
		mTransferEnterButton.setText(confirm.trim().toUpperCase());
		
		// Tapping the title returns the dialog to the top-level groups and clears the chosen
		// target.
		mTransferGroupname.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				movGroupLevel = 0;//当groups复位的时候清零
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
		
		mTransGroupListView = (ListView)transfView.findViewById(R.id.trans_group_list);
		mTransGroupAdapter = new DTransGroupAdapter(this, mTransGroups);
		mTransGroupListView.setAdapter(mTransGroupAdapter);
		mTransGroupListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> list, View view, int position, long positionId) {
				// Each tap goes one level deeper. movGroupLevel counts that depth from 0 at the
				// root, and the title click resets it.
				movGroupLevel ++;
				DGroup group = mTransGroups.get(position);
				if(movGroupLevel==3 || group.id == 1 || group.id ==-1){//已经是3级或特殊分组时，不允许再新建文件夹
					mTransferCreateGroup.setVisibility(View.GONE);
				}else{				
					mTransferCreateGroup.setVisibility(View.VISIBLE);
				}
				// mTransTempGroups keeps the chain of tapped groups. selectedGroup is always the
				// last one tapped.
				mTransTempGroups.add(group);
				selectedGroup = group;
				// This must run before mTransGroups is replaced with the child groups, because
				// position still indexes the list the user tapped.
				refreshTransDocToGroupData(position);

				List<DGroup> childGroups = queryChildGroup(group.id);
				mTransGroups.clear();
				mTransGroups.addAll(childGroups);
				mTransGroupAdapter.notifyDataSetChanged();
				// The title follows the static groupLevel, not movGroupLevel.
				if(groupLevel==0){
					mTransferGroupname.setText(getResources().getString(R.string.d_doc_move_to));
				}else{
					mTransferGroupname.setText(getResources().getString(R.string.d_root_dir));
				}
			}
		});
		mTransferCancleButton.setOnClickListener(DAMain.this);
		mTransferCreateGroup.setOnClickListener(DAMain.this);
		mTransferEnterButton.setOnClickListener(DAMain.this);

		// Touching outside the dialog closes it without moving anything.
		transferDialog.setCanceledOnTouchOutside(true);

		transferDialog.setContentView(transfView);
		transferDialog.show();
	}

	private void shareTxts(DocumentList docList) {
		String msg = "";
		// Each checked document adds "title:\ncontent\n". With none checked, an empty text is
		// sent.
		for (int i = 0; i < docList.size(); i++) {
			if (docList.get(i).isChecked) {
				msg += docList.get(i).docTitle + ":\n" + docList.get(i).docContent + "\n";
			}
		}
	    Intent sendIntent = new Intent(Intent.ACTION_SEND);
	    sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
	    sendIntent.setType("text/plain");
	    // Any failure to start the target, such as no app handling ACTION_SEND, is dropped without
	    // notice.
	    try {
	    	startActivity(sendIntent);
		} catch (Exception e) {
			
		}
	}

	/**
	 * Returns null after showing a toast when the name is empty, contains a single quote, already
	 * exists, or groupLevel is above 3. Otherwise the new group is stored, and its id is the one
	 * doc_addGroup returned.
	 */
	private DGroup moveCreateGroup(int pid, String groupName){
		if (groupName == null || "".equals(groupName)) {
    		ToastUtil.showLollipopToast(getString(R.string.main_group_name_null), DAMain.this);
		}else if (groupName.contains("'")) {
    		ToastUtil.showLollipopToast(getString(R.string.main_group_name_illegal), DAMain.this);
		}else if(BizcardManager.get(DAMain.this).doc_groupExists(groupName)) {//组名已存在
			ToastUtil.showLollipopToast(getString(R.string.main_group_name_exists), DAMain.this);
		}else if(groupLevel>3){//超过创建的最大层次
			ToastUtil.showLollipopToast(getString(R.string.main_group_level_limit), DAMain.this);
		}else {
			// isCreateGroup is set only when a group is actually added.
			isCreateGroup = true;
			DGroup group = new DGroup(this);
			group.name = groupName;
			group.isValid = 1;//初始值就把这个分组设置为有效
			group.pid = pid;
			long id = BizcardManager.get(DAMain.this).doc_addGroup(group);
			group.id = id;
			return group;
		}

		return null;
	}



	public void shareExportTXT(final Document bizcard){
		if (bizcard.txtPath==null ||"".equals(bizcard.txtPath) || bizcard.isNewCreateTXT!=0) {
			final String txtDir = App.SDCARD_BASE_PATH + "/txt_ocr";
			final String createDate = bizcard.createDate;
			// This strips '-', ' ' and ':' from createDate, so a value shaped "YYYY-MM-DD
			// hh:mm:ss" becomes "YYYYMMDDhhmmss". The file name is then
			// docTitle_YYYYMMDDhhmmss.txt.
			String ct = createDate.replace("-", "").replace(" ", "").replace(":", "");
			final String txtPath = txtDir + "/" + bizcard.docTitle + "_"+ct+".txt";
			final File wordFile = new File(txtDir);
			// mkdir creates only the last directory, so App.SDCARD_BASE_PATH must already exist or
			// the write that follows has no folder.
			if (!wordFile.exists()) {
				wordFile.mkdir();
			}
			myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_txt), true, false);
			myProgressDialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					String contxt = bizcard.docContent;
					FileUtil.writeFile(txtPath, contxt);
					// The database update and startActivity run back on the UI thread, only after
					// writeFile has returned.
					runOnUiThread(new Runnable() {							
						@Override
						public void run() {
							myProgressDialog.cancel();
							bizcard.txtPath = txtPath;
							bizcard.isNewCreateTXT = 0;
							BizcardManager.get(DAMain.this).doc_updateBizcard(bizcard);
							File txtFile = new File(bizcard.txtPath);
							Uri U_txtFile = null;
							if(Build.VERSION.SDK_INT >= 24) {
								U_txtFile = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", txtFile);
							} else {
								U_txtFile = Uri.fromFile(txtFile);
							}
						    Intent sendIntent = new Intent(Intent.ACTION_SEND);
						    sendIntent.putExtra("subject", bizcard.docTitle);
						    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
						    sendIntent.putExtra(Intent.EXTRA_STREAM, U_txtFile);
						    sendIntent.setType("application/octet-stream");
						    startActivity(sendIntent);
						}
					});
				}
			}).start();
		}else{
			// Unlike shareExportTXTs, the stored txtPath is reused here without checking that the
			// file still exists.
			File txtFile = new File(bizcard.txtPath);
			Uri U_txtFile = null;
			if(Build.VERSION.SDK_INT >= 24) {
				U_txtFile = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", txtFile);
			} else {
				U_txtFile = Uri.fromFile(txtFile);
			}
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.putExtra("subject", bizcard.docTitle);
		    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
		    sendIntent.putExtra(Intent.EXTRA_STREAM, U_txtFile);
		    sendIntent.setType("application/octet-stream");
		    startActivity(sendIntent);
		}
	}


	public void shareExportWords(final List<Document> docList){

			myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_word), true, false);
			myProgressDialog.show();
			final String wordDir = App.SDCARD_BASE_PATH + "/word_ocr";
			final File wordFile = new File(wordDir);
			if (!wordFile.exists()) {
				wordFile.mkdir();
			}
			// The worker thread fills this list, and the UI runnable reads it only after the loop
			// has finished.
			final ArrayList<Uri> uris = new ArrayList<Uri>();
			new Thread(new Runnable() {
				@Override
				public void run() {
					for(Document doc:docList){
						if(doc.isChecked){
							final String wordPath;
							// The RTF is regenerated when there is no stored path, the file is
							// gone, or isNewCreateWord is exactly 1. The stored path and flag are
							// then persisted, so later shares reuse the file.
							if (doc.wordPath==null ||"".equals(doc.wordPath) || (new File(doc.wordPath).exists())==false || doc.isNewCreateWord==1) {

								wordPath = mOcrEngine.generateRTF(doc);
								doc.wordPath = wordPath;
								doc.isNewCreateWord = 0;
								BizcardManager.get(DAMain.this).doc_updateBizcard(doc);
							}else{
								wordPath = doc.wordPath;
							}
							// An empty or null path from generateRTF leaves that document out. If
							// every one fails, the chooser still opens with an empty stream list.
							if(wordPath!=null&&!"".equals(wordPath)){
								File file = new File(wordPath);
								Uri uri = null;
								if(Build.VERSION.SDK_INT >= 24) {
									uri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
								} else {
									uri = Uri.fromFile(file);
								}
								uris.add(uri);
							}

						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if(myProgressDialog!=null){
								myProgressDialog.cancel();
							}
							Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
							sendIntent.putExtra("subject", getResources().getString(R.string.d_come_from_flag));
							sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
							sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
							sendIntent.setType("application/octet-stream");
							startActivity(sendIntent);
						}
					});
				}
			}).start();
	}


	public void shareExportTXTs(final List<Document> docList) {

		myProgressDialog = new MyProgressBarDialog(DAMain.this, getResources().getString(R.string.generate_txt), true, false);
		myProgressDialog.show();
		final String txtDir = App.SDCARD_BASE_PATH + "/txt_ocr";
		final File txtFile = new File(txtDir);
		if (!txtFile.exists()) {
			txtFile.mkdir();
		}
		final ArrayList<Uri> uris = new ArrayList<Uri>();
		new Thread(new Runnable() {
			@Override
			public void run() {
				for(Document doc:docList){
					if(doc.isChecked){
						final String txtPath;
						// A TXT file is rewritten when the path is unset, the file is missing, or
						// isNewCreateTXT equals 1. Otherwise the existing file is shared as is.
						if (doc.txtPath==null ||"".equals(doc.txtPath)
								|| (new File(doc.txtPath).exists())==false
								|| doc.isNewCreateTXT==1) {
							final String createDate = doc.createDate;
							String ct = createDate.replace("-", "").replace(" ", "").replace(":", "");
							final String txtPath2 = txtDir + "/" + doc.docTitle + "_"+ct+".txt";
							String contxt = doc.docContent;
							FileUtil.writeFile(txtPath2, contxt);
							txtPath = txtPath2;
							doc.txtPath = txtPath2;
							doc.isNewCreateTXT = 0;
							BizcardManager.get(DAMain.this).doc_updateBizcard(doc);
						}else{
							txtPath = doc.txtPath;
						}
						if(txtPath!=null&&!"".equals(txtPath)){
							File file = new File(txtPath);
							Uri uri = null;
							if(Build.VERSION.SDK_INT >= 24) {
								uri = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", file);
							} else {
								uri = Uri.fromFile(file);
							}
							uris.add(uri);
						}
					}
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(myProgressDialog!=null){
							myProgressDialog.cancel();
						}
						Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
						sendIntent.putExtra("subject", getResources().getString(R.string.d_come_from_flag));
						sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
						sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
						sendIntent.setType("application/octet-stream");
						startActivity(sendIntent);
					}
				});
			}
		}).start();
	}

	public void shareExportWord(final Document doc){
		// The path regenerates on any nonzero isNewCreateWord, unlike the list version, which
		// tests for 1. No progress dialog is shown while generateRTF runs.
		if (doc.wordPath==null ||"".equals(doc.wordPath) || doc.isNewCreateWord!=0
				|| (new File(doc.wordPath).exists())==false) {
			String wordDir = App.SDCARD_BASE_PATH + "/word_ocr";
			File wordFile = new File(wordDir);
			if (!wordFile.exists()) {
				wordFile.mkdir();
			}
			new Thread(){
				@Override
				public void run() {
					final String wordPath = mOcrEngine.generateRTF(doc);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							{
								doc.wordPath = wordPath;
								doc.isNewCreateWord = 0;

								// The record is saved through updateDoc here, while the other
								// exports use doc_updateBizcard.
								BizcardManager.get(DAMain.this).updateDoc(doc);
								File wordResult = new File(doc.wordPath);
								Uri U_wordResult = null;
								if(Build.VERSION.SDK_INT >= 24) {
									U_wordResult = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", wordResult);
								} else {
									U_wordResult = Uri.fromFile(wordResult);
								}
							    Intent sendIntent = new Intent(Intent.ACTION_SEND);
							    sendIntent.putExtra("subject", doc.docTitle);
							    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
							    sendIntent.putExtra(Intent.EXTRA_STREAM, U_wordResult);
							    sendIntent.setType("application/octet-stream");
							    startActivity(sendIntent);
							}
						}
					});
				}
			}.start();
		}else{
			File wordResult = new File(doc.wordPath);
			Uri U_wordResult = null;

			if(Build.VERSION.SDK_INT >= 24) {
				U_wordResult = FileProvider.getUriForFile(getApplicationContext(), "mellerel.doc.reader.provider", wordResult);
			} else {
				U_wordResult = Uri.fromFile(wordResult);
			}
		    Intent sendIntent = new Intent(Intent.ACTION_SEND);
		    sendIntent.putExtra("subject", doc.docTitle);
		    sendIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
		    sendIntent.putExtra(Intent.EXTRA_STREAM, U_wordResult);
		    sendIntent.setType("application/octet-stream");
		    startActivity(sendIntent);
		}
	}

	}
