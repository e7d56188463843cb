/*
 * Binds a list of Item_QjInfo records to rows of the qj_lst_dqitem layout, caching each row's
 * child views in an Hv stored as the row's tag so recycled rows skip the lookups. For each row,
 * getView fills the type label and icon, the time span and the status label. It then hands the
 * row's coordinates and location label to a new GPS_WzInfo, which fills in that label. Two labels
 * in every row forward taps to the caller's Handler, with the row position in arg1. The adapter
 * keeps the caller's list by reference, so getCount and getItem always read that list as it
 * stands.
 */
package com.valroro.qj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.wzgl.GPS_WzInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_Qj_Lst extends BaseAdapter{
	private ArrayList<Item_QjInfo> xInfo = new ArrayList<Item_QjInfo>();
	/**
	 * Replaced by the caller's Handler in the constructor; both tap listeners post to it.
	 */
	private Handler Hd=new Handler();
	/**
	 * xFw, hv, Lg and Gps_Wz are overwritten on every getView call, so between calls they hold
	 * only the last bound row's values.
	 */
	private Item_QjInfo xFw;
	private Context Con;
	private Activity Act;
	private int xIndex;
	private Hv hv;
	private LatLng Lg;//人员最后位置定位信息
	private GPS_WzInfo Gps_Wz;
	
	public Adp_Qj_Lst(ArrayList<Item_QjInfo> ArrInfo,int index,Context context,Handler H)
	{
		xInfo=ArrInfo;
		xIndex=index;
		Con=context;
		Hd=H;
		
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
		// The id is just the position, so it follows the row's place in the list, not the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		// A null convertView means there is no recycled row: inflate one and cache its views in a
		// new Hv; otherwise reuse the Hv already in the tag.
		if (convertView == null) {
			hv=new Hv();
			convertView = LayoutInflater.from(Con).inflate(
					R.layout.qj_lst_dqitem,null);
			 
			hv.lblLx=(TextView) convertView.findViewById(R.id.Qj_Lst_QjItem_lblLx);
 
			hv.lblQjSj=(TextView) convertView.findViewById(R.id.Qj_Lst_QjItem_lblSj);
			hv.lblCyView=(TextView) convertView.findViewById(R.id.Qj_Lst_QjItem_lblRy);
			hv.lblGjView=(TextView) convertView.findViewById(R.id.Qj_Lst_QjItem_lblGj);
			hv.lblWz=(TextView) convertView.findViewById(R.id.Qj_Lst_QjItem_lblWz);
			hv.imgPic=(ImageView) convertView.findViewById(R.id.Qj_Lst_QjItem_imgLx);
			hv.lblZt=(TextView) convertView.findViewById(R.id.Qj_Lst_QjItem_lblZt);
			convertView.setTag(hv);
		}
		else {
			hv=(Hv) convertView.getTag();
		}

		xFw = xInfo.get(position);
		
		// Reset on every bind, because a recycled row still shows the location text of the
		// position it displayed before.
		hv.lblWz.setText("正在解析....");
		
	  
		// Type 0 gets the fixed label and the 110 icon; any other type shows the record's own
		// content text with the other icon.
		if (xFw.getIqjlx()==0) //紧急求救
		{
			hv.lblLx.setText("110报警求救");
			hv.imgPic.setImageResource(R.drawable.t_qj_110);
		}
		else
		{
			hv.lblLx.setText(xFw.getStrQjNr());
			hv.imgPic.setImageResource(R.drawable.t_qj_hy);
		}

		// An empty end time shows only the start time; otherwise start S and end E show as "S -
		// E".
		if (xFw.getstrJsSj().equals(""))
			hv.lblQjSj.setText(xFw.getstrQsSJ());
		else
			hv.lblQjSj.setText(xFw.getstrQsSJ()+" - "+xFw.getstrJsSj());
		
		// The status label is visible only when status is 0 and type is not 0. Every other
		// combination hides it, and both branches set it explicitly because a recycled row keeps
		// its old visibility.
		if (xFw.getIzt()==0)
		{
			if (xFw.getIqjlx()==0)	
				hv.lblZt.setVisibility(View.GONE);
			else
				hv.lblZt.setVisibility(View.VISIBLE);
		}
		else
			hv.lblZt.setVisibility(View.GONE);
		
		Lg=new LatLng(xFw.getDx(),xFw.getDy());
		
	 	// A fresh lookup is started for each bind, tied to this row's location label.
	 	Gps_Wz=new GPS_WzInfo(hv.lblWz, Lg, Con);
		Gps_Wz.F_GetWz();

		// The position goes in the tag so the listener reads it at tap time; binding a recycled
		// row overwrites the tag, so a tap always reports the position currently shown.
		hv.lblCyView.setTag(position);
		hv.lblCyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// v is the tapped label itself, and findViewById on a view returns that view when
				// its id matches, so Tv is the same label.
				TextView Tv=(TextView) v.findViewById(R.id.Qj_Lst_QjItem_lblRy);
				
				Message msg=new Message();
				// The tag holds an Integer; toString and valueOf recover the position.
				msg.arg1=Integer.valueOf(Tv.getTag().toString());
				msg.what=66;
				Hd.sendMessage(msg);
			}

		});
		// Same pattern as the other label, but the message uses what 67 so the handler can tell
		// the two taps apart.
		hv.lblGjView.setTag(position);
		hv.lblGjView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView Tv=(TextView) v.findViewById(R.id.Qj_Lst_QjItem_lblGj);
				
				Message msg=new Message();
				msg.arg1=Integer.valueOf(Tv.getTag().toString());
				msg.what=67;
				Hd.sendMessage(msg);
			}

		});
		return convertView;
	}

	
	
	/**
	 * 列表项视图
	 */
	static class Hv {
		TextView  lblLx;		
 		TextView  lblQjSj;			
		TextView  lblCyView;
		TextView  lblGjView;
		TextView  lblWz;
		TextView  lblZt;
 		ImageView imgPic;		

	}
	


	
	/**
	 * 图片浏览
	 * @param position
	 * @param urls2
	 */
	@SuppressWarnings("unused")
	protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		// Opens ImagePagerActivity on the given URL list at the given start index, passing the
		// extra lists and fixed option values, and starts it for a result with request code 0 on
		// Act.
		Intent intent = new Intent(Con, ImagePagerActivity.class);
 		intent.putExtra("ipos",ip);
		intent.putExtra("iopt",0);

		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
 		intent.putExtra("urldz",urlsDz);
		intent.putExtra("ilx",5);
 		intent.putExtra("urlsm",urlsSm);
 		
		Act.startActivityForResult(intent,0);

	}

 

	/**
	 * 显示图片
	 * 
	 * @param strUrl
	 * @param img
	 */
	private void F_ViewTx(String strUrl, ImageView img) {

		DisplayImageOptions options;
		// Shows placeholder drawables while loading and on failure, caches in memory and on disk,
		// and decodes as RGB_565 (2 bytes per pixel instead of 4 for ARGB_8888).
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7)
				.showImageOnFail(R.drawable.t_gg_wrong7).cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoader.getInstance().displayImage(strUrl, img,
				options);
		
		
	}
	
	

	
}
