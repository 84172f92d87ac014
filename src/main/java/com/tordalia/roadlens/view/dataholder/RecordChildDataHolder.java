/*
 * Shows one FileResource as a record grid cell: either a photo or a video thumbnail with time and
 * size, a selection checkbox and a download-status icon. onCreateView inflates the cell and stores
 * its nine views in a RecordViewDataHolder tag. onUpdateView reads them back by index to rebind a
 * recycled cell, so the order given to that holder must match the indices used here and in
 * initDownloadStatus. The checkbox writes into the item's checkStatus, and every bind reads that
 * value back, so the selection lives in the data object rather than in the widget.
 */
package com.tordalia.roadlens.view.dataholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordalia.roadlens.MyApplication;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.Downloadedable;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.fragment.RecordedFragment;
import com.tordalia.roadlens.manager.DownloadTask;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;

public class RecordChildDataHolder extends DataHolder{
	/**
	 * Public so the parent grid's click handler can reach it; each bind overwrites it with the
	 * checkbox of the view bound last for this holder.
	 */
	public CheckBox checkbox;
	/**
	 * Assigned on every bind before the checkbox listener can run, since that listener reads it.
	 */
	FileInfoDao fileInfoDao;

	public RecordChildDataHolder(Object data, DisplayImageOptions[] displayImageOptions) {
		super(data, displayImageOptions);
	}

