/*
 * Shows the detail page for one location entry whose id arrives in the intent. A Data_WzLst loader
 * is started with that id, and mHandler fills the views when message 1 arrives: name, description,
 * publisher and avatar, first picture or a type-based default, type icon, picture count,
 * membership badge and a resolved address text. Taps on the picture or on the count open
 * ImagePagerActivity with every picture URL, file name and caption. Taps on the description or
 * address open Gg_NrView with the full text. Both picture handlers need WzInfo to be loaded first,
 * and until then they do nothing.
 */
package com.valroro.wzgl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.getdata.Data_GetWzPic;
import com.valroro.pub.Gg_NrView;
import com.valroro.pub.ImagePagerActivity;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Wz_Info_View extends Activity{
	public MyApplication AppData;
	
	private ImageView btnFh;
	private TextView txtMc;
	private TextView txtSm;
	private TextView lblFbSj;
	private ImageView txtLx;
	private TextView lblPicSl;
	private TextView lblUserName;
	private ImageView ImgPic;
	private ImageView ImgTx;
	private ImageView ImgHyLx;
	private TextView txtWz;
	/**
	 * Location id from the "id" extra. 0 means none was given, and then nothing is loaded.
	 */
	private int Iid;
	
	private String strPIcDz="";
	/**
	 * Empty until the loader reports message 1. The click handlers test isEmpty so that taps
	 * before loading do nothing.
	 */
	private ArrayList<Adp_Wz_Item> WzInfo=new ArrayList<Adp_Wz_Item>();
	private ArrayList<String> ArrUrl=new ArrayList<String>();
	private Data_WzLst D_WzLst;
	private Data_GetWzPic D_Pic;
	
	private String [] StrLjNr;
	private GPS_WzInfo Gps_Wz;
 	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wz_info_mg_item_e);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		
		txtMc=(TextView) findViewById(R.id.Wz_Info_Mg_Item_E_lblName);
		txtSm=(TextView) findViewById(R.id.Wz_Info_Mg_Item_E_lblBz);
		lblFbSj=(TextView) findViewById(R.id.Wz_Info_Mg_Item_E_lblSj);
		txtLx=(ImageView) findViewById(R.id.Wz_Info_Mg_Item_E_lblLx);
		lblPicSl=(TextView) findViewById(R.id.Wz_Info_Mg_Item_E_lblPicSl);
		lblUserName=(TextView) findViewById(R.id.Wz_Info_Mg_Item_E_lblUserName);
		ImgPic=(ImageView) findViewById(R.id.Wz_Info_Mg_Item_E_imgPic);
		ImgTx=(ImageView) findViewById(R.id.Wz_Info_Mg_Item_E_ImgTx);
		ImgHyLx=(ImageView) findViewById(R.id.Wz_Info_Mg_Item_E_imgHyLx);
		txtWz=(TextView) findViewById(R.id.Wz_Info_Mg_Item_E_lblWzInfo);
		btnFh = (ImageView) findViewById(R.id.Wz_Info_Mg_Item_E_ImgFh);
		
		// Opens the full description text in Gg_NrView, for text that may not fit the label.
		this.txtSm.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent Ita = new Intent();
				Ita.putExtra("nr", txtSm.getText().toString());
				Ita.setClass(Wz_Info_View.this, Gg_NrView.class);
				Wz_Info_View.this.startActivityForResult(Ita, 0);
			}
		});
		this.txtWz.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent Ita = new Intent();
				Ita.putExtra("nr", txtWz.getText().toString());
				Ita.setClass(Wz_Info_View.this, Gg_NrView.class);
				Wz_Info_View.this.startActivityForResult(Ita, 0);
			}
		});
		Intent It = this.getIntent();
		Iid=It.getIntExtra("id",0);
		
		btnFh = (ImageView) findViewById(R.id.Wz_Info_Mg_Item_E_ImgFh);
        btnFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
        // Builds three parallel lists for the pager: full URLs, raw file names and captions. For
        // example, a picture field "a.jpg,b.jpg" yields two URLs on the file server and the names
        // "a.jpg" and "b.jpg".
        this.lblPicSl.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(WzInfo.isEmpty() || WzInfo.get(0).getstrZp().equals("")) return;
 					ArrayList<String> Lst = new ArrayList<String>();
 					ArrayList<String> LstMc = new ArrayList<String>();
 					ArrayList<String> Arr_Bz = new ArrayList<String>();
 					String[] str = WzInfo.get(0).getstrZp().split(",");
 					for (int i = 0; i < str.length; i++) {
 						Lst.add("http://files.example:8803/" + str[i]);
 						LstMc.add(str[i]);
 					}
 
 					// Captions are stored as one string separated by "wd_", with "hl" removed from
 					// each piece. For example, "xhlwd_y" becomes "x" and "y".
 					str = WzInfo.get(0).getStrZpSm().split("wd_");
 					if (str.equals("")) {
 						Arr_Bz.add("");
 					}
					for (int i = 0; i < str.length; i++) {
						Arr_Bz.add(str[i].replace("hl", ""));
					}
					// Pads the captions with empty strings up to the picture count. For example,
					// with 3 pictures and 1 caption, m = 2 and two blanks are added. If there are
					// more captions than pictures, m is negative and nothing is added.
					int m = LstMc.size() - Arr_Bz.size();
 					for (int i = 0; i < m; i++) {
 						Arr_Bz.add("");
 					}
 					imageBrower(0, Lst, 0, LstMc, Arr_Bz);
 				}
			});
        // Same list building as the picture-count label, so a tap on the picture and a tap on the
        // count open the pager identically.
        this.ImgPic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(WzInfo.isEmpty() || WzInfo.get(0).getstrZp().equals("")) return;
				ArrayList<String> Lst = new ArrayList<String>();
				ArrayList<String> LstMc = new ArrayList<String>();
				ArrayList<String> Arr_Bz = new ArrayList<String>();
				String[] str = WzInfo.get(0).getstrZp().split(",");
				for (int i = 0; i < str.length; i++) {
					Lst.add("http://files.example:8803/" + str[i]);
					LstMc.add(str[i]);
				}

				str = WzInfo.get(0).getStrZpSm().split("wd_");
				if (str.equals("")) {
					Arr_Bz.add("");
				}
				for (int i = 0; i < str.length; i++) {
					Arr_Bz.add(str[i].replace("hl", ""));
				}
				int m = LstMc.size() - Arr_Bz.size();
				for (int i = 0; i < m; i++) {
					Arr_Bz.add("");
				}
				imageBrower(0, Lst, 0, LstMc, Arr_Bz);
			}
		});
        
        
        // With no id only a notice is shown. Otherwise the loader gets the user id from the first
        // entry of the application's P_MyInfo list, which must therefore be non-empty, along with
        // this handler and Iid. Its results arrive through mHandler.
        if(Iid==0)
        {
        	Toast.makeText(this, "此位置没有任何信息可查阅", Toast.LENGTH_LONG).show();
        }else{
        	 D_WzLst = new Data_WzLst(Wz_Info_View.this, AppData.getP_MyInfo().get(0).getIUserId(), mHandler, 1,
        			 4,"", 1, 5,"",Iid,"true","",0);
        	 D_WzLst.start();
        }
        
	}
	/**
	 * Starts the pager at the index given by position. The file names and captions go alongside
	 * the URLs under separate keys and must stay index-aligned with them. iopt and ilx are always
	 * sent as 0.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2, int ip, ArrayList<String> urlsDz,
			ArrayList<String> urlsSm) {
		Intent intent = new Intent(this, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 0);
		intent.putExtra("urlsm", urlsSm);
		startActivityForResult(intent, 0);
	}
	/**
	 * Message 1 means the entry finished loading, while 99 and 100 report a failed update or a
	 * failed delete. Only the first entry of the returned list is displayed.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 位置信息加载完成
			case 1:
				// Replaces the list with the loader's result, which is what the picture click
				// handlers read from then on.
				WzInfo=D_WzLst.getWzInfo();
				if (WzInfo.size()>0) {
					txtMc.setText(WzInfo.get(0).getStrMc());
					txtSm.setText(WzInfo.get(0).getStrMs());
					lblUserName.setText(WzInfo.get(0).getStrFbR());
					// An empty avatar path falls back to the bundled default avatar instead of
					// requesting a URL.
					if(WzInfo.get(0).getStrTx().equals(""))
					{
						ImgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
					}else{
						F_ViewTx("http://files.example:8803/"+WzInfo.get(0).getStrTx(),ImgTx);
					}
					// The local value stays empty unless pictures exist, and it decides below
					// whether a default picture or a downloaded one is shown.
					String strPIcDz="";
					lblPicSl.setText("图0张");
					if(WzInfo.get(0).getstrZp().length()>0){
						ArrUrl = new ArrayList<String>();
						// Only the first picture is displayed, while the count covers all of them.
						// For example, "a,b,c" shows the URL of "a" and the label 图3张.
						String [] strM=WzInfo.get(0).getstrZp().split(",");
						strPIcDz="http://files.example:8803/"+strM[0];
						 lblPicSl.setText("图"+String.valueOf(strM.length)+"张");
					}
					
					// With no picture, the type name picks both a default picture and a type icon.
					// A type matching none of the seven names leaves both views as the layout set
					// them.
					if(strPIcDz.equals("")){
						if(WzInfo.get(0).getstrWzLx().equals("美食")){
							ImgPic.setImageResource(R.drawable.t_wzmr_ms);
							txtLx.setImageResource(R.drawable.t_wzlx_ms);
						}
						if(WzInfo.get(0).getstrWzLx().equals("住宿")){
							ImgPic.setImageResource(R.drawable.t_wzmr_zs);
							txtLx.setImageResource(R.drawable.t_wzlx_zs);
						}
						if(WzInfo.get(0).getstrWzLx().equals("景点")){
							ImgPic.setImageResource(R.drawable.t_wzmr_fj);
							txtLx.setImageResource(R.drawable.t_wzlx_jd);
						}
						
						if(WzInfo.get(0).getstrWzLx().equals("救援")){
							ImgPic.setImageResource(R.drawable.t_wzmr_jy);
							txtLx.setImageResource(R.drawable.t_wzlx_jy);
						}
						
						if(WzInfo.get(0).getstrWzLx().equals("危险")){
							ImgPic.setImageResource(R.drawable.t_wzmr_wx);
							txtLx.setImageResource(R.drawable.t_wzlx_wx);
						}
						
						if(WzInfo.get(0).getstrWzLx().equals("其它")){
							ImgPic.setImageResource(R.drawable.t_wzmr_qt);
							txtLx.setImageResource(R.drawable.t_wzlx_qt);
						}
						if(WzInfo.get(0).getstrWzLx().equals("公厕")){
							ImgPic.setImageResource(R.drawable.t_wzmr_gc);
							txtLx.setImageResource(R.drawable.t_wzlx_gc);
						}
						
					}else{
						
						// With a picture present, only the type icon is chosen by type, and the
						// picture itself is downloaded afterwards.
						if(WzInfo.get(0).getstrWzLx().equals("美食")){
							
							txtLx.setImageResource(R.drawable.t_wzlx_ms);
						}
						
						if(WzInfo.get(0).getstrWzLx().equals("住宿")){
							txtLx.setImageResource(R.drawable.t_wzlx_zs);
						}
						
						if(WzInfo.get(0).getstrWzLx().equals("景点")){
							txtLx.setImageResource(R.drawable.t_wzlx_jd);
						}
						if(WzInfo.get(0).getstrWzLx().equals("救援")){
							txtLx.setImageResource(R.drawable.t_wzlx_jy);
						}
						
						if(WzInfo.get(0).getstrWzLx().equals("危险")){
							txtLx.setImageResource(R.drawable.t_wzlx_wx);
						}
						
						if(WzInfo.get(0).getstrWzLx().equals("其它")){
							txtLx.setImageResource(R.drawable.t_wzlx_qt);
						}
						if(WzInfo.get(0).getstrWzLx().equals("公厕")){
							txtLx.setImageResource(R.drawable.t_wzlx_gc);
						}
						F_ViewTx(strPIcDz,ImgPic);
					}
					
					// The X and Y values are passed to LatLng as latitude and longitude, and the
					// address view is given to GPS_WzInfo together with them.
					Gps_Wz = new  GPS_WzInfo(txtWz, new LatLng(WzInfo.get(0).getX(), 
							WzInfo.get(0).getY()),Wz_Info_View.this);
					Gps_Wz.F_GetWz();
					// Level 1 and level 2 each get their own badge. Any other positive level makes
					// the badge view visible without setting an image, and 0 or below hides it.
					int iHyLx=WzInfo.get(0).getIhylx();
					if(iHyLx>0){
						switch(iHyLx)
						{
						case 1:
							ImgHyLx.setImageResource(R.drawable.t_gg_vip9);
							break;
						case 2:
							ImgHyLx.setImageResource(R.drawable.t_gg_vip4);
							break;
						}
						ImgHyLx.setVisibility(View.VISIBLE);
					}else{
						ImgHyLx.setVisibility(View.GONE);
					}
				}else{
					Toast.makeText(Wz_Info_View.this, "此位置没有任何信息可查阅", Toast.LENGTH_LONG).show();
				}
				break;
			// These failure codes only raise a short toast and change no views.
			case 99:
				Toast.makeText(Wz_Info_View.this, "数据修改失败!", Toast.LENGTH_SHORT).show();
				break;
			case 100:
				Toast.makeText(Wz_Info_View.this, "数据删除失败!", Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);

		}
	};
	/**
	 * From API 21 content is laid out under a transparent status bar. On API 19–20 the
	 * translucent-status flag is used instead.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	/**
	 * Loads the image asynchronously through the shared Universal Image Loader instance, showing
	 * placeholders while loading and on failure. The result is cached in memory and on disk, so
	 * reopening the same entry reuses it. RGB_565 uses two bytes per pixel instead of four, with
	 * no alpha.
	 */
	private void F_ViewTx(String strUrl,ImageView img) {
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.t_gg_loading7)// 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7)// 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 是否緩存都内存中
				.cacheOnDisk(true)// 是否緩存到sd卡上
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}
	
	
	
}
