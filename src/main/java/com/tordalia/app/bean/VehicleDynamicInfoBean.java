/*
 * Gives one snapshot of live vehicle readings for objId. speed is an int while every other reading
 * is a string, so numeric use of those readings needs parsing.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleDynamicInfoBean extends OFBaseBean{
    public Detail detail;

    public static class Detail {

        public int speed;
        public String coolLiquidTemp;  //冷却液温度
        public String totalFuelConsumption;  // 总油耗
        public String instantFuelConsumption;   // 瞬时油耗
        public String storageBatteryVoltage;    // 蓄电池电压
        public String distanceTotal;  // 行使总里程
        public String rotateSpeed;  //转速
        public String objId;

    }
}
