/*
 * Returns a page of vehicles with owner, location, status and distance, and onePageNum sits beside
 * the list in detail. Unlike VehicleBean, serviceType here is an int, and the coordinates and
 * distance are doubles that default to 0.0.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleListBean extends OFBaseBean{
    public Detail detail;
    public static class Detail{
        public ArrayList<Vehicle> vehicleList;
        public int onePageNum;
    }
    public static class Vehicle{
        public double distance; //距离
        public String licensePlateNo;
        public String idName;
        public double latitude;
        public double longitude;
        public int onlineStatus;
        public int direction;
        public int shareState;
        public int serviceState;
        public String ownerName;//车主姓名
        public String mobilePhone;//车主电话
        public int serviceType;//车辆服务类型
        public String serviceTypeDesc;//车辆服务类型描述
        public String vehiclePhone;//车辆电话
        public String vehicleId;
        public String logoPath;
        public String userId;
        public String userName;
    }
}
