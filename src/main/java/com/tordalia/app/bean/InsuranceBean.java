/*
 * Holds under detail a list of insurance names, each with its link string.
 */
package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class InsuranceBean extends OFBaseBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps the outer bean's serialized form readable across builds as
	 * long as its fields stay compatible.
	 */
	private static final long serialVersionUID = -1011809123043722893L;
	
	public DifferentInsurance detail;
	
	public class DifferentInsurance {
		public List<Insurance> dataList;
	}
	
	public class Insurance{
		public String insuranceName;
		public String insuranceUrl;
	}
}
