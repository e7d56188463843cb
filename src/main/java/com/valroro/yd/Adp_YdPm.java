/*
 * Binds a list of Item_YdPx entries to rows of the yd_px_lst_item_a layout, one row per list
 * element in list order. getView reuses rows through the Hv holder kept in each row's tag. It
 * fills a rank image or rank number, the name, the getstrYx/getstrBj pair, an avatar loaded
 * through Universal Image Loader, and a distance-plus-duration line. Taps are not handled here:
 * the more icon, the avatar and the row container each post a Message with the row position in
 * arg1 to the Handler given to the constructor.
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

public class Adp_YdPm extends BaseAdapter{
	private Context Con;
	
	/**
	 * Replaced by the constructor argument; the adapter keeps the caller's list reference, not a
	 * copy, so later changes to that list show up once the view is refreshed.
	 */
	private ArrayList<Item_YdPx> xInfo=new ArrayList<Item_YdPx>();
	private Handler Hd=new Handler();
	/**
	 * Scratch fields for the item and holder of the row being bound; each getView call overwrites
	 * them, so no state survives between calls.
	 */
	private Item_YdPx  xFw;
	/**
	 * 0 hides the more icon on every row; any other value shows it.
	 */
	private int Iopt;
	private Hv hv;

	 /**
	  * Caches a row's child views so a recycled row skips the findViewById lookups; it is stored
	  * as the row's tag.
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
	}
	
	public Adp_YdPm(int IoptA, ArrayList<Item_YdPx> xInfoA, Context ContA, Handler HdA)
	{
		xInfo=xInfoA;
		Iopt=IoptA;
		Con=ContA;
		Hd=HdA;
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
		convertView = LayoutInflater.from(Con).inflate(R.layout.yd_px_lst_item_a, null);
		hv.lblUserName=(TextView) convertView .findViewById(R.id.Yd_Px_Lst_Item_A_lblName);
		hv.lblUserTx=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_A_imgTx);
		hv.lblYx=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_A_lblYx);
		hv.lblLc=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_A_lblGls);
		hv.lblPm=(TextView)convertView .findViewById(R.id.Yd_Px_Lst_Item_A_lblPm);
		hv.imgPm=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_A_imgHg);
		hv.imgMore=(ImageView)convertView .findViewById(R.id.Yd_Px_Lst_Item_A_imgGd);
		hv.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
		
	
		convertView.setTag(hv);
	} else {
		hv = (Hv) convertView.getTag();
	}
	
	// Visibility is set on every bind because a recycled row keeps whatever the previous position
	// left.
	if(Iopt==0)
	{
		hv.imgMore.setVisibility(View.GONE);
	}
	else
	{
		hv.imgMore.setVisibility(View.VISIBLE);
	}
	
	
	xFw =xInfo.get(position);
	
	// Rank graphics appear only when getD_Gls() is positive; zero or less shows "---". Ranks 1 to
	// 3 get their own drawables, while any other rank, e.g. 7, shows the text "7" and hides the
	// image.
	if(xFw.getD_Gls()>0)
	{
		hv.imgPm.setVisibility(View.VISIBLE);
		
	switch(xFw.getIpm())
	{
	case 1:
		hv.imgPm.setImageResource(R.drawable.t_ydpm_no1);
		hv.lblPm.setVisibility(View.GONE);
		break;
	case 2:
		hv.imgPm.setImageResource(R.drawable.t_ydpm_no2);
		hv.lblPm.setVisibility(View.GONE);
		break;
	case 3:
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
				// Cancels any load still pending for this recycled ImageView so it cannot replace
				// the default picture. The value "男" selects one default drawable and every other
				// value selects the other.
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
		// Splits getISc() into units. For 3725, Ixs=1, Ifz=(3725-3600)/60=2 and Im=5, giving
		// "1时2分5秒". Exactly 3600 takes the minute branch and gives "60分0秒". Exactly 60 gives
		// "60秒", and zero or negative gives "0分".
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
		
		
		// Divides by 1000.0, so 2500 with the 3725 example above shows "2.5Km,1时2分5秒".
		hv.lblLc.setText(String.valueOf(xFw.getD_Gls()/1000.0)+"Km,"+strSc);
		// The position is stored in the tag on each bind, so the click reads the row's current
		// position.
		hv.imgMore.setTag(position);
		hv.imgMore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ImageView Tv1=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_A_imgGd);
				// v is the icon itself, so findViewById returns v, and its tag holds the position
				// as an Integer.
				int ii=Integer.valueOf(Tv1.getTag().toString());
				Message msgMessage01=new Message();
				msgMessage01.arg1=ii;
				msgMessage01.what=51;
				Hd.sendMessage(msgMessage01);
				}
			});	
		
		hv.lblUserTx.setTag(position);
	  	hv.lblUserTx.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					ImageView Tv1=(ImageView)v.findViewById(R.id.Yd_Px_Lst_Item_A_imgTx);
					int ii=Integer.valueOf(Tv1.getTag().toString());
					
					Message msgMessage01=new Message();
					msgMessage01.arg1=ii;
					msgMessage01.what=50;
					Hd.sendMessage(msgMessage01);
					}
				});
				
		
		
	  	hv.Rel.setTag(position);
	  	hv.Rel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					RelativeLayout Tv1=(RelativeLayout)v.findViewById(R.id.relativeLayout2);
					int ii=Integer.valueOf(Tv1.getTag().toString());
					
					Message msgMessage01=new Message();
					msgMessage01.arg1=ii;
					// Tapping the row container sends the same what value, 51, as the more icon.
					msgMessage01.what=51;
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
         // The input must contain a space after the yyyy-MM-dd part; without one indexOf returns
         // -1 and substring throws. A date that fails to parse is printed and week keeps its
         // initial value. Otherwise the result is the full weekday name in the default locale.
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
