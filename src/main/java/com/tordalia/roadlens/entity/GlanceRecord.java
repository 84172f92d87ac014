/*
 * One package log entry: package id and name, price, date, time and count, all as strings.
 */
package com.tordalia.roadlens.entity;

public class GlanceRecord {

	public String packageId;
	public String packageName;
	public String price;
	public String addDate;
	public String addTime;
	public String count;
}
