/*
 * Pairs a string value with an integer flag, both public fields assigned once by the constructor.
 */
package com.tordalia.app.event;

public class UpdateUserIconOrBackgroundEvent {

	public String eventValue;
	public int flag;

	public UpdateUserIconOrBackgroundEvent(String eventValue, int flag) {
		this.eventValue = eventValue;
		this.flag = flag;
	}

}
