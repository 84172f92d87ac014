/*
 * Response holder whose detail carries one URL string, chedangdangUrl.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetCheDangDangUrlBean extends OFBaseBean {
    
    public Detail detail;
    
    public static class Detail {
        public String chedangdangUrl;
    }
}
