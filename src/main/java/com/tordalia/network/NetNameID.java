/*
 * Declares a flat table of public static final String constants and nothing else: no methods, no
 * instance state and no code that reads them. Each value is a compile-time constant, so javac
 * copies the literal into every class that references it, and a changed value only takes effect in
 * those classes once they are recompiled. Each value is spelled exactly like its field name,
 * except for three chat constants whose values carry a chat_ prefix, so no two constants hold the
 * same string.
 */
package com.tordalia.network;

/**
 * Every member is static, so the implicit public constructor gives an instance that carries
 * nothing of its own, and referring to the constants through the class name is enough.
 */
public class NetNameID {

	/**
	 * Renaming a field with an IDE refactor leaves its string untouched, so after a rename the
	 * identifier and the literal no longer match unless the quoted value is edited by hand as
	 * well.
	 */
	public static final String firstPageData = "firstPageData";

	/**
	 * The value register is all lower case, while appUserRegister holds Register with a capital R,
	 * so neither a case-sensitive equals nor a contains check on one of these strings matches the
	 * other.
	 */
	public static final String appUserRegister = "appUserRegister";
	public static final String register = "register";

	/**
	 * The three values starting with mod share the Property suffix and differ only in their middle
	 * word; the compiler checks the field names but never the text inside the quotes, so a slip
	 * inside a literal still compiles.
	 */
	public static final String vehicleProperty = "vehicleProperty";
	public static final String modVehicleProperty = "modVehicleProperty";
	public static final String modInsurProperty = "modInsurProperty";
	public static final String modSalesProperty = "modSalesProperty";
	
	public static final String marqueeInfo = "marqueeInfo";

	/**
	 * UBIChart is one of the few values that start with a capital letter, like
	 * TrackSegmentListWithTime and POISearchDistance below, and the literal keeps that capital, so
	 * a lower-cased form would not compare equal.
	 */
	public static final String UBIChart = "UBIChart";

	/**
	 * bindDeviceVehicle and unBindDeviceVehicle are separate strings and the capital B in the
	 * second is part of its value; queryHisVehicles and editHisVehicles end in the plural while
	 * delHisVehicle ends in the singular, so a plural form of the last one would be a different
	 * string.
	 */
	public static final String bindDeviceVehicle = "bindDeviceVehicle";
	public static final String queryHisVehicles = "queryHisVehicles";
	public static final String editHisVehicles = "editHisVehicles";
	public static final String addVehicle = "addVehicle";
	public static final String unBindDeviceVehicle = "unBindDeviceVehicle";
	public static final String delHisVehicle = "delHisVehicle";
	public static final String availableObjList = "availableObjList";

	public static final String TrackSegmentListWithTime = "TrackSegmentListWithTime";
	public static final String serviceObjsRealTrack = "serviceObjsRealTrack";
	public static final String queryPeccOperRecord = "queryPeccOperRecord";
	public static final String savePeccOperRecord = "savePeccOperRecord";
	/**
	 * peccquery is a prefix of peccquery_up, so only a full equals comparison tells them apart,
	 * while a startsWith test on the shorter value would also accept the longer one.
	 */
	public static final String peccquery = "peccquery";
	public static final String peccquery_up = "peccquery_up";
	public static final String revokeViewPrivacy = "revokeViewPrivacy";
	public static final String searchUserOrVeh = "searchUserOrVeh";

	public static final String vehicleRescueDetail = "vehicleRescueDetail";
	public static final String vehicleReportDanger = "vehicleReportDanger";
	public static final String vehicleFourEmerSummary = "vehicleFourEmerSummary";
	public static final String vehicleTroubleCodeHis = "vehicleTroubleCodeHis";

	public static final String signin = "signin";

	public static final String userRescueOrder = "userRescueOrder";
	public static final String queryOrderRemainSec = "queryOrderRemainSec";
	public static final String queryRescueOrderDetail = "queryRescueOrderDetail";

