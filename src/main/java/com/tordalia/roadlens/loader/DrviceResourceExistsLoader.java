/*
 * Posts a device id and a main-file MD5 to roadlenDrviceResourceExists through NetManager.doPost.
 * The reply goes both to an optional listener and back as the loader's data.
 */
package com.tordalia.roadlens.loader;

import android.content.Context;

import com.tordalia.roadlens.entity.DrviceResourceEntity;
import com.tordalia.roadlens.manager.NetManager;

import java.util.HashMap;

import evvirel.commons.ui.BaseTaskLoader;

public class DrviceResourceExistsLoader extends BaseTaskLoader<DrviceResourceEntity> {

    private String deviceid;
    private String mainFileMd5;

    /**
     * The listener is called from inside loadInBackgroundImpl, so it runs on whatever thread runs
     * the load, before the result is returned.
     */
    public interface OnLoaderListener{
        void onLoader(DrviceResourceEntity drviceResourceEntity);
    }

    private OnLoaderListener listener;

    public DrviceResourceExistsLoader(Context context,String deviceid ,String mainFileMd5,OnLoaderListener listener) {
        super(context);
        this.deviceid=deviceid;
        this.mainFileMd5 = mainFileMd5;
        this.listener = listener;
    }

    @Override
    protected DrviceResourceEntity loadInBackgroundImpl(boolean isUpdate) throws Exception {
        HashMap<String, Object> map = new HashMap<>();
        map.put("deviceId",deviceid);
        map.put("mainFileMd5",mainFileMd5);
        DrviceResourceEntity drviceResourceEntity = NetManager.doPost("roadlenDrviceResourceExists",map,DrviceResourceEntity.class);
        // A null listener is skipped. A null reply is still passed on, and if the post throws, the
        // listener is not called.
        if (listener!=null){
            listener.onLoader(drviceResourceEntity);
        }
        return drviceResourceEntity;
    }

    @Override
    protected void onReleaseData(DrviceResourceEntity data) {
        
    }
}
