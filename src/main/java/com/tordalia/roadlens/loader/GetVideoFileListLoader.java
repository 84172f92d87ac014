/*
 * Loads a device's or user's file list from roadlenDeviceResourceList in pages of 50 and joins
 * them into one FileListEntity. The paging base class calls loadPageInBackground for each page,
 * merge to append it, and deliverLoadedResult to publish. Page one records a start-time anchor
 * that later pages send back, and each page refreshes dataCount, from which the page count is
 * derived.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.roadlens.entity.FileListEntity;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.manager.NetManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskPageLoader;
import evvirel.commons.ui.LoaderResult;

public class GetVideoFileListLoader extends BaseTaskPageLoader<FileListEntity> {

    private String deviceId;
    private String userId;
    private String fileType;
    private String resourceType;
    private String dataStartPoint;

    private int dataCount;//数据总条目

    /**
     * 第一页数据的开始时间点
     */
    private String firstDataStartPoint;

    public GetVideoFileListLoader(Context context, String deviceId, String userId, String fileType, String resourceType, String dataStartPoint) {
        super(context);
        this.deviceId = deviceId;
        this.userId = userId;
        this.fileType = fileType;
        this.resourceType = resourceType;
        this.dataStartPoint = dataStartPoint;
    }

    @Override
    protected int getCount(FileListEntity data) {
        // Counts only the entries in the given page, not the server total in totalRecordNum.
        return data.detail.resources.size(); // 返回页中有效数据的条目值
    }

    @Override
    protected FileListEntity loadPageInBackground(boolean forceRefresh, int pageStart, int pageIndex) throws Exception {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }

        if (!TextUtils.isEmpty(userId)) {
            params.put("userId", userId);
        }

        params.put("fileType", fileType);
        params.put("resourceType", resourceType);

        // 页码从1开始，接口从0开始
        int page = pageIndex - 1;
        if (page == 0) { // 第1页要使用传进来的开始点作为开始点
            if (!TextUtils.isEmpty(dataStartPoint)) { // 若传进来的条件为空则不要提交参数
                params.put("dataStartPoint", dataStartPoint);
            }
            // Cleared before the request, so a failed or empty first page leaves no anchor from an
            // earlier load and later pages then send no dataStartPoint.
            firstDataStartPoint = "";
        } else { // 其它页要使用第1个数据的开始点作为开始点
            if (!TextUtils.isEmpty(firstDataStartPoint)) { // 若上拉刷新中获取到的开始时间字段为空，则本次上拉刷新不要提交开始时间
                params.put("dataStartPoint", firstDataStartPoint);
            }
        }

        // The page number goes out 0-based and the page size is fixed at 50, the same figure
        // deliverLoadedResult divides by.
        FileListEntity result = NetManager.doPost("roadlenDeviceResourceList", params, page + "", "50", FileListEntity.class);

        if (page == 0 && result.detail.resources.size() > 0) { // 记录开始点时间
            // The anchor is the first entry's date and time joined by one space.
            firstDataStartPoint = result.detail.resources.get(0).date + " " + result.detail.resources.get(0).time;
        }
        dataCount = result.totalRecordNum;
        return result;
    }

    @Override
    protected FileListEntity merge(FileListEntity all, FileListEntity current) {
        FileListEntity fileListEntity = new FileListEntity();

        if (all.detail.resources == null || current.detail.resources == null) {
            // 上一页加载后的所有数据和本次加载的有效数据只要有一个为空
        } else {
            ArrayList<FileResource> result = new ArrayList<>();
            result.addAll(all.detail.resources);
            result.addAll(current.detail.resources);
            // current.detail is reused, not copied, so the page just loaded has its resources list
            // replaced by the combined list, earlier pages first.
            fileListEntity.detail = current.detail;
            fileListEntity.detail.resources = result;
        }
        fileListEntity.totalRecordNum = dataCount;

        return fileListEntity;
    }

    @Override
    protected void onReleaseData(FileListEntity data) {
    }

    @Override
    protected void deliverLoadedResult(LoaderResult<FileListEntity> loaderResult) {
        // Page count is dataCount over 50 rounded up: 120 records gives 2 with remainder 20, so 3
        // pages; 100 gives exactly 2; 0 gives 0. It is set before super delivers the result.
        if (dataCount % 50 == 0) {
            setPageCount(dataCount / 50);
        } else {
            setPageCount(dataCount / 50 + 1);
        }
        super.deliverLoadedResult(loaderResult);
    }
}
