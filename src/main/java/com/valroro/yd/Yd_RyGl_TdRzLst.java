/*
 * Shows a task group's log entries and lets the user leave with the back icon. The add button is
 * hidden. onCreate reads the group name, group number and type from the intent. It then starts a
 * Data_RyGl_RwRz loader with the current user's id, and that loader reports to mHandler. On code 1
 * the handler passes the loaded list, the type and the handler itself to an Adp_RyGl_RyRz. Code 2
 * repeats the same request.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

//Yd_RyGl_TdRzLst 团队任务日志列表
public class Yd_RyGl_TdRzLst extends Activity {
	private ImageView btnFh,btnAdd;
	public MyApplication AppData;
	private String strTdMc;
	private Data_RyGl_RwRz D_Rz;
	/**
	 * The type comes from the "itype" extra, defaulting to 0. It is passed to both the loader and
	 * the adapter.
	 */
	private int ItdNo,Itype = 0;
	private ListView Lv;
	private Adp_RyGl_RyRz Adp;
	private ArrayList<Item_RyGl_RyRz> xInfo=new ArrayList<Item_RyGl_RyRz>();
	
	private TextView lblTitle;
	private AlertDialog ad;
	private EditText Et;
	private int Iclid,Ipos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.cl_td_gglst);    
        
        AppData=(MyApplication)getApplication();		
		setStatusBarFullTransparent();
		
		Intent Ita=getIntent();
		// getStringExtra returns null when "tdmc" is absent, and toString on null throws, so
		// callers must always supply this extra.
		strTdMc=Ita.getStringExtra("tdmc").toString();
		ItdNo=Ita.getIntExtra("tdno", 0);
		Itype=Ita.getIntExtra("itype", 0);
		
		btnAdd=(ImageView)findViewById(R.id.Cl_Td_GgLst_imgAdd);
		btnFh=(ImageView)findViewById(R.id.Cl_Td_GgLst_imgFh);
		lblTitle=(TextView)findViewById(R.id.Cl_Td_GgLst_lblTitle);
		lblTitle.setText("团队任务日志");
		btnAdd.setVisibility(View.GONE);
		Lv=(ListView)findViewById(R.id.Cl_Td_GgLst_Lv);
		
		btnFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Yd_RyGl_TdRzLst.this.finish();
			}
		});
		
		// get(0) requires a non-empty user list. The user id is cast to int before being passed to
		// the loader.
		D_Rz=new Data_RyGl_RwRz(ItdNo,(int)AppData.getP_MyInfo().get(0).getIUserId(),Itype,mHandler,1);
		D_Rz.start();
	}
	
	//render status bar
	protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 version above
            Window window = getWindow();
            window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        	 getWindow().addFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
	}
	
	/**
	 * No progress bar is used on this screen, so the failure codes only show the toast.
	 */
	public Handler mHandler=new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case 1:
				xInfo=D_Rz.ArrTdRz();
				// Passing mHandler gives the adapter a way to post codes back here, such as 2 to
				// trigger a reload.
				Adp=new Adp_RyGl_RyRz(xInfo,Itype,Yd_RyGl_TdRzLst.this,mHandler);
				Adp.notifyDataSetChanged();
				Lv.setAdapter(Adp);
				break;
			case 2:
				D_Rz=new Data_RyGl_RwRz(ItdNo,(int)AppData.getP_MyInfo().get(0).getIUserId(),Itype,mHandler,1);
				D_Rz.start();
				break;
			case 99:
				Toast.makeText(Yd_RyGl_TdRzLst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			case 100:			
				Toast.makeText(Yd_RyGl_TdRzLst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
}
