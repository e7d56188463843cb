/*
 * Binds a list of place entries into list rows, each showing the name, a trimmed description, the
 * publish date, the publisher's avatar, a member badge, a thumbnail or type placeholder, a photo
 * count and an address lookup. Rows are recycled through a holder kept in the view's tag, and
 * every clickable child stores its row position as its own tag. Most clicks become Message objects
 * with numeric codes, sent to the Handler that the owning screen passes in. Photo taps instead
 * open the photo list through the owning Activity.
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

public class Wz_Info_Mg_AdpPub_Tj extends BaseAdapter {
	
	private EditText Et;
	private Activity Act;
	private String strTmp="";
	private TextView Tv_tmp;
	private int xIndex;
	private GPS_WzInfo Gps_Wz;
	private  LatLng Lg;
	private double tmpX,tmpY;
	private int  Itmpzt;
	private View V_tmp;
	private int  Ih;
	private GPS_WzDzAdd D_GpsDz;
	private ArrayList<String> ArrUrl;
	/**
	 * Replaced by the constructor's Handler, which receives every message code sent from the row
	 * click listeners.
	 */
	public  Handler mHandler=new Handler();
	/**
	 * Set by the constructor and read on each bind: 0 hides the delete label in every row, and any
	 * other value shows it.
	 */
	private int Ixindex=0;
	/**
	 * Holds the caller's list itself, not a copy, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<Adp_Wz_Item> WzLst=new ArrayList<Adp_Wz_Item>();
	Context Con;
	private int Ipos;
	
	
	private Adp_Wz_Item AdpWz;
	private int Isl;
	private AlertDialog Ad;
     private long Uid;
	public Wz_Info_Mg_AdpPub_Tj(Activity Act,Context Con,Handler mHandler,int xIndex,ArrayList<Adp_Wz_Item> WzLst,long Uid,int Ixindex){
	 this.Con=Con;
	 this.WzLst=WzLst;
	 this.mHandler=mHandler;
	 this.xIndex=xIndex;
	 this.Ixindex=Ixindex;
	 this.Uid=Uid;
	 this.Act=Act;
	}
	private Context getCon(){
		return Con;
	}
	@Override
	public int getCount() {
		return WzLst.size();
	}

	@Override
	public Object getItem(int position) {
		return WzLst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Shared field that each getView call reassigns. Click listeners never read it; they rely on
	 * the view tags set during binding.
	 */
	Vh vh;
	
	/**
	 * Caches a row's child views, so findViewById runs only once for each inflated row rather than
	 * on every bind.
	 */
	static class Vh {
		private TextView lblName;		
		private TextView lblBz;
		private TextView lblMapView;
		private ImageView lblType;
		private TextView lblSj;
		private TextView lblPicSl;
		private ImageView imgHyLx;
		private ImageView ImgPic;
		private TextView lblWzInfo;
		private TextView lblSc;
		private TextView lblUserName;
		private TextView lblZf;
		private ImageView imgTx;
		private ImageView imgDw;
		private TextView lblGo;
		private ImageView imgQnl;
		private ImageView imgZf;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		if (convertView==null){
			vh=new Vh();
			// Inflating with a null parent means the layout's root is not given layout params from
			// the list.
			convertView= LayoutInflater.from(Con).inflate(R.layout.wz_info_mg_item_c, null);
			
			vh.lblName=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblName);
			vh.lblUserName=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblUserName);
			vh.lblBz=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblBz);
			vh.lblSj=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblSj);
			vh.lblPicSl=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblPicSl);
			vh.lblType=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblLx);
			vh.lblMapView=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblDw);
			vh.imgHyLx=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgHyLx);
			vh.ImgPic=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgPic);
			vh.lblWzInfo=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblWzInfo);
			vh.lblSc=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblFxZt);
			vh.imgTx=(CircleImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_ImgTx);
			vh.lblZf=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblZf);
			vh.imgDw=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgDw);
			vh.imgQnl=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgQnl);
			vh.imgZf=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_imgZf);
			vh.lblGo=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_C_lblQnl);
			convertView.setTag(vh);
		} else {
			vh=(Vh)convertView.getTag();
		}
		AdpWz=WzLst.get(position);
		// Clears the address text before the lookup below, so a recycled row does not keep showing
		// the previous row's address.
		vh.lblWzInfo.setText("");
		if (Ixindex==0){
			vh.lblSc.setText("");
			vh.lblSc.setVisibility(View.GONE);
		} else {
			vh.lblSc.setText("删除");
			vh.lblSc.setVisibility(View.VISIBLE);
		}
		vh.lblName.setText(AdpWz.getStrMc());
		// Hidden when the description is empty or equals the literal "自动定位". A 450-character text
		// shows its first 300 characters plus the "read more" suffix, while a 299-character text
		// is shown whole.
		if (!AdpWz.getStrMs().equals("自动定位") && !AdpWz.getStrMs().equals("")){
			vh.lblBz.setVisibility(View.VISIBLE);
			if (AdpWz.getStrMs().length()<300){
				vh.lblBz.setText(AdpWz.getStrMs());
			} else {
				vh.lblBz.setText(AdpWz.getStrMs().substring(0, 300)+".....【点击查阅更多】");
			}
		} else {
			vh.lblBz.setVisibility(View.GONE);
		}
    	// Keeps the part of the date string before the first space and turns slashes into dashes,
    	// so "Y/M/D hh:mm" is shown as "Y-M-D".
    	strTmp=AdpWz.getstrRq();
        strTmp=strTmp.substring(0, strTmp.indexOf(" "));
        strTmp=strTmp.replace("/", "-");
		vh.lblSj.setText("发布:"+strTmp);
		vh.lblUserName.setText(AdpWz.getStrFbR());
		// An empty avatar path shows the built-in default drawable; any other value is appended to
		// the media server prefix and loaded asynchronously.
		if (AdpWz.getStrTx().equals("")){
			vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
		} else {
			F_ViewTx("http://media.example:8803/"+AdpWz.getStrTx(),vh.imgTx);
		}
        // Builds a new GPS_WzInfo on every bind and passes it the row's TextView; the address is
        // written only if the view still belongs to this row when the lookup ends.
        Lg=new LatLng(AdpWz.getX(),AdpWz.getY());
		Gps_Wz=new GPS_WzInfo(vh.lblWzInfo,Lg,Con);
		Gps_Wz.F_GetWz();
		// Written first so that rows with no photos show a count of zero.
		vh.lblPicSl.setText("图0张");
		String strPIcDz="";
		if (AdpWz.getstrZp().length()>0){
         	ArrUrl=new ArrayList<String>();
         	// Photo paths are comma-separated. For "a.jpg,b.jpg,c.jpg" the label shows 3 and only
         	// a.jpg is loaded as the thumbnail.
         	String[] strM=AdpWz.getstrZp().split(",");
         	strPIcDz="http://media.example:8803/"+strM[0];
			vh.lblPicSl.setText("图"+ String.valueOf(strM.length)+"张");
		}
		if (strPIcDz.equals("")){
			// Cancels any load still pending for this recycled ImageView, so a late download
			// cannot replace the placeholder set below.
			ImageLoader.getInstance().cancelDisplayTask(vh.ImgPic);
			// The placeholder and type icon are chosen by exact match against seven type strings,
			// with one if-block per type.
			if (AdpWz.getstrWzLx().equals("美食")){
	  	    	  vh.ImgPic.setImageResource(R.drawable.t_wzmr_ms);
				  vh.lblType.setImageResource(R.drawable.t_wzlx_ms);
			}
			if (AdpWz.getstrWzLx().equals("住宿")){
		  	      vh.ImgPic.setImageResource(R.drawable.t_wzmr_zs);
				  vh.lblType.setImageResource(R.drawable.t_wzlx_zs);
			}
			if (AdpWz.getstrWzLx().equals("景点")){
		  	      vh.ImgPic.setImageResource(R.drawable.t_wzmr_fj);
				  vh.lblType.setImageResource(R.drawable.t_wzlx_jd);
			}
			if (AdpWz.getstrWzLx().equals("救援")){
		  	      vh.ImgPic.setImageResource(R.drawable.t_wzmr_jy);
				  vh.lblType.setImageResource(R.drawable.t_wzlx_jy);
			}
			if (AdpWz.getstrWzLx().equals("危险")){
		  	      vh.ImgPic.setImageResource(R.drawable.t_wzmr_wx);
				  vh.lblType.setImageResource(R.drawable.t_wzlx_wx);
			}
			if (AdpWz.getstrWzLx().equals("其它")){
		  	      vh.ImgPic.setImageResource(R.drawable.t_wzmr_qt);
				  vh.lblType.setImageResource(R.drawable.t_wzlx_qt);
			}
			if (AdpWz.getstrWzLx().equals("公厕")){
		  	      vh.ImgPic.setImageResource(R.drawable.t_wzmr_gc);
				  vh.lblType.setImageResource(R.drawable.t_wzlx_gc);
			}
		} else {
			// With a photo, only the type icon is chosen here, and the thumbnail itself is loaded
			// by F_ViewTx at the end of this branch.
			if (AdpWz.getstrWzLx().equals("美食")){
				  vh.lblType.setImageResource(R.drawable.t_wzlx_ms);
			}
			if (AdpWz.getstrWzLx().equals("住宿")){
			  vh.lblType.setImageResource(R.drawable.t_wzlx_zs);
			}
			if (AdpWz.getstrWzLx().equals("景点")){
			  vh.lblType.setImageResource(R.drawable.t_wzlx_jd);
			}
			if (AdpWz.getstrWzLx().equals("救援")){
			  vh.lblType.setImageResource(R.drawable.t_wzlx_jy);
			}
			if (AdpWz.getstrWzLx().equals("危险")){
			  vh.lblType.setImageResource(R.drawable.t_wzlx_wx);
			}
			if (AdpWz.getstrWzLx().equals("其它")){
			  vh.lblType.setImageResource(R.drawable.t_wzlx_qt);
			}
			if (AdpWz.getstrWzLx().equals("公厕")){
			  vh.lblType.setImageResource(R.drawable.t_wzlx_gc);
			}
			F_ViewTx(strPIcDz,vh.ImgPic);
		}
		
		
        //这里对会员标志的自定义
        if (AdpWz.getIhylx()>0){
        	switch(AdpWz.getIhylx()){
        	case 1:
        		vh.imgHyLx.setImageResource(R.drawable.t_gg_vip9);
        		break;
        	case 2:
        		vh.imgHyLx.setImageResource(R.drawable.t_gg_vip4);
        		break;
        	}
        	vh.imgHyLx.setVisibility(View.VISIBLE);
        } else {
           vh.imgHyLx.setVisibility(View.GONE);
        }
        // Positions are stored in the tags on every bind, because recycled views are reused for
        // other rows and the listeners read the position at click time.
        vh.lblBz.setTag(position);
        vh.lblBz.setOnClickListener(new View.OnClickListener(){
  		  @Override
  		  public void onClick(View v) {
  		  Message msg=new Message();
  		  // findViewById on a view that has the searched id returns that view itself, so Tv is the
  		  // clicked label.
  		  TextView Tv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblBz);
  		  msg.obj=Tv.getTag();
  		  // Sends code 16 with the position in both obj and arg1, and arg2 set to 1.
  		  msg.arg1=Integer.valueOf(Tv.getTag().toString());
  		  msg.arg2=1;
  		  msg.what=16;
  		  mHandler.sendMessage(msg);
  		}});
        
		vh.lblWzInfo.setTag(position);
		// Code 8 carries the position in obj, and the locate icon below sends the same code, so
		// both open the same action.
		vh.lblWzInfo.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			  Message msg=new Message();
			  TextView Tv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblWzInfo);
			  msg.obj=Tv.getTag();
			  msg.what=8;
			  mHandler.sendMessage(msg);
			}});
		vh.lblSc.setTag(position);
		// Sends code 35 with the position in arg1; this label can only be clicked when Ixindex is
		// not 0.
		vh.lblSc.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			  TextView Iv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblFxZt);
			  int Ipos=Integer.valueOf(Iv.getTag().toString());
			  Message msg=new Message();
			  msg.arg1=Ipos;
			  msg.what=35;
			  mHandler.sendMessage(msg);
			}});
		vh.imgDw.setTag(position);
		vh.imgDw.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			  Message msg=new Message();
			  ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgDw);
			  msg.obj=Tv.getTag();
			  msg.what=8;
			  mHandler.sendMessage(msg);
			}});
		
		vh.imgQnl.setTag(position);
		// Sends code 19 with the position in obj.
		vh.imgQnl.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			  Message msg=new Message();
			  ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgQnl);
			  msg.obj=Tv.getTag();
			  msg.what=19;
			  mHandler.sendMessage(msg);
			}});
		vh.lblPicSl.setTag(position);
		// Opens the photo list for this entry with its id and name, or shows a toast when it has
		// no photos. Tapping the thumbnail below does the same.
		vh.lblPicSl.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			  TextView Tv=(TextView) v.findViewById(R.id.Wz_Info_Mg_Item_C_lblPicSl);
			  int Ipos=Integer.valueOf(Tv.getTag().toString());
			  if (!WzLst.get(Ipos).getstrZp().equals("")){
				Intent It=new Intent();
			    It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
			    It.putExtra("jhid", 0);
			    It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
			    It.putExtra("type", 0);
			    It.putExtra("fl", 2);
			    It.setClass(Con, Gg_PhotoLst.class);
	            Act.startActivityForResult(It, 0);
			  } else {
				  Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG).show();
			  }
			}});
		vh.ImgPic.setTag(position);
		vh.ImgPic.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			  ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgPic);
			  int Ipos=Integer.valueOf(Tv.getTag().toString());
			  if (!WzLst.get(Ipos).getstrZp().equals("")){
				Intent It=new Intent();
			    It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
			    It.putExtra("jhid", 0);
			    It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
			    It.putExtra("type", 0);
			    It.putExtra("fl", 2);
			    It.setClass(Con, Gg_PhotoLst.class);
	            Act.startActivityForResult(It, 0);
			  } else {
				  Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG).show();
			  }
			}});
		vh.imgZf.setTag(position);
		// Sends code 33 and, along the way, stores the position in the Ipos field.
		vh.imgZf.setOnClickListener(new View.OnClickListener(){
			  @Override
			  public void onClick(View v) {
			  ImageView Tv=(ImageView) v.findViewById(R.id.Wz_Info_Mg_Item_C_imgZf);
			  Ipos=Integer.valueOf(Tv.getTag().toString());
			  Message msg=new Message();
			  msg.what=33;
			  msg.arg1=Ipos;
			  mHandler.sendMessage(msg);
			}});
		return convertView;
	}
	
	
	//全屏预览图片
	protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		// Builds a full-screen image pager intent from a URL list, a start index and two parallel
		// lists. It is started for a result through the owning Activity with request code 0.
		Intent intent = new Intent(Con, ImagePagerActivity.class);
		intent.putExtra("ipos", ip);
		intent.putExtra("iopt", 0);
		intent.putExtra("image_urls", urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 0);
		intent.putExtra("urlsm", urlsSm);
		Act.startActivityForResult(intent, 0);
	}
	
	private void F_ViewTx(String strUrl,ImageView img){
		DisplayImageOptions options = null;
		// RGB_565 uses 2 bytes per pixel instead of the 4 used by ARGB_8888. Results are cached
		// both in memory and on disk, so scrolling back to a row reuses the image.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.t_gg_loading7) // 设置图片下载期间显示的图片
				.showImageOnFail(R.drawable.t_gg_wrong7) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565) // 设置图片以如何的编码方式显示
				.build();
		// Loads asynchronously: the loading drawable shows until the download finishes, and the
		// error drawable shows if loading or decoding fails.
		ImageLoader.getInstance().displayImage(strUrl,img,options);
	}
}
