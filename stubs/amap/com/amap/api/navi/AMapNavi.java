// Stand-in for the AMap SDK (com.amap.api.navi.AMapNavi): the navigation engine, one per app. It
// keeps the start and end it is given, works out a straight path between them and tells its
// listeners on the main looper: init done when a listener is added, then route success or failure,
// then navigation started.
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AMapNavi {
	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<AMapNaviListener>();
	private AMapNaviPath path;
	private int naviType;

	private AMapNavi() {
	}

	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null) instance = new AMapNavi();
		return instance;
	}

	public void addAMapNaviListener(final AMapNaviListener listener) {
		if (listener == null || listeners.contains(listener)) return;
		listeners.add(listener);
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listeners.contains(listener)) listener.onInitNaviSuccess();
			}
		});
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	/** Plans from the first start to the first end; the way points and strategy change nothing here. */
	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			path = null;
			handler.post(new Runnable() {
				@Override
				public void run() {
					// 3: no usable start or end.
					for (AMapNaviListener l : listeners) l.onCalculateRouteFailure(3);
				}
			});
			return false;
		}
		NaviLatLng s = from.get(0), e = to.get(0);
		// The length is the straight-line distance rounded to whole metres, so a start and end
		// 1234.6 m apart give 1235. The real engine measures the route along roads.
		path = new AMapNaviPath(s, e, Math.round(AMapUtils.calculateLineDistance(new LatLng(s.getLatitude(), s.getLongitude()),
				new LatLng(e.getLatitude(), e.getLongitude()))));
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener l : listeners) l.onCalculateRouteSuccess(new int[] { 12 });
			}
		});
		return true;
	}

	public AMapNaviPath getNaviPath() {
		return path;
	}

	public boolean startNavi(final int type) {
		if (path == null) return false;
		naviType = type;
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener l : listeners) l.onStartNavi(type);
			}
		});
		return true;
	}

	/** The NaviType navigation runs in, 0 when stopped. */
	public int getNaviType() {
		return naviType;
	}

	public void stopNavi() {
		naviType = 0;
	}

	/** Ends this engine; the next getInstance makes a new one. */
	public void destroy() {
		handler.removeCallbacksAndMessages(null);
		listeners.clear();
		path = null;
		naviType = 0;
		synchronized (AMapNavi.class) {
			if (instance == this) instance = null;
		}
	}
}
