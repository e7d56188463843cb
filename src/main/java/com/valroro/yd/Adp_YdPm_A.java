/*
 * Binds Item_YdPx entries to rows of the yd_px_lst_item_b layout, adding badges and counters to
 * the plain rank row. getView recycles rows through the Hv holder in each row's tag. It fills a
 * rank image or rank number, the name, the avatar, and a value line whose form depends on Itype.
 * It then toggles the badge icons and fills four counters from the item. Taps go to the Handler
 * from the constructor: the more icon and the row container send the position, the item's user id
 * and its user name, while the avatar sends only the position.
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

public class Adp_YdPm_A  extends BaseAdapter{
	private Context Con;
	
	/**
	 * Replaced by the constructor argument; the adapter keeps the caller's list reference, not a
	 * copy, and click handlers read from it at click time.
	 */
	private ArrayList<Item_YdPx> xInfo=new ArrayList<Item_YdPx>();
	private Handler Hd=new Handler();
	/**
	 * Scratch fields for the item and holder of the row being bound; each getView call overwrites
	 * them.
	 */
	private Item_YdPx  xFw;
	private int Iopt;
	/**
	 * 0 shows getD_Gls() as kilometres with a duration; any other value shows its integer part as
	 * a step count.
	 */
	private int Itype;
	private Hv hv;

	 /**
	  * Caches a row's child views, including the badge icons and counter labels, so a recycled row
	  * skips the findViewById lookups; it is stored as the row's tag.
	  */
	 static class Hv {
		
		TextView lblPm;
		ImageView imgPm;
		ImageView lblUserTx;
		TextView lblUserName;
		TextView lblYx;
		TextView lblLc;
		 ImageView imgMore;
		 RelativeLayout Rel;
		 
		 ImageView ImgLw;
		 ImageView ImgXh;
		 ImageView ImgWdb;
		 TextView lblLw;
		 TextView lblXh;
		 TextView lblWdb;
		 TextView lblGz;
		 ImageView imgGz;
		 ImageView imgCl;
		 ImageView imgHg;
		 ImageView imgVip;
		 ImageView imgXz;
	}
	
	public Adp_YdPm_A(int IoptA, ArrayList<Item_YdPx> xInfoA,int ItypeA, Context ContA, Handler HdA)
	{
		xInfo=xInfoA;
		Iopt=IoptA;
		Con=ContA;
		Hd=HdA;
		Itype=ItypeA;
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
	if (convertView == null) {
		hv = new Hv();
		convertView = LayoutInflater.from(Con).inflate(R.layout.yd_px_lst_item_b, null);
		hv.lblUserName=(TextView) convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblName);
		hv.lblUserTx=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgTx);
		hv.lblYx=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblYx);
		hv.lblLc=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblGls);
		hv.lblPm=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblPm);
		hv.imgPm=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgHg);
		hv.imgMore=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgGd);
		
		hv.ImgLw=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgLw);
		hv.ImgXh=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgXh);
		hv.ImgWdb=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgWdb);
		hv.lblLw=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblLw);
		hv.lblXh=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblXh);
		hv.lblWdb=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblWdb);
		hv.lblGz=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_lblGz);
		hv.imgGz=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgGz);
		hv.imgCl=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_B_imgPc);
		hv.imgHg=(ImageView)convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgHg1);
		hv.imgVip=(ImageView)convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgVip);
		hv.imgXz=(ImageView)convertView.findViewById(R.id.Yd_Px_Lst_Item_B_imgXz);
		
		hv.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
		
	
		convertView.setTag(hv);
	} else {
		hv = (Hv) convertView.getTag();
	}
	
	
	
	
	xFw =xInfo.get(position);
	
	// Rank graphics appear only when getD_Gls() is positive. Each of cases 1 to 3 sets imgPm
	// visible itself, because the default branch or "---" may have hidden it on a recycled row.
	// Any other rank shows as text.
	if(xFw.getD_Gls()>0)
	{
		
		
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
			hv.lblPm.setText(String.valueOf(xFw.getIpm()));
			hv.lblPm.setVisibility(View.VISIBLE);
			hv.imgPm.setVisibility(View.GONE);
			break;
	}
	}
	else
	{
		hv.lblPm.setText("---");
		hv.lblPm.setVisibility(View.VISIBLE);
		hv.imgPm.setVisibility(View.GONE);
	}
	
	// An empty sex shows the name alone; otherwise name "A" and sex "女" give "A(女)".
	if(xFw.getStrUserSex().equals("")){
		hv.lblUserName.setText(xFw.getstrUserName());}else
	{hv.lblUserName.setText(xFw.getstrUserName()+"("+xFw.getStrUserSex()+")");}
		 
	
	hv.lblYx.setText(xFw.getstrYx()+"/"+xFw.getstrBj());
	//绑定运动会头像
	 if(xFw.getstrUserTx().equals("")){
			// Cancels any load still pending for this recycled ImageView so it cannot replace the
			// default picture. The value "男" selects one default drawable and every other value
			// selects the other.
			ImageLoader.getInstance().cancelDisplayTask(hv.lblUserTx);
			if(xFw.getStrUserSex().equals("男")){
				
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
				}else{hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);}
			 
		}
		else
		{
			// The stored avatar path is appended to a fixed image host prefix.
			String strTxUrlB="http://images.example:8803/"+xFw.getstrUserTx();
			
		F_ViewTx(strTxUrlB,hv.lblUserTx);
		}
		String strSc;
		// Splits getISc() into units. For 3725, Ixs=1, Ifz=2 and Im=5, giving "1时2分5秒". Exactly
		// 3600 gives "60分0秒", exactly 60 gives "60秒", and zero or negative gives "0分".
		if(xFw.getISc()>0)
		{
int Imz=xFw.getISc();
			
			
			if(xFw.getISc()>3600)
			{
				//小时
				int Ixs=(int)Math.floor(Imz/3600);
				int Ifz=(int)Math.floor((Imz-Ixs*3600)/60);
				int Im=Imz-Ixs*3600-Ifz*60;
				strSc=String.valueOf(Ixs)+"时"+String.valueOf(Ifz)+"分"+String.valueOf(Im)+"秒";
			}
			else
			{
				if(Imz>60)
				{
					//分钟
					int Ifz=(int)Math.floor(Imz/60);
					int Im=Imz-Ifz*60;
					strSc=String.valueOf(Ifz)+"分"+String.valueOf(Im)+"秒";
				}
				else
				{
					//秒
					strSc=String.valueOf(Imz)+"秒";
				}
			}
		}
		else
		{
			strSc=0+"分";
		}
		
		
		
		// With Itype 0, getD_Gls() is printed unscaled, so 5.2 with 3725 shows "5.2Km,1时2分5秒".
		// Otherwise intValue truncates it, so 1234.7 shows "1234步" and the duration is not shown.
		if(Itype==0)
		{
			hv.lblLc.setText(String.valueOf(xFw.getD_Gls())+"Km,"+strSc);
		}
		else
		{
			hv.lblLc.setText(String.valueOf(new Double(xFw.getD_Gls()).intValue())+"步");
		}
		
		
		
		//vip,见证者,gz,lw,xh,wdb,hg,pc,
		
		
		if(xFw.getDwcb()>=1)
		{
			// Each badge is set to VISIBLE or GONE on every bind so a recycled row never keeps the
			// previous entry's badges. imgXz shows when getDwcb() is at least 1.
			hv.imgXz.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.imgXz.setVisibility(View.GONE);
		}
		
		
		// Only the value 1 shows imgVip; 0, 2 or any other value hides it.
		if(xFw.getIhylx()==1)
		{
			hv.imgVip.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.imgVip.setVisibility(View.GONE);
		}
		
		
		
		// imgHg and imgCl each show when their count is positive and hide at zero or below.
		if(xFw.getIhgsl()>0)
		{
			hv.imgHg.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.imgHg.setVisibility(View.GONE);
		}
		
		
		if(xFw.getIpcsl()>0)
		{
			hv.imgCl.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.imgCl.setVisibility(View.GONE);
		}
		
		// The four counters are written as plain numbers on every bind, so none keeps a recycled
		// row's old text.
		hv.lblGz.setText(String.valueOf(xFw.getIgzsl()));
		hv.lblLw.setText(String.valueOf(xFw.getIlwsl()));
		hv.lblXh.setText(String.valueOf(xFw.getIdzsl()));
		hv.lblWdb.setText(String.valueOf(xFw.getIwdbsl()));
		
		
		// Only 1 selects the t_ydph_gz1 icon; every other value selects t_ydph_gz.
		if(xFw.getIsfgz()==1)
		{
			hv.imgGz.setImageResource(R.drawable.t_ydph_gz1);
		}
		else
		{
			hv.imgGz.setImageResource(R.drawable.t_ydph_gz);
		}
		
		// The position is stored in the tag on each bind, so the click reads the row's current
		// position.
		hv.imgMore.setTag(position);
		hv.imgMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ImageView Tv1=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_B_imgGd);
				int Ipos=Integer.valueOf(Tv1.getTag().toString());
				Message msgMessage01=new Message();
				msgMessage01.arg1=Ipos;
				// The user id and name are looked up from the list at click time, so they reflect
				// the element at that index when tapped, not when bound.
				msgMessage01.arg2=xInfo.get(Ipos).getIuserId();
				msgMessage01.obj=xInfo.get(Ipos).getstrUserName();
				
				msgMessage01.what=33;
				Hd.sendMessage(msgMessage01);
				}
			});	
		
		hv.lblUserTx.setTag(position);
	  	hv.lblUserTx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					ImageView Tv1=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_B_imgTx);
					int Ipos=Integer.valueOf(Tv1.getTag().toString());
					
					Message msgMessage01=new Message();
					msgMessage01.arg1=Ipos;
					// The avatar message carries only the position, with what 50 and no user id or
					// name.
					msgMessage01.what=50;
					Hd.sendMessage(msgMessage01);
					}
				});
				
		
		
	  	hv.Rel.setTag(position);
	  	hv.Rel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					RelativeLayout Tv1=(RelativeLayout)v.findViewById(R.id.relativeLayout2);
					int Ipos=Integer.valueOf(Tv1.getTag().toString());
					
					Message msgMessage01=new Message();
					msgMessage01.arg1=Ipos;
					// Tapping the row container sends the same what 33 payload as the more icon.
					msgMessage01.arg2=xInfo.get(Ipos).getIuserId();
					msgMessage01.obj=xInfo.get(Ipos).getstrUserName();
				
					msgMessage01.what=33;
					Hd.sendMessage(msgMessage01);
					}
				});
	return convertView;
	}
	
	
	
	
	/**
	 * Options are rebuilt on each call; RGB_565 uses two bytes per pixel and drops alpha.
	 * ImageLoader must be initialized before displayImage is called.
	 */
	private void F_ViewTx(String strUrl,ImageView img)
	 {
		 DisplayImageOptions options = new DisplayImageOptions.Builder()
			        .showImageOnLoading(R.drawable.t_gg_loading7) //设置图片在下载期间显示的图片
			        .showImageOnFail(R.drawable.t_gg_wrong7)//设置图片加载/解码过程中错误时候显示的图片
			        .cacheInMemory(true)//是否考虑内存缓存
			        .cacheOnDisk(true)//是否考虑SD卡缓存
			        .bitmapConfig(Bitmap.Config.RGB_565) 
			        .build();//构建完成		   
			  ImageLoader.getInstance()
			        .displayImage(strUrl, img, options);   
}
	
	 public static String getWeek(String date){
         // The input must contain a space after the yyyy-MM-dd part; without one substring(0, -1)
         // throws. A parse failure is printed and week keeps its initial value. Otherwise the
         // result is the full weekday name in the default locale.
         String s = date.substring(0,date.indexOf(" "));
          String week="";
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
          try {
              Date strtodate = formatter.parse(s);
               SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
              week=sdf.format(strtodate);
          } catch (ParseException e) {
             e.printStackTrace();
           }
          return week;
      }
	
	
}
