/*
 * Reads the Wi-Fi access point info by posting only the user token to /careyes/get_wifi_ap_info
 * and returning the reply as CareyesWifiEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesWifiEntity;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesGetWifiLoader extends BaseTaskLoader<CareyesWifiEntity> {
    private Context mContext;
    public CareyesGetWifiLoader(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected CareyesWifiEntity loadInBackgroundImpl(boolean isUpdate) throws Exception {
        // This builds a plain Map where the other loaders use HashMap; the token is its only
        // entry.
        Map<String, Object> map = new HashMap<>();
        map.put("token", UserManager.getUser(mContext).getToken());
        return NetManager.doCareyesPost("/careyes/get_wifi_ap_info", map, CareyesWifiEntity.class);
    }

    @Override
    protected void onReleaseData(CareyesWifiEntity data) {

    }
}
