/*
 * Volume fields: volume text, a set_volume flag of 0 or 1, a token and an int content.
 */
package com.tordalia.roadlens.entity;

public class CareyesSettingVolume extends CareyesSuperInfo {
	private static final long serialVersionUID = 1L;

	public String volume; 
	public String set_volume; //0/1
	public String token;
	
	public int content;
	
}
