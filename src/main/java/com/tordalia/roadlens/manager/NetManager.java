/*
 * Sends JSON POST requests either to a platform root chosen at init or to a device reached at
 * plain HTTP on CAREYES_IP and port 7777, and parses each reply with Gson into the caller's result
 * type. init must run first, because both post methods throw IllegalStateException while
 * APP_CONTEXT is still null. doPost wraps a command and its parameters in one JSON body and checks
 * the reply's result field, while doCareyesPost sends the request object as the whole body, takes
 * the command as the URL path and checks the reply's code field. The paged overloads copy the
 * parameter map, add paging fields and delegate to doPost. requestUpdate fetches a stream by GET,
 * with one optional retry.
 */
package com.tordalia.roadlens.manager;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.network.OkHttpNetWork;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.entity.SuperInfo;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import evvirel.commons.net.http.HttpConnectionManager;
import evvirel.commons.net.http.HttpResponseResultStream;
import evvirel.commons.util.CodeException;
import evvirel.commons.util.LogManager;

public class NetManager {

	private static final String PLANT_CAREYES_ROOT = "http://";

	/**
	 * Ten seconds in milliseconds, passed to every HttpConnectionManager call in this class.
	 */
	private static final int REQUEST_TIMEOUT = 10 * 1000;

	/** 请求的根，init 时取（OkHttpNetWork.serverRoot 改写过的环境根） */
	public static String PLANT_ROOT;
	/**
	 * Mutable and empty by default; it must be assigned before any device request, or the device
	 * URL has no host.
	 */
	public static String CAREYES_IP = "";
	private static final String CAREYES_PORT = ":7777";
	/**
	 * Code and message thrown by requestUpdate when it gives up on an IOException.
	 */
	public static final String CODE_IOEXCEPTION = "-100";
	public static String CODE_DESC_IOEXCEPTION = "网络异常，请稍后再试";

	/**
	 * A single Gson instance both turns request objects into JSON and parses every reply.
	 */
	private static final Gson GSON = new Gson();
	/**
	 * Gates the logging of request bodies, device URLs and raw replies in both post methods.
	 */
	private static boolean isDebug = true;

	/**
	 * Set only by init; both post methods treat null here as "init not yet called".
	 */
	private static Context APP_CONTEXT = null;

	private NetManager() {

	}

	/**************************************************************** careyes *******************************************************/
	/** 请求视频列表 */
	public static final String SERVICE_CAREYES_VIDEO_LIST = "/careyes/video_list";
	/** 删除录像 */
	public static final String SERVICE_CAREYES_DEL_VIDEO = "/careyes/delete_video";
	/** 设置喇叭音量预听 */
	public static final String SERVICE_CAREYES_SET_VOLUME = "/careyes/set_volume";
	/** 查看音量 */
	public static final String SERVICE_CAREYES_GET_VOLUME = "/careyes/get_volume";
	/** 查询速度 */
	public static final String SERVICE_CAREYES_GET_SPEED = "/careyes/get_speed";
	/** 获取wifi ap模式下相关信息,包含ssid及密码 */
	public static final String SERVICE_CAREYES_GET_WIFI_AP_INFO = "/careyes/get_wifi_ap_info";
	/** 修改wifi 名 或wifi ap密码 */
	public static final String SERVICE_CAREYES_SET_WIFI_AP_PWD = "/careyes/set_wifi_ap_pwd";
	/** 请求gps坐标的对应地址 */
	public static final String SERVICE_CAREYES_GET_ADDRESS = "/careyes/gps_message";
	/** 修改参数信息 */
	public static final String SERVICE_CAREYES_SET_PARAM = "/careyes/set_param";
	/** 参数信息查询 */
	public static final String SERVICE_CAREYES_QUERY_PARAM = "/careyes/query_param";
	/** 媒体数量 */
	public static final String SERVICE_CAREYES_MED_COUNT = "/careyes/media_count";
	/** 通用查询接口,目前用于查询拍照录像进度 */
	public static final String SERVICE_CAREYES_QUERY_TASK = "/careyes/query_task";
	/** 认证 */
	public static final String SERVICE_CAREYES_AUTH = "/careyes/auth";
	/**控制IPC进行拍照 */
	public static final String SERVICE_CAREYES_TAKE_MEDIA = "/careyes/take_media";

