/*
 * Holds one vehicle's record as public fields and lets it travel between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor move only nine of the fields, in
 * one fixed order, so every other field comes back as null, 0 or 0.0 after unparcelling. Two
 * helpers work out a display plate and the bind state from the stored values.
 */
package com.tordalia.oxygen.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CarInfo implements Parcelable {

	/**
	 * 绑定车辆的id
	 */
	public String objId;
	
	/**
	 * 车牌
	 */
	public String idName;
	
	/**
	 * 是否绑定 如果0 为无绑定
	 */
	public int isBind;

	/**
	 * 品牌Id
	 */
	public String brandId;
	/**
	 * 车厂品牌
	 */
	public String brandName;
	
	/**
	 * 车辆型号
	 */
	public String styleName;
	
	public String styleId;
	
	/**
	 * 图片地址
	 */
	public String picture;
	
	/**
	 * 车辆号牌
	 */
	public String lpno;
	
	/**
	 * 序列号
	 */
	public String productId;
	/**
	 * 产品型号
	 */
	public String productName;
	
	
	public String vin;
	public String color;
	public String dashboardMileage;
	public String engineNumber;
	public String corpName;
	public String policyNo;
	public String displacement;
	public String transmissionType;
	public String curUser;
	public String curUserPhone;
	
	public String deviceType;
	public String haveAuth;
	public String existsContract;
	public String contractStartDate;
	public String contractEndDate;

	public int isOwner;
	public String consultPhone;
	public String rescuePhone;
	public String designateDriverPhone;
	public String insurancePhone;
	public String salePhone;
	
	public String servicePhone;
	public String authName;
	public int hasExtStatus;
	/** 隐身状态 */
	public int invisibleStatus;
	/** 在线状态 */
	public int onlineStatus;
	
	public String vspId;
	public int speed;
	public double longitude;
	public double latitude;
	public int direction;
	public String posMethod;
	public String contractOverdue;
	public String authId;
	public String serviceTypeDesc;
	public String serviceTypeName;
	
	public String posTime;
	public String offlineTime;
	public String tachographDeviceId;
	public String objType;
	/** 是否公有车；0非公共车辆，1公共车辆 */
	public int ispublic;

	/**
	 * Returns idName, or lpno when idName is null or empty; for example, idName "" with lpno "X"
	 * gives "X".
	 */
	public String getLpnoName(){
		if(TextUtils.isEmpty(idName)){
			return lpno;
		}
		return idName;
	}

	/**
	 * Only the value 1 counts as bound; 0 and any other value give false.
	 */
	public boolean isBinded(){
		return isBind==1;
	}
	/**
	 * True whenever tachographDeviceId is non-null and non-empty.
	 */
	public boolean isBindedRoadlens(){
		return !TextUtils.isEmpty(tachographDeviceId);
	}
	
	public CarInfo() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Parcel values carry no field names, so this write order must match the read order in the
		// Parcel constructor exactly; a new field needs the same position in both.
		dest.writeString(objId);
		dest.writeString(idName);
		dest.writeInt(isBind);
		dest.writeString(brandId);
		dest.writeString(brandName);
		dest.writeString(picture);
		dest.writeString(lpno);
		dest.writeString(productId);
		dest.writeString(productName);
	}

	/**
	 * The Android framework looks up this static field to rebuild CarInfo objects and arrays from
	 * a Parcel.
	 */
	public static final Parcelable.Creator<CarInfo> CREATOR = new Parcelable.Creator<CarInfo>() {
		@Override
		public CarInfo[] newArray(int size) {
			return new CarInfo[size];
		}

		@Override
		public CarInfo createFromParcel(Parcel source) {
			return new CarInfo(source);
		}
	};

	/**
	 * Reads the nine values back in the order writeToParcel wrote them; fields not read here keep
	 * their defaults.
	 */
	private CarInfo(Parcel source) {
		objId = source.readString();
		idName = source.readString();
		isBind = source.readInt();
		brandId = source.readString();
		brandName = source.readString();
		picture = source.readString();
		lpno = source.readString();
		productId = source.readString();
		productName = source.readString();
	}
}
