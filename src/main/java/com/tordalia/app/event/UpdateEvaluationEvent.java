/*
 * Carries one message string in a public field set by the constructor.
 */
package com.tordalia.app.event;

public class UpdateEvaluationEvent {

	public String msg;

	public UpdateEvaluationEvent(String msg) {
		this.msg = msg;
	}
}
