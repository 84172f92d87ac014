/*
 * Base for the Careyes records, holding cid, desc and code strings and serializable with a fixed
 * version id.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class CareyesSuperInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	public String cid;
	public String desc;
	public String code;
}
