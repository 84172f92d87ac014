/*
 * Keeps one vehicle property data list in a lazily created singleton shared by all callers, null
 * until the setter is first called.
 */
package com.tordalia.vhr.event;

import com.tordalia.vhr.bean.VehiclePropertyDataList;

public class VehiclePropertyEvent {

	public void setVehiclePropertyDataList(VehiclePropertyDataList mVehiclePropertyDataList) {
		this.mVehiclePropertyDataList = mVehiclePropertyDataList;
	}

	public VehiclePropertyDataList getVehiclePropertyDataList() {
		return mVehiclePropertyDataList;
	}
	private VehiclePropertyDataList mVehiclePropertyDataList;


	private static VehiclePropertyEvent mVehiclePropertyEvent = null;
	private VehiclePropertyEvent() {
	}
	/**
	 * Holding the class lock while checking and creating keeps the instance single.
	 */
	public static VehiclePropertyEvent getInstance() {
		synchronized (VehiclePropertyEvent.class) {
			if (mVehiclePropertyEvent == null) {
				mVehiclePropertyEvent = new VehiclePropertyEvent();
			}
		}
		return mVehiclePropertyEvent;
	}
}
