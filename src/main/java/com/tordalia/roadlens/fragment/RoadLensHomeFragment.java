/*
 * Drives a panel with three functions: live playback of the newest segment from the car device's
 * cycle recordings, a settings area, and the album. Settings, live playback and, on the device
 * WiFi, the album go through withDevice, which checks for the device WiFi and a token, logs in
 * first when needed, and then runs the Runnable its caller passes. The live, volume and login
 * loaders are one-shot: each is restarted per request and destroyed in its own callback. Static
 * flags hold the WiFi state and whether playback is running, and listener interfaces let the host
 * react to hiding, toggle display and size changes.
 */
package com.tordalia.roadlens.fragment;

import android.Manifest;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.VideoView;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.R;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.callback.FunctionClickCallBack;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.CareyesCycleRecord;
import com.tordalia.roadlens.entity.CareyesSettingVolume;
import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.loader.CareyesCycleRecordLoader;
import com.tordalia.roadlens.loader.CareyesLoginLoader;
import com.tordalia.roadlens.loader.GetRoadlensVolumeLoader;
import com.tordalia.roadlens.manager.UserManager;
import com.tordalia.roadlens.util.RoadLensUtils;

import java.io.Serializable;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;

/**
 * 路眼面板：直播（车机循环录像中最新的一段）、设置（音量、WiFi密码、上传设置）和相册。
 * 每个功能点击时先通过 FunctionClickCallBack 告知宿主："1" 直播，"2" 设置，"3" 相册。
 * 参数为 CarUnit（可以没有）。
 */
public class RoadLensHomeFragment extends BaseFragment {

