/*
 * Shows the comment list for the item whose id arrives as the "yjid" intent extra. It supports
 * pull-down refresh, paging by load-more, and a dialog for posting a new comment. Every event goes
 * through the handler as a numbered message. Cases 1 and 2 read the list fetcher's items, case 99
 * reports a network failure, the refresh callbacks post 9 and 10, and the add dialog posts 6.
 * Message 6 starts the poster, whose result case 3 shows. Paging state lives in fields that the
 * handler reads, and the refresh tasks also write I_load and I_Ms from background threads.
 */
package com.valroro.yjglview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.valroro.fxgl.Fx_PlItemData;
import com.valroro.pub.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class YjPl_Lst extends Activity  implements OnRefreshListener{
	private Adp_YjPlLst Adp;
	private ImageView imgFh;
	private Data_YjPl_Lst xlListData;
	private Data_YjPl_Add D_PlAdd;
	private RefreshListView listview;
	/**
	 * Item id from the "yjid" extra, 0 when the extra is absent. Every fetch filters on it through
	 * the "and cyid=" clause, and new comments are posted against it.
	 */
	private int Ixcid;
	private int jhId;
	private int Izpid;
	private int Ifxid;
	private Fx_PlItemData entity1;
	/**
	 * The list the adapter displays. Case 1 replaces it with the fetcher's result, case 2 appends
	 * a page to it, and case 3 puts a newly posted comment at index 0.
	 */
	private ArrayList<Fx_PlItemData> ItemData = new ArrayList<Fx_PlItemData>();
	public MyApplication AppData;
	private TextView imgAddPl;
	
	
	/**
	 * Gate for the refresh messages: case 9 runs only when it is 0, and case 10 only when it is 1.
	 * Handler results set it back to 0, while onCreate and onLoadingMore set it to 1.
	 */
	public int I_load;
	/**
	 * When true, case 10 refuses to fetch further pages and shows a toast instead. Only case 9
	 * clears it.
	 */
	public boolean B_Load;
	/**
	 * Records which gesture started the current fetch. 0 is pull-down refresh, which hides the
	 * header and may raise IzxId. 1 is load-more, which hides the footer and rolls Ipage back on
	 * failure.
	 */
	public int I_Ms;
	/**
	 * Holds the largest arg2 reported. Case 1 sets it outright, and case 2 only raises it during a
	 * refresh.
	 */
	public int IzxId;
	/**
	 * Page number passed to the fetcher along with a page size of "20". It starts at 1 and a
	 * refresh resets it to 1.
	 */
	public int Ipage;
	
	public Data_Fx_Pl_Add D_FxPl;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.xc_pl_lst);
		getIntent();
		
		Ipage=1;
		AppData = (MyApplication)this.getApplication();   
		  setStatusBarFullTransparent();
		  imgFh = (ImageView)this.findViewById(R.id.XcGl_PlLst_ImgFh);
		  listview = (RefreshListView)this.findViewById(R.id.XcGl_Pl_LstView);
		  imgAddPl = (TextView)this.findViewById(R.id.XcGl_PlLst_PlAdd);
		  imgAddPl.setVisibility(View.VISIBLE);
		  imgFh.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					YjPl_Lst.this.finish();
					
				}
			});
		  // The dialog only forwards the typed text to the handler as message 6, where the post is
		  // started. No check on the text is made here.
		  imgAddPl.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					View Vv  = View.inflate(YjPl_Lst.this, R.layout.fx_pl_add, null);
					final  EditText Et = (EditText)Vv.findViewById(R.id.Fx_Pl_Add_txtAdd);
							AlertDialog ad = new AlertDialog.Builder(YjPl_Lst.this)
									.setTitle("添加评论")
									.setView(Vv)
									.setPositiveButton("确定",new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int whichButton) {
											Message msg = new Message();
											msg.obj = Et.getText().toString();
											msg.what = 6;
									        handler.sendMessage(msg);
											  dialog.dismiss();
										}
									}).setNegativeButton("取消", null).create();
							ad.show();
					
				}
			});
		  // Read before the first fetch because the filter string on the next lines is built from
		  // it.
		  Ixcid = getIntent().getIntExtra("yjid", 0);
		  // Marks a load in progress. Each handler result sets it back to 0.
		  I_load  =1;
		  listview.setOnRefreshListener(this);
		  // The first page is requested with 1 as the third argument, while the load-more path in
		  // case 10 passes 2.
		  xlListData = new Data_YjPl_Lst(this,handler,1,Ipage,"20","and cyid="+String.valueOf(Ixcid),0);                                    
		  xlListData.start();//获取评论列表
		  
		  
	}

	@Override
	public void onDownPullRefresh() {
		// The one-second sleep and the flag writes run off the main thread. Message 9 is posted
		// from onPostExecute, so the actual refetch happens in the handler. Setting I_load to 0
		// here lets case 9's check pass unless something changes it before the message is handled.
		new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				SystemClock.sleep(1000);
				
				I_load=0;
				I_Ms = 0;
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				Message msg = new Message();
				msg.what=9;
				handler.sendMessage(msg);
			}
			
		}.execute();
		
	}
	@Override
	public void onLoadingMore() {
		// Same pattern for load-more. After the delay I_load becomes 1 and I_Ms becomes 1, so case
		// 10's check passes and the footer is the view hidden afterwards.
		new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {
				SystemClock.sleep(1000);
				I_load=1;
				I_Ms = 1;
				
				return null;
			}
			
			@Override
			protected void onPostExecute(Void result) {
				Message msg = new Message();
				msg.what=10;
				handler.sendMessage(msg);
			}
			
		}.execute();
	}
	

	/**
	 * Created while the activity is constructed on the main thread, so every case runs on that
	 * looper and may touch views.
	 */
	private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1://首次加载或刷新后显示列表
            	
            	// An empty result leaves Adp null. Case 2 and case 3 build the adapter when needed.
            	if(xlListData.GetItemData().size()>0){
                   	ItemData = new ArrayList<Fx_PlItemData>();
                       ItemData = xlListData.GetItemData();
                       Adp = new Adp_YjPlLst(YjPl_Lst.this,ItemData);
           			Adp.notifyDataSetChanged();
           			listview.setAdapter(Adp);
           			// An arg1 of 20 sets B_Load, so case 10 refuses more pages until a refresh
           			// clears the flag.
           			if(msg.arg1==20){
           				B_Load = true;
           			}
            	}
            	// Recorded even when the result is empty.
            	IzxId = msg.arg2;
            	I_load = 0;
            	// Both header and footer are hidden because the first load and every refresh
            	// arrive here.
            	listview.hideHeaderView();//隐藏下拉刷新的布局
            	listview.hideFooterView();//隐藏脚部的布局
            	break;
            case 2:
            	// When arg1 is 11, no items are added, but the active header or footer is still
            	// hidden and I_load is still cleared.
            	if(msg.arg1!=11){
            	// The new page is appended to the list the adapter was built around, so the
            	// notify sees it.
            	ItemData.addAll(xlListData.GetItemData());
            	if(Adp == null){
            		Adp = new Adp_YjPlLst(YjPl_Lst.this,ItemData);
            		listview.setAdapter(Adp);
            	}
            	Adp.notifyDataSetChanged(); 
            	// An arg1 of 10 has the same effect here that 20 has in case 1: further load-more
            	// requests are refused.
            	if(msg.arg1==10){
            		B_Load = true;
            	}
            	if(I_Ms == 0)
    			{
    				// 更新检查最新数据的ID值
    				if(IzxId<msg.arg2)
    					IzxId = msg.arg2;
    				listview.hideHeaderView();
    			}
    			else
    			{
    				// 隐藏掉加载数据条目的信息
    				listview.hideFooterView();
    			}
            	I_load = 0;
            	
            	}else{
                	if(I_Ms == 0)
        			{
        				// 更新检查最新数据的ID值
        				if(msg.arg2>IzxId)
        				IzxId = msg.arg2;
        				listview.hideHeaderView();
        			}
        			else
        			{
        				// 隐藏掉加载数据条目的信息
        				listview.hideFooterView();
        			}
                	I_load = 0;
            	}
            	break;
            case 99:
            	
            	
            	Toast.makeText(YjPl_Lst.this, "由于网络问题,数据加载失败!", Toast.LENGTH_LONG).show();
            	// Only load-more raised Ipage, so only it is rolled back. If a fetch of page 3
            	// fails, Ipage returns to 2 and the next load-more asks for page 3 again.
            	if(I_Ms == 1){
            		Ipage--;
            	}
            	listview.hideHeaderView();
            	listview.hideFooterView();
            	I_load = 0;
            	break;
            case 3:
            	// Builds the displayed entry locally, with nothing refetched. It uses the posted
            	// text, the name and avatar from the first entry of the user's info list, and the
            	// current time formatted as yyyy-MM-dd HH:mm:ss. That info list must not be empty.
            	Date date = new Date();
  			  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  			  String time = sdf.format(date);
            	entity1 = new Fx_PlItemData(YjPl_Lst.this, AppData.getP_MyInfo().get(0).getStrUserName(),msg.obj.toString(),AppData.getP_MyInfo().get(0).getStrUserTx(),time,0);
            	// Index 0 puts the new comment at the top of the list.
            	ItemData.add(0,entity1);
            	if(Adp == null){
            		// 列表为空时还没有适配器
            		Adp = new Adp_YjPlLst(YjPl_Lst.this,ItemData);
            		listview.setAdapter(Adp);
            	}
            	Adp.notifyDataSetChanged();
            	break;
            case 4:
            	Toast.makeText(YjPl_Lst.this, "您的点赞已经完成!", Toast.LENGTH_LONG).show();
            	break;
            case 5:
            	Toast.makeText(YjPl_Lst.this, "您的评论内容中有敏感词,将无法发表评论,请核实后再次评论!", Toast.LENGTH_LONG).show();
            	break;
            
            case 6:
            	// The poster gets the user id, the text, the item id as a string, this handler and
            	// 3. Case 3 is the handler path that shows the comment.
            	D_PlAdd = new Data_YjPl_Add(AppData.getP_MyInfo().get(0).getIUserId(),msg.obj.toString(),String.valueOf(Ixcid),YjPl_Lst.this,handler,3,0);
				 D_PlAdd.start();
				 break;
            case 9:
            	// This refetches the first page and allows more pages again. It is refused while I_load
            	// is nonzero, which means a load is still running.
            	if(I_load == 0)                                  
                {
            		Ipage = 1;
            		B_Load = false;
            		xlListData = new Data_YjPl_Lst(YjPl_Lst.this,handler,1,Ipage,"20","and cyid="+String.valueOf(Ixcid),0);
          		  	xlListData.start();//获取评论列表
          		I_Ms = 0;
                }
            	else{
            		Toast.makeText(YjPl_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
            	}
            	break;
            case 10:
            	// In both refusal branches below, the active header or footer is still hidden so
            	// the list does not stay in its loading state.
            	if(I_load==1)
            	{
            		if(!B_Load)
            		{
            			I_Ms = 1;
            			// The page number is raised before the fetch. Case 99 lowers it again if the
            			// fetch fails.
            			Ipage++;
            			// Unlike a refresh, this passes 2, and case 2 appends this fetcher's items
            			// to ItemData.
            			xlListData = new Data_YjPl_Lst(YjPl_Lst.this,handler,2,Ipage,"20","and cyid="+String.valueOf(Ixcid),0);
            			xlListData.start();//获取评论列表
            			
        		  	  
            		}
            		else{
            			Toast.makeText(YjPl_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
            			if(I_Ms == 0)
            			{
            				listview.hideHeaderView();
            			}
            			else
            			{
            				// 隐藏掉加载数据条目的信息
            				listview.hideFooterView();
            			}  
            		}
            	}
            	else{
            		Toast.makeText(YjPl_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
            		if(I_Ms == 0)
        			{
        				listview.hideHeaderView();
        			}
        			else
        			{
        				// 隐藏掉加载数据条目的信息
        				listview.hideFooterView();
        			}  
            	}
            	break;
            
            default:
                break;
            }
        }
	};

	/**
	 * On API 21 and later, content is laid out under the status bar and the bar is drawn
	 * transparent. On API 19 and 20, only the translucent flag is available. Older versions are
	 * left unchanged.
	 */
	protected void setStatusBarFullTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
            Window window = getWindow();
            
            // The translucent flag must be off for the transparent color set below to take effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

	
	
	
}
