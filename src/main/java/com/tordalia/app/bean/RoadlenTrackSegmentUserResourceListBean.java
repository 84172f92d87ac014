/*
 * Holds a list of resources under detail.resources, with the same entry fields as the park event
 * photo entries. The outer bean and both nested classes implement Serializable without declaring a
 * serialVersionUID. Adding or changing a field therefore alters the computed one.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class RoadlenTrackSegmentUserResourceListBean extends OFBaseBean implements Serializable {


    public DetailBean detail;

    public static class DetailBean implements Serializable {

        public List<ResourcesBean> resources;

        public static class ResourcesBean implements Serializable {

            public String eventType;
            public double posLongitude;
            public String bussinessType;
            public String date;
            public double posLatitude;
            public String resourceId;
            public String time;
            public String type;
            public String fileName;
            public String playUrl;
            public String thumbImageUrl;
        }
    }
}
