// Stand-in for the AMap SDK (com.amap.api.maps.MapView): the map's view. Instead of the native map
// renderer it draws its AMap's areas, lines and markers on a plain background, projected with Web
// Mercator around the camera, and keeps the camera across onSaveInstanceState/onCreate. A tap goes to
// the marker under it (within 30 pixels) or else, as a position, to the map click listener.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapView extends FrameLayout {
	private final AMap map = new AMap(new Runnable() {
		@Override
		public void run() {
			postInvalidate();
		}
	});
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MapView(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("amap.zoom")) {
			map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(savedInstanceState.getDouble("amap.lat"),
					savedInstanceState.getDouble("amap.lng")), savedInstanceState.getFloat("amap.zoom")));
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition p = map.getCameraPosition();
		outState.putDouble("amap.lat", p.target.latitude);
		outState.putDouble("amap.lng", p.target.longitude);
		outState.putFloat("amap.zoom", p.zoom);
	}

	public void onResume() {
		invalidate();
	}

	/**
	 * Empty here; the SDK pauses its map rendering.
	 */
	public void onPause() {
	}

	/**
	 * Only clears the overlays, whereas the SDK releases the whole map and its resources.
	 */
	public void onDestroy() {
		map.clear();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(0xFFF2EFE9);
		CameraPosition cam = map.getCameraPosition();
		double world = 256 * Math.pow(2, cam.zoom);
		double[] c = project(cam.target, world);
		double ox = getWidth() / 2.0 - c[0], oy = getHeight() / 2.0 - c[1];
		List<Object> items = map.snapshot();
		Collections.sort(items, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return Float.compare(z(a), z(b));
			}
		});
		for (Object o : items) {
			if (o instanceof Polygon) {
				Polygon pg = (Polygon) o;
				Path path = path(pg.getPoints(), world, ox, oy, true);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(pg.getFillColor());
				canvas.drawPath(path, paint);
				stroke(canvas, path, pg.getStrokeColor(), pg.getStrokeWidth());
			} else if (o instanceof Polyline) {
				Polyline pl = (Polyline) o;
				stroke(canvas, path(pl.getPoints(), world, ox, oy, false), pl.getColor(), pl.getWidth());
			} else if (o instanceof Marker) {
				MarkerOptions m = ((Marker) o).getOptions();
				if (m.getPosition() == null) continue;
				double[] p = project(m.getPosition(), world);
				float x = (float) (p[0] + ox), y = (float) (p[1] + oy);
				Bitmap icon = icon(m.getIcon());
				if (icon != null) {
					canvas.drawBitmap(icon, x - icon.getWidth() * m.getAnchorU(), y - icon.getHeight() * m.getAnchorV(), null);
				} else {
					paint.setStyle(Paint.Style.FILL);
					paint.setColor(0xFFE53935);
					canvas.drawCircle(x, y, 12, paint);
				}
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Every touch is consumed and only the lift counts, so unlike the SDK's map a drag never
		// pans and a pinch never zooms the camera.
		if (e.getAction() != MotionEvent.ACTION_UP) return true;
		CameraPosition cam = map.getCameraPosition();
		double world = 256 * Math.pow(2, cam.zoom);
		double[] c = project(cam.target, world);
		double px = e.getX() - getWidth() / 2.0 + c[0], py = e.getY() - getHeight() / 2.0 + c[1];
		for (Object o : map.snapshot()) {
			if (!(o instanceof Marker) || ((Marker) o).getPosition() == null) continue;
			double[] p = project(((Marker) o).getPosition(), world);
			if (Math.hypot(p[0] - px, p[1] - py) < 30 && map.markerClick != null && map.markerClick.onMarkerClick((Marker) o)) return true;
		}
		double n = Math.PI - 2 * Math.PI * py / world;
		if (map.mapClick != null)
			map.mapClick.onMapClick(new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), px / world * 360 - 180));
		return true;
	}

	private static float z(Object o) {
		if (o instanceof Marker) return Float.MAX_VALUE;
		if (o instanceof Polyline) return ((Polyline) o).getZIndex();
		return ((Polygon) o).getZIndex();
	}

	private void stroke(Canvas canvas, Path path, int color, float width) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(color);
		paint.setStrokeWidth(width);
		canvas.drawPath(path, paint);
	}

	private Bitmap icon(BitmapDescriptor d) {
		if (d == null) return null;
		if (d.getBitmap() != null) return d.getBitmap();
		return d.getResId() == 0 ? null : BitmapFactory.decodeResource(getResources(), d.getResId());
	}

	private static Path path(List<LatLng> pts, double world, double ox, double oy, boolean close) {
		Path path = new Path();
		for (int i = 0; i < pts.size(); i++) {
			double[] p = project(pts.get(i), world);
			if (i == 0) path.moveTo((float) (p[0] + ox), (float) (p[1] + oy));
			else path.lineTo((float) (p[0] + ox), (float) (p[1] + oy));
		}
		if (close) path.close();
		return path;
	}

	/** Web Mercator pixel position of a point in a world of the given size. */
	private static double[] project(LatLng l, double world) {
		double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, l.latitude))));
		return new double[] { (l.longitude + 180) / 360 * world,
				(0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * world };
	}
}
