/*
 * Binds Item_YdPx records to rows of the yd_px_lst_item_c layout and forwards taps to the Handler
 * supplied by the caller. getView reuses recycled rows through the Hv holder kept in the row tag.
 * It then sets the rank badge, the name with an optional sex suffix, and the avatar, which is
 * loaded by Universal Image Loader or falls back to a sex-based default. It also sets distance or
 * steps depending on Itype, several icon visibility flags and the count labels. The More icon and
 * the row container send the same message with user id and name, the avatar sends a separate one
 * with only the position, and getWeek is a static helper that touches no adapter state.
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

public class Adp_YdPm_TdCy extends BaseAdapter{
	/**
	 * The constructor keeps the caller's list itself, not a copy, so positions read at click time
	 * index into whatever that list holds then.
	 */
	private ArrayList<Item_YdPx> xInfo = new ArrayList<Item_YdPx>();
	private Handler Hd=new Handler();
	private Context Con;
	private int Itype;
    /**
     * hv and xFw are shared fields that getView rewrites for each row, so they are only meaningful
     * during a single bind.
     */
    private Hv hv;  
    private Item_YdPx xFw;
	
	public Adp_YdPm_TdCy(ArrayList<Item_YdPx> xInfo, Context Con,Handler Hd,int Itype) {
		super();
		this.xInfo = xInfo;
		this.Con=Con;
		this.Hd=Hd;
		this.Itype=Itype;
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
		// Without a recycled row, a new one is inflated and every child view is looked up once and
		// stored in an Hv on the row's tag; later reuses just read the tag back.
		if (convertView == null) {  
            hv = new Hv();  
            convertView = LayoutInflater.from(Con).inflate(  
                    R.layout.yd_px_lst_item_c, null);  
            hv.lblUserName = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblName);  
            hv.lblUserTx = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgTx); 
            hv.lblLc = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblGls);
		    hv.lblPm = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblPm);
		    hv.imgPm = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgHg);
		    hv.imgMore = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgGd);
		    hv.ImgLw = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgLw);
		    hv.ImgXh = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgXh);
		    hv.ImgWdb = (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgWdb);
		    hv.lblLw = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblLw);
		    hv.lblXh = (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblXh);
		    hv.lblWdb= (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblWdb);
		    
		    hv.lblGz= (TextView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_lblGz);
		    hv.imgGz= (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgGz);
		    
		    hv.imgCl= (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgPc);
		    hv.imgHg= (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgHg1);
		    hv.imgVip= (ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgVip);
		    hv.imgXz=(ImageView) convertView.findViewById(R.id.Yd_Px_Lst_Item_C_imgXz);
		    hv.Rel=(RelativeLayout)convertView.findViewById(R.id.relativeLayout2);
		    
            convertView.setTag(hv);  
		}
		else
		{
		    hv = (Hv) convertView.getTag(); 
		}		
		xFw=xInfo.get(position);
		// A record with getD_Gls() above 0 gets an image for ranks 1 to 3 and a text number for
		// any other rank; a value of 0 or less shows dashes. Each branch sets the visibility of
		// both views because a recycled row may have been left in the opposite state.
		if(xFw.getD_Gls()>0)
		{
			switch (xFw.getIpm())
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
			}
		}
		else
		{
			hv.lblPm.setVisibility(View.VISIBLE);
			hv.lblPm.setText("---");
			hv.imgPm.setVisibility(View.GONE);
		}
		hv.lblPm.setText(String.valueOf(xFw.getIpm()));
		// An empty sex string leaves the name bare; otherwise the sex is appended in parentheses,
		// so name A with sex B shows A(B). equals is called on the getter results, so they must
		// not be null.
		if(xFw.getStrUserSex().equals(""))
		{
			hv.lblUserName.setText(xFw.getstrUserName());
		}
		else
		{
			hv.lblUserName.setText(new StringBuilder().append(xFw.getstrUserName()).append("(").append(xFw.getStrUserSex()).append(")").toString());
		}
		// With no avatar path, any pending load for this recycled ImageView is cancelled first;
		// otherwise a load started for the row's previous record could finish later and replace
		// the default picture.
		if(xFw.getstrUserTx().equals(""))
		{
			ImageLoader.getInstance().cancelDisplayTask(hv.lblUserTx);
			// Sex 男 selects t_myinfo_tx_mr; every other value, including an empty string, selects
			// t_myinfo_tx_mr_gril.
			if(xFw.getStrUserSex().equals("男"))
			{
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr);
			}
			else
			{
				hv.lblUserTx.setImageResource(R.drawable.t_myinfo_tx_mr_gril);
			}
		}
		else
		{
			// The stored avatar path is appended to a fixed image host address and handed to the
			// loader.
			F_ViewTx("http://images.example:8803/"+xFw.getstrUserTx(),hv.lblUserTx);
		}
		// Itype 0 prints getD_Gls() as kilometres with its decimal part; other values truncate it
		// with intValue, so 1234.9 shows as 1234 steps.
		if(Itype==0)
		{
			hv.lblLc.setText("运动里程:"+String.valueOf(xFw.getD_Gls())+"Km");//显示公里
		}
		else
		{
			hv.lblLc.setText("日常计步:"+String.valueOf(new Double(xFw.getD_Gls()).intValue())+"步");//显示步
		}
		// Each flag below switches its icon on or off explicitly, so a recycled row never keeps an
		// icon from the record it showed before.
		if(xFw.getDwcb()>=1)
		{
			hv.imgXz.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.imgXz.setVisibility(View.GONE);
		}
		if(xFw.getIhylx()==1)
		{
			hv.imgVip.setVisibility(View.VISIBLE);
		}
		else
		{
			hv.imgVip.setVisibility(View.GONE);
		}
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
	    hv.lblGz.setText(String.valueOf(xFw.getIgzsl()));
	    hv.lblLw.setText(String.valueOf(xFw.getIlwsl()));
	    hv.lblXh.setText(String.valueOf(xFw.getIdzsl()));
	    hv.lblWdb.setText(String.valueOf(xFw.getIwdbsl()));
	    // getIsfgz() equal to 1 selects t_ydph_gz1, and any other value selects t_ydph_gz.
	    if(xFw.getIsfgz()==1)
	    {
	    	hv.imgGz.setImageResource(R.drawable.t_ydph_gz1);
	    }
	    else
	    {
	    	hv.imgGz.setImageResource(R.drawable.t_ydph_gz);
	    }	
		// The position is re-tagged on every bind so the listener reports the record currently
		// shown, not the one the recycled view first displayed.
		hv.imgMore.setTag(position);
		hv.imgMore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// 获取条目号
				ImageView Tv=(ImageView)(v.findViewById(R.id.Yd_Px_Lst_Item_C_imgGd));
				// v is the tapped icon itself, since findViewById returns the view when its own id
				// matches.
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// 传递Hander
				Message msg = new Message();
				msg.arg1=Ipos;
				msg.arg2=xInfo.get(Ipos).getIuserId();//客户号
				msg.obj=xInfo.get(Ipos).getstrUserName();//姓名
				// Code 33 carries the position in arg1, getIuserId() in arg2 and the user name in
				// obj; the row container sends the same message.
				msg.what=33;
				Hd.sendMessage(msg);			
			}
		});

		hv.lblUserTx.setTag(position);
		hv.lblUserTx.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// 获取条目号
				ImageView Tv=(ImageView)(v.findViewById(R.id.Yd_Px_Lst_Item_C_imgTx));
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// 传递Hander
				Message msg = new Message();
				msg.arg1=Ipos;
				// Code 50 carries only the position, so the receiver has just the index to
				// identify the record.
				msg.what=50;
				Hd.sendMessage(msg);			
			}
		});
		// The whole row container sends the same code 33 message as the More icon, with its own
		// position tag kept current on each bind.
		hv.Rel.setTag(position);
		hv.Rel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				// 获取条目号
				RelativeLayout Tv=(RelativeLayout)(v.findViewById(R.id.relativeLayout2));
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// 传递Hander
				Message msg = new Message();
				msg.arg1=Ipos;
				msg.arg2=xInfo.get(Ipos).getIuserId();//客户号
				msg.obj=xInfo.get(Ipos).getstrUserName();//姓名
				msg.what=33;
				Hd.sendMessage(msg);			
			}
		});
		return convertView; 
	}
	static class Hv {  
		TextView lblUserName;  
	    ImageView lblUserTx;  
	    TextView lblPm;
	    ImageView imgPm;
	    TextView lblLc; 
	    ImageView imgMore;  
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
	    RelativeLayout Rel;
		
	}
	//显示头像
	private void F_ViewTx(String strUrl,final ImageView img)
	{
		// The loader shows a placeholder while loading and an error image if loading or decoding
		// fails. It caches results in memory and on disk so that revisited rows do not fetch
		// again. RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and has no alpha channel.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.t_gg_loading7) //设置图片在下载期间显示的图片
		.showImageOnFail(R.drawable.t_gg_wrong7)//设置图片加载/解码过程中错误时候显示的图片
		.cacheInMemory(true)//设置下载的图片是否缓存在内存中
		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();//创建配置过的DisplayImageOption对象
		ImageLoader.getInstance().displayImage(strUrl,img,options);
	}
	//根据日期取得星期
	public static String getWeek(String date) {
		// Only the text before the first space is parsed, as yyyy-MM-dd; the input must contain a
		// space, because indexOf would return -1 and substring would throw.
		String s = date.substring(0, date.indexOf(" "));
		String week = "";
		
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		try {
			Date strtodate;
			strtodate = formatter.parse(s);
			// EEEE formats the full weekday name in the device's default locale.
			SimpleDateFormat sdf = new SimpleDateFormat("EEEE");//4个E则返回汉字
			week = sdf.format(strtodate);
		} catch (ParseException e) {
			e.printStackTrace();
		}		
		return week;
	}

}
