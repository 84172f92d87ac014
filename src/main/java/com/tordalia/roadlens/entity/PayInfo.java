/*
 * Payment order details; price is the only numeric field, a double, while fee is a string.
 */
package com.tordalia.roadlens.entity;

public class PayInfo {

	public String packageId;
	public String packageName;
	public String fee;
	public double price;
	public String serverNoticeURL;
	public String sellerEmail;
	public String payChannel;
	public String orderId;
	public String paymentSystemId;
}
