/*
 * Lets the user link either Dropbox or OneDrive as the single cloud target and turn automatic
 * upload on or off. Those choices are stored through BcrPreference as a cloud name, an auto-upload
 * flag and a Wi-Fi-only flag. onResume reads these preferences to choose which provider rows, logo
 * and header are visible. Each successful Dropbox link or OneDrive login saves the cloud name and
 * then, when auto-upload is on and the network allowed by the Wi-Fi-only flag is present, starts
 * UploadToCloudService with a "cloud_type" extra. initView must run before onResume, because it
 * binds the views and creates the Dropbox and OneDrive clients that the click handlers use.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.microsoft.live.LiveStatus;
import com.fenvatia.aipim.d.other.BcrPreference;
import com.fenvatia.aipim.d.other.Config;
import com.fenvatia.aipim.d.service.UploadToCloudService;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.MyAlertDialog;
import com.fenvatia.aipim.d.views.switch_btn.SwitchButton;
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
import java.util.List;

/**
 * Handles its own row clicks through onClick, while the switch gets a separate listener in
 * initView.
 */
public class DCloudStoreActivity extends Activity implements View.OnClickListener{
	private LinearLayout backBtn;
	private RelativeLayout connectCloudLayout;
	private LinearLayout connectedCloudLayout;
	private RelativeLayout dropboxCloudLayout;
	private RelativeLayout onedriveCloudLayout;
	private TextView connectCloudLogo;
	private TextView connectCloudName;
	private TextView connectedTitle;

	/**
	 * Shows the auto-upload preference; onResume resets it from that preference on every resume,
	 * so a state left by a cancelled dialog does not persist.
	 */
	private SwitchButton connectCloudSwitch;
	private ImageView cloudLineImage;
	private ImageView cloudLineImage1;

	/**
	 * Reassigned on each click that opens a dialog, so it only refers to the most recent dialog.
	 */
	private MyAlertDialog myAlertDialog;
	
	//dropbox
	private final static int REQUEST_LINK_TO_DBX = 0;
	/**
	 * Saved as the cloud preference after a Dropbox link; onResume and initView compare the
	 * preference against it.
	 */
	public final static String DROPBOX_CLOUD = "dropbox_cloud";
	private static final String appKey = "YOUR_DROPBOX_APP_KEY";
	private static final String appSecret = "YOUR_DROPBOX_APP_SECRET";
	/**
	 * Created in initView and used by the Dropbox row, the connect row and the link-status check.
	 */
	private DbxAccountManager mDbxAcctMgr;
	/**
	 * Assigned only by uploadAllDocs, from the linked account.
	 */
	private DbxFileSystem dbxFs;
	/**
	 * Kept as a field so the catch block in doDropboxUpload can close a file that was opened
	 * before the failure.
	 */
	private DbxFile imageFile;

	//onedrive
	public final static String ONEDRIVE_CLOUD = "onedrive_cloud";
	/**
	 * Replaced by the App's shared client when OneDrive is the saved cloud and the App already
	 * holds one.
	 */
	private LiveAuthClient mAuthClient;
	private App mApp;

