/*
 * Binds a list of running-venue items to rows showing the venue name, a description (or a
 * placeholder when it is empty), the inner and outer lap lengths in metres, and the boys' and
 * girls' test times written as hours, minutes and seconds. Each row's background and icon switch
 * on the item's selection flag. Tapping a row sends a message carrying that row's position to the
 * Handler passed to the constructor. A static helper turns a date-time string into its weekday
 * name.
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

import com.example.jyac.Item_PbCd;
import com.example.jyac.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adp_YdCdSel extends BaseAdapter{
	private ArrayList<Item_PbCd> xInfo=new ArrayList<Item_PbCd>();
	private Item_PbCd xFw;
	private Handler Hd=new Handler();
	private Context Con;
	private ViewHolder hv;
	/**
	 * The list is kept by reference, so the adapter always reads the caller's current list.
	 */
	public Adp_YdCdSel(ArrayList<Item_PbCd> items,Context con,Handler hd)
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
		// Only a new row is inflated and looked up; a recycled row reuses the ViewHolder stored in
		// its tag.
		if(convertView==null)
		{
			hv=new ViewHolder();
			convertView=LayoutInflater.from(Con).inflate(R.layout.yd_lst_cditem, null);
			hv.lblCdMc=(TextView)convertView.findViewById(R.id.Yd_Lst_CdItem_lblCdMc);
			hv.lblCdGls=(TextView)convertView.findViewById(R.id.Yd_Lst_CdItem_lblGls);
			hv.lblCdSj=(TextView)convertView.findViewById(R.id.Yd_Lst_CdItem_lblSc);
			hv.lblCdBz=(TextView)convertView.findViewById(R.id.Yd_Lst_CdItem_lblBz);
			hv.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
			hv.imgTx=(ImageView)convertView.findViewById(R.id.Yd_Lst_CdItem_imgTx);
			convertView.setTag(hv);
		}
		else
		{
			hv=(ViewHolder)convertView.getTag();
		}
		xFw=xInfo.get(position);
		hv.lblCdMc.setText(String.valueOf(xFw.getstrCdMc()));
		// An empty description is replaced by a fixed placeholder text; getstrBz must not return
		// null, or equals throws.
		if(xFw.getstrBz().equals(""))
		{
			hv.lblCdBz.setText("此跑步场地未设置说明......");
		}
		else
		{
			hv.lblCdBz.setText(xFw.getstrBz());
		}
		hv.lblCdGls.setText("内圈:"+String.valueOf(xFw.getICdNc())+"米       外圈:"+String.valueOf(xFw.getICdWc())+"米");
		String strSj_b="";
		String strSj_g="";
		if(xFw.getIsc_boy()>0)
		{
			if(xFw.getIsc_boy()>60)
			{
				// Integer division splits the seconds, e.g. 3725 gives 1 hour, (3725-3600)/60 = 2
				// minutes and 3725-120-3600 = 5 seconds, so "1时2分5秒"; 125 gives 0 hours, so the
				// hour part is dropped and it reads "2分5秒".
				int Ixs=0,Ifz=0,Imz=0;
				Ixs=(int)Math.floor(xFw.getIsc_boy()/3600);
				Ifz=(int)Math.floor((xFw.getIsc_boy()-(Ixs*3600))/60);
				Imz=xFw.getIsc_boy()-(Ifz*60)-(Ixs*3600);
				if(Ixs==0)
				{
					strSj_b=String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
				}
				else
				{
					strSj_b=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
				}
			}
			else
			{
				// Times of 60 seconds or less, including exactly 60, are shown in seconds only,
				// e.g. "60秒".
				strSj_b=String.valueOf(xFw.getIsc_boy())+"秒";
			}
		}
		else
		{
			// Zero or negative times show as "0秒".
			strSj_b="0秒";
		}
		
		// The girls' time uses the same rules as the boys' time above.
		if(xFw.getIsc_gril()>0)
		{
			if(xFw.getIsc_gril()>60)
			{
				int Ixs=0,Ifz=0,Imz=0;
				Ixs=(int)Math.floor(xFw.getIsc_gril()/3600);
				Ifz=(int)Math.floor((xFw.getIsc_gril()-(Ixs*3600))/60);
				Imz=xFw.getIsc_gril()-(Ifz*60)-(Ixs*3600);
				if(Ixs==0)
				{
					strSj_g=String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
				}
				else
				{
					strSj_g=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
				}
			}
			else
			{
				strSj_g=String.valueOf(xFw.getIsc_gril())+"秒";
			}
		}
		else
		{
			strSj_g="0秒";
		}
		hv.lblCdSj.setText("考核时间,男生:"+ strSj_b+",女生:"+strSj_g);
		// A flag of 0 draws the unselected background and icon; any other value draws the selected
		// ones.
		if(xFw.getIsel()==0)
		{
			hv.Rel.setBackgroundResource(R.drawable.t_main_more_back1);
			hv.imgTx.setImageResource(R.drawable.t_gg_menu_gd1);
		}
		else
		{
			hv.Rel.setBackgroundResource(R.drawable.t_main_more_back3);
			hv.imgTx.setImageResource(R.drawable.t_gg_menu_gd2);
		}
		// The position is rewritten on every bind, so a recycled row reports the item it now
		// shows, not the one it was first built for.
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// v is the clicked layout, and findViewById matches a view's own id, so Tv is v
				// itself.
				RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.relativeLayout2);
				Message msg=new Message();
				// The Handler gets what=2 with the row position in arg1.
				msg.what=2;
				msg.arg1=Integer.valueOf(Tv.getTag().toString());
				Hd.sendMessage(msg);
			}
		});
		return convertView;
	}
	/**
	 * Caches a row's child views so getView avoids repeated findViewById calls.
	 */
	static class ViewHolder{
		private TextView lblCdMc;
		private TextView lblCdGls;
		private TextView lblCdSj;
		private TextView lblCdBz;
		private RelativeLayout Rel;
		private ImageView imgTx;
	}
	
	public static String getWeek(String sdate) {
		// The text before the first space is taken as the date; a string with no space makes
		// indexOf return -1, and substring then throws.
		String strxq=sdate.substring(0,sdate.indexOf(" "));
		// 再转换为时间
		String week="";
		SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd");
		try{
			Date strtodate=sdf1.parse(strxq);
			// "EEEE" formats the full weekday name in the default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
			week= sdf.format(strtodate);
		}
		catch(ParseException ex)
		{
			ex.printStackTrace();
		}
		return week;
	}
}
