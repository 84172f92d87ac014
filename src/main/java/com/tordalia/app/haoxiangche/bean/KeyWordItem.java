/*
 * One place suggestion from a map search; its string fields start as empty strings rather than
 * null.
 */
package com.tordalia.app.haoxiangche.bean;

public class KeyWordItem {
	public String	name 		= "";
	public String	city		= "";
	public String	business	= "";
	public String district = "";
	public String cityid = "";
	
	public double  lat;
	public double  lng;
	
}
