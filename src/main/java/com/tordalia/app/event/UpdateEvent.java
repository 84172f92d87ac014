/*
 * Holds a message and an order ID, both public fields set together by the constructor.
 */
package com.tordalia.app.event;

/**
 * 评价提交后，刷新订单列表事件.
 */
public class UpdateEvent {

	public String msg;
	public String orderID;

	public UpdateEvent(String msg, String orderID) {
		this.msg = msg;
		this.orderID = orderID;
	}
}
