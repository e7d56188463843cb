// Stand-in for the AMap SDK (com.amap.api.location.AMapLocationClientOption): how often and how a
// location client reports.
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Battery_Saving, Device_Sensors, Hight_Accuracy
	}

	private AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
	private long interval = 2000;
	private boolean onceLocation;
	private boolean onceLocationLatest;
	private boolean needAddress = true;
	/**
	 * gpsFirst, cacheEnable, sensorEnable and mockEnable are stored but never read, so unlike the
	 * SDK they change no report.
	 */
	private boolean gpsFirst;
	private boolean cacheEnable = true;
	private boolean sensorEnable;
	private boolean mockEnable = true;

	public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
		this.mode = mode;
		return this;
	}

	public AMapLocationClientOption setInterval(long interval) {
		// The SDK takes no interval under one second.
		this.interval = Math.max(1000, interval);
		return this;
	}

	public AMapLocationClientOption setOnceLocation(boolean b) {
		onceLocation = b;
		return this;
	}

	public AMapLocationClientOption setOnceLocationLatest(boolean b) {
		onceLocationLatest = b;
		return this;
	}

	public AMapLocationClientOption setNeedAddress(boolean b) {
		needAddress = b;
		return this;
	}

	public AMapLocationClientOption setGpsFirst(boolean b) {
		gpsFirst = b;
		return this;
	}

	public AMapLocationClientOption setLocationCacheEnable(boolean b) {
		cacheEnable = b;
		return this;
	}

	public AMapLocationClientOption setSensorEnable(boolean b) {
		sensorEnable = b;
		return this;
	}

	public AMapLocationClientOption setMockEnable(boolean b) {
		mockEnable = b;
		return this;
	}

	public AMapLocationMode getLocationMode() {
		return mode;
	}

	public long getInterval() {
		return interval;
	}

	public boolean isOnceLocation() {
		return onceLocation;
	}

	public boolean isOnceLocationLatest() {
		return onceLocationLatest;
	}

	public boolean isNeedAddress() {
		return needAddress;
	}
}
