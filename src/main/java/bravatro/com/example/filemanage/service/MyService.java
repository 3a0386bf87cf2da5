/*
 * Walks a list of files on a background thread, records each file not yet in the local table, and
 * hands image files to OCR one at a time. Mybinder.start reads OCR settings from shared
 * preferences and launches MyThread. For each image, the thread sets the suspend flag and posts
 * its path to mHandler as message 1; the handler saves a Document and starts Recognize. Cases 2,
 * 201, 204 and default clear the flag and wake the thread for the next file. Text that contains
 * letters or CJK characters is written back to the table, may be uploaded on a separate thread,
 * and every outcome is reported through Callback.
 */
package bravatro.com.example.filemanage.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import com.alibaba.fastjson.JSONArray;
import com.fenvatia.aipim.d.LocalPeople;
import com.fenvatia.aipim.d.activity.DRecognize;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.sql.MyDataDao;
import com.fenvatia.aipim.d.util.Base64ImgUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.vo.DCharacterInfo;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import bravatro.com.example.filemanage.actvity.Recognize;

public class MyService extends Service {
	/**
	 * Built once when the class loads; onCreate makes sure the folder exists, and it is passed to
	 * every Recognize as its directory argument.
	 */
	public static final String FILE_DIR = Environment.getExternalStorageDirectory().getPath() + "/DocFile";

	private boolean ocrmode;

	boolean recognizing = false;

	private SharedPreferences mSharedata;

	private DOcrEngine ocrEngine;

	private boolean isclose;

	private int pool = 1;

	/**
	 * Matches runs of ASCII letters or CJK ideographs from U+4E00 to U+9FA5, so byComparison
	 * rejects text made only of digits, spaces or punctuation.
	 */
	String patternd = "[a-zA-Z\u4e00-\u9fa5]+";

	private int n = 2;

	private int quality;

	private int process;

	private int width = 4;

	private String oldIndexs = "";

	private boolean suspend = false;

	/**
	 * This empty string is the monitor the worker waits on and setSuspend(false) notifies, so both
	 * sides must use this same object.
	 */
	private String control = "";

	private MyThread myThread;

	public interface Callback {
		void getNum(int num, int index);

		void getComplete(boolean isclose);
	}

	/**
	 * index is the resume position: entries before it are skipped, and it is advanced to each file
	 * as that file is handled.
	 */
	class MyThread extends Thread {
		public int index;
		private List<File> mList;

		private MyThread(List<File> mList, int index) {
			this.mList = mList;
			this.index = index;
		}

