/*
 * Extends ViewHolder by also holding the FileResource currently bound to a grid cell; the
 * overridden accessors only delegate to ViewHolder.
 */
package com.tordalia.roadlens.view.dataholder;

import android.view.View;

import com.tordalia.roadlens.entity.FileResource;

import evvirel.commons.ui.adapterview.ViewHolder;

public class WonderfulViewDataHolder extends ViewHolder {
	
	private FileResource fileResource;

	public WonderfulViewDataHolder() {
		super();
	}
	
	
	/**
	 * WonderfulChildDataHolder passes the views in a fixed order and later reads them back by
	 * index.
	 */
	public WonderfulViewDataHolder(View... params) {
		super(params);
	}


	public FileResource getFileResource() {
		return fileResource;
	}

	public void setFileResource(FileResource fileResource) {
		this.fileResource = fileResource;
	}

	@Override
	public View[] getParams() {
		return super.getParams();
	}

	@Override
	public Object getTag() {
		return super.getTag();
	}

	@Override
	public void setParams(View... params) {
		super.setParams(params);
	}

	@Override
	public void setTag(Object object) {
		super.setTag(object);
	}
	
}
