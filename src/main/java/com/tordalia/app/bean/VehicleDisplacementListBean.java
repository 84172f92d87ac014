/*
 * Lists engine displacement options, each as a single volume string under
 * detail.vehicleDisplacement.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleDisplacementListBean extends OFBaseBean{
    public Detail detail;

    public static class Detail {
        public ArrayList<Info> vehicleDisplacement;
    }

    public static class Info {
        public String volume;
    }

}
