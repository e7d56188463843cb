// Stand-in for the AMap SDK (com.amap.api.maps.AMapUtils): great-circle distance between two points.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;

public class AMapUtils {
	private static final double EARTH_RADIUS = 6371000.0;

	/** Great-circle (haversine) distance in metres; 0 when either point is null. */
	public static float calculateLineDistance(LatLng a, LatLng b) {
		if (a == null || b == null) return 0f;
		double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
		double dLat = la2 - la1, dLng = Math.toRadians(b.longitude - a.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return (float) (2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h))));
	}
}
