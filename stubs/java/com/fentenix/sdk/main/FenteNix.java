// Stand-in for the payment SDK facade (billing): every payment answers "not paid" (code 3) through the callback; only a test in this package may change the answer.
package com.fentenix.sdk.main;

import android.app.Activity;

import com.fentenix.interfaces.callback.IPayResultCallback;

public class FenteNix {
	/** The code every payment answers with. Package-private: only a test in this package can set it (e.g. to 0, paid). */
	static int payResultCode = 3;
	/** The text that goes with the answer. */
	static String payResultInfo = "未支付";
	private static String appId;
	private static String acid;

	public static void init(Activity activity, int mode, String appId) {
		FenteNix.appId = appId;
	}

	/** The signed-in payment account; nobody signs in here, so there is none. */
	public static String getAcid() {
		return acid;
	}

	public static void startPay(Activity activity, String transData, String acid, IPayResultCallback callback) {
		callback.onPayResult(payResultCode, null, payResultInfo);
	}
}
