/*
 * Shows map categories, each with a check icon, and keeps the checked state in an int array
 * parallel to the names. The arrays are the caller's own, so a toggle made here is visible to the
 * caller at once. Tapping the check icon flips the state and posts message 1 with the position and
 * the new state. Tapping the name posts message 2 with the position only.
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

/**
 * @描述 用来显示可勾选的地图分类列表于其适配器的定义
 */
public class Adp_MapCls extends BaseAdapter {

	private Context Con; // 调外层的context
	private Handler Hd = new Handler(); //用于处理结果的句柄
	private String[] strNr;//用来装内容的数据集合
	/**
	 * Must be at least as long as strNr; any nonzero value counts as checked.
	 */
	private int[] Inr;//用来装选中跟未选中的数据集合,0为未选中
	private Hv hv;
	private int Ipos;//用来记录当前用户点机的位置
	
	public Adp_MapCls(String[] strNr, int[] Inr, Context Con,
   		 			  Handler Hd) {
		this.strNr = strNr;
		this.Inr = Inr;
		this.Con = Con;
		this.Hd = Hd;
	}

	@Override
	public int getCount() {
		return strNr.length;
	}

	@Override
	public Object getItem(int i) {
		return strNr[i];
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

		 hv.lblNr.setText(strNr[position]);
		 
		 // A value of 0 shows t_gg_xz4, and any other value shows t_gg_xz6.
		 if(Inr[position]==0) hv.imgXz.setImageResource(R.drawable.t_gg_xz4);
		 else hv.imgXz.setImageResource(R.drawable.t_gg_xz6);
		 
		 hv.imgXz.setTag(position);
			// 给图标启动点击事件
		 hv.imgXz.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					ImageView Iv = (ImageView) v.findViewById(R.id.Map_Cls_Item_ImgSel);
					// The tag was set from an int, so it unboxes back to the row position.
					Ipos=(int) Iv.getTag();
					//此代码若成立则表明点机需要选中
					if(Inr[Ipos]==0) Inr[Ipos]=1;
					else Inr[Ipos]=0;
					// The icon is not redrawn here and shows the new state only when getView runs
					// for the row again; with Inr[2] at 0, it becomes 1 and the message carries
					// arg1 2, arg2 1.
					Message msg = new Message();
					msg.arg1 = Ipos; //传子模板所在的容器内的位置
					msg.arg2 = Inr[Ipos];
					msg.what = 1;// 驱动修改选中状态
					Hd.sendMessage(msg);
				}
		 });
		 
		 hv.lblNr.setTag(position);
			// 给名称启动点击事件
		 hv.lblNr.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					TextView Tv = (TextView) v.findViewById(R.id.Map_Cls_Item_lblNr);
					// Ipos is shared by all listeners, but it is written before it is read within
					// one click.
					Ipos=(int) Tv.getTag();
					Message msg = new Message();
					msg.arg1 = Ipos; //传子模板所在的容器内的位置
					msg.what = 2;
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