	public static final String saveFile = "saveFile";
	public static final String queryAllCity = "queryAllCity";
	public static final String serviceDeptDetail = "serviceDeptDetail";
	/**
	 * The version suffix is part of the string, so vehicleStyleInfoV3 here and vehicleStyleInfoV1
	 * further down are separate values that differ only in their last character.
	 */
	public static final String vehicleStyleInfoV3 = "vehicleStyleInfoV3";
	public static final String saveInvoice = "saveInvoice";
	public static final String startPayment = "startPayment";

	public static final String getWeatherAndWashIndex = "getWeatherAndWashIndex";

	/**
	 * vehicleInfo4Day and vehicleInfo4Week differ only in their last word and use the digit 4
	 * inside the value, as vehicleFuelAna4day does further down, though that one writes day in
	 * lower case.
	 */
	public static final String vehicleInfo4Day = "vehicleInfo4Day";
	public static final String vehicleInfo4Week = "vehicleInfo4Week";

	public static final String taskList = "taskList";
	public static final String vehicleDisplacementList = "vehicleDisplacementList";

	/**
	 * genMobileVerCode here and genMobileVerifyCode further down are two different strings, as are
	 * mobileValidate and mobileValidateV2, so each of these pairs has to be chosen explicitly.
	 */
	public static final String genMobileVerCode = "genMobileVerCode";
	public static final String mobileValidate = "mobileValidate";
	public static final String mobileValidateV2 = "mobileValidateV2";

	public static final String pointsTaskForUserInfo = "pointsTaskForUserInfo";
	public static final String webPointsRecord = "webPointsRecord";

	public static final String getPointAndTaskNumber = "getPointAndTaskNumber";

	public static final String vehicleRentList = "vehicleRentList";
	public static final String vehicleRentDetail = "vehicleRentDetail";

	public static final String vehicleStyleDetail = "vehicleStyleDetail";

	public static final String feedBack = "feedBack";

	/**
	 * The two account-binding values use a lower-case b after un, unlike unBindDeviceVehicle
	 * above, and each value keeps its own casing character for character.
	 */
	public static final String thirdAccountList = "thirdAccountList";
	public static final String bindingThirdAccount = "bindingThirdAccount";
	public static final String unbindingThirdAccount = "unbindingThirdAccount";

	public static final String searchVehicle = "searchVehicle";

	public static final String addBookTestdrive = "addBookTestdrive";

	public static final String getMaintainInfo = "getMaintainInfo";
	public static final String getMaintainGuide = "getMaintainGuide";

	/**
	 * Four of these six values differ only in the leading verb add, del, set or mod, so picking a
	 * neighbouring field still compiles and yields a different string.
	 */
	public static final String addRescueMobilePhone = "addRescueMobilePhone";
	public static final String delRescueMobilePhone = "delRescueMobilePhone";
	public static final String setRescueMobilePhone = "setRescueMobilePhone";
	public static final String modRescueMobilePhone = "modRescueMobilePhone";
	public static final String getRescueMobilePhoneList = "getRescueMobilePhoneList";
	public static final String getSelectMobilePhone = "getSelectMobilePhone";

	/**
	 * The c after the digit is lower case in the value, so a camel-cased pay4CallingRescue would
	 * be a different string.
	 */
	public static final String pay4callingRescue = "pay4callingRescue";
	public static final String isExistIncompleteOrder = "isExistIncompleteOrder";
	public static final String getLoadingConfigListForApp ="getLoadingConfigListForApp";

	/**
	 * cxzPoiDetail is a prefix of cxzPoiDetailDistance, which again means only an exact equals
	 * comparison distinguishes the two.
	 */
	public static final String cxzPoiDetail = "cxzPoiDetail";
	public static final String cxzPoiDetailDistance = "cxzPoiDetailDistance";

	public static final String addFunctionClick = "addFunctionClick";
	public static final String repairMaintainList = "repairMaintainList";
	public static final String addRepairMaintain = "addRepairMaintain";

	public static final String scanQRCode = "scanQRCode";
	public static final String scanTwoBarCode = "scanTwoBarCode";

	/**
	 * insureCorpList, insuranceCorpList further down and appInsuranceCompanyList in the payment
	 * group are three distinct values, so choosing the wrong one compiles fine but produces
	 * another string.
	 */
	public static final String accessoryCorpList = "accessoryCorpList";
	public static final String insureCorpList = "insureCorpList";

