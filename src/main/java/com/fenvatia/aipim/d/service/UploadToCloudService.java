/*
 * Runs an Android service that copies every stored document's PDF to Dropbox or OneDrive, as
 * chosen by the "cloud_type" extra of the start intent. One polling thread repeats a pass every
 * minute until the service is destroyed. A Dropbox pass is synchronous: for each document the
 * group chain becomes a folder path from the root, and the PDF is written only if no file of that
 * name exists there. A OneDrive round is a chain of async callbacks: find or create the home
 * folder, then each group folder in turn, upload, and restart from the home folder for the next
 * document. The round's position lives in docIndex, groupIndex, gList and mCurrentFolderId, shared
 * by the polling thread and the callbacks.
 */
package com.fenvatia.aipim.d.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.dropbox.sync.android.DbxAccountManager;
import com.dropbox.sync.android.DbxException;
import com.dropbox.sync.android.DbxFile;
import com.dropbox.sync.android.DbxFileSystem;
import com.dropbox.sync.android.DbxPath;
import com.microsoft.live.LiveAuthClient;
import com.microsoft.live.LiveAuthException;
import com.microsoft.live.LiveAuthListener;
import com.microsoft.live.LiveConnectClient;
import com.microsoft.live.LiveConnectSession;
import com.microsoft.live.LiveOperation;
import com.microsoft.live.LiveOperationException;
import com.microsoft.live.LiveOperationListener;
import com.microsoft.live.LiveStatus;
import com.microsoft.live.LiveUploadOperationListener;
import com.fenvatia.aipim.d.engine.DOcrEngine;
import com.fenvatia.aipim.d.other.Config;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.other.BizcardManager;

