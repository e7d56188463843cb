// Stand-in for the AMap SDK (com.amap.api.services.geocoder.RegeocodeAddress): the description of a
// point. Without the server no place is known: the formatted address is the point's coordinates.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String formatAddress;

	RegeocodeAddress(String formatAddress) {
		this.formatAddress = formatAddress;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}
}
