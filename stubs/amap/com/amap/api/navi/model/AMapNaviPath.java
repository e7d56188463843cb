// Stand-in for the AMap SDK (com.amap.api.navi.model.AMapNaviPath): the route AMapNavi worked out,
// straight from its start to its end.
package com.amap.api.navi.model;

public class AMapNaviPath {
	private final NaviLatLng start;
	private final NaviLatLng end;
	private final int length;

	public AMapNaviPath(NaviLatLng start, NaviLatLng end, int length) {
		this.start = start;
		this.end = end;
		this.length = length;
	}

	public NaviLatLng getStartPoint() {
		return start;
	}

	public NaviLatLng getEndPoint() {
		return end;
	}

	/** Length in metres. */
	public int getAllLength() {
		return length;
	}
}
