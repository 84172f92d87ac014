/*
 * Carries one score string in a public field set by the constructor.
 */
package com.tordalia.app.event;

public class UpdateDetectionEvent {

	public String scoreValue;

	public UpdateDetectionEvent(String scoreValue) {
		this.scoreValue = scoreValue;
	}
}
