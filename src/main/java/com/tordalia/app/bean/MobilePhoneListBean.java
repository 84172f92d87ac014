/*
 * Holds under detail a list of phone numbers, each with recId, a remark name and two string flags,
 * isInit and status.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class MobilePhoneListBean extends OFBaseBean {
    
    public DetailBean detail;
    
    public static class DetailBean {
        public List<ListBean> list;
        
        /**
         * isInit and status are strings, so checks against values such as "1" must use equals
         * rather than ==.
         */
        public static class ListBean {
            /**
             * 1 : 初始手机号
             * 0： 非初始手机号
             */
            public String isInit;
            public String mobilePhone;
            public String recId;
            /**
             * 1 : 已认证
             * 0：没有认证
             */
            public String status;
            
            public String remarkName;
        }
    }
}
