/*
 * Binds Item_YdMy records to rows of the yd_lst_lcitem layout. Each row shows the date followed by
 * getstrXq(), the distance to two decimals, a duration split into hours, minutes and seconds with
 * the getstrKll() value, and a fixed detail label. Recycled rows are reused through the Hv holder
 * kept in the row tag. Tapping the detail label sends a code 11 message carrying the record's date
 * to the Handler given at construction, while getWeek is a standalone static helper that maps a
 * date string to its weekday name.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jyac.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Adp_Yd_Month extends BaseAdapter{
	/**
	 * The constructor stores the caller's list itself, so edits the caller makes to it are what
	 * getView and the click listener see.
	 */
	private ArrayList<Item_YdMy> xInfo = new ArrayList<Item_YdMy>();
	private Handler Hd=new Handler();
	private Context Con;
    private int Ikh;	
    /**
     * hv and xFw are rewritten for each row in getView and carry no state between calls.
     */
    private Hv hv;  
    private Item_YdMy xFw;
	
	public Adp_Yd_Month(ArrayList<Item_YdMy> xInfo, Context Con,Handler Hd) {
		super();
		this.xInfo = xInfo;
		this.Con=Con;
		this.Hd=Hd;
		this.Ikh=Ikh;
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
		// A null convertView is inflated once and its four labels are cached in an Hv on the tag;
		// a recycled row reuses that holder.
		if (convertView == null) {  
            hv = new Hv();  
            convertView = LayoutInflater.from(Con).inflate(  
                    R.layout.yd_lst_lcitem, null);  
            hv.lblRq = (TextView) convertView.findViewById(R.id.Yd_Lst_LcItem_lblRq);  
            hv.lblLc = (TextView) convertView.findViewById(R.id.Yd_Lst_LcItem_lblGls);  
            hv.lblSc = (TextView) convertView.findViewById(R.id.Yd_Lst_LcItem_lblSc);
            hv.lblMx = (TextView) convertView.findViewById(R.id.Yd_Lst_LcItem_lblXx);
            convertView.setTag(hv);  
		}
		else
		{
		    hv = (Hv) convertView.getTag(); 
		}
		hv.lblMx.setText("跑步明细");
		xFw=xInfo.get(position);
		// %.2f rounds to two decimals using the default locale, so 3.456 shows as 3.46, with a
		// comma as separator in locales that use one.
		hv.lblLc.setText(String.format("%.2f", xFw.getD_Gls()));
		hv.lblRq.setText(new StringBuilder().append(xFw.getstrRq()).append(" ").append(xFw.getstrXq()).toString());
		//时长
		String strSc="";
		// Durations of 0 or less show 0秒, and 1 to 60 seconds show plain seconds, so exactly 60
		// gives 60秒. Above 60 the value is split: 3725 gives 3725/3600 = 1 hour, (3725-3600)/60 =
		// 2 minutes and 3725-120-3600 = 5 seconds, shown as 1时2分5秒. getISc() is assigned to an int
		// below, so these are integer divisions that Math.floor leaves unchanged.
		if(xFw.getISc() > 0)
		{
			if(xFw.getISc() > 60)
			{
				//把秒转为时分秒
				int Ixs=(int)Math.floor(xFw.getISc()/3600); 
				int Ifz=(int)Math.floor((xFw.getISc()-Ixs*3600)/60);
				int Imz=xFw.getISc()-Ifz*60-Ixs*3600;
				strSc=new StringBuilder().append(String.valueOf(Ixs)).append("时").append(String.valueOf(Ifz)).append("分").append(String.valueOf(Imz)).append("秒").toString();
			}
			else
			{
				//直接显示秒
				strSc=new StringBuilder().append(String.valueOf(xFw.getISc())).append("秒").toString();
			}
		}
		else
		{
			strSc="0秒";
		}
		// The duration text and the getstrKll() value are joined into one line for the label.
		hv.lblSc.setText(new StringBuilder().append("时长").append(strSc).append("").append(",消耗").append(xFw.getstrKll()).append("Kcal").toString());
		// The position is re-tagged on every bind so a recycled label reports the record it now
		// shows.
		hv.lblMx.setTag(position);
        hv.lblMx.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// 获取条目号
				TextView Tv=(TextView)(v.findViewById(R.id.Yd_Lst_LcItem_lblXx));
				// v is the tapped label itself, so this reads the tag from the latest bind.
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// 传递Hander
				Message msg = new Message();
				msg.obj=xInfo.get(Ipos).getstrRq();//日期
				msg.arg1=Ipos;
				// Code 11 carries getstrRq() in obj and the position in arg1.
				msg.what=11;
				Hd.sendMessage(msg);			
			}
		});
		return convertView; 
	}
	static class Hv {  
		TextView lblRq;  
	    TextView lblLc;  
	    TextView lblSc; 
		TextView lblMx;
	}
	//根据日期取得星期
	public static String getWeek(String date) {
		// The input must contain a space, since only the part before it is parsed as yyyy-MM-dd; a
		// parse failure returns the empty string.
		String s = date.substring(0, date.indexOf(" "));
		String week = "";
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date strtodate;
			strtodate = formatter.parse(s);
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");//4个E则返回汉字
			week = sdf.format(strtodate);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		return week;
	}

}
