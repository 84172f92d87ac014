/*
 * Shows one day's list of FileResource items as a list row: a date header taken from the first
 * item, and a grid with one RecordChildDataHolder per item. onCreateView builds the grid's
 * GenericAdapter; onUpdateView reuses that adapter and swaps in new child holders. Grid taps
 * either open VideoActivity for the tapped item or, while RecordedFragment.isVisibility() is true,
 * toggle that item's checkbox and refresh the grid.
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
import com.tordalia.roadlens.fragment.RecordedFragment;
import com.tordalia.roadlens.fragment.RoadLensHomeFragment;
import com.tordalia.roadlens.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;

public class RecordDataHolder extends DataHolder{

	/**
	 * Copied onto each item that is opened; stays null when the two-argument constructor is used.
	 */
	private String fileCategory;

	public RecordDataHolder(Object data, DisplayImageOptions[] displayImageOptions) {
		super(data, displayImageOptions);
	}
	
	public RecordDataHolder(Object data,String fileCategory, DisplayImageOptions[] displayImageOptions) {
		super(data, displayImageOptions);
		this.fileCategory=fileCategory;
	}

	@Override
	public View onCreateView(Context context, int position, Object data) {
		View view=LayoutInflater.from(context).inflate(R.layout.list_item_record, null);
		ArrayList<FileResource> childDatas=(ArrayList<FileResource>) data;
		
		TextView tv_record_date=(TextView) view.findViewById(R.id.tv_record_date);
		TextView tv_record_week=(TextView) view.findViewById(R.id.tv_record_week);
		
		// The header is set only when the list has a first item with a non-empty date; otherwise
		// the inflated layout's defaults remain.
		if ((childDatas != null && childDatas.size() > 0) && !TextUtils.isEmpty(childDatas.get(0).date)) {
			// 显示日期和周
			if (!Utilities.isNowDate(childDatas.get(0).date)) {
				tv_record_date.setText(childDatas.get(0).date);
				tv_record_date.setVisibility(View.VISIBLE);
				tv_record_week.setText(Utilities.getWeek(childDatas.get(0).date));
			} else {
				// 今天
				tv_record_date.setVisibility(View.GONE);
				tv_record_week.setText(R.string.today);
			}
		}
		
		MyGridView mgv_record=(MyGridView) view.findViewById(R.id.mgv_record);
		ArrayList<DataHolder> gridDataHolder=new ArrayList<>();
		// Each child is flagged isrecorded and wrapped in a new holder that shares this row's
		// display options.
		for (FileResource mData : childDatas) {
			mData.isrecorded=true;
			gridDataHolder.add(new RecordChildDataHolder(mData, getDisplayImageOptions()));
		}
		GenericAdapter gridAdapter=new GenericAdapter(context, gridDataHolder);
		mgv_record.setAdapter(gridAdapter);
		mgv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileResource childData=(FileResource) gridAdapter.queryDataHolder(position).getData();
				// Outside selection mode a tap opens the item, but only when isRoadWifi is true;
				// otherwise a toast asks the user to connect.
				if (!RecordedFragment.isVisibility()) {
					if (RoadLensHomeFragment.isRoadWifi(context)) {
						Intent intent = new Intent(context, VideoActivity.class);
						intent.putExtra("TITLE", "");
						if(childData!=null){
							childData.fileCategory=fileCategory;
							childData.isrecorded=true;
							intent.putExtra("DATA", childData);
						}
						// Needed because context may not be an Activity, and starting an activity
						// from a non-Activity context requires a new task.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
					} else {
						ToastManager.showLong(context, R.string.connect_device_tips).show();
					}
				}else{
					// In selection mode the tap is forwarded to the child's checkbox, whose
					// listener updates checkStatus. notifyDataSetChanged then rebinds the cells so
					// the boxes show the stored state, including a forced false for items already
					// in the download list.
					RecordChildDataHolder holder=(RecordChildDataHolder) gridAdapter.queryDataHolder(position);
					holder.checkbox.performClick();
					gridAdapter.notifyDataSetChanged();
				}
			}
		});
		ViewHolder holder=new ViewHolder(tv_record_date,tv_record_week,mgv_record);
		view.setTag(holder);
		return view;
	}
	@Override
	public void onUpdateView(Context context, int position, View convertView, Object data) {
		ViewHolder holder=(ViewHolder) convertView.getTag();
		View[] views=holder.getParams();
		ArrayList<FileResource> childDatas=(ArrayList<FileResource>) data;
		TextView tv_record_date=(TextView) views[0];
		TextView tv_record_week=(TextView) views[1];
		// Unlike onCreateView, a missing first date clears both header lines, so a recycled row
		// does not keep the previous day's header.
		if ((childDatas != null && childDatas.size() > 0) && !TextUtils.isEmpty(childDatas.get(0).date)) {
			// 显示日期和周
			if (!Utilities.isNowDate(childDatas.get(0).date)) {
				tv_record_date.setText(childDatas.get(0).date);
				tv_record_date.setVisibility(View.VISIBLE);
				tv_record_week.setText(Utilities.getWeek(childDatas.get(0).date));
			} else {
				// 今天
				tv_record_date.setVisibility(View.GONE);
				tv_record_week.setText(R.string.today);
			}
		} else {
			tv_record_date.setText("");
			tv_record_week.setText("");
		}
		ArrayList<DataHolder> gridDataHolder=new ArrayList<>();
		ArrayList<FileResource> deletedataHolder=new ArrayList<>();
		for (FileResource mData : childDatas) {
			mData.isrecorded=true;
			gridDataHolder.add(new RecordChildDataHolder(mData, getDisplayImageOptions()));
		}
		MyGridView mgv_record=(MyGridView) views[2];
		// Relies on the adapter set by onCreateView; the row's holders are replaced instead of
		// building a new adapter.
		GenericAdapter gridAdapter=(GenericAdapter) mgv_record.getAdapter();
		gridAdapter.setDataHolders(null);
		gridAdapter.setDataHolders(gridDataHolder);
		// Replaced so taps use this holder's fileCategory and the current context.
		mgv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileResource childData=(FileResource) gridAdapter.queryDataHolder(position).getData();
				
				if (!RecordedFragment.isVisibility()) {
					childData.isrecorded=true;
					if (RoadLensHomeFragment.isRoadWifi(context)) {
							Intent intent = new Intent(context, VideoActivity.class);
							intent.putExtra("TITLE", "");
							if(childData!=null){
								childData.fileCategory=fileCategory;
								childData.isrecorded=true;
								intent.putExtra("DATA", childData);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
					} else {
						ToastManager.showLong(context, R.string.connect_device_tips).show();
					}
				}else{
					RecordChildDataHolder holder=(RecordChildDataHolder) gridAdapter.queryDataHolder(position);
					holder.checkbox.performClick();
					gridAdapter.notifyDataSetChanged();
				}
			}
		});
	}
	
}
