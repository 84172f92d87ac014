/*
 * Gives host code one method per road-lens platform request. Each method builds a Cmd whose
 * onCreateLoader makes the matching loader and whose result picks the part of the loaded entity to
 * hand back. start then records the loader id and restarts that loader on the calling activity's
 * support LoaderManager. Loader results reach Cmd through BaseLoaderCallbacks, and Cmd passes
 * either the picked data or a user-facing error text from Utilities.getExceptionMessage to the
 * RoadlensCmdCallBack. The singleton also carries the host's payment implementation.
 */
package com.tordalia.roadlens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.callback.RoadlensPayCallBack;
import com.tordalia.roadlens.entity.AdEntity;
import com.tordalia.roadlens.entity.CameraCmdEntity;
import com.tordalia.roadlens.entity.CarInfoEntity;
import com.tordalia.roadlens.entity.CollisionEntity;
import com.tordalia.roadlens.entity.FileListEntity;
import com.tordalia.roadlens.entity.GlanceConsumeEntity;
import com.tordalia.roadlens.entity.LocationLastEntity;
import com.tordalia.roadlens.entity.MapIconEntity;
import com.tordalia.roadlens.entity.PayInfo;
import com.tordalia.roadlens.entity.PlayUrlEntity;
import com.tordalia.roadlens.entity.ShareEntity;
import com.tordalia.roadlens.entity.ShareLoactionEntity;
import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.entity.TaskStatusEntity;
import com.tordalia.roadlens.entity.UserResourceEntity;
import com.tordalia.roadlens.loader.CheckTaskStatusLoader;
import com.tordalia.roadlens.loader.DeleteFileLoader;
import com.tordalia.roadlens.loader.GetAdUserLoader;
import com.tordalia.roadlens.loader.GetCarInfoLoader;
import com.tordalia.roadlens.loader.GetCollisionLoader;
import com.tordalia.roadlens.loader.GetGlanceConsumeLoader;
import com.tordalia.roadlens.loader.GetLoactionLastLoader;
import com.tordalia.roadlens.loader.GetMapIconLoader;
import com.tordalia.roadlens.loader.GetPlayUrlLoader;
import com.tordalia.roadlens.loader.GetShareLoactionLoader;
import com.tordalia.roadlens.loader.GetShareUrlLoader;
import com.tordalia.roadlens.loader.GetUserResourceLoader;
import com.tordalia.roadlens.loader.GetVideoFileListLoader;
import com.tordalia.roadlens.loader.SendCameraCmdLoader;
import com.tordalia.roadlens.loader.SetRoadlensShareLoader;
import com.tordalia.roadlens.loader.UpdateTachographLoader;

import java.util.LinkedHashSet;
import java.util.Set;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.LoaderResult;

/**
 * 路眼平台命令的入口。每个命令在调用方 Activity 的 LoaderManager 上运行一个 loader（每种命令一个固定
 * id，再次调用会替换未完成的同种请求），结果通过 RoadlensCmdCallBack 返回：成功时给出返回的 detail，失败时给出错误说明。
 */
public class RoadLensManager {

	/**
	 * 路眼支付：由宿主应用实现并通过 setRoadLensPayInterface 设置。
	 */
	public interface RoadLensPayInterface {
		/**
		 * Receives the activity to pay from and reports the outcome through the callback.
		 */
		void roadlensPay(Activity activity, PayInfo payInfo, RoadlensPayCallBack callBack);
	}

	/** loader id 从这里开始，避开页面自己使用的小号 id */
	private static final int LOADER_SEND_CAMERA_CMD = 1000;
	/**
	 * Ids run consecutively from 1000 to 1015, one for each of the sixteen request methods.
	 * Different requests therefore run side by side, while a second request of the same kind
	 * restarts the first.
	 */
	private static final int LOADER_CHECK_TASK_STATUS = 1001;
	private static final int LOADER_PLAY_URL = 1002;
	private static final int LOADER_FILES_LIST = 1003;
	private static final int LOADER_SET_SHARE = 1004;
	private static final int LOADER_CAR_INFO = 1005;
	private static final int LOADER_COLLISION_FILES = 1006;
	private static final int LOADER_DELETE_FILES = 1007;
	private static final int LOADER_UPDATE_TACHOGRAPH = 1008;
	private static final int LOADER_GLANCE_CONSUME = 1009;
	private static final int LOADER_SHARE_URL = 1010;
	private static final int LOADER_SHARE_LOCATION = 1011;
	private static final int LOADER_LOCATION_LAST = 1012;
	private static final int LOADER_USER_RESOURCE = 1013;
	private static final int LOADER_AD = 1014;
	private static final int LOADER_MAP_ICON = 1015;

