/*
 * Binds a list of Item_ClLc records to rows of the cl_lc_lst_item_a layout, showing each record's
 * getStrLc value followed by Km and its full getStrRq text. Unlike the monthly adapter, it sets no
 * click handlers and sends nothing to the Handler.
 */
package com.valroro.mycar;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_Lc_Year extends BaseAdapter{
	private ArrayList<Item_ClLc>xInfo=new ArrayList<Item_ClLc>();
	private Context Con;
	private Handler Hd=new Handler();
	private Hv hv;
	
	private Item_ClLc xFw;
	private int xIndex;
	
	static class Hv{
		TextView lblRq;
		TextView lblLc;		
	}
	
	public Adp_Lc_Year(ArrayList<Item_ClLc>xInfo,Context Con,Handler Hd){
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
		// A new row is inflated only when there is no view to recycle. Otherwise the Hv stored in
		// the tag supplies both labels without another findViewById.
		if (convertView==null)
		{
			   hv=new Hv();	
			   convertView=LayoutInflater.from(Con).inflate(R.layout.cl_lc_lst_item_a,null);	
			   hv.lblRq=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_A_lblRq);
			   hv.lblLc=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_A_lblLc);
			   
			   convertView.setTag(hv);
		}
		else{
			hv=(Hv)convertView.getTag();
		}
		xFw=xInfo.get(position);
		hv.lblLc.setText(xFw.getStrLc()+"Km");
		hv.lblRq.setText(xFw.getStrRq());	
		return convertView;
	}
}
