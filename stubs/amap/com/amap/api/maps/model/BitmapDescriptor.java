// Stand-in for the AMap SDK (com.amap.api.maps.model.BitmapDescriptor): a marker or texture image,
// held as a bitmap or as a drawable resource id that the map view decodes when it draws.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	final Bitmap bitmap;
	final int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getResId() {
		return resId;
	}
}
