// Stand-in for the AMap SDK (com.amap.api.services.route.DriveStep): one step of a drive path.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {
	private final String instruction;
	private final float distance;
	private final List<LatLonPoint> polyline;

	DriveStep(String instruction, float distance, List<LatLonPoint> polyline) {
		this.instruction = instruction;
		this.distance = distance;
		this.polyline = polyline;
	}

	public String getInstruction() {
		return instruction;
	}

	public float getDistance() {
		return distance;
	}

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}
}
