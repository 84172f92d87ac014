/*
 * Response holder whose detail carries one mobilePhone string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetSelectMobilePhoneBean extends OFBaseBean {
    
    public DetailBean detail;
    
    public static class DetailBean {
        public String mobilePhone;
        
    }
}
