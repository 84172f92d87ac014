/*
 * Response bean for a vehicle's business history. Each entry keeps handleDate as a string and
 * parses it into a Date when asked.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BusinessHisListBean extends OFBaseBean{
	
	public static class Business {
		
		public String objId;
		public String handleDate;
		
		public String type;
		public String topic;
		public String content;
		
		
		public String cost;
		public String orderId;
		
		private final static SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");
		/**
		 * Parses handleDate as year-month-day. A null or unparseable value yields the current time
		 * instead of null, so callers always get a non-null Date.
		 */
		public Date getDate(){
			try {
				if (handleDate==null) {
					return new Date();
				}
				return FORMAT.parse(handleDate);
			} catch (ParseException e) {
				e.printStackTrace();
				return new Date();
			}
		}
		
	};
	
	public static class Detail {
		public List<Business> vehicleBusinessHisList;
	}
	public Detail detail;
}
