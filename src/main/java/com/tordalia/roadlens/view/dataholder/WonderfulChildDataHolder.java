/*
 * Renders one photo or video as a grid cell, binding its thumbnail, duration, size, play/stop
 * icons, a selection checkbox and a download-status badge. onCreateView inflates the layout, finds
 * the views and stores them in a WonderfulViewDataHolder as the view's tag; onUpdateView reads
 * them back by index when a cell is reused. The checkbox listener writes the selection into the
 * FileResource's checkStatus, and refuses it when that resource is already in the saved download
 * list for the current device. The checkbox field holds the box from the most recent create or
 * update, and WonderfulDataHolder clicks that box on a grid tap.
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
import com.tordalia.roadlens.fragment.WonderfulFragment;
import com.tordalia.roadlens.manager.DownloadTask;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;

public class WonderfulChildDataHolder extends DataHolder{

	CheckBox checkbox;
	
	/**
	 * Index 0 of the image options is used for photos and index 1 for video thumbnails.
	 */
	public WonderfulChildDataHolder(Object data, DisplayImageOptions[] displayImageOptions) {
		super(data, displayImageOptions);
	}

	@Override
	public View onCreateView(final Context context, int position, Object data) {
		View view = LayoutInflater.from(context).inflate(R.layout.grid_item_wonderful, null);
		final FileResource fileResource = (FileResource)data;
		LinearLayout ll_wonderful_photo = (LinearLayout) view.findViewById(R.id.ll_wonderful_photo);
		ImageView iv_wonderful_photo = (ImageView) view.findViewById(R.id.iv_wonderful_photo);
		LinearLayout ll_wonderful_video = (LinearLayout) view.findViewById(R.id.ll_wonderful_video);
		ImageView iv_wonderful_video_thumbnail = (ImageView) view.findViewById(R.id.iv_wonderful_video_thumbnail);
		TextView tv_wonderful_video_time = (TextView) view.findViewById(R.id.tv_wonderful_video_time);
		TextView tv_wonderful_video_size = (TextView) view.findViewById(R.id.tv_wonderful_video_size);
		ImageView img_play = (ImageView) view.findViewById(R.id.img_play);
		ImageView img_stop = (ImageView) view.findViewById(R.id.img_stop);
		checkbox = (CheckBox) view.findViewById(R.id.checkbox);
		
		// The listener is detached before setChecked so that restoring the stored state does not
		// fire it and query the download list again.
		checkbox.setOnCheckedChangeListener(null);
		checkbox.setChecked(fileResource.checkStatus);
		// The selection is kept on the FileResource, not on the view, so it survives rebinding.
		// The visible box is brought back in line with checkStatus only when the grid rebinds
		// after WonderfulDataHolder calls notifyDataSetChanged.
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				FileInfoDao fileInfoDao = FileInfoDao.getInstance();
				String currentDeviceId = SPManager.getDeviceId(MyApplication.APP_CONTEXT);
				boolean flag = true;
				// The query asks for type 0 entries of the current device. For example, if one
				// returned entry has the same resourceId as this item, checkStatus is forced to
				// false and a toast is shown. A null or empty list accepts isChecked as it is.
				List<FileInfo> lists = fileInfoDao.findByTypeAndDeviceId(0, currentDeviceId);
				if(lists != null && lists.size() > 0){
					for(int i = 0; i < lists.size(); i++){
						if(lists.get(i).getResourceid().equals(fileResource.resourceId)){
							fileResource.checkStatus = false;
							ToastManager.showShort(context,
									R.string.isdownloadlist);
							flag = false;
							break;
						}
					}
					if (flag) {
						fileResource.checkStatus = isChecked;
					}
				}else{
					fileResource.checkStatus = isChecked;
				}
			}
		});
		// A disabled box ignores touches, so the only way to select an item is the grid item
		// click, which calls performClick.
		checkbox.setEnabled(false);
		checkbox.setTag(fileResource);
		
		// The same static WonderfulFragment flag decides in WonderfulDataHolder whether a tap
		// plays the item or selects it.
		if(WonderfulFragment.isVisibility()){
			checkbox.setVisibility(View.VISIBLE);
		}else{
			checkbox.setVisibility(View.GONE);
		}
		
		// A type of "1" is a photo and "2" is a video. Any other value leaves both layouts as they
		// were inflated.
		if("1".equals(fileResource.type)){
			ll_wonderful_photo.setVisibility(View.VISIBLE);
			ll_wonderful_video.setVisibility(View.GONE);
			// When the thumbnail URL is the empty string, the photo is loaded from playUrl
			// instead.
			if("".equals(fileResource.thumbImageUrl)){
				ImageLoader.getInstance().displayImage(fileResource.playUrl, iv_wonderful_photo,getDisplayImageOptions()[0]);
			}else{
				ImageLoader.getInstance().displayImage(fileResource.thumbImageUrl, iv_wonderful_photo,getDisplayImageOptions()[0]);
			}
			// Photo cells use only the stop icon, which is shown when eventType is "2". An empty
			// eventType leaves it as inflated.
			if (!TextUtils.isEmpty(fileResource.eventType)) {
				if (fileResource.eventType.equals("2")) {
					img_stop.setVisibility(View.VISIBLE);
				}else {
					img_stop.setVisibility(View.GONE);
				}
			}
		}else  if("2".equals(fileResource.type)){
			ll_wonderful_photo.setVisibility(View.GONE);
			ll_wonderful_video.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(fileResource.eventType)) {
				if (fileResource.eventType.equals("2")) {
					img_play.setVisibility(View.GONE);
					img_stop.setVisibility(View.VISIBLE);
				}else {
					img_stop.setVisibility(View.GONE);
					img_play.setVisibility(View.VISIBLE);
				}
			}
			if(!TextUtils.isEmpty(fileResource.time)){
				tv_wonderful_video_time.setText(Utilities.getTimeFormat(fileResource.time));
			}
			if(!TextUtils.isEmpty(fileResource.fileSize)){
				// fileSize must hold a decimal long. A non-numeric string makes Long.parseLong
				// throw NumberFormatException.
				tv_wonderful_video_size.setText(Utilities.getFileSize(Long.parseLong(fileResource.fileSize)));
			}
			ImageLoader.getInstance().displayImage(fileResource.thumbImageUrl, iv_wonderful_video_thumbnail, getDisplayImageOptions()[1]);
		}
		ImageView iv_downloadStatus = (ImageView) view.findViewById(R.id.ivDownloadStatus);
		// The order of these views is fixed. onUpdateView reads indices 0 to 8 and
		// initDownloadStatus reads index 9, the badge.
		WonderfulViewDataHolder wonderfulViewDataHolder = new WonderfulViewDataHolder(ll_wonderful_photo,iv_wonderful_photo,ll_wonderful_video,iv_wonderful_video_thumbnail,tv_wonderful_video_time,tv_wonderful_video_size,img_play,img_stop,checkbox,iv_downloadStatus);
		wonderfulViewDataHolder.setFileResource(fileResource);
		view.setTag(wonderfulViewDataHolder);
		// The badge depends on the object that DownloadTask.checkStatus returns for this resource
		// id.
		initDownloadStatus(context,DownloadTask.checkStatus(context,fileResource.getId()),wonderfulViewDataHolder);
		return view;
	}

	@Override
	public void onUpdateView(final Context context, int position, View view, Object data) {
		// This relies on the tag that onCreateView set, so only views created by this class can be
		// passed in here.
		WonderfulViewDataHolder wonderfulViewDataHolder = (WonderfulViewDataHolder) view.getTag();
		View[] params = wonderfulViewDataHolder.getParams();
		final FileResource fileResource = (FileResource)data;
		wonderfulViewDataHolder.setFileResource(fileResource);
		initDownloadStatus(context,DownloadTask.checkStatus(context,fileResource.getId()),wonderfulViewDataHolder);
		LinearLayout ll_wonderful_photo = (LinearLayout) params[0];
		ImageView iv_wonderful_photo = (ImageView) params[1];
		LinearLayout ll_wonderful_video = (LinearLayout) params[2];
		ImageView iv_wonderful_video_thumbnail = (ImageView) params[3];
		TextView tv_wonderful_video_time = (TextView) params[4];
		TextView tv_wonderful_video_size = (TextView) params[5];
		ImageView img_play = (ImageView) params[6];
		ImageView img_stop = (ImageView) params[7];
		checkbox = (CheckBox) params[8];
		// The tag is cleared while the listener is swapped and set again once the box reflects the
		// new resource.
		checkbox.setTag(null);
		checkbox.setOnCheckedChangeListener(null);
		checkbox.setChecked(fileResource.checkStatus);
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
				FileInfoDao fileInfoDao = FileInfoDao.getInstance();
				String currentDeviceId = SPManager.getDeviceId(MyApplication.APP_CONTEXT);
				boolean flag = true;
				List<FileInfo> lists = fileInfoDao.findByTypeAndDeviceId(0, currentDeviceId);
				if(lists != null && lists.size() > 0){
					for(int i = 0; i < lists.size(); i++){
						if(lists.get(i).getResourceid().equals(fileResource.resourceId)){
							fileResource.checkStatus = false;
							ToastManager.showShort(context,
									R.string.isdownloadlist);
							flag = false;
							break;
						}
					}
					if (flag) {
						fileResource.checkStatus = isChecked;
					}
				}else{
					fileResource.checkStatus = isChecked;
				}
			}
		});
		checkbox.setTag(fileResource);
		checkbox.setEnabled(false);
		
		if(WonderfulFragment.isVisibility()){
			checkbox.setVisibility(View.VISIBLE);
		}else{
			checkbox.setVisibility(View.GONE);
		}
		
		// A recycled view keeps whatever the previous item left wherever no branch sets a value.
		// An example is the play/stop icons when eventType is empty.
		if("1".equals(fileResource.type)){
			ll_wonderful_photo.setVisibility(View.VISIBLE);
			ll_wonderful_video.setVisibility(View.GONE);
			ll_wonderful_video.setVisibility(View.GONE);
			if("".equals(fileResource.thumbImageUrl)){
				ImageLoader.getInstance().displayImage(fileResource.playUrl, iv_wonderful_photo, getDisplayImageOptions()[0]);
			}else{
				ImageLoader.getInstance().displayImage(fileResource.thumbImageUrl, iv_wonderful_photo, getDisplayImageOptions()[0]);
			}
			if (!TextUtils.isEmpty(fileResource.eventType)) {
				if (fileResource.eventType.equals("2")) {
					img_stop.setVisibility(View.VISIBLE);
				}else {
					img_stop.setVisibility(View.GONE);
				}
			}
		}else  if("2".equals(fileResource.type)){
			ll_wonderful_photo.setVisibility(View.GONE);
			ll_wonderful_video.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(fileResource.eventType)) {
				if (fileResource.eventType.equals("2")) {
					img_play.setVisibility(View.GONE);
					img_stop.setVisibility(View.VISIBLE);
				}else {
					img_stop.setVisibility(View.GONE);
					img_play.setVisibility(View.VISIBLE);
				}
			}
			// The else branches clear the text so that a reused cell does not show the previous
			// video's duration or size.
			if(!TextUtils.isEmpty(fileResource.time)){
				tv_wonderful_video_time.setText(Utilities.getTimeFormat(fileResource.time));
			}else{
				tv_wonderful_video_time.setText("");
			}
			if(!TextUtils.isEmpty(fileResource.fileSize)){
				tv_wonderful_video_size.setText(Utilities.getFileSize(Long.parseLong(fileResource.fileSize)));
			}else{
				tv_wonderful_video_size.setText("");
			}
			ImageLoader.getInstance().displayImage(fileResource.thumbImageUrl, iv_wonderful_video_thumbnail, getDisplayImageOptions()[1]);
		}
	}

	/**
	 * Shows the downloading icon for a DownloadTask, the downloaded icon for a Downloadedable, and
	 * hides the badge for anything else, including null.
	 */
	public static void initDownloadStatus(Context context,Object object, WonderfulViewDataHolder wonderfulViewDataHolder) {
		View[] params = wonderfulViewDataHolder.getParams();
		ImageView iv_downloadStatus = (ImageView) params[9];
		if (object instanceof DownloadTask) {
			iv_downloadStatus.setVisibility(View.VISIBLE);
			iv_downloadStatus.setImageResource(R.drawable.icon_downloading);
		}else if(object instanceof Downloadedable){
			iv_downloadStatus.setVisibility(View.VISIBLE);
			iv_downloadStatus.setImageResource(R.drawable.icon_downloaded);
		}else{
			iv_downloadStatus.setVisibility(View.GONE);
		}
	}
}
