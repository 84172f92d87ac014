/*
 * Stores one device resource list bean in a lazily created singleton shared by all callers; it
 * reads null until the setter runs and keeps the last value set.
 */
package com.tordalia.vhr.event;

import com.tordalia.vhr.bean.RoadlenDeviceResourceListBean;

public class RoadlenDeviceResourcePhotoEvent {

	public void setRoadlenDeviceResourcePhotoEvent(RoadlenDeviceResourceListBean roadlenDeviceResourceListBean) {
		this.roadlenDeviceResourceListBean = roadlenDeviceResourceListBean;
	}

	public RoadlenDeviceResourceListBean getRoadlenDeviceResourcePhotoEvent() {
		return roadlenDeviceResourceListBean;
	}
	private RoadlenDeviceResourceListBean roadlenDeviceResourceListBean;


	private static RoadlenDeviceResourcePhotoEvent roadlenDeviceResourcePhotoEvent = null;
	private RoadlenDeviceResourcePhotoEvent() {
	}
	/**
	 * Checks and creates inside the class lock so concurrent first calls cannot make two
	 * instances.
	 */
	public static RoadlenDeviceResourcePhotoEvent getInstance() {
		synchronized (RoadlenDeviceResourcePhotoEvent.class) {
			if (roadlenDeviceResourcePhotoEvent == null) {
				roadlenDeviceResourcePhotoEvent = new RoadlenDeviceResourcePhotoEvent();
			}
		}
		return roadlenDeviceResourcePhotoEvent;
	}
}
