/*
 * Carries one vehicle series' descriptive and price fields as strings and makes them Parcelable
 * for passing between Android components. writeToParcel and createFromParcel walk the same sixteen
 * string fields in the same order. parentid is the exception: it lives only in memory and is
 * reached through its getter and setter.
 */
package com.tordalia.app.info;

import android.os.Parcel;
import android.os.Parcelable;

public class Series implements Parcelable{
	public String	allSpell	= "";
	public String	brand = "";
	public String	displacement = "";
	public String	eName	 = "";
	public String	pk	 = "";
	public String	imageUrl	 = "";
	public String	imageUrl2	 = "";
	public String	indexLetter	 = "";
	public String	level	 = "";
	public String	maxPrice	 = "";
	public String	minPrice	 = "";
	public String	name	 = "";
	public String	parentName	 = "";
	public String	priceRange	 = "";
	public String	galleryImageCount	 = "";
	public String	iD	 = "";
	
	/**
	 * Not written to the parcel, so a Series rebuilt by CREATOR always has parentid 0, whatever
	 * the sender had set.
	 */
	private long parentid = 0;
	
	
	public long getParentid() {
		return parentid;
	}

	public void setParentid(long parentid) {
		this.parentid = parentid;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(allSpell);
		dest.writeString(brand);
		dest.writeString(displacement);
		dest.writeString(eName);
		dest.writeString(pk);
		dest.writeString(imageUrl);
		dest.writeString(imageUrl2);
		dest.writeString(indexLetter);
		dest.writeString(level);
		dest.writeString(maxPrice);
		dest.writeString(minPrice);
		dest.writeString(name);
		dest.writeString(parentName);
		dest.writeString(priceRange);
		dest.writeString(galleryImageCount);
		dest.writeString(iD);
	}

	public int describeContents() {
		return 0;
	}
	
	public static final Creator<Series> CREATOR = new Creator<Series>() {

		public Series[] newArray(int size) {
			return new Series[size];
		}

		// The read order must match writeToParcel field for field; a mismatch would not fail but
		// would shift every later value into the wrong field.
		public Series createFromParcel(Parcel source) {
			Series series = new Series();
			series.allSpell = source.readString();
			series.brand = source.readString();
			series.displacement = source.readString();
			series.eName = source.readString();
			series.pk = source.readString();
			series.imageUrl = source.readString();
			series.imageUrl2 = source.readString();
			series.indexLetter = source.readString();
			series.level = source.readString();
			series.maxPrice = source.readString();
			series.minPrice = source.readString();
			series.name = source.readString();
			series.parentName = source.readString();
			series.priceRange = source.readString();
			series.galleryImageCount = source.readString();
			series.iD = source.readString();
			return series;
		}
	};
}
