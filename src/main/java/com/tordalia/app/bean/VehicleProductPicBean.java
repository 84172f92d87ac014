/*
 * Holds one list of picture strings under detail.picList and nothing else.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.ArrayList;

public class VehicleProductPicBean extends OFBaseBean{

    public Detail detail;

    public static class Detail {
        public ArrayList<String> picList;
    }

}
