/*
 * Adds a float latitude, longitude and bearing to the CareyesSuperInfo fields.
 */
package com.tordalia.roadlens.entity;

public class CareyeAddress extends CareyesSuperInfo {

	public float latitude;
	public float longitude;
    public float bearing;
}
