/*
 * Carries the record id of a saved invoice in detail.recId.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class SaveInvoiceBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String recId;
	}
}
