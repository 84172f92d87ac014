/*
 * Polls one task: the token and the task id given at construction are posted to
 * /careyes/query_task, and the reply is returned as CareyesCameraCmd, the same type that
 * CayeyesSendCameraLoader returns.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.CareyesCameraCmd;
import com.tordalia.roadlens.manager.NetManager;
import com.tordalia.roadlens.manager.UserManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CareyesQueryTaskLoader extends BaseTaskLoader<CareyesCameraCmd> {

    private Context mContext;
    private String taskId;
    public CareyesQueryTaskLoader(Context context,String taskId) {
        super(context);
        mContext=context;
        this.taskId=taskId;
    }

    @Override
    protected CareyesCameraCmd loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token",UserManager.getUser(mContext).getToken());
        // The id goes out under the snake_case key "task_id", not in the camelCase that the other
        // keys here use.
        map.put("task_id",taskId);
        return NetManager.doCareyesPost("/careyes/query_task",map,CareyesCameraCmd.class);
    }

    @Override
    protected void onReleaseData(CareyesCameraCmd data) {
        
    }
}
