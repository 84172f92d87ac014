package com.tordalia.myyAggregation.net;

/**
 * uiFinish follows uiSuccess, uiError or uiFailure, and also runs for cancelled requests.
 */
public interface NetWorkHelpInterf {
	/**
	 * 用于处理业务逻辑
	 * @param msg
	 */
	public void uiSuccess(NetMessageInfo msg);
	/**
	 * 当服务器返回错误时，uiError会处理这些错误
	 * @param msg
	 */
	public void uiError(NetMessageInfo msg);
	/**
	 * 当发生异常时，uiFailure会处理这些异常错误
	 * @param msg
	 */
	public void uiFailure(NetMessageInfo msg);
	/**
	 * 在发生正常值和异常值时都会执行之后调用的方法
	 */
	public void uiFinish(NetMessageInfo msg);
	/**
	 * 当请求加载时，dismiss调用取消请求时调用的方法
	 * @param threadname
	 */
	public void InterruptNet(String threadname);
}
