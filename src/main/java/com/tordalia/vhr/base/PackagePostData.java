/*
 * Builds JSON request bodies for the server's command API. Each public builder puts a command name
 * under "cmd" and its arguments under "params", then hands the object to autoAdd. autoAdd attaches
 * an "auth" block holding stored credentials, fixed app identifiers and the device ID, and returns
 * the serialized string. The shared static context and TelephonyManager are set by intContext,
 * which must run before any builder is called.
 */
package com.tordalia.vhr.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据打包类
 */
public class PackagePostData {
    public static Context context;
    public static TelephonyManager mTelephonyMgr;

    /**
     * Stores the context and fetches the telephony service once; until this runs mTelephonyMgr is
     * null and autoAdd fails at getDeviceId.
     */
    public static void intContext(Context context) {
        PackagePostData.context = context;
        mTelephonyMgr = (TelephonyManager) PackagePostData.context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 集合打包带重复请求数据auth字段
     */
    private static String autoAdd(JSONObject jsonobject) {
        // Credentials come from the default SharedPreferences keys username, password and
        // login_token, each defaulting to an empty string when unset.
        JSONObject json = new JSONObject();
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            json.put("userName", sharedPreferences.getString("username", ""));
            json.put("password", sharedPreferences.getString("password", ""));
            json.put("loginToken", sharedPreferences.getString("login_token", ""));
            // mapType and appName repeat the values of Constants.MAPTYPE and Constants.APPNAME as
            // literals.
            json.put("mapType", "google");
            json.put("appName", "xfinder4personal");
            json.put("platformType", "android");
            json.put("imei", mTelephonyMgr.getDeviceId());
            // Replaces any existing auth key; if a JSONException stops this block early, auth is
            // left out but the request is still serialized and returned.
            jsonobject.put("auth", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonobject.toString();
    }

    /**
     * 获取月报详情
     *
     * @param recId
     *            报告ID
     */
    public static String getMonthReportDetail(String recId) {
        JSONObject jsonobject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            jsonobject.put("cmd", "monthReportDetail");
            // params is attached before it is filled; org.json keeps the reference, so the recId
            // added next still appears in the output, giving
            // {"cmd":"monthReportDetail","params":{"recId":…},"auth":{…}}, or null only when a
            // JSONException is caught.
            jsonobject.put("params", json);
            json.put("recId", recId);
            return autoAdd(jsonobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * 获取车辆参数数据
     *
     * @param objId
     *            objId
     */
    public static String vehicleProperty(String objId) {
        JSONObject jsonobject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            jsonobject.put("cmd", "vehicleProperty");
            jsonobject.put("params", json);
            // Same shape as getMonthReportDetail, with objId as the only parameter.
            json.put("objId", objId);
            return autoAdd(jsonobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getFaultHis(String vehicleId, String beginTime, String endTime, String tcCode, int pageNum) {
        JSONObject jsonobject = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            jsonobject.put("cmd", "vehicleTroubleCodeHis");
            jsonobject.put("params", json);
            json.put("vehicleId", vehicleId);
            json.put("beginTime", beginTime);
            json.put("endTime", endTime);
            json.put("tcCode", tcCode);
            // pageNo is the caller's page number, while the page size is fixed at 10 records.
            json.put("pageNo", pageNum);
            json.put("onePageNum", 10);
            return autoAdd(jsonobject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
    *车辆考试记录
    */
   public static  String getVehicleExamEvent(String vehicleId) {
       JSONObject jsonObject=new JSONObject();
       JSONObject params=new JSONObject();
       try {
           
           jsonObject.put("cmd","getVehicleExamEvent");
           jsonObject.put("params", params);
           params.put("vehicleId", vehicleId);
           return autoAdd(jsonObject);
       }catch(JSONException e) {
           e.printStackTrace();
       }
       return null;
   }
   
   /**
    * 查询历史车辆
    */
   public static String queryHisVehicles(){
       JSONObject jsonObject=new JSONObject();
       JSONObject params=new JSONObject();
       try {
           
           // Sends an empty params object, so only cmd and auth carry data.
           jsonObject.put("cmd","violation.queryHisVehicles");
           jsonObject.put("params", params);
           return autoAdd(jsonObject);
       }catch(JSONException e) {
           e.printStackTrace();
       }
       return null;
   }
   
   /**
    * 每日价格
    */
   public static String dailyPrice(String userId){
       JSONObject jsonObject=new JSONObject();
       JSONObject params=new JSONObject();
       try {
           
           jsonObject.put("cmd","dailyPrice");
           jsonObject.put("params", params);
           // userId goes in params alongside the stored login that auth already carries.
           params.put("userId", userId);
           return autoAdd(jsonObject);
       }catch(JSONException e) {
           e.printStackTrace();
       }
       return null;
   }
   /**
    *月报列表 
    */
   public static String monthReportList(int pageNo,int onePageNum) {
       JSONObject jsonObject=new JSONObject();
       JSONObject params=new JSONObject();
       try {
           
           jsonObject.put("cmd","monthReportList");
           jsonObject.put("params", params);
           params.put("pageNo", pageNo);
           // Unlike getFaultHis, the page size here is chosen by the caller.
           params.put("onePageNum", onePageNum);
           return autoAdd(jsonObject);
       }catch(JSONException e) {
           e.printStackTrace();
       }
       return null;
   }
   /**
    * 查询设备视频资源列表
    * @param deviceId 设备号
    * @param userId
    * @param fileType 文件类型
    * @param resourceType 回放资源类型
    */
   public static String roadlenDeviceResourceList(String deviceId,String userId,String fileType,String resourceType){
       JSONObject jsonObject=new JSONObject();
       JSONObject params=new JSONObject();
       try {
           jsonObject.put("cmd","roadlenDeviceResourceList");
           jsonObject.put("params", params);
           params.put("deviceId", deviceId);
           params.put("userId", userId);
           params.put("fileType", fileType);
           params.put("resourceType", resourceType);
           // Always requests the first page (pageNo 0) with 6 items, so this builder cannot page
           // any further.
           params.put("pageNo", 0);
           params.put("onePageNum", 6);
           return autoAdd(jsonObject);
       }catch(JSONException e) {
           e.printStackTrace();
       }
       return null;
   
   }
}
