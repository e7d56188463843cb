/*
 * Shows the current user's system messages in a pull-to-refresh list and loads them page by page
 * through a Data_SysNr worker that reports back to mHandler. Every event goes to mHandler as a
 * message code, and mHandler is the only dispatcher: list gestures, row taps and delete taps. Code
 * 30 reloads page 1 and case 25 takes in the result; code 20 asks for the next page and case 26
 * takes it in; case 1 handles the first load. BjInfo backs the adapter and BjInfo_tmp collects the
 * fetched pages. B_Load and I_load decide whether more paging or another reload may start.
 */
package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Data_GgEdit;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;
import com.valroro.sys.Adp_SysMsg_Item;
import com.valroro.sys.Data_SysNr;
import com.valroro.sys.SysNr_Info;

import java.util.ArrayList;

public class User_Msg_Lst extends Activity {
	
	private ImageView btnFh;
	private TextView txtTitle;
	public MyApplication AppData;
	
	/**
	 * Ipage is the 1-based page number passed to Data_SysNr. I_load is set to 1 only when a
	 * pull-down reload starts, and it is cleared by cases 20, 25, 26 and 99.
	 */
	private int Ipage,I_load;
	private RefreshListView Lst;
	private boolean isPos=true;
	private AlertDialog Ad;
	private int Ips;
	
