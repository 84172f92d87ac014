/*
 * Lists points records under detail.list, each with a date string, a task name and an int point
 * count.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class WebPointsRecordBean extends OFBaseBean{

    public Detail detail;

    public static class Detail{
        public List<RecordList> list;//积分记录列表
    }

    public static class RecordList{
        public String time;//积分获取日期
        public String name;//任务名称
        public int points;//分数
    }
}
