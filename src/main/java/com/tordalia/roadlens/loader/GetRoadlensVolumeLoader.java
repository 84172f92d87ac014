/*
 * Reads the volume setting from the careyes service, posting the current user's token to
 * /careyes/get_volume through doCareyesPost and returning a CareyesSettingVolume.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSettingVolume;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class GetRoadlensVolumeLoader extends BaseTaskLoader<CareyesSettingVolume> {
    private Context mContext;

    public GetRoadlensVolumeLoader(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected CareyesSettingVolume loadInBackgroundImpl(boolean forceRefresh) throws Exception {

        HashMap<String, String> params = new HashMap<>();
        // The token is read from UserManager when the load runs, not at construction, so each load
        // uses whichever user is stored at that moment.
        params.put("token", UserManager.getUser(mContext).getToken());

        return NetManager.doCareyesPost("/careyes/get_volume", params, CareyesSettingVolume.class);
    }

    @Override
    protected void onReleaseData(CareyesSettingVolume data) {
    }
}
