/*
 * Single-method callback that NetWorkHelp.netPost hands to OkHttpNetWork.postResponse unchanged.
 */
package com.tordalia.network;

public interface NetProcessor {
	void processBeanSuccess(Object bean);
}
