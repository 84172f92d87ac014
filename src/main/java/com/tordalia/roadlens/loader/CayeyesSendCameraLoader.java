/*
 * Sends a take-media command: the token and an action string are posted to /careyes/take_media.
 * The reply comes back as CareyesCameraCmd, the type that CareyesQueryTaskLoader also returns when
 * it polls a task id.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesCameraCmd;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CayeyesSendCameraLoader extends BaseTaskLoader<CareyesCameraCmd> {

    private Context mContext;
    private String action;
    public CayeyesSendCameraLoader(Context context,String action) {
        super(context);
        mContext=context;
        this.action = action;
    }

    @Override
    protected CareyesCameraCmd loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String,Object> map = new HashMap();
        map.put("token",UserManager.getUser(mContext).getToken());
        // The action is sent as given; this loader checks no value of it.
        map.put("action",action);
        return NetManager.doCareyesPost("/careyes/take_media",map,CareyesCameraCmd.class);
    }

    @Override
    protected void onReleaseData(CareyesCameraCmd data) {

    }

}
