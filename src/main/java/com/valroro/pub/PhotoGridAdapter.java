/*
 * Feeds a grid with square thumbnails loaded by URL through the app-wide ImageLoader, one cell per
 * string in the list it was given. The list is held by reference, so later changes to it show once
 * the grid is notified.
 */
package com.valroro.pub;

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
 * 照片网格 (Gg_PhotoLst): one square thumbnail per small-picture address; the Data_*_Photo threads
 * hand full addresses on the file server.
 */
public class PhotoGridAdapter extends BaseAdapter {
	private ArrayList<String> Arr;
	private Context Con;

	public PhotoGridAdapter(ArrayList<String> Arr, Context Con) {
		this.Arr = Arr;
		this.Con = Con;
	}

	@Override
	public int getCount() {
		return Arr == null ? 0 : Arr.size();
	}

	@Override
	public Object getItem(int position) {
		return Arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView img = (ImageView) convertView;
		if (img == null) {
			img = new ImageView(Con);
			// A new cell is a quarter of the screen width on each side, so a 1080 px wide screen
			// gives 270×270; a recycled view keeps the size it was made with.
			int Iw = Con.getResources().getDisplayMetrics().widthPixels / 4;
			img.setLayoutParams(new AbsListView.LayoutParams(Iw, Iw));
			img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}
		// t_logo fills the cell while loading and again when loading fails. RGB_565 uses 2 bytes
		// per pixel instead of ARGB_8888's 4, which halves the memory each cached thumbnail takes.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_logo)
				.showImageOnFail(R.drawable.t_logo)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(Arr.get(position), img, options);
		return img;
	}
}
