/*
 * Holds a position time and two lists, metaTitle and tableData, for a detection table.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class RealTimeDetectHtmlBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public String posTime;

        /**
         * metaTitle and tableData are raw ArrayLists, so elements arrive untyped and need casting.
         */
        public ArrayList metaTitle;

        public ArrayList tableData;
    }
}
