/*
 * Process-wide singleton that owns at most one active VdrClient, either a MonetClient or a
 * WifiApClient, and switches between them. Starting a mode registers a broadcast receiver,
 * destroys any client of the other kind, and creates the wanted client on first use. The receiver
 * turns mode start and stop broadcasts into OnVdrClientModeListener calls. In Monet mode the
 * manager also acts as MonetClient's login listener and relays results to an
 * OnMonetModeLoginListener. SDKInitializer.initialize must have run first, since receiver
 * registration uses the context it stores.
 */
package com.ixlerex.vdrsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class VdrClientManager implements MonetClient.OnLoginStateListener {

	private static final String TAG = "VdrClientManager";
	private static VdrClientManager mInstance = null;
	
	// 单例模式，根据模式创建不同实例并共有
	private VdrClient mVdrClient = null;

	// Monet模式登录接口
	public interface OnMonetModeLoginListener {
		public void onMonetModeLoginResult(int nResult, String strLoginServerIP);
		public void onMonetModeLogoutResult(int nResult, String strLoginServerIP);
	}
	private OnMonetModeLoginListener mOnMonetModeLoginListener = null;
	public void setOnMonetModeLoginListener(OnMonetModeLoginListener listener) {
		mOnMonetModeLoginListener = listener;
	}
	public OnMonetModeLoginListener getOnMonetModeLoginListener() {
		return mOnMonetModeLoginListener;
	}

	/**
	 * The type codes are 0 for none, 1 for Monet and 2 for WifiAp. mVdrClientType follows
	 * whichever start method or stop ran last.
	 */
	public  static final int VDR_CLIENT_INVALID	 = 0;
	/*  当前管理的VdrClient的类型标志，初始为无效 */
	private int mVdrClientType = VDR_CLIENT_INVALID;
	// VdrClientManager类唯一静态实例创建方法
	public static VdrClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new VdrClientManager();
		}
		return mInstance;	
	}

	public int getVdrClientType() {
		return mVdrClientType;
	}

	// Monet和WifiAp模式分支选择接口
	public interface OnVdrClientModeListener {
		public void onMonetModeStop();
		public void onWifiApModeStop();
		public void onMonetModeStart(MonetClient monetClient);
		public void onWifiApModeStart(WifiApClient wifiApClient);
	}

	private OnVdrClientModeListener mOnVdrClientModeListener = null;
	public void setOnVdrClientModeListener(OnVdrClientModeListener listener) {
		mOnVdrClientModeListener = listener;
	}

	// 模式类型标志
	public static final int VDR_CLIENT_MONET 	 = 1;
	public static final int VDR_CLIENT_WIFI_AP	 = 2;
	
	// 模式广播接收器对象
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A start action is passed on only when the held client is of the matching kind, so a
			// Monet start broadcast received in WifiAp mode is ignored. Stop actions are passed on
			// whatever client is held.
			if ("action.notify.monet.mode.start".equals(action)) {
				if (mOnVdrClientModeListener != null
						&& mVdrClient != null
						&& mVdrClient instanceof MonetClient) {
					mOnVdrClientModeListener.onMonetModeStart((MonetClient)mVdrClient);
				}
			} else if ("action.notify.monet.mode.stop".equals(action)) {
				if (mOnVdrClientModeListener != null) {
					mOnVdrClientModeListener.onMonetModeStop();
				}
			} else if ("action.notify.wifiap.mode.start".equals(action)) {
				if (mOnVdrClientModeListener != null
						&& mVdrClient != null
						&& mVdrClient instanceof WifiApClient) {
					mOnVdrClientModeListener.onWifiApModeStart((WifiApClient)mVdrClient);
				}
			} else if ("action.notify.wifiap.mode.stop".equals(action)) {
				if (mOnVdrClientModeListener != null) {
					mOnVdrClientModeListener.onWifiApModeStop();
				}
			}
		}
	};
	
	/**
	 * Static flag that makes repeated registerReceiver or unregisterReceiver calls do nothing
	 * until the registration state changes.
	 */
	private static boolean mReceiverRegistered = false;
	
	/**
	 * Runs the unregister step if the manager is ever garbage-collected.
	 */
	protected void finalize() {
		unregisterReceiver();
	}
	
    // VdrClientManager管理Monet类并设置参数
    public static void setMonetRemoteServerInfo(String strRemoteServerIP, int nRemoteServerPort) {
    	MonetClient.setCenterServer(strRemoteServerIP, nRemoteServerPort);
    }

    // VdrClientManager管理WifiAp类并设置参数
    public static void setWifiApServerInfo(String strWifiApServerIP, int nWifiApServerPort) {
    	WifiApClient.setWifiApServer(strWifiApServerIP, nWifiApServerPort);
    }

    // 启动Monet模式
    public void startMonetMode() {
    	registerReceiver();
    	// A client of the other kind is destroyed and dropped before the Monet client is taken.
    	if (mVdrClient != null && !(mVdrClient instanceof MonetClient)) {
    		mVdrClient.destroy();
    		mVdrClient = null;
    	}
    	if (mVdrClient == null) {
    		// On first entry the client is created and set to report login results here. The mode
    		// start is then announced only when the Monet start broadcast arrives.
    		mVdrClient = MonetClient.getInstance();
        	MonetClient.getInstance().setOnLoginStateListener(this);
    		mVdrClient.create();
    	} else {
    		// If Monet mode is already held, the listener is told at once and the client is not
    		// created again.
    		if (mOnVdrClientModeListener != null) {
        		mOnVdrClientModeListener.onMonetModeStart((MonetClient)mVdrClient);
    		}
    	}
    	mVdrClientType = VDR_CLIENT_MONET;
    }

    // 启动WifiAp模式
    public void startWifiApMode() {
    	registerReceiver();
    	if (mVdrClient != null && !(mVdrClient instanceof WifiApClient)) {
    		mVdrClient.destroy();
    		// Leaving Monet mode clears MonetClient's stored login listener, so login results no
    		// longer reach this manager.
    		MonetClient.getInstance().setOnLoginStateListener(null);
    		mVdrClient = null;
    	}
    	if (mVdrClient == null) {
    		mVdrClient = WifiApClient.getInstance();
    		mVdrClient.create();
    	} else {
    		if (mOnVdrClientModeListener != null) {
    			mOnVdrClientModeListener.onWifiApModeStart((WifiApClient)mVdrClient);
    		}
    	}
    	mVdrClientType = VDR_CLIENT_WIFI_AP;
    }

    // 停止当前的模式
    public void stop() {
    	// At most one of the two checks applies. The first destroys a WifiApClient. The second
    	// destroys a MonetClient and also clears its login listener. With no client held, only the
    	// type is reset.
    	if (mVdrClient != null && !(mVdrClient instanceof MonetClient)) {
    		mVdrClient.destroy();
    		mVdrClient = null;
    	}
    	if (mVdrClient != null && !(mVdrClient instanceof WifiApClient)) {
    		mVdrClient.destroy();
    		MonetClient.getInstance().setOnLoginStateListener(null);
    		mVdrClient = null;
    	}
    	mVdrClientType = VDR_CLIENT_INVALID;
    }
    
    // 获取创建的VdrClient实例句柄
    public VdrClient getClientInstance() {
    	return mVdrClient;
    }
    
    public boolean monetModeLogin(String username, String password) {
    	// Returns false without sending anything unless the Monet client is held. True means only
    	// that the request was passed on; its outcome arrives later through onLoginResult.
    	if (mVdrClient != null && mVdrClient instanceof MonetClient) {
    		((MonetClient)mVdrClient).loginCenterServer(username, password);
    		return true;
    	}
    	return false;
    }

    public boolean monetModeLogout() {
    	if (mVdrClient != null && mVdrClient instanceof MonetClient) {
    		((MonetClient)mVdrClient).logoutCenterServer();
    		return true;
    	}
    	return false;
    }
    
    /**
     * Called by MonetClient when the service reports a login result; the result is dropped if no
     * OnMonetModeLoginListener is set.
     */
    public void onLoginResult(int result, String loginServerIP) {
    	if (mOnMonetModeLoginListener != null) {
    		mOnMonetModeLoginListener.onMonetModeLoginResult(result, loginServerIP);
    	}
    }
    public void onLogoutResult(int result, String loginServerIP) {
    	if (mOnMonetModeLoginListener != null) {
    		mOnMonetModeLoginListener.onMonetModeLogoutResult(result, loginServerIP);
    	}
    }
    
    public void registerReceiver() {
    	if (!mReceiverRegistered) {
    		IntentFilter intentFilter = new IntentFilter();
    		intentFilter.addAction("action.notify.monet.mode.start");
    		intentFilter.addAction("action.notify.monet.mode.stop");
    		intentFilter.addAction("action.notify.wifiap.mode.start");
    		intentFilter.addAction("action.notify.wifiap.mode.stop");
    		// Needs the context stored by SDKInitializer.initialize. The four actions added here
    		// match the ones handled in onReceive.
    		SDKInitializer.getContext().registerReceiver(broadcastReceiver, intentFilter);
    		mReceiverRegistered = true;
    	}
    }
    
    public void unregisterReceiver() {
    	if (mReceiverRegistered) {
    		SDKInitializer.getContext().unregisterReceiver(broadcastReceiver);
    		mReceiverRegistered = false;
    	}
    }
}
