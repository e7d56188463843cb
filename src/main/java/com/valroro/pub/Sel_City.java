/*
 * Shows a full-screen list for picking one entry and returns the chosen text to the caller. The
 * "itype" extra selects the list. Type 1 loads cities in the background through Data_GetCs and
 * offers a province dialog for reloading them. Types 2–9 fill Arr from fixed labels or from arrays
 * held by MyApplication. Loaders and adapters all report back through Hd. Message 1 means cities
 * are ready to display. Message 2 carries the chosen text, which is returned with setResult before
 * the activity finishes.
 */
package com.valroro.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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

public class Sel_City extends Activity {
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
		// When "ifh" is absent, Ires is 0, so the caller receives result code 0, which is the same
		// value as RESULT_CANCELED.
		Ires=It.getIntExtra("ifh", 0);
		Itype=It.getIntExtra("itype", 0);
		// Only the city list shows the province bar, since it is the only list that can be
		// reloaded per province.
		if(Itype==1){
			Lay.setVisibility(View.VISIBLE);
		}else{
			Lay.setVisibility(View.GONE);
		}
		strTitle=It.getStringExtra("title");
		lblTitle.setText(strTitle);
		
		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		lblSf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The caption must be set before the dialog opens because RadioOnClick.onClick
				// switches on it. The checked item starts at the last chosen province index.
				radioOnClick.setMenuCaption("省份");
				AlertDialog ad = new AlertDialog.Builder(Sel_City.this)
				.setTitle("省份选择")
				.setSingleChoiceItems(AppData.getP_Arr_Sf(), radioOnClick.getIndex(), radioOnClick)
				.create();
				ad.show();
			}
		});
		
		// Any itype outside 1–9, including the default 0, builds no adapter and leaves the list
		// empty.
		switch(Itype){
		case 1:
			// The first load uses the province of the first entry in the user info list. The
			// cities arrive later as message 1 on Hd.
			D_GetCs=new Data_GetCs(Sel_City.this, Hd, AppData.getP_MyInfo().get(0).getStrUserSf(), 1);
			D_GetCs.start();
			break;
		case 2:
			Ini_WzLx();
			// Types 3, 6, 7 and 8 pass 3 as the adapter's first argument, types 2, 4, 5 and 9 pass
			// 2, and the city list passes 1.
			Adp=new Adp_Sel_City(2,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		case 3:
			Ini_WzPx();
			Adp=new Adp_Sel_City(3,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		case 4:
			// For example, a brand array of 3 names gives an Arr of 4 entries, with "全部" at index
			// 3.
			Ini_ClPp();
			Adp=new Adp_Sel_City(2,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		case 5:
			Ini_ClLx();
			Adp=new Adp_Sel_City(2,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		case 6:
			Ini_ClZlPx();
			Adp=new Adp_Sel_City(3,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		case 7:
			Ini_EscPx();
			Adp=new Adp_Sel_City(3,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		case 8:
			Ini_LxLx();
			Adp=new Adp_Sel_City(3,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		case 9:
			Ini_XcLx();
			Adp=new Adp_Sel_City(2,Arr,Sel_City.this, Hd);
			Lv.setAdapter(Adp);
			Adp.notifyDataSetChanged();
			break;
		}
	}
	
	protected void setStatusBarFullTransparent() {
	    // On API 21 and later, content is laid out behind the status bar, and the bar is drawn by
	    // the window in a transparent colour.
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

	        getWindow().getDecorView().setSystemUiVisibility(
	                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
	        getWindow().setStatusBarColor(Color.TRANSPARENT);
	        //设置状态栏颜色
	    } else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){//19表示4.4
	        // On API 19–20 only the translucent-status flag is available. Below API 19 nothing
	        // changes.
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	    }
	}
	
	/**
	 * Hd is created as a field, so it already exists when onCreate hands it to loaders and
	 * adapters.
	 */
	public Handler Hd=new Handler(){
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 1:
				Arr=D_GetCs.getArrCs();
				// Inserting at index 0 shifts every loaded city down one place, so position 0 of
				// the city list always means all cities.
				Arr.add(0, "全部城市");
				Adp=new Adp_Sel_City(1,Arr,Sel_City.this, Hd);
				Lv.setAdapter(Adp);
				Adp.notifyDataSetChanged();break;
			case 2:
				Intent It=new Intent();
				It.putExtra("csmc", msg.obj.toString());
				It.putExtra("Ires", Ires);
				// The result code and the "Ires" extra both carry the value of the caller's "ifh"
				// extra.
				setResult(Ires, It);
				finish();
				break;
			}
		};
	};
	
	
	
	//省份弹出
	private RadioOnClick radioOnClick = new RadioOnClick(0);
	/**
	 * Handles taps in the province dialog. It remembers the last tapped index, so reopening the
	 * dialog shows that province checked.
	 */
	class RadioOnClick implements DialogInterface.OnClickListener{
		private int index;
		private String strCaption;
		public	RadioOnClick(int index){
			this.index = index;
		}
		public void setIndex(int index){
		   this.index = index;
		}
		public int getIndex(){
		   return index;
		}
		public void setMenuCaption(String MenuCaption){
			strCaption=MenuCaption;
		}
		public String getMenuCaption(){
			return strCaption;
		}

		/**
		 * For single-choice items, whichButton is the tapped row's position, and it indexes the
		 * province array.
		 */
		public void onClick(DialogInterface dialog, int whichButton){
			setIndex(whichButton);
			switch(strCaption){
			case "省份":
				lblSf.setText(AppData.getP_Arr_Sf()[index]);
				// A new loader replaces D_GetCs, and its message 1 rebuilds the list with the new
				// province's cities.
				D_GetCs=new Data_GetCs(Sel_City.this, Hd, AppData.getP_Arr_Sf()[index],1);
				D_GetCs.start();
				break;
			}
			dialog.dismiss();
		};
	}
	
	/**
	 * Arr is created at construction, so the Ini_* methods append to an empty list. Handler
	 * message 1 replaces it outright.
	 */
	private ArrayList<String> Arr=new ArrayList<String>();
	//玩转类型
	private void Ini_WzLx(){
		// Here "全部" comes first, while the brand, route and vehicle type lists append it last.
		Arr.add("全部");
		Arr.add("景点");
		Arr.add("美食");
		Arr.add("住宿");
		Arr.add("救援");
		Arr.add("危险");
		Arr.add("公厕");
		Arr.add("其它");
	}
	//玩转排序方式
	private void Ini_WzPx(){
		Arr.add("日期降序");
		Arr.add("日期升序");
	}
	//车辆品牌
	private void Ini_ClPp(){
		for(int i=0;i<AppData.getP_Arr_ClPp().length;i++){
			Arr.add(AppData.getP_Arr_ClPp()[i]);
		}
		Arr.add("全部");
	}
	private void Ini_LxLx(){
		for(int i=0;i<AppData.getStr_AryXl().length;i++){
			Arr.add(AppData.getStr_AryXl()[i]);
		}
		Arr.add("全部");
	}
	//车辆类型
	private void Ini_ClLx(){
		for(int i=0;i<AppData.getP_Arr_ClLx().length;i++){
			Arr.add(AppData.getP_Arr_ClLx()[i]);
		}
		Arr.add("全部");
	}
	//车租赁排序方式
	private void Ini_ClZlPx(){
		Arr.add("发布时间");
		Arr.add("日租金从低到高");
	}
	//二手车排序方式
	private void Ini_EscPx(){
		Arr.add("发布时间");
		Arr.add("价格由高到底");
		Arr.add("价格由底到高");
	}
	//行程类型
	private void Ini_XcLx(){
		Arr.add("旅游行程");
		Arr.add("自驾游行程");
		Arr.add("徒步探险");
		Arr.add("活动组织行程");
		Arr.add("营队行程");
		Arr.add("科研考察行程");
		Arr.add("教育学习行程");
		Arr.add("任务行程");
		Arr.add("运输行程");
		Arr.add("配送行程");
		Arr.add("其它行程");
		Arr.add("全部");
	}
}
