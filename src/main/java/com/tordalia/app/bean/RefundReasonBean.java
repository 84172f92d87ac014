/*
 * Holds one refund reason. isChecked is a public, mutable flag that the constructor sets first.
 */
package com.tordalia.app.bean;

public class RefundReasonBean {

	public String desc;

	public boolean isChecked;

	public String name;

	public RefundReasonBean(String desc, boolean isChecked, String name) {
		super();
		this.desc = desc;
		this.isChecked = isChecked;
		this.name = name;
	}
	
	

}
