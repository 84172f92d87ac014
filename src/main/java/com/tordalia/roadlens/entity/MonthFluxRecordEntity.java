/*
 * Pairs the SuperInfo fields with a MonthFluxList detail.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class MonthFluxRecordEntity extends SuperInfo implements Serializable{

	public MonthFluxList detail;
	private static final long serialVersionUID = 1L;

}
