/*
 * Holds a user's total points, whether they have checked in today, and counts of daily and
 * long-term tasks.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 查询用户的积分和任务信息
 */
public class PointsTaskForUserInfoBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {

        /**
         * points is a string, although the task counts are ints.
         */
        public String points;//用户积分总数

        public boolean hasDailyAttendence;//是否已签到

        public int allTodayTasks; //每日任务数量

        public int allAvaiableTasks;//长期任务数量

        public int avaiableTodayTasks; //可做的每日任务数量

    }

}
