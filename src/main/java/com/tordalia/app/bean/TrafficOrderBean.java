/*
 * Holds an order response as plain public fields. Data runs from TrafficOrderBean to DetailBean,
 * then to a list of ListBean orders, and each order carries its own list of ViolationsBean
 * entries. Every level implements Serializable with its own serialVersionUID, so the whole tree
 * can be written with Java serialization as long as the lists assigned to it are serializable too.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class TrafficOrderBean extends OFBaseBean implements Serializable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize with an
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    public DetailBean detail;
    public String pkId;

    public static class DetailBean implements Serializable{
        private static final long serialVersionUID = 2L;
        public List<ListBean> list;

        public static class ListBean implements Serializable{
            private static final long serialVersionUID = 3L;

            public String fine;
            public String orderCloseTime;
            public String orderCreateTime;
            public String orderId;
            public String orderPayId;
            public String orderPayTime;
            public String orderPrice;
            /**
             * Stored as a long count of seconds, while every other time on the order is a String.
             */
            public long orderRemainSecs;
            public int orderStatus;
            public String orderStatusDesc;
            public String phone;
            public String plateNumber;
            public String serviceFee;
            public String userName;
            public String payUrl;
            public List<ViolationsBean> violations;



            public static class ViolationsBean implements Serializable{
                private static final long serialVersionUID = 4L;

                public String address;
                public String city;
                public String code;
                public String fine;
                public String point;
                public String province;
                public String reason;
                public String serviceFee;
                public String time;

            }

        }
    }
}
