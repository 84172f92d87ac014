/*
 * Holds an ordered list of CarInfoBean name/value rows; the list starts empty rather than null.
 */
package com.tordalia.vhr.bean;

import java.util.ArrayList;
import java.util.List;

public class VehiclePropertyDataList {
	public List<CarInfoBean> carInfoBeanList=new ArrayList<CarInfoBean>();;
}
