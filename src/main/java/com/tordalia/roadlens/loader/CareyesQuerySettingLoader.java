/*
 * Queries the current careyes parameters: the user token is posted to /careyes/query_param and the
 * reply is returned as CareyesSettingEntity. The loader takes no input beyond the context.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSettingEntity;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesQuerySettingLoader extends BaseTaskLoader<CareyesSettingEntity> {
    private Context mContext;

    public CareyesQuerySettingLoader(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected CareyesSettingEntity loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("token", UserManager.getUser(mContext).getToken());
        // Any failure of the post propagates out of this method as the declared Exception.
        return NetManager.doCareyesPost("/careyes/query_param", map, CareyesSettingEntity.class);
    }

    @Override
    protected void onReleaseData(CareyesSettingEntity data) {

    }
}
