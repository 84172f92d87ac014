/*
 * Splits custom data buffers into a JSON header and a payload and routes them to listeners. Also
 * declares JNI calls for sending data and for remote device operations such as record-file search
 * and deletion, camera control, stream quality, and Wi-Fi or time-zone settings. onRecvCustomData
 * reads zy_command_id and zy_command_type from the header. Ids that InternalCommand marks as
 * internal go only to the internal listeners. Other ids reach the data callback, a per-id listener
 * stored by sendCustomData, and the user listener. The listener fields and the id map are state
 * shared on the one lazily created instance.
 */
package com.taltavik.rvs.jni;

import com.taltavik.rvs.internal.AvsLog;
import com.taltavik.rvs.viewer.InternalCommand;
import com.taltavik.rvs.viewer.bean.RecordFileInfo;
import com.taltavik.rvs.viewer.callback.CustomCommandListener;
import com.taltavik.rvs.viewer.callback.CustomDataRecvCallback;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeCommand {
    private static final String TAG = "NativeCommand";
    /**
     * Passed as the command id when the header cannot be parsed as JSON.
     */
    private static final int NO_COMMAND_ID = -1;
    private static NativeCommand instance;
    private CustomDataRecvCallback customDataRcvCallback;
    private InternalDataReceiverListener internalDataReceiverListener;
    private CustomCommandListener onUserCustomCommandListener;
    private CustomCommandListener internalCommandListener;
    /**
     * Maps a command id to the listener given in the latest sendCustomData call for that id. The
     * entry is not removed when data arrives, so every later buffer with the same id also reaches
     * it.
     */
    private HashMap<Integer, CustomCommandListener> commandMap = new HashMap<Integer, CustomCommandListener>();

    private NativeCommand() {

    }

    public static NativeCommand getInstance() {
        if (instance == null) {
            instance = new NativeCommand();
        }

        return instance;
    }

    /**
     * Summary:
     * 设置自定义数据回调监听对象
     *
     * @param callback
     */
    public void setCustomDataRecvCallback(CustomDataRecvCallback callback) {
        customDataRcvCallback = callback;
    }

    /******************
     * only use for sdk internal <br/>
     **********************/
    private void onRecvCustomData(long channelId, byte[] data) {
        AvsLog.i(NativeCommand.class, "onRecvCustomData()", "enter onRecvCustomData");

        // 查找/0的下标
        int commandEndIndex = 0;
        // Finds the first NUL byte. If there is none, the index ends at data.length.
        for (; commandEndIndex < data.length; commandEndIndex++) {
            if (data[commandEndIndex] == '\0') {
                break;
            }
        }

        // 包括终止字符, 字符串作为header
        commandEndIndex++;
        // A header longer than 512 bytes is cut at 512, which usually leaves incomplete JSON and
        // leads to the JSONException path.
        if (commandEndIndex > 512) {
            // header最多取512个字节
            commandEndIndex = 512;
        }

        byte[] headerBytes = Arrays.copyOf(data, commandEndIndex);
        String header = new String(headerBytes);
        try {
            // header为json格式
            JSONObject headerObject = new JSONObject(header);
            // getInt throws JSONException when either key is missing or not numeric, so such
            // headers are handled like non-JSON ones.
            int commandID = headerObject.getInt("zy_command_id");
            int commandType = headerObject.getInt("zy_command_type");
            AvsLog.i(NativeCommand.class, "onRecvCustomData()", "commandID = "
                    + commandID + ", commandType = " + commandType);
            // The payload always starts at offset 512, not where the header ended. A 100-byte
            // buffer gives an empty payload; a 700-byte buffer gives bytes 512 to 699.
            byte[] command = Arrays.copyOfRange(data, Math.min(512, data.length), data.length);
            // Reads each listener field once into a local, so the null check and the call use the
            // same object even if a setter replaces the field meanwhile.
            CustomCommandListener commandListener = internalCommandListener;
            InternalDataReceiverListener dataReceiverListener = internalDataReceiverListener;
            // commandType: 0为字符串, 1为字节数据
            if (InternalCommand.isInternalCommand(commandID) && null != commandListener
                    && commandType == 0) {
                // Only string-type internal commands go here, with the payload decoded using the
                // platform default charset.
                commandListener.onCustomCommandListener(channelId, commandID, new String(command));
                AvsLog.i(NativeCommand.class, "onRecvCustomData()", "InternalCommand.COMMAND_TYPE_STRING");
                return;
            } else if (InternalCommand.isInternalCommand(commandID) && null != dataReceiverListener
                    && 1 == commandType) {
                dataReceiverListener.onReceiveCustomData(channelId, commandID, header, command);
                AvsLog.i(NativeCommand.class, "onRecvCustomData()", "InternalCommand.COMMAND_TYPE_BYTE");
                return;
            } else if (InternalCommand.isInternalCommand(commandID)) {
                // An internal id with no matching listener or type is dropped. This also skips the
                // raw-data callback at the end of the method.
                return;
            }

            // For user ids, up to three listeners fire in this order: customDataRcvCallback, the
            // per-id listener, then onUserCustomCommandListener.
            AvsLog.i(NativeCommand.class, "onRecvCustomData()", "user command begin...");
            if (null != customDataRcvCallback) {
                customDataRcvCallback.onCustomCommandListener(channelId, commandID, new String(command));
                AvsLog.i(NativeCommand.class, "onRecvCustomData()", "customDataRcvCallback.onCustomCommandListener()");
            }

            // 如果已注册监听对象, 回调
            CustomCommandListener l = commandMap.get(commandID);
            if (null != l) {
                l.onCustomCommandListener(channelId, commandID, new String(command));
                AvsLog.i(NativeCommand.class, "onRecvCustomData()", "specified CustomCommandListener ...");
            }

            if (null != onUserCustomCommandListener) {
                onUserCustomCommandListener.onCustomCommandListener(channelId, commandID, new String(command));
                AvsLog.i(NativeCommand.class, "onRecvCustomData()", "onUserCustomCommandListener ...");
            }
        } catch (JSONException e) {
            // header不符合json格式, 虽然非法但是也要通知到用户
            e.printStackTrace();
            // Only the header text is reported here, not the payload. Execution then continues to
            // the raw-data callback below.
            AvsLog.i(NativeCommand.class, "onRecvCustomData()", "not json type command");
            if (null != customDataRcvCallback)
                customDataRcvCallback.onCustomCommandListener(channelId, NO_COMMAND_ID, header);
        }

        // Reached for user ids and for malformed headers. The whole unsplit buffer, header
        // included, is delivered.
        if (null != customDataRcvCallback) {
            customDataRcvCallback.onReceiveCustomData(channelId, data);
            AvsLog.i(NativeCommand.class, "onRecvCustomData()", "customDataRcvCallback.onReceiveCustomData()");
        } else {
            AvsLog.i(NativeCommand.class, "onRecvCustomData()", "customDataRcvCallback == null");
        }
    }

    /**
     * Summary:
     * 发送自定义数据
     *
     * @param channelId : 数据通道ID
     * @param data : 数据内容
     * @param commandID : 数据命令ID, 用户自定义的标识
     * @param customCommandListener : 接收到该命令ID的回调
     * @return native层发送结果
     */
    public int sendCustomData(long channelId, byte[] data, int commandID,
            CustomCommandListener customCommandListener) {
        // Replaces any earlier listener for the id. Passing null removes it, so later data with
        // that id reaches no per-id listener.
        if (null != commandMap.get(commandID)) {
            commandMap.remove(commandID);
        }
        if (null != customCommandListener)
            commandMap.put(commandID, customCommandListener);

        // The listener is stored before the native send, so a reply that arrives quickly already
        // finds it.
        return sendCustomData(channelId, data);
    }

    public void setOnUserCustomCommandListener(
            CustomCommandListener onUserCustomCommandListener) {
        this.onUserCustomCommandListener = onUserCustomCommandListener;
    }

    /*************************************************
     * only use for sdk internal <br/>
     ***********************************************/
    public void setInternalCommandListener(CustomCommandListener internalCommandListener) {
        this.internalCommandListener = internalCommandListener;
    }

    public void setInternalDataReceiverListener(
            InternalDataReceiverListener internalDataReceiverListener) {
        this.internalDataReceiverListener = internalDataReceiverListener;
    }

    public native int destroy();

    public native int init();

    public native int sendCustomData(long channelId, byte[] data);

    public native int quickSendCustomData(long channelId, byte[] data);

    private native int setCustomDataCB();

    public native long delRmtRecordFileByName(long channelId, String path, int recordType);

    public native long delRmtRecordFileByTime(long channelId, int recordType,
            String fileTime, String fileName, int fileSize);

    public native long setRmtLoginInfo(long channelId, String name, String passWord);

    public native long switchRmtCamTorch(long channelId, int on);

    public native long switchCamColorMode(long channelId);

    public native long changeStreamerEncoderQulity(long channelId, int cameraID, int width,
            int hight, int fps, int qp, int gop);

    public native long setRmtStreamQuality(long channelId, int cameraID, int width, int hight,
            int fps, int qp, int gop);

    public native long requestRmtIframe(long channelId, int slotID, int videoCodeccFccID);

    public native long ptzMoveCtrl(long channelId, int ptzCmd, int moveStep, int steps, int moveAngle,
            int camID);

    public native long rotateRmtCamera(long channelId, int rotateAngle, int camID);

    public native long switchRmtFrontRearCam(long channelId);

    public native long searchRmtRecordFileList(long channelId, int recordType, int pageItems,
            int pageIndex, String startDate, String stopDate, int camID);

    public native long requestStreamerSDCardInfo(long channelId);

    public native long requestStreamerWifiStatus(long channelId);

    public native long requestStreamerTimeZone(long channelId);

    public native long setStreamerTimeZone(long channelId, String name, int zone, boolean daylight);

    public native long setStreamerWifi(long channelId, String ssid, int encryMode, String pws);

    public native RecordFileInfo[] getRecordFileByAddress(long channelId, int bigEndian);

    public native RecordFileInfo[] getRecordFileByAddress2(long handler, int bigEndian);

    public native long formatStreamerSDCard(long channelId);

    public native int setOldIPCAlarm(long channelId, int type, String start, int count, int state, int sensitive, int seconds, int notify, int id);

    /**
     * commandID is declared long; the int id read from the header widens when passed.
     */
    public interface InternalDataReceiverListener {
        void onReceiveCustomData(long channelId, long commandID, String header, byte[] data);
    }
}
