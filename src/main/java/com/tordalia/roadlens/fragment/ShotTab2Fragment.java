/*
 * Shows a device's alarm-shot records in a list and lets the user pick photos and videos from them
 * for download. onCreateView reads a CarUnit from the fragment's serializable argument, and
 * initView loads that unit's alarm events through a loader into a GenericAdapter. The select-mode
 * flag is static, so menuClick, setUnVisibility and the static isVisibility all share one value,
 * and onDestroyView resets it to false. The download button collects the checked items through
 * getSelect, skips those already recorded in the database for this device, passes the rest to
 * PhotoDownloadService and opens the download manager screen.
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
import com.tordalia.roadlens.entity.AlarmEntity;
import com.tordalia.roadlens.entity.AlarmEvent;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.Downloadable;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.loader.GetAlarmLoader;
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

public class ShotTab2Fragment extends BaseFragment {

	/**
	 * Static select-mode flag read through isVisibility. Because it is static, every instance of
	 * this fragment shares it, and it keeps its value until onDestroyView clears it.
	 */
	private static boolean isSelectStatus;

	private Button btnSelect;

	/**
	 * Placeholder options for the rows: pictureOptions uses the picture background and
	 * videoOptions the video one. Both are passed to each ShotRecordDataHolder as a two-element
	 * array.
	 */
	private DisplayImageOptions pictureOptions = Utilities.createDisplayImageOptions(R.drawable.picture_bg, true);
	private DisplayImageOptions videoOptions = Utilities.createDisplayImageOptions(R.drawable.video_bg, true);

	private GenericAdapter genericAdapter;
	private LinearLayout ll_down_bottom;
	private CarUnit carUnit;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LoadingView loadingView = new LoadingView(getActivity(), R.layout.fragment_shot_tab2, 1);
		ll_down_bottom = (LinearLayout)loadingView.findViewById(R.id.ll_down_bottom);
		// The fragment must be created with a CarUnit argument. Without one, carUnit is null and
		// reading its userId on the next line fails.
		carUnit = (CarUnit) this.getSerializable();
		initView(loadingView, carUnit.userId, carUnit.deviceId);
		Button btnDown = (Button)loadingView.findViewById(R.id.btn_down);
		btnDown.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View v) {
	             ArrayList<FileResource> fileCategories=new ArrayList<FileResource>();
	             ArrayList<Downloadable> selectfile = getSelect();
	             // An empty selection stops here with a toast, and select mode and the bottom bar
	             // stay as they are.
	             if (selectfile.size() < 1) {
	                 ToastManager.showShort(getActivity(), R.string.file_not_selected_for_processing);
	                 return;
	             } 	
	             // Leaving select mode hides the download bar, clears the static flag, updates the
	             // parent's menu through setUnVisibility and passes the same state to
	             // AlbumManagerFragment.
	             ll_down_bottom.setVisibility(View.GONE);
	             setUnVisibility();
	             AlbumManagerFragment.change(false);
	             List<FileInfo> fileInfos = new ArrayList<FileInfo>();
	             int count=0;
	             for(Downloadable file:selectfile){
                     // Stored download records for this file's server id on this device decide
                     // whether the file is queued. If the query returns one record whose
                     // resourceId equals the file id, count goes up by one and nothing is queued.
                     // If it returns no records, the file is queued once. Each returned record
                     // with a different resourceId also queues the file.
                     ArrayList<FileResource> list=DataBaseManager.queryDownloadedInfoByServerIdAndDeviceId(file.getId(), carUnit.deviceId);
                     int len=list.size();
                     LogManager.logE(ShotFragment.class, "list="+len);
                     if(list.size()!=0){
                         for(FileResource fileResource:list){
                             if(fileResource.resourceId.equals(file.getId()))//已下载过该资源
                             {
                                 count++;
                                 LogManager.logE(ShotFragment.class, "count="+count);
                             }else{
                                 fileInfos.add(new FileInfo((FileResource)file, carUnit.deviceId));
                             }
                         }
                       }else{
                           fileInfos.add(new FileInfo((FileResource)file, carUnit.deviceId)); 
                          }
                       }
                   // With count 2, the toast shows the have string, then 2, then the
                   // repeat_downloading string.
                   if(count>0){
                       ToastManager.showShort(getActivity(), getString(R.string.have)+count+getString(R.string.repeat_downloading));
                       } 
	             // This runs even when fileInfos is empty, for example when every selected file
	             // was already downloaded.
	             PhotoDownloadService.downloadFiles(fileInfos, getActivity().getApplicationContext());	 
	             // The picked files are unchecked after queuing, so the next getSelect call starts
	             // from an empty selection.
	             if(selectfile.size()>0){
	                 for(Downloadable file:selectfile){
	                     ((FileResource)file).checkStatus=false;
	                     }
	                 }
	             
	             startVerticalActivity(getActivity(), getString(R.string.download_manager), Constants.TYPE_FRAGMENT_DOWN, null); 
	         }
        });
		return loadingView;
	}

	private void initView(final LoadingView loadingView, final String userId, final String deviceId) {
		// Loader id 0 with initLoader reuses an existing loader's result when the view is
		// recreated, instead of loading again.
		getLoaderManager().initLoader(0, null, new BaseLoaderCallbacks<AlarmEntity>() {

			@Override
			public Loader<LoaderResult<AlarmEntity>> onCreateLoader(int arg0, Bundle arg1) {
				return new GetAlarmLoader(getActivity(), userId, deviceId);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<AlarmEntity>> loader, AlarmEntity result, boolean local) {
				// A null or empty event list shows the empty state, whose retry action calls
				// refresh. result.detail is read without a null check.
				if (result.detail.phoneAlarmEvents != null && result.detail.phoneAlarmEvents.size() > 0) {
					loadingView.toSuccess();
					ListView listView = (ListView) loadingView.findViewById(R.id.lv_shotrecord_photo);
					
					ArrayList<DataHolder> dataHolders = new ArrayList<DataHolder>();
					// Builds one ShotRecordDataHolder per alarm event, in the order returned, and
					// gives each holder both option sets.
					for (AlarmEvent alarmEvent : result.detail.phoneAlarmEvents) {
						ShotRecordDataHolder dataHolder = new ShotRecordDataHolder(alarmEvent,
								new DisplayImageOptions[] { pictureOptions, videoOptions });
						dataHolders.add(dataHolder);
					}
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
			protected void onLoadFailure(Loader<LoaderResult<AlarmEntity>> loader, Exception exception, boolean local) {
				LogManager.logE(ShotFragment.class, "get shot record error.", exception);
				ToastManager.showLong(getActivity(), Utilities.getExceptionMessage(exception));
				// The failure view's retry action calls refresh, the same as the empty state does.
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
	 * Walks every row's AlarmEvent and returns its checked pictures and its checked video. Each
	 * returned item gets isshot set and a category chosen from type or fileType: "1" maps to
	 * TYPE_IMAGE, "2" maps to TYPE_SMALL_VIDEO, and any other value leaves categoryType unchanged.
	 * The items themselves are changed in place. The method returns an empty list when no adapter
	 * has been built yet.
	 */
	public ArrayList<Downloadable> getSelect(){
		AlarmEvent alarmEvd = new AlarmEvent();
		ArrayList<Downloadable>  selectItem = new ArrayList<Downloadable> ();
		if (genericAdapter != null) {
			// getRealCount sets the loop bound, so each index passed to queryDataHolder refers to
			// a data row.
			int size = genericAdapter.getRealCount();
			for (int i = 0; i < size; i++) {
				AlarmEvent alarmEv = (AlarmEvent) genericAdapter.queryDataHolder(i).getData();
				if (alarmEv.picList != null && alarmEv.picList.size() > 0) {
					for (FileResource fileCategory : alarmEv.picList) {
						if (fileCategory.checkStatus) {
						    fileCategory.isshot=true;
						    if("1".equals(fileCategory.type) || "1".equals(fileCategory.fileType)){
						        fileCategory.categoryType=Constants.DownloadedCategoryEnum.TYPE_IMAGE.getId();
						        String filep = fileCategory.resourceId;
		                                        LogManager.logE(ShotFragment.class, "filep="+filep);
						    }else if("2".equals(fileCategory.type) || "2".equals(fileCategory.fileType)){
						        fileCategory.categoryType=Constants.DownloadedCategoryEnum.TYPE_SMALL_VIDEO.getId();
						    }
							selectItem.add(fileCategory);
						}
					}
				}
				// The video is checked separately from picList, so one event can add several
				// pictures and one video.
				if (alarmEv.video != null) {
					if (alarmEv.video.checkStatus) {
						alarmEv.video.isshot=true;
						if("1".equals(alarmEv.video.type)||"1".equals(alarmEv.video.fileType)){
							alarmEv.video.categoryType=Constants.DownloadedCategoryEnum.TYPE_IMAGE.getId();
						}else if("2".equals(alarmEv.video.type)||"2".equals(alarmEv.video.fileType)){
						    String filev = alarmEv.video.resourceId;
					        LogManager.logE(ShotFragment.class, "filev="+filev);
							alarmEv.video.categoryType=Constants.DownloadedCategoryEnum.TYPE_SMALL_VIDEO.getId();
						}
						selectItem.add(alarmEv.video);
					}
				}
			}
		}
		return selectItem;
	}

	/**
	 * Sets the shared select flag, redraws the rows so they pick up the new flag, passes the flag
	 * to AlbumManagerFragment, and shows or hides the download bar. The null checks cover calls
	 * made before the view exists.
	 */
	public void menuClick(boolean selectStatus) {
		isSelectStatus = selectStatus;
		if (genericAdapter != null) {
			genericAdapter.notifyDataSetChanged();
		}
		AlbumManagerFragment.change(isSelectStatus);
		if (isSelectStatus) {
			if (null != ll_down_bottom) {
				ll_down_bottom.setVisibility(View.VISIBLE);
			}
		} else {
			if (null != ll_down_bottom) {
				ll_down_bottom.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Clears select mode and pushes the new state to the parent fragment. The cast assumes the
	 * parent, when there is one, is a ShotFragment.
	 */
	public void setUnVisibility() {
		isSelectStatus = false;
		if (genericAdapter != null) {
			genericAdapter.notifyDataSetChanged();
		}
		if(this.getParentFragment()!=null){
			((ShotFragment)this.getParentFragment()).updateMenu(isSelectStatus);
		}
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The flag is static, so without this reset the next view of this fragment would open in
		// select mode.
		isSelectStatus=false;
	}
	
}
