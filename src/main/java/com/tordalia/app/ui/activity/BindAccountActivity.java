package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.RadioGroup;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.fragment.BindAccountFragment;
import com.tordalia.app.ui.fragment.BindPhoneFragment;

/**
 * 绑定账号: a WeChat/Weibo sign-in with no linked user (result 772) is bound to an existing account
 * and password (BindAccountFragment) or to a phone and SMS code (BindPhoneFragment). Both get the
 * extras access_token, openid and thirdPlatform as arguments and save the sign-in through
 * handlerLoginInfo (BaseActivtiy).
 */
public class BindAccountActivity extends BaseActivtiy {

	private Fragment accountFragment;
	private Fragment phoneFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_account);
		setTitles(R.string.bind_title);
		accountFragment = withArguments(new BindAccountFragment());
		phoneFragment = withArguments(new BindPhoneFragment());
		RadioGroup rgBind = findView(R.id.rg_bind);
		rgBind.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				Fragment fragment = checkedId == R.id.rb_bind_phone ? phoneFragment : accountFragment;
				getSupportFragmentManager().beginTransaction().replace(R.id.fl_bind, fragment).commit();
			}
		});
		rgBind.check(R.id.rb_bind_account);
	}

	private Fragment withArguments(Fragment fragment) {
		Bundle args = new Bundle();
		args.putString("access_token", getIntent().getStringExtra("access_token"));
		args.putString("openid", getIntent().getStringExtra("openid"));
		args.putString("thirdPlatform", getIntent().getStringExtra("thirdPlatform"));
		fragment.setArguments(args);
		return fragment;
	}
}
