/*
 * Groups five sub-results under one detail object, each a nested type declared here. Four of these
 * types are also used directly as the detail of GetVehicleRestBean, GetWeatherAndWashIndexBean,
 * GetLastVehicleExamV1Bean and GetLastVehiclePriceAssessBean, so a field change here alters those
 * payloads too.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class FirstPageDataBean extends OFBaseBean {
    
    public Detail detail;
    
    public static class Detail {
        public GetVehicleRest         getVehicleRest;
        public GetWeatherAndWashIndex getWeatherAndWashIndex;
        public GetLastVehicleExamV1   getLastVehicleExamV1;    //体检
        public GetLastVehiclePriceAssess getLastVehiclePriceAssess; //评估
        public GetVehicleDrivingBehaviorScore getVehicleDrivingBehaviorScore;
        
    }
    
    /**
     * Carries only score, time and note; GetVehicleDrivingBehaviorScoreBean declares its own
     * separate Detail with these three fields plus discount, exactScore and date.
     */
    public static class GetVehicleDrivingBehaviorScore {
        public String score;
        public String lastScoreTime;
        public String scoreNote;
    }
    
    public static class GetLastVehiclePriceAssess {
        public String lastPriceAssessTime;
        public String lastPriceAssess;
        public String star;
        public String note;
        /**
         * The only int field in these nested types; every other value here is a string.
         */
        public int lastPriceAssessResult; //0 正常，1 返回错误，2 未登录或无认证过，3 未支持此车系
    }
    
    public static class GetLastVehicleExamV1 {
        public String examScore;
        public String examTime;
        public String maintain;
        public String examResultType;
        public String note;
        public String carbonEmission;
        
        public String tCodeNum;
        
    }
    
    public static class GetVehicleRest {

        public String restLicense;
        public String restNote;
    }
    
    public static class GetWeatherAndWashIndex {
        public String city;
        /**
         * One Weather type serves all three days, so a field added to Weather appears for today,
         * tomorrow and afterTomorrow alike.
         */
        public Weather today;
        public Weather tomorrow;
        public Weather afterTomorrow;
        
    }
    
    public static class Weather {
        public String temp;
        public String weather;
        public String wind;
        public String washIndex;
        
        public String img;
    }
}