	@Override
	public View onCreateView(Context context, int position, Object data) {
		View view=LayoutInflater.from(context).inflate(R.layout.grid_item_record,null);
		FileResource mData=(FileResource) data;
		
		//获取控件初始化
		LinearLayout ll_photo=(LinearLayout) view.findViewById(R.id.ll_record_photo);
		ImageView iv_photo=(ImageView) view.findViewById(R.id.iv_record_photo);
		LinearLayout ll_video=(LinearLayout) view.findViewById(R.id.ll_record_video);
		ImageView iv_video=(ImageView) view.findViewById(R.id.iv_record_video_thumbnail);
		TextView tv_video_time=(TextView) view.findViewById(R.id.tv_record_video_time);
		TextView tv_video_size=(TextView) view.findViewById(R.id.tv_record_video_size);
		ImageView img_play=(ImageView) view.findViewById(R.id.img_play);
		
		fileInfoDao = FileInfoDao.getInstance();
		checkbox=(CheckBox) view.findViewById(R.id.checkbox);
		//防止无限点击
		checkbox.setOnCheckedChangeListener(null);
		// With the listener detached, this setChecked cannot fire a listener left from an earlier
		// binding, which would write into another item's data.
		checkbox.setChecked(mData.checkStatus);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					boolean test = true;
					// Looks up FileInfo records of type 0 for the current device. If any has this
					// item's resourceId, checkStatus is forced to false and a toast is shown
					// whatever isChecked was; otherwise isChecked is stored. The widget stays
					// toggled until the next bind copies checkStatus back.
					List<FileInfo> query = fileInfoDao.findByTypeAndDeviceId(0,SPManager.getDeviceId(MyApplication.APP_CONTEXT));
					if (query != null&&query.size()>0) {
						for (int i = 0; i < query.size(); i++) {
							if(query.get(i).getResourceid().equals(mData.resourceId)){
								test=false;
								mData.checkStatus=false;
								ToastManager.showShort(context, R.string.isdownloadlist);
								break;
							}
						}
						if(test){
							mData.checkStatus=isChecked;
						}
					}else{
						mData.checkStatus=isChecked;
					}
			}
		});
		checkbox.setTag(mData);
		// Disabled so taps on the box itself do nothing; selection comes from the grid item click
		// in RecordDataHolder, which calls performClick and then refreshes the adapter.
		checkbox.setEnabled(false);
		if (RecordedFragment.isVisibility()) {
			checkbox.setVisibility(View.VISIBLE);
		} else {
			checkbox.setVisibility(View.GONE);
		}
		
		// An item counts as a photo when either type or fileType is "1", and as a video when
		// either is "2"; for any other value neither layout's visibility is changed.
		if("1".equals(mData.type)||"1".equals(mData.fileType)){
			//显示图片
			ll_photo.setVisibility(View.VISIBLE);
			ll_video.setVisibility(View.GONE);
			// Photos fall back to the full playUrl when no thumbnail URL is given.
			if(TextUtils.isEmpty(mData.thumbImageUrl)){
				ImageLoader.getInstance().displayImage(mData.playUrl, iv_photo, getDisplayImageOptions()[0]);
			}else{
				ImageLoader.getInstance().displayImage(mData.thumbImageUrl, iv_photo, getDisplayImageOptions()[0]);
			}
		}else if("2".equals(mData.type)||"2".equals(mData.fileType)){
			//显示视频
			ll_photo.setVisibility(View.GONE);
			ll_video.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mData.time)){
				tv_video_time.setText(Utilities.getTimeFormat(mData.time));
			}
			if(!TextUtils.isEmpty(mData.fileSize)){
				// Any non-empty fileSize that is not a decimal long makes Long.parseLong throw
				// NumberFormatException.
				tv_video_size.setText(Utilities.getFileSize(Long.parseLong(mData.fileSize)));
			}
			// Videos use the second display option, so video items need an options array with at
			// least two entries.
			ImageLoader.getInstance().displayImage(mData.thumbImageUrl, iv_video, getDisplayImageOptions()[1]);
		}
		//状态
		ImageView ivDownloadStatus=(ImageView) view.findViewById(R.id.ivDownloadStatus);
		// The argument order fixes the indices read back later: 0 photo layout, 1 photo image, 2
		// video layout, 3 video thumbnail, 4 time, 5 size, 6 play icon, 7 checkbox, 8 download
		// status.
		RecordViewDataHolder holder=new RecordViewDataHolder(ll_photo,iv_photo,ll_video,iv_video,tv_video_time,tv_video_size,img_play,checkbox,ivDownloadStatus);
		holder.setFileResource(mData);
		view.setTag(holder);
		// Looks up the item's download state by id; initDownloadStatus turns the returned object
		// into the icon.
		Object checkStatus = DownloadTask.checkStatus(context, mData.getId());
		initDownloadStatus(context, checkStatus,holder);
		return view;
	}

	@Override
	public void onUpdateView(Context context, int position, View convertView, Object data) {
		RecordViewDataHolder holder=(RecordViewDataHolder) convertView.getTag();
		View[] views=holder.getParams();
		FileResource mData=(FileResource) data;
		holder.setFileResource(mData);
		// Refreshed on every rebind so a recycled cell does not keep the icon of its previous
		// item.
		Object checkStatus = DownloadTask.checkStatus(context, mData.getId());
		fileInfoDao = FileInfoDao.getInstance();
		initDownloadStatus(context, checkStatus, holder);
		LinearLayout ll_photo=(LinearLayout) views[0];
		ImageView iv_photo=(ImageView) views[1];
		LinearLayout ll_video=(LinearLayout) views[2];
		ImageView iv_video=(ImageView) views[3];
		TextView tv_video_time=(TextView) views[4];
		TextView tv_video_size=(TextView) views[5];
		ImageView img_play=(ImageView) views[6];
		checkbox=(CheckBox) views[7];
		checkbox.setTag(null);
		//防止无限点击
		checkbox.setOnCheckedChangeListener(null);
		checkbox.setChecked(mData.checkStatus);
		// Rebuilt so the listener captures this item's mData rather than the item the recycled
		// cell showed before.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
					boolean test = true;
					List<FileInfo> query = fileInfoDao.findByTypeAndDeviceId(0,SPManager.getDeviceId(MyApplication.APP_CONTEXT));
					if (query != null&&query.size()>0) {
						for (int i = 0; i < query.size(); i++) {
							if(query.get(i).getResourceid().equals(mData.resourceId)){
								test=false;
								mData.checkStatus=false;
								ToastManager.showShort(context, R.string.isdownloadlist);
								break;
							}
						}
						if(test){
							mData.checkStatus=isChecked;
						}
					}else{
						mData.checkStatus=isChecked;
					}
			}
		});
		checkbox.setTag(mData);
		checkbox.setEnabled(false);
		if (RecordedFragment.isVisibility()) {
			checkbox.setVisibility(View.VISIBLE);
		} else {
			checkbox.setVisibility(View.GONE);
		}
		// A recycled cell clears its previous time and size text whenever the new file has those
		// fields empty.
		if("1".equals(mData.type)||"1".equals(mData.fileType)){
			//显示图片
			ll_photo.setVisibility(View.VISIBLE);
			ll_video.setVisibility(View.GONE);
			ll_video.setVisibility(View.GONE);
			if(TextUtils.isEmpty(mData.thumbImageUrl)){
				ImageLoader.getInstance().displayImage(mData.playUrl, iv_photo, getDisplayImageOptions()[0]);
			}else{
				ImageLoader.getInstance().displayImage(mData.thumbImageUrl, iv_photo, getDisplayImageOptions()[0]);
			}
		}else if("2".equals(mData.type)||"2".equals(mData.fileType)){
			//显示视频
			ll_photo.setVisibility(View.GONE);
			ll_video.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(mData.time)){
				tv_video_time.setText(Utilities.getTimeFormat(mData.time));
			}else{
				tv_video_time.setText("");
			}
			if(!TextUtils.isEmpty(mData.fileSize)){
				tv_video_size.setText(Utilities.getFileSize(Long.parseLong(mData.fileSize)));
			}else{
				tv_video_size.setText("");
			}
			ImageLoader.getInstance().displayImage(mData.thumbImageUrl, iv_video, getDisplayImageOptions()[1]);
		}
	}
	/**
	 * Picks the icon from the object's runtime type. A DownloadTask shows the downloading icon, a
	 * Downloadedable shows the downloaded icon, and anything else, null included, hides the icon.
	 * DownloadTask is tested first, so an object of both types shows as downloading. The icon is
	 * read from index 8 of the holder's views.
	 */
	public static void initDownloadStatus(Context context, Object checkStatus, RecordViewDataHolder holder) {
		ImageView ivDownloadStatus = (ImageView) holder.getParams()[8];
		//初始化状态
		if (checkStatus instanceof DownloadTask) {
			ivDownloadStatus.setVisibility(View.VISIBLE);
			ivDownloadStatus.setImageResource(R.drawable.icon_downloading);
		} else if (checkStatus instanceof Downloadedable) {
			ivDownloadStatus.setVisibility(View.VISIBLE);
			ivDownloadStatus.setImageResource(R.drawable.icon_downloaded);
		} else {
			ivDownloadStatus.setVisibility(View.GONE);
		}
	}
}
