/*
 * Describes one insurance incident report: who reported it, where and when it happened, the
 * photos, and a status code.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleDangerDetailBean extends OFBaseBean{
    public Detail detail;

    public static class Detail {
        public int status;
        public String insuranceId;//保险单ID
        public String photoUrls;//现场照片URL
        public String lpno;//车牌号码
        public String address;//出险地点
        public String realName;//用户真实姓名
        public String occurTime;//出险时间
        public String mobilePhone;//联系电话
        /**
         * This String named detail sits inside the Detail class, so the text is read as
         * bean.detail.detail.
         */
        public String detail;//出险描述
        public String reportTime;//提交时间
        public String dangerTime;
        public double longitude;//经度
        public double latitude;//纬度
    }
}
