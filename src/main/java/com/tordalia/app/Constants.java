/*
 * Gathers app-wide constants: string codes, page sizes, map defaults, version strings and a table
 * of per-environment server settings. The static initializer runs once, when the class is first
 * used. It sets Logs.mLogout and ChatConfiguration.smackdebug to false, then fills CONFIG with one
 * ten-entry array for each of DEV, BETA and RELEASE. Callers pass an environment key and a
 * position to getConfig. getDDSOSDebugModel compares MyApplication.CONFIG with the RELEASE key.
 * Several fields are public and non-final, so any code can change them at run time.
 */
package com.tordalia.app;

import com.amap.api.maps.model.LatLng;
import com.tordalia.client.data.ChatConfiguration;
import com.tordalia.oxygen.util.Logs;

import java.util.HashMap;
import java.util.Map;

public class Constants {

	public static final String DATA_KEY = "data_key";

	public static final int messagedb_version = 200;

	public static final int loginuserVersion = 201;

	public static final String APPNAME = "CarCouplet";
	public static final String pinganpecc = "http://www.pingan.com/ebusiness/auto/mobile/upingan/peccancyIndex.html";

	/**
	 * Each code constant from here on holds a string equal to its own name, for example YBP is
	 * "YBP".
	 */
	public static final String YBP = "YBP";

	public static final String VLC = "VLC";

	public static final String BY = "BY";

	public static final String UBI = "UBI";

	public static final String CLBY = "CLBY";

	public static final String QHCL = "QHCL";

	public static final String DJFW = "DJFW";

	public static final String ZXYY = "ZXYY";

	public static final String QCJKDA = "QCJKDA";

	public static final String FWXF = "FWXF";

	public static final String QCHFW = "QCHFW";

	public static final String NSQJ = "NSQJ";

	public static final String XXTX = "XXTX";

	public static final String TCJS = "TCJS";

	public static final String CSDW = "CSDW";

	public static final String SYS = "SYS";

	public static final String HYZX = "HYZX";

	public static final String JTZB = "JTZB";

	public static final String WZCX = "WZCX";

	public static final String SCJZ = "SCJZ";

	public static final String WXJY = "WXJY";

	public static final String CKMYY = "CKMYY";

	public static final String MRGZ = "MRGZ";

	public static final String JYHD = "JYHD";
	public static final String YYDH = "YYDH";

	public static final String PJCS = "PJCS";

	public static final String SCHD = "SCHD";

	public static final String XCJL = "XCJL";

	public static final String JC  = "JC";

	public static final String CWDH = "CWDH";

	public static final String YXW_BANNER = "YXW_BANNER";

	public static final String YXW_XQAN = "YXW_XQAN";

	public static final String YHXC = "YHXC";

	public static final String SJDW = "SJDW";

	public static final String TMDJ = "TMDJ";

	public static final String WDCL = "WDCL";

	public static final String XBJS = "XBJS";

	public static final String XC = "XC";

	public static final String YHJY = "YHJY";

	public static final String YJBJ = "YJBJ";

	public static final String YJYJ = "YJYJ";


	public static final String RMTJ_GDAN = "RMTJ_GDAN";

	public static final String RMTJ_SGSP = "RMTJ_SGSP";


	public static final String RESCUEAPPID = "YOUR_RESCUE_APP_ID";

	public static final String RESCUEAPPSECRET = "YOUR_RESCUE_APP_SECRET";



	public static final String DEMONAME = "demo";

	public static final String LYSZ = "LYSZ";
	public static final String MAPTYPE = "google";
	/**
	 * Keys are DEV, BETA and RELEASE, and entries at the same index line up across the arrays:
	 * index 3 is each environment's XMPPWebService URL and index 5 a bare host. The map is public
	 * and non-final, so entries can be replaced after the static block has run.
	 */
	public static Map<Integer, String[]> CONFIG = new HashMap<Integer, String[]>();
	public final static Integer DEV = 0;
	public final static Integer BETA = 1;
	public final static Integer RELEASE = 2;
	public static String getConfig(int type, int index) {
		String[] config = CONFIG.get(type);
		return config[index];
	}
	
	
	
	// Debug mode is on for every configuration other than release
	public static boolean getDDSOSDebugModel() {
		if (MyApplication.CONFIG == Constants.RELEASE) {
			return false;
		} else {
			return  true; 
		}
	}

	
	/**
	 * version repeats BuildConfig.VERSION_NAME as a separate literal, so the two must be changed
	 * together.
	 */
	public static final String productVersion = "4.5.4";
	public static final String version = "1.0.3";
	
	static {
		// Runs once at class load, so both flags are already false by the first access to any
		// constant here.
		Logs.mLogout = false;
		ChatConfiguration.smackdebug = false ;
		String[] config1 = { "https://carcouplet.example/saasapi", "https://iov.example/saasapi/getPeccancy",
				"https://iov.example/saasapi/getPeccancy",
				"https://xmpp.example/XMPPWebService/XMPPWebService",
				"https://xmpp.example/XMPPWebService/OfflineFileService", "im.example", "chatim", "CheXingZhe",
				"https://hxcapi.example/saasapi/saasapi" ,"http://app.partner.example/partner/static/wechat/index.html?channelId=demochannel "};
		CONFIG.put(RELEASE, config1);
		String[] configtest = { "http://203.0.113.61:19080/saasapi","https://test.example/saasapi/getPeccancy","https://test.example/saasapi/getPeccancy",
				"https://test.example:5443/XMPPWebService/XMPPWebService",
				"https://test.example:5443/XMPPWebService/OfflineFileService","203.0.113.50", "chatim",
				"CheXingZhe", "https://test.example:8443/saasapi/saasapi" ,"http://test.partner.example:8081/partner/static/wechat/index.html?channelId=demochannel"};
		CONFIG.put(BETA, configtest);
		// The DEV array's last entry is null, so getConfig(DEV, 9) returns null where BETA and
		// RELEASE return a URL.
		String[] localconfigtest = { "http://192.168.200.41:8080/saasapi", 
				"http://203.0.113.35:7999/peccancy/city", "http://203.0.113.35:7999/peccancy/version",
				"http://203.0.113.23:8080/XMPPWebService/XMPPWebService", "http://203.0.113.23:8080/XMPPWebService/OfflineFileService","203.0.113.23", "mysqltest", "CheXingZhe"
				,"http://203.0.113.118:23027/saasapi/saasapi", null};
		CONFIG.put(DEV, localconfigtest);
	}

	public static int OnePageNum = 20; // 一页展示多少条数据
	
	public static int PageNum = 20; // 一页展示多少条数据

	public static int DEFAULT_ZOOM = 17;// 地图缩放级别

	
	public static String CompanyPhone = "4000000000";
	
	
	/**
	 * Both authorities start with the application id com.ixmerio.xiaojuchelian from BuildConfig,
	 * not with this Java package.
	 */
	public static String PROVIDE_CHAT = "com.ixmerio.xiaojuchelian.professional.provider.Chats";
	public static String PROVIDE_ROSTER = "com.ixmerio.xiaojuchelian.professional.provider.Roster";
	

	/**
	 * LatLng takes latitude first, then longitude.
	 */
	public static final LatLng CHINA_CENTER = new LatLng(35.646841,104.953676);
	
	
	/**
	 * Mutable like the page sizes above, so a change here affects every later reader.
	 */
	public static int  clipViewWeight = 229;
	
	public static int clipViewHeight = 100;

}
