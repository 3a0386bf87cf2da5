/*
 * Collects account, email, password and repeated password, validates them in onClick, then
 * registerTask sends a user.register request from an AsyncTask behind a progress dialog. On a
 * reply containing "OK" the account is stored as the current user with its password and bound
 * email, and data kept without a user moves under it. The screen then opens MainActivity or
 * returns RESULT_OK, depending on the "fromWhereActivity" extra. Any other reply, including null,
 * is passed to Utils.getFailResult. One toggle shows or hides both password fields together.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.fenvatia.aipim.d.sync.DSyncConfig;
import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.BizcardManager;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

/**
 * 注册。fromWhereActivity：1 引导页(注册后进入主界面)，4 登录页(startActivityForResult，注册后返回 RESULT_OK)
 * 请求：user.register，字段 loginid、password(大写 MD5)、email、lan；成功时返回中含 OK
 */
public class DRegisterActivity extends Activity implements View.OnClickListener
{
	private ClearEditText accountEditText;
	private ClearEditText emailEditText;
	private ClearEditText passwordEditText;
	private ClearEditText repeatPasswordEditText;
	/**
	 * Shared by both password fields; starts hidden and flips on each tap of the show-password
	 * row.
	 */
	private boolean isShowPsw = false;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.d_register );
		accountEditText = ( ClearEditText ) findViewById( R.id.register_activity_account );
		emailEditText = ( ClearEditText ) findViewById( R.id.register_activity_email );
		passwordEditText = ( ClearEditText ) findViewById( R.id.register_activity_password );
		repeatPasswordEditText = ( ClearEditText ) findViewById( R.id.register_activity_repeat_password );
		findViewById( R.id.register_activity_back_btn ).setOnClickListener( this );
		findViewById( R.id.register_activity_register_btn ).setOnClickListener( this );
		findViewById( R.id.register_activity_pwd_show_layout ).setOnClickListener( this );
		findViewById( R.id.d_user_protocol_layout ).setOnClickListener( this );
	}

	public void onClick( View v )
	{
		switch( v.getId() )
		{
			case R.id.register_activity_back_btn:
				onBackPressed();
				break;
			case R.id.register_activity_pwd_show_layout:
				MobclickAgent.onEvent( this, "d_register_show_password" );
				isShowPsw = !isShowPsw;
				// The checkbox image is picked from the new value, so it stays in step with the
				// fields.
				findViewById( R.id.register_activity_pwd_show ).setBackgroundDrawable( getResources().getDrawable( isShowPsw ? R.drawable.d_checked : R.drawable.d_not_checked ) );
				for( ClearEditText et : new ClearEditText[]{ passwordEditText, repeatPasswordEditText } )
				{
					et.setTransformationMethod( isShowPsw ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance() );
					// Puts the cursor back at the end of the text, so typing continues after the
					// existing characters.
					et.setSelection( et.getText().length() );
				}
				break;
			case R.id.d_user_protocol_layout:
				startActivity( new Intent( this, ContractActivity.class ) );
				break;
			case R.id.register_activity_register_btn:
				MobclickAgent.onEvent( this, "d_register_register_button" );
				String password = passwordEditText.getText().toString();
				// Checks run in order and stop at the first failure: empty account or password,
				// then the email, then the password's characters, then an exact match with the
				// repeat; only the last two show a toast in this method.
				if( Utils.isNull( this, accountEditText.getText().toString(), password )
						|| !Utils.isUseOfEmail( this, emailEditText.getText().toString() ) )
				{
					return;
				}
				if( !Utils.isPasswordWordorNum( password ) )
				{
					ToastUtil.showLollipopToast( getString( R.string.d_password_length_new ), this );
					return;
				}
				if( !password.equals( repeatPasswordEditText.getText().toString() ) )
				{
					ToastUtil.showLollipopToast( getString( R.string.d_password_not_same ), this );
					return;
				}
				registerTask();
				break;
		}
	}

	private void registerTask()
	{
		if( !Utils.isMobileConnected( this ) )
		{
			ToastUtil.showLollipopToast( getString( R.string.main_No_network ), this );
			return;
		}
		// Account and email are trimmed, but the password is sent and saved as typed, so leading
		// or trailing spaces are part of it.
		final String account = accountEditText.getText().toString().trim();
		final String email = emailEditText.getText().toString().trim();
		final String password = passwordEditText.getText().toString();

		new AsyncTask<Void,Void,String>()
		{
			MyProgressBarDialog progressDialog;
			protected void onPreExecute()
			{
				progressDialog = new MyProgressBarDialog( DRegisterActivity.this, getString( R.string.main_waitmonment ), true, false );
				progressDialog.show();
			}

			protected String doInBackground( Void... params )
			{
				String rand = UUID.randomUUID().toString();
				String t = String.valueOf( System.currentTimeMillis() );
				String action = "user.register";
				// Built the same way as in the other request builders: uppercase MD5 of action,
				// random UUID, millisecond time and a fixed suffix.
				String verify = new MD5().getMD5ofStr( action+rand+t+"API_SECRET_PLACEHOLDER" ).toUpperCase();

				StringBuffer XMLStr = new StringBuffer();
				XMLStr.append( "<action>" ).append( action ).append( "</action>" );
				XMLStr.append( "<rand>" ).append( rand ).append( "</rand>" );
				XMLStr.append( "<t>" ).append( t ).append( "</t>" );
				XMLStr.append( "<verify>" ).append( verify ).append( "</verify>" );
				XMLStr.append( "<loginid>" ).append( TextUtils.htmlEncode( account ) ).append( "</loginid>" );
				// Only the uppercase MD5 hex of the password goes into the request; the typed text
				// is what savePassword stores below.
				XMLStr.append( "<password>" ).append( new MD5().getMD5ofStr( password ).toUpperCase() ).append( "</password>" );
				XMLStr.append( "<email>" ).append( TextUtils.htmlEncode( email ) ).append( "</email>" );
				XMLStr.append( "<lan>" ).append( Utils.getCurrentLanguage() ).append( "</lan>" );

				HttpUtils_2.get( DRegisterActivity.this );
				return HttpUtils_2.requestServer( XMLStr.toString().getBytes(), Utils.API_URL );
			}

			protected void onPostExecute( String result )
			{
				progressDialog.dismiss();
				Log.d( "register", String.valueOf( result ) );
				if( result == null || result.indexOf( "OK" ) == -1 )
				{
					Utils.getFailResult( DRegisterActivity.this, result );
					return;
				}
				// 与登录成功后相同：保存用户，绑定邮箱，未登录时的数据归到此用户名下
				DSyncConfig.setLoginChangeFlag( DRegisterActivity.this, true );
				MSyncConfig.saveUserName( DRegisterActivity.this, account );
				MSyncConfig.savePassword( DRegisterActivity.this, password );
				DSyncConfig.setBundEmail( DRegisterActivity.this, email );
				BizcardManager.get( DRegisterActivity.this ).doc_updateNotUserData( account );
				ToastUtil.showLollipopToast( getString( R.string.d_register_success ), DRegisterActivity.this );

				// Any value other than 1, including the default 0 when the extra is absent, takes
				// the RESULT_OK branch, not only 4.
				if( getIntent().getIntExtra( "fromWhereActivity", 0 ) == 1 )
				{
					startActivity( new Intent( DRegisterActivity.this, MainActivity.class ) );
				}
				else
				{
					setResult( RESULT_OK );
				}
				finish();
			}
		}.execute();
	}

	/**
	 * Both system back and the top back button end here, since that button calls onBackPressed.
	 */
	public void onBackPressed()
	{
		// 引导页启动时已关闭引导页，返回进入主界面
		if( getIntent().getIntExtra( "fromWhereActivity", 0 ) == 1 )
		{
			startActivity( new Intent( this, MainActivity.class ) );
		}
		finish();
	}
}
