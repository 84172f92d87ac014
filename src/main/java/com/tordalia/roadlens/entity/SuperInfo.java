/*
 * Base for the other entities: command, total record count, page count, result and result note,
 * with a fixed version id of 1L.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class SuperInfo implements Serializable {

	public String cmd;
	public int totalRecordNum;
	public int pages;
	public String result;
	public String resultNote;
	
	
	private static final long serialVersionUID = 1L;
	
}
