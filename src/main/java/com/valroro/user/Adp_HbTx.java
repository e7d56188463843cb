/*
 * Lists Item_HbTx records as rows with a time, a minus-signed amount, a QQ account line and a line
 * giving the amount and fee. The izt flag given to the constructor picks the time field for every
 * row. Row views are recycled through an Hv holder stored as the view's tag.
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

public class Adp_HbTx extends BaseAdapter {
	private int Ipos;
	private int xIndex;
	private ArrayList<Item_HbTx> xInfo = new ArrayList<Item_HbTx>();
	private Item_HbTx xFw;
	private Context Con;// 上下文
	private int Izt;
	private int Itype;

	/**
	 * izt is fixed for the adapter's lifetime, so every row uses the same time field.
	 */
	public Adp_HbTx(ArrayList<Item_HbTx> xZfList, Context con, int izt) {
		this.xInfo = xZfList;
		 this.Izt=izt;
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
		// The four TextViews are looked up only when a row is inflated, then read back from the
		// tag when the row is recycled.
		if (convertView == null) {
			hv = new Hv();
			// 为ConvertView加载布局
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.user_hbinfo_lst_item_hbtx, null);
			hv.lblSj = (TextView) convertView
					.findViewById(R.id.User_HbInfo_Lst_Item_HbTx_lblRq);
			hv.lblSjJe = (TextView) convertView
					.findViewById(R.id.User_HbInfo_Lst_Item_HbTx_lblJe);
			hv.lblQq = (TextView) convertView
					.findViewById(R.id.User_HbInfo_Lst_Item_HbTx_lblRzQq);
			hv.lblSm = (TextView) convertView
					.findViewById(R.id.User_HbInfo_Lst_Item_HbTx_lblSm);

			convertView.setTag(hv);
		} else {
			hv = (Hv) convertView.getTag();
		}

		xFw = xInfo.get(position);

		// When Izt is 0 the time comes from getstrTxSqSj; any other value uses getstrTxSj.
		if (Izt == 0) {
			hv.lblSj.setText(xFw.getstrTxSqSj());
		} else {
			hv.lblSj.setText(xFw.getstrTxSj());
		}

		// The amount string is shown unchanged, so "100" becomes "-100元".
		hv.lblSjJe.setText("-" + xFw.getstrTxJe() + "元");
		hv.lblQq.setText("提现QQ:" + xFw.getstrRzQq());
		// Joins two record fields into one line, so 98 and 2 give "提现:98元,手续费:2元".
		hv.lblSm.setText("提现:" + xFw.getstrTxSjJe() + "元,手续费:"
				+ xFw.getstrTxSf() + "元");

		return convertView;

	}

	// 定义一个静态类用于临时存储ListView的列表项视图中的控件对象，
	static class Hv {

		TextView lblSj;
		TextView lblSjJe;
		TextView lblQq;
		TextView lblSm;

	}

}
