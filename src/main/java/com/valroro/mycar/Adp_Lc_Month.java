/*
 * Binds a list of Item_ClLc records to rows of the cl_lc_lst_item layout. Each row shows the
 * record's getStrLc value with Km, the day part of getStrRq, and that day's weekday name from
 * getWeek. Rows are recycled through an Hv holder kept in the view tag. Two labels in each row
 * send the row position to the constructor's Handler, with what set to 3 or 4, so the list owner
 * decides what those taps do.
 */
package com.valroro.mycar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adp_Lc_Month extends BaseAdapter{
	private ArrayList<Item_ClLc>xInfo=new ArrayList<Item_ClLc>();
	private Context Con;
	private Handler Hd=new Handler();
	private Hv hv;
	
	private Item_ClLc xFw;
	
	static class Hv{
		TextView lblRq;
		TextView lblXq;
		TextView lblLc;
		TextView lblGj;
		TextView lblXcFx;
	}
	
	/**
	 * The list is kept by reference, so later changes to it show up in getCount and getView once
	 * the owner calls notifyDataSetChanged. The Handler replaces the one made by the field
	 * initializer.
	 */
	public Adp_Lc_Month(ArrayList<Item_ClLc>xInfo,Context Con,Handler Hd){
		this.xInfo=xInfo;
		this.Con=Con;
		this.Hd=Hd;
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
		if (convertView==null)
		{
			   hv=new Hv();	
			   convertView=LayoutInflater.from(Con).inflate(R.layout.cl_lc_lst_item,null);	
			   hv.lblRq=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_lblRq);
			   hv.lblXq=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_lblXq);
			   hv.lblLc=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_lblLc);
			   hv.lblGj=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_lblLsGj);
			   hv.lblXcFx=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_lblXcFx);
			   
			   convertView.setTag(hv);
		}
		else{
			hv=(Hv)convertView.getTag();
		}
		xFw=xInfo.get(position);
		hv.lblLc.setText(xFw.getStrLc()+"Km");
		// Keeps only the part before the first space, the day.
		hv.lblRq.setText(xFw.getStrRq().split(" ")[0]);
		hv.lblXq.setText(getWeek(xFw.getStrRq()));
		
		// The position is stored on the label on every bind, not only on inflate, because a
		// recycled row must report its new position. The listener reads the position back from the
		// tag instead of capturing it.
		hv.lblGj.setTag(position);
		hv.lblGj.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// v is the clicked label itself, so this lookup returns v.
				TextView Tv=(TextView)v.findViewById(R.id.Cl_Lc_Lst_Item_lblLsGj);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.arg1=Ipos;
				msg.what=3;
				Hd.sendMessage(msg);			
			}
		});
		
		hv.lblXcFx.setTag(position);
		hv.lblXcFx.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Cl_Lc_Lst_Item_lblXcFx);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.arg1=Ipos;
				msg.what=4;
				Hd.sendMessage(msg);			
			}
		});
		
		return convertView;
	}
	
	//获取日期是一周的第几天   
    public static String getWeek(String date) {  
        // Only the text before the first space is parsed, as yyyy-MM-dd. The weekday is then
        // formatted with EEEE in the default locale. On a parse failure, including empty input,
        // the empty string is returned.
        String dateTime=date.split(" ")[0];
        String week="";  
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {  
            Date strtodate = formatter.parse(dateTime);  
            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");  
            week = sdf.format(strtodate);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        return week;  
    }  
}
