/*
 * Shows the current user's records in a pull-to-refresh list, loading them through
 * Data_GetCzJlInfo threads that report back to the Handler hd. onCreate starts the first load with
 * mode 1, and hd then reads the loader's list, binds or refreshes Adp_CzJl and hides the header or
 * footer. Pull-down and pull-up each wait one second on an AsyncTask and then post code 9 or 10 to
 * hd. hd either starts a new loader (mode 1 or 2) or shows a toast. Every load shares the flags
 * I_load, I_Ms and B_Load and the id IzxId.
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

public class Lst_CzJl extends Activity implements OnRefreshListener
{
	public int IzxId;//当前最新id
	public int Ipage;	   //当前测试用页
	private ArrayList<Item_CzJl> ItemData = new ArrayList<Item_CzJl>();
	private RefreshListView listview;
	private Data_GetCzJlInfo D_Fw;
	private Adp_CzJl Adp;
	private ImageView imgFh;
	public MyApplication AppData;
	private int Ifxid;
	/**
	 * Is 0 for the initial load and for pull-down, and 1 after a pull-up; when a load ends it
	 * picks whether the header or the footer is hidden.
	 */
	public int I_Ms;
	/**
	 * Is 1 while a loader is running; it is cleared by codes 1, 2, 99 and 100, and reloads are
	 * refused while it is set.
	 */
	public int I_load;
	/**
	 * Becomes true when a load message carries arg1 10, after which pull-up only shows a
	 * no-more-data toast; nothing in this class clears it.
	 */
	public boolean B_Load;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_czjl_lst);
        
        getIntent();
        Ipage=1;
        AppData = ((MyApplication) getApplication());
        setStatusBarFullTransparent();
        imgFh=(ImageView)findViewById(R.id.My_CzJl_Lst_ImgFh);
        listview = (RefreshListView) findViewById(R.id.My_CzJl_Lst_Lv);
        imgFh.setOnClickListener(new View.OnClickListener() 
        {
   		 @Override
   		 public void onClick(View v) 
   		 {
   			Lst_CzJl.this.finish();
   		 }
   		});
        // Set before the first loader starts, so a pull-down arriving before the first reply is
        // refused by code 9.
        I_load=1;
		listview.setOnRefreshListener(this);
		// Passes the user id of the first profile entry; the last argument is 1 here and on
		// pull-down reloads, and 2 for load-more.
		D_Fw = new Data_GetCzJlInfo(this,
  				AppData.getP_MyInfo().get(0).getIUserId(),
  				hd,
  				1);
			D_Fw.start();
	}
	 /**
	  * On 5.0 and later the layout extends under a transparent status bar; on 4.4 it uses the
	  * translucent flag; older versions are left unchanged.
	  */
	 protected void setStatusBarFullTransparent()
     {   //这个是安卓5.0的新API 所以5.0才可以使用
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 
         {
             Window window = getWindow();
             // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
             // the translucent flag cleared.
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
					// A full load builds a new adapter, so the list shows exactly what the loader
					// currently holds.
					ItemData=D_Fw.getCzJlInfo();
					Adp=new Adp_CzJl(ItemData,Lst_CzJl.this);
					listview.setAdapter(Adp);
					if(msg.arg1==10)
					{
						B_Load=true;
					}
					// On a full load IzxId is replaced outright, even if the new id is lower.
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
					 // For arg1 11 no list is read; only IzxId may rise on a pull-down, and the
					 // open indicator is closed.
					 if(msg.arg1==11)
					 {
						 if(I_Ms==0)
						 {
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
					// The adapter still holds the list given in case 1, so notifyDataSetChanged
					// shows new rows only while the loader returns that same list object.
					ItemData=D_Fw.getCzJlInfo();
					Adp.notifyDataSetChanged();
					if(msg.arg1==10)
					{
						B_Load=true;
					}
					if(I_Ms==0)
					{
						// IzxId only grows: with IzxId 40, arg2 45 gives 45, while arg2 30 leaves
						// it at 40.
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
				// The pull-down path only reloads when I_load is 0; otherwise it hides the header
				// again.
				case 9:
					if(I_load==0)
					{
						// I_Ms 0 makes the reply hide the header, and I_load 1 blocks further
						// reloads until a reply arrives.
						I_Ms=0;
						I_load=1;
						D_Fw = new Data_GetCzJlInfo(Lst_CzJl.this,
				  				AppData.getP_MyInfo().get(0).getIUserId(),
				  				hd,
				  				1);
					D_Fw.start();
					}
					else 
					{
						 Toast.makeText(Lst_CzJl.this, 
			        				"数据正在加载当中,请等待...", 
			        				Toast.LENGTH_LONG).show(); 
						 listview.hideHeaderView();
					}
					break;
				case 10:
					// onLoadingMore sets I_load to 1 in its background step before posting code
					// 10.
					if(I_load==1)
					{
						
					
						if(B_Load!=true)
						{
							I_Ms=1;
							// Ipage counts the pages requested, starting at 1.
							Ipage+=1;
							D_Fw = new Data_GetCzJlInfo(Lst_CzJl.this,
						  				AppData.getP_MyInfo().get(0).getIUserId(),
						  				hd,
						  				2);
							D_Fw.start(); 
						}
						else
						{
							Toast.makeText(Lst_CzJl.this, 
			        				"没有数据可以加载!", 
			        				Toast.LENGTH_LONG).show(); 
							// Whichever indicator the last gesture opened is closed, so it does
							// not keep spinning.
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
						 Toast.makeText(Lst_CzJl.this, 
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
					Toast.makeText(Lst_CzJl.this, 
	        				"由于网络问题,数据加载失败!", 
	        				Toast.LENGTH_LONG).show();
					// Clearing I_load lets the next pull retry; B_Load and IzxId stay as they
					// were.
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
		 // The 1 s sleep keeps the refresh header visible; message 9 then checks and sets the
		 // flags on the main thread.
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
	             // AsyncTask makes these writes visible to onPostExecute, so the handler sees I_Ms
	             // 1 and hides the footer when the load ends.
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
