/*
 * Gives a rescue record's int status and its rescueTime as a string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleRescueDetailBean extends OFBaseBean{

    public Detail detail;
    public static class Detail {
        public int status;
        public String rescueTime;
    }
}
