/*
 * Uploads local media files to a server, one file at a time. upLoadFile turns each FileResource
 * into a FileInfo carrying the file's MD5. initExistsLoad then restarts a support loader that asks
 * the server whether that MD5 already exists for the device. If it does not, a record with state 7
 * is stored through FileInfoDao and a MyThread is queued on the shared single-thread pool.
 * MyThread sets the record to state 6, builds the form fields, uploads, writes progress back to
 * the same record, and removes the record at 100 percent. The static stop flag set by
 * stopCurUploadTask is read in the progress callback to end the running upload.
 */
package com.tordalia.roadlens.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.tordalia.roadlens.MyApplication;
import com.tordalia.roadlens.Utilities;
import com.tordalia.roadlens.entity.DrviceResourceEntity;
import com.tordalia.roadlens.entity.FileInfo;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.loader.DrviceResourceExistsLoader;
import com.tordalia.roadlens.loader.FileUploadLoader;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.tordalia.roadlens.util.FileUploadUtil;
import com.tordalia.roadlens.util.download.FileInfoDao;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import evvirel.commons.ui.BaseLoaderCallbacks;
import evvirel.commons.ui.GenericActivity;
import evvirel.commons.ui.GenericAppCompatActivity;
import evvirel.commons.ui.LoaderResult;
import evvirel.commons.ui.ToastManager;
import evvirel.commons.util.CodeException;
import evvirel.commons.util.LogManager;

public class UploadTask {

    private Context context;
    /**
     * Must be a GenericAppCompatActivity, because initExistsLoad casts it to reach the support
     * loader manager; it is also the context for several main-thread toasts.
     */
    private Activity activity;
    /**
     * Counter behind generateLoaderId; it starts at 0, so the first generated id is 1.
     */
    private int loaderId = 0;
    /**
     * Static, so every instance shares one worker thread; queued MyThread uploads run strictly one
     * after another, in the order they were submitted.
     */
    public static ExecutorService pool = Executors.newSingleThreadExecutor();
    /**
     * Set by stopCurUploadTask and cleared both when a MyThread starts and after the progress
     * callback acts on it; volatile so the upload thread sees a change made on another thread.
     */
    private static volatile boolean isStopCurUploadTask = false;
    /**
     * Static, so the latest stopCurUploadTask call replaces any earlier listener.
     */
    private static OnStopCurTaskListener onStopCurTaskListener;

