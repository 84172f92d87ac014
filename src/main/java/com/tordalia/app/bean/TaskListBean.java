/*
 * Holds a user's task board. detail groups tasks into other, daily and weekly Tasks, each with all
 * and avaiable counts and a list of OneTask entries. detail also holds point totals and overall
 * task counts.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.util.List;

public class TaskListBean extends OFBaseBean {

    public Detail detail;

    public static class Detail {

        public Tasks otherTasks;
        public Tasks dailyTasks;
        public Tasks weeklyTasks;
        public int pointAvaiable;
        public int addedPoints;
        public int allTask, avaiableTask;

    }

    public static class Tasks {

        public int all;
        public int avaiable;
        public List<OneTask> list;
    }

    public static class OneTask {
        /**
         * key : dailyUseApp
         * points : 30
         * type : 6
         * name : 每日打开APP
         * limit : 1
         * isDone : false
         * recordNum : 0
         */

        public String key;
        public int Points;
        public int type;
        public String name;
        public int limit;
        /**
         * isDone and recordNum are primitives, so a task that lacks them reads as false and 0.
         */
        public boolean isDone;
        public int recordNum;
    }
}
