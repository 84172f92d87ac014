/*
 * Shared response fields. NetWorkHelp treats a result of 0 as success and any other value as an
 * error.
 */
package com.tordalia.oxygen.net.base;

public class OFBaseBean {
	public int result;
	public int pageNo;
	public int pages; 
	public int totalRecordNum;
	public String resultNote;
	public String cmd;
}
