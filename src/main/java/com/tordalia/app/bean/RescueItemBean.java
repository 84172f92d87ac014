/*
 * Holds the rescue items on offer as a list inside detail. Each entry gives a type, name,
 * description, price string, picture, record id and a backUrl.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class RescueItemBean extends OFBaseBean {


    public DetailBean detail;

    public static class DetailBean {

        public List<ListBean> list;

        public static class ListBean {
            public String rescueType;
            public String itemPrice;
            public String picUrl;
            public String itemName;
            public String itemDesc;
            public String recId;
            public String backUrl;
        }
    }
}
