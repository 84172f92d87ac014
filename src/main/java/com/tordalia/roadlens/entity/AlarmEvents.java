/*
 * Wraps the list of phone alarm events carried in an AlarmEntity detail.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class AlarmEvents {

	public ArrayList<AlarmEvent> phoneAlarmEvents;
	
}
