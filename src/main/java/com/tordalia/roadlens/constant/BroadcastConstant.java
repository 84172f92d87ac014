/*
 * Holds a single broadcast action name whose string value is the same as the constant's name.
 */
package com.tordalia.roadlens.constant;

public interface BroadcastConstant {

    /**
     * 处理下载，上传countimageview更新显示
     */
    String ACTION_REFRESH_DOWNLOAD_UPLOAD_COUNT = "ACTION_REFRESH_DOWNLOAD_UPLOAD_COUNT";
}
