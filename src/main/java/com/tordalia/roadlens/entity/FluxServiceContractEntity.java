/*
 * Pairs the SuperInfo fields with a FluxServiceContract detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class FluxServiceContractEntity extends SuperInfo implements Serializable{

	public FluxServiceContract detail;
	private static final long serialVersionUID = 1L;

}
