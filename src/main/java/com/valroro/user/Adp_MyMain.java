/*
 * Fills a menu list from three parallel arrays holding a title, an icon resource id and a count
 * for each position. The title array sets the row count, so the other two arrays must be at least
 * as long. Rows are recycled through an Hv holder stored as the view's tag.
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

public class Adp_MyMain extends BaseAdapter {

	private int[] Inr;
	private int[] Isl;
	private String[] strNr;
	private Context cont;

	/**
	 * The arrays are kept by reference, so changing an element shows after notifyDataSetChanged.
	 */
	public Adp_MyMain(Context con, String[] strTitle, int[] strInr, int[] Isl) {
		this.cont = con;
		this.Inr = strInr;
		this.strNr = strTitle;
		this.Isl = Isl;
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
		if (convertView == null) {
			hv = new Hv();
			// 为ConvertView加载布局
			convertView = LayoutInflater.from(cont).inflate(
					R.layout.fx_main_item, null);
			hv.tv = (TextView) convertView.findViewById(R.id.Fx_Main_Txt_Title);
			hv.iv = (ImageView) convertView.findViewById(R.id.Fx_Main_ImgIco);
			hv.lblSl = (TextView) convertView.findViewById(R.id.Fx_Main_lblSl);

			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}

		hv.tv.setText(strNr[position]);
		hv.iv.setImageResource(Inr[position]);

		// A count of 0 hides the badge with GONE, which also frees its layout space; a count of 3
		// shows "3". VISIBLE has to be set again because a recycled row may still be GONE.
		if (Isl[position] == 0) {
			hv.lblSl.setVisibility(View.GONE);
		} else {
			hv.lblSl.setText(String.valueOf(Isl[position]));
			hv.lblSl.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	static class Hv {
		TextView tv;
		ImageView iv;
		TextView lblSl;
	}
}