	public static final String getPosition = "getPosition";

	public static final String syncPushId = "syncPushId";

	public static final String checkeMobileValidatePass = "checkeMobileValidatePass";

	public static final String genMobileVerifyCode = "genMobileVerifyCode";

	public static final String insuranceCorpList = "insuranceCorpList";

	public static final String isSerContactOutOfDate = "isSerContactOutOfDate";

	public static final String onlineBookingHist = "onlineBookingHist";

	public static final String getStatisticChart = "getStatisticChart";

	public static final String POISearchDistance = "POISearchDistance";

	public static final String msgListPage = "msgListPage";
	public static final String getNewMsgCount = "getNewMsgCount";
	public static final String deleteMsgList = "deleteMsgList";
	public static final String cleanAllMsg = "cleanAllMsg";
	/**
	 * The field names drop the underscore that these three values contain, so a source search for
	 * the literal chat_userMapNearby finds this line but not the places that refer to
	 * chatUserMapNearby.
	 */
	public static final String chatUserMapNearby = "chat_userMapNearby";
	public static final String chatUserNearby = "chat_userNearby";
	public static final String chatUserSearch = "chat_userSearch";

	public static final String queryVoilationFee = "queryVoilationFee";

	public static final String validateDevice = "validateDevice";
	
	/**
	 * Despite its short name, init is just another string constant with no link to Java object
	 * initialisation or constructors.
	 */
	public static final String init = "init";

	/**
	 * All four values write Wifi in this mixed case, so a WiFi or WIFI spelling would not compare
	 * equal.
	 */
	public static final String openWifiFreePassword = "openWifiFreePassword";
	public static final String getWifiInfo = "getWifiInfo";
	public static final String modifyWifiInfo = "modifyWifiInfo";
	public static final String resetWifiInfo = "resetWifiInfo";

	/**
	 * carBind is not a prefix of carAddBind or carRemoveBind, since both insert a word right after
	 * car, and carDelete is a fourth separate value.
	 */
	public static final String vehicleServiceTypeList = "vehicleServiceTypeList";
	public static final String realTimeDetect = "realTimeDetect";
	public static final String carBind = "carBind";
	public static final String carRemoveBind = "carRemoveBind";
	public static final String foursFeed = "foursFeed";
	public static final String carAddBind = "carAddBind";
	public static final String carFeed = "carFeed";
	public static final String carDelete = "carDelete";
	public static final String onlineBooking = "onlineBooking";

	public static final String fuelStatistics = "fuelStatistics";
	public static final String getDeviceId = "getDeviceId";
	public static final String segTrackData = "segTrackData";
	public static final String segTrackPressData = "segTrackPressData";
	public static final String vehicleFuelAna4day = "vehicleFuelAna4day";

	public static final String getMsgRemind = "getMsgRemind";
	public static final String switchMsgRemind = "switchMsgRemind";

	/**
	 * Five of these six values end in Change; passReset and passChange share the pass prefix and
	 * differ only in their last word.
	 */
	public static final String passReset = "passReset";
	public static final String phoneChange = "phoneChange";
	public static final String passChange = "passChange";
	public static final String sexChange = "sexChange";
	public static final String birthdayChange = "birthdayChange";
	public static final String cityChange = "cityChange";

	/**
	 * corpCityList at the end of the class ends in CityList with a capital C, so even an endsWith
	 * test on cityList does not match it, and queryAllCity above is a separate value again.
	 */
	public static final String cityList = "cityList";

	public static final String vehicleStyleNewList = "vehicleStyleNewList";

	public static final String checkLoadingConfigNeedUpdate = "checkLoadingConfigNeedUpdate";

	public static final String vehicleDynamicInfo = "vehicleDynamicInfo";

	public static final String getVehicleRest = "getVehicleRest";

	public static final String searchVehicle4xfinder4personal = "searchVehicle4xfinder4personal";

	/**
	 * coordinateChange is a prefix of coordinateChangeEnhance further down, so a startsWith test
	 * on this value would also accept that one.
	 */
	public static final String coordinateChange = "coordinateChange";

