/*
 * Immutable event carrying one text string, set at construction and read back through its getter.
 */
package com.tordalia.app.event;

public class ForgetPassdTextEvent {

	private String text;

	public ForgetPassdTextEvent(String text) {
		this.text = text;
	}

	public String getText() {
		return text;
	}
}
