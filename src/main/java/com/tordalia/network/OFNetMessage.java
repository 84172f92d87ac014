package com.tordalia.network;

import com.tordalia.myyAggregation.net.ResultJson;

public class OFNetMessage {
	public String threadName;
	public Class<?> beanType;
	public Object object;// 过渡数据
	public OFBaseBean responsebean;
	/**
	 * The raw reply body.
	 */
	public String results;
	/**
	 * The text shown when the request itself failed (no reply, or a reply that could not be read).
	 */
	public String errors;
	public ResultJson rjson;
}
