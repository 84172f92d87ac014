package com.tordalia.roadlens.callback;

/**
 * Success passes an untyped Object, so implementers must cast it to the expected result type.
 */
public interface RoadlensCmdCallBack {
	/**
	 * 发送指令上传路感大眼请求成功.
	 *
	 * @param obj the obj
	 */
	void sendSuccess(Object obj);

	/**
	 * 发送指令上传路感大眼请求失败.
	 *
	 * @param msg the msg
	 */
	void sendFailture(String msg);
}
