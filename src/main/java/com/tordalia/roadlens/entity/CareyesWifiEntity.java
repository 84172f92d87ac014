/*
 * Carries a CareyesWifi under info, alongside the CareyesSuperInfo fields.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class CareyesWifiEntity extends CareyesSuperInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public CareyesWifi info;
	
}
