/*
 * Unlike most beans here, detail is itself the list of goods rather than an object wrapping one.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 获取商户商品列表
 */
public class GetAllGoodsListByMerchantBean extends OFBaseBean {
    
    public List<Goods> detail;

    /**
     * Goods is a non-static inner class, so constructing one in code needs an enclosing bean
     * instance.
     */
    public class Goods {
        public String id;
        /** 所属商户ID */
        public String merchantId;
        /** 名称 */
        public String name;
        /** 列表图 */
        public String listImg;
        /** 价格 */
        public String price;
        /** 使用开始时间 */
        public String useBeginTime;
        /** 使用结束时间 */
        public String useEndTime;
        /** 详情图片 */
        public String detailImgs;
    }
}
