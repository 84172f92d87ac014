/*
 * Keeps streamer configuration in step for the viewer side: it reads and writes settings through
 * the shared NativeConfig instance and passes native change notices to one registered callback.
 * init must succeed before notices arrive, because it starts native config and then registers this
 * object with CbpSys for source 0; destroy undoes both. Getters return the native result as is,
 * and setters turn a native status of 0 into true. A message with id 8 from source 0 carries a cid
 * plus five flags, and each flag equal to 1 becomes one onStreamerInfoUpdate call with the
 * matching type.
 */
package com.taltavik.rvs.viewer;

import com.taltavik.cbp.CbpMessage;
import com.taltavik.cbp.CbpSys;
import com.taltavik.cbp.CbpSysCb;
import com.taltavik.rvs.jni.NativeConfig;
import com.taltavik.rvs.viewer.bean.RvsAlarmRecordInfo;
import com.taltavik.rvs.viewer.bean.RvsSensorInfo;
import com.taltavik.rvs.viewer.bean.RvsTimeRecordInfo;
import com.taltavik.rvs.viewer.bean.StreamerInfo;
import com.taltavik.rvs.viewer.bean.StreamerSupportService;
import com.taltavik.rvs.viewer.callback.StreamerInfoUpdateCallback;
import com.taltavik.rvs.viewer.constant.StreamerInfoType;

/**
 * viewer侧配置消息管理类
 * 配置信息的更新通过setStreamerInfoUpdateCallback设置的callback异步通知
 * 当前配置消息为:
 * streamerInfo
 * streamerSupportService，功能支持信息
 * 录制时间段信息(按时间录制，按报警录制)
 * sensor信息
 */
public final class StreamerInfoMgr implements CbpSysCb {
    private static final String TAG = "StreamerInfoMgr";

    /**
     * Lets a repeated init return true without starting native config again or registering the
     * callback twice; destroy clears it.
     */
    private boolean isInit = false;

    //状态
    public static final int FLAG_NO_SET = 0;
    public static final int FLAG_SET_OPEN = 1;
    public static final int FLAG_SET_CLOSE = 2;
    // 时区设置支持情况
    public static final int SUPPORT_SETTIMEZONE = 1;
    public static final int NOT_SUPPORT_SETTIMEZONE = 0;
    //一个streamer支持多路流同时拉流
    public static final int ONE_STREAM_CONCURRENTLY = 0;
    public static final int MULTI_STREAM_CONCURRENTLY = 1;
    //Echo
    public static final int NOT_SUPPORT_ECHOCANCEL = 0;
    public static final int SUPPORT_ECHOCANCEL = 1;

    private NativeConfig nativeConfig;

    /**
     * Holds a single listener; a later set replaces it, and while it is null, update notices are
     * dropped.
     */
    private StreamerInfoUpdateCallback callback;

    StreamerInfoMgr(){
        nativeConfig = NativeConfig.getInstance();
    }

    //--------- init & destroy -----
    boolean init() {
        // If native init returns nonzero, this returns false with isInit still false, so a later
        // call tries again; the CbpSys callback is registered only after native init has
        // succeeded.
        if (isInit){
            return true;
        }
        int ret = nativeConfig.init();
        if (ret != 0){
            return false;
        }
        //cbpSys事件
        CbpSys.registerCallBack(0, this);
        isInit = true;
        return true;
    }

    /**
     * Runs without checking isInit, so it unregisters and destroys native config even when init
     * never succeeded.
     */
    void destroy(){
        CbpSys.unregisterCallBack(0, this);
        nativeConfig.destroy();
        isInit = false;
    }

    // ----- get StreamerInfo -------
    public StreamerInfo getStreamerInfo (long cid){
        // Each getter passes the cid straight to NativeConfig; what comes back for an unknown cid
        // is decided there.
        return nativeConfig.getStreamerInfo(cid);
    }

    public StreamerSupportService getStreamerSupportServices(long cid){
        return nativeConfig.getStreamerSupportServices(cid);
    }

    /**
     * Time-based recording is read from the native record schedule and alarm recording from the
     * motion schedule, both per camera index.
     */
    public RvsTimeRecordInfo getStreamerTimeRecordInfo(long cid, int cameraIndex){
        return nativeConfig.getStreamerRecordSchedule(cid, cameraIndex);
    }

    public RvsAlarmRecordInfo getStreamerAlarmRecordInfo(long cid, int cameraIndex){
        return nativeConfig.getStreamerMotionSchedule(cid, cameraIndex);
    }

    public RvsSensorInfo[] getStreamerSensorsInfo(long cid){
        return nativeConfig.getStreamerSensors(cid);

    }

