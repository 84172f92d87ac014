/*
 * Lets the signed-in user change their password, then signs them in again with the new one and
 * restarts the app at the main tab. A click validates the form and posts a "passChange" request.
 * uiSuccess routes replies by thread name: a "passChange" success runs modifyPassEnd, which clears
 * cached car data and posts a "signin" request. The "signin" reply stores the login details,
 * closes every open activity and opens MainTabActivity. The newPass field carries the accepted
 * password from the click to both later steps, so it must be set before the first request is sent.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ActivityStack;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.network.OFNetMessage;
import com.tordalia.roadlens.service.PhotoDownloadService;

public class ChangePassActivity extends BaseActivtiy {
	private TextView nameText;
	private EditText oldPassEdit,newPassEdit,rePassEdit;
	private Button alterPassButton;
	/**
	 * userName is read from preferences once in initView and reused for the re-sign-in; newPass is
	 * set on click to the password just submitted.
	 */
	String userName,newPass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_change_pass);
		this.setTitles(getResources().getString(R.string.change_password));
		initView();
	}
	
	private void initView() {
		nameText = (TextView) findViewById(R.id.nameText);
		// The name is shown in a TextView, so the name posted on click is this stored username.
		userName = MyApplication.getPref().username;
		nameText.setText(userName);
		
		oldPassEdit = (EditText) findViewById(R.id.oldPassEdit);
		newPassEdit = (EditText) findViewById(R.id.newPassEdit);
		rePassEdit = (EditText) findViewById(R.id.rePassEdit);
		
		alterPassButton = (Button) findViewById(R.id.alterPassButton);
		alterPassButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String nameString = nameText.getText().toString();
				String oldString = oldPassEdit.getText().toString();
				String newString = newPassEdit.getText().toString();
				String reString = rePassEdit.getText().toString();
				// The checks run in a fixed order and stop at the first failure, so only one toast
				// is shown: empty name, empty old, empty new, empty repeat, then length, then
				// equality.
				if (AndroidUtils.isStringEmpty(nameString)) {
					showToast(getString(R.string.inputName));
					return;
				}
				if (AndroidUtils.isStringEmpty(oldString)) {
					showToast(getString(R.string.inputOldPass));
					return;
				}
				if (AndroidUtils.isStringEmpty(newString)) {
					showToast(getString(R.string.inputNewPass));
					return;
				}
				if (AndroidUtils.isStringEmpty(reString)) {
					showToast(getString(R.string.inputRePass));
					return;
				}
				// Both entries need at least six characters: "12345" (5) is rejected here, while
				// "123456" goes on to the equality check.
				if (newString.length() < 6 || reString.length() < 6) {
					showToast(getString(R.string.passLessThan6));
					return;
				}
				if (!newString.equals(reString)) {
					showToast(getString(R.string.passNotSame));
					return;
				}
				// The HUD tag and the request's thread name are both "passChange", and uiSuccess
				// matches the reply by that name.
				showProgressHUD(getString(R.string.doingNow), "passChange");
				newPass = newString;
				String postString = PackagePostData.changePassword(nameString, oldString, newString);
				netPost("passChange", postString, null);
			}
		});
		
	}
	
	private void modifyPassEnd() {
		// Runs only after the server accepts the new password. It stops photo transfers, empties
		// the cached car list and default car, then signs in again with userName and newPass.
		PhotoDownloadService.stopAllDownloadAndUpload();

		//移除本地的车辆信息缓冲
		SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(this).edit();
		editor.putString("mycars", "");
		editor.commit();
		MyApplication.setDefaultCar(null);
		showProgressHUD("", "signin");
		// The stored third-party platform, open id and access token are passed through unchanged,
		// so the new sign-in carries the same third-party values as the old session.
		String postString = PackagePostData.appUserSignin(userName, newPass, "", MyApplication.getPref().third_platform, MyApplication.getPref().open_id, MyApplication.getPref().access_token,"");
		netPost("signin", postString, SigninBean.class);

	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		// Only the two thread names this screen sends are handled; any other success reaches only
		// the base class.
		if("passChange".equals(netMessage.threadName)){
			showToast(getString(R.string.passSuss));
			modifyPassEnd();
		}else if ("signin".equals(netMessage.threadName)) {
			SigninBean signinBean = (SigninBean) netMessage.responsebean;
			// The login token comes from the new sign-in response, while the username is read from
			// preferences again.
			handlerLoginInfo(signinBean, MyApplication.getPref().username, newPass, signinBean.detail.loginToken,MyApplication.getPref().third_platform,MyApplication.getPref().open_id,MyApplication.getPref().access_token);

			MyApplication.messageCounts.clear();
			// save user info
			ChatConfiguration.saveUserPreferences(getBaseContext(), userName);
			//清除程序中任务栈中所有界面的方法 注意哦 这个ChangePassActivity也关闭了
			ActivityStack.getActivityManager().finishAllActivity();
			//登陆后返回首页
			Intent intent = new Intent(this,MainTabActivity.class);
			// By this point finishAllActivity has closed the open screens, so MainTabActivity
			// starts as a fresh entry point.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			this.finish();
		}
	}
	/**
	 * These overrides only delegate, so error, failure and finish handling is left entirely to the
	 * base class.
	 */
	@Override
	public void uiError(OFNetMessage netMessage) {
		super.uiError(netMessage);
	}
	@Override
	public void uiFailure(OFNetMessage netMessage) {
		super.uiFailure(netMessage);
	}
	@Override
	public void uiFinish(OFNetMessage netMessage) {
		super.uiFinish(netMessage);
	}
}
