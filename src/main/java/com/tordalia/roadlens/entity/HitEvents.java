/*
 * Wraps the list of HitEvent entries.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class HitEvents {

	public ArrayList<HitEvent> hitEvents;
	
}
