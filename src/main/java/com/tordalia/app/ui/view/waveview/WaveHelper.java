package com.tordalia.app.ui.view.waveview;

/**
 * The oxygen module's wave animation under the app's package.
 */
public class WaveHelper extends com.tordalia.oxygen.widget.waveview.WaveHelper {

	public WaveHelper(WaveView waveView, int score) {
		super(waveView, score);
	}
}
