/*
 * Lists the transfer records stored for the current device id, one row per FileInfo, each with a
 * thumbnail, name, progress bar, state text and state icon. update() reads the records, sorts
 * them, replaces the adapter rows and toggles the empty text. It runs once when the view is built
 * and again on each "TYPE_SYNC_LIST_UPDATE" refresh while the view exists. getStateText maps a
 * record's type and state to the string resource shown in its row.
 */
package com.tordalia.roadlens.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.ViewHolder;

/**
 * 传输列表（TYPE_FRAGMENT_DOWN）：当前设备在 fileinfo 表里的下载和上传记录，按加入时间排序，
 * 显示进度和状态；收到 TYPE_SYNC_LIST_UPDATE 时重新读取。
 */
public class DownloadListFragment extends BaseFragment {

	/**
	 * Shared by every row, so all thumbnails use the same placeholder picture and loading
	 * settings.
	 */
	private DisplayImageOptions options = Utilities.createDisplayImageOptions(R.drawable.picture_bg, true);
	private GenericAdapter genericAdapter;
	private TextView tvEmpty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_download_list, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_download_list);
		tvEmpty = (TextView) view.findViewById(R.id.tv_download_empty);
		genericAdapter = new GenericAdapter(getActivity(), new ArrayList<DataHolder>());
		listView.setAdapter(genericAdapter);
		update();
		return view;
	}

	/**
	 * Reads the database on the calling thread; a null result is handled like an empty list, so
	 * the empty text is shown.
	 */
	private void update() {
		List<FileInfo> fileInfos = FileInfoDao.getInstance().findAllByDeviceId(SPManager.getDeviceId(getActivity()));
		List<DataHolder> dataHolders = new ArrayList<DataHolder>();
		if (fileInfos != null) {
			// Sorts in place by FileInfo's natural ordering, which Collections.sort requires to be
			// Comparable.
			Collections.sort(fileInfos);
			for (FileInfo fileInfo : fileInfos) {
				dataHolders.add(new FileInfoDataHolder(fileInfo));
			}
		}
		genericAdapter.setDataHolders(dataHolders);
		tvEmpty.setVisibility(dataHolders.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	protected String[] getRefreshTypes() {
		return new String[] { "TYPE_SYNC_LIST_UPDATE" };
	}

	@Override
	protected void onRefresh(String type, Bundle params) {
		super.onRefresh(type, params);
		// The adapter is null before onCreateView and getView() is null once the view is
		// destroyed, so a refresh arriving outside that window is ignored instead of touching
		// missing views.
		if (genericAdapter != null && getView() != null) {
			update();
		}
	}

	/**
	 * 状态文字：上传记录只分上传中、等待、暂停，下载记录按下载状态。
	 */
	private static int getStateText(FileInfo fileInfo) {
		// Upload records check only two states; any other state shows as uploading. For example
		// STATE_PAUSE_UPLOAD gives the pause text, and a state that is neither waiting nor paused
		// gives uploading.
		if (fileInfo.getType() == FileInfo.TYPE_UPLOAD) {
			if (fileInfo.getState() == FileInfo.STATE_WAIT_UPLOAD) {
				return R.string.rl_state_wait;
			} else if (fileInfo.getState() == FileInfo.STATE_PAUSE_UPLOAD) {
				return R.string.rl_state_pause;
			}
			return R.string.rl_state_uploading;
		}
		switch (fileInfo.getState()) {
		case FileInfo.STATE_DOWNLOAD:
			return R.string.rl_state_downloading;
		case FileInfo.STATE_PAUSE:
			return R.string.rl_state_pause;
		case FileInfo.STATE_DOWNLOAD_FAIL:
			return R.string.rl_state_fail;
		case FileInfo.STATE_DOWNLOAD_FINISH:
			return R.string.rl_state_finish;
		// Any download state not listed above falls back to the waiting text.
		default:
			return R.string.rl_state_wait;
		}
	}

	/** 一行：缩略图、文件名、进度条、状态文字和状态图标 */
	private class FileInfoDataHolder extends DataHolder {

		public FileInfoDataHolder(Object data) {
			super(data);
		}

		@Override
		public View onCreateView(Context context, int position, Object data) {
			View view = LayoutInflater.from(context).inflate(R.layout.list_item_download, null);
			// The five views are stored in this order, and onUpdateView reads them by index 0 to
			// 4, so both places must change together.
			view.setTag(new ViewHolder(view.findViewById(R.id.iv_download_thumb), view.findViewById(R.id.tv_download_name),
					view.findViewById(R.id.pb_download), view.findViewById(R.id.tv_download_state), view.findViewById(R.id.iv_download_state)));
			onUpdateView(context, position, view, data);
			return view;
		}

		@Override
		public void onUpdateView(Context context, int position, View view, Object data) {
			View[] views = ((ViewHolder) view.getTag()).getParams();
			FileInfo fileInfo = (FileInfo) data;
			ImageLoader.getInstance().displayImage(fileInfo.getThumbImageUrl(), (ImageView) views[0], options);
			((TextView) views[1]).setText(fileInfo.getFileName());
			((ProgressBar) views[2]).setProgress(fileInfo.getProgress());
			((TextView) views[3]).setText(getStateText(fileInfo));
			((ImageView) views[4]).setImageResource(fileInfo.getStateIconResId());
		}
	}
}
