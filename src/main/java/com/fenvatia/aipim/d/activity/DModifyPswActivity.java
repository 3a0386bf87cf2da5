/*
 * Lets a signed-in user change their password. The confirm button is enabled only while both
 * fields hold text. On tap, isValid checks the entries against the password saved in MSyncConfig,
 * and only if they pass does modifyPswTask check the network and post an XML request through
 * HttpUtils_2 on an AsyncTask. A response containing OK saves the new password locally and closes
 * the screen; any other response goes to Utils.getFailResult.
 */
package com.fenvatia.aipim.d.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.fenvatia.aipim.d.sync.HttpUtils_2;
import com.fenvatia.aipim.d.util.ToastUtil;
import com.fenvatia.aipim.d.util.Utils;
import com.fenvatia.aipim.d.views.ClearEditText;
import com.fenvatia.aipim.d.views.MyProgressBarDialog;
import com.fenvatia.aipim.m.config.MSyncConfig;
import com.fenvatia.aipim.m.other.MD5;

import mellerel.doc.reader.R;

import java.util.UUID;

/**
 * 修改密码
 */
public class DModifyPswActivity extends Activity implements View.OnClickListener{
	private static final String TAG = "DModifyPswActivity";
	private ClearEditText cetOldPsw;		//原密码
	private ClearEditText cetNewPsw;		//新密码
	private TextView btnModifyPsw;			//修改密码，确认
	/**
	 * Toggled by the show-password row; it starts false, matching the masked fields.
	 */
	private boolean isShowPsw = false;		//密码是否显示
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.d_modify_psw);
		initView();
	}
	
	private void initView() {
		cetOldPsw = (ClearEditText) findViewById(R.id.et_old_psw);
		cetNewPsw = (ClearEditText) findViewById(R.id.et_new_psw);
		cetOldPsw.addTextChangedListener(mWatcher);
		cetNewPsw.addTextChangedListener(mWatcher);
		btnModifyPsw = (TextView) findViewById(R.id.login_activity_login_btn);
		btnModifyPsw.setOnClickListener(this);
		findViewById(R.id.ll_btn_setting_back).setOnClickListener(this);
		findViewById(R.id.register_activity_pwd_show_layout).setOnClickListener(this);
	}
	
	/**
	 * 密码验证规则
	 * @return 
	 */
	public boolean isValid() {
		// Both entries are trimmed, so spaces around a password are neither checked nor sent.
		String old = cetOldPsw.getText().toString().trim();
		String newone = cetNewPsw.getText().toString().trim();
		// Checks run in order and stop at the first failure, so only one toast appears: empty old,
		// empty new, old not equal to the saved password, new equal to the saved password, then
		// the format rule in Utils.isPasswordWordorNum.
		if (old.equals("")) {
			ToastUtil.showLollipopToast(getString(R.string.d_old_psw_null), DModifyPswActivity.this);
			return false;
		} else if (newone.equals("")) {
			ToastUtil.showLollipopToast(getString(R.string.d_new_psw_null), DModifyPswActivity.this);
			return false;
		} else if (!MSyncConfig.getPassword(this).equals(old)) {
			ToastUtil.showLollipopToast(getString(R.string.d_old_psw_error), DModifyPswActivity.this);
			return false;
		} else if (MSyncConfig.getPassword(this).equals(newone)) {
			ToastUtil.showLollipopToast(getString(R.string.m_old_psw_not_equal_new_psw), DModifyPswActivity.this);
			return false;
		} else if (!Utils.isPasswordWordorNum(newone)){
			ToastUtil.showLollipopToast(getString(R.string.d_password_length_new), DModifyPswActivity.this);
			return false;
		}
		return true;
	}
	
	/**
	 * 后台任务，修改
	 */
	private void modifyPswTask(){
		// Checked before the dialog is shown, so an offline tap only shows a toast.
		if(!Utils.isMobileConnected(DModifyPswActivity.this)){//判断网络是否通畅
			ToastUtil.showLollipopToast(getString(R.string.main_No_network), DModifyPswActivity.this);
			return;
		}
		AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
			// Created in onPreExecute and dismissed in onPostExecute, both of which run on the UI
			// thread.
			MyProgressBarDialog progressDialog;
			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				progressDialog = new MyProgressBarDialog(DModifyPswActivity.this, getResources().getString(R.string.d_modifing), true, false);
				progressDialog.show();
			}
			
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				progressDialog.dismiss();
				// Any response that contains OK anywhere counts as success; result must be
				// non-null here.
				if(result.indexOf("OK") != -1){	//修改成功
					// Keeps the saved password in step with the server, so the next isValid
					// compares against the new value.
					MSyncConfig.savePassword(DModifyPswActivity.this, cetNewPsw.getText().toString().trim());
					ToastUtil.showLollipopToast(getString(R.string.d_modify_psw_success), DModifyPswActivity.this);
					DModifyPswActivity.this.finish();
				} else {		//修改失败
					Utils.getFailResult(DModifyPswActivity.this,result);
				}
			};
			
			@Override
			protected String doInBackground(Void... params) {
				String answer = "";
				String path = Utils.API_URL;
				String action = "user.resetPassword";
				// rand and t change on every request; verify is the upper-case MD5 of action,
				// rand, t and a constant suffix joined in that order.
				String rand = UUID.randomUUID().toString(); 	//身份验证
				String t = String.valueOf(System.currentTimeMillis());
				String verify = new MD5().getMD5ofStr(action + rand + t + "YOUR_API_SECRET").toUpperCase();
				StringBuffer sBuffer = new StringBuffer();
				sBuffer.append("<action>").append(action).append("</action>");
				sBuffer.append("<rand>").append(rand).append("</rand>");
				sBuffer.append("<t>").append(t).append("</t>");
				sBuffer.append("<verify>").append(verify).append("</verify>");
				
				sBuffer.append("<loginid>").append(MSyncConfig.getUserName(DModifyPswActivity.this)).append("</loginid>");
				// The old password is sent as an upper-case MD5 hash, while newpwd is sent as the
				// trimmed text that was typed.
				sBuffer.append("<password>").append(new MD5().getMD5ofStr(cetOldPsw.getText().toString().trim()).toUpperCase())
					.append("</password>");
				sBuffer.append("<newpwd>").append(cetNewPsw.getText().toString().trim()).append("</newpwd>");
				
				// HttpUtils_2.get is called with this activity before requestServer; the body is
				// the XML fragment encoded in the platform default charset.
				HttpUtils_2.get(DModifyPswActivity.this);
				answer = HttpUtils_2.requestServer(sBuffer.toString().getBytes(), path);
				Log.e(TAG, action);
				
				return answer;
			}
		};
		task.execute();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.ll_btn_setting_back:	//返回
			finish();
			break;
		case R.id.register_activity_pwd_show_layout:
			// PasswordTransformationMethod masks the characters and
			// HideReturnsTransformationMethod shows them; both fields switch together, and
			// setSelection puts the cursor back at the end of the text.
			if(isShowPsw){//密码是显示状态，切换为隐藏状态显示的是四个星号
				findViewById(R.id.register_activity_pwd_show).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_not_checked));
				isShowPsw = false;
				cetOldPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				cetOldPsw.setSelection(cetOldPsw.getText().length());
				cetNewPsw.setTransformationMethod(PasswordTransformationMethod.getInstance());
				cetNewPsw.setSelection(cetNewPsw.getText().length());
			}else{//密码是隐藏状态，切换为显示状态
				findViewById(R.id.register_activity_pwd_show).setBackgroundDrawable(getResources().getDrawable(R.drawable.d_checked));
				isShowPsw = true;
				cetOldPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				cetOldPsw.setSelection(cetOldPsw.getText().length());
				cetNewPsw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				cetNewPsw.setSelection(cetNewPsw.getText().length());
			}
			break;
			
		case R.id.login_activity_login_btn:		//确定
			// Validation runs only on tap; the watcher only blocks taps while a field is empty.
			if(isValid()) modifyPswTask();
			break;
	
			
		}
	}
		
		
	private TextWatcher mWatcher = new TextWatcher() {
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// s is the field that changed, and the other two tests read both fields directly, so
			// the button is disabled if either field is empty. Example: old "123" and new "" leave
			// it disabled.
			if("".equals(s.toString()) || "".equals(cetOldPsw.getText().toString()) || "".equals(cetNewPsw.getText().toString())){
				btnModifyPsw.setEnabled(false);
			} else {
				btnModifyPsw.setEnabled(true);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}

		public void afterTextChanged(Editable s) {
		};
	};

}
