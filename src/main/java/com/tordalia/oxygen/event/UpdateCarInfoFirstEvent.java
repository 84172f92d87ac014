/*
 * Holds one public boolean flag, set through the constructor and read directly.
 */
package com.tordalia.oxygen.event;

public class UpdateCarInfoFirstEvent {
	
	public boolean isCarHasChange;

	public UpdateCarInfoFirstEvent(boolean isCarHasChange) {
		this.isCarHasChange = isCarHasChange;
	}
	
}
