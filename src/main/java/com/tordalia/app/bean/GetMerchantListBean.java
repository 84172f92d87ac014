/*
 * Holds merchants under detail, each with an address, a distance string and a nested list of goods
 * summaries of type Service.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 获取商户列表
 */
public class GetMerchantListBean extends OFBaseBean {
    
    public Detail detail;
    
    public class Detail {
        /** 商户集合 */
        public List<Merchant> list;
    }
    
    public class Merchant {

        /** 所属商户ID */
        public String id;

        /** 商户名称 */
        public String name;

        /** 列表图片 */
        public String listImg;

        /** 地址 */
        public String address;

        /** 距离 */
        public String distance;

        /** 商品集合 */
        public List<Service> goodsList;

    }

    /**
     * Service has only id, name, image and price, fewer fields than Goods in
     * GetAllGoodsListByMerchantBean, which adds merchant ID, use times and detail images.
     */
    public class Service {
        public String id;
        /** 名称 */
        public String name;
        /** 列表图片 */
        public String listImg;
        /** 价格 */
        public String price;
        
    }
}
