/*
 * Keeps one report list data bean in a lazily created singleton, so a value stored with
 * setVehicleExamEvent is what any caller later gets from getVehicleExamEvent.
 */
package com.tordalia.vhr.event;

import com.tordalia.vhr.bean.ReportListDataBean;

public class ReportListEvent {
    public void setVehicleExamEvent(ReportListDataBean mVehicleExamBean) {
        this.mVehicleExamBean = mVehicleExamBean;
    }
    
    public ReportListDataBean getVehicleExamEvent() {
        return mVehicleExamBean;
    }
    
    private ReportListDataBean mVehicleExamBean;
    private static ReportListEvent mVehicleExamEvent = null;
    
    private ReportListEvent() {
    }
    
    /**
     * Creation happens under the class lock, so only one instance ever exists.
     */
    public static ReportListEvent getInstance() {
        synchronized (ReportListEvent.class) {
            if (mVehicleExamEvent == null) {
                mVehicleExamEvent = new ReportListEvent();
            }
        }
        return mVehicleExamEvent;
    }
}
