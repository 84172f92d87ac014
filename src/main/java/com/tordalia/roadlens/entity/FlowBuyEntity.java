/*
 * Pairs the SuperInfo fields with a package list: offered packages, purchase logs, today's date
 * and the contract start and end dates.
 */
package com.tordalia.roadlens.entity;

import java.util.ArrayList;

public class FlowBuyEntity extends SuperInfo {

	public PackageList detail;
	
    /**
     * Non-static inner class, so an instance needs an enclosing FlowBuyEntity.
     */
    public class PackageList {
    	
    	public String today;
    	public String monthFluxServiceContractStartDate;
    	public String monthFluxServiceContractEndDate;
    	public ArrayList<FlowBuy> packageList;
    	public ArrayList<FlowBuy> packageLogList;
    	
    }
	
	private static final long serialVersionUID = 1L;
}
