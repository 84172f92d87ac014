/*
 * User photo event shown on the map, with an id, post time, coordinates, pictures, speed,
 * direction, tags, place-name parts, a distance-time value, outside temperature and weather. As a
 * MyMarker subclass it can hold its own marker and icons. Java serialization does not keep those,
 * because MyMarker is not Serializable.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class UserMobileTakealookEvent extends MyMarker implements Serializable {

    @Expose public String eventId;
    @Expose public String postTime;
    @Expose public String posLongitude;
    @Expose public String posLatitude;
    @Expose  public List<String> picList;
    /**
     * speed, direction and distanceTime are numbers here, while other beans carry them as strings,
     * so unset values read as 0, not null.
     */
    @Expose  public float speed;
    @Expose  public int direction;
    @Expose  public List<String> tagIdList;
    @Expose  public String location;
    @Expose  public String locationProvince;
    @Expose  public String locationCity;
    @Expose  public String locationCitycode ;
    @Expose  public String locationDistrict;
    @Expose  public String locationTownship ;
    @Expose  public String locationStreet  ;
    @Expose  public String locationNumber  ;
    @Expose  public String locationAdcode  ;
    @Expose public int distanceTime;
    @Expose public String outsideAirTemp;
    @Expose public String weather;

    /**
     * Prints every declared field except weather, and none of the inherited marker fields. picList
     * and tagIdList print in the list's bracketed form.
     */
    @Override
    public String toString() {
        return "UserMobileTakealookEvent{" +
                "eventId='" + eventId + '\'' +
                ", postTime='" + postTime + '\'' +
                ", posLongitude='" + posLongitude + '\'' +
                ", posLatitude='" + posLatitude + '\'' +
                ", picList=" + picList +
                ", speed=" + speed +
                ", direction=" + direction +
                ", tagIdList=" + tagIdList +
                ", location='" + location + '\'' +
                ", locationProvince='" + locationProvince + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", locationCitycode='" + locationCitycode + '\'' +
                ", locationDistrict='" + locationDistrict + '\'' +
                ", locationTownship='" + locationTownship + '\'' +
                ", locationStreet='" + locationStreet + '\'' +
                ", locationNumber='" + locationNumber + '\'' +
                ", locationAdcode='" + locationAdcode + '\'' +
                ", distanceTime=" + distanceTime +
                ", outsideAirTemp='" + outsideAirTemp + '\'' +
                '}';
    }
}
