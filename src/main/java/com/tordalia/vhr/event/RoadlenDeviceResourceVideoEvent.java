/*
 * Stores one device resource list bean in its own lazily created singleton, separate from the
 * photo singleton's bean, so each can be held independently; it reads null until set.
 */
package com.tordalia.vhr.event;

import com.tordalia.vhr.bean.RoadlenDeviceResourceListBean;

public class RoadlenDeviceResourceVideoEvent {

	public void setRoadlenDeviceResourceVideoEvent(RoadlenDeviceResourceListBean roadlenDeviceResourceListBean) {
		this.roadlenDeviceResourceListBean = roadlenDeviceResourceListBean;
	}

	public RoadlenDeviceResourceListBean getRoadlenDeviceResourceVideoEvent() {
		return roadlenDeviceResourceListBean;
	}
	private RoadlenDeviceResourceListBean roadlenDeviceResourceListBean;


	private static RoadlenDeviceResourceVideoEvent roadlenDeviceResourceVideoEvent = null;
	private RoadlenDeviceResourceVideoEvent() {
	}
	/**
	 * The class lock guards the null check, so only one instance is created.
	 */
	public static RoadlenDeviceResourceVideoEvent getInstance() {
		synchronized (RoadlenDeviceResourceVideoEvent.class) {
			if (roadlenDeviceResourceVideoEvent == null) {
				roadlenDeviceResourceVideoEvent = new RoadlenDeviceResourceVideoEvent();
			}
		}
		return roadlenDeviceResourceVideoEvent;
	}
}
