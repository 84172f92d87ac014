/*
 * Holds a driving score under detail. It repeats the three fields of
 * FirstPageDataBean.GetVehicleDrivingBehaviorScore and adds discount, exactScore and date.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetVehicleDrivingBehaviorScoreBean extends OFBaseBean {
	
    public Detail detail;
    
    public static class Detail {
    	public String discount;  
    	public String exactScore;  
    	public String date;
        /**分数*/
        public String score;
        /**评价时间*/
        public String lastScoreTime;
        /**评价等级*/
        public String scoreNote;
    }
    
}
