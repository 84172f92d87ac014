/*
 * Holds a list of delivery addresses under detail, each identified by recId and carrying
 * recipient, region and street text.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class GetDeliveryAddressListBean extends OFBaseBean {
    
    public Detail detail;
    
    public class Detail {
        public List<AddressInfo> list;
    }
    
    /**
     * Detail and AddressInfo are both inner, not static, classes, so new instances need an
     * enclosing bean; isDefaultAddress is a string flag, not a boolean.
     */
    public class AddressInfo implements Serializable {
        /** 主键 */
        public String recId;
        
        /** 收货人姓名 */
        public String recipientsName;
        
        /** 收获人手机号 */
        public String recipientsPhone;
        
        /** 省市区 */
        public String locationArea;
        
        /** 详细地址 */
        public String detailAddress;
        
        /** 是否为默认地址 */
        public String isDefaultAddress;
        
    }
    
}
