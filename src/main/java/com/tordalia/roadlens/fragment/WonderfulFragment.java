/*
 * Lists a device's photos and videos in rows grouped by date, loads further pages when the list
 * reaches its end, and downloads the files checked in select mode. onCreateView resets the static
 * select flag, reads the CarUnit and starts the loader. Each successful load regroups the whole
 * result into WonderfulDataHolder rows and then either creates the adapter with a paging scroll
 * listener or swaps the rows in. The action-bar button and download() both go through
 * setSelectStatus, which keeps the button text, bottom bar, AlbumManagerFragment and list in step.
 * download() reads the checked flags from files, the last loaded resource list.
 */
package com.tordalia.roadlens.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FileListEntity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.loader.GetVideoFileListLoader;
import com.tordalia.roadlens.manager.DataBaseManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.view.LoadingView;
import com.tordalia.roadlens.view.dataholder.WonderfulDataHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.ui.adapterview.OnPageScrollListener;
import evvirel.commons.util.LogManager;

/**
 * 精彩标签页：平台上该设备的图片和视频（roadlenDeviceResourceList，fileType "0" 全部，resourceType "1"），
 * 按日期分组，上拉加载下一页。选择模式下勾选后下载。参数为 CarUnit。
 */
public class WonderfulFragment extends BaseFragment {

	/** 是否处于选择模式，数据格通过 isVisibility() 读取 */
	private static boolean isSelectStatus;

	private DisplayImageOptions pictureOptions = Utilities.createDisplayImageOptions(R.drawable.picture_bg, true);
	private DisplayImageOptions videoOptions = Utilities.createDisplayImageOptions(R.drawable.video_bg, true);

