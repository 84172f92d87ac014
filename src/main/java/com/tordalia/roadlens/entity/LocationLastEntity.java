/*
 * Pairs the SuperInfo fields with a LocationLast detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class LocationLastEntity extends SuperInfo implements Serializable {

	public LocationLast detail;
	private static final long serialVersionUID = 1L;

}
