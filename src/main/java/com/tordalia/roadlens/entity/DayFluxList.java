/*
 * Wraps the per-day flux records in a single list.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class DayFluxList  {

	public ArrayList<DayFluxRecord> fluxRecordList;
}
