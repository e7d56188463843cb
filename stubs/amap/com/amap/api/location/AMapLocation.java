// Stand-in for the AMap SDK (com.amap.api.location.AMapLocation): one fix, or an error code with its
// text when there is none (getErrorCode() 0 means a fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	public static final int LOCATION_SUCCESS = 0;
	/** The SDK's code when permission or a position is missing. */
	public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;
	public static final int LOCATION_TYPE_GPS = 1;
	public static final int GPS_ACCURACY_GOOD = 1;
	public static final int GPS_ACCURACY_UNKNOWN = -1;
	public static final int TRUSTED_LEVEL_HIGH = 1;
	public static final int TRUSTED_LEVEL_BAD = 4;

	private int errorCode;
	private String errorInfo = "success";
	private int locationType;
	private int gpsAccuracyStatus = GPS_ACCURACY_UNKNOWN;
	private int satellites;
	private int trustedLevel = TRUSTED_LEVEL_BAD;

	public AMapLocation(String provider) {
		super(provider);
	}

	/** A fix from the device's GPS at the given point, now. */
	static AMapLocation fix(double lat, double lng) {
		AMapLocation l = new AMapLocation("gps");
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		l.locationType = LOCATION_TYPE_GPS;
		l.gpsAccuracyStatus = GPS_ACCURACY_GOOD;
		l.trustedLevel = TRUSTED_LEVEL_HIGH;
		return l;
	}

	static AMapLocation error(int code, String info) {
		AMapLocation l = new AMapLocation("");
		l.setTime(System.currentTimeMillis());
		l.errorCode = code;
		l.errorInfo = info;
		return l;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public int getLocationType() {
		return locationType;
	}

	public int getGpsAccuracyStatus() {
		return gpsAccuracyStatus;
	}

	/**
	 * Always 0 here, even for a GPS fix, whereas the SDK reports the satellites it used.
	 */
	public int getSatellites() {
		return satellites;
	}

	public int getTrustedLevel() {
		return trustedLevel;
	}

	/** No address lookup without the server: province, city, district and address are empty. */
	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getAddress() {
		return "";
	}
}
