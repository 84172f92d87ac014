/*
 * Holds a lazily created singleton that declares JNI methods for reading and writing streamer
 * configuration per channel id. These cover the name, sensors, detection and alarm-record flags,
 * in-app notice and push switches, deletion days, time-record and motion schedules, e-mail alerts,
 * supported services, and device info. Values cross the boundary as primitives or as bean objects
 * (RvsTimeRecordInfo, RvsAlarmRecordInfo, RvsSensorInfo, StreamerInfo, StreamerSupportService),
 * passed in or returned. init and destroy are declared here, but no Java code in this class
 * enforces calling them in order.
 */
package com.taltavik.rvs.jni;

import com.taltavik.rvs.viewer.bean.RvsAlarmRecordInfo;
import com.taltavik.rvs.viewer.bean.RvsSensorInfo;
import com.taltavik.rvs.viewer.bean.RvsTimeRecordInfo;
import com.taltavik.rvs.viewer.bean.StreamerInfo;
import com.taltavik.rvs.viewer.bean.StreamerSupportService;

public class NativeConfig {
    private static NativeConfig instance;

    private NativeConfig() {

    }

    /**
     * The first call creates the instance; every later call returns that same object.
     */
    public static NativeConfig getInstance() {
        if (instance == null) {
            instance = new NativeConfig();
        }

        return instance;
    }

    public native int init();

    public native int destroy();

    public native int setStreamerName(long channelId, String streamerName);

    public native RvsSensorInfo[] getStreamerSensors(long channelId);

    /**
     * The on/off state crosses as an int, while the notice and push switches below take a boolean.
     */
    public native int setStreamerDetectFlag(long channelId, int isOpen);

    public native int getStreamerDetectFlag(long channelId);

    public native int getStreamerDetectSetFlag(long channelId);

    public native int setStreamerNoticeEnable(long channelId, boolean isNotifyInApp);

    public native int setStreamerPushEnable(long channelId, boolean isPushToPhone);

    public native int getStreamerDelDays(long channelId);

    public native int setStreamerDelDays(long channelId, int max_days_recove);

    /**
     * The same recordType value selects which schedule getStreamerRecordSchedule reads back.
     */
    public native int setStreamerTimeReocrdInfo(long channelId, int recordType, RvsTimeRecordInfo info);

    public native RvsTimeRecordInfo getStreamerRecordSchedule(long channelId, int recordType);

    public native int setStreamerEmailInfo(long channelId, boolean isActive, String email);

    public native StreamerSupportService getStreamerSupportServices(long channelId);

    public native StreamerInfo getStreamerInfo(long channelId);

    public native int setStreamerAlarmRecordFlag(long channelId, int isOpen);

    public native int getStreamerAlarmRecordFlag(long channelId);

    public native RvsAlarmRecordInfo getStreamerMotionSchedule(long channelId, int detectType);

    public native int setStreamerAlarmRecordInfo(long channelId, int detectType, RvsAlarmRecordInfo info);

    /**
     * A sensor schedule is addressed by both detectIndex and detectType.
     */
    public native int setStreamerSensorSchedule(long channelId, int detectIndex, int detectType, RvsSensorInfo info);

    /**
     * Returns void, so callers get no status from this call.
     */
    public native void resetAvsVersion(long channelId);
}
