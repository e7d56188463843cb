package com.example.jyac;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valroro.cltdgl.Item_TdInfo;
import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;

/*****************************************
 * 聊天列表适配器
 ****************************************/
public class Adp_TlLst extends BaseAdapter {
	private ArrayList<Item_TdInfo> Arr = new ArrayList<Item_TdInfo>();
	private TalkListViewHolder hv;
	private Context Con;
	private Handler Hd = new Handler();
	private GPS_WzInfo Gps_Wz;
	private int Ipos;

	public Adp_TlLst(ArrayList<Item_TdInfo> Arr, Context Con, Handler Hd) {
		this.Arr = Arr;
		this.Con = Con;
		this.Hd = Hd;
	}

	public int getCount() {
		return Arr.size();
	}

	public Object getItem(int position) {
		return Arr.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are recycled: a new row is inflated only when the list has none to reuse. The
		// holder saved in the tag avoids repeated findViewById calls.
		if (convertView == null) {
			hv = new TalkListViewHolder();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.talk_tllst_item, null);
			// Layout parameters are reset on both the new and the recycled path, so every row gets
			// the same MATCH_PARENT size.
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			convertView.setLayoutParams(param);
			hv.lblMc = (TextView) convertView
					.findViewById(R.id.Talk_TlLst_Item_lblTdMc);
			hv.imgTd = (ImageView) convertView
					.findViewById(R.id.Talk_TlLst_Item_Img);
			hv.lblWdXx = (TextView) convertView
					.findViewById(R.id.Talk_TlLst_Item_lblWdXx);
			hv.lblWdBs = (TextView) convertView
					.findViewById(R.id.Talk_TlLst_Item_lblXxBs);

			hv.Rel = (RelativeLayout) convertView
					.findViewById(R.id.Talk_TlLst_Item_Rel);

			convertView.setTag(hv);
		} else {
			AbsListView.LayoutParams param = new AbsListView.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			convertView.setLayoutParams(param);
			hv = (TalkListViewHolder) convertView.getTag();
		}

		// For example, id 5 and name "A" produce "[5]A".
		hv.lblMc.setText("["
				+ String.valueOf(Arr.get(position).getItdid() + "]"
						+ Arr.get(position).getStrTdName()));
		// 如果是未读标记数量
		if (Arr.get(position).getItmp() == 0) {
			hv.lblWdBs.setVisibility(View.GONE);
			hv.lblWdXx.setText("未有新消息");
			hv.lblWdXx.setTextColor(Color.rgb(0xD3, 0xD3, 0xD3));// 211,211,211
		} else {
			// 未读的时候
			hv.lblWdBs.setVisibility(View.VISIBLE);
			hv.lblWdXx.setText("未读消息"
					+ String.valueOf(Arr.get(position).getItmp()) + "条");
			hv.lblWdXx.setTextColor(Color.rgb(0xEE, 0x2C, 0x2C));// 238,44,44
		}

		// Listeners are set again on every bind, and the tag is refreshed to the current position,
		// so a recycled view reports its new row rather than its old one.
		hv.imgTd.setTag(position);
		hv.imgTd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ImageView Iv = (ImageView) v
						.findViewById(R.id.Talk_TlLst_Item_Img);
				// 2.发消息到主线程给activity
				Message msg = new Message();
				msg.what = 4;
				msg.arg1 = Integer.valueOf(Iv.getTag().toString());
				Hd.sendMessage(msg);
			}
		});

		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RelativeLayout Iv = (RelativeLayout) v
						.findViewById(R.id.Talk_TlLst_Item_Rel);
				// 2.发消息到主线程给activity
				Message msg = new Message();
				msg.what = 3;
				msg.arg1 = Integer.valueOf(Iv.getTag().toString());
				Hd.sendMessage(msg);
			}
		});

		hv.lblMc.setTag(position);
		hv.lblMc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TextView Iv = (TextView) v
						.findViewById(R.id.Talk_TlLst_Item_lblTdMc);
				// 2.发消息到主线程给activity
				Message msg = new Message();
				msg.what = 3;
				msg.arg1 = Integer.valueOf(Iv.getTag().toString());
				Hd.sendMessage(msg);
			}
		});

		return convertView;
	}

	// ViewHolder，用来在listview滚动时快速读取UI界面的控件 目的-时间快
	static class TalkListViewHolder {
		TextView lblMc; // 团队名称
		TextView lblWdXx; // 未读信息
		TextView lblWdBs;
		ImageView imgTd;
		RelativeLayout Rel;
	}
}
