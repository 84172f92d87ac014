/*
 * Holds a violation history result: detail carries the totals and the violations list, and
 * pointsTask sits beside detail as a separate reward entry. All nested types implement
 * Serializable. PointsTask and ViolationsBean share the UID 3L, which is allowed because each UID
 * only has to match across versions of its own class.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class TrafficPeccancyHistoryBean extends OFBaseBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public DetailBean detail;
    public String pkId;
    public PointsTask pointsTask;

    public static class PointsTask implements Serializable{
        private static final long serialVersionUID = 3L;
        public int points;
        public String name;
        public String key;
    }
    public static class DetailBean implements Serializable{
        private static final long serialVersionUID = 2L;

        public String totalFine;
        public String totalPoints;
        public String token;
        public int untreated;
        public List<ViolationsBean> violations;

        public static class ViolationsBean implements Serializable{
            private static final long serialVersionUID = 3L;

            public String address;
            public String city;
            public String code;
            public String fine;
            public String point;
            public String province;
            public String reason;
            public String serviceFee;
            public String time;
            public int processStatus;
            public String recId;
            public String originalFee;
            public int isPromotion;
            public int canSelect;
            /**
             * The only boolean in the bean, and it defaults to false on a new instance, so each
             * item starts unselected until something sets it.
             */
            public boolean isSelect;
        }
    }
}
