package com.taltavik.rvs.viewer.callback;

/**
 * 获取云文件图标回调<br>
 */
public interface CloudFileIconCallback {
	/**
	 * 获取云文件图标回调<br>
	 * <br>
	 * 详细描述：<br>
	 * <br>
	 * @param filemusk  预留标识，通常情况可以传到硬件、app端，发起获取文件图标请求的那一端。唯一标识此请求的回调
	 * @param filename  文件名
	 * @param icon       图标数据
	 */
	public void onRecvCloudFileIcon(long filemusk,String filename,
			byte[] icon);
}