	public static final String getUserPoints = "getUserPoints";
	public static final String shareTrack = "shareTrack";

	
	/**
	 * userPasswordResetV2 spells the word out in full, unlike passReset above, and the two reset
	 * values share no common prefix.
	 */
	public static final String userPasswordResetV2 = "userPasswordResetV2";

	public static final String isSupportGuiZhouService = "isSupportGuiZhouService";
	
	/**
	 * transformVehiclePublicState and transformVehicleInvisibleState share both prefix and suffix
	 * and differ only in the middle word, even though another constant sits between them.
	 */
	public static final String transformVehiclePublicState = "transformVehiclePublicState";

	public static final String vaildOrder = "vaildOrder";

	public static final String transformVehicleInvisibleState = "transformVehicleInvisibleState";

	public static final String vehiclePK = "vehiclePK";

	public static final String getUserBannerImgs = "getUserBannerImgs";
	public static final String cleanPickMeUp = "cleanPickMeUp";
	public static final String echoPickMeUp = "echoPickMeUp";
	public static final String getActivityInfoList = "getActivityInfoList";
	public static final String participateActivities = "participateActivities";
	public static final String queryHisDestination = "queryHisDestination";
	/**
	 * pickMeUp is a prefix of pickMeUpList and pickMeUpDetail and the tail of cleanPickMeUp and
	 * echoPickMeUp, so only equals separates all five.
	 */
	public static final String pickMeUp = "pickMeUp";
	public static final String saveOrUpdateUserBannerImgs = "saveOrUpdateUserBannerImgs";
	public static final String getUserBackgroundImg = "getUserBackgroundImg";
	public static final String saveOrUpdateUserBackgroundImg = "saveOrUpdateUserBackgroundImg";

	public static final String pickMeUpList = "pickMeUpList";
	public static final String pickMeUpDetail = "pickMeUpDetail";

	public static final String carrierPoiTypeList = "carrierPoiTypeList";
	public static final String cmsInfo4zt = "cmsInfo4zt";
	public static final String cmsHomePage4zt = "cmsHomePage4zt";
	public static final String cmsDeptScope = "cmsDeptScope";

	public static final String updateUserOwnStore = "updateUserOwnStore";
	/**
	 * startOrderPayment and startPayment near the top are distinct values; three values in this
	 * group end in OrderPayment and differ only in what precedes it.
	 */
	public static final String startOrderPayment = "startOrderPayment";
	public static final String appInsuranceCompanyList = "appInsuranceCompanyList";
	public static final String appUpdateOrderPayment = "appUpdateOrderPayment";
	public static final String appSubmitOrderPayment = "appSubmitOrderPayment";
	public static final String getOrderPaymentInfo = "getOrderPaymentInfo";
	public static final String getOrderPaymentList = "getOrderPaymentList";
	public static final String getOrderPaymentPackageList = "getOrderPaymentPackageList";
	/**
	 * The RoadLens values here and in findRoadLensVehicleLocationByPoint keep a capital L, while
	 * the roadlen values further down are all lower case, so the two spellings never compare
	 * equal.
	 */
	public static final String findRoadLensVehicleListByPoint = "findRoadLensVehicleListByPoint";
	
	public static final String hxcNavigateTaskPosition = "hxcNavigateTaskPosition";
	public static final String hxcRoadLensFindServiceVehicleListByPoint = "hxcRoadLensFindServiceVehicleListByPoint";
	
	public static final String gjauthAdvisers = "gjauthAdvisers";
	public static final String gjqueryMultiSet = "gjqueryMultiSet";
	public static final String sosDeptList = "sosDeptList";
	
	public static final String getAllGoodsListByMerchant = "getAllGoodsListByMerchant";

	public static final String getBrandInfoV2 = "getBrandInfoV2";
	public static final String getVehicleProductList = "getVehicleProductList";
	public static final String getVehicleStyleList = "getVehicleStyleList";

	public static final String dynamicDisplayColumn = "dynamicDisplayColumn";

