/*
 * Lists vehicle styles with id, name, displacement and transmission type under detail.dataList.
 * The same four fields also appear in VehicleStyleNewListBean.StyleInfo.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleStyleBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public ArrayList<VehicleStyle> dataList;
    }

    public static class VehicleStyle {
        public String styleId;
        public String styleName;
        public String displacement;
        public String transmissionType;
    }
}
