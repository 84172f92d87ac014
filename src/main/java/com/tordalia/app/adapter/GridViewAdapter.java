/*
 * Feeds a grid of CheckableView tiles, each titled from the name array and drawn with the resource
 * at the same index in the TypedArray.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tordalia.app.utils.CheckableView;

public class GridViewAdapter extends BaseAdapter {
	private Context mContext;
	private String[] mName;
	private String[] mIds;
	private TypedArray mDrawable;
	
	public GridViewAdapter(Context context, TypedArray drawable,String[] name, String[] stringIds) {
		mContext = context;
		mName=name;
		mDrawable=drawable;
		mIds=stringIds;
	}

	@Override
	public int getCount() {
		// The name array sets the count, so the TypedArray needs an entry for every name.
		return mName.length;
	}

	@Override
	public String getItem(int position) {
		return mName[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled view can only come from this adapter, so it is always a CheckableView and the
		// casts below hold.
		if (convertView == null) {
			view = new CheckableView(mContext);
		}else{
			view=convertView;
		}
		((CheckableView)view).setTitle(mName[position]);
		((CheckableView)view).setDrawable(mDrawable.getResourceId(position, 0));
		return view;
	}
}
