/*
 * Shows the national epidemic history in a list. onCreate starts a Data_Yq_QgQsTj loader with this
 * Activity's Handler and the code 1. When message 1 arrives, the handler copies the loader's two
 * parallel lists in reverse order and binds them to a new Adp_Yq_His_Qg. Message 99 shows a
 * read-failure toast.
 */
package com.valroro.yq;

import android.app.Activity;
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
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class Yq_Main_QgMx extends Activity{  //疫情统计
	public MyApplication AppData; //全局变量 
	
	private ImageView btnFh;
	private TextView lblTitle;
	private ListView Lst;
	private Data_Yq_QgQsTj D_QgTj;
	private ArrayList<Item_Yq_QgTj> xInfo=new ArrayList<Item_Yq_QgTj>(); 
	/**
	 * Filled in step with xInfo, so the same index in both lists refers to the same day.
	 */
	private ArrayList<Item_Yq_QgTj> xInfo_Chb=new ArrayList<Item_Yq_QgTj>(); 
	private Adp_Yq_His_Qg Adp;

	/**
	 * Created on the main thread during construction, so its messages are handled on the UI
	 * thread.
	 */
	public Handler mHandler = new Handler(){  
        @Override
        public void handleMessage(Message msg) {  
            switch (msg.what){  
            case 1:   //获取全国历史数据
            	// Uses index i in both getters, so getQgQsTj_Chb() must be at least as long as
            	// getQgQsTj() or get(i) throws IndexOutOfBoundsException.
            	for(int i=D_QgTj.getQgQsTj().size()-1;i>=0;i--){
            		xInfo.add(D_QgTj.getQgQsTj().get(i));
            		xInfo_Chb.add(D_QgTj.getQgQsTj_Chb().get(i));
            	}
            	// Both reversed lists are handed to a new adapter together with mHandler.
            	Adp =new Adp_Yq_His_Qg(xInfo, xInfo_Chb, Yq_Main_QgMx.this, mHandler);
    			Lst.setAdapter(Adp);
    			Adp.notifyDataSetChanged();  
            	
            	break;   
        
            case 99:  
                Toast.makeText(Yq_Main_QgMx.this, "数据读取失败!", Toast.LENGTH_LONG).show(); 
                break;  
            }  
            super.handleMessage(msg);  
        }  
    };  
	 
	@Override  
	protected void onCreate(Bundle savedInstanceState){ 
		super.onCreate(savedInstanceState);
		// Reuses the detail layout; only the title text set below differs.
		setContentView(R.layout.yq_main_mx);
		AppData = ((MyApplication)getApplication());
		btnFh=(ImageView) findViewById(R.id.Yq_Main_Mx_ImgFh);
		lblTitle=(TextView) findViewById(R.id.Yq_Main_Mx_lblCsMc);
		Lst=(ListView) findViewById(R.id.Yq_Main_Mx_Lv);
		lblTitle.setText("全国疫情历史统计");
		this.setStatusBarFullTransparent(); 
		//获取全国疫情数据
		D_QgTj=new Data_Yq_QgQsTj(mHandler,1);
		D_QgTj.start();	
		
		btnFh.setOnClickListener(new View.OnClickListener() { 
			@Override
			public void onClick(View v){
				Yq_Main_QgMx.this.finish();
			}
		});
	} 
	
	
	/**
	 * API 21 and later gets a transparent status bar with content drawn beneath it; API 19 and 20
	 * get the translucent flag instead.
	 */
	protected void setStatusBarFullTransparent() {//设置系统层背景透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0及以上
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT); 
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
	 
	/**
	 * Displays strUrl in img through the shared ImageLoader, with one drawable shown while loading
	 * and on failure, and caching in memory and on disk.
	 */
	private void F_ViewTx(String strUrl,ImageView img){ //显示图片
		DisplayImageOptions options;
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.t_sbzc_ry) // resource or drawable
			.showImageOnFail(R.drawable.t_sbzc_ry) // resource or drawable
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
				
		ImageLoader.getInstance().displayImage(strUrl, img, options);
	}

}
