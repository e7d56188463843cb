/*
 * Binds a list of Item_Gx_YxPm records to rows of the qy_gx_mylst_item layout, one row per record
 * in list order. getView reuses a row's YxPmViewHolder through the view tag and sets the caption
 * texts by the Itype mode. It then fills the name, rank badge, rate and count fields, and wires a
 * click on the row's RelativeLayout that posts a message to the caller's Handler. The constructor
 * stores the caller's list by reference, so changes to it show after notifyDataSetChanged. IYxBj
 * picks how the name and the getstrTmp value are laid out.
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

public class Adp_YxPm_A extends BaseAdapter {
	//解析数据集合
	private ArrayList<Item_Gx_YxPm> xInfo = new ArrayList<Item_Gx_YxPm>();
	/**
	 * xFw and holder are scratch references overwritten by every getView call; they only hold
	 * meaningful values during one call.
	 */
	private Item_Gx_YxPm xFw;
	private YxPmViewHolder holder;
	private Context Con;
	private int IYxBj;
	private int Itype;
	/**
	 * The constructor replaces this with the caller's handler, so clicks are delivered through
	 * whatever Handler was passed in.
	 */
	private Handler Hd=new Handler();
	
	/**
	 * type 0 shows stored values divided by 1000 with distance captions; any other value shows the
	 * raw values with step captions.
	 */
	public Adp_YxPm_A(int iYxBj,ArrayList<Item_Gx_YxPm> pts,int type, Context xContext,Handler mHandler) {
		xInfo = pts;
		IYxBj = iYxBj;
		Con = xContext;
		Hd = mHandler;
		//0自走、1趣步
		Itype=type;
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
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// child views are looked up once and cached in the holder via setTag; recycled rows skip
		// those lookups.
		if (convertView == null) {
			holder = new YxPmViewHolder();
			convertView = LayoutInflater.from(Con).inflate(R.layout.qy_gx_mylst_item, null);

			holder.lblBjMc = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblBj);
			holder.lblBjPm = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblPm);
			holder.lblWcGl = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblRjWc);
			holder.lblHkRs = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblKhZrs);
			holder.lbldqYdRs = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblDqYdZrs);
			holder.lblZsGl = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblYdZsGl);
			holder.lblZdGl = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblYdZdGl);
			holder.lblBjBh = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblBjBh);
			holder.lblZwcGls = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblWcZgls);
			holder.lblDbl = (TextView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblDBL);
			holder.imgHg = (ImageView) convertView.findViewById(R.id.Qy_Gx_MyLst_Item_imgHg);
			holder.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout5);
			
			holder.lblZsGlMs = (TextView) convertView.findViewById(R.id.TextView06);
			holder.lblZdGlMs = (TextView) convertView.findViewById(R.id.TextView07);
			holder.lblZwcGlsMs = (TextView) convertView.findViewById(R.id.TextView11);
			holder.lblRjWcGlMs = (TextView) convertView.findViewById(R.id.TextView02);
			holder.lblDqYdRsMs = (TextView) convertView.findViewById(R.id.TextView041);
			convertView.setTag(holder);
		} else {
			holder = (YxPmViewHolder) convertView.getTag();
		}

		// Captions are rewritten on every bind, and the choice depends only on Itype, which is
		// fixed for the adapter's lifetime.
		if(Itype==0)
		{
			holder.lblZsGlMs.setText("最少公里");
			holder.lblZdGlMs.setText("最多公里");
			holder.lblZwcGlsMs.setText("完成总公里数");
			holder.lblRjWcGlMs.setText("人均完成公里");
			holder.lblDqYdRsMs.setText("达标人数");
		}
		else
		{
			holder.lblZsGlMs.setText("最少步数");
			holder.lblZdGlMs.setText("最多步数");
			holder.lblZwcGlsMs.setText("完成总步数");
			holder.lblRjWcGlMs.setText("人均步数");
			holder.lblDqYdRsMs.setText("达标人数");
		}
		xFw = xInfo.get(position);
		
		double xZf = 0.00;
		if(Double.valueOf(xFw.getstrKhGl()) != 0){
			xZf = Double.valueOf(xFw.getstrWcGl()) / Double.valueOf(xFw.getstrKhGl())* 100;
		}
		else{
			xZf = 0.00;
		}
		// With IYxBj 0, the getstrTmp value goes in its own label wrapped in parentheses, or that
		// label is blank when the value is empty. Otherwise the value is appended to the name and
		// the separate label is hidden. getstrTmp must not be null, because equals is called on
		// it.
		if (IYxBj == 0) {
			holder.lblBjMc.setText(String.valueOf(xFw.getstrYxMc()));
			if(xFw.getstrTmp().equals("")){
				holder.lblBjBh.setText("");
			}
			else{
				holder.lblBjBh.setText("(" + xFw.getstrTmp() + ")");
			}
			holder.lblBjBh.setVisibility(View.VISIBLE);
		} else {
			if(xFw.getstrTmp().equals("")){
				holder.lblBjMc.setText(String.valueOf(xFw.getstrYxMc()));
				holder.lblBjBh.setVisibility(View.GONE);
			}
			else{
				holder.lblBjMc.setText(String.valueOf(xFw.getstrYxMc())
						+ "(" + xFw.getstrTmp() + ")");	
				holder.lblBjBh.setVisibility(View.GONE);
			}
			
		}
		// A rank is shown only when getstrWcGl is above zero; for example, "0" shows "---". Ranks
		// 1 to 3 swap the text for a badge image and other ranks show the number. Both
		// visibilities are set on every path because a recycled row may still carry the other
		// state. getstrPm must parse as an integer or Integer.valueOf throws.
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
		
		// Two decimals plus a percent sign, so 87.456 becomes "87.46%".
		holder.lblDbl.setText(String.format("%.2f", Double.valueOf(xFw.getDdbl())) + "%");
		holder.lblHkRs.setText(xFw.getstrKhRs());
		if (Itype == 0) {
			holder.lbldqYdRs.setText(String.valueOf(xFw.getIdbrs()));
			// Stored values are divided by 1000 and shown with two decimals, so "12345" becomes
			// "12.35".
			holder.lblWcGl.setText(String
					.format("%.2f",
							Double.valueOf(xFw.getstrWcGl()) / 1000));
			holder.lblZwcGls.setText(String.format("%.2f",
					Double.valueOf(xFw.getstrZgl()) / 1000));
			holder.lblZdGl.setText(String.format("%.2f",
					Double.valueOf(xFw.getstrZdGl()) / 1000));
			holder.lblZsGl.setText(String.format("%.2f",
					Double.valueOf(xFw.getstrZsGl()) / 1000));
		} else {
			holder.lbldqYdRs.setText(String.valueOf(xFw.getIdbrs()));

			holder.lblWcGl.setText(xFw.getstrWcGl());
			holder.lblZwcGls.setText(xFw.getstrZgl());
			holder.lblZdGl.setText(xFw.getstrZdGl());
			holder.lblZsGl.setText(xFw.getstrZsGl());
		}

		
		// The position is stored on the clickable layout at each bind, so a recycled row reports
		// its current position rather than the one it was created for.
		holder.Rel.setTag(position);
		holder.Rel.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// v is the clicked layout itself, and findViewById on a view returns that view
				// when its own id matches, so Im is v and its tag is the position set above.
				RelativeLayout Im=(RelativeLayout) v.findViewById(R.id.relativeLayout5); 
				int Ipos=Integer.valueOf(Im.getTag().toString());
				// what 9 identifies this click; arg1 carries the row position, arg2 the record's
				// getIyxid value and obj its getstrYxMc name.
				Message xm=new Message();
				xm.arg1=Ipos;
				xm.arg2=xInfo.get(Ipos).getIyxid();
				xm.obj=xInfo.get(Ipos).getstrYxMc();
				xm.what=9;
				Hd.sendMessage(xm);
			}
		});
		return convertView;
	}	

	/**
	 * Caches a row's child views so each bind avoids repeated findViewById calls; the fields
	 * ending in Ms hold the captions whose text depends on Itype.
	 */
	static class YxPmViewHolder {
		TextView lblBjMc;// 名称
		TextView lblBjPm;
		TextView lblBjBh;
		TextView lblZsGl;
		TextView lblZdGl;
		TextView lblZwcGls;
		TextView lblHkRs;
		TextView lblWcGl;
		TextView lbldqYdRs;
		ImageView imgHg;
		RelativeLayout Rel;
		TextView lblDbl;
		TextView lblZsGlMs;
		TextView lblZdGlMs;
		TextView lblZwcGlsMs;
		TextView lblRjWcGlMs;
		TextView lblDqYdRsMs;
	}
}
