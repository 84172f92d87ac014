/*
 * Loads the share location ranking list by posting to roadlenResourceShareLocationRankList and
 * parsing the reply into a ShareLoactionEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.ShareLoactionEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class GetShareLoactionLoader extends BaseTaskLoader<ShareLoactionEntity> {

    public GetShareLoactionLoader(Context context) {
        super(context);
    }

    @Override
    protected ShareLoactionEntity loadInBackgroundImpl(boolean forceRefresh) throws Exception {

        // The call takes no arguments, so the map stays empty and forceRefresh does not change
        // what is sent.
        HashMap<String, String> params = new HashMap<>();

        return NetManager.doPost("roadlenResourceShareLocationRankList", params, ShareLoactionEntity.class);
    }

    @Override
    protected void onReleaseData(ShareLoactionEntity data) {
    }
}
