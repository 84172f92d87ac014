/*
 * Pairs a camera index with an array of ScheduleSetting entries. The setter stores the caller's
 * array reference and the getter returns that same array, so neither copies it.
 */
package com.taltavik.rvs.viewer.bean;

public class RvsAlarmRecordInfo {

	private int camIndex;

	private ScheduleSetting[] scheduleSettings;

	public int getCamIndex() {
		return camIndex;
	}

	public void setCamIndex(int camIndex) {
		this.camIndex = camIndex;
	}

	public ScheduleSetting[] getScheduleSettings() {
		return scheduleSettings;
	}

	public void setScheduleSettings(ScheduleSetting[] scheduleSettings) {
		this.scheduleSettings = scheduleSettings;
	}

}
