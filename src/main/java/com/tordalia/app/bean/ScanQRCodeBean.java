/*
 * Holds the result of scanning a QR code: its QRCodeType and an attrs object with account fields,
 * a status code and a first-login flag. status is a string code while isFirstLogin is an int, so
 * the two are checked with different comparisons.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class ScanQRCodeBean extends OFBaseBean {

    public DetailBean detail;

    public static class DetailBean {

        public AttrsBean attrs;
        public String QRCodeType;

        public static class AttrsBean {

            public String isQRScanUser;

            public String password;
            public String plateNo;
            public String userName;
            /**
             * status : 1,没有绑定手机号;2，绑定了手机号，需要服务器通知手机;3.绑定了手机号，发验证码给用户
             */

            public String status;
            public int isFirstLogin;//1,需要跳转到修改密码页面，0，不需要修改密码
        }
    }
}
