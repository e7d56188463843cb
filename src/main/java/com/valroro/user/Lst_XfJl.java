/*
 * Shows the current user's records page by page in a pull-to-refresh list, keeping all paging
 * state in activity fields. onCreate starts the first fetch for page 1. A pull-down or load-more
 * gesture waits one second in an AsyncTask, then posts message 9 or 10 to hd, which starts a new
 * loader for page 1 or for the next page. Messages 1, 2, 99 and 100 are handled as fetch results:
 * they bind or refresh the adapter, update the flags and hide the header or footer.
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

public class Lst_XfJl extends Activity implements OnRefreshListener {
	  public MyApplication AppData;
	  private RefreshListView listview;
	  private ArrayList<Item_XfJl> ItemData = new ArrayList<Item_XfJl>();
	  private Adp_XfJl Adp;
	  private Data_GetXfJlInfo D_Xf; 
	  private ImageView imgFh;
	  private int Ifxid;
	  /**
	   * Set to true once a result carries arg1 10; while true, load-more only shows a toast
	   * instead of fetching.
	   */
	  public boolean B_Load;
	  /**
	   * Ipage is the 1-based page last requested. IzxId is taken from arg2 on the first load and
	   * afterwards only raised. I_Ms is 0 for pull-down and 1 for load-more, and decides whether
	   * the header or the footer is hidden.
	   */
	  public int  Ipage,IzxId,I_load,I_Ms;
		
	@Override
	 protected void onCreate(Bundle savedInstanceState){
	         super.onCreate(savedInstanceState);    
	         setContentView(R.layout.my_xfjl_lst);  
	         getIntent();
	        Ipage = 1;
	        AppData = (MyApplication)getApplication();
			setStatusBarFullTransparent();
	    	imgFh = (ImageView) findViewById(R.id.My_XfJl_Lst_ImgFh);
	    	listview = (RefreshListView) findViewById(R.id.My_XfJl_Lst_Lv);
	    	imgFh.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					
				    }
				});
	    	 // I_load is the busy flag: 1 while a fetch is outstanding, set back to 0 by every
	    	 // handler outcome, including the network-failure cases 99 and 100.
	    	 I_load = 1;
	        listview.setOnRefreshListener(this);   
		    // The user id comes from the first entry of the application's profile list, so that
		    // list must not be empty here. hd is already built because field initializers run
		    // before onCreate.
		    D_Xf = new Data_GetXfJlInfo(Lst_XfJl.this,AppData.getP_MyInfo().get(0).getIUserId(),hd,1,Ipage);
		    D_Xf.start();  
}
		    /**
		     * A no-argument Handler binds to the looper of the thread that creates the activity,
		     * which is the main thread, so every case may touch views directly.
		     */
		    private Handler hd = new Handler() {
				@Override
				//更新UI
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// Builds a fresh adapter around the loaded list; every later case 2 relies on
					// this adapter existing.
					case 1: 
						 ItemData = D_Xf.getXfJlInfo();
				         Adp =  new Adp_XfJl(ItemData, Lst_XfJl.this);
				         listview.setAdapter(Adp);	
				         if (msg.arg1==10)B_Load=true;  
				         IzxId = msg.arg2;  
				         I_load = 0;
						 break;
					case 2: 
						// Any arg1 other than 11 re-reads the list and refreshes the existing
						// adapter, and raises IzxId only on a pull-down. With arg1 11 only IzxId
						// and the header or footer change. For example, IzxId 5 and arg2 8 gives
						// 8, while arg2 3 keeps 5.
						if (msg.arg1!=11){
							ItemData = D_Xf.getXfJlInfo();
					         Adp.notifyDataSetChanged();	
					         if (msg.arg1==10)B_Load=true; 
					         if (I_Ms==0){//I_Ms=0代表下拉刷新
					            if (IzxId<msg.arg2) IzxId = msg.arg2; 
							    listview.hideHeaderView();	}else{
								    listview.hideFooterView();	}
					         I_load = 0;
				        }
						else {
							 if (I_Ms==0){
						      // Shows the kept id before the reported one, taken before the
						      // comparison, e.g. "5---8".
						      Toast.makeText(Lst_XfJl.this, String.valueOf(IzxId)+"---"+msg.arg2,
							   Toast.LENGTH_LONG).show();  
						      if (msg.arg2>IzxId)IzxId = msg.arg2; 
								listview.hideHeaderView();	}else{
									listview.hideFooterView();	}
							I_load = 0;}
						 break;
					case 9: 
						// A refresh starts only when idle. It resets to page 1, so later load-more
						// requests count on from page 2.
						if (I_load==0)
						{
							Ipage = 1;
							D_Xf = new Data_GetXfJlInfo(Lst_XfJl.this,AppData.getP_MyInfo().get(0).getIUserId(),hd,1,Ipage);
							 D_Xf.start();
							 I_Ms = 0;
							 I_load = 1;
						}
						else Toast.makeText(Lst_XfJl.this, "数据正在加载当中,请等待...",
							   Toast.LENGTH_LONG).show();  
						 break;
					case 10: 
						// Message 10 comes from onLoadingMore; it fetches the next page only when
						// no fetch is running.
						if (I_load==0)
						{if (!B_Load){//尚有数据
							I_Ms = 1;
				    		 // The page number is raised before the request, so after page 1 the
				    		 // next request asks for page 2 with mode 2.
				    		 Ipage++; 
							 D_Xf = new Data_GetXfJlInfo(Lst_XfJl.this,AppData.getP_MyInfo().get(0).getIUserId(),hd,2,Ipage);
							 D_Xf.start();	
							 I_load = 1;
						}else{
							Toast.makeText(Lst_XfJl.this, "没有数据可以加载!",
									   Toast.LENGTH_LONG).show();   
							if (I_Ms==0){//I_Ms=0代表下拉刷新
									listview.hideHeaderView();	}else{
									    listview.hideFooterView();	}
						}}
						else {   
							Toast.makeText(Lst_XfJl.this, "数据正在加载当中,请等待...",
								   Toast.LENGTH_LONG).show();   
								 if (I_Ms==0){//I_Ms=0代表下拉刷新
										listview.hideHeaderView();	}else{
										    listview.hideFooterView();	}
						}
						 break;	
					// Both codes end the fetch the same way, so the next gesture can start a new
					// request.
					case 99: 	 
					case 100:
						Toast.makeText(Lst_XfJl.this, "由于网络问题,数据加载失败!",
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
						// The one-second pause runs off the UI thread; the mode flag is written there
						// too and read later by the handler on the main thread.
						SystemClock.sleep(1000);
						I_Ms=0;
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
		     * On API 21 and up the content is laid out under a fully transparent status bar, with
		     * stable insets. On 19 and 20 only the translucent-status flag is added. Below 19 the
		     * window is left unchanged.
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
