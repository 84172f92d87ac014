package com.tordalia.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.tordalia.app.bean.VehicleServiceTypeListBean;

import java.util.List;

/**
 * Service types of a public car, one checkable text row each; the row at the select position is
 * checked.
 */
public class ServiceTypedapter extends ArrayAdapter<VehicleServiceTypeListBean.ServiceType> {

	/**
	 * -1: nothing is checked yet.
	 */
	private int selectPosition = -1;

	/**
	 * resource must be a layout whose root is a CheckedTextView.
	 */
	public ServiceTypedapter(Context context, int resource, List<VehicleServiceTypeListBean.ServiceType> objects) {
		super(context, resource, objects);
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckedTextView view = (CheckedTextView) super.getView(position, convertView, parent);
		view.setText(getItem(position).serviceTypeName);
		view.setChecked(position == selectPosition);
		return view;
	}
}
