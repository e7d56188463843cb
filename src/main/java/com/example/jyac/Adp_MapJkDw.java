/*
 * Shows monitored targets from strings of the form name,type,state, splitting each string on bind
 * to fill a name, a type icon and a state icon. The list and Handler are the caller's, kept by
 * reference. Tapping the state icon posts message 1 with the row position; the adapter changes no
 * data itself.
 */
package com.example.jyac;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * @描述 用来显示监控对象的列表于其适配器的定义,每项格式为"名称,类型,状态"
 */
public class Adp_MapJkDw extends BaseAdapter {

	private Context Con;
	private Handler Hd = new Handler();
	private ArrayList<String> Arr;
	private String[] strNr;
	private Hv hv;
	private int Ipos;//用来记录当前用户点机的位置
	
	public Adp_MapJkDw(ArrayList<String> Arr, Context Con,
   		 			  Handler Hd) {
		this.Arr = Arr;
		this.Con = Con;
		this.Hd = Hd;
	}

	@Override
	public int getCount() {
		return Arr.size();
	}

	@Override
	public Object getItem(int i) {
		return Arr.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View cView, ViewGroup vGroup) {


		if (cView == null) {
			hv = new Hv();
			cView = LayoutInflater.from(this.Con).inflate(R.layout.map_cls_item, null);

			hv.lblNr = (TextView) cView
					.findViewById(R.id.Map_Cls_Item_lblNr);
			hv.imgXz = (ImageView) cView
					.findViewById(R.id.Map_Cls_Item_ImgSel);
			hv.imgTb = (ImageView) cView
					.findViewById(R.id.Map_Cls_Item_ImgA);
			cView.setTag(hv);

		} else {
	        
			hv = (Hv) cView.getTag();
		}

		// Each string needs at least three comma-separated parts with numeric type and state, or
		// this bind throws. A comma inside the name shifts the fields. "A,2,0" shows name A, the
		// pet icon and t_gg_qr7.
		strNr = Arr.get(position).split(",");
		hv.lblNr.setText(strNr[0]);
        // Types 1 to 3 choose the vehicle, pet or person icon; any other number falls back to the
        // vehicle icon.
        switch(Integer.valueOf(strNr[1])){
        case 1:hv.imgTb.setImageResource(R.drawable.t_gg_cl7);break;
        case 2:hv.imgTb.setImageResource(R.drawable.t_gg_cw7);break;
        case 3:hv.imgTb.setImageResource(R.drawable.t_gg_cy7);break;
        default:hv.imgTb.setImageResource(R.drawable.t_gg_cl7);break;
        }
        
		// State 0 shows t_gg_qr7, and any other value shows t_gg_qr8.
		if(Integer.valueOf(strNr[2])==0){
			hv.imgXz.setImageResource(R.drawable.t_gg_qr7);
		}
		else{
			hv.imgXz.setImageResource(R.drawable.t_gg_qr8);
		}
		hv.imgXz.setTag(position);
		//给图标启动点击事件
		hv.imgXz.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ImageView Iv = (ImageView) v.findViewById(R.id.Map_Cls_Item_ImgSel);
					// The tag holds the row position, set from an int on each bind, so a recycled
					// icon reports its current row.
					Ipos=(int) Iv.getTag();
					Message msg = new Message();
					msg.arg1 = Ipos; //传子模板所在的容器内的位置
					msg.what = 1;
					Hd.sendMessage(msg);
				}
		});
		
		return cView;
	}
	static class Hv {
		TextView lblNr;
		ImageView imgXz;
		ImageView imgTb;
	}
	
}
