/*
 * Adds a single speed string to the CareyesSuperInfo fields.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class CareyesSpeed extends CareyesSuperInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public String speed;
	
}
