// Stand-in for the AMap SDK (com.amap.api.maps.UiSettings): which controls the map shows.
package com.amap.api.maps;

/**
 * Unlike the SDK's, it lacks per-gesture switches such as setZoomGesturesEnabled and
 * setRotateGesturesEnabled.
 */
public final class UiSettings {
	private boolean zoomControls = true;
	private boolean scaleControls;
	private boolean gestures = true;
	private boolean myLocationButton;
	private boolean compass;

	public void setZoomControlsEnabled(boolean b) {
		zoomControls = b;
	}

	public void setScaleControlsEnabled(boolean b) {
		scaleControls = b;
	}

	public void setAllGesturesEnabled(boolean b) {
		gestures = b;
	}

	public void setMyLocationButtonEnabled(boolean b) {
		myLocationButton = b;
	}

	public void setCompassEnabled(boolean b) {
		compass = b;
	}

	public boolean isZoomControlsEnabled() {
		return zoomControls;
	}

	public boolean isScaleControlsEnabled() {
		return scaleControls;
	}

	public boolean isMyLocationButtonEnabled() {
		return myLocationButton;
	}

	public boolean isCompassEnabled() {
		return compass;
	}
}
