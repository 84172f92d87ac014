package com.taltavik.rvs.viewer.callback;

import com.taltavik.rvs.viewer.constant.LoginError;
import com.taltavik.rvs.viewer.constant.LoginState;
import com.taltavik.rvs.viewer.constant.RvsSessionState;

/**
 * 用户视图回调函数<br>
 */
public interface ViewerCallback {

	/**
	 * <br>
	 * 详细描述：用户登录回调<br>
	 * <br>
	 * 
	 * @param type
	 *            服务端请求类型
	 * @param code
	 *            错误码
	 * @param err
	 *            服务端请求错误类型
	 */
	public abstract void onLoginResult(LoginState type,int code,LoginError err);
	
	/**
	 * 会话状态改变监听回调<br>
	 * <br>
	 * 详细描述：<br>
	 * <br> 
	 * @param sessionID
	 * @param sessionState
	 */
	public abstract void onSessionStateChange(long sessionID, RvsSessionState sessionState);
	
	/**
	 * 更新CID，在流程启动时，更新服务端CID<br>
	 * <br>
	 * 详细描述：<br>
	 * <br>
	 * @param cid
	 */
	public abstract void onUpdateCID(long cid);
}
