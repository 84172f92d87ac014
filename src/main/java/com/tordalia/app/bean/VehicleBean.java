/*
 * Carries the user's vehicles, each with a plate, a display name, service type and sharing flags.
 * Only the nested Vehicle class implements Serializable; the outer bean and Detail do not.
 */
package com.tordalia.app.bean;

import android.text.TextUtils;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class VehicleBean extends OFBaseBean{

    public Detail detail;
    public static class Detail{
        public ArrayList<Vehicle> vehicleList;
    }
    public static class Vehicle implements Serializable{
        public String serviceContractEndDate;
        public String vehiclePhone;
        public String invisibleStatus;
        public String idName;
        public String lpno;
        public String ispublic;
        public String isbind;
        public String serviceType;//车辆服务类型
        public String serviceTypeDesc;//车辆服务类型描述
        public String canCarpool;
        public String objId;
        public ArrayList<String> grantedTo;


        /**
         * Picks the label to show: idName when it is non-null and non-empty, otherwise lpno. For
         * example, an idName of "" returns lpno, and if both are null the result is null.
         */
        public String getLpnoName(){
            if(TextUtils.isEmpty(idName)){
                return lpno;
            }else{
                return idName;
            }
        }
    }
}