	private static final String mbApiKey = "YOUR_MB_API_KEY";
	private static final String mbRootPath = "/apps/docs_matter";
	private String mbOauth = null;
	/**
	 * Created in initView on the UI thread, so it posts to the main looper.
	 */
	private Handler mbUiThreadHandler = null;
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		}	
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.d_cloud_store);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The stored flag, not the previous switch position, decides the checked state.
		if (BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
			connectCloudSwitch.setChecked(true);
		}else {
			connectCloudSwitch.setChecked(false);
		}
		
		// An empty cloud preference means nothing is linked. When something is linked, the row of
		// the linked provider is hidden and the other provider's row is offered as the switch
		// target.
		if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
			connectedCloudLayout.setVisibility(View.VISIBLE);
			connectedTitle.setText(getString(R.string.d_change_yunpan_title));
			cloudLineImage1.setVisibility(View.GONE);
			// Any non-empty value other than DROPBOX_CLOUD is shown as OneDrive.
			if (DROPBOX_CLOUD.equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
				connectCloudLogo.setBackgroundResource(R.drawable.d_dropbox_logo);
				connectCloudName.setText(getString(R.string.d_dropbox_cloud));
				dropboxCloudLayout.setVisibility(View.GONE);
				onedriveCloudLayout.setVisibility(View.VISIBLE);
			}else {
				connectCloudLogo.setBackgroundResource(R.drawable.d_onedrive_cloud_logo);
				connectCloudName.setText(getString(R.string.d_onedrive_cloud));
				dropboxCloudLayout.setVisibility(View.VISIBLE);
				onedriveCloudLayout.setVisibility(View.GONE);
			}
		}else {
			// Nothing is linked, so the connected header is hidden and both provider rows are
			// shown.
			connectedCloudLayout.setVisibility(View.GONE);
			connectedTitle.setText(getString(R.string.d_connect_yunpan_not_connected_title));
			cloudLineImage.setVisibility(View.GONE);
			dropboxCloudLayout.setVisibility(View.VISIBLE);
			onedriveCloudLayout.setVisibility(View.VISIBLE);
			cloudLineImage1.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Binds the views and listeners, then reconciles the saved cloud with the real link state of
	 * each SDK. It runs from onCreate, so the preference is corrected before the first onResume
	 * renders it.
	 */
	private void initView() {
		backBtn = (LinearLayout) findViewById(R.id.d_cloud_store_back_btn);
		cloudLineImage = (ImageView) findViewById(R.id.d_cloud_line_image);
		cloudLineImage1 = (ImageView) findViewById(R.id.d_cloud_line_image_1);
		connectedTitle = (TextView) findViewById(R.id.d_connected_title);
		connectedCloudLayout = (LinearLayout) findViewById(R.id.d_connected_cloud_layout);
		connectCloudLayout = (RelativeLayout) findViewById(R.id.d_connect_cloud_layout);
		onedriveCloudLayout = (RelativeLayout) findViewById(R.id.onedrive_cloud_layout);
		dropboxCloudLayout = (RelativeLayout) findViewById(R.id.dropbox_cloud_layout);
		connectCloudLogo = (TextView) findViewById(R.id.d_connect_cloud_logo);
		connectCloudName = (TextView) findViewById(R.id.d_connect_cloud_name);
		connectCloudSwitch = (SwitchButton) findViewById(R.id.d_connect_cloud_switch);
		
		backBtn.setOnClickListener(this);
		connectCloudLayout.setOnClickListener(this);
		onedriveCloudLayout.setOnClickListener(this);
		dropboxCloudLayout.setOnClickListener(this);
		
		// A no-argument Handler binds to the looper of the creating thread, which is the main
		// thread here.
		mbUiThreadHandler = new Handler();
		
		connectCloudSwitch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The switch acts on the stored flag. When the flag is on, it asks for
				// confirmation before turning upload off. Cancel re-checks the switch, because the
				// tap may already have flipped its visual state.
				if (BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
					myAlertDialog = new MyAlertDialog(DCloudStoreActivity.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_change_yunpan_dialog_content_2), true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
						
						@Override
						public void onConfrim(int which) {
							connectCloudSwitch.setChecked(false);
							BcrPreference.saveHasAutoCloud(DCloudStoreActivity.this, false);
							Intent intent = new Intent();
							intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
							stopService(intent);
						}
						@Override
						public void onCancel() {
							connectCloudSwitch.setChecked(true);
						}
					});
					
					myAlertDialog.show();
				}else {
					// Enabling saves the flag at once. The service starts only if a cloud is
					// linked: with Wi-Fi-only set it needs Wi-Fi, otherwise any available network
					// is enough. In every other case only the flag changes.
					connectCloudSwitch.setChecked(true);
					BcrPreference.saveHasAutoCloud(DCloudStoreActivity.this, true);
					if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
						if (BcrPreference.getHasWifiAutoCloud(DCloudStoreActivity.this)) {
							if (Utils.hasWifiNet(DCloudStoreActivity.this)) {
								Intent intent = new Intent();
								intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
								intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
								startService(intent);
							}
						} else if (Utils.hasAvailableNet(DCloudStoreActivity.this)) {
							Intent intent = new Intent();
							intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
							intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
							startService(intent);
						}
					}
				}
				
			}
		});

		// If Dropbox is the saved cloud but the SDK reports no linked account, the preference is
		// cleared so the screen shows nothing linked.
		mDbxAcctMgr = DbxAccountManager.getInstance(getApplicationContext(), appKey, appSecret);
		if (!mDbxAcctMgr.hasLinkedAccount()) {
			if (DROPBOX_CLOUD.equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
				BcrPreference.saveCloud(DCloudStoreActivity.this, "");
			}
		}
		
		//onedrive
		mApp = (App)getApplication();
		// A client always exists for the OneDrive row. The block below replaces it only when
		// OneDrive is already the saved cloud.
		mAuthClient = new LiveAuthClient(mApp, "YOUR_ONEDRIVE_CLIENT_ID");
		
		if (ONEDRIVE_CLOUD.equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
			// The App holds one shared auth client. The first time through, initialize tries to
			// restore a session silently. On later visits the stored client is reused and
			// initialize is not repeated.
			if (mApp.getAuthClient() == null) {
				mAuthClient = new LiveAuthClient(mApp, "YOUR_ONEDRIVE_CLIENT_ID");
				mApp.setAuthClient(mAuthClient);
				mAuthClient.initialize(Arrays.asList(Config.SCOPES), new LiveAuthListener() {

					@Override
					public void onAuthError(LiveAuthException exception, Object userState) {
						ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), DCloudStoreActivity.this);
					}

					@Override
					public void onAuthComplete(LiveStatus status, LiveConnectSession session,
							Object userState) {
						// CONNECTED means the session was restored without user input. Any other
						// status falls through to an interactive login.
						if (status == LiveStatus.CONNECTED) {
							successLoginOneDrive(session);
							
							if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
								if (BcrPreference.getHasWifiAutoCloud(DCloudStoreActivity.this)) {
									// Unlike the switch path, which has just set the flag, these
									// callbacks also check the auto-upload flag before starting
									// the service.
									if (Utils.hasWifiNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
										Intent intent = new Intent();
										intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
										intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
										startService(intent);
									}
								} else if (Utils.hasAvailableNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
									Intent intent = new Intent();
									intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
									intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
									startService(intent);
								}
							}
							
							// Called directly to redraw the views from the preference just saved
							// by successLoginOneDrive; it is not a lifecycle transition.
							onResume();
						} else {
							// Interactive fallback when the silent restore does not connect.
							// Success takes the same path as the silent case, and failure shows
							// the authorization toast.
							mAuthClient.login(DCloudStoreActivity.this, Arrays.asList(Config.SCOPES),
									new LiveAuthListener() {

										@Override
										public void onAuthComplete(LiveStatus status,
												LiveConnectSession session, Object userState) {
											if (status == LiveStatus.CONNECTED) {
												successLoginOneDrive(session);
												
												if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
													if (BcrPreference.getHasWifiAutoCloud(DCloudStoreActivity.this)) {
														if (Utils.hasWifiNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
															Intent intent = new Intent();
															intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
															intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
															startService(intent);
														}
													} else if (Utils.hasAvailableNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
														Intent intent = new Intent();
														intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
														intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
														startService(intent);
													}
												}
												
												onResume();
											} else {
												ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), DCloudStoreActivity.this);
											}
										}
										@Override
										public void onAuthError(LiveAuthException exception,
												Object userState) {
											ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), DCloudStoreActivity.this);
										}
									});	

						}
					}
				});
			}else {
				mAuthClient = mApp.getAuthClient();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Handles back, the connect row and the two provider rows. Any other id is ignored.
		switch (v.getId()) {
		case R.id.d_cloud_store_back_btn:
			DCloudStoreActivity.this.finish();
			break;
		case R.id.d_connect_cloud_layout:
			// This row branches on the Wi-Fi-only flag, not on the auto-upload flag. When that
			// flag is unset, confirming can start an upload or a Dropbox link. When it is set,
			// confirming turns auto-upload off.
			if (!BcrPreference.getHasWifiAutoCloud(DCloudStoreActivity.this)) {
				myAlertDialog = new MyAlertDialog(DCloudStoreActivity.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_change_yunpan_dialog_content_1), true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
					
					@Override
					public void onConfrim(int which) {
						// When OneDrive is the saved cloud, confirming does nothing. Otherwise a
						// linked Dropbox account starts the service with the saved cloud type, and
						// an unlinked one starts the link flow.
						if (!ONEDRIVE_CLOUD.equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
							if (mDbxAcctMgr.hasLinkedAccount()) {
								connectCloudSwitch.setChecked(true);
								Log.d("MainActivity", "==bindService()");
								
								Intent intent = new Intent();
								intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
								intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
								startService(intent);
							}else {
								// The link result comes back through onActivityResult with
								// REQUEST_LINK_TO_DBX.
								mDbxAcctMgr.startLink(DCloudStoreActivity.this, REQUEST_LINK_TO_DBX);
							}
						}
					}
					
					@Override
					public void onCancel() {
						connectCloudSwitch.setChecked(true);
					}
				});

				myAlertDialog.show();
			}else {
				// With the Wi-Fi-only preference set, confirm turns auto-upload off and stops the
				// upload service.
				myAlertDialog = new MyAlertDialog(DCloudStoreActivity.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_change_yunpan_dialog_content_2), true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
					
					@Override
					public void onConfrim(int which) {
						// Unchecks the switch, clears the stored flag and stops the service, the
						// same steps as turning the switch off.
						connectCloudSwitch.setChecked(false);
						BcrPreference.saveHasAutoCloud(DCloudStoreActivity.this, false);
						Intent intent = new Intent();
						intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
						stopService(intent);
					}
					
					@Override
					public void onCancel() {
						
					}
				});

				myAlertDialog.show();
			}

			
			break;
		case R.id.onedrive_cloud_layout:
		{
			if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {//如果已绑定任何网盘，进来应该询问是否重新授权
				myAlertDialog = new MyAlertDialog(DCloudStoreActivity.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_change_yunpan_dialog_content_3), true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
					
					@Override
					public void onConfrim(int which) {
						// Re-login replaces whatever cloud is linked with OneDrive. Nothing
						// changes until the login callback reports CONNECTED.
						mAuthClient.login(DCloudStoreActivity.this, Arrays.asList(Config.SCOPES),
								new LiveAuthListener() {
									
									@Override
									public void onAuthComplete(LiveStatus status,
											LiveConnectSession session, Object userState) {
										if (status == LiveStatus.CONNECTED) {
											Intent intent = new Intent();
											intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
											// The running service is stopped before the cloud
											// preference changes, so any restart below carries the
											// new OneDrive type.
											stopService(intent);
											
											successLoginOneDrive(session);
											
											if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
												if (BcrPreference.getHasWifiAutoCloud(DCloudStoreActivity.this)) {
													if (Utils.hasWifiNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
														Intent intent2 = new Intent();
														intent2.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
														intent2.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
														startService(intent2);
													}
												} else if (Utils.hasAvailableNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
													Intent intent2 = new Intent();
													intent2.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
													intent2.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
													startService(intent2);
												}
											}
											
											// Redraws the rows now that OneDrive is the saved
											// cloud.
											onResume();
										} else {
											ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), DCloudStoreActivity.this);
										}
									}
									@Override
									public void onAuthError(LiveAuthException exception,
											Object userState) {
										ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), DCloudStoreActivity.this);
									}
								});	
					}
					
					@Override
					public void onCancel() {
						
					}
				});

				myAlertDialog.show();
			}else {
				// With no cloud linked, login starts immediately without a confirmation dialog.
				mAuthClient.login(DCloudStoreActivity.this, Arrays.asList(Config.SCOPES),
						new LiveAuthListener() {
							
							@Override
							public void onAuthComplete(LiveStatus status,
									LiveConnectSession session, Object userState) {
								if (status == LiveStatus.CONNECTED) {
									successLoginOneDrive(session);
									
									if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
										if (BcrPreference.getHasWifiAutoCloud(DCloudStoreActivity.this)) {
											if (Utils.hasWifiNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
												Intent intent = new Intent();
												intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
												intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
												startService(intent);
											}
										} else if (Utils.hasAvailableNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
											Intent intent = new Intent();
											intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
											intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
											startService(intent);
										}
									}
									
									onResume();
								} else {
									ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), DCloudStoreActivity.this);
								}
							}
							@Override
							public void onAuthError(LiveAuthException exception,
									Object userState) {
								ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), DCloudStoreActivity.this);
							}
						});	
			}
			
		}
			break;
		case R.id.dropbox_cloud_layout:
		{
			if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {//如果已绑定任何网盘，进来应该询问是否重新授权
				myAlertDialog = new MyAlertDialog(DCloudStoreActivity.this, getResources().getString(R.string.d_tip_title), getResources().getString(R.string.d_change_yunpan_dialog_content_3), true, true, new MyAlertDialog.OnMyAlertDialogClickListener() {
					
					@Override
					public void onConfrim(int which) {
						
						// Unlinks the current Dropbox account before linking again. The saved
						// preference is left as it is until onActivityResult reports success.
						mDbxAcctMgr.unlink();
						mDbxAcctMgr.startLink(DCloudStoreActivity.this, REQUEST_LINK_TO_DBX);
					}
					
					@Override
					public void onCancel() {
						
					}
				});

				myAlertDialog.show();
			}else {
				// No cloud is linked, so linking starts without a prompt.
				mDbxAcctMgr.startLink(DCloudStoreActivity.this, REQUEST_LINK_TO_DBX);
			}
		}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    // Only the Dropbox link request is handled here; every other request code goes to the
	    // superclass.
	    if (requestCode == REQUEST_LINK_TO_DBX) {
	        if (resultCode == Activity.RESULT_OK) {
	            	// The name is saved before the non-empty check below, so that check always
	            	// passes on this path.
	            	BcrPreference.saveCloud(DCloudStoreActivity.this, DROPBOX_CLOUD);
		            
		            Intent stopIntent = new Intent();
	            	stopIntent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
	            	// Stops any running upload so a restart below carries the Dropbox cloud type.
	            	// The rows refresh in the onResume that follows the result.
	            	stopService(stopIntent);
	            	
	            	if (!"".equals(BcrPreference.getCloud(DCloudStoreActivity.this))) {
						if (BcrPreference.getHasWifiAutoCloud(DCloudStoreActivity.this)) {
							if (Utils.hasWifiNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
								Intent intent = new Intent();
								intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
								intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
								startService(intent);
							}
						} else if (Utils.hasAvailableNet(DCloudStoreActivity.this) && BcrPreference.getHasAutoCloud(DCloudStoreActivity.this)) {
							Intent intent = new Intent();
							intent.putExtra("cloud_type", BcrPreference.getCloud(DCloudStoreActivity.this));
							intent.setClass(DCloudStoreActivity.this, UploadToCloudService.class);
							startService(intent);
						}
					}
				
	        } else {
				// A cancelled or failed link leaves the saved cloud preference unchanged.
				ToastUtil.showLollipopToast(getString(R.string.d_authorize_fail), this);
	        }
	    } else {
	        super.onActivityResult(requestCode, resultCode, data);
	    }
	}
	
	
	/**
	 * 将数据库中的文件上传到dropbox
	 */
	private void uploadAllDocs() {
		// For each stored document, builds its group chain and copies its OCR image into a
		// matching Dropbox folder path. A null or empty list uploads nothing and skips the end
		// log.
		DocumentList docList = BizcardManager.get(DCloudStoreActivity.this).getAllDocs();
		try {
			// Only DbxException.Unauthorized is caught here, and it stops the whole loop. Failures
			// for individual files are handled inside doDropboxUpload.
			dbxFs = DbxFileSystem.forAccount(mDbxAcctMgr.getLinkedAccount());
			List<DGroup> groupList =new ArrayList<DGroup>();
			if (docList != null && docList.size() >0 ) {
				for (Document doc : docList) {
					groupList.clear();
					// getGroupList returns a new list, so the cleared list is discarded.
					groupList =  getGroupList(doc.groupId);
					doDropboxUpload(dbxFs, groupList, doc);
				}
				Log.d("UploadToCloudService", "==uploadEnd");
			}
		} catch (DbxException.Unauthorized e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the document's group followed by each ancestor, nearest first. The chain ends at the
	 * first lookup that returns null. A group id of -1 gives a single local group named with the
	 * "none" string and is not looked up.
	 */
	private List<DGroup> getGroupList(int groupId) {
		List<DGroup> groupList =new ArrayList<DGroup>();
		if (-1 == groupId) {
			DGroup myGroup = new DGroup(-1L, groupId, getString(R.string.group_type_none)); 
			groupList.add(myGroup);
		}else {
			DGroup group = queryGroup(groupId);
			if (group != null) {
				groupList.add(group);
				// Example: if queryGroup(5) returns A with pid 2, queryGroup(2) returns B, and the
				// lookup on B's pid returns null, the result is [A, B].
				while (group != null) {
					group = queryGroup((int)group.pid);
					if (group != null) {
						groupList.add(group);
					}
				}
			}
		}
		return groupList;
	}
	
	private DGroup queryGroup(int groupId) {
		// Every lookup goes through the shared BizcardManager instance.
		return BizcardManager.get(DCloudStoreActivity.this).getFatherGroup(groupId);
	}
	
	/**
	 * Creates the folder path, then copies the document's image file once. Nothing happens when
	 * the group list, the document or its ocrImagePath is null.
	 */
	private void doDropboxUpload(DbxFileSystem dbxFs, List<DGroup> groupList, Document document) {
		OutputStream outputStream = null;
		InputStream inputStream = null;
		if (groupList != null && document != null && document.ocrImagePath != null) {
			try {
				DbxPath mainPath = DbxPath.ROOT;
				//上传图片
				for (int i = groupList.size() - 1; i > -1; i--) {
					mainPath = new DbxPath(mainPath, groupList.get(i).name);
					if (!dbxFs.exists(mainPath)) {
						dbxFs.createFolder(mainPath);
					}
				}
				
				// The upload depends on this images_ocr folder existing under the base path, but
				// the bytes are read from ocrImagePath itself.
				File ocrLocalImg = new File(App.SDCARD_BASE_PATH + "/images_ocr");
				if (ocrLocalImg.exists()) {
					// The name is the text after the last slash. "/x/scan" gives "scan", which
					// becomes "scan.jpg". A name containing ".jpg" anywhere, such as "a.jpg.png",
					// keeps its name unchanged.
					String imageName = document.ocrImagePath.substring(document.ocrImagePath.lastIndexOf("/") + 1);
					Log.d("imageName", imageName);
					DbxPath fileName;
					if (imageName.indexOf(".jpg") != -1) {
						fileName = new DbxPath(mainPath, imageName);
					}else {
						fileName = new DbxPath(mainPath, imageName + ".jpg");
					}
					
					// An existing remote file is never overwritten, so repeated runs skip images
					// already uploaded.
					if (!dbxFs.exists(fileName)) {
						Log.d("fileName", "come in");
						imageFile = dbxFs.create(fileName);
						inputStream = new FileInputStream(document.ocrImagePath);
						outputStream = imageFile.getWriteStream();
						// Copies in 1024-byte chunks until read returns -1 at end of file.
						byte[] buf = new byte[1024];
						int len;
						while ((len = inputStream.read(buf)) != -1) {
							outputStream.write(buf, 0, len);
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
						// The DbxFile is closed after its write stream, and only once the copy has
						// finished.
						imageFile.close();
					}
				}
				
			} catch (Exception e) {
				// On any failure, closes whichever of the two streams and the DbxFile were opened,
				// and swallows the error so the caller moves on to the next document.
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
				if (imageFile != null) {
					imageFile.close();
				}
			}
			
		}
	}

	//OneDrive
	private void successLoginOneDrive(LiveConnectSession session) {
		// Keeps the session and client on the App so other parts of the app can reuse them. It
		// then saves OneDrive as the cloud, replacing Dropbox if that was linked. Callers check
		// for a non-empty cloud afterwards, and that check always passes once this has run.
		mApp.setSession(session);
		LiveConnectClient connectClient = new LiveConnectClient(session);
		mApp.setConnectClient(connectClient);
		BcrPreference.saveCloud(DCloudStoreActivity.this, ONEDRIVE_CLOUD);
	}
	
}
