/*
 * Binds Item_Gx_YxPm ranking records to rows of the qy_gx_mylst_item layout: name, number, rank,
 * head counts, several distances and a pass rate. Most values arrive as strings and are parsed
 * with Double.valueOf or Integer.valueOf inside getView, so a null or non-numeric field throws
 * while the row is drawn. Tapping a row's container posts a Message to the Handler passed to the
 * constructor, with what 3 and the row position in arg1.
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

//排名Adapter
public class Adp_YxPm extends BaseAdapter {
	private ArrayList<Item_Gx_YxPm> xInfo =new ArrayList<Item_Gx_YxPm>();
	private Hv hv;
	private Item_Gx_YxPm xFw;
	private Handler Hd = new Handler();
	private Context Con;
	public Adp_YxPm( ArrayList< Item_Gx_YxPm> xInfo, Context Con, Handler Hd)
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
		// A new row is inflated once and its views are cached in Hv under the tag; recycled rows
		// read them back.
		if (convertView ==null  )
		{
			hv = new Hv();
			convertView = LayoutInflater.from(Con).inflate(R.layout.qy_gx_mylst_item, null);
			
			hv.lblBjMc = (TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblBj);//部门名称
			hv.lblBjPm =(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblPm);//排名
			hv.lblWcGl =(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblRjWc);//日均完成
			hv.lblHkRs=(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblKhZrs);//考核总人数
			hv.lbldqYdRs=(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblDqYdZrs);//当前运动人数
			hv.lblZsGl=(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblYdZsGl);//运动总公里
			hv.lblZdGl=(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblYdZdGl);//单次最大公里
			hv.lblBjBh=(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblBjBh);//班级编号
			hv.lblZwcGls =(TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblWcZgls);//完成总公里
			hv.imgHg =(ImageView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_imgHg);//前三排名
			hv.lblDbl = (TextView)convertView.findViewById(R.id.Qy_Gx_MyLst_Item_lblDBL);//达标率
			hv. Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout5);//部门操作容器
			
			convertView.setTag(hv);
		}else
		{
			hv = (Hv)convertView.getTag();
		}
		xFw = xInfo.get(position);
		double Dl;
		// With an assessment distance of 0 the ratio is set to 0 instead of dividing; otherwise,
		// e.g., 1500 over 3000 gives 50.
		if(Double.valueOf(xFw.getstrKhGl())!=0){
		Dl=Double.valueOf(xFw.getstrWcGl())/Double.valueOf(xFw.getstrKhGl())*100;
		}else
		{Dl=0;}
		hv.lblBjMc.setText(String.valueOf(xFw.getstrYxMc()));
		hv.lblBjBh.setText(String.valueOf(xFw.getstrTmp()));
		// Rank display depends on completed distance. Above zero, ranks 1 to 3 show a crown image
		// and hide the number, and other ranks show the number; zero or less shows --- whatever
		// the rank. Each branch sets both visibilities because a recycled row may carry the other
		// state.
		if(Double.valueOf(xFw.getstrWcGl())> 0){
			switch(Integer.valueOf(xFw.getstrPm()))
			{
			case 1://第一
					hv.lblBjPm.setVisibility(View.GONE);
					hv.imgHg.setVisibility(View.VISIBLE);
					hv.imgHg.setImageResource(R.drawable.t_ydpm_no1);
					break;
			case 2://第二
				hv.lblBjPm.setVisibility(View.GONE);
				hv.imgHg.setVisibility(View.VISIBLE);
				hv.imgHg.setImageResource(R.drawable.t_ydpm_no2);
				break;
			case 3://第三
				hv.lblBjPm.setVisibility(View.GONE);
				hv.imgHg.setVisibility(View.VISIBLE);
				hv.imgHg.setImageResource(R.drawable.t_ydpm_no3);
				break;
			default://四名以后
				hv.lblBjPm.setVisibility(View.VISIBLE);
				hv.imgHg.setVisibility(View.GONE);
				hv.lblBjPm.setText(xFw.getstrPm());
				break;
			}
		}else
		{
			hv.lblBjPm.setVisibility(View.VISIBLE);
			hv.imgHg.setVisibility(View.GONE);
			hv.lblBjPm.setText("---");
		}
			
		hv.lblHkRs.setText(xFw.getstrKhRs());//考核总人数
		hv.lbldqYdRs.setText(xFw.getstrDqYdRs());//当前运动总人数
		double Dgls;
		// Distances are divided by 1000 and shown with String.valueOf, so "2500" appears as 2.5
		// and "2000" as 2.0, with no fixed number of decimals.
		Dgls=Double.valueOf(xFw.getstrWcGl())/1000;
		hv.lblWcGl.setText(String.valueOf(Dgls));//已完成公里
		Dgls=Double.valueOf(xFw.getstrZgl())/1000;
		hv.lblZwcGls.setText(String.valueOf(Dgls));//完成总公里
		Dgls=Double.valueOf(xFw.getstrZdGl())/1000;
		hv.lblZdGl.setText(String.valueOf(Dgls));//单次最大公里
		Dgls=Double.valueOf(xFw.getstrZsGl())/1000;
		hv.lblZsGl.setText(String.valueOf(Dgls));//运动总公里
		
		// The pass rate shown is getDdbl with two decimals and a percent sign, e.g. 87.5 becomes
		// 87.50%.
		hv.lblDbl.setText(String.format("%.2f", xFw.getDdbl())+"%");
		//点击事件
		hv.Rel.setTag(Integer.valueOf(position));
		// The position is read back from the container's tag at click time, and the tag is
		// refreshed on each bind; the message carries no object, only what = 3 and arg1.
		hv.Rel.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// findViewById on v matches v itself, so Rel is the clicked container.
				RelativeLayout Rel=(RelativeLayout)v.findViewById(R.id.relativeLayout5);
				int Ipos=Integer.valueOf(Rel.getTag().toString());
				Message msg =new Message();
				msg.arg1=Ipos;
				//设置MSG标志
				msg.what=3;

				Hd.sendMessage(msg);
			}});
				
		return convertView;
	}
	static class Hv
	{
		TextView lblBjMc;//部门名称
		TextView lblBjPm;//部门排名
		TextView lblWcGl;//日均公里
		TextView lblHkRs;//考核总人数
		TextView lbldqYdRs;//当前运动总人数
		TextView lblZsGl;//运动总公里
		TextView lblZdGl;//单次最大公里
		TextView lblBjBh;//部门编号
		TextView lblZwcGls;//完成总公里
		TextView lblDbl;//达标率
		RelativeLayout Rel;//部门操作容器
		ImageView imgHg;//前三排名
	}
}
