/*
 * Renders one group of media as a list row: a date and weekday header above a grid in which each
 * FileResource becomes a WonderfulChildDataHolder cell. Both create and update build a new
 * GenericAdapter for the grid and attach the same item-click behaviour. When
 * WonderfulFragment.isVisibility() is false, a tap opens VideoActivity with the resource.
 * Otherwise it toggles that cell's selection and refreshes the grid. The header is taken only from
 * the first resource's date.
 */
package com.tordalia.roadlens.view.dataholder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.fragment.WonderfulFragment;
import com.tordalia.roadlens.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;

public class WonderfulDataHolder extends DataHolder {

	public WonderfulDataHolder(Object data, DisplayImageOptions[] displayImageOptions) {
		super(data, displayImageOptions);
	}

	@Override
	public View onCreateView(final Context context, int position, Object data) {
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_womderful, null);
		ArrayList<FileResource> fileResources = (ArrayList<FileResource>)data;
		final TextView tv_wonderful_date = (TextView) view.findViewById(R.id.tv_wonderful_date);
		TextView tv_wonderful_week = (TextView) view.findViewById(R.id.tv_wonderful_week);
		// If the first date is today, the date is hidden and the weekday line shows the "today"
		// string. Otherwise both the date and its weekday from Utilities.getWeek are shown.
		if(fileResources != null && fileResources.size() > 0 && !TextUtils.isEmpty(fileResources.get(0).date)){
			if(!Utilities.isNowDate(fileResources.get(0).date)){
				tv_wonderful_date.setText(fileResources.get(0).date);
				tv_wonderful_date.setVisibility(View.VISIBLE);
				tv_wonderful_week.setText(Utilities.getWeek(fileResources.get(0).date));
			}else {
				tv_wonderful_date.setVisibility(View.GONE);
				tv_wonderful_week.setText(R.string.today);
			}
		}
		final MyGridView mgv_wonderful = (MyGridView) view.findViewById(R.id.mgv_wonderful);
		
		final ArrayList<DataHolder> datas = new ArrayList<DataHolder>();
		DataHolder dataHolder = null;
		for (FileResource fileResource : fileResources) {
			dataHolder = new WonderfulChildDataHolder(fileResource, getDisplayImageOptions());
			datas.add(dataHolder);
		}
		// The child holders are created here, so the selection state must live in
		// FileResource.checkStatus to survive a rebuild.
		final GenericAdapter genericAdapter = new GenericAdapter(context,datas);
		mgv_wonderful.setAdapter(genericAdapter);
		mgv_wonderful.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				FileResource fileResource = (FileResource) genericAdapter.queryDataHolder(position).getData();
				if(!WonderfulFragment.isVisibility()){
					Intent intent = new Intent(context,VideoActivity.class);
					intent.putExtra("TITLE", "");
					if(fileResource !=null){
						// The "DATA" extra is left out when the cell holds no resource.
						intent.putExtra("DATA", fileResource);
					}
					// NEW_TASK lets startActivity succeed when the context passed in is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					WonderfulChildDataHolder chileHolder = (WonderfulChildDataHolder)genericAdapter.queryDataHolder(position);
					// performClick runs the child's checkbox listener. notifyDataSetChanged then
					// rebinds the cells so that each box shows checkStatus, including a selection
					// the listener refused.
					chileHolder.checkbox.performClick();
					genericAdapter.notifyDataSetChanged();
				}
			}
		});
		ViewHolder viewHolder = new ViewHolder(tv_wonderful_date,tv_wonderful_week,mgv_wonderful);
		view.setTag(viewHolder);
		return view;
	}

	static ArrayList<FileResource> downloadfiles = new ArrayList<FileResource>();
	@Override
	public void onUpdateView(final Context context, int position, View view, Object data) {
		ViewHolder viewHolder = (ViewHolder) view.getTag();
		View[] params = viewHolder.getParams();
		ArrayList<FileResource> fileResources = (ArrayList<FileResource>)data;
		final TextView tv_wonderful_date = (TextView) params[0];
		TextView tv_wonderful_week = (TextView) params[1];
		if(fileResources != null && fileResources.size() > 0 && !TextUtils.isEmpty(fileResources.get(0).date)){
			if(!Utilities.isNowDate(fileResources.get(0).date)){
				tv_wonderful_date.setText(fileResources.get(0).date);
				tv_wonderful_date.setVisibility(View.VISIBLE);
				tv_wonderful_week.setText(Utilities.getWeek(fileResources.get(0).date));
			}else {
				tv_wonderful_date.setVisibility(View.GONE);
				tv_wonderful_week.setText(R.string.today);
			}
		}else {
			tv_wonderful_date.setText("");
			tv_wonderful_date.setVisibility(View.VISIBLE);
			tv_wonderful_week.setText("");
		}
		final ArrayList<DataHolder> datas = new ArrayList<DataHolder>();
		DataHolder dataHolder = null;
		for (FileResource fileResource : fileResources) {
			dataHolder = new WonderfulChildDataHolder(fileResource, getDisplayImageOptions());
			datas.add(dataHolder);
		}
		MyGridView mgv_wonderful = (MyGridView) params[2];
		// Each update replaces the adapter so that the grid shows the new group's resources.
		final GenericAdapter genericAdapter = new GenericAdapter(context,datas);
		mgv_wonderful.setAdapter(genericAdapter);
		
		mgv_wonderful.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				FileResource fileResource = (FileResource) genericAdapter.queryDataHolder(position).getData();
				if(!WonderfulFragment.isVisibility()){
					Intent intent = new Intent(context,VideoActivity.class);
					intent.putExtra("TITLE", "");
					if(fileResource !=null){
						intent.putExtra("DATA", fileResource);
					}
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else{
					WonderfulChildDataHolder chileHolder = (WonderfulChildDataHolder)genericAdapter.queryDataHolder(position);
					chileHolder.checkbox.performClick();
					genericAdapter.notifyDataSetChanged();
				}
			}
		});
	}

}
