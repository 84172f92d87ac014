/*
 * Gets a share URL for one video resource, posting its resourceId to
 * roadlenGetVideoResourceShareURL and returning the parsed ShareEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.ShareEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class GetShareUrlLoader extends BaseTaskLoader<ShareEntity> {

    private String resourceId;

    public GetShareUrlLoader(Context context, String resourceId) {
        super(context);
        this.resourceId = resourceId;
    }

    @Override
    protected ShareEntity loadInBackgroundImpl(boolean forceRefresh) throws Exception {

        Map<String, String> params = new HashMap<>();
        // The id fixed at construction is sent on every load as given; forceRefresh does not
        // change the request.
        params.put("resourceId", resourceId);

        return NetManager.doPost("roadlenGetVideoResourceShareURL", params, ShareEntity.class);
    }

    @Override
    protected void onReleaseData(ShareEntity data) {
    }
}
