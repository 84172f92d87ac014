/*
 * Response holding user photo events. detail.dataList has one Data per event, with its position,
 * pictures, videos, tags, place parts, weather, temperatures and file types, and the wrapper also
 * carries an onePageNum count.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.myyAggregation.net.BaseBean;

import java.util.List;

public class RoadlenUserMobileTakealookEventBean extends BaseBean {



    public int onePageNum;

    public Detail detail;

    public class Detail{
       public List<Data> dataList;
    }

    /**
     * Data and Detail are non-static inner classes, so code that builds them directly needs an
     * enclosing bean instance, e.g. bean.new Data().
     */
    public class Data {
        public String eventId ;
        public String postTime ;
        public String posLongitude ;
        public String posLatitude ;
        public List<String> picList ;
        public String speed ;
        public String direction ;
        public List<String> tagIdList ;
        public String location;
        public String locationProvince ;
        public String locationCity ;
        public String locationCitycode ;
        public String locationDistrict;
        public String locationTownship ;
        public String locationStreet  ;
        public String locationNumber  ;
        public String locationAdcode  ;
        public List<String> videoList;
        public String weather;
        public String outsideAirTemp;
        public String airTemp;
        public String createTime;
        public List<String> fileTypeList ;


    }

}
