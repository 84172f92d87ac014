package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.RegisterBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.SendValidateButton;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.CountDown;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 手机注册: a phone, the SMS code sent to it and a password go to appUserRegister. On leaving, the
 * phone goes back to the login screen (result 1001, extra register_phone), which passes it in again
 * as register_phone the next time. ForgetPassActivity is the same screen for passReset.
 */
public class QuickRegisterActivity extends BaseActivtiy {

	/** the resend countdown, kept while the screen is closed and opened again */
	private static final CountDown COUNT_DOWN = new CountDown();

	/** what ForgetPassActivity sets otherwise */
	protected CountDown countDown = COUNT_DOWN;
	protected String phoneKey = "register_phone", action = NetNameID.appUserRegister;
	protected int titleId = R.string.register_title, codeType = 1, successId = R.string.register_success, resultCode = 1001;
	protected Class<?> beanType = RegisterBean.class;

	private EditText etPhone;
	private EditText etCode;
	private EditText etPassword;
	private SendValidateButton svbCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_code);
		setTitles(titleId);
		etPhone = findView(R.id.et_phone);
		etCode = findView(R.id.et_code);
		etPassword = findView(R.id.et_password);
		svbCode = findView(R.id.svb_code);
		etPhone.setText(getIntent().getStringExtra(phoneKey));
		svbCode.setCountDownTimerInterface(countDown);
		svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
			@Override
			public void onClickSendValidateButton() {
				String phone = getPhone();
				if (phone != null) {
					netPost("genMobileVerifyCode", PackagePostData.genMobileVerifyCodeV2(phone, codeType), OFBaseBean.class);
				}
			}

			@Override
			public void onTick() {
			}
		});
		findView(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String phone = getPhone();
				String code = etCode.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				if (phone == null) {
					return;
				}
				if (code.equals("")) {
					showToast(getString(R.string.input_verification_code));
				} else if (password.equals("")) {
					showToast(getString(R.string.input_password));
				} else {
					showProgressHUD("", action);
					netPost(action, body(phone, code, password), beanType);
				}
			}
		});
	}

	protected String body(String phone, String code, String password) {
		return PackagePostData.appUserRegister(phone, code, password);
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
		} else if (action.equals(netMessage.threadName)) {
			showToast(getString(successId));
			finish();
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra(phoneKey, etPhone.getText().toString().trim());
		setResult(resultCode, data);
		super.finish();
	}
}
