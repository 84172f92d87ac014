/*
 * Lists vehicles with position, status and contact data. Unlike the other beans, the list sits at
 * the top level beside retCode and retMsg instead of inside a detail object.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehBean extends OFBaseBean {

    public int retCode;
    public String retMsg;
    public List<VehListBean> vehList;

    public static class VehListBean {

        public int vehId;

        public String vehNo;

        public String orgName;

        public String orgShortName;

        public int taskNum;

        public int vehStatus;

        public String vehStatusDesc;

        public int vehGpsStatus;

        public String vehGpsStatusDesc;

        public int rescueVehType;

        public String deviceNo;

        /**
         * Longitude and latitude are doubles that default to 0.0, so a vehicle without a position
         * reads as one at 0,0.
         */
        public double posLon;

        public double posLat;

        public int angle;

        public String rescueType;

        public String rescueTypeDesc;

        public String rescueVehTypeDesc;

        public String areaName;

        public String jisId;

        public String jisName;

        public String jisTel;
    }


}
