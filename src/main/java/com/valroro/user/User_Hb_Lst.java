/*
 * Shows a user's red packet records, withdrawal records and withdrawal review records in one
 * pull-to-refresh list, plus a summary of amounts. Three tabs choose which list and adapter the
 * list view shows, and Isearch holds the chosen tab. onCreate starts four background loaders
 * together, each given mHandler and a message code, and mHandler matches each reply by that code.
 * Replies store rows for their own tab but bind them only while that tab is showing. Each tab
 * keeps its own page number and last page size, and B_Load is rebuilt from that size whenever a
 * tab is shown. Pull-down and pull-up are posted as messages 30 and 20, so paging decisions run in
 * the same handler as the replies.
 */
package com.valroro.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class User_Hb_Lst extends Activity {
	private ImageView btnFh;
	private TextView btnAdd;
	private TextView txtTitle;
	public MyApplication AppData;
	private int Itype=0;
    /**
     * When true, the next packet reply with code 1 replaces XlInfo_Hb and rebinds the adapter;
     * every tab tap and pull-down sets it, and it is cleared once that rebind happens.
     */
    public boolean isPos;
    private int Ipos=0;
    /**
     * Inverted sense: false means the shown tab's last page held exactly 100 rows, so another page
     * may exist; true means that page was shorter, and pull-up is refused.
     */
    public boolean B_Load;
    /**
     * Set to 1 only by a pull-down (message 30) and back to 0 by replies and failures; while it is
     * 1, further pulls only show a toast.
     */
    public int I_load;
    public int I_Ms;
	//初始化对象
	public int Ipage_Hb=1;
	private int Ipage_Tx=1;
	private int Ipage_Sh=1;
	public int Isearch=0;//0代表红包记录,1代表提现记录,2代表提现审核记录
	/**
	 * Row count of each tab's latest page; a count of 100 is taken as a full page.
	 */
	private int Isize_Hb=0;
	private int Isize_Tx=0;
	private int Isize_Sh=0;
	private RefreshListView Lst;
	
	//实例化对象
	private TextView btnHb;
	private TextView btnTx;
	private TextView btnSh;
	private ImageView imgHb;
	private ImageView imgTx;
	private ImageView imgSh;
	private TextView lblHbInfo;
	
	//数据库查询方面
	private Data_HbJl D_HbJl;
	private Data_HbTx D_HbTx;
	/**
	 * Same type as D_HbTx, built with last argument 0 where withdrawal records use 1; the adapters
	 * take the same 1 or 0 as their third argument.
	 */
	private Data_HbTx D_HbTxSh;
	private Data_Hb_YhJe D_hbje;
	/**
	 * Set only in onDestroy, to end the repeating amount query started by message 113.
	 */
	private boolean B_Stop;
	private String strHbInfo;
	
	//定义适配器
	private Adp_HbJl Adp_HbJl;
	private Adp_HbTx Adp_HbTx;
	private Adp_HbTx Adp_HbTxSh;
	
	//数据结构
	private ArrayList<Item_Chb> XlInfo_Hb=new ArrayList<Item_Chb>();
	private ArrayList<Item_Chb> XlInfo_Hb_tmp=new ArrayList<Item_Chb>();
	private ArrayList<Item_HbTx> XlInfo_Tx=new ArrayList<Item_HbTx>();
	private ArrayList<Item_HbTx> XlInfo_Tx_tmp=new ArrayList<Item_HbTx>();
	private ArrayList<Item_HbTx> XlInfo_Sh=new ArrayList<Item_HbTx>();
	private ArrayList<Item_HbTx> XlInfo_Sh_tmp=new ArrayList<Item_HbTx>();
	
	//定义一个对话框
	private AlertDialog Ad;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_hbinfo_lst);
		AppData=(MyApplication)getApplication();//初始化数据列表
		isPos=true;
		
		txtTitle=(TextView)findViewById(R.id.User_HbInfo_Lst_txtName);
		btnFh=(ImageView)findViewById(R.id.User_HbInfo_Lst_ImgFh);
		btnAdd=(TextView)findViewById(R.id.User_HbInfo_Lst_lblTx);
		
		setStatusBarFullTransparent();
		
		Lst=(RefreshListView)findViewById(R.id.User_HbInfo_Lst_Lv);
		
		btnHb=(TextView)findViewById(R.id.User_HbInfo_Lst_BtnCbJl);
		btnTx=(TextView)findViewById(R.id.User_HbInfo_Lst_BtnTxJl);
		btnSh=(TextView)findViewById(R.id.User_HbInfo_Lst_BtnTxSh);
		
		imgHb=(ImageView)findViewById(R.id.User_HbInfo_Lst_ImgCbJl);
		imgTx=(ImageView)findViewById(R.id.User_HbInfo_Lst_ImgTxJl);
		imgSh=(ImageView)findViewById(R.id.User_HbInfo_Lst_ImgTxSh);
		
		lblHbInfo=(TextView)findViewById(R.id.User_HbInfo_Lst_lblTj);
		// Opens the withdrawal request screen with request code 0; onActivityResult reloads review
		// records when it returns 15.
		btnAdd.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent It=new Intent();
				It.setClass(User_Hb_Lst.this, User_HbTx_Add.class);
				startActivityForResult(It, 0);
			}
		});
		
		//点击事件处理
		btnFh.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Returns code 15 to the caller before closing.
				User_Hb_Lst.this.setResult(15);
				User_Hb_Lst.this.finish();
			}
		});
			
			btnHb.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Resets all tabs, highlights this one and rebinds the stored packet list. No
				// query is made, so the tab shows whatever the last reply left.
				S_IniBtn();				
				btnHb.setTextColor(Color.rgb(255,255,255));             imgHb.setBackgroundResource(R.drawable.textview_yj_menu_r);
                                    Itype = 0;
		        Isearch = 0;
				B_Load=Isize_Hb!=100; //each tab pages by its own last page
				isPos=true;             Adp_HbJl = new Adp_HbJl (XlInfo_Hb, User_Hb_Lst.this);
		        Adp_HbJl.notifyDataSetChanged ();    
		       	Lst.setAdapter(Adp_HbJl);
	        }
		});
		
		btnTx.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View arg0) {
				S_IniBtn();
				btnTx.setTextColor(Color.rgb(255, 255, 255));
				imgTx.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Itype=0;
				Isearch=1;
				isPos=true;
				B_Load=Isize_Tx!=100;
				Adp_HbTx=new Adp_HbTx(XlInfo_Tx, User_Hb_Lst.this,1);
                Adp_HbTx.notifyDataSetChanged();
		       	Lst.setAdapter(Adp_HbTx);
						}
	         });
	    btnSh.setOnClickListener(new OnClickListener(){
	    @Override
	    public void onClick(View arg0) {
	    
			S_IniBtn();
			btnSh.setTextColor(Color.rgb(255,255,255));
	        imgSh.setBackgroundResource(R.drawable.textview_yj_menu_r);
	        Itype=0;
	        Isearch=2;
	        isPos=true;
	        B_Load=Isize_Sh!=100;
	        Adp_HbTxSh=new Adp_HbTx(XlInfo_Sh,User_Hb_Lst.this,0);
	        Adp_HbTxSh.notifyDataSetChanged();
	        Lst.setAdapter(Adp_HbTxSh);
	       }
	     });
	    // Pull events are posted rather than handled here, so paging state is only changed inside
	    // mHandler.
	    Lst.setOnRefreshListener(new OnRefreshListener(){
		@Override                                   
		public void onLoadingMore(){
		    //上拉加载更多数据
		    Message msg =new Message();	                 msg.what =20; 
			mHandler.sendMessage(msg);
		}
	    @Override
	    public void onDownPullRefresh(){
			//下拉刷新数据
	        Message msg =new Message();
			msg.what=30;
			mHandler.sendMessage(msg);
		}
	    });
	    // The screen opens on the packet tab.
	    S_IniBtn();
        btnHb.setTextColor(Color.rgb(255,255,255));
        imgHb.setBackgroundResource(R.drawable.textview_yj_menu_r);
		
		//初始化页数
		Itype=0;
        Isearch=0;
        Ipage_Hb=1;
        
        //获取红包中奖记录
        D_HbJl =new Data_HbJl((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,1,Ipage_Hb);
        D_HbJl.start();
        
        //获取用户提现记录
        D_HbTx =new Data_HbTx((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,111,Ipage_Tx,1);
        D_HbTx.start();
        
        //查询用户提现审核记录
        D_HbTxSh=new Data_HbTx((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,112,Ipage_Sh,0);
        D_HbTxSh.start();
        
        //获取用户的金额信息
        D_hbje=new Data_Hb_YhJe((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,113,0);
        D_hbje.start();
        
	}
	
	//定义一个通用的刷新数据代码
    private void F_Ref (int Iwat) {
    	//通过搜索数值来判断现在是哪个数据
    	switch( Isearch)	{
        case 0:
              //红包中奖记录                     
              D_HbJl =new Data_HbJl((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,Iwat,Ipage_Hb);
      	      D_HbJl.start();
      	      break;
        case 1:
              //提现记录
              D_HbTx =new Data_HbTx((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,Iwat,Ipage_Tx,1);
      	      D_HbTx.start();
      	      break;
        case 2:
              //提现审核记录                     
              D_HbTxSh=new Data_HbTx((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,Iwat,Ipage_Sh,0);
      	      D_HbTxSh.start();
        default:
        }
    }
    
    //配置消息处理事件
    public Handler mHandler =new Handler(){
    	@Override
    	public void handleMessage( Message msg)	{
    		switch( msg.what)	              {
    		// First page of packet records. Rows are stored while isPos is set even if another tab
    		// is showing, but the adapter is only built when tab 0 is showing.
    		case 1:
    			//刷新一下
    			if(msg.obj!=D_HbJl) //已被新的加载取代
    				break;
    			if(isPos) 
    			{
    			 XlInfo_Hb=new ArrayList<Item_Chb> ();
    			 XlInfo_Hb=D_HbJl.getXInfo();
    			 Isize_Hb=D_HbJl.getXInfo().size();
    			}
    			Lst. hideHeaderView ();
                Lst.hideFooterView();
                I_load=0;
    			if(Isearch!=0) //another tab was tapped before the packets came: they wait for the 红包 tab
    				break;
    			if(isPos)
    			{
    			 Adp_HbJl=new Adp_HbJl(XlInfo_Hb, User_Hb_Lst.this);
                 Adp_HbJl.notifyDataSetChanged();
                 Lst.setAdapter(Adp_HbJl);
                 isPos=false;
    			}
    			// Example: a 100-row reply sets B_Load false, so the next pull-up asks for page 2;
    			// a 37-row reply sets it true, and pull-up then only shows a toast.
    			if(Isize_Hb==100)
    			{
    			      //有可能还有数据需要加载
                      B_Load=false;
    			}
    			else{
                   B_Load =true;   
    			    }
                break;
    		// Pull-up advances a page only when no pull-down is out and the shown tab's last page
    		// was full; otherwise it shows a toast and hides the header and footer.
    		case 20:
    			//加载更多数据
    			if(I_load==0)
    			{
    				if(!B_Load)
    				{
    					//可以直接加载数据
    					I_Ms=1;
    					switch(Isearch)
    					{
    					case 0:
    						// Example: Ipage_Hb goes from 1 to 2, and F_Ref(26) asks for page 2,
    						// whose reply is appended.
    						Ipage_Hb=Ipage_Hb+1;
    					   break;
    					case 1:
    						Ipage_Tx=Ipage_Tx+1;
    						break;
    					case 2:
    						Ipage_Sh =Ipage_Sh +1;
    					default:
    					}
    					F_Ref(26);
    				}
    				else{
    					Toast.makeText(User_Hb_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
                        Lst. hideHeaderView();
                        Lst. hideFooterView();
                        I_load=0;
    				}
    			}
    			else 
    			{
    				Toast.makeText(User_Hb_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
    				Lst.hideHeaderView();
                    Lst.hideFooterView();
    			}
    			break;
    		// Pull-down resets the shown tab to page 1 and reuses its first-load code, so the
    		// reply replaces the list instead of appending. isPos is set so a packet reply rebinds
    		// the adapter.
    		case 30:
    			//下拉刷新数据
    			if(I_load==0)
    			{
    				switch(Isearch)
    				{
    				case 0:      
    					Ipage_Hb=1;
    					F_Ref(1);
    					break;
    				case 1:
    					Ipage_Tx=1;
    					F_Ref(111);
    					break;
    				case 2:
    					Ipage_Sh=1;
    					F_Ref(112);
    				default:
    				}
    				I_load=1;
    			    isPos =true;
    			    I_Ms=0;
    				
    			}
    			else{
    				Toast.makeText(User_Hb_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
    			}
    			break;
    		// Replaces the shown tab's rows in place and keeps the same adapter; the tab is chosen
    		// by Isearch, not by which loader replied. An empty reply leaves the rows and the size
    		// unchanged, so the paging flag follows the old size.
    		case 25:
    			switch(Isearch)
    			{
    			case 0:
    				//刷新一下
        			if(D_HbJl.getXInfo().size()>0)
        			{
        			    Isize_Hb=D_HbJl.getXInfo().size();
        			    XlInfo_Hb_tmp=D_HbJl.getXInfo();
					    XlInfo_Hb.clear();
					    XlInfo_Hb.addAll(XlInfo_Hb_tmp);
					    Adp_HbJl.notifyDataSetChanged();
        			}
        			if(Isize_Hb==100)
        			{
        			      //有可能还有数据需要加载
                          B_Load=false;
        			}
        			else{
        				   B_Load=true;
        			    }
        			 break;
    			case 1:
    				//刷新一下
        			if(D_HbTx.getXInfo().size()>0)
        			{
        			    Isize_Tx=D_HbTx.getXInfo().size();
        			    XlInfo_Tx_tmp=D_HbTx.getXInfo();
					    XlInfo_Tx.clear();
					    XlInfo_Tx.addAll(XlInfo_Tx_tmp);
					    Adp_HbTx.notifyDataSetChanged();
        			}
        			if(Isize_Tx==100)
        			{
        			      //有可能还有数据需要加载
                          B_Load=false;
        			}
        			else{
        				   B_Load=true;
        			    }
        			 break;
    			case 2:
    				//刷新一下
    				if(D_HbTxSh.getXInfo().size()>0)
        			{
        			    Isize_Sh=D_HbTxSh.getXInfo().size();
        			    XlInfo_Sh_tmp=D_HbTxSh.getXInfo();
					    XlInfo_Sh.clear();
					    XlInfo_Sh.addAll(XlInfo_Sh_tmp);
					    Adp_HbTxSh.notifyDataSetChanged();
        			}
        			if(Isize_Sh==100)
        			{
        			      //有可能还有数据需要加载
                          B_Load=false;
        			}
        			else{
        				   B_Load=true;
        			    }
    			default:
    			}
    			Lst. hideHeaderView ();
                Lst.hideFooterView();
                I_load=0;
                break;
    		case 26:
    			// True means an earlier page was short, so nothing is appended.
    			// The page goes to the tab whose loader answered, not to the tab chosen by now; a
    			// loader since replaced appends to none.
    			int Itab = msg.obj==D_HbJl ? 0 : msg.obj==D_HbTx ? 1 : msg.obj==D_HbTxSh ? 2 : -1;
    			if(B_Load && Itab==Isearch)
    			{
    				Toast.makeText(User_Hb_Lst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
    			}
    			else{
    				switch(Itab)
    				{
    				case 0:
    					//追加数据
    		        	if( D_HbJl.getXInfo().size() >0)
    		        	{
    	    
    	        	    // Rows are added one by one to the list already bound to the adapter. An
    	        	    // empty page appends nothing and leaves Isize_Hb unchanged: if it was 100,
    	        	    // B_Load stays false and pull-up asks for the next page again.
    	        	    Isize_Hb=D_HbJl.getXInfo().size(); 	
	        			XlInfo_Hb_tmp.clear();
	        			XlInfo_Hb_tmp=D_HbJl.getXInfo();
				        for( int i= 0;i<XlInfo_Hb_tmp.size () ;i++)
					    {
	    					   XlInfo_Hb.add(XlInfo_Hb_tmp.get(i)); 
	    					   	
					    }
						Adp_HbJl.notifyDataSetChanged();
       			    }
					if(Isearch!=0) //another tab is chosen: the paging flag is its own
						break;
					if(Isize_Hb==100)
       			    {
       			      //有可能还有数据需要加载
                         B_Load=false;
       			     }
       			    else{
       				    B_Load=true;
       			    }
					 break;
    				case 1:
    					//追加数据
    		        	if(D_HbTx.getXInfo().size()>0)
    		        	{
	        			Isize_Tx=D_HbTx.getXInfo().size(); 	
	        			XlInfo_Tx_tmp.clear();
	        			XlInfo_Tx_tmp=D_HbTx.getXInfo();
						for(int i=0;i<XlInfo_Tx_tmp.size();i++){
	    					XlInfo_Tx.add(XlInfo_Tx_tmp.get(i)); 	
						}
						Adp_HbTx.notifyDataSetChanged();
       			    }
					if(Isearch!=1) //another tab is chosen: the paging flag is its own
						break;
					if(Isize_Tx==100)
       			    {
       			      //有可能还有数据需要加载
                          B_Load=false;
       			    }
       			    else{
       				   B_Load=true;
       			     }  
				    break;
    				case 2:
    					//追加数据
    		        	if(D_HbTxSh.getXInfo().size() >0)
    				    {
	        			Isize_Sh=D_HbTxSh.getXInfo().size(); 	
	        			XlInfo_Sh_tmp.clear();
	        			XlInfo_Sh_tmp=D_HbTxSh.getXInfo();
						for(int i=0;i < XlInfo_Sh_tmp.size();i++){
	    					XlInfo_Sh.add(XlInfo_Sh_tmp.get(i)); 	
						}
						Adp_HbTxSh.notifyDataSetChanged();
       			    }
					if(Isearch!=2) //another tab is chosen: the paging flag is its own
						break;
					if(Isize_Sh==100)
       			    {
       			      //有可能还有数据需要加载
                          B_Load=false;
       			    }
       			    else{
       				   B_Load=true;
       			     }    
				   default:
    				}
    			}
    			Lst. hideHeaderView ();
                Lst. hideFooterView();
                I_load=0;
                break;
    			
    		// A failure reply clears the busy flag so that another pull-down can start; only the
    		// header is hidden here.
    		case 100:
    			Toast.makeText(User_Hb_Lst.this, "数据删除失败!", Toast.LENGTH_LONG).show();
    			Lst.hideHeaderView();
    			I_load=0;
    			break;
    			
    		// Leaves I_load and the list's header and footer as they are.
    		case 99:
    			Toast.makeText(User_Hb_Lst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
    			break;
    			
    		// First page of withdrawal records. It is stored whenever it comes from the current
    		// loader, and bound with a fresh adapter and paging flag only while tab 1 is showing.
    		case 111:
    			//刷新一下
    			if(msg.obj!=D_HbTx) //已被新的加载取代
    				break;
    			XlInfo_Tx=new ArrayList<Item_HbTx> ();
    			XlInfo_Tx=D_HbTx.getXInfo();
    			Isize_Tx=D_HbTx.getXInfo().size();
    			if(Isearch==1)
    			{
    				if(Isize_Tx==100)
    				{
    					B_Load=false;
    				}
    				else
    				{
    					B_Load=true;
    				}
    				
    				//刷新列表
    				Adp_HbTx=new Adp_HbTx(XlInfo_Tx, User_Hb_Lst.this,1); //the list came after the tab was tapped
    				Lst.setAdapter(Adp_HbTx);
    				Adp_HbTx.notifyDataSetChanged();
    			}
    			Lst.hideHeaderView();
    			Lst.hideFooterView();
    			I_load=0;
    			break;
    			
    		case 112:
    			//刷新一下
    			if(msg.obj!=D_HbTxSh) //已被新的加载取代
    				break;
    			XlInfo_Sh=new ArrayList<Item_HbTx> ();
    			XlInfo_Sh=D_HbTxSh.getXInfo();
    			Isize_Sh=D_HbTxSh.getXInfo().size();
    			// Same as 111 for review records: the list is stored either way, and it is put on
    			// only when tab 2 is showing.
    			if(Isearch==2)
    			{
    				if(Isize_Sh==100)
    				{
    					B_Load=false;
    				}
    				else
    				{
    					B_Load=true;
    				}
    				
    				//刷新列表
    				Adp_HbTxSh=new Adp_HbTx(XlInfo_Sh, User_Hb_Lst.this,0); //the list came after the tab was tapped
    				Lst.setAdapter(Adp_HbTxSh);
    				Adp_HbTxSh.notifyDataSetChanged();
    			}
    			Lst.hideHeaderView();
    			Lst.hideFooterView();
    			I_load=0;
    			break;
    			
    		case 113:
    			//显示金额信息并再次查询
    			lblHbInfo.setText("红包总额:"+D_hbje.getstrHbZe()+"元,已申请提现或已提现:"+D_hbje.getstrTxZe()+"元,剩余提现:"+D_hbje.getstrSyJe()+"元");
    			// Starts the next amount query with 5000 where the first one used 0. Each reply
    			// schedules another, so this repeats until the screen is destroyed.
    			if(B_Stop)
    				break;
    			D_hbje=new Data_Hb_YhJe((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,113,5000);
    	        D_hbje.start();
    			break;
    		default:
	}
    // Reached after every case, including replies that were dropped.
    super.handleMessage(msg);
    }
    };	
    //设置沉浸式状态栏
    protected void setStatusBarFullTransparent(){
		// On 5.0 and later, content is laid out under the status bar, which is drawn transparent.
		// On 4.4 only the translucent-status flag is set, and older versions are left unchanged.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) { //LOLLIPOP 
	    	Window window = getWindow();
			window.clearFlags( WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.getDecorView().setSystemUiVisibility( 
				    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT); }	
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  
	    	Window window = getWindow();
	    	window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); }
	}

    @Override
    protected void onDestroy() {
    	// Clearing the queue drops replies already waiting. B_Stop covers a 113 reply posted after
    	// that, which would otherwise start another amount query.
    	B_Stop=true;
    	mHandler.removeCallbacksAndMessages(null);
    	super.onDestroy();
    }

    //提现申请完成后重新查询提现审核记录
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Any request that returns 15 restarts the review query at page 1 with code 112. The reply
    	// replaces XlInfo_Sh but is bound only if tab 2 is showing.
    	if(resultCode==15)
    	{
    		Ipage_Sh=1;
    		D_HbTxSh=new Data_HbTx((int)AppData.getP_MyInfo().get(0).getIUserId(),mHandler,112,Ipage_Sh,0);
    		D_HbTxSh.start();
    	}
    }

  //初始化按钮状态
    private void S_IniBtn()
	{
    	 // Puts all three tabs into the unselected look; each caller then colours one tab white
    	 // and sets its indicator drawable.
    	 btnHb.setTextColor(Color.rgb(148,225,255));
         btnTx.setTextColor(Color.rgb(148,225,255));
         btnSh.setTextColor(Color.rgb(148,225,255));
          
         imgHb.setBackgroundColor(Color.TRANSPARENT);
         imgTx.setBackgroundColor(Color.TRANSPARENT);
         imgSh.setBackgroundColor(Color.TRANSPARENT);
	}

}
