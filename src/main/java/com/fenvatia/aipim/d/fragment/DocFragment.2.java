package com.fenvatia.aipim.d.fragment;
import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;
import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.activity.DAcamera;
import com.fenvatia.aipim.d.activity.DLockSetting;
import com.fenvatia.aipim.d.activity.MainActivity;
import com.fenvatia.aipim.d.adapter.DDocAdapter;
import com.fenvatia.aipim.d.adapter.DDocAdapterNotFootView;
import com.fenvatia.aipim.d.adapter.DGroupAdapter;
import com.fenvatia.aipim.d.interfaces.ListItemOnclick;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.DGroup;
import com.fenvatia.aipim.d.vo.DGroupList;
import com.fenvatia.aipim.d.vo.Document;
import com.fenvatia.aipim.d.vo.DocumentList;
import com.fenvatia.aipim.m.base.App;
import com.fenvatia.aipim.m.base.Debug;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.EventUtil;
import com.fenvatia.aipim.m.other.FileUtil;

import mellerel.doc.reader.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import bravatro.com.example.filemanage.service.MyService;

/**
 * Document list screen. It shows all, collected and recent documents, starts camera, album and
 * file-manager actions, and shows progress from MyService. List changes arrive as Handler messages
 * keyed by what.
 */
public class DocFragment extends BaseFragment implements View.OnClickListener, ListItemOnclick, ViewPager.OnPageChangeListener {
	private final String TAG = "DAMain";
	private final String mPageName = "DAMain";
	boolean isSuccessBatchPDF = true;
	ArrayList<File> mData = new ArrayList<File>();

	Handler handler;

	// 需要请求的权限数组
	private String[] mPermission = {Manifest.permission.INTERNET, // 允许使用网络权限
			Manifest.permission.CAMERA,// 允许应用程序访问设备上的摄像机
			Manifest.permission.WRITE_EXTERNAL_STORAGE, // 允许应用程序写入外部存储;写入或修改USB存储或者SD卡中的内容
			Manifest.permission.READ_EXTERNAL_STORAGE,// 读取USB存储或者SD卡中的内容
			Manifest.permission.WRITE_SETTINGS,// 访问、修改系统设置
			Manifest.permission.MODIFY_AUDIO_SETTINGS, //  修改声音设置信息
			Manifest.permission.READ_PHONE_STATE,// 读取手机状态信息
	};
	// 还需申请的权限列表
	private List<String> mRequestPermission = new ArrayList<>();
	private boolean isDefault = true;

	// 服务处理进度的回调
	MyService.Callback Callback = new MyService.Callback() {

		@Override
		public void getNum(int num, int isclose) {
			// Service progress is sent as message 1 so the bar and label are updated on the
			// handler's thread instead of the caller's. The total goes in arg1 and the zero-based
			// index in arg2.
			Message message = new Message();
			message.what = 1;
			message.arg1 = num;
			message.arg2 = isclose;
			handler.sendMessage(message);
		}

		@Override
		public void getComplete(boolean isclose) {
			Log.i("ppp", "Complete isclose=" + isclose);
			// When isclose is true, the bar and counter are reset to 0/0 and the label is set to
			// done. When it is false, the completion view is shown instead.
			if (isclose) {
				mTextProgress.setText("0/0");
				mSeekBar.setProgress(0);
				mTextClose.setText("\u5b8c\u6210");

			} else {
				showComplete();
			}
		}

	};

	private DGroupList dgroupListCache = new DGroupList();
	private DGroupList dgroupList = new DGroupList();
	private DocumentList docList = new DocumentList();
	private DocumentList allDocsList = new DocumentList();

	private DocumentList docListCache = new DocumentList();
	private DocumentList collectedDocsList = new DocumentList();
	private DocumentList recentlyDocsList = new DocumentList();

	private DDocAdapterNotFootView docAdapter = null;
	private DDocAdapter allDocsAdapter = null;
	private DDocAdapter collectDocAdapter = null;
	private DDocAdapter recentlyDocAdapter = null;

	private RelativeLayout longClickTopLayout = null;

	/**
	 * Passed to doc_getAllBizcards to set the order of the reloaded cache.
	 */
	private int sortType = 0;// 用于判断排序方式

	private boolean isTransferDoc = false;

