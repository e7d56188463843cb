/*
 * Binds history entries, each a comma-separated string, to rows of the cl_gjinfo_view_jtitem
 * layout. Each bind splits the string and writes a duration, distance and range text to one label.
 * It then hands the coordinates and the other label to a GPS_WzInfo lookup. A tap on either label
 * sends what 1 with that label's text to the owner's Handler.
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

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.wzgl.GPS_WzInfo;

import java.util.ArrayList;

public class Adp_MyCar_His extends BaseAdapter{
	private ArrayList<String> xInfo=new ArrayList<String>();
	private Context Con;
	private Handler Hd=new Handler();
	private Hv hv;
	private String xFw;
	private int xIndex;
	private GPS_WzInfo Gps_Wz;
	
	private int Ixs=0;
	private int Ifz=0;
	private int Itype;
	private int Ipos;
	
	static class Hv{
		TextView lblSj;
		TextView lblDz;		
	}
	
	public Adp_MyCar_His(ArrayList<String>xInfo,int xIndex,Context Con,Handler Hd){
		this.xInfo=xInfo;
		this.xIndex=xIndex;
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
			   convertView=LayoutInflater.from(Con).inflate(R.layout.cl_gjinfo_view_jtitem,null);	
			   hv.lblSj=(TextView)convertView.findViewById(R.id.Cl_GjInfo_View_JtItme_lblJtMs);
			   hv.lblDz=(TextView)convertView.findViewById(R.id.Cl_GjInfo_View_JtItme_lblJtWz);
			   
			   convertView.setTag(hv);
		}
		else{
			hv=(Hv)convertView.getTag();
		}
		xFw=xInfo.get(position);
		// The string needs at least six fields: 0 and 1 are parsed as latitude and longitude, 2 as
		// a whole number of minutes, and 3 to 5 are shown as text. Fewer fields, or a non-numeric
		// field, throws from getView.
		String[] StrM=xFw.split(",");
		// Integer division already truncates, so floor changes nothing. For 135 minutes, Ixs is 2
		// and Ifz is 135-120=15, shown as 2小时15分钟.
		Ixs=(int)Math.floor(Integer.valueOf(StrM[2])/60);
		Ifz=Integer.valueOf(StrM[2])-Ixs*60;
		hv.lblSj.setText(String.valueOf(Ixs)+"小时"+String.valueOf(Ifz)+"分钟" + ",行驶:"+StrM[3]+"米("+ StrM[4] + " 到  " + StrM[5] + ")");		
		// A new address lookup starts for every row bind; it writes into the address label only
		// if no later lookup has been started for that label, i.e. only for the label's current row.
		Gps_Wz=new GPS_WzInfo(hv.lblDz,new LatLng(Double.parseDouble(StrM[0]),Double.parseDouble(StrM[1])), Con);
		Gps_Wz.F_GetWz();
		hv.lblSj.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Cl_GjInfo_View_JtItme_lblJtMs);
				Message msg=new Message();
				msg.what=1;
				// The message carries the label's text at tap time rather than the row's parsed
				// data.
				msg.obj=Tv.getText().toString();
				Hd.sendMessage(msg);
			}
		});
		hv.lblDz.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				TextView Tv=(TextView)v.findViewById(R.id.Cl_GjInfo_View_JtItme_lblJtWz);
				Message msg=new Message();
				msg.what=1;
				msg.obj=Tv.getText().toString();
				Hd.sendMessage(msg);				
			}
		});

		return convertView;
	}
}
