/*
 * Turns each platform API call into the JSON text of its request body, ready for the network layer
 * to send. Every public method names one command and passes its arguments as alternating keys and
 * values to pack. pack nests those pairs under "params", next to "cmd" and an "auth" block that
 * auth builds from the current user preferences and the device imei. No state is kept between
 * calls: auth is rebuilt for every request, so each body reflects whatever user data getPref
 * returns at the moment it is packed. Any method can return null, because pack returns null after
 * catching a JSONException.
 */
package com.tordalia.app.net;

import com.tordalia.app.Constants;
import com.tordalia.app.MyApplication;
import com.tordalia.app.pref.UserPrefenrence;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据打包类: builds the request body {"cmd":..., "params":{...}, "auth":{...}} for the
 * platform API. A null value leaves its key out of "params" (JSONObject.put removes it).
 */
public class PackagePostData {

	/**
	 * auth字段: the signed-in user from MyApplication.getPref() and the device imei.
	 */
	private static JSONObject auth() throws JSONException {
		// The preference object is fetched on every call, not held in a field, so each request
		// carries whatever getPref returns at that moment. If that object was built from empty
		// preferences, these fields are "" rather than null, so the keys stay in auth with empty
		// values.
		UserPrefenrence pref = MyApplication.getPref();
		JSONObject auth = new JSONObject();
		auth.put("userName", pref.username);
		auth.put("password", pref.password);
		auth.put("loginToken", pref.login_token);
		// mapType, appName and platformType are the same for every request; only the user fields
		// and imei vary between calls.
		auth.put("mapType", Constants.MAPTYPE);
		auth.put("appName", Constants.APPNAME);
		auth.put("platformType", "android");
		// If imei is still null, put removes the key, so auth goes out without imei instead of
		// failing.
		auth.put("imei", MyApplication.imei);
		return auth;
	}

