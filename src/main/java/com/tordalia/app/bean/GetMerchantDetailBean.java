/*
 * Holds one merchant's ID, name, coordinates, address, phone and image text under detail.
 * Longitude and latitude are strings, so map use needs parsing to numbers first.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class GetMerchantDetailBean extends OFBaseBean {
    
    public Detail detail;
    
    public class Detail {
        
        /** .商户ID */
        public String id;
        /** .商户名称 */
        public String name;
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
    }
}
