/*
 * Wraps a single bannerImgs string inside detail, with no other fields.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class UserBanner extends OFBaseBean {
    public Detail detail;
    public static class Detail{
        public String bannerImgs;
    }
}
