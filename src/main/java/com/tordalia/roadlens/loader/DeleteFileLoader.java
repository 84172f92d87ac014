/*
 * Deletes resources of one device by posting the device id and an array of resource ids to
 * roadlenDelDeviceResources through NetManager.doPost; the reply is returned as SuperInfo.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class DeleteFileLoader extends BaseTaskLoader<SuperInfo> {

    private String deviceId;
    private String[] resources;
    public DeleteFileLoader(Context context,String deviceId,String [] res) {
        super(context);
        this.deviceId=deviceId;
        this.resources=res;
    }

    @Override
    protected SuperInfo loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId",deviceId);
        // The array given to the constructor is put in directly, so any change made to it before
        // the load runs is sent as well.
        map.put("resourceIds",resources);
        return NetManager.doPost("roadlenDelDeviceResources",map,SuperInfo.class);
    }

    @Override
    protected void onReleaseData(SuperInfo data) {
        
    }
}
