/*
 * One device's flux for a month: period dates, used, really used, maximum and remaining flux,
 * year, month and object id, all as strings.
 */
package com.tordalia.roadlens.entity;

import java.io.Serializable;

public class MonthFluxRecord implements Serializable {

    public String deviceId;
    public String startDate;
    public String endDate;
    public String usedFlux;
    public String reallyUsedFlux;
    public String maxFlux;
    public String remainderFlux;
    public String recYear;
    public String recMonth;
    public String objId;
}
