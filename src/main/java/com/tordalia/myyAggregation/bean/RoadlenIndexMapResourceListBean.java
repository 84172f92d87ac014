/*
 * Map index response whose detail holds lists of grids, hit events, user photo events, vehicles
 * and resources. Detail is a static nested class that extends MyMarker, so it can be created
 * without an outer bean.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.myyAggregation.net.BaseBean;
import com.google.gson.annotations.Expose;

import java.util.List;

public class RoadlenIndexMapResourceListBean extends BaseBean {

    @Expose
    public Detail detail;

    public static class Detail  extends MyMarker {
        @Expose
        public List<Grid> gridList;
        @Expose
        public List<HitEvent> hitEventList ;
        @Expose
        public List<UserMobileTakealookEvent> userMobileTakealookEventList;
        @Expose
        public List<Vehicle> vehicleList;
        @Expose
        public List<Resource> resourceList;
    }

}
