/*
 * Pairs the common SuperInfo fields with a detail that holds a list of Ad records.
 */
package com.tordalia.roadlens.entity;

import java.util.List;

public class AdEntity extends SuperInfo{

	/**
	 * Non-static inner class, so each instance keeps a reference to an enclosing AdEntity.
	 */
	public class DetailBean {
		public List<Ad> advertList;

	}

	public DetailBean detail;

	private static final long serialVersionUID = 1L;

}
