/*
 * Lists third-party accounts under detail.accountList. Each AccountItem names a platform and gives
 * bindingStatus as a string code, not a boolean.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class ThirdAccountListBean extends OFBaseBean {


    public Detail detail;

    public static class Detail {

        public List<AccountItem> accountList;
    }

    public static class AccountItem {

        /**
         * thirdPlatform : sina
         * bindingStatus : 0
         */

        public String thirdPlatform;
        public String bindingStatus;
    }
}
