/*
 * Shows the detail screen for one distress request and lets the user cancel their own. onCreate
 * reads "uid" and "iqj" from the Intent, binds the views, then starts a background loader with the
 * handler hd. hd then fills the screen from D_Qj, shows the elapsed time and starts the address
 * lookup. For the user's own request (Iqj 0) it also starts a rescuer-list loader, whose result
 * arrives as what 2. Confirming the cancel dialog starts a database edit that reports back as what
 * 4, which closes the screen with result code 174.
 */
package com.valroro.qj;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.example.jyac.R;
import com.valroro.pub.CircleImageView;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.GPS_WzInfo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 求救详细画面
 */
public class Qj_View extends Activity {
	/**
	 * Record id read from the "uid" extra; it is passed to Data_QjView to pick which distress
	 * record is loaded. Defaults to 0 when the extra is absent.
	 */
	private   int Iuid = 0;
	/**
	 * Mode flag from the "iqj" extra: 0 means the signed-in user's own request, with the cancel
	 * label, own avatar and rescuer list; any other value shows someone else's request.
	 */
	private   int Iqj = 0;
	private   GPS_WzInfo  Gps_Wz;
	private   TextView  lblDqWz;
	private   TextView  lblUserName;
	private   TextView  lblUserDh;
	private   TextView  lblQjSj;
	private   TextView  lblQjSc;
	private   TextView  lblJyr;
	private   TextView  lblJsQj;
	private   TextView  lblQjZt;
	private   TextView  lblQjCySm;
	private   ImageView imgFh;
	private   CircleImageView imgTx;
	private   Data_QjView D_Qj;
	private   Data_QjLst_Cy_Str  D_qjcy; //救援成员
	public    MyApplication AppData;     //应用程序全局变量
    private AlertDialog ad;              //询问对话框
  	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// setContentView must run before the findViewById calls below, or they would all return
		// null.
		super.onCreate(savedInstanceState);			
        setContentView(R.layout.qj_view);	
        //获得外部ID
        Intent Ita = getIntent();
        Iuid  = Ita.getIntExtra("uid", 0);
        Iqj = Ita.getIntExtra("iqj", 0);
        //获得全局变量        
        AppData=(MyApplication)getApplication();                
        //设置标题栏透明   
    	setStatusBarFullTransparent();     
    	//变量初始化
        imgFh = (ImageView)findViewById(R.id.Qj_View_ImgFh);        
        lblUserName=(TextView)findViewById(R.id.Qj_View_lblUserName);
        lblUserDh=(TextView)findViewById(R.id.Qj_View_lblLxDh);
        imgTx=(CircleImageView)findViewById(R.id.Qj_View_ImgUserTx);
        lblQjSj=(TextView)findViewById(R.id.Qj_View_lblQjSj);
        lblQjSc=(TextView) findViewById(R.id.Qj_View_lblQjSc);
        lblDqWz=(TextView)findViewById(R.id.Qj_View_lblQjDqWz);  
        lblJyr=(TextView)findViewById(R.id.Qj_View_lblJyr);
        lblJsQj=(TextView)findViewById(R.id.Qj_View_lblQxQj);
        lblQjZt=(TextView)findViewById(R.id.Qj_View_lblQjZtA);
        lblQjCySm=(TextView) findViewById(R.id.Qj_View_lblQjCySm);
        // The labels are blanked so that nothing from the layout shows while the record is still
        // loading.
        lblDqWz.setText("");       
        lblUserName.setText("");
        lblUserDh.setText("");
        lblQjSj.setText("");
        lblQjSc.setText("");
        lblJyr.setText("");
        
        //只有自己的求救才能取消
        if (Iqj==0)
        	lblJsQj.setVisibility(View.VISIBLE);
        else
        	lblJsQj.setVisibility(View.GONE);

        //返回上一级页面        
        imgFh.setOnClickListener( 
        		new View.OnClickListener() {
        		    public void onClick(View v) {
        		    	finish();
          }
        });  

