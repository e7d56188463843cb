/*
 * Lists Item_Chb records as rows with a time label and an amount label. Both TextViews are looked
 * up once per inflated row and cached in an Hv holder tagged on the view, so recycled rows skip
 * the lookups.
 */
package com.valroro.user;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_HbJl extends BaseAdapter {
	private int Ipos;
	private int xIndex;
	private ArrayList<Item_Chb> xInfo = new ArrayList<Item_Chb>();
	private Item_Chb xFw;
	private Context Con;// 上下文
	private int Itype;

	/**
	 * Holds the caller's list by reference; the adapter never copies or changes it.
	 */
	public Adp_HbJl(ArrayList<Item_Chb> xZfList, Context con) {
		this.xInfo = xZfList;

		this.Con = con;

	}

	public int getCount() {
		return xInfo.size();
	}

	public Object getItem(int position) {
		return xInfo.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Hv hv;
		// The holder is created only together with a newly inflated row; otherwise it is read back
		// from the recycled view's tag.
		if (convertView == null) {
			hv = new Hv();
			// 为ConvertView加载布局
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.user_hbinfo_lst_item_chb, null);
			hv.lblHbJe = (TextView) convertView
					.findViewById(R.id.User_HbInfo_Lst_Item_Chb_lblJe);
			hv.lblHbSj = (TextView) convertView
					.findViewById(R.id.User_HbInfo_Lst_Item_Chb_lblRq);

			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}

		xFw = xInfo.get(position);

		hv.lblHbSj.setText(xFw.getstrHbSj());
		// The amount string goes in unchanged between a plus sign and 元, so "12.5" shows as
		// "+12.5元".
		hv.lblHbJe.setText("+" + xFw.getstrHbJe() + "元");

		return convertView;

	}

	// 定义一个静态类用于临时存储ListView的列表项视图中的控件对象，
	static class Hv {
		TextView lblHbSj;
		TextView lblHbJe;

	}

}
