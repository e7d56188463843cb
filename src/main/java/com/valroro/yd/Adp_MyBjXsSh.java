/*
 * Shows Item_Gx_XsSh records as rows with a name, a number text, an avatar and a two-state marker
 * image, and forwards taps to the caller's Handler. getView reuses a recycled row's holder or
 * builds one, then fills every view from the record at that position and tags both the marker and
 * the row container with the position. Both tap targets post a Message with what 2 and arg1 set to
 * that position, so the handler cannot tell them apart. Avatars come either from a bundled default
 * or from the shared ImageLoader through F_ViewTx.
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

import java.util.ArrayList;

public class Adp_MyBjXsSh extends BaseAdapter{
	private ArrayList<Item_Gx_XsSh> xInfo = new ArrayList<Item_Gx_XsSh>();
	private Context Con;
	private Item_Gx_XsSh xFw;
	static class MyBjXsShViewHolder {
		RelativeLayout Rel;
		ImageView lblUserTx;
		TextView lblUserName;
		TextView lblXh;
		ImageView imgXz;
	}
	private MyBjXsShViewHolder viewHolder;
	private Handler Hd=new Handler();
	public Adp_MyBjXsSh(ArrayList<Item_Gx_XsSh> xInfo1,Context Con1,Handler hd1) {
		 super();
		 xInfo=xInfo1;
		 Con=Con1;
		 Hd=hd1;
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
			 viewHolder = new MyBjXsShViewHolder(); 
			 convertView = LayoutInflater.from(Con).inflate(
					 R.layout.qy_gx_mylst_shxsitem, null);
			 viewHolder.lblUserName = (TextView) convertView  
					 .findViewById(R.id.Qy_Gx_MyLst_ShXsItem_lblName);
			 viewHolder.lblUserTx = (ImageView) convertView
					 .findViewById(R.id.Qy_Gx_MyLst_ShXsItem_imgTx);
			 viewHolder.lblXh = (TextView) convertView
					 .findViewById(R.id.Qy_Gx_MyLst_ShXsItem_lblXh);
			 viewHolder.imgXz = (ImageView) convertView
					 .findViewById(R.id.Qy_Gx_MyLst_ShXsItem_imgXz);
			 viewHolder.Rel= (RelativeLayout) convertView
					 .findViewById(R.id.RelativeLayout2);
			 convertView.setTag(viewHolder);
			 } else {
				 viewHolder = (MyBjXsShViewHolder) convertView.getTag();
				 }
		xFw=xInfo.get(position);
		viewHolder.lblUserName.setText(String.valueOf(xFw.getstrXsXm()));
	
		viewHolder.lblXh.setText(xFw.getstrXsXh());
		 // An empty path means no picture, so the pending load on this ImageView is cancelled
		 // first; otherwise a download started for a recycled row's earlier record could replace
		 // the default afterwards. The path and gender getters must not return null, because
		 // equals is called on them.
		 if (xFw.getstrXsTx().equals("")) {
			 ImageLoader.getInstance().cancelDisplayTask(viewHolder.lblUserTx);
			 // Only the exact string "男" picks the first default drawable; any other value,
			 // including an empty one, picks the second.
			 if (xFw.getstrXsXb().equals("男")) {
				 viewHolder.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			 } else {
				 viewHolder.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			 }
		 }
		 else
		 {
			 // The stored path is appended to a fixed host prefix to form the full image URL.
			 F_ViewTx("http://images.example:8803/"+xFw.getstrXsTx(), viewHolder.lblUserTx);
		 }
		 // Ixz 0 shows one marker drawable and any other value shows the other, so the marker is
		 // set on every bind and never carried over from a recycled row.
		 if(xFw.getIxz()==0)
		 {
			 viewHolder.imgXz.setImageResource(R.drawable.t_gg_xz4);
		 }
		 else
		 {
			 viewHolder.imgXz.setImageResource(R.drawable.t_gg_xz6);
		 }

    	viewHolder.imgXz.setTag(position);
		viewHolder.imgXz.setOnClickListener(new View.OnClickListener(){
			@Override
			 public void onClick(View v) {
				// Iv is the marker itself, since findViewById returns the view whose own id
				// matches; its tag gives the position last bound to it.
				ImageView Iv = (ImageView)v.findViewById(R.id.Qy_Gx_MyLst_ShXsItem_imgXz);
	    		int Ipos=Integer.valueOf(Iv.getTag().toString());
	    		Message msg = new Message();
	    		msg.what=2;
				msg.arg1=Ipos;
				Hd.sendMessage(msg);	
			 }
			});
		 viewHolder.Rel.setTag(position);
			viewHolder.Rel.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					RelativeLayout Iv = (RelativeLayout)v.findViewById(R.id.RelativeLayout2);
	    			int Ipos=Integer.valueOf(Iv.getTag().toString());
	    			Message msg = new Message();
	    			msg.what=2;
	    			msg.arg1=Ipos;
	    			Hd.sendMessage(msg);
				}
			});
		return convertView;
		}
	 /**
	  * Builds new options on each call: a loading placeholder, a failure image, memory and disk
	  * caching, and RGB_565 decoding at two bytes per pixel instead of four. The ImageLoader
	  * singleton must be initialised with a configuration before displayImage runs, or it throws.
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
