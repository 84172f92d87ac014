/*
 * Fetches a video list from /careyes/video_list for the current user. It sends the token from
 * UserManager and a category chosen at construction, and returns the reply as CareyesCycleRecord.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;
import android.text.TextUtils;

import com.tordalia.roadlens.entity.CareyesCycleRecord;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesCycleRecordLoader extends BaseTaskLoader<CareyesCycleRecord> {

    private Context mContext;
    private String fileCategory;

    public CareyesCycleRecordLoader(Context context,String fileCategory) {
        super(context);
        mContext=context;
        this.fileCategory = fileCategory;
    }

    @Override
    protected CareyesCycleRecord loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token",UserManager.getUser(mContext).getToken());
        // TextUtils.isEmpty is true for both null and "", so either one selects the loop-recording
        // request with category "3" and type "2". A given category such as "1" is sent as it is,
        // with type "0".
        if (TextUtils.isEmpty(fileCategory)){
            //循环录像
            map.put("fileCategory","3");
            map.put("fileType","2");
        }else {
            map.put("fileCategory",fileCategory);
            map.put("fileType","0");
        }
        return NetManager.doCareyesPost("/careyes/video_list",map,CareyesCycleRecord.class);
    }

    @Override
    protected void onReleaseData(CareyesCycleRecord data) {
        
    }
}
