/*
 * Carries a latitude and longitude pair as strings under detail, as the sample above shows.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/*
 * "detail": { "latitude": "30.512274", "longitude": "114.346879" }
 */
/**
 * 导航回传信息
 */
public class PositionBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String latitude;
		public String longitude;
	}

}
