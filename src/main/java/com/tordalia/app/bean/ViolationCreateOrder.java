/*
 * Returns the paymentSystemId produced when an order is created, wrapped in detail.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 生成订单 Bean
 */
public class ViolationCreateOrder extends OFBaseBean {

    public DetailBean detail;

    public static class DetailBean {

        public String paymentSystemId;
    }
}
