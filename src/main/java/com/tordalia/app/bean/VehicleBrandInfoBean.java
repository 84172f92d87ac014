/*
 * Lists car brands with name, id, sortTag and logoPath inside detail.dataList. sortTag is a plain
 * string, and no ordering is applied here.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleBrandInfoBean extends OFBaseBean {
    public static class BrandInfo{
        public String name;
        public String id;
        public String sortTag;
        public String logoPath;
    }

    public static class Detail{
        public ArrayList<BrandInfo> dataList;
    }
    public Detail detail;
}
