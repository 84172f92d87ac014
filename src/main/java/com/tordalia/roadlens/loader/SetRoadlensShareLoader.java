/*
 * Updates a device's share setting by posting its deviceId and share value to
 * roadlenUpdateDeviceShare, returning the generic SuperInfo reply.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class SetRoadlensShareLoader extends BaseTaskLoader<SuperInfo> {
    private String deviceId;
    private String shareId;

    public SetRoadlensShareLoader(Context context, String deviceId, String shareId) {
        super(context);
        this.deviceId = deviceId;
        this.shareId = shareId;
    }

    @Override
    protected SuperInfo loadInBackgroundImpl(boolean forceRefresh) throws Exception {

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", deviceId);
        // The shareId field is sent under the key share, not shareId, and each load posts the
        // update again.
        params.put("share", shareId);

        return NetManager.doPost("roadlenUpdateDeviceShare", params, SuperInfo.class);
    }

    @Override
    protected void onReleaseData(SuperInfo data) {
    }
}