	/**
	 * Created once in getInstance and never cleared here.
	 */
	private static RoadLensManager instance;

	/**
	 * Application context, so the loaders created from it do not keep an activity alive.
	 */
	private final Context mContext;
	/**
	 * Ids of every loader started so far, in order of first start; because it is a set, repeated
	 * requests add each id only once.
	 */
	private final Set<Integer> mLoaderIds = new LinkedHashSet<Integer>();
	/**
	 * Null until the host calls setRoadLensPayInterface.
	 */
	private RoadLensPayInterface mRoadLensPayInterface;

	private RoadLensManager(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 第一次调用时也初始化路眼模块（MyApplication.init）。
	 */
	public static synchronized RoadLensManager getInstance(Context context) {
		// The first call initialises the module with MyApplication.init before building the
		// manager; later calls ignore their context argument.
		if (instance == null) {
			MyApplication.init(context);
			instance = new RoadLensManager(context);
		}
		return instance;
	}

	/**
	 * Host code reads this back to start a payment; it returns null if nothing was set.
	 */
	public RoadLensPayInterface getRoadLensPayInterface() {
		return mRoadLensPayInterface;
	}

	/**
	 * Replaces any earlier implementation, and passing null clears it.
	 */
	public void setRoadLensPayInterface(RoadLensPayInterface roadLensPayInterface) {
		mRoadLensPayInterface = roadLensPayInterface;
	}

	/**
	 * 已启动过的 loader id，调用方可用来在 Activity 的 LoaderManager 上销毁它们。
	 */
	public Iterable<Integer> getAllLoaders() {
		// Returns the field itself rather than a copy, so it grows as further requests start.
		return mLoaderIds;
	}

	/** 请求设备拍照或录像，成功返回 CameraCmd */
	public void sendCameraCmd(final String userId, final String deviceId, final String type, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		// Every request method follows this shape. The arguments are captured as finals for the
		// loader, and result decides what reaches sendSuccess.
		start(activity, LOADER_SEND_CAMERA_CMD, new Cmd<CameraCmdEntity>(callBack) {

			@Override
			public Loader<LoaderResult<CameraCmdEntity>> onCreateLoader(int id, Bundle args) {
				// The loader is built with the application context, not with the activity passed
				// in.
				return new SendCameraCmdLoader(mContext, userId, deviceId, type);
			}

			@Override
			Object result(CameraCmdEntity data) {
				return data.detail;
			}
		});
	}

	/** 查询拍摄任务状态，成功返回 TaskStatus */
	public void checkTaskStatus(final String requestId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_CHECK_TASK_STATUS, new Cmd<TaskStatusEntity>(callBack) {

			@Override
			public Loader<LoaderResult<TaskStatusEntity>> onCreateLoader(int id, Bundle args) {
				return new CheckTaskStatusLoader(mContext, requestId);
			}

			@Override
			Object result(TaskStatusEntity data) {
				return data.detail;
			}
		});
	}

