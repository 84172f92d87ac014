/*
 * Shows one FileResource as a grid cell with an image and a checkbox. onCreateView inflates the
 * cell, loads playUrl into the image and stores the image and checkbox in a ViewHolder tag.
 * onUpdateView reads them back from that tag, in the same order, to rebind a recycled cell.
 */
package com.tordalia.roadlens.view.dataholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.FileResource;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.ViewHolder;

public class ImageDataHolder extends DataHolder{

	public ImageDataHolder(Object data, DisplayImageOptions[] displayImageOptions) {
		super(data, displayImageOptions);
	}

	@Override
	public View onCreateView(Context context, int position, Object data) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.grid_image_item, null);
		FileResource mData = (FileResource) data;
		ImageView iv_icon=(ImageView) convertView.findViewById(R.id.iv_icon);//图片
		// Only the first entry of the options array is used here, so the constructor's array needs
		// at least one element.
		ImageLoader.getInstance().displayImage(mData.playUrl, iv_icon, getDisplayImageOptions()[0]);
		CheckBox checkBox=(CheckBox) convertView.findViewById(R.id.cb_image);
		ViewHolder holder=new ViewHolder(iv_icon,checkBox);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	public void onUpdateView(Context context, int position, View convertView, Object data) {
		ViewHolder holder=(ViewHolder) convertView.getTag();
		View[] views=holder.getParams();
		ImageView iv_icon=(ImageView) views[0];//图片
		FileResource mData=(FileResource) data;
		ImageLoader.getInstance().displayImage(mData.playUrl, iv_icon, getDisplayImageOptions()[0]);
		CheckBox checkBox=(CheckBox) views[1];
	}

	/**
	 * A fixed 1, so every instance of this holder reports the same type.
	 */
	@Override
	public int getType() {
		//多类型表格
		return 1;
	}

}
