/*
 * Shows one notice identified by the "Iid" extra, which defaults to 0 when absent. onCreate starts
 * a Data_GetSysNr for that id with mHandler. When message 1 arrives, the handler fills the title,
 * date, read count and body from the loader, then starts a Data_GgEdit that updates the notice
 * row's read count and status. Messages 99 and 100 both show the same network-failure toast.
 */
package com.valroro.sys;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.valroro.pub.Data_GgEdit;

public class SysNr_Info extends Activity{
	private int Iid;
	private Data_GgEdit D_Edit;
	private Data_GetSysNr D_nr;
	private TextView lblTitle,lblRq,lblYdCs,lblNr;
	private ImageView ImgFh;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_bjinfo_sysnr);
		// Iid is read before the loader is built at the end of onCreate, since both the loader and
		// the later update use it.
		Iid=getIntent().getIntExtra("Iid", 0);
	    lblTitle =(TextView)findViewById(R.id.Cl_BjInfo_Sys_lblTitle);
	    lblRq    =(TextView)findViewById(R.id.Cl_BjInfo_Sys_lblRq);
	    lblYdCs  =(TextView)findViewById(R.id.Cl_BjInfo_Sys_lblYd);
	    lblNr    =(TextView)findViewById(R.id.Cl_BjInfo_Sys_lblNr);
	    ImgFh    =(ImageView)findViewById(R.id.Cl_BjInfo_Sys_ImgFh);
	    lblTitle.setText("消息通知");
		setStatusBarFullTransparent();
		ImgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setResult(0);
				finish();
			}
		});
		D_nr=new Data_GetSysNr(SysNr_Info.this,mHandler,1,Iid);
		D_nr.start();		
	}
	@SuppressLint("NewApi")
	//把状态栏设置成透明,并让activity的布局可见;
	//如果不想让状态栏透明,把这个函数去掉就好了;
	protected void setStatusBarFullTransparent() {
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
    public   Handler   mHandler =new Handler(){
   	   @Override
			public  void handleMessage(Message msg){
				switch (msg.what) {
					case 1:
						lblTitle.setText(D_nr.getstrTitle());
						lblRq.setText(D_nr.getstrRq().replace("/", "-"));
						// The shown count adds one for the current view: if getIcs() returns 4,
						// the label reads 阅读:(5), matching the ydcs+1 update that follows.
						lblYdCs.setText("阅读:("+String.valueOf(D_nr.getIcs()+1)+")");
						lblNr.setText(D_nr.getstrNr());							
						/*更新阅读次数+1 */
						D_Edit=new Data_GgEdit("Note_Sys","id="+Iid,"ydcs=ydcs+1,zt=1",mHandler,SysNr_Info.this,0,0);
						D_Edit.start();
						break;
					case 99:
						Toast  Tms=Toast.makeText(SysNr_Info.this,
										"可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG);
								    Tms.show();						
						break;
					case 100:
							Toast  Ts=Toast.makeText(SysNr_Info.this,
								"可能由于网络问题,信息查询失败,请稍后再试!",Toast.LENGTH_LONG);
							  Ts.show();	
						break;

				}   
			    super.handleMessage(msg);
		   }   
       };
}
