/*
 * Carries the URL of a saved file in detail.fileUrl.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class SaveFileBean extends OFBaseBean{
    public Detail detail;
    public static class Detail {
        public String fileUrl;
    }
}
