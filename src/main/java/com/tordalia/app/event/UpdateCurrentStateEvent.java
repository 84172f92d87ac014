/*
 * Event object carrying one boolean flag, passed to the constructor and read from the public
 * field.
 */
package com.tordalia.app.event;

public class UpdateCurrentStateEvent {

	public boolean openOrClose = false;

	public UpdateCurrentStateEvent(boolean openOrClose) {
		this.openOrClose = openOrClose;
	}
}
