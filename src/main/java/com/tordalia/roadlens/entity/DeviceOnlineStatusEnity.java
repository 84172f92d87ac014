/*
 * Pairs the SuperInfo fields with a DeviceOnlineStatus detail.
 */
package com.tordalia.roadlens.entity;

public class DeviceOnlineStatusEnity extends SuperInfo {

	public  DeviceOnlineStatus detail;
	private static final long serialVersionUID = 1L;

}
