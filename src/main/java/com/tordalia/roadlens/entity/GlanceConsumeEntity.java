/*
 * Pairs the SuperInfo fields with a GlanceConsume detail.
 */
package com.tordalia.roadlens.entity;

public class GlanceConsumeEntity extends SuperInfo {

	
	public GlanceConsume detail;

	private static final long serialVersionUID = 1L;

}
