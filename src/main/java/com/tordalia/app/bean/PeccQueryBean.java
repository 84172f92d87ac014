/*
 * Maps the query reply sketched below: detail holds dataList items with date, address, point, num,
 * money and detail text plus a queryTime, and pointsTask holds the reward.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class PeccQueryBean extends OFBaseBean {

    //{
    //	"desc":"ok",
    //	"status":"00",
    //	"detail":{
    //		"dataList":[
    //		{
    //		"date":"2016-06-30 17:50:11",//违章时间
    //		"address":"广贤路京石高速窦近立交S",//违章地点【如果违章编码不为空用此处地址，否则用API返回】
    //		"point":"3",//扣分
    //		"num":"999",//违章编号
    //		"money":"100",//罚款
    //		bak:"后台补录字段暂时没用" ,
    //		"detail":"超速20%以内" //违章详情【如果违章编码不为空用此处地址，否则用API返回】
    //	    }
    //	]
    //},
    //"pointsTask":{
    //	"key":"",//任务标识key
    //	"name":"五分",//积分名称
    //	"points":5//积分
    //	}
    //}
    //
    public Detail detail;
    public PointsTask pointsTask;

    public static class Detail {
        public List<PeccQueryItem> dataList;
        /**
         * queryTime does not appear in the sample reply above.
         */
        public String queryTime;
    }

    /**
     * point and money are strings, as in the sample, so totals need parsing first; the sample's
     * bak key has no matching field.
     */
    public static class PeccQueryItem {
        public String date;
        public String address;
        public String point;
        public String num;
        public String money;
        public String detail;
    }

    /**
     * Same shape as the PointsTask in the other beans, but a separate type, so values can't be
     * assigned across them.
     */
    public static class PointsTask {
        public String key; //任务标识key
        public String name; //积分名称
        public int points; //积分
    }
}
