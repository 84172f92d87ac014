/*
 * Keyword search result with a name, city and coordinates. The string fields start as empty
 * strings, not null, and lat and lng default to 0.0.
 */
package com.tordalia.myyAggregation.bean;

public class KeyWordItem {
    public String name="" ;
    public String city="" ;
    public double lat ;
    public double lng ;
    public String business = "";
    public String district = "";
    public String cityid = "";
}
