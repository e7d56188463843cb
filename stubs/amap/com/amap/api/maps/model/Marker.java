// Stand-in for the AMap SDK (com.amap.api.maps.model.Marker): a point the map holds until remove().
package com.amap.api.maps.model;

import java.util.Collection;

public final class Marker {
	private final MarkerOptions options;
	private final Collection<Object> owner;
	private final Runnable redraw;

	/** Made by AMap.addMarker; owner is the map's overlay list. */
	public Marker(MarkerOptions options, Collection<Object> owner, Runnable redraw) {
		this.options = options;
		this.owner = owner;
		this.redraw = redraw;
	}

	public LatLng getPosition() {
		return options.position;
	}

	public String getTitle() {
		return options.title;
	}

	public String getSnippet() {
		return options.snippet;
	}

	public MarkerOptions getOptions() {
		return options;
	}

	public void remove() {
		owner.remove(this);
		redraw.run();
	}
}
