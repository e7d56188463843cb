/*
 * Lets the user pick which friends' locations to show on the map and returns the choice to the
 * calling activity. onCreate builds one comma-joined string per friend from the application's
 * shared list. It marks as selected each friend whose phone appears in the "jkmc" extra. The
 * select-all icon and the handler passed to the adapter rewrite only the fourth field of these
 * strings. The confirm button gathers the selected ids and phones, flags the matching friends in
 * the shared list, stores the phone list on the user's own info and finishes with result code 41.
 */
package com.example.jyac;

import android.app.Activity;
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Map_Hydx_Lst extends Activity{
	private MyApplication AppData;
	
	private  ListView Lst;
	private ImageView imgFh;
	private TextView lblTitle;
	private ImageView imgQx;
	private Button BtnCls;
	
	
	/**
	 * Select-all state: false means the next tap on the select-all icon marks every entry, true
	 * means it clears every entry.
	 */
	private boolean B_Ok=false;
	private String strJkName;
	
	private Adp_MapJkHy Adp;
	/**
	 * One entry per friend, in shared-list order: name, two values joined by "_", phone, flag 1 or
	 * 0, user id, avatar or "no" when empty, and tag. Name commas become full-width commas so the
	 * split stays aligned.
	 */
	private ArrayList<String> Arr_Wd=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_jkdw_lst);
		setStatusBarFullTransparent();
		
		imgFh=(ImageView)findViewById(R.id.Map_JkDx_Lst_ImgFh);
		imgQx=(ImageView)findViewById(R.id.Map_JkDx_Lst_ImgSel);
		BtnCls=(Button)findViewById(R.id.Map_JkDx_Lst_btnOk);
		Lst=(ListView)findViewById(R.id.Map_JkDx_Lst_Lv);
		lblTitle=(TextView)findViewById(R.id.Map_JkDx_Lst_lblTitle);
		lblTitle.setText("好友定位选择");
		
		AppData=(MyApplication)getApplication();
		//获取原已监控位置
		strJkName=getIntent().getStringExtra("jkmc");
		// strJkName must be non-null here; contains is a substring test, so a friend with an empty
		// phone is always marked selected.
		for(int i=0;i<AppData.getP_GxCar().size();i++){
			//监控中
			if(strJkName.contains(AppData.getP_GxCar().get(i).getStrLxDh())){
				Arr_Wd.add(AppData.getP_GxCar().get(i).getUserName().replace(",", "，")+","+AppData.getP_GxCar().get(i).getIdwgx()+"_"+AppData.getP_GxCar().get(i).getIwwgx()+","+AppData.getP_GxCar().get(i).getStrLxDh()+",1,"+String.valueOf(AppData.getP_GxCar().get(i).getIuserId())+","+(AppData.getP_GxCar().get(i).getStrTx().equals("")?"no":AppData.getP_GxCar().get(i).getStrTx())+","+AppData.getP_GxCar().get(i).getStrBq());
			}else{
				Arr_Wd.add(AppData.getP_GxCar().get(i).getUserName().replace(",", "，")+","+AppData.getP_GxCar().get(i).getIdwgx()+"_"+AppData.getP_GxCar().get(i).getIwwgx()+","+AppData.getP_GxCar().get(i).getStrLxDh()+",0,"+String.valueOf(AppData.getP_GxCar().get(i).getIuserId())+","+(AppData.getP_GxCar().get(i).getStrTx().equals("")?"no":AppData.getP_GxCar().get(i).getStrTx())+","+AppData.getP_GxCar().get(i).getStrBq());
			}
			//监控中都是联系电话
		}
		Adp=new Adp_MapJkHy(Arr_Wd,this,mHandler);
		Lst.setAdapter(Adp); 
		Adp.notifyDataSetChanged();
		
		imgFh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		imgQx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only the flag field changes; split with -1 keeps trailing empty fields so all
				// seven parts can be rejoined.
				if(B_Ok==false){ 
					for(int i=0;i<Arr_Wd.size();i++) {	
						String[] strA=Arr_Wd.get(i).split(",",-1);
						Arr_Wd.set(i, strA[0]+","+strA[1]+","+strA[2]+",1,"+strA[4]+","+strA[5]+","+strA[6]);
					}
					B_Ok=true;
					imgQx.setImageResource(R.drawable.t_gg_qx1); 
				}else{
					for(int i=0;i<Arr_Wd.size();i++) {
						String[] strA=Arr_Wd.get(i).split(",",-1);
						Arr_Wd.set(i, strA[0]+","+strA[1]+","+strA[2]+",0,"+strA[4]+","+strA[5]+","+strA[6]);
					}
					B_Ok=false;
					imgQx.setImageResource(R.drawable.t_gg_qx);
				}
				Adp.notifyDataSetChanged();
			}
		});
		
		BtnCls.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String strJdDx="";
				String strNr=","; 
				String strLxDh="";
				for(int i=0;i<Arr_Wd.size();i++) {
					// Each entry is "name,xb,phone,flag,userId"; a name's comma is stored as "，", a
					// comma inside another field shifts the split and misreads the flag and id.
					String[] strA=Arr_Wd.get(i).split(",");
					if(Integer.valueOf(strA[3])==1){
						// Example: selecting ids 5 and 7 with phones A and B gives strJdDx "5,7,",
						// strNr ",A,B," and strLxDh "A,B,".
						strJdDx=strJdDx+strA[4]+",";
						strNr=strNr+strA[2]+","; 
						strLxDh=strLxDh+strA[2]+",";
					}
				}
				// The trailing comma is trimmed only when something was selected, so an empty
				// selection returns empty strings; strNr keeps both its leading and trailing
				// commas for S_Up.
				if(strJdDx.indexOf(",")>0){
					strJdDx=strJdDx.substring(0,strJdDx.length()-1);
					strLxDh=strLxDh.substring(0,strLxDh.length()-1);
				}
				S_Up(strNr);
				
				Intent It=new Intent();
				It.putExtra("userid", strJdDx);
				It.putExtra("userlxdh", strLxDh);
				AppData.getP_MyInfo().get(0).setStrFriendID(strNr);
				// Returns result code 41 carrying the comma-joined id list and phone list.
				Map_Hydx_Lst.this.setResult(41,It);
				finish();
			}
		});
	}
	
	
	/**
	 * Created with the activity, so it already exists when onCreate hands it to the adapter.
	 * Message code 1 toggles the flag of the entry at index arg1 and refreshes the list; other
	 * codes are ignored.
	 */
	public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
            	//更新集合中监控的选择状态
            	String[] strA=Arr_Wd.get(msg.arg1).split(",",-1);
            	if(Integer.valueOf(strA[3])==0){
            		Arr_Wd.set(msg.arg1, strA[0]+","+strA[1]+","+strA[2]+",1"+","+strA[4]+","+strA[5]+","+strA[6]);
                }else{
                	Arr_Wd.set(msg.arg1, strA[0]+","+strA[1]+","+strA[2]+",0"+","+strA[4]+","+strA[5]+","+strA[6]);
                }
            	Adp.notifyDataSetChanged();
            	break;
           }
            super.handleMessage(msg);  
        }
    };
    
    //////////////////////////'判断状态栏透明
  	protected void setStatusBarFullTransparent() {
  		// On API 21 and above the layout extends under a fully transparent status bar; on API 19
  		// and 20 only the translucent flag is set.
  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 21表示5.0
  			Window window = getWindow();
  			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
  			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
  			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
  			window.setStatusBarColor(Color.TRANSPARENT);
  		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
  			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
  		}
  	}
    
  	//选择了几个的情况，传递电话号
  	private void S_Up(String strLxDh){
  		// Clears every friend's flag first so friends left unselected this time end up false.
  		for(int i=0;i<AppData.getP_GxCar().size();i++){
			AppData.getP_GxCar().get(i).setBxz(false);
		}
		for(int i=0;i<AppData.getP_GxCar().size();i++){ 
			// The leading comma in the passed list makes any real match start at index 1 or later;
			// an empty phone matches at 0 and stays unflagged.
			if(strLxDh.indexOf(AppData.getP_GxCar().get(i).getStrLxDh())>0){
				AppData.getP_GxCar().get(i).setBxz(true);
			}
		}
  	}
}
