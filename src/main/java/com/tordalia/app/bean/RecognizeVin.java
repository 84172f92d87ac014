/*
 * Holds the vehicle model matched to a VIN: brand, product and style names with their ids, year,
 * displacement, fuel and transmission, all strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class RecognizeVin extends OFBaseBean {

    public DetailBean detail;

    public static class DetailBean {

        public String styleName;

        public String transmissionType;

        public String styleId;

        public String brandName;

        public String engineDisplacement;

        public String styleYear;

        public String productId;

        public String productName;

        public String brandId;

        public String fuelType;
    }

}
