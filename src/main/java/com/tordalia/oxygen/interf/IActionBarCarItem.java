/*
 * Single-method callback interface that receives a CarInfo when invoked.
 */
package com.tordalia.oxygen.interf;

import com.tordalia.oxygen.bean.CarInfo;

public interface IActionBarCarItem {
	void actionCarItem(CarInfo mCarInfo);
}
