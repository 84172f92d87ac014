/*
 * Reuses FirstPageDataBean.GetLastVehicleExamV1 as detail, so both payloads share fields.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetLastVehicleExamV1Bean extends OFBaseBean {

	public FirstPageDataBean.GetLastVehicleExamV1 detail;
}
