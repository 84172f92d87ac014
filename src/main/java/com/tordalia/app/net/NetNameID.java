/*
 * Gathers a flat set of public static String fields in one class with no methods, so any code can
 * read them by class name without creating an instance. Each value is a literal that repeats its
 * field's name letter for letter, except the three chat fields near the end, whose values add a
 * "chat_" prefix. Because field names in a class are unique, every value here is distinct as well.
 * Most fields are final compile-time constants, but some are plain static fields that stay
 * assignable at runtime, and callers see the two kinds behave differently.
 */
package com.tordalia.app.net;

/**
 * No constructor is declared, so Java supplies a public no-argument one; an instance would carry
 * no state, since every field is static.
 */
public class NetNameID {

	/**
	 * Not final, so this is not a compile-time constant: readers get whatever value the field
	 * holds at runtime, any code can reassign it through its public access, and it cannot serve as
	 * a case label in a switch on strings.
	 */
	public static String queryActiveMerchantUrlLecshop = "queryActiveMerchantUrlLecshop";

	/**
	 * Non-final like the field above; the same holds for every other field declared without final,
	 * from here down to appMarketList at the end of the class.
	 */
	public static String marketurl = "marketurl";

	public static String vehicleUnlinkTracker = "vehicleUnlinkTracker";

	public static String vehicleLinkTrackers = "vehicleLinkTrackers";

	/**
	 * The value keeps its leading uppercase letter; String.equals and string switches are
	 * case-sensitive, so "appCmsInfoTypeListBean" would not match it.
	 */
	public static String AppCmsInfoTypeListBean = "AppCmsInfoTypeListBean";

	public static String deviceAssistRelateDetail = "deviceAssistRelateDetail";

	public static String getDeviceAssistRelate = "getDeviceAssistRelate";

	public static String getCheDangDangUrl = "getCheDangDangUrl";

	public static String roadlenDeviceResourceRequest = "roadlenDeviceResourceRequest";

	public static String saveBusinessCooperation = "saveBusinessCooperation";

	public static String queryUserVoicePushSetting = "queryUserVoicePushSetting";

	public static String userVoicePushSetting = "userVoicePushSetting";

	/**
	 * First final field: as a constant expression, its literal is copied into each class that
	 * reads it when that class is compiled, so editing the text here takes effect there only after
	 * those classes are rebuilt.
	 */
	public static final String init = "init";

	public static final String signin = "signin";

	public static final String appUserRegister = "appUserRegister";

	public static final String appInsuranceCompanyList = "appInsuranceCompanyList";

	/**
	 * mobileValidate and the next field, mobileValidateV2, are separate values; equality is on the
	 * whole string, so a check for one never matches the other.
	 */
	public static final String mobileValidate = "mobileValidate";
	public static final String mobileValidateV2 = "mobileValidateV2";

	/**
	 * The underscore is part of the value, so "peccquery_up" and "peccquery" on the next line
	 * share a prefix; a startsWith("peccquery") test would accept both, while equals keeps them
	 * apart.
	 */
	public static final String peccquery_up = "peccquery_up";

	public static final String peccquery = "peccquery";

	public static final String vehicleReportDanger = "vehicleReportDanger";

	public static final String vehicleDangerDetail = "vehicleDangerDetail";

	public static final String vehicleRescueDetail = "vehicleRescueDetail";

	public static final String vehiclePK = "vehiclePK";

	public static final String findVehicleListByPoint = "findVehicleListByPoint";

	public static final String grantToMeVehicleList = "grantToMeVehicleList";

	public static final String paidInFull = "paidInFull";

	public static final String paidInLoan = "paidInLoan";

	public static final String renewalCalculation = "renewalCalculation";

	public static final String gjauthAdvisers = "gjauthAdvisers";

	public static final String gjqueryMultiSet = "gjqueryMultiSet";

	/**
	 * 依据QQ和微信ID节点查询用户信息
	 */
	public static final String thirdAccountList = "thirdAccountList";

