/*
 * Carries a vehicle validity check, whose only result is detail.status as a string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

public class NavigateTaskCheckVehicleValidityBean extends OFBaseBean{

	
	
	public Detail detail;
	
	
	public static class Detail{
		public String status;
	}
}
