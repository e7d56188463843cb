/*
 * Lets the user pick up to five people from their relation list as distress contacts, saving each
 * change to the server at once. The caller passes the already-chosen user ids as the "arruid"
 * extra. Data_GetUserGx loads the list and posts what=1 to hd, which marks the rows already chosen
 * and builds the adapter. The adapter posts what=2 with a row index in arg1, and each tap starts
 * an add or a delete request. Icount is shared by both message cases. Leaving returns result 11 so
 * the caller reloads.
 */
package com.valroro.qj;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.clgxgl.Cl_GxCar_ItemData;
import com.valroro.getdata.Data_GetUserGx;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Qj_Lst_CySel  extends Activity {
	
	public MyApplication AppData ;				//全局变量（公共用到的） 
	/**
	 * Number of marked rows; the label shows 5-Icount as the places left.
	 */
	private  int Icount=0;
	private ImageView imgFh;
	private TextView lblTitle;
	private RefreshListView listview;
	private TextView lblInfo;
	private  Data_GetUserGx D_GetGx;
	private ArrayList<Cl_GxCar_ItemData>itemEntities;
	private  int Ipos,Iqjid;
	private  AlertDialog ad;
	private Adp_QjCy_LstSel Adp;
	private Data_QjLst_CyAdd D_Add;
	/**
	 * Replaced in onCreate by the extra list; holds ids as strings, compared with
	 * String.valueOf(getIuserId()).
	 */
	private   ArrayList<String> ArrId = new ArrayList<String>();
	//--------------------------------------------
	private  Handler hd=new Handler(){   
		public void handleMessage(Message msg){   

			switch(msg.what){
			case 1:      //加载 求救成员

				itemEntities=D_GetGx.getUserGx();
				//--判断是否已经加入--------------添加进去的话，不能再添加，只能删除
				for (int i = 0; i < itemEntities.size(); i++) {
					// Reset to 0 first so that only ids found in ArrId end up as 1; e.g. ArrId
					// ["12","30"] with row ids 12, 18, 30 gives states 1, 0, 1, Icount 2 and
					// "还剩余3位".
					itemEntities.get(i).setIzt(0);
					for(int i3=0;i3<ArrId.size();i3++){
						if(ArrId.get(i3).equals(String.valueOf(itemEntities.get(i).getIuserId()))){
							itemEntities.get(i).setIzt(1);
							Icount++;
						}
					}
				}
				//-----------------------
				lblInfo.setText("最多选择5位亲朋好友,还剩余"+String.valueOf(5-Icount)+"位");
				// The adapter is given hd so that row taps come back here as what=2.
				Adp=new Adp_QjCy_LstSel(itemEntities, Qj_Lst_CySel.this, hd);
				listview.setAdapter(Adp);
				break;
			case 2:    //选择或取消选择

				Ipos=msg.arg1;
				String strName ;
				// An empty remark falls back to the user name; the chosen name is stored with the
				// added contact.
				if(itemEntities.get(Ipos).getStrGxBz().equals("")){
					strName= itemEntities.get(Ipos).getUserName();
				}else{
					strName=itemEntities.get(Ipos).getStrGxBz() ;
				}
				if ( itemEntities.get(Ipos).getIzt()==0){    //还没有加入的
					// The limit is checked only when adding; the early return skips the label
					// update and notify, so the row stays unmarked.
					if ( Icount>=5){
						Toast.makeText(Qj_Lst_CySel.this, "求救人员最多设置5人!", Toast.LENGTH_LONG).show();
						return;
					}
					// Row state and count change before the request runs, so they do not depend on
					// its outcome.
					itemEntities.get(Ipos).setIzt(1);
					Icount++;
					//-------添加救援人员---------------------
					D_Add=new Data_QjLst_CyAdd(AppData.getP_MyInfo().get(0).getIUserId(), itemEntities.get(Ipos).getIuserId(),strName,
							itemEntities.get(Ipos).getStrLxDh(),hd,0);
					D_Add.start();
					//--------------------
				}else{    //已经加入的
					itemEntities.get(Ipos).setIzt(0);
					// Keeps Icount from going below zero; at zero the row is unmarked but no
					// delete is sent.
					if ( Icount>0){
							Icount--;

							//删除某个
							String strW="yhid="+String.valueOf(AppData.getP_MyInfo().get(0).getIUserId())+" and hyid="+String.valueOf(itemEntities.get(Ipos).getIuserId());

							Data_GgDel D_del=new Data_GgDel(strW,"User_Qj_Hy",hd,0,0);
							D_del.start();
					}
				}
				lblInfo.setText("最多选择5位亲朋好友,还剩余"+String.valueOf(5-Icount)+"位");
				Adp.notifyDataSetChanged();
				break;
			case 99:
				Toast.makeText(Qj_Lst_CySel.this, "由于网络问题,数据加载失败!", Toast.LENGTH_LONG).show();
				break;
			}
		}     
	};    


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_lst_cysel);    
		Intent it=getIntent();//接收intent
		AppData = (MyApplication) getApplication();   //得到全局变量
		setStatusBarFullTransparent();

		//--------------------------------------------------------
		// 返回
		this.imgFh=(ImageView)findViewById(R.id.Qj_LstCySel_ImgFh);
		this.listview=(RefreshListView)findViewById(R.id.Qj_LstCySel_Lv);
		this.lblInfo=(TextView)findViewById(R.id.Qj_LstCySel_lblInfo);

		// Must be set before the load posts what=1, because case 1 reads ArrId.
		ArrId=it.getStringArrayListExtra("arruid");

		//========================================================
		this.imgFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Result 11 makes Qj_Lst_CySet reload its contact list.
				setResult(11);
				finish();
			}
		});


		// Both pull actions only hide the header and footer; nothing is reloaded.
		listview.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				// 加载更多
				listview. hideFooterView();
				listview.hideHeaderView();
			}

			@Override
			public void onDownPullRefresh() {
				// 下拉刷新
				listview. hideFooterView();
				listview.hideHeaderView();
			}


		});
		//--------------------------------
		D_GetGx=new Data_GetUserGx(this,AppData.getP_MyInfo().get(0).getIUserId(),0,1,hd);
		D_GetGx.start();



	}
	//返回上一个
	@Override
	public void onBackPressed() {
		this.setResult(11);
		this.finish();

	}

	/**
	 * On API 21 and above, the layout is drawn under a transparent status bar. On API 19–20, the
	 * translucent flag is used instead. Older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4

			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}


}
