/*
 * Binds each comma-separated string in the list to a map_hyjk_lst_item row. The row shows a name,
 * two share flags joined by '_', a text under the name, a selection flag, a numeric id, an avatar
 * URL or "no", and a tag text. The pair of share flags picks one of four status texts and colors
 * and decides whether the check image is visible. Avatars load through the ImageLoader singleton.
 * Taps send Handler messages: the avatar sends what=231 with the id, the icon area and check image
 * send what=1 with the row position, and the More image and layout send what=53 with the third
 * field as obj.
 */
package com.example.jyac;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_MapJkHy extends BaseAdapter{
	/**
	 * Replaced by the constructor's Handler, which receives every message sent below.
	 */
	private Handler Hd = new Handler();
	private Context Con;
	private ArrayList<String> Arr=new ArrayList<String>();
	private Hv hv;
	private String[] strNr,strNrA,strA;
	private int Ipos;
	private AlertDialog Ad;
	
	public Adp_MapJkHy(ArrayList<String> arr,Context con,Handler hd) {
		this.Arr = arr;
		this.Con=con;
		this.Hd=hd;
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated once and its child views are cached in a Hv tag; a recycled row keeps
		// whatever the branches below leave untouched.
		if (convertView == null) {
			hv = new Hv();
			convertView=LayoutInflater.from(Con).inflate(R.layout.map_hyjk_lst_item,null);
			hv.lblNr=(TextView) convertView.findViewById(R.id.Map_HyJk_Item_lblName);
			hv.imgXz=(ImageView)convertView.findViewById(R.id.Map_HyJk_Item_imgXz);
			hv.imgTb=(ImageView)convertView.findViewById(R.id.Map_HyJk_Item_imgTx);
			hv.lblLxDh=(TextView)convertView.findViewById(R.id.Map_HyJk_Item_lblLxDh);
			hv.lblGxBs=(TextView)convertView.findViewById(R.id.Map_HyJk_Item_lblGxBs);
			hv.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout3);
			hv.RelMore=(RelativeLayout)convertView.findViewById(R.id.Map_HyJk_Item_RelMore);
			hv.lblBq=(TextView)convertView.findViewById(R.id.Map_HyJk_Item_lblBq);
			hv.imgMore=(ImageView) convertView.findViewById(R.id.Map_HyJk_Item_imgMore);
			convertView.setTag(hv);
		}else {
			hv=(Hv)convertView.getTag();
		}

		//赋值
		strNr=Arr.get(position).split(",",-1);
		// The -1 limit keeps trailing empty fields, so a string with six commas yields seven
		// fields even when the last text is empty; field 1 must hold two integers joined by '_',
		// such as "1_0".
		strNrA=strNr[1].split("_");
		hv.lblNr.setText(strNr[0]);
		hv.lblLxDh.setText(strNr[2]);
		hv.lblBq.setText(strNr[6]);
		
		// At most one of these four 0/1 pairs matches. "0_1" and "1_1" show the check image, while
		// "1_0" and "0_0" hide it, and any other pair keeps the previous row's status text, color
		// and visibility.
		if(Integer.valueOf(strNrA[0])==0&&Integer.valueOf(strNrA[1])==1){
			hv.lblGxBs.setText("好友为我共享位置");
			hv.lblGxBs.setTextColor(Color.rgb(218, 165, 32));
			hv.imgXz.setVisibility(View.VISIBLE);
		}
		if(Integer.valueOf(strNrA[0])==1&&Integer.valueOf(strNrA[1])==0){
			hv.lblGxBs.setText("我的位置向好友共享");
			hv.lblGxBs.setTextColor(Color.rgb(30, 144, 255));
			hv.imgXz.setVisibility(View.GONE);
		}
		if(Integer.valueOf(strNrA[0])==1&&Integer.valueOf(strNrA[1])==1){
			// Only this branch sets the status label visible; none of the four branches hides it.
			hv.lblGxBs.setVisibility(View.VISIBLE);
			hv.lblGxBs.setText("你们彼此相互共享");
			hv.lblGxBs.setTextColor(Color.rgb(60, 179, 113));
			hv.imgXz.setVisibility(View.VISIBLE);
		}
		if(Integer.valueOf(strNrA[0])==0&&Integer.valueOf(strNrA[1])==0){
			hv.lblGxBs.setText("你们彼此相互不共享");
			hv.lblGxBs.setTextColor(Color.rgb(255, 99, 71));
			hv.imgXz.setVisibility(View.GONE);
		}
		// For "no", any ImageLoader task still pending for this recycled ImageView is cancelled
		// first, so that an earlier row's download cannot replace the default image once it is
		// set.
		if(strNr[5].equals("no")){
			ImageLoader.getInstance().cancelDisplayTask(hv.imgTb);
			hv.imgTb.setImageResource(R.drawable.t_myinfo_tx_mr);
		}else{
			// The options show a placeholder while loading and an error image on failure, cache in
			// memory and on disk, and decode as RGB_565, which uses 2 bytes per pixel against 4
			// for ARGB_8888.
			DisplayImageOptions options = new DisplayImageOptions.Builder()
		    .showImageOnLoading(R.drawable.t_gg_loading7)
		    .showImageOnFail(R.drawable.t_gg_wrong7)
		    .cacheInMemory(true)
		    .cacheOnDisk(true)
		    .bitmapConfig(Bitmap.Config.RGB_565)
		    .build();
			ImageLoader.getInstance().displayImage(strNr[5],hv.imgTb,options);
		}
		
		//设置选择
		if(Integer.valueOf(strNr[3])==0){
			// The selection flag is field 3: 0 shows xz4 and any other number shows xz6.
			hv.imgXz.setImageResource(R.drawable.t_gg_xz4);
		}else{
			hv.imgXz.setImageResource(R.drawable.t_gg_xz6);
		}
		//图像点击
		hv.imgTb.setTag(position);
		// The click handlers split without the -1 limit and read the position from the tag; for
		// example "Li,1_1,555,0,42,no,T" makes an avatar tap send what=231 with arg1=42.
		hv.imgTb.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ImageView Iv =(ImageView) v.findViewById(R.id.Map_HyJk_Item_imgTx);
				 Ipos=(Integer) Iv.getTag();
				 strA=Arr.get(Ipos).split(",");
				 //获取用户Id值
				 int Iuid=Integer.valueOf(strA[4]);
				 Message msg=new Message();
				 msg.arg1=Iuid;
				 msg.what=231;
				 Hd.sendMessage(msg);
			}
		});
		//图标点击
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 RelativeLayout Rel =(RelativeLayout) v.findViewById(R.id.relativeLayout3);
				 Ipos=(Integer) Rel.getTag();
				 Message msg=new Message();
				 msg.arg1=Ipos;
				 msg.what=1;
				 Hd.sendMessage(msg);
			}
		});
		//更多事件
		hv.imgMore.setTag(position);
		// The More image and More layout send the same message: what=53 with obj set to field 2,
		// the text shown in lblLxDh, and arg1 left at 0.
		hv.imgMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageView Iv =(ImageView) v.findViewById(R.id.Map_HyJk_Item_imgMore);
				Ipos=(Integer) Iv.getTag();
				strA=Arr.get(Ipos).split(",");
                Message msg=new Message();
										msg.obj=strA[2];
										msg.what=53;
										Hd.sendMessage(msg);
			}
		});
		//更多layout
		hv.RelMore.setTag(position);
		hv.RelMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RelativeLayout Iv =(RelativeLayout) v.findViewById(R.id.Map_HyJk_Item_RelMore);
				Ipos=(Integer) Iv.getTag();
				strA=Arr.get(Ipos).split(",");
				Message msg=new Message();
				msg.obj=strA[2];
				msg.what=53;
				Hd.sendMessage(msg);
			}
		});
		//选择点击
		hv.imgXz.setTag(position);
		// Sends the same message as the icon area, what=1 with the row position in arg1.
		hv.imgXz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ImageView Iv =(ImageView) v.findViewById(R.id.Map_HyJk_Item_imgXz);
				 Ipos=(Integer) Iv.getTag();
				 Message msg=new Message();
				 msg.arg1=Ipos;
				 msg.what=1;
				 Hd.sendMessage(msg);
			}
		});
				
		return convertView;
	}
	/**
	 * Caches a row's child views so getView can rebind a recycled row without looking them up
	 * again.
	 */
	static class Hv{
		TextView lblNr;
		TextView lblLxDh;
		TextView lblGxBs;
		ImageView imgXz;
		TextView lblBq;
		ImageView imgTb;
		RelativeLayout Rel;
        RelativeLayout RelMore;
        ImageView imgMore;
	}
}
