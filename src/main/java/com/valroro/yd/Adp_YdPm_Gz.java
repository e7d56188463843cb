/*
 * Binds Item_YdPx records to rows of the yd_px_lst_item_b layout and turns taps on a row into
 * Handler messages. getView inflates a row or reuses a recycled one, caches its child views in an
 * Hv holder kept as the row's tag, then fills them from the record at that position. The wording
 * of the distance line depends on the Itype given to the constructor. Avatars load asynchronously
 * through F_ViewTx, and click listeners read the row position back from view tags and post it to
 * the constructor's Handler.
 */
package com.valroro.yd;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

//运动排名列表适配
public class Adp_YdPm_Gz extends BaseAdapter
{

	private int Itype;//0跑步1走路
	// 内容数组
	private ArrayList<Item_YdPx> xInfo = new ArrayList<Item_YdPx>();
	/**
	 * Reassigned on each getView call, so it only describes the row being bound during that call.
	 */
	private Item_YdPx xFw;
	private Handler Hd=new Handler();
	private Hv hv;
	
	private Context Con;
	/**
	 * Keeps the caller's list by reference, so later changes to Lst show up in getCount and
	 * getView once the list is redrawn; Type 0 selects the distance label, any other value the
	 * step label.
	 */
	public Adp_YdPm_Gz(ArrayList<Item_YdPx> Lst, Context c,Handler H,int Type)
	{
		xInfo = Lst;
		Con = c;
		Hd=H;
		Itype=Type;
	}

	public int getCount()
	{
		return xInfo.size();
	}

	public Object getItem(int arg0)
	{
		return xInfo.get(arg0);
	}

	public long getItemId(int arg0)
	{
		return arg0;
	}

