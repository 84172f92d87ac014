/*
 * Collects fixed strings in three nested classes. Config holds default host and port values,
 * PrefrenceConstant holds the names under which settings are stored, and Action holds action name
 * strings. Each field is a static final String, so callers match on the text itself, and editing a
 * value changes what every user of that constant must match.
 */
package com.quaravia.sipua.util;

public class Constants {
    public static final class Config {

        /**
         * These are the defaults for the Wi-Fi hotspot mode. The port is kept as text, so callers
         * must parse it where a number is needed.
         */
        public static final String WIFI_AP_HOST_ADDRESS = "192.168.43.1";
        public static final String WIFI_AP_HOST_PORT = "5060";
        /**
         * 服务器ip
         */
        public static final String HOST_ADDRESS = "203.0.113.10";
        /**
         * 端口号
         */
        public static final String HOST_PORT = "5060";
    }

    /**
     * The first four keys share names with the Config fields above. The remaining keys use their
     * own field name as the key text, except LAST_CALLID.
     */
    public static final class PrefrenceConstant {

        public static final String WIFI_AP_HOST_ADDRESS = "wifi_ap_host_address";
        public static final String WIFI_AP_HOST_PORT = "wifi_ap_host_port";
        public static final String HOST_ADDRESS = "host_address";
        public static final String HOST_PORT = "host_port";

        /**
         * Changing a key's text means anything stored under the old text is no longer reached
         * through this constant.
         */
        public static final String IS_SAVE_USER_KEY = "IS_SAVE_USER_KEY";
        public static final String USER_NAME = "USER_NAME";
        public static final String USER_PWD = "USER_PWD";

        public static final String LAST_CALLID = "last_call_id";


        public static final String COMMON_NUM = "COMMON_NUM";


        public static final String IS_VDR_VERSION = "IS_VDR_VERSION";

    }

    /**
     * Action names cover register and unregister, calling out and cancelling, hotspot mode, MONET
     * mode and service switches, call progress notices, and an upload request. The values are
     * dotted text that does not always mirror the field name, so search by value when tracing
     * where an action is used.
     */
    public static final class Action {

        /**
         * The only value here with upper-case letters. String.equals is case-sensitive, so the
         * exact case must be kept wherever this is compared.
         */
        public static final String ACTION_RECONNECT_TASK =
                "action.sipua.network.RECONNECT_Task";

        public static final String ACTION_REQUEST_SIPUA_REGISTER_BEGIN =
                "action.request.sipua.register.begin";
        public static final String ACTION_REQUEST_SIPUA_UNREGISTER_BEGIN =
                "action.notify.sipua.unregister.begin";

        public static final String ACTION_NOTIFY_SIPUA_REGISTER_BEGIN =
                "action.notify.sipua.register.begin";

        /**
         * 注册的请求结果
         */
        public static final String ACTION_NOTIFY_SIPUA_REGISTER_RESULT =
                "action.notify.sipua.register.result";

        public static final String ACTION_NOTIFY_SIPUA_UNREGISTER_RESULT =
                "action.notify.sipua.unregister.result";

        /**
         * 拨打电话
         */
        public static final String ACTION_REQUEST_CALLOUT =
                "action.request.callout";

        public static final String ACTION_REQUEST_CANCEL_CALL =
                "action.request.cancel.call";

        public static final String ACTION_NOTIFY_WIFIAP_MODE_START =
                "action.notify.wifiap.mode.start";

        public static final String ACTION_NOTIFY_WIFIAP_MODE_STOP =
                "action.notify.wifiap.mode.stop";
        /**
         * 设置监控模式
         */
        public static final String ACTION_NOTIFY_MONET_MODE_START =
                "action.notify.monet.mode.start";
        /**
         * 取消监控模式
         */
        public static final String ACTION_NOTIFY_MONET_MODE_STOP =
                "action.notify.monet.mode.stop";

        /**
         * 开启监控服务
         */
        public static final String ACTION_NOTIFY_MONET_SERVICE_START =
                "action.notify.monet.service.start";
        /**
         * 关闭监控服务
         */
        public static final String ACTION_NOTIFY_MONET_SERVICE_STOP =
                "action.notify.monet.service.stop";

        /**
         * 通话结果为ringing
         */
        public static final String ACTION_NOTIFY_CALL_RINGING =
                "action.notify.call.ringing";

        /**
         * 通话结果为answer
         */

        public static final String ACTION_NOTIFY_CALL_ANSWER =
                "action.notify.call.answer";
        /**
         * 电话呼进
         */
        public static final String ACTION_NOTIFY_CALLIN =
                "action.notify.callin";
        /**
         *被叫端数据更新
         */
        public static final String ACTION_NOTIFY_CALL_MEDIAUPDATE =
                "action.notify.call.mediaUpdate";
        /**
         * 收听
         */
        public static final String ACTION_NOTIFY_CALL_INVITE_ACK =
                "action.notify.call.invite.ack";
        /**
         *挂断
         */
        public static final String ACTION_NOTIFY_CALL_HANGUP =
                "action.notify.call.hangUp";
        public static final String ACTION_NOTIFY_CALL_CANCELED =
                "action.notify.call.canceled";

        /**
         * Unlike the other request actions, this value puts "request" after the subject rather
         * than before it.
         */
        public static final String ACTION_UPLOAD = "action.upload.request";
    }
}
