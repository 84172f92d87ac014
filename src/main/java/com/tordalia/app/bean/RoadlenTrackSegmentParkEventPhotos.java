/*
 * Holds a list of park event photos under detail.parkEventPhotos. Each entry gives event and
 * business type, date and time, a double position, a resource id, a file name, and play and
 * thumbnail URLs. The entry shape matches ResourcesBean in
 * RoadlenTrackSegmentUserResourceListBean, but the two are separate types.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class RoadlenTrackSegmentParkEventPhotos extends OFBaseBean {


    public DetailBean detail;

    public static class DetailBean {

        public List<ParkEventPhotosBean> parkEventPhotos;

        public static class ParkEventPhotosBean {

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
