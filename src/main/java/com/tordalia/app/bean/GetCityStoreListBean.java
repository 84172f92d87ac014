/*
 * Nests stores under cities: detail holds a list of cities, each city holds its own list of
 * stores, and each store has a name and three separate phone numbers for rescue, sales and
 * service.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class GetCityStoreListBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {
        public ArrayList<City> cityList;
    }

    public static class City {
        public String cityId;
        public String cityName;
        public ArrayList<Store> storeList;
    }

    public static class Store {
        public String storeId;
        public String storeName;
        public String rescuePhone;
        public String salePhone;
        public String servicePhone;
    }
}