	/**
	 * Values handled here are 0 for all documents, 2 for collected and 3 for recent. In mode 1, id
	 * -3 opens the create-folder dialog.
	 */
	private int tabMode = 0;
	private TextView mTransferCancleButton = null;
	private TextView mTransferEnterButton = null;
	private TextView mTransferGroupname = null;
	private ImageButton mTransferCreateGroup = null;
	private ListView mTransGroupListView = null;
	private ArrayList<DGroup> mTransGroups = new ArrayList<DGroup>();
	private ArrayList<DGroup> mTransTempGroups = new ArrayList<DGroup>();
	private TextView mTransferJiantouView = null;
	private boolean isSelectAll = false;
	private int movGroupLevel = 0;

	private ArrayList<DGroup> groupList = new ArrayList<DGroup>();

	/**
	 * 0 shares the image Uris from the message, and 1 shares the text of the current tab's
	 * documents.
	 */
	private int whichid = 0;// 区分是分享图片还是文本
	private boolean isChecked = false;
	private DGroupAdapter mainGroupAdapter;// 此处是为了清除全局的psFlag

	private MyService.Mybinder downLoadBinder;
	private String imageName;
	private SeekBar mSeekBar;
	private TextView mTextClose;
	private TextView mTextProgress;


	public DocFragment() {

		// This Handler is built without a Looper, so it uses the looper of the thread that
		// constructs the fragment. All message codes below are handled here.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
				case 0:// 刷新界面
					getDataAndFreshUI();
					break;

				case 1: {// 进度更新
					int num = msg.arg1;
					// arg2 is treated as a zero-based index, so adding 1 turns it into a count of
					// finished items.
					int i = msg.arg2 + 1;
					DecimalFormat df = new DecimalFormat("#####0.00");
					// Rounds to two decimals before the bar gets it. With num = 4 and arg2 = 1, i
					// is 2 and the result is 50.00. Expects num > 0, because num is the divisor.
					String progress = df.format(i / (1.0 * num) * 100);
					double porg = Double.parseDouble(progress);
					Log.i("ppp", "porg=" + porg);
					mSeekBar.setProgress((int) porg);// 设置进度条
					mTextProgress.setText(i + "/" + num);
					// porg is exactly 100 only when i reaches num, or comes within two-decimal
					// rounding of it. Only then is the label set to done and the lists reloaded.
					if (porg == 100) {
						mTextClose.setText("\u5b8c\u6210");
						Log.i("ppp", "getDataAndFreshUI");
						getDataAndFreshUI();
					}

				}
				break;
				case 5: {// 批量分享
					try {
						Intent intent = null;
						// In image mode, msg.obj must be an ArrayList of Uri. Text mode shares the
						// list of the current tab. Tab mode 1 has no text list, so nothing is
						// sent.
						if (whichid == 0) { // 图片
							final ArrayList<Uri> altogether = (ArrayList<Uri>) msg.obj;
							intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
							intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, altogether);
							intent.setType("image/*");
							DocFragment.this.startActivity(intent);
						} else if (whichid == 1) { // 文本
							switch (tabMode) {
								case 0:
									shareTxts(allDocsList);
									break;
								case 2:
									shareTxts(collectedDocsList);
									break;
								case 3:
									shareTxts(recentlyDocsList);
									break;
								default:
									break;
							}
						}
					} catch (ActivityNotFoundException e) {
						ToastUtil.showLollipopToast(DocFragment.this.getResources().getString(R.string.not_install_mail),
								DocFragment.this.getActivity());
					}
					break;
				}

