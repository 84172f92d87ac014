/*
 * Four-level place name filled in one step by its only constructor; the class has no no-argument
 * constructor.
 */
package com.tordalia.myyAggregation.bean;

public class Region {

    public Region(String province, String city, String district, String township) {
        this.province = province;
        this.city = city;
        this.district  = district;
        this.township = township ;
    }
    public String province ;
    public String city ;
    public String district;
    public String township ;
}
