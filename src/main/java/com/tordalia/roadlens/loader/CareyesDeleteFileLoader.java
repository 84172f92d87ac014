/*
 * Deletes files through the careyes service: the token, a file category and an array of ids are
 * posted to /careyes/delete_video, and the reply comes back as CareyesSuperInfo.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesSuperInfo;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesDeleteFileLoader extends BaseTaskLoader<CareyesSuperInfo> {

    private Context mContext;
    private String[] resourceIds;
    private String fileCategory;

    /**
     * The category comes before the id array here, the reverse of the field order, so callers must
     * pass them in this order.
     */
    public CareyesDeleteFileLoader(Context context, String category ,String[] resourceId) {
        super(context);
        mContext=context;
        resourceIds = resourceId;
        fileCategory = category;
    }

    @Override
    protected CareyesSuperInfo loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token",UserManager.getUser(mContext).getToken());
        map.put("fileCategory",fileCategory);
        // The whole String array goes under the single key "id"; the array itself is stored, not a
        // copy of it.
        map.put("id",resourceIds);
        return NetManager.doCareyesPost("/careyes/delete_video",map,CareyesSuperInfo.class);
    }

    @Override
    protected void onReleaseData(CareyesSuperInfo data) {
        
    }
}
