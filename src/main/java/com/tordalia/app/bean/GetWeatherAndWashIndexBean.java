/*
 * Reuses FirstPageDataBean.GetWeatherAndWashIndex as detail, so both payloads share fields.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetWeatherAndWashIndexBean extends OFBaseBean {

	public FirstPageDataBean.GetWeatherAndWashIndex detail;
}
