package com.taltavik.rvs.viewer.callback;

import com.taltavik.rvs.viewer.constant.DownloadFileResultCode;

/**
 * 录像、抓拍图片下载进度<br>
 */
public interface DownloadFileProgressListener {
	/**
	 * 
	 * <br>
	 * 详细描述：录像、抓拍图片下载进度<br>
	 * <br>
	 * 
	 * @param downloadTaskID
	 *            下载任务ID
	 * @param filename
	 *            文件名
	 * @param offset
	 *            已下载大小
	 * @param size
	 *            文件总大小
	 * @param resultCode
	 *            获取状态
	 */
	public void onFileDownloading(long downloadTaskID,
			String filename, int offset, int size, DownloadFileResultCode resultCode);
}
