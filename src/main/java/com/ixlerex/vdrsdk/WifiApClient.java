/*
 * Adapts the WifiApClientService singleton to the VdrClient contract in the same way MonetClient
 * does for its service, but with no login step. create builds the service if it is absent and
 * registers this object for call events. startLiveVideo and stopLiveVideo forward to the service,
 * and startLiveVideo returns -1 when there is none. Call events become OnLiveVideoListener
 * callbacks: an answered call gives 0 and a canceled call gives -1.
 */
package com.ixlerex.vdrsdk;

import android.util.Log;
import android.view.SurfaceView;

public final class WifiApClient extends VdrClient implements WifiApClientService.OnCallStateListener {
    public static final String TAG = "WifiApClient";
    /**
     * Created on the first getInstance call and returned by every later one.
     */
    public static WifiApClient mInstance = null;	// 单例模式实例

    private WifiApClient() {
	}
    
    /*
     * 接口：
     * 获取类的唯一静态实例
     */
    public static WifiApClient getInstance() {
        if (mInstance == null) {
            mInstance = new WifiApClient();
        }
        return mInstance;
    }

    // 设置WifiApServer的IP和Port
    public static void setWifiApServer(String wifiApServerIP, int wifiApServerPort) {
    	// A static forward to the service, so no WifiApClient needs to exist to set the address.
    	WifiApClientService.setWifiApServer(wifiApServerIP, wifiApServerPort);
    }

    /*
     * 接口：
     * 初始化
     */
    @Override
    public void create() {
    	// Repeated create calls reuse an existing service but register this object as the
    	// call-state listener again.
    	if (WifiApClientService.getInstance() == null) {
    		WifiApClientService.create();
    	}
    	WifiApClientService.setOnCallStateListener(this);
    }

    /*
     * 接口：
     * 销毁
     */
    @Override
    public void destroy() {
    	// With no service this does nothing; otherwise the service is destroyed before its
    	// listener is cleared.
    	if (WifiApClientService.getInstance() != null) {
    		WifiApClientService.destroy();
    		WifiApClientService.setOnCallStateListener(null);
    	}
    }

    /*
     * 接口：
     * 从设备获得设备信息
     */
    @Override
    public void getDeviceInfo() {

    }

    /*
     * 接口：
     * 启动实时视频
     */
    @Override
    public int startLiveVideo(String strURL) {
    	WifiApClientService client = null;
    	client = WifiApClientService.getInstance();
    	Log.i(TAG, "startLiveVideo, client instance " + ((client != null)?("not NULL"):("NULL")));
    	// Returns the service's result, or -1 when create has not built a service.
    	if (client != null) {
    		return client.startLiveVideo(strURL);
    	}
    	return -1;
    }

    /*
     * 接口：
     * 停止实时视频
     */
    @Override
    public void stopLiveVideo() {
    	WifiApClientService client = null;
    	client = WifiApClientService.getInstance();
    	Log.i(TAG, "stopLiveVideo, client instance " + ((client != null)?("not NULL"):("NULL")));
    	// Without a service, the stop request is only logged.
    	if (client != null) {
    		client.stopLiveVideo();
    	}
    }

    /*
     * 接口：
     * 连接设备
     */
    @Override
    public void connectDevice(String strIP, int nPort) {

    }

    /*
     * 接口：
     * 拍照
     */
    @Override
    public void captureImage() {

    }

    /*
     * 接口：
     * 录像
     */
    @Override
    public void captureVideo(int nTimeLength) {

    }

    /*
     * 接口：
     * 获取设备上已拍图片列表
     */
    @Override
    public void getCapturedImageList() {

    }

    /*
     * 接口：
     * 获取设备上录像列表
     */
    @Override
    public void getCapturedVideoList() {

    }

    /*
     * 接口：
     * 获取设备上预存视频列表
     */
    @Override
    public void getSavedVideoList() {

    }

    /*
     * 接口：
     * 下载图片，录像，预存视频
     */
    @Override
    public void downloadFile(FileInfo info) {

    }

    @Override
    public void onCallStart(int sessionId, SurfaceView localVideoView) {
    	// Forwards the local preview view given when the call starts.
    	if (mOnLiveVideoListener != null) {
    		mOnLiveVideoListener.onLocalVideoStarted(localVideoView);
    	}
    }

    @Override
    public void onCallRinging(int sessionId) {	
    }

    @Override
    public void onCallAnswered(int sessionId) {
    	if (mOnLiveVideoListener != null) {
    		// An answered call reports start result 0 to the live-video listener.
    		mOnLiveVideoListener.onStartLiveVideoResult(0);
    	}
    }

    @Override
    public void onCallCanceled(int sessionId) {
    	if (mOnLiveVideoListener != null) {
    		// A canceled call reports -1.
    		mOnLiveVideoListener.onStartLiveVideoResult(-1);
    	}
    }

    @Override
    public void onCallHanguped(int sessionId) {
    	if (mOnLiveVideoListener != null) {
    		// A hang-up becomes onLiveVideoStopped.
    		mOnLiveVideoListener.onLiveVideoStopped();
    	}
    }

    @Override
    public void onCallUpdateMedia(int sessionId, SurfaceView remoteVideoView) {
    	if (mOnLiveVideoListener != null) {
    		// The remote view from a media update is passed to onLiveVideoStarted.
    		mOnLiveVideoListener.onLiveVideoStarted(remoteVideoView);
    	}
    }
}
