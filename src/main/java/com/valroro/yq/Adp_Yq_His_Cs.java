/*
 * Supplies rows to an Android list view from a list of Item_Yq_QgTj entries, one row per entry in
 * list order. The constructor keeps the caller's list and context. getCount and getItem read that
 * list, and getView builds or reuses a row, caches its text views in an Hv tag, and fills them
 * from the entry at the given position. The holder field is overwritten on every getView call, so
 * it means nothing between calls.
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

public class Adp_Yq_His_Cs extends BaseAdapter {
	
	/**
	 * The constructor replaces this with the caller's own list, not a copy, so later edits to that
	 * list appear once notifyDataSetChanged is called on this adapter.
	 */
	private ArrayList<Item_Yq_QgTj> xInfo=new ArrayList<Item_Yq_QgTj>();
	private Context Con;
	/**
	 * The initializer runs before the constructor body, so this Handler is built and then
	 * replaced; the no-argument Handler constructor needs a Looper on the thread that creates the
	 * adapter.
	 */
	private Handler Hd=new Handler();
	private Item_Yq_QgTj xFw;
	private int xIndex;
	private Hv holder;

	public Adp_Yq_His_Cs(ArrayList<Item_Yq_QgTj> xInfo, Context Con,Handler Hd) {
		super();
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
		// The position doubles as the id, so an entry's id shifts when entries are inserted or
		// removed before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already carries its Hv in the tag, so view lookups happen only for new
		// rows; every text below is still reset because a recycled row shows its previous entry.
		if(convertView==null){
			holder=new Hv();
			convertView=LayoutInflater.from(Con).inflate(R.layout.yq_main_cs_item_a,null);
			holder.lblLjQz=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblZqz);
			holder.lblLjZy=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblZyBl);
			holder.lblLjSw=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblSwBl);
			holder.lblQzXz=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblQzXz);
			holder.lblZyXz=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblXzZyBl);
			holder.lblSwXz=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblXzSwBl);
			holder.lblQgQzZb=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblQgZb);
			holder.lblZyB=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblZyb);
			holder.lblSwb=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblSwB);
			holder.lblSfMc=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblSfMc);
			holder.lblSyQz=(TextView)convertView.findViewById(R.id.Yq_Main_CsItem_A_lblSyQz);
			holder.Rel=(RelativeLayout)convertView.findViewById(R.id.Yq_Main_CsItem_A_Rel);
			convertView.setTag(holder);

		}else{
			holder=(Hv)convertView.getTag();
		}
		
		// Position 0 reads the first entry; a position at or past getCount throws from
		// ArrayList.get.
		xFw=xInfo.get(position);
		holder.lblLjQz.setText(String.valueOf(xFw.getIljQz()));
		holder.lblLjZy.setText(String.valueOf(xFw.getIljzy()));
		holder.lblLjSw.setText(String.valueOf(xFw.getIljsw()));
		holder.lblQzXz.setText("昨日:+"+String.valueOf(xFw.getIxzqz()));
		holder.lblZyXz.setText("昨日:+"+String.valueOf(xFw.getIxzzy()));
		holder.lblSwXz.setText("昨日:+"+String.valueOf(xFw.getIxzsw()));
		// String.valueOf gives the value's default text, with no rounding or padding, and '%' is
		// appended with no space.
		holder.lblQgQzZb.setText(String.valueOf(xFw.getFqzb())+"%");
		holder.lblZyB.setText(String.valueOf(xFw.getFzyl())+"%");
		holder.lblSwb.setText(String.valueOf(xFw.getFswl())+"%");
		holder.lblSyQz.setText(String.valueOf(xFw.getIsyqz()));
		holder.lblSfMc.setText(xFw.getstrZxRq());
		return convertView;
	}
	// Cached views of one list row
	static class Hv{
		TextView lblLjQz;
		TextView lblLjZy;
		TextView lblLjSw;
		TextView lblQzXz;
		TextView lblZyXz;
		TextView lblSwXz;		
		TextView lblQgQzZb;
		TextView lblZyB;
		TextView lblSwb;
		TextView lblSfMc;
		TextView lblSyQz;
		RelativeLayout Rel;
	}
}
