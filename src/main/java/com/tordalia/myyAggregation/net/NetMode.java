package com.tordalia.myyAggregation.net;

/**
 * Picks the branch NetWorkThread.run takes; POSTBYFORM sends form fields plus pictures.
 */
public enum NetMode {
	POST,//发post请求
	GET,//发get请求
	POSTBYFORM//发form表单+图片post请求
}
