package com.tordalia.myyAggregation.net;

/**
 * Each NetWorkThread owns one instance and passes it to every callback of its request.
 */
public class NetMessageInfo {
	// thread名称，用于识别,区分接口
	public String threadName;
	//返回实体
	public BaseBean responsebean;
	//返回json串
	public String results;
	// 错误编号
	public int errorsId;
	//解析返回json串信息
	public ResultJson rjson;
	//用于接收所要返回的自定义类型
	public Class<?> beanType;
	//接收信息
	public Object object;
}
