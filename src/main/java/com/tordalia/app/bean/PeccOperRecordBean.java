/*
 * Holds one query record: the city id and name plus the vin, lpno and engine number, all as
 * strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class PeccOperRecordBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {

        public String cityId;

        public String cityName;

        public String vin;

        public String lpno;

        public String engineNumber;
    }
}
