/*
 * Receives the outcome of a recharge purchase, with one method each for failure, success and
 * cancellation.
 */
package com.tordalia.roadlens.callback;

public interface RoadlensPayCallBack {
	/**
	 * 充值购买流量失败
	 */
	void roadlensPayFailture(String error);

	/**
	 * 充值购买流量成功
	 */
	void roadlensPaySuccess(String msg);

	/**
	 * 充值购买流量取消
	 */
	void roadlensPayCancel();
}
