/*
 * Posts an order id and a payment value to "appUpdateOrderPayment", the only action in these
 * loaders without the "roadlen" prefix, and returns the reply as a SuperInfo; both values are
 * fixed at construction.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetNotifySaasPayMentLoader extends BaseTaskLoader<SuperInfo> {
	
	private String orderId;
	private String payment;

	public GetNotifySaasPayMentLoader(Context context,String orderId,String payment) {
		super(context);
		this.orderId = orderId;
		this.payment = payment;
	}

	@Override
	protected SuperInfo loadInBackgroundImpl(boolean isLaunch) throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("orderId", orderId);
		params.put("payment", payment);
		return NetManager.doPost("appUpdateOrderPayment", params, SuperInfo.class);
	}

	@Override
	protected void onReleaseData(SuperInfo data) {
		
	}

}
