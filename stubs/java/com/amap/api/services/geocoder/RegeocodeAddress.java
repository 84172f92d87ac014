// Stand-in for the AMap search SDK (a server): the address found for a point.
package com.amap.api.services.geocoder;

/**
 * Keeps only five address parts; AMap's class also gives township, roads and POIs.
 */
public class RegeocodeAddress {
	private final String formatAddress, province, city, district;
	private final StreetNumber streetNumber;

	RegeocodeAddress(String formatAddress, String province, String city, String district, String street) {
		this.formatAddress = formatAddress;
		this.province = province;
		this.city = city;
		this.district = district;
		this.streetNumber = new StreetNumber(street);
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public StreetNumber getStreetNumber() {
		return streetNumber;
	}
}
