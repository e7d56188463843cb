/*
 * Binds each comma-separated string in the list to a row of the map_hyjk_lst_item_sb layout and
 * turns taps on the row into Handler messages. getView splits the string into four parts: a label,
 * a type code that picks the icon and tag text, a selection flag that picks the check image, and a
 * fourth number. Taps on the icon area or the check image send what=1 with the row position. Taps
 * on the More image or More layout send what=53 with fields taken from the string.
 */
package com.example.jyac;

import android.content.Context;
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

import java.util.ArrayList;

public class Adp_MapJkDx extends BaseAdapter{

	/**
	 * This default is replaced in the constructor, so only the Handler passed in receives
	 * messages.
	 */
	private Handler Hd = new Handler();
	private Context Con;
	/**
	 * The caller's list is held by reference, so rows and click lookups read its current contents.
	 */
	private ArrayList<String> Arr=new ArrayList<String>();
	private Hv hv;
	private String[] strNr;
	/**
	 * Holds the position of the last tap and is shared by every listener; each onClick writes it
	 * before reading it.
	 */
	private int Ipos;
	
	public Adp_MapJkDx(ArrayList<String> arr,Context con,Handler hd) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated once and its child views are cached in a Hv tag; recycled rows reuse
		// the holder, so each bind must reset every field.
		if (convertView == null) {
			hv = new Hv();
			convertView=LayoutInflater.from(Con).inflate(R.layout.map_hyjk_lst_item_sb,null);
			hv.lblNr=(TextView) convertView.findViewById(R.id.Map_HyJk_Item_Sb_lblName);
			hv.imgXz=(ImageView)convertView.findViewById(R.id.Map_HyJk_Item_Sb_imgXz);
			hv.imgTb=(ImageView)convertView.findViewById(R.id.Map_HyJk_Item_Sb_imgTx);
			hv.lblBq=(TextView)convertView.findViewById(R.id.Map_HyJk_Item_Sb_lblBq);
			hv.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout3);
			hv.RelMore=(RelativeLayout)convertView.findViewById(R.id.Map_HyJk_Item_Sb_RelMore);
			hv.imgMore=(ImageView) convertView.findViewById(R.id.Map_HyJk_Item_Sb_imgMore);
			convertView.setTag(hv);
		}else {
			hv=(Hv)convertView.getTag();
		}
		//赋值
		strNr=Arr.get(position).split(",");
		// split(",") drops trailing empty fields; for example "Bus,1,0,7" gives label Bus, type 1,
		// flag 0 and value 7, and a type or flag that is not a number makes Integer.valueOf throw.
		hv.lblNr.setText(strNr[0]);
		// Only types 1, 2 and 3 set the icon and tag text; any other value leaves what a recycled
		// row showed before.
		switch (Integer.valueOf(strNr[1])) {
		case 1://车辆
			hv.imgTb.setImageResource(R.drawable.t_gg_cl7);
			hv.lblBq.setText("车辆");
			break;
		case 2://宠物
			hv.imgTb.setImageResource(R.drawable.t_gg_cw7);
			hv.lblBq.setText("宠物");
			break;
		case 3://人员
			hv.imgTb.setImageResource(R.drawable.t_gg_cy7);
			hv.lblBq.setText("人员");
			break;
		}
		//设置选择
		if(Integer.valueOf(strNr[2])==0){
			hv.imgXz.setImageResource(R.drawable.t_gg_xz4);
		}else{
			hv.imgXz.setImageResource(R.drawable.t_gg_xz6);
		}
		//图标点击
		hv.Rel.setTag(position);
		// The position is kept as a view tag and read back in onClick, so the message reports the
		// row the view is bound to at the time of the tap.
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
		//选择点击
		hv.imgXz.setTag(position);
		hv.imgXz.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 ImageView Iv =(ImageView) v.findViewById(R.id.Map_HyJk_Item_Sb_imgXz);
				 Ipos=(Integer) Iv.getTag();
				 Message msg=new Message();
				 msg.arg1=Ipos;
				 msg.what=1;
				 Hd.sendMessage(msg);
			}
		});
		//更多事件
		hv.imgMore.setTag(position);
		// The More image and More layout send the same message, which for "Bus,1,0,7" is what=53,
		// arg1=1, obj="Bus", arg2=7; a string with fewer than four fields throws at strA[3].
		hv.imgMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageView Iv =(ImageView) v.findViewById(R.id.Map_HyJk_Item_Sb_imgMore);
				Ipos=(Integer) Iv.getTag();
				String[] strA=Arr.get(Ipos).split(",");
				Message msg=new Message();
				msg.arg1=Integer.valueOf(strA[1]);
				msg.obj=strA[0];
				msg.arg2=Integer.valueOf(strA[3]);
				msg.what=53;
				Hd.sendMessage(msg);
			}
		});
		//更多layout
		hv.RelMore.setTag(position);
		hv.RelMore.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				RelativeLayout Iv =(RelativeLayout) v.findViewById(R.id.Map_HyJk_Item_Sb_RelMore);
				Ipos=(Integer) Iv.getTag();
				String[] strA=Arr.get(Ipos).split(",");
				Message msg=new Message();
				msg.arg1=Integer.valueOf(strA[1]);
				msg.obj=strA[0];
				msg.arg2=Integer.valueOf(strA[3]);
				msg.what=53;
				Hd.sendMessage(msg);
			}
		});
		return convertView;
	}
	/**
	 * Caches a row's child views in its tag so recycled rows skip the findViewById lookups.
	 */
	static class Hv{
		TextView lblNr;
		ImageView imgXz;
		TextView lblBq;
		ImageView imgTb;
		RelativeLayout Rel;
        RelativeLayout RelMore;
        ImageView imgMore;
	}

}
