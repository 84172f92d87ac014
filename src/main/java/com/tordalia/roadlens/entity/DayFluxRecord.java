/*
 * One day's flux figures: a date plus usedFlux and reallyUsedFlux, all as strings.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class DayFluxRecord implements Serializable  {

	public String date;
	public String usedFlux;
	public String reallyUsedFlux;
	
}
