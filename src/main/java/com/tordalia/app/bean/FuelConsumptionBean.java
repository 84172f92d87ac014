/*
 * Carries fuel and driving statistics under detail. Every value is a string, including counts,
 * rates, prices and distances, so any arithmetic needs parsing first.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class FuelConsumptionBean extends OFBaseBean {
    public Detail detail;
    
    public static class Detail {
        public String sameVehicleFuelConsumption; //同型号车辆油耗均值
        public String comprehensiveFuelConsumption;//综合油耗
        public String monthFuelConsumption;//月油耗
        public String monthFuel;//月燃油（升）
        public String fuelPrice;//燃料单价（元/升）
        public String monthFuelCost; //月燃油费用
        public String currentMiles;//当前里程（千米）
        public String monthMile; //月里程（千米）
        public String monthSpeed;//月均速度（km/h）
        public String rapidAccNum;//急加速次数
        public String rapidDecNum;//急减速次数
        public String turnNum;//急转弯次数
        public String brakeNum;//急刹车次数
        /**
         * This rate and defeatSameDisplRate are separate comparisons, one against the same model
         * and one against the same displacement; this class fixes no scale for either.
         */
        public String defeatSameStyleRate;//同款车型击败比例
        public String monthDuration;//月驾驶时间时长（小时）
        public String defeatSameDisplRate;//同排量车型击败比例
    }
}
