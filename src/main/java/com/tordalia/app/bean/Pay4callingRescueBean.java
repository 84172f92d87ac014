/*
 * Holds the order id and transaction id returned for a rescue payment, nested under detail as in
 * the sketch below.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

//"detail": {
//    "orderId": "20161031004514004543",
//    "transId": "20161031004514004544"
//  }
public class Pay4callingRescueBean extends OFBaseBean {
    public Detail detail;

    static public class Detail {
        public String orderId;
        public String transId;
    }
}
