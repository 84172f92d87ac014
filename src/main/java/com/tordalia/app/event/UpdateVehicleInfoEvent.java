/*
 * Carries two strings, lpno and idName, as public fields filled in by the constructor.
 */
package com.tordalia.app.event;

/**
 * 从车辆绑定页面跳入车辆详情页面后，通知车辆列表界面刷新最新的车辆列表.
 */
public class UpdateVehicleInfoEvent {

	public String lpno;
	public String idName;

	public UpdateVehicleInfoEvent(String lpno, String idName) {
		this.lpno = lpno;
		this.idName = idName;
	}

}
