/*
 * Fills list rows for location posts from a shared list of Adp_Wz_Item. Each row shows the name,
 * publisher, trimmed description, publish day, avatar, picture count, first photo, type icon,
 * collected state and membership badge. The hosting screen supplies the list, its Handler and its
 * Activity. getView reads an item, loads remote images through F_ViewTx and turns most taps into
 * Handler messages that carry the row position. Taps on the picture open the photo list activity
 * directly. The list is read on every getCount and getView, so the caller's edits appear once the
 * adapter is refreshed.
 */
package com.valroro.wzgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Gg_PhotoLst;
import com.valroro.pub.ImagePagerActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public	class Wz_Info_Mg_AdpPub_A extends BaseAdapter 
{
	Context Con;
	private Activity Act;
	private Adp_Wz_Item AdpWz;
	private int xIndex,Isl;
	private long Uid;
	private String strTmp="";
	/**
	 * Replaced by the handler passed to the constructor; row taps that are not handled here reach
	 * the hosting screen through it.
	 */
	public Handler					mHandler				=new Handler();
	private ArrayList<String>		ArrUrl;
	private GPS_WzDzAdd D_GpsDz;
	private ArrayList<Adp_Wz_Item> WzLst=new ArrayList<Adp_Wz_Item>();
	private GPS_WzInfo Gps_Wz;
	private LatLng Lg;
	private AlertDialog Ad;
	private EditText Et;
	private int Itmpzt,Ipos,Ih;
	private double tmpX,tmpY;
	private TextView  Tv_tmp;
	private View V_tmp;
	
	
	/**
	 * Keeps references to the caller's list, handler and activity rather than copies, so the
	 * adapter always reflects the list's current contents.
	 */
	public Wz_Info_Mg_AdpPub_A(Activity Act,Context Con,Handler mHandler,int xIndex,ArrayList<Adp_Wz_Item> WzLst,long Uid)
	{
		this.Con=Con;this.WzLst=WzLst;this.mHandler=mHandler;this.xIndex=xIndex;this.Uid=Uid;this.Act=Act;
	}
	
	private  Context getCon() 
	{
		return Con;
	}
	
	@Override
	public int getCount() 
	{
		return WzLst.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return WzLst.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the id, so an id follows the slot, not the item, when the list
		// changes.
		return position;
	}

	//刷新显示数据
	Vh vh;
	/**
	 * Reuses the holder tagged on convertView when one is given, otherwise inflates the row and
	 * caches its children in a new Vh. Recycled rows keep their old text, images and listeners, so
	 * every field set below is rewritten on each call and every listener is reinstalled.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		if (convertView==null)
		{
			vh=new Vh();
			convertView=LayoutInflater.from(getCon()).inflate(R.layout.wz_info_mg_item_c, null);
			vh.lblName=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblName);
			vh.lblUserName=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblUserName);
			vh.lblBz=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblBz);
			vh.lblSj=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblSj);
			vh.lblPicSl=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblPicSl);
			vh.lblType=(ImageView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblLx);
			vh.lblMapView=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblDw);
			vh.imgHyLx=(ImageView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgHyLx);
			vh.ImgPic=(ImageView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgPic);
			vh.lblWzInfo=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblWzInfo);
			vh.lblSc=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblFxZt);
			vh.imgTx=(CircleImageView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_ImgTx);
			vh.lblZf=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblZf);
			vh.imgDw=(ImageView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgDw);
			vh.imgQnl=(ImageView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgQnl);
			vh.imgZf=(ImageView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgZf);
			vh.lblGo=(TextView) convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblQnl);
			convertView.setTag(vh);
		}
		else
			vh=(Vh) convertView.getTag();
		
		
		// AdpWz is a field overwritten on each call; the listeners below never use it and look the
		// item up again from the tagged position when clicked.
		AdpWz=WzLst.get(position);
		vh.lblWzInfo.setText("");
		vh.lblName.setText(AdpWz.getStrMc());
		// An empty description or one equal to "自动定位" hides the view. A description of 300
		// characters or more is cut: a 450-character text shows its first 300 characters plus the
		// "click for more" suffix.
		if (AdpWz.getStrMs().equals("自动定位") || AdpWz.getStrMs().equals("")==true)
			vh.lblBz.setVisibility(View.GONE);
		else
		{
			vh.lblBz.setVisibility(View.VISIBLE);
			if (AdpWz.getStrMs().length()<300)
				vh.lblBz.setText(AdpWz.getStrMs());
			else
				vh.lblBz.setText(AdpWz.getStrMs().substring(0, 300)+".....【点击查阅更多】");
		}
		strTmp=AdpWz.getstrRq();
		// getstrRq must hold a space between date and time; only the part before the first space
		// is kept and slashes become dashes, so "yyyy/MM/dd HH:mm" shows as "发布:yyyy-MM-dd".
		strTmp=strTmp.substring(0, strTmp.indexOf(" "));
		strTmp=strTmp.replace("/", "-");
		vh.lblSj.setText("发布:"+strTmp);
		vh.lblUserName.setText(AdpWz.getStrFbR());//发布人
		
		// An empty avatar path shows the bundled default; otherwise the path is appended to the
		// image server base and loaded asynchronously.
		if (AdpWz.getStrTx().equals(""))
			vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
		else
			F_ViewTx("http://img.example:8803/"+AdpWz.getStrTx(),vh.imgTx);

		// lblWzInfo was cleared above so a recycled row never shows the previous item's address
		// while GPS_WzInfo, given this view and the item's coordinates, works on it.
		Lg=new LatLng(AdpWz.getX(),AdpWz.getY());
		Gps_Wz=new GPS_WzInfo(vh.lblWzInfo,Lg,Con);
		Gps_Wz.F_GetWz();

		//显示图片数量
		vh.lblPicSl.setText("图0张");
		String strPIcDz="";
		// getstrZp is a comma-separated list of picture paths; the label counts the entries and
		// only the first is displayed, so "a.jpg,b.jpg" gives "图2张" and loads a.jpg.
		if (AdpWz.getstrZp().length()>0)
		{
			ArrUrl=new ArrayList<String>();
			String [] strM=AdpWz.getstrZp().split(",");
			strPIcDz="http://img.example:8803/"+strM[0];
			
			vh.lblPicSl.setText("图"+String.valueOf(strM.length)+"张");
		}

		if (strPIcDz.equals(""))
		{
			// With no picture, any pending load on this recycled ImageView is cancelled so a late
			// download cannot overwrite the default image chosen next.
			ImageLoader.getInstance().cancelDisplayTask(vh.ImgPic);
			// Each known type string sets both a default picture and a type icon; a type matching
			// none of them leaves both views as they were.
			if (AdpWz.getstrWzLx().equals("美食"))
			{
				vh.ImgPic.setImageResource(R.drawable.t_wzmr_ms);
				vh.lblType.setImageResource(R.drawable.t_wzlx_ms);
			}
			if (AdpWz.getstrWzLx().equals("住宿"))
			{
				vh.ImgPic.setImageResource(R.drawable.t_wzmr_zs);
				vh.lblType.setImageResource(R.drawable.t_wzlx_zs);
			}
			if (AdpWz.getstrWzLx().equals("景点"))
			{
				vh.ImgPic.setImageResource(R.drawable.t_wzmr_fj);
				vh.lblType.setImageResource(R.drawable.t_wzlx_jd);
			}
			if (AdpWz.getstrWzLx().equals("救援"))
			{
				vh.ImgPic.setImageResource(R.drawable.t_wzmr_jy);
				vh.lblType.setImageResource(R.drawable.t_wzlx_jy);
			}
			if (AdpWz.getstrWzLx().equals("危险"))
			{
				vh.ImgPic.setImageResource(R.drawable.t_wzmr_wx);
				vh.lblType.setImageResource(R.drawable.t_wzlx_wx);
			}
			
			if (AdpWz.getstrWzLx().equals("其它"))
			{
				vh.ImgPic.setImageResource(R.drawable.t_wzmr_qt);
				vh.lblType.setImageResource(R.drawable.t_wzlx_qt);
			}
			if (AdpWz.getstrWzLx().equals("公厕"))
			{
				vh.ImgPic.setImageResource(R.drawable.t_wzmr_gc);
				vh.lblType.setImageResource(R.drawable.t_wzlx_gc);
			}
		}
		else
		{
			// With a picture, only the type icon is picked by type and the picture itself comes
			// from the first path.
			if (AdpWz.getstrWzLx().equals("美食"))
				vh.lblType.setImageResource(R.drawable.t_wzlx_ms);
			if (AdpWz.getstrWzLx().equals("住宿"))
				vh.lblType.setImageResource(R.drawable.t_wzlx_zs);
			if (AdpWz.getstrWzLx().equals("景点"))
				vh.lblType.setImageResource(R.drawable.t_wzlx_jd);
			if (AdpWz.getstrWzLx().equals("救援"))
				vh.lblType.setImageResource(R.drawable.t_wzlx_jy);
			if (AdpWz.getstrWzLx().equals("危险"))
				vh.lblType.setImageResource(R.drawable.t_wzlx_wx);
			
			if (AdpWz.getstrWzLx().equals("其它"))
				vh.lblType.setImageResource(R.drawable.t_wzlx_qt);
			if (AdpWz.getstrWzLx().equals("公厕"))
				vh.lblType.setImageResource(R.drawable.t_wzlx_gc);
			F_ViewTx(strPIcDz,vh.ImgPic);
		}

		// An Isfsc of 1 shows the collected label and red background; any other value shows the
		// not-collected style.
		if(AdpWz.getIsfsc()==1)
		{
			vh.lblSc.setText("已收藏");
			vh.lblSc.setBackgroundResource(R.drawable.textview_yj_menu_reda);
		}
		else
		{
			vh.lblSc.setText("未收藏");
			vh.lblSc.setBackgroundResource(R.drawable.textview_yj_write_green2);
		}
		
		if (AdpWz.getIhylx()>0)
		{
			// Values 1 and 2 pick different badge images; another positive value shows the badge
			// with whatever image the view last held.
			switch(AdpWz.getIhylx())
			{
			case 1:
				vh.imgHyLx.setImageResource(R.drawable.t_gg_vip9);
				break;
			case 2:
				vh.imgHyLx.setImageResource(R.drawable.t_gg_vip4);
				break;
			}
			vh.imgHyLx.setVisibility(View.VISIBLE);
		}
		else
		{
			vh.imgHyLx.setVisibility(View.GONE);
		}

		// Each clickable view carries the row position in its tag, rewritten on every bind, so a
		// click reads the position the row shows now rather than the one it was created for.
		vh.lblBz.setTag(position);
		vh.lblBz.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Message msg=new Message();
				// findViewById on the clicked view returns that view itself, since it carries this
				// id. The message sends the position in both obj and arg1, with what 16 and arg2
				// 1.
				TextView Tv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblBz);
				msg.obj=Tv.getTag();
				msg.arg1=Integer.valueOf(Tv.getTag().toString());
				msg.arg2=1;
				msg.what=16;
				mHandler.sendMessage(msg);
			}
		});

		vh.lblWzInfo.setTag(position);
		vh.lblWzInfo.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The address text and the locate icon both post what 8 with the position in obj,
				// so the handler cannot tell them apart.
				Message msg=new Message();
				TextView Tv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblWzInfo);
				msg.obj=Tv.getTag();
				msg.what=8;
				mHandler.sendMessage(msg);
			}
		});

		vh.lblSc.setTag(position);
		vh.lblSc.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				TextView Iv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblFxZt);
				int Ipos=Integer.valueOf(Iv.getTag().toString());
				Message msg=new Message();
				msg.arg1=Ipos;
				// The item's current collected flag picks the message: 9 when collected, 10
				// otherwise, with the position in arg1; the label is not changed here and is
				// redrawn on the next refresh.
				if (WzLst.get(Ipos).getIsfsc()==1)
					msg.what=9;
				else
					msg.what=10;
				mHandler.sendMessage(msg);
			}
		});

		vh.imgDw.setTag(position);
		vh.imgDw.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				Message msg=new Message();
				ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgDw);
				msg.obj=Tv.getTag();
				msg.what=8;
				mHandler.sendMessage(msg);
			}
		});
		
		vh.imgQnl.setTag(position);
		vh.imgQnl.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Posts what 19 with the position in obj.
				Message msg=new Message();
				ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgQnl);
				msg.obj=Tv.getTag();
				msg.what=19;
				mHandler.sendMessage(msg);
			}
		});

		vh.lblPicSl.setTag(position);
		vh.lblPicSl.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				TextView Tv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblPicSl);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				// The photo count label and the main picture behave the same. With photos, the
				// item's id and name open Gg_PhotoLst for a result with request code 0; with none,
				// a toast is shown instead.
				if (!WzLst.get(Ipos).getstrZp().equals(""))
				{
					Intent It=new Intent();
					It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
					It.putExtra("jhid", 0);
					It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
					It.putExtra("type", 0);
					It.putExtra("fl", 2);
					It.setClass(Con,Gg_PhotoLst.class);
					Act.startActivityForResult(It, 0);
				}
				else
					Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG).show();
			}
		});  
		
		vh.ImgPic.setTag(position);
		vh.ImgPic.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgPic);
				int Ipos=Integer.valueOf(Tv.getTag().toString());
				if (!WzLst.get(Ipos).getstrZp().equals(""))
				{
					Intent It=new Intent();
					It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
					It.putExtra("jhid", 0);
					It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
					It.putExtra("type", 0);
					It.putExtra("fl", 2);
					It.setClass(Con,Gg_PhotoLst.class);
					Act.startActivityForResult(It, 0);
				}
				else
					Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG).show();
			}
		});  

		vh.imgZf.setTag(position);
		vh.imgZf.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgZf);
				// Stores the position in the adapter's Ipos field, not a local, before posting
				// what 33 with it in arg1.
				Ipos=Integer.valueOf(Tv.getTag().toString());

				Message msg=new Message();
				msg.what=33;
				msg.arg1=Ipos;
				mHandler.sendMessage(msg);
			}
		});  
		return convertView; 
	}

	/**
	 * Caches one row's child views in the row's tag so recycled rows skip the findViewById
	 * lookups.
	 */
	static class Vh 
	{
		private TextView  lblName;
		private TextView lblUserName;
		private TextView lblBz;
		private TextView lblPicSl;
		private TextView lblSj;
		private ImageView  lblType;
		private TextView  lblMapView;
		private ImageView imgHyLx;
		private ImageView ImgPic;
		private TextView lblWzInfo;
		private TextView lblSc;
		private ImageView imgTx;
		private TextView lblZf;
		private ImageView imgDw;
		private ImageView imgQnl;
		private ImageView imgZf;
		private TextView lblGo;
	}
	

		/**
		 * Opens ImagePagerActivity for a result with request code 0. It passes the image URLs, the
		 * tapped index, per-image address and caption lists, and ip as ipos.
		 */
		protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz, ArrayList<String> urlsSm) 
		{
			// 打开图片浏览器
			Intent intent = new Intent(Con,ImagePagerActivity.class);
			intent.putExtra("ipos", ip);
			intent.putExtra("iopt", 0);
			intent.putExtra("image_urls", urls2); // 图片url集合
			intent.putExtra("image_index", position); // 用户点击的图片位置
			intent.putExtra("urldz", urlsDz); // 图片详细地址
			intent.putExtra("ilx",0);
			intent.putExtra("urlsm", urlsSm); // 图片说明
			
			Act.startActivityForResult(intent, 0);
		}
		
		private void F_ViewTx(String strUrl, final ImageView img)//加载网络图片
		{
			// Shows a loading placeholder, then the image or a failure image. It caches results in
			// memory and on disk, and decodes as RGB_565, two bytes per pixel instead of four.
			DisplayImageOptions options = new DisplayImageOptions.Builder()  
	        .showImageOnLoading(R.drawable.t_gg_loading7)
	        .showImageOnFail(R.drawable.t_gg_wrong7)  
	        .cacheInMemory(true)  
	        .cacheOnDisk(true)  
	        .bitmapConfig(Bitmap.Config.RGB_565) 
	        .build();
			
			// The request is bound to the view, so a later display or cancel on the same recycled
			// view supersedes this one.
			ImageLoader.getInstance().displayImage(strUrl, img,options);
		}

}
