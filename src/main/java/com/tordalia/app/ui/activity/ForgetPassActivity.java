package com.tordalia.app.ui.activity;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.app.bean.PassResetBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.utils.CountDown;

/**
 * 找回密码: a phone, the SMS code sent to it and a new password go to passReset. On leaving, the
 * phone goes back to the login screen (result 1002, extra forget_phone), which passes it in again
 * as forget_phone the next time.
 */
public class ForgetPassActivity extends QuickRegisterActivity {

	private static final CountDown COUNT_DOWN = new CountDown();

	public ForgetPassActivity() {
		countDown = COUNT_DOWN;
		phoneKey = "forget_phone";
		action = NetNameID.passReset;
		titleId = R.string.forget_title;
		codeType = 2;
		successId = R.string.forget_success;
		resultCode = 1002;
		beanType = PassResetBean.class;
	}

	@Override
	protected String body(String phone, String code, String password) {
		return PackagePostData.passReset(phone, code, password);
	}
}
