/*
 * Binds Item_Gx_YxPm records to rows of the yd_px_lst_item_yx layout in a compact form. Each row
 * shows a name, a one-line headcount summary, an average and total distance line, a rank badge or
 * number, and an icon chosen by IYxBj. Rows are recycled through a YxPmLsViewHolder kept in the
 * view tag. A click on a row's RelativeLayout posts a what 9 message with the position and
 * getIyxid to the Handler given to the constructor. The caller's list is shared, not copied.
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

import java.util.ArrayList;

public class Adp_YxPm_Ls extends BaseAdapter {
	//解析数据集合
	private ArrayList<Item_Gx_YxPm> xInfo = new ArrayList<Item_Gx_YxPm>();
	/**
	 * Scratch references overwritten by each getView call and only meaningful within it.
	 */
	private Item_Gx_YxPm xFw;
	private YxPmLsViewHolder holder;
	private Context Con;
	private int IYxBj;
	private Handler Hd=new Handler();
		
	public Adp_YxPm_Ls(int iYxBj,ArrayList<Item_Gx_YxPm> pts, Context xContext,Handler mHandler) {
		xInfo = pts;
		IYxBj = iYxBj;
		Con = xContext;
		Hd = mHandler;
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
			holder = new YxPmLsViewHolder();
			convertView = LayoutInflater.from(Con).inflate(R.layout.yd_px_lst_item_yx, null);

			holder.lblBjMc = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_Yx_lblName);
			holder.lblBjPm = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_Yx_lblPm);
			holder.lblBjRs = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_Yx_lblRs);
			holder.lblKhGl = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_Yx_lblGls);
			holder.imgHg = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_Yx_imgHg);
			holder.imgTx = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_Yx_imgTx);
			holder.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
			convertView.setTag(holder);
		} else {
			holder = (YxPmLsViewHolder) convertView.getTag();
		}
				
		xFw = xInfo.get(position);
		
		double xZf = 0.00;
		if(Double.valueOf(xFw.getstrKhGl()) != 0){
			xZf = Double.valueOf(xFw.getstrWcGl()) / Double.valueOf(xFw.getstrKhGl())* 100;
		}
		else{
			xZf = 0.00;
		}
		
		// For any IYxBj other than 0, getstrTmp is appended in parentheses even when it is empty,
		// which gives "name()".
		if (IYxBj == 0) {
			holder.lblBjMc.setText(String.valueOf(xFw.getstrYxMc()));
		} else {
			holder.lblBjMc.setText(String.valueOf(xFw.getstrYxMc())
					+ "(" + xFw.getstrTmp() + ")");				
		}
		
		// Combines the total, assessed and currently active headcounts into one text line.
		holder.lblBjRs.setText("总共"+xFw.getstrZrs()+"人    考核"+xFw.getstrKhRs()+"人     运动"+xFw.getstrDqYdRs()+"人");
		// Both values are divided by 1000 and shown with two decimals, so getstrWcGl "2500" and
		// getstrZgl "150000" give 2.50 and 150.00.
		holder.lblKhGl.setText("人均"+String.format("%.2f",Double.valueOf(xFw.getstrWcGl())/1000)+"Km/总公里" +String.format("%.2f", Double.valueOf(xFw.getstrZgl())/1000)+"Km");
		
		// Rank rule: a value not above zero shows "---", ranks 1 to 3 show a badge, and other
		// ranks show the number. Both visibilities are reset because the row may be recycled, and
		// getstrPm must parse as an integer.
		if (Double.valueOf(xFw.getstrWcGl()) > 0) {
			switch (Integer.valueOf(xFw.getstrPm())) {
			case 1:
				holder.lblBjPm.setVisibility(View.GONE);
				holder.imgHg.setVisibility(View.VISIBLE);
				holder.imgHg.setImageResource(R.drawable.t_ydpm_no1);
				break;
			case 2:
				holder.lblBjPm.setVisibility(View.GONE);
				holder.imgHg.setVisibility(View.VISIBLE);
				holder.imgHg.setImageResource(R.drawable.t_ydpm_no2);
				break;
			case 3:
				holder.lblBjPm.setVisibility(View.GONE);
				holder.imgHg.setVisibility(View.VISIBLE);
				holder.imgHg.setImageResource(R.drawable.t_ydpm_no3);
				break;
			default:
				holder.lblBjPm.setVisibility(View.VISIBLE);
				holder.imgHg.setVisibility(View.GONE);
				holder.lblBjPm.setText(xFw.getstrPm());
			}
		}else{
			holder.lblBjPm.setVisibility(View.VISIBLE);
			holder.imgHg.setVisibility(View.GONE);
			holder.lblBjPm.setText("---");
		}
		
		if(IYxBj==0)
		{
			holder.imgTx .setImageResource(R.drawable.t_gg_menu_qt3);
		}
		else
		{
			holder.imgTx .setImageResource(R.drawable.t_gg_menu_qt38);
		}
		
		// The position is re-tagged on every bind so the listener reads the row's current
		// position; v in onClick is this layout, so its findViewById call returns v itself.
		holder.Rel.setTag(position);
		holder.Rel.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				RelativeLayout Im=(RelativeLayout) v.findViewById(R.id.relativeLayout2); 
				int Ipos=Integer.valueOf(Im.getTag().toString());
				Message xm=new Message();
				xm.arg1=Ipos;
				xm.arg2=xInfo.get(Ipos).getIyxid();
				// No obj is attached here, so the receiver gets only the position and the id.
				xm.what=9;
				Hd.sendMessage(xm);
			}
		});
		
		return convertView;
	}	

	static class YxPmLsViewHolder {
		TextView lblBjMc;// 名称
		TextView lblBjPm;
		TextView lblKhGl;
		TextView lblBjRs;
		ImageView imgHg;
		ImageView imgTx;
		RelativeLayout Rel;
	}
}