import mellerel.doc.reader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadToCloudService extends Service {
	/**
	 * Base OneDrive path; folder listings append "/files" to it and folder creation posts to it
	 * directly.
	 */
	private static final String HOME_FOLDER = "me/skydrive";

	/**
	 * Kept as a field so the catch block of doDropboxUpload can close the file it was writing.
	 */
	private DbxFile pdfFile;
	/**
	 * Rebuilt from the linked account at the start of each Dropbox pass.
	 */
	private DbxFileSystem dbxFs;

	/**
	 * Created on the first Dropbox start and reused; the Dropbox loop runs only while it has a
	 * linked account.
	 */
	private DbxAccountManager mDbxAcctMgr;
	private App mApp;
	/**
	 * Recreated at the start of each pass and used only to regenerate PDFs that are missing on
	 * disk.
	 */
	private DOcrEngine mOcrEngine;

	private static final String appKey = "YOUR_DROPBOX_APP_KEY";
	private static final String appSecret = "YOUR_DROPBOX_APP_SECRET";
	/**
	 * Snapshot of all documents taken when a OneDrive round starts; docIndex indexes into it.
	 */
	private DocumentList allDocList;
	/**
	 * Position in the OneDrive walk, updated from the async callbacks and read by the polling
	 * thread. A new round starts only while docIndex is 0 and no round is running, so every error
	 * path resets both indices and clears isOneDriveRoundRunning to let the next round start.
	 */
	int docIndex = 0;
	/**
	 * Position in gList for the current document; 0 means the document's group chain must be
	 * fetched again.
	 */
	int groupIndex = 0;
	/** Set while a OneDrive round walks, including its first document. */
	private volatile boolean isOneDriveRoundRunning = false;
	/**
	 * Set by onDestroy and read only at the top of each loop, so a running pass finishes and the
	 * thread ends after its sleep.
	 */
	private boolean isStopService = false;
	/** The one upload loop of this service; a start command while it runs starts no other. */
	private Thread uploadThread;
	/**
	 * Group chain of the current document, child first when built by getGroupList and root first
	 * when built by getGroupsList.
	 */
	private List<DGroup> gList = new ArrayList<DGroup>();

	@Override
	public IBinder onBind(Intent intent) {
		Log.d("UploadToCloudService", "==onBind()");
		return new MyBinder();
	}

	public class MyBinder extends Binder {
		public UploadToCloudService getService() {
			return UploadToCloudService.this;
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.d("UploadToCloudService", "==onCreate()");
	}

	@Deprecated
	@Override
	public void onStart(final Intent intent, final int startId) {
		super.onStart(intent, startId);
		Log.d("UploadToCloudService", "==onStart()");
		if (intent != null) {
			String cloudType = intent.getStringExtra("cloud_type");
			if ("dropbox_cloud".equals(cloudType)) {
				isStopService = false;
				// The account manager is created once and reused by later start commands.
				if (mDbxAcctMgr == null) {
					mDbxAcctMgr = DbxAccountManager.getInstance(
							getApplicationContext(), appKey, appSecret);
					Log.d("mDbxAcctMgr", mDbxAcctMgr.hasLinkedAccount() + "");
				}
				startThreadUploadDocsToDropbox();
			} else if ("onedrive_cloud".equals(cloudType)) {
				Log.d("ONEDRIVE_CLOUD", cloudType + "");
				mApp = (App) getApplication();
				// An existing client in App means the session is already authenticated, so the
				// upload thread starts at once.
				mClient = mApp.getConnectClient();
				if (mClient == null) {
					mAuthClient = new LiveAuthClient(mApp,
							"YOUR_ONEDRIVE_CLIENT_ID");
					mApp.setAuthClient(mAuthClient);
					mAuthClient.initialize(Arrays.asList(Config.SCOPES),
							new LiveAuthListener() {

								@Override
								public void onAuthComplete(LiveStatus status,
										LiveConnectSession session, Object userState) {
									// The upload thread starts only after authentication reports
									// CONNECTED and the new client is stored in App.
									if (status == LiveStatus.CONNECTED) {
										mApp.setSession(session);
										mApp.setConnectClient(new LiveConnectClient(session));
										mClient = mApp.getConnectClient();
										startThreadUploadDocsToOneDrive();
									}
								}

								// A failed login starts no thread; mClient stays null, so the next
								// start command tries to log in again.
								@Override
								public void onAuthError(LiveAuthException exception,
										Object userState) {
								}
							});
				} else {
					mClient = mApp.getConnectClient();
					startThreadUploadDocsToOneDrive();
				}
			}
		}
	}

	@Override
	public void onDestroy() {
		Log.d("UploadToCloudService", "==onDestroy()");
		super.onDestroy();
		// The running loop sees this flag only after its current pass and sleep.
		isStopService = true;
	}

	public void startThreadUploadDocsToDropbox() {
		// Both clouds share uploadThread, so while either loop is alive a start for the other
		// cloud does nothing.
		if (uploadThread != null && uploadThread.isAlive()) {
			return;
		}
		uploadThread = new Thread() {
			@Override
			public void run() {
				while (!isStopService) {
					Log.d("UploadToCloudService", "==startThread()");
					// An unlinked account ends the loop; a later start command must create a new
					// thread.
					if (mDbxAcctMgr.getLinkedAccount() == null) {
						break;
					}
					uploadAllDocs();
					try {
						// One pass per minute; an interrupt is only logged and the loop goes on.
						Thread.sleep(1000 * 60);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Log.d("UploadToCloudService", "==endThread()");
				}
			}
		};
		uploadThread.start();

	}

	public void startThreadUploadDocsToOneDrive() {
		if (uploadThread != null && uploadThread.isAlive()) {
			return;
		}
		uploadThread = new Thread() {
			@Override
			public void run() {
				while (!isStopService) {
					// 只有上一轮上传结束后才开始新一轮
					if(docIndex == 0 && !isOneDriveRoundRunning){
						doOneDriveUpload();
					}
					try {
						Thread.sleep(1000 * 60);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		};
		uploadThread.start();
	}

	/**
	 * Fetches every document, then uploads each one in turn on this thread; an Unauthorized error
	 * ends the pass quietly.
	 */
	private void uploadAllDocs() {
		DocumentList list = BizcardManager.get(UploadToCloudService.this)
				.getAllDocs();
		mOcrEngine = new DOcrEngine(this);
		try {
			dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount());
			List<DGroup> childGroupList = null;
			if (list != null && list.size() > 0) {
				for (Document doc : list) {
					gList.clear();
					// getGroupList returns a new list, so gList and childGroupList both point at
					// it, ordered child first.
					childGroupList = gList = getGroupList(doc.groupId);
					doDropboxUpload(dbxFs, childGroupList, doc);
				}
				Log.d("UploadToCloudService", "==uploadEnd");
			}
		} catch (DbxException.Unauthorized e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Posts creation of the home folder; that callback then uploads every document straight into
	 * the folder.
	 */
	private void uploadAllDocsToOneDrive() {
		allDocList = BizcardManager.get(UploadToCloudService.this).getAllDocs();
		mOcrEngine = new DOcrEngine(this);
		doCreateHomeFolderToOneDrive(allDocList,HOME_FOLDER, "DocsMatter");
	}

	/**
	 * A groupId of -1 yields one synthetic group named by the "none" string; otherwise the loop
	 * follows pid links until queryGroup returns null. Example: if queryGroup(7) gives A with pid
	 * 3 and queryGroup(3) gives B whose parent lookup returns null, the result is [A, B].
	 */
	private List<DGroup> getGroupList(int groupId) {
		List<DGroup> groupList = new ArrayList<DGroup>();
		if (-1 == groupId) {
			DGroup dgroup = new DGroup(-1, groupId,
					getString(R.string.group_type_none));
			groupList.add(dgroup);
		} else {
			DGroup dGroup = queryGroup(groupId);
			if (dGroup != null) {
				groupList.add(dGroup);
				while (dGroup != null) {
					dGroup = queryGroup((int) dGroup.pid);
					if (dGroup != null) {
						groupList.add(dGroup);
					}
				}
			}

		}

		return groupList;
	}

	/**
	 * Same walk as getGroupList but reversed to root first, so groupIndex 0 is the outermost
	 * folder of the OneDrive walk. The [A, B] example above becomes [B, A].
	 */
	private List<DGroup> getGroupsList(int groupId) {
		List<DGroup> groupList = new ArrayList<DGroup>();
		if (-1 == groupId) {
			DGroup dgroup = new DGroup(-1, groupId,
					getString(R.string.group_type_none));
			groupList.add(dgroup);
		} else {
			DGroup dGroup = queryGroup(groupId);
			if (dGroup != null) {
				groupList.add(dGroup);
				while (dGroup != null) {
					dGroup = queryGroup((int) dGroup.pid);
					if (dGroup != null) {
						groupList.add(dGroup);
					}
				}
			}

		}

		Collections.reverse(groupList);
		return groupList;
	}

	/**
	 * A null result ends the parent walk in both group-list builders.
	 */
	private DGroup queryGroup(int id) {
		return BizcardManager.get(this).getFatherGroup(id);
	}


	private void doDropboxUpload(DbxFileSystem dbxFs2,
								List<DGroup> childGroupList, Document doc) {
		// A document with no group list, no document or no OCR image path is skipped without any
		// upload.
		if (childGroupList == null)
			return;
		if (doc == null)
			return;
		if (doc.ocrImagePath == null)
			return;
		// A missing or empty PDF path, or a file gone from disk, is regenerated, and the new path
		// with isNewCreatePDF 0 is saved before upload.
		if (doc.pdfPath == null || "".equals(doc.pdfPath)
				|| !(new File(doc.pdfPath).exists())) {
			doc.pdfPath = mOcrEngine.generatePDF(doc);
			doc.isNewCreatePDF = 0;
			BizcardManager.get(UploadToCloudService.this).updateDocPDF(doc);
		}

		InputStream inputStream = null;
		OutputStream outputStream = null;
		DbxPath createdPath = null;
		try {
			// 分组列表从子到父排列，倒序遍历以从根目录逐层创建文件夹
			DbxPath mTestPath = DbxPath.ROOT;
			for (int i = childGroupList.size() - 1; i > -1; i--) {
				DGroup dGroup = childGroupList.get(i);
				String folderPath = dGroup.name;
				// Each name nests under the previous path, so the chain [C, P] creates /P and then
				// /P/C; folders that already exist are kept.
				mTestPath = new DbxPath(mTestPath, folderPath);
				if (!dbxFs2.exists(mTestPath)) {
					dbxFs2.createFolder(mTestPath);
				}
			}
			// Nothing is uploaded unless the local pdf_ocr directory under SDCARD_BASE_PATH
			// exists.
			if (new File(App.SDCARD_BASE_PATH + "/" + "pdf_ocr").exists()) {
				// Takes the text after the last slash, so "/x/y/a.pdf" gives "a.pdf"; a path with
				// no slash gives index -1 + 1 = 0 and the whole path.
				String pdfName = doc.pdfPath.substring(doc.pdfPath
						.lastIndexOf("/") + 1);
				Log.d("pdfName", pdfName);
				DbxPath mFilePath = new DbxPath(mTestPath, pdfName);
				// A remote file with the same name is left as it is, so the pass each minute skips
				// documents already uploaded.
				if (!dbxFs2.exists(mFilePath)) {
					Log.d("fileName", "come in");
					pdfFile = dbxFs2.create(mFilePath);
					// Recorded right after create so a failure can delete the partial remote file.
					createdPath = mFilePath;

					inputStream = new FileInputStream(doc.pdfPath);
					outputStream = pdfFile.getWriteStream();
					// Copies the PDF in 1024-byte chunks until read returns -1.
					byte[] read = new byte[1024];
					int length = 0;
					while ((length = inputStream.read(read)) != -1) {

						outputStream.write(read, 0, length);
					}
					if (outputStream != null) {
						try {
							outputStream.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					try {
						inputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					pdfFile.close();
				}
			}
		} catch (Exception e) {
			// Any failure closes both streams and the file, then deletes the created remote file
			// so exists() is false and the next pass retries it.
			e.printStackTrace();
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (pdfFile != null) {
				pdfFile.close();
			}
			if (createdPath != null) {
				try {
					dbxFs2.delete(createdPath);
				} catch (DbxException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Called from the polling thread; the flag is set before the first async call so the poll
	 * starts no second round while this one runs.
	 */
	private void doOneDriveUpload() {
		Log.d("doOneDriveUpload", "doOneDriveUpload===>start");
		allDocList = BizcardManager.get(UploadToCloudService.this).getAllDocs();
		mOcrEngine = new DOcrEngine(this);
		docIndex = 0;
		groupIndex = 0;
		isOneDriveRoundRunning = true;
		// 首先查找根文件夹，不存在时创建
		findFolderHasExsists(HOME_FOLDER, "DocsMatter", true);
	}

	private void doCreateHomeFolderToOneDrive(final DocumentList docList, String folderCurPath,
			final String folderName) {
		Map<String, String> folderInfo = new HashMap<String, String>();
		folderInfo.put("name", folderName);
		// Failures are ignored here; no round state is touched.
		mClient.postAsync(folderCurPath, new JSONObject(folderInfo),
				new LiveOperationListener() {
					@Override
					public void onError(LiveOperationException exception,
							LiveOperation operation) {
					}

					@Override
					public void onComplete(LiveOperation op) {
						JSONObject response = op.getResult();
						Log.d("result*******", response.toString());
						String errorName, error;
						// Any error response returns before an upload; only
						// "resource_already_exists" leads on, by looking up the existing folder.
						if (response.has("error")) {
							JSONObject errorInfo = response.optJSONObject("error");
							errorName = errorInfo.optString("message");
							error = errorInfo.optString("code");
							if ("resource_already_exists".equals(error)) {
								// 从错误信息中截取已存在的文件夹名
								String name = errorName
										.substring(errorName.lastIndexOf("named") + 7,
												errorName.lastIndexOf("already") - 2);
								Log.d("name========", name);
								getFolderIdFromOneDrive(name);
							}
							return;
						}
						String folderIdCurFather = "";
						if (response.has("id")) {
							try {
								folderIdCurFather = response.getString("id");
								// The new folder id becomes the upload target and is also saved as
								// the home folder in DSyncConfig.
								mCurrentFolderId = folderIdCurFather;
								// 将创建后的文件夹id保存
								DSyncConfig
										.setHomeFolder(UploadToCloudService.this,folderIdCurFather);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						if (docList != null
								&& docList.size() > 0) {
							for (Document doc : docList) {
								gList.clear();
								gList = getGroupList(doc.groupId);
								// Each call also advances docIndex and starts a folder lookup from
								// the home folder.
								upLoadDocsToOneDrive(mCurrentFolderId, doc);
							}
						}
					}
				});
	}
	
	// 在父文件夹下创建文件夹并获取其ID
	private void doCreateFolderToOneDrive(String folderCurPath,
			final String folderName, final boolean isHomeFolder) {
		Map<String, String> folderInfo = new HashMap<String, String>();
		folderInfo.put("name", folderName);
		mClient.postAsync(folderCurPath, new JSONObject(folderInfo),
				new LiveOperationListener() {
					@Override
					public void onError(LiveOperationException exception,
							LiveOperation operation) {
						// Resetting lets the polling thread start a fresh round, since it only
						// starts one while docIndex is 0 and no round is running.
						docIndex = 0;
						groupIndex = 0;
						isOneDriveRoundRunning = false;
					}

					@Override
					public void onComplete(LiveOperation op) {
						JSONObject response = op.getResult();
						Log.d("result*******", response.toString());
						String folderIdCurFather = "";
						if (response.has("id")) {
							try {
								folderIdCurFather = response.getString("id");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						// With no id in the response the round ends, and the next poll starts
						// over.
						if (!"".equals(folderIdCurFather)) {
							mCurrentFolderId = folderIdCurFather;
							if (allDocList != null && allDocList.size() > 0) {
								// A docIndex past the snapshot means every document has been
								// handled, so the round ends.
								if (docIndex >= allDocList.size()) {
									docIndex = 0;
									isOneDriveRoundRunning = false;
									return;
								}

								// 每个文档只查询一次分组
								if (groupIndex == 0) {
									gList.clear();
									gList = getGroupsList(allDocList.get(docIndex).groupId);
								}

								if (gList != null && gList.size() > 0) {
									// 上传文件
									if (groupIndex >= gList.size()) {
										groupIndex = 0;
										// 上传文件
										upLoadDocsToOneDrive(mCurrentFolderId,
												allDocList.get(docIndex));
										return;
									}
									
									// After the home folder is created, the walk looks for
									// gList[0] inside it; after a group folder is created it moves
									// to the next group. Example for [A, B] with neither present:
									// create A, then look for B in A, then create B; groupIndex
									// becomes 2, so the PDF uploads into B.
									if (isHomeFolder) {
										findFolderHasExsists(mCurrentFolderId,gList.get(groupIndex).name, false);
									} else {
										// 它的子文件夹循环创建
										groupIndex++;
										if (gList != null && gList.size() > 0) {
											// 上传文件
											if (groupIndex >= gList.size()) {
												groupIndex = 0;
												// 上传文件
												upLoadDocsToOneDrive(
														mCurrentFolderId,
														allDocList.get(docIndex));
												return;
											}
											
											findFolderHasExsists(mCurrentFolderId,gList.get(groupIndex).name, false);
										}
									}
								} else {
									// An empty chain, which arises when queryGroup finds nothing
									// for the document's groupId, uploads into the folder just
									// created.
									upLoadDocsToOneDrive(mCurrentFolderId, allDocList.get(docIndex));
								}
							} else {
								isOneDriveRoundRunning = false;
							}
						} else {
							isOneDriveRoundRunning = false;
						}
					}

				});
	}
	
	private void upLoadDocsToOneDrive(String folderIdCurrent, Document doc) {
		// Regenerates a missing PDF as in the Dropbox path, so the upload below always has a file
		// path.
		if (doc.pdfPath == null || "".equals(doc.pdfPath)
				|| !(new File(doc.pdfPath).exists())) {
			doc.pdfPath = mOcrEngine.generatePDF(doc);
			doc.isNewCreatePDF = 0;
			BizcardManager.get(UploadToCloudService.this).updateDocPDF(doc);
		}
		File pdfFile = new File(doc.pdfPath);
		// The upload listener ignores its progress and result; the walk goes on without waiting
		// for the upload.
		mClient.uploadAsync(folderIdCurrent, pdfFile.getName(), pdfFile,
				new LiveUploadOperationListener() {

					@Override
					public void onUploadProgress(int totalBytes,
							int bytesRemaining, LiveOperation operation) {
					}

					@Override
					public void onUploadFailed(LiveOperationException exception,
							LiveOperation operation) {
					}

					@Override
					public void onUploadCompleted(LiveOperation operation) {
					}
				});
		
		// Callers pass a valid docIndex, so this check rarely ends the round. With three
		// documents, docIndex becomes 3 after the last upload, and the next lookup ends the round
		// through its own bound check.
		if (docIndex >= allDocList.size()) {
			docIndex = 0;
			isOneDriveRoundRunning = false;
			Log.d("allDocsUpload===>", "success");
			return;
		}
		docIndex += 1;
		Log.d("upload===>", "success");
		// Each document restarts from the home folder, because mCurrentFolderId now points at the
		// previous document's deepest folder.
		findFolderHasExsists(HOME_FOLDER, "DocsMatter", true);
	}

	private LiveAuthClient mAuthClient;
	/**
	 * Shared OneDrive client, taken from App or built after login; every async call in the walk
	 * uses it.
	 */
	private LiveConnectClient mClient;
	/**
	 * 当前文件夹ID
	 */
	private String mCurrentFolderId;

	/**
	 * Lists the children of the home path, takes the id of the last entry whose name matches, and
	 * otherwise keeps the previous mCurrentFolderId. Then it uploads every document into that
	 * folder.
	 */
	private void getFolderIdFromOneDrive(final String folderName) {
		mClient.getAsync("me/skydrive/files", new LiveOperationListener() {

            @Override
            public void onError(LiveOperationException exception, LiveOperation operation) {
            }

            @Override
            public void onComplete(LiveOperation op) {
                JSONObject rootFolder = op.getResult();
                JSONArray jsonArray = rootFolder.optJSONArray("data");
                JSONObject myFolder = null;
                String folderId = "";
                for (int i = 0; i < jsonArray.length(); i++) {
                    myFolder = jsonArray.optJSONObject(i);
					try {
						if (folderName.equals(myFolder.getString("name"))) {
							folderId = myFolder.getString("id");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
                }
				if(!"".equals(folderId)){
					mCurrentFolderId = folderId;
				}
				if (allDocList != null && allDocList.size() > 0) {
					for (Document doc : allDocList) {
						gList.clear();
						gList = getGroupList(doc.groupId);
						upLoadDocsToOneDrive(mCurrentFolderId, doc);
					}
				}
            }
        });
	}
	
	/**
	 * Looks for folderName among the children of path. A match makes that folder current and
	 * either moves to the next group, uploads once the chain is done, or searches deeper. A
	 * missing home folder is created; a missing group folder is created under the current folder.
	 * When several entries match, the last one wins.
	 */
	private void findFolderHasExsists(String path, final String folderName, final boolean isRootPath) {
		Log.d("findFolderHasExsists", path+"<===>"+folderName+"<===>"+isRootPath);
		mClient.getAsync(path + "/files", new LiveOperationListener() {

			@Override
			public void onError(LiveOperationException exception, LiveOperation operation) {
				// A failed listing ends the round and clears both indices so the next poll can
				// start a new one.
				docIndex = 0;
				groupIndex = 0;
				isOneDriveRoundRunning = false;
			}

			@Override
			public void onComplete(LiveOperation op) {
				JSONObject rootFolder = op.getResult();
				Log.d("result====", rootFolder.toString());
				JSONArray jsonArray = rootFolder.optJSONArray("data");
				// A response without a data array is treated like an error and ends the round.
				if (jsonArray == null) {
					docIndex = 0;
					groupIndex = 0;
					isOneDriveRoundRunning = false;
					return;
				}
				JSONObject myFolder = null;
				String folderId = "";
				for (int i = 0; i < jsonArray.length(); i++) {
					myFolder = jsonArray.optJSONObject(i);
					try {
						Log.d("folderId====", folderName+"<===>"+myFolder.getString("name"));
						if (folderName.equals(myFolder.getString("name"))) {
							folderId = myFolder.getString("id");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				Log.d("folderId", folderId);
				if (!"".equals(folderId)) {// 「如果當前目錄下存在該文件夾」
					mCurrentFolderId = folderId;
					Log.d("folder===>", "exsists!");
					if (allDocList != null && allDocList.size() > 0) {
						if (docIndex >= allDocList.size()) {
							docIndex = 0;
							isOneDriveRoundRunning = false;
							return;
						}

						// 每个文档只查询一次分组
						if (groupIndex == 0) {
							gList.clear();
							gList = getGroupsList(allDocList.get(docIndex).groupId);
						}

						if (gList != null && gList.size() > 0) {
							// The home-folder lookup keeps groupIndex, so the first group searched
							// is gList[0]; each found group folder moves the index on by one.
							if (!isRootPath) {
								groupIndex++;
								// 所有分组文件夹已就绪，上传文件
								if (groupIndex >= gList.size()) {
									groupIndex = 0;
									upLoadDocsToOneDrive(mCurrentFolderId, allDocList.get(docIndex));
									return;
								}
							}
							findFolderHasExsists(mCurrentFolderId,gList.get(groupIndex).name, false);
						} else {
							upLoadDocsToOneDrive(mCurrentFolderId, allDocList.get(docIndex));
						}
					} else {
						isOneDriveRoundRunning = false;
					}
				} else {
					Log.d("folder===>", "not exsists!"+isRootPath+groupIndex+"==>"+docIndex);
					// The home folder is missing, so it is created under HOME_FOLDER; that
					// callback then looks for the first group inside it.
					if (isRootPath) {
						doCreateFolderToOneDrive(HOME_FOLDER, "DocsMatter", true);
					} else {
						if (docIndex >= allDocList.size()) {
							docIndex = 0;
							isOneDriveRoundRunning = false;
							return;
						}

						// 每个文档只查询一次分组
						if (groupIndex == 0) {
							gList.clear();
							gList = getGroupsList(allDocList.get(docIndex).groupId);
						}

						// 上传文件
						if (gList != null && gList.size() > 0 && groupIndex >= gList.size()) {
							groupIndex = 0;
							// 上传文件
							Log.d("upLoadDocsToOneDrive===>", mCurrentFolderId+"==>"+docIndex);
							upLoadDocsToOneDrive(mCurrentFolderId, allDocList.get(docIndex));
							return;
						}
						// Creates the missing group under the current folder; the callback then
						// advances groupIndex and continues the walk.
						doCreateFolderToOneDrive(mCurrentFolderId,folderName, false);
					}
				}
			}
		});
	}
}
