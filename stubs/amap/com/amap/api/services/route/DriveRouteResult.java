// Stand-in for the AMap SDK (com.amap.api.services.route.DriveRouteResult).
package com.amap.api.services.route;

import java.util.List;

public class DriveRouteResult {
	private final RouteSearch.DriveRouteQuery query;
	private final List<DrivePath> paths;

	DriveRouteResult(RouteSearch.DriveRouteQuery query, List<DrivePath> paths) {
		this.query = query;
		this.paths = paths;
	}

	public RouteSearch.DriveRouteQuery getDriveQuery() {
		return query;
	}

	public List<DrivePath> getPaths() {
		return paths;
	}
}
