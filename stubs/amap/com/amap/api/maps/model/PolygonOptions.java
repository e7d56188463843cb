// Stand-in for the AMap SDK (com.amap.api.maps.model.PolygonOptions).
package com.amap.api.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class PolygonOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	float strokeWidth = 10f;
	int strokeColor = Color.BLACK;
	int fillColor = Color.BLACK;

	public PolygonOptions addAll(Iterable<LatLng> pts) {
		for (LatLng p : pts) points.add(p);
		return this;
	}

	public PolygonOptions strokeWidth(float width) {
		this.strokeWidth = width;
		return this;
	}

	public PolygonOptions strokeColor(int color) {
		this.strokeColor = color;
		return this;
	}

	public PolygonOptions fillColor(int color) {
		this.fillColor = color;
		return this;
	}
}
