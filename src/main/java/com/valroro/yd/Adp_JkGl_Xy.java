/*
 * Shows Item_JkGl records as rows of the yd_jkgl_xyitem layout, reusing views through a holder
 * kept in each row's tag. Each row shows two numeric readings, a time, an optional note, a status
 * text and a record-kind label chosen by getIywlx. Tapping a row does nothing here. Instead, a
 * message with what 33 and the row position in arg1 goes to the Handler given to the constructor,
 * which decides what the tap does.
 */
package com.valroro.yd;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_JkGl_Xy extends BaseAdapter {
	private Context Con;
	private Handler Hd = new Handler();
	private XyItemViewHolder hv;
	private ArrayList<Item_JkGl> xInfo = new ArrayList<Item_JkGl>();
	private Item_JkGl xFw;
	private int xIndex; 

	/**
	 * The list is kept by reference, not copied, so the caller can change it and then call
	 * notifyDataSetChanged. Row taps are reported to HD.
	 */
	public Adp_JkGl_Xy(ArrayList<Item_JkGl> xInfo, Context con, Handler HD) {
		this.xInfo = xInfo;
		this.Con = con;
		this.Hd = HD;
	}

	@Override
	public int getCount() {
		return xInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return xInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With no view to recycle, the row is inflated and its views are cached in a holder in the
		// tag. Otherwise the cached holder is reused, so the lookups run once per inflated row.
		if (convertView == null) {
			hv = new XyItemViewHolder();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.yd_jkgl_xyitem, null);
			hv.imgTx = (ImageView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_Img);
			hv.lblSj = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_lblSj);
			hv.lblDy = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_lblDy);
			hv.lblGy = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_lblGy);
			hv.lblZt = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_lblZt);
			hv.lblSm = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_lblSm);
			hv.lblJlLx = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_lblQy);
			hv.Rel = (RelativeLayout) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_Rel);
			convertView.setTag(hv);
		} else {
			hv = (XyItemViewHolder) convertView.getTag();
		}
		xFw = xInfo.get(position);
		// Both readings are printed with String.valueOf, with no rounding or units added.
		hv.lblDy.setText(String.valueOf(xFw.getFjcsj1()));
		hv.lblGy.setText(String.valueOf(xFw.getFjcsj2()));
		hv.lblSj.setText(xFw.getstrJcSj());
		// A null note would throw here. An empty note is set GONE, and a non-empty one is made
		// VISIBLE again in case a recycled row hid it.
		if (xFw.getstrJcSm().equals("")) {
			hv.lblSm.setVisibility(View.GONE);
		} else {
			hv.lblSm.setVisibility(View.VISIBLE);
			hv.lblSm.setText(xFw.getstrJcSm());
		}
		// Only status 0 counts as 正常. Every other value, negative ones included, shows 非正常 in the
		// other colour.
		if (xFw.getIJcZt() == 0) {
			hv.lblZt.setText("正常");
			hv.lblZt.setTextColor(Color.rgb(60, 179, 113));
		} else {
			hv.lblZt.setText("非正常");
			hv.lblZt.setTextColor(Color.rgb(255, 69, 0));
		}
		// Kind 0 hides the label, 1 shows 团队记录 and 2 shows 企业记录. Any other value leaves the
		// label's visibility and text as the recycled row had them.
		switch(xFw.getIywlx())
		{
		case 0:
			hv.lblJlLx.setVisibility(View.GONE);
			break;
		case 1:
			hv.lblJlLx.setVisibility(View.VISIBLE);
			hv.lblJlLx.setText("团队记录");
			break;
		case 2:
			hv.lblJlLx.setVisibility(View.VISIBLE);
			hv.lblJlLx.setText("企业记录");
			break;
		}
		// The tag carries this row's current position for the listener to read at tap time.
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lookup finds v itself, since v is the layout with this id. Its Integer tag
				// round-trips through a string and becomes arg1.
				RelativeLayout Txt = (RelativeLayout) v
						.findViewById(R.id.Yd_JkGl_XyItem_Rel);
				int Ipos = Integer.valueOf(Txt.getTag().toString());
				Message Msg = new Message();
				Msg.arg1 = Ipos;
				Msg.what = 33;
				Hd.sendMessage(Msg);
			}
		});
		return convertView;
	}

	static class XyItemViewHolder {
		RelativeLayout Rel;
		ImageView imgTx;
		TextView lblSj;
		TextView lblDy;
		TextView lblGy;
		TextView lblZt;
		TextView lblSm;
		TextView lblJlLx;
	}

}
