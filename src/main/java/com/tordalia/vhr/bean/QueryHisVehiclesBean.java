/*
 * Response bean listing a user's vehicles with province, city, engine number, plate, VIN, default
 * flag and phone. Both levels are Serializable, so the list can be put into a Bundle or Intent.
 */
package com.tordalia.vhr.bean;

import com.tordalia.network.OFBaseBean;

import java.io.Serializable;
import java.util.List;

public class QueryHisVehiclesBean extends OFBaseBean implements Serializable{
	/**
	 * A fixed serialVersionUID keeps the id stable instead of letting Java compute it from the
	 * class shape; DetailBean fixes its own id as well.
	 */
	private static final long serialVersionUID = 1L;
	
	public static class DetailBean implements Serializable{
		private static final long serialVersionUID = 2L;
		public int provinceId;
		public String province;
		public int cityId;
		public String city;
		/**
		 * engineNoLength and vinLength are strings, unlike the int province and city ids.
		 */
		public String engineNoLength;
		public String vinLength;
		public String engineNo;
		public String plateNumber;
		public String vin;
		public String isDefault;
		// the mobphone of the bind vehicle
		public String phone;
		/**
		 * Sets all eleven fields in the order they are declared. Most adjacent parameters are
		 * Strings, so passing two of them in swapped order still compiles.
		 */
		public DetailBean(int provinceId, String province, int cityId, String city, String engineNoLength, String vinLength, String engineNo,
				String plateNumber, String vin, String isDefault, String phone) {
			super();
			this.provinceId = provinceId;
			this.province = province;
			this.cityId = cityId;
			this.city = city;
			this.engineNoLength = engineNoLength;
			this.vinLength = vinLength;
			this.engineNo = engineNo;
			this.plateNumber = plateNumber;
			this.vin = vin;
			this.isDefault = isDefault;
			this.phone = phone;
		}
		
	}
	/**
	 * A list rather than the single Detail object used by the other response beans here.
	 */
	public List<DetailBean> detail;

}
