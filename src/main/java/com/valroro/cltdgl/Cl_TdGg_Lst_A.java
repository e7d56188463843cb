/*
 * Shows one team's notices read-only, using the same layout as the editable list but with the add
 * button hidden. The Data_TdGgLst fetch is the only data work. onCreate reads the team name and
 * number from the intent and starts the fetch. mHandler, running on the main thread, binds the
 * fetched list through Adp_TdGg_A on message 1, refetches on message 2 and shows a network failure
 * toast on 99 or 100. There are no edit or delete cases, so any other message code only reaches
 * the base handler.
 */
package com.valroro.cltdgl;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

/**
 * 团队公告列表(只读,隐藏添加按钮)
 */
public class Cl_TdGg_Lst_A extends Activity {
	
	private ListView Lv;							//团队公告列表

	private TextView lblTitle;						//团队名称
	private ImageView btnAdd,btnFh;
	private ArrayList<Item_ClTd_Gg> xInfo=new ArrayList<Item_ClTd_Gg>();	//团队公告列表
	private Adp_TdGg_A Adp;						//团队公告列表适配器
	private Data_TdGgLst D_Gg;					//数据访问接口
	public MyApplication AppData;				//全局变量
	private int ItdNo;						    //团队编号
	private int Iclid;						    //车辆ID
	private int Ipos;							//公告列表点击选定行
	private String strTdMc;						//当前团队名称
	private EditText Et;
	private AlertDialog ad;
	 
	
	private Data_TdGgAdd D_Add;
 

	//初始化
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.cl_td_gglst);
		
		//初始化全局参数
		AppData=(MyApplication)this.getApplication();
		
		//沉浸式状态栏
		this.setStatusBarFullTransparent();
		
		
		//获得从上一个页面传来的参数
		Intent Ita=this.getIntent(); 
		// tdmc must be present in the intent, or toString throws; tdno falls back to 0.
		strTdMc=Ita.getStringExtra("tdmc").toString();
		ItdNo=Ita.getIntExtra("tdno", 0);
		
		
 

		//控件绑定
		btnAdd=(ImageView)this.findViewById(R.id.Cl_Td_GgLst_imgAdd);
		btnFh=(ImageView)this.findViewById(R.id.Cl_Td_GgLst_imgFh);
		lblTitle=(TextView)this.findViewById(R.id.Cl_Td_GgLst_lblTitle);
		lblTitle.setText(strTdMc);
		// GONE also frees the button's space in the title bar, and no click listener is set for
		// it.
		btnAdd.setVisibility(View.GONE);
		
		Lv=(ListView)this.findViewById(R.id.Cl_Td_GgLst_Lv);
	 

		
		//返回
		btnFh.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				finish();
			}
		});
 
		
		//-----开始执行数据获取
		D_Gg=new Data_TdGgLst(String.valueOf(ItdNo),mHandler,1);
		D_Gg.start();


	}
	
	
	//与平台交互的数据处理器
	public Handler mHandler= new  Handler() { 
		public void handleMessage(Message   msg)   { 
		
			switch(msg.what) {
				
				case 1:			//获取公告列表成功后运行
					//将公告列表数据绑定到列表
					xInfo=D_Gg.ArrTdGg();
					
					// Each fetch builds a fresh adapter over the returned list, replacing the
					// previous contents entirely.
					Adp=new Adp_TdGg_A(xInfo,Cl_TdGg_Lst_A.this,mHandler);
					Adp.notifyDataSetChanged();
					Lv.setAdapter(Adp); 
					
					
					break;
				
				case 100:
					Toast.makeText(Cl_TdGg_Lst_A.this, "可能由于网络问题,信息查询失败,请稍后再试!" , Toast.LENGTH_LONG).show();
					break;
				case 99:
					Toast.makeText(Cl_TdGg_Lst_A.this, "可能由于网络问题,信息查询失败,请稍后再试!" , Toast.LENGTH_LONG).show();
					break;
				// Starts a new fetch for the same team, and its result arrives again as message 1.
				case 2:			//重新获取数据
					//-----开始执行数据获取
					D_Gg=new Data_TdGgLst(String.valueOf(ItdNo
											),mHandler,1);
					D_Gg.start();
					
					break;
				 
				
			}
			super.handleMessage(msg);
		}
	};
	

	/** 修改状态栏为全透明 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	protected void setStatusBarFullTransparent() {
		// On 5.0 and later the status bar is transparent over the content, on 4.4 the translucent
		// flag is used, and earlier versions are left unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(  
			              View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);  
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			    // 设置状态栏颜色为透明色
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	

	
}
