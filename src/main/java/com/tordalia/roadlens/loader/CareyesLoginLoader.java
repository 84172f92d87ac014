/*
 * Logs in by device id. The id is posted to /careyes/auth, it is then stored with SPManager, and
 * the CareyesUser reply is handed back.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesUser;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.SPManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesLoginLoader extends BaseTaskLoader<CareyesUser> {

    private String deviceId;

    public CareyesLoginLoader(Context context,String deviceId) {
        super(context);
        this.deviceId=deviceId;
    }

    @Override
    protected CareyesUser loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId",deviceId);
        // No token is sent, only the device id. If the post throws, the next line is skipped and
        // the device id stored earlier stays as it was.
        CareyesUser user = NetManager.doCareyesPost("/careyes/auth",map,CareyesUser.class);
        // The joined device: the transfer list and the downloads keep their records under its id.
        SPManager.setDeviceId(getContext(), deviceId);
        return user;
    }

    @Override
    protected void onReleaseData(CareyesUser data) {
        
    }
}
