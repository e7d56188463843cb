/*
 * Backs a list of photo cells from two parallel lists, image paths and names. The constructor
 * pairs them into Item objects and prefixes each path with a fixed media server base address.
 * getView inflates or reuses a cell, sets the name and hands the full address to the shared
 * ImageLoader, which fills the ImageView in the background.
 */
package com.valroro.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdpFs extends BaseAdapter {
	private Context mContext;// 上下文
	public static class Item {
		public String strUrl;
		public String strName;
	}
	
	private List<Item> mItems = new ArrayList<Item>();
	/**
	 * ArrAdr and ArrMc keep the caller's lists by reference, but mItems is built once in the
	 * constructor, so later changes to these lists never reach the displayed cells.
	 */
	private ArrayList<String> ArrAdr = new ArrayList<String>();
	private ArrayList<String> ArrMc = new ArrayList<String>();

	public AdpFs(ArrayList<String> xTxAdr, ArrayList<String> xZh,
			Context con) {
		this.ArrAdr = xTxAdr;
		this.ArrMc=xZh;
		Item object;
  
		// Loops over the path list, so the name list must be at least as long or get(i) throws
		// IndexOutOfBoundsException; two paths and two names give two Items.
		for (int i = 0; i < xTxAdr.size(); i++) {
			object = new Item();
			object.strUrl ="http://media.example:8803/"+ xTxAdr.get(i) ;
		     object.strName=xZh.get(i);
			mItems.add(object);
		}

		mContext = con;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No view holder is kept here, so both child views are looked up with findViewById on
		// every bind.
		if (convertView == null) {
			// 为ConvertView加载布局
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.gg_photo_item_a, null);
		}

		ImageView image = (ImageView) convertView
				.findViewById(R.id.Gg_Photo_Item_A_Img);
		TextView lbl=(TextView) convertView
				.findViewById(R.id.Gg_Photo_Item_A_lbl);
		Item item = (Item) getItem(position);
		F_ViewTx(item.strUrl, image);
		lbl.setText(item.strName);
		return convertView;
	}
	
	private void F_ViewTx(String strTxUrl, ImageView img) {

		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving bitmap memory but
		// dropping transparency; memory and disk caching let cells scrolled back into view load
		// from cache.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		// ImageLoader.getInstance() has to be initialised with init() before the first cell is
		// bound, or displayImage throws IllegalStateException.
		ImageLoader.getInstance().displayImage(strTxUrl, img, options);

	}

}
