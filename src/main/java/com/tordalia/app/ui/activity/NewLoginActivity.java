package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.CommonLoginFragment;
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}
}
