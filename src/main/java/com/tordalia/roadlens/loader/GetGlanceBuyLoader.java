/*
 * Starts a payment order for a number of Takealook packages: the constructor stores user, package,
 * count, app name and payment system, and loadInBackgroundImpl posts them with a fixed platform
 * type to "roadlenStartAddTakealookCountOrderPayment", returning the reply as a PayInfoEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.PayInfoEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetGlanceBuyLoader extends BaseTaskLoader<PayInfoEntity> {

	private String userId;
	private String packageId;
	private String packageCount;
	private String paymentSystem;
	private String appName;
	/**
	 * Sent as platformType with every order; callers cannot change it.
	 */
	private final static String PLATFORMTYPE = "android";

	public GetGlanceBuyLoader(Context context, String userId, String packageId,String packageCount,
			String appName, String paymentSystem) {
		super(context);
		this.userId = userId;
		this.packageId = packageId;
		// The constructor takes appName before paymentSystem; both are Strings, so swapping them
		// at a call site compiles but sends each under the other key.
		this.packageCount = packageCount;
		this.appName = appName;
		this.paymentSystem = paymentSystem;
	}

	@Override
	protected PayInfoEntity loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId",userId);
		params.put("packageId", packageId);
		params.put("packageCount", packageCount);
		params.put("appName", appName);
		params.put("paymentSystem", paymentSystem);
		params.put("platformType", PLATFORMTYPE);
		return NetManager
				.doPost(
						"roadlenStartAddTakealookCountOrderPayment",
						params,
						PayInfoEntity.class);
	}

	@Override
	protected void onReleaseData(PayInfoEntity data) {

	}

}
