/*
 * Downloads remote files over HTTP into a fixed folder and tracks them in two static maps: running
 * tasks by downloadable id, and finished records loaded from the database. The static download
 * methods create one task per new id and queue it on a single-thread executor. doInBackground then
 * copies the response in 2048-byte chunks, publishing Boolean signals that onProgressUpdate turns
 * into refresh broadcasts. onPostExecute either stores a finished record, replacing older ones
 * with the same id, or marks the task failed and deletes its partial file. init must run first,
 * because the other static methods read both maps without a null check.
 */
package com.tordalia.roadlens.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tordalia.roadlens.R;
import com.tordalia.roadlens.entity.Downloadable;
import com.tordalia.roadlens.entity.Downloadedable;
import com.tordalia.roadlens.entity.FileResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import evvirel.commons.net.http.HttpResponseResultStream;
import evvirel.commons.telephony.TelephonyMgr;
import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.util.LogManager;
import evvirel.commons.util.MathUtilities;
import evvirel.commons.util.OptionalExecutorTask;
import evvirel.commons.util.StringUtilities;

public class DownloadTask extends OptionalExecutorTask<Object, Object, Object> {
	/**
	 * Both executors have exactly one thread and an unbounded queue, so tasks on the same executor
	 * run strictly one after another. A task on EXECUTOR and one on EXECUTOR_SINGLE can run at the
	 * same time.
	 */
	private static Executor EXECUTOR = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
	    new LinkedBlockingQueue<Runnable>());
	private static Executor EXECUTOR_SINGLE = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS,
	    new LinkedBlockingQueue<Runnable>());
	/**
	 * Every downloaded file lands directly in this absolute folder; doInBackground creates it when
	 * it is missing.
	 */
	private final String DOWNLOAD_PATH = "/sdcard/Roadlens/downloaded/";

	// 添加
	static final int STATE_ADD = 0;
	// 下载
	public static final int STATE_RUN = 1;
	// 暂停
	public static final int STATE_PAUSE = 2;
	// 删除
	public static final int STATE_DELETE = 3;
	// 成功
	public static final int STATE_SUCCESS = 4;
	// 失败
	public static final int STATE_FAILURE = 5;
	//撤销
	public static final int STATE_ABORT = 6;

	/**
	 * Holds only tasks started with isParallel true, keyed by downloadable id in insertion order;
	 * entries leave on success, failure, delete or cancellation-free completion in onPostExecute.
	 */
	private static Map<String, Wrapper<DownloadTask>> DOWNLOADTASKS = null; // 存下载
	/**
	 * Finished downloads keyed by id, filled from the database by init and kept in step with it by
	 * onPostExecute and deleteDownloadedable.
	 */
	public static Map<String, Downloadedable> DOWNLOADEDABLES = null;// 存已下载，读本地
	/**
	 * The constructor sets RUN; pause and delete change it from the caller's thread while the copy
	 * loop reads it on the worker thread.
	 */
	private int mState;
	private String mPath;
	private Downloadable mDownloadable = null;
	private Context mAppContext = null;
	/**
	 * Set under the task's lock once doInBackground passes its pause check. After that, pause
	 * refuses, so a task can only be paused before copying begins.
	 */
	private boolean isTaskRunning = false;
	/**
	 * Kilobytes per second over the last measuring window, rounded to one decimal place.
	 */
	private float mSpeed = 0.0F;
	/**
	 * Stays -1 until the content-length header is parsed, so getProgress reports 0 before then.
	 */
	private long mSize = -1L;
	private long mCurSize = 0L;

	/**
	 * Private, so tasks come only from downloadItself and retry. The state starts at RUN, not ADD,
	 * and a state-changed refresh goes out before the task is queued.
	 */
	private DownloadTask(Context context, Downloadable downloadable) {
		if (context == null || downloadable == null) { throw new NullPointerException(); }
		mAppContext = context.getApplicationContext();
		mDownloadable = downloadable;
		mState = STATE_RUN;
		//刷新数据
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_DOWNLOAD_STATE_ID", mDownloadable.getId());
		GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_STATE_CHANGED", bundle);
	}

	/**
	 * Does nothing when both maps already exist, so repeated calls keep the tasks that are already
	 * registered.
	 */
	public static void init(Context context) {
		if (isInit()) {
			return;
		} else {
			DOWNLOADTASKS = new LinkedHashMap<String, Wrapper<DownloadTask>>();
			// An empty device id is passed to the query as null rather than as an empty string.
			List<Downloadedable> downloadedables = DataBaseManager.getDownloadeds(TextUtils.isEmpty(SPManager
			    .getDeviceId(context)) ? null : SPManager.getDeviceId(context));
			DOWNLOADEDABLES = new LinkedHashMap<String, Downloadedable>();
			for (Downloadedable downloadedable : downloadedables) {
				DOWNLOADEDABLES.put(downloadedable.getId(), downloadedable);
			}
		}
	}

	public static boolean isInit() {
		if (DOWNLOADTASKS == null || DOWNLOADEDABLES == null) { return false; }
		return true;
	}

	// 方法是在执行后台任务 前 在UI线程中被调用。
	protected void onPreExecute() {
		super.onPreExecute();

		// A task paused or failed before its turn on the executor is cancelled here instead of
		// starting its download.
		if (mState == STATE_FAILURE || mState == STATE_PAUSE) {
			// 已暂停或失败的任务不再执行
			cancel(true);
		}
	}

	// 在onPreExecute()方法完执行后立即执行，用于执行较为耗时的操作，此方法将接收输入参数和返回计算结果。
	// 在执行过程中可以调用publishProgress()来更新任务的进度
	protected Object doInBackground(Object... params) {
		// Checking the pause and setting isTaskRunning under the same lock as pause means exactly
		// one side wins. Either pause ends the task here, or the copy starts and pause returns
		// false.
		synchronized (this) {
			if (mState == STATE_PAUSE) { return null; }
			// 避免暂停无法bug
			isTaskRunning = true;
		}
		try {
			File path = new File(DOWNLOAD_PATH);
			if (!path.exists()) {
				path.mkdirs();
			}
			// The extension is chosen by a substring match on the URL. onPostExecute later checks
			// for it in the path to pick the success toast.
			String extName = "";
			if (mDownloadable.getDownloadUrl().contains(".mp4")) {
				extName = ".mp4";
			} else if (mDownloadable.getDownloadUrl().contains(".jpg")) {
				extName = ".jpg";
			}
			File file = new File(path, UUID.randomUUID() + extName);
			// Kept so that onPostExecute can delete the partial file when the download fails.
			mPath = file.getAbsolutePath();
			HttpResponseResultStream result = null;
			OutputStream stream = null;

			try {

				result = NetManager.requestUpdate(mDownloadable.getDownloadUrl(), true);
				InputStream in = result.getResultStream();
				stream = new FileOutputStream(file);
				byte[] buffer = new byte[2048];
				long t = new Date().getTime();
				long s = 0L;
				int progress = getProgress();
				int p = progress;
				Map<String, List<String>> headers = result.getResponseHeaders();
				// The total size comes from the first content-length value. publishProgress(true)
				// then announces the size before any bytes arrive.
				mSize = Long.parseLong(headers.get("content-length").get(0));
				publishProgress(true);

				// The loop is re-checked before each chunk, so delete stops the copy after at most
				// one more 2048-byte chunk.
				for (int idle = 0; mState != STATE_DELETE;) {
					idle = 0;
					int temp = 0;
					// Fills the whole buffer unless the stream ends. A chunk shorter than 2048
					// bytes therefore always means end of stream.
					do {
						idle = in.read(buffer, temp, buffer.length - temp);
						if (idle != -1) {
							temp = temp + idle;
						} else {
							break;
						}
					} while (temp != buffer.length);
					idle = temp;
					if (idle > 0) {
						stream.write(buffer, 0, temp);
						mCurSize += temp;
						int newProgress = getProgress();
						// 进度每涨2%通知一次，每涨5%额外刷新列表
						if (newProgress - progress >= 2) {
							// Progress signals go out every 2 points, and the list refresh only
							// when 5 points have passed since the last refresh (p). For example,
							// at 0 then 3 it sends false; at 6 it sends true, because 6 - 0 >= 5,
							// and p becomes 6.
							boolean b = newProgress - p >= 5;
							if (b) {
								p = newProgress;
							}
							publishProgress(b);
							progress = newProgress;
						}
						s += temp;
						long timeTemp = new Date().getTime();
						// Speed is measured over windows of more than 3 seconds. For example,
						// 655360 bytes in 3200 ms gives 640 KB / 3.2 s = 200.0 KB/s. It is
						// published only when the value changes, and then s and t reset.
						if (timeTemp - t > 3000) {
							float f =
							    Float.valueOf(MathUtilities.round(((float) s) / 1024.0F / (((float) (timeTemp - t)) / 1000.0F),
							        1));
							if (mSpeed != f) {
								mSpeed = f;
								publishProgress(false);
							}
							s = 0L;
							t = timeTemp;
						}
					}

					// For a 5000-byte file, reads of 2048 and 2048 are followed by 904, which ends
					// the copy. A 4096-byte file ends on a read of 0. Fewer bytes than
					// content-length at that point becomes an IOException, which is reported as a
					// failure.
					if (idle < buffer.length) {
						if (mCurSize < mSize) { throw new IOException("the input read stream has been interrupted"); }
						stream.flush();
						publishProgress(true);
						return file;
					}
				}

				// Reached only after delete. The partial file is removed and null is returned, so
				// onPostExecute skips both the success and the failure handling.
				stream.close();
				file.delete();
				mSpeed = 0.0F;
				return null;
			} finally {
				try {
					if (result != null) {
						result.close();
					}
				} finally {
					if (stream != null) {
						stream.close();
					}
				}
			}
		} catch (Exception e) {
			// Any exception is returned instead of thrown. onPostExecute receives it as the value
			// and treats the download as failed.
			if (mSpeed != 0.0F) {
				mSpeed = 0.0F;
				publishProgress(false);
			}
			return e;
		}
	}

	// 在调用publishProgress()时,此方法被执行，直接将进度信息更新到UI组件。
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		// Updates that arrive after cancel are dropped, so a paused or deleted task sends no more
		// progress broadcasts.
		if (isCancelled()) { return; }
		// A Boolean means progress or speed changed, and true also asks for the list refresh. An
		// Integer takes the branch that sets STATE_PAUSE.
		Object value = values[0];
		if (value instanceof Boolean) {
			boolean update = (Boolean) value;
			// update progress and/or refresh
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_DOWNLOAD_PROGRESS_ID", mDownloadable.getId());
			GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_PROGRESS_CHANGED_DETAIL",
			    bundle);
			if (update) {
				bundle = new Bundle();
				bundle.putString("EXTRA_DOWNLOAD_PROGRESS_ID", mDownloadable.getId());
				GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_PROGRESS_CHANGED",
				    bundle);
			}
		} else if (value instanceof Integer) {
			// pause
			String name = mDownloadable.getName();
			LogManager.logI(DownloadTask.class, "'" + name + "' downloading has been paused.");
			mState = STATE_PAUSE;
			//刷新数据
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_DOWNLOAD_STATE_ID", mDownloadable.getId());
			GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_STATE_CHANGED", bundle);
		}

	}

	// 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用，后台的计算结果将通过该方法传递到UI 线程，并且在界面上展示给用户
	protected void onPostExecute(Object value) {
		super.onPostExecute(value);
		// A File result means a complete copy. The task leaves the running map before the finished
		// record is stored.
		if (value instanceof File) {
			File file = (File) value;
			// success
			mState = STATE_SUCCESS;
			DOWNLOADTASKS.remove(mDownloadable.getId());
			//刷新数据
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_DOWNLOAD_STATE_ID", mDownloadable.getId());
			GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_STATE_CHANGED", bundle);
			GenericActivity.sendRefresh(mAppContext, "TYPE_DELETE_LOCAL_DATA_NOTIFY", null);

			Downloadedable downloadedable = createDownloadedable(SPManager.getDeviceId(mAppContext), mDownloadable, mSize,
			    file.getAbsolutePath());
			// 清理同一 id 的旧记录和文件
			List<FileResource> fileResources = DataBaseManager.queryDownloadedInfo(
			    SPManager.getDeviceId(mAppContext), downloadedable.getId());
			// Every older record stored under this id loses its file, its database row and its map
			// entry. Only then is the new record inserted, so each id keeps one record.
			for (FileResource fileResource : fileResources) {
				if (!TextUtils.isEmpty(fileResource.getPath())) {
					File existFile = new File(fileResource.getPath());
					existFile.delete();
				}
				DataBaseManager.deleteDownloaded(downloadedable);
				Downloadedable existDownloadedable = DOWNLOADEDABLES.remove(downloadedable.getId());
			}

			DataBaseManager.insertDownloaded(downloadedable, SPManager.getDeviceId(mAppContext));
			DOWNLOADEDABLES.put(downloadedable.getId(), downloadedable);
			// Matches the extension given to the file name in doInBackground. Files with neither
			// .mp4 nor .jpg get the generic data message.
			if (file.getAbsolutePath().toLowerCase().contains(".mp4")) {
				ToastManager.showShort(mAppContext, mAppContext.getString(R.string.download_task_success_video));
			} else if (file.getAbsolutePath().toLowerCase().contains(".jpg")) {
				ToastManager.showShort(mAppContext, mAppContext.getString(R.string.download_task_success_pic));
			} else {
				ToastManager.showShort(mAppContext, mAppContext.getString(R.string.download_task_success_data));
			}

		} else if (value instanceof Exception) {
			Exception e = (Exception) value;
			String name = mDownloadable.getName();
			LogManager.logE(DownloadTask.class, "'" + name + "' downloading has failed.", e);
			mState = STATE_FAILURE;
			//刷新数据
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_DOWNLOAD_STATE_ID", mDownloadable.getId());
			GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_STATE_CHANGED", bundle);

			String strToastValue = mAppContext.getString(R.string.download_task_failure);
			// 空间不足
			if (e instanceof RuntimeException) {
				// The space message replaces the generic one only for a RuntimeException carrying
				// exactly this text. Either message has {0} replaced by the download's name.
				if ("space is not enough".equals(e.getMessage())) {
					strToastValue = mAppContext.getString(R.string.download_task_failure_spacenotenough);
				}
			} 
			ToastManager.showLong(mAppContext, StringUtilities.replaceWordsAll(strToastValue, "{0}", mDownloadable.getName()));
			// mPath is set before the request is made, so a failure during the request or the copy
			// still removes the file that was begun.
			if (!TextUtils.isEmpty(mPath)) {
				File existFile = new File(mPath);
				existFile.delete();
			}
		}
		//更新数据
		GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_CHANGED", null);
		// Runs for every result, including null from a delete, so the task always ends up out of
		// the running map.
		if (DOWNLOADTASKS != null) {
			DOWNLOADTASKS.remove(mDownloadable.getId());
		}
	}

	/**
	 * Always returns false, and nothing in this class restarts a paused task.
	 */
	public boolean resume() {
		return false;
	}

	/**
	 * Succeeds only for a running task whose background work has not yet started copying. It then
	 * cancels the task and broadcasts the PAUSE state.
	 */
	public boolean pause() {
		if (mState == STATE_RUN) {
			synchronized (this) {
				if (!isTaskRunning) {
					mState = STATE_PAUSE;
				}
			}

			if (mState == STATE_PAUSE) {
				cancel(true);

				String name = mDownloadable.getName();
				LogManager.logI(DownloadTask.class, "'" + name + "' downloading has been paused.");
				//更新数据
				Bundle bundle = new Bundle();
				bundle.putString("EXTRA_DOWNLOAD_STATE_ID", mDownloadable.getId());
				GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_STATE_CHANGED", bundle);
				return true;
			}
			return false;
		}
		return false;
	}

	public boolean delete() {
		// Allowed from ADD, RUN, PAUSE or FAILURE. Setting DELETE also ends an active copy loop,
		// which then removes its partial file.
		if (!(mState == STATE_ADD || mState == STATE_RUN || mState == STATE_PAUSE || mState == STATE_FAILURE)) { return false; }

		String name = mDownloadable.getName();
		LogManager.logI(DownloadTask.class, "'" + name + "' downloading has been deleted.");
		cancel(true);

		mState = STATE_DELETE;
		DOWNLOADTASKS.remove(mDownloadable.getId());
		//更新数据
		Bundle bundle = new Bundle();
		bundle.putString("EXTRA_DOWNLOAD_STATE_ID", mDownloadable.getId());
		GenericActivity.sendRefresh(mAppContext, "TYPE_DOWNLOAD_STATE_CHANGED", bundle);
		return true;
	}

	/**
	 * Only a failed task can be retried. A fresh task with the same downloadable is placed into
	 * the existing wrapper, so lookups by id return the new task, and it goes on EXECUTOR.
	 */
	public boolean retry() {
		if (mState == STATE_FAILURE) {
			String name = mDownloadable.getName();
			LogManager.logI(DownloadTask.class, "'" + name + "' downloading has been retried.");
			DownloadTask newTask = new DownloadTask(mAppContext, mDownloadable);
			DOWNLOADTASKS.get(mDownloadable.getId()).wrap(newTask);
			newTask.executeOnExecutor(EXECUTOR, "");
			return true;
		}
		return false;
	}

	/**
	 * Returns null after showing a toast when storage is not valid, when the list is empty, or
	 * when every id is already running. Otherwise it returns one started task per new id.
	 */
	private static List<DownloadTask> downloadItself(Context context, List<Downloadable> items, boolean isParallel) {
		if (!TelephonyMgr.isExternalStorageValid(false)) {
			ToastManager.showLong(context, R.string.download_task_nosd);
			return null;
		}

		// 检查待下载数据
		if (items.size() == 0) {
			ToastManager.showLong(context, R.string.download_task_empty);
			return null;
		}

		List<Downloadable> newItems = new LinkedList<Downloadable>();
		for (Downloadable item : items) {
			if (!DOWNLOADTASKS.containsKey(item.getId())) {
				newItems.add(item);
			}
		}
		int size = newItems.size();
		if (size == 0) {
			ToastManager.showLong(context, R.string.download_task_exist);
			return null;
		}
		List<DownloadTask> tasks = new ArrayList<DownloadTask>(size);
		for (Downloadable item : newItems) {
			String name = item.getName();
			LogManager.logI(DownloadTask.class, "begin to download '" + name + "'...");
			DownloadTask task = new DownloadTask(context, item);
			// Only parallel tasks are registered in DOWNLOADTASKS. Tasks on EXECUTOR_SINGLE are
			// not seen by checkStatus, getDownloadables or the duplicate check.
			if (isParallel) {
				task.executeOnExecutor(EXECUTOR, "");
				DOWNLOADTASKS.put(item.getId(), new Wrapper<DownloadTask>().wrap(task));
			} else {
				task.executeOnExecutor(EXECUTOR_SINGLE, "");
			}
			tasks.add(task);
		}
		return tasks;
	}

	/**
	 * A null task list, meaning nothing was started, is reported as onCancel; anything started is
	 * reported as onSuccess.
	 */
	public static void download(Context context, List<Downloadable> items, DownloadCallBack downloadCallBack) {
		List<DownloadTask> tasks = downloadItself(context, items, true);
		if (tasks != null) {
			downloadCallBack.onSuccess();
		} else {
			downloadCallBack.onCancel();
		}
	}

	public static void download(Context context, Downloadable item, DownloadCallBack downloadCallBack) {
		List<Downloadable> items = new ArrayList<Downloadable>(1);
		items.add(item);
		download(context, items, downloadCallBack);
	}

	/**
	 * Unlike download, the caller chooses the executor. With isParallel false, the task runs on
	 * the single queue and is not tracked by id.
	 */
	public static void downloadSingle(Context context, Downloadable item, DownloadCallBack downloadCallBack,
	    boolean isParallel) {
		List<Downloadable> items = new ArrayList<Downloadable>(1);
		items.add(item);
		List<DownloadTask> tasks = downloadItself(context, items, isParallel);
		if (tasks != null) {
			downloadCallBack.onSuccess();
		} else {
			downloadCallBack.onCancel();
		}
	}

	public static Object checkStatus(Context context, String id) {
		return checkStatus(context, id, true);
	}

	/**
	 * The type of the result tells the state. A DownloadTask means it is in progress, a
	 * Downloadedable means it finished, and null means it is unknown. A running task takes
	 * precedence unless checkTasks is false.
	 */
	public static Object checkStatus(Context context, String id, boolean checkTasks) {
		if (checkTasks) {
			Wrapper<DownloadTask> wrapper = DOWNLOADTASKS.get(id);
			if (wrapper != null) { return wrapper.get(); }
		}

		Downloadedable downloadedable = DOWNLOADEDABLES.get(id);
		if (downloadedable != null) { return downloadedable; }

		return null;
	}

	/**
	 * Lists the downloadables of the registered tasks in the order they were started.
	 */
	public static List<Downloadable> getDownloadables() {
		Collection<Wrapper<DownloadTask>> wrappers = DOWNLOADTASKS.values();
		List<Downloadable> downloadables = new ArrayList<Downloadable>(wrappers.size());
		for(Wrapper<DownloadTask> wrapper : wrappers) {
			downloadables.add(wrapper.get().mDownloadable);
		}
		return downloadables;
	}

	public int getState() {
		return mState;
	}

	public long getSize() {
		return mSize;
	}

	public long getCurSize() {
		return mCurSize;
	}

	/**
	 * Integer percent, truncated. For example, 1500 of 4000 bytes gives 150000 / 4000 = 37.
	 * Multiplying in long keeps large files from overflowing.
	 */
	public int getProgress() {
		if (mSize <= 0L) { return 0; }
		return (int) (mCurSize * 100L / mSize);
	}

	/**
	 * Builds a record whose fields are read from the downloadable at each call, while size, path
	 * and device id are fixed. Its type falls back to the file type when the downloadable's type
	 * is empty.
	 */
	public static Downloadedable createDownloadedable(final String deviceid, final Downloadable downloadable, final long size,
	    final String path) {
		Downloadedable downloadedable = new Downloadedable() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getType() {
				if (TextUtils.isEmpty(downloadable.getType())) {
					return downloadable.getFileType();
				} else {
					return downloadable.getType();
				}
			}

			@Override
			public String getPosLongitude() {
				return downloadable.getPosLongitude();
			}

			@Override
			public String getPosLatitude() {
				return downloadable.getPosLatitude();
			}

			@Override
			public String getName() {
				return downloadable.getName();
			}

			@Override
			public String getLogoSrc() {
				return downloadable.getLogoSrc();
			}

			@Override
			public long getSize() {
				return size;
			}

			@Override
			public String getPath() {
				return path;
			}

			@Override
			public String getId() {
				return downloadable.getId();
			}

			@Override
			public String getEventType() {
				return downloadable.getEventType();
			}

			@Override
			public String getDownloadUrl() {
				return downloadable.getDownloadUrl();
			}

			@Override
			public String getDeviceId() {
				return deviceid;
			}

			@Override
			public String getCategoryType() {
				return downloadable.getCategoryType();
			}

			@Override
			public String getBussinessType() {
				return downloadable.getBussinessType();
			}

			@Override
			public String getShowTime() {
				return downloadable.getShowTime();
			}

			@Override
			public String getShowDate() {
				return downloadable.getShowDate();
			}
		};
		return downloadedable;
	}

	public static abstract interface DownloadCallBack {
		public abstract void onSuccess();

		public abstract void onCancel();
	}

	/**
	 * A mutable holder, so retry can swap in a new task without replacing the map entry.
	 */
	private static class Wrapper<T> {
		private T content = null;

		public Wrapper<T> wrap(T item) {
			content = item;
			return this;
		}

		public T get() {
			return content;
		}
	}

	/**
	 * 已下载过的文件，保存在本地，立即删除
	 */
	public static boolean deleteDownloadedable(Context context, Downloadedable downloadedable) {
		// Returns false when the id has no finished record. Otherwise it deletes the database row
		// and the file at the stored path, broadcasts the removal, and drops the map entry last.
		Downloadedable dd = DOWNLOADEDABLES.get(downloadedable.getId());
		if (dd == null) {
			return false;
		} else {
			// 删除数据
			DataBaseManager.deleteDownloaded(downloadedable);

			// 删除文件
			new File(dd.getPath()).delete();

			// 更新其他页面
			Bundle bundle = new Bundle();
			bundle.putString("EXTRA_DOWNLOAD_STATE_ID", dd.getId());
			GenericActivity.sendRefresh(context, "TYPE_DOWNLOAD_STATE_CHANGED", bundle);

			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("EXTRA_DOWNLOAD_DOWNLOADED_DOWNLOADEDABLE", dd);
			bundle2.putString("EXTRA_DOWNLOAD_DOWNLOADED_ADD_OR_DELETE", "DELETE");
			GenericActivity.sendRefresh(context, "TYPE_DOWNLOAD_DOWNLOADED_CHANGED", bundle2);

			//移除
			DOWNLOADEDABLES.remove(downloadedable.getId());

			return true;
		}
	}
}
