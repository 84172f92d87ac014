/*
 * Map grid cell read through Gson. It holds its centre and corner coordinates, item counts stored
 * as strings, and lists of the resources, hit events, user photo events and vehicles inside it. It
 * extends MyMarker so the cell can carry its own marker and icons. Those inherited fields are lost
 * when a Grid goes through Java serialization, because MyMarker is not Serializable.
 */
package com.tordalia.myyAggregation.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class Grid extends MyMarker implements Serializable {

    @Expose public String centerLongitude;
    @Expose public String centerLatitude;
    @Expose public String topRightLongitude ;
    @Expose public String topRightLatitude;
    @Expose public String bottomLeftLongitude ;
    @Expose public String bottomLeftLatitude;
    @Expose public String resourceCount ;
    @Expose public String hitEventCount ;
    @Expose public String hitEventFileCount;
    @Expose public String userMobileTakealookEventCount ;
    @Expose public String userMobileTakealookEventFileCount ;
    @Expose public String vehicleCount;
    @Expose public String onlineRoadlensVehicleCount;
    @Expose public List<Resource> resourceList;
    @Expose public List<HitEvent> hitEventList ;
    @Expose public List<UserMobileTakealookEvent> userMobileTakealookEventList;
    @Expose public List<Vehicle> vehicleList;
}
