/*
 * Holds a list of rescue order summaries under detail.list. Each RescueOrder repeats a subset of
 * the fields in RescueOrderBean.Detail and adds updateAt, so invoice, technician and image data
 * are absent here.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class RescueOrderListBean extends OFBaseBean {


    public Detail detail;


    public static class Detail {
        public List<RescueOrder> list;
    }
	public static class RescueOrder {
        public String recId;
        public String caseId;
        public String lpo;
        public String rescueName;
        public String rescueAddress;
        public String destination;
        public String simpleDestination;
        public String orderMoney;
        public String emptyingFee;
        public String orderStatus;
        public String updateAt;
        public String createAt;
        public String refundMoney;
	}
}