    // -----  Operation setInfo------
    public boolean setStreamerTimeReocrdInfo(long cid, RvsTimeRecordInfo rvsTimeRecordInfo){
        // A null bean returns false without a native call; the camera index is taken from the bean
        // itself.
        if ( rvsTimeRecordInfo == null)
            return false;
        else
            return (nativeConfig.setStreamerTimeReocrdInfo (cid, rvsTimeRecordInfo.getCamIndex(), rvsTimeRecordInfo) == 0);
    }


    public boolean setStreamerAlarmRecordInfo(long cid, RvsAlarmRecordInfo rvsAlarmRecordInfo){
        if ( rvsAlarmRecordInfo == null)
            return false;
        else
            return (nativeConfig.setStreamerAlarmRecordInfo (cid, rvsAlarmRecordInfo.getCamIndex(), rvsAlarmRecordInfo) == 0);

    }
    public boolean setStreamerSensorInfo(long cid, RvsSensorInfo rvsSensorInfo){
        // The native sensor schedule is keyed by the integer value of the sensor type plus the
        // sensor index, both read from the bean.
        if ( rvsSensorInfo == null)
            return false;
        else
            return (nativeConfig.setStreamerSensorSchedule(cid, rvsSensorInfo.getSensorType().intValue(), rvsSensorInfo.getSensorIndex(), rvsSensorInfo) == 0);

    }

    public boolean setStreamerName(long cid, String streamerName){
        // Only native status 0 maps to true; any other code becomes false and its value is lost.
        return (nativeConfig.setStreamerName(cid, streamerName) == 0);

    }

    public boolean setStreamerEmailInfo(long cid, boolean enable, String email){
        return (nativeConfig.setStreamerEmailInfo(cid, enable, email) == 0);

    }

    public boolean setStreamerPushEnable(long cid, boolean enable){
        return (nativeConfig.setStreamerPushEnable(cid, enable)==0);
    }
    public boolean setStreamerNoticeEnable(long cid, boolean enable){
        return (nativeConfig.setStreamerNoticeEnable(cid, enable)==0);
    }

    public void setStreamerInfoUpdateCallback(StreamerInfoUpdateCallback streamerInfoUpdateCallback) {
        // Replaces any earlier callback; passing null stops notices, because handleBaseMsg checks
        // for null before use.
        callback = streamerInfoUpdateCallback;
    }

    public static final int AUTO_RUN_MODE = 1;
    public static final int MANUAL_RUN_MODE = 0;
    public static final int BACKGROUND_RUN_MODE = 2;
    public static final int SUSPEND_RUN_MODE = 4;
    public static final int NO_RECORD_MODE = 0;
    public static final int SDCARD_RECORD_MODE = 1;
    public static final int STORAGE_RECORD_MODE = 2;

    @Override
    public int onRecvMsg(CbpMessage msg) {
        // Messages from any source pid other than 0 are ignored, and 0 is returned in every case.
        int pid = msg.getSrcPid();
        if (pid == 0){
            handleBaseMsg(msg);
        }
        return 0;
    }


    private void handleBaseMsg(CbpMessage msg) {
        int msgId = msg.getMsgID();
        switch (msgId){
            // 配置信息更新通知
            case 8:
                // With no callback set, the message is dropped unread; notices are not kept for a
                // callback set later.
                if (null != callback) {
                    long cid = msg.getXXLSIZE(0, 0);
                    int isUpdateStreamerInfo = msg.getUI(1, 0);
                    int isUpdateSupportedInfo = msg.getUI(2, 0);
                    int isUpdateTimeRecordInfo = msg.getUI(3, 0);
                    int isUpdateAlarmRecordInfo = msg.getUI(4, 0);
                    int isUpdateSensorInfo = msg.getUI(5, 0);

                    // Flags are checked in a fixed order and only the exact value 1 counts; for
                    // example flags 1,0,1,0,0 give two calls, STREAMERINFO and then
                    // TIMERECORDINFO, while a flag of 2 gives none.
                    if (isUpdateStreamerInfo == 1)
                        callback.onStreamerInfoUpdate(cid, StreamerInfoType.STREAMERINFO);
                    if (isUpdateSupportedInfo == 1)
                        callback.onStreamerInfoUpdate(cid, StreamerInfoType.SUPPORTSERVICE);
                    if (isUpdateTimeRecordInfo == 1)
                        callback.onStreamerInfoUpdate(cid, StreamerInfoType.TIMERECORDINFO);
                    if (isUpdateAlarmRecordInfo == 1)
                        callback.onStreamerInfoUpdate(cid, StreamerInfoType.ALARMRECORDINFO);
                    if (isUpdateSensorInfo == 1)
                        callback.onStreamerInfoUpdate(cid, StreamerInfoType.SENSORSINFO);

                }
                break;

            default:
                break;
        }
    }

}
