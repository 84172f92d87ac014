/*
 * Plain name/value pair for one row of vehicle information.
 */
package com.tordalia.vhr.bean;

public class CarInfoBean {
	public String name;
	public String value;
}
