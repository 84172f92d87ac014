/*
 * Holds under detail a list of vehicles. Each vehicle mixes int and double fields for status,
 * owner flag, coordinates, direction and type codes with string fields such as plate, speed and
 * distance.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class GrantedVehicleListBean extends OFBaseBean {
    
    public Detail detail;
    
    public static class Detail {
        public List<GrantedVehicle> vehicleList;
    }
    
    public static class GrantedVehicle {
        /** 0=不在线，1=在线 */
        public int onlineStatus;
        public String curUser;
        /**
         * isOwner is an int with no codes documented here, unlike onlineStatus.
         */
        public int isOwner;
        /** 企业名称**/
        public String corpName;
        /** 当前驾驶人电话 **/
        public String curUserPhone;
        /**
         * speed is a string while direction is an int, so the two need different handling.
         */
        public String speed;
        /** 车牌颜色 **/
        public String color;
        /** 车牌号 **/
        public String lpno;
        /**
         * Coordinates are doubles here, unlike the string coordinates in the merchant and store
         * beans.
         */
        public double latitude;
        public double longitude;
        public int direction;
        public String objId;
        /** v:车机 t:终端 **/
        public String idName;
        public String productName;
        public int objType;
        /** 服务类型 1:话费2:流量 **/
        public String serviceTypeDesc;
        public String distance;
        public int posMethod;
        public String picture;
        public int ispublic;
    }
    
}
