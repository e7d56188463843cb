/*
 * Binds gift items to rows showing the name, description, cost in coins and a picture. A gift with
 * no picture path gets a bundled drawable looked up by its number. Otherwise its image is fetched
 * from a remote server through Universal Image Loader. Tapping the quantity label sends the row
 * position to the Handler passed to the constructor.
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
import android.widget.TextView;

import com.example.jyac.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

//运动礼物
public class Adp_YdLwBase extends BaseAdapter{
	private ArrayList<Item_YdLwBase> xInfo=new ArrayList<Item_YdLwBase>();
	private Item_YdLwBase xFw;
	private Handler Hd=new Handler();
	private Context Con;
	private ViewHolder hv;
	/**
	 * Holds the generated drawable class, so resource ids can be looked up by field name.
	 */
	private Class drawable = R.drawable.class;
	private Field field = null;
	public Adp_YdLwBase(ArrayList<Item_YdLwBase> items,Context con,Handler hd)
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
		if(convertView==null)
		{
			hv=new ViewHolder();
			convertView=LayoutInflater.from(Con).inflate(R.layout.yd_lst_lwitem, null);
			
			hv.lblLwMc=(TextView)convertView.findViewById(R.id.Yd_Lst_LwItem_lblLwMc);
			hv.lblLwJz=(TextView)convertView.findViewById(R.id.Yd_Lst_LwItem_lblLwJz);
			hv.lblLwSm=(TextView)convertView.findViewById(R.id.Yd_Lst_LwItem_lblLwSm);
			hv.lblGmZs=(TextView)convertView.findViewById(R.id.Yd_Lst_LwItem_lblLwZs);
			hv.ImgPic=(ImageView)convertView.findViewById(R.id.Yd_Lst_LwItem_imgPic);
			convertView.setTag(hv);
		}
		else
		{
			hv=(ViewHolder)convertView.getTag();
		}
		
		xFw=xInfo.get(position);
		hv.lblLwMc.setText(xFw.getstrLwMc());
		hv.lblLwSm.setText(xFw.getstrLwSm());
		hv.lblLwJz.setText("需要"+String.valueOf(xFw.getIlwjz())+"位动币");
		// getstrPic must not be null; an empty string selects the bundled image.
		if(xFw.getstrPic().equals(""))
		{
			// A recycled ImageView may still have a pending remote load, which would later
			// overwrite the local image, so that load is cancelled first.
			ImageLoader.getInstance().cancelDisplayTask(hv.ImgPic);
			String s="R.drawable.t_ydlw_"+String.valueOf(xFw.getIlwno());
			try {
				// 按名称查找礼物图片资源
				Field field = drawable.getField("t_ydlw_" + String.valueOf(xFw.getIlwno()));
				int res_ID = field.getInt(field.getName());
				hv.ImgPic.setImageResource(res_ID);
			} catch (Exception e) {
				
			}
		}
		else
		{
			// The recycled row's old picture is cleared so it is not shown while the new one
			// loads.
			hv.ImgPic.setImageDrawable(null);
			ImageLoader.getInstance().displayImage("http://ws.example:8803/"+xFw.getstrPic(), hv.ImgPic);
		}
		// The position is rewritten on each bind, so a recycled label reports its current item.
		hv.lblGmZs.setTag(position);
		hv.lblGmZs.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				TextView Tv=(TextView) v.findViewById(R.id.Yd_Lst_LwItem_lblLwZs);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg=new Message();
				msg.arg1=Ipos;
				// The Handler gets what=12 with the row position in arg1.
				msg.what=12;
				Hd.sendMessage(msg);
			}
		});
		return convertView;
	}
	static class ViewHolder{
		private TextView lblLwMc;
		private TextView lblLwSm;
		private TextView lblLwJz;
		private TextView lblGmZs;
		private ImageView ImgPic;
	}
}
