/*
 * Shows the files already downloaded on this device in a list loaded through GetDownloadedLoader
 * under loader id 0, wrapped in a LoadingView that switches between loading, empty, failure and
 * content states. A successful load builds a new adapter from the result's fileResources and wires
 * item clicks to VideoActivity with the file name as title. Empty and failed loads offer a retry
 * that calls refresh(). onResume forces the same loader to reload, and its result goes through the
 * same success path.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.DownloadedCatagory;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.loader.GetDownloadedLoader;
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
import evvirel.commons.ui.adapterview.ViewHolder;

/**
 * 已下载标签页：当前设备已下载到本机的文件（本地数据库），点击查看。
 */
public class DownloadedFragment extends BaseFragment {

	private DisplayImageOptions options = Utilities.createDisplayImageOptions(R.drawable.picture_bg, true);
	private GenericAdapter genericAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_downloaded, 1);
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<DownloadedCatagory>() {

			@Override
			public Loader<LoaderResult<DownloadedCatagory>> onCreateLoader(int id, Bundle args) {
				return new GetDownloadedLoader(getActivity());
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<DownloadedCatagory>> loader, DownloadedCatagory result, boolean isRefresh) {
				// A null list and an empty list both show the empty state and return before any
				// adapter is made.
				if (result.fileResources == null || result.fileResources.size() == 0) {
					loadingView.toEmpty(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
					return;
				}
				List<DataHolder> dataHolders = new ArrayList<DataHolder>();
				for (FileResource fileResource : result.fileResources) {
					dataHolders.add(new DownloadedDataHolder(fileResource));
				}
				ListView listView = (ListView) loadingView.findViewById(R.id.lv_downloaded);
				// Each successful load replaces the adapter instead of updating it, so the rows
				// always match the latest result.
				genericAdapter = new GenericAdapter(getActivity(), dataHolders);
				listView.setAdapter(genericAdapter);
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// Reads the row through the current adapter field, so a click after a
						// reload opens the file from the newest list.
						FileResource fileResource = (FileResource) genericAdapter.queryDataHolder(position).getData();
						Intent intent = new Intent(getActivity(), VideoActivity.class);
						intent.putExtra("TITLE", fileResource.fileName);
						// The whole FileResource goes as a Serializable extra; VideoActivity reads
						// it under "DATA" and chooses between the local path and playUrl.
						intent.putExtra("DATA", fileResource);
						startActivity(intent);
					}
				});
				loadingView.toSuccess();
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<DownloadedCatagory>> loader, Exception exception, boolean isRefresh) {
				// A failure always replaces the screen with the failure state, even if a list was
				// showing before.
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
				loadingView.toFailure(new Runnable() {

					@Override
					public void run() {
						refresh();
					}
				});
			}
		});
		return loadingView;
	}

	/**
	 * 回到本页时重新读取，显示期间新下载完的文件。
	 */
	@Override
	public void onResume() {
		super.onResume();
		Loader<?> loader = getLoaderManager().getLoader(0);
		// The loader exists only after onCreateView has called initLoader; a load already running
		// is left to finish instead of being forced again.
		if (loader instanceof GetDownloadedLoader && !((GetDownloadedLoader) loader).isLoading()) {
			((GetDownloadedLoader) loader).forceRefresh();
		}
	}

	/** 一行：缩略图、文件名、日期时间 */
	private class DownloadedDataHolder extends DataHolder {

		public DownloadedDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int position, Object data) {
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_downloaded, null);
			view.setTag(new ViewHolder(view.findViewById(R.id.iv_downloaded_logo), view.findViewById(R.id.tv_downloaded_name),
					view.findViewById(R.id.tv_downloaded_date)));
			onUpdateView(context, position, view, data);
			return view;
		}

		@Override
		public void onUpdateView(Context context, int position, View view, Object data) {
			View[] views = ((ViewHolder) view.getTag()).getParams();
			FileResource fileResource = (FileResource) data;
			// With no thumbnail URL the play URL itself is handed to ImageLoader, so an image file
			// is shown as its own icon.
			String logo = TextUtils.isEmpty(fileResource.thumbImageUrl) ? fileResource.playUrl : fileResource.thumbImageUrl;
			ImageLoader.getInstance().displayImage(logo, (ImageView) views[0], options);
			((TextView) views[1]).setText(fileResource.fileName);
			((TextView) views[2]).setText(fileResource.date + " " + fileResource.time);
		}
	}
}
