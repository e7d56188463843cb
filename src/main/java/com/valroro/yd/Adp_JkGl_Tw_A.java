/*
 * Shows a list of Item_JkGl records as rows of the yd_jkgl_twitem_a layout, reusing each row's
 * views through a holder kept in the row's tag. Each row's icon and unit depend on getIjclx, its
 * status text depends on getIJcZt, and its note label is hidden when the note is empty. A tap is
 * not handled here. Instead, a message with what 33 and the row position in arg1 goes to the
 * Handler passed to the constructor, and that Handler's owner decides what happens.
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

public class Adp_JkGl_Tw_A  extends BaseAdapter{
	private Context Con;
	private Handler Hd=new Handler();
	private TwItemViewHolder hv;
	private ArrayList<Item_JkGl> xInfo=new ArrayList<Item_JkGl>();
	private Item_JkGl xFw;
	private int xIndex;
	
	/**
	 * The list is kept by reference, not copied, so the caller can change it and then call
	 * notifyDataSetChanged. Every row-tap message goes to HD.
	 */
	public Adp_JkGl_Tw_A(ArrayList<Item_JkGl> xInfo,
			Context con,Handler HD) {
		this.xInfo = xInfo;
		this.Con = con;
		this.Hd=HD;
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
		// The id is the position itself, so it changes whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// When there is no row to recycle, one is inflated and its views are looked up once into a
		// holder stored in the tag. A recycled row reads that holder back, so findViewById runs
		// only once per inflated row.
		if (convertView == null) {
			hv = new TwItemViewHolder();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.yd_jkgl_twitem_a, null);
			hv.imgTx = (ImageView) convertView
					.findViewById(R.id.Yd_JkGl_Item_A_Img);
			hv.lblSj=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_A_lblSj);
			hv.lblTw=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_A_lblTw);
			hv.lblZt=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_A_lblZt);
			hv.lblSm=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_A_lblSm);
			hv.lblUserName=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_A_IblName);
			hv.lblUserYx=(TextView) convertView.findViewById(R.id.Yd_JkGl_Item_A_IblYx);
			hv.Rel=(RelativeLayout) convertView.findViewById(R.id.Yd_JkGl_Item_A_Rel);
			convertView.setTag(hv);
		} else {
			hv = (TwItemViewHolder) convertView
					.getTag();
		}
		xFw = xInfo.get(position);
		// Type 1 sets one icon and puts a degree sign after the first value, so 36.5 becomes
		// "36.5°". Type 2 sets another icon and appends 次. Any other value leaves the icon and
		// text as the recycled row had them.
		switch(xFw.getIjclx())
		{
		case 1:
			hv.imgTx.setImageResource(R.drawable.t_jkgl_tw);
			hv.lblTw.setText(String.valueOf(xFw.getFjcsj1()) + "°");
			break;
		case 2:
			hv.imgTx.setImageResource(R.drawable.t_jkgl_xl);
			hv.lblTw.setText(String.valueOf(xFw.getFjcsj1()) + "次");
			break;
		}
		hv.lblSj.setText(xFw.getstrJcSj());
		// The note must not be null. An empty note is set GONE so it takes no space. A non-empty
		// note is set VISIBLE again because a recycled row may have hidden it.
		if(xFw.getstrJcSm().equals(""))
		{
			hv.lblSm.setVisibility(View.GONE);
		}
		else
		{
			hv.lblSm.setVisibility(View.VISIBLE);
			hv.lblSm.setText(xFw.getstrJcSm());
		}
		// Status 0 shows 正常 in one colour, and any other value shows 非正常 in another colour. Both
		// branches set the colour, so a recycled row never keeps the old one.
		if(xFw.getIJcZt()==0)
		{
			hv.lblZt.setText("正常");
			hv.lblZt.setTextColor(Color.rgb(60, 179, 113));
		}
		else
		{
			hv.lblZt.setText("非正常");
			hv.lblZt.setTextColor(Color.rgb(255, 69, 0));
		}
		hv.lblUserName.setText(xFw.getstrJcR() + "(" + xFw.getstrXb() + ")");
		hv.lblUserYx.setText(xFw.getstrjcrYx() + "/" + xFw.getstrjcrBj());
		// The tag holds this row's current position, which the listener reads back at tap time.
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// v is the tapped layout itself, so the lookup returns v. The Integer tag is
				// turned into a string and then parsed back into the int sent in arg1.
				RelativeLayout Txt=(RelativeLayout) v.findViewById(R.id.Yd_JkGl_Item_A_Rel);
				int Ipos=Integer.valueOf(Txt.getTag().toString());
				Message Msg = new Message();
				Msg.arg1 = Ipos;
				Msg.what = 33;
				Hd.sendMessage(Msg);
			}
		});
		return convertView;
	}
	
	static class TwItemViewHolder {
		RelativeLayout Rel;
		ImageView imgTx;
		TextView lblSj;
		TextView lblTw;
		TextView lblZt;
		TextView lblSm;
		TextView lblUserName;
		TextView lblUserYx;
	}

}
