/*
 * Result of uploading a photo event. detail carries the event id, time, position, place parts,
 * file type, video and play URLs, counts of uploaded and total pictures, tags, road type and
 * weather. Both the bean and Detail are Serializable. Detail is an inner class, so serializing it
 * also writes its enclosing bean.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.myyAggregation.net.BaseBean;

import java.io.Serializable;
import java.util.List;

public class UploadtakealookBean extends BaseBean implements Serializable {

    public Detail detail;

    public class Detail implements Serializable{
        public String createTime;
        public String location;
        /**
         * Unlike the other string fields, fileType starts as an empty string when a Detail is
         * created through its constructor.
         */
        public String fileType = "";
        public String videoUrl;
        public String direction;
        public String userPhoneTakealookEventId;
        public String posLongitude;
        public String posLatitude;
        public String speed;
        public int uploadSuccessCount;
        public int picCount;
        public List<String> tagIdList;
        public String playUrl;
        public int roadType;
        public String locationTownship;
        public String locationStreet;
        public String locationNumber;
        public String locationCitycode;
        public String altitude;
        public String locationProvince;
        public String locationCity;
        public String locationDistrict;
        public String locationAdcode;
        public String weather;
    }

}
