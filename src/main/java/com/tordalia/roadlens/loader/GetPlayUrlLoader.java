/*
 * Requests the playable URL of one image or video resource in the background, posting the stored
 * id to roadlenGetResourceURL through NetManager and returning the parsed PlayUrlEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.entity.PlayUrlEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetPlayUrlLoader extends BaseTaskLoader<PlayUrlEntity> {
    private String id;
    private Constants.UrlCategory urlCategory;

    public GetPlayUrlLoader(Context context, String id, Constants.UrlCategory urlCategory) {
        super(context);
        this.id = id;
        this.urlCategory = urlCategory;
    }

    @Override
    protected PlayUrlEntity loadInBackgroundImpl(boolean forceRefresh) throws Exception {

        Map<String, String> params = new HashMap<>();

        // The category only chooses the key for the same id, requestId for images and resourceId
        // for videos; a category outside these two posts an empty map, and a null one throws
        // NullPointerException at this switch.
        switch (urlCategory) {
            case TYPE_IMAGE_URL: // 图片
                params.put("requestId", id);
                break;
            case TYPE_VIDEO_URL: // 视频
                params.put("resourceId", id);
                break;
        }

        return NetManager.doPost("roadlenGetResourceURL", params, PlayUrlEntity.class);
    }

    @Override
    protected void onReleaseData(PlayUrlEntity data) {
    }
}
