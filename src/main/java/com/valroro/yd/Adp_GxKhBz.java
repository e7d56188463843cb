/*
 * Binds a list of Item_Gx_KhBz entries to list rows. Each row shows the entry's name and one line
 * each for boys and girls, giving a total distance and a pace range. getView reuses a row through
 * its KhBzItemHolder tag and formats the numbers with getSc and getGls.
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

public class Adp_GxKhBz  extends BaseAdapter {
	private ArrayList<Item_Gx_KhBz> xInfo=new ArrayList<Item_Gx_KhBz>();
	private Handler Hd=new Handler();
	private Context Con;		
	private Item_Gx_KhBz xFw;      
    private KhBzItemHolder hv;
    private int xIndex;
	
    public Adp_GxKhBz(ArrayList<Item_Gx_KhBz> xInfo,Context Con,Handler Hd) 
    {
    	// The caller's list is stored by reference, so getCount and getView read whatever it holds
    	// at call time.
    	this.xInfo=xInfo;
    	this.Con=Con;
    	this.Hd=Hd;
    }
	@Override
	public int getCount() 
	{
		return xInfo.size();
	}
	@Override
	public Object getItem(int position) 
	{
		return xInfo.get(position);
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{		
		if (convertView == null) {
			hv = new KhBzItemHolder();
			convertView = LayoutInflater.from(Con).inflate(R.layout.qy_gx_khbzlst_item, null);	
			hv.lblKhMc=(TextView) convertView.findViewById(R.id.Qy_Gx_KhBzLst_Item_lblName);
			hv.lblMan=(TextView) convertView.findViewById(R.id.Qy_Gx_KhBzLst_Item_lblBoy);
			hv.lblGril=(TextView) convertView.findViewById(R.id.Qy_Gx_KhBzLst_Item_lblGril);
			convertView.setTag(hv);
		} else {
			hv = (KhBzItemHolder) convertView.getTag();
		}		
		xFw=xInfo.get(position);
		//设置对象
		hv.lblKhMc.setText(xFw.getstrKhMc());
		// Each line reads as "total distance, pace range from A to B". For distance 5000 and paces
		// 240 and 330 it shows 5.0 and 4分0秒 到 5分30秒.
		hv.lblMan.setText("男生,总考核:"+getGls(xFw.getIkhgl_M())+",配速范围:"+getSc(xFw.getIkhpsZd_M())+" 到 "+getSc(xFw.getIkhpsZc_M()));//添加男生考核
		hv.lblGril.setText("女生,总考核:"+getGls(xFw.getIkhgl_G())+",配速范围:"+getSc(xFw.getIkhpsZd_G())+" 到 "+getSc(xFw.getIkhpsZc_G()));//添加女生考核
		
		return convertView;
	}
	
	/**
	 * Splits a second count into hours, minutes and seconds. 3725 gives 1时2分5秒, 75 gives 1分15秒
	 * because zero hours are dropped, 45 gives 45秒, and zero or below gives 0秒.
	 */
	private String getSc(int Isc)
	{
		String strSc;
		if(Isc>0)
		{
			if(Isc>=60)
			{
				int Ixs=(int) Math.floor(Isc/3600);
				int Ifz=(int) Math.floor((Isc-Ixs*3600)/60);
				int Imz=Isc-Ifz*60-Ixs*3600;
				if(Ixs==0)
				    strSc=(String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒");
				else
					strSc=(String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒");
			}
			else
				strSc=(String.valueOf(Isc)+"秒");
		}
		else
			strSc="0秒";
		return strSc;
	}
	/**
	 * Divides by 1000 and keeps one decimal, so 1234 gives 1.2. Zero or below returns 0Km.
	 */
	private String getGls(int Igls)
	{
		String strGls="0Km";
		if(Igls>0)
		{
			double D=Double.valueOf(Igls)/1000.0;
			strGls=String.format("%.1f", D);
		}
		return strGls;
	}	
	
	 static class KhBzItemHolder 
	  {
	    TextView lblKhMc,lblMan,lblGril;   
	  }
}
