/*
 * Five public int and four public String fields, no methods; unset ints read 0, Strings null.
 */
package com.tordalia.network;

public class OFBaseBean {
	public int result;
	public String note;
	public String cmd;
	public int ver;
	public String resultNote;
	public int pageNo;
	public int totalRecordNum; 
	public int pages;
    
	public String queryTime;
}
