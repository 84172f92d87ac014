package com.tordalia.app.ui.activity;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;

/**
 * 手机认证 of the signed-in user: a verification code is sent to the typed phone, and the phone
 * and code go to mobileValidate. Once validated, the phone is kept and "pass" is set to 1.
 */
public class MobileApproveActivity extends VerificationAccountActivity {

	@Override
	protected void account() {
		setTitles(R.string.mobile_approve_title);
		etPhone.setText(MyApplication.getPref().mobile);
		username = MyApplication.getPref().username;
		password = MyApplication.getPref().password;
		loginToken = MyApplication.getPref().login_token;
	}

	@Override
	protected void validated() {
		UserPrefenrence.getSharedPreferences(this).edit().putString("mobile", phone).putInt("pass", 1).commit();
		showToast(getString(R.string.mobile_approve_ok));
		finish();
	}
}