	/**
	 * 绑定车辆
	 */
	public static final String carBind = "carBind";

	/**
	 * 删除车辆
	 */
	public static final String carDelete = "carDelete";

	/**
	 * 反馈中心
	 */
	public static final String carFeed = "carFeed";

	/**
	 * 解绑车辆
	 */
	public static final String carRemoveBind = "carRemoveBind";

	/**
	 * 添加车辆绑定
	 */
	public static final String carAddBind = "carAddBind";

	/**
	 * These three values differ only in their middle word (Brand, Product, Style), so comparisons
	 * need the full text.
	 */
	public static final String getVehicleBrandList = "getVehicleBrandList";

	public static final String getVehicleProductList = "getVehicleProductList";

	public static final String getVehicleStyleList = "getVehicleStyleList";

	/**
	 * 上传车辆图片
	 */
	public static final String vehicleProductPic = "vehicleProductPic";

	/**
	 * 车辆授权反馈中心
	 */
	public static final String foursFeed = "foursFeed";

	/**
	 * 新的登录id，可以绑定qq或者weixinID
	 */
	public static final String bindingThirdAccount = "bindingThirdAccount";

	/**
	 * 解绑登陆方式
	 */
	public static final String unbindingThirdAccount = "unbindingThirdAccount";

	public static final String saveFile = "saveFile";

	/**
	 * weiboSend
	 */
	public static final String weiboSend = "weiboSend";

	/**
	 * 手机短信验证
	 */
	public static final String genMobileVerifyCode = "genMobileVerifyCode";

	/**
	 * A shorter, separate value from genMobileVerifyCode above; the two strings are not
	 * interchangeable.
	 */
	public static final String genMobileVerCode = "genMobileVerCode";

	/**
	 * The literal copies the field name exactly as written, including "checke"; renaming the field
	 * without editing the literal would break the name-equals-value pattern the class keeps.
	 */
	public static final String checkeMobileValidatePass = "checkeMobileValidatePass";

	public static final String userPasswordResetV2 = "userPasswordResetV2";

	/**
	 * 账号注册
	 */
	public static final String register = "register";

	/**
	 * 重置密码
	 */
	public static final String passReset = "passReset";

	/**
	 * passChange and passReset above share the "pass" stem but are distinct values.
	 */
	public static final String passChange = "passChange";

	/**
	 * Distinct from startOrderPayment further down; "startPayment" is not a prefix of it, since
	 * "Order" sits between the two words.
	 */
	public static final String startPayment = "startPayment";

	public static final String getVehicleInfo = "getVehicleInfo";

	public static final String getCityStore = "getCityStore";

	public static final String updateUserOwnStore = "updateUserOwnStore";

	public static final String queryAllCity = "queryAllCity";

	/**
	 * 获得实时位置
	 */
	public static final String getPosition = "getPosition";

	public static final String getDeviceId = "getDeviceId";

	/**
	 * The digit 4 belongs to the value; this field and vehicleInfo4Week on the next line differ
	 * only in their last word.
	 */
	public static final String vehicleInfo4Day = "vehicleInfo4Day";

	public static final String vehicleInfo4Week = "vehicleInfo4Week";

	public static final String vehicleProperty = "vehicleProperty";

	public static final String modVehicleProperty = "modVehicleProperty";

	public static final String changeDefaultVehicle = "changeDefaultVehicle";

	public static final String addVehicle = "addVehicle";

	/**
	 * "coordinateChange" is a prefix of "coordinateChangeEnhance" on the next line, so only an
	 * exact equality check tells the two apart.
	 */
	public static final String coordinateChange = "coordinateChange";

	public static final String coordinateChangeEnhance = "coordinateChangeEnhance";
	/**
	 * 求助人列表
	 */
	public static final String getRescueMobilePhoneList = "getRescueMobilePhoneList";

