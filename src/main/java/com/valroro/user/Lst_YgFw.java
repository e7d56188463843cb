/*
 * Shows the current user's records page by page in a pull-to-refresh list, with all paging state
 * held in activity fields. onCreate requests page 1 in mode 1. Pull-down and load-more each wait
 * one second in an AsyncTask, then post message 9 or 10 to hd. Message 9 restarts from page 1 when
 * I_load is 0. Message 10 asks for the next page in mode 2 when I_load is 1, which onLoadingMore's
 * task sets just before posting. Messages 1, 2, 99 and 100 are handled as results that update the
 * adapter, the flags and the header or footer.
 */
package com.valroro.user;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Lst_YgFw extends Activity implements OnRefreshListener {
	  public MyApplication AppData;
	  private RefreshListView listview;
	  private ArrayList<Item_YgFw> ItemData = new ArrayList<Item_YgFw>();
	  private Adp_YgFw Adp;
	  private Data_GetYgFwInfo D_Fw; 
	  private ImageView imgFh;
	  private int Ifxid;
	  /**
	   * Becomes true when a result carries arg1 20; from then on load-more shows a toast instead
	   * of fetching.
	   */
	  public boolean B_Load;
	  /**
	   * Ipage is the 1-based page last requested. IzxId tracks arg2 and only grows after the first
	   * load. I_Ms is 0 for pull-down and 1 for load-more. I_load is 1 while a request is pending.
	   */
	  public int  Ipage,IzxId,I_load,I_Ms;
		
	@Override
	 protected void onCreate(Bundle savedInstanceState){
	         super.onCreate(savedInstanceState);    
	         setContentView(R.layout.my_ygfw_lst);  
	         getIntent();
	        Ipage = 1;
	        AppData = (MyApplication)getApplication();
			setStatusBarFullTransparent();
	    	imgFh = (ImageView) findViewById(R.id.My_YgFw_Lst_ImgFh);
	    	listview = (RefreshListView) findViewById(R.id.My_YgFw_Lst_Lv);
	    	imgFh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					
				    }
				});
	    	 I_load = 1;
	        listview.setOnRefreshListener(this);   
		    // get(0) requires at least one profile entry in the application. hd is non-null here
		    // because field initializers run before onCreate.
		    D_Fw = new Data_GetYgFwInfo(Lst_YgFw.this,AppData.getP_MyInfo().get(0).getIUserId(),hd,1,Ipage);
		    D_Fw.start();  
}
		    /**
		     * Bound to the main thread's looper through the no-argument constructor, so its cases
		     * may update views.
		     */
		    private Handler hd = new Handler() {
				@Override
				//更新UI
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// Wraps the loaded list in a new adapter; case 2 later only notifies this
					// adapter, so it must have run first.
					case 1: 
						 ItemData = D_Fw.getYgFwInfo();
				         Adp =  new Adp_YgFw(ItemData,Lst_YgFw.this);
				         listview.setAdapter(Adp);	
				         if (msg.arg1==20)B_Load=true;  
				         IzxId = msg.arg2;  
				         I_load = 0;
						 break;
					case 2: 
						// For arg1 other than 11, the list is re-read and the adapter notified. On
						// pull-down, IzxId is raised to arg2 when larger, e.g. 5 and 9 gives 9.
						if (msg.arg1!=11){
							ItemData = D_Fw.getYgFwInfo();
					         Adp.notifyDataSetChanged();	
					         if (msg.arg1==20)B_Load=true; 
					         if (I_Ms==0){//I_Ms=0代表下拉刷新
					            if (IzxId<msg.arg2) IzxId = msg.arg2; 
							    listview.hideHeaderView();	}else{
								    listview.hideFooterView();	}
					         I_load = 0;
				        }
						else {
							 if (I_Ms==0){
						      Toast.makeText(Lst_YgFw.this, String.valueOf(IzxId)+"---"+msg.arg2,
							   Toast.LENGTH_LONG).show();  
						      // Keeps the larger id, so an arg2 of 4 against a kept 7 leaves 7.
						      if (msg.arg2>IzxId)IzxId = msg.arg2; 
								listview.hideHeaderView();	}else{
									listview.hideFooterView();	}
							I_load = 0;}
						 break;
					case 9: 
						// On pull-down, Ipage goes back to 1, so this reloads the first page
						// with mode 1.
						if (I_load==0)
						{
							Ipage = 1;
							D_Fw = new Data_GetYgFwInfo(Lst_YgFw.this,AppData.getP_MyInfo().get(0).getIUserId(),hd,1,Ipage);
							 D_Fw.start();
							 I_Ms = 0;
							 I_load = 1;
						}
						else {Toast.makeText(Lst_YgFw.this, "数据正在加载当中,请等待...",
							   Toast.LENGTH_LONG).show();  
							// A busy pull-down still hides its header, so the spinner does not
							// stay visible.
							listview.hideHeaderView();}
						 break;
					case 10: 
						if (I_load==1)
						{if (!B_Load){//尚有数据
							I_Ms = 1;
				    		 // Incremented before the request, so after page 1 this asks for page
				    		 // 2 in mode 2.
				    		 Ipage++; 
							 D_Fw = new Data_GetYgFwInfo(Lst_YgFw.this,AppData.getP_MyInfo().get(0).getIUserId(),hd,2,Ipage);
							 D_Fw.start();	
						}else{
							Toast.makeText(Lst_YgFw.this, "没有数据可以加载!",
									   Toast.LENGTH_LONG).show();   
							if (I_Ms==0){//I_Ms=0代表下拉刷新
									listview.hideHeaderView();	}else{
									    listview.hideFooterView();	}
						}}
						else {   
							Toast.makeText(Lst_YgFw.this, "数据正在加载当中,请等待...",
								   Toast.LENGTH_LONG).show();   
								 if (I_Ms==0){//I_Ms=0代表下拉刷新
										listview.hideHeaderView();	}else{
										    listview.hideFooterView();	}
						}
						 break;	
					// Both failure codes clear the busy flag and close whichever indicator the
					// current mode opened.
					case 99: 	 
					case 100:
						Toast.makeText(Lst_YgFw.this, "由于网络问题,数据加载失败!",
								   Toast.LENGTH_LONG).show();   
						 I_load = 0;
						 if (I_Ms==0){//I_Ms=0代表下拉刷新
								listview.hideHeaderView();	}else{
								    listview.hideFooterView();	}
						 
						break;
					 }
				}
		    };  
		    
		    @Override
			public void onDownPullRefresh() {
				//下拉刷新
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						// The delay runs on the AsyncTask worker; the message is posted from
						// onPostExecute on the main thread, where message 9 checks and sets the flags.
						SystemClock.sleep(1000);
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						Message message = new Message();	  
						   message.what = 9;
						   hd.sendMessage(message);
					}}.execute();}
		  
		    @Override
			public void onLoadingMore() {
		    	new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						SystemClock.sleep(1000);
						 // These writes happen on the worker thread before onPostExecute posts
						 // message 10, so case 10 sees I_load as 1 and I_Ms as 1.
						 I_load = 1;
						 I_Ms = 1;
						return null;
					}
					@Override
					protected void onPostExecute(Void result) {
						   Message message = new Message();	  
						   message.what = 10;
						   hd.sendMessage(message);
					}}.execute();}
		    
		    /**
		     * API 21 and up draws under a transparent status bar with a stable full-screen layout.
		     * API 19 and 20 get a translucent status bar. Older versions are left unchanged.
		     */
		    protected void setStatusBarFullTransparent() {
				 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
				        Window window = getWindow();
				        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
				        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				        window.setStatusBarColor(Color.TRANSPARENT);
				    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
				        //状态栏半透明
				        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
				    }
			}
}
