/*
 * Binds a list of Adp_Wz_Item location records to list rows inflated from wz_info_mg_item_d,
 * reusing each row's view lookups through the Vh holder kept in the row's tag. Each getView call
 * fills names, description, date, publisher, avatar, photo or category placeholder, badges and
 * counts, and starts a GPS_WzInfo lookup for the row's coordinate. Most clicks do not act here:
 * they send a Message to the supplied Handler with the row position taken from the clicked view's
 * tag. Photo clicks instead start Gg_PhotoLst through the supplied Activity. The fields vh, AdpWz,
 * Lg, Gps_Wz and strTmp are overwritten on every bind.
 */
package com.valroro.wzgl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

public class Wz_Info_Mg_AdpMy_A extends BaseAdapter {

	Context Con;
	private String[] strType;
	private String[] strLx;
	private String[] strRq;
	private String strCont;
	private String[] strSf;
	private String[] strBz;
	private String[] strCs;
	private String[] strNr;
	private int[] IWzId;
	private int[] Izt;
	private int xIndex;
	private String[] strZp;
	private double[] Dx;
	private double[] Dy;
	private GPS_WzInfo Gps_Wz;
	private TextView Tv_tmp;
	private int Ih;
	private int Icsid[];
	private int Ixlid[];
	private long Uid;
	private View V_tmp;
	private String strTmp="";
	private LatLng Lg;
	public Handler mHandler = new Handler();
	private ArrayList<Adp_Wz_Item> WzLst = new ArrayList<Adp_Wz_Item>();
	private Activity Act;
	/**
	 * Stores the caller's list reference rather than copying it, so the caller's later changes to
	 * that list show here once the adapter is told to refresh.
	 */
	public Wz_Info_Mg_AdpMy_A(Context context, Handler Hand,int index,Activity act,ArrayList<Adp_Wz_Item> wzLst,int Ih,long Uid) {
        Con = context;
        WzLst=wzLst;
        mHandler=Hand;
        xIndex=index;
        this.Ih=Ih;
        this.Uid=Uid;
        this.Act=act;
	}

	private Context getCon() {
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
		// The position doubles as the id, so ids are not stable across inserts or removals.
		return position;
	}

	/**
	 * Caches each row's child views after the first inflate so recycled rows skip the findViewById
	 * calls.
	 */
	static class Vh
	{
	   private TextView lblName;
	   private TextView lblBz;
	   private TextView lblMapView;
	   private CircleImageView imgTx;//头像
	   private TextView lblPicSl;
	   private TextView lblSj;
	   private ImageView imgZf;//转发按钮
	   private TextView lblUserName;//发布者
	   private TextView lblZf;//转发数量
	   private TextView lblLx;
	   private TextView lblFxZt;
	   private TextView lblGo;
	   private ImageView lblType;
	   private ImageView imgHyLx;
	   private TextView lblScSl;
	   private TextView lblWzInfo;
	   private ImageView imgDw;
	   private ImageView imgQnl;
	   private ImageView imgPic;
	   private TextView lblOpt;
	   private RelativeLayout Lay;
	   private View V_Opt;
	   private PopupWindow Pw;
	}
	
