/*
 * Binds a list of Item_YdMy records to rows of the yd_lst_lcitem_a layout, each row showing a date
 * with weekday, total and assessment distances, run counts, two durations and calories. getView
 * reuses recycled rows through the Hv holder kept in each row's tag and turns second counts into
 * hour-minute-second text. Taps on the two row containers are not handled here: each click posts a
 * Message to the supplied Handler with what 11 or 12, arg1 the row position and obj the row's date
 * string. getWeek is a separate static helper that turns a date-time string into a weekday name.
 */
package com.valroro.yd;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//月运动记录Adapter
public class Adp_Yd_Month_A extends BaseAdapter {
	private ArrayList<Item_YdMy> xInfo =new ArrayList<Item_YdMy>();
	/**
	 * Holder and current item are fields reused by every getView call rather than locals; each
	 * call overwrites them before use.
	 */
	private Hv hv;
	private Item_YdMy xFw;
	/**
	 * Replaced by the constructor's Handler, which receives the click messages.
	 */
	private Handler Hd = new Handler();
	private Context Con;
	private int Ikh;
	
	public Adp_Yd_Month_A(int Ikh, ArrayList< Item_YdMy> xInfo, Context Con, Handler Hd)
	{
		this.xInfo = xInfo;
		this.Con = Con;
		this.Hd = Hd;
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
		// A null convertView means a fresh row: it is inflated once and its child views are cached
		// in a new Hv stored as the tag, so recycled rows skip the lookups.
		if (convertView ==null  )
		{
			hv = new Hv();
			convertView = LayoutInflater.from(Con).inflate(R.layout.yd_lst_lcitem_a, null);
			hv.lblRq = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblRq);
			hv.lblLc = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblGls);
			hv.lblSc = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblSc);
			hv.lblZlcSm = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblZlcSm);
			hv.lblKll = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblKll);
			hv.lblKhDbCs = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblKhDbCs);
			hv.lblKhSc = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblKhCs);
			hv.lblKhLc = (TextView)convertView.findViewById(R.id.Yd_Lst_LcItem_A_lblKhGls);
			hv.RelKhLc = (RelativeLayout)convertView.findViewById(R.id.RelativeLayout01);
			hv.RelZlc = (RelativeLayout)convertView.findViewById(R.id.relativeLayout3);
			convertView.setTag(hv);
		}else
		{
			hv = (Hv)convertView.getTag();
		}
		xFw = xInfo.get(position);
		// %.2f rounds to two decimals using the default locale, e.g. 3.456 shows as 3.46.
		hv.lblLc.setText(String.format("%.2f", xFw.getD_Gls()));
		hv.lblKhLc.setText(String.format("%.2f", xFw.getD_KhGls()));
		hv.lblZlcSm.setText("总里程,跑步"+String.valueOf(xFw.getIpbcs())+"次");
		hv.lblKhDbCs.setText("考核达标"+String.valueOf(xFw.getIpbdbcs())+"次");
		hv.lblRq.setText(xFw.getstrRq()+" "+xFw.getstrXq());
		String strSc="";
		// Seconds over 60 are split with integer division: 3725 gives 3725/3600 = 1 hour,
		// (3725-3600)/60 = 2 minutes and 3725-120-3600 = 5 seconds, shown as 1时2分5秒. Values from 1
		// to 60 stay as plain seconds (60 shows as 60秒), and zero or less shows 0秒.
		if (xFw.getISc()>0 ){
			if (xFw.getISc()>60){
				int Ixs=(int)Math.floor(xFw.getISc()/3600) ;
				int Ifz=(int)Math.floor((xFw.getISc()-Ixs*3600)/60);
				int Imz=xFw.getISc()-Ifz*60-Ixs*3600;
				strSc=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
			}else
			{
				strSc=String.valueOf(xFw.getISc())+"秒";
			}

		}else			
		{
			strSc="0秒";
		}
		hv.lblSc.setText("耗时"+strSc);
		// Same conversion for the assessment duration; strSc is reused, so the total duration must
		// already be on its label before this overwrites it.
		if (xFw.getIkhsc()>0){
			if (xFw.getIkhsc()>60){
				int Ixs=(int)Math.floor(xFw.getIkhsc()/3600) ;
				int Ifz=(int)Math.floor((xFw.getIkhsc()-Ixs*3600)/60);
				int Imz=xFw.getIkhsc()-Ifz*60-Ixs*3600;
				strSc=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Imz)+"秒";
			}else
			{
				strSc=String.valueOf(xFw.getIkhsc())+"秒";
			}
		}else			
		{
			strSc="0秒";
		}
		hv.lblKhSc.setText("耗时"+strSc);			
		hv.lblKll.setText("消耗"+xFw.getstrKll()+"Kcal");
		//点击事件
		hv.RelZlc.setTag(Integer.valueOf(position));
		// The listener does not capture the position, so it lives in the container's tag; the tag
		// is rewritten on every bind, so a recycled row reports its current position when clicked.
		hv.RelZlc .setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// findViewById on the clicked view returns the view itself when its id matches, so
				// Tv is v and its tag holds the position set above.
				RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.relativeLayout3);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg =new Message();
				msg.obj=xInfo.get(Ipos).getstrRq() ;
				msg.arg1=Ipos;
				//设置MSG标志
				msg.what=11;

				Hd.sendMessage(msg);
			}});			
		
		// Assessment container uses the same tag-and-message scheme, told apart by what = 12.
		hv.RelKhLc.setTag(Integer.valueOf(position));
		hv.RelKhLc .setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.RelativeLayout01);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message msg =new Message();
				msg.obj=xInfo.get(Ipos).getstrRq() ;
				msg.arg1=Ipos;
				//设置MSG标志
				msg.what=12;

				Hd.sendMessage(msg);
			}});	
		return convertView;
	}
	static class Hv
	{
		TextView lblRq;//日期
		TextView lblLc;//公里
		TextView lblSc;//时长
		TextView lblZlcSm;//总里程描述
		TextView lblKll;//消耗卡路里
		TextView lblKhDbCs;//考核达标
		TextView lblKhSc;//考核时长
		TextView lblKhLc;//考核里程
		RelativeLayout RelKhLc;//考核总里程容器
		RelativeLayout RelZlc;//总里程容器
	}
		//获取日期是星期几
		public static String getWeek(String sdate) {  
			// Keeps the text before the first space and parses it as yyyy-MM-dd; with no space,
			// indexOf returns -1 and substring throws. The weekday is formatted with EEEE in the
			// default locale, and a parse failure is printed and leaves an empty string.
			String s= sdate.substring(0,sdate.indexOf(" "));
			String week="";
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");  
			Date strtodate;			
			try {
				strtodate = formatter.parse(s);
				SimpleDateFormat sdf = new SimpleDateFormat("EEEE");  
				week = sdf.format(strtodate);  
			} catch (ParseException e) {
				e.printStackTrace();
			}				
			return week;  
		} 	
}
