/*
 * One flux package or purchase log entry, all strings, plus a Constants.PayCategory value held in
 * localType.
 */
package com.tordalia.roadlens.entity;

import com.tordalia.roadlens.Constants;

import java.io.Serializable;

public class FlowBuy implements Serializable {

	public String packageId;
	public String userId;
	public String packageName;
	public String price;
	public String addDate;
	public String type;
	
	public String memo;   
	public String objid;
	public String addTime;
	public String addFlux;
	
	public Constants.PayCategory localType;
	
}
