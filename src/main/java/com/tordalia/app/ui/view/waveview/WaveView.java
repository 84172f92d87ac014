package com.tordalia.app.ui.view.waveview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The oxygen module's wave view under the app's package.
 */
public class WaveView extends com.tordalia.oxygen.widget.waveview.WaveView {

	public WaveView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