	/**
	 * Holds the holder of whichever row is being bound and is replaced on every getView; the click
	 * listeners below never read it.
	 */
	Vh vh;
	private Adp_Wz_Item AdpWz;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A null convertView means a fresh row, which is inflated and has its holder stored as the
		// tag. Otherwise the holder saved earlier is read back.
		if (convertView == null) { 
    	vh =new Vh();
		convertView = LayoutInflater.from(Con).inflate(R.layout.wz_info_mg_item_d, null);
		
		vh.lblName=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblName);
		vh.lblBz=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblBz);
		vh.lblSj=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblSj);
		vh.lblLx=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblLxGl);
		vh.lblType=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblLx);
		vh.lblMapView=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblDw);
		vh.imgHyLx=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_imgHyLx);
		vh.lblOpt=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblOpt);
		vh.imgPic=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_imgPic);
		vh.Lay=(RelativeLayout)convertView.findViewById(R.id.RelativeLayout03);
		vh.lblScSl=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblScRs);
		vh.lblWzInfo=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblWzInfo);
		vh.lblGo=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblQnl);
		vh.imgDw=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_imgDw);
		vh.lblFxZt=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblFxZt);
		vh.imgQnl=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_imgQnl);
		vh.imgZf=(ImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_imgZf);
		vh.lblUserName=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblUserName);
		vh.lblPicSl=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblPicSl);
		vh.imgTx=(CircleImageView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_ImgTx);
		vh.lblZf=(TextView)convertView.findViewById(R.id.Wz_Info_Mg_Item_D_lblZf);
		convertView.setTag(vh);
		}
		else
		{vh=(Vh)convertView.getTag();}
		
		AdpWz=WzLst.get(position);
		vh.lblName.setText(AdpWz.getStrMc());//位置名称 
		// An empty description or the auto-location text "自动定位" hides the label. Otherwise it
		// shows at most 300 characters: a 350-character text shows its first 300 plus the "more"
		// suffix, and an exactly 300-character text also takes the suffix, since only lengths
		// below 300 print whole.
		if (AdpWz.getStrMs().equals("")||AdpWz.getStrMs().equals("自动定位"))
		{vh.lblBz.setText("");vh.lblBz.setVisibility(View.GONE);}//位置描述
		else
		{
			vh.lblBz.setVisibility(View.VISIBLE);
			if (AdpWz.getStrMs().length()<300){vh.lblBz.setText(AdpWz.getStrMs());}
			else{vh.lblBz.setText(AdpWz.getStrMs().substring(0,300)+".....【点击查阅更多】");}
		}
		strTmp=AdpWz.getstrRq();
		// Each slash in the stored date becomes a hyphen before display.
		strTmp=strTmp.replace("/", "-"); 
		vh.lblSj.setText("发布:"+strTmp);//发布日期
		vh.lblUserName.setText(AdpWz.getStrFbR());//发布人
		//头像
		if (AdpWz.getStrTx().equals(""))
		{vh.imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);}//设置为默认图像
		else
		{F_ViewTx("http://img.example:8803/"+AdpWz.getStrTx(), vh.imgTx);}//加载头像
		//头像完毕---------------
		vh.lblPicSl.setText("图0张");
		String strPIcDz="";
		// The photo field is a comma-separated list of names. "a.jpg,b.jpg,c.jpg" splits into 3,
		// so the label reads 图3张 and only a.jpg, prefixed with the image host, is loaded. An empty
		// field leaves strPIcDz empty and the count at 0.
		if (AdpWz.getstrZp().length() >0)
		{
			ArrUrl = new ArrayList<String>();
			String[] strM=AdpWz.getstrZp().split(","); 
			strPIcDz="http://img.example:8803/"+strM[0];//暂时转第一张照片
			vh.lblPicSl.setText("图"+String.valueOf(strM.length)+"张");
		}//照片
		
		// With no photo, any pending load on this recycled ImageView is cancelled first so an
		// earlier row's image cannot replace the placeholder. Then the category string picks both
		// a placeholder picture and a type icon. A category outside the seven listed sets neither,
		// and the views keep what they last showed.
		if (strPIcDz.equals(""))
	 {ImageLoader.getInstance().cancelDisplayTask(vh.imgPic);
	 if (AdpWz.getstrWzLx().equals("美食"))
	 {vh.imgPic.setImageResource(R.drawable.t_wzmr_ms);vh.lblType.setImageResource(R.drawable.t_wzlx_ms);}
	 if (AdpWz.getstrWzLx().equals("住宿"))
		{vh.imgPic.setImageResource(R.drawable.t_wzmr_zs);vh.lblType.setImageResource(R.drawable.t_wzlx_zs);}
		 if (AdpWz.getstrWzLx().equals("景点"))
		{vh.imgPic.setImageResource(R.drawable.t_wzmr_fj);vh.lblType.setImageResource(R.drawable.t_wzlx_jd);}
		 if (AdpWz.getstrWzLx().equals("救援"))
		{vh.imgPic.setImageResource(R.drawable.t_wzmr_jy);vh.lblType.setImageResource(R.drawable.t_wzlx_jy);}
		 if (AdpWz.getstrWzLx().equals("危险"))
		{vh.imgPic.setImageResource(R.drawable.t_wzmr_wx);vh.lblType.setImageResource(R.drawable.t_wzlx_wx);}//危险不安全
		 if (AdpWz.getstrWzLx().equals("其它"))
		{vh.imgPic.setImageResource(R.drawable.t_wzmr_qt);vh.lblType.setImageResource(R.drawable.t_wzlx_qt);}//其它
		 if (AdpWz.getstrWzLx().equals("公厕"))
		{vh.imgPic.setImageResource(R.drawable.t_wzmr_gc);vh.lblType.setImageResource(R.drawable.t_wzlx_gc);}//公共卫生间
	}
  else
  { 
	  //处理显示图片类型
	  if (AdpWz.getstrWzLx().equals("美食"))
		 {vh.lblType.setImageResource(R.drawable.t_wzlx_ms);}
		 if (AdpWz.getstrWzLx().equals("住宿"))
			{vh.lblType.setImageResource(R.drawable.t_wzlx_zs);}
			 if (AdpWz.getstrWzLx().equals("景点"))
			{vh.lblType.setImageResource(R.drawable.t_wzlx_jd);}
			 if (AdpWz.getstrWzLx().equals("救援"))
			{vh.lblType.setImageResource(R.drawable.t_wzlx_jy);}
			 if (AdpWz.getstrWzLx().equals("危险"))
			{vh.lblType.setImageResource(R.drawable.t_wzlx_wx);}//危险不安全
			 if (AdpWz.getstrWzLx().equals("其它"))
			{vh.lblType.setImageResource(R.drawable.t_wzlx_qt);}//其它
			 if (AdpWz.getstrWzLx().equals("公厕"))
			{vh.lblType.setImageResource(R.drawable.t_wzlx_gc);}//公共卫生间
    // With a photo, only the type icon comes from the category and the picture is loaded from the
    // built URL.
    F_ViewTx(strPIcDz, vh.imgPic);}
	 
	// Shows the stored favourite count, for example 5 becomes 已有5人收藏.
	vh.lblScSl.setText("已有"+String.valueOf(AdpWz.getIscsl())+"人收藏");
	 
	// The route label is hidden when the row has no route name.
	if (AdpWz.getstrSsLx().equals(""))
	{vh.lblLx.setVisibility(View.GONE);}
	else
	{vh.lblLx.setVisibility(View.VISIBLE);vh.lblLx.setText("关联路线:"+AdpWz.getstrSsLx());}//所属路线
	
	// Builds a coordinate from getX as latitude and getY as longitude. It then hands it with the
	// info label to a new GPS_WzInfo, whose F_GetWz fills that label.
	Lg=new LatLng(AdpWz.getX(),AdpWz.getY());
	this.Gps_Wz=new GPS_WzInfo(vh.lblWzInfo, Lg, Con);
	this.Gps_Wz.F_GetWz();
	
  // Only a status of exactly 1 shows lblFxZt.
  if (AdpWz.getIzt()==1){vh.lblFxZt.setVisibility(View.VISIBLE);}
	else
		{vh.lblFxZt.setVisibility(View.GONE);}
  
 // A positive level shows the badge view. Level 1 and level 2 each set their own drawable, and any
 // other positive value shows the view without setting an image.
 if (AdpWz.getIhylx() > 0){
	  switch (AdpWz.getIhylx())
	  {
	   case 1:vh.imgHyLx.setImageResource(R.drawable.t_gg_vip9);
	         break;
	   case 2:vh.imgHyLx.setImageResource(R.drawable.t_gg_vip4);
	         break;
	  }
	  vh.imgHyLx.setVisibility(View.VISIBLE);
	 }
	 else
	 {vh.imgHyLx.setVisibility(View.GONE);}
 
 // Positions are written into tags on every bind because recycled views move between positions.
 // Each listener reads the tag back at click time.
 vh.lblOpt.setTag(position);
 vh.lblOpt.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	// findViewById on the clicked view with its own id returns that view, so this reads the tag
	// set in this bind.
	TextView Tv=(TextView)v.findViewById(R.id.Wz_Info_Mg_Item_D_lblOpt);
	Message msg = new Message();
	// Code 51 with the position in arg1. The whole row layout below sends the same message, so
	// both lead to one action.
	msg.what = 51; 
	msg.arg1=(Integer.valueOf(Tv.getTag().toString()));
	mHandler.sendMessage(msg); 
}});
 
 vh.Lay.setTag(position);
 vh.Lay.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	RelativeLayout Tv=(RelativeLayout)v.findViewById(R.id.RelativeLayout03);
	Message msg = new Message();
	msg.what = 51; 
	msg.arg1=(Integer.valueOf(Tv.getTag().toString()));
	mHandler.sendMessage(msg); 
}});

 vh.lblBz.setTag(position);
 vh.lblBz.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	Message msg = new Message();	
	TextView Tv=(TextView)v.findViewById(R.id.Wz_Info_Mg_Item_D_lblBz);
	msg.obj=Tv.getTag();
	msg.arg1=(Integer.valueOf(Tv.getTag().toString()));
	msg.arg2=1;
	// Code 16 with the position both as obj and in arg1, and arg2 fixed at 1.
	msg.what=16;
	mHandler.sendMessage(msg); 
}});
 
 vh.lblWzInfo.setTag(position);
 vh.lblWzInfo.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	Message msg = new Message();	
	TextView Tv=(TextView)v.findViewById(R.id.Wz_Info_Mg_Item_D_lblWzInfo);
	msg.obj=Tv.getTag();
	// Code 8 carries the position only in obj, as an Integer. imgDw below sends the identical
	// message.
	msg.what=8;
	mHandler.sendMessage(msg); 
}});
 
 vh.imgDw.setTag(position);
 vh.imgDw.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	Message msg = new Message();	
	ImageView Tv=(ImageView)v.findViewById(R.id.Wz_Info_Mg_Item_D_imgDw);
	msg.obj=Tv.getTag();
	msg.what=8;
	mHandler.sendMessage(msg); 
}});
 
 vh.imgQnl.setTag(position);
 vh.imgQnl.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	Message msg = new Message();	
	ImageView Tv=(ImageView)v.findViewById(R.id.Wz_Info_Mg_Item_D_imgQnl);
	msg.obj=Tv.getTag();
	// Code 19 carries the position in obj.
	msg.what=19;
	mHandler.sendMessage(msg); 
	}});
 
 vh.lblPicSl.setTag(position);
 vh.lblPicSl.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		int Ipos=Integer.valueOf(((TextView)v.findViewById(R.id.Wz_Info_Mg_Item_D_lblPicSl)).getTag().toString());
	   
		// Opens the photo list only when the record has a photo string. It passes the record id,
		// its name and fixed values, with request code 0, so results return to
		// Act.onActivityResult. With no photos a toast says none were uploaded.
		if (!WzLst.get(Ipos).getstrZp().equals("")){//有图片
			  Intent It = new Intent();
				It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
				It.putExtra("jhid", 0);
				It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
				It.putExtra("type", 1);//位置
				It.putExtra("fl", 2);
				It.setClass(Con, Gg_PhotoLst.class);
				Act.startActivityForResult(It, 0);

		}
		else
		{
			Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG).show();
		}
		 
	}});
 
 vh.imgPic.setTag(position);
 vh.imgPic.setOnClickListener(new View.OnClickListener() {
	@Override
	public void onClick(View v) {
	// Same behaviour as the photo count label, so tapping the picture or the count opens the same
	// list.
	int Ipos=Integer.valueOf(((ImageView)v.findViewById(R.id.Wz_Info_Mg_Item_D_imgPic)).getTag().toString());
	 
	if (!WzLst.get(Ipos).getstrZp().equals("")){//有图片
		  Intent It = new Intent();
			It.putExtra("xcid", WzLst.get(Ipos).getIwzid());
			It.putExtra("jhid", 0);
			It.putExtra("xcmc", WzLst.get(Ipos).getStrMc());
			It.putExtra("type", 1);//位置
			It.putExtra("fl", 2);
			It.setClass(Con, Gg_PhotoLst.class);
			Act.startActivityForResult(It, 0);
	}
	else
	{
		Toast.makeText(Con, "此位置未上传照片!", Toast.LENGTH_LONG).show();
	}
	
	}});
 
 vh.imgZf.setTag(position);
 vh.imgZf.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			ImageView Tv=(ImageView)v.findViewById(R.id.Wz_Info_Mg_Item_D_imgZf);
			// Writes the shared Ipos field, then sends code 33 with that position in arg1.
			Ipos=Integer.valueOf(Tv.getTag().toString());
			 
		   //通知处理转发
				Message msg = new Message();
				msg.what = 33;
				msg.arg1 = Ipos;
				 
				mHandler.sendMessage(msg);  
			
		}
	});
 
 return convertView;
	}
	
	/**
	 * Scratch position written only by the forward-button listener just before it sends its
	 * message.
	 */
	private int Ipos;
	
	/**
	 * Starts ImagePagerActivity with the given URL lists, start index and fixed option extras. Its
	 * result comes back through Act with request code 0.
	 */
	protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
		Intent intent = new Intent(Con, ImagePagerActivity.class);
 
		intent.putExtra("ipos",ip);//哪一个图
		intent.putExtra("iopt",1);
		intent.putExtra("image_urls",urls2);
		intent.putExtra("image_index", position);
		intent.putExtra("urldz", urlsDz);
		intent.putExtra("ilx", 0);
		intent.putExtra("urlsm", urlsSm);
		Act.startActivityForResult(intent, 0);
	}
	
		private ArrayList<String> ArrUrl;
		 
		 
		/**
		 * Loads one URL into the given ImageView through the shared ImageLoader. It shows a
		 * loading drawable meanwhile and an error drawable on failure, and caches results in
		 * memory and on disk. RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4, so a
		 * 400×400 image takes about 320 KB rather than 640 KB.
		 */
		private void F_ViewTx(String strUrl,ImageView img) {
			
			DisplayImageOptions options;  
			options = new DisplayImageOptions.Builder()   
			.showImageOnLoading(R.drawable.t_gg_loading7)//设置图片在加载时显示的图片 
	  		.showImageOnFail(R.drawable.t_gg_wrong7)//设置图片加载错误的图片  
	  		.cacheInMemory(true)//设置下载的图片是否缓存在内存中  
	  		.cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中  
	  		.bitmapConfig(Bitmap.Config.RGB_565)//图片降低色彩取样，减少内存消耗
			.build();//构建完成
			ImageLoader.getInstance().displayImage(strUrl, img, options);

	  	}
	 
}
