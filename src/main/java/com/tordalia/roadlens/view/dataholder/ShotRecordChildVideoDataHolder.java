/*
 * Builds and rebinds one grid cell for a recorded video: a thumbnail loaded through ImageLoader, a
 * tag icon chosen by business type, duration and size text, and a selection checkbox. onCreateView
 * inflates the cell and stores its views in a ViewHolder, and onUpdateView reuses those views for
 * another FileResource. The checkbox is kept in a field so the parent grid's click handler in
 * ShotRecordDataHolder can call performClick on it. The box's listener writes the choice back into
 * FileResource.checkStatus, but refuses resources already recorded as downloaded for the current
 * device.
 */
package com.tordalia.roadlens.view.dataholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordalia.roadlens.MyApplication;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.fragment.ShotTab1Fragment;
import com.tordalia.roadlens.fragment.ShotTab2Fragment;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.ViewHolder;

public class ShotRecordChildVideoDataHolder extends DataHolder {
	/**
	 * "1" ties the cell to ShotTab1Fragment's selection mode; any other value ties it to
	 * ShotTab2Fragment.
	 */
	String myFragType;
	/**
	 * Reassigned on every create and update, so it holds the checkbox of the view this holder was
	 * last bound to; ShotRecordDataHolder reads it to toggle the selection.
	 */
	CheckBox checkbox;

	public ShotRecordChildVideoDataHolder(String myFragType, Object data, DisplayImageOptions[] displayImageOptions) {
		super(data,displayImageOptions);
		this.myFragType = myFragType;
	}

