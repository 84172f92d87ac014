/*
 * Holds a list of goods categories under detail. Sort order and status are strings, so sorting by
 * sort as text puts "10" before "9" unless the values are parsed first.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

/**
 * 获取商品类别列表
 */
public class GetGoodsTypeListBean extends OFBaseBean {
    
    public Detail detail;
    
    public class Detail {
        public List<Type> list;
    }
    
    public class Type {
        
        /** 主键 */
        public String id;
        
        /** 名称 */
        public String name;
        
        /** 说明 */
        public String memo;
        
        /** 序号 */
        public String sort;
        
        /** 状态(0,开启；1,关闭) */
        public String status;
        
        /** 图标路径 */
        public String imgUrl;
        
    }
}
