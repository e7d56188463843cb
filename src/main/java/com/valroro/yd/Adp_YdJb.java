/*
 * Binds a list of Item_ClLc entries to rows that each show a fixed icon, a date text and a value
 * followed by "步". The rows have no click handling.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.mycar.Item_ClLc;

import java.util.ArrayList;

public class Adp_YdJb extends BaseAdapter{
	private ArrayList<Item_ClLc> xInfo=new ArrayList<Item_ClLc>();
	private int xIndex;
	private Item_ClLc xFw;
	private Handler Hd=new Handler();
	private Context Con;
	private ViewHolder hv;
	public Adp_YdJb(ArrayList<Item_ClLc> items,Context con,Handler hd)
	{
		xInfo=items;
		Con=con;
		Hd=hd;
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
		// Only a new row is inflated; a recycled row reuses the ViewHolder kept in its tag.
		if(convertView==null)
		{
			hv=new ViewHolder();
			convertView=LayoutInflater.from(Con).inflate(R.layout.cl_lc_lst_item_a, null);
			hv.lblRq=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_A_lblRq);
			hv.lblLc=(TextView)convertView.findViewById(R.id.Cl_Lc_Lst_Item_A_lblLc);
			hv.Img=(ImageView)convertView.findViewById(R.id.imageView1);
			convertView.setTag(hv);
		}
		else
		{
			hv=(ViewHolder)convertView.getTag();
		}
		// The icon is set on every bind, so every row shows the same image.
		hv.Img.setImageResource(R.drawable.t_myyd_myjb1);
		xFw=xInfo.get(position);
		// String.valueOf turns a null value into "null" instead of throwing.
		hv.lblLc.setText(String.valueOf(xFw.getStrLc())+"步");
		hv.lblRq.setText(xFw.getStrRq());
		return convertView;
	}
	static class ViewHolder{
		private TextView lblRq;
		private TextView lblLc;
		private ImageView Img;
	}
}
