/*
 * Holds per-day counts of four driving events for one vehicle, along with its plate and picture.
 * Both nested classes are inner and not static, so their instances need an enclosing
 * VehicleFourEmerSummaryChartBean.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class VehicleFourEmerSummaryChartBean extends OFBaseBean{
    public VehicleFourEmer detail;
    public class VehicleFourEmer{
        public String vehicleId;
        public String pic;
        public String vehiclePlateNo;
        public List<FourEmerData> dayList;

        /**
         * The only constructor takes all four values, so VehicleFourEmer has no no-argument
         * constructor.
         */
        public VehicleFourEmer(String vehicleId, String pic, String vehiclePlateNo, List<FourEmerData> dayList) {
            this.vehicleId = vehicleId;
            this.pic = pic;
            this.vehiclePlateNo = vehiclePlateNo;
            this.dayList = dayList;
        }
    }

    public class FourEmerData{
        public String turnNum;
        public String rapidDecNum;
        public String rapidAccNum;
        public String brakeNum;
        public String day;
    }
}
