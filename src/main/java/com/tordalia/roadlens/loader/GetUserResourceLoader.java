/*
 * Fetches the resources of one user by posting the userId to roadlenUserResource through
 * NetManager and returning a UserResourceEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.UserResourceEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetUserResourceLoader extends BaseTaskLoader<UserResourceEntity> {

    private String userId;

    public GetUserResourceLoader(Context context, String userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    protected UserResourceEntity loadInBackgroundImpl(boolean forceRefresh) throws Exception {
        Map<String, String> params = new HashMap<>();
        // The userId is sent as given, even when null or empty, without the empty check that
        // GetVideoFileListLoader applies to its ids.
        params.put("userId", userId);
        return NetManager.doPost("roadlenUserResource", params, UserResourceEntity.class);
    }

    @Override
    protected void onReleaseData(UserResourceEntity data) {
    }
}
