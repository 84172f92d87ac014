/*
 * Sends a command of the given type for one device and user to roadlenDeviceResourceRequest and
 * returns the parsed CameraCmdEntity reply.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CameraCmdEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class SendCameraCmdLoader extends BaseTaskLoader<CameraCmdEntity> {

    private String userId;
    private String deviceId;
    private String type;

    public SendCameraCmdLoader(Context context, String userId, String deviceId, String type) {
        super(context);
        this.userId = userId;
        this.deviceId = deviceId;
        this.type = type;
    }

    @Override
    protected CameraCmdEntity loadInBackgroundImpl(boolean forceRefresh) throws Exception {
        Map<String, String> params = new HashMap<>();

        // All three values go in as given, even null or empty, and every load posts the request
        // again, so reloading this loader sends the command again.
        params.put("deviceId", deviceId);
        params.put("userId", userId);
        params.put("type", type);

        return NetManager.doPost("roadlenDeviceResourceRequest", params, CameraCmdEntity.class);
    }

    @Override
    protected void onReleaseData(CameraCmdEntity data) {
    }
}
