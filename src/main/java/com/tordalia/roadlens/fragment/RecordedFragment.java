/*
 * Lists one category of files from the car device's storage card, grouped into one row per date,
 * using CareyesCycleRecordLoader under LOADER_LIST and a one-shot CareyesDeleteFileLoader under
 * LOADER_DELETE. The action bar button toggles a selection mode kept in a static flag that rows
 * read through isVisibility(); in that mode a bottom bar offers download and delete. Both actions
 * collect the files whose checkStatus is set in the flat files list, then leave selection mode.
 * The flag is cleared when the view is created and again when it is destroyed.
 */
package com.tordalia.roadlens.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.MenuItemCompat;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CareyesCycleRecord;
import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.entity.StorageCard;
import com.tordalia.roadlens.loader.CareyesCycleRecordLoader;
import com.tordalia.roadlens.loader.CareyesDeleteFileLoader;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.view.LoadingView;
import com.tordalia.roadlens.view.dataholder.RecordDataHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.util.LogManager;

/**
 * SD卡中一类文件（参数 StorageCard 的 fileCategory）的列表，按日期分组。
 * 点击播放；选择模式下可勾选后下载或从车机删除。
 */
public class RecordedFragment extends BaseFragment {

	private static final int LOADER_LIST = 0;
	private static final int LOADER_DELETE = 1;

	/** 是否处于选择模式，数据格通过 isVisibility() 读取 */
	private static boolean isSelectStatus;

	private DisplayImageOptions pictureOptions = Utilities.createDisplayImageOptions(R.drawable.picture_bg, true);
	private DisplayImageOptions videoOptions = Utilities.createDisplayImageOptions(R.drawable.video_bg, true);

