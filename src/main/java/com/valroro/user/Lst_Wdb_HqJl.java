/*
 * Shows the current user's records in a pull-to-refresh list backed by Data_GetWdbHqJl threads
 * that reply to the Handler hd. onCreate starts a mode-1 load, and hd then reads getXInfo, binds
 * or refreshes Adp_Wdb_HqJl and closes the header or footer. Pull-down and pull-up each sleep one
 * second on an AsyncTask and then post code 9 or 10. In response, hd starts a mode-1 or mode-2
 * loader or shows a toast. The flags I_load, I_Ms and B_Load, together with the id IzxId,
 * coordinate these steps.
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
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Lst_Wdb_HqJl extends Activity implements OnRefreshListener
{
	public int IzxId;//当前最新id
	public int Ipage;	   //当前测试用页
	private ArrayList<Item_Wdb_HqJl> ItemData = new ArrayList<Item_Wdb_HqJl>();
	private RefreshListView listview;
	private Data_GetWdbHqJl D_Fw;
	private Adp_Wdb_HqJl Adp;
	private ImageView imgFh;
	public MyApplication AppData;
	private int Ifxid;
	/**
	 * Is 0 for the first load and for pull-down, and 1 after pull-up; it selects which indicator a
	 * finished load closes.
	 */
	public int I_Ms;
	/**
	 * Is 1 while a loader runs; codes 1, 2, 99 and 100 reset it to 0, and pull-down reloads are
	 * refused while it is 1.
	 */
	public int I_load;
	/**
	 * Set once a reply carries arg1 10; from then on pull-up shows a no-more-data toast, and this
	 * class never clears it.
	 */
	public boolean B_Load;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wdbhq_lst);
        
        getIntent();
        Ipage=1;
        AppData = ((MyApplication) getApplication());
        setStatusBarFullTransparent();
        imgFh=(ImageView)findViewById(R.id.My_WdbHq_Lst_ImgFh);
        listview = (RefreshListView) findViewById(R.id.My_WdbHq_Lst_Lv);
        imgFh.setOnClickListener(new View.OnClickListener() 
        {
   		 @Override
   		 public void onClick(View v) 
   		 {
   			Lst_Wdb_HqJl.this.finish();
   		 }
   		});
        // Marks the first load as running, so an early pull-down is refused until its reply comes.
        I_load=1;
		listview.setOnRefreshListener(this);
		// The user id is narrowed to int for this loader; mode 1 is used here and on pull-down,
		// and mode 2 for load-more.
		D_Fw = new Data_GetWdbHqJl((int)AppData.getP_MyInfo().get(0).getIUserId(),
  				hd,
  				1);
			D_Fw.start();
	}
	 /**
	  * Sets a transparent status bar with full-screen layout on 5.0 and later, or a translucent
	  * one on 4.4.
	  */
	 protected void setStatusBarFullTransparent()
     {   //这个是安卓5.0的新API 所以5.0才可以使用
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
         {
             Window window = getWindow();
             // The translucent flag must be cleared, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set,
             // for setStatusBarColor to apply.
             window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
             window.getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
             window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
             window.setStatusBarColor(Color.TRANSPARENT);
         } 
         else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) 
         {
             getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
         }
     }
	/**
	 * What codes: 1 first page, 2 next page, 9 pull-down done, 10 pull-up done, 99 or 100 network
	 * failure.
	 */
	private Handler hd = new Handler()
	{
		@Override
	     public void handleMessage(Message msg) 
	     {
			switch(msg.what)
			{
				case 1:
					// Builds a fresh adapter over the loader's list, and IzxId takes arg2 even if
					// it is smaller.
					ItemData=D_Fw.getXInfo();
					Adp=new Adp_Wdb_HqJl(ItemData,Lst_Wdb_HqJl.this);
					listview.setAdapter(Adp);
					if(msg.arg1==10)
					{
						B_Load=true;
					}
					IzxId=msg.arg2;
					I_load=0;
					if(I_Ms==0)
					{
						listview.hideHeaderView();
					}
					else 
					{
						listview.hideFooterView();
					}
					break;
				case 2:
					 // When arg1 is 11 the list is left alone and only the indicator closes and
					 // IzxId may increase.
					 if(msg.arg1==11)
					 {
						 if(I_Ms==0)
						 {
							 // Shows the current IzxId and the received id, for example 40---45.
							 Toast.makeText(Lst_Wdb_HqJl.this, IzxId+"---"+msg.arg2, Toast.LENGTH_LONG).show();
							 if(msg.arg2>IzxId)
							 {
								 IzxId=msg.arg2;
							 }
							 listview.hideHeaderView();
						 }
						 else 
						 {
							 listview.hideFooterView();
						 }
						 I_load=0;
						 return;
					 }
					// The adapter keeps the list from case 1, so new rows appear only if getXInfo
					// returns that same object.
					ItemData=D_Fw.getXInfo();
					Adp.notifyDataSetChanged();
					if(msg.arg1==10)
					{
						B_Load=true;
					}
					if(I_Ms==0)
					{
						// For example, IzxId 40 with arg2 45 becomes 45, while arg2 30 leaves it
						// at 40.
						if(IzxId<msg.arg2)
						{
							IzxId=msg.arg2;
						}
						listview.hideHeaderView();
					}
					else 
					{
						listview.hideFooterView();
					}
					I_load=0;
					break;
				case 9:
					if(I_load==0)
					{
						D_Fw = new Data_GetWdbHqJl((int)AppData.getP_MyInfo().get(0).getIUserId(),
				  				hd,
				  				1);
					// Replies queued to hd are handled only after this handleMessage returns, so
					// setting I_Ms and I_load after start still precedes any reply.
					D_Fw.start();
					I_Ms=0;
					I_load=1;
					}
					else 
					{
						 Toast.makeText(Lst_Wdb_HqJl.this, 
			        				"数据正在加载当中,请等待...", 
			        				Toast.LENGTH_LONG).show(); 
						 listview.hideHeaderView();
					}
					break;
				case 10:
					// onLoadingMore writes I_load 1 in the background before posting code 10.
					if(I_load==1)
					{
						
					
						if(B_Load!=true)
						{
							I_Ms=1;
							// Ipage counts requested pages from 1.
							Ipage+=1;
							D_Fw = new Data_GetWdbHqJl((int)AppData.getP_MyInfo().get(0).getIUserId(),
						  				hd,
						  				2);
							D_Fw.start(); 
						}
						else
						{
							Toast.makeText(Lst_Wdb_HqJl.this, 
			        				"没有数据可以加载!", 
			        				Toast.LENGTH_LONG).show(); 
							if(I_Ms==0)
							 {
								 listview.hideHeaderView();
							 }
							 else
							 {
								 listview.hideFooterView();
							 }
						}
					}
					else
					{
						 Toast.makeText(Lst_Wdb_HqJl.this, 
			        				"数据正在加载当中,请等待...", 
			        				Toast.LENGTH_LONG).show(); 
						 if(I_Ms==0)
						 {
							 listview.hideHeaderView();
						 }
						 else
						 {
							 listview.hideFooterView();
						 }
					}
					break;
				case 99:
				case 100:
					Toast.makeText(Lst_Wdb_HqJl.this, 
	        				"由于网络问题,数据加载失败!", 
	        				Toast.LENGTH_LONG).show();
					// Resetting I_load allows the next pull to retry, while B_Load and IzxId keep
					// their values.
					I_load=0;
					if(I_Ms==0)
					{
						listview.hideHeaderView();
					}
					else 
					{
						listview.hideFooterView();
					}
					break;
			}
		}
	};
	/**
	 * 处理下啦刷新
	 * 
	 */
	@Override
	public void onDownPullRefresh() 
	{
		 // The sleep runs in the background and then message 9 starts a reload unless a load is
		 // still running.
		 new AsyncTask<Void, Void, Void>() 
		 {

	       	 @Override
	         protected Void doInBackground(Void... params) 
	         {
	             SystemClock.sleep(1000);//休眠1秒 
	             return null;
	         }  
	    
			@Override
	         protected void onPostExecute(Void result) 
	         {
	            Message msg = new Message();
	            msg.what = 9;
	            hd.sendMessage(msg);
	         }
	     }.execute();
		
	}
	/**
	 * 处理加载更多
	 */
	  @Override
	  public void onLoadingMore()
	    {  
	       new AsyncTask<Void, Void, Void>() 
	       {

	       	 @Override
	         protected Void doInBackground(Void... params) 
	         {

	             SystemClock.sleep(1000);//休眠1秒 
	             // AsyncTask makes these writes visible in onPostExecute, so the code-10 handler
	             // and the later reply see pull-up mode.
	             I_load=1;
	             I_Ms=1;//1为上拉
	             return null;
	         }  
	    
	         @Override
	         protected void onPostExecute(Void result) 
	         {
	            Message msg = new Message();
	            msg.what = 10;
	            hd.sendMessage(msg);
	         }

	     }.execute();
	 }   
}
