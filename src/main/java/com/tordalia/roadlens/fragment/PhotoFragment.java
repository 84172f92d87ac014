/*
 * Shows a paged grid of photo resources for the vehicle given as the fragment's CarUnit argument,
 * fetched by GetVideoFileListLoader under loader id 0. The first successful delivery creates the
 * adapter and a scroll listener that asks the loader for the next page at the end of the grid.
 * Later deliveries replace the adapter's rows with the full list in the result. Clicks open
 * VideoActivity in picture mode, and a failed load replaces the screen only when no grid content
 * is showing yet.
 */
package com.tordalia.roadlens.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FileListEntity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.loader.GetVideoFileListLoader;
import com.tordalia.roadlens.view.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.OnPageScrollListener;

/**
 * 碰撞照片（TYPE_FRAGMENT_PHOTO）：车辆设备的碰撞资源中的图片（roadlenDeviceResourceList，fileType "1"，
 * resourceType "2"），网格显示，滚到底加载下一页，点击查看大图。参数为 CarUnit（deviceId、userId）。
 */
public class PhotoFragment extends BaseFragment {

	private DisplayImageOptions options = Utilities.createDisplayImageOptions(R.drawable.picture_bg, true);
	private GenericAdapter genericAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The argument must be a non-null CarUnit, because its deviceId and userId are read inside
		// onCreateLoader.
		final CarUnit carUnit = (CarUnit) getSerializable();
		final LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_photo, 1);
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<FileListEntity>() {

			@Override
			public Loader<LoaderResult<FileListEntity>> onCreateLoader(int id, Bundle args) {
				return new GetVideoFileListLoader(getActivity(), carUnit.deviceId, carUnit.userId, "1", "2", "");
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<FileListEntity>> loader, FileListEntity result, boolean isRefresh) {
				final GetVideoFileListLoader myLoader = (GetVideoFileListLoader) loader;
				// A missing detail, a null list and an empty list all count as no photos.
				if (result.detail == null || result.detail.resources == null || result.detail.resources.size() == 0) {
					loadingView.toEmpty(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
					return;
				}
				ArrayList<FileResource> photos = result.detail.resources;
				List<DataHolder> dataHolders = new ArrayList<DataHolder>();
				for (FileResource photo : photos) {
					dataHolders.add(new PhotoDataHolder(photo));
				}
				GridView gridView = (GridView) loadingView.findViewById(R.id.gv_photo);
				// A new adapter is made when the field is empty or when the grid has no adapter,
				// which covers the first load and a rebuilt grid while the field still holds the
				// old adapter.
				if (genericAdapter == null || gridView.getAdapter() == null) {
					genericAdapter = new GenericAdapter(getActivity(), dataHolders);
					gridView.setAdapter(genericAdapter);
					gridView.setOnScrollListener(new OnPageScrollListener() {

						@Override
						public void onPageScrolled(AbsListView view) {
							// No page is requested while one is still loading or after the loader
							// reports that every page is loaded.
							if (!myLoader.isLoading() && !myLoader.isLoadedAll()) {
								myLoader.forcePageLoad();
							}
						}
					});
				} else {
					// Replaces rather than appends, so the grid shows exactly the list carried by
					// this result.
					genericAdapter.setDataHolders(dataHolders);
				}
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						FileResource photo = (FileResource) genericAdapter.queryDataHolder(position).getData();
						// Setting type to "1" sends the photo to VideoActivity's image branch
						// unless its fileType is "2"; this changes the same object the row holds.
						photo.type = "1";
						Intent intent = new Intent(getActivity(), VideoActivity.class);
						intent.putExtra("TITLE", photo.location);
						intent.putExtra("DATA", photo);
						startActivity(intent);
					}
				});
				loadingView.toSuccess();
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<FileListEntity>> loader, Exception exception, boolean isRefresh) {
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
				// When earlier pages are already on screen, a failed page load only shows the
				// toast and keeps the grid.
				if (!loadingView.isContentShowing()) {
					loadingView.toFailure(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
				}
			}
		});
		return loadingView;
	}

	/** 一格：缩略图（没有时用原图） */
	private class PhotoDataHolder extends DataHolder {

		public PhotoDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int position, Object data) {
			View view = LayoutInflater.from(context).inflate(R.layout.grid_item_photo, null);
			onUpdateView(context, position, view, data);
			return view;
		}

		@Override
		public void onUpdateView(Context context, int position, View view, Object data) {
			FileResource photo = (FileResource) data;
			ImageView ivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
			// Falls back to the full image URL when no thumbnail URL is set; an empty string
			// counts as missing.
			ImageLoader.getInstance().displayImage(TextUtils.isEmpty(photo.thumbImageUrl) ? photo.playUrl : photo.thumbImageUrl, ivPhoto, options);
		}
	}
}
