/*
 * Wraps the monthly flux records in a single list.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class MonthFluxList  {

	public ArrayList<MonthFluxRecord> fluxRecordList;
}
