package com.tordalia.oxygen.widget;

import android.content.Context;

/**
 * The alert dialog of the myy module, under the name the app's screens use.
 */
public class OFAlertDialog extends com.tordalia.myyAggregation.net.OFAlertDialog {

	public OFAlertDialog(Context context) {
		super(context);
	}
}
