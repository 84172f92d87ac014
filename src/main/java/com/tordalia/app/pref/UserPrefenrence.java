package com.tordalia.app.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.OFJsonUtil;

import java.util.ArrayList;

/**
 * 登录用户信息. Kept in the default preferences, where the vhr module reads "username",
 * "password", "login_token" and "userId" too. Each key is the field name, except
 * defalutPriIndex ("defaultPrivIndex") and privateCars ("mycars", the car list as JSON).
 */
public class UserPrefenrence {

	public String username;
	public String password;
	public String userId;
	public String mobile;
	public String cityId;
	public String cityName;
	public String operatorDeptId;
	public String operatorCorpId;
	public String third_platform;
	public String open_id;
	public String access_token;
	public String login_token;
	public String defaultPrivObjId;
	public String shopurl;
	public String hasDailyAttendence;
	/** 手机号是否已验证, 0 = no */
	public int pass;
	/** index of the default car in privateCars */
	public int defalutPriIndex;
	/** null when no car list is stored */
	public ArrayList<CarInfo> privateCars;

	public static SharedPreferences getSharedPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public UserPrefenrence(SharedPreferences pref) {
		username = pref.getString("username", "");
		password = pref.getString("password", "");
		userId = pref.getString("userId", "");
		mobile = pref.getString("mobile", "");
		cityId = pref.getString("cityId", "");
		cityName = pref.getString("cityName", "");
		operatorDeptId = pref.getString("operatorDeptId", "");
		operatorCorpId = pref.getString("operatorCorpId", "");
		third_platform = pref.getString("third_platform", "");
		open_id = pref.getString("open_id", "");
		access_token = pref.getString("access_token", "");
		login_token = pref.getString("login_token", "");
		defaultPrivObjId = pref.getString("defaultPrivObjId", "");
		shopurl = pref.getString("shopurl", "");
		hasDailyAttendence = pref.getString("hasDailyAttendence", "");
		pass = pref.getInt("pass", 0);
		defalutPriIndex = pref.getInt("defaultPrivIndex", 0);
		// "" (a cleared list) parses to null
		privateCars = OFJsonUtil.fromJson(pref.getString("mycars", ""), new TypeToken<ArrayList<CarInfo>>() {
		}.getType());
	}
}
