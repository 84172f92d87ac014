/*
 * Adds a list of FileResource entries to the CareyesSuperInfo fields.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class CareyesCycleRecord extends CareyesSuperInfo {

	private static final long serialVersionUID = 1L;

	public ArrayList<FileResource> list;
}
