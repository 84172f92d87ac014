/*
 * Gives the app its single entry point to the SDK: it owns the native base, auth and device
 * wrappers and the Command, Media and StreamerInfoMgr parts, which callers reach through getters.
 * The call order is init (native system init plus a connectivity receiver), then setLoginInfo
 * (auth data, message loop, sub-module init, CbpSys callbacks for sources 0, 15 and 32), then
 * login; destroy tears these down and clears isInit. Native events come in through onRecvMsg,
 * which routes them by source pid to handlers that read raw message fields, turn them into enums
 * and pass them to whichever listeners are set. Each network change pushes the current local IP
 * into native auth.
 */
package com.taltavik.rvs.viewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.taltavik.cbp.CbpMessage;
import com.taltavik.cbp.CbpSys;
import com.taltavik.cbp.CbpSysCb;
import com.taltavik.rvs.internal.AvsLog;
import com.taltavik.rvs.jni.NativeAuth;
import com.taltavik.rvs.jni.NativeBase;
import com.taltavik.rvs.jni.NativeDeviceInfo;
import com.taltavik.rvs.viewer.bean.DemoCameraInfo;
import com.taltavik.rvs.viewer.callback.CustomCommandListener;
import com.taltavik.rvs.viewer.callback.DemoCameraListCallback;
import com.taltavik.rvs.viewer.callback.LanSearchCallback;
import com.taltavik.rvs.viewer.callback.StreamerLocationListener;
import com.taltavik.rvs.viewer.callback.StreamerStateListener;
import com.taltavik.rvs.viewer.callback.ViewerCallback;
import com.taltavik.rvs.viewer.constant.AuthorProgress;
import com.taltavik.rvs.viewer.constant.LoginError;
import com.taltavik.rvs.viewer.constant.LoginState;
import com.taltavik.rvs.viewer.constant.RvsPerrConnType;
import com.taltavik.rvs.viewer.constant.StreamerConfigState;
import com.taltavik.rvs.viewer.constant.StreamerPresenceState;
import com.taltavik.rvs.viewer.util.AppUtil;
import com.taltavik.rvs.viewer.util.NetUtil;
import com.taltavik.rvs.viewer.util.SymbolPersistTool;

public final class Viewer implements CbpSysCb {

    private static final String TAG = "Viewer";

    /**
     * Created on the first getViewer call and then returned to every later caller.
     */
    private static Viewer instance = null;

    private boolean isInit = false;
    /**
     * Set when setAuthInfo returns 999; login then reports a failed login through the callback.
     */
    private boolean wrongPackage =false;  //第三方app非法调用SDK
    private Context appContext;
    private String appVersion;
    private boolean registRecerver;
    private ViewerCallback viewerCallback;
    private StreamerLocationListener streamerLocationListener;
    private StreamerStateListener streamerStateListener;
    private DemoCameraListCallback demoCameraListCallback;
    private NativeBase nativeBase;
    private NativeAuth nativeAuth;
    private NativeDeviceInfo nativeDevice;
    private Command command;
    private Media media;
    private StreamerInfoMgr streamerInfoMgr;

    /**
     * Reacts only to mode 2, parsing the command text as a location and handing latitude and
     * longitude to the listener stored by the latest getStreamerLocation call; other modes are
     * ignored.
     */
    private CustomCommandListener internalCommandLister = new CustomCommandListener() {
        @Override
        public void onCustomCommandListener(long session, int mode, final String command) {
            if (2 == mode) {
                //get Stream location
                InternalCommand.StreamerLocationCommand.StreamerLocation latlng = InternalCommand.StreamerLocationCommand.Get.getLocation(command);
                streamerLocationListener.onGetStreamerLocation(latlng.latitude,latlng.longitude);
            }
        }
    };

