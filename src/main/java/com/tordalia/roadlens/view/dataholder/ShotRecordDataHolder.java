/*
 * Renders one row of the shot record list for a HitEvent or an AlarmEvent: a date, a type label, a
 * location and a nested grid of child cells, pictures first and videos after. Before the child
 * holders are built, each FileResource gets its fullFileResources list rebuilt so it carries every
 * media item of its event, its own kind first, for VideoActivity to use. Tapping a grid cell
 * either opens VideoActivity with that resource or, while the owning tab is in selection mode,
 * toggles the cell's checkbox through the child holder and refreshes the grid. onCreateView
 * creates the grid's GenericAdapter; onUpdateView rebuilds the children and hands them to the
 * adapter already attached to the recycled row.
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
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.AlarmEvent;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.entity.HitEvent;
import com.tordalia.roadlens.fragment.ShotTab1Fragment;
import com.tordalia.roadlens.fragment.ShotTab2Fragment;
import com.tordalia.roadlens.view.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;
import evvirel.commons.util.LogManager;

public class ShotRecordDataHolder extends DataHolder {

	public ShotRecordDataHolder(Object data, DisplayImageOptions[] displayImageOptions) {
		super(data, displayImageOptions);
	}

	@Override
	public View onCreateView(final Context context, int position, Object data) {
		View v = LayoutInflater.from(context).inflate(R.layout.list_item_shot_record, null);
		TextView mTVSHotRecordDate = (TextView) v.findViewById(R.id.tv_shotrecord_date);
		TextView mTVSHotRecordWeek = (TextView) v.findViewById(R.id.tv_shotrecord_week);
		TextView tag = (TextView) v.findViewById(R.id.tag);
		TextView location = (TextView) v.findViewById(R.id.location);
		final MyGridView mGVShotRecord = (MyGridView) v.findViewById(R.id.mgv_shotrecord);
		// Hit events use tab "1" and ShotTab1Fragment; alarm events below use tab "2" and
		// ShotTab2Fragment. Data of any other type leaves the row with only the inflated layout
		// and its ViewHolder.
		if (data instanceof HitEvent) {
			HitEvent hitEvent = (HitEvent) data;
			tag.setText("碰撞");
			if (!TextUtils.isEmpty(hitEvent.eventTime)) {

				mTVSHotRecordDate.setText(hitEvent.eventTime);
			}
			// Location comes from the first picture, else the first video, else the unknown
			// string; a first item with an empty location also gives the unknown string.
			if (hitEvent.picList.size() > 0) {
				if (!TextUtils.isEmpty(hitEvent.picList.get(0).location)) {
					location.setText(hitEvent.picList.get(0).location);
				} else {
					location.setText(context.getString(R.string.setting_unknow));
				}
			} else if (hitEvent.videoList.size() > 0) {
				if (!TextUtils.isEmpty(hitEvent.videoList.get(0).location)) {
					location.setText(hitEvent.videoList.get(0).location);
				} else {
					location.setText(context.getString(R.string.setting_unknow));
				}
			} else {
				location.setText(context.getString(R.string.setting_unknow));
			}
			ArrayList<DataHolder> children = new ArrayList<DataHolder>();
			// Example: pictures [p1, p2] and videos [v1] give p1 and p2 the list [p1, p2, v1];
			// clearing first keeps repeated binds from doubling the list.
			for (final FileResource fileResource : hitEvent.picList) {
				fileResource.fullFileResources.clear();
				fileResource.fullFileResources.addAll(hitEvent.picList);
				fileResource.isshot = true;
				if (hitEvent.videoList != null && hitEvent.videoList.size() > 0) {
					fileResource.fullFileResources.addAll(hitEvent.videoList);
				}
				/** 图片 */
				children.add(new ShotRecordChildPicDataHolder("1", fileResource, getDisplayImageOptions()));
			}
			// picNum and videoNum are expected counts held as decimal strings, and a non-numeric
			// or null value throws NumberFormatException here. Each missing item becomes an isfake
			// placeholder, so picNum "4" with one picture adds three.
			if (hitEvent.picList.size() < Integer.valueOf(hitEvent.picNum)) {
				int size = Integer.valueOf(hitEvent.picNum) - hitEvent.picList.size();
				for (int i = 0; i < size; i++) {
					// Placeholders have no playUrl, so tapping one outside selection mode shows
					// the failure toast; their child holders also hide the checkbox.
					FileResource fileResource = new FileResource();
					fileResource.isfake = true;
					fileResource.eventType = "1";
					fileResource.isshot = true;
					children.add(new ShotRecordChildPicDataHolder("1", fileResource, getDisplayImageOptions()));
				}
			}
			// Videos list themselves first, then the pictures: with the example above v1 gets [v1,
			// p1, p2].
			for (final FileResource fileResource : hitEvent.videoList) {
				/** 视频 */
				fileResource.fullFileResources.clear();
				fileResource.fullFileResources.addAll(hitEvent.videoList);
				fileResource.isshot = true;
				if (hitEvent.picList != null && hitEvent.picList.size() > 0) {
					fileResource.fullFileResources.addAll(hitEvent.picList);
				}
				children.add(new ShotRecordChildVideoDataHolder("1", fileResource, getDisplayImageOptions()));
			}
			if (hitEvent.videoList.size() < Integer.valueOf(hitEvent.videoNum)) {
				int size = Integer.valueOf(hitEvent.videoNum) - hitEvent.videoList.size();
				for (int i = 0; i < size; i++) {
					FileResource fileResource = new FileResource();
					fileResource.isfake = true;
					fileResource.eventType = "1";
					fileResource.isshot = true;
					children.add(new ShotRecordChildVideoDataHolder("1", fileResource, getDisplayImageOptions()));
				}
			}
			// onUpdateView later reuses this adapter from the recycled grid instead of creating a
			// new one.
			final GenericAdapter genericAdapter = new GenericAdapter(context, children, 2);
			mGVShotRecord.setAdapter(genericAdapter);
			mGVShotRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Position indexes the children in the order built above: pictures, picture
					// placeholders, videos, video placeholders.
					DataHolder dataHolder = genericAdapter.queryDataHolder(position);
					FileResource fileResource = (FileResource) dataHolder.getData();
					// Outside selection mode the tap opens VideoActivity; a resource without
					// playUrl shows a toast and nothing opens.
					if (!ShotTab1Fragment.isVisibility()) {
						fileResource.isshot = true;
						if (TextUtils.isEmpty(fileResource.playUrl)) {
							ToastManager.showLong(context, R.string.downloadingfailed).show();
							return;
						} else {
							// type records which kind of holder was tapped, "1" for a picture and
							// "2" for a video, and travels with the resource in the intent.
							if (dataHolder instanceof ShotRecordChildPicDataHolder) {
								fileResource.type = "1";
							} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
								fileResource.type = "2";
							}
							LogManager.logE(ShotRecordDataHolder.class, "fileResource.fullFileResources" + fileResource.fullFileResources);
							Intent intent = new Intent(context, VideoActivity.class);
							intent.putExtra("TITLE", fileResource.location);
							if (fileResource != null) {
								intent.putExtra("DATA", fileResource);
							}
							// Lets the start succeed when context is not an Activity, which
							// Android requires this flag for.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} else {
						// In selection mode the tap toggles the child's checkbox field, whose
						// listener stores the choice or refuses a downloaded item;
						// notifyDataSetChanged then rebinds the cells so each box matches
						// checkStatus.
						if (dataHolder instanceof ShotRecordChildPicDataHolder) {
							((ShotRecordChildPicDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
							((ShotRecordChildVideoDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						}
						genericAdapter.notifyDataSetChanged();
					}
				}
			});

		} else if (data instanceof AlarmEvent) {
			AlarmEvent alarmEvent = (AlarmEvent) data;
			tag.setText("一键报警");
			if (!TextUtils.isEmpty(alarmEvent.eventTime)) {
				mTVSHotRecordDate.setText(alarmEvent.eventTime);
			}
			if (!TextUtils.isEmpty(alarmEvent.location)) {
				location.setText(alarmEvent.location);
			} else {
				location.setText(context.getString(R.string.setting_unknow));
			}
			ArrayList<DataHolder> children = new ArrayList<DataHolder>();
			// Each picture lists all pictures, then the single alarm video if there is one.
			for (final FileResource fileResource : alarmEvent.picList) {
				fileResource.fullFileResources.clear();
				fileResource.fullFileResources.addAll(alarmEvent.picList);
				fileResource.isshot = true;
				/** 图片 */
				if (alarmEvent.video != null) {
					fileResource.fullFileResources.add(alarmEvent.video);
				}
				children.add(new ShotRecordChildPicDataHolder("2", fileResource, getDisplayImageOptions()));
			}
			// The alarm video lists itself first, then the pictures; alarm rows get no
			// placeholders.
			if (alarmEvent.video != null) {
				/** 视频 */
				alarmEvent.video.fullFileResources.clear();
				alarmEvent.video.fullFileResources.add(alarmEvent.video);
				alarmEvent.video.isshot = true;
				if (alarmEvent.picList != null && alarmEvent.picList.size() > 0) {
					alarmEvent.video.fullFileResources.addAll(alarmEvent.picList);
				}
				children.add(new ShotRecordChildVideoDataHolder("2", alarmEvent.video, getDisplayImageOptions()));
			}
			final GenericAdapter genericAdapter = new GenericAdapter(context, children, 2);
			mGVShotRecord.setAdapter(genericAdapter);
			mGVShotRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataHolder dataHolder = genericAdapter.queryDataHolder(position);
					final FileResource fileResource = (FileResource) dataHolder.getData();
					// Alarm rows check ShotTab2Fragment's selection mode, matching the "2" passed
					// to their child holders.
					if (!ShotTab2Fragment.isVisibility()) {
						fileResource.isshot = true;
						if (TextUtils.isEmpty(fileResource.playUrl)) {
							ToastManager.showLong(context, R.string.downloadingfailed).show();
							return;
						} else {
							if (dataHolder instanceof ShotRecordChildPicDataHolder) {
								fileResource.type = "1";
							} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
								fileResource.type = "2";
							}
							LogManager.logE(ShotRecordDataHolder.class, "fileResource.fullFileResources" + fileResource.fullFileResources);
							Intent intent = new Intent(context, VideoActivity.class);
							intent.putExtra("TITLE", fileResource.location);
							if (fileResource != null) {
								intent.putExtra("DATA", fileResource);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} else {
						if (dataHolder instanceof ShotRecordChildPicDataHolder) {
							((ShotRecordChildPicDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
							((ShotRecordChildVideoDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						}
						genericAdapter.notifyDataSetChanged();
					}
				}
			});

		}
		// Slot order read by onUpdateView: date, week, grid, location.
		v.setTag(new ViewHolder(mTVSHotRecordDate, mTVSHotRecordWeek, mGVShotRecord, location));
		return v;
	}

	@Override
	public void onUpdateView(final Context context, int position, View view, Object data) {
		// Rebuilds the children with the same rules as onCreateView but keeps the row's existing
		// grid adapter.
		if (data instanceof HitEvent) {
			ViewHolder holder = (ViewHolder) view.getTag();
			View[] views = holder.getParams();
			final HitEvent hitEvent = (HitEvent) data;
			TextView mTVSHotRecordDate = (TextView) views[0];
			TextView mTVSHotRecordWeek = (TextView) views[1];
			if (!TextUtils.isEmpty(hitEvent.eventTime)) {
				mTVSHotRecordDate.setText(hitEvent.eventTime);
			} else {
				// Clears the date so a recycled row does not show the previous event's time.
				mTVSHotRecordDate.setText("");
			}
			ArrayList<DataHolder> children = new ArrayList<DataHolder>();
			for (final FileResource fileResource : hitEvent.picList) {
				fileResource.fullFileResources.clear();
				fileResource.fullFileResources.addAll(hitEvent.picList);
				fileResource.isshot = true;
				if (hitEvent.videoList != null && hitEvent.videoList.size() > 0) {
					fileResource.fullFileResources.addAll(hitEvent.videoList);
				}
				/** 图片 */
				children.add(new ShotRecordChildPicDataHolder("1", fileResource, getDisplayImageOptions()));
			}
			if (hitEvent.picList.size() < Integer.valueOf(hitEvent.picNum)) {
				int size = Integer.valueOf(hitEvent.picNum) - hitEvent.picList.size();
				for (int i = 0; i < size; i++) {
					FileResource fileResource = new FileResource();
					fileResource.isfake = true;
					fileResource.eventType = "1";
					fileResource.isshot = true;
					children.add(new ShotRecordChildPicDataHolder("1", fileResource, getDisplayImageOptions()));
				}
			}
			for (final FileResource fileResource : hitEvent.videoList) {
				/** 视频 */
				fileResource.fullFileResources.clear();
				fileResource.fullFileResources.addAll(hitEvent.videoList);
				fileResource.isshot = true;
				if (hitEvent.picList != null && hitEvent.picList.size() > 0) {
					fileResource.fullFileResources.addAll(hitEvent.picList);
				}
				children.add(new ShotRecordChildVideoDataHolder("1", fileResource, getDisplayImageOptions()));
			}
			if (hitEvent.videoList.size() < Integer.valueOf(hitEvent.videoNum)) {
				int size = Integer.valueOf(hitEvent.videoNum) - hitEvent.videoList.size();
				for (int i = 0; i < size; i++) {
					FileResource fileResource = new FileResource();
					fileResource.isfake = true;
					fileResource.eventType = "1";
					fileResource.isshot = true;
					children.add(new ShotRecordChildVideoDataHolder("1", fileResource, getDisplayImageOptions()));
				}
			}

			final MyGridView mGVShotRecord = (MyGridView) views[2];
			// The row must have been created by onCreateView of this class for the grid to hold a
			// GenericAdapter here.
			final GenericAdapter genericAdapter = (GenericAdapter) mGVShotRecord.getAdapter();
			genericAdapter.setDataHolders(null);
			genericAdapter.setDataHolders(children);
			// The click rules match onCreateView; the new listener replaces the one set by the
			// previous bind.
			mGVShotRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataHolder dataHolder = genericAdapter.queryDataHolder(position);
					FileResource fileResource = (FileResource) dataHolder.getData();
					if (!ShotTab1Fragment.isVisibility()) {
						fileResource.isshot = true;
						if (TextUtils.isEmpty(fileResource.playUrl)) {
							ToastManager.showLong(context, R.string.downloadingfailed).show();
							return;
						} else {
							if (dataHolder instanceof ShotRecordChildPicDataHolder) {
								fileResource.type = "1";
							} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
								fileResource.type = "2";
							}
							Intent intent = new Intent(context, VideoActivity.class);
							intent.putExtra("TITLE", fileResource.location);
							if (fileResource != null) {
								intent.putExtra("DATA", fileResource);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} else {
						if (dataHolder instanceof ShotRecordChildPicDataHolder) {
							((ShotRecordChildPicDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
							((ShotRecordChildVideoDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						}
						genericAdapter.notifyDataSetChanged();
					}
				}
			});

			// Same location rule as onCreateView: first picture, then first video, then the
			// unknown string.
			TextView location = (TextView) views[3];
			if (hitEvent.picList.size() > 0) {
				if (!TextUtils.isEmpty(hitEvent.picList.get(0).location)) {
					location.setText(hitEvent.picList.get(0).location);
				} else {
					location.setText(context.getString(R.string.setting_unknow));
				}
			} else if (hitEvent.videoList.size() > 0) {
				if (!TextUtils.isEmpty(hitEvent.videoList.get(0).location)) {
					location.setText(hitEvent.videoList.get(0).location);
				} else {
					location.setText(context.getString(R.string.setting_unknow));
				}
			} else {
				location.setText(context.getString(R.string.setting_unknow));
			}
		} else if (data instanceof AlarmEvent) {
			ViewHolder holder = (ViewHolder) view.getTag();
			View[] views = holder.getParams();
			final AlarmEvent alarmEvent = (AlarmEvent) data;
			TextView mTVSHotRecordDate = (TextView) views[0];
			TextView mTVSHotRecordWeek = (TextView) views[1];
			if (!TextUtils.isEmpty(alarmEvent.eventTime)) {
				mTVSHotRecordDate.setText(alarmEvent.eventTime);
			} else {
				mTVSHotRecordDate.setText("");
			}
			ArrayList<DataHolder> children = new ArrayList<DataHolder>();
			// Same list building as in onCreateView: pictures first, then the alarm video when
			// present.
			for (final FileResource fileResource : alarmEvent.picList) {
				fileResource.fullFileResources.clear();
				fileResource.fullFileResources.addAll(alarmEvent.picList);
				fileResource.isshot = true;
				/** 图片 */
				if (alarmEvent.video != null) {
					fileResource.fullFileResources.add(alarmEvent.video);
				}
				children.add(new ShotRecordChildPicDataHolder("2", fileResource, getDisplayImageOptions()));
			}
			if (alarmEvent.video != null) {
				/** 视频 */
				alarmEvent.video.fullFileResources.clear();
				alarmEvent.video.fullFileResources.add(alarmEvent.video);
				alarmEvent.video.isshot = true;
				if (alarmEvent.picList != null && alarmEvent.picList.size() > 0) {
					alarmEvent.video.fullFileResources.addAll(alarmEvent.picList);
				}
				children.add(new ShotRecordChildVideoDataHolder("2", alarmEvent.video, getDisplayImageOptions()));
			}
			// Same adapter reuse as in the hit branch, with clicks checked against
			// ShotTab2Fragment.
			final MyGridView mGVShotRecord = (MyGridView) views[2];
			final GenericAdapter genericAdapter = (GenericAdapter) mGVShotRecord.getAdapter();
			genericAdapter.setDataHolders(null);
			genericAdapter.setDataHolders(children);
			mGVShotRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					DataHolder dataHolder = genericAdapter.queryDataHolder(position);
					FileResource fileResource = (FileResource) dataHolder.getData();
					if (!ShotTab2Fragment.isVisibility()) {
						fileResource.isshot = true;
						if (TextUtils.isEmpty(fileResource.playUrl)) {
							ToastManager.showLong(context, R.string.downloadingfailed).show();
							return;
						} else {
							if (dataHolder instanceof ShotRecordChildPicDataHolder) {
								fileResource.type = "1";
							} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
								fileResource.type = "2";
							}
							Intent intent = new Intent(context, VideoActivity.class);
							intent.putExtra("TITLE", fileResource.location);
							if (fileResource != null) {
								intent.putExtra("DATA", fileResource);
							}
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
						}
					} else {
						if (dataHolder instanceof ShotRecordChildPicDataHolder) {
							((ShotRecordChildPicDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						} else if (dataHolder instanceof ShotRecordChildVideoDataHolder) {
							((ShotRecordChildVideoDataHolder) genericAdapter.queryDataHolder(position)).checkbox.performClick();
						}
						genericAdapter.notifyDataSetChanged();
					}
				}
			});
			// Alarm rows take the location from the event itself, not from its media.
			TextView location = (TextView) views[3];
			if (!TextUtils.isEmpty(alarmEvent.location)) {
				location.setText(alarmEvent.location);
			} else {
				location.setText(context.getString(R.string.setting_unknow));
			}
		}
	}

}
