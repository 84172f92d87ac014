/*
 * Holds one month report detail bean in a lazily created singleton, so whatever one caller sets
 * another reads back.
 */
package com.tordalia.vhr.event;

import com.tordalia.vhr.bean.MonthReportDetailBean;

public class MonthReportEvent {

    private MonthReportDetailBean monthReportDetailBean;

    public MonthReportDetailBean getMonthReportDetailBean() {
        return monthReportDetailBean;
    }

    public void setMonthReportDetailBean(MonthReportDetailBean monthReportDetailBean) {
        this.monthReportDetailBean = monthReportDetailBean;
    }

    private static MonthReportEvent monthReportEvent = null;

    private MonthReportEvent() { }

    /**
     * The class lock makes concurrent first calls create only one instance; later calls return it
     * unchanged.
     */
    public static MonthReportEvent getInstance() {
        synchronized (MonthReportEvent.class) {
            if (monthReportEvent == null) {
                monthReportEvent = new MonthReportEvent();
            }
        }
        return monthReportEvent;
    }

}
