/*
 * Renders Item_RyGl_RySx person records as rows with a name line, a phone, an organisation line, a
 * time text and an avatar, and reports row taps to the caller's Handler. getView reuses the holder
 * kept in a recycled row's tag or builds one for a new row, then sets each shown field from the
 * record at that position. The avatar comes from a bundled drawable when the record has no picture
 * path, and otherwise from the shared ImageLoader through F_ViewTx. Tapping the row container
 * posts a Message with what 12 and arg1 set to the row's position.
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

public class Adp_RyGl_DtYjBj extends BaseAdapter{
		 private ArrayList<Item_RyGl_RySx> xInfo = new ArrayList<Item_RyGl_RySx>();
		 private Context Con;
		 private Item_RyGl_RySx xFw;
		 static class RyGlDtYjBjViewHolder {
			 RelativeLayout Rel;
			 ImageView imgTx;
			 TextView lblName;
			 TextView lblDh;
			 TextView lblYxBm;
			 TextView lblSxSj;
			 TextView lblSxBs;
			 ImageView imgGd;
		 }	 
		 private RyGlDtYjBjViewHolder viewHolder;
		 private Handler Hd=new Handler();
		 private Class drawable=R.drawable.class; 
		 private Field field = null; 
		 public Adp_RyGl_DtYjBj(ArrayList<Item_RyGl_RySx> xInfo1,Context Con1,Handler Hd1) {
			 super();
			 xInfo=xInfo1;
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
					viewHolder = new RyGlDtYjBjViewHolder(); 
					convertView = LayoutInflater.from(Con).inflate(
							R.layout.qy_rygl_ryyjbjlst_item, null);
					viewHolder.lblName = (TextView) convertView  
							.findViewById(R.id.Qy_RyGl_RyYjBjLst_Item_lblName);
					viewHolder.imgTx = (ImageView) convertView
							.findViewById(R.id.Qy_RyGl_RyYjBjLst_Item_imgTx);
					viewHolder.lblYxBm= (TextView) convertView
							.findViewById(R.id.Qy_RyGl_RyYjBjLst_Item_lblYx);
					viewHolder.lblSxBs= (TextView) convertView
							.findViewById(R.id.Qy_RyGl_RyYjBjLst_Item_lblZxZt);
					viewHolder.lblDh= (TextView) convertView
							.findViewById(R.id.Qy_RyGl_RyYjBjLst_Item_lblLxDh);
					viewHolder.imgGd= (ImageView) convertView
							.findViewById(R.id.Qy_RyGl_RyYjBjLst_Item_imgGd);
					viewHolder.lblSxSj= (TextView) convertView
							.findViewById(R.id.Qy_RyGl_RyYjBjLst_Item_lblYjCs);
					viewHolder.Rel= (RelativeLayout) convertView
							.findViewById(R.id.relativeLayout2);
					
					convertView.setTag(viewHolder);
				 } else {
					 viewHolder = (RyGlDtYjBjViewHolder) convertView.getTag();
				 }
				 xFw = xInfo.get(position);
				 viewHolder.lblDh.setText(xFw.getstrRyDh());
				 // Name, gender and the Zb value combine as name(gender,Zb), so the values "A",
				 // "男" and "B" give "A(男,B)".
				 viewHolder.lblName.setText(xFw.getstrRyMc()+"("+xFw.getstrRyXb()+","+xFw.getstrRyZb()+")");
				 viewHolder.lblSxSj.setText(xFw.getstrSxSj());
				 // lblSxBs is hidden on every row and never given text, whatever the record holds.
				 viewHolder.lblSxBs.setVisibility(View.GONE);
				 // Joins the two names with a slash, so "X" and "Y" show as "X/Y".
				 viewHolder.lblYxBm.setText(xFw.getstrYxMc()+"/"+xFw.getstrBmMc());
				 // An empty picture path cancels any pending load on this ImageView before the
				 // default is set, so a download started for the row's earlier record cannot
				 // overwrite it. The path and gender getters must not return null, because equals
				 // is called on them.
				 if (xFw.getstrRyTx().equals("")) {
					 ImageLoader.getInstance().cancelDisplayTask(viewHolder.imgTx);
					 // Only "男" selects the first default drawable; every other gender value,
					 // empty included, gets the second.
					 if (xFw.getstrRyXb().equals("男")) {
						 viewHolder.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					 } else {
						 viewHolder.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
					 }
				 }
				 else
				 {
					 F_ViewTx("http://images.example:8803/"+xFw.getstrRyTx(), viewHolder.imgTx);
				 }
				 viewHolder.Rel.setTag(position);
				viewHolder.Rel.setOnClickListener(new View.OnClickListener(){

					@Override
					 public void onClick(View v) {
						// findViewById matches the clicked container's own id, so Tv is that
						// container and its tag carries the position bound to it last.
						RelativeLayout Tv = (RelativeLayout)v.findViewById(R.id.relativeLayout2);
						 int Ipos=Integer.valueOf(Tv.getTag().toString());
						 Message msg = new Message();
						 msg.arg1=Ipos;
						 msg.what=12;
						 Hd.sendMessage(msg);	 
					 }
					});
				 return convertView;
		 	}
		 	/**
		 	 * Creates new options on every call: a placeholder while loading, an error image on
		 	 * failure, memory and disk caching, and RGB_565 bitmaps, which take half the memory of
		 	 * ARGB_8888 and have no alpha. The ImageLoader singleton needs its configuration set
		 	 * before displayImage is called, or the call throws.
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
