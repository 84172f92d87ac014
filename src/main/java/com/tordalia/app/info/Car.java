/*
 * Carries one car's attributes as strings and lets Android pass them between components as a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the eight fields in the same
 * order, because a parcel holds values by position, not by name.
 */
package com.tordalia.app.info;

import android.os.Parcel;
import android.os.Parcelable;

public class Car implements Parcelable{
	public String	year	= "";
	public String	serial	= "";
	public String	displacement = "";
	public String	iD	 = "";
	public String	name	 = "";
	public String	reCommondPrice	 = "";
	public String	transmission	 = "";
	public String	merchantPrice	 = "";
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(year);
		dest.writeString(serial);
		dest.writeString(displacement);
		dest.writeString(iD);
		dest.writeString(name);
		dest.writeString(reCommondPrice);
		dest.writeString(transmission);
		dest.writeString(merchantPrice);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	public static final Creator<Car> CREATOR = new Creator<Car>() {

		@Override
		public Car[] newArray(int size) {
			return new Car[size];
		}

		@Override
		public Car createFromParcel(Parcel source) {
			Car car = new Car();
			
			car.year=source.readString();
			car.serial=source.readString();
			car.displacement=source.readString();
			car.iD=source.readString();
			car.name=source.readString();
			car.reCommondPrice=source.readString();
			car.transmission=source.readString();
			car.merchantPrice=source.readString();
			
			return car;
		}
	};
	
}