        //解救人员,注销此次遇险
        lblJsQj.setOnClickListener( 
        		new View.OnClickListener() {
        		    public void onClick(View v) {
        		    	// The dialog is kept in the field ad and only shown; the edit starts only
        		    	// from the positive button, and "取消" just dismisses it.
        		    	ad = new AlertDialog.Builder(Qj_View.this) 
                    	.setTitle("询问")
                    	.setMessage("您确定取消遇险求救吗?")
                    	.setPositiveButton("确定", new DialogInterface.OnClickListener(){
               			@Override
               			public void onClick(DialogInterface dialog,int which) {                   			   
               				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
               				// The time is formatted as "yyyy-MM-dd HH:mm:ss" and written into jssj
               				// as a quoted SQL literal.
               				String strTime = df.format(new Date()).replace("/", "-");
                   			// The arguments are the table "User_Qj", a where clause and a set
                   			// clause. Every row of the current user with qjzt=0 is set to qjzt=1
                   			// with the end time. hd is passed with 4, which matches the handler's
                   			// case 4 that closes the screen. The user id comes from the first
                   			// entry of AppData.getP_MyInfo(), so that list must not be empty.
                   			Data_GgEdit D_edit = new Data_GgEdit("User_Qj", 
                   					             "qjzt=0 and yhid=" + String.valueOf(AppData.getP_MyInfo().get(0).getIUserId()), 
               				                     "qjzt=1,jssj='" + strTime + "'", hd, Qj_View.this, 4, 0);              			                    			   
               			    D_edit.start();               			
                   				                   			   
               		    }
                    	})
                    	.setNegativeButton("取消", null)
                   	    .create();
                      ad.show();     		    	
        		    	
        		    }
        });              
               
