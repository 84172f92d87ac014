/*
 * Holds one deduction value as a string.
 */
package com.tordalia.roadlens.entity;

public class GlanceConsume {

	public String deduction;

}
