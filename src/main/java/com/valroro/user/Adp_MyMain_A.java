/*
 * Fills a menu list from two parallel arrays, a title and an icon resource id per position, with
 * no count badge. The title array sets the row count. Rows are recycled through an Hv holder
 * stored as the view's tag.
 */
package com.valroro.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;

public class Adp_MyMain_A extends BaseAdapter {

	private int[] Inr;
	private String[] strNr;
	private Context cont;

	/**
	 * strInr holds drawable resource ids despite its name, and it must be at least as long as
	 * strTitle.
	 */
	public Adp_MyMain_A(Context con, String[] strTitle, int[] strInr) {
		this.cont = con;
		this.Inr = strInr;
		this.strNr = strTitle;
	}

	public int getCount() {
		return strNr.length;
	}

	public Object getItem(int position) {
		return strNr[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Hv hv;
		// Title and icon views are looked up only when the fx_main_item_a layout is inflated;
		// recycled rows reuse them from the tag.
		if (convertView == null) {
			hv = new Hv();
			// 为ConvertView加载布局
			convertView = LayoutInflater.from(cont).inflate(
					R.layout.fx_main_item_a, null);
			hv.tv = (TextView) convertView.findViewById(R.id.Fx_Main_Txt_Title);
			hv.iv = (ImageView) convertView.findViewById(R.id.Fx_Main_ImgIco);
			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}
		hv.tv.setText(strNr[position]);
		// A shorter icon array throws ArrayIndexOutOfBoundsException here once position passes its
		// end.
		hv.iv.setImageResource(Inr[position]);

		return convertView;
	}

	static class Hv {
		TextView tv;
		ImageView iv;
	}
}
