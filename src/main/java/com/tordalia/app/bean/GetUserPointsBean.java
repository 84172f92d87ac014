/*
 * Holds under detail the user's points as a string, not a number.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetUserPointsBean extends OFBaseBean {
    
    public Detail detail;
    
    public static class Detail {
        public String points;
    }
}
