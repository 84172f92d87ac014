package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.SendValidateButton;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.CheckUtil;
import com.tordalia.app.utils.CountDown;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

/**
 * 验证账号: opened by CommonLoginFragment after a sign-in whose mobile is not verified. isPhone "1"
 * verifies the account's phone (extra phone, fixed), "2" changes it to another one, "3" (a user
 * name that is not a phone, extra username) adds one. The SMS code sent to the phone goes with the
 * account to mobileValidate; then the sign-in (bundle signBean, extra password) is saved with the
 * verified phone and the tabs open.
 */
public class VerificationAccountActivity extends BaseActivtiy {

	/** the resend countdown, kept while the screen is closed and opened again */
	private static final CountDown COUNT_DOWN = new CountDown();

	protected EditText etPhone;
	private EditText etCode;
	private SendValidateButton svbCode;
	private SigninBean signBean;
	/** the account the code goes with to mobileValidate */
	protected String username;
	protected String password;
	protected String loginToken;
	protected String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_code);
		etPhone = findView(R.id.et_phone);
		etCode = findView(R.id.et_code);
		svbCode = findView(R.id.svb_code);
		findView(R.id.et_password).setVisibility(View.GONE);
		account();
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
					netPost(NetNameID.mobileValidate, PackagePostData.mobileValidate(username, password, loginToken, phone, code), OFBaseBean.class);
				}
			}
		});
	}

	/** The title, the phone shown and the account, from the sign-in that opened this screen. */
	protected void account() {
		String isPhone = getIntent().getStringExtra("isPhone");
		signBean = (SigninBean) getIntent().getSerializableExtra("signBean");
		password = getIntent().getStringExtra("password");
		username = getIntent().getStringExtra("username");
		if (username == null) {
			username = signBean.detail.userName;
		}
		loginToken = signBean.detail.loginToken;
		setTitles("1".equals(isPhone) ? R.string.check_phone_account
				: "2".equals(isPhone) ? R.string.change_phone_account : R.string.verifying_accounts);
		etPhone.setText(getIntent().getStringExtra("phone"));
		etPhone.setEnabled(!"1".equals(isPhone));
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
			validated();
		}
	}

	/** The phone is verified: the sign-in is saved with it and the tabs open. */
	protected void validated() {
		signBean.detail.mobile = phone;
		signBean.detail.mobileVerified = "1";
		handlerLoginInfo(signBean, signBean.detail.userName, password, signBean.detail.loginToken, "", "", "");
		AndroidUtils.goHome(this, false);
	}
}
