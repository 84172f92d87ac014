/*
 * Holds under detail one backgroundImg string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetUserBackgroundImgBean extends OFBaseBean {

	public Detail detail;
	public class Detail {
		public String backgroundImg;
	}
}
