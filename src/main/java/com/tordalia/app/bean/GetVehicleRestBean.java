/*
 * Reuses FirstPageDataBean.GetVehicleRest as detail, so both payloads share fields.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetVehicleRestBean extends OFBaseBean {
	public FirstPageDataBean.GetVehicleRest detail;
}
