/*
 * Holds live rescue progress under detail. Both parties' coordinates are doubles, while direction,
 * speed, distance, note and times are strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class ResuceDynamicInfoBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public String rescueStartTime;
        /**
         * Coordinates are primitive doubles, so an unset value reads as 0.0 rather than null.
         */
        public double resuceLatitude;
        public double resuceLongitude;
        public String resuceDirection;
        public double userLatitude;
        public double userLongitude;
        public String speed;
        public String distance;
        public String note;
        public String reachTime;
        public String applyTime;
        public String rescueVehicleId;
    }
}
