/*
 * Reads speed data by posting the user token to /careyes/get_speed and returning the reply as
 * CareyesSpeed.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSpeed;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesSpeedLoader extends BaseTaskLoader<CareyesSpeed> {
    private Context mContext;

    public CareyesSpeedLoader(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected CareyesSpeed loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // The token is read from UserManager each time the load runs, not once in the constructor.
        map.put("token",UserManager.getUser(mContext).getToken());
        return NetManager.doCareyesPost("/careyes/get_speed",map,CareyesSpeed.class);
    }

    @Override
    protected void onReleaseData(CareyesSpeed data) {
        
    }
}
