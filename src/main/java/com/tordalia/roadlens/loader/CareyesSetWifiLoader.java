/*
 * Sets the Wi-Fi access point password by posting the token and the new password to
 * /careyes/set_wifi_ap_pwd, returning the reply as CareyesSuperInfo.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesSetWifiLoader extends BaseTaskLoader<CareyesSuperInfo> {
    private Context mContext;
    private String pwd;

    public CareyesSetWifiLoader(Context context, String pwd) {
        super(context);
        this.mContext = context;
        this.pwd = pwd;
    }

    @Override
    protected CareyesSuperInfo loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", UserManager.getUser(mContext).getToken());
        // The password is put in exactly as given, with no check for null or length. It is fixed
        // at construction, so another password needs a new loader.
        map.put("pwd", pwd);
        return NetManager.doCareyesPost("/careyes/set_wifi_ap_pwd", map, CareyesSuperInfo.class);
    }

    @Override
    protected void onReleaseData(CareyesSuperInfo data) {

    }
}
