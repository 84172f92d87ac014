/*
 * Pairs the SuperInfo fields with a detail of AlarmEvents.
 */
package com.tordalia.roadlens.entity;

public class AlarmEntity extends SuperInfo{

	public AlarmEvents detail;
	
	private static final long serialVersionUID = 1L;

}
