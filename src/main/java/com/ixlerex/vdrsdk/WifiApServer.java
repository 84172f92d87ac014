/*
 * Keeps a listen port and an OnServerStateListener. start records the port it is given, and the
 * listener interface reports the start result and the stop.
 */
package com.ixlerex.vdrsdk;

public final class WifiApServer {
	
	/*  私有成员  */
	private static final String TAG = "WifiApServer";		// 类标志名字

	private int mListenPort;								// 本机监听端口

	private OnServerStateListener mOnServerStateListener = null; //状态接口
	
	/*   公有成员方法   */
	// 启动方法
	public void start(int nListenPort) {
		mListenPort = nListenPort;
	}

	// 停止方法
	public void stop() {
	}
	
	public void setOnServerStateListener(OnServerStateListener listener) {
		mOnServerStateListener = listener;
	}
	
	/*    监听器接口类型    */
	public interface OnServerStateListener {
		void onServerStartResult(int nResult);
		void onServerStopped();
	}
}
