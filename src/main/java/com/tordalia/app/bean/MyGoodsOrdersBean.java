/*
 * Describes a list of goods orders: detail.list holds Order entries, each with money, status,
 * merchant, usage window, express and delivery fields, all kept as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class MyGoodsOrdersBean extends OFBaseBean {

    public Detail detail;

    /**
     * Detail and Order are inner classes, not static ones, so creating one by hand needs an
     * enclosing instance, as in bean.new Order().
     */
    public class Detail {
        public List<Order> list;
    }

    public class Order {
        public String createdAt;

        public String orderId;

        public String orderMoney;

        public String status;

        public String goodsId;

        public String goodsName;

        public String goodsImg;

        public String useBeginTime;

        public String useEndTime;

        public String transId;

        public String subcpId;

        public String merchantName;

        public String merchantTel;

        public String merchantId;

        public String expressCompany;

        public String expressNumber;

        public String deliveryMethod;

        public String isSupportAutoRefund;
    }
}
