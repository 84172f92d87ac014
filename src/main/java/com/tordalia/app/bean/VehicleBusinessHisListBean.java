/*
 * Lists a vehicle's service and spending records with store, cost, content and location, plus a
 * totalCost for the whole list. Costs and coordinates are all strings, so totalCost is taken as
 * given, and any sum over the cost values has to parse them first.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleBusinessHisListBean extends OFBaseBean{
    public Detail detail;
    public static class Detail {
        public ArrayList<VehicleBusinessInfo> vehicleBusinessHisList;
        public String totalCost;
    }
    public static class VehicleBusinessInfo {
        public String storeName;//消费地点名称
        public String cost;//消费费用
        public String handleDate;//消费日期
        public String type;//业务类型
        public String artificial;//可选机油保养标志
        public String content;//消费内容
        public String latitude;//地址GPS坐标纬度
        public String longitude;//地址GPS坐标经度
        public String address;//地址
        public String recId;//数据Id
        public String objId;//车辆id
        public String orderId;//订单id
        public String topic;//主题
        public String storeId;//门店id


    }
}
