/*
 * Five vehicle icon references: online, offline, the selected form of each, and direction.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class MapIcon implements Serializable{

	public String iconOnlineVehicle;
	public String iconOfflineVehicle;
	public String iconSelectVehicle;
	public String iconOfflineSelectVehicle;
	public String iconVehicleDirection;

}
