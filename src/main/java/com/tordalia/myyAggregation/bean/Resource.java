/*
 * Map resource with an id, type, weather, air temperature, speed, location, coordinates, file
 * type, play and thumbnail URLs, time and direction, plus four fields without @Expose. It can be
 * copied with clone or built from a vehicle with cloneFromVehicle. The inherited marker fields are
 * not kept by Java serialization.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Resource extends MyMarker implements Serializable {

    @Expose public String id ;
    @Expose public String resType;
    @Expose public String weather;
    @Expose public String airTemp;
    @Expose public String speed ;
    @Expose public Location location  ;
    @Expose public String posLongitude  ;
    @Expose public String posLatitude  ;
    @Expose public String fileType ;
    @Expose public String playUrl;
    @Expose public String thumbUrl ;
    @Expose public String createTime;
    @Expose public String posDirection;
    @Expose public String distanceTime ;

    public String deviceId ;
    public List<String> tagIdList;
    public int picCount;
    public int roadType;


    @Override
    protected  Object clone() throws CloneNotSupportedException {
        Resource cloneResource = new Resource();
        cloneResource.id = this.id;
        cloneResource.resType = this.resType;
        cloneResource.weather = this.weather;
        cloneResource.airTemp = this.airTemp;
        cloneResource.speed = this.speed ;
        cloneResource.location = this.location  ;
        cloneResource.posLongitude = this.posLongitude  ;
        cloneResource.posLatitude = this.posLatitude  ;
        cloneResource.fileType = this.fileType ;
        cloneResource.playUrl = this.playUrl;
        cloneResource.fileType = this.fileType;
        cloneResource.thumbUrl = this.thumbUrl ;
        cloneResource.createTime = this.createTime;
        cloneResource.posDirection = this.posDirection;
        cloneResource.distanceTime = this.distanceTime;
        cloneResource.picCount = this.picCount;
        cloneResource.roadType = this.roadType;
        cloneResource.deviceId = this.deviceId;
        cloneResource.tagIdList = this.tagIdList;

        return cloneResource;

    }
    /**
     * Builds a Resource from a vehicle's coordinates, device id and location text. The location
     * text goes into a new Location's province field, and the other place parts stay null. resType
     * and fileType get the fixed values "-1" and "2".
     */
    public static Resource cloneFromVehicle(Vehicle vehicle ,String playUrl, String resId , String weather, String airTemp, String time){
        Resource resource = new Resource();
        Location loca = new Location();
        loca.province = vehicle.location;
        resource.location = loca;
        resource.resType ="-1";
        resource.playUrl = playUrl;
        resource.id = resId;
        resource.posLatitude = vehicle.posLatitude;
        resource.posLongitude = vehicle.posLongitude;
        resource.deviceId = vehicle.deviceId;
        resource.fileType = "2";
        resource.weather = weather;
        resource.airTemp = airTemp;
        resource.createTime = time;

        return resource;
    }

}
