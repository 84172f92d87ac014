/*
 * Adds a list of StorageCard counts to the CareyesSuperInfo fields.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class CareyesCycleStorageCard extends CareyesSuperInfo {

	private static final long serialVersionUID = 1L;

	public ArrayList<StorageCard> result;
}