	private Data_SysNr D_Sys;
	private int Isize;
	/**
	 * False while the last fetch returned a full page of 20 rows, so more may exist. True once a
	 * shorter page arrived, which stops further paging.
	 */
	private boolean B_Load;
	private Adpbase Adp;
	private int Icyzt=0,I_Ms,Igetcount =0;
	private String strWhe,StrLx;
	private String [] strCsMc; 
	private Adp_SysMsg_Item item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cl_bjinfo_lst_a);
		AppData = (MyApplication) getApplication();
		setStatusBarFullTransparent();
		
		btnFh = (ImageView) findViewById(R.id.Cl_BjInfo_Lst_ImgFh);
		txtTitle = (TextView) findViewById(R.id.Cl_BjInfo_Lst_lblTitle);
		txtTitle.setText("我的消息");
		Lst = (RefreshListView) findViewById(R.id.Cl_BjInfo_Lst_Lv);
		
		Ipage = 1;
		
		btnFh.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				 // Result code 11 is returned to the caller from both exit paths, this button and
				 // the back key.
				 setResult(11);
				 finish();
			}
		});
		
		 //给RefreshListView 设置下拉刷新的监听器
		 Lst.setOnRefreshListener(new OnRefreshListener(){
			//加载更多
			public void onLoadingMore() {
		    	//判断是否有更多数据可以加载
		    	if (B_Load==false){
		    		// Code 20 is posted only while more pages may exist. Otherwise the header and
		    		// footer are just closed so the spinner does not stay visible.
		    		Message msg=new Message();
		    		msg.what=20;
				    mHandler.sendMessage(msg);
		    	}else{
		    		//没有更多数据可以加载,隐藏头布局和脚布局
		    		Lst.hideHeaderView();
				 	Lst.hideFooterView();
		    	}
			}
		     //下拉刷新
			public void onDownPullRefresh() {
				    // The reload goes through code 30 so the handler's I_load guard can refuse it
				    // while another load is pending.
				    Message msg=new Message();
		    		msg.what=30;
				    mHandler.sendMessage(msg);
				}
		 	});
		 Ipage =1;
		 // The adapter is bound to the still-empty BjInfo, so the list shows nothing until the
		 // first fetch's results are applied.
		 Adp = new Adpbase(User_Msg_Lst.this,BjInfo, mHandler);
		 Lst.setAdapter(Adp);
		 F_Ref(1);
	}
	
	// 当用户点击的系统返回键的时候相应的事件处理
	public void onBackPressed() {
		setResult(11);
		finish();
	}

	// 沉浸式状态栏
	protected void setStatusBarFullTransparent() {
		// On API 21 and later the layout is drawn under a transparent status bar. On 19 and 20
		// only the translucent flag is available.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
    /**
     * 刷新界面数据
    */
     private void F_Ref(int xIndex){
	    //数据加载
    	D_Sys=new Data_SysNr(AppData.getP_MyInfo().get(0).getIUserId(),this,mHandler,xIndex,Ipage);
		// D_Sys is replaced on every call, so the handler's result cases always read rows from the
		// most recent worker. F_Ref is called with 1, 25 and 26, the same codes the handler uses
		// to take in fetched rows.
		D_Sys.start();
  	 	
   	}
    /**
     * 接收中转过来的数据
     */
    public Handler mHandler= new Handler(){
    	public void handleMessage(Message msg){
    		switch(msg.what){
    		// First load. BjInfo_tmp becomes the worker's own list, so later pages are appended to
    		// it. The adapter is rebuilt on the refilled BjInfo.
    		case 1:
    			    BjInfo.clear();
    			    BjInfo_tmp.clear();
					BjInfo_tmp=D_Sys.getxInfo();
					// 判断还有没有数据可以加载
					Isize = D_Sys.getxInfo().size();
					// A page of exactly 20 rows means more may follow. For example, 13 rows marks
					// the last page and sets B_Load to true.
					if (Isize == 20) {
						B_Load = false;
					} else {
						B_Load = true;
					}

					 for(int m=0;m<Isize;m++){
	    				 BjInfo.add(BjInfo_tmp.get(m));
					 }

					 Adp = new Adpbase(User_Msg_Lst.this,BjInfo, mHandler);
					 Adp.notifyDataSetChanged();
					 Lst.setAdapter(Adp);
					 isPos = false;
					 
					 Lst.hideHeaderView();
					 Lst.hideFooterView();
    			break;
    		case 5:
    		
	       		 // The row is marked read locally first. SysNr_Info is then opened with that
	       		 // message's id, using request code 1.
	       		 BjInfo.get(msg.arg1).setIzt(1);
	       		 Adp.notifyDataSetChanged();
	       		 
	       		 Intent intent = new Intent();
	       		 intent.putExtra("Iid", BjInfo.get(msg.arg1).getIid());
					intent.setClass(User_Msg_Lst.this, SysNr_Info.class);
					 startActivityForResult(intent, 1);
				
    			break;
    		case 6:
    			// The row index is kept in a field because the dialog callback runs later. The
    			// labels are swapped: the positive button cancels and the negative button
    			// confirms.
    			Ips=msg.arg1;
    			Ad = new AlertDialog.Builder(User_Msg_Lst.this)
    			.setTitle("删除消息").setMessage("您确定要删除此条消息吗?")
    			.setPositiveButton("取消", null)
    			.setNegativeButton("确定", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					    // The server delete by id in Note_Sys runs in the background while the
    					    // row is removed locally at once, without waiting for it to finish.
    					    Data_GgDel D_del=new Data_GgDel("id="+BjInfo.get(Ips).getIid(), "Note_Sys",mHandler,0,Ips);
    					    D_del.start();
    					    // BjInfo.remove returns the removed item, which is then dropped from
    					    // BjInfo_tmp too. This keeps the collected pages in step with the
    					    // visible list.
    					    BjInfo_tmp.remove(BjInfo.remove(Ips));
    					    Adp.notifyDataSetChanged();
    					    
    		        }
    			}).create();
    			Ad.show();
				
    			break;
    		case 20:
    			if (I_load == 0) {
					// 判断当前是否还有数据可以加载
					if (B_Load == false) {
						// 页码数加1
						I_Ms=1;
						// For example, after page 1 Ipage becomes 2, and F_Ref(26) requests it.
						Ipage = Ipage + 1;
						// 加载网络数据
						F_Ref(26);
					} else {
						Toast.makeText(User_Msg_Lst.this,"没有数据可以加载!", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView();
					 	Lst.hideFooterView();
						I_load = 0;
					}
				} else {
					Toast.makeText(User_Msg_Lst.this, "数据正在加载当中,请等待...",
							Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
				 	Lst.hideFooterView();
				}
    			break;
    		case 25:
    			    // Pull-down result. If it is empty, the current rows stay, and Isize keeps its
    			    // previous value for the B_Load check below.
    			    if (D_Sys.getxInfo().size() > 0) {
    			    	Isize = D_Sys.getxInfo().size();
						BjInfo_tmp=D_Sys.getxInfo();
					    BjInfo.clear();
						for(int m=0;m<Isize;m++){
		    				 BjInfo.add(BjInfo_tmp.get(m));
						}
						Adp.notifyDataSetChanged();
					}
					// 判断还有没有数据可以加载
					if (Isize == 20) {
						B_Load = false;
					} else {
						B_Load = true;
					}
					Lst.hideHeaderView();
					Lst.hideFooterView();
					// Clearing I_load allows the next pull-down reload.
					I_load = 0;
    			break;
    		case 26:
    			// A stale load-more that arrives after paging has ended only shows a toast and
    			// closes the indicators.
    			if (B_Load==true){
				 		Toast.makeText(User_Msg_Lst.this,
								"已经没有数据可以加载!", Toast.LENGTH_LONG).show();
				}else{
					if (D_Sys.getxInfo().size()>0){
						Isize = D_Sys.getxInfo().size();
						for(int m=0;m<Isize;m++){
		    				 // The new page is appended to the collected pages, then BjInfo is
		    				 // refilled in place. The adapter keeps the same list object, so
		    				 // notifyDataSetChanged is enough.
		    				 BjInfo_tmp.add(D_Sys.getxInfo().get(m));
						}
						BjInfo.clear();
						BjInfo.addAll(BjInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					// 判断还有没有数据可以加载
					if (Isize==20){
						    B_Load = false;
					}else{
						    B_Load = true;
					}
				    }
					Lst.hideHeaderView();
					Lst.hideFooterView();
					I_load = 0;
    			break;
    		case 30:
			    if (I_load ==0){
				 	 // A reload restarts from page 1 and marks a load in progress, so a second
				 	 // pull or load-more is refused until a result case clears I_load.
				 	 Ipage=1;
					 I_load = 1;
					 isPos=true;
					 //加载网络数据
					 F_Ref(25);
					 I_Ms=0;
				}else{
					 Toast.makeText(User_Msg_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}
    			break;
    		case 99:
	    			Toast.makeText(User_Msg_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
	    			Lst.hideHeaderView();
				 	Lst.hideFooterView();
				 	// A failure also releases the I_load guard. Code 100 only shows the message
				 	// and closes the indicators.
				 	I_load = 0;
	  	       break;
    		case 100:
				      //加载不到数据
	    			 Toast.makeText(User_Msg_Lst.this, "可能由于网络问题,信息查询失败,请稍后再试!", Toast.LENGTH_LONG).show();
	    			 Lst.hideHeaderView();
					 Lst.hideFooterView();
			         break;
    		
    		}
    		super.handleMessage(msg);
    	}
    	
    };
     
    /**
     * The adapter's backing list. Cases 25, 26 and 6 change it in place, while case 1 binds a new
     * adapter to it.
     */
    private ArrayList<Adp_SysMsg_Item> BjInfo = new ArrayList<Adp_SysMsg_Item>();
	private ArrayList<Adp_SysMsg_Item> BjInfo_tmp = new ArrayList<Adp_SysMsg_Item>();
	
	/**
	 * Binds each Adp_SysMsg_Item to a row view. Taps are turned into messages 5 or 6 on the
	 * handler it was given, and those carry the row position.
	 */
	class Adpbase extends BaseAdapter{
		private Handler Hd=new Handler();
		Context Con;
		private ArrayList<Adp_SysMsg_Item> xInfo;
		private VH vh;
		private Adp_SysMsg_Item xItem;
		private int [] Iid;
		private int [] Ics;
		private String[] strSj,strTitle,strNr;
		private String strCont;
		private int Ilx;
		private ImageView m;
		
		public Adpbase(Context Con,ArrayList<Adp_SysMsg_Item> xInfo,Handler Hd){
			this.Con=Con;
			this.xInfo=xInfo;
			this.Hd=Hd;
			
		}
		public int getCount() {
			return xInfo.size();
		}

		public Object getItem(int position) {
			return xInfo.get(position);
		}

		public long getItemId(int position) {
			return position;
		}
		public View getView(int position, View convertView, ViewGroup parent) {
			// Views are inflated once per recycled row, and their references are cached in a VH
			// stored as the view's tag.
			if (convertView ==null){
				vh=new VH();
				convertView=LayoutInflater.from(Con).inflate(R.layout.cl_bjinfo_lst_item, null);
				vh.lblTitle=(TextView) convertView.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr);
				vh.lblRq=(TextView) convertView.findViewById(R.id.Cl_BjInfo_Lst_Item_lblRq);
				vh.imgT=(ImageView) convertView.findViewById(R.id.Cl_BjInfo_Lst_Item_ImgNr);
				vh.imgRq=(ImageView) convertView.findViewById(R.id.Cl_BjInfo_Lst_Item_imgRq);
				
				vh.lblNr=(TextView) convertView.findViewById(R.id.Cl_BjInfo_Lst_Item_lblCon);
				vh.Rel=(RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
				vh.lblDel=(TextView) convertView.findViewById(R.id.Cl_BjInfo_Lst_Item_lblDel);
				vh.Rel=(RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
				
				convertView.setTag(vh);
			}else{
				vh=(VH) convertView.getTag();
			}
			xItem=xInfo.get(position);
			
			vh.lblTitle.setText(xItem.getstrTitle());
			vh.lblRq.setText(xItem.getstrRq().replace("/", "-")); //发送日期
			vh.lblNr.setText(xItem.getstrNr());
			// 1表示已读,0表示未读
			if (xItem.getIzt()==0){
				vh.imgT.setImageResource(R.drawable.t_my_youj);
				vh.lblTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));//设置标题为粗体,并转化为已读
				xItem.setIzt(1);
				BjInfo.get(position).setIzt(1);
				
				//更新消息标题为已读
				Data_GgEdit D_Edit=new Data_GgEdit("Note_Sys", "id="+xItem.getIid(), "zt=1", mHandler, Con,0,0);
				D_Edit.start();
				
			}else{
				vh.imgT.setImageResource(R.drawable.t_gg_msg9);
				vh.lblTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));//设置标题为正常
			}
		
			//标题点击事件
			
			vh.lblTitle.setTag(position);
			// The position is stored in the tag at bind time and read back on click, so a recycled
			// view reports the row it currently shows.
			vh.lblTitle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TextView Tv = (TextView) v.findViewById(R.id.Cl_BjInfo_Lst_Item_txtNr);
					int Ipos = Integer.valueOf(Tv.getTag()+ "");
					Message msg = new Message();
					msg.what = 5;
					msg.arg1 = Ipos;
					Adpbase.this.Hd.sendMessage(msg);
				}
			});
			
			vh.Rel.setTag(position);
			// Tapping anywhere on the row area opens the message the same way as tapping the
			// title.
			vh.Rel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					RelativeLayout Tv = (RelativeLayout) v.findViewById(R.id.relativeLayout1);
					int Ipos = Integer.valueOf(Tv.getTag()+ "");
					Message msg = new Message();
					msg.what = 5;
					msg.arg1 =	Ipos;
					Adpbase.this.Hd.sendMessage(msg);
				}
			});
			

			//删除点击事件
			vh.lblDel.setTag(position);
			// The delete label posts code 6, which asks for confirmation before anything is
			// removed.
			vh.lblDel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					TextView Iv = (TextView) v.findViewById(R.id.Cl_BjInfo_Lst_Item_lblDel);
					int Ipos = Integer.valueOf(Iv.getTag()+ "");
					Message msg = new Message();
					msg.what = 6;
					msg.arg1 = Ipos;
					Adpbase.this.Hd.sendMessage(msg);
					
				}
			});
	        return convertView;
		}
	}
	
	/**
	 * Holds the child views of one inflated row so getView can skip repeated findViewById lookups.
	 */
	static class VH
	{
		private TextView lblTitle,lblNr,lblRq,lblCs,lblDel;
		private ImageView imgT,imgRq;
		private RelativeLayout Rel;
	}

}
