/*
 * Response listing ranked shared locations. Each Rank holds a location id, place-name parts, a
 * resource id and type, coordinates, a click count, weather and speed as strings, plus an int file
 * type, play URLs, a thumbnail and a share URL.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.myyAggregation.net.BaseBean;

import java.util.List;

public class RoadlenResourceShareLocationRankListBean extends BaseBean {

    public Detail detail ;

    public class Detail {
        public List<Rank> ranks;
    }

    /**
     * Rank is a non-static inner class of the bean, not of Detail, so code that creates one
     * directly needs an enclosing bean, e.g. bean.new Rank().
     */
    public class Rank {

        public String locationId ; //地点的唯一ID
        public String locationProvince ;
        public String locationCity ;
        public String locationCitycode ;
        public String locationDistrict;
        public String locationTownship ;
        public String locationStreet  ;
        public String locationNumber  ;
        public String locationAdcode  ;
        public String resId  ;
        public String resType  ;
        public String longitude  ;
        public String latitude  ;
        public String clickCount  ; //点击数
        public String airTemp  ; //气温
        public String weather  ; //天气
        public String speed ;
        public String tag ;
        public int fileType;
        public String lastUpdateTime;
        public String direction;
        public List<String> playUrls;
        public String thumbUrl;
        public String location;
        public String shareUrl;

    }

}
