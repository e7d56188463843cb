// Stand-in for the AMap SDK (com.amap.api.maps.model.PolylineOptions).
package com.amap.api.maps.model;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions {
	final List<LatLng> points = new ArrayList<LatLng>();
	int color = Color.BLACK;
	float width = 10f;
	float zIndex;
	List<BitmapDescriptor> textures;
	List<Integer> textureIndex;

	public PolylineOptions addAll(Iterable<LatLng> pts) {
		for (LatLng p : pts) points.add(p);
		return this;
	}

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions width(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions zIndex(float zIndex) {
		this.zIndex = zIndex;
		return this;
	}

	public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
		this.textures = textures;
		return this;
	}

	public PolylineOptions setCustomTextureIndex(List<Integer> textureIndex) {
		this.textureIndex = textureIndex;
		return this;
	}
}
