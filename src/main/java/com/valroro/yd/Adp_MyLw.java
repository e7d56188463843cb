/*
 * Lists Item_WdLw records as rows with a name, a received-count line, a value line and a picture
 * chosen by number. Each row also has a marker that shows only when the new count is above zero.
 * getView fills a new or recycled row from the record at that position, looks the picture up by
 * reflection on the R.drawable class, and tags both the count text and the row container with the
 * position. Tapping either one posts a Message with what 12 and arg1 set to that position to the
 * Handler passed in.
 */
package com.valroro.yd;

import android.content.Context;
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

import java.lang.reflect.Field;
import java.util.ArrayList;

public class Adp_MyLw extends BaseAdapter{
		 private ArrayList<Item_WdLw> xInfo = new ArrayList<Item_WdLw>();
		 private Context Con;
		 private Item_WdLw xFw;
		 static class MyLwViewHolder {
			RelativeLayout Rel;
			ImageView ImgNew; 
			ImageView ImgPic;
			TextView lblLwMc; 
			TextView lblLwJz;
			TextView lblLwSl; 
	         }	 
		 private MyLwViewHolder viewHolder;
		 private Handler Hd=new Handler();
		 private Class drawable=R.drawable.class; 
		 private Field field = null; 
		 public Adp_MyLw(ArrayList<Item_WdLw> xInfo1,Context Con1,Handler Hd1) {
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
 				viewHolder = new MyLwViewHolder(); 
 				convertView = LayoutInflater.from(Con).inflate(
 						R.layout.yd_lst_wdlwitem, null);
 				viewHolder.lblLwMc = (TextView) convertView  
 						.findViewById(R.id.Yd_Lst_WdLwItem_lblLwMc);
 				viewHolder.lblLwJz = (TextView) convertView
 						.findViewById(R.id.Yd_Lst_WdLwItem_lblLwJz);
 				viewHolder.lblLwSl = (TextView) convertView
 						.findViewById(R.id.Yd_Lst_WdLwItem_lblLwSl);
 				viewHolder.ImgPic = (ImageView) convertView  
 						.findViewById(R.id.Yd_Lst_WdLwItem_imgPic);
 				viewHolder.ImgNew = (ImageView) convertView  
 						.findViewById(R.id.Yd_Lst_WdLwItem_imgNew);
 				viewHolder.Rel= (RelativeLayout) convertView
 						.findViewById(R.id.relativeLayout2);

 				convertView.setTag(viewHolder);
 				} else {
 				viewHolder = (MyLwViewHolder) convertView.getTag();
 				}
		 	xFw=xInfo.get(position);
		 	viewHolder.lblLwMc.setText(xFw.getstrLwMc());
		 	// The count and value are wrapped in fixed prefix and suffix text, so a count of "3"
		 	// shows as "收到3份".
		 	viewHolder.lblLwSl.setText("收到"+String.valueOf(xFw.getstrLwSl())+"份");
		 	viewHolder.lblLwJz.setText("价值"+String.valueOf(xFw.getstrLwJz())+"位动币");
		 	// Visibility is set on every bind, so a recycled row never keeps its previous record's
		 	// state; zero and negative counts both hide the marker.
		 	if(xFw.getInewLwSl()>0)
		 	{
		 		viewHolder.ImgNew.setVisibility(View.VISIBLE);
		 	}
		 	else
		 	{
		 		viewHolder.ImgNew.setVisibility(View.GONE); 
		 	}
		 	String s="R.drawable.t_ydlw_"+String.valueOf(xFw.getIlwNo());
		 	Field field;
			// If no drawable matches the number, or reflection fails, the exception is swallowed
			// and ImgPic is left as it was.
			try {
				// look up the gift picture resource by its number
				field = drawable.getField("t_ydlw_"+String.valueOf(xFw.getIlwNo()));
				    // For number 5 the field is t_ydlw_5; getInt ignores its argument for a static
				    // field and returns that field's int, which is the resource id.
				    int  res_ID = field.getInt(field.getName()); 
				    viewHolder.ImgPic.setImageResource(res_ID);
			} catch (Exception e) {
			}
			viewHolder.lblLwSl.setTag(position);
			viewHolder.lblLwSl.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Tv is the clicked text itself, and its tag is read at click time, so it
					// gives the position this view was last bound to.
					TextView Tv = (TextView)v.findViewById(R.id.Yd_Lst_WdLwItem_lblLwSl);
	    			int Ipos=Integer.valueOf(Tv.getTag().toString());
	    			Message msg = new Message();
	    			msg.arg1=Ipos;
	    			msg.what=12;
	    			Hd.sendMessage(msg);
				}
			});
			viewHolder.Rel.setTag(position);
			viewHolder.Rel.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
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
}
