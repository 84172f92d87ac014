/*
 * Pairs the SuperInfo fields with a DrviceResource detail.
 */
package com.tordalia.roadlens.entity;

public class DrviceResourceEntity extends SuperInfo {

	public DrviceResource detail;
}
