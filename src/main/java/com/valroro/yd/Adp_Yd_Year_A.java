/*
 * Shows per-month totals from Item_YdMy records in the same yd_lst_lcitem_a row layout as
 * Adp_Yd_Month_A, with the date label set to year and month. Each bind fills total and assessment
 * distances, run count, passed-assessment count, both durations and calories. Child views come
 * from the Hv holder cached in the row's tag. Unlike Adp_Yd_Month_A it attaches no click listeners
 * to the row containers, so the stored Handler sends nothing.
 */
package com.valroro.yd;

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

//年运动记录Adapter
public class Adp_Yd_Year_A extends BaseAdapter {
	private ArrayList<Item_YdMy> xInfo =new ArrayList<Item_YdMy>();
	private Hv hv;
	private Item_YdMy xFw;
	private Handler Hd = new Handler();
	private Context Con;
	private int xIndex;
	public Adp_Yd_Year_A( ArrayList< Item_YdMy> xInfo, Context Con, Handler Hd)
	{
		this.xInfo = xInfo;
		this.Con = Con;
		this.Hd = Hd;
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
		// Only a null convertView inflates a new row; otherwise the Hv saved in its tag supplies
		// the child views.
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
		xFw = xInfo.get(position);
		// Two-decimal formatting in the default locale, e.g. 3.456 shows as 3.46.
		hv.lblLc.setText(String.format("%.2f", xFw.getD_Gls()));
		hv.lblKhLc.setText(String.format("%.2f", xFw.getD_KhGls()));
		hv.lblZlcSm.setText("总里程,跑步"+String.valueOf(xFw.getIpbcs())+"次");
		hv.lblKhDbCs.setText("考核达标"+String.valueOf(xFw.getIpbdbcs())+"次");
		hv.lblRq.setText(String.valueOf(xFw.getIyear())+"年"+String.valueOf(xFw.getImonth())+"月");
		String strSc="";
		// Total duration: more than 60 seconds is split by integer division, e.g. 4000 gives 1
		// hour, (4000-3600)/60 = 6 minutes and 4000-360-3600 = 40 seconds, i.e. 1时6分40秒; 1 to 60
		// stays as seconds, zero or less shows 0秒.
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
		// The assessment duration follows the same rules and reuses strSc, which works only
		// because the total-duration label was set just before.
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
}
