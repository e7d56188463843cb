/*
 * Shows a grid of photos for one record fetched from a server, and opens a full-screen pager when
 * a cell is tapped. onCreate reads the ids and the fl category from the launching Intent, then
 * starts at most one of five loader objects chosen by fl, each given mHandler. When mHandler
 * receives message 1, it copies that loader's four lists into the activity fields and binds a new
 * grid adapter; message 99 shows a failure toast. The tap listener indexes those lists, so the
 * grid and Arr must come from the same load.
 */
package com.valroro.pub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.xcgl.Data_ClZl_Photo;
import com.valroro.xcgl.Data_Esc_Photo;
import com.valroro.xcgl.Data_LxGl_Photo;
import com.valroro.xcgl.Data_WzGl_Photo;
import com.valroro.xcgl.Data_XcGl_Photo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Gg_PhotoLst extends Activity {
	
	private Data_XcGl_Photo              D_Xc;
	private Data_LxGl_Photo              D_Lx;
	private Data_WzGl_Photo              D_Wz;
	private Data_Esc_Photo               D_Esc;
	private Data_ClZl_Photo              D_Zc;
	private PhotoGridAdapter             Adp;
	private GridView                     Gv;
	/**
	 * Arr holds the image URLs handed to the pager, and its size is the photo count shown in the
	 * label. It starts empty and is replaced, not filled, when the success message arrives.
	 */
	private ArrayList<String>            Arr=new ArrayList<String>();
	/**
	 * Arr_lst is the list bound to the grid adapter; the tapped grid position is used as an index
	 * into Arr, so both lists must be in the same order.
	 */
	private ArrayList<String>            Arr_lst=new ArrayList<String>();
	/**
	 * ArrMc and ArrBz are passed to the pager beside Arr, as the urldz and urlsm extras.
	 */
	private ArrayList<String>             ArrMc=new ArrayList<String>();
	private ArrayList<String>             ArrBz=new ArrayList<String>();
	/**
	 * Itype, Ixcid and Ijhid come from Intent extras that default to 0; Itype is also forwarded to
	 * the pager as iopt.
	 */
	private int Itype=0;
	private int Ixcid=0;
	private int Ijhid=0;
	/**
	 * Ifl selects which loader starts in onCreate and which loader mHandler reads; both switches
	 * must list the same cases, or mHandler would read a loader field that was never assigned.
	 */
	private int Ifl=0;
	private String strXcMc="";
	private ImageView 					 imgFh;
	private TextView                     lblPhotoSl;
    private TextView                     lblTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gg_photo_lst);
		setStatusBarFullTransparent();
		
		Gv   = (GridView) findViewById(R.id.Gg_Photo_Lst_Gv); 
		lblPhotoSl=(TextView)findViewById(R.id.Gg_Photo_Lst_lblSl);
		imgFh = (ImageView) findViewById(R.id.Gg_Photo_Lst_ImgFh);
		
		lblTitle= (TextView) findViewById(R.id.Gg_Photo_Lst_lblTitle);
		lblTitle.setText("图片预览");

        //绑定到上一页的数据
        Intent It=getIntent();
        Ixcid =It.getIntExtra("xcid",0);
        Ijhid =It.getIntExtra("jhid",0);
        Itype =It.getIntExtra("type",0);
        Ifl = It.getIntExtra("fl",0);     //照片分类，决定加载哪类照片
        strXcMc=It.getStringExtra("xcmc");

		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		
		Gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {//打开图片浏览
				  // The tapped position indexes Arr, and ArrMc and ArrBz travel with it, so all
				  // three lists must line up by position.
				  imageBrower(arg2, Arr,0,ArrMc,ArrBz);
			}
		});
		
		//从服务器加载图片
		switch(Ifl){
		// Each case passes the same activity, the same handler and a final argument of 1. A value
		// outside 0 to 4 starts nothing, so the grid stays empty and the count label is never set.
		case 0:
		     D_Xc=new Data_XcGl_Photo(Ixcid,Ijhid,Itype,Gg_PhotoLst.this,mHandler,1);
		     D_Xc.start();	
		     break;
		case 1:
			 D_Lx=new Data_LxGl_Photo(Ixcid,Gg_PhotoLst.this,mHandler,1);
			 D_Lx.start();
		     break;
		case 2:
			 D_Wz=new Data_WzGl_Photo(Ixcid,Gg_PhotoLst.this,mHandler,1);
			 D_Wz.start();
		     break;	
		case 3:
			 D_Esc=new Data_Esc_Photo(Ixcid,Gg_PhotoLst.this,mHandler,1);
			 D_Esc.start();
			 break;	
		case 4:
			 D_Zc=new Data_ClZl_Photo(Ixcid,Gg_PhotoLst.this,mHandler,1);
			 D_Zc.start();
			 break;
		}
		
	}
		
	
	//处理从服务器加载图片的结果
	public Handler mHandler = new Handler() { 
    	 // The handler is created as a field during activity construction on the main thread, so
    	 // it runs there and can touch views directly.
    	 public void handleMessage(Message msg) {
    		 switch (msg.what) { 
    		   case 1://从服务器获取信息 成功,创建View界面
    			   // This reads from the same loader field that onCreate filled for this Ifl; the
    			   // other loader fields stay null.
    			   switch(Ifl){
    			      case 0:
    			    	  Arr=D_Xc.GetArrPic();
    			    	  Arr_lst=D_Xc.GetArrPic_Lst();
    			    	  ArrMc=D_Xc.GetArrMc();
    			    	  ArrBz=D_Xc.GetArrBz();
    					  break;
    			      case 1:
    			    	  Arr=D_Lx.GetArrPic();
    			    	  Arr_lst=D_Lx.GetArrPic_Lst();
    			    	  ArrMc=D_Lx.GetArrMc();
    			    	  ArrBz=D_Lx.GetArrBz();
		     		      break;
			          case 2:
				    	  Arr=D_Wz.GetArrPic();
				    	  Arr_lst=D_Wz.GetArrPic_Lst();
				    	  ArrMc=D_Wz.GetArrMc();
				    	  ArrBz=D_Wz.GetArrBz();
				    	  break;
			          case 3:
				    	  Arr=D_Esc.GetArrPic();
				    	  Arr_lst=D_Esc.GetArrPic_Lst();
				    	  ArrMc=D_Esc.GetArrMc();
				    	  ArrBz=D_Esc.GetArrBz();
				    	  break;
			          case 4:
				    	  Arr=D_Zc.GetArrPic();
				    	  Arr_lst=D_Zc.GetArrPic_Lst();
				    	  ArrMc=D_Zc.GetArrMc();
				    	  ArrBz=D_Zc.GetArrBz();
				    	  break;
    			   }
    			   
    			  // For example, a loader returning three URLs in Arr gives the label 照片3张.
    			  lblPhotoSl.setText("照片"+String.valueOf(Arr.size())+"张");
    			  //创建adapter
    			  Adp=new PhotoGridAdapter(Arr_lst,getBaseContext());
    	    	  Gv.setAdapter(Adp);
    	    	  Adp.notifyDataSetChanged();
    			  break;
    		   case 99://读取失败
    			   Toast.makeText(Gg_PhotoLst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
    		      break;
    		 }
    		 super.handleMessage(msg);
    	 } 
    };
	
    //使用图片加载器加载图片
    private void F_ViewTx(String strUrl,ImageView img){
    	// The options show the logo while downloading and the same drawable on failure, cache in
    	// memory and on disk, and decode as RGB_565, which uses two bytes per pixel instead of
    	// four and drops alpha.
    	DisplayImageOptions options = new DisplayImageOptions.Builder()   
        .showImageOnLoading(R.drawable.t_logo)          //设置图片在下载期间显示的图片  
        .showImageOnFail(R.drawable.t_logo)         //设置图片加载/解码过程中错误时候显示的图片  
        .cacheInMemory(true)                       //设置下载的图片是否缓存在内存中  
        .cacheOnDisk(true)                         //设置下载的图片是否缓存在SD卡中  
        .bitmapConfig(Bitmap.Config.RGB_565)  
        .build();      
	    // The relative path is appended to a fixed server base address. ImageLoader must already
	    // be initialised before getInstance() is used here.
	    ImageLoader.getInstance().displayImage("http://203.0.113.10:8803/"+strUrl,img,options);
    }
    
    //点击图片放大
    protected void imageBrower(int position, ArrayList<String> urls2,int ip,ArrayList<String> urlsDz,ArrayList<String> urlsSm) {
   	 // position is sent twice, as ipos and as image_index; iopt carries Itype, and ilx is fixed at
   	 // 2.
   	 Intent intent = new Intent(this, ImagePagerActivity.class);
        intent.putExtra("ipos", position);
	    intent.putExtra("iopt", Itype);
        intent.putExtra("image_urls",urls2);
        intent.putExtra("image_index", position);
        intent.putExtra("urldz",urlsDz);
        intent.putExtra("ilx", 2);
        intent.putExtra("urlsm",urlsSm);
        startActivityForResult(intent, 0);
   }
    
    protected void setStatusBarFullTransparent() {
    	 
	     // On API 21 and up, the window draws a transparent status bar and lays content out
	     // beneath it. API 19 and 20 fall back to the translucent flag, and older versions are
	     // left unchanged.
	     if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	          //21表示5.0
          Window window = getWindow();
          // The translucent flag is cleared because while it is set, setStatusBarColor has no
          // effect.
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                                               View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
          // This flag is required for setStatusBarColor to take effect.
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.setStatusBarColor(Color.TRANSPARENT);
	     }else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
		      //19表示4.4
	          getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	     }
     }
	
}