    /**
     * Each connectivity broadcast re-reads the local IP and passes it to native auth.
     */
    private BroadcastReceiver connectionChangeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            AvsLog.i(Viewer.class, "connectionChangeReceiver : onReceive()",
                    "network changed...");
            setLocalIp(context);
        }
    };


    public static Viewer getViewer() {
        if (instance == null) {
            instance = new Viewer();
        }
        return instance;
    }

    /**
     * The internal command listener is attached here and attached again in setLoginInfo after
     * command.init, because destroy clears it.
     */
    private Viewer() {
        this.nativeBase = new NativeBase();
        this.nativeAuth = new NativeAuth();
        this.nativeDevice = NativeDeviceInfo.getInstance();
        this.command = new Command();
        this.media = new Media();
        this.streamerInfoMgr = new StreamerInfoMgr();
        command.setInternalCommandListener(internalCommandLister);
    }

    public Command getCommand() {
        return command;
    }

    public Media getMedia() {
        return media;
    }

    public StreamerInfoMgr getStreamerInfoMgr() {
        return streamerInfoMgr;
    }


    public boolean init(Context context, String appVersion, String appKey, String appSecret) {
        this.appContext = context;
        this.appVersion = appVersion;
        // Runs first, because setLoginInfo later reads the stored symbol through this tool.
        SymbolPersistTool.init(context);

        int result = nativeBase.sysInit(context, appKey,appSecret);
        // When native init fails, the method returns before the receiver is registered, so destroy
        // has nothing to unregister.
        if (result != 0) {
            return false;
        }

        // The flag stops a repeated init from registering twice; the receiver is registered on the
        // application context, not the context passed in.
        if (!registRecerver) {
            this.appContext.getApplicationContext().registerReceiver(connectionChangeReceiver,
                    new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
            registRecerver = true;
        }
        AvsLog.i(Viewer.class, "init()", "sdk init success");

        return true;
    }


    public void destroy() {
        // A failed unregister is only logged, and the flag is cleared either way so a later init
        // registers again.
        if (registRecerver) {
            try {
                this.appContext.getApplicationContext().unregisterReceiver(connectionChangeReceiver);
            } catch (Exception e) {
                AvsLog.e(Viewer.class, "destroy()", "unregisterReceiver fail");
            }
            registRecerver = false;
        }
        command.setInternalCommandListener(null);
        command.destroy();
        media.destroy();
        nativeAuth.destroy();
        // The three sources registered in setLoginInfo are removed before the message loop and
        // native system are destroyed.
        CbpSys.unregisterCallBack(0, this);
        CbpSys.unregisterCallBack(15, this);
        CbpSys.unregisterCallBack(32, this);
        CbpSys.destroyMsgLoop();
        nativeBase.sysDestroy();
        // Clearing this lets setLoginInfo run fully again after the next init.
        isInit = false;
    }


    public void setLoginInfo(String account, long cid, String password,String avsSrc) {
        // Runs once per init cycle; further calls do nothing until destroy clears isInit.
        if (isInit) {
            return;
        }

        // The symbol saved earlier from a login message is handed back to native auth with the
        // credentials.
        String symbol = SymbolPersistTool.getAvsSymbol();
        // Null inputs become empty strings, so native auth always receives non-null text.
        if(account == null)
        {
            account = "";
        }
        if(password == null)
        {
            password = "";
        }
        if(avsSrc == null)
        {
            avsSrc = "";
        }
        // The cid is sent as a decimal string; a result of 999 marks the package as wrong but
        // setup still goes on.
        if(999 == nativeAuth.setAuthInfo(account, String.valueOf(cid), password,avsSrc,symbol))
        {
            wrongPackage=true;
        }

        // The message loop is started before auth, command, media and config set up and before
        // this object registers its callbacks.
        CbpSys.initMsgLoop();
        nativeAuth.init();
        command.init();
        command.setInternalCommandListener(internalCommandLister);
        media.init();
        streamerInfoMgr.init();
        CbpSys.registerCallBack(0, this);
        CbpSys.registerCallBack(15, this);
        CbpSys.registerCallBack(32, this);
        // Pushes the current IP right away, since the receiver only reacts to later network
        // changes.
        setLocalIp(appContext);
        nativeDevice.setLanguage(AppUtil.getDefaultRvsLanguage());
        nativeDevice.setOsVersion("Android-" + Build.VERSION.RELEASE);
        isInit = true;
    }

    public String getRvsVersion() {
        return nativeBase.getSDKVersion();
    }

    public long getCID() {
        // Returns 0 when native gives null or text with non-digits; for example "12345" gives
        // 12345 and "12a" gives 0.
        if (nativeDevice.getCid() != null && TextUtils.isDigitsOnly(nativeDevice.getCid())) {
            return Long.valueOf(nativeDevice.getCid());
        } else {
            return 0;
        }

    }

    public void setCallBack(ViewerCallback viewerCallback) {
        this.viewerCallback = viewerCallback;
    }

    public void setPushToken(String token) {
        nativeDevice.setPushToken(token);
    }


    public void setStreamerStateListener(StreamerStateListener streamerStateListener) {
        this.streamerStateListener = streamerStateListener;
    }

    public void login() {
        // With a wrong package, the callback gets state value 3, progress 0 and error 999, and
        // native auth start is still called after that.
        if (wrongPackage) {
            if (viewerCallback != null) {
                viewerCallback.onLoginResult(LoginState.valueOfInt(3),
                        0,
                        LoginError.valueOfInt(999));
            }
        }
        nativeAuth.start();
    }

    public void logout() {
        nativeAuth.stop();
    }

    public boolean connectQuickStreamer(long cid, String deviceName, String password){
        // Both connect methods turn native status 0 into true; any other status becomes false.
        return ( 0 == nativeAuth.quickSetAvsCid(cid, deviceName ,password));
    }

    public boolean connectStreamer(long cid, String deviceName, String password) {
        return (0 == nativeAuth.setAvsCid(cid, deviceName, password));
    }

    public boolean disconnectStreamer(long cid){
        return (0 == nativeAuth.delAvsCid(cid));
    }
    public void lanSearchStreamer(LanSearchCallback lanSearchCallback){
        // The callback is stored before the search starts, so early results can reach it.
        nativeAuth.setLanSearchResultCallback(lanSearchCallback);
        nativeAuth.startLansearch();
    }

    public void stopLanSearchStreamer(){
        nativeAuth.stopLansearch();
    }

    public boolean checkSameLanNetwork(long cid) {
        return nativeAuth.checkSameLanNetWork(cid);
    }

    public boolean getStreamerLocation(long cid, StreamerLocationListener streamerLocationListener) {
        this.streamerLocationListener = streamerLocationListener;
        // The reply comes back asynchronously through internalCommandLister with mode 2; the
        // return value only says whether the request was sent.
        return command.sendInternalCommand(cid,
                1, 0, "GET_STREAMER_LOCATION".getBytes(), null);
    }


    public boolean activateCloudService(long cid) {
        return (0 == nativeAuth.setCloudBegin(cid));
    }


    public void setDemoCameraListListener(DemoCameraListCallback demoCameraListCallback) {
        this.demoCameraListCallback = demoCameraListCallback;
    }

    public RvsPerrConnType getRvsPerrConnType(long cid) {
        return RvsPerrConnType.valueOfInt(nativeAuth.getPerrConnType(cid));
    }

    public void setDebugEnable(boolean enable) {
        nativeBase.enableDebug(enable);
        AvsLog.enableLog(enable);
    }

    public void setLanEnable(boolean enable){
        // True is passed to native as 1 and false as 0.
        if (enable) {
            nativeAuth.setNetWorkStatus(1);
        } else {
            nativeAuth.setNetWorkStatus(0);
        }
    }
    public void closeLog(){
        nativeBase.closeLog();
    }


    @Override
    public int onRecvMsg(CbpMessage msg) {
        // The pids match the three registrations in setLoginInfo; other sources are ignored and 0
        // is always returned.
        int pid = msg.getSrcPid();
        switch (pid) {
            case 0:
                handleBaseMsg(msg);
                break;
            case 15:
                handleLoginMsg(msg);
                break;
            case 32:
                handleCbrrMsg(msg);
                break;
            default:
                break;
        }
        return 0;
    }


    private void handleBaseMsg(CbpMessage msg) {
        int msgId = msg.getMsgID();
        switch (msgId) {
            // cid变更通知
            case 6:
                if(null != viewerCallback)
                {
                    // The new CID arrives as a decimal string in string field 6 and is parsed with
                    // Long.valueOf.
                    viewerCallback.onUpdateCID(Long.valueOf(msg.getStr(6)));
                }
                break;

            default:
                break;
        }
    }


    private void handleLoginMsg(CbpMessage msg) {
        int msgId = msg.getMsgID();
        switch (msgId) {
            // 登录状态通知
            case 0:
                if (viewerCallback != null) {
                    LoginState loginState = LoginState.valueOfInt(msg.getUI(0, 0));
                    // When the state is CONNECTED, the app version from init goes to native device
                    // before the callback runs.
                    if (loginState == LoginState.CONNECTED) {
                        if (appVersion != null) {
                            nativeDevice.setVersion(appVersion);
                        }
                    }
                    // Field 1 holds the progress code and field 2 the error code; progress goes to
                    // the callback as a raw int and is turned into AuthorProgress only for the
                    // log.
                    int ap = msg.getUI(1, 0);
                    int le = msg.getUI(2, 0);

                    viewerCallback.onLoginResult(loginState, ap, LoginError.valueOfInt(le));
                    String state = loginState.toString();
                    String progress = AuthorProgress.valueOfInt(ap).toString();
                    String error = String.valueOf(LoginError.valueOfInt(le));
                    AvsLog.i(Viewer.class, "handleLoginMsg()", "LoginState = " + state + "AuthorProgress = " + progress + "LoginError = " + error );
                }
                break;

            // symbol通知
            case 2:
                // The symbol is stored so the next setLoginInfo can pass it back to native auth.
                String symbol = msg.getStr(0);
                SymbolPersistTool.saveAvsSymbol(symbol);
                break;
            // streamer在线状态
            case 4:
                // The fields are read when either listener is set, but only streamerStateListener
                // receives the presence event.
                if (streamerStateListener != null || null != viewerCallback)
                {
                    long cid = msg.getXXLSIZE(0,0);
                    int presenceState = msg.getUI(1,0);
                    if (null != streamerStateListener)
                    {
                        streamerStateListener.onStreamerPresenceState(cid, StreamerPresenceState.valueOfInt(presenceState));
                    }
                }
                break;

            // streamer配置状态
            case 3:
                if (streamerStateListener != null){
                    // The cid comes from field 0 and the config state code from field 1; the code
                    // is turned into StreamerConfigState before it is delivered.
                    long cid = msg.getXXLSIZE(0,0);
                    int configState =  msg.getUI(1,0);
                    streamerStateListener.onStreamerConfigState(cid, StreamerConfigState.valueOfInt(configState));
                }
                break;

            default:
                break;
        }
    }


    private void handleCbrrMsg(CbpMessage msg) {
        int msgid = msg.getMsgID();
        switch (msgid) {
            // demo摄像头列表
            case 2:
                if (null != demoCameraListCallback) {
                    // A count from field 10 and a native handle from field 8 are handed to native
                    // auth, which builds the camera array passed to the callback.
                    int size = msg.getUI(10,0);
                    long jp2pmgr = msg.getHandle(8);
                    DemoCameraInfo[] demoCameraInfo = nativeAuth.getDemoCamerainfo(jp2pmgr,size);

                    demoCameraListCallback.cameraList(demoCameraInfo);
                }
                break;
            default:
                break;
        }
    }

    //--------  Network -------//
    public void setLocalIp(Context context) {
        // Called from setLoginInfo and from the connectivity receiver, so native auth gets the
        // address both at startup and after network changes.
        String ip = NetUtil.getLocalIp();
        nativeAuth.setLoacalIp(ip);
    }

}
