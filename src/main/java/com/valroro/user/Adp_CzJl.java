/*
 * Shows a list of Item_CzJl records, one row each, reusing row views through an Hv holder stored
 * as the view's tag. For each row, getView maps a numeric type code to a label, shows a time
 * string, and shows two amounts with the yuan unit (元) and two counts with the piece unit (个).
 */
package com.valroro.user;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_CzJl extends BaseAdapter {
	private int Ipos;
	private int xIndex;
	private ArrayList<Item_CzJl> xInfo = new ArrayList<Item_CzJl>();
	private Item_CzJl xFw;
	private Context Con;// 上下文
	private int Itype;
	private Handler Hd = new Handler();

	/**
	 * Keeps the caller's list by reference, so edits to it appear once the owner calls
	 * notifyDataSetChanged.
	 */
	public Adp_CzJl(ArrayList<Item_CzJl> xZfList, Context con) {
		this.xInfo = xZfList;
		this.xIndex = xIndex;
		this.Con = con;
		this.Hd = Hd;
		this.Itype = Itype;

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
		// A new row view is inflated only when there is none to recycle; its six TextViews are
		// looked up once, kept in Hv and attached with setTag so recycled rows skip findViewById.
		if (convertView == null) {
			hv = new Hv();
			// 为ConvertView加载布局
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.my_czjl_lst_item, null);

			hv.lblGmLx = (TextView) convertView
					.findViewById(R.id.My_CzJ_Lst_Item_lblCzLx);
			hv.lblGmSj = (TextView) convertView
					.findViewById(R.id.My_CzJ_Lst_Item_lblMc);
			hv.lblGmDj = (TextView) convertView
					.findViewById(R.id.My_CzJ_Lst_Item_txtGmDj);
			hv.lblGmSl = (TextView) convertView
					.findViewById(R.id.My_CzJ_Lst_Item_txtGmSl);
			hv.lblGmJe = (TextView) convertView
					.findViewById(R.id.My_CzJ_Lst_Item_txtGmZj);
			hv.lblZsSl = (TextView) convertView
					.findViewById(R.id.My_CzJ_Lst_Item_txtZsSl);

			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}

		// xFw is a field overwritten on every bind, so it only holds the record of the row most
		// recently drawn.
		xFw = xInfo.get(position);

		// Codes 1, 2 and 3 map to user purchase, system gift and breach compensation; any other
		// code sets no text, so the label keeps whatever the recycled view last showed.
		switch (xFw.getIhdlx()) {
		case 1:
			hv.lblGmLx.setText("用户购买");
			break;
		case 2:
			hv.lblGmLx.setText("系统赠送");
			break;
		case 3:
			hv.lblGmLx.setText("违约赔付");
			break;

		}

		hv.lblGmSj.setText(xFw.getStrCzSj());
		// Numbers are turned to text by String.valueOf, so a price of 2.5 shows as "2.5 元" and a
		// count of 4 as "4 个".
		hv.lblGmDj.setText(String.valueOf(xFw.getDdj()) + " 元");
		hv.lblGmSl.setText(String.valueOf(xFw.getIgmsl()) + " 个");
		hv.lblGmJe.setText(String.valueOf(xFw.getDzj()) + " 元");
		hv.lblZsSl.setText(String.valueOf(xFw.getIzssl()) + " 个");

		return convertView;
	}

	// 定义一个静态类用于临时存储ListView的列表项视图中的控件对象，
	static class Hv {
		TextView lblGmLx;
		TextView lblGmSj;
		TextView lblGmDj;
		TextView lblGmSl;
		TextView lblGmJe;
		TextView lblZsSl;

	}

}
