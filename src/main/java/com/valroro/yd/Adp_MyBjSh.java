/*
 * Binds a list of Item_Gx_YxPm records to rows of the qy_gx_mylst_shitem layout and reports row
 * taps to a Handler supplied by the caller. getView creates a row or reuses a recycled one, fills
 * its name, count and type texts from the record at that position, and stores the position in the
 * container's tag. A tap reads that tag back and posts a Message with what 3 and arg1 set to the
 * position. The type label depends only on the two ints fixed in the constructor, so every row of
 * one adapter shows the same label.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_MyBjSh extends BaseAdapter{
	private ArrayList<Item_Gx_YxPm> xInfo = new ArrayList<Item_Gx_YxPm>();
	private Context Con;
	private Item_Gx_YxPm xFw;
	static class MyBjShViewHolder {
		RelativeLayout Rel;
		TextView lblBjMc;
		TextView lblBjRs;
		TextView lblBjLx;
	}
	private MyBjShViewHolder viewHolder;
	private Handler Hd=new Handler();
	private int Ims=0;
	private int Ilx;
	/**
	 * Keeps the caller's list itself rather than a copy, so the caller's later changes show once
	 * the list view is refreshed; Ims and Ilx choose the label pair used in getView.
	 */
	public Adp_MyBjSh(int Ims1,int Ilx1,ArrayList<Item_Gx_YxPm> xInfo1,Context Con1,Handler hd1) {
		 super();
		 xInfo=xInfo1;
		 Ilx=Ilx1;
		 Con=Con1;
		 Hd=hd1;
		 Ims=Ims1;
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
		if (convertView == null) { 
			 viewHolder = new MyBjShViewHolder(); 
			 convertView = LayoutInflater.from(Con).inflate(
					 R.layout.qy_gx_mylst_shitem, null);
			 viewHolder.lblBjMc = (TextView) convertView
					 .findViewById(R.id.Qy_Gx_MyLst_ShItem_lblBj);
			 viewHolder.lblBjRs = (TextView) convertView
					 .findViewById(R.id.Qy_Gx_MyLst_ShItem_lblRs);
			 viewHolder.lblBjLx = (TextView) convertView
					 .findViewById(R.id.Qy_Gx_MyLst_ShItem_lblBjLx);
			 viewHolder.Rel= (RelativeLayout) convertView
					 .findViewById(R.id.RelativeLayout2);

			 convertView.setTag(viewHolder);
			 } else {
				 viewHolder = (MyBjShViewHolder) convertView.getTag();
				 }
		xFw=xInfo.get(position);

		viewHolder.lblBjMc.setText(String.valueOf(xFw.getstrYxMc()));
		viewHolder.lblBjRs.setText(xFw.getstrZrs());
		// Ims picks the pair and Ilx the label within it, and any nonzero value takes the else
		// branch: Ims 0 with Ilx 0 gives "行政班", while Ims 1 with Ilx 2 gives "临时组".
		if(Ims==0)
		{
			if(Ilx==0)
			{
				viewHolder.lblBjLx.setText("行政班");
			}
			else
			{
				viewHolder.lblBjLx.setText("体育班");
			}
		}
		else
		{
			if(Ilx==0)
			{
				viewHolder.lblBjLx.setText("部门");
			}
			else
			{
				viewHolder.lblBjLx.setText("临时组");
			}
		}

		
	
		viewHolder.Rel.setTag(position);
		viewHolder.Rel.setOnClickListener(new View.OnClickListener(){

			@Override
			 public void onClick(View v) {
				// findViewById matches the clicked view's own id first, so Rl is the clicked
				// container, and its tag gives the position bound to it last, even after the row
				// has been recycled.
				RelativeLayout Rl = (RelativeLayout)v.findViewById(R.id.RelativeLayout2);
	    		int Ipos=Integer.valueOf(Rl.getTag().toString());
	    		Message msg = new Message();
				msg.arg1=Ipos;
				msg.what=3;
				Hd.sendMessage(msg);	
			 }
			});
		return convertView;
		}
}