	/**************************************************************** roadlens *******************************************************/

	/** 上传告警类型/位置以及图片 */
	public static String SERVICE_UP_LOAD;
	public static final String CMD_GET_LAST = "roadlenLocationLastResource";

	public static final String CMD_DEV_ONLINESTATUS = "roadlenGetVehicleDeviceOnlineStatus";
	public static final String CMD_GLANCE_PKG = "roadlenAppGetTakealookPackageList";
	public static final String CMD_GLANCE_BUG_PKG = "roadlenStartAddTakealookCountOrderPayment"; //购买套餐
	public static final String CMD_GLANCE_BUG_PKG_RECORD = "roadlenUserTakealookConsumeLogList";
	public static final String CMD_FLUX_PKG_LIST = "roadlenAppGetVehicleAdditionFluxPackageList";
	public static final String CMD_PAY = "roadlenStartAddFluxOrderPayment"; //购买套餐
	public static final String CMD_FLUX_SERVICE = "roadlenObjFluxServiceContract";
	public static final String CMD_FLUX_DAY_RECORD = "roadlenAppVehicleDailyFluxRecordList";
	public static final String CMD_FLUX_MONTH_RECORD = "roadlenAppVehicleMonthFluxRecordList";

	public static final String CMD_GET_FILE_LIST = "roadlenDeviceResourceList";
	public static final String CMD_GET_PLAYURL = "roadlenGetResourceURL";

	public static final String CMD_CHECK_TASK = "roadlenDeviceResourceRequestTaskStatus";

	public static final String CMD_CAMERA = "roadlenDeviceResourceRequest";
	public static final String CMD_SHARE = "roadlenGetVideoResourceShareURL";//分享是获取短链接
	public static final String CMD_DEL_FILES = "roadlenDelDeviceResources";
	public static final String CMD_CAR_COLLISION = "roadlenDeviceHitEventResourceList";
	public static final String CMD_CAR_INFO = "roadlenDeviceVehicleOtherInfo";
	public static final String CMD_MAPICON = "roadlenAppMapIconList";

	public static final String CMD_SHARE_LOCATION = "roadlenResourceShareLocationRankList";
	public static final String CMD_CAR_ALARM = "roadlenUserPhoneAlarmEventList";
	public static final String CMD_DrviceResourceExists = "roadlenDrviceResourceExists";
	public static final String CMD_NOTIFY_SAAS_PAYMENT  = "appUpdateOrderPayment";
	public static final String CMD_GLANCE_COUNT_NOTITY  = "roadlenUserTakealookConsume";//记录阅览次数
	public static final String CMD_SET_ROADLENS_SHARE  = "roadlenUpdateDeviceShare";//分享开关
	public static final String CMD_USER_FLOW_BUY  = "roadlenVehicleUseAdditionFluxPackageLogList";
	public static final String CMD_USER_AD  = "roadlenAppUserAdvertList";
	public static final String CMD_UPDATE_ROADLENEXCHANGETACHOGRAPH  = "roadlenExchangeTachograph"; // 设备切换流量服务对象
	public static final String CMD_USER_RESOURCE = "roadlenUserResource";


	/**************************************************************** roadlens 结束 *******************************************************/

	public static void init(Context context) {
		// The library is bound and cookies are turned off before any request can be made.
		HttpConnectionManager.bindApplicationContext(context);
		HttpConnectionManager.setAcceptCookie(false);
		// Every platform doPost posts to this one root; the command travels in the body, not in
		// the URL.
		PLANT_ROOT = Constants.APP_ROADLENS_ENVIRONMENT.getPlantRoot();
		SERVICE_UP_LOAD = OkHttpNetWork.serverRoot("https://files.example/fileserver/roadlens/upload");

		// Keeps the application context rather than the given one, so a short-lived context such
		// as an Activity is not held statically.
		APP_CONTEXT = context.getApplicationContext();
	}

