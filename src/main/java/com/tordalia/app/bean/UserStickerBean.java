/*
 * Describes one sticker installation record for a user: the customer, the installers, the product
 * and the guarantee window. Every field, dates included, is a String, so any comparison or
 * formatting of guaranteeTimeStart and guaranteeTimeEnd has to parse them first.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class UserStickerBean extends OFBaseBean{

    public DetailEntity detail;

    public static class DetailEntity {

        public String address;
        public String completeDate;
        public String constructionUnit;
        public String customerName;
        public String guaranteeTimeEnd;
        public String guaranteeTimeStart;
        public String id;
        public String memo;
        public String productModel;
        public String projectType;
        public String salesman;
        public String scrollNo;
        public String stickerArea;
        public String technician;
        public String userId;
    }
}
