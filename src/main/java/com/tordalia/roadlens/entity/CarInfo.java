/*
 * Extends CarUnit with air temperature, weather, speed and heading, all as strings.
 */
package com.tordalia.roadlens.entity;

public class CarInfo extends CarUnit  {
	
	public String outsideAirTemp;
	public String weather;
	public String speed;
	public String posDirection;
	
}
