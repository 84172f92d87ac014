/*
 * Lists online booking history. Each Item keeps raw strings and converts them on request:
 * getStatus maps the status code to a string resource, and getDate and getServiceTime parse the
 * dates with the two shared formats.
 */
package com.tordalia.app.bean;

import android.text.TextUtils;

import com.ixmerio.xiaojuchelian.R;
import com.tordalia.network.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 在线预约历史记录
 */
public class OnlineBookingHisBean extends OFBaseBean {

	private final static SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	private final static SimpleDateFormat FORMAT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public Detail detail;
	
	public static class Detail {
		public ArrayList<Item> list;
	}
	
	public static class Item {
		public String authName;
		public String bookDate;
		public String bookType;
		public String logoPath;
		public String serviceTime;
		public String status;
		
		/**
		 * status must not be null, since equals is called on it; for example "1" returns
		 * subscribe_succeed, and any unmatched code such as "5" returns R.string.other.
		 */
		public int getStatus() {
			if (status.equals("0"))
				return R.string.subscribing;
			else if (status.equals("1"))
				return R.string.subscribe_succeed;
			else if (status.equals("2"))
				return R.string.subscribe_failed;
			else 
				return R.string.other;
		}
		
		/**
		 * Returns the current time when bookDate is null, empty or unparsable. Parsing stops after
		 * the day, so text in the form yyyy-MM-dd HH:mm:ss yields midnight of that day.
		 */
		public Date getDate() {
			try {
				if (TextUtils.isEmpty(bookDate))
					return new Date();
				return FORMAT.parse(bookDate);
			} catch (ParseException e) {
				e.printStackTrace();
				return new Date();
			}
		}
		
		/**
		 * Unlike getDate, this returns null for a missing or unparsable serviceTime, so callers
		 * must check for null.
		 */
		public Date getServiceTime() {
			try {
				if (TextUtils.isEmpty(serviceTime))
					return null;
				return FORMAT2.parse(serviceTime);
			} catch (ParseException e) {
				e.printStackTrace();
				return null;
			}
		}
	}
}
