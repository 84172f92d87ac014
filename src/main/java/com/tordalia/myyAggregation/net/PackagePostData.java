/*
 * Builds JSON request bodies for the server as strings. Each public method puts a command name
 * under "cmd" and its arguments under "params", then passes the object to autoAdd(), which
 * attaches an "auth" block from ModuleManager.auth and serializes the result. Some commands share
 * one "cmd" value with different parameter sets. Most builders return null if a JSONException
 * occurs; roadlenMapRegionGridResourceList still returns the partial object.
 */
package com.tordalia.myyAggregation.net;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordalia.myyAggregation.app.ModuleManager;
import com.tordalia.myyAggregation.app.MyApplication;
import com.tordalia.myyAggregation.bean.Auth;
import com.tordalia.myyAggregation.bean.Region;
import com.tordalia.roadlens.Constants;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackagePostData {
	
	/**
	 * Adds the auth block when ModuleManager.auth is set and returns the serialized object; with
	 * no auth, the request goes out without an "auth" key.
	 */
	private static String autoAdd(JSONObject obj){
		JSONObject obj_common = new JSONObject();
		Auth auth = ModuleManager.auth;
		try {
			if(auth!=null){
				// Null credential fields are skipped one by one, so the auth block may hold only
				// the constant keys.
				if(auth.userName != null)
					obj_common.put("userName", auth.userName);
				if(auth.password != null)
					obj_common.put("password", auth.password);
				if(auth.loginToken != null)
					obj_common.put("loginToken", auth.loginToken);
				// This "google" value in auth differs from the "gaode" mapType that
				// findRoadLensVehicleLocationByPoint puts in params.
				obj_common.put("mapType", "google");	//google 类型
				obj_common.put("appName", Constants.APP_NAME);
				obj_common.put("platformType", "android");
				if(auth.imei !=null)
					obj_common.put("imei", auth.imei);
				
				// The auth object is attached only after all its keys succeed, so if an exception
				// is thrown first, the fallback string below has no auth block.
				obj.put("auth", obj_common);
			}
			return obj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
	
	public static String roadlenDeviceResourceRequest(String deviceId,String userId,String type,String requestBusinessType){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenDeviceResourceRequest");
			// The params object is attached before it is filled; org.json stores the reference, so
			// the puts below still appear in the output.
			obj.put("params", obj_params);
			// Android's org.json removes a key when put with a null value, so null arguments leave
			// their keys out of params.
			obj_params.put("deviceId", deviceId);//设备id
			obj_params.put("userId", userId);//用户id
			obj_params.put("type", type);//类型
			obj_params.put("requestBusinessType", requestBusinessType);//申请业务类型
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException yields null, so callers must check before sending.
		return null;
	}
	
	/**
	 * Sends the visible map rectangle as its top-right and bottom-left corners, plus zoom level
	 * and screen size, all passed as strings.
	 */
	public static String roadlenMapRegionResourceGroup(String mapZoomLevel,String screenWidth,String screenHeight,
			String areaTopRightLongitude,String areaTopRightLatitude,String areaBottomLeftLongitude,String areaBottomLeftLatitude){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenMapRegionResourceGroup");
			obj.put("params", obj_params);
			obj_params.put("mapZoomLevel", mapZoomLevel);
			obj_params.put("screenWidth", screenWidth);
			obj_params.put("screenHeight", screenHeight);
			obj_params.put("areaTopRightLongitude", areaTopRightLongitude);
			obj_params.put("areaTopRightLatitude", areaTopRightLatitude);
			obj_params.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
			obj_params.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
			return autoAdd(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * region must not be null: its fields are read directly, and only JSONException is caught.
	 */
	public static String roadlenMapRegionGridResourceList(Region region){
			JSONObject obj = new JSONObject();
			JSONObject obj_params = new JSONObject();
			try {
				obj.put("cmd", "roadlenMapRegionGridResourceList");
				obj.put("params", obj_params);
				// Fixed server-side cap on returned grid records.
				obj_params.put("maxRecords", 120);
				
				JSONObject regionJSONObject = new JSONObject();
				regionJSONObject.put("province", region.province);
				regionJSONObject.put("city", region.city);
				regionJSONObject.put("district", region.district);
				regionJSONObject.put("township", region.township);
				
				obj_params.put("region", regionJSONObject);
	
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Unlike the other builders, this one returns the serialized object even after a
			// JSONException, possibly missing the region block.
			return autoAdd(obj);
	}
	
	/**
	 * Takes the same map-rectangle parameters as roadlenMapRegionResourceGroup, under a different
	 * command.
	 */
	public static String roadlenRegionDisperseResourceList(String mapZoomLevel,String screenWidth,String screenHeight,
			String areaTopRightLongitude,String areaTopRightLatitude,String areaBottomLeftLongitude,String areaBottomLeftLatitude){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenRegionDisperseResourceList");
			obj.put("params", obj_params);
			obj_params.put("mapZoomLevel", mapZoomLevel);
			obj_params.put("screenWidth", screenWidth);
			obj_params.put("screenHeight", screenHeight);
			obj_params.put("areaTopRightLongitude", areaTopRightLongitude);
			obj_params.put("areaTopRightLatitude", areaTopRightLatitude);
			obj_params.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
			obj_params.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
		
			return autoAdd(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	// 获取热点地图服务车辆列表roadlenMapActiveVehicleList
	public static String roadlenMapActiveVehicleList(String mapZoomLevel,String screenWidth,String screenHeight,
			String areaTopRightLongitude,String areaTopRightLatitude,String areaBottomLeftLongitude,String areaBottomLeftLatitude){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenMapActiveVehicleList");
			obj.put("params", obj_params);
			obj_params.put("mapZoomLevel", mapZoomLevel);
			obj_params.put("screenWidth", screenWidth);
			obj_params.put("screenHeight", screenHeight);
			obj_params.put("areaTopRightLongitude", areaTopRightLongitude);
			obj_params.put("areaTopRightLatitude", areaTopRightLatitude);
			obj_params.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
			obj_params.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
			// Fixed record count of 30, not a caller argument.
			obj_params.put("recordCount", 30);
		
			return autoAdd(obj);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	/**
	 * The int flags are sent as JSON numbers, while the coordinate and screen values are sent as
	 * strings exactly as passed.
	 */
	public static String roadlenIndexMapResourceList(String phone,String lpno,String posLongitude,String posLatitude,
						String mapZoomLevel,String screenWidth,String screenHeight,
						String areaTopRightLongitude,String areaTopRightLatitude,String areaBottomLeftLongitude,String areaBottomLeftLatitude,
						int vehicleTakelook,int converge,int convergeResource){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenIndexMapResourceList");
			obj.put("params", obj_params);
			obj_params.put("phone", phone);
			obj_params.put("lpno", lpno);
			obj_params.put("posLongitude", posLongitude);
			obj_params.put("posLatitude", posLatitude);
			obj_params.put("mapZoomLevel", mapZoomLevel);
			obj_params.put("screenWidth", screenWidth);
			obj_params.put("screenHeight", screenHeight);
			obj_params.put("areaTopRightLongitude", areaTopRightLongitude);
			obj_params.put("areaTopRightLatitude", areaTopRightLatitude);
			obj_params.put("areaBottomLeftLongitude", areaBottomLeftLongitude);
			obj_params.put("areaBottomLeftLatitude", areaBottomLeftLatitude);
			obj_params.put("vehicleTakelook", vehicleTakelook);
			obj_params.put("converge", converge);
			obj_params.put("convergeResource", convergeResource);
			
			// Both query flags are always sent as the string "1".
			obj_params.put("queryUserPhoneTakealook", "1");
			obj_params.put("queryHitEvent", "1");
		
		
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Reuses the "roadlenIndexMapResourceList" command with a distance-around-a-point parameter
	 * set instead of the map-rectangle one.
	 */
	public static String roadlenIndexMapResourceList4MyyDesc(int distance,int queryResource,String longitude,String latitude,
			String mapZoomLevel,String screenWidth,String screenHeight,int vehicleTakelook,int converge){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenIndexMapResourceList");
			obj.put("params", obj_params);
			obj_params.put("distance", distance);
			obj_params.put("queryResource", queryResource);
			obj_params.put("longitude", longitude);
			obj_params.put("latitude", latitude);
			obj_params.put("mapZoomLevel", mapZoomLevel);
			obj_params.put("screenWidth", screenWidth);
			obj_params.put("screenHeight", screenHeight);
			obj_params.put("vehicleTakelook", vehicleTakelook);
			obj_params.put("converge", converge);
		
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends the service-vehicle search under the shorter "hxcFindServiceVehicleListByPoint"
	 * command, which findRoadLensVehicleLocationByPoint shares.
	 */
	public static String hxcRoadLensFindServiceVehicleListByPoint(String userId,String keyword,String keywordType, String posLongitude,String posLatitude,String roadlenDevice){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "hxcFindServiceVehicleListByPoint");
			obj.put("params", obj_params);
			obj_params.put("userId", userId);//用户id
			obj_params.put("keyword", keyword);
			obj_params.put("keywordType", keywordType);
			obj_params.put("posLongitude", posLongitude);
			obj_params.put("posLatitude", posLatitude);
			obj_params.put("roadlenDevice", roadlenDevice);
			// The shareRoadlenDevice and deviceOnline filters are always 1, while roadlenDevice
			// comes from the caller.
			obj_params.put("shareRoadlenDevice", 1);
			obj_params.put("deviceOnline", 1);
		
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends the same command as hxcRoadLensFindServiceVehicleListByPoint, but with paging, a
	 * service type and a radius, and takes the device id and user id from global state.
	 */
	public static String findRoadLensVehicleLocationByPoint(String posLatitude,String posLongitude,String serviceType,String distance
			,int pageNo,int onePageNum,String online){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "hxcFindServiceVehicleListByPoint");
			obj.put("params", obj_params);
			// Lazily loads imei and imsi from preferences into MyApplication's static fields,
			// defaulting to ""; the later puts depend on this having run.
			if(MyApplication.imei == null){
				SharedPreferences sharedPreferences = MyApplication.getIMIPreference();
				MyApplication.imei = sharedPreferences.getString("imei", "");
				MyApplication.imsi = sharedPreferences.getString("imsi", "");
			}
			obj_params.put("mobileId", MyApplication.imei);
			obj_params.put("userId", ModuleManager.userId);//用户id
			// Uses "gaode" here, while autoAdd puts "google" into the auth block.
			obj_params.put("mapType", "gaode");
			obj_params.put("pageNo", pageNo);
			obj_params.put("onePageNum", onePageNum);
			obj_params.put("posLatitude", posLatitude);
			obj_params.put("posLongitude", posLongitude);
			obj_params.put("serviceType", serviceType);
			obj_params.put("distance", distance);
			// nearby is derived from distance: null or "" gives 0, while "500" gives 1 (and
			// distance "500" is sent as well).
			if(TextUtils.isEmpty(distance)){
				obj_params.put("nearby", 0);
			}else{
				obj_params.put("nearby", 1);
			}
			// online is sent only when non-empty; otherwise the key is absent.
			if(!TextUtils.isEmpty(online)){
				obj_params.put("online", online);
			}
			
			obj_params.put("roadlenDevice", 1);
			obj_params.put("shareRoadlenDevice", 1);
			obj_params.put("deviceOnline", 1);
		
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * onePageNum is a String here, so it serializes as "10" rather than the number 10 that the int
	 * variant in findRoadLensVehicleLocationByPoint sends.
	 */
	public static String roadlenUserMobileTakealookEventList(int pageNo,String onePageNum){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenUserMobileTakealookEventList");
			obj.put("params", obj_params);
			obj_params.put("userId", ModuleManager.userId);//用户id
			obj_params.put("pageNo", pageNo);
			obj_params.put("onePageNum", onePageNum);	
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends the given event ids, in list order, as a JSON array under eventIdList, together with
	 * the current user id.
	 */
	public static String roadlenDelUserMobileTakealookEvents(List<String> eventIdList){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenDelUserMobileTakealookEvents");
			obj.put("params", obj_params);
			obj_params.put("userId", ModuleManager.userId);//用户id
			// The JSONArray copies the list's elements, so later changes to eventIdList do not
			// affect the built request.
			JSONArray jsonArray = new JSONArray(eventIdList);
			obj_params.put("eventIdList", jsonArray);
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Sends only eventId in params; no user id is added here, unlike the list and delete builders.
	 */
	public static String roadlenUserMobileTakealookEventInfo(String eventId){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenUserMobileTakealookEventInfo");
			obj.put("params", obj_params);
			obj_params.put("eventId", eventId);
			
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * showPic is passed through as a string.
	 */
	public static String roadlenResourceShareLocationRankList(String showPic){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenResourceShareLocationRankList");
			obj.put("params", obj_params);
			obj_params.put("showPic", showPic);
			
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Has the same single eventId parameter shape as roadlenUserMobileTakealookEventInfo.
	 */
	public static String roadlenGetUserMobileTakealookEventShareURL(String eventId){
		JSONObject obj = new JSONObject();
		JSONObject obj_params = new JSONObject();
		try {
			obj.put("cmd", "roadlenGetUserMobileTakealookEventShareURL");
			obj.put("params", obj_params);
			obj_params.put("eventId", eventId);
			
			return autoAdd(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}
	
}