	/**
	 * 向平台发送命令请求,返回码不为0时抛出CodeException
	 * @throws IOException
	 * @throws CodeException
	 */
	public static <T extends SuperInfo> T doPost(String cmd, Object requestInfo, Class<T> clazz) throws IOException, CodeException {
		if (APP_CONTEXT == null) {
			throw new IllegalStateException("call init(context) first.");
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// An empty cmd omits the "cmd" key and a null requestInfo omits "params"; for example
			// CMD_CAR_INFO with a map holding pageNo "1" gives
			// {"cmd":"roadlenDeviceVehicleOtherInfo","params":{"pageNo":"1"}}.
			if (!TextUtils.isEmpty(cmd)) jsonObject.put("cmd", cmd);
			// Converting the Gson text back into a JSONObject nests params as an object rather
			// than as a quoted string.
			if (requestInfo != null) jsonObject.put("params", new JSONObject(GSON.toJson(requestInfo)));
		} catch (JSONException e) {
			// On a JSONException the request still goes out, carrying only the keys put before the
			// failure.
			e.printStackTrace();
		}

		if (isDebug) {
			String body = jsonObject.toString();
			LogManager.logD(NetManager.class, "dopost request =" + body);
		}

		// The body is sent as UTF-8 bytes, and the reply is read back as UTF-8 on the next line.
		HttpResponseResultStream httpResponseResultStream = HttpConnectionManager.doPost(PLANT_ROOT, true, REQUEST_TIMEOUT, null,
				new ByteArrayInputStream(jsonObject.toString().getBytes("UTF-8")), true);
		String dataString = httpResponseResultStream.getDataString("UTF-8");

		if (isDebug) {
			LogManager.logD(NetManager.class, "dopost result =" + dataString);
		}

		// The reply is parsed into the caller's class, whose inherited result and resultNote
		// fields decide success.
		SuperInfo superInfo = GSON.<T> fromJson(dataString, clazz);
		String code = superInfo.result;
		// Only the exact string "0" counts as success; a null code becomes "UNKNOWN" and a null
		// note becomes a default message, so the thrown CodeException always carries both.
		if (!"0".equals(code)) {
			if (code == null) {
				code = "UNKNOWN";
			}
			String desc = superInfo.resultNote;
			if (desc == null) {
				desc = "发生错误，请稍后再试";
			}
			throw new CodeException(code, desc);
		}

		// The cast holds because Gson built the object from clazz.
		return (T) superInfo;
	}
	
