/*
 * Starts a payment order for additional flux packages on one object: the constructor stores user,
 * object, package id and count, app name and payment system, and loadInBackgroundImpl posts them
 * with a fixed "android" platform type to "roadlenStartAddFluxOrderPayment", returning the reply
 * as a PayInfoEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.PayInfoEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetPayInfoLoader extends BaseTaskLoader<PayInfoEntity> {

	private String userId;
	private String objId;
	private String additionFluxPackageId;
	/**
	 * Held as a String and sent unchanged; no numeric check is made here.
	 */
	private String additionFluxPackageCount;
	private String paymentSystem;
	private String appName;
	private final static String PLATFORMTYPE = "android";

	/**
	 * appName comes before paymentSystem, and both are Strings, so swapping them at a call site
	 * compiles but sends each under the other key.
	 */
	public GetPayInfoLoader(Context context, String userId, String objId, String additionFluxPackageId,String additionFluxPackageCount,
			String appName, String paymentSystem) {
		super(context);
		this.userId = userId;
		this.objId = objId;
		this.additionFluxPackageId = additionFluxPackageId;
		this.paymentSystem = paymentSystem;
		this.additionFluxPackageCount = additionFluxPackageCount;
		this.appName = appName;
	}

	@Override
	protected PayInfoEntity loadInBackgroundImpl(boolean isLaunch)
			throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId",userId);
		params.put("objId", objId);
		params.put("additionFluxPackageId", additionFluxPackageId);
		params.put("additionFluxPackageCount", additionFluxPackageCount);
		params.put("appName", appName);
		params.put("paymentSystem", paymentSystem);
		params.put("platformType", PLATFORMTYPE);
		return NetManager
				.doPost(
						"roadlenStartAddFluxOrderPayment",
						params,
						PayInfoEntity.class);
	}

	@Override
	protected void onReleaseData(PayInfoEntity data) {

	}

}
