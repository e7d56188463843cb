// Stand-in for the AMap SDK (com.amap.api.services.geocoder.GeocodeSearch). The real one asks a
// remote server; this one answers on the main looper with the queried point itself: its formatted
// address is its coordinates ("lat,lng") and province, city and district are empty, never a place.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Locale;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	public static final String GPS = "gps";

	/** The code the services report on success. */
	static final int CODE_OK = 1000;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		final OnGeocodeSearchListener l = listener;
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				LatLonPoint p = query.getPoint();
				if (p == null) {
					// 1901: the SDK's code for an invalid parameter.
					l.onRegeocodeSearched(null, 1901);
					return;
				}
				String coords = String.format(Locale.US, "%.6f,%.6f", p.getLatitude(), p.getLongitude());
				l.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(coords)), CODE_OK);
			}
		});
	}
}
