/*
 * Fills rows of the yd_px_lst_item_c layout from a list of Item_YdPx records and reports taps
 * through a Handler. Each getView call inflates or recycles a row, keeps its child views in an Hv
 * holder set as the row's tag, and writes the record at that position into them. Distance or step
 * wording is chosen from the Itype passed in. Avatars are fetched asynchronously by F_ViewTx, and
 * click listeners send the tagged row position to the constructor's Handler.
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

//运动排名->好友适配
public class Adp_YdPm_Hy extends BaseAdapter
{
	private int Iopt;
	private int Itype;//0跑步1走路
	// 内容数组
	private ArrayList<Item_YdPx> xInfo = new ArrayList<Item_YdPx>();
	/**
	 * Overwritten by each getView call, like hv below, so neither holds state between rows.
	 */
	private Item_YdPx xFw;
	private Handler Hd=new Handler();
	private Hv hv;
	
	private Context Con;
	/**
	 * Lst is kept by reference, so getCount follows later edits to it; Type 0 gives the distance
	 * wording and anything else the step wording.
	 */
	public Adp_YdPm_Hy(int Flag,ArrayList<Item_YdPx> Lst, Context c,Handler H,int Type)
	{
		xInfo = Lst;
		Iopt=Flag;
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

	public View getView(int position, View convertView, ViewGroup arg2)
	{
		// Only a freshly inflated row looks its children up; recycled rows get the same holder
		// back from getTag.
		if (convertView == null)
		{

			hv=new Hv();
			convertView =  LayoutInflater.from(Con).inflate(R.layout.yd_px_lst_item_c, null);
			
			hv.lblUserName=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblName);
			hv.lblUserTx=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgTx);
			
			hv.lblLc=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblGls);
			hv.lblPm=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblPm);
			hv.imgPm=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgHg);
			hv.imgMore=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgGd);
			
			hv.ImgLw=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgLw);
			hv.ImgXh=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgXh);
			hv.ImgWdb=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgWdb);
			hv.lblLw=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblLw);
			hv.lblXh=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblXh);
			hv.lblWdb=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblWdb);
			hv.lblGz=(TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblGz);
			hv.imgGz=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgGz);
			
			hv.imgCl=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgPc);
			hv.imgHg=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgHg1);
			hv.imgVip=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgVip);
			hv.imgXz=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgXz);
			
			hv.Rel=(RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
			convertView.setTag(hv);
		} else
		{
			hv = (Hv) convertView.getTag();
		}
		
		// Every view is written below, since a recycled row still shows the last record it was
		// bound to.
		xFw = xInfo.get(position);
		
		// Zero or negative distance shows "---" and hides the medal image whatever the placement
		// value is.
		if(xFw.getD_Gls()>0)
		{		
			// For 1, 2 or 3 the matching t_ydpm_no drawable replaces the text; for any other
			// value, for example 12, the text "12" is shown. Visibility is set on both views in
			// each branch so a reused row cannot keep the other one visible.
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

		// A non-empty sex string is shown in parentheses after the name.
		if(xFw.getStrUserSex().equals(""))
			hv.lblUserName.setText(xFw.getstrUserName());
		else
			hv.lblUserName.setText(xFw.getstrUserName()+"("+xFw.getStrUserSex()+")");
		
		if(xFw.getstrUserTx().equals("")){
			// Without this, a download still pending for the reused view could replace the default
			// avatar.
			ImageLoader.getInstance().cancelDisplayTask(hv.lblUserTx);
			// Only the exact string "男" selects the first default avatar; an empty or any other
			// value gets the second.
			if(xFw.getStrUserSex().equals("男"))
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			else
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			}
		else
		{
			// The image path is appended to a fixed server prefix.
			F_ViewTx("http://avatar.example:8803/"+xFw.getstrUserTx(), hv.lblUserTx);
		}
		
		if(Itype==0)
		{
			hv.lblLc.setText("运动里程:"+String.valueOf(xFw.getD_Gls())+"Km");
		}
		else
		{
			// The value is truncated, not rounded: 99.7 is shown as 99.
			hv.lblLc.setText("日常计步:"+String.valueOf(new Double(xFw.getD_Gls()).intValue())+"步");
		}
		// imgXz is shown for any value of at least 1.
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
		
		// The bound position is stored as a tag and parsed back from its string form on click; v
		// finds itself by its own id, so Tv is the tapped view.
		hv.imgMore.setTag(position);
		hv.imgMore.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageView Tv=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_C_imgGd);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				Message m=new Message();
				m.arg1=Ipos;
				// arg2 and obj are looked up when the tap happens, so they follow the list's
				// contents at that time.
				m.arg2=xInfo.get(Ipos).getIuserId();//主键
				m.obj=xInfo.get(Ipos).getstrUserName();
				m.what=33;
				Hd.sendMessage(m);
			}
		});
		
		// Taps here send what 50 with only arg1 set; the other two listeners send what 33 with
		// arg1, arg2 and obj.
		hv.lblUserTx.setTag(position);
		hv.lblUserTx.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				ImageView Tv=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_C_imgTx);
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
	 * Builds new options on every call; the loader itself is the shared singleton.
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
		TextView lblUserName,lblLc,lblPm
		,lblGz,lblLw,lblWdb,lblXh;
		ImageView lblUserTx,imgPm,imgMore,imgCl,imgHg,imgVip,imgXz,
		ImgLw,ImgWdb,ImgXh,imgGz;
		RelativeLayout Rel;
	}

	/**
	 * The date part before the first space is parsed as yyyy-MM-dd and formatted as the full
	 * weekday name for the default locale; a ParseException leaves the result empty.
	 */
	public static String getWeek(String pTime) {
		String Week = "";
		// Input without a space throws StringIndexOutOfBoundsException here, because indexOf
		// yields -1.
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
