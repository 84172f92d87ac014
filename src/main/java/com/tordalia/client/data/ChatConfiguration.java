/*
 * Holds the XMPP chat settings, seeding the server fields from MyApplication constants and
 * mirroring five account and status values from a SharedPreferences instance. The constructor
 * registers itself as a change listener and loads once. Every later change to that store reloads
 * the same five values, while the other public fields keep their defaults unless callers assign
 * them. saveUserPreferences is the static writer of the account keys that loadPrefs reads.
 */
package com.tordalia.client.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.tordalia.app.MyApplication;

import java.io.File;

import org.jivesoftware.smack.util.StringUtils;

public class ChatConfiguration implements SharedPreferences.OnSharedPreferenceChangeListener{
	private static final String TAG = "Configuration";
	
    // ofChat，文件保存路径
    public final static String OFCHATRECORD = "OfChat" + File.separator + "record";
    public static boolean smackdebug = false;
    
    public String server = MyApplication.XMPP_SERVERNAME;
    public String customServer = MyApplication.XMPP_CUSTOMSERVER;
    public String ressource = MyApplication.XMPP_RESOURSE;
    public int port = 5222;
    
    public String userName;
    public String password;
    public String jabberID;
    public String statusMode;
    public String statusMessage;
    public int priority = 0;
    public boolean foregroundService = true;
    public boolean autoConnect = false;
    public boolean autoReconnect = true;
    public boolean messageCarbons = false;
    public boolean require_ssl = false;
    public boolean isLEDNotify = true;
    public String vibraNotify = "SYSTEM";
    public Uri notifySound = Settings.System.DEFAULT_NOTIFICATION_URI;
    public boolean ticker = true;
    public String chatFontSize = "18";
    
    private final SharedPreferences prefs;

    public ChatConfiguration(SharedPreferences preferences) {
        prefs = preferences;
        prefs.registerOnSharedPreferenceChangeListener(this);
        loadPrefs(prefs);
    }

    @Override
    protected void finalize() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        Log.i(TAG, "onSharedPreferenceChanged(): "+key);
        loadPrefs(sp);
    }
    
    
    /**
     * Builds a full JID from a bare name: "user1" becomes "user1@" + XMPP_SERVERNAME + "/" +
     * XMPP_RESOURSE, with the name used exactly as passed and not escaped.
     */
    public static String getJidWithName(String name) {
        return name + "@" + MyApplication.XMPP_SERVERNAME + "/" + MyApplication.XMPP_RESOURSE;      
    }
    
    
    private void loadPrefs(SharedPreferences sp){
        userName = sp.getString("account_usename","");
        password = sp.getString("account_jabberPW","");
        jabberID = sp.getString("account_jabberID", "");
        statusMode = sp.getString("status_mode", "available");
        statusMessage = sp.getString("status_message", "");
    }
    
    
    /**
     * 存储登陆用户信息
     * @param context
     */
    public static void saveUserPreferences(Context context,String userName) {
    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    	// Normalises before storing, so " User1 " is saved as "user1"; a null name throws
    	// NullPointerException here.
    	userName = userName.toLowerCase().trim();
        // Only the JID gets its node escaped by StringUtils.escapeNode; the user name and password
        // keys both hold the normalised name itself.
        editor.putString("account_jabberID", getJidWithName(StringUtils.escapeNode(userName)));
        editor.putString("account_usename", userName);
        editor.putString("account_jabberPW", userName);
        // commit writes synchronously, so the values can be read as soon as this returns.
        editor.commit();
    }
}
