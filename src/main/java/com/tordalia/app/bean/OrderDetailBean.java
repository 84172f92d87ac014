/*
 * Holds one order's full detail: merchant contact and location, money and status, delivery and
 * recipient fields, goods info and usage window, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class OrderDetailBean extends OFBaseBean {

    public Detail detail;

    /**
     * Detail is an inner class, so it can't be created without an enclosing OrderDetailBean.
     */
    public class Detail {
        public String id;

        public String transId;

        public String buyerTel;

        public String subcpId;

        public String merchantId;

        public String merchantName;

        public String merchantTel;

        public String merchantAddress;

        /**
         * latitude and longitude are strings and need parsing before they are used on a map.
         */
        public String latitude;

        public String longitude;

        public String orderMoney;

        public String statusMsg;
        
        public String msg;
        
        public String expressCompany;
        
        public String expressNumber;

        public String deliveryMethod;
        
        //是否是添加的代下订单
        public String isAgencyOrder;
        
        /**
         * status, isAgencyOrder and isSupportAutoRefund are strings, so flag checks compare text
         * rather than numbers or booleans.
         */
        public String status;

        public String payAt;

        public String isSupportAutoRefund;
        
        public String useBeginTime;

        public String useEndTime;

        public String memo;

        public String goodsImg;

        public String goodsName;

        public String goodsId;

        public String costCode;

        public String recipientsName;

        public String recipientsPhone;

        public String deliveryAddress;

        public String customerName;

        public String idCard;
    }

}
