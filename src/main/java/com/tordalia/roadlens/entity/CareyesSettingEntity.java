/*
 * Carries a CareyesSetting under param, alongside the CareyesSuperInfo fields.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class CareyesSettingEntity extends CareyesSuperInfo implements Serializable {

	public CareyesSetting param;
	
	private static final long serialVersionUID = 1L;

}
