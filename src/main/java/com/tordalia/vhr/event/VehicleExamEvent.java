/*
 * Keeps one vehicle exam bean in a lazily created singleton, so a value set by one caller is what
 * every other caller reads back until it is replaced.
 */
package com.tordalia.vhr.event;

import com.tordalia.vhr.bean.VehicleExamBean;

public class VehicleExamEvent {
    
    public void setVehicleExamEvent(VehicleExamBean mVehicleExamBean) {
        this.mVehicleExamBean = mVehicleExamBean;
    }
    
    public VehicleExamBean getVehicleExamEvent() {
        return mVehicleExamBean;
    }

    private VehicleExamBean mVehicleExamBean;
    
    private static VehicleExamEvent mVehicleExamEvent = null;

    private VehicleExamEvent() {
    }

    /**
     * The null check and the creation both run under the class lock.
     */
    public static VehicleExamEvent getInstance() {
        synchronized (VehicleExamEvent.class) {
            if (mVehicleExamEvent == null) {
                mVehicleExamEvent = new VehicleExamEvent();
            }
        }
        return mVehicleExamEvent;
    }
    
}
