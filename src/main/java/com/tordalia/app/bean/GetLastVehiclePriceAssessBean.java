/*
 * Reuses FirstPageDataBean.GetLastVehiclePriceAssess as detail, so both payloads share fields.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetLastVehiclePriceAssessBean extends OFBaseBean {
    public FirstPageDataBean.GetLastVehiclePriceAssess detail;
}