		@Override
		public void run() {
			Log.i("ddd", "onSaveInstanceStateMYSERVICE" + isclose);
			// The pause check sits at the top of each pass, so after an image is sent the next
			// pass blocks. With three images, for example, pass 0 posts message 1 and pass 1 waits
			// until the handler calls setSuspend(false).
			for (int i = 0; i < mList.size(); i++) {
				synchronized (control) {
					if (isSuspend()) {
						try {
							control.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// Checked after any wait, so a stop requested while the thread is paused takes
				// effect as soon as the handler releases it.
				if (isclose) {
					break;
				}
				if (i >= index) {
					index = i;
					File file = mList.get(i);
					if (file.exists()) {
						String filePath = file.getAbsolutePath();
						Log.i("1111", "ppp22" + isclose);
						Log.i("1111", "ppp22" + "第" + index + "张" + "page" + filePath);
						if (callback != null) {
							callback.getNum(mList.size(), index);
						}
						// A path already in the table is neither inserted nor recognized again;
						// only completion is reported.
						if (MyDataDao.getInstance(MyService.this).queryByname(filePath)) {
							// Callbacks touch their screen's views, so they run on the main thread.
							mHandler.post(() -> callback.getComplete(false));
							continue;
						} else {
							// The row starts with empty content and type "5"; a later result whose
							// text passes byComparison updates it to type "4" with that text.
							LocalPeople localPeople = new LocalPeople();
							localPeople.setContent("");
							localPeople.setImgPath(filePath);
							// 获取文件的最后修改时间
							final Long lastTime = new File(filePath).lastModified();
							localPeople.setTime(String.valueOf(lastTime));
							localPeople.setType("5");
							Log.e("MyService", "lastTime//houdle2" + lastTime);
							MyDataDao.getInstance(MyService.this).insert(localPeople);
							Extension = getFileExtensionFromUrl(filePath);
							mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Extension);
							// Only JPEG, PNG and BMP go to OCR. Other files are recorded, report
							// completion at once and do not pause the loop.
							if ("image/jpeg".equals(mimeType) || "image/jpg".equals(mimeType)
									|| "image/png".equals(mimeType) || "image/x-ms-bmp".equals(mimeType)) {
								Log.i("1111", "1111223");
								Message message = new Message();
								message.what = 1;
								message.obj = filePath;
								// The flag is set before sending. If it were set afterwards, the
								// handler could clear it first, and the next pass would then wait
								// with no one left to notify it.
								setSuspend(true);
								mHandler.sendMessage(message);
							} else {
								Log.i("1111", "1111224" + mList.get(i).lastModified() + "filePath==" + filePath);
								mHandler.post(() -> callback.getComplete(isclose));
							}

						}
					}
				}
			}
		}
	}

	private Callback callback;

	private Mybinder mBinder = new Mybinder();

	@Override
	public void onCreate() {

		// 创建文档文件夹目录
		File newDir = new File(FILE_DIR);
		if (!newDir.exists()) {
			newDir.mkdirs();
		}

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return mStartMode;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	// 保存图片文档并识别，处理识别结果
	public Handler mHandler = new Handler() {
		// Runs on the looper the handler was created on. Codes: 1 saves a document and starts
		// recognition, 2 carries a recognized Document, 201 carries "path#text", 202 and 203 are
		// turned into 204, and 204 is the failure cleanup.
		@Override
		public void handleMessage(Message msg) {
			Log.e("", "==" + msg.what);
			switch (msg.what) {
			case 1: {
				String imagePath1 = (String) msg.obj;
				Log.d("yexiaoli", "imagePath=" + imagePath1);
				// A blank path and a failed save both end in 204, which keeps the worker thread
				// from staying paused.
				if (imagePath1 != null && !"".equals(imagePath1)) {
					Document doc = new Document();

					doc.setSrcImagePath(imagePath1);
					doc.docContent = "";
					doc.createDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(System.currentTimeMillis());
					doc.updateDate = String.valueOf(System.currentTimeMillis());
					doc.ocrImagePath = imagePath1;
					doc.imagePath = doc.ocrImagePath;
					doc.icon = Utils.getIconBytes(doc.imagePath);
					doc.groupId = -10;
					doc.imageDegrees = 0;
					doc.isValid = 1;
					doc.pimUser = MSyncConfig.getUserName(MyService.this);
					doc.isRecognized = 1;
					doc.docTitle = FileUtil.getNewDocTitle(MyService.this);

					long id = BizcardManager.get(MyService.this).docAddBizcardDefault(doc);
					doc.id = id;

					// Recognize gets this handler and the saved doc, and the worker stays paused
					// until a message reaches a case that calls setSuspend(false).
					if (id != -1L)// 不等于-1时表示有操作
					{
						Log.e("", "+保存成功");
						recognizing = true;
						Recognize rece = new Recognize(getBaseContext(), mHandler, null, 2, imagePath1, false,
								FILE_DIR, ocrmode, quality, process, doc);
						rece.start();
					} else {
						mHandler.sendEmptyMessage(204);
					}
				} else {
					mHandler.sendEmptyMessage(204);
				}
				break;
			}
			case 2: {
				Log.d("yexiaoli", "传统识别成功");
				Document doc = (Document) msg.obj;
				String imagePath = doc.getSrcImagePath();
				String text = doc.getDocContent();
				// With null text the document is neither updated nor reported, but the flags below
				// are still cleared so the batch continues.
				if (text != null) {
					BizcardManager.get(MyService.this).doc_updateDoc2(doc);

					if (byComparison(text)) {
						boolean flag = MyDataDao.getInstance(MyService.this).update(imagePath, "4", text) > 0;
						Log.d("tag", "<-------mHandler--------------------6666>>" + flag);
					}
					if (BcrPreference.getSetAutoBackup(MyService.this)) {
						// 开启一个子线程去执行操作
						new Thread() {
							@Override
							public void run() {
								super.run();
								// 手机号码
								String telephone = BcrPreference.getTelephone(MyService.this);

								HashMap<String, String> params = new HashMap<String, String>();
								params.put("fileTitle", doc.docTitle);// 文件标题
								params.put("fileContent", doc.docContent);// 文件内容

								// Each character info becomes a map of rect [left, top, right,
								// bottom, credibility] and text split into one-character strings.
								List list2 = new ArrayList();
								for (int i = 0; i < doc.allcharacterInfos.size(); i++) {
									DCharacterInfo dCharacterInfo = doc.allcharacterInfos.get(i);
									Rect rect = dCharacterInfo.getRect();
									String text = dCharacterInfo.getTextStr();
									int textCredibility = dCharacterInfo.getTextCredibility();

									Map map9 = new HashMap();
									int rectPorints[] = { rect.left, rect.top, rect.right, rect.bottom,
											textCredibility };
									String textArray[] = new String[text.length()];
									for (int j = 0; j < text.length(); j++) {
										textArray[j] = "" + text.charAt(j);
									}

									map9.put("rect", rectPorints);
									map9.put("text", textArray);
									list2.add(map9);
								}
								// Arrays.asList wraps list2 in a one-element list, so the JSON is
								// nested. With two items, "[[{..},{..}]]" becomes "[{..},{..}]"
								// after the outer brackets are cut. An empty list gives "[]", so
								// charInfo is always set.
								String allcharacter = new JSONArray(Arrays.asList(list2)).toString();
								if (allcharacter.length() > 0) {
									allcharacter = allcharacter.substring(1, allcharacter.length() - 1);
									params.put("charInfo", allcharacter);
								}

								if (doc.note != null && !doc.note.isEmpty())
									params.put("note", doc.note);
								JSONObject json;
								try {
									// The stored telephone value is parsed as JSON with a
									// TELEPHONE key. If parsing fails, mobilephone is left out and
									// the upload still goes ahead.
									json = new JSONObject(telephone);
									params.put("mobilephone", json.getString("TELEPHONE"));// 手机
								} catch (JSONException e) {
									e.printStackTrace();
								}
								params.put("groupId", "-1");
								params.put("docId", doc.id + "");
								try {
									// Reading or encoding the image throws IOException, which
									// skips the post entirely.
									params.put("imgBase64", Base64ImgUtil.GetImageStr(FileUtil.getBytesFromFile(doc.ocrImagePath)));
									// 发送请求
									String result = DRecognize.sendPost(
											"http://docs.example:8066/doc/backupDoc", params);
									Log.e("", "result1//=" + result);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}.start();
					}
					// Reported immediately; the upload thread is not awaited.
					callback.getComplete(isclose);
				}

				recognizing = false;
				setSuspend(false);
				break;
			}
			case 200:
				Log.e("", "doOCR==200");
				break;
			case 201: {
				String str = (String) msg.obj;
				Log.d("tag", "<-------mHandler--------------------6666>>" + str);
				if (str != null) {
					// The payload must contain '#', and it is split at the first one. For example,
					// "/x/a.jpg#Tel 12" gives path "/x/a.jpg" and text "Tel 12".
					int index = str.indexOf("#");
					String filePath = str.substring(0, index);
					Log.d("tag", index + "<-------mHandler--------------------6666>>" + filePath);
					String text = str.substring(index + 1, str.length());
					// Only rows that already exist are updated; unknown paths are still reported
					// as complete.
					if (MyDataDao.getInstance(MyService.this).queryByname(filePath)) {
						if (true == byComparison(text)) {
							boolean falg = MyDataDao.getInstance(MyService.this).update(filePath, "4", text) > 0;
						}
					}
					callback.getComplete(isclose);
				}
				setSuspend(false);
				break;
			}
			case 202:
				mHandler.sendEmptyMessage(204);
				break;
			case 203:
				mHandler.sendEmptyMessage(204);
				break;
			case 204:
				Log.e("", "doOCR==200");
				recognizing = false;
				setSuspend(false);
				callback.getComplete(isclose);
				break;
			default:
				recognizing = false;
				callback.getComplete(isclose);
				setSuspend(false);
				break;
			}
		};
	};

	public class Mybinder extends Binder {

		public MyService getService() {
			return MyService.this;
		}

		/**
		 * Settings are reread on every start. ocrmode, quality and process feed each Recognize
		 * made by case 1.
		 */
		public void start(List<File> mList, int index) {
			System.out.println("=====开始=====");
			mSharedata = getSharedPreferences("LocalFace", 0);
			n = mSharedata.getInt("N", 2);
			width = mSharedata.getInt("Width", 4);
			ocrmode = mSharedata.getBoolean("Switch4", true);
			quality = mSharedata.getInt("quality", 1);
			process = mSharedata.getInt("process", 0);
			String localFaceSdDirectoryPath = App.path;
			File localFaceSdDirectory = new File(localFaceSdDirectoryPath);
			if (!localFaceSdDirectory.exists()) {
				localFaceSdDirectory.mkdirs();
			}
			// Cleared here so a batch stopped earlier does not end the new one at once.
			isclose = false;
			myThread = new MyThread(mList, index);
			myThread.start();
		}

		// 将其停止 的方法
		public void stop() {
			// Interrupting a thread that waits on control raises InterruptedException inside its
			// wait. The thread then reaches the isclose check and leaves the loop.
			isclose = true;
			Log.i("ppp", "ppp33333333getComplete");
			if (recognizing && myThread != null) {
				myThread.interrupt();
			}
		}

		// 判断停止 的方法
		public boolean isAliveed() {
			// Returns false before start has ever been called.
			if (myThread != null) {
				return myThread.isAlive();
			} else {
				return false;
			}

		}

	}

	@Override
	public boolean onUnbind(Intent intent) {
		return mAllowRebind;
	}

	@Override
	public void onRebind(Intent intent) {
	}

	@Override
	public void onDestroy() {
		Log.d("", "onSaveInstanceState:services ");
	}

	public boolean isSuspend() {
		return suspend;
	}

	public void setSuspend(boolean suspend) {
		// Clearing wakes one thread waiting on control. Setting only stores the flag, and the
		// worker reads it on its next pass.
		if (suspend == false) {
			this.suspend = false;
			synchronized (control) {
				control.notify();
			}
		}
		this.suspend = suspend;
	}

	public boolean isIsclose() {
		return isclose;
	}

	/**
	 * find succeeds on any single match anywhere in the string, so "Tel 123" passes while
	 * "123-456" does not.
	 */
	public boolean byComparison(String jsonString) {
		Pattern pattern = Pattern.compile(patternd);
		Matcher matcher = pattern.matcher(jsonString);
		return matcher.find();
	}

	int mStartMode; // 表示服务若终止后的重启选项，常量值为（START_NOT_STICKY，START_REDELIVER_INTENT，START_STICKY）
	boolean mAllowRebind; // 表示onRebind方法在重新绑定后是否被调用

	private String Extension = "";
	private String mimeType = "";

	/**
	 * Cuts everything after the last '#', then after the last '?', keeps what follows the last
	 * '/', and returns the text after the last '.'. For example, "/sdcard/DocFile/scan.page.JPG"
	 * gives "JPG", and a name with no dot gives "".
	 */
	public static String getFileExtensionFromUrl(String url) {

		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String extension = "";
		int fragment = url.lastIndexOf('#');
		// A '#' or '?' at position 0 is not treated as a delimiter because these checks require a
		// position above zero.
		if (fragment > 0) {
			url = url.substring(0, fragment);
		}
		int query = url.lastIndexOf('?');
		if (query > 0) {
			url = url.substring(0, query);
		}
		int filenamePos = url.lastIndexOf('/');
		if (filenamePos >= 0) {
			url = url.substring(filenamePos + 1);
		}
		if (!url.isEmpty()) {
			int dot = url.lastIndexOf('.');
			if (dot >= 0) {
				extension = url.substring(dot + 1);
			}
		}
		return extension;
	}

}
