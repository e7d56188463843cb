/*
 * Renders Item_ClInfo vehicle records as list rows and turns taps on a row's parts into Handler
 * messages. For each bound row it shows an alert label and the ignition state. It starts an
 * address lookup through GPS_WzInfo. It shows the straight-line distance from a fixed point given
 * at construction, plus an online marker. The name label, the whole row and the address label send
 * what 1, with the plate in obj and the vehicle id in arg1. The other four links send codes 3, 5,
 * 4, 10 and 6, with the position in arg1 and the id in arg2. The listeners share the Ipos field
 * and read from the list by position.
 */
package com.valroro.cldd;

import android.content.Context;
import android.graphics.Bitmap;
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

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.wzgl.GPS_WzInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_ClDd_ClInfo extends BaseAdapter {
	private ArrayList<Item_ClInfo> Arr=new ArrayList<Item_ClInfo>();
	private Item_ClInfo xItem;
	private Handler Hd=new Handler();
	private Context Con;
	private ClInfoViewHolder hv;
	/**
	 * Written by each click listener just before it reads the record, so it holds the position of
	 * the last tap.
	 */
	private int Ipos;
	private String strCjrId;
	/**
	 * A new instance is created for every row bound; the field keeps only the latest.
	 */
	private GPS_WzInfo Gps_Wz;
	/**
	 * Reference point for the distance text; it is set only in the constructor.
	 */
	private LatLng LgMy;
	private AMapUtils aMapU;
	public Adp_ClDd_ClInfo(ArrayList<Item_ClInfo> Arr,LatLng LgMy,Context Con,Handler Hd)
	{
		this.Arr=Arr;
		this.Con=Con;
		this.Hd=Hd;
		this.LgMy=LgMy;
	}
	@Override
	public int getCount() {
		return Arr.size();
	}
	@Override
	public Object getItem(int position)
	{
		return Arr.get(position);
	}
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	@Override
	public View getView(int position,View convertView,ViewGroup parent)
	{
		if(convertView==null)
		{
			hv=new ClInfoViewHolder();
			convertView=LayoutInflater.from(Con).inflate(R.layout.search_jkdx_item, null);
			hv.lblNr=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblNr);
			hv.imgNr=(ImageView)convertView.findViewById(R.id.Search_jkDx_Item_ImgNr);
			hv.lblGj=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblLsGj);
			hv.lblGz=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblLxGz);
			hv.lblXz=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblXzLx);
			hv.lblLc=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblLcTj);
			hv.lblGls=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblGls);
			hv.lblGlsA=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblGlsA);
			hv.lblZxZt=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblSx);
			hv.lblWz=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblWz);
			hv.lblXxSend=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lbllblXxFs);
			hv.lblLx=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblLx);
			hv.lblYj=(TextView)convertView.findViewById(R.id.Search_jkDx_Item_lblYj);
			hv.LayNr=(RelativeLayout)convertView.findViewById(R.id.Search_jkDx_Item_LayNr);
			convertView.setTag(hv);
		}
		else
		{
			hv=(ClInfoViewHolder) convertView.getTag();
		}
		xItem=Arr.get(position);
		// Only the value 1 shows the alert label; any other value hides it.
		if(xItem.getIisyj()==1)
		{
			hv.lblYj.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.lblYj.setVisibility(View.GONE);
		}
		// Only 0 shows the dark grey label; any other value shows the red one.
		if(xItem.getIqdzt()==0)
		{
			hv.lblLx.setText("已熄火");
			hv.lblLx.setBackgroundColor(Color.rgb(54, 54, 54));
		}
		else
		{
			hv.lblLx.setText("已启动");
			hv.lblLx.setBackgroundColor(Color.rgb(208, 38, 38));
		}
		// LatLng takes latitude first, so getDy() supplies latitude and getDx() longitude; the
		// lookup is started again each time a row is bound, recycled rows included.
		Gps_Wz=new GPS_WzInfo(hv.lblWz, new LatLng(xItem.getDy(),xItem.getDx()), Con);
		Gps_Wz.F_GetWz();
		// The distance comes back in metres. For example, 2345.6 shows as "2.3" kilometres, while
		// 850 shows as "850.0" metres. Exactly 1000 stays in the metres branch.
		double Djl=AMapUtils.calculateLineDistance(LgMy, new LatLng(xItem.getDy(),xItem.getDx()));
		String strGls="";
		if(Djl>1000)
		{
			strGls="距我:"+String.format("%.1f", Djl/1000)+"公里";
		}
		else
		{
			strGls="距我:"+String.format("%.1f", Djl)+"米";
		}
		hv.lblGlsA.setText(strGls);
		hv.lblGls.setText(xItem.getstrSxSj().replace("/", "-"));
		// Only this exact status text shows the online marker; every other value hides it.
		if(xItem.getstrSxZt().equals("上线"))
		{
			hv.lblZxZt.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.lblZxZt.setVisibility(View.GONE);
		}
		hv.imgNr.setImageResource(R.drawable.t_gg_cl7);
		hv.lblNr.setText(xItem.getstrCh());
		// Each link's tag stores the position so its listener can find the tapped row's record
		// later.
		hv.lblNr.setTag(position);
		hv.lblNr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Search_jkDx_Item_lblNr);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				// The plate goes in obj and the vehicle id in arg1; what 1 is shared with the row
				// layout and the address label.
				msg.obj=Arr.get(Ipos).getstrCh();
				msg.arg1=Arr.get(Ipos).getIclid();
				msg.what=1;
				Hd.sendMessage(msg);
			}
		});
		// Tapping anywhere on the row sends the same message as tapping the name.
		hv.LayNr.setTag(position);
		hv.LayNr.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.Search_jkDx_Item_LayNr);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.obj=Arr.get(Ipos).getstrCh();
				msg.arg1=Arr.get(Ipos).getIclid();
				msg.what=1;
				Hd.sendMessage(msg);
			}
		});
		hv.lblWz.setTag(position);
		hv.lblWz.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Search_jkDx_Item_lblWz);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.obj=Arr.get(Ipos).getstrCh();
				// This also uses what 1, with the vehicle id in arg1, the same as the name link and
				// the row layout.
				msg.arg1=Arr.get(Ipos).getIclid();
				msg.what=1;
				Hd.sendMessage(msg);
			}
		});
		// From here on, arg1 carries the position and arg2 the vehicle id, with what 3 for this
		// link.
		hv.lblGj.setTag(position);
		hv.lblGj.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Search_jkDx_Item_lblLsGj);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.obj=Arr.get(Ipos).getstrCh();
				msg.arg2=Arr.get(Ipos).getIclid();
				msg.arg1=Ipos;
				msg.what=3;
				Hd.sendMessage(msg);
			}
		});
		// Same layout of fields as the previous link, with what 5.
		hv.lblGz.setTag(position);
		hv.lblGz.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Search_jkDx_Item_lblLxGz);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.obj=Arr.get(Ipos).getstrCh();
				msg.arg2=Arr.get(Ipos).getIclid();
				msg.arg1=Ipos;
				msg.what=5;
				Hd.sendMessage(msg);
			}
		});
		// Same layout of fields, with what 4.
		hv.lblXz.setTag(position);
		hv.lblXz.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Search_jkDx_Item_lblXzLx);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.obj=Arr.get(Ipos).getstrCh();
				msg.arg2=Arr.get(Ipos).getIclid();
				msg.arg1=Ipos;
				msg.what=4;
				Hd.sendMessage(msg);
			}
		});
		// Same layout of fields, with what 10.
		hv.lblLc.setTag(position);
		hv.lblLc.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Search_jkDx_Item_lblLcTj);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.obj=Arr.get(Ipos).getstrCh();
				msg.arg2=Arr.get(Ipos).getIclid();
				msg.arg1=Ipos;
				msg.what=10;
				Hd.sendMessage(msg);
			}
		});
		// Same layout of fields, with what 6.
		hv.lblXxSend.setTag(position);
		hv.lblXxSend.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Search_jkDx_Item_lbllblXxFs);
				Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.obj=Arr.get(Ipos).getstrCh();
				msg.arg2=Arr.get(Ipos).getIclid();
				msg.arg1=Ipos;
				msg.what=6;
				Hd.sendMessage(msg);
			}
		});
		
		return convertView;
	}
	/**
	 * Loads an image from a URL through the ImageLoader singleton, which must already be
	 * initialised. A default drawable shows while loading and on failure. Results are cached in
	 * memory and on disk and decoded as RGB_565, which uses two bytes per pixel.
	 */
	private void F_ViewTx(String strUrl,ImageView img)
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_myinfo_tx_mr) 
		.showImageOnFail(R.drawable.t_myinfo_tx_mr) 
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565) 
		.build(); 
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
	static class ClInfoViewHolder
	{
		RelativeLayout LayNr;
		TextView lblNr;
		ImageView imgNr;
		TextView lblGj;
		TextView lblGz; 
		TextView lblXz; 
		TextView lblLc;
		TextView lblGls;
		TextView lblGlsA;
		TextView lblZxZt;
		TextView lblWz;
		TextView lblXxSend;
		TextView lblLx;
		TextView lblYj;
	}
}
