/*
 * Shows a list of strings, each row with an icon chosen by a mode number and a tappable label.
 * Tapping a label posts a message to the handler given to the constructor, with what=2, arg1 set
 * to the row position and obj set to the label text. The hosting screen learns the choice that
 * way. Rows are recycled through a holder saved as the view tag.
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

public class Adp_Sel_City extends BaseAdapter 
{ 
	private ArrayList<String>  Arr = new ArrayList<String>(); 
	/**
	 * The handler created here is replaced by the one passed to the constructor.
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
	 * Ilx selects the row icon: 1 maps to one drawable, and 2 and 3 share another. Any other value
	 * sets no image, so a recycled row keeps whatever icon it showed before.
	 */
	public Adp_Sel_City(int Ilx,ArrayList<String>   Arr,Context  Con, Handler   Hd)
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
		// The position is written onto the label because the click listener reads it back from
		// this tag. A recycled label therefore always reports its current row.
		vh.lblCs.setTag(position);
		vh.lblCs.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{			
				TextView Tv=(TextView)v.findViewById(R.id.Sel_City_Item_lblCs);
				// The tag holds a boxed Integer, so converting it to text and parsing it yields
				// the position that was set in getView.
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message Msg=new Message();Msg.what=2;
				Msg.arg1=Ipos;Msg.obj=Tv.getText().toString();
				Hd.sendMessage(Msg);
			}
		});
		return convertView; 
	} 
}
