// Stand-in for the AMap SDK (com.amap.api.navi.AMapNaviViewOptions): what the navigation view shows.
package com.amap.api.navi;

public class AMapNaviViewOptions {
	boolean crossDisplayShow = true;
	boolean screenAlwaysBright = true;
	boolean trafficInfoUpdate = true;
	boolean trafficLayer = true;
	boolean cameraInfoUpdate = true;
	boolean layoutVisible = true;
	boolean laneInfoShow = true;

	public void setCrossDisplayShow(boolean b) {
		crossDisplayShow = b;
	}

	public void setScreenAlwaysBright(boolean b) {
		screenAlwaysBright = b;
	}

	public void setTrafficInfoUpdateEnabled(boolean b) {
		trafficInfoUpdate = b;
	}

	public void setTrafficLayerEnabled(boolean b) {
		trafficLayer = b;
	}

	public void setCameraInfoUpdateEnabled(boolean b) {
		cameraInfoUpdate = b;
	}

	public void setLayoutVisible(boolean b) {
		layoutVisible = b;
	}

	public void setLaneInfoShow(boolean b) {
		laneInfoShow = b;
	}
}
