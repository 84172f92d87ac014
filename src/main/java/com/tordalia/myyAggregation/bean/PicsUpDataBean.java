/*
 * Upload record for a set of pictures. It holds the time, position, speed, direction, tags, user,
 * altitude, memo, picture count, the picture strings, weather and a full place-name breakdown, all
 * as strings.
 */
package com.tordalia.myyAggregation.bean;

import java.util.Arrays;

public class PicsUpDataBean {
    public String postTime;
    public String posLongitude;
    public String posLatitude;
    public String speed;
    public String direction;
    public String tagIdList;
    public String userId;
    public String altitude;
    public String memo;
    public String picCount;
    public String[] pic;
    public String weather;


    public String location;
    public String locationProvince ;
    public String locationCity ;
    public String locationCitycode ;
    public String locationDistrict;
    public String locationTownship ;
    public String locationStreet  ;
    public String locationNumber  ;
    public String locationAdcode  ;


    /**
     * pic goes through Arrays.toString so its elements print: {"a","b"} gives [a, b], where plain
     * concatenation would print only the array type and hash. A null array prints null. The
     * picCount text is printed as stored and is not checked against pic's length.
     */
    @Override
    public String toString() {
        return "PicsUpDataBean{" +
                "postTime='" + postTime + '\'' +
                ", posLongitude='" + posLongitude + '\'' +
                ", posLatitude='" + posLatitude + '\'' +
                ", speed='" + speed + '\'' +
                ", direction='" + direction + '\'' +
                ", tagIdList='" + tagIdList + '\'' +
                ", userId='" + userId + '\'' +
                ", altitude='" + altitude + '\'' +
                ", memo='" + memo + '\'' +
                ", picCount='" + picCount + '\'' +
                ", pic=" + Arrays.toString(pic) +
                ", location='" + location + '\'' +
                ", locationProvince='" + locationProvince + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", locationCitycode='" + locationCitycode + '\'' +
                ", locationDistrict='" + locationDistrict + '\'' +
                ", locationTownship='" + locationTownship + '\'' +
                ", locationStreet='" + locationStreet + '\'' +
                ", locationNumber='" + locationNumber + '\'' +
                ", locationAdcode='" + locationAdcode + '\'' +
                ", weather='" + weather + '\'' +
                '}';
    }
}