	/**
	 * The four fields from here on share the suffix RescueMobilePhone and differ only in the verb
	 * in front (add, mod, del, set).
	 */
	public static final String addRescueMobilePhone = "addRescueMobilePhone";

	public static final String modRescueMobilePhone = "modRescueMobilePhone";

	public static final String delRescueMobilePhone = "delRescueMobilePhone";

	public static final String setRescueMobilePhone = "setRescueMobilePhone";

	public static final String getRescueItemList = "getRescueItemList";

	public static final String userRescueOrder = "userRescueOrder";

	public static final String vehicleTroubleCodeHis = "vehicleTroubleCodeHis";

	public static final String getHotBrandInfo = "getHotBrandInfo";

	public static final String getBrandInfoV2 = "getBrandInfoV2";

	public static final String cityList = "cityList";

	public static final String corpCityList = "corpCityList";

	public static final String vehicleBrandInfo = "vehicleBrandInfo";

	/**
	 * vehicleBrandInfo and vehicleBrandInfoV3 sit side by side with no V2 form; each suffix gives
	 * a separate value.
	 */
	public static final String vehicleBrandInfoV3 = "vehicleBrandInfoV3";

	public static final String vehicleStyleNewList = "vehicleStyleNewList";

	public static final String vehicleStyleDetail = "vehicleStyleDetail";

	/**
	 * vehicleStyleInfoV1 and vehicleStyleInfoV3 appear here with no V2, while vehicleProductInfo
	 * below has only V2 and V3; each version suffix is its own string.
	 */
	public static final String vehicleStyleInfoV1 = "vehicleStyleInfoV1";

	public static final String vehicleStyleInfoV3 = "vehicleStyleInfoV3";

	public static final String vehicleProductInfoV2 = "vehicleProductInfoV2";

	public static final String vehicleProductInfoV3 = "vehicleProductInfoV3";

	public static final String vehicleBehaviorDetail = "vehicleBehaviorDetail";

	/**
	 * Distinct from insureCorpList further down; the two differ in the middle of the word,
	 * "insurance" against "insure".
	 */
	public static final String insuranceCorpList = "insuranceCorpList";

	public static final String accessoryCorpList = "accessoryCorpList";

	public static final String queryPeccOperRecord = "queryPeccOperRecord";

	public static final String savePeccOperRecord = "savePeccOperRecord";

	public static final String cityChange = "cityChange";

	public static final String phoneChange = "phoneChange";

	public static final String sexChange = "sexChange";

	public static final String birthdayChange = "birthdayChange";

	public static final String saleSecondhandVehicle = "saleSecondhandVehicle";

	public static final String findVehicleList = "findVehicleList";

	public static final String searchUserOrVeh = "searchUserOrVeh";

	public static final String fuelStatistics = "fuelStatistics";

	public static final String vehicleFuelAna4day = "vehicleFuelAna4day";

	/**
	 * "segTrackData" and "segTrackPressData" on the next line share both prefix and suffix; only
	 * the inserted word "Press" separates them.
	 */
	public static final String segTrackData = "segTrackData";

	public static final String segTrackPressData = "segTrackPressData";

	/**
	 * 获得位置，时间的数据 java文件名：TrackSegmentListWithTime
	 */
	public final static String TrackSegmentListWithTime = "TrackSegmentListWithTime";

	public static final String cancelOrder = "cancelOrder";

	public static final String modInsurProperty = "modInsurProperty";

	public static final String vehicleRentList = "vehicleRentList";

	public static final String vehicleRentDetail = "vehicleRentDetail";

	/**
	 * Written as public final static; modifier order has no effect in Java, so this is the same
	 * kind of compile-time constant as the public static final fields.
	 */
	public final static String feedBack = "feedBack";

	/**
	 * Declared without final, unlike its neighbours, so it stays assignable and is read at runtime
	 * rather than copied into callers.
	 */
	public static String updateSticker = "updateSticker";

	public final static String newOrder = "newOrder";

