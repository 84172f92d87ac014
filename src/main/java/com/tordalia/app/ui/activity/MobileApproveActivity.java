package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.SendValidateButton;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.CountDown;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 手机认证 of the signed-in user: a verification code is sent to the typed phone, and the phone
 * and code go to mobileValidate. Once validated, the phone is kept and "pass" is set to 1.
 */
public class MobileApproveActivity extends BaseActivtiy {

	private static final CountDown COUNT_DOWN = new CountDown();

	private EditText etPhone, etCode;
	private SendValidateButton svbCode;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_code);
		setTitles(R.string.mobile_approve_title);
		etPhone = findView(R.id.et_phone);
		etCode = findView(R.id.et_code);
		svbCode = findView(R.id.svb_code);
		findView(R.id.et_password).setVisibility(View.GONE);
		etPhone.setText(MyApplication.getPref().mobile);
		svbCode.setCountDownTimerInterface(COUNT_DOWN);
		svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
			@Override
			public void onClickSendValidateButton() {
				String phone = getPhone();
				if (phone != null) {
					netPost("genMobileVerifyCode", PackagePostData.genMobileVerifyCodeV2(phone, 3), OFBaseBean.class);
				}
			}

			@Override
			public void onTick() {
			}
		});
		findView(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = etCode.getText().toString().trim();
				phone = getPhone();
				if (phone == null) {
					return;
				}
				if (code.equals("")) {
					showToast(getString(R.string.input_verification_code));
				} else {
					showProgressHUD("", NetNameID.mobileValidate);
					netPost(NetNameID.mobileValidate, PackagePostData.mobileValidate(MyApplication.getPref().username,
							MyApplication.getPref().password, MyApplication.getPref().login_token, phone, code), OFBaseBean.class);
				}
			}
		});
	}

	/**
	 * The typed phone, or null after telling the user what is wrong with it.
	 */
	private String getPhone() {
		String phone = etPhone.getText().toString().trim();
		if (phone.equals("")) {
			showToast(getString(R.string.hint_input_navi_mobile));
			return null;
		}
		if (!CheckUtil.checkPhone(phone)) {
			showToast(getString(R.string.mobile_error));
			return null;
		}
		return phone;
	}

	@Override
	public void uiSuccess(OFNetMessage netMessage) {
		super.uiSuccess(netMessage);
		if ("genMobileVerifyCode".equals(netMessage.threadName)) {
			svbCode.startTickWork();
		} else if (NetNameID.mobileValidate.equals(netMessage.threadName)) {
			UserPrefenrence.getSharedPreferences(this).edit().putString("mobile", phone).putInt("pass", 1).commit();
			showToast(getString(R.string.mobile_approve_ok));
			finish();
		}
	}
}
