/*
 * Binds Item_YdMy records to rows of the yd_lst_lcitem layout as a per-month summary: year and
 * month, distance, and one line joining duration and calories. Rows are recycled through the Hv
 * holder in each row's tag. No click listeners are set, so the Handler passed in is only stored.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

//年运动记录Adapter
public class Adp_Yd_Year extends BaseAdapter {
	private ArrayList<Item_YdMy> xInfo =new ArrayList<Item_YdMy>();
	private Hv hv;
	private Item_YdMy xFw;
	private Handler Hd = new Handler();
	private Context Con;
	private int xIndex;
	public Adp_Yd_Year( ArrayList< Item_YdMy> xInfo, Context Con, Handler Hd)
	{
		this.xInfo = xInfo;
		this.Con = Con;
		this.Hd = Hd;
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
		// A fresh row is inflated once and its four labels are cached in Hv under the tag.
		if (convertView ==null  )
		{
			hv = new Hv();
			convertView = LayoutInflater.from(Con).inflate(R.layout.yd_lst_lcitem, null);
			hv.lblRq = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_lblRq);
			hv.lblLc = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_lblGls);
			hv.lblSc = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_lblSc);
			hv.lblMx = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_lblXx);
			convertView.setTag(hv);
		}else
		{
			hv = (Hv)convertView.getTag();
		}
		xFw = xInfo.get(position);
		// The detail label is hidden on every bind, recycled rows included, since this list shows
		// no description.
		hv.lblMx.setVisibility(View.GONE);
		hv.lblLc.setText(String.format("%.2f", xFw.getD_Gls()));
		hv.lblRq.setText(String.valueOf(xFw.getIyear())+"年"+String.valueOf(xFw.getImonth())+"月");
		String strSc="";
		// Seconds above 60 become hours, minutes and seconds by integer division, e.g. 125 gives
		// 0时2分5秒; 1 to 60 stays as seconds, and zero or less shows 0秒.
		if (xFw.getISc()>0 ){
			if (xFw.getISc()>60){
				int Ixs=(int)Math.floor(xFw.getISc()/3600) ;
				int Ifz=(int)Math.floor((xFw.getISc()-Ixs*3600)/60);
				int Imz=xFw.getISc()-Ifz*60-Ixs*3600;
				strSc=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";

			}else{
				strSc=String.valueOf(xFw.getISc())+"秒";
			}
		}else{
			strSc="0秒";
		}
		// Duration and calories share one label, e.g. 时长0时2分5秒,消耗 followed by the calorie string
		// and Kcal.
		hv.lblSc.setText("时长"+strSc+",消耗"+xFw.getstrKll()+"Kcal");

		return convertView;
	}
	static class Hv
	{
		TextView lblRq;//日期
		TextView lblLc;//公里
		TextView lblSc;//时长
		TextView lblMx;//描述

	}
}
