package com.tordalia.roadlens.view.dataholder;

import android.view.View;

/**
 * The ViewHolder of a recorded-file cell. The params order is set by RecordChildDataHolder, with
 * index 8 as the download-status icon.
 */
public class RecordViewDataHolder extends WonderfulViewDataHolder {

	public RecordViewDataHolder(View... params) {
		super(params);
	}
}
