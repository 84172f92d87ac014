/*
 * Holds two URLs, mainUrl and activeMerchantUrl; Detail is an inner class.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class QueryActiveMerchantUrlLecshopBean extends OFBaseBean {
    public Detail detail;

    public class Detail {
        public String mainUrl;
        public String activeMerchantUrl;
    }

}
