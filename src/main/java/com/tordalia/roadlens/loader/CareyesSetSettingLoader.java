/*
 * Changes one careyes parameter. The token and a single flag, named by key and set to the boolean
 * given at construction, are posted to /careyes/set_param, and the reply is returned as
 * CareyesSuperInfo.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesSetSettingLoader extends BaseTaskLoader<CareyesSuperInfo> {
    /**
     * These are key names callers can pass to the constructor; any other non-empty string is sent
     * the same way.
     */
    public final static String KEY_APPACTIONUPLOAD = "appActionUpload";
    public final static String KEY_BLUETOOTHUPLOAD = "bluetoothUpload";
    public final static String KEY_PARKINGUPLOAD = "parkingUpload";
    private String key;
    private boolean bool;
    private Context mContext;

    public CareyesSetSettingLoader(Context context, String key, boolean bool) {
        super(context);
        this.mContext = context;
        this.key = key;
        this.bool = bool;
    }

    @Override
    protected CareyesSuperInfo loadInBackgroundImpl(boolean isUpdate) throws Exception {
        // 智眼 接口
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", UserManager.getUser(mContext).getToken());
        // With key KEY_PARKINGUPLOAD and true, the body is the token plus parkingUpload=true. With
        // a null or empty key, only the token is sent.
        if (!TextUtils.isEmpty(key)) {
            map.put(key, bool);
        }
        return NetManager.doCareyesPost("/careyes/set_param", map, CareyesSuperInfo.class);

    }

    @Override
    protected void onReleaseData(CareyesSuperInfo data) {

    }
}
