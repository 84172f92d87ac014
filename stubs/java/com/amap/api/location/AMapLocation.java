// Stand-in for the AMap location SDK (a device): a fix, or an error code when there is none.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	/** No fix could be had (no provider has one, or location permission is missing). */
	static final int ERROR_NO_FIX = 4;

	private int errorCode;
	private String city, province, address;

	public AMapLocation(Location fix) {
		super(fix);
	}

	public AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	void setPlace(String province, String city, String address) {
		this.province = province;
		this.city = city;
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getAddress() {
		return address;
	}
}
