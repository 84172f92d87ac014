/*
 * Lazily created single shared instance holding a public list of DefaultCarInterf listeners and a
 * current CarInfo. Listeners are appended while holding a lock on the list itself.
 */
package com.tordalia.oxygen.interf;

import com.tordalia.oxygen.bean.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class ApplicationCallBack {
	private static ApplicationCallBack callBack;
	/**
	 * Public and mutable. addCallBack does not check for duplicates, so adding the same listener
	 * twice stores it twice.
	 */
	public List<DefaultCarInterf> mListeners=new ArrayList<DefaultCarInterf>();
	public CarInfo mCarInfo;
	
	private ApplicationCallBack(){
	}
	
	public static ApplicationCallBack getInstance(){
		if (callBack==null) {
			callBack=new ApplicationCallBack();
		}
		return callBack;
	}
	
	public void addCallBack(DefaultCarInterf callback) {
		synchronized (mListeners) {
			mListeners.add(callback);
		}
	}
}
