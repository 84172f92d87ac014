/*
 * Pairs the SuperInfo fields with a ShareLoctionInfo detail of ranked locations.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class ShareLoactionEntity extends SuperInfo implements Serializable  {
	
	public ShareLoctionInfo detail;
	private static final long serialVersionUID = 1L;
	

}