	/**
	 * keyValues: key, value, key, value... for "params". Returns null when building fails.
	 */
	private static String pack(String cmd, Object... keyValues) {
		// A fresh pair of objects is built per call, so requests never share or leak params
		// between each other.
		JSONObject obj = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			obj.put("cmd", cmd);
			// params is added to obj before it is filled. obj keeps that same JSONObject, so the
			// pairs put in by the loop below are present when toString runs.
			obj.put("params", params);
			// The loop steps by two: index i is a key and i + 1 is its value. keyValues must have
			// an even length, because an odd count reads past the end and throws
			// ArrayIndexOutOfBoundsException, which the JSONException catch does not handle. For
			// ("objId", "7", "pageNo", 2) the loop runs with i = 0 and i = 2 and gives
			// {"objId":"7","pageNo":2}. With no keyValues, as in checkUpdate, the loop does not
			// run and params stays {}.
			for (int i = 0; i < keyValues.length; i += 2) {
				// The key is cast, so every even slot must be a String or a ClassCastException
				// escapes. A repeated key keeps only its last value, since put replaces. Values
				// keep their Java type: an int or double becomes a JSON number, a String becomes a
				// JSON string, and a JSONArray becomes a nested array. A NaN or infinite double
				// makes put throw JSONException, which leads to the null return.
				params.put((String) keyValues[i], keyValues[i + 1]);
			}
			// auth is built inside the same try, so a JSONException from auth also makes pack
			// return null.
			obj.put("auth", auth());
			return obj.toString();
		} catch (JSONException e) {
			// The failure is only printed; callers learn of it solely through the null return
			// below.
			e.printStackTrace();
		}
		// Reached only after the catch; a successful build has already returned the text.
		return null;
	}

	// 登录、账号

	/**
	 * 登录: user name and password, or a phone and smsVerifyCode, or a third-party account
	 * (thirdPlatform "wechat"/"weibo", openId, accessToken).
	 */
	public static String appUserSignin(String userName, String password, String smsVerifyCode, String thirdPlatform, String openId,
			String accessToken, String validateCode) {
		// Every sign-in mode uses this one command. Arguments a mode does not use can be passed as
		// null and are then left out of params, so the request carries only that mode's own
		// fields.
		return pack("appUserSignin", "userName", userName, "password", password, "smsVerifyCode", smsVerifyCode, "thirdPlatform",
				thirdPlatform, "openId", openId, "accessToken", accessToken, "validateCode", validateCode);
	}

	public static String changePassword(String userName, String oldPassword, String newPassword) {
		return pack("changePassword", "userName", userName, "oldPassword", oldPassword, "newPassword", newPassword);
	}

	public static String updateUserInfoMobile(String userName, String mobile) {
		return pack("updateUserInfoMobile", "userName", userName, "mobile", mobile);
	}

	/** 手机短信验证码 */
	public static String genMobileVerifyCodeV2(String mobile, int type) {
		// type is an int, so it goes out as a JSON number, not as a string.
		return pack("genMobileVerifyCodeV2", "mobile", mobile, "type", type);
	}

	public static String scanQRCode(String code) {
		return pack("scanQRCode", "code", code);
	}

	/** 启动初始化: system config and code dictionaries */
	public static String init(String cityName) {
		return pack("init", "cityName", cityName);
	}

	public static String checkUpdate() {
		// With no pairs, params is sent as an empty object; the request still carries cmd and
		// auth.
		return pack("checkUpdate");
	}

	/** resolution: "height*width" of the screen */
	public static String checkLoadingConfigNeedUpdate(String pushTime, String platformType, String resolution) {
		return pack("checkLoadingConfigNeedUpdate", "pushTime", pushTime, "platformType", platformType, "resolution", resolution);
	}

	public static String getLoadingConfigListForApp(String platformType, String resolution) {
		return pack("getLoadingConfigListForApp", "platformType", platformType, "resolution", resolution);
	}

	public static String getNewMsgCount(String userId) {
		return pack("getNewMsgCount", "userId", userId);
	}

	public static String getUserBannerImg() {
		return pack("getUserBannerImg");
	}

	public static String getPointAndTaskNumber() {
		return pack("getPointAndTaskNumber");
	}

	/** 车主认证贴: userId "" for the signed-in user */
	public static String userSticker(String userId) {
		// Passing "" sends userId as an empty string. Passing null instead would drop the userId
		// key from params altogether.
		return pack("userSticker", "userId", userId);
	}

	public static String updateSticker(String customerName, String address, String completeDate, String technician,
			String constructionUnit, String projectType, String productModel, String stickerArea, String guaranteeTimeStart,
			String guaranteeTimeEnd, String scrollNo, String salesman, String memo) {
		// Thirteen String fields are sent as given. The order of the pairs only has to keep each
		// key directly before its own value, since the keys of a JSON object carry no order.
		return pack("updateSticker", "customerName", customerName, "address", address, "completeDate", completeDate, "technician",
				technician, "constructionUnit", constructionUnit, "projectType", projectType, "productModel", productModel,
				"stickerArea", stickerArea, "guaranteeTimeStart", guaranteeTimeStart, "guaranteeTimeEnd", guaranteeTimeEnd,
				"scrollNo", scrollNo, "salesman", salesman, "memo", memo);
	}

	// 城市

	/** provinceId "" gives every province with its cities */
	public static String getCityList(String provinceId) {
		return pack("getCityList", "provinceId", provinceId);
	}

	public static String cityTreeByCurrentCity(String longitude, String latitude, String cityName) {
		return pack("cityTreeByCurrentCity", "longitude", longitude, "latitude", latitude, "cityName", cityName);
	}

	public static String isSupportGuiZhouService(String cityId) {
		return pack("isSupportGuiZhouService", "cityId", cityId);
	}

	public static String appDynamicDisplayColumn(String provinceId, String cityId) {
		return pack("appDynamicDisplayColumn", "provinceId", provinceId, "cityId", cityId);
	}

	// 首页

	public static String firstPageData(String cityId, String cityName, String userId, String objId) {
		return pack("firstPageData", "cityId", cityId, "cityName", cityName, "userId", userId, "objId", objId);
	}

	public static String getWeatherAndWashIndex(String cityId, String cityName) {
		return pack("getWeatherAndWashIndex", "cityId", cityId, "cityName", cityName);
	}

	/** 限行 */
	public static String getVehicleRest(String cityId, String cityName) {
		return pack("getVehicleRest", "cityId", cityId, "cityName", cityName);
	}

	/** 首页轮播图 */
	public static String cmsCarouselFigureV1(String corpId, String deptId, String brandId, String objId) {
		// The command sent is cmsHomePage4zt, not a name matching this method, together with
		// corpId, deptId, brandId and objId.
		return pack("cmsHomePage4zt", "corpId", corpId, "deptId", deptId, "brandId", brandId, "objId", objId);
	}

	public static String cmsInfoListV1(String menuId, String engineCode, String corpId, String brandId, int pageNo) {
		// pageNo is an int and is sent as a number, while the ids are sent as strings.
		return pack("cmsInfoListV1", "menuId", menuId, "engineCode", engineCode, "corpId", corpId, "brandId", brandId, "pageNo", pageNo);
	}

	public static String cmsDeptScope(String deptId) {
		return pack("cmsDeptScope", "deptId", deptId);
	}

	public static String getAppCmsInfoTypeList() {
		return pack("getAppCmsInfoTypeList");
	}

	/** 资讯列表 of one CMS info type, pageNo from 0 */
	public static String cmsInfo4zt(String infoTypeId, int pageNo) {
		return pack("cmsInfo4zt", "infoTypeId", infoTypeId, "pageNo", pageNo);
	}

	/** 热门品牌 (BrandlistDialog): detail.dataList of {id, name} */
	public static String getHotBrandInfo() {
		return pack("getHotBrandInfo");
	}

	/** serviceType: "101" 警务服务, "102" 保险服务 */
	public static String getVehServiceUrlConfig(String objId, String serviceType) {
		// serviceType is a String, so "101" is sent as the JSON string "101", not as a number.
		return pack("getVehServiceUrlConfig", "objId", objId, "serviceType", serviceType);
	}

	/** 违章查询的历史车辆 */
	public static String queryHisVehicles() {
		// The command carries a "violation." prefix, unlike the other literal commands in this
		// class, and it sends no params.
		return pack("violation.queryHisVehicles");
	}

	// 车辆

	/** 车辆列表 of the signed-in user */
	public static String availableObjList() {
		return pack("availableObjList");
	}

	public static String setDefaultServiceObj(String objId) {
		return pack("setDefaultServiceObj", "objId", objId);
	}

	public static String vehicleProperty(String objId) {
		return pack("vehicleProperty", "objId", objId);
	}

	public static String delVehicle(String objId) {
		return pack("delVehicle", "objId", objId);
	}

	public static String unBindDeviceVehicle(String objId, String deviceId) {
		return pack("unBindDeviceVehicle", "objId", objId, "deviceId", deviceId);
	}

	public static String getGrantedVehicleList(int pageNo) {
		return pack("getGrantedVehicleList", "pageNo", pageNo);
	}

	public static String serviceObjsRealTrack(String objIds) {
		return pack("serviceObjsRealTrack", "objIds", objIds);
	}

	public static String isSerContactOutOfDate(String objId) {
		return pack("isSerContactOutOfDate", "objId", objId);
	}

	public static String getLastVehicleExamV1(String objId) {
		return pack("getLastVehicleExamV1", "objId", objId);
	}

	public static String getVehicleExamEvent(String vehicleId) {
		return pack("getVehicleExamEvent", "vehicleId", vehicleId);
	}

	public static String getLastVehiclePriceAssess(String objId) {
		return pack("getLastVehiclePriceAssess", "objId", objId);
	}

	/** 驾驶行为评分, answered like getPolicyDiscount */
	public static String getVehicleDrivingBehaviorScore(String objId, String userId) {
		return pack("getVehicleUBIScore", "objId", objId, "userId", userId);
	}

	/** 保险折扣, from the same UBI score */
	public static String getPolicyDiscount(String objId) {
		// Only objId goes into params. The request therefore differs from
		// getVehicleDrivingBehaviorScore, which sends the same getVehicleUBIScore command, only by
		// the missing userId key.
		return pack("getVehicleUBIScore", "objId", objId);
	}

	public static String checkDrivingBehaviorCond(String userId, String objId) {
		return pack("checkDrivingBehaviorCond", "userId", userId, "objId", objId);
	}

	public static String vehicleBehaviorDetail(String objId, String startTime, String endTime) {
		return pack("vehicleBehaviorDetail", "objId", objId, "startTime", startTime, "endTime", endTime);
	}

	public static String getShareTrack(String userId, String objId, String startTime, String endTime) {
		return pack("getShareTrack", "userId", userId, "objId", objId, "startTime", startTime, "endTime", endTime);
	}

	public static String findVehicleBusinessHisList(String objId, String type, int pageNo) {
		return pack("findVehicleBusinessHisList", "objId", objId, "type", type, "pageNo", pageNo);
	}

	/** invisibleStatus: "1" 隐身, "0" 不隐身 */
	public static String transformVehicleInvisibleState(String objId, String invisibleStatus) {
		// Here the flag goes out as the string "1" or "0". transformVehiclePublicState, by
		// contrast, sends its flag as a number.
		return pack("transformVehicleInvisibleState", "objId", objId, "invisibleStatus", invisibleStatus);
	}

	/** ispublic goes out as 1 or 0 */
	public static String transformVehiclePublicState(String objId, boolean ispublic, String canCarpool, String publicInfo,
			String serviceTypeId) {
		// For ispublic true and canCarpool null, params holds "ispublic":1 and no canCarpool key.
		return pack("transformVehiclePublicState", "objId", objId, "ispublic", ispublic ? 1 : 0, "canCarpool", canCarpool,
				"publicInfo", publicInfo, "serviceTypeId", serviceTypeId);
	}

	public static String vehicleServiceTypeList() {
		return pack("vehicleServiceTypeList");
	}

	public static String getDrivingRecordSwitch(String objId) {
		return pack("getDrivingRecordSwitch", "objId", objId);
	}

	public static String getDeviceAssistRelate(String objId) {
		return pack("getDeviceAssistRelate", "objId", objId);
	}

	/** 设备最后上报的GPS位置 */
	public static String deviceAssistRelateDetail(String objId) {
		return pack("deviceAssistRelateDetail", "objId", objId);
	}

	public static String vehicleLinkTrackers(String userId, String objId, String trackerIds) {
		return pack("vehicleLinkTrackers", "userId", userId, "objId", objId, "trackerIds", trackerIds);
	}

	public static String vehicleUnlinkTracker(String userId, String objId, String trackerIds) {
		return pack("vehicleUnlinkTracker", "userId", userId, "objId", objId, "trackerIds", trackerIds);
	}

	public static String modifyWifiInfo(String vehicleId, String wifiSSID, String wifiPassword) {
		return pack("modifyWifiInfo", "vehicleId", vehicleId, "wifiSSID", wifiSSID, "wifiPassword", wifiPassword);
	}

	public static String openWifiFreePassword(String vehicleId) {
		return pack("openWifiFreePassword", "vehicleId", vehicleId);
	}

	// 导航任务

	public static String closeNavigateTask(String taskId) {
		return pack("closeNavigateTask", "taskId", taskId);
	}

	public static String closeNavigateTaskGroup(String taskGroupId, String userId, String closeType, String closeReason) {
		return pack("closeNavigateTaskGroup", "taskGroupId", taskGroupId, "userId", userId, "closeType", closeType, "closeReason",
				closeReason);
	}

	/** cars in the map area between the south-west and north-east corners */
	public static String navigateTaskMapVehicleList(String areaBottomLeftLatitude, String areaBottomLeftLongitude,
			String areaTopRightLatitude, String areaTopRightLongitude, int pageNo, int onePageNum) {
		// The corners are sent as strings exactly as given. pageNo and onePageNum are ints and go
		// out as numbers.
		return pack("navigateTaskMapVehicleList", "areaBottomLeftLatitude", areaBottomLeftLatitude, "areaBottomLeftLongitude",
				areaBottomLeftLongitude, "areaTopRightLatitude", areaTopRightLatitude, "areaTopRightLongitude", areaTopRightLongitude,
				"pageNo", pageNo, "onePageNum", onePageNum);
	}

	/** 车友资料, sent to CHAT_URL */
	public static String getMapNearbyParams(String userName) {
		// The command is the NetNameID.chatUserMapNearby constant rather than a literal, but the
		// body is packed the same way as every other request.
		return pack(NetNameID.chatUserMapNearby, "userName", userName);
	}

	/** 附近的车友 around lat/lon, sent to CHAT_URL */
	public static String getNearbyParams(String userName, String lat, String lon) {
		return pack(NetNameID.chatUserNearby, "userName", userName, "lat", lat, "lon", lon);
	}

	// 服务、商家

	/** categorys: POI categories, sent as an array */
	public static String poiQuery(String[] categorys, int onePageNum, int pageNo, double longitude, double latitude) {
		// categorys must not be null, because the for-each loop reads it before pack is reached.
		// An empty array sends "categorys":[]. The elements keep their order in the JSON array.
		JSONArray array = new JSONArray();
		for (String category : categorys) {
			array.put(category);
		}
		// The JSONArray goes into params as a nested array. longitude and latitude are doubles, so
		// a NaN or infinite value makes put throw and the method returns null.
		return pack("poiQuery", "categorys", array, "onePageNum", onePageNum, "pageNo", pageNo, "longitude", longitude, "latitude",
				latitude);
	}

	/** longitude/latitude in WGS-84, pageNo from 1 */
	public static String findBusinessList(String longitude, String latitude, String category, int pageNo) {
		return pack("findBusinessList", "longitude", longitude, "latitude", latitude, "category", category, "pageNo", pageNo);
	}

	public static String carrierPoiTypeList(String vspId) {
		return pack("carrierPoiTypeList", "vspId", vspId);
	}

	public static String getCityStore(String corpId, String cityId, String productId) {
		return pack("getCityStore", "corpId", corpId, "cityId", cityId, "productId", productId);
	}

	/** 救援/代驾 dept list near the point */
	public static String sosDeptList(String type, String cityId, String deptId, Double latitude, Double longitude, int pageNo) {
		// latitude and longitude are boxed Doubles. A caller without a position can pass null, and
		// both keys are then left out of params.
		return pack("sosDeptList", "type", type, "cityId", cityId, "deptId", deptId, "latitude", latitude, "longitude", longitude, "pageNo", pageNo);
	}

	// 紧急联系人

	public static String getRescueMobilePhoneList() {
		return pack("getRescueMobilePhoneList");
	}

	public static String getSelectMobilePhone() {
		return pack("getSelectMobilePhone");
	}

	public static String addRescueMobilePhone(String remarkName, String mobilePhone) {
		return pack("addRescueMobilePhone", "remarkName", remarkName, "mobilePhone", mobilePhone);
	}

	public static String modRescueMobilePhone(String remarkName, String mobilePhone, String recId) {
		return pack("modRescueMobilePhone", "remarkName", remarkName, "mobilePhone", mobilePhone, "recId", recId);
	}

	public static String delRescueMobilePhone(String recId) {
		return pack("delRescueMobilePhone", "recId", recId);
	}

	/** 设为默认紧急联系人 */
	public static String setRescueMobilePhone(String recId) {
		return pack("setRescueMobilePhone", "recId", recId);
	}

	// 订单、保险

	/** payTarget "1": 合作的支付方 */
	public static String startOrderPayment(String vehicleId, String packageId, String payTarget) {
		return pack("startOrderPayment", "vehicleId", vehicleId, "packageId", packageId, "payTarget", payTarget);
	}

	public static String appSubmitOrderPayment(String orderId, String payChannel) {
		return pack("appSubmitOrderPayment", "orderId", orderId, "payChannel", payChannel);
	}

	public static String appUpdateOrderPayment(String orderId, int orderStatus, String remark, String orderAppInfo) {
		// orderStatus is an int and is sent as a number; remark and orderAppInfo are left out when
		// null.
		return pack("appUpdateOrderPayment", "orderId", orderId, "orderStatus", orderStatus, "remark", remark, "orderAppInfo",
				orderAppInfo);
	}

	public static String applyRefund(String orderId, String content, String reason) {
		return pack("applyRefund", "orderId", orderId, "content", content, "reason", reason);
	}

	public static String appInsuranceCompanyList() {
		return pack("appInsuranceCompanyList");
	}

	/** 续保计算: 新车购置价, 起保时间, 座位数 */
	public static String renewalCalculation(String price, String startDate, String seatNum) {
		return pack("renewalCalculation", "price", price, "startDate", startDate, "seatNum", seatNum);
	}

	// 商家、订单详情

	public static String getOrderPaymentInfo(String orderId) {
		return pack("getOrderPaymentInfo", "orderId", orderId);
	}

	public static String getMerchantDetail(String id) {
		return pack("getMerchantDetail", "id", id);
	}

	public static String cxzPoiDetail(String poiId) {
		return pack("cxzPoiDetail", "poiId", poiId);
	}

	/** POI of one serviceType near the point, pageNo from 0 */
	public static String poiSearchDistance(String serviceType, String longitude, String latitude, int pageNo) {
		// The command is spelled POISearchDistance, with its capitals exactly as written.
		return pack("POISearchDistance", "serviceType", serviceType, "longitude", longitude, "latitude", latitude, "pageNo", pageNo);
	}

	/** 商家自助添加店铺 */
	public static String generalAddPoiInfo(String poiName, String telephone, String address, String longitude, String latitude) {
		return pack("generalAddPoiInfo", "poiName", poiName, "telephone", telephone, "address", address, "longitude", longitude,
				"latitude", latitude);
	}

	/** handleDate yyyy-MM-dd; type one of R.array.accountId (加油, 保养, ...) */
	public static String addVehicleBusinessHis(String objId, String handleDate, String type, String topic, String content, String cost) {
		return pack("addVehicleBusinessHis", "objId", objId, "handleDate", handleDate, "type", type, "topic", topic, "content", content, "cost",
				cost);
	}

	/** 预约试驾 at a store */
	public static String addBookTestdrive(String storeId, String productId, String name, String mobile) {
		return pack("addBookTestdrive", "storeId", storeId, "productId", productId, "name", name, "mobile", mobile);
	}

	// 路眼 (as in myyAggregation.net.PackagePostData)

	public static String roadlenDeviceResourceRequest(String deviceId, String userId, String type, String requestBusinessType) {
		return pack("roadlenDeviceResourceRequest", "deviceId", deviceId, "userId", userId, "type", type, "requestBusinessType",
				requestBusinessType);
	}

	public static String getRoadlenTrackSegmentUserResourceList(String startTime, String endTime, String objId, int onePageNum) {
		return pack("getRoadlenTrackSegmentUserResourceList", "startTime", startTime, "endTime", endTime, "objId", objId,
				"onePageNum", onePageNum);
	}

	public static String hxcRoadLensFindServiceVehicleListByPoint(String keyword, String keywordType, String posLongitude,
			String posLatitude, String roadlenDevice) {
		// userId is read from the preferences here, not passed in. The command is the same one
		// findByPoint sends, but roadlenDevice is the caller's string rather than a fixed 1, while
		// shareRoadlenDevice and deviceOnline are always 1.
		return pack("hxcFindServiceVehicleListByPoint", "userId", MyApplication.getPref().userId, "keyword", keyword, "keywordType",
				keywordType, "posLongitude", posLongitude, "posLatitude", posLatitude, "roadlenDevice", roadlenDevice,
				"shareRoadlenDevice", 1, "deviceOnline", 1);
	}

	/** 附近路眼车辆 (one page); distance "" = not limited to nearby */
	public static String findRoadLensVehicleLocationByPoint(String posLatitude, String posLongitude, String serviceType,
			String distance, int pageNo, int onePageNum, String online) {
		return findByPoint(posLatitude, posLongitude, serviceType, distance, pageNo, onePageNum, online);
	}

	/** 区域内路眼车辆, the same query as findRoadLensVehicleLocationByPoint */
	public static String findRoadLensVehicleListByPoint(String posLatitude, String posLongitude, String serviceType,
			String distance, int pageNo, int onePageNum, String online) {
		// Both public finders delegate to findByPoint with the same arguments, so for equal inputs
		// they build identical requests.
		return findByPoint(posLatitude, posLongitude, serviceType, distance, pageNo, onePageNum, online);
	}

	private static String findByPoint(String posLatitude, String posLongitude, String serviceType, String distance, int pageNo,
			int onePageNum, String online) {
		// nearby is 1 only when distance has text, but distance itself is still sent as given. For
		// distance "3000" the request holds distance "3000" and nearby 1. For "" it holds distance
		// "" and nearby 0. For null the distance key is dropped and nearby is 0.
		boolean nearby = distance != null && distance.length() > 0;
		// An empty or null online becomes null below, so its key is dropped instead of being sent
		// as an empty string; "1" is sent as "1".
		boolean hasOnline = online != null && online.length() > 0;
		// mobileId repeats the imei that auth also carries, and userId comes from the preferences.
		// mapType is fixed to "gaode" inside params, separately from the mapType that auth takes
		// from Constants. roadlenDevice, shareRoadlenDevice and deviceOnline are always 1.
		return pack("hxcFindServiceVehicleListByPoint", "mobileId", MyApplication.imei, "userId", MyApplication.getPref().userId,
				"mapType", "gaode", "pageNo", pageNo, "onePageNum", onePageNum, "posLatitude", posLatitude, "posLongitude",
				posLongitude, "serviceType", serviceType, "distance", distance, "nearby", nearby ? 1 : 0, "online",
				hasOnline ? online : null, "roadlenDevice", 1, "shareRoadlenDevice", 1, "deviceOnline", 1);
	}

	// 车辆页面 (car screens)

	public static String addVehicle(String lpno, String idName) {
		return pack("addVehicle", "lpno", lpno, "idName", idName);
	}

	public static String bindDeviceVehicle(String objId, String deviceId) {
		return pack("bindDeviceVehicle", "objId", objId, "deviceId", deviceId);
	}

	public static String modVehicleProperty(String vehicleId, String licensePlateNo, String idName) {
		return pack("modVehicleProperty", "vehicleId", vehicleId, "licensePlateNo", licensePlateNo, "idName", idName);
	}

	/** the car's trips between two times ("yyyy-MM-dd HH:mm:ss") */
	public static String trackSegmentListWithTime(String objId, String startTime, String endTime) {
		// The command begins with a capital T, TrackSegmentListWithTime, unlike the method name.
		return pack("TrackSegmentListWithTime", "objId", objId, "startTime", startTime, "endTime", endTime);
	}

	/** one trip's track points and totals */
	public static String segTrackPressData(String objId, String startTime, String endTime) {
		return pack("segTrackPressData", "objId", objId, "startTime", startTime, "endTime", endTime);
	}

	public static String vehicleDynamicInfo(String objId) {
		return pack("vehicleDynamicInfo", "objId", objId);
	}

	/** sends a position to the car as its navigation destination */
	public static String navigateVehicle(String objId, double latitude, double longitude, String address) {
		// latitude and longitude are doubles sent as JSON numbers. A NaN or infinite value makes
		// put throw, so the method returns null.
		return pack("navigateVehicle", "objId", objId, "latitude", latitude, "longitude", longitude, "address", address);
	}

	public static String getWifiInfo(String vehicleId) {
		return pack("getWifiInfo", "vehicleId", vehicleId);
	}

	public static String searchVehicle(String keyword, int pageNo) {
		return pack("searchVehicle", "keyword", keyword, "pageNo", pageNo);
	}

	/** type "1" repairs, "2" maintenance */
	public static String repairMaintainList(String objId, String type) {
		return pack("repairMaintainList", "objId", objId, "type", type);
	}

	public static String addRepairMaintain(String objId, String type, String itemName, String date, String maintainMile,
			String provide) {
		return pack("addRepairMaintain", "objId", objId, "type", type, "itemName", itemName, "date", date, "maintainMile",
				maintainMile, "provide", provide);
	}

	public static String getOrderPaymentPackageList(String vehicleId) {
		return pack("getOrderPaymentPackageList", "vehicleId", vehicleId);
	}

	public static String getSOSDeptList(String cityId) {
		return pack("getSOSDeptList", "cityId", cityId);
	}

	// 注册、找回密码、验证手机 (QuickRegister, ForgetPass, VerificationAccount)

	public static String appUserRegister(String mobile, String smsVerifyCode, String password) {
		return pack("appUserRegister", "mobile", mobile, "smsVerifyCode", smsVerifyCode, "password", password);
	}

	public static String passReset(String mobile, String smsVerifyCode, String newPassword) {
		return pack("passReset", "mobile", mobile, "smsVerifyCode", smsVerifyCode, "newPassword", newPassword);
	}

	/** password, or for an account without one (third-party) its login token as validateCode */
	public static String mobileValidate(String userName, String password, String validateCode, String mobile, String smsVerifyCode) {
		// Either password or validateCode may be null. The null one is dropped, so the request
		// carries only the credential the caller supplies.
		return pack("mobileValidate", "userName", userName, "password", password, "validateCode", validateCode, "mobile", mobile,
				"smsVerifyCode", smsVerifyCode);
	}

	// 统计、消息、订单 (tabs)

	/** the car's totals and averages between two times ("yyyy-MM-dd HH:mm:ss") */
	public static String vehicleFuelAna4day(String objId, String startTime, String endTime) {
		return pack("vehicleFuelAna4day", "objId", objId, "startTime", startTime, "endTime", endTime);
	}

	/** one figure a day of the month queryDate ("yyyy-MM") */
	public static String getStatisticChart(String objId, String queryDate) {
		return pack("getStatisticChart", "objId", objId, "queryDate", queryDate);
	}

	/** the user's messages of one msgType, pageNo from 0 */
	public static String msgListPage(String msgType, int pageNo) {
		// msgType is sent as a string and pageNo as a number.
		return pack("msgListPage", "msgType", msgType, "pageNo", pageNo);
	}

	public static String myGoodsOrders() {
		return pack("myGoodsOrders");
	}

	/** 商城地址 (mainUrl) of the user's carrier */
	public static String queryActiveMerchantUrlLecshop() {
		return pack("queryActiveMerchantUrlLecshop");
	}

	// 首页打开的页面 (home)

	/** 资讯详情; statistics 1 = counted as a banner click */
	public static String cmsInfoDetail(String infoId, String menuId, int statistics) {
		// statistics is an int, so 1 goes out as the number 1.
		return pack("cmsInfoDetail", "infoId", infoId, "menuId", menuId, "statistics", statistics);
	}

	public static String getGoodsDetail(String id) {
		return pack("getGoodsDetail", "id", id);
	}

	/** 热门商品 */
	public static String wxbHotGoodsList() {
		return pack("wxbHotGoodsList");
	}

	/** 违章查询 of one car */
	public static String peccquery(String plateNumber, String engineNo, String vin, int provinceId, int cityId) {
		// provinceId and cityId are ints here and are sent as JSON numbers, unlike the String ids
		// that other methods in this class take.
		return pack("peccquery", "plateNumber", plateNumber, "engineNo", engineNo, "vin", vin, "provinceId", provinceId, "cityId",
				cityId);
	}

	/** the user's rescue orders */
	public static String userRescueOrder() {
		return pack("userRescueOrder");
	}

	/** 历史故障, pageNo from 1, 10 a page */
	public static String vehicleTroubleCodeHis(String vehicleId, int pageNo) {
		// onePageNum is fixed at 10 rather than passed in, so every page request asks for the same
		// size.
		return pack("vehicleTroubleCodeHis", "vehicleId", vehicleId, "pageNo", pageNo, "onePageNum", 10);
	}

	/** 积分任务 */
	public static String taskList() {
		// As with the other methods that take no arguments, params is {} and only cmd and auth
		// carry data.
		return pack("taskList");
	}
}