        //创建获得指定求救记录数据线程
        D_Qj = new Data_QjView(Iuid, hd, 1);
        //启动从服务器获得指定求救记录数据线程
        D_Qj.start();         
	}
	//得到分钟
    private static long dateMethod(String  lastReceiveTime) {  
        // Returns the whole minutes from lastReceiveTime to now. Both values are parsed with the
        // same pattern, so the input must be "yyyy-MM-dd HH:mm:ss". Any parse failure is printed
        // and returns 0.
        SimpleDateFormat df=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
        double  Dfz;
        long l=0;  
         try {  
                //用现在距离1970年的时间间隔new Date().getTime()减去以前的时间距离1970年的时间间隔sdate.getTime()得到两个时间的时间间隔  
                //从而得到以前的时间离现在的时间的间隔  
                Date date1= df.parse(currTime());  
                Date date2= df.parse(lastReceiveTime);       
                 // The long division already drops partial minutes before the value reaches the
                 // double. For example, 7,530,000 ms becomes 125, and Math.floor leaves it at 125.
                 Dfz=(date1.getTime() - date2.getTime()) / 60000;            
                 l=(long) Math.floor(Dfz);                  
         } catch (Exception e) {  
              e.printStackTrace();  
         } 
         return l;  
    }  
   //获得当前时间
    private static String currTime()throws Exception{      
        // Formats the current time in the same pattern dateMethod parses, so "now" and the stored
        // time are compared at second precision.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");              
        Date date = new Date();//This object contains the current date value       
        String currTime = df.format(date);               
        return currTime;  
  }                                	
	//设置标题栏透明
	protected void setStatusBarFullTransparent() {
			// On API 21 and up, the status bar becomes fully transparent with the layout drawn
			// under it. On API 19–20 only the translucent flag is available. Below API 19 nothing
			// changes.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			View decorView = window.getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4到5.0
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
    }		
	//查看头像
    private void F_ViewTx(String strUrl,ImageView img)
    {
      	//加载等待的图片        
	  	int wait_img = R.drawable.t_gg_loading7;   
	  	//加载发生错误的图片        
	  	int wrong_img = R.drawable.t_gg_wrong7; 
	    //图片加载设置的显示配置信息 
	    DisplayImageOptions options = new DisplayImageOptions.Builder()       
		   .showImageOnLoading(wait_img)     //网络加载前显示的等待图片       
		   .showImageOnFail(wrong_img)       //网络加载发生错误时候显示的图片      
     	   .cacheInMemory(true)              //设定是否将图片缓存到内存中(默认为false)       
    	   .cacheOnDisk(true)                //设定是否将图片缓存到sdcard中(默认为false) 
    	   .bitmapConfig(Bitmap.Config.RGB_565) 
    	   .build();
	    //图片加载器加载图片的方法   
	    ImageLoader.getInstance().displayImage(strUrl, img, options);	
    	
    }
  	/**
  	 * Created as a field initializer, so hd already exists when onCreate passes it to the loader
  	 * threads. Its handleMessage runs on the looper of the thread that created it.
  	 */
  	private Handler hd=new Handler()
	{			
		public void handleMessage(Message msg)
		{
			switch(msg.what) {
			// Code 99 only shows a toast; the labels stay blank.
			case 99:  //网络问题
                 Toast.makeText(Qj_View.this, "由于网络问题,数据加载失败!",Toast.LENGTH_LONG).show();				
				 break;
			case 1: //获得求救信息成功,开始加载求救数据,开始查询位置点地址	
				    long l;
	                // The D_Qj getters are read here, after the loader has reported code 1.
	                lblUserName.setText(D_Qj.getstrQjName());
	                lblUserDh.setText(D_Qj.getstrQjLxDh());
	                lblQjSj.setText(D_Qj.getstrQsSJ());
	                lblQjZt.setText(D_Qj.getstrQjNr());
	                // An empty avatar path shows the default drawable. Otherwise, the user's own
	                // request uses the avatar URL stored in AppData as it is, while another user's
	                // request prefixes the server base to the stored path.
	                if (D_Qj.getstrQjTx().equals(""))
	                	imgTx.setImageResource(R.drawable.t_myinfo_tx_mr);
	                else {
	            		if (Iqj==0)
	            	      F_ViewTx(AppData.getP_MyInfo().get(0).getStrUserTx(),imgTx);
	            		else
	            		  F_ViewTx("http://server.example:8803/" + D_Qj.getstrQjTx(),imgTx); 
	                }
	                //显示救援人员情况
	                if (Iqj==0)
	                {
	            	   // Only the user's own request loads the rescuer list. D_qjcy is assigned
	            	   // only here, so case 2 depends on this branch having run first.
	            	   D_qjcy = new Data_QjLst_Cy_Str(D_Qj.getIqjid(), hd, 2);
  	                   D_qjcy.start();
  	                   lblQjCySm.setText("救助我的成员");
	                }
	                else
	                {
	            	   // For another user's request, lblJyr shows the requester's name instead of
	            	   // a rescuer list.
	            	   lblJyr.setText(D_Qj.getstrQjName());
	            	   lblQjCySm.setText("向我求救");
	                }
	                
	                // The start time from D_Qj is turned into whole minutes and shown in the
	                // largest fitting units.
	                l = dateMethod(D_Qj.getstrQsSJ());
	                if (l>60)
	                {
	                	if (l>1440)
	                	{
	                		// Over 1440 minutes: for l = 1500, days = 1, hours = floor(60/60) = 1
	                		// and minutes = 0, giving "1天1小时0分".
	                		long Its = (long) Math.floor( Double.valueOf(l) / Double.valueOf(1440));
	                		long Ixs = (long) Math.floor((l - Its*1440)/60); 
	                		long Ifz = l - Its*1440 - Ixs*60;
	                		lblQjSc.setText(String.valueOf(Its) + "天" + String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分");
	                	}
	                	else
	                	{
	                		// For 61–1440 minutes: l = 125 gives 2 hours and 5 minutes, "2小时5分".
	                		// Values of 60 or less stay in plain minutes, such as "60分".
	                		long Ixs = (long) Math.floor( Double.valueOf(l) / Double.valueOf(60));  
	                		long Ifz = l - Ixs*60;  
	                		lblQjSc.setText(String.valueOf(Ixs) + "小时" + String.valueOf(Ifz) + "分");
	                	}
	                }
	                else
	                  lblQjSc.setText(String.valueOf(l) + "分");  
	                
	                 //求解位置点
	                 Gps_Wz = new GPS_WzInfo(lblDqWz, new LatLng(D_Qj.getDx(),D_Qj.getDy()), Qj_View.this);				          				
		             // GPS_WzInfo was given lblDqWz and the record's coordinates, so the address
		             // lookup is tied to that label.
		             Gps_Wz.F_GetWz();
		             
			         break;
			case 2: //判断是否显示救援人员
				   // An empty rescuer string hides lblJyr; otherwise it is shown with the text.
				   if (D_qjcy.getstrQjCy().equals(""))
					   lblJyr.setVisibility(View.GONE);
				   else
				   {
					   lblJyr.setText(D_qjcy.getstrQjCy());
					   lblJyr.setVisibility(View.VISIBLE);
				   }
				   break;
		    case 4:   //注销成功
			          // Result code 174 tells the calling activity that the request was cancelled
			          // before this screen closes.
			          setResult(174);
			          finish();			
			          break;
			}
		}	  	
	};
}
