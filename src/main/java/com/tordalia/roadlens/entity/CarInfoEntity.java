/*
 * Pairs the SuperInfo fields with a CarInfo detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class CarInfoEntity extends SuperInfo implements Serializable{

	public CarInfo detail;
	
	private static final long serialVersionUID = 1L;

}
