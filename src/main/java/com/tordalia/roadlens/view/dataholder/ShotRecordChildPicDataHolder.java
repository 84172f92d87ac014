package com.tordalia.roadlens.view.dataholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tordalia.roadlens.entity.FileResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import evvirel.commons.ui.adapterview.ViewHolder;

/**
 * Grid cell for one picture FileResource of a shot record. It is the video cell with the time and
 * size hidden and the thumbnail shown with the picture options (index 0). Its view type is 0, the
 * video cell's is 1.
 */
public class ShotRecordChildPicDataHolder extends ShotRecordChildVideoDataHolder {

	public ShotRecordChildPicDataHolder(String myFragType, Object data, DisplayImageOptions[] displayImageOptions) {
		super(myFragType, data, displayImageOptions);
	}

	@Override
	public View onCreateView(Context context, int position, Object data) {
		View view = super.onCreateView(context, position, data);
		showAsPicture(view, (FileResource) data);
		return view;
	}

	@Override
	public void onUpdateView(Context context, int position, View view, Object data) {
		super.onUpdateView(context, position, view, data);
		showAsPicture(view, (FileResource) data);
	}

	/**
	 * The ViewHolder order is thumbnail, time view, size view, checkbox.
	 */
	private void showAsPicture(View view, FileResource fileResource) {
		View[] views = ((ViewHolder) view.getTag()).getParams();
		ImageLoader.getInstance().displayImage(fileResource.thumbImageUrl, (ImageView) views[0], getDisplayImageOptions()[0]);
		views[1].setVisibility(View.GONE);
		views[2].setVisibility(View.GONE);
	}

	@Override
	public int getType() {
		return 0;
	}
}
