/*
 * Holds under detail only the poiId string and nothing else about the point.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GeneralAddPoiInfoBean extends OFBaseBean {
    
    public Detail detail;
    
    public static class Detail {
        public String poiId;
    }
}