				case 12: { // 删除文档
					((MainActivity) getActivity()).refreshMainData();
					// In this branch allDocsList itself is not searched; only its empty state and
					// adapter are refreshed.
					if (tabMode == 0) {
						// In tab modes 0, 1 and 3, msg.obj must be non-null and must parse as a
						// long. Only tab mode 2 checks for null first.
						long id = Long.valueOf(msg.obj.toString());
						// Each loop removes only the first document with a matching id and then
						// breaks at once. For java.util lists, a for-each must not go on after the
						// list it walks has been changed.
						for (Document c : collectedDocsList) {
							if (id == c.id) {
								collectedDocsList.remove(c);
								break;
							}
						}
						for (Document c : recentlyDocsList) {
							if (id == c.id) {
								recentlyDocsList.remove(c);
								break;
							}
						}

						for (Document c : docListCache) {
							if (id == c.id) {
								docListCache.remove(c);
								break;
							}
						}
						for (Document c : docList) {
							if (id == c.id) {
								docList.remove(c);
								break;
							}
						}

						// Each tab shows either its list or its empty-state layout, depending on
						// whether the list has any documents left.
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
						if (allDocsList != null && allDocsList.size() > 0) {
							allDocumentsListView.setVisibility(View.VISIBLE);
							noAllDocsLayout.setVisibility(View.GONE);
						} else {
							allDocumentsListView.setVisibility(View.GONE);
							noAllDocsLayout.setVisibility(View.VISIBLE);
						}
						allDocsAdapter.notifyDataSetChanged();

					} else if (tabMode == 1) {
						long id = Long.valueOf(msg.obj.toString());
						for (Document c : collectedDocsList) {
							if (id == c.id) {
								collectedDocsList.remove(c);
								break;
							}
						}

						for (Document c : docListCache) {
							if (id == c.id) {
								docListCache.remove(c);
								break;
							}
						}
						for (Document c : docList) {
							if (id == c.id) {
								docList.remove(c);
								break;
							}
						}

						if (allDocsList != null && allDocsList.size() > 0) {
							allDocumentsListView.setVisibility(View.VISIBLE);
							noAllDocsLayout.setVisibility(View.GONE);
						} else {
							allDocumentsListView.setVisibility(View.GONE);
							noAllDocsLayout.setVisibility(View.VISIBLE);
						}
						allDocsAdapter.notifyDataSetChanged();
						if (collectedDocsList != null && collectedDocsList.size() > 0) {
							collectedDocsListView.setVisibility(View.VISIBLE);
							noCollectedDocsLayout.setVisibility(View.GONE);
						} else {
							collectedDocsListView.setVisibility(View.GONE);
							noCollectedDocsLayout.setVisibility(View.VISIBLE);
						}
						collectDocAdapter.notifyDataSetChanged();


                        for (Document c : recentlyDocsList) {
                            if (id == c.id) {
                                recentlyDocsList.remove(c);
                                break;
                            }
                        }
                        if (recentlyDocsList != null && recentlyDocsList.size() > 0) {
                            recentlyDocsListView.setVisibility(View.VISIBLE);
                            noRecentlyDocsLayout.setVisibility(View.GONE);
                        } else {
                            recentlyDocsListView.setVisibility(View.GONE);
                            noRecentlyDocsLayout.setVisibility(View.VISIBLE);
                        }
                        recentlyDocAdapter.notifyDataSetChanged();

                    } else if (tabMode == 2) {
                        if (msg.obj != null) {
                            long id = Long.valueOf(msg.obj.toString());
                            for (Document c : collectedDocsList) {
                                if (id == c.id) {
                                    collectedDocsList.remove(c);
                                    break;
                                }
                            }
                            for (Document c : docListCache) {
                                if (id == c.id) {
                                    docListCache.remove(c);
                                    break;
                                }
                            }
                            for (Document c : allDocsList) {
                                if (id == c.id) {
                                    allDocsList.remove(c);
                                    break;
                                }
                            }
                            for (Document c : docList) {
                                if (id == c.id) {
                                    docList.remove(c);
                                    break;
                                }
                            }
                            for (Document c : recentlyDocsList) {
                                if (id == c.id) {
                                    recentlyDocsList.remove(c);
                                    break;
                                }
                            }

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

                            allDocsAdapter.notifyDataSetChanged();
                            collectDocAdapter.notifyDataSetChanged();
                        }

                    } else if (tabMode == 3) {
                        long id = Long.valueOf(msg.obj.toString());
                        for (Document c : recentlyDocsList) {
							if (id == c.id) {
								recentlyDocsList.remove(c);
								break;
							}
						}
						for (Document c : docListCache) {
							if (id == c.id) {
								docListCache.remove(c);
								break;
							}
						}
						for (Document c : allDocsList) {
							if (id == c.id) {
								allDocsList.remove(c);
								break;
							}
						}

						for (Document c : docList) {
							if (id == c.id) {
								docList.remove(c);
								break;
							}
						}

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
						allDocsAdapter.notifyDataSetChanged();
						recentlyDocAdapter.notifyDataSetChanged();


					}
				}
				break;
                case 18: // 创建分组
                    if (msg.obj != null) {
                        // Boolean.valueOf yields true only for the text "true", ignoring case. Any
                        // other value clears the flag.
                        isCreateGroup = Boolean.valueOf(msg.obj.toString());
                    }
                    break;

