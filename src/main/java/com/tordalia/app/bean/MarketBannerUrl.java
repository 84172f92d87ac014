/*
 * Holds under detail one bannerUrl string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class MarketBannerUrl extends OFBaseBean {
    public Detail detail;
    
    public static class Detail {
        public String bannerUrl;
    }
}
