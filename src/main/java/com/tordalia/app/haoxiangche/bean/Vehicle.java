/*
 * Map-markable vehicle record filled from a service response, mostly as raw strings. It gives the
 * marker base class an id, a converted map position and a display label. Small accessors pick a
 * fallback phone number, parse the raw coordinates and read the first service type.
 */
package com.tordalia.app.haoxiangche.bean;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.tordalia.app.map.amap.Markable;
import com.tordalia.oxygen.util.LocationConvert;

import java.util.ArrayList;
import java.util.List;

public class Vehicle extends Markable {

	public String	idn;
	public String	licensePlateNo;
	public String	online;
	public String deviceOnline;
	/**
	 * Filter style set by callers through setFifterStyle; nothing in this class derives it.
	 */
	private String fifterStyle;
	public String posLongitude;
	public String posLatitude;
	public String posDirection;
	public String roadlenDevice;
	public String shareRoadlenDevice;
	public String brandLogo;
	public String	registrationPicUrl;
	public String	drivingLicensePicUrl;
	public String vehicleType;
	public String		productId;
	public String productName;
	public String fuelTypeId;
	public String fuelType;
	public String seatNumId;
	public String seatNum;
	public String transmissionTypeId;
	public String distanceTypeId;
	public String distanceType;
	public String audit;
	public String price;
	public String chargeType;
	public String sharePriceDay;
	public String sharePriceWeek;
	public String sharePriceMonth;
	public String ownerName;
	public String ownerSex;
	public String ownerUserId;
	public String ownerCity;
	public String mobilePhone;
	public String distance;
	public String		brandId;
	public String brandName;

	public String	deviceId;
	public String bindDevice;
	public String mobilePhone2;

	public String mobileId;

	public String	favorite;

	public String ownerPhotoUrl;
	public String	ownerTelephone;
	public String ownerBirthday;
	public String	memo;
	public String createTime;
	
	/**
	 * Both lists start empty, so a new instance never holds null lists.
	 */
	public List<String> vehiclePicUrlList = new ArrayList<String>();
	public List<ServiceType> serviceTypeList=new ArrayList<ServiceType>();
	public String additionalServiceIds;
	
	public static class ServiceType{
		public String id;
		private String name;
		/**
		 * Strips a fixed suffix from the name; throws if name is null.
		 */
		public String getName(){
			return name.replace("(好享车专用)", "");
		}
	}

	@Override
	public String toString() {
		// Falls back to the owner name when the plate is null or empty.
		return TextUtils.isEmpty(licensePlateNo) ? ownerName : licensePlateNo;
	}

	@Override
	public String ID() {
		return idn;
	}

	@Override
	public LatLng position() {
		double latitude;
		double longitude;
		LatLng latLng;
		try { // 原始坐标是wgs84坐标系，在此转换为gcj02
			latitude = Double.parseDouble(posLatitude);
			longitude = Double.parseDouble(posLongitude);
			LocationConvert.GeoPoint rval = LocationConvert.wgs84ToGcj02(new LocationConvert.GeoPoint(latitude, longitude));
			latLng = new LatLng(rval.lat, rval.lng);
		} catch (NumberFormatException | NullPointerException e) {
			latLng = new LatLng(0, 0);
			e.printStackTrace();
		}
		return latLng;
	}

	@Override
	public int iconRes() {
		return 0;
	}

	/**
	 * Prefers the mobile number and uses the telephone field only when the mobile is null or
	 * empty.
	 */
	public String getPhone() {
		return TextUtils.isEmpty(mobilePhone) ? ownerTelephone : mobilePhone;
	}

	/**
	 * Unlike position(), getLat and getLng return unconverted values and throw on null or
	 * non-numeric text.
	 */
	public double getLat() {
		return Double.parseDouble(posLatitude);
	}

	public double getLng() {
		return Double.parseDouble(posLongitude);
	}

	public String getFirstStyle() {
		// Returns an empty string when there are no service types, otherwise the id of the first
		// one.
		return serviceTypeList.isEmpty() ? "" : serviceTypeList.get(0).id;
	}
	
	public String getFifterStyle() {
		return fifterStyle;
	}
	
	public void setFifterStyle(String style) {
		this.fifterStyle=style;
	}
}