	/** 面板所需的权限：下载保存到存储卡，读取WiFi名称需要定位权限 */
	public static String[] mPermissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION };
	/** 最近一次检查时是否连着车机WiFi */
	public static boolean isConnectRoadlens;
	/** 是否正在直播 */
	public static boolean showPlay;

	/**
	 * Separate ids let live, volume and login requests run at the same time without replacing each
	 * other.
	 */
	private static final int LOADER_LIVE = 0;
	private static final int LOADER_VOLUME = 1;
	private static final int LOADER_LOGIN = 2;

	private FunctionClickCallBack mFunctionClickCallBack;
	private MapTranspateListener mMapTranspateListener;
	private CbShowListener mCbShowListener;
	private ChangeWindowListener mChangeWindowListener;

	private VideoView mVideoView;
	private LinearLayout mSettingLayout;
	private String mPlayUrl;

	/** 收起面板 */
	public interface MapTranspateListener {
		void OnMapTranspateListener();
	}

	/** 面板显示时通知宿主显示收起/展开按钮，1 显示，0 隐藏 */
	public interface CbShowListener {
		void OnCbShow(int visibily);
	}

	/** 面板内容大小变化（开始或停止直播） */
	public interface ChangeWindowListener {
		void OnChangeWindow();
	}

	public RoadLensHomeFragment() {
	}

	/**
	 * Only an instance made here has a callback; one made with the empty constructor has none, and
	 * functionClick then does nothing.
	 */
	public RoadLensHomeFragment(FunctionClickCallBack functionClickCallBack) {
		mFunctionClickCallBack = functionClickCallBack;
	}

	public static boolean isRoadWifi(Context context) {
		return RoadLensUtils.isRoadWifi(context);
	}

	public void setnMapTranspateListener(MapTranspateListener listener) {
		mMapTranspateListener = listener;
	}

	public void setOnCbShowListener(CbShowListener listener) {
		mCbShowListener = listener;
	}

	public void setOnChangeWindowListener(ChangeWindowListener listener) {
		mChangeWindowListener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_roadlens_home, null);
		isConnectRoadlens = isRoadWifi(getActivity());
		mVideoView = (VideoView) view.findViewById(R.id.vv_roadlens_live);
		mSettingLayout = (LinearLayout) view.findViewById(R.id.ll_roadlens_setting);

		view.findViewById(R.id.btn_roadlens_live).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The host is told about the function before the panel acts on it, on every press
				// including a stop.
				functionClick("1");
				if (showPlay) {
					onStopPlay();
				} else {
					onStartPlay();
				}
			}
		});
		view.findViewById(R.id.btn_roadlens_setting).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				functionClick("2");
				// Toggles the settings area locally, without any device request.
				mSettingLayout.setVisibility(mSettingLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
		view.findViewById(R.id.btn_roadlens_album).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				functionClick("3");
				Runnable openAlbum = new Runnable() {

					@Override
					public void run() {
						startVerticalActivity(getActivity(), getString(R.string.rl_album), Constants.TYPE_FRAGMENT_ALBUM, getCarUnit());
					}
				};
				// Off the device WiFi the album opens directly with no token check; on it,
				// withDevice may log in first.
				if (isRoadWifi(getActivity())) {
					withDevice(openAlbum);
				} else {
					openAlbum.run();
				}
			}
		});
		view.findViewById(R.id.btn_roadlens_hide).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMapTranspateListener != null) {
					mMapTranspateListener.OnMapTranspateListener();
				}
			}
		});

		Button btnVolume = (Button) view.findViewById(R.id.btn_setting_volume);
		btnVolume.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				withDevice(new Runnable() {

					@Override
					public void run() {
						loadVolume();
					}
				});
			}
		});
		view.findViewById(R.id.btn_setting_wifi).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				withDevice(new Runnable() {

					@Override
					public void run() {
						startVerticalActivity(getActivity(), getString(R.string.rl_setting_wifi), Constants.TYPE_FRAGMENT_WIFI_PWD, null);
					}
				});
			}
		});
		view.findViewById(R.id.btn_setting_upload).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				withDevice(new Runnable() {

					@Override
					public void run() {
						startVerticalActivity(getActivity(), getString(R.string.rl_setting_upload), Constants.TYPE_FRAGMENT_UPLOAD_SET, null);
					}
				});
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rechecks the WiFi each time the panel returns and asks the host to show its toggle by
		// passing 1.
		isConnectRoadlens = isRoadWifi(getActivity());
		if (mCbShowListener != null) {
			mCbShowListener.OnCbShow(1);
		}
	}

	private void functionClick(String name) {
		if (mFunctionClickCallBack != null) {
			mFunctionClickCallBack.functionCallBack(name);
		}
	}

	/**
	 * 相册的车辆；没有车辆参数时为空的 CarUnit。
	 */
	private CarUnit getCarUnit() {
		Serializable data = getSerializable();
		// Never returns null: without a CarUnit argument a new one is made, so callers read
		// deviceId without a null check.
		return data instanceof CarUnit ? (CarUnit) data : new CarUnit();
	}

	/**
	 * 车机的请求需要连着车机WiFi并已取得 token；还没有 token 时先用车辆的设备号向车机认证（/careyes/auth）。
	 */
	private void withDevice(final Runnable action) {
		isConnectRoadlens = isRoadWifi(getActivity());
		final String deviceId = getCarUnit().deviceId;
		// Cases: off the device WiFi gives the tip; on it with no token and no deviceId also gives
		// the tip; with a token the action runs at once; with only a deviceId the login loader
		// runs and the action follows its success.
		boolean hasToken = UserManager.getUser(getActivity()) != null && !TextUtils.isEmpty(UserManager.getUser(getActivity()).getToken());
		if (!isConnectRoadlens || (!hasToken && TextUtils.isEmpty(deviceId))) {
			ToastManager.showShort(getActivity(), R.string.connect_device_tips);
			return;
		}
		if (hasToken) {
			action.run();
			return;
		}
		getLoaderManager().restartLoader(LOADER_LOGIN, null, new BaseLoaderCallbacks<CareyesUser>() {

			@Override
			public Loader<LoaderResult<CareyesUser>> onCreateLoader(int id, Bundle args) {
				return new CareyesLoginLoader(getActivity(), deviceId);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesUser>> loader, CareyesUser data, boolean isRefresh) {
				getLoaderManager().destroyLoader(LOADER_LOGIN);
				// Stores the logged-in user before running the action; if the login fails, the
				// action is dropped and only a toast appears.
				UserManager.setUser(getActivity(), data);
				action.run();
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesUser>> loader, Exception exception, boolean isRefresh) {
				getLoaderManager().destroyLoader(LOADER_LOGIN);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
			}
		});
	}

	/**
	 * 先取车机当前音量，再打开音量设置页。
	 */
	private void loadVolume() {
		getLoaderManager().restartLoader(LOADER_VOLUME, null, new BaseLoaderCallbacks<CareyesSettingVolume>() {

			@Override
			public Loader<LoaderResult<CareyesSettingVolume>> onCreateLoader(int id, Bundle args) {
				return new GetRoadlensVolumeLoader(getActivity());
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesSettingVolume>> loader, CareyesSettingVolume data, boolean isRefresh) {
				getLoaderManager().destroyLoader(LOADER_VOLUME);
				// The fetched volume is passed as the argument of the volume page.
				startVerticalActivity(getActivity(), getString(R.string.rl_setting_volume), Constants.TYPE_FRAGMENT_CAREYES_VOLUME, data);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesSettingVolume>> loader, Exception exception, boolean isRefresh) {
				getLoaderManager().destroyLoader(LOADER_VOLUME);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
			}
		});
	}

	/**
	 * 开始直播：取车机的循环录像列表，播放最新的一段。
	 */
	public void onStartPlay() {
		// Does nothing when the fragment is detached or its view is destroyed, since onDestroyView
		// nulls mVideoView.
		if (getActivity() == null || mVideoView == null) {
			return;
		}
		withDevice(new Runnable() {

			@Override
			public void run() {
				startPlay();
			}
		});
	}

	private void startPlay() {
		getLoaderManager().restartLoader(LOADER_LIVE, null, new BaseLoaderCallbacks<CareyesCycleRecord>() {

			@Override
			public Loader<LoaderResult<CareyesCycleRecord>> onCreateLoader(int id, Bundle args) {
				return new CareyesCycleRecordLoader(getActivity(), null);
			}

			@Override
			protected void onLoadSuccess(Loader<LoaderResult<CareyesCycleRecord>> loader, CareyesCycleRecord data, boolean isRefresh) {
				// Destroyed before the result is used, so this result is not delivered again and
				// the next press starts a new request.
				getLoaderManager().destroyLoader(LOADER_LIVE);
				FileResource latest = null;
				if (data.list != null) {
					for (FileResource fileResource : data.list) {
						// Picks the newest entry by comparing the "date time" strings as text, so
						// the order is right only when every entry uses the same fixed-width
						// format. Example: on the same date "09:59:00" loses to "10:05:00" because
						// '1' sorts after '0'; on a tie the earlier entry is kept.
						if (latest == null || (fileResource.date + " " + fileResource.time).compareTo(latest.date + " " + latest.time) > 0) {
							latest = fileResource;
						}
					}
				}
				// A newest entry without a playUrl counts as no data; no older entry is tried
				// instead.
				if (latest == null || TextUtils.isEmpty(latest.playUrl)) {
					ToastManager.showShort(getActivity(), R.string.no_data);
					return;
				}
				play(latest.playUrl);
			}

			@Override
			protected void onLoadFailure(Loader<LoaderResult<CareyesCycleRecord>> loader, Exception exception, boolean isRefresh) {
				getLoaderManager().destroyLoader(LOADER_LIVE);
				ToastManager.showShort(getActivity(), Utilities.getExceptionMessage(exception));
			}
		});
	}

	private void play(String playUrl) {
		// Remembered so onResumePlay can tell that a segment was started.
		mPlayUrl = playUrl;
		mVideoView.setVisibility(View.VISIBLE);
		mVideoView.setVideoURI(Uri.parse(playUrl));
		mVideoView.start();
		showPlay = true;
		if (mChangeWindowListener != null) {
			// The host is notified after the view is shown, and again when playback stops.
			mChangeWindowListener.OnChangeWindow();
		}
	}

	/**
	 * 继续播放停下时的那一段。
	 */
	public void onResumePlay() {
		// Restarts the same VideoView only while playback is marked on and a URL is set; after
		// onStopPlay both are cleared and this does nothing.
		if (mVideoView != null && showPlay && !mVideoView.isPlaying() && mPlayUrl != null) {
			mVideoView.start();
		}
	}

	public void onStopPlay() {
		if (mVideoView == null) {
			return;
		}
		// A second call finds showPlay false and returns without notifying the host again.
		if (showPlay) {
			mVideoView.stopPlayback();
			mVideoView.setVisibility(View.GONE);
			showPlay = false;
			mPlayUrl = null;
			if (mChangeWindowListener != null) {
				mChangeWindowListener.OnChangeWindow();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops playback while the view still exists, then clears the reference so later calls to
		// the play methods return early.
		onStopPlay();
		mVideoView = null;
	}
}
