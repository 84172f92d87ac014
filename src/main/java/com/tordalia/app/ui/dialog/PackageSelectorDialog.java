package com.tordalia.app.ui.dialog;

import android.content.Context;

/**
 * The SelectorDialog for service packages.
 */
public class PackageSelectorDialog extends SelectorDialog {

	public PackageSelectorDialog(Context context) {
		super(context);
	}
}
