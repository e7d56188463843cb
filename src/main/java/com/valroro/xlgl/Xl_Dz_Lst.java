/*
 * Shows a pull-to-refresh list that Data_Xl_Dz_Lst worker threads fill page by page, each
 * reporting back to the Handler hd with a message code. onCreate parses the Ifxid extra and starts
 * the first fetch. hd builds the adapter when code 1 arrives and only notifies it for later code 2
 * results. The pull-down and load-more callbacks wait a second off the UI thread, then post 9 or
 * 10, and hd starts a new fetch only while I_load is 0. IzxId, Ipage, B_Load and I_Ms carry over
 * between these steps and feed each new worker.
 */
package com.valroro.xlgl;

import android.annotation.SuppressLint;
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

/**
 * Paged list of a route's likes. I_load is 1 while a fetch is running, 0
 * when idle; I_Ms records whether the last fetch came from pull-down (0) or load-more (1); B_Load
 * turns true once a fetch reports no more data.
 */
public class Xl_Dz_Lst extends Activity implements OnRefreshListener{
	private Data_Xl_Dz_Lst D_XlDzLst;
	public int Ipage;// 当前页数，每次上拉刷新+1  
	private ImageView imgFh;
	private TextView lblTitle;
	/**
	 * Parsed once from the Ifxid extra and passed to every worker and to each row added by message
	 * 3.
	 */
	private int Ifxid;
	private Data_Xl_Pl_Add D_PlAdd;
	private RefreshListView listview;
	private View  imgAddPl;
	private Fx_Dz_Adp Adp;
	public boolean B_Load;
	public MyApplication AppData;
	public Data_Fx_Pl_Add D_FxPl;
	private GPS_XlPlAdd Gps_PlAdd;
	/**
	 * Taken from arg2 of the first result and afterwards only raised by pull-down results; its
	 * current value goes to each later worker as the last argument.
	 */
	public int IzxId;
	/**
	 * Handed to each worker and reassigned from GetItemData() on every result; the adapter is
	 * built on it only in message 1.
	 */
	private ArrayList<Fx_PlItemData> ItemData =new ArrayList<Fx_PlItemData>();
	public int I_load;
	public int I_Ms;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fx_pl_lst);
		Intent Ita=getIntent();
		Ipage=1;
		AppData=(MyApplication)this.getApplication();
		// Integer.parseInt throws NumberFormatException if the extra is missing or not a whole
		// number, so the activity fails before any listener is set.
		Ifxid=Integer.parseInt(Ita.getStringExtra("Ifxid"));
		imgFh=(ImageView)findViewById(R.id.Fx_PlLst_ImgFh);
		lblTitle=(TextView)findViewById(R.id.Fx_PlLst_txtTitle);
		listview=(RefreshListView)findViewById(R.id.Fx_Pl_LstView);
		imgAddPl=findViewById(R.id.Fx_PlLst_PlAdd);
		// A GONE view receives no taps, so the add-comment dialog wired below cannot be opened
		// while this visibility holds.
		imgAddPl.setVisibility(View.GONE);
		lblTitle.setText("用户点赞");
		// 设置透明状态栏
		setStatusBarFullTransparent();	
		imgFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}			
		});
		imgAddPl.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				View Vv = View.inflate(Xl_Dz_Lst.this,R.layout.fx_pl_add, null);// 该View对象表示了我要引用那个Layout
				final EditText Et=(EditText)Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
				AlertDialog ad = new AlertDialog.Builder(Xl_Dz_Lst.this)
				.setTitle("添加评论")
				.setView(Vv)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() 
				{
					public void onClick(DialogInterface dialog, int whichButton)
					{
						  // The typed text is posted to hd as msg.obj under what code 6.
						  Message msg=new Message();
						  msg.obj=Et.getText().toString();		
						  msg.what=6;
						  hd.sendMessage(msg);
						  dialog.dismiss();
					}
				})
				.setNegativeButton("取消", null)
				.create();
				ad.show();
			}			
		});
	    // Marked busy before the first fetch, so any pull-down (9) or load-more (10) request that
	    // arrives before its result is refused with a toast.
	    I_load=1;
	    listview.setOnRefreshListener(this);
	    // First fetch: third argument 1, page 1, seventh argument 0 and a last argument of 0,
	    // since no IzxId is known yet.
	    D_XlDzLst=new Data_Xl_Dz_Lst(Xl_Dz_Lst.this,hd,1,Ipage,Ifxid,ItemData,0,0);
		D_XlDzLst.start();
	}
	@SuppressLint("NewApi")
	protected void setStatusBarFullTransparent() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			//两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			//把状态栏设置为透明
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	/**
	 * Built with no Looper while the activity is constructed on the main thread, so it runs on the
	 * UI thread; worker results reach views and these fields only through here.
	 */
	private Handler hd=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) 
			{
		        // The only case that creates Adp; cases 2 and 3 call Adp.notifyDataSetChanged()
		        // and depend on it having run first.
		        case 1:
		    		ItemData= D_XlDzLst.GetItemData();
					Adp = new Fx_Dz_Adp(Xl_Dz_Lst.this, ItemData);
				    listview.setAdapter(Adp);//主要是用于显示信息
				    if (msg.arg1==10)
					{
						B_Load=true;;//没有更多数据
					}
				    
				    IzxId=msg.arg2;
			        I_load=0;
			        break;
		        case 2:
		        	// With arg1 11 the list is left untouched: IzxId may rise on a pull-down, the
		        	// matching indicator is hidden and the busy flag is cleared.
		        	if (msg.arg1==11)
		    		{
		        		if (I_Ms==0)
		        		{
		        			Toast.makeText(Xl_Dz_Lst.this,String.valueOf(IzxId)+"---"+msg.arg2, Toast.LENGTH_LONG).show();
		        			// Keeps the larger value: IzxId 40 with arg2 45 becomes 45, but arg2
		        			// 30 leaves it at 40.
		        			if (msg.arg2>IzxId) IzxId=msg.arg2; 
		        			listview.hideHeaderView();
		        		}
		        		else
						{
		        			listview.hideFooterView();
				    	}
		        		I_load=0;
		    		}
					else
					{
				       ItemData= D_XlDzLst.GetItemData(); 		
				       Adp.notifyDataSetChanged();
					   // End of data is recorded only for load-more results; a pull-down reply
					   // with arg1 10 leaves B_Load as it was.
					   if (msg.arg1==10 && I_Ms==1)
					   {
						  B_Load=true;//没有更多数据
					   }
					   if (I_Ms==0)
					   {
						   if (IzxId<msg.arg2) IzxId=msg.arg2;
						   listview.hideHeaderView();
					   }
					   else
					   {
						  listview.hideFooterView();
					   }
					   I_load=0;
				   }
				   break;
		        // Prepends a row built from the first entry of the user's info, the message text
		        // and the current time as yyyy-MM-dd HH:mm:ss; getP_MyInfo() must be non-empty and
		        // Adp already built.
		        case 3:
		    		Date dtNow = new Date();
		    		SimpleDateFormat sf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		    		String strNow =sf.format(dtNow);
		    		Fx_PlItemData entity1 = new Fx_PlItemData(Xl_Dz_Lst.this,AppData.getP_MyInfo().get(0).getStrUserName(),msg.obj.toString(),AppData.getP_MyInfo().get(0).P_Str_UserTx,strNow,Ifxid);
		    		ItemData.add(0, entity1);
		    		Adp.notifyDataSetChanged();
		    		break;
		        case 4:
		        	Toast.makeText(Xl_Dz_Lst.this, "您的点赞已经完成!", Toast.LENGTH_LONG).show();
		        	break;
		        case 5:
		        	Toast.makeText(Xl_Dz_Lst.this, "您的评论内容中有敏感词,将无法发表评论,请核实后再次评论!", Toast.LENGTH_LONG).show();
		        	break;
		        // Pull-down re-requests page 1 with seventh argument 1 and the current IzxId;
		        // Ipage is not reset, so load-more keeps counting from its last page.
		        case 9:	
		    		if (I_load==0)
					{
						D_XlDzLst=new Data_Xl_Dz_Lst(Xl_Dz_Lst.this,hd,2,1,Ifxid,ItemData,1,IzxId);
						D_XlDzLst.start();
						I_load=1;
						I_Ms=0;
					}
					else
					{
						Toast.makeText(Xl_Dz_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						listview.hideHeaderView();
					}	
		    		break;
		        case 10:	
		    		// I_load is 0 here unless another load is active.
		    		if (I_load==0)
					{
						// Once B_Load is set, no further page is requested: only the toast shows
						// and the active indicator is hidden.
						if (B_Load)
			    		{
			    			Toast.makeText(Xl_Dz_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();		    			
			    			if (I_Ms==0) {
			    				listview.hideHeaderView();
			    			}
			    			else
			    			{
			    				listview.hideFooterView();
			    			}
			    		}
						else
						{
							I_Ms=1;
							// The page number advances before the request, for example from 1 to 2
							// on the first load-more.
							Ipage=Ipage+1;
							D_XlDzLst=new Data_Xl_Dz_Lst(Xl_Dz_Lst.this,hd,2,Ipage,Ifxid,ItemData,0,IzxId);
							D_XlDzLst.start();
							I_load=1;
						}						
					}
					else
					{
						Toast.makeText(Xl_Dz_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						if (I_Ms==0) 
							listview.hideHeaderView();
						else
							listview.hideFooterView();
					}	
		    		break;
		        // Clears the busy flag so the next pull-down or load-more can start a fetch.
		        case 99:
		        	Toast.makeText(Xl_Dz_Lst.this, "由于网络问题,数据加载失败!", Toast.LENGTH_LONG).show();
		        	I_load=0;
		        	break;
			}
		}
	};

	@Override
	public void onDownPullRefresh() {
		// Sleeps a second on a background thread, then posts code 9 to hd on the UI thread, where
		// the fetch itself starts.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				// The one-second sleep keeps the refresh indicator visible, and the mode flag is set
				// off the UI thread before message 9 is posted back.
				SystemClock.sleep(1000);
				I_Ms=0;
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				Message msg=new Message();
				msg.what=9;
				hd.sendMessage(msg);
			}
		}.execute();
		
	}

	@Override
	public void onLoadingMore() {
		// Follows the pull-down pattern with I_Ms 1 and code 10, which hd turns into a next-page
		// fetch or a no-more-data toast.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				SystemClock.sleep(1000);
				I_Ms=1;
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				Message msg=new Message();
				msg.what=10;
				hd.sendMessage(msg);
			}
		}.execute();
		
	}
}
