/*
 * Response whose detail carries one URL string for sharing a user photo event.
 */
package com.tordalia.myyAggregation.bean;

import com.tordalia.myyAggregation.net.BaseBean;

public class RoadlenGetUserMobileTakealookEventShareURLBean extends BaseBean {

    public Detail detail;

    public class Detail {

        public String url;
    }
}