	public final static String confirmReceipt = "confirmReceipt";

	public final static String applyRefund = "applyRefund";

	public final static String delOrder = "delOrder";

	public final static String orderDetail = "orderDetail";

	public final static String myGoodsOrders = "myGoodsOrders";

	public final static String wxbHotGoodsList = "wxbHotGoodsList";

	public static final String wxbAgentGoodsList = "wxbAgentGoodsList";

	public final static String getGoodsDetail = "getGoodsDetail";

	public final static String getAllGoodsListByMerchant = "getAllGoodsListByMerchant";

	public final static String createDeliveryAddress = "createDeliveryAddress";

	public final static String updateDeliveryAddress = "updateDeliveryAddress";

	public final static String deleteDeliveryAddress = "deleteDeliveryAddress";

	public final static String netSerialimage = "netSerialimage";

	public static final String getDeliveryAddressList = "getDeliveryAddressList";

	public static final String setDefaultAddress = "setDefaultAddress";

	/**
	 * Spelled "Voilation" here and "violation" in the next four fields; values match by exact
	 * text, so each must be used as written.
	 */
	public static final String queryVoilationFee = "queryVoilationFee";

	public static final String violationCreateOrder = "violationCreateOrder";

	public static final String violationCloseOrder = "violationCloseOrder";

	public static final String violationDeleteOrder = "violationDeleteOrder";

	public static final String violationQueryOrderList = "violationQueryOrderList";

	public static final String revokeViewPrivacy = "revokeViewPrivacy";

	public static final String getSecondhandVehicleList = "getSecondhandVehicleList";

	/**
	 * 导航第一页
	 */
	public static final String navigateVehicle = "navigateVehicle";

	public static final String navigateDetail = "navigateDetail";

	public static final String getSecondhandVehicleDetail = "getSecondhandVehicleDetail";

	public static final String shareTrack = "shareTrack";

	public static final String syncPushId = "syncPushId";

	public static final String openWifiFreePassword = "openWifiFreePassword";

	public static final String getWifiInfo = "getWifiInfo";

	public static final String modifyWifiInfo = "modifyWifiInfo";

	public static final String resetWifiInfo = "resetWifiInfo";

	public static final String getUserPoints = "getUserPoints";

	public static final String webPointsRecord = "webPointsRecord";

	/**
	 * "vaildOrder" and "validatePayAddServiceContract" on the next line are spelled differently in
	 * their first letters, so they share no common prefix.
	 */
	public static final String vaildOrder = "vaildOrder";

	public static final String validatePayAddServiceContract = "validatePayAddServiceContract";

	// 导航搜索
	public static final String POISearchDistance = "POISearchDistance";
	/**
	 * "cxzPoiDetail" is a prefix of "cxzPoiDetailDistance" on the next line.
	 */
	public static final String cxzPoiDetail = "cxzPoiDetail";
	public static final String cxzPoiDetailDistance = "cxzPoiDetailDistance";
	public static final String carrierPoiTypeList = "carrierPoiTypeList";

	public static final String queryRescueOrderDetail = "queryRescueOrderDetail";
	/**
	 * The stem is "resuce" here and in resuceOrgList below, but "Rescue" in the neighbouring
	 * fields; a search for "Rescue" would miss these two values.
	 */
	public static final String resuceDynamicInfo = "resuceDynamicInfo";
	public static final String cancelRescueOrderByUser = "cancelRescueOrderByUser";
	public static final String reportRescue = "reportRescue";

	public static final String availableObjList = "availableObjList";

	public static final String resuceOrgList = "resuceOrgList";

	public static final String pickMeUp = "pickMeUp";

	public static final String pickMeUpDetail = "pickMeUpDetail";

	public static final String getNewMsgCount = "getNewMsgCount";
	public static final String clickStatistics = "clickStatistics";

	public static final String msgListPage = "msgListPage";

	public static final String deleteMsgList = "deleteMsgList";

	public static final String cleanAllMsg = "cleanAllMsg";

