// Stand-in for the AMap SDK (com.amap.api.services.route.RouteSearch). The real one asks a remote
// server; this one answers a drive query on the main looper with one path of one step straight
// from the start to the end, its length the great-circle distance between them.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class RouteSearch {

	public interface OnRouteSearchListener {
		void onBusRouteSearched(BusRouteResult result, int errorCode);

		void onDriveRouteSearched(DriveRouteResult result, int errorCode);

		void onWalkRouteSearched(WalkRouteResult result, int errorCode);

		void onRideRouteSearched(RideRouteResult result, int errorCode);
	}

	public static class FromAndTo {
		private final LatLonPoint from;
		private final LatLonPoint to;

		public FromAndTo(LatLonPoint from, LatLonPoint to) {
			this.from = from;
			this.to = to;
		}

		public LatLonPoint getFrom() {
			return from;
		}

		public LatLonPoint getTo() {
			return to;
		}
	}

	public static class DriveRouteQuery {
		private final FromAndTo fromAndTo;
		private final int mode;
		private final List<LatLonPoint> passedBy;
		private final List<List<LatLonPoint>> avoidPolygons;
		private final String avoidRoad;

		public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
				List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
			this.fromAndTo = fromAndTo;
			this.mode = mode;
			this.passedBy = passedBy;
			this.avoidPolygons = avoidPolygons;
			this.avoidRoad = avoidRoad;
		}

		public FromAndTo getFromAndTo() {
			return fromAndTo;
		}

		public int getMode() {
			return mode;
		}

		public List<LatLonPoint> getPassedByPoints() {
			return passedBy;
		}
	}

	private OnRouteSearchListener listener;

	public RouteSearch(Context context) {
	}

	public void setRouteSearchListener(OnRouteSearchListener listener) {
		this.listener = listener;
	}

	public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
		final OnRouteSearchListener l = listener;
		if (l == null) return;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				FromAndTo ft = query == null ? null : query.getFromAndTo();
				if (ft == null || ft.getFrom() == null || ft.getTo() == null) {
					// 1901: the SDK's code for an invalid parameter.
					l.onDriveRouteSearched(null, 1901);
					return;
				}
				// The query's mode, passed-by points, avoid polygons and avoid road never reach
				// this answer, so every query gives the same single straight step. The real
				// service plans along roads and takes them into account.
				List<LatLonPoint> line = new ArrayList<LatLonPoint>();
				line.add(ft.getFrom());
				line.add(ft.getTo());
				float d = AMapUtils.calculateLineDistance(new LatLng(ft.getFrom().getLatitude(), ft.getFrom().getLongitude()),
						new LatLng(ft.getTo().getLatitude(), ft.getTo().getLongitude()));
				List<DriveStep> steps = new ArrayList<DriveStep>();
				steps.add(new DriveStep("直行" + Math.round(d) + "米", d, line));
				List<DrivePath> paths = new ArrayList<DrivePath>();
				paths.add(new DrivePath(d, steps));
				l.onDriveRouteSearched(new DriveRouteResult(query, paths), 1000);
			}
		});
	}
}