	private StorageCard storageCard;
	private GenericAdapter genericAdapter;
	/**
	 * Holds the flat list from the last non-empty load; getSelect scans it, so selection lives on
	 * these FileResource objects rather than in the grouped rows.
	 */
	private ArrayList<FileResource> files = new ArrayList<FileResource>();
	private LinearLayout ll_down_bottom;
	/**
	 * Set only once the options menu is built and cleared in onDestroyView, so it can be null
	 * whenever setSelectStatus runs.
	 */
	private Button btnSelect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Resets the shared static flag so a newly created screen starts outside selection mode.
		isSelectStatus = false;
		setHasOptionsMenu(true);
		storageCard = (StorageCard) getSerializable();
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_recorded, 1);
		ll_down_bottom = (LinearLayout) loadingView.findViewById(R.id.ll_down_bottom);
		loadingView.findViewById(R.id.btn_down).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download();
			}
		});
		loadingView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete();
			}
		});
		initView(loadingView);
		return loadingView;
	}

	private void initView(final LoadingView loadingView) {
		getLoaderManager().initLoader(LOADER_LIST, null, new BaseLoaderCallbacks<CareyesCycleRecord>() {

			@Override
			public Loader<LoaderResult<CareyesCycleRecord>> onCreateLoader(int id, Bundle args) {
				return new CareyesCycleRecordLoader(getActivity(), storageCard.fileCategory);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesCycleRecord>> loader, CareyesCycleRecord result, boolean isRefresh) {
				if (result.list != null && result.list.size() > 0) {
					// Replaced only when the new list is non-empty; an empty result leaves the
					// previous files in place.
					files = result.list;
					// 同一天的文件放在一行
					LinkedHashMap<String, ArrayList<FileResource>> days = new LinkedHashMap<String, ArrayList<FileResource>>();
					// LinkedHashMap keeps dates in the order they first appear, and files with the
					// same date keep their list order. Example: dates A, B, A give two rows, first
					// A with the first and third files, then B with the second.
					for (FileResource file : result.list) {
						ArrayList<FileResource> day = days.get(file.date);
						if (day == null) {
							day = new ArrayList<FileResource>();
							days.put(file.date, day);
						}
						day.add(file);
					}
					List<DataHolder> dataHolders = new ArrayList<DataHolder>();
					for (ArrayList<FileResource> day : days.values()) {
						dataHolders.add(new RecordDataHolder(day, storageCard.fileCategory, new DisplayImageOptions[] { pictureOptions, videoOptions }));
					}
					genericAdapter = new GenericAdapter(getActivity(), dataHolders);
					ListView listView = (ListView) loadingView.findViewById(R.id.lv_recorded);
					listView.setAdapter(genericAdapter);
					loadingView.toSuccess();
				} else {
					loadingView.toEmpty(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
				}
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesCycleRecord>> loader, Exception exception, boolean isRefresh) {
				// Logs the failure as well as showing a toast, and always replaces the screen with
				// the failure state.
				LogManager.logE(RecordedFragment.class, "get recorded files error.", exception);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
				loadingView.toFailure(new Runnable() {

					@Override
					public void run() {
						refresh();
					}
				});
			}
		});
	}

	public static boolean isVisibility() {
		return isSelectStatus;
	}

	/**
	 * Returns a new list in the order of files; an empty result means nothing is checked.
	 */
	private ArrayList<FileResource> getSelect() {
		ArrayList<FileResource> selected = new ArrayList<FileResource>();
		for (FileResource file : files) {
			if (file.checkStatus) {
				selected.add(file);
			}
		}
		return selected;
	}

	/**
	 * 把勾选的文件加入传输列表，并打开传输列表。
	 */
	private void download() {
		ArrayList<FileResource> selected = getSelect();
		if (selected.size() < 1) {
			ToastManager.showShort(getActivity(), R.string.file_not_selected_for_processing);
			return;
		}
		String deviceId = SPManager.getDeviceId(getActivity());
		List<FileInfo> fileInfos = new ArrayList<FileInfo>();
		for (FileResource file : selected) {
			// Marks each file as recorded and picks its category: type or fileType "2" gives
			// TYPE_SMALL_VIDEO, anything else gives TYPE_IMAGE. For example type "1" with fileType
			// "2" is queued as a small video.
			file.isrecorded = true;
			file.categoryType = "2".equals(file.type) || "2".equals(file.fileType) ? Constants.DownloadedCategoryEnum.TYPE_SMALL_VIDEO.getId()
					: Constants.DownloadedCategoryEnum.TYPE_IMAGE.getId();
			fileInfos.add(new FileInfo(file, deviceId));
			file.checkStatus = false;
		}
		setSelectStatus(false);
		PhotoDownloadService.downloadFiles(fileInfos, getActivity().getApplicationContext());
		// Opens the transfer list page with no argument; that page reads the records for the same
		// device id from the database.
		startVerticalActivity(getActivity(), getString(R.string.download_manager), Constants.TYPE_FRAGMENT_DOWN, null);
	}

	/**
	 * 从车机的SD卡删除勾选的文件，成功后重新加载，并通知SD卡分类页刷新数量。
	 */
	private void delete() {
		ArrayList<FileResource> selected = getSelect();
		if (selected.size() < 1) {
			ToastManager.showShort(getActivity(), R.string.file_not_selected_for_processing);
			return;
		}
		final String[] ids = new String[selected.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = selected.get(i).resourceId;
		}
		// restartLoader starts a new delete request on every press, and each callback destroys the
		// loader so its result is not delivered again later.
		getLoaderManager().restartLoader(LOADER_DELETE, null, new BaseLoaderCallbacks<CareyesSuperInfo>() {

			@Override
			public Loader<LoaderResult<CareyesSuperInfo>> onCreateLoader(int id, Bundle args) {
				return new CareyesDeleteFileLoader(getActivity(), storageCard.fileCategory, ids);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesSuperInfo>> loader, CareyesSuperInfo data, boolean isRefresh) {
				getLoaderManager().destroyLoader(LOADER_DELETE);
				ToastManager.showShort(getActivity(), R.string.rl_delete_success);
				setSelectStatus(false);
				GenericActivity.sendRefresh(getActivity(), "TYPE_DELETE_SDCARD", null);
				refresh();
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesSuperInfo>> loader, Exception exception, boolean isRefresh) {
				getLoaderManager().destroyLoader(LOADER_DELETE);
				// On failure the selection mode and check marks are kept, so the same files can be
				// deleted again.
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
			}
		});
	}

	/**
	 * Updates the shared flag first, then each view that exists, and notifyDataSetChanged redraws
	 * the rows for the new mode.
	 */
	private void setSelectStatus(boolean selectStatus) {
		isSelectStatus = selectStatus;
		if (btnSelect != null) {
			btnSelect.setText(isSelectStatus ? R.string.action_bar_cancel_title : R.string.action_bar_select_title);
		}
		if (ll_down_bottom != null) {
			ll_down_bottom.setVisibility(isSelectStatus ? View.VISIBLE : View.GONE);
		}
		if (genericAdapter != null) {
			genericAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears any items already in the menu, so only this fragment's select button remains.
		menu.clear();
		MenuItem menuItem = menu.add(0, 0, 0, getString(R.string.action_bar_select_title));
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.generic_action_bar_button, null);
		menuItem.setActionView(linearLayout);
		btnSelect = (Button) linearLayout.findViewById(R.id.btn_choose);
		// The menu can be rebuilt while selection is active, so the label follows the current flag
		// instead of a fixed default.
		btnSelect.setText(isSelectStatus ? R.string.action_bar_cancel_title : R.string.action_bar_select_title);
		btnSelect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setSelectStatus(!isSelectStatus);
			}
		});
		MenuItemCompat.setShowAsAction(menuItem, MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Drops the view references so setSelectStatus skips them once the view is gone, and
		// resets the static flag for the next screen.
		isSelectStatus = false;
		btnSelect = null;
		ll_down_bottom = null;
	}
}
