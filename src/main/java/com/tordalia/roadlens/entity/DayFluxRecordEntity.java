/*
 * Pairs the SuperInfo fields with a DayFluxList detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class DayFluxRecordEntity extends SuperInfo implements Serializable{

	public DayFluxList detail;
	private static final long serialVersionUID = 1L;

}
