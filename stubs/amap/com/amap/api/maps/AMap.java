// Stand-in for the AMap SDK (com.amap.api.maps.AMap): the map of a MapView. It keeps the markers,
// lines and areas added to it and where its camera looks; the MapView draws them and hands a tap to
// the marker or map click listener.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AMap {
	// Overlays may be added from worker threads, so the list is synchronized.
	final List<Object> overlays = Collections.synchronizedList(new ArrayList<Object>());
	private final UiSettings uiSettings = new UiSettings();
	private final Runnable redraw;
	private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f);
	private boolean buildings;
	OnMapClickListener mapClick;
	OnMarkerClickListener markerClick;

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	AMap(Runnable redraw) {
		this.redraw = redraw;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void showBuildings(boolean show) {
		buildings = show;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker m = new Marker(options, overlays, redraw);
		overlays.add(m);
		redraw.run();
		return m;
	}

	public Polyline addPolyline(PolylineOptions options) {
		Polyline p = new Polyline(options, overlays, redraw);
		overlays.add(p);
		redraw.run();
		return p;
	}

	public Polygon addPolygon(PolygonOptions options) {
		Polygon p = new Polygon(options, overlays, redraw);
		overlays.add(p);
		redraw.run();
		return p;
	}

	/** The markers the map holds now, in the order they were added. */
	public List<Marker> getMapScreenMarkers() {
		List<Marker> r = new ArrayList<Marker>();
		for (Object o : snapshot()) if (o instanceof Marker) r.add((Marker) o);
		return r;
	}

	public void clear() {
		overlays.clear();
		redraw.run();
	}

	public void moveCamera(CameraUpdate update) {
		CameraPosition p = update.position;
		LatLng target = p.target != null ? p.target : camera.target;
		camera = new CameraPosition(target, Math.max(3f, Math.min(20f, p.zoom)));
		redraw.run();
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClick = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClick = listener;
	}

	/** The stand-in's own: the markers, lines and areas the map holds now, in the order they were added. */
	public List<Object> snapshot() {
		synchronized (overlays) {
			return new ArrayList<Object>(overlays);
		}
	}
}
