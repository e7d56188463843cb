/*
 * Shows the locations chosen for a plan entry in xcgl_mx_jt_wz_add_item rows. The owning Activity
 * holds Arr and shares it with the adapter. A close-icon tap posts what 3 with the row in arg1,
 * and the handler removes that entry and refreshes, as XcGl_Info_Rq_Mx_Add does. A name tap opens
 * Wz_Info_View for result 0 with the item's getItjId as "id".
 */
package com.valroro.xcgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.pub.Item_WzSel;
import com.valroro.wzgl.Wz_Info_View;

import java.util.ArrayList;

/**
 * 计划明细的位置列表适配器: 名称打开位置详情, 关闭图标发3(arg1行号)移除此位置.
 */
public class Adp_XcJhMx_Wz extends BaseAdapter {
	private ArrayList<Item_WzSel> Arr;
	private Context Con;
	private Activity Ac;
	private Handler Hd;
	private int Itype;

	public Adp_XcJhMx_Wz(ArrayList<Item_WzSel> Arr, Context Con, Activity Ac, Handler Hd, int Itype) {
		this.Arr = Arr;
		this.Con = Con;
		this.Ac = Ac;
		this.Hd = Hd;
		this.Itype = Itype;
	}

	@Override
	public int getCount() {
		return Arr.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(Con).inflate(R.layout.xcgl_mx_jt_wz_add_item, null);
		}
		final Item_WzSel item = Arr.get(position);
		((TextView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblName)).setText(item.getstrWzMc());
		((TextView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblLx)).setText(item.getstrWzLx());
		((TextView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblBz)).setText(item.getstrWzMs());
		ImageView imgClose = (ImageView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgClose);
		// The image is set on every bind, so recycled rows always show the close icon.
		imgClose.setImageResource(R.drawable.t_gg_qx10);
		imgClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = new Message();
				// The position is captured at bind time; after a removal the list must be redrawn
				// with notifyDataSetChanged, or rows not yet rebound post stale positions.
				msg.what = 3;
				msg.arg1 = position;
				Hd.sendMessage(msg);
			}
		});
		convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblName).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("id", item.getItjId());
				it.setClass(Con, Wz_Info_View.class);
				Ac.startActivityForResult(it, 0);
			}
		});
		return convertView;
	}
}
