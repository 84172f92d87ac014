/*
 * Holds a pick-up request's status, its origin and destination coordinates, and the receivedUsre
 * value, as in the sample below.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class PickMeUpDetailBean extends OFBaseBean {

	public Detail detail;
	/* "detail": {
	    "status": "0",
	    "fromLon": "114.414384",
	    "fromLat": "31.722993",
	    "toLon": "114.292302",
	    "toLat": "30.403995",
	    "receivedUsre": "..."
	    
	  }*/
	public static class Detail{
		/**
		 * Coordinates are strings like the sample's, so parse them before use.
		 */
		public String status;
		public String fromLon;
		public String fromLat;
		public String toLon;
		public String toLat;
		public String receivedUsre;
	}
}
