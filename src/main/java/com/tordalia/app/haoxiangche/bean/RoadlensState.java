/*
 * Two states for the road-lens view: CLICK_CAN_MIAO and NORMAL.
 */
package com.tordalia.app.haoxiangche.bean;

public enum RoadlensState {

	CLICK_CAN_MIAO, NORMAL;

}
