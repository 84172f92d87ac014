package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class QueryWxbMerchantBasicBean extends OFBaseBean {

    public Detail detail;

    /**
     * All four fields are strings, the phone included, so leading zeros survive.
     */
    public static class Detail {
        public String wxbMerchantId;

        public String wxbMerchantName;

        public String wxbMerchantPhone;

        public String wxbMerchantAddress;
    }

}
