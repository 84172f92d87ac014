/*
 * Holds a service link configuration shaped like the sample in its comment: detail carries a
 * multiType string and a list of entries, each with a display name, a picture address and a target
 * address.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class GetVehServiceUrlConfigBean extends OFBaseBean {

    /**
     * detail : {"dataList":[{"name":"车主说a","pic":"http://a/a.jpg","url":"http://a/b.html"}],"multiType":"0"}
     */

    public DetailBean detail;

    public static class DetailBean {
        /**
         * dataList : [{"name":"车主说a","pic":"http://a/a.jpg","url":"http://a/b.html"}]
         * multiType : 0
         */

        public String multiType;
        /**
         * multiType stays a string even though the sample value is a digit.
         */
        public List<DataListBean> dataList;

        public static class DataListBean {
            /**
             * name : 车主说a
             * pic : http://a/a.jpg
             * url : http://a/b.html
             */

            public String name;
            public String pic;
            public String url;
        }
    }
}
