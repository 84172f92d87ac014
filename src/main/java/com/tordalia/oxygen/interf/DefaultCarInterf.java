/*
 * Callback interface that receives a CarInfo through a single method, setDefault.
 */
package com.tordalia.oxygen.interf;

import com.tordalia.oxygen.bean.CarInfo;

public interface DefaultCarInterf {
	public void setDefault(CarInfo carInfo);
}
