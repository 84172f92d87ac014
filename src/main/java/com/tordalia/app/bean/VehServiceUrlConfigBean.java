/*
 * Lists named service entries, each with a picture and a url, grouped under a multiType string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehServiceUrlConfigBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public String multiType;
        public List<VehServiceUrlConfigInfo> dataList;

    }

    /**
     * Not static, so each instance is tied to an enclosing VehServiceUrlConfigBean and cannot be
     * created without one.
     */
    public class VehServiceUrlConfigInfo {
        public String name;
        public String pic;
        public String url;
    }
}
