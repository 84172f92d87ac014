package com.taltavik.rvs.viewer.callback;

import com.taltavik.rvs.viewer.constant.MediaStreamState;

/**
 * 码流状态变化回调<br>
 */
public interface MediaStreamStateCallback {
	/**
	 * 码流状态变化回调<br>
	 * <br>
	 * 详细描述：<br>
	 * <br>
	 * 
	 * @param streamid
	 *            回调函数是码流 ID
	 * @param mediastate
	 * 			  码流状态	
	 */
	public void onMediaStreamState(long streamid,MediaStreamState mediastate);
}