	public static final String generalAddPoiInfo = "generalAddPoiInfo";

	public static final String getMaintainInfo = "getMaintainInfo";

	/**
	 * Non-final, so reads of checkUpdate return its current runtime value, and it cannot be a
	 * switch case label.
	 */
	public static String checkUpdate = "checkUpdate";

	public static final String vehicleServiceTypeList = "vehicleServiceTypeList";

	public static final String editHisVehicles = "editHisVehicles";

	public static final String delHisVehicle = "delHisVehicle";

	public static final String queryHisVehicles = "queryHisVehicles";

	public static final String queryHisDestination = "queryHisDestination";

	public static final String taskList = "taskList";

	public static final String pickMeUpList = "pickMeUpList";

	public static final String findBusinessList = "findBusinessList";

	public static final String getMaintainGuide = "getMaintainGuide";

	/**
	 * Another non-final field; it can be reassigned by any code that can see the class.
	 */
	public static String saveComplaintOrAdvice = "saveComplaintOrAdvice";

	public static final String echoPickMeUp = "echoPickMeUp";

	public static final String cleanPickMeUp = "cleanPickMeUp";

	public static final String setDefaultServiceObj = "setDefaultServiceObj";

	/**
	 * Distinct from getSOSDeptList further down, which differs both in its "get" prefix and in
	 * letter case.
	 */
	public static final String sosDeptList = "sosDeptList";

	public static final String getOrderPaymentList = "getOrderPaymentList";

	public static final String departmentDetail = "departmentDetail";
	public static final String serviceDeptDetail = "serviceDeptDetail";

	public static final String dailyPrice = "dailyPrice";

	/**
	 * "dailyAttendence" is a prefix of "dailyAttendenceAvaiable" on the next line, so prefix
	 * matching would treat them as one.
	 */
	public static final String dailyAttendence = "dailyAttendence";

	public static final String dailyAttendenceAvaiable = "dailyAttendenceAvaiable";

	public static final String startVehicleNavigateTask = "startVehicleNavigateTask";

	public static final String respondNavigateTaskStart = "respondNavigateTaskStart";

	public static final String closeNavigateTask = "closeNavigateTask";

	public static final String closeNavigateTaskGroup = "closeNavigateTaskGroup";

	/**
	 * navigateTaskGroupDetail and navigateTaskDetail on the next line differ only by the word
	 * "Group"; closeNavigateTask and closeNavigateTaskGroup above differ the same way.
	 */
	public static final String navigateTaskGroupDetail = "navigateTaskGroupDetail";

	public static final String navigateTaskDetail = "navigateTaskDetail";

	public static final String navigateTaskUpdateStatus = "navigateTaskUpdateStatus";

	public static final String navigateTaskCheckVehicleValidity = "navigateTaskCheckVehicleValidity";

	public static final String hxcNavigateTaskPosition = "hxcNavigateTaskPosition";

	/**
	 * Here the stem is "RoadLens" with a capital L, while other fields use "roadlen";
	 * case-sensitive matching treats these as unrelated.
	 */
	public static final String hxcRoadLensFindServiceVehicleListByPoint = "hxcRoadLensFindServiceVehicleListByPoint";

	public static final String vehicleDynamicInfo = "vehicleDynamicInfo";

	public static final String getPointAndTaskNumber = "getPointAndTaskNumber";

	public static final String serviceObjsRealTrack = "serviceObjsRealTrack";

	/**
	 * The digit 4 appears twice in this value, and both occurrences must be kept for an exact
	 * match.
	 */
	public static final String searchVehicle4xfinder4personal = "searchVehicle4xfinder4personal";
	public static final String searchVehResources = "searchVehResources";
	public static final String getVehServiceUrlConfig = "getVehServiceUrlConfig";

	public static final String addFunctionClick = "addFunctionClick";

	/**
	 * initVehicleServiceDef
	 */
	public static final String initVehicleServiceDef = "initVehicleServiceDef";

