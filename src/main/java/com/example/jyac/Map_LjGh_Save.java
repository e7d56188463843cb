/*
 * Shows the points of a planned route and saves the route, and optionally its positions. onCreate
 * turns the "wz" intent strings into numbered Item_Map_LjGh rows and shows them through Adp_LjGh.
 * The adapter shares mHandler with this class. The OK dialog starts F_Savexl with code 2 (route
 * only) or code 4 (route plus positions). mHandler then acts on code 2 (toast and close), code 3
 * (delete a row and renumber) or code 4 (save positions through F_SaveWz). The route coordinates
 * come from the "lj" list, which is kept in Arr_Lj.
 */
package com.example.jyac;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.wzgl.GPS_WzAdd;
import com.valroro.xlgl.GPS_XlAdd;

import java.util.ArrayList;

public class Map_LjGh_Save extends Activity {

	private PopupWindow popupwindow; 
	private Button BtnOk;
	private EditText txtNr;
	private Item_Map_LjGh xItem;
	private ImageView imgFh;
	private View Vpop,Pap;
	private TextView lblTitle;
	private GPS_WzAdd Gps_WzAdd;
	private GPS_XlAdd gps_XlAdd;
	private AlertDialog	Ad;
	private MyApplication AppData;
	private ArrayList<Item_Map_LjGh> Arr_Ljgh = new ArrayList<Item_Map_LjGh>();;//路径规划点列表
	private ArrayList<Item_Map_LjGh> Arr_Ljgh_tmp = new ArrayList<Item_Map_LjGh>();;//路径规划点列表
	private ArrayList<String> Arr_Lj = new ArrayList<String>();;//路径列表
	private ArrayList<String> Arr_Wz = new ArrayList<String>();;//位置列表
	private ListView Lst;
	private Adp_LjGh Adp;
	
