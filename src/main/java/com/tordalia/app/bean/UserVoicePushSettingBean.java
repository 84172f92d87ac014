/*
 * Holds a user's voice push switches, one int per event type plus userId, and each int defaults to
 * 0 on a new instance.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class UserVoicePushSettingBean extends OFBaseBean {

    public DetailEntity detail;

    public static class DetailEntity {

        public int fireUp;
        public int lowVoltage;
        public int offLine;
        public String userId;
        public int vehicleFailure;
        public int vehicleMaintenance;
    }
}
