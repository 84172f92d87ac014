/*
 * Lists past destinations, each with a short and a full address text and rescue coordinates as
 * doubles that default to 0.0 when unset.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class queryHisDestinationBean extends OFBaseBean{

    public DetailBean detail;

    public static class DetailBean {
        public List<ListBean> list;

        public static class ListBean {

            public String simpleDestination;
            public String destination;
            public double rescueAddrLon;
            public double rescueAddrLat;
        }
    }
}
