/*
 * Fills one row per Item_Yq_QgTj entry with its counts, the "昨日:+" increases, three percentage
 * figures and the getstrCsMc() name, and reports taps to the caller's handler. A tap on the lblMx
 * label or on the Rel layout sends the same message: what 11, arg1 the row position, and obj the
 * name looked up in the list at tap time. Views are recycled through a ViewHolder kept in the row
 * tag, so every bind rewrites each text, visibility and tag.
 */
package com.valroro.yq;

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

public class Adp_Yq_Cs extends BaseAdapter {

	/**
	 * Replaced in the constructor by the caller's list. Both click handlers read names from it
	 * when tapped.
	 */
	private ArrayList<Item_Yq_QgTj> xInfo = new ArrayList<Item_Yq_QgTj>();
	private Context context;
	private Handler handler = new Handler(); 
	private ViewHolder holder;
	private int xIndex;
	private Item_Yq_QgTj currentItem=null;

	public Adp_Yq_Cs(ArrayList<Item_Yq_QgTj> xInfo, Context context, Handler handler){

		this.xInfo = xInfo;

		this.context = context;

		this.handler=handler;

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

	public View getView(final int position, View convertView, ViewGroup parent) {

		// A row is inflated and its views looked up only when no recycled view is offered.
		if(convertView==null){

			holder=new ViewHolder();

			convertView=LayoutInflater.from(context).inflate(R.layout.yq_main_cs_item, null);

			holder.lblLjQz =(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblZqz);
			holder.lblLjZy =(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblZyBl);
			holder.lblLjSw =(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblSwBl);
			holder.lblQzXz=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblQzXz);
			holder.lblZyXz=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblXzZyBl);
			holder.lblSwXz=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblXzSwBl);
			holder.lblQgQzZb=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblQgZb);
			holder.lblZyB=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblZyb);
			holder.lblSwb=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblSwB);

			holder.lblSfMc=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblSfMc);
			holder.lblMx=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblMx);
			holder.lblSyQz=(TextView) convertView.findViewById(R.id.Yq_Main_CsItem_lblSyQz);
			holder.Rel = (RelativeLayout)convertView.findViewById(R.id.Yq_Main_CsItem_Rel);
			holder.imgSl = (ImageView)convertView.findViewById(R.id.Yq_Main_CsItem_imgSl);

			convertView.setTag(holder);

		}else{

			holder=(ViewHolder) convertView.getTag();

		}

		currentItem = xInfo.get(position);

		// String.valueOf is needed here because setText given a bare int would treat it as a
		// string resource id.
		holder.lblLjQz.setText(String.valueOf(currentItem.getIljQz()));
		holder.lblLjZy.setText(String.valueOf(currentItem.getIljzy()));
		holder.lblLjSw.setText(String.valueOf(currentItem.getIljsw()));

		// Each increase is shown with the "昨日:+" prefix, so a getIxzqz() of 12 shows as 昨日:+12.
		holder.lblQzXz.setText("昨日:+"+String.valueOf(currentItem.getIxzqz()));
		holder.lblZyXz.setText("昨日:+"+String.valueOf(currentItem.getIxzzy()));
		holder.lblSwXz.setText("昨日:+"+String.valueOf(currentItem.getIxzsw()));
		

		// Each percentage is the getter's value followed by "%", so a value of 3.5 shows as 3.5%.
		holder.lblQgQzZb.setText(String.valueOf(currentItem.getFqzb())+"%");
		holder.lblZyB.setText(String.valueOf(currentItem.getFzyl())+"%");
		holder.lblSwb.setText(String.valueOf(currentItem.getFswl())+"%");
		holder.lblSyQz.setText(String.valueOf(currentItem.getIsyqz()));
		holder.lblSfMc.setText(currentItem.getstrCsMc());
		
		// imgSl is shown only when getIsyqz() is 0 or negative. Both branches set visibility so a
		// recycled row never keeps the previous row's state.
		if(currentItem.getIsyqz()>0){
			holder.imgSl.setVisibility(View.GONE);
		}else{
			holder.imgSl.setVisibility(View.VISIBLE);
		}


		// The tag is reset at every bind so that a recycled label carries the current position.
		holder.lblMx.setTag(position);
		
		holder.lblMx.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				// findViewById on the clicked view returns the view itself because its id matches,
				// so this reads the tag set above. The name is then taken from xInfo at tap time.
				int Ipos=Integer.valueOf(((TextView)v.findViewById(R.id.Yq_Main_CsItem_lblMx)).getTag().toString());
				Message Msg=new Message();
				Msg.arg1=Ipos;
				Msg.obj = xInfo.get(Ipos).getstrCsMc();
				Msg.what=11;

				handler.sendMessage(Msg);

			}

		});
		// The whole row sends the same message as lblMx, so either tap gives the handler the same
		// arg1 and obj.
		holder.Rel.setTag(position);
		
		holder.Rel.setOnClickListener(new View.OnClickListener() {

			@Override

			public void onClick(View v) {

				int Ipos=Integer.valueOf(((RelativeLayout)v.findViewById(R.id.Yq_Main_CsItem_Rel)).getTag().toString());
				Message Msg=new Message();
				Msg.arg1=Ipos;
				Msg.obj = xInfo.get(Ipos).getstrCsMc();
				Msg.what=11;

				handler.sendMessage(Msg);

			}

		});
		return convertView;

		}

	/**
	 * Caches the row's views so recycled rows skip the lookups. Its fields are filled once, when
	 * the row is inflated.
	 */
	static class ViewHolder{
		TextView lblLjQz;
		TextView lblZyXz;
		
		TextView lblLjZy;
		TextView lblSwXz;
		
		TextView lblLjSw;
		TextView lblQgQzZb;
		
		TextView lblQzXz;
		TextView lblZyB;
		TextView lblSwb;
		TextView lblSfMc;
		TextView lblMx;
		TextView lblSyQz;
		RelativeLayout Rel;
		ImageView imgSl;
		}
	}
