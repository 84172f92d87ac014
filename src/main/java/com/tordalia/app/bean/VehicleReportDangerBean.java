/*
 * Returns only the recUid of a submitted incident report.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleReportDangerBean extends OFBaseBean{
    public Detail detail;

    public static class Detail {
        public String recUid;
    }
}
