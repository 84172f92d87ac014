/*
 * Wi-Fi name and password pair, stored as plain strings.
 */
package com.tordalia.roadlens.entity;

public class CareyesWifi{

	public String ssid;
	public String pwd;
	
}
