// Stand-in for the AMap SDK (com.amap.api.location.AMapLocationClient). The device's position is
// the one the system properties amap.location.lat and amap.location.lng give (a run or a test sets
// them). After startLocation it reports on the main looper at once and then every option interval
// (once only with onceLocation); with no position set it reports the SDK's error 12 instead.
package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private AMapLocationListener listener;
	private boolean started;
	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!started) return;
			AMapLocation loc = current();
			if (listener != null) listener.onLocationChanged(loc);
			if (option.isOnceLocation()) started = false;
			else handler.postDelayed(this, option.getInterval());
		}
	};

	/**
	 * The context is ignored; positions come only from the system properties that current() reads.
	 */
	public AMapLocationClient(Context context) {
	}

	public void setLocationOption(AMapLocationClientOption option) {
		if (option != null) this.option = option;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	/** Keeps locating while the app is in the background; the notification is the SDK's foreground one. */
	public void enableBackgroundLocation(int notificationId, Notification notification) {
	}

	public void startLocation() {
		handler.removeCallbacks(tick);
		started = true;
		handler.post(tick);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(tick);
	}

	public boolean isStarted() {
		return started;
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private static AMapLocation current() {
		String lat = System.getProperty("amap.location.lat");
		String lng = System.getProperty("amap.location.lng");
		if (lat == null || lng == null) {
			return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
					"no position: amap.location.lat/amap.location.lng not set");
		}
		try {
			return AMapLocation.fix(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()));
		} catch (NumberFormatException e) {
			return AMapLocation.error(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION,
					"bad position in amap.location.lat/amap.location.lng: " + lat + "," + lng);
		}
	}
}
