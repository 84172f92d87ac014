/*
 * Lists vehicle series with level, price range, displacement and image data under detail.dataList.
 * Every field, including galleryCount, is a String, so counts and prices need parsing before any
 * arithmetic.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleProductInfoV2Bean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public ArrayList<SeriesInfo> dataList;
    }

    public static class SeriesInfo {
        public String id;//车系id
        public String name;//车系名称
        public String level;//车型级别
        public String logopath;
        public String priceRange;//价格范围
        public String parentName;
        public String displacementList;//排量配置
        public String imageUrl;
        public String galleryCount;
    }
}
