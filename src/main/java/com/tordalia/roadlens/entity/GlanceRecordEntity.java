/*
 * Pairs the SuperInfo fields with a detail that wraps GlanceRecord logs.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class GlanceRecordEntity extends SuperInfo  {

	/**
	 * Non-static inner class, tied to an enclosing GlanceRecordEntity.
	 */
	public class GlanceRecordContent {
		public ArrayList<GlanceRecord> packageLogList;
	}
	
	public GlanceRecordContent detail;
	
	private static final long serialVersionUID = 1L;

}
