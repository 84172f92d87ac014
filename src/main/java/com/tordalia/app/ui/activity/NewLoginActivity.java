package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.CommonLoginFragment;
import com.tordalia.client.data.ChatConfiguration;
import com.umeng.socialize.UMShareAPI;

/**
 * 登录: hosts CommonLoginFragment, which reads the extra isfromshop from this intent and saves the
 * sign-in through handlerLoginInfo (BaseActivtiy). Results of the screens the fragment starts go on
 * to it through super; the WeChat/Weibo sign-in gets its result through UMShareAPI.
 */
public class NewLoginActivity extends BaseActivtiy {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_login);
		setTitles(R.string.login_title);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.fl_login, new CommonLoginFragment()).commit();
		}
	}

	/**
	 * Also keeps the user as the chat account, which the tabs read (e.g. the guest's prompts), and, as ChangePassActivity
	 * does before it signs in again, drops the cars of the session before (a guest who signs in as a user).
	 */
	@Override
	public void handlerLoginInfo(SigninBean bean, String username, String password, String token, String thirdPlatform, String openId,
			String accessToken) {
		UserPrefenrence.getSharedPreferences(this).edit().putString("mycars", "").commit();
		MyApplication.setDefaultCar(null);
		super.handlerLoginInfo(bean, username, password, token, thirdPlatform, openId, accessToken);
		ChatConfiguration.saveUserPreferences(this, username);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
