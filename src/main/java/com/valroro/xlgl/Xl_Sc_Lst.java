/*
 * Shows the list of users who saved a route, for the route id passed in the launching intent's
 * "Ifxid" extra. Data_Xl_Sc_Lst threads fetch the rows and report back to the handler hd. hd
 * builds the adapter on the first result, merges pull-to-refresh and load-more results into it,
 * and shows error toasts. The fields I_load and I_Ms are shared between the gesture callbacks and
 * hd. They let only one fetch run at a time and tell hd whether the header or the footer spinner
 * must be hidden.
 */
package com.valroro.xlgl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.fxgl.Data_Fx_Pl_Add;
import com.valroro.fxgl.Fx_Dz_Adp;
import com.valroro.fxgl.Fx_PlItemData;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Xl_Sc_Lst extends Activity implements OnRefreshListener {
	/**
	 * Row list the adapter is built on; the loaders receive this list, and case 1 replaces it with
	 * the loader's own list.
	 */
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();
	private Fx_Dz_Adp Adp;
	/**
	 * Set once a result arrives with arg1 == 10; from then on, pull-up shows "no more data"
	 * instead of fetching.
	 */
	public boolean B_Load;
	/**
	 * I_load is the busy flag: 1 while a Data_Xl_Sc_Lst fetch is running, 0 when idle.
	 */
	public int I_load,I_Ms;// I_Ms=0表示下拉刷新,=1表示上滑加载
	private Data_Xl_Sc_Lst D_XlScLst;
	/**
	 * Ipage is the page last requested by pull-up. IzxId keeps the largest arg2 value seen in
	 * results and is handed to each later fetch.
	 */
	public int Ipage,IzxId;
	private Data_Xl_Pl_Add D_PlAdd;
	public Data_Fx_Pl_Add D_FxPl;		 
	private ImageView imgFh;
	private TextView lblTitle,imgAddPl;
	private RefreshListView listview;
	private GPS_XlPlAdd Gps_PlAdd;
	public MyApplication AppData; 
	private int Ifxid;
	/**
	 * Created on the main thread, so every case runs on the UI thread and may touch the views and
	 * the busy flags directly.
	 */
	private Handler hd = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // ..............获取初始数据......................						
				// First result: the adapter is created here, so cases 2 and 3 depend on this case
				// having run first.
				ItemData =D_XlScLst.GetItemData();
				Adp = new Fx_Dz_Adp(Xl_Sc_Lst.this, ItemData);
				listview.setAdapter(Adp);
				 if(msg.arg1==10)B_Load=true; 
				 IzxId=msg.arg2;
				 I_load=0;
				break;
			case 2: // .............................刷新或者滑动加载数据
				
				 if(msg.arg1!=11){
				ItemData =D_XlScLst.GetItemData();
				Adp.notifyDataSetChanged();
				 if(msg.arg1==10&&I_Ms==1)B_Load=true; 
				 if(I_Ms==0){
					  // Only a pull-down result can raise IzxId, and only upward. For example,
					  // IzxId 40 and arg2 55 gives 55, while arg2 30 leaves 40.
					  if(IzxId<msg.arg2)IzxId=msg.arg2;
					listview.hideHeaderView();
				}
				else{listview.hideFooterView();}
				 I_load=0;
				}
				else{//=11表示无数据
				   if(I_Ms==0){
					   if(msg.arg2>IzxId)IzxId=msg.arg2;
					listview.hideHeaderView();
				}
				else{listview.hideFooterView();}
				  I_load=0;					
				}
				break;
			case 5: // .............发表评论敏感词提示..............
				Toast.makeText(
						Xl_Sc_Lst.this,
						"您的评论内容中有敏感词,将无法发表评论,请核实后再次评论!",
						Toast.LENGTH_LONG).show();
				break;
			case 3: // ...........发表评论结果取得..............
				Date dd = new Date();
				SimpleDateFormat d1 = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				String sa = d1.format(dd);
				// Builds a row for the current user from the first entry of the app's profile list
				// and the current time, for example "2024-05-01 09:30:00". It then puts the row at
				// the top of the list.
				Fx_PlItemData mTd = new Fx_PlItemData(Xl_Sc_Lst.this, AppData
						.getP_MyInfo().get(0).getStrUserName(), msg.obj
						.toString(), AppData.getP_MyInfo().get(0)
						.getStrUserTx(), sa,  Ifxid);
				ItemData.add(0, mTd);
				Adp.notifyDataSetChanged();
				break;
			case 4: // .....发表点赞结果取得...........
				Toast.makeText(Xl_Sc_Lst.this, "您的点赞已经完成!",
						Toast.LENGTH_LONG).show();
				break;
			case 9:// ..........滑动刷新数据.........
				// A refresh starts only when idle; otherwise the header is hidden here.
				if(I_load==0){
				// Pull-down always asks for page 1 and passes 1 where initial and pull-up loads
				// pass 0, together with the newest id IzxId.
				D_XlScLst = new Data_Xl_Sc_Lst(Xl_Sc_Lst.this,  hd,
						2, 1, Ifxid,ItemData, 1,IzxId);
				D_XlScLst.start();I_Ms=0;I_load=1;
			}else{	Toast.makeText(Xl_Sc_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();listview.hideHeaderView();}
			break;
		case 10: // ....上拉加载数据......
		   if(I_load==0){
			   if(!B_Load){
				   I_Ms=1;
				   // The page number is advanced before the fetch starts. The next page after the
				   // initial page 1 is therefore 2.
				   Ipage++;
				   I_load=1;
				D_XlScLst = new Data_Xl_Sc_Lst(Xl_Sc_Lst.this,  hd, 2, Ipage,
						Ifxid, ItemData,0,IzxId);
				D_XlScLst.start();				
			}else{	Toast.makeText(Xl_Sc_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
			   if(I_Ms==0){listview.hideHeaderView();}
				else{
					listview.hideFooterView();}
			}
			}else{	Toast.makeText(Xl_Sc_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
			   if(I_Ms==0){listview.hideHeaderView();}
				else{
					listview.hideFooterView();}
		   }
			break;
		case 99:
			Toast.makeText(Xl_Sc_Lst.this, "由于网络问题,数据加载失败!",
					Toast.LENGTH_LONG).show();
			// Clears the busy flag so that the next pull gesture can start a new fetch.
			I_load=0;
			break;			
		}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.fx_pl_lst);

		Intent Ita = this.getIntent();
		Ipage = 1;       
         AppData= ((MyApplication) this.getApplication()); 
         setStatusBarFullTransparent();
         // Route id used by every loader and by new comment rows; it is 0 when the extra is
         // missing.
         Ifxid=Ita.getIntExtra("Ifxid", 0);
		imgFh = (ImageView) this.findViewById(R.id.Fx_PlLst_ImgFh);
		lblTitle = (TextView) this.findViewById(R.id.Fx_PlLst_txtTitle);
		listview = (RefreshListView) this.findViewById(R.id.Fx_Pl_LstView);
		imgAddPl = (TextView )this.findViewById(R.id.Fx_PlLst_PlAdd);
		imgAddPl.setVisibility(View.GONE);
		lblTitle.setText("路线收藏用户");

		imgFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Xl_Sc_Lst.this.finish();
			}
		});
		imgAddPl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				 View Vv = View.inflate(Xl_Sc_Lst.this, R.layout.fx_pl_add, null);
				 final EditText Et=(EditText )Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
				    AlertDialog ad = new AlertDialog.Builder(Xl_Sc_Lst.this)
					.setTitle("添加评论").setView(Vv)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Message msg=new Message();  
							msg.obj=Et.getText().toString();
							msg.what=6;
							hd.sendMessage(msg);
							dialog.dismiss();
						}
					}).setNegativeButton("取消", null).create();
		            ad.show();  
	        //显示  

			}
		});
		 
		// Marks a fetch as running before the first load, so that pull gestures made before case 1
		// arrives are turned away with the "loading" toast.
		this.I_load = 1;
		listview.setOnRefreshListener(this);
		// Initial load of page 1 with IzxId 0; its result comes back as message 1.
		D_XlScLst = new Data_Xl_Sc_Lst(Xl_Sc_Lst.this ,  hd, 1, Ipage,
				Ifxid, ItemData, 0,0);
		D_XlScLst.start();	

	} 

	@Override
	public void onDownPullRefresh() {
		// The background step only delays. onPostExecute runs on the main thread and posts message
		// 9 to hd, which decides whether a fetch may start.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The one-second wait keeps the refresh header visible. I_Ms is written from the
				// worker thread before the message is posted to hd.
				SystemClock.sleep(1000);
				I_Ms=0;
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Message m = new Message();
				m.what = 9;
				hd.sendMessage(m);
			}
		}.execute();
	}

	@Override
	public void onLoadingMore() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
			      SystemClock.sleep(1000);
				  // Case 10 hides the footer when I_Ms is 1, so this must be set
				  // before message 10 arrives.
				  I_Ms=1;
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				Message m = new Message();
				m.what = 10;
				hd.sendMessage(m);
			}
		}.execute();
	}

	protected void setStatusBarFullTransparent() {
		// API 21 and up: the layout extends under the status bar and the bar is painted
		// transparent. API 19–20 can only use the translucent flag, and older versions are left
		// unchanged.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);

		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 19表示4.4
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}


}
