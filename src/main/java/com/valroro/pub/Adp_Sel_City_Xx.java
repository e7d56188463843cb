/*
 * Lists strings with a mode-dependent icon per row and a tappable label, recycling rows through a
 * holder kept in the view tag. A label tap sends the handler from the constructor a message with
 * what=4, arg1 set to the row position and obj set to the label text. The distinct what value lets
 * a handler shared with other lists tell this list's picks apart.
 */
package com.valroro.pub;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_Sel_City_Xx extends BaseAdapter 
{ 
	private ArrayList<String>  Arr = new ArrayList<String>(); 
	/**
	 * Overwritten by the constructor's handler before any click can use it.
	 */
	private Handler Hd=new Handler();  
	private Context Con;  
	private Vh vh;
	private int Ilx;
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
		TextView lblCs;ImageView imgCs;
	}
	
	/**
	 * Ilx values 1, 2 and 3 pick a drawable in getView. Other values leave the icon untouched, so
	 * a reused row can show an icon from its earlier item.
	 */
	public Adp_Sel_City_Xx(int Ilx,ArrayList<String>   Arr,Context  Con, Handler   Hd)
	{
		this.Arr=Arr; this.Con=Con; this.Hd=Hd;this.Ilx=Ilx;
	} 

	@SuppressLint("InflateParams")
	@Override 
	public View getView(final int position, View convertView, ViewGroup parent)
	{ 
		if (convertView == null) 
		{	vh=new Vh();
 			convertView = LayoutInflater.from(Con).inflate(R.layout.sel_city_item,null);
 			vh.lblCs=(TextView) convertView.findViewById(R.id.Sel_City_Item_lblCs);
 			vh.imgCs=(ImageView) convertView.findViewById(R.id.Sel_City_Item_ImgTx);
 			convertView.setTag(vh);
		}
		else
		{ vh=(Vh) convertView.getTag();}
		
		vh.lblCs.setText(Arr.get(position));
		switch (Ilx)
		{
		case 1: vh.imgCs.setImageResource(R.drawable.t_gg_cs); break;
		case 2: vh.imgCs.setImageResource(R.drawable.t_sbjs_xh); break;
		case 3: vh.imgCs.setImageResource(R.drawable.t_sbjs_xh); break;
		}
		// The listener recovers the row from this tag instead of the captured position, so the
		// value must be refreshed on every bind.
		vh.lblCs.setTag(position);
		vh.lblCs.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{			
				TextView Tv=(TextView)v.findViewById(R.id.Sel_City_Item_lblCs);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// arg1 carries the position within Arr, and obj carries the shown text, so the
				// receiver needs no reference to the adapter's list.
				Message Msg=new Message();Msg.what=4;
				Msg.arg1=Ipos;Msg.obj=Tv.getText().toString();
				Hd.sendMessage(Msg);
			}
		});
		return convertView; 
	} 
}
