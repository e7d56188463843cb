/*
 * Shows Item_JkGl records as rows of the yd_jkgl_xyitem_a layout, caching each row's views in a
 * holder stored in the row's tag. Each row shows two numeric readings, a time, an optional note, a
 * status text, and two lines built from the record's person fields. A tap is forwarded as a
 * message with what 33 and the row position in arg1 to the Handler from the constructor, and
 * nothing else happens locally.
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

public class Adp_JkGl_Xy_A extends BaseAdapter {
	private Context Con;
	private Handler Hd = new Handler();
	private XyAItemViewHolder hv;
	private ArrayList<Item_JkGl> xInfo = new ArrayList<Item_JkGl>();
	private Item_JkGl xFw;
	private int xIndex;

	/**
	 * The list is kept by reference, not copied, so later changes by the caller show up after
	 * notifyDataSetChanged. Row-tap messages go to HD.
	 */
	public Adp_JkGl_Xy_A(ArrayList<Item_JkGl> xInfo, Context con, Handler HD) {
		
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
		// A missing convertView means a new row is inflated and its views are looked up once into
		// a holder. A recycled row reuses the holder from its tag.
		if (convertView == null) {
			hv = new XyAItemViewHolder();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.yd_jkgl_xyitem_a, null);
			hv.imgTx = (ImageView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_Img);
			hv.lblSj = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_lblSj);
			hv.lblDy = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_lblDy);
			hv.lblGy = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_lblGy);
			hv.lblZt = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_lblZt);
			hv.lblSm = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_lblSm);
			hv.lblUserName = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_IblName);
			hv.lblUserYx = (TextView) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_IblYx);
			hv.Rel = (RelativeLayout) convertView
					.findViewById(R.id.Yd_JkGl_XyItem_A_Rel);
			convertView.setTag(hv);
		} else {
			hv = (XyAItemViewHolder) convertView.getTag();
		}
		xFw = xInfo.get(position);
		// The two readings are printed as-is through String.valueOf, with no units or rounding.
		hv.lblDy.setText(String.valueOf(xFw.getFjcsj1()));
		hv.lblGy.setText(String.valueOf(xFw.getFjcsj2()));
		hv.lblSj.setText(xFw.getstrJcSj());
		// The note must be non-null. An empty note is set GONE, and a non-empty one is set VISIBLE
		// again because a recycled row may have hidden it.
		if (xFw.getstrJcSm().equals("")) {
			hv.lblSm.setVisibility(View.GONE);
		} else {
			hv.lblSm.setVisibility(View.VISIBLE);
			hv.lblSm.setText(xFw.getstrJcSm());
		}
		// Status 0 shows 正常, and any other value shows 非正常. Each branch sets its own colour, so a
		// reused row never keeps the previous one.
		if (xFw.getIJcZt() == 0) {
			hv.lblZt.setText("正常");
			hv.lblZt.setTextColor(Color.rgb(60, 179, 113));
		} else {
			hv.lblZt.setText("非正常");
			hv.lblZt.setTextColor(Color.rgb(255, 69, 0));
		}
		// The name line is getstrJcR followed by getstrXb in parentheses, so "A" and "B" give
		// "A(B)". The next line joins getstrjcrYx and getstrjcrBj with a slash, as in "A/B".
		hv.lblUserName.setText(xFw.getstrJcR() + "(" + xFw.getstrXb() + ")");
		hv.lblUserYx.setText(xFw.getstrjcrYx() + "/" + xFw.getstrjcrBj());
		// The tag stores this row's current position, which the listener reads when the row is
		// tapped.
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The lookup returns v itself, because v is the layout with this id. Its Integer
				// tag is converted to a string and back to an int for arg1.
				RelativeLayout Txt = (RelativeLayout) v
						.findViewById(R.id.Yd_JkGl_XyItem_A_Rel);
				int Ipos = Integer.valueOf(Txt.getTag().toString());
				Message Msg = new Message();
				Msg.arg1 = Ipos;
				Msg.what = 33;
				Hd.sendMessage(Msg);
			}
		});
		return convertView;
	}

	static class XyAItemViewHolder {
		RelativeLayout Rel;
		ImageView imgTx;
		TextView lblSj;
		TextView lblDy;
		TextView lblGy;
		TextView lblZt;
		TextView lblSm;
		TextView lblUserName;
		TextView lblUserYx;
	}

}