	/**
	 * mHandler is passed to the adapter, GPS_XlAdd and GPS_WzAdd, so every message code below may
	 * come from any of them.
	 */
	public Handler mHandler = new Handler(){ 
		@Override 
		public void handleMessage(Message msg) { 
		  switch (msg.what){
		  // Code 2 is the xIndex that F_Savexl receives for a route-only save, so this toast
		  // closes the screen on that path.
		  case 2:
			  Toast.makeText(Map_LjGh_Save.this, "所规划的路径数据已保存完成!", Toast.LENGTH_LONG).show();
			  finish();
			  break;
		  case 3://删除关键点
			  // arg1 is a list position, and remove(int) removes by index. The loop then renumbers
			  // the rows from 1, so removing the second of three rows turns the numbers 1,3 into
			  // 1,2.
			  Arr_Ljgh.remove(msg.arg1);
			  
			  for (int i = 0; i < Arr_Ljgh.size();i++){
				  Arr_Ljgh.get(i).setIno(i+1);
			  }
			  
			  Adp.notifyDataSetChanged();
			  Lst.refreshDrawableState();
			  break;
		  case 4:
			  // Code 4 is the xIndex used for the full save, and arg1 is handed on as Ilxid.
			  // Because xIndex 0 is passed, F_SaveWz shows its own toast and finishes.
			  F_SaveWz(0,msg.arg1);
			  break;
		  }
		  super.handleMessage(msg);
		} 
	}; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_ljgh_save);
		
		imgFh = (ImageView) findViewById(R.id.Map_LjGh_Save_ImgFh);
		
		setStatusBarFullTransparent();
		
		BtnOk = (Button) findViewById(R.id.Map_LjGh_Save_btnOk);
		
		Lst = (ListView) findViewById(R.id.Map_LjGh_Save_Lv);
		
		Lst.setDividerHeight(0);//去边线
		
		Vpop = LayoutInflater.from(this).inflate(R.layout.gg_watting, null);
		((TextView)Vpop.findViewById(R.id.Gg_Wat_txtInfo)).setText("");//加载信息	
		popupwindow= new PopupWindow(Vpop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT); 
		popupwindow.setFocusable(true);
        popupwindow.setBackgroundDrawable(new BitmapDrawable());
        popupwindow.setAnimationStyle(R.style.animation);//修改加载样式		
		
		Pap = findViewById(R.id.RelativeLayout1);	
		
		AppData = (MyApplication) getApplication();//获取对全局变量的操作
		
		Intent It = getIntent();

		// getStringArrayListExtra returns null when the extra is absent, and the loop below would
		// then throw.
		Arr_Wz = It.getStringArrayListExtra("wz"); //位置Info                                   
		Arr_Lj = It.getStringArrayListExtra("lj");	   //所有路径Info
		
		// Each position string is split on commas. Field 0 is the name, fields 1 and 2 are the
		// latitude and longitude, and field 4 is the second constructor argument, so at least five
		// fields are required. With size()+1, "A,30.5,114.3,x,0" becomes row 1 at
		// LatLng(30.5,114.3).
		for (int i = 0; i < Arr_Wz.size();i++){
			String[] strM = Arr_Wz.get(i).split(",");
			xItem = new Item_Map_LjGh(strM[0], strM[4], Arr_Ljgh.size() + 1,new LatLng(Double.parseDouble(strM[1]), Double.parseDouble(strM[2])));
            Arr_Ljgh.add(xItem);
		}
		
		Adp = new Adp_LjGh(Arr_Ljgh, Map_LjGh_Save.this, mHandler);
		Lst.setAdapter(Adp); 
		Adp.notifyDataSetChanged();
		
		imgFh.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Map_LjGh_Save.this.finish();
			}
		});
		
		BtnOk.setOnClickListener(new OnClickListener(){
        	public void onClick(View v) {
        		// The positive button, labelled cancel, only closes the dialog. The other two
        		// buttons first show the full-screen waiting popup over Pap, then start the save
        		// with code 4 (also save positions) or code 2 (route only).
        		Ad = new AlertDialog.Builder(Map_LjGh_Save.this)   
             	.setTitle("询问")   
             	.setMessage("您是否同步保存路线和位置信息?")   
             	.setPositiveButton("取消", null)
             	.setNegativeButton("同步保存", new DialogInterface.OnClickListener() {   
                             public void onClick(DialogInterface dialog, int which) {   
                                 Ad.dismiss();
                                 popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
                     			 F_Savexl(4);
                             }   
                         })   
              .setNeutralButton("只保存路线", new DialogInterface.OnClickListener() {   
                      public void onClick(DialogInterface dialog, int which) {   
                      Ad.dismiss();
                      popupwindow.showAtLocation(Pap, Gravity.TOP, 0, 0);
          			  F_Savexl(2);
                      }   
                  })  
             	.create();     
             	Ad.show();
        		
         	}
         });	
	}
	
	  //实现全透明状态栏  
     @SuppressLint("NewApi")
	protected void setStatusBarFullTransparent() {  
         // From API 21 the layout extends under a fully transparent status bar. On API 19 and 20
         // only the translucent flag is set, and lower versions are left unchanged.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0  
             Window window = getWindow();  
             window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
             window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
             window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
             window.setStatusBarColor(Color.TRANSPARENT);  
         } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4  
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
         } 
     }
     
     private void F_Savexl(int xIndex){
    	String StrJwd = "";
    	// The start point is read from the first entry of getP_MyInfo(), so an empty list throws
    	// here.
    	LatLng Lg = new LatLng(AppData.getP_MyInfo().get(0).getUserDx(),AppData.getP_MyInfo().get(0).getUserDy());
    	String[] strA = null;
     	// Each Arr_Lj entry has its first two fields swapped and joined with "_". For example,
     	// "30.5,114.3" gives "114.3_30.5". Entries are separated by commas with no trailing comma,
     	// and an empty Arr_Lj leaves StrJwd empty.
     	for (int i = 0;i < Arr_Lj.size();i++){
     		strA = Arr_Lj.get(i).split(",");
     		if (i < Arr_Lj.size()-1){
         		StrJwd += strA[1] +"_" + strA[0] +",";
     		}else{
     			StrJwd +=   strA[1] +"_" + strA[0];
     		}
     	}
     	
     	// xIndex goes to GPS_XlAdd together with mHandler. The values 2 and 4 used here are the
     	// same codes that mHandler handles.
     	gps_XlAdd = new GPS_XlAdd(AppData.getP_MyInfo().get(0).getIUserId(), 0, Map_LjGh_Save.this,mHandler, xIndex,"自定义路线规划",0,"用户自定义路线规划",StrJwd,Lg);
        gps_XlAdd.F_GetWz();
    }
     
   
     
     private void F_SaveWz(int xIndex,int Ilxid){
    	 // Only rows whose getStrDz() equals "0" are saved, with one GPS_WzAdd started for each.
    	 // The Gps_WzAdd field keeps only the last one.
    	 for (int i = 0;i < Arr_Ljgh.size();i++){
    		 if (Arr_Ljgh.get(i).getStrDz().equals("0")){
    			Gps_WzAdd = new GPS_WzAdd(AppData.getP_MyInfo().get(0).getIUserId(), 0, Map_LjGh_Save.this, mHandler, xIndex,Arr_Ljgh.get(i).getStrMc(), 37, Ilxid, "用户自定义路线里面的位置", Arr_Ljgh.get(i).getLg());
     			Gps_WzAdd.F_GetWz(); 
    		 }
    	 }
    	 // xIndex 0, as passed from mHandler's code 4, shows the completion toast and closes the
    	 // screen right after the requests are started.
    	 if (xIndex == 0){
			 Toast.makeText(Map_LjGh_Save.this, "所规划的路径数据已保存完成!", Toast.LENGTH_LONG).show();
			 Map_LjGh_Save.this.finish();
		 }
     }
}