	public static final String vehicleProductPic = "vehicleProductPic";
	public static final String getSecondhandVehicleDetail = "getSecondhandVehicleDetail";
	public static final String vehicleBehaviorDetail = "vehicleBehaviorDetail";

	public static final String getDrivingRecordSwitch = "getDrivingRecordSwitch";
	/**
	 * Both roadlen values share the roadlenTrackSegment prefix with
	 * roadlenTrackSegmentParkEventPhotos below and differ only in what follows it.
	 */
	public static final String roadlenTrackSegmentUserResourceList = "roadlenTrackSegmentUserResourceList";
	public static final String roadlenExchangeTachograph = "roadlenExchangeTachograph";
	public static final String getAlarmVideoUrl = "getAlarmVideoUrl";
	public static final String generalAddPoiInfo = "generalAddPoiInfo";
	public static final String getVehicleExamEvent = "getVehicleExamEvent";

	public static final String checkDrivingBehaviorCond = "checkDrivingBehaviorCond";
	public static final String roadlenTrackSegmentParkEventPhotos = "roadlenTrackSegmentParkEventPhotos";

	public static final String findRoadLensVehicleLocationByPoint = "findRoadLensVehicleLocationByPoint";
	public static final String coordinateChangeEnhance = "coordinateChangeEnhance";
	public static final String getVehServiceUrlConfig = "getVehServiceUrlConfig";
	
	//预约测驾
	public static final String vehicleStyleInfoV1="vehicleStyleInfoV1";
	/**
	 * vehicleBrandInfo carries no suffix and vehicleBrandInfoV3 does, and vehicleProductInfoV2 and
	 * vehicleProductInfoV3 differ only in their last digit, so each version is its own value.
	 */
	public static final String vehicleBrandInfo="vehicleBrandInfo";
	public static final String vehicleBrandInfoV3="vehicleBrandInfoV3";
	public static final String vehicleProductInfoV2="vehicleProductInfoV2";
	public static final String vehicleProductInfoV3="vehicleProductInfoV3";
	public static final String getCurrentServicePeriod="getCurrentServicePeriod";
	
	//积分商城
	public static final String getMerchantList="getMerchantList";
	public static final String getMerchantDetail="getMerchantDetail";
	public static final String getGoodsTypeList="getGoodsTypeList";
	public static final String getGoodsDetail="getGoodsDetail";
	
	public static final String getRescueItemList="getRescueItemList";
	public static final String reportRescue="reportRescue";
	public static final String confirmReceipt="confirmReceipt";
	/**
	 * cancelOrder is not a prefix of cancelRescueOrderByUser, which inserts a word before Order,
	 * and delOrder and violationDeleteOrder further down are further distinct strings.
	 */
	public static final String cancelOrder="cancelOrder";
	public static final String cancelRescueOrderByUser="cancelRescueOrderByUser";
	public static final String myGoodsOrders = "myGoodsOrders";
	public static final String orderDetail="orderDetail";
	public static final String newOrder="newOrder";
	
	public static final String getHotBrandInfo = "getHotBrandInfo";
	public static final String getVehicleBrandList = "getVehicleBrandList";
	public static final String getVehicleUBIScore = "getVehicleUBIScore";
	public static final String vehicleDangerDetail="vehicleDangerDetail";
	
	public static final String weiboSend="weiboSend";
	
	public static final String paidInFull="paidInFull";
	public static final String paidInLoan="paidInLoan";
	
	public static final String getDeliveryAddressList = "getDeliveryAddressList";
	public static final String deleteDeliveryAddress = "deleteDeliveryAddress";
	public static final String updateDeliveryAddress = "updateDeliveryAddress";
	public static final String createDeliveryAddress="createDeliveryAddress";
	/**
	 * setDefaultAddress lacks the Delivery word that the four other address values contain, and
	 * changeDefaultVehicle and setDefaultServiceObj below use their own verbs.
	 */
	public static final String setDefaultAddress="setDefaultAddress";
	public static final String grantToMeVehicleList = "grantToMeVehicleList";
	public static final String getGrantedVehicleList = "getGrantedVehicleList";
	public static final String applyRefund="applyRefund";

