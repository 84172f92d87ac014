package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.PassResetBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.SendValidateButton;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.CountDown;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 找回密码: a phone, the SMS code sent to it and a new password go to passReset. On leaving, the
 * phone goes back to the login screen (result 1002, extra forget_phone), which passes it in again
 * as forget_phone the next time.
 */
public class ForgetPassActivity extends BaseActivtiy {

	/** the resend countdown, kept while the screen is closed and opened again */
	private static final CountDown COUNT_DOWN = new CountDown();

	private EditText etPhone;
	private EditText etCode;
	private EditText etPassword;
	private SendValidateButton svbCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_code);
		setTitles(R.string.forget_title);
		etPhone = findView(R.id.et_phone);
		etCode = findView(R.id.et_code);
		etPassword = findView(R.id.et_password);
		svbCode = findView(R.id.svb_code);
		etPhone.setText(getIntent().getStringExtra("forget_phone"));
		svbCode.setCountDownTimerInterface(COUNT_DOWN);
		svbCode.setmListener(new SendValidateButton.SendValidateButtonListener() {
			@Override
			public void onClickSendValidateButton() {
				String phone = getPhone();
				if (phone != null) {
					netPost("genMobileVerifyCode", PackagePostData.genMobileVerifyCodeV2(phone, 2), OFBaseBean.class);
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
					showProgressHUD("", NetNameID.passReset);
					netPost(NetNameID.passReset, PackagePostData.passReset(phone, code, password), PassResetBean.class);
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
		} else if (NetNameID.passReset.equals(netMessage.threadName)) {
			showToast(getString(R.string.forget_success));
			finish();
		}
	}

	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra("forget_phone", etPhone.getText().toString().trim());
		setResult(1002, data);
		super.finish();
	}
}
