/*
 * Lists location items, each showing a name, a type, a description, a thumbnail, a map icon and a
 * selection marker. Tapping the name, description or thumbnail opens a detail screen for the
 * item's id. The map icon opens a map screen at the item's coordinates. The marker posts message
 * what=8 with the row position to the supplied handler. Thumbnails load asynchronously through
 * Universal Image Loader from the first listed picture, and items without pictures fall back to a
 * default drawable chosen by type.
 */
package com.valroro.pub;

import android.annotation.SuppressLint;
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

import com.example.jyac.Map_View;
import com.example.jyac.R;
import com.valroro.wzgl.Wz_Info_View;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Adp_Sel_Wz extends BaseAdapter 
{ 
	private ArrayList<Item_WzSel>  Arr = new ArrayList<Item_WzSel>(); 
	private Handler Hd=new Handler();  
	private Context Con; 
	private Activity  Ac;   
	private Vh vh; 
	/**
	 * Rebound to Arr.get(position) on every getView call. The click listeners do not use it; they
	 * re-read Arr by the tagged position.
	 */
	private Item_WzSel  item;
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
	static class Vh  
	{
		TextView lblName;TextView lblLx;TextView lblBz;
		ImageView imgTx;ImageView imgDw;ImageView imgSel;
	}
	
	public Adp_Sel_Wz(ArrayList<Item_WzSel>  Arr,Context  Con,Activity   Ac, Handler   Hd)
	{
		this.Arr=Arr;
		this.Con=Con; 
		this.Hd=Hd;
		this.Ac=Ac;
	} 

	@SuppressLint("InflateParams")
	@Override 
	public View getView(final int position, View convertView, ViewGroup parent)
	{ 
		if (convertView == null) 
		{ vh=new Vh();				  
		   convertView= LayoutInflater.from(Con).inflate(R.layout.xcgl_mx_jt_wz_add_item, null);
		   vh.lblName=(TextView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblName);
		   vh.lblLx=(TextView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblLx);
		   vh.lblBz=(TextView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblBz);
		   vh.imgDw=(ImageView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgWz);
		   vh.imgSel=(ImageView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgClose);
		   vh.imgTx=(ImageView) convertView.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgTx);
		   convertView.setTag(vh);
		}
		else
		{  vh=(Vh)convertView.getTag();  	}
		item=Arr.get(position);
		vh.lblName.setText(item.getstrWzMc());
		vh.lblLx.setText(item.getstrWzLx());
		// Only an exactly empty description gets the placeholder text. The text is then set in
		// both branches, so a recycled row never keeps an old description.
		if ("".equals(item.getstrWzMs()))
		{
			vh.lblBz.setText("作者太懒,未填写此位置的描述信息!");
		}
		else
		{
			vh.lblBz.setText(item.getstrWzMs());
		}
		// An Isel of 0 shows one marker drawable, and any other value shows the other.
		if (item.getIsel()==0)
		{ vh.imgSel.setImageResource(R.drawable.t_gg_qx10); }
		else
		{ vh.imgSel.setImageResource(R.drawable.t_gg_qx11); }
	
		// The picture list is comma-separated, and only its first entry is used. For "a.jpg,b.jpg"
		// the URL is a fixed server base followed by "a.jpg". An empty list leaves this empty and
		// triggers the default-icon branch.
		String strPIcDz="";
		if (item.getstrWzPicLst().length()>0)
		{ String[] strM=item.getstrWzPicLst().split(",");
		  strPIcDz="http://203.0.113.10:8803/"+strM[0]; }
		if (strPIcDz.equals(""))
        {
			// A recycled row may still have a download running for an earlier item. Cancelling it
			// stops that image from landing on top of the default icon set below.
			ImageLoader.getInstance().cancelDisplayTask(vh.imgTx);
			// Only these seven type strings set an image. Any other type leaves the previous
			// picture in a reused row.
			if (item.getstrWzLx().equals("美食"))
			{vh.imgTx.setImageResource(R.drawable.t_wzmr_ms); }
		    if (item.getstrWzLx().equals("住宿"))
		    {vh.imgTx.setImageResource(R.drawable.t_wzmr_zs); }
		    if (item.getstrWzLx().equals("景点"))
		    {vh.imgTx.setImageResource(R.drawable.t_wzmr_fj); }
		    if (item.getstrWzLx().equals("救援"))
		    {vh.imgTx.setImageResource(R.drawable.t_wzmr_jy); }
		    if (item.getstrWzLx().equals("危险"))
		    {vh.imgTx.setImageResource(R.drawable.t_wzmr_wx); }
		    if (item.getstrWzLx().equals("其它"))
		    {vh.imgTx.setImageResource(R.drawable.t_wzmr_qt); }
		    if (item.getstrWzLx().equals("公厕"))
		    {vh.imgTx.setImageResource(R.drawable.t_wzmr_gc); }
		   
        }
		else
        {  F_ViewTx(strPIcDz,vh.imgTx);  }
		vh.lblBz.setTag(position);
		vh.lblBz.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{ 
				TextView Tv=(TextView)v.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblBz);
				// The tag gives the row, and its item id goes to the detail screen. Starting the
				// screen from Ac with request code 0 sends the result back to that activity.
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Intent it=new Intent();
				it.putExtra("id", Arr.get(Ipos).getItjId());
				it.setClass(Con, Wz_Info_View.class);
				Ac.startActivityForResult(it, 0);
			}
		});
		
		
		vh.imgTx.setTag(position);
		vh.imgTx.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{ 
				ImageView Tv=(ImageView)v.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgTx);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Intent it=new Intent();
				it.putExtra("id", Arr.get(Ipos).getItjId());
				it.setClass(Con, Wz_Info_View.class);
				Ac.startActivityForResult(it, 0);
			}
		});
		
		vh.lblName.setTag(position);
		vh.lblName.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{ 
				TextView Tv=(TextView)v.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_lblName);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Intent it=new Intent();
				it.putExtra("id", Arr.get(Ipos).getItjId());
				it.setClass(Con, Wz_Info_View.class);
				Ac.startActivityForResult(it, 0);
			}
		});
		
		
		vh.imgDw.setTag(position);
		vh.imgDw.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{ 
				ImageView Tv=(ImageView)v.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgWz);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Intent ita=new Intent();
				// The map screen receives the X and Y coordinates, a label formed as "type:name",
				// and Itype 1.
				ita.putExtra("X",Arr.get(Ipos).getDx());
				ita.putExtra("Y",Arr.get(Ipos).getDy());
				ita.putExtra("Name",Arr.get(Ipos).getstrWzLx()+":"+Arr.get(Ipos).getstrWzMc());
				ita.putExtra("Itype",1);
				ita.setClass(Con, Map_View.class);
				Ac.startActivityForResult(ita,0);
			}
		});
		
		vh.imgSel.setTag(position);
		vh.imgSel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{ 
			  Message msg=new Message();
			  ImageView Tv=(ImageView)v.findViewById(R.id.Xcgl_Mx_Jt_Wz_Add_Item_imgClose);	  
			  // Only the position is sent, so the handler must look the item up in the same list
			  // this adapter holds.
			  msg.arg1=Integer.valueOf(Tv.getTag().toString());
			   msg.what=8;
			  Hd.sendMessage(msg);
			}
		});
		return convertView; 
	} 
	/**
	 * Builds display options that show a loading drawable, then a failure drawable if the load
	 * fails. Images are cached in memory and on disk. RGB_565 decodes at 2 bytes per pixel instead
	 * of 4 for ARGB_8888, halving bitmap memory at the cost of alpha.
	 */
	private void F_ViewTx(String strUrl,ImageView img)
	{
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.t_gg_loading7) 
				 .showImageOnFail(R.drawable.t_gg_wrong7).cacheInMemory(true)
				 .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);	 
    }
}
