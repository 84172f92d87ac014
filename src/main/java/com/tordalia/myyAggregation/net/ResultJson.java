/*
 * Holds the fields parsed from a server response envelope by ResultJsonHelp.unpackResult().
 */
package com.tordalia.myyAggregation.net;

import org.json.JSONObject;

public class ResultJson {
  
	/**
	 * Integer.MIN_VALUE means that no "result" key was read.
	 */
	public int result =  Integer.MIN_VALUE;
	public int pages ;
	public int pageNo;
	public int totalRecordNum ;
	public String resultNote = "";
	public JSONObject detail;
	public String jsonroot ;

}
