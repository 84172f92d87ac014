/*
 * Response holder whose detail carries only one field, a mobile number string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GenMobileVerifyCodeV2Bean extends OFBaseBean {
    
    public DetailBean detail;
    
    public static class DetailBean {
        public String mobile;
    }
}