	private CarUnit carUnit;
	private GenericAdapter genericAdapter;
	/**
	 * Starts empty, so download() finds nothing before the first load, and is replaced by
	 * result.detail.resources on each successful load.
	 */
	private ArrayList<FileResource> files = new ArrayList<FileResource>();
	private LinearLayout ll_down_bottom;
	/**
	 * Set in onCreateOptionsMenu and cleared in onDestroyView, and setSelectStatus skips it while
	 * null.
	 */
	private Button btnSelect;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The field is static, so this clears a flag left set by an earlier instance.
		isSelectStatus = false;
		// Needed for onCreateOptionsMenu to run and add the select button.
		setHasOptionsMenu(true);
		carUnit = (CarUnit) getSerializable();
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_wonderful, 1);
		ll_down_bottom = (LinearLayout) loadingView.findViewById(R.id.ll_down_bottom);
		loadingView.findViewById(R.id.btn_down).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				download();
			}
		});
		initView(loadingView);
		return loadingView;
	}

	private void initView(final LoadingView loadingView) {
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<FileListEntity>() {

			@Override
			public Loader<LoaderResult<FileListEntity>> onCreateLoader(int id, Bundle args) {
				return new GetVideoFileListLoader(getActivity(), carUnit.deviceId, carUnit.userId, "0", "1", "");
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<FileListEntity>> loader, FileListEntity result, boolean isRefresh) {
				// Kept for the scroll listener, which asks this loader for further pages.
				final GetVideoFileListLoader myLoader = (GetVideoFileListLoader) loader;
				// A null detail, a null list or zero resources show the empty view with a refresh
				// retry.
				if (result.detail == null || result.detail.resources == null || result.detail.resources.size() == 0) {
					loadingView.toEmpty(new Runnable() {

						@Override
						public void run() {
							refresh();
						}
					});
					return;
				}
				files = result.detail.resources;
				// 同一天的文件放在一行
				LinkedHashMap<String, ArrayList<FileResource>> days = new LinkedHashMap<String, ArrayList<FileResource>>();
				for (FileResource file : files) {
					ArrayList<FileResource> day = days.get(file.date);
					if (day == null) {
						day = new ArrayList<FileResource>();
						days.put(file.date, day);
					}
					day.add(file);
				}
				List<DataHolder> dataHolders = new ArrayList<DataHolder>();
				for (ArrayList<FileResource> day : days.values()) {
					dataHolders.add(new WonderfulDataHolder(day, new DisplayImageOptions[] { pictureOptions, videoOptions }));
				}
				ListView listView = (ListView) loadingView.findViewById(R.id.lv_wonderful);
				// The adapter and scroll listener are built once per list view, and later results
				// only swap the rows. A recreated view has no adapter, so it gets a new adapter
				// and listener.
				if (genericAdapter == null || listView.getAdapter() == null) {
					genericAdapter = new GenericAdapter(getActivity(), dataHolders);
					listView.setAdapter(genericAdapter);
					listView.setOnScrollListener(new OnPageScrollListener() {

						@Override
						public void onPageScrolled(AbsListView view) {
							// Requests the next page only when no load is running and more pages
							// remain, so repeated scroll events at the end do not start duplicate
							// loads.
							if (!myLoader.isLoading() && !myLoader.isLoadedAll()) {
								myLoader.forcePageLoad();
							}
						}
					});
				} else {
					genericAdapter.setDataHolders(dataHolders);
				}
				loadingView.toSuccess();
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<FileListEntity>> loader, Exception exception, boolean isRefresh) {
				LogManager.logE(WonderfulFragment.class, "get wonderful files error.", exception);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
				// A failed later page keeps the rows already shown and only shows a toast; the
				// failure view appears only when no content is showing.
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
	}

	public static boolean isVisibility() {
		return isSelectStatus;
	}

	/**
	 * 把勾选的文件加入传输列表（下载过的只计数提示），并打开传输列表。
	 */
	private void download() {
		List<FileInfo> fileInfos = new ArrayList<FileInfo>();
		// Example: four checked files with one already downloaded give selected 4, count 1 and
		// three queued files.
		int selected = 0;
		int count = 0;
		for (FileResource file : files) {
			if (!file.checkStatus) {
				continue;
			}
			selected++;
			// Unchecked before the repeat check, so repeats are cleared too.
			file.checkStatus = false;
			if (DataBaseManager.queryDownloadedInfoByServerIdAndDeviceId(file.getId(), carUnit.deviceId).size() > 0) {
				count++;
				continue;
			}
			// Type "2" in either type or fileType marks a video; any other value, null included,
			// is filed as an image.
			file.categoryType = "2".equals(file.type) || "2".equals(file.fileType) ? Constants.DownloadedCategoryEnum.TYPE_SMALL_VIDEO.getId()
					: Constants.DownloadedCategoryEnum.TYPE_IMAGE.getId();
			fileInfos.add(new FileInfo(file, carUnit.deviceId));
		}
		// Checked after the loop, so an empty selection leaves select mode on and queues nothing.
		if (selected < 1) {
			ToastManager.showShort(getActivity(), R.string.file_not_selected_for_processing);
			return;
		}
		if (count > 0) {
			ToastManager.showShort(getActivity(), getString(R.string.have) + count + getString(R.string.repeat_downloading));
		}
		// Leaves select mode before the files are queued and the download manager opens.
		setSelectStatus(false);
		PhotoDownloadService.downloadFiles(fileInfos, getActivity().getApplicationContext());
		startVerticalActivity(getActivity(), getString(R.string.download_manager), Constants.TYPE_FRAGMENT_DOWN, null);
	}

	private void setSelectStatus(boolean selectStatus) {
		// Applies the flag to the button text, the bottom bar, AlbumManagerFragment and the list
		// rows; each view step is skipped while its view is null.
		isSelectStatus = selectStatus;
		if (btnSelect != null) {
			btnSelect.setText(isSelectStatus ? R.string.action_bar_cancel_title : R.string.action_bar_select_title);
		}
		if (ll_down_bottom != null) {
			ll_down_bottom.setVisibility(isSelectStatus ? View.VISIBLE : View.GONE);
		}
		AlbumManagerFragment.change(isSelectStatus);
		if (genericAdapter != null) {
			genericAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Cleared first so this fragment's single item replaces whatever the menu held.
		menu.clear();
		MenuItem menuItem = menu.add(0, 0, 0, getString(R.string.action_bar_select_title));
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.generic_action_bar_button, null);
		menuItem.setActionView(linearLayout);
		btnSelect = (Button) linearLayout.findViewById(R.id.btn_choose);
		// Text follows the current flag because the menu can be rebuilt while select mode is on.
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
		// Resets the static flag and drops the view references, so setSelectStatus leaves the
		// views of a destroyed layout alone.
		isSelectStatus = false;
		btnSelect = null;
		ll_down_bottom = null;
	}
}
