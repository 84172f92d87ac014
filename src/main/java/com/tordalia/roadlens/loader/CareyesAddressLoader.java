/*
 * Asks the careyes service for its GPS message: a parameter map is posted to /careyes/gps_message
 * through NetManager.doCareyesPost, and the reply, typed as CareyeAddress, becomes the loader's
 * data.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyeAddress;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesAddressLoader extends BaseTaskLoader<CareyeAddress> {

    private Context mContext;

    public CareyesAddressLoader(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected CareyeAddress loadInBackgroundImpl(boolean isUpdate) throws Exception {
        // The map stays empty here; unlike most requests in this package, no token is put in.
        HashMap<String, Object> map = new HashMap<>();
        return NetManager.doCareyesPost("/careyes/gps_message",map,CareyeAddress.class);
    }

    @Override
    protected void onReleaseData(CareyeAddress data) {
        
    }
}
