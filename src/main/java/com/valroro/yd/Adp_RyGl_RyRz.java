/*
 * Shows Item_RyGl_RyRz entries as rows with a person name, a time line, the entry text and an
 * avatar, and reports taps to the caller's Handler according to a mode fixed at construction.
 * getView reuses or builds a row holder, fills it from the record at that position, and tags both
 * the imgGd image and the row container with the position. A tap sends a Message with what 33 and
 * arg1 set to the position only when Itype is 0. For any other Itype the listeners are still
 * attached but do nothing.
 */
package com.valroro.yd;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Adp_RyGl_RyRz extends BaseAdapter{
		 private ArrayList<Item_RyGl_RyRz> xInfo = new ArrayList<Item_RyGl_RyRz>();
		 private Context Con;
		 private Item_RyGl_RyRz xFw;
		 static class RyGlRyRzViewHolder {
			 RelativeLayout Rel;
			 ImageView imgTx;
			 TextView lblName;
			 TextView lblRzSj;
			 TextView lblRzNr;
			 ImageView imgGd;
		 }	 
		 private RyGlRyRzViewHolder viewHolder;
		 private Handler Hd=new Handler();
		 private int Itype;
		 private Class drawable=R.drawable.class; 
		 private Field field = null; 
		 /**
		  * Itype stays fixed for the adapter's life and is checked when a tap happens, not when
		  * the row is bound.
		  */
		 public Adp_RyGl_RyRz(ArrayList<Item_RyGl_RyRz> xInfo1,int Itype1,Context Con1,Handler Hd1) {
			 super();
			 xInfo=xInfo1;
			 Itype=Itype1;
			 Con=Con1;
			 Hd=Hd1;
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
					viewHolder = new RyGlRyRzViewHolder(); 
					convertView = LayoutInflater.from(Con).inflate(
							R.layout.qy_rygl_ryrzlst_item, null);
					viewHolder.lblName = (TextView) convertView  
							.findViewById(R.id.Qy_RyGl_RyRzLst_Item_lblName);
					viewHolder.imgTx = (ImageView) convertView
							.findViewById(R.id.Qy_RyGl_RyRzLst_Item_imgTx);
					viewHolder.lblRzNr = (TextView) convertView
							.findViewById(R.id.Qy_RyGl_RyRzLst_Item_lblRzNr);
					viewHolder.imgGd= (ImageView) convertView
							.findViewById(R.id.Qy_RyGl_RyRzLst_Item_imgGd);
					viewHolder.lblRzSj= (TextView) convertView
							.findViewById(R.id.Qy_RyGl_RyRzLst_Item_lblRzSj);
					viewHolder.Rel= (RelativeLayout) convertView
							.findViewById(R.id.relativeLayout2);
					convertView.setTag(viewHolder);
				 } else {
					 viewHolder = (RyGlRyRzViewHolder) convertView.getTag();
				 }
				 xFw = xInfo.get(position);
				 viewHolder.lblName.setText(xFw.getstrRyMc());
				 // The time is prefixed with fixed text, so a value "x" shows as "时间:x".
				 viewHolder.lblRzSj.setText("时间:"+xFw.getstrRzSj());
				 viewHolder.lblRzNr.setText(xFw.getstrRzNr());
				 // With no picture path, every row gets the same default drawable whatever the
				 // gender. The pending ImageLoader task for this view is cancelled first, so a
				 // late download for a recycled row's previous record cannot replace that default.
				 if (xFw.getstrRyTx().equals("")) {
					 ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgTx);
					 viewHolder.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				 }
				 else
				 {
					 F_ViewTx("http://images.example:8803/"+xFw.getstrRyTx(), viewHolder.imgTx);
				 }
				 // imgGd is set GONE on every bind, and a gone view takes no touches, so taps
				 // reach the row container's listener rather than the one attached below.
				 viewHolder.imgGd.setVisibility(View.GONE);
				 viewHolder.imgGd.setTag(position);
				 viewHolder.imgGd.setOnClickListener(new View.OnClickListener(){

					@Override
					 public void onClick(View v) {
						 if(Itype==0)
						 {
							 ImageView Tv = (ImageView)v.findViewById(R.id.Qy_RyGl_RyRzLst_Item_imgGd);
							 int Ipos=Integer.valueOf(Tv.getTag().toString());
							 Message msg = new Message();
							 msg.arg1=Ipos;
							 msg.what=33;
							 Hd.sendMessage(msg);	 
						 }
					 }
					});
				 viewHolder.Rel.setTag(position);
				 viewHolder.Rel.setOnClickListener(new View.OnClickListener(){

					@Override
					 public void onClick(View v) {
						 	// With Itype 0, the position is read from the container's tag, which
						 	// findViewById returns because the clicked view's own id matches, and
						 	// is sent with what 33. Itype 1 or any other value ignores the tap.
						 	if(Itype==0)
							 {
								RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.relativeLayout2);
								int Ipos=Integer.valueOf(Tv.getTag().toString());
								Message msg = new Message();
							 	msg.arg1=Ipos;
							 	msg.what=33;
							 	Hd.sendMessage(msg);	 
						 	}
					 }
					});
				 return convertView;
		 	}
		 	/**
		 	 * Loads strUrl, the fixed host prefix plus the record's path, into img with new
		 	 * options on each call: a loading drawable, an error drawable, memory and disk
		 	 * caching, and RGB_565 decoding at two bytes per pixel.
		 	 */
		 	private void F_ViewTx(String strUrl,ImageView img)
			{
			 	DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) 
				.showImageOnFail(R.drawable.t_gg_wrong7) 
				.cacheInMemory(true) 
				.cacheOnDisk(true) 
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();	
				ImageLoader.getInstance().displayImage(strUrl,img,options);	
			}
}
