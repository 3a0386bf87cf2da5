/*
 * A login screen that keeps the login button enabled only while both the account and password
 * fields hold text, then signs and posts an XML login request on a background AsyncTask. On an
 * "OK" reply the task stores the credentials, pay status, end and system times, edit and PDF
 * counts, bound email and lock-screen settings through the preference helpers, then leaves the
 * screen. The back button, a successful login and a successful registration all branch on the
 * "fromWhereActivity" intent extra to decide whether to open MainActivity or return a result. A
 * "-126" reply opens a dialog leading to account activation, and queryHasPay sends a pay-status
 * query signed the same way. Page and click analytics go through MobclickAgent.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyDialog;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.d.vo.UserLockPasswordInfo;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.config.PreferencesBCR;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

public class DLoginActivity extends Activity implements View.OnClickListener
{
	private ClearEditText accountEditText;
	private ClearEditText passwordEditText;
	private LinearLayout backBtn;
	private TextView loginBtn;
	private TextView registerBtn;
	private TextView forgetPasswordTV;
	private TextView registerUserExclusiveTV;
	/**
	 * Request code for DRegisterActivity; onActivityResult checks it to treat a successful
	 * registration like a login.
	 */
	private static final int TO_REGISTER_ACTIVITY = 1;
	private static final int FROM_HELP_ACTIVITY_TO_REGISTER_ACTIVITY = 2;
	private final String mPageName = "DLoginActivity";
	/**
	 * Becomes true once login is attempted with both fields filled, or when registration returns
	 * OK; returned to the caller as the "isLoginChange" extra in case 2 and the default branch.
	 */
	private boolean isLoginChange = false;
	/**
	 * Filled from the <email> element of a login reply, on success or on the "-126" status, and
	 * handed to DAccountActiveActivity by the dialog's confirm button.
	 */
	private String email = "";
	
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.d_login );
		// initView has to run after setContentView, because each findViewById call searches the
		// layout set here.
		initView();
	}

	private void initView()
	{
		accountEditText = ( ClearEditText ) findViewById( R.id.login_activity_account );
		passwordEditText = ( ClearEditText ) findViewById( R.id.login_activity_password );
		// The two watchers mirror each other: each checks its own new text plus the other field's
		// current text, so "abc" with an empty password leaves login disabled. loginBtn is looked
		// up further down and is only read when text changes.
		accountEditText.addTextChangedListener( new TextWatcher()
		{
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
			{
				Log.d( "onTextChanged", arg0.toString() );
				if( "".equals( arg0.toString() ) || "".equals( passwordEditText.getText().toString() ) )
				{
					loginBtn.setEnabled( false );
				}
				else
				{
					loginBtn.setEnabled( true );
				}
			}
			
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
			{
			}

			public void afterTextChanged( Editable arg0 )
			{
			}
		} );
	
		passwordEditText.addTextChangedListener( new TextWatcher()
		{
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
			{
				if( "".equals( arg0.toString() ) || "".equals( accountEditText.getText().toString() ) )
				{
					loginBtn.setEnabled( false );
				}
				else
				{
					loginBtn.setEnabled( true );
				}
			}

			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,int arg3)
			{
			}

			public void afterTextChanged( Editable arg0 )
			{
			}					
		} );
		
		// Every clickable view shares this activity as listener, and onClick tells them apart by
		// view id.
		backBtn = ( LinearLayout ) findViewById( R.id.login_activity_back_btn );
		loginBtn = ( TextView ) findViewById( R.id.login_activity_login_btn );
		registerBtn = ( TextView ) findViewById( R.id.login_activity_register_btn );
		forgetPasswordTV = ( TextView ) findViewById( R.id.d_forget_password_tv );
		registerUserExclusiveTV = (TextView)findViewById( R.id.d_register_user_exclusive_tv );
		backBtn.setOnClickListener( this );
		loginBtn.setOnClickListener( this );
		registerBtn.setOnClickListener( this );
		forgetPasswordTV.setOnClickListener( this );
		registerUserExclusiveTV.setOnClickListener( this );
	}

	public void onClick(View v)
	{
		switch( v.getId() )
		{
			case R.id.login_activity_back_btn:
				// A missing extra reads as 0 and takes the default branch.
				if( getIntent() != null )
				{
					int fromWhere = getIntent().getIntExtra( "fromWhereActivity", 0 );
					switch( fromWhere )
					{
						// 1 starts MainActivity and finishes without setting a result.
						case 1:
							Intent intentFromMain = new Intent(this,MainActivity.class);
							startActivity( intentFromMain );

							finish();
							break;
						// 2 returns RESULT_OK with isLoginChange, so the caller can tell whether
						// the login state changed.
						case 2:
							Intent intentFromDocPayGuide = new Intent();
							intentFromDocPayGuide.putExtra( "isLoginChange", isLoginChange );
							setResult( Activity.RESULT_OK,intentFromDocPayGuide );
							finish();
							break;
						// 3 returns RESULT_OK with no data.
						case 3:
							setResult( RESULT_OK );
							finish();
							break;	
						default:
							Intent intentDefault = new Intent();
							intentDefault.putExtra( "isLoginChange", isLoginChange );
							setResult( Activity.RESULT_OK,intentDefault );
							finish();
							break;
					}
				}
				break;
			case R.id.login_activity_login_btn:
				MobclickAgent.onEvent( DLoginActivity.this, "d_login_login_button" );
				// If Utils.isNull returns true for the two field values, no request is sent.
				if( Utils.isNull( this, accountEditText.getText().toString(), passwordEditText.getText().toString() ) )
				{
					return;
				}
				
				// The flag is set before the request runs, so it is already true even when the
				// server rejects the login.
				isLoginChange = true;
				loginTask();
				break;
			case R.id.d_register_user_exclusive_tv:
				MobclickAgent.onEvent( this, "d_login_register_user_excilusive" );
				Intent intentToUserExclusue = new Intent( this,DDocPayActivity.class );
				intentToUserExclusue.putExtra( "data", "fromLogin" );
				startActivity( intentToUserExclusue );
				break;
			case R.id.login_activity_register_btn:
				MobclickAgent.onEvent( DLoginActivity.this,"d_login_register_button" );
				Intent intent = new Intent( this,DRegisterActivity.class );
				// Marks DRegisterActivity as started from here (value 4); its result returns to
				// onActivityResult under TO_REGISTER_ACTIVITY.
				intent.putExtra( "fromWhereActivity", 4 );
				startActivityForResult( intent,TO_REGISTER_ACTIVITY );
				break;
			case R.id.d_forget_password_tv:
				MobclickAgent.onEvent( DLoginActivity.this, "d_login_forget_password_button" );
				Intent i = new Intent( DLoginActivity.this,DForgetPassword.class );
				// Passes the typed account so the forgotten-password screen can start from it.
				i.putExtra( "loginId", ( accountEditText.getText().toString() ) );
				startActivity( i );
				break;	
		}
	}

	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		super.onActivityResult( requestCode, resultCode, data );
		// 注册成功后已保存为登录状态，同登录成功一样按 fromWhereActivity 返回
		if( requestCode == TO_REGISTER_ACTIVITY && resultCode == RESULT_OK )
		{
			// Set first so that the back-button routing called next reports the change in case 2
			// and the default branch.
			isLoginChange = true;
			onClick( backBtn );
		}
	}

	protected void onResume()
	{
		super.onResume();
		// Paired with onPageEnd and onPause in onPause, so each visit is recorded as one page
		// session.
		MobclickAgent.onPageStart( mPageName );
		MobclickAgent.onResume( this );
	}

	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPageEnd( mPageName );
		MobclickAgent.onPause( this );
	}

	private void loginTask( )
	{
		// Without a connection only a toast is shown; no progress dialog or task is created.
		if( !Utils.isMobileConnected( DLoginActivity.this ) )
		{
			ToastUtil.showLollipopToast( getString( R.string.main_No_network ),DLoginActivity.this );
			return;
		}
		
		new AsyncTask<Void,Void,String>()
		{
			// Created in onPreExecute on the UI thread and dismissed at the top of onPostExecute,
			// so it is removed on every reply path.
			MyProgressBarDialog progressDialog;
			protected void onPreExecute()
			{
				 progressDialog = new MyProgressBarDialog( DLoginActivity.this, getResources().getString( R.string.m_login_Signing_in ), true, false );		
				 progressDialog.show();	
				 super.onPreExecute();
			}
			
			protected String doInBackground( Void... params )
			{
				 String accountName = accountEditText.getText().toString();
				 String accountPassword = passwordEditText.getText().toString();
				 String url = Utils.API_URL;
				
				 // verify is the uppercase MD5 of action, a random UUID and the current time in
				 // milliseconds, followed by a constant, so each request carries a fresh nonce and
				 // timestamp.
				 String rand = UUID.randomUUID().toString();
				 String t = String.valueOf( System.currentTimeMillis() );
				 String action = "user.login";
				 String verify = new MD5().getMD5ofStr( action+rand+t+"API_SECRET_PLACEHOLDER" ).toUpperCase();
				
				 StringBuffer XMLStr = new StringBuffer();
				 XMLStr.append("<action>").append( action ).append( "</action>" );
				 XMLStr.append("<rand>").append( rand ).append( "</rand>" );
				 XMLStr.append("<t>").append( t ).append( "</t>" );
				 XMLStr.append("<verify>").append( verify ).append( "</verify>" );
				 // The account is HTML-encoded so characters such as & or < cannot break the
				 // markup, for example "a&b" becomes "a&amp;b". The password is sent as its
				 // uppercase MD5 hex, not as typed.
				 XMLStr.append( "<loginid>" ).append( TextUtils.htmlEncode( accountName ) ).append( "</loginid>" );
				 XMLStr.append("<password>").append( new MD5().getMD5ofStr( accountPassword ).toUpperCase() ).append( "</password>" );
				 XMLStr.append("<version>").append( "1" ).append( "</version>" );
				 			
				 // HttpUtils_2.get is called with this activity before each request, here and in
				 // queryHasPay.
				 HttpUtils_2.get( DLoginActivity.this );
				 // The body is a run of sibling elements with no root, turned into bytes with the
				 // platform default charset.
				 return HttpUtils_2.requestServer( XMLStr.toString().getBytes(), url );
			}
			
			protected void onPostExecute( String result )
			{
				progressDialog.dismiss();
			
				Log.d( "login", String.valueOf( result ) );
				
				// A timeout is detected through the static HttpUtils_2.httpError text; it is
				// cleared so a later reply is not reported as a timeout again.
				if( !"".equals( HttpUtils_2.httpError ) && HttpUtils_2.httpError.indexOf( "java.net.SocketTimeoutException" ) != -1 )
				{
					HttpUtils_2.httpError = "";
					ToastUtil.showLollipopToast( getString( R.string.d_login_net_timeout ),DLoginActivity.this );
					return;
				}
			
				// A null reply shows the generic operation error toast.
				if( result != null )
				{
		            // Any reply containing "OK" anywhere counts as success.
		            if( result.indexOf( "OK" ) != -1 )
	                {
		            	DSyncConfig.setLoginChangeFlag( DLoginActivity.this, true );
		            	
						 //跟新本地用户名，密码		
		            	MSyncConfig.saveUserName( DLoginActivity.this, accountEditText.getText().toString());
		            	// The password is stored as typed, while the request carried only its MD5.
		            	MSyncConfig.savePassword( DLoginActivity.this, passwordEditText.getText().toString() );
						
		            	if( result != null )
		            	{
		            		// Pay status maps <paystatus>1</paystatus> to 1 and
		            		// <paystatus>2</paystatus> to 2; a missing or other value stores 0.
		            		if( result.indexOf( "<paystatus>1</paystatus>" ) > 0 )
		           	 		{
		            			DSyncConfig.setPayStatus( DLoginActivity.this, 1 );
		           	 		}
		            		else if (result.indexOf( "<paystatus>2</paystatus>" ) > 0 )
		            		{
		            			DSyncConfig.setPayStatus( DLoginActivity.this, 2 );
		            		}
		            		else
		            		{
		            			DSyncConfig.setPayStatus( DLoginActivity.this, 0 );
		            		}
		            	}		
		           	 	// The count values are nested, read first from the <docedit> or
		           	 	// <pdfexcept> block and then from its <count>; an empty string is treated
		           	 	// as missing everywhere below.
		           	 	email = Utils.getXMLContent( result, "<email>","</email>" );
		           	 	String docedit = Utils.getXMLContent( result, "<docedit>", "</docedit>" );
		           		String editCount = Utils.getXMLContent( docedit, "<count>", "</count>" );	
		           	    String pdfexcept = Utils.getXMLContent( result, "<pdfexcept>", "</pdfexcept>" );
		           		String pdfCount = Utils.getXMLContent( pdfexcept, "<count>", "</count>" );
		           	    String activationTime = Utils.getXMLContent(result, "<activationtime>", "</activationtime>");				
		           		String endTime = Utils.getXMLContent( result, "<endtime>", "</endtime>" );
		           		String sysTime = Utils.getXMLContent(result, "<systime>", "</systime>");
		           	    // End and system times are stored only when present, so an earlier value
		           	    // survives a reply without them.
		           	    if( !"".equals( endTime ) )
		           	    	DSyncConfig.setEndTime( DLoginActivity.this, Utils.getTimeStringToLong( endTime ) );
		           	    if( !"".equals( sysTime ) )
		           	    	DSyncConfig.setSystemTime( DLoginActivity.this, Long.valueOf( sysTime ) );
				  	    // Counts are only raised, never lowered: with 5 stored, a server count of
				  	    // 3 keeps 5 and a count of 8 stores 8. The same holds for the PDF count
				  	    // below.
				  	    if( !"".equals( editCount )&& DSyncConfig.getEditCount( DLoginActivity.this ) < Integer.valueOf( editCount ) )
				  	    {
				  	    	DSyncConfig.setEditCount( DLoginActivity.this, Integer.valueOf( editCount ) );
				  	    }
				  	    if( !"".equals( pdfCount ) && DSyncConfig.getPDFCount( DLoginActivity.this ) < Integer.valueOf( pdfCount ) )
				  	    {
				  	    	DSyncConfig.setPDFCount( DLoginActivity.this, Integer.valueOf( pdfCount ) );
				  	    }
				  	  	Log.d( "email + editCount + pdfCount", email+"<==>"+editCount+"<==>"+pdfCount );
				  	  	// 绑定邮箱
				  	  	if( !"".equals( email ) )
				  	  		DSyncConfig.setBundEmail( DLoginActivity.this, email );
				  	    Log.d( "email", email );
		           		//将未登录时的数据同步至此用户名下
				  	  	BizcardManager.get( DLoginActivity.this ).doc_updateNotUserData( accountEditText.getText().toString() );
				  	  	
				  	  	//从SD卡读取锁屏密码设置
				  	  	
						if( DSyncConfig.getPayStatus( DLoginActivity.this  ) == 1 || DSyncConfig.getPayStatus( DLoginActivity.this ) == 2 )
				  	  	{
				  	  		UserLockPasswordInfo info = Utils.readLockPasswordFromSD( DLoginActivity.this, MSyncConfig.getUserName( DLoginActivity.this ));
				  	  		if( info != null )
				  	  		{
				  	  			// The lock type is stored as a string in UserLockPasswordInfo and
				  	  			// parsed to an int here.
				  	  			PreferencesBCR.setLockPasswordAndType( DLoginActivity.this, Integer.valueOf( info.getLockType() ), info.getLockPassword() );
				  	  		}
				  	  	}
				  	  	ToastUtil.showLollipopToast( getString( R.string.m_login_Login_successful ), DLoginActivity.this );
					 					 	  	
				  	  	// Routing matches the back button, so a login from case 2 returns
				  	  	// isLoginChange, which is true at this point; a null intent just finishes.
				  	  	if( getIntent() != null )
				  	  	{
				  	  		int fromWhere = getIntent().getIntExtra( "fromWhereActivity", 0 );
				  	  		switch( fromWhere )
				  	  		{
				  	  			case 1:
				  	  				Intent intentFromMain = new Intent( DLoginActivity.this,MainActivity.class );
				  	  				startActivity( intentFromMain );
									finish();
				  	  				break;
				  	  			case 2:
				  	  				Intent intentFromDocPayGuide = new Intent();
									intentFromDocPayGuide.putExtra( "isLoginChange", isLoginChange );
									setResult( Activity.RESULT_OK,intentFromDocPayGuide );
				  	  				finish();
				  	  				break;
				  	  			case 3:
				  	  				setResult( RESULT_OK );
				  	  				finish();
				  	  				break;	
				  	  			default:
				  	  				Intent intentDefault = new Intent();
									intentDefault.putExtra( "isLoginChange", isLoginChange );
									setResult( Activity.RESULT_OK,intentDefault );
				  	  				finish();
				  	  				break;
				  	  		}
				  	  	}
				  	  	else
				  	  	{
				  	  	  finish();
				  	  	}
	                }
		
					else if (result.indexOf( "-126" )!=-1)
					{
						// For status "-126" the email is taken from the reply before the dialog
						// offers activation.
						email = Utils.getXMLContent( result, "<email>", "</email>" );
						showDialog();					
					}
		            else
		            {
			           	 // Every other reply is passed to Utils.getFailResult.
			           	 Utils.getFailResult( DLoginActivity.this, result );
		            }
				}
				else
				{
					ToastUtil.showLollipopToast( getString( R.string.d_operate_exception ), DLoginActivity.this );
					return;
				}
			}
		}.execute();
	}

	/**
	 * Queries pay status for the stored username, using the same signing scheme as the login
	 * request and the same connectivity check.
	 */
	public void queryHasPay()
	{
		if( !Utils.isMobileConnected( DLoginActivity.this ) )
		{
			ToastUtil.showLollipopToast( getString( R.string.main_No_network ),DLoginActivity.this );
			return;
		}
		
		new AsyncTask<Void,Void,String>()
		{
			protected void onPreExecute()
			{		
				super.onPreExecute();
			}
			
			protected String doInBackground( Void... params )
			{
				String userName = "";
				// With no stored username the request is sent with an empty <username>.
				if( MSyncConfig.getUserName( DLoginActivity.this ) != null && !"".equals( MSyncConfig.getUserName( DLoginActivity.this ) ) )
				{
					userName = MSyncConfig.getUserName( DLoginActivity.this );
				}	
				// 生成验证码
				String rand = UUID.randomUUID().toString();
				String t = String.valueOf( System.currentTimeMillis() );
				String action = "paystatus.findPayStatus";
				String verify = new MD5().getMD5ofStr( action+rand+t+"API_SECRET_PLACEHOLDER" ).toUpperCase();
				String url = Utils.API_URL;
				
				StringBuffer XMLStr = new StringBuffer();	
				XMLStr.append("<action>").append( action ).append( "</action>" );
				XMLStr.append("<rand>").append( rand ).append( "</rand>" );
				XMLStr.append("<t>").append( t ).append( "</t>" );
				XMLStr.append("<verify>").append( verify ).append( "</verify>" );
				XMLStr.append("<username>").append( TextUtils.htmlEncode( userName ) ).append( "</username>" );
				
				HttpUtils_2.get( DLoginActivity.this );
				// Sent through uploadData rather than requestServer.
				return HttpUtils_2.uploadData( XMLStr.toString().getBytes(), url );
			}
			
			protected void onPostExecute( String result )
			{
				// Any non-empty reply shows the success toast and runs doc_updateNotUserData
				// before its status is examined.
				if( result == null || "".equals( result ) )
				{
					ToastUtil.showLollipopToast( getString( R.string.d_operate_exception ), DLoginActivity.this );
					return;
				}
				else
				{
					BizcardManager.get( DLoginActivity.this).doc_updateNotUserData( accountEditText.getText().toString() );
					ToastUtil.showLollipopToast( getString( R.string.m_login_Login_successful ), DLoginActivity.this );
				}
				
				Log.i( "login", result );
				
				// Statuses are matched as exact prefixes. OK stores pay status 1 only when the
				// reply says so, calls finish, and still falls through to the routing below, so
				// case 1 also opens MainActivity.
				if (result.startsWith( "<root><status>OK</status>" ))
                {
		           	if( result.indexOf( "<paystatus>1</paystatus>" ) > 0 )
		           	{
		           		DSyncConfig.setPayStatus( DLoginActivity.this , 1 );
		           	}
		           	finish();
	            }
		        else if(result.startsWith( "<root><status>-99</status></root>" ))
		        {
		        	ToastUtil.showLollipopToast( getResources().getString( R.string.d_operate_exception ), DLoginActivity.this );
		        	return;
		        }
		        else if( result.startsWith( "<root><status>-98</status></root>" ) )
		        {
		        	ToastUtil.showLollipopToast( getResources().getString( R.string.d_operate_exception ), DLoginActivity.this );
		        	return;
		        }
		        else if( result.startsWith( "<root><status>-301</status></root>" ))
		        {
		        	ToastUtil.showLollipopToast( getResources().getString( R.string.d_operate_exception ), DLoginActivity.this );
		        	return;
		        }
		        else if( result.startsWith( "<root><status>-303</status></root>" ) )
		        {
		        	ToastUtil.showLollipopToast( getResources().getString( R.string.d_operate_exception ), DLoginActivity.this );
		        	return;
		        }
		        else if( result.startsWith( "<root><status>-305</status></root>" ) )
		        {
		        	// no message for this status, go on to the navigation below
		        }
		        else if( result.startsWith( "<root><status>-306</status></root>" ) )
		        {
		        	ToastUtil.showLollipopToast( getResources().getString( R.string.d_operate_exception ), DLoginActivity.this );
		        	return;
		        }
				
				// Here cases 2 and 3 and the default only finish, with no result set.
				if( getIntent() != null )
				{
					int fromWhere = getIntent().getIntExtra( "fromWhereActivity", 0 );
					switch( fromWhere )
					{
						case 1:
							Intent intentFromMain = new Intent( DLoginActivity.this,MainActivity.class );
							startActivity( intentFromMain );
							finish();
							break;
						case 2:
							finish();
							break;
						case 3:
							finish();
							break;	
						default:
							finish();
							break;
					}
				}
			}
		}.execute();
	}
	
	/**
	 * Builds an activation prompt from a layout inflated into a MyDialog. Cancel only dismisses
	 * it, and confirm opens DAccountActiveActivity with the typed account, the email from the
	 * reply and fromWhereActivity 41.
	 */
	private void showDialog()
	{	
		final View content = LayoutInflater.from( this ).inflate( R.layout.d_user_active_dialog, null );
	    final MyDialog dialog = new MyDialog( this, R.style.myDialogTheme );		
	    TextView cancelBtn = ( TextView ) content.findViewById( R.id.d_user_active_cancel_btn );
		TextView confirmBtn = ( TextView )content.findViewById( R.id.d_user_active_confirm_btn );
		String cancel_but = getString( R.string.d_cancel_but );
		String confirm_but = getString( R.string.d_confirm_but );		
		// Button labels are trimmed and uppercased before display.
		cancelBtn.setText( cancel_but.trim().toUpperCase() );
		confirmBtn.setText( confirm_but.trim().toUpperCase() );		
		cancelBtn.setOnClickListener( new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
		confirmBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				dialog.dismiss();
				Intent intent = new Intent( DLoginActivity.this,DAccountActiveActivity.class );
				intent.putExtra( "account", accountEditText.getText().toString() );
		    	intent.putExtra( "email", email );
		    	intent.putExtra( "fromWhereActivity", 41 );
				startActivity( intent );
			}
		});
		// A touch outside the dialog cancels it, like the cancel button.
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView( content );
		dialog.show();
	}
	
	/**
	 * The default back handling runs first; the switch then only adds opening MainActivity for
	 * case 1, and the other cases call finish without setting a result.
	 */
	public void onBackPressed()
	{	
		super.onBackPressed();
		
		if( getIntent() != null )
		{
			int fromWhere = getIntent().getIntExtra( "fromWhereActivity", 0 );
			switch( fromWhere )
			{
				case 1:
					Intent intentFromMain = new Intent(this,MainActivity.class);
					startActivity( intentFromMain );
					finish();
					break;
				case 2:
					finish();
					break;
				case 3:
					finish();
					break;	
				default:
					finish();
					break;
			}
		}	
	}
}
