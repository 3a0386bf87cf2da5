package com.fenvatia.aipim.d.activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.LollipopDialog;
import com.fenvatia.aipim.d.views.LollipopDialogWithEditText;
import com.fenvatia.aipim.d.views.raymenu.RayMenu;
import com.fenvatia.aipim.d.vo.DDocument;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.BaseActivity;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DAMain extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener, TextWatcher, ListItemOnclick, ViewPager.OnPageChangeListener {
	/** 全部文件 */
	private ListView allDocumentsListView;

	/** 搜索结果ListView */
	private ListView allDocsListView;
	/** 未找到文档的布局 */
	private LinearLayout allNotFindDocsLayout;

	/** 更多布局 */
	private LinearLayout mMoreLayout;
	/** 搜索栏 按钮 */
	private LinearLayout searchImageButton;

	/** 标题 */
	private TextView main_docsmatter_title;
	/** 编辑布局 */
	private RelativeLayout d_edit_layout;

	/** 既有加号，也有文件夹的菜单。 */
	private RayMenu rayMenu;
	/** 无文件夹的加号菜单。 */
	private RayMenu noAddFolderRayMenu;

	private DocumentList docList;

	/** 全部文档 */
	private DocumentList allDocsList;
	/** 最近文档 */
	private DocumentList recentlyDocsList;
	/** 文档的缓存 */
	private DocumentList docListCache;
	/** 收藏的文档 */
	private DocumentList collectedDocsList;

	private DDocAdapterNotFootView docAdapter;

	/** 最近文档列表 */
	private ListView recentlyDocsListView;
	/** 收藏文档列表 */
	private ListView collectedDocsListView;

	/** 无全部文档布局 */
	private LinearLayout noAllDocsLayout;
	/** 无最近文档布局 */
	private LinearLayout noRecentlyDocsLayout;
	/** 无收藏文档布局 */
	private LinearLayout noCollectedDocsLayout;

	/** 全部文档Adapter */
	private DDocAdapter allDocsAdapter;
	/** 最近文档Adapter */
	private DDocAdapter recentlyDocAdapter;
	/** 收藏文档Adapter */
	private DDocAdapter collectDocAdapter;
	/** 当前排序类型 */
	private int sortType;

	/** 当前标签页 */
	private int tabMode;

	/** 是否有文档移动位置 */
	private boolean isTransferDoc;
	Handler handler;
	private LinearLayout grayLayout;
	private EditText searchEditText;
	private boolean isSearch;
	private RelativeLayout searchResultLayout;
	private InputMethodManager openIMM;
	private String imageName;

	private ViewPager viewPager;

	private LollipopDialogWithEditText dialog;

	/**
	 * The page end is reported to the analytics agent before the session pause.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DAMain");
		MobclickAgent.onPause(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// A result code of 104 ends handling before any request code is looked at, so no list or
		// view is touched for that result.
		if (resultCode==104){
			return;
		}

		switch (requestCode) {
			case 100:
				if (intent == null) {
					return;
				}
				boolean isUpdata = intent.getBooleanExtra("isUpdata", false);
				boolean isRename = intent.getBooleanExtra("isRename", false);
				boolean isNewFile = intent.getBooleanExtra("isNewFile", false);
				boolean isUpdateMark = intent.getBooleanExtra("isUpdateMark", false);
				if (isUpdata || isNewFile || isUpdateMark) {
					// 需要刷新数据。
					getDataAndFreshUI();
				} else {
					if (isUpdata) {
						return;
					}
					if (isRename) {
						// 更新缓存的数组
						docListCache.clear();
						docListCache = BizcardManager.get(this).doc_getAllBizcards(sortType);
					}
				}
				break;
			case 1:
				if (intent == null) {
					return;
				}
				// Returning from request 1 first closes the search state: search bar hidden, query
				// cleared, result and grey layers gone, pager shown again.
				findViewById(R.id.ll_main_search_area).setVisibility(View.GONE);
				findViewById(R.id.d_main_top_layout_bar).setVisibility(View.VISIBLE);
				searchEditText.setText("");
				searchResultLayout.setVisibility(View.GONE);
				allNotFindDocsLayout.setVisibility(View.GONE);
				grayLayout.setVisibility(View.GONE);
				allDocsListView.setVisibility(View.GONE);
				viewPager.setVisibility(View.VISIBLE);
				isSearch = false;
				d_edit_layout.setVisibility(View.GONE);
				main_docsmatter_title.setVisibility(View.VISIBLE);
				mMoreLayout.setVisibility(View.VISIBLE);
				searchImageButton.setVisibility(View.VISIBLE);

				// Only tab 1 shows the menu that can also add a folder; tabs 0, 2 and 3 show the
				// menu without it.
				switch (tabMode) {
					case 0:
					case 2:
					case 3:
						rayMenu.setVisibility(View.INVISIBLE);
						noAddFolderRayMenu.setVisibility(View.VISIBLE);
						break;
					case 1:
						rayMenu.setVisibility(View.VISIBLE);
						noAddFolderRayMenu.setVisibility(View.INVISIBLE);
						break;
				}

				InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// 强制隐藏 Android 输入法窗口
				imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				boolean isCreateFile = intent.getBooleanExtra("isCreateFile", false);
				
				// Unless a file was created, only the returned document is patched into each
				// cached list; creating a file reloads everything instead.
				if (!isCreateFile) {
					DDocument doc = (DDocument) (intent.getSerializableExtra("doc"));
					if (doc == null) {
						return;
					}
					// Each of these update loops breaks right after a possible remove();
					// continuing a for-each after removing from the list would throw
					// ConcurrentModificationException.
					for (Document doc_temp : docListCache) {
						if (doc_temp.id == doc.getDocId()) {
							doc_temp.docTitle = doc.getDocTitle();
							doc_temp.note = doc.getDocNote();
							doc_temp.imageDegrees = doc.getDocImageDegrees();
							doc_temp.brightness = doc.getDocImageBrightness();
							doc_temp.contrast = doc.getDocImageContrast();
							doc_temp.detail = doc.getDocImageDetail();
							doc_temp.filterString = doc.getDocFilterString();
							doc_temp.docContent = doc.getDocContent();
							doc_temp.updateDate = doc.getDocUpdateTime();
							doc_temp.icon = doc.getDocImageIcon();
							if (doc_temp.mark == 0 && doc.getDocMark() == 1) {
								collectedDocsList.add(doc_temp);
							}
							if (doc_temp.mark == 1 && doc.getDocMark() == 0) {
								collectedDocsList.remove(doc_temp);
							}
							doc_temp.mark = doc.getDocMark();

							// 文档的所属组改变。
							if (doc.getDocGroupId() != doc_temp.groupId) {
								isTransferDoc = true;
							}
							if (doc.getDocIsValid() == 0) {
								docListCache.remove(doc_temp);
							}

							break;
						}
					}

					for (Document doc_temp : docList) {
						if (doc_temp.id == doc.getDocId()) {
							doc_temp.docTitle = doc.getDocTitle();
							doc_temp.note = doc.getDocNote();
							doc_temp.imageDegrees = doc.getDocImageDegrees();
							doc_temp.brightness = doc.getDocImageBrightness();
							doc_temp.contrast = doc.getDocImageContrast();
							doc_temp.detail = doc.getDocImageDetail();
							doc_temp.filterString = doc.getDocFilterString();
							doc_temp.docContent = doc.getDocContent();
							doc_temp.mark = doc.getDocMark();
							doc_temp.updateDate = doc.getDocUpdateTime();
							doc_temp.icon = doc.getDocImageIcon();
							if (doc.getDocIsValid() == 0) {
								docList.remove(doc_temp);
							}

							break;
						}
					}
					if (docAdapter == null) {
						docAdapter = new DDocAdapterNotFootView(DAMain.this, docList, this.handler, (ListItemOnclick) DAMain.this);
						allDocsListView.setAdapter(docAdapter);
					} else {
						docAdapter.notifyDataSetChanged();
					}


					/** 收藏文档 */
					DocumentList collectedDocs = BizcardManager.get(DAMain.this).doc_getAllBizcards(sortType);
					// The favourites are rebuilt from a fresh query filtered to mark 1, and copied
					// in with clear() and addAll() so the adapter keeps the same list object it
					// was built with.
					DocumentList collectedDocsList_temp = new DocumentList();
					// 收藏组
					for (Document bizcard : collectedDocs) {
						if (bizcard.mark == 1) {
							collectedDocsList_temp.add(bizcard);
						}
					}
					collectedDocsList.clear();
					collectedDocsList.addAll(collectedDocsList_temp);

					if (collectDocAdapter == null) {
						collectDocAdapter = new DDocAdapter(DAMain.this, collectedDocsList, handler, (ListItemOnclick) DAMain.this);
						collectedDocsListView.setAdapter(collectDocAdapter);
					} else {
						collectDocAdapter.notifyDataSetChanged();
					}

					boolean rencentlyDocsListchange = false;

                    // A matching document moves to index 0, so this list stays newest first; a
                    // document whose valid flag is 0 is only removed.
                    for (Document doc_temp : recentlyDocsList) {
                        if (doc_temp.id == doc.getDocId()) {
                            doc_temp.docTitle = doc.getDocTitle();
                            doc_temp.note = doc.getDocNote();
                            doc_temp.imageDegrees = doc.getDocImageDegrees();
                            doc_temp.brightness = doc.getDocImageBrightness();
                            doc_temp.contrast = doc.getDocImageContrast();
                            doc_temp.detail = doc.getDocImageDetail();
                            doc_temp.filterString = doc.getDocFilterString();
                            doc_temp.docContent = doc.getDocContent();
                            doc_temp.mark = doc.getDocMark();
                            doc_temp.updateDate = doc.getDocUpdateTime();
                            doc_temp.icon = doc.getDocImageIcon();
                            if (doc.getDocIsValid() == 0) {
                                recentlyDocsList.remove(doc_temp);
                            } else {
                                recentlyDocsList.remove(doc_temp);
                                recentlyDocsList.add(0, doc_temp);
                            }
                            rencentlyDocsListchange = true;
                            break;
                        }
                    }
                    // When the document is not yet listed, the instance from allDocsList is added,
                    // so the update loop over allDocsList further down also updates this entry.
                    // There is no break here, so every element with that id is added.
                    if (!rencentlyDocsListchange) {
                        for (Document doc_temp : allDocsList) {
                            if (doc_temp.id == doc.getDocId()) {
                                recentlyDocsList.add(0, doc_temp);
                            }
                        }
                    }

					if (recentlyDocAdapter == null) {
						recentlyDocAdapter = new DDocAdapter(DAMain.this, recentlyDocsList, handler, (ListItemOnclick) DAMain.this);
						recentlyDocsListView.setAdapter(recentlyDocAdapter);
					} else {
						recentlyDocAdapter.notifyDataSetChanged();
					}
					for (Document doc_temp : allDocsList) {
						if (doc_temp.id == doc.getDocId()) {
							doc_temp.docTitle = doc.getDocTitle();
							doc_temp.note = doc.getDocNote();
							doc_temp.imageDegrees = doc.getDocImageDegrees();
							doc_temp.brightness = doc.getDocImageBrightness();
							doc_temp.contrast = doc.getDocImageContrast();
							doc_temp.detail = doc.getDocImageDetail();
							doc_temp.filterString = doc.getDocFilterString();
							doc_temp.docContent = doc.getDocContent();
							doc_temp.mark = doc.getDocMark();
							doc_temp.updateDate = doc.getDocUpdateTime();
							doc_temp.icon = doc.getDocImageIcon();
							if (doc.getDocIsValid() == 0) {
								allDocsList.remove(doc_temp);
							}

							break;
						}
					}

					if (allDocsAdapter == null) {
						allDocsAdapter = new DDocAdapter(DAMain.this, allDocsList, handler, (ListItemOnclick) DAMain.this);
						allDocumentsListView.setAdapter(allDocsAdapter);
					} else {
						allDocsAdapter.notifyDataSetChanged();
					}

					// Each list and its empty layout are shown in turn, so exactly one of the two
					// is visible for every tab.
					if (allDocsList != null && allDocsList.size() > 0) {
						allDocumentsListView.setVisibility(View.VISIBLE);
						noAllDocsLayout.setVisibility(View.GONE);
					} else {
						allDocumentsListView.setVisibility(View.GONE);
						noAllDocsLayout.setVisibility(View.VISIBLE);
					}

					if (collectedDocsList != null && collectedDocsList.size() > 0) {
						collectedDocsListView.setVisibility(View.VISIBLE);
						noCollectedDocsLayout.setVisibility(View.GONE);
					} else {
						collectedDocsListView.setVisibility(View.GONE);
						noCollectedDocsLayout.setVisibility(View.VISIBLE);
					}

					if (recentlyDocsList != null && recentlyDocsList.size() > 0) {
						recentlyDocsListView.setVisibility(View.VISIBLE);
						noRecentlyDocsLayout.setVisibility(View.GONE);
					} else {
						recentlyDocsListView.setVisibility(View.GONE);
						noRecentlyDocsLayout.setVisibility(View.VISIBLE);

					}
				} else {
					getDataAndFreshUI();
				}

				break;
			case 105:
				if (intent != null) {
					boolean isModify = intent.getBooleanExtra("isModified", false);
					if (isModify) {
						// 编辑或者更新了数据
						getDataAndFreshUI();

					}
				}
				break;
			case 111:
				if (resultCode == RESULT_OK) {
					try {
						String filePath="";
						String type="";
						Uri uri=intent.getData();
						// A content URI is looked up in the media store for its MIME type and file
						// path; any other URI is read as a path and the MIME type comes from its
						// extension.
						if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
							// 选择图片路径
							Cursor c = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.MIME_TYPE, MediaStore.Images.ImageColumns.DATA }, null, null, null);
							if (c != null && c.getCount() > 0) {
								c.moveToFirst();
								type = c.getString(0);
								filePath = c.getString(1);
							}
						} else {
							filePath = uri.getPath();
							String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
							MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
							type = mimeTypeMap.getMimeTypeFromExtension(extension);
						}

						Debug.i("filePath", "filePath: " + filePath+";;;mimeType: "+type);
						
						// File.length() returns 0 both for an empty file and for a file that does
						// not exist, so either case shows the not-exists message.
						long fileLength = new File(filePath).length();
						if (fileLength == 0) {
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_image_not_exists), DAMain.this);
							return;
						}
						if (fileLength > 0 && fileLength > App.getExternalMemoryAvailableSize()) {
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_full), DAMain.this);
							return;
						}
						// The copy is named with a new picture name plus "_1"; request 112 later
						// passes this same field on to recognition.
						imageName = FileUtil.newPictureName() + "_1";
						// Copy result 1 goes on as if request 112 had returned RESULT_OK with no
						// intent; 2 and 3 have their own messages and any other value shows the
						// no-image message.
						switch (FileUtil.safeCopyFilesExGal(filePath, imageName)) {
						case 1:
							onActivityResult(112, RESULT_OK, null);
							break;
						case 2:
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_small), DAMain.this);
							break;
						case 3:
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_exists), DAMain.this);
							break;
						default:
							ToastUtil.showLollipopToast(getString(R.string.gal_load_error_no_image), DAMain.this);
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case 112:
				if (resultCode == RESULT_OK) {
					Intent intent1 = new Intent(this, DRecognize.class);
					Log.d("imageName", "imageName========>" + imageName);
					ArrayList<String> imageNameList = new ArrayList<String>();
					imageNameList.add(imageName);

					intent1.putStringArrayListExtra("imagesName", imageNameList);
					intent1.putExtra("fromCamera", true);
					intent1.putExtra("ScreenChangetype", 0);
					intent1.putExtra("imageImport", true);
					// The imported picture is sent to recognition with group id 1, and its result
					// comes back as request 113.
					intent1.putExtra("groupId", (long) 1);
					startActivityForResult(intent1, 113);
				}
				break;

			case 113:
				if (intent != null) {
					boolean isCallBackRefresh = intent.getBooleanExtra("isModified", false);
					boolean isCallBackMoreRefresh = intent.getBooleanExtra("isUpdateMark", false);
					if (isCallBackRefresh || isCallBackMoreRefresh) {
						getDataAndFreshUI();
					}
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case 2:
			// Dialog 2 is opened with an empty group name each time.
			if (newGroupName != null) {
				newGroupName.setText("");
			}
			break;
		}
	}

	private EditText newGroupName;

	/**
	 * Any dialog still open is dismissed first, so only one folder dialog is shown at once.
	 */
	public void showCreateFolderDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}

		openIMM = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		openIMM.showSoftInput(searchEditText, 0);
		dialog = new LollipopDialogWithEditText(DAMain.this, getResources().getString(R.string.main_dialog_newgroup), getResources().getString(R.string.main_dialog_groupname), "", true, true, new LollipopDialogWithEditText.OnLollipopDialogWithEditTextClickListener() {

			@Override
			public void onConfrim(String text) {
				// The entered text is placed in newGroupName before createGroup() runs.
				newGroupName = new EditText(DAMain.this);
				newGroupName.setText(text);
				createGroup();
			}

			@Override
			public void onCancel() {
				// Cancelling toggles the soft keyboard that was shown when the dialog opened.
				openIMM.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
			}
		}, false);

		dialog.show();
	}

	/**
	 * Maps the stored sort type to a list position: 2, 3 and 4 give 1, 2 and 3; 1 or any other
	 * value gives 0.
	 */
	private void showSortDialog() {
		int position = 0;
		switch (PreferencesBCR.getSortType(DAMain.this)) {
		case 1:
			break;
		case 2:
			position = 1;
			break;
		case 3:
			position = 2;
			break;
		case 4:
			position = 3;
			break;
		default:
			break;
		}
		final int finalPosition = position;
		LollipopDialog sortDialog = new LollipopDialog(this, new LollipopDialog.OnLollipopDialogCallBackListener() {

			@Override
			public void onLollipopDialogResult(String name, final int position) {
				// The choice is applied about 200 ms later; because the UI work sits in finally,
				// it runs on the UI thread even if the sleep is interrupted.
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(200);
						} catch (InterruptedException e) {
						} finally {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Position p is saved as sort type p + 1, e.g. position 2
									// gives sort type 3; a position outside 0 to 3 changes
									// nothing.
									switch (position) {
									case 0:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_A_Z");
										sortType = 1;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									case 1:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_Z_A");
										sortType = 2;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									case 2:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_old_new");
										sortType = 3;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									case 3:
										MobclickAgent.onEvent(DAMain.this, "d_main_sort_new_old");
										sortType = 4;
										PreferencesBCR.saveSortType(DAMain.this, sortType);
										getDataAndFreshUI();
										break;
									}
								}
							});
						}
					}
				}).start();
			}
		}, getString(R.string.main_sort), getSortTypeData(), R.style.myDialogTheme, finalPosition, true);
		sortDialog.show();
	}
	/**
	 * The order of these four entries must match positions 0 to 3 in showSortDialog, that is sort
	 * types 1 to 4.
	 */
	public List<String> getSortTypeData() {
		List<String> data = new ArrayList<String>();

		data.add(getString(R.string.main_from_A_to_Z));
		data.add(getString(R.string.main_from_Z_to_A));
		data.add(getString(R.string.main_old_to_new));
		data.add(getString(R.string.main_new_to_old));
		return data;
	}
}