				case -2: { // 识别结果提示
					// The codes 100, 200 and 0 each pick a specific hint. Any other value falls
					// back to the first hint.
					int num = Integer.valueOf(msg.obj.toString());
					if (num == 100)
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_3), getActivity());
					else if (num == 200)
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_4), getActivity());
					else if (num == 0)
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_5), getActivity());
					else {
						ToastUtil.showLollipopToast(getString(R.string.reco_dialog_blur_1), getActivity());
					}
				}
				break;
				case 14: { // 分享pdf
					// The progress dialog is closed before the result is checked, so it goes away
					// on success and on failure alike.
					if (myProgressDialog != null) {
						myProgressDialog.cancel();
					}
					Document bc = (Document) msg.obj;
					String pdfpath = bc.pdfPath;
					// An empty pdfPath means no PDF was produced, and only a toast is shown.
					// Otherwise the document is saved with isNewCreatePDF = 0 before sharing
					// starts.
					if (!"".equals(pdfpath)) {
						bc.pdfPath = pdfpath;
						bc.isNewCreatePDF = 0;
						BizcardManager.get(getActivity()).doc_updateBizcard(bc);
						Uri uri;
						try {
							File f = new File(bc.pdfPath);
							// The authority must match a FileProvider declared in the manifest, or
							// getUriForFile throws. That exception is caught below and only
							// logged.
							uri = FileProvider.getUriForFile(getActivity(), "mellerel.doc.reader.provider", f);
							Intent subIntent = new Intent(Intent.ACTION_SEND);
							subIntent.putExtra("subject", bc.docTitle);
							subIntent.putExtra("body", getResources().getString(R.string.d_come_from_flag));
							subIntent.putExtra(Intent.EXTRA_STREAM, uri);
							// The generic binary MIME type leaves the choice of receiving app open
							// to any app that accepts files.
							subIntent.setType("application/octet-stream");
							startActivity(subIntent);

						} catch (Exception e) {
							e.printStackTrace();
							Log.d("msg", e.getMessage());
						}

					} else {
						ToastUtil.showLollipopToast(getString(R.string.pdf_fail), getActivity());
					}
				}
				break;


				case 3: // 重命名
					// The cache is reloaded from storage in the current sortType order. The
					// renamed id comes in arg1 and the new title in obj. The title is then patched
					// into each in-memory list that holds that id.
					docListCache.clear();
					docListCache = BizcardManager.get(getActivity()).doc_getAllBizcards(sortType);
					if (msg.obj != null) {
						int id = msg.arg1;
						String title = msg.obj.toString();
						for (Document c : docListCache) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						for (Document c : docList) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						docAdapter.notifyDataSetChanged();
						for (Document c : collectedDocsList) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						collectDocAdapter.notifyDataSetChanged();

						for (Document c : recentlyDocsList) {
							if (c.id == id) {
								c.docTitle = title;
								break;
							}
						}
						recentlyDocAdapter.notifyDataSetChanged();
					}

					break;
				case 11: // 多选移动
					if (msg.obj != null) {
						// A true value is consumed here: the flag is reset and the data is
						// reloaded, so each move message triggers a single refresh.
						isTransferDoc = Boolean.valueOf(msg.obj.toString());
						if (isTransferDoc == true) {
							isTransferDoc = false;
							getDataAndFreshUI();
						}
					}
					break;
				default:
					break;
				}
				// Returning false passes the message on to Handler.handleMessage, which this plain
				// Handler does not override.
				return false;
			}
		});
	}

	/**
	 * These negative view ids are the ones mLsnOnClick branches on. -1 takes a photo, -2 imports
	 * from the album, -3 creates a folder in tab mode 1 and opens the file manager otherwise, and
	 * -4 opens the file manager.
	 */
	private int setid1 = -1, setid2 = -2, setid3 = -3, setid4 = -4;

	private EditText newGroupName = null;

	private long preBackTime = 0;

	private long preToastTime = 0;

	private View.OnClickListener mLsnOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == -4) {
				gotoFileManageActvity();
			} else if (id == -3) {
				if (tabMode == 1) {
					if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
						mainGroupAdapter.clearPsFlagAndFreshUI();
					}
					if (docAdapter != null && docAdapter.getPsFlag() != -1) {
						docAdapter.clearPsFlagAndFreshUI();
					}
					showCreateFolderDialog();
				} else {
					gotoFileManageActvity();
				}
			} else if (id == -2) {
				// 从相册导入图片
				MobclickAgent.onEvent(getActivity(), "d_main_import_image");
				// A second tap inside the double-click window is dropped. lastClickTime is reset
				// to 0 so that the next tap counts as a fresh first tap.
				if (EventUtil.isDoubleClick()) {
					Log.d("DoubleClick", "ok");
					EventUtil.lastClickTime = 0L;
					return;
				}
				// A psFlag of -1 means no item is in that state. Any pending item state is cleared
				// on both adapters before leaving the screen.
				if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
					mainGroupAdapter.clearPsFlagAndFreshUI();
				}
				if (docAdapter != null && docAdapter.getPsFlag() != -1) {
					docAdapter.clearPsFlagAndFreshUI();
				}
				try {
					Intent intent = new Intent(Intent.ACTION_PICK);
					intent.setType("image/*");
					startActivityForResult(intent, 111);
				} catch (Exception e) {
					Debug.e("", e);
				}
			} else if (id == -1) {
				// 拍照
				MobclickAgent.onEvent(getActivity(), "d_main_camera_image");
				if (EventUtil.isDoubleClick()) {
					Log.d("DoubleClick", "ok");
					EventUtil.lastClickTime = 0L;
					return;
				}
				if (mainGroupAdapter != null && mainGroupAdapter.getPsFlag() != -1) {
					mainGroupAdapter.clearPsFlagAndFreshUI();
				}
				if (docAdapter != null && docAdapter.getPsFlag() != -1) {
					docAdapter.clearPsFlagAndFreshUI();
				}
				// Camera mode 0 launches the system camera with request code 112. Any other mode
				// uses DAcamera with request code 105 and groupId 1.
				if (PreferencesBCR.getCamaraMode(getActivity()) == 0) {
					// 使用系统相机
					try {
						Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						intent.putExtra("android.intent.extra.screenOrientation", 0);
						// The name is kept in a field so that the result for request code 112 can
						// find the file the camera wrote.
						imageName = FileUtil.newImageName() + "_1";
						File dir = new File(App.getImagesDir());
						try {
							if (!dir.exists()) {
								dir.mkdirs();
							}
						} catch (Exception e) {
							// 目录创建失败时仍继续调用相机
						}
						File file = new File(App.getImagesDir(), imageName);
						Log.d("path", "path = " + imageName);
						intent.putExtra("output", Uri.fromFile(file));
						intent.putExtra("android.intent.extra.sizeLimit", 1920000);
						startActivityForResult(intent, 112);
					} catch (ActivityNotFoundException e) {
						ToastUtil.showLollipopToast(getString(R.string.camera_not_installed), getActivity());
					}
				} else {
					// 使用应用内相机
					Intent intent = new Intent();
					intent.setClass(getActivity(), DAcamera.class);
					intent.putExtra(App.OCR_TYPE_KEY, 0);
					intent.putExtra("groupId", 1);
					startActivityForResult(intent, 105);
				}
			} else if (id == R.id.clearpwd) {
				Intent intent = new Intent(getActivity(), DLockSetting.class);
				intent.putExtra("PWDTYPE", "CLEARPWD");
				startActivity(intent);
			} else if (id == R.id.resetpwd) {
				Intent intent = new Intent(getActivity(), DLockSetting.class);
				intent.putExtra("PWDTYPE", "RESETPWD");
				startActivity(intent);
			}
		}
	};

	private ServiceConnection connection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			// Progress callbacks reach this fragment only after binding completes and the callback
			// has been registered on the service.
			downLoadBinder = (MyService.Mybinder) binder;
			downLoadBinder.getService().setCallback(Callback);
		}
	};
	private MyProgressBarDialog myProgressDialog;

	private boolean isCreateGroup = false;

	private LinearLayout noAllDocsLayout;
	private LinearLayout noCollectedDocsLayout;
	private LinearLayout noRecentlyDocsLayout;
	private ListView allDocumentsListView;
	private ListView collectedDocsListView;
	private ListView recentlyDocsListView;
}
