package com.taltavik.rvs.viewer.callback;

import com.taltavik.rvs.viewer.bean.CloudFileInfo;
import com.taltavik.rvs.viewer.constant.CloudResultCode;

/**
 * CloudFileListCallback
 * 云文件列表回调<br>
 */
public interface CloudFileListCallback {
	/**
	 * 查询云文件列表回调<br>
	 * <br>
	 * 详细描述：<br>
	 * <br>
	 * 
	 * @param filemusk
	 *            预留标识,通常可以传递硬件、app端在请求查询云文件时，只需要一个唯一标识区分不同的请求
	 * @param sessionID
	 *            RVSSession ID
	 * @param fileinfo
	 */
	public void onCloudFileList(long filemusk, long sessionID,
			CloudFileInfo[] fileinfo, CloudResultCode code);
}