	/**
	 * This value and getSecondhandVehicleDetail and saleSecondhandVehicle all write Secondhand as
	 * one word with a lower-case h.
	 */
	public static final String getSecondhandVehicleList = "getSecondhandVehicleList";

	public static final String getLastVehicleExamV1="getLastVehicleExamV1";
	public static final String getLastVehiclePriceAssess="getLastVehiclePriceAssess";
	public static final String renewalCalculation="renewalCalculation";
	
	public static final String resuceDynamicInfo="resuceDynamicInfo";
	public static final String resuceOrgList="resuceOrgList";

	public static final String saleSecondhandVehicle="saleSecondhandVehicle";
	public static final String delOrder="delOrder";


	public static final String getSOSDeptList="getSOSDeptList";
	
	public static final String getCityStore="getCityStore";
	
	public static final String changeDefaultVehicle="changeDefaultVehicle";
	
	
	public static final String setDefaultServiceObj = "setDefaultServiceObj";
	
	public static final String validatePayAddServiceContract = "validatePayAddServiceContract";
	public static final String startVehicleNavigateTask = "startVehicleNavigateTask";
	
	public static final String getVehicleInfo="getVehicleInfo";
	
	public static final String navigateVehicle = "navigateVehicle";
	public static final String navigateDetail = "navigateDetail";
	public static final String respondNavigateTaskStart = "respondNavigateTaskStart";
	public static final String navigateTaskUpdateStatus = "navigateTaskUpdateStatus";
	public static final String navigateTaskDetail = "navigateTaskDetail";
	public static final String navigateTaskCheckVehicleValidity = "navigateTaskCheckVehicleValidity";
	/**
	 * closeNavigateTask is a prefix of closeNavigateTaskGroup just below, so a startsWith test on
	 * it would accept both values.
	 */
	public static final String closeNavigateTask = "closeNavigateTask";
	
	public static final String closeNavigateTaskGroup ="closeNavigateTaskGroup";
	public static final String navigateTaskGroupDetail = "navigateTaskGroupDetail";

	/**
	 * addVehicleBusinessHis and delVehicleBusinessHis differ only in the leading verb, while
	 * vehicleBusinessHisList and vehicleBusinessItemList differ only in His versus Item.
	 */
	public static final String addVehicleBusinessHis = "addVehicleBusinessHis";
	public static final String delVehicleBusinessHis = "delVehicleBusinessHis";
	public static final String vehicleBusinessHisList = "vehicleBusinessHisList";
	public static final String vehicleBusinessItemList = "vehicleBusinessItemList";
	public static final String findBusinessList = "findBusinessList";

	/**
	 * All four values start with violation; violationQueryOrderList is the only one of them that
	 * ends in List.
	 */
	public static final String violationCreateOrder = "violationCreateOrder";
	public static final String violationCloseOrder = "violationCloseOrder";
	public static final String violationDeleteOrder = "violationDeleteOrder";
	public static final String violationQueryOrderList = "violationQueryOrderList";

	/**
	 * findVehicleList is a prefix of findVehicleListByPoint, so only an equals comparison keeps
	 * them apart.
	 */
	public static final String findVehicleList = "findVehicleList";
	public static final String findVehicleListByPoint = "findVehicleListByPoint";
	public static final String searchVehResources = "searchVehResources";
	public static final String getCarInfoFromVin = "getCarInfoFromVin";
	public static final String initVehicleServiceDef = "initVehicleServiceDef";

	/**
	 * dailyAttendence is a prefix of the next value, which repeats it letter for letter before its
	 * suffix.
	 */
	public static final String dailyAttendence = "dailyAttendence";
	public static final String dailyAttendenceAvaiable = "dailyAttendenceAvaiable";
	public static final String dailyPrice = "dailyPrice";

	public static final String clickStatistics = "clickStatistics";
	public static final String corpCityList = "corpCityList";
	public static final String departmentDetail = "departmentDetail";
	/**
	 * The lower-case i and g inside these two values are part of the strings, so a camel-cased
	 * spelling would not match.
	 */
	public static final String netSerialimage = "netSerialimage";
	public static final String netgroupId = "netgroupId";
    
}
