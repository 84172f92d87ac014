/*
 * Event reported for a vehicle and device at a position. It carries pictures or a video, speed,
 * creation time and a full breakdown of the place name. It extends MyMarker so it can be placed on
 * the map. Java serialization skips the inherited marker and bitmap fields because MyMarker is not
 * Serializable, so they come back null after reading.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class HitEvent extends MyMarker implements Serializable {

    @Expose public String vehicleId;
    @Expose public String deviceId;
    @Expose public String posLongitude;
    @Expose public String posLatitude;
    /**
     * fileType is a primitive int, unlike the other scalar fields, so it reads 0 when no value is
     * set, not null.
     */
    @Expose public int fileType;
    @Expose public List<String> picList;
    @Expose public Video video ;
    @Expose public String createTime ;
    @Expose public String vehicleSpeed ;
    @Expose public String location;
    @Expose public String locationProvince ;
    @Expose public String locationCity ;
    @Expose public String locationCitycode ;
    @Expose public String locationDistrict;
    @Expose public String locationTownship ;
    @Expose public String locationStreet  ;
    @Expose public String locationNumber  ;
    @Expose public String locationAdcode  ;

    /**
     * picList prints in the list's bracketed form. video prints Object's default class-and-hash
     * text because Video defines no toString. Null fields print as "null", and inherited marker
     * fields are left out.
     */
    @Override
    public String toString() {
        return "HitEvent{" +
                "vehicleId='" + vehicleId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", posLongitude='" + posLongitude + '\'' +
                ", posLatitude='" + posLatitude + '\'' +
                ", fileType=" + fileType +
                ", picList=" + picList +
                ", video=" + video +
                ", createTime='" + createTime + '\'' +
                ", vehicleSpeed='" + vehicleSpeed + '\'' +
                ", location='" + location + '\'' +
                ", locationProvince='" + locationProvince + '\'' +
                ", locationCity='" + locationCity + '\'' +
                ", locationCitycode='" + locationCitycode + '\'' +
                ", locationDistrict='" + locationDistrict + '\'' +
                ", locationTownship='" + locationTownship + '\'' +
                ", locationStreet='" + locationStreet + '\'' +
                ", locationNumber='" + locationNumber + '\'' +
                ", locationAdcode='" + locationAdcode + '\'' +
                '}';
    }

    /**
     * Video is a non-static inner class; it is Serializable along with its enclosing HitEvent.
     */
    public class Video implements Serializable {

        @Expose public String playUrl;
        @Expose public String thumbUrl;
        @Expose public String resourceId;
        @Expose public String vehicleId;
        @Expose public String weather;
        @Expose public String outsideAirTemp;

    }
}
