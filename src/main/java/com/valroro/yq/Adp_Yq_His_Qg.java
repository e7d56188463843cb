/*
 * Supplies rows to an Android list view where each row shows two Item_Yq_QgTj entries side by
 * side: the entry at a position in xInfo and the entry at the same position in xInfo_Chb. The row
 * count and getItem come from xInfo only, so the two lists are paired purely by index. getView
 * inflates the row layout once, caches both sets of text views in an Hv tag, and on every call
 * rewrites all of them. The holder field is overwritten per call and means nothing between calls.
 */
package com.valroro.yq;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.util.ArrayList;

public class Adp_Yq_His_Qg extends BaseAdapter {
	
	/**
	 * The constructor replaces both lists with the caller's own instances, not copies.
	 */
	private ArrayList<Item_Yq_QgTj> xInfo=new ArrayList<Item_Yq_QgTj>();
	private ArrayList<Item_Yq_QgTj> xInfo_Chb=new ArrayList<Item_Yq_QgTj>();
	private Context Con;
	/**
	 * The initializer runs before the constructor body, so this Handler is built and then
	 * replaced; the no-argument Handler constructor needs a Looper on the creating thread.
	 */
	private Handler Hd=new Handler();
	private Item_Yq_QgTj xFw;
	private Item_Yq_QgTj xFw_Chb;
	private int xIndex;
	private Hv holder;

	/**
	 * xInfo_Chb must hold at least as many entries as xInfo, or getView fails at the positions it
	 * lacks.
	 */
	public Adp_Yq_His_Qg(ArrayList<Item_Yq_QgTj> xInfo, ArrayList<Item_Yq_QgTj> xInfo_Chb, Context Con,Handler Hd) {
		super();
		this.xInfo=xInfo;
		this.xInfo_Chb=xInfo_Chb;
		this.Con=Con;
		this.Hd=Hd;
	}

