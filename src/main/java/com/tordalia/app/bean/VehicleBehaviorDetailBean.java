/*
 * Gives counts of four driving events as strings, plus a list of single events, each with a start
 * time, start coordinates and a behavior type. The counts are not derived from dataList here, so
 * the two can disagree.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleBehaviorDetailBean extends OFBaseBean{

    public static class VehicleBehaviorDetail{
        public String startTime;//开始时间
        public double startLongitude;//开始经度
        public double startLatitude;//开始纬度
        public String behaviorType;//行为类型
    }

    public static class Detail{
        public String hSwerveTimes;//急转弯次数
        public String hAccelerateTimes;//急加速次数
        public String hDecelerateTimes;//急减速次数
        public String hBrakeTimes;//急刹车次数
        public ArrayList<VehicleBehaviorDetail> dataList;
    }

    public Detail detail;
}
