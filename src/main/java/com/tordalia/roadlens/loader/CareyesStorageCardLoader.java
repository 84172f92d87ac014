/*
 * Fetches media counts by posting the token to /careyes/media_count and returning the reply as
 * CareyesCycleStorageCard.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesCycleStorageCard;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesStorageCardLoader extends BaseTaskLoader<CareyesCycleStorageCard> {

    private Context mContext;

    public CareyesStorageCardLoader(Context context) {
        super(context);
        mContext=context;
    }

    @Override
    protected CareyesCycleStorageCard loadInBackgroundImpl(boolean isUpdate) throws Exception {
        // The map holds only the token, so nothing such as a category narrows the request.
        HashMap<String,Object> map = new HashMap();
        map.put("token",UserManager.getUser(mContext).getToken());
        return NetManager.doCareyesPost("/careyes/media_count",map,CareyesCycleStorageCard.class);
    }

    @Override
    protected void onReleaseData(CareyesCycleStorageCard data) {
       
    }
}
