/*
 * Returns the outcome of unlinking a tracker, with the unlink status held as text rather than a
 * number.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class UnlinkTrackerBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String trackerId;
        public String note;
        public String unLinkStatus;
    }
}