	public static final String getCarInfoFromVin = "getCarInfoFromVin";

	public static final String validateDevice = "validateDevice";

	public static final String bindDeviceVehicle = "bindDeviceVehicle";

	public static final String unBindDeviceVehicle = "unBindDeviceVehicle";

	public static final String pointsTaskForUserInfo = "pointsTaskForUserInfo";

	/**
	 * searchVehicle
	 */
	public static final String searchVehicle = "searchVehicle";

	public static final String isExistIncompleteOrder = "isExistIncompleteOrder";

	/**
	 * "cmsInfo4zt" and "cmsHomePage4zt" on the next line share only the "cms" prefix and the "4zt"
	 * suffix.
	 */
	public static final String cmsInfo4zt = "cmsInfo4zt";
	public static final String cmsHomePage4zt = "cmsHomePage4zt";

	public static final String getActivityInfoList = "getActivityInfoList";

	public static final String participateActivities = "participateActivities";

	public static final String vehicleDisplacementList = "vehicleDisplacementList";

	public static final String realTimeDetect = "realTimeDetect";

	public static final String vehicleFourEmerSummary = "vehicleFourEmerSummary";

	public static final String getMerchantList = "getMerchantList";

	public static final String getMerchantDetail = "getMerchantDetail";

	public static final String getMsgRemind = "getMsgRemind";

	public static final String switchMsgRemind = "switchMsgRemind";

	public static final String pay4callingRescue = "pay4callingRescue";

	/**
	 * Differs from sosDeptList above in its prefix and in case, "SOS" against "sos", so the two
	 * never compare equal.
	 */
	public static final String getSOSDeptList = "getSOSDeptList";

	public static final String cmsInfoBannerList = "cmsInfoBannerList";

	public static final String cmsInfoDetail = "cmsInfoDetail";

	public static final String getCurrentServicePeriod = "getCurrentServicePeriod";

	public static final String getAlarmVideoUrl = "getAlarmVideoUrl";

	public static final String getLastVehicleExamV1 = "getLastVehicleExamV1";

	public static final String getLastVehiclePriceAssess = "getLastVehiclePriceAssess";

	public static final String getVehicleExamEvent = "getVehicleExamEvent";

	public static final String getVehicleRest = "getVehicleRest";

	public static final String getVehicleUBIScore = "getVehicleUBIScore";

	public static final String getStatisticChart = "getStatisticChart";

	public static final String isSerContactOutOfDate = "isSerContactOutOfDate";

	public static final String isSupportGuiZhouService = "isSupportGuiZhouService";

	public static final String cmsDeptScope = "cmsDeptScope";

	public final static String getDrivingRecordSwitch = "getDrivingRecordSwitch";

	/**
	 * 厂商ID
	 */
	public final static String netgroupId = "netgroupId";

	public static final String queryWxbMerchantBasic = "queryWxbMerchantBasic";

	public final static String getGoodsTypeList = "getGoodsTypeList";

	/**
	 * Non-final and public, so its value can change at runtime; readers always see the latest
	 * assignment.
	 */
	public static String appGetLecshopToken = "appGetLecshopToken";

	public final static String startOrderPayment = "startOrderPayment";

	public final static String appSubmitOrderPayment = "appSubmitOrderPayment";

	public final static String appUpdateOrderPayment = "appUpdateOrderPayment";

	public final static String getOrderPaymentInfo = "getOrderPaymentInfo";

	public static final String addBookTestdrive = "addBookTestdrive";

	public static final String onlineBookingHist = "onlineBookingHist";

	public static final String onlineBooking = "onlineBooking";

	public static final String repairMaintainList = "repairMaintainList";

	public static final String addRepairMaintain = "addRepairMaintain";

	public static final String vehicleBusinessItemList = "vehicleBusinessItemList";

	public static final String vehicleBusinessHisList = "vehicleBusinessHisList";

