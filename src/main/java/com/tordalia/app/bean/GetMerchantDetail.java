/*
 * Holds one merchant's details under detail. It has the same fields as GetMerchantDetailBean plus
 * subcpid and service start and stop times, and longitude and latitude are strings.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetMerchantDetail extends OFBaseBean {
    
    public Detail detail;
    
    public class Detail {
        
        /** .商户ID */
        public String id;
        /** .商户名称 */
        public String name;
        /** .所属CPID */
        public String subcpid;
        /** .经度 */
        public String longitude;
        /** .纬度 */
        public String latitude;
        /** .地址 */
        public String address;
        /** .电话 */
        public String telephone;
        /** .详情图片 */
        public String detailImgs;
        /**
         * serviceStart and serviceStop are plain strings; no time format is enforced here.
         */
        public String serviceStart;
        public String serviceStop;
    }
}
