/*
 * Shows a device's collision events as a list, each with pictures and videos, and downloads the
 * files checked in select mode. onCreateView reads the CarUnit argument, starts the collision
 * loader through initView, and wires the download button. The loader callbacks build one
 * ShotRecordDataHolder per HitEvent into genericAdapter. Select mode is a static flag shared by
 * every instance: menuClick and setUnVisibility switch it and redraw the list, and onDestroyView
 * resets it. On download, getSelect gathers the checked files and tags their category; files
 * already recorded as downloaded are counted, and the rest go to PhotoDownloadService.
 */
package com.tordalia.roadlens.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.CollisionEntity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.entity.HitEvent;
import com.tordalia.roadlens.loader.GetCollisionLoader;
import com.tordalia.roadlens.manager.DataBaseManager;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.view.LoadingView;
import com.tordalia.roadlens.view.dataholder.ShotRecordDataHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.ui.adapterview.DataHolder;
import evvirel.commons.ui.adapterview.GenericAdapter;
import evvirel.commons.util.LogManager;

/**
 * 碰撞标签页：列出车辆设备的碰撞事件（图片和视频），选择模式下勾选后下载。参数为 CarUnit。
 */
public class ShotTab1Fragment extends BaseFragment {

	/** 是否处于选择模式，静态的，数据格通过 isVisibility() 读取 */
	private static boolean isSelectStatus;

	/**
	 * Each data holder gets these two options as an array, pictures at index 0 and videos at index
	 * 1.
	 */
	private DisplayImageOptions pictureOptions = Utilities.createDisplayImageOptions(R.drawable.picture_bg, true);
	private DisplayImageOptions videoOptions = Utilities.createDisplayImageOptions(R.drawable.video_bg, true);

