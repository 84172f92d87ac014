/*
 * Lists styles with a model year and three separate price strings: priceRange, merchantPrice and
 * recommondPrice. None of them are compared or parsed here.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleStyleInfoBean extends OFBaseBean {
    public Detail detail;

    public static class Detail {
        public ArrayList<Style> dataList;
    }

    public static class Style {
        public String styleId;
        public String styleName;
        public String styleYear;
        public String priceRange;
        public String merchantPrice;
        public String recommondPrice;
    }
}