    public UploadTask(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    /**
     * Only schedules work: for each resource it fills a FileInfo and starts the exists check, so
     * the method returns before any upload begins. If the file cannot be opened for hashing, the
     * exception is printed, md5 stays unset and the check still runs.
     */
    public void upLoadFile(ArrayList<FileResource> fileResourceList, String deviceId, boolean isNeedNotify) {
        for (FileResource fileResource :
                fileResourceList) {
            File uploadFile = new File(fileResource.getPath());

            final FileInfo fileInfo = new FileInfo();
            fileInfo.resourceId = fileResource.resourceId;
            fileInfo.fileName = fileResource.fileName;
            // A non-empty type takes priority over fileType.
            if (!TextUtils.isEmpty(fileResource.type))
                fileInfo.fileType = fileResource.type;
            else
                fileInfo.fileType = fileResource.fileType;
            fileInfo.bussinessType = fileResource.bussinessType;
            fileInfo.eventType = fileResource.eventType;
            fileInfo.deviceId = deviceId;
            // Date and time parts are joined with a single space, so a date D and time T give "D
            // T".
            fileInfo.fileCreateTime = fileResource.getShowDate() + " " + fileResource.getShowTime();
            fileInfo.memo = "1";
            fileInfo.file = uploadFile;
            // Set only when a thumbnail path exists; for type "2", MyThread builds its own
            // thumbnail instead of reading this file.
            if (!TextUtils.isEmpty(fileResource.thumbImageUrl))
                fileInfo.thumbImageFile = new File(fileResource.thumbImageUrl);
            fileInfo.posLongitude = fileResource.posLongitude;
            fileInfo.posLatitude = fileResource.posLatitude;
            fileInfo.location = fileResource.location;
            fileInfo.vehicleSpeed = fileResource.speed;
            fileInfo.vehicleAltitude = fileResource.altitude;
            try {
                fileInfo.md5 = Utilities.getMd5ByFile(uploadFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            fileInfo.isNeedNotify = isNeedNotify;
            initExistsLoad(fileInfo);

            String resourceId = fileInfo.resourceId;
            LogManager.logE(UploadTask.class, "fileResource=" + resourceId);
        }

    }

    /**
     * Each call gets a fresh id so checks for several files do not replace each other's loader.
     * The id passed is one above the generated value, so the first call uses 2 (loaderId goes 0 to
     * 1, plus 1).
     */
    public void initExistsLoad(final FileInfo fileInfo) {

        int id = generateLoaderId();
        ((GenericAppCompatActivity) activity).getSupportLoaderManager().restartLoader(id + 1, null, new BaseLoaderCallbacks<DrviceResourceEntity>() {
            @Override
            public Loader<LoaderResult<DrviceResourceEntity>> onCreateLoader(int id, Bundle args) {
                // The query uses the stored device id and the file's md5; the answer is handled in
                // this listener rather than in onLoadSuccess.
                DrviceResourceExistsLoader loader = new DrviceResourceExistsLoader(context, SPManager.getDeviceId(MyApplication.APP_CONTEXT), fileInfo.md5, new DrviceResourceExistsLoader.OnLoaderListener() {
                    @Override
                    public void onLoader(DrviceResourceEntity drviceResourceEntity) {
                        // An exists value of "0" means the server has no such file, so the upload
                        // is queued; any other value only produces the optional notice.
                        if ("0".equals(drviceResourceEntity.detail.exists)) {
                            // 文件不存在，创建MyThread开始上传文件
                            if (fileInfo.isNeedNotify) {
                                // Toasts must run on the main thread; posting to the main looper
                                // makes this work whichever thread calls the listener.
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastManager.showLong(activity, "开始上传");
                                    }
                                });
                            }

                            // Clears any earlier record for this resource, type 1 and device
                            // before adding a new one, so repeated requests keep a single record.
                            FileInfoDao.getInstance().deleteByResourceidAndTypeAndDeviceId(fileInfo.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT));

                            // Copies the upload info into the DAO's own FileInfo type and marks it
                            // state 7; MyThread.run returns at once if this record is gone by the
                            // time it starts.
                            com.tordalia.roadlens.util.download.FileInfo fiTemp = new com.tordalia.roadlens.util.download.FileInfo(fileInfo);
                            fiTemp.setState(7);

                            FileInfoDao.getInstance().add(fiTemp);

                            PhotoDownloadService.notifyUiUpdate(MyApplication.APP_CONTEXT);

                            // Waits behind any running upload on the single pool thread.
                            pool.execute(new MyThread(fileInfo));
                        } else {
                            if (fileInfo.isNeedNotify) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastManager.showLong(activity, "文件已存在");
                                    }
                                });
                            }
                        }

                    }
                });
                return loader;
            }

            @Override
            protected void onLoadFailure(Loader<LoaderResult<DrviceResourceEntity>> loader, Exception exception, boolean finished) {
                ToastManager.showShort(context, "检查文件是否存在失败！");
            }

            @Override
            protected void onLoadSuccess(Loader<LoaderResult<DrviceResourceEntity>> loader, DrviceResourceEntity data, boolean finished) {

            }
        });
    }

    public void share(FileResource fileResource, String token) {
        new ArrayList<>().add(fileResource);
    }

    /**
     * Only requests a stop. The running upload reacts at its next progress callback. If no upload
     * is in progress, the next MyThread clears the flag as it starts, so the request does not
     * carry over to that upload.
     */
    public static void stopCurUploadTask(OnStopCurTaskListener onStopCurTaskListener) {
        UploadTask.onStopCurTaskListener = onStopCurTaskListener;
        isStopCurUploadTask = true;
    }

    /**
     * Invoked from onProgressUpdate once a stop request has been applied to the running upload.
     */
    public interface OnStopCurTaskListener {
        public void onStopCurTask();
    }

    /**
     * Performs one upload when run by the pool and also serves as FileUploadUtil's progress
     * listener, which is where stop requests take effect.
     */
    private class MyThread extends Thread implements FileUploadUtil.FileUploadListener {
        /**
         * Time of the last UI notify in milliseconds; 0 means none yet, so the first progress call
         * always notifies.
         */
        private long preTime = 0;
        private FileInfo file;

        public MyThread(FileInfo file) {
            this.file = file;
        }

        @Override
        public void run() {
            // Drops any stop request made before this upload began, so it cannot abort this one at
            // its first progress call.
            isStopCurUploadTask = false;
            try {
                // If the record was removed after this task was queued, the upload is skipped
                // without any state change.
                if (FileInfoDao.getInstance().
                        getByResourceidAndTypeAndDeviceId(file.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT)) == null) {
                    return;
                }
                updateFi();

                Map<String, String> parames = new HashMap<String, String>();
                FileUploadUtil.FileUploadInfo thumbImageFileUploadInfo = null;
                long fileSize = file.file.length();
                // Type "2" gets a micro-kind video thumbnail, sent as an extra form part named
                // thumbImageFile ahead of the main file. thumbFileSize is its PNG byte count,
                // since available() on a fresh ByteArrayInputStream equals its length. Speed and
                // altitude start at "0" and are overwritten below when the file has values.
                if ("2".equals(file.fileType)) {//单独上传缩略图
                    thumbImageFileUploadInfo = new FileUploadUtil.FileUploadInfo();
                    thumbImageFileUploadInfo.setFileFormName("thumbImageFile");
                    thumbImageFileUploadInfo.setFileNewName(file.fileName);
                    thumbImageFileUploadInfo.setUploadBitmap(ThumbnailUtils.createVideoThumbnail(file.file.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND));
                    parames.put("thumbFileSize", bitmap2InputStream(thumbImageFileUploadInfo.getUploadBitmap(), 100).available() + "");
                    parames.put("vehicleAltitude", "0");
                    parames.put("vehicleSpeed", "0");
                }
                parames.put("fileSize", fileSize + "");
                parames.put("fileName", file.fileName);
                if (!TextUtils.isEmpty(file.requestId))
                    parames.put("requestId", file.requestId);
                parames.put("fileType", file.fileType);
                // Business and event types are sent as fixed values, not the ones copied into
                // FileInfo.
                parames.put("bussinessType", "2");
                parames.put("eventType", "0");
                parames.put("deviceId", file.deviceId);
                parames.put("fileCreateTime", file.fileCreateTime);
                parames.put("memo", file.memo);
                parames.put("md5", file.md5);
                FileUploadUtil.FileUploadInfo fileUploadInfo = new FileUploadUtil.FileUploadInfo();
                fileUploadInfo.setUploadFile(file.file);
                fileUploadInfo.setFileFormName("file");
                fileUploadInfo.setFileNewName(file.fileName);
                parames.put("posLongitude", file.posLongitude);
                parames.put("posLatitude", file.posLatitude);
                if (!TextUtils.isEmpty(file.location))
                    parames.put("location", file.location);
                if (!TextUtils.isEmpty(file.deviceEventId))
                    parames.put("deviceEventId", file.deviceEventId);
                if (!TextUtils.isEmpty(file.vehicleSpeed))
                    parames.put("vehicleSpeed", file.vehicleSpeed);
                if (!TextUtils.isEmpty(file.vehicleAltitude))
                    parames.put("vehicleAltitude", file.vehicleAltitude);

                FileUploadUtil.FileUploadInfo[] infos = null;

                if (thumbImageFileUploadInfo != null) {
                    infos = new FileUploadUtil.FileUploadInfo[]{thumbImageFileUploadInfo, fileUploadInfo};
                } else {
                    infos = new FileUploadUtil.FileUploadInfo[]{fileUploadInfo};
                }

                // Used only for the log line below.
                String params = String.valueOf(parames);
                LogManager.logE(FileUploadLoader.class, "result=," + "params=" + params);
                // Blocks until the upload ends. A null result is only logged as an interruption;
                // it leaves the record's state as the progress callback set it, which is 8 when a
                // stop was applied.
                byte[] resultByte = FileUploadUtil.uploadForm(parames, NetManager.SERVICE_UP_LOAD, this, infos);
                if (resultByte != null) {
                    String result = new String(resultByte, "UTF-8");
                    final JSONObject rst = new JSONObject(result);
                    String resultCode = rst.getString("result");
                    LogManager.logE(FileUploadLoader.class, "result=" + result);
                    // A result other than "0" shows the server's resultNote and then throws
                    // CodeException. The catch below therefore also sets state 8 and shows the
                    // generic network message, so the user sees two toasts.
                    if (!"0".equals(resultCode)) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ToastManager.showLong(MyApplication.APP_CONTEXT, rst.getString("resultNote"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                        throw new CodeException(resultCode, rst.getString("resultNote"));
                    } else {
                        if (file.isNeedNotify) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastManager.showLong(activity, "上传成功！");
                                }
                            });
                        }
                    }
                } else {
                    LogManager.logE(FileUploadLoader.class, "result=文件上传中断了。。。");
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileInfoDao.getInstance().updateStateByResourceidAndTypeAndDeviceId(8, file.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT));
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastManager.showLong(MyApplication.APP_CONTEXT, "网络连接异常，请稍后重试");
                    }
                });
                PhotoDownloadService.notifyUiUpdate(MyApplication.APP_CONTEXT);

            }

        }

        /**
         * Marks the record state 6 and broadcasts a list refresh before the form is built.
         */
        private void updateFi() {
            FileInfoDao.getInstance().updateStateByResourceidAndTypeAndDeviceId(6, file.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT));
            GenericActivity.sendRefresh(MyApplication.APP_CONTEXT, "TYPE_SYNC_LIST_UPDATE", null);
        }

        /**
         * Reaching 100 deletes the record rather than marking it done. UI notifies are throttled
         * to one per 300 ms, except that the first call and the 100 percent call always notify.
         * For example, calls at 0, 120 and 350 ms notify at 0 and 350.
         */
        @Override
        public boolean onProgressUpdate(int progress, int uploadBytes, int totalBytes) {
            FileInfoDao.getInstance().updateProgressByResourceidAndTypeAndDeviceId(file.resourceId, 1, progress, SPManager.getDeviceId(MyApplication.APP_CONTEXT));
            if (progress == 100) {
                FileInfoDao.getInstance().deleteByResourceidAndTypeAndDeviceId(file.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT));
                GenericActivity.sendRefresh(MyApplication.APP_CONTEXT, "TYPE_SYNC_LIST_UPDATE", null);
            }
            if (preTime == 0 || progress == 100) {
                PhotoDownloadService.notifyUiUpdate(MyApplication.APP_CONTEXT);
                preTime = System.currentTimeMillis();
            } else {
                if (System.currentTimeMillis() - preTime >= 300) {

                    PhotoDownloadService.notifyUiUpdate(MyApplication.APP_CONTEXT);

                    preTime = System.currentTimeMillis();
                }
            }


            // Applies a pending stop: sets state 8, calls the listener, clears the flag so the
            // next upload is unaffected, and returns false to FileUploadUtil; otherwise it returns
            // true.
            if (isStopCurUploadTask) {
                FileInfoDao.getInstance().updateStateByResourceidAndTypeAndDeviceId(8, file.resourceId, 1, SPManager.getDeviceId(MyApplication.APP_CONTEXT));
                if (onStopCurTaskListener != null) {
                    onStopCurTaskListener.onStopCurTask();
                }
                isStopCurUploadTask = false;
                return false;
            } else {
                return true;

            }
        }
    }

    /**
     * 通用方法获得下一次要用的loader的id
     *
     * @return 新的loaderId
     */
    private int generateLoaderId() {
        // Wraps instead of overflowing: at Integer.MAX_VALUE, loaderId becomes -1 and the
        // pre-increment returns 0.
        if (loaderId == Integer.MAX_VALUE)
            loaderId = -1;
        return ++loaderId;
    }




    /**
     * Maps the whole file read-only and hashes it. BigInteger gives lowercase hex without leading
     * zeros, so a digest whose first byte is 0x0a yields 31 characters. An unopenable file throws
     * FileNotFoundException; any other error is printed and null is returned.
     */
    public static String getMd5ByFile(File file) throws FileNotFoundException {
        String value = null;
        FileInputStream in = new FileInputStream(file);
        try {
            MappedByteBuffer byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY,
                    0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            BigInteger bi = new BigInteger(1, md5.digest());
            value = bi.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != in) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * PNG is lossless, so the quality argument does not change the bytes. The returned stream is
     * over a copy of the compressed bytes.
     */
    private static InputStream bitmap2InputStream(Bitmap bm, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, quality, baos);
        InputStream is = new ByteArrayInputStream(baos.toByteArray());
        return is;
    }


}
