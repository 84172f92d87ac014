/*
 * Checks a request's status by posting its id to roadlenDeviceResourceRequestTaskStatus through
 * NetManager.doPost, not doCareyesPost, and returning the reply as TaskStatusEntity.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.TaskStatusEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class CheckTaskStatusLoader extends BaseTaskLoader<TaskStatusEntity> {

    private String taskId;
    public CheckTaskStatusLoader(Context context,String taskId) {
        super(context);
        this.taskId=taskId;
    }

    @Override
    protected TaskStatusEntity loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        // The constructor's taskId is sent under the key "requestId", and no token is added.
        map.put("requestId",taskId);
        return NetManager.doPost("roadlenDeviceResourceRequestTaskStatus",map,TaskStatusEntity.class);
    }

    @Override
    protected void onReleaseData(TaskStatusEntity data) {
        
    }
}
