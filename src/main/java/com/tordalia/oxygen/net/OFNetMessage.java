/*
 * Mutable carrier handed to each handler callback: an error resource id, a parsed bean or raw
 * text, the worker's name, the target bean class, and a caller-supplied object.
 */
package com.tordalia.oxygen.net;

import com.tordalia.oxygen.net.base.OFBaseBean;

public class OFNetMessage {
	public int errorsId;
	public OFBaseBean responsebean;
	public String results;
	public String threadName;
	public Class<?> beanType;
	public Object object;// 过渡数据
}
