/*
 * Response for one user photo event. detail holds its id, time, position, picture and video lists,
 * speed, direction, tags and place-name parts, all as strings or string lists. Detail is a
 * non-static inner class, so building it directly needs an enclosing bean.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.myyAggregation.net.BaseBean;

import java.util.List;

public class RoadlenUserMobileTakealookEventInfoBean extends BaseBean {



    public Detail detail;

    public class Detail{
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

    }

}