	/**
	 * Null until the first non-empty load succeeds, and getSelect and the select-mode methods skip
	 * their adapter work while it is null.
	 */
	private GenericAdapter genericAdapter;
	private LinearLayout ll_down_bottom;
	private CarUnit carUnit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_shot_tab2, 1);
		ll_down_bottom = (LinearLayout) loadingView.findViewById(R.id.ll_down_bottom);
		// The CarUnit argument supplies the deviceId used by the loader and by the
		// downloaded-record lookup.
		carUnit = (CarUnit) this.getSerializable();
		initView(loadingView, carUnit.deviceId);
		Button btnDown = (Button) loadingView.findViewById(R.id.btn_down);
		btnDown.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs before the reset below because it reads checkStatus, and it sets isshot and
				// categoryType before the files are wrapped in FileInfo.
				ArrayList<FileResource> selectfile = getSelect();
				if (selectfile.size() < 1) {
					ToastManager.showShort(getActivity(), R.string.file_not_selected_for_processing);
					return;
				}
				// Leaves select mode before queuing: hides the bar, clears the flag, updates the
				// parent menu and tells AlbumManagerFragment select mode is off.
				ll_down_bottom.setVisibility(View.GONE);
				setUnVisibility();
				AlbumManagerFragment.change(false);
				// 已下载过的资源只计数提示，不再下载
				List<FileInfo> fileInfos = new ArrayList<FileInfo>();
				int count = 0;
				for (FileResource file : selectfile) {
					// Example: three checked files with one already in the downloaded records give
					// count 1 and two FileInfo entries.
					if (DataBaseManager.queryDownloadedInfoByServerIdAndDeviceId(file.getId(), carUnit.deviceId).size() > 0) {
						count++;
					} else {
						fileInfos.add(new FileInfo(file, carUnit.deviceId));
					}
					// Each selected file is unchecked whether it is queued or not, so the next
					// select mode starts empty.
					file.checkStatus = false;
				}
				if (count > 0) {
					ToastManager.showShort(getActivity(), getString(R.string.have) + count + getString(R.string.repeat_downloading));
				}
				// Runs even when fileInfos is empty, for example when every selected file was a
				// repeat, and then the download manager screen opens.
				PhotoDownloadService.downloadFiles(fileInfos, getActivity().getApplicationContext());
				startVerticalActivity(getActivity(), getString(R.string.download_manager), Constants.TYPE_FRAGMENT_DOWN, null);
			}
		});
		return loadingView;
	}

	private void initView(final LoadingView loadingView, final String deviceId) {
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<CollisionEntity>() {

			@Override
			public Loader<LoaderResult<CollisionEntity>> onCreateLoader(int arg0, Bundle arg1) {
				// initLoader reuses an existing loader with id 0 instead of calling this again.
				return new GetCollisionLoader(getActivity(), deviceId, "");
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CollisionEntity>> loader, CollisionEntity result, boolean local) {
				// A null detail, a null list and zero events all show the empty state, whose retry
				// calls refresh().
				if (result.detail != null && result.detail.hitEvents != null && result.detail.hitEvents.size() > 0) {
					loadingView.toSuccess();
					ListView listView = (ListView) loadingView.findViewById(R.id.lv_shotrecord_photo);
					ArrayList<DataHolder> dataHolders = new ArrayList<DataHolder>();
					for (HitEvent hitEvent : result.detail.hitEvents) {
						dataHolders.add(new ShotRecordDataHolder(hitEvent, new DisplayImageOptions[] { pictureOptions, videoOptions }));
					}
					// A new adapter is made on each success, so checked states live only in the
					// FileResource objects of this result.
					genericAdapter = new GenericAdapter(getActivity(), dataHolders);
					listView.setAdapter(genericAdapter);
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
			protected void onLoadFailure(Loader<LoaderResult<CollisionEntity>> loader, Exception exception, boolean local) {
				LogManager.logE(ShotTab1Fragment.class, "get collision record error.", exception);
				ToastManager.showLong(getActivity(), Utilities.getExceptionMessage(exception));
				// Shows the failure view with a retry that reloads through refresh().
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
		// Returns the flag shared by every ShotTab1Fragment instance.
		return isSelectStatus;
	}

	/**
	 * 所有勾选的图片和视频（占位的假数据除外），并按类型设置下载分类。
	 */
	public ArrayList<FileResource> getSelect() {
		// Stays empty when nothing has loaded. Example: an event with two checked pictures and one
		// checked video adds three files, the pictures tagged TYPE_IMAGE and the video
		// TYPE_SMALL_VIDEO.
		ArrayList<FileResource> selectItem = new ArrayList<FileResource>();
		if (genericAdapter != null) {
			for (int i = 0; i < genericAdapter.getRealCount(); i++) {
				HitEvent hitEvent = (HitEvent) genericAdapter.queryDataHolder(i).getData();
				if (hitEvent.picList != null) {
					for (FileResource file : hitEvent.picList) {
						if (file.checkStatus) {
							file.isshot = true;
							file.categoryType = Constants.DownloadedCategoryEnum.TYPE_IMAGE.getId();
							selectItem.add(file);
						}
					}
				}
				if (hitEvent.videoList != null) {
					for (FileResource file : hitEvent.videoList) {
						if (file.checkStatus) {
							file.isshot = true;
							file.categoryType = Constants.DownloadedCategoryEnum.TYPE_SMALL_VIDEO.getId();
							selectItem.add(file);
						}
					}
				}
			}
		}
		return selectItem;
	}

	/**
	 * 菜单的“选择/取消”：进入或退出选择模式。
	 */
	public void menuClick(boolean selectStatus) {
		// The field is static, so the new state holds for every instance until reset.
		isSelectStatus = selectStatus;
		if (genericAdapter != null) {
			// Redraws the rows so they reflect the new flag.
			genericAdapter.notifyDataSetChanged();
		}
		AlbumManagerFragment.change(isSelectStatus);
		// Null before onCreateView has run.
		if (null != ll_down_bottom) {
			ll_down_bottom.setVisibility(isSelectStatus ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 退出选择模式并更新上层 ShotFragment 的菜单。
	 */
	public void setUnVisibility() {
		isSelectStatus = false;
		if (genericAdapter != null) {
			genericAdapter.notifyDataSetChanged();
		}
		// When nested, the parent is cast to ShotFragment, so this fragment must be hosted by one.
		if (this.getParentFragment() != null) {
			((ShotFragment) this.getParentFragment()).updateMenu(isSelectStatus);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Resets the static flag so a recreated view starts outside select mode.
		isSelectStatus = false;
	}
}
