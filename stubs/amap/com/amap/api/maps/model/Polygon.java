// Stand-in for the AMap SDK (com.amap.api.maps.model.Polygon): an area the map holds until remove().
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polygon {
	private final PolygonOptions options;
	private final Collection<Object> owner;
	private final Runnable redraw;
	private float zIndex;

	/** Made by AMap.addPolygon; owner is the map's overlay list. */
	public Polygon(PolygonOptions options, Collection<Object> owner, Runnable redraw) {
		this.options = options;
		this.owner = owner;
		this.redraw = redraw;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(options.points);
	}

	public int getStrokeColor() {
		return options.strokeColor;
	}

	public int getFillColor() {
		return options.fillColor;
	}

	public float getStrokeWidth() {
		return options.strokeWidth;
	}

	public float getZIndex() {
		return zIndex;
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
		redraw.run();
	}

	public void remove() {
		owner.remove(this);
		redraw.run();
	}
}