	/**
	 * 向设备发送请求,返回码不为0时抛出CodeException
	 * @throws IOException
	 * @throws CodeException
	 */
	public static <T extends CareyesSuperInfo> T doCareyesPost(String cmd, Object requestInfo, Class<T> clazz) throws IOException, CodeException {
		if (APP_CONTEXT == null) {
			throw new IllegalStateException("call init(context) first.");
		}
		JSONObject jsonObject = new JSONObject();
		try {
			// Unlike doPost there is no cmd/params wrapper; the request object is the whole body.
			// A JSONException leaves the empty object from the line above as the body.
			jsonObject = new JSONObject(GSON.toJson(requestInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		if (isDebug) {
			String body = jsonObject.toString();
			LogManager.logD(NetManager.class, "dopost careyes request =" + body);
			LogManager.logD(NetManager.class, "dopost careyes url =" + PLANT_CAREYES_ROOT + CAREYES_IP+CAREYES_PORT+cmd);
		}

		// The target URL is built by getCareyesUrl, so CAREYES_IP must already be set.
		HttpResponseResultStream httpResponseResultStream = HttpConnectionManager.doPost(getCareyesUrl(cmd), true, REQUEST_TIMEOUT, null,
				new ByteArrayInputStream(jsonObject.toString().getBytes("UTF-8")), true);
		String dataString = httpResponseResultStream.getDataString("UTF-8");

		if (isDebug) {
			LogManager.logD(NetManager.class, "dopost careyes result =" + dataString);
		}

		// Device replies report status through code and desc rather than result and resultNote.
		CareyesSuperInfo superInfo = GSON.<T> fromJson(dataString, clazz);
		String code = superInfo.code;
		if (!"0".equals(code)) {
			if (code == null) {
				code = "UNKNOWN";
			}
			String desc = superInfo.desc;
			if (desc == null) {
				desc = "发生错误，请稍后再试";
			}
			// The parsed reply goes into the exception as well, so callers can still read the
			// device's other fields on failure.
			throw new CodeException(code, desc,superInfo);
		}

		return (T) superInfo;
	}

	/**
	 * @param params
	 *            请求参数,可为null
	 * @param pageNo
	 *            页码
	 * @throws IOException
	 * @throws CodeException
	 */
	public static <T extends SuperInfo> T doPost(String cmd, Map<String, String> params, String pageNo, Class<T> clazz) throws IOException, CodeException {
		// The caller's map is copied before pageNo is added, so it is never modified; null becomes
		// an empty map.
		if (params == null) {
			params = new HashMap<String, String>();
		} else {
			params = new HashMap<String, String>(params);
		}
		params.put("pageNo", pageNo);

		// The map is passed as the request object, so it ends up under "params".
		return doPost(cmd, params, clazz);
	}
	/**
	 * 
	 * @param params
	 *            请求参数,可为null
	 * @param pageNo
	 *            页码
	 * @param onePageNum
	 *            每一页有多少条记录
	 * @throws IOException
	 * @throws CodeException
	 */
	public static <T extends SuperInfo> T doPost(String cmd, Map<String, String> params, String pageNo, String onePageNum, Class<T> clazz)
			throws IOException, CodeException {
		if (params == null) {
			params = new HashMap<String, String>();
		} else {
			// The copy is made for the same reason as in the overload above: the caller's map
			// stays unchanged.
			params = new HashMap<String, String>(params);
		}
		params.put("pageNo", pageNo);
		// onePageNum is the page size, sent next to pageNo; with pageNo "2" and onePageNum "20",
		// params holds both keys.
		params.put("onePageNum", onePageNum);

		return doPost(cmd, params, clazz);
	}
	/**
	 * 下载需要使用流的情况
	 * @param url
	 * @param retryOnFailure
	 *            发生IOException失败的情况（一般认为是网络不给力），是否再次尝试加载一次
	 * @throws CodeException
	 */
	public static HttpResponseResultStream requestUpdate(String url, boolean retryOnFailure) throws CodeException {
		// A null url throws NullPointerException here, before any request is made.
		url = url.trim();

		try {
			// With retryOnFailure there are at most two attempts; without it, one.
			return HttpConnectionManager.doGetForStream(url, true, REQUEST_TIMEOUT, null);
		} catch (IOException e) {
			if (retryOnFailure) {
				LogManager.logD(NetManager.class, "download  IOException occurred,would try again...", e);
				try {
					return HttpConnectionManager.doGetForStream(url, true, REQUEST_TIMEOUT, null);
				} catch (IOException e1) {
					// When the retry also fails, the second exception becomes the cause, under
					// code "-100".
					throw new CodeException(CODE_IOEXCEPTION, CODE_DESC_IOEXCEPTION, e1);
				}
			} else {
				// Without a retry, the first IOException becomes the cause of the CodeException.
				throw new CodeException(CODE_IOEXCEPTION, CODE_DESC_IOEXCEPTION, e);
			}
		}
	}
	
	/**
	 * Builds the full device URL from the scheme, the current CAREYES_IP, the fixed port and the
	 * given path.
	 */
	public static String getCareyesUrl(String path){
		return PLANT_CAREYES_ROOT + CAREYES_IP+CAREYES_PORT+path;
	}
}
