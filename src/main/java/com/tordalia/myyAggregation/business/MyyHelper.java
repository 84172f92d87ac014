/*
 * Static helpers around a device camera request: they convert coordinates between WGS-84 and
 * GCJ-02 through LocationConvert, open MyyActivity, and turn a heading in degrees into a localized
 * compass phrase. myyVideo sends a camera command and, when the reply is not ready yet but has a
 * requestId, starts a BackgroundThread. That thread polls the task status every 2 seconds for up
 * to 60 seconds. On status "6" it resends the command to obtain the play URL for the listener.
 * Running pollers live in the shared backTasks list, so stopAllMyyBackTasks and
 * stopMyyBackTaskByTaskId can end them.
 */
package com.tordalia.myyAggregation.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tordalia.myyAggregation.R;
import com.tordalia.myyAggregation.activity.MyyActivity;
import com.tordalia.myyAggregation.bean.Resource;
import com.tordalia.myyAggregation.util.DateUtil;
import com.tordalia.myyAggregation.util.LocationConvert;
import com.tordalia.roadlens.RoadLensManager;
import com.tordalia.roadlens.callback.RoadlensCmdCallBack;
import com.tordalia.roadlens.entity.CameraCmd;
import com.tordalia.roadlens.entity.GlanceConsume;
import com.tordalia.roadlens.entity.TaskStatus;
import com.tordalia.roadlens.entity.TaskStatusEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.util.OptionalExecutorTask;

public class MyyHelper {
	/**
	 * Milliseconds slept between two task-status polls in BackgroundThread.
	 */
	private static final int POLLINGTIME = 2000;
	/**
	 * Milliseconds a poller keeps going before it reports a timeout. With 2000 ms sleeps that
	 * allows about 30 polls, and fewer when each POST takes time.
	 */
	private static final int TOTALTIME = 60000;
	/**
	 * Holds the pollers started by myyVideo. It is synchronized because tasks remove themselves
	 * from inside their background loop while the stop methods clear it from the caller's thread.
	 */
	private static List<BackgroundThread> backTasks = Collections.synchronizedList(new ArrayList<BackgroundThread>());