	/**
	 * Every child is set on every call because a recycled row still carries the previous record's
	 * text and visibility.
	 */
	public View getView(int position, View convertView, ViewGroup arg2)
	{
		// findViewById runs once per inflated row; later calls recover the same views from the
		// tag.
		if (convertView == null)
		{

			hv=new Hv();
			convertView =  LayoutInflater.from(Con).inflate(R.layout.yd_px_lst_item_b, null);
			
			hv.lblUserName=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblName);
			hv.lblUserTx=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgTx);
			hv.lblYx=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblYx);
			
			hv.lblLc=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblGls);
			hv.lblPm=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblPm);
			hv.imgPm=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgHg);
			hv.imgMore=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgGd);

			hv.ImgLw=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgLw);
			hv.ImgXh=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgXh);
			hv.ImgWdb=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgWdb);
			hv.lblLw=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblLw);
			hv.lblXh=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblXh);
			hv.lblWdb=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblWdb);
			hv.lblGz=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_lblGz);
			hv.imgGz=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgGz);
			
			hv.imgCl=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgPc);
			hv.imgHg=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgHg1);
			hv.imgVip=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgVip);
			hv.imgXz=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgXz);
			
			hv.Rel=(RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
			convertView.setTag(hv);
		} else
		{
			hv = (Hv) convertView.getTag();
		}
		
		xFw = xInfo.get(position);
		
		// A distance of zero or less shows "---" in place of any placement.
		if(xFw.getD_Gls()>0)
		{		
			// Values 1 to 3 swap the text for the matching t_ydpm_no image; any other value, such
			// as 7, shows "7" as text. Both views' visibility is set in every branch because a
			// recycled row may have shown the other one.
			switch(xFw.getIpm())
			{
			case 1:
				hv.imgPm.setVisibility(View.VISIBLE);
				hv.imgPm.setImageResource(R.drawable.t_ydpm_no1);			
				hv.lblPm.setVisibility(View.GONE);
				break;
			case 2:
				hv.imgPm.setVisibility(View.VISIBLE);
				hv.imgPm.setImageResource(R.drawable.t_ydpm_no2);	
				hv.lblPm.setVisibility(View.GONE);
				break;
			case 3:
				hv.imgPm.setVisibility(View.VISIBLE);
				hv.imgPm.setImageResource(R.drawable.t_ydpm_no3);		
				hv.lblPm.setVisibility(View.GONE);
				break;
			default:
				hv.lblPm.setVisibility(View.VISIBLE);
				hv.lblPm.setText(String.valueOf(xFw.getIpm()));
				hv.imgPm.setVisibility(View.GONE);
				break;
			}
		}
		else
		{
			hv.lblPm.setVisibility(View.VISIBLE);
			hv.lblPm.setText("---");
			hv.imgPm.setVisibility(View.GONE);
		}
		if(xFw.getStrUserSex().equals(""))
			hv.lblUserName.setText(xFw.getstrUserName());
		else
			hv.lblUserName.setText(xFw.getstrUserName()+"("+xFw.getStrUserSex()+")");
		
		// An empty strYx replaces the whole line with a fixed message, so strBj appears only when
		// strYx is set.
		if(xFw.getstrYx().equals(""))
			hv.lblYx.setText("未加入班级或其他组织");
		else
			hv.lblYx.setText(xFw.getstrYx()+"/"+xFw.getstrBj());
		
		if(xFw.getstrUserTx().equals("")){
			// Cancelling stops a pending download for a reused row from overwriting the default
			// avatar set below.
			ImageLoader.getInstance().cancelDisplayTask(hv.lblUserTx);
			if(xFw.getStrUserSex().equals("男"))
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			else
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			}
		else
		{
			// The stored value is appended to a fixed server prefix to form the image URL.
			F_ViewTx("http://avatar.example:8803/"+xFw.getstrUserTx(), hv.lblUserTx);
		}
		
		if(Itype==0)
		{
			hv.lblLc.setText(String.valueOf("跑步里程:"+xFw.getD_Gls())+"Km");
		}
		else
		{
			// intValue truncates, so 1234.9 is shown as 1234.
			hv.lblLc.setText("日常计步:"+String.valueOf(new Double(xFw.getD_Gls()).intValue())+"步");
		}
		if(xFw.getDwcb()>=1)
			hv.imgXz.setVisibility(View.VISIBLE);
		else
			hv.imgXz.setVisibility(View.GONE);
		if(xFw.getIhylx()==1)
			hv.imgVip.setVisibility(View.VISIBLE);
		else
			hv.imgVip.setVisibility(View.GONE);
		if(xFw.getIhgsl()>0)
			hv.imgHg.setVisibility(View.VISIBLE);
		else
			hv.imgHg.setVisibility(View.GONE);
		if(xFw.getIpcsl()>0)
			hv.imgCl.setVisibility(View.VISIBLE);
		else
			hv.imgCl.setVisibility(View.GONE);
		
		hv.lblGz.setText(String.valueOf(xFw.getIgzsl()));
		hv.lblLw.setText(String.valueOf(xFw.getIlwsl()));
		hv.lblXh.setText(String.valueOf(xFw.getIdzsl()));
		hv.lblWdb.setText(String.valueOf(xFw.getIwdbsl()));
		
		if(xFw.getIsfgz()==1){
			hv.imgGz.setImageResource(R.drawable.t_ydph_gz1);
		}
		else
			hv.imgGz.setImageResource(R.drawable.t_ydph_gz);
		
		// The position lives on the view tag and is read at click time; the clicked view finds
		// itself by its own id, so Tv is v.
		hv.imgMore.setTag(position);
		hv.imgMore.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageView Tv=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_B_imgGd);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message m=new Message();
				m.arg1=Ipos;
				// The user id and name are read from the list when clicked, not when the row was
				// bound.
				m.arg2=xInfo.get(Ipos).getIuserId();//主键
				m.obj=xInfo.get(Ipos).getstrUserName();
				m.what=33;
				Hd.sendMessage(m);
			}
		});
		
		// Avatar taps send what 50 with only the position, while imgMore and the row layout both
		// send what 33 with position, user id and name.
		hv.lblUserTx.setTag(position);
		hv.lblUserTx.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageView Tv=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_B_imgTx);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message m=new Message();
				m.arg1=Ipos;
				m.what=50;
				Hd.sendMessage(m);
			}
		});
		
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.relativeLayout2);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message m=new Message();
				m.arg1=Ipos;
				m.arg2=xInfo.get(Ipos).getIuserId();//主键
				m.obj=xInfo.get(Ipos).getstrUserName();
				m.what=33;
				Hd.sendMessage(m);
			}
		});
		
		return convertView;
	}
	
	/**
	 * RGB_565 drops alpha and uses two bytes per pixel, half of ARGB_8888.
	 */
	private void F_ViewTx(String strUrl,ImageView img)
	{
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
		.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
		.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build(); // 创建配置过得DisplayImageOption对象
		ImageLoader.getInstance()
				.displayImage(strUrl, img, options);
	}

	static class Hv{
		TextView lblUserName, lblYx,lblLc,lblPm
		,lblGz,lblLw,lblWdb,lblXh;
		ImageView lblUserTx,imgPm,imgMore,imgCl,imgHg,imgVip,imgXz,
		ImgLw,ImgWdb,ImgXh,imgGz;
		RelativeLayout Rel;
	}

	/**
	 * Parses the text before the first space as yyyy-MM-dd and returns the full weekday name in
	 * the default locale; on a parse failure it prints the stack trace and returns an empty
	 * string.
	 */
	public static String getWeek(String pTime) {
		String Week = "";
		// With no space, indexOf returns -1 and substring throws StringIndexOutOfBoundsException.
		String Time=pTime.substring(0, pTime.indexOf(" "));//取日期部分
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");   
        try {  
        	Date strtodate = formatter.parse(Time); 
        	SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
    		Week =sdf.format(strtodate);
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
  
		return Week;
	}
}
