/*
 * Plain holder of brand fields, each defaulting to an empty string.
 */
package com.tordalia.app.info;

public class Brand {
	public String	iD	= "";
	public String	eName	= "";
	public String	firstLetter = "";
	public String	pk = "";
	public String	image = "";
	public String	name = "";
}
