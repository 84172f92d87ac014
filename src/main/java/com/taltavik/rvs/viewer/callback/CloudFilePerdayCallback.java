package com.taltavik.rvs.viewer.callback;

import com.taltavik.rvs.viewer.constant.CloudResultCode;

/**
 * 获取云每一天录像有无文件回调<br>
 */
public interface CloudFilePerdayCallback {
	/**
	 * <br>
	 * 详细描述：获取云每一天录像有无文件回调<br>
	 * <br>
	 * 
	 * @param filemark 预留标识
	 * @param resType 录像文件类型
	 * @param daysBitMask   文件列表
	 * @param datasSize  文件列表长度
	 * @param month      , 所请求查询的月份，格式为：yyyyMM。例如：202201、201509
	 * @param code  录像返回码
	 */
	public void onCloudFilePerday(long filemark, long resType,int[] daysBitMask, int datasSize,
			String month,CloudResultCode code);
}
