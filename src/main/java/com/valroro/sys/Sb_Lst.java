/*
 * Shows a paged list of items in a pull-to-refresh list, loading each page on a Data_SbLst started
 * by F_Ref. The list callbacks only post message 20 (next page) or 30 (pull-down) to mHandler,
 * which moves Ipage and calls F_Ref; message 1 merges the page read from D_GetSb into XlInfo, and
 * 99 reports a failed read. Ipage must be set before F_Ref runs, because the loader gets the page
 * number when it is built.
 */
package com.valroro.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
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

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Sb_Lst  extends Activity{
	private int Itype=0;
	public MyApplication  AppData;
	public int   Ipage=0; //当前读取的分组编号;
	public int Isearch=0;
	private    ImageView    btnFh;
	private    Data_SbLst D_GetSb;
	private    TextView lblTitle;
	private    AlertDialog   Ad;
	private    RefreshListView    Lst;
	private    Adp_SbInfo      Adp;
	public  int   I_load;
	public  int   I_Ms;   //显示模式;
    /**
     * Holds every item loaded so far; pages after the first are appended here, while page 1
     * replaces it.
     */
    private ArrayList<Item_SbInfo>   XlInfo=new ArrayList<Item_SbInfo>(); 
    private ArrayList<Item_SbInfo>  XlInfo_tmp=new ArrayList<Item_SbInfo>();
	private    int  Isize,Iid;
	public  boolean  B_Load,isPos;		
    private   int Ipos,Iclid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.yq_main_mx);
	    AppData=(MyApplication) getApplication();
	    isPos=true;
		btnFh=(ImageView)findViewById(R.id.Pc_Lst_Pl_ImgFh);
		lblTitle=(TextView)findViewById(R.id.Pc_Lst_Pl_lblTitle);
		Lst=(RefreshListView)findViewById(R.id.Pc_Lst_Pl_Lv);
	    lblTitle.setText("定位设备");
		setStatusBarFullTransparent();
	    //返回上次操作
		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
		// The callbacks only post messages, so every page change goes through mHandler.
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			//刷新list里面的数据;
			public void onLoadingMore() {
    	        Message msg = new Message();
                msg.what=20;//获取下一页使用
                mHandler.sendMessage(msg);	    	
			}
			@Override
			public void onDownPullRefresh() {
    	        Message msg = new Message();
                msg.what=30;//下拉刷新使用
                mHandler.sendMessage(msg);
			}
		});
		isPos=true; 
		Itype=0;		
        Ipage=1;
	    F_Ref();
	}  
	@SuppressLint("NewApi")
	//把状态栏设置成透明,并让activity的布局可见;
	//如果不想让状态栏透明,把这个函数去掉就好了;
	protected void setStatusBarFullTransparent() {
		// From Android 5.0 the layout runs under a transparent status bar; on 4.4 only the
		// translucent flag is set; older versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
    private void F_ViewTx(String strUrl,ImageView img) {
		 DisplayImageOptions options=new DisplayImageOptions.Builder()
								    .showImageOnLoading(R.drawable.t_sbzc_ry)
								    .showImageOnFail(R.drawable.t_sbzc_ry)
								    .cacheInMemory(true) // 内存
								    .cacheOnDisk(true)// 本地（磁盘）
								    .bitmapConfig(Bitmap.Config.RGB_565)//设置为RGB565比起默认的ARGB_8888要节省大量的内存
								    .build();
		ImageLoader.getInstance().displayImage(strUrl, img ,options);					
	}    

     /**
      * Builds a new Data_SbLst for the current Ipage and replaces D_GetSb, so message 1 always
      * reads from the loader started last.
      */
     private  void F_Ref(){
    	  //数据接口
			D_GetSb = new Data_SbLst(Sb_Lst.this, mHandler,1,Ipage);
			  //开始执行线程
			D_GetSb.start();          	  
      }
      public   Handler   mHandler =new Handler(){
    	   @Override
			public  void handleMessage(Message msg){
					switch (msg.what) {
							case 1:
								// Example: after one load-more, Ipage is 2, so the second page is
								// appended to the first; after a pull-down, Ipage is 1 and the
								// fetched list becomes XlInfo itself.
								if(Ipage>1){
									XlInfo_tmp=D_GetSb.getSbInfo();
									XlInfo.addAll(XlInfo_tmp);
								}else{
									XlInfo=D_GetSb.getSbInfo();
								}
								// A fresh adapter over the whole XlInfo is set on every load, so
								// the earlier pages stay visible along with the new one.
								Adp=new Adp_SbInfo(XlInfo,0,Sb_Lst.this,mHandler);
								Lst.setAdapter(Adp);
								// Both indicators are hidden because either a pull-down or a
								// load-more may have shown one.
								Lst.hideHeaderView();
								Lst.hideFooterView();
								break;
							case 20:
								Ipage++;
								F_Ref();
								break;
							case 30:
								Ipage=1;
								F_Ref();
								break;
							case 99:							
								Toast   Tms = Toast.makeText(Sb_Lst.this, "数据读取失败!", Toast.LENGTH_LONG);
								Tms.show();	
								// Failure also hides the indicators so neither stays shown; Ipage
								// keeps its current value.
								Lst.hideHeaderView();
								Lst.hideFooterView();
								break;
					}
					super.handleMessage(msg);
			}   
       };




 
}
