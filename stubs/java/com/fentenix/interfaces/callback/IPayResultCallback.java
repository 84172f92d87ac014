// Stand-in for the payment SDK (billing): the outcome of a payment. Codes: 0 paid, 1 message only, 2/3 not paid, 4 ordered.
package com.fentenix.interfaces.callback;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
