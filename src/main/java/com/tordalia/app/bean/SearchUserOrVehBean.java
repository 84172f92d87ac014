/*
 * Holds user or vehicle search matches under detail.dataList. Each DataBean links an lpno, user id
 * and vehicle id with a status code and realName.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class SearchUserOrVehBean extends OFBaseBean {

    public static class Detail {

        public ArrayList<DataBean> dataList;

    }

    public Detail detail;

    public static class DataBean {

        public String lpno;//车牌号
        public String userId;//用户ID
        public String status;//"0"：手机无效；1：手机有效好友；2：手机有效陌生人
        public String vehicleId;//车辆ID
        public String realName;

    }
}
