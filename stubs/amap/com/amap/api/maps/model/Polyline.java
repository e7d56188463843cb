// Stand-in for the AMap SDK (com.amap.api.maps.model.Polyline): a line the map holds until remove().
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
	private final PolylineOptions options;
	private final Collection<Object> owner;
	private final Runnable redraw;
	private float zIndex;

	/** Made by AMap.addPolyline; owner is the map's overlay list. */
	public Polyline(PolylineOptions options, Collection<Object> owner, Runnable redraw) {
		this.options = options;
		this.owner = owner;
		this.redraw = redraw;
		this.zIndex = options.zIndex;
	}

	public List<LatLng> getPoints() {
		return new ArrayList<LatLng>(options.points);
	}

	public int getColor() {
		return options.color;
	}

	public float getWidth() {
		return options.width;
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