	/** 取资源的播放地址，成功返回 PlayUrl */
	public void getRoadlensPlayUrl(final String id, final Constants.UrlCategory urlCategory, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_PLAY_URL, new Cmd<PlayUrlEntity>(callBack) {

			// The parameter is named loaderId so it does not hide the captured id argument that
			// the loader needs.
			@Override
			public Loader<LoaderResult<PlayUrlEntity>> onCreateLoader(int loaderId, Bundle args) {
				return new GetPlayUrlLoader(mContext, id, urlCategory);
			}

			@Override
			Object result(PlayUrlEntity data) {
				return data.detail;
			}
		});
	}

	/** 设备资源列表（第一页），成功返回 FileList */
	public void getRoadlensFilesList(final String deviceId, final String userId, final String fileType, final String resourceType,
			final String dataStartPoint, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_FILES_LIST, new Cmd<FileListEntity>(callBack) {

			@Override
			public Loader<LoaderResult<FileListEntity>> onCreateLoader(int id, Bundle args) {
				return new GetVideoFileListLoader(mContext, deviceId, userId, fileType, resourceType, dataStartPoint);
			}

			@Override
			Object result(FileListEntity data) {
				return data.detail;
			}
		});
	}

	/** 设备分享开关，成功返回平台的应答（SuperInfo） */
	public void setRoadlensShare(final String deviceId, final String shareId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		// The whole SuperInfo is handed back, as in deleteRoadlensFiles and
		// getUpdateTachographLoader, while most other requests pass only the entity's detail.
		start(activity, LOADER_SET_SHARE, new Cmd<SuperInfo>(callBack) {

			@Override
			public Loader<LoaderResult<SuperInfo>> onCreateLoader(int id, Bundle args) {
				return new SetRoadlensShareLoader(mContext, deviceId, shareId);
			}

			@Override
			Object result(SuperInfo data) {
				return data;
			}
		});
	}

	/** 设备所在车辆的其他信息，成功返回 entity.CarInfo */
	public void getCarInfo(final String deviceId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_CAR_INFO, new Cmd<CarInfoEntity>(callBack) {

			@Override
			public Loader<LoaderResult<CarInfoEntity>> onCreateLoader(int id, Bundle args) {
				return new GetCarInfoLoader(mContext, deviceId);
			}

			@Override
			Object result(CarInfoEntity data) {
				return data.detail;
			}
		});
	}

	/** 碰撞事件的资源列表，成功返回 HitEvents */
	public void getRoadlensCollisionFilesList(final String deviceId, final String eventLogId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_COLLISION_FILES, new Cmd<CollisionEntity>(callBack) {

			@Override
			public Loader<LoaderResult<CollisionEntity>> onCreateLoader(int id, Bundle args) {
				return new GetCollisionLoader(mContext, deviceId, eventLogId);
			}

			@Override
			Object result(CollisionEntity data) {
				return data.detail;
			}
		});
	}

	/** 删除设备资源，成功返回平台的应答（SuperInfo） */
	public void deleteRoadlensFiles(final String deviceId, final String[] resourceIds, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_DELETE_FILES, new Cmd<SuperInfo>(callBack) {

			@Override
			public Loader<LoaderResult<SuperInfo>> onCreateLoader(int id, Bundle args) {
				return new DeleteFileLoader(mContext, deviceId, resourceIds);
			}

			@Override
			Object result(SuperInfo data) {
				return data;
			}
		});
	}

	/** 设备切换流量服务对象，成功返回平台的应答（SuperInfo） */
	public void getUpdateTachographLoader(final String objId, final String tachographId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_UPDATE_TACHOGRAPH, new Cmd<SuperInfo>(callBack) {

			@Override
			public Loader<LoaderResult<SuperInfo>> onCreateLoader(int id, Bundle args) {
				return new UpdateTachographLoader(mContext, objId, tachographId);
			}

			@Override
			Object result(SuperInfo data) {
				return data;
			}
		});
	}

	/** 记录一次瞄一眼消耗，成功返回 GlanceConsume */
	public void getGlanceConsume(final String userId, final String resourceId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_GLANCE_CONSUME, new Cmd<GlanceConsumeEntity>(callBack) {

			@Override
			public Loader<LoaderResult<GlanceConsumeEntity>> onCreateLoader(int id, Bundle args) {
				return new GetGlanceConsumeLoader(mContext, userId, resourceId);
			}

			@Override
			Object result(GlanceConsumeEntity data) {
				return data.detail;
			}
		});
	}

	/** 视频的分享短链接，成功返回 Share */
	public void getShareUrl(final String resourceId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_SHARE_URL, new Cmd<ShareEntity>(callBack) {

			@Override
			public Loader<LoaderResult<ShareEntity>> onCreateLoader(int id, Bundle args) {
				return new GetShareUrlLoader(mContext, resourceId);
			}

			@Override
			Object result(ShareEntity data) {
				return data.detail;
			}
		});
	}

	/** 热门分享地点排行，成功返回 ArrayList<ShareLocation> */
	public void getShareLocation(RoadlensCmdCallBack callBack, FragmentActivity activity) {
		// Takes no request arguments, so the loader needs only the context.
		start(activity, LOADER_SHARE_LOCATION, new Cmd<ShareLoactionEntity>(callBack) {

			@Override
			public Loader<LoaderResult<ShareLoactionEntity>> onCreateLoader(int id, Bundle args) {
				return new GetShareLoactionLoader(mContext);
			}

			@Override
			Object result(ShareLoactionEntity data) {
				// Unwraps two levels, detail and then ranks, so the callback receives the list
				// itself.
				return data.detail.ranks;
			}
		});
	}

	/** 某地点最近的资源，成功返回 LocationLast */
	public void getLocationLastResource(final String locationId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_LOCATION_LAST, new Cmd<LocationLastEntity>(callBack) {

			@Override
			public Loader<LoaderResult<LocationLastEntity>> onCreateLoader(int id, Bundle args) {
				return new GetLoactionLastLoader(mContext, locationId);
			}

			@Override
			Object result(LocationLastEntity data) {
				return data.detail;
			}
		});
	}

	/** 用户的瞄一眼次数等资源，成功返回 UserResource */
	public void getUserResource(final String userId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_USER_RESOURCE, new Cmd<UserResourceEntity>(callBack) {

			@Override
			public Loader<LoaderResult<UserResourceEntity>> onCreateLoader(int id, Bundle args) {
				return new GetUserResourceLoader(mContext, userId);
			}

			@Override
			Object result(UserResourceEntity data) {
				return data.detail;
			}
		});
	}

	/** 用户的路眼广告，成功返回 ArrayList<Ad> */
	public void getAdRoadLens(final String userId, RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_AD, new Cmd<AdEntity>(callBack) {

			@Override
			public Loader<LoaderResult<AdEntity>> onCreateLoader(int id, Bundle args) {
				return new GetAdUserLoader(mContext, userId);
			}

			@Override
			Object result(AdEntity data) {
				// Unwraps detail and then advertList, so the callback receives the list itself.
				return data.detail.advertList;
			}
		});
	}

	/** 地图上的车辆图标，成功返回 MapIcon */
	public void getMapIcon(RoadlensCmdCallBack callBack, FragmentActivity activity) {
		start(activity, LOADER_MAP_ICON, new Cmd<MapIconEntity>(callBack) {

			@Override
			public Loader<LoaderResult<MapIconEntity>> onCreateLoader(int id, Bundle args) {
				return new GetMapIconLoader(mContext);
			}

			@Override
			Object result(MapIconEntity data) {
				return data.detail;
			}
		});
	}

	/**
	 * Records the id first, then restartLoader discards any loader with the same id on this
	 * activity and creates a new one through cmd.onCreateLoader. A repeated request therefore
	 * replaces the older one. The args bundle is null because each Cmd already captures its
	 * inputs.
	 */
	private <D> void start(FragmentActivity activity, int id, Cmd<D> cmd) {
		mLoaderIds.add(id);
		activity.getSupportLoaderManager().restartLoader(id, null, cmd);
	}

	/**
	 * 把 loader 的结果转给 RoadlensCmdCallBack。
	 */
	private abstract static class Cmd<D> extends BaseLoaderCallbacks<D> {
		/**
		 * Each Cmd reports to the one callback given at construction.
		 */
		private final RoadlensCmdCallBack callBack;

		Cmd(RoadlensCmdCallBack callBack) {
			this.callBack = callBack;
		}

		/** 交给 sendSuccess 的对象 */
		abstract Object result(D data);

		@Override
		protected void onLoadSuccess(Loader<LoaderResult<D>> loader, D data, boolean isRefresh) {
			callBack.sendSuccess(result(data));
		}

		@Override
		protected void onLoadFailure(Loader<LoaderResult<D>> loader, Exception exception, boolean isRefresh) {
			// Turns the exception into display text; for example, an IOException gives the
			// network-error message.
			callBack.sendFailture(Utilities.getExceptionMessage(exception));
		}
	}
}
