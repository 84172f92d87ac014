/*
 * Adapts the MonetClientService singleton to the VdrClient contract and keeps one lazily built
 * MonetClient of its own. create builds the service if it is absent and registers this object for
 * call events, so it must run before startLiveVideo, which otherwise returns -1. Service call
 * events become OnLiveVideoListener callbacks inherited from VdrClient. Login and logout results
 * are relayed to a single static OnLoginStateListener. Server address, login and logout calls go
 * straight to the service.
 */
package com.ixlerex.vdrsdk;

import android.util.Log;
import android.view.SurfaceView;

public final class MonetClient extends VdrClient implements MonetClientService.OnLoginStateListener,
MonetClientService.OnCallStateListener {
	public static final String TAG = "MonetClient";
	/**
	 * Built by getInstance; setOnLoginStateListener links the service to this object only once it
	 * is non-null.
	 */
	public static MonetClient mInstance = null;
	/**
	 * Static and shared by the whole process; while it is null, login and logout results are
	 * dropped.
	 */
	private static OnLoginStateListener mOnLoginStateListener;

	private MonetClient(){
	}

	/*
	 * 接口：
	 * 获取类的唯一静态实例
	 */
	public static MonetClient getInstance() {
		// The first call builds the instance; later calls return the same object.
		if (mInstance == null) {
			mInstance = new MonetClient();
		}
		return mInstance;
	}

	public static void setCenterServer(String serverAddress, int serverPort) {
		MonetClientService.setCenterServer(serverAddress, serverPort);
	}

	public void loginCenterServer(String userName, String password) {
		MonetClientService.getInstance().login(userName, password);
	}
	
	public void logoutCenterServer() {
		MonetClientService.getInstance().logout();
	}
	
    /*
     * 接口：
     * 初始化
     */
    @Override
    public void create() {
    	// The service is built only when none exists, so repeated create calls reuse it, but the
    	// call-state listener is set to this object each time.
    	if (MonetClientService.getInstance() == null) {
    		MonetClientService.create();
    	}
    	MonetClientService.setOnCallStateListener(this);
    }

    /*
     * 接口：
     * 销毁
     */
    @Override
    public void destroy() {
    	// With no service this does nothing; otherwise the service is torn down first and its
    	// call-state listener is cleared after.
    	if (MonetClientService.getInstance() != null) {
    		MonetClientService.destroy();
    		MonetClientService.setOnCallStateListener(null);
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
    	MonetClientService client = null;
    	client = MonetClientService.getInstance();
    	Log.i(TAG, "startLiveVideo, client instance " + ((client != null)?("not NULL"):("NULL")));
    	// Returns the service's own result when a service exists, or -1 when create has not built
    	// one.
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
    	MonetClientService client = null;
    	client = MonetClientService.getInstance();
    	Log.i(TAG, "stopLiveVideo, client instance " + ((client != null)?("not NULL"):("NULL")));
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
    
    public static void setOnLoginStateListener(OnLoginStateListener listener) {
    	mOnLoginStateListener = listener;
    	// Before getInstance has run there is no object to register, so the service is linked only
    	// on a later call. Passing null still links mInstance, but forwarding stops because the
    	// stored listener is null.
    	if (mInstance != null) {
    		MonetClientService.setOnLoginStateListener(mInstance);
    	}
    }
    
    public static OnLoginStateListener getOnLoginStateListener() {
    	return mOnLoginStateListener;
    }
    
    @Override
    public void onLoginResult(int nResult, String loginServerIP) {
    	if (mOnLoginStateListener != null) {
    		mOnLoginStateListener.onLoginResult(nResult, loginServerIP);
    	}
    }

    @Override
    public void onLogoutResult(int nResult, String loginServerIP) {
    	if (mOnLoginStateListener != null) {
    		mOnLoginStateListener.onLogoutResult(nResult, loginServerIP);
    	}
    }
    
    @Override
    public void onCallStart(int sessionId, SurfaceView localVideoView) {
    	// A call start hands the local preview view to the live-video listener.
    	if (mOnLiveVideoListener != null) {
    		mOnLiveVideoListener.onLocalVideoStarted(localVideoView);
    	}
    }

    @Override
    public void onCallRinging(int sessionId) {	
    }

    @Override
    public void onCallAnswered(int sessionId) {
    	// An answered call reports start result 0.
    	if (mOnLiveVideoListener != null) {
    		mOnLiveVideoListener.onStartLiveVideoResult(0);
    	}
    }

    @Override
    public void onCallCanceled(int sessionId) {
    	// A canceled call reports start result -1, the same failure code that startLiveVideo
    	// returns when there is no service.
    	if (mOnLiveVideoListener != null) {
    		mOnLiveVideoListener.onStartLiveVideoResult(-1);
    	}
    }

    @Override
    public void onCallHanguped(int sessionId) {
    	if (mOnLiveVideoListener != null) {
    		mOnLiveVideoListener.onLiveVideoStopped();
    	}
    }

    @Override
    public void onCallUpdateMedia(int sessionId, SurfaceView remoteVideoView) {
    	// A media update hands over the remote view, which tells the listener that live video is
    	// showing.
    	if (mOnLiveVideoListener != null) {
    		mOnLiveVideoListener.onLiveVideoStarted(remoteVideoView);
    	}
    }
	
	public interface OnLoginStateListener {
		public void onLoginResult(int nResult, String loginServerIP);
		public void onLogoutResult(int nResult, String loginServerIP);
	}
}
