package com.tordalia.app.ui.dialog;

/**
 * One choice of a SelectorDialog: key is the label, value what the choice stands for.
 */
public class SelectorInfo {
	public String key;
	public String value;

	public SelectorInfo() {
	}

	public SelectorInfo(String key, String value) {
		this.key = key;
		this.value = value;
	}
}