	@Override
	public View onCreateView(final Context context, int position, Object data) {
		View v = LayoutInflater.from(context).inflate(R.layout.grid_item_shot_record_video, null);
		final FileResource fileResource = (FileResource) data;
		ImageView mIVShotRecordVideoThumbnail = (ImageView) v.findViewById(R.id.iv_shot_record_video_thumbnail);
		ImageView mIVShotRecordVideoTag = (ImageView) v.findViewById(R.id.iv_shot_record_video_tag);
		// "4".equals(...) also covers a null type, which falls to the second icon.
		if ("4".equals(fileResource.bussinessType)) {
			mIVShotRecordVideoTag.setImageResource(R.drawable.icon_bj);
		} else {
			mIVShotRecordVideoTag.setImageResource(R.drawable.icon_jj);
		}
		// Uses the second entry of the options array, so the array passed in must hold at least
		// two.
		ImageLoader.getInstance().displayImage(fileResource.thumbImageUrl, mIVShotRecordVideoThumbnail, getDisplayImageOptions()[1]);
		// The view with the time id gets the formatted duration and the view with the size id gets
		// the file size, whatever the local names say; the ViewHolder keeps them in that slot
		// order for onUpdateView.
		TextView mTVShotRecordSize = (TextView) v.findViewById(R.id.tv_shot_record_video_time);
		TextView mTVShotRecordTime = (TextView) v.findViewById(R.id.tv_shot_record_video_size);
		checkbox = (CheckBox) v.findViewById(R.id.checkbox);
		// The checkbox shows only while the owning tab reports selection mode and the resource is
		// a real item; isfake placeholders never show one.
		if (myFragType.equals("1")) {
			if (ShotTab1Fragment.isVisibility()) {
				if (fileResource.isfake) {
					checkbox.setVisibility(View.GONE);
				} else {
					checkbox.setVisibility(View.VISIBLE);
				}
			} else {
				checkbox.setVisibility(View.GONE);
			}
		} else {
			if (ShotTab2Fragment.isVisibility()) {
				if (fileResource.isfake) {
					checkbox.setVisibility(View.GONE);
				} else {
					checkbox.setVisibility(View.VISIBLE);
				}
			} else {
				checkbox.setVisibility(View.GONE);
			}
		}
		// Detaching the listener before setChecked keeps the programmatic restore of checkStatus
		// from running the download lookup and toast.
		checkbox.setOnCheckedChangeListener(null);
		checkbox.setChecked(fileResource.checkStatus);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// Loads the downloaded FileInfo records of type 0 for the current device id and
				// compares resource ids; a match forces checkStatus to false and shows a toast
				// instead of storing the new state.
				FileInfoDao dao = FileInfoDao.getInstance();
				// 先查看是不是已经下载
				String mDeviceId = SPManager.getDeviceId(MyApplication.APP_CONTEXT);
				List<FileInfo> fileInfosDownloaded = dao.findByTypeAndDeviceId(0, mDeviceId);
				boolean needChecked = true;
				if (fileInfosDownloaded != null && fileInfosDownloaded.size() > 0) {
					for (int i = 0; i < fileInfosDownloaded.size(); i++) {
						FileInfo fileInfo = fileInfosDownloaded.get(i);
						if (fileInfo.getResourceid().equals(fileResource.resourceId)) {
							fileResource.checkStatus = false;
							ToastManager.showShort(context, R.string.isdownloadlist);
							needChecked = false;
							break;
						}
					}
					// Example: ticking resource "a" while the downloaded records hold "a" leaves
					// checkStatus false; the parent's notifyDataSetChanged then rebinds the cell
					// and the box shows unchecked.
					if (needChecked) {
						fileResource.checkStatus = arg1;
					}
				} else {
					fileResource.checkStatus = arg1;
				}
			}
		});
		checkbox.setTag(fileResource);
		// Disabled so taps go to the grid item rather than the box; toggles arrive through
		// performClick from the parent's item-click handler.
		checkbox.setEnabled(false);
		if (!TextUtils.isEmpty(fileResource.time)) {
			mTVShotRecordSize.setText(Utilities.getTimeFormat(fileResource.time));
		}
		if (!TextUtils.isEmpty(fileResource.fileSize)) {
			// fileSize must be a decimal long string; anything else throws NumberFormatException
			// here.
			mTVShotRecordTime.setText(Utilities.getFileSize(Long.parseLong(fileResource.fileSize)));
		}

		v.setTag(new ViewHolder(mIVShotRecordVideoThumbnail, mTVShotRecordSize, mTVShotRecordTime, checkbox));
		return v;
	}

	@Override
	public void onUpdateView(final Context context, int position, View view, Object data) {
		// Slots follow the order set in onCreateView: thumbnail, time view, size view, checkbox.
		ViewHolder holder = (ViewHolder) view.getTag();
		View[] views = holder.getParams();

		final FileResource fileResource = (FileResource) data;
		ImageView mIVShotRecordVideoThumbnail = (ImageView) views[0];
		ImageLoader.getInstance().displayImage(fileResource.thumbImageUrl, mIVShotRecordVideoThumbnail, getDisplayImageOptions()[1]);
		TextView mTVShotRecordTime = (TextView) views[1];
		TextView mTVShotRecordSize = (TextView) views[2];
		checkbox = (CheckBox) views[3];
		if (myFragType.equals("1")) {
			if (ShotTab1Fragment.isVisibility()) {
				if (fileResource.isfake) {
					checkbox.setVisibility(View.GONE);
				} else {
					checkbox.setVisibility(View.VISIBLE);
				}
			} else {
				checkbox.setVisibility(View.GONE);
			}
		} else {
			if (ShotTab2Fragment.isVisibility()) {
				if (fileResource.isfake) {
					checkbox.setVisibility(View.GONE);
				} else {
					checkbox.setVisibility(View.VISIBLE);
				}
			} else {
				checkbox.setVisibility(View.GONE);
			}
		}
		checkbox.setTag(null);
		// A recycled box still carries the previous item's listener, which would write into the
		// previous FileResource if setChecked ran first.
		checkbox.setOnCheckedChangeListener(null);
		checkbox.setChecked(fileResource.checkStatus);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				FileInfoDao dao = FileInfoDao.getInstance();
				// 先查看是不是已经下载
				String mDeviceId = SPManager.getDeviceId(MyApplication.APP_CONTEXT);
				List<FileInfo> fileInfosDownloaded = dao.findByTypeAndDeviceId(0, mDeviceId);
				boolean needChecked = true;
				if (fileInfosDownloaded != null && fileInfosDownloaded.size() > 0) {
					for (int i = 0; i < fileInfosDownloaded.size(); i++) {
						FileInfo fileInfo = fileInfosDownloaded.get(i);
						if (fileInfo.getResourceid().equals(fileResource.resourceId)) {
							fileResource.checkStatus = false;
							ToastManager.showShort(context, R.string.isdownloadlist);
							needChecked = false;
							break;
						}
					}
					if (needChecked) {
						fileResource.checkStatus = arg1;
					}
				} else {
					fileResource.checkStatus = arg1;
				}
			}
		});
		checkbox.setEnabled(false);
		// Empty values clear the text so a recycled cell does not keep the previous item's
		// duration or size.
		if (!TextUtils.isEmpty(fileResource.time)) {
			mTVShotRecordTime.setText(Utilities.getTimeFormat(fileResource.time));
		} else {
			mTVShotRecordTime.setText("");
		}
		if (!TextUtils.isEmpty(fileResource.fileSize)) {
			mTVShotRecordSize.setText(Utilities.getFileSize(Long.parseLong(fileResource.fileSize)));
		} else {
			mTVShotRecordSize.setText("");
		}

	}

	@Override
	public int getType() {
		// View-type id this holder reports to the adapter for its cell layout.
		return 1;
	}
}
