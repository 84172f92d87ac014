/*
 * Sets the volume on the careyes service, posting the current user's token with the new value to
 * /careyes/set_volume through doCareyesPost and returning a CareyesSuperInfo.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class SetRoadlensVolumeLoader extends BaseTaskLoader<CareyesSuperInfo> {
    private Context mContext;
    private String  volume;

    public SetRoadlensVolumeLoader(Context context, String volume) {
        super(context);
        mContext = context;
        this.volume = volume;
    }

    @Override
    protected CareyesSuperInfo loadInBackgroundImpl(boolean forceRefresh) throws Exception {

        HashMap<String, String> params = new HashMap<>();
        // The token comes from UserManager when the load runs; the volume is sent as the string
        // given to the constructor, with no range check here.
        params.put("token", UserManager.getUser(mContext).getToken());
        params.put("set_volume", volume);

        return NetManager.doCareyesPost("/careyes/set_volume", params, CareyesSuperInfo.class);
    }

    @Override
    protected void onReleaseData(CareyesSuperInfo data) {
    }
}
