/*
 * Holds a store's identifiers, its city and three contact phone numbers, and makes them
 * Parcelable. Unlike the other Parcelable classes here, its fields start as null rather than empty
 * strings, so a default instance writes nulls and reads nulls back.
 */
package com.tordalia.app.info;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreInfo implements Parcelable{
	public String storeId;
	public String storeName;
	public String cityId;
	public String cityName;
	public String salePhone;
	public String servicePhone;
	public String rescuePhone;
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(storeId);
		dest.writeString(storeName);
		dest.writeString(cityId);
		dest.writeString(cityName);
		dest.writeString(salePhone);
		dest.writeString(servicePhone);
		dest.writeString(rescuePhone);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<StoreInfo> CREATOR = new Creator<StoreInfo>() {

		@Override
		public StoreInfo[] newArray(int size) {
			return new StoreInfo[size];
		}

		@Override
		public StoreInfo createFromParcel(Parcel source) {
			// Reads the seven strings in the same order writeToParcel writes them, so both methods
			// must change together.
			StoreInfo info = new StoreInfo();
			info.storeId = source.readString();
			info.storeName = source.readString();
			info.cityId = source.readString();
			info.cityName = source.readString();
			info.salePhone = source.readString();
			info.servicePhone = source.readString();
			info.rescuePhone =  source.readString();
			return info;
		}
	};
}
