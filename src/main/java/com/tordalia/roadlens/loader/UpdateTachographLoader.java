/*
 * Posts an objId and a tachographId to roadlenExchangeTachograph through NetManager and returns
 * the generic SuperInfo reply.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.SuperInfo;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;
import java.util.Map;

import evvirel.commons.ui.BaseTaskLoader;

public class UpdateTachographLoader extends BaseTaskLoader<SuperInfo> {
    private String objId;
    private String tachographId;

    public UpdateTachographLoader(Context context, String objId, String tachographId) {
        super(context);
        this.objId = objId;
        this.tachographId = tachographId;
    }

    @Override
    protected SuperInfo loadInBackgroundImpl(boolean forceRefresh) throws Exception {

        Map<String, String> params = new HashMap<>();
        // Both ids are sent under their own field names without a null or empty check, and each
        // load repeats the post.
        params.put("objId", objId);
        params.put("tachographId", tachographId);

        return NetManager.doPost("roadlenExchangeTachograph", params, SuperInfo.class);
    }

    @Override
    protected void onReleaseData(SuperInfo data) {
    }
}