	@Override
	public int getCount() {
		// Only xInfo sets the row count: with 10 entries in xInfo and 8 in xInfo_Chb, positions 8
		// and 9 throw inside getView.
		return xInfo.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns only the xInfo entry; the paired xInfo_Chb entry is not exposed through the
		// adapter.
		return xInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when entries are inserted or removed before
		// it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its Hv in the tag, so lookups happen only for new rows;
		// all texts are still reset below because a recycled row shows its old entries.
		if(convertView==null){
			holder=new Hv();
			convertView=LayoutInflater.from(Con).inflate(R.layout.yq_main_qg_item_a,null);
			holder.lblSfMc=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblSfMc);
			holder.lblLjQz=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblZqz);
			holder.lblYsBl=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblYsBl);
			holder.lblLjZy=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblZyBl);
			holder.lblLjSw=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblSwBl);
			holder.lblQzXz=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblQzXz);
			holder.lblYsXz=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblXzYsBl);
			holder.lblZyXz=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblXzZyBl);
			holder.lblSwXz=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblXzSwBl);
			holder.lblZyB=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblZyb);
			holder.lblSwb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblSwB);
			holder.lblSyQz=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblSyQz);
			holder.Rel=(RelativeLayout)convertView.findViewById(R.id.Yq_Main_QgItem_A_Rel);
			
			// This second set mirrors the first, except for the date label, which has no paired
			// view.
			holder.lblLjQz_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblZqz_chb);
			holder.lblYsBl_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblYsBl_chb);
			holder.lblLjZy_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblZyBl_chb);
			holder.lblLjSw_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblSwBl_chb);
			holder.lblQzXz_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblQzXz_chb);
			holder.lblYsXz_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblXzYsBl_chb);
			holder.lblZyXz_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblXzZyBl_chb);
			holder.lblSwXz_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblXzSwBl_chb);
			holder.lblZyB_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblZyb_chb);
			holder.lblSwb_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblSwB_chb);
			holder.lblSyQz_Chb=(TextView)convertView.findViewById(R.id.Yq_Main_QgItem_A_lblSyQz_chb);

			convertView.setTag(holder);

		}else{
			holder=(Hv)convertView.getTag();
		}
		
		// Both entries use the same index, so position 2 pairs xInfo.get(2) with xInfo_Chb.get(2).
		xFw=xInfo.get(position);
		xFw_Chb=xInfo_Chb.get(position);
		
		holder.lblLjQz.setText(String.valueOf(xFw.getIljQz()));
		holder.lblYsBl.setText(String.valueOf(xFw.getIysbl()));
		holder.lblLjZy.setText(String.valueOf(xFw.getIljzy()));
		holder.lblLjSw.setText(String.valueOf(xFw.getIljsw()));
		holder.lblQzXz.setText("昨日:+"+String.valueOf(xFw.getIxzqz()));
		holder.lblYsXz.setText("昨日:+"+String.valueOf(xFw.getIxzys()));
		holder.lblZyXz.setText("昨日:+"+String.valueOf(xFw.getIxzzy()));
		holder.lblSwXz.setText("昨日:+"+String.valueOf(xFw.getIxzsw()));
		// String.valueOf gives the value's default text, and '%' is appended with no space.
		holder.lblZyB.setText(String.valueOf(xFw.getFzyl())+"%");
		holder.lblSwb.setText(String.valueOf(xFw.getFswl())+"%");
		holder.lblSyQz.setText(String.valueOf(xFw.getIsyqz()));
		holder.lblSfMc.setText(xFw.getstrZxRq());

		// The paired entry gets the same formatting as the first, including the fixed prefix on
		// increments and the '%' suffix on ratios.
		holder.lblLjQz_Chb.setText(String.valueOf(xFw_Chb.getIljQz()));
		holder.lblYsBl_Chb.setText(String.valueOf(xFw_Chb.getIysbl()));
		holder.lblLjZy_Chb.setText(String.valueOf(xFw_Chb.getIljzy()));
		holder.lblLjSw_Chb.setText(String.valueOf(xFw_Chb.getIljsw()));
		holder.lblQzXz_Chb.setText("昨日:+"+String.valueOf(xFw_Chb.getIxzqz()));
		holder.lblYsXz_Chb.setText("昨日:+"+String.valueOf(xFw_Chb.getIxzys()));
		holder.lblZyXz_Chb.setText("昨日:+"+String.valueOf(xFw_Chb.getIxzzy()));
		holder.lblSwXz_Chb.setText("昨日:+"+String.valueOf(xFw_Chb.getIxzsw()));
		holder.lblZyB_Chb.setText(String.valueOf(xFw_Chb.getFzyl())+"%");
		holder.lblSwb_Chb.setText(String.valueOf(xFw_Chb.getFswl())+"%");
		holder.lblSyQz_Chb.setText(String.valueOf(xFw_Chb.getIsyqz()));

		return convertView;
	}
	// Cached views of one list row; the _Chb views show the entry of xInfo_Chb at the same position
	static class Hv{
		TextView lblSfMc;//日期
		TextView lblLjQz;
		TextView lblLjZy;
		TextView lblYsBl;
		TextView lblLjSw;
		TextView lblQzXz;
		TextView lblYsXz;
		TextView lblZyXz;
		TextView lblSwXz;
		TextView lblZyB;
		TextView lblSwb;
		TextView lblSyQz;
		RelativeLayout Rel;
		
		TextView lblLjQz_Chb;
		TextView lblLjZy_Chb;
		TextView lblYsBl_Chb;
		TextView lblLjSw_Chb;
		TextView lblQzXz_Chb;
		TextView lblYsXz_Chb;
		TextView lblZyXz_Chb;
		TextView lblSwXz_Chb;
		TextView lblZyB_Chb;
		TextView lblSwb_Chb;
		TextView lblSyQz_Chb;
	}
}
