package com.example.jyac;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/*******************************************
 * 行程天数适配器
 ******************************************/
public class Adp_XcTs extends BaseAdapter {
	private CalendarViewHolder hv;
	private Context cont;
	private Handler Hd = new Handler();
	private int Its;
	private int[] Ia;
	private int[] Ias;
	private int iLx;

	public Adp_XcTs(Context con, int[] Ia, int[] Ias, Handler Hd, int iLx) {
		this.cont = con;
		this.iLx = iLx;
		this.Ia = Ia;
		this.Ias = Ias;
		this.Hd = Hd;
	}

	public int getCount() {
		// Ia and Ias must be the same length; Ias is indexed with the same positions as Ia.
		return Ia.length;
	}

	public Object getItem(int position) {
		return Ia[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			hv = new CalendarViewHolder();
			convertView = LayoutInflater.from(cont).inflate(
					R.layout.xcgl_rq_item, null);
			hv.tv = (TextView) convertView
					.findViewById(R.id.XcGl_Rq_Item_lblRq);

			convertView.setTag(hv);
		} else {
			hv = (CalendarViewHolder) convertView.getTag();
		}
		if (Ias[position] == 0) {
			hv.tv.setBackgroundResource(R.drawable.textview_yj_orange_write);
			hv.tv.setTextColor(Color.rgb(0xF0, 0xAE, 0x50));
		} else {
			hv.tv.setBackgroundResource(R.drawable.textview_yj_menu_top_btn_blue);
			hv.tv.setTextColor(Color.rgb(0x30, 0xBF, 0xDF));
		}

		// For example, a day value of 3 shows "第3天".
		hv.tv.setText("第" + Ia[position] + "天");
		hv.tv.setTag(position);
		hv.tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView Tv = (TextView) v
						.findViewById(R.id.XcGl_Rq_Item_lblRq);
				// 2.发消息到主线程给activity
				Message msg = new Message();
				msg.arg1 = Integer.valueOf(Tv.getTag().toString());
				msg.what = iLx;
				Hd.sendMessage(msg);
			}
		});
		return convertView;
	}

	// ViewHolder，用来在listview滚动时快速读取UI界面的控件 目的-时间快
	static class CalendarViewHolder {
		TextView tv;
	}
}
