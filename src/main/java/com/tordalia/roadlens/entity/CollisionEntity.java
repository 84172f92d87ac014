/*
 * Pairs the SuperInfo fields with a detail of HitEvents.
 */
package com.tordalia.roadlens.entity;

public class CollisionEntity extends SuperInfo {

	public HitEvents detail;
	
	private static final long serialVersionUID = 1L;

}
