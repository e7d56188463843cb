/*
 * Shows a full-screen list of organisation names and returns the chosen item's name and id to the
 * caller. The "itype" extra (1–3) selects which query Data_ZzJg_XxMc runs in the background.
 * Message 3 on Hd means the items and their names have loaded and can be shown. Message 4 carries
 * the tapped position, which is used to look up the matching item before the result is set and the
 * activity finishes.
 */
package com.valroro.pub;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.jyac.R;
import com.valroro.yd.Data_ZzJg_XxMc;
import com.valroro.yd.Item_ZzJg;

import java.util.ArrayList;

public class Sel_PbYd extends Activity {
	public MyApplication AppData;
	private TextView lblTitle,lblSf;
	private ListView Lv;
	private ImageView imgFh;
	private Adp_Sel_City Adp;
	private Adp_Sel_City_Xx Adp_Xx;
	private RelativeLayout Lay;
	private int Ires,Itype;
	private String strTitle="";
	private ArrayList<Item_ZzJg> Arr_Xx=new ArrayList<Item_ZzJg>();
	private Data_GetCs D_GetCs;
	private String strTmp1="";
	private int Ipos=0;
	private Data_ZzJg_XxMc getZzJg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sel_city);
		
		setStatusBarFullTransparent();
		
		AppData=(MyApplication)getApplication();
		
		imgFh=(ImageView) findViewById(R.id.Sel_City_ImgFh);
		lblTitle=(TextView) findViewById(R.id.Sel_City_lblTitle);
		Lay=(RelativeLayout) findViewById(R.id.Sel_City_LaySearch);
		lblSf=(TextView) findViewById(R.id.Sel_City_lblSf);
		Lv=(ListView) findViewById(R.id.Sel_City_lblLv);
		Intent It=getIntent();
		Ires=It.getIntExtra("ifh", 0);
		// For types 2 and 3 this extra is parsed with Integer.valueOf, so a missing or non-numeric
		// value throws NumberFormatException.
		strTmp1=It.getStringExtra("id");
		Itype=It.getIntExtra("itype", 0);
		// The province bar is always hidden here, since this list has no province filter.
		Lay.setVisibility(View.GONE);
		strTitle=It.getStringExtra("title");
		lblTitle.setText(strTitle);
		
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// The loader's first argument follows itype as 0, 1 or 2, and type 1 passes 0 instead of
		// an id. Each loader passes 3, the message Hd waits for. Any other itype loads nothing and
		// leaves the list empty.
		switch(Itype){
		case 1:
			getZzJg=new Data_ZzJg_XxMc(0, 0, Hd, 3);
			getZzJg.start();
			break;
		case 2:
			getZzJg=new Data_ZzJg_XxMc(1, Integer.valueOf(strTmp1), Hd, 3);
			getZzJg.start();
			break;
		case 3:
			getZzJg=new Data_ZzJg_XxMc(2, Integer.valueOf(strTmp1), Hd, 3);
			getZzJg.start();
			break;
		}
		
		
	}
	
	//设置状态栏全透明
	protected void setStatusBarFullTransparent() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        getWindow().getDecorView().setSystemUiVisibility(
	                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        getWindow().setStatusBarColor(Color.TRANSPARENT);
	    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){//19表示4.4
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	}
	
	public Handler Hd=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 3:
				// Arr_Xx keeps the full items for the result, while Arr holds only the names the
				// adapter displays.
				Arr_Xx=getZzJg.getLc();
				Arr=getZzJg.getZzJgName();
				Adp_Xx=new Adp_Sel_City_Xx(1,Arr,Sel_PbYd.this, Hd);
				Lv.setAdapter(Adp_Xx);
				Adp_Xx.notifyDataSetChanged();
				break;
			case 4:
				// The position tapped in the displayed names indexes Arr_Xx, so both lists must
				// have the same order and length.
				Ipos=msg.arg1;
				Intent It1=new Intent();
				It1.putExtra("csmc", Arr_Xx.get(Ipos).getstrJgMc());
				It1.putExtra("id", Arr_Xx.get(Ipos).getIid());
				It1.putExtra("Ires", Ires);
				// Like Sel_City, the result code is the caller's "ifh" value. Here the item's id
				// is also returned.
				setResult(Ires, It1);
				finish();
				break;
			}
		};
	};
	
	
	/**
	 * Arr is created at construction and is replaced by the name list when message 3 arrives.
	 */
	private ArrayList<String> Arr=new ArrayList<String>();
	
	
}
