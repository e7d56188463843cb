/*
 * Binds Item_WdPcInfo objects to pc_lst_item_my_fxview_a rows, showing three text fields from each
 * item, an avatar, and a selected or unselected image. Each of four tappable views stores its row
 * position as a tag and sends a Handler message with that position in arg1. The three text labels
 * send what=6, 7 or 8 and the selection image sends what=1, so the receiver must look the item up
 * in the same list. A non-empty avatar string is loaded through F_ViewTx and the ImageLoader
 * singleton.
 */
package com.example.jyac;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroro.pcfw.Item_WdPcInfo;
import com.valroro.pub.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_MapJkPc extends BaseAdapter {

	/**
	 * Replaced by the constructor argument, so only the caller's Handler receives the click
	 * messages.
	 */
	private Handler Hd = new Handler();
	private Context Con;
	/**
	 * Holds the caller's list itself, so getCount and getView always read its current contents.
	 */
	private ArrayList<Item_WdPcInfo> xInfo =new ArrayList<Item_WdPcInfo>();
	private Hv hv;
	private Item_WdPcInfo xFw;
	private int Ipos,xIndex,Itype;
	
	public Adp_MapJkPc(ArrayList<Item_WdPcInfo> xInfo,int xIndex,Context con,Handler hd) {
		this.xInfo=xInfo;
		this.xIndex=xIndex;
		this.Con=con;
		this.Hd=hd;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated once and its child views are kept in a Hv tag; a recycled row gets
		// every field set again below.
		if (convertView == null) {
			hv = new Hv();
			convertView=LayoutInflater.from(Con).inflate(R.layout.pc_lst_item_my_fxview_a,null);
			hv.lblDh=(TextView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblLxDh);
			hv.lblUserName=(TextView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblName);
			hv.lblQzCs=(TextView) convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblQzCs);
			hv.imgTx=(CircleImageView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_imgTx);
			hv.lblSc=(TextView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblSc);
			hv.lblZdSj=(TextView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblZd);
			hv.lblLxCy=(TextView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblLx);
			hv.lblCh=(TextView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblCph);
			hv.imgXz =(ImageView)convertView.findViewById(R.id.Pc_Lst_Item_My_FxView_A_ImgXz);
			convertView.setTag(hv);
		}else {
			hv=(Hv)convertView.getTag();
		}

		//赋值
		xFw =xInfo.get(position);
		hv.lblDh.setText(xFw.getStrPcUserDh());
		hv.lblCh.setText(xFw.getstrPcUserCh());
		hv.lblQzCs.setText(xFw.getstrQzCs());
		// An empty avatar string falls back to the default drawable; any other value is passed to
		// F_ViewTx as the image URI.
		if(xFw.getStrPcUserTx().equals("")){
			hv.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
		}else{
			F_ViewTx(xFw.getStrPcUserTx(),hv.imgTx);
		}
		//设置是否选中
		if(xFw.getIxz()==1){
			hv.imgXz.setImageResource(R.drawable.t_gg_qr8);
		}else{
			hv.imgXz.setImageResource(R.drawable.t_gg_qr7);
		}
		hv.lblSc.setTag(position);
		// The position is read back with toString and Integer.valueOf, so a tap on row 3's lblSc
		// sends what=6 with arg1=3.
		hv.lblSc.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					TextView Tv =(TextView)v.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblSc);
					Ipos =Integer.valueOf(Tv.getTag().toString());
					Message msg=new Message();
					msg.arg1=Ipos;
					msg.what=6;
					Hd.sendMessage(msg);
				}
			});
		hv.lblZdSj.setTag(position);
		// Works the same way with what=7, and lblLxCy below sends what=8; each carries only the
		// position.
		hv.lblZdSj.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					TextView Tv =(TextView)v.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblZd);
					Ipos =Integer.valueOf(Tv.getTag().toString());
					Message msg=new Message();
					msg.arg1=Ipos;
					msg.what=7;
					Hd.sendMessage(msg);
				}
			});
		hv.lblLxCy.setTag(position);
		hv.lblLxCy.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					TextView Tv =(TextView)v.findViewById(R.id.Pc_Lst_Item_My_FxView_A_lblLx);
					Ipos =Integer.valueOf(Tv.getTag().toString());
					Message msg=new Message();
					msg.arg1=Ipos;
					msg.what=8;
					Hd.sendMessage(msg);
				}
			});
		hv.imgXz.setTag(position);
		// This handler sends what=1 but does not change the image, which only changes when getView
		// runs again and reads a different getIxz().
		hv.imgXz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
					ImageView Tv =(ImageView)v.findViewById(R.id.Pc_Lst_Item_My_FxView_A_ImgXz);
					Ipos =Integer.valueOf(Tv.getTag().toString());
					Message msg=new Message();
					msg.arg1=Ipos;
					msg.what=1;
					Hd.sendMessage(msg);
				}
			});
	return convertView;
	}
	//显示头像
    private void F_ViewTx(String strUrl,ImageView img){
    	// The options are rebuilt on every call: they show a loading placeholder, use an error
    	// image on failure, cache in memory and on disk, and decode as RGB_565 at 2 bytes per
    	// pixel.
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.t_gg_loading7)
        .showImageOnFail(R.drawable.t_gg_wrong7)
        .cacheInMemory(true)
        .cacheOnDisk(true)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    	ImageLoader.getInstance().displayImage(strUrl,img, options);
    }
	/**
	 * Caches a row's child views in its tag so a recycled row is rebound without new lookups.
	 */
	static class Hv{
		TextView lblCh;
		TextView lblDh;
		TextView lblUserName;
		TextView lblQzCs;
		TextView lblSc;
		TextView lblZdSj;
		TextView lblLxCy;
		CircleImageView imgTx;
		ImageView imgXz;
	}
}
