/*
 * Summarizes fuel and trip figures: mileage, fuel used and its cost, duration, and averages, all
 * held as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class VehicleFuelAna4dayBean extends OFBaseBean{
    public Detail detail;

    public static class Detail {
        public String totalFuelAge;
        public String fuelCost;
        public String duration;
        public String totalMileAge;
        public String averageFuel;
        public String averageSpeed;
    }

}