	public static final String addVehicleBusinessHis = "addVehicleBusinessHis";

	public static final String delVehicleBusinessHis = "delVehicleBusinessHis";

	public static final String getOrderPaymentPackageList = "getOrderPaymentPackageList";

	/**
	 * The value keeps its uppercase "UBI" start, matching getVehicleUBIScore in case but not in
	 * position.
	 */
	public final static String UBIChart = "UBIChart";

	public static final String transformVehicleInvisibleState = "transformVehicleInvisibleState";

	public static final String transformVehiclePublicState = "transformVehiclePublicState";

	public static final String insureCorpList = "insureCorpList";
	public final static String findRoadLensVehicleListByPoint = "findRoadLensVehicleListByPoint";
	public final static String findRoadLensVehicleLocationByPoint = "findRoadLensVehicleLocationByPoint";
	public final static String modSalesProperty = "modSalesProperty";
	/**
	 * The value differs from the field name: it is "chat_userSearch", with an underscore and a
	 * lowercase "u", so text taken from the field name would not match it.
	 */
	public final static String chatUserSearch = "chat_userSearch";
	/**
	 * Like the field above, the value carries the "chat_" prefix and does not equal the field
	 * name.
	 */
	public final static String chatUserNearby = "chat_userNearby";
	/**
	 * The third and last field whose value adds "chat_" to its name.
	 */
	public final static String chatUserMapNearby = "chat_userMapNearby";
	public final static String saveInvoice = "saveInvoice";
	public final static String checkDrivingBehaviorCond = "checkDrivingBehaviorCond";

	public static final String getSelectMobilePhone = "getSelectMobilePhone";

	public static final String checkLoadingConfigNeedUpdate = "checkLoadingConfigNeedUpdate";

	public static final String getLoadingConfigListForApp = "getLoadingConfigListForApp";

	public static final String marqueeInfo = "marqueeInfo";

	public static final String getGrantedVehicleList = "getGrantedVehicleList";

	public static final String getWeatherAndWashIndex = "getWeatherAndWashIndex";

	/**
	 * Non-final, so it cannot appear as a switch case label and callers read its current value.
	 */
	public static String getMobileTrafficH5Url = "getMobileTrafficH5Url";

	public static final String queryOrderRemainSec = "queryOrderRemainSec";

	/**
	 * Spelled "roadlan", while the following fields use "roadlen"; startsWith("roadlen") would
	 * reject this value.
	 */
	public static String queryRoadlanVideo = "queryRoadlanVideo";

	public static final String roadlenExchangeTachograph = "roadlenExchangeTachograph";

	public static final String roadlenTrackSegmentParkEventPhotos = "roadlenTrackSegmentParkEventPhotos";

	public static final String roadlenTrackSegmentUserResourceList = "roadlenTrackSegmentUserResourceList";

	/**
	 * Non-final, like updateSticker above, so the two sticker fields can both be reassigned at
	 * runtime.
	 */
	public static String userSticker = "userSticker";

	public static final String getUserBackgroundImg = "getUserBackgroundImg";

	public static final String saveOrUpdateUserBackgroundImg = "saveOrUpdateUserBackgroundImg";

	public static final String getUserBannerImgs = "getUserBannerImgs";

	public static final String saveOrUpdateUserBannerImgs = "saveOrUpdateUserBannerImgs";

	/**
	 * "scanQRCode" and "scanTwoBarCode" on the next line share the "scan" prefix and "Code" suffix
	 * but are distinct values.
	 */
	public static final String scanQRCode = "scanQRCode";

	public static final String scanTwoBarCode = "scanTwoBarCode";

	public static final String firstPageData = "firstPageData";

	public static final String displayColumnService = "displayColumnService";

	public static final String dynamicDisplayColumn = "dynamicDisplayColumn";

	/**
	 * The last field, and non-final like the others declared without final, so it is read at
	 * runtime and can be reassigned.
	 */
	public static String appMarketList = "appMarketList";

}