	/**
	 * Parses both strings with Double.valueOf, so null or non-numeric input throws. It converts
	 * the point with LocationConvert and returns it as {lat, lng}, the same order as the
	 * arguments.
	 */
	public static double[] wgs84ToGcj02(String lat, String lon) {
		double[] latLon = new double[2];
		double latTemp = Double.valueOf(lat);
		double lonTemp = Double.valueOf(lon);
		LocationConvert.GeoPoint pointTemp = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(latTemp, lonTemp));
		latLon[0] = pointTemp.lat;
		latLon[1] = pointTemp.lng;
		return latLon;
	}

	/**
	 * Inverse of wgs84ToGcj02, with the same parsing rules and the same {lat, lng} result order.
	 */
	public static double[] gcj02ToWgs84(String lat, String lon) {
		double[] latLon = new double[2];
		double latTemp = Double.valueOf(lat);
		double lonTemp = Double.valueOf(lon);
		LocationConvert.GeoPoint pointTemp = LocationConvert.gcj02ToWgs84(new LocationConvert.GeoPoint(latTemp, lonTemp));
		latLon[0] = pointTemp.lat;
		latLon[1] = pointTemp.lng;
		return latLon;
	}

	/**
	 * Opens MyyActivity with the play URL, ids, flags and share info as extras.
	 * overridePendingTransition(0, 0) switches off the transition animation.
	 */
	@Deprecated
	public static void inVideoShare(Activity activity, String mPlayUrl, String deviceId, String resourceFileId,
			boolean isMyy, boolean isPic, MyyActivity.ShareShowInfo shareShowInfo) {
		Intent intent = new Intent(activity, MyyActivity.class);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("resourceFileId", resourceFileId);
		intent.putExtra("mPlayUrl", mPlayUrl);
		intent.putExtra("isMyy", isMyy);
		intent.putExtra("isPic", isPic);
		intent.putExtra("shareShowInfo", shareShowInfo);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Same as the other overload, but sends the picture array under "pictures" instead of a play
	 * URL under "mPlayUrl".
	 */
	@Deprecated
	public static void inVideoShare(Activity activity, String[] pictures, String deviceId, String resourceFileId,
			boolean isMyy, boolean isPic, MyyActivity.ShareShowInfo shareShowInfo) {
		Intent intent = new Intent(activity, MyyActivity.class);
		intent.putExtra("deviceId", deviceId);
		intent.putExtra("resourceFileId", resourceFileId);
		intent.putExtra("pictures", pictures);
		intent.putExtra("isMyy", isMyy);
		intent.putExtra("isPic", isPic);
		intent.putExtra("shareShowInfo", shareShowInfo);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Starts MyyActivity with the whole Resource under "intent_res" and isNewLauncher set to true,
	 * also without a transition animation.
	 */
	public static void goToMyyDetailAty(Activity activity, Resource res) {
		Intent intent = new Intent(activity, MyyActivity.class);
		intent.putExtra("intent_res", res);
		intent.putExtra("isNewLauncher", true);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);

	}

	/**
	 * Maps a heading in degrees to a localized compass phrase. Exact multiples of 45, and 360,
	 * give a plain name. Any other heading is formatted with its offset from the nearest cardinal
	 * direction, so the offset never exceeds 45. For example, 30 gives NbE with 30, 60 gives EbN
	 * with 90 - 60 = 30, 100 gives EbS with 10, and 350 gives NbW with 10.
	 */
	public static String directionStringWithDirection(Context context, double direction) {
		String strDirection = context.getString(R.string.myy_unknow);
		// The band starts just above -1, so a small negative heading such as -0.5 lands here and
		// is formatted as -0.5. A heading of -1 or less, above 360, or NaN matches no band and
		// keeps the unknown text.
		if (direction > -1 && direction < 45) {
			if (direction == 0) {
				strDirection = context.getString(R.string.myy_north);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_NbE), direction);
			}
		} else if (direction >= 45 && direction < 90) {
			if (direction == 45) {
				strDirection = context.getString(R.string.myy_northeast);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_EbN), 90 - direction);
			}
		} else if (direction >= 90 && direction < 135) {
			if (direction == 90) {
				strDirection = context.getString(R.string.myy_east);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_EbS), direction - 90);
			}
		} else if (direction >= 135 && direction < 180) {
			if (direction == 135) {
				strDirection = context.getString(R.string.myy_southeast);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_SbE), 180 - direction);
			}
		} else if (direction >= 180 && direction < 225) {
			if (direction == 180) {
				strDirection = context.getString(R.string.myy_south);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_SbW), direction - 180);
			}
		} else if (direction >= 225 && direction < 270) {
			if (direction == 225) {
				strDirection = context.getString(R.string.myy_southwest);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_WbS), 270 - direction);
			}
		} else if (direction >= 270 && direction < 315) {
			if (direction == 270) {
				strDirection = context.getString(R.string.myy_west);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_WbN), direction - 270);
			}
		} else if (direction >= 315 && direction <= 360) {
			if (direction == 315) {
				strDirection = context.getString(R.string.myy_northwest);
			} else if (direction == 360) {
				strDirection = context.getString(R.string.myy_north);
			} else {
				strDirection = MessageFormat.format(context.getString(R.string.myy_NbW), 360 - direction);
			}
		}
		return strDirection;
	}

	/**
	 * Cancels every tracked poller and then empties the list. The polling loop checks only mFlat
	 * and catches its exceptions and interrupts, so clearing mFlat is what ends it at its next
	 * check.
	 */
	public static void stopAllMyyBackTasks() {
		if (backTasks != null && backTasks.size() > 0) {
			for (BackgroundThread thread : backTasks) {
				thread.cancel(true);
				thread.mFlat = false;
			}
			backTasks.clear();
		}
	}

	/**
	 * Stops only the first poller whose taskId equals the given id; if none matches, nothing
	 * happens. Like stopAllMyyBackTasks, it clears mFlat in addition to cancelling, then drops the
	 * task from backTasks.
	 */
	public static void stopMyyBackTaskByTaskId(String taskId) {
		if (backTasks != null && backTasks.size() > 0) {
			BackgroundThread backgroundThread = null;
			for (int i = 0; i < backTasks.size(); i++) {
				BackgroundThread backTask = backTasks.get(i);
				if (backTask.taskId.equals(taskId)) {
					backgroundThread = backTask;
					break;
				}
			}
			if (backgroundThread != null) {
				backgroundThread.cancel(true);
				backgroundThread.mFlat = false;
				backTasks.remove(backgroundThread);
			}
		}
	}

	/**
	 * Queries the charge for a request. A non-empty deduction is parsed as an int, so a
	 * non-numeric value throws inside the callback. consumeSuccess runs before the zero check, so
	 * the caller hears of success even when nothing was deducted. The look-count refresh broadcast
	 * and the amount toast happen only for a non-zero deduction. A null reply or an empty
	 * deduction calls back nothing.
	 */
	public static void getGlanceConsume(final FragmentActivity myyVideoActivity, String reqCode, String requestId,
			final GlanceConsumeCallBack callBack) {
		RoadLensManager.getInstance(myyVideoActivity).getGlanceConsume(reqCode, requestId,

				new RoadlensCmdCallBack() {

					@Override
					public void sendSuccess(Object obj) {
						GlanceConsume glanceConsume = (GlanceConsume) obj;
						if (glanceConsume != null && !TextUtils.isEmpty(glanceConsume.deduction)) {
							int deduction = Integer.valueOf(glanceConsume.deduction);
							if (callBack != null) {
								callBack.consumeSuccess();
							}
							if (deduction == 0) {
								return;
							}
							GenericActivity.sendRefresh(myyVideoActivity, "TYPE_LOOK_COUNT", null);
							ToastManager.showShort(myyVideoActivity, MessageFormat.format(
									myyVideoActivity.getString(R.string.toast_myy_consume), glanceConsume.deduction));
						}
						clearMyyVideoData();

					}

					@Override
					public void sendFailture(String msg) {
						clearMyyVideoData();
					}
				}, myyVideoActivity);
	}

	/**
	 * Sends camera command "2" for the given user and device. If the reply already has status "6",
	 * the listener gets the play URL at once. Otherwise a reply with a requestId starts a polling
	 * BackgroundThread, and a reply with neither fails immediately. A transport failure reports
	 * the generic share-failure text and ignores msg.
	 */
	public static void myyVideo(final String taskId, final FragmentActivity myyVideoActivity,
			final String myyVideoUserId, final String myyVideoDeviceId, final MyyVideoListener myyVideoListener) {
		final RoadLensManager roadLensManager = RoadLensManager.getInstance(myyVideoActivity);
		RoadLensManager.getInstance(myyVideoActivity).sendCameraCmd(myyVideoUserId, myyVideoDeviceId, "2",
				new RoadlensCmdCallBack() {
					@Override
					public void sendSuccess(Object obj) {
						// A null reply object would fail at cameraCmd.status. The reply also
						// carries the position, weather, altitude and speed handed to the
						// listener.
						final CameraCmd cameraCmd = (CameraCmd) obj;
						if ("6".equals(cameraCmd.status)) {
							final String playUrl = cameraCmd.playUrl;
							// With status "6" but an empty play URL, the listener is not called at
							// all.
							if (!TextUtils.isEmpty(cameraCmd.playUrl)) {
								if (myyVideoListener != null) {
									// The start date here is the local time the reply arrived,
									// formatted as yyyy-MM-dd HH:mm:ss; the polling path uses the
									// task's fileTime instead.
									String startDate = DateUtil.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
									Extra extra = new Extra();
									extra.lat = cameraCmd.posLatitude;
									extra.lng = cameraCmd.posLongitude;
									extra.weather = cameraCmd.weather;
									extra.outsideAirTemp = cameraCmd.outsideAirTemp;
									myyVideoListener.onSuccess(playUrl, cameraCmd.resourceFileId,
											cameraCmd.vehicleAltitude, cameraCmd.speed, startDate, extra);
								}
							}
							clearMyyVideoData();
						} else if (!TextUtils.isEmpty(cameraCmd.requestId)) {
							String requestId = cameraCmd.requestId;
							// purl is null, so the first TaskStatus result is never treated as an
							// unchanged URL.
							BackgroundThread thread = new BackgroundThread(taskId, myyVideoActivity, myyVideoUserId,
									myyVideoDeviceId, cameraCmd, null, roadLensManager, requestId, myyVideoListener);
							thread.mFlat = true;
							// Passes false as params[0], so this poll is not a refresh and pending
							// statuses show no toast.
							thread.execute(false);
							// Registered here so the stop methods can find it by taskId.
							backTasks.add(thread);
							ToastManager.showShort(myyVideoActivity,
									myyVideoActivity.getString(R.string.toast_myy_waiting));
						} else {
							if (myyVideoListener != null) {
								myyVideoListener.onFail(myyVideoActivity.getString(R.string.toast_myy_failure));
							}
						}
					}

					@Override
					public void sendFailture(String msg) {
						if (myyVideoListener != null) {
							myyVideoListener.onFail(myyVideoActivity.getString(R.string.toast_share_msg_failture));
						}
					}
				}, myyVideoActivity);
	}

	/**
	 * Polls the request's task status until it succeeds, fails, times out or mFlat is cleared.
	 * Each progress value carries an outcome: Boolean false means failure or timeout, the String
	 * "1" means the status is still pending, and a TaskStatus means status "6". onProgressUpdate
	 * dispatches on the value's type.
	 */
	private static class BackgroundThread extends OptionalExecutorTask<Object, Object, Object> {
		public String				taskId;
		/**
		 * Last play URL handed on. In refresh mode, a result with the same URL is not fetched
		 * again.
		 */
		private String				mPlayUrl;
		/**
		 * Loop condition of doInBackground. It is public so the stop methods can end polling.
		 */
		public boolean				mFlat		= true;
		/**
		 * Refresh mode, taken from params[0]. It enables the extra toasts and the unchanged-URL
		 * check.
		 */
		private boolean				mRefresh	= false;
		private FragmentActivity	myyVideoActivity;
		private CameraCmd			cameraCmd;
		private String				myyVideoUserId;
		private String				myyVideoDeviceId;
		private String				requestId;
		private RoadLensManager		roadLensManager;
		private MyyVideoListener	myyVideoListener;

		public BackgroundThread(String taskId, FragmentActivity myyVideoActivity, String myyVideoUserId,
				String myyVideoDeviceId, CameraCmd cameraCmd, String purl, RoadLensManager roadLensManager,
				String requestId, MyyVideoListener myyVideoListener) {
			this.taskId = taskId;
			this.myyVideoActivity = myyVideoActivity;
			this.myyVideoUserId = myyVideoUserId;
			this.myyVideoDeviceId = myyVideoDeviceId;
			this.cameraCmd = cameraCmd;
			this.mPlayUrl = purl;
			this.roadLensManager = roadLensManager;
			this.requestId = requestId;
			this.myyVideoListener = myyVideoListener;
		}

		@Override
		protected Object doInBackground(Object... params) {
			// The 60-second budget counts from the start of this call, not from when the command
			// was sent.
			long startTime = System.currentTimeMillis();
			// params[0] must be a Boolean; null or any other type throws before the loop starts.
			mRefresh = (Boolean) params[0];
			while (mFlat) {
				try {
					// Elapsed time. For example, after 30 sleeps of 2000 ms plus the request time,
					// it exceeds 60000 and the timeout branch runs.
					long timeTemp = System.currentTimeMillis() - startTime;
					// On timeout, onFail is posted to the main thread from doInBackground itself, not
					// called from onProgressUpdate.
					if (timeTemp > TOTALTIME) {
						publishProgress(false);
						if (myyVideoListener != null) {
							myyVideoActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									myyVideoListener.onFail(myyVideoActivity.getString(R.string.myy_waiting_timeout));
								}
							});
						}
						// Removes itself so the stop methods no longer see it.
						backTasks.remove(this);
						clearMyyVideoData();
						mFlat = false;
						return null;
					}
					Map<String, String> requestParams = new HashMap<String, String>();
					requestParams.put("requestId", requestId);
					// Blocking POST. Any exception here, such as a network error or a missing
					// detail, is caught below, and the loop retries after the sleep until the
					// timeout.
					TaskStatusEntity taskStatusEntity = NetManager.doPost
							(
									"roadlenDeviceResourceRequestTaskStatus", requestParams, TaskStatusEntity.class);

					TaskStatus taskStatus = taskStatusEntity.detail;
					// Statuses 2, 5, 7 and 8 end the task as failed, with the same toast, onFail
					// and self-removal steps as the timeout.
					if ("2".equals(taskStatus.status) || "5".equals(taskStatus.status)
							|| "8".equals(taskStatus.status) || "7".equals(taskStatus.status)) {
						publishProgress(false);
						if (myyVideoListener != null) {
							myyVideoActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									myyVideoListener.onFail(myyVideoActivity.getString(R.string.myy_failure));
								}
							});
						}
						backTasks.remove(this);
						clearMyyVideoData();
						return null;

					} else if ("6".equals(taskStatus.status)) {
						// Hands the TaskStatus to onProgressUpdate, which resends the camera
						// command to obtain the play URL and the reply's extra data.
						publishProgress(taskStatus);
						backTasks.remove(this);
						return null;

					} else if ("1".equals(taskStatus.status)
							|| "3".equals(taskStatus.status) || "4".equals(taskStatus.status)) {
						publishProgress("1");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					// An interrupt here is only logged, so cancel alone does not end the loop;
					// mFlat must be cleared.
					Thread.sleep(POLLINGTIME);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Object... values) {
			super.onProgressUpdate(values);
			Object obj = values[0];
			if (!(obj instanceof Boolean)) {
				if (obj instanceof String) {
					// 判断是否是刷新
					if ("1".equals((String) obj) && mRefresh) {
						ToastManager.showShort(myyVideoActivity, myyVideoActivity.getString(R.string.toast_myy_refresh_failure));
					}
				} else if (obj instanceof TaskStatus) {
					final TaskStatus taskStatus = (TaskStatus) obj;
					// Writes the task's file id into the CameraCmd object that came from the first
					// reply in myyVideo.
					cameraCmd.resourceFileId = taskStatus.resourceFileId;
					String playUrl = taskStatus.playUrl;
					// In refresh mode, if the previous URL is non-empty and unchanged, the user
					// gets the refresh-waiting toast and no command is sent.
					if (mRefresh) {
						// 刷新
						if (!TextUtils.isEmpty(mPlayUrl) && playUrl.equals(mPlayUrl)) {
							ToastManager.showShort(myyVideoActivity, myyVideoActivity.getString(R.string.toast_myy_refresh_waiting));
							return;
						}
					}
					// Remembered so a later refresh can compare against it.
					mPlayUrl = playUrl;
					// Sends command "2" again. Only a reply with status "6" and a non-empty play
					// URL reaches onSuccess; other statuses are ignored.
					RoadLensManager.getInstance(myyVideoActivity).sendCameraCmd(myyVideoUserId, myyVideoDeviceId, "2",
							new RoadlensCmdCallBack() {
								@Override
								public void sendSuccess(Object objCallBack) {
									CameraCmd objCamera = (CameraCmd) objCallBack;
									if ("6".equals(objCamera.status)) {
										String playUrlTemp = objCamera.playUrl;
										if (!TextUtils.isEmpty(objCamera.playUrl)) {
											if (myyVideoListener != null) {
												// Uses the task's fileTime as the start date rather
												// than the current time.
												String startDate = taskStatus.fileTime;
												Extra extra = new Extra();
												extra.lat = objCamera.posLatitude;
												extra.lng = objCamera.posLongitude;
												extra.weather = objCamera.weather;
												extra.outsideAirTemp = objCamera.outsideAirTemp;
												myyVideoListener.onSuccess(playUrlTemp, objCamera.resourceFileId,
														objCamera.vehicleAltitude, objCamera.speed, startDate, extra);
											}
										}
										clearMyyVideoData();
									}
								}

								@Override
								public void sendFailture(String msg) {
									// A transport failure of the resend reports the generic
									// share-failure text.
									if (myyVideoListener != null) {
										myyVideoListener.onFail(myyVideoActivity
												.getString(R.string.toast_share_msg_failture));
									}
								}
							}, myyVideoActivity);
				}
			} else {
				// A Boolean is only published on failure or timeout. onFail follows on the main
				// thread then, so only a refresh gets an extra toast.
				if (mRefresh) {
					ToastManager.showShort(myyVideoActivity, myyVideoActivity.getString(R.string.toast_myy_refresh_failure));
				}
			}
		}

	}

	private static void clearMyyVideoData() {

	}

	/**
	 * Used by getGlanceConsume, which calls consumeSuccess for any reply with a non-empty
	 * deduction, including zero.
	 */
	public static interface GlanceConsumeCallBack {
		void consumeSuccess();

		void consumeFali();
	}

	/**
	 * Result of myyVideo. onSuccess receives the play URL, file id, altitude, speed, start date
	 * and Extra; onFail receives a localized message. Poll failures and timeouts post onFail
	 * through runOnUiThread.
	 */
	public static interface MyyVideoListener {
		void onSuccess(String videoUrl, String fileId, String altitude, String speed, String startDate, Extra extra);

		void onFail(String msg);
	}

	/**
	 * Position and weather strings copied from a CameraCmd reply and passed to onSuccess.
	 */
	public static class Extra {
		public String lat;
		public String lng;
		public String weather;
		public String outsideAirTemp;
	}
}
