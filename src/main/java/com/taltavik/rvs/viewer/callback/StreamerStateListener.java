package com.taltavik.rvs.viewer.callback;

import com.taltavik.rvs.viewer.constant.StreamerConfigState;
import com.taltavik.rvs.viewer.constant.StreamerPresenceState;

/**
 * 服务端状态监听器
 */
public interface StreamerStateListener {
	/**
	 * <br>
	 * 详细描述：服务端状态监听器<br>
	 * <br>
	 * 
	 * @param cid  服务端唯一标识
	 * @param presenceState  服务端在线状态
	 */
	public void onStreamerPresenceState(long cid,StreamerPresenceState presenceState);

	/**
	 * <br>
	 * 详细描述：服务端配置状态改变监听回调<br>
	 * <br>
	 * 
	 * @param cid 服务端唯一标识			    
	 * @param configState 最新服务端状态
	 */
	public void onStreamerConfigState(long cid,StreamerConfigState configState);
}
