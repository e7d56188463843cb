/*
 * getView makes one square ImageView per address and lets ImageLoader fetch and cache the picture
 * into it. The caller's list is kept by reference, not copied, so the caller must call
 * notifyDataSetChanged after changing it. A null list gives zero cells.
 */
package com.valroro.fxgl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The pictures of a Fx_GridView, one cell per address, read only (Fx_AdpGridList_A adds a
 * delete button); one picture shows large, two medium, three or more small, as there.
 */
public class Fx_AdpGridList extends BaseAdapter {

	private Context Ct;
	private ArrayList<String> imageUrls;

	public Fx_AdpGridList(Context Cot, ArrayList<String> urls) {
		Ct = Cot;
		imageUrls = urls;
	}

	@Override
	public int getCount() {
		return imageUrls == null ? 0 : imageUrls.size();
	}

	@Override
	public Object getItem(int arg0) {
		return imageUrls.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(Ct);
			// One picture gets a 500 px cell, two get 350 px, and three or more get 250 px. The
			// size is fixed only when a view is first created, so a recycled view keeps the size
			// it was made with.
			int size = imageUrls.size() == 1 ? 500 : imageUrls.size() == 2 ? 350 : 250;
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// Failed loads show t_gg_wrong7. RGB_565 uses half the memory of ARGB_8888 but drops
		// transparency.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// Reusing a recycled view is fine: ImageLoader binds the new address to the view.
		ImageLoader.getInstance().displayImage(imageUrls.get(position), imageView, options);
		return imageView;
	}
}
