/*
 * Keeps the transfer list for downloads and uploads in the fileinfo table in step with the running
 * work. downloadFiles writes fresh records, hands the resources to DownloadTask and starts a
 * main-thread poll. POLL asks DownloadTask for each pending record's status, writes progress, path
 * and final state, drops finished or failed records from DOWNLOADING, and reschedules itself while
 * any remain. stopAllDownloadAndUpload ends the poll, marks pending downloads paused and replaces
 * the upload executor. Each of these ends with notifyUiUpdate.
 */
package com.tordalia.roadlens.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tordalia.roadlens.MyApplication;
import com.tordalia.roadlens.entity.Downloadable;
import com.tordalia.roadlens.entity.Downloadedable;
import com.tordalia.roadlens.manager.DownloadTask;
import com.tordalia.roadlens.manager.SPManager;
import com.tordalia.roadlens.manager.UploadTask;
import com.tordalia.roadlens.util.download.FileInfo;
import com.tordalia.roadlens.util.download.FileInfoDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executors;

import evvirel.commons.ui.GenericActivity;

/**
 * 照片/视频的下载和上传传输列表。下载交给 DownloadTask，本类把每个任务的进度和结果写进 fileinfo 表
 * （FileInfoDao），每 500 毫秒同步一次，有变化就通知界面（TYPE_SYNC_LIST_UPDATE）。
 */
public class PhotoDownloadService {

	private static final long POLL_INTERVAL = 500;
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());
	/** 还在下载中的记录，只在主线程读写 */
	private static final List<FileInfo> DOWNLOADING = new ArrayList<FileInfo>();
	private static Context appContext;

	private static final Runnable POLL = new Runnable() {

		@Override
		public void run() {
			FileInfoDao dao = FileInfoDao.getInstance();
			for (Iterator<FileInfo> it = DOWNLOADING.iterator(); it.hasNext();) {
				FileInfo info = it.next();
				// A DownloadTask result means the download is still running, and a Downloadedable
				// means it has finished. Any other result is treated as failed.
				Object status = DownloadTask.checkStatus(appContext, info.getResourceid());
				if (status instanceof DownloadTask) {
					dao.updateStateByResourceidAndTypeAndDeviceId(FileInfo.STATE_DOWNLOAD, info.getResourceid(), FileInfo.TYPE_DOWNLOAD, info.getDeviceId());
					dao.updateProgressByResourceidAndTypeAndDeviceId(info.getResourceid(), FileInfo.TYPE_DOWNLOAD, ((DownloadTask) status).getProgress(), info.getDeviceId());
				} else if (status instanceof Downloadedable) {
					// DownloadTask 保存的路径（绝对路径）记为本地文件名
					dao.updateLocalFileNameByResourceidAndTypeAndDeviceId(info.getResourceid(), FileInfo.TYPE_DOWNLOAD, ((Downloadedable) status).getPath(), info.getDeviceId());
					dao.updateProgressByResourceidAndTypeAndDeviceId(info.getResourceid(), FileInfo.TYPE_DOWNLOAD, 100, info.getDeviceId());
					dao.updateStateByResourceidAndTypeAndDeviceId(FileInfo.STATE_DOWNLOAD_FINISH, info.getResourceid(), FileInfo.TYPE_DOWNLOAD, info.getDeviceId());
					it.remove();
				} else {
					// 任务不在队列里也没有下载完：失败或没有加入（无SD卡、已在下载）
					dao.updateStateByResourceidAndTypeAndDeviceId(FileInfo.STATE_DOWNLOAD_FAIL, info.getResourceid(), FileInfo.TYPE_DOWNLOAD, info.getDeviceId());
					it.remove();
				}
			}
			notifyUiUpdate(appContext);
			if (!DOWNLOADING.isEmpty()) {
				// The poll stops itself once the list is empty, and the next downloadFiles call
				// starts it again.
				HANDLER.postDelayed(this, POLL_INTERVAL);
			}
		}
	};

	private PhotoDownloadService() {
	}

	/**
	 * 把记录加入传输列表（同一资源的旧下载记录先删除），并交给 DownloadTask 下载。在主线程调用。
	 */
	public static void downloadFiles(List<FileInfo> fileInfos, Context context) {
		// Kept as the application context because the poll uses it after this call returns.
		appContext = context.getApplicationContext();
		FileInfoDao dao = FileInfoDao.getInstance();
		List<Downloadable> items = new ArrayList<Downloadable>();
		for (FileInfo info : fileInfos) {
			// Deleting first keeps one download record per resource, type and device, even when a
			// file is queued again.
			dao.deleteByResourceidAndTypeAndDeviceId(info.getResourceid(), FileInfo.TYPE_DOWNLOAD, info.getDeviceId());
			dao.add(info);
			items.add(info.parseJsonStrToFileResource());
			DOWNLOADING.add(info);
		}
		DownloadTask.download(appContext, items, new DownloadTask.DownloadCallBack() {

			@Override
			public void onSuccess() {
			}

			@Override
			public void onCancel() {
			}
		});
		// Removing before posting keeps a single poll chain however often downloadFiles is called.
		HANDLER.removeCallbacks(POLL);
		HANDLER.post(POLL);
	}

	/**
	 * 停止所有下载和上传（如断网时）：下载中和等待中的记录改为暂停，正在上传的在下一次进度回调时停止，排队的上传不再执行。
	 */
	public static void stopAllDownloadAndUpload() {
		// Stops the poll chain; the records it tracked are marked paused below instead.
		HANDLER.removeCallbacks(POLL);
		FileInfoDao dao = FileInfoDao.getInstance();
		for (FileInfo info : DOWNLOADING) {
			Object status = DownloadTask.checkStatus(MyApplication.APP_CONTEXT, info.getResourceid());
			if (status instanceof DownloadTask) {
				((DownloadTask) status).delete();
			}
			dao.updateStateByResourceidAndTypeAndDeviceId(FileInfo.STATE_PAUSE, info.getResourceid(), FileInfo.TYPE_DOWNLOAD, info.getDeviceId());
		}
		DOWNLOADING.clear();

		String deviceId = SPManager.getDeviceId(MyApplication.APP_CONTEXT);
		// 只在确有上传进行时设置停止标记，否则标记会留给下一次上传
		if (dao.findByStateAndTypeAndDeviceId(FileInfo.STATE_UPLOADING, FileInfo.TYPE_UPLOAD, deviceId) != null) {
			UploadTask.stopCurUploadTask(null);
		}
		UploadTask.pool.shutdownNow();
		// shutdownNow leaves an executor unable to take tasks, so a new single-thread pool takes
		// its place for later uploads.
		UploadTask.pool = Executors.newSingleThreadExecutor();
		// Updates this device's queued upload records, whose tasks were dropped with the old pool,
		// between the wait and pause upload states.
		dao.updateStateByTypeAndDeviceId(FileInfo.STATE_WAIT_UPLOAD, FileInfo.STATE_PAUSE_UPLOAD, FileInfo.TYPE_UPLOAD, deviceId);
		notifyUiUpdate(MyApplication.APP_CONTEXT);
	}

	/**
	 * 通知传输列表刷新，可在任意线程调用。
	 */
	public static void notifyUiUpdate(final Context context) {
		// Posting to the main looper lets any thread call this. From the main thread the refresh
		// runs after the current task.
		HANDLER.post(new Runnable() {

			@Override
			public void run() {
				GenericActivity.sendRefresh(context, "TYPE_SYNC_LIST_UPDATE", null);
			}
		});
	}
}
