/*
 * Shows the current user's groups in two tabs and lets the user ask to join another group by
 * number. The tabs are joined (Isearch 0, btnLs) and pending review (Isearch 1, btnSh). Each list
 * is loaded by a Data_MyLsb_Lst thread that is given a status (1 for joined, 0 for pending),
 * mHandler and a reply code. mHandler's switch on msg.what stores the result, updates the tab
 * counts and swaps adapters: 112 is the joined reply, 1 the pending reply, 2 the join reply from
 * Data_MyLsb_Add and 30 a refresh request. Isearch, the lists and the counts are shared by the
 * click listeners and the handler.
 */
package com.valroro.yd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Gg_WebView;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class Yd_My_LsbLst extends Activity{
	public MyApplication AppData;
	private TextView  txtTitle;                        
	private TextView btnLs,btnSh;
	private ImageView imgSh,imgLs;
	private RefreshListView Lst;
    private Adp_MyBjSh Adp_Sh;
    private Adp_YxPm Adp_Ls;
    private ImageView btnFh,btnAdd,btnSearch;
    private AlertDialog Ad ;
	private int Itype=0;
	/**
	 * Selects the visible tab: 0 means joined and 1 means pending. F_Ref and message cases 3, 25
	 * and 30 branch on it.
	 */
	public int Isearch=0;
	private EditText Et,Etmp;
	private AlertDialog ad;
	/**
	 * Set from the last joined load. The tab listener and handler read it to choose between the
	 * list and the "no data" hint.
	 */
	private int Ilssl; //已加入个数
	private int Ishsl; //审核个数
	private int Ipos=0;
	public boolean isPos;
	public boolean B_Load;
	/**
	 * I_load is the busy flag for pull-down refresh. Message 30 sets it to 1, and messages 1, 25
	 * and 112 reset it to 0.
	 */
	public int  I_load,I_Ms;
	private ImageView imgLoad,imgHelp;
	private TextView lblLoad;
	private View Pf_View;
	private TextView Pf_lblFs;
	private SeekBar Pf_SbPf;
	//网络数据加载
	private Data_MyLsb_Add D_Add;
	/**
	 * D_Sh loads the pending list and D_Ls the joined list. The handler reads getInfo() from the
	 * most recently started instance, so each reassignment replaces the source of the next reply.
	 */
	private Data_MyLsb_Lst D_Sh,D_Ls; //加入
	private int Iuid,Iid;
	/**
	 * Pending entries shown by Adp_MyBjSh. Message 1 replaces the reference, while message 25
	 * refills it in place.
	 */
	private ArrayList<Item_Gx_YxPm> xInfo_Sh = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Sh_tmp = new ArrayList<Item_Gx_YxPm>();//临时列表
							
	/**
	 * Joined entries shown by Adp_YxPm. Message 3 indexes into it with msg.arg1.
	 */
	private ArrayList<Item_Gx_YxPm> xInfo_Ls = new ArrayList<Item_Gx_YxPm>();
	private ArrayList<Item_Gx_YxPm> xInfo_Ls_tmp = new ArrayList<Item_Gx_YxPm>();//临时列表
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yd_mylsb_lst);   
        //数据初始化
        AppData=((MyApplication)this.getApplication());
        isPos=true;
		txtTitle = (TextView)findViewById(R.id.Yd_MyLsb_Lst_lblTitle);  //标题
		btnFh=(ImageView)findViewById(R.id.Yd_MyLsb_Lst_ImgFh);  //返回
		btnAdd=(ImageView) findViewById(R.id.Yd_MyLsb_Lst_imgAdd);
		Lst = (RefreshListView)findViewById(R.id.Yd_MyLsb_Lst_Lv);
		
		btnSh=(TextView)findViewById(R.id.Yd_MyLsb_Lst_btnDsh);
		imgHelp=(ImageView)findViewById(R.id.Yd_MyLsb_Lst_imgHelp);
		btnLs=(TextView)findViewById(R.id.Yd_MyLsb_Lst_btnYjR);
		imgSh=(ImageView)findViewById(R.id.Yd_MyLsb_Lst_imgDsh);
		imgLs=(ImageView)findViewById(R.id.Yd_MyLsb_Lst_imgYjR);
		lblLoad=(TextView)findViewById(R.id.Yd_MyLsb_Lst_lblLoad);
		imgLoad = (ImageView)findViewById(R.id.Yd_MyLsb_Lst_imgLoad);
		//判断手机版本如果是高版本(4.4以上)改变背景色
		setStatusBarFullTransparent();	
		//按钮事件
		btnFh.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Yd_My_LsbLst.this.finish();
			}
		});	
		//操作手册
		imgHelp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent It=new Intent();					   //参数1是传递的数据参数名称,参数2是要传递的值
				It.putExtra("url","http://help.example:8801/help/help54.html"); 
				// getP_Bgxms() picks between the two wordings used across this screen: class
				// wording when true, temporary-group wording when false.
				if(AppData.getP_Bgxms())
					It.putExtra("title","我的体育课操作手册"); 
				else
					It.putExtra("title","我的临时组操作手册");					    
				It.setClass(Yd_My_LsbLst.this, Gg_WebView.class);
				Yd_My_LsbLst.this.startActivityForResult(It, 0);	
			}
		}); 
		btnAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				View Vv = View.inflate(Yd_My_LsbLst.this, R.layout.gg_searchnr, null);
		        Etmp = (EditText)Vv.findViewById(R.id.Gg_SearChNr_txtNr);    
		        Etmp.setText("");
		        if(AppData.getP_Bgxms())
		        	Etmp.setHint(" 请输入您要添加的体育课班级号...");
		        else
		        	Etmp.setHint(" 请输入您要添加的临时组号...");
		        String strMc;
		        if(AppData.getP_Bgxms())
		        	strMc="体育班搜索";
		        else
		        	strMc="临时组搜索";
			    ad =new AlertDialog.Builder(Yd_My_LsbLst.this)  			

						.setTitle(strMc) 
			            .setView(Vv)
			            .setPositiveButton("确定",new DialogInterface.OnClickListener() {                
		                    public void onClick(DialogInterface dialog, int whichButton) { 
			                     //获取编辑框内容
		                    	if(Etmp.getText().toString().equals(""))
		                    	{
				        	        if(AppData.getP_Bgxms())
				        	        	Toast.makeText(Yd_My_LsbLst.this, "请输入要加入的体育班编号!", Toast.LENGTH_LONG).show();
				        	        else
				        	        	Toast.makeText(Yd_My_LsbLst.this, "请输入要加入的临时组编号!", Toast.LENGTH_LONG).show();
		                    	}
		                    	else
		                    	{
		                    		// The request carries the user id, the typed number and the
		                    		// user's class id. Its outcome comes back as message 2 with
		                    		// the result in arg1.
		                    		D_Add = new Data_MyLsb_Add(AppData.getP_MyInfo().get(0).getIUserId(),Etmp.getText().toString(),AppData.getP_MyInfo().get(0).getIgxbjid(),mHandler,2);
		                    		D_Add.start();
		                    		dialog.dismiss();
		                    	}		                    	
			                 }
			              })
			             .setNegativeButton("取消",null)
			            .create();
			    ad.show();
			}
		});
		//待审核
		btnSh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// S_IniBtn clears both tabs first, so only the tab styled next looks selected.
				S_IniBtn();
				btnSh.setTextColor(Color.rgb(255,255,255));
				imgSh.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Itype=0;
				Isearch=1;
				
				isPos=true;
				// A new adapter is built over the current pending list on each click. Nothing is
				// fetched here, so the count and hint reflect the last completed load.
				Adp_Sh = new Adp_MyBjSh(AppData.getP_MyInfo().get(0).getIpbtype(),1,xInfo_Sh,Yd_My_LsbLst.this,mHandler);
	        	Adp_Sh.notifyDataSetChanged();
	        	Lst.setAdapter(Adp_Sh);
	        	if(Ishsl>0)
	        	{
					lblLoad.setVisibility(View.GONE);
					imgLoad.setVisibility(View.GONE);
	        	}
				else
				{
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可以加载...");
					imgLoad.setVisibility(View.VISIBLE);
				}
			}
		});	
		//已加入
		btnLs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				S_IniBtn();
				btnLs.setTextColor(Color.rgb(255,255,255));
				imgLs.setBackgroundResource(R.drawable.textview_yj_menu_r);
				Itype=0;
				Isearch=0;		
			
				isPos=true;
				
	    		// The joined tab is rebuilt from xInfo_Ls as last loaded. Ilssl decides whether
	    		// the empty hint shows.
	    		Adp_Ls = new Adp_YxPm(xInfo_Ls,Yd_My_LsbLst.this,mHandler);
	        	Adp_Ls.notifyDataSetChanged();
	        	Lst.setAdapter(Adp_Ls);
	        	if(Ilssl>0)
	        	{
					lblLoad.setVisibility(View.GONE);
					imgLoad.setVisibility(View.GONE);
	        	}
				else
				{
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可以加载...");
					imgLoad.setVisibility(View.VISIBLE);
				}
			
			}
		});					
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onLoadingMore() {
				// No paging: a load-more gesture just closes the header and footer.
				Lst.hideHeaderView();
				Lst.hideFooterView();		
			}
			
			@Override
			public void onDownPullRefresh() {
				// Pull-down is routed through message 30 so the I_load busy check in the handler
				// applies before a new load starts.
				Message msg = new Message();
				msg.what=30;
				mHandler.sendMessage(msg);
			}
		});
		// Startup state selects the joined tab (Isearch 0) before the two loads below are started.
		S_IniBtn();
		btnLs.setTextColor(Color.rgb(148,225,255));
		imgLs.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Itype=0;
		Isearch=0;
		if(AppData.getP_Bgxms())
			txtTitle.setText("我的体育课管理");
		else
			txtTitle.setText("我的临时组管理");
		// Both loads run at once. The pending result arrives as message 1 and the joined result as
		// 112, in whichever order the threads finish.
		D_Sh=new Data_MyLsb_Lst((int)AppData.getP_MyInfo().get(0).getIUserId(),0,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,1);
		D_Sh.start();
		D_Ls=new Data_MyLsb_Lst((int)AppData.getP_MyInfo().get(0).getIUserId(),1,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,112);
		D_Ls.start();
	}	
	
	// 刷新数据
    private void F_Ref(int Istatus)
	{
		switch (Isearch) {
		case 0:
			D_Ls=new Data_MyLsb_Lst((int)AppData.getP_MyInfo().get(0).getIUserId(),1,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,Istatus);
			D_Ls.start();
			break;	
		case 1:
			D_Sh=new Data_MyLsb_Lst((int)AppData.getP_MyInfo().get(0).getIUserId(),0,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,Istatus);
			D_Sh.start();
			break;
		default:
			break;
		}	
	}
	//处理子线程消息
	public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
            case 1://待审核
            	// The new list is overwritten on the next line. xInfo_Sh then refers to the
            	// loader's list, so the button count and any adapter built later see that same
            	// list.
            	xInfo_Sh=new ArrayList<Item_Gx_YxPm>();
				xInfo_Sh=D_Sh.getInfo();
				Ishsl=D_Sh.getInfo().size();
            	btnSh.setText("待审核("+String.valueOf(Ishsl)+")");
            	// The adapter is swapped only while the pending tab is visible. Otherwise only the
            	// button count changes.
            	if(Isearch==1)
            	{
            		Adp_Sh = new Adp_MyBjSh(AppData.getP_MyInfo().get(0).getIpbtype(),1,xInfo_Sh,Yd_My_LsbLst.this,mHandler);
            		Adp_Sh.notifyDataSetChanged();
            		Lst.setAdapter(Adp_Sh);
            		isPos=false;
            	}    
            	Lst.hideHeaderView();
            	Lst.hideFooterView();
            	I_load=0;
            	if(Isearch!=1) //已加入 is shown: the hint is its own
            		break;
	        	if(Ishsl>0)
	        	{
					lblLoad.setVisibility(View.GONE);
					imgLoad.setVisibility(View.GONE);
	        	}
				else
				{
					lblLoad.setVisibility(View.VISIBLE);
					lblLoad.setText("没有数据可以加载...");
					imgLoad.setVisibility(View.VISIBLE);
				}
            	break;	
            case 2://新增
            	// arg1 0 means already joined and -1 means no such group. Any other value counts
            	// as success and triggers a pending reload with reply 1, so the new request shows
            	// up under pending.
            	switch(msg.arg1)
            	{
            	case 0:
            		if(AppData.getP_Bgxms())
            			Toast.makeText(Yd_My_LsbLst.this, "您已经加入了此体育课,不需要重复加入!", Toast.LENGTH_LONG).show();
            		else
            			Toast.makeText(Yd_My_LsbLst.this, "您已经加入了此临时组,不需要重复加入!", Toast.LENGTH_LONG).show();
            		break;
            	case -1:
            		if(AppData.getP_Bgxms())
            			Toast.makeText(Yd_My_LsbLst.this, "您加入的体育课不存在!", Toast.LENGTH_LONG).show();
            		else
            			Toast.makeText(Yd_My_LsbLst.this, "您加入的临时组不存在!", Toast.LENGTH_LONG).show();
            		break;
            	default:
					D_Sh=new Data_MyLsb_Lst((int)AppData.getP_MyInfo().get(0).getIUserId(),0,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,1);
					D_Sh.start();			      			      	
					if(AppData.getP_Bgxms())
						Toast.makeText(Yd_My_LsbLst.this, "您已加入体育班,请等待班级管理员审核!", Toast.LENGTH_LONG).show();
					else
						Toast.makeText(Yd_My_LsbLst.this, "您已加入临时组,请等待班级管理员审核!", Toast.LENGTH_LONG).show();
            		break;
            	}
            	break;	
            case 3://查看详细
            	// Opening details is handled only on the joined tab. On the pending tab (Isearch
            	// 1) the message is ignored. msg.arg1 is a position in xInfo_Ls.
            	switch(Isearch)
            	{
            	case 0:
       	   	    	Intent It=new Intent();	
    	        	// The detail screen gets the entry's id with type 1 and opt 0. Its result
    	        	// comes back through onActivityResult.
    	        	It.putExtra("id",xInfo_Ls.get(msg.arg1).getIyxid());
    	        	It.putExtra("type",1);
    	        	It.putExtra("opt",0);
    	        	It.setClass(Yd_My_LsbLst.this, Yd_Gx_BjXsPhLst_A.class);
    	        	startActivityForResult(It, 0); 
    	         	break;
            	}            	
            	break;
            case 25://已加入刷新
            	switch(Isearch)
            	{
            	case 0://已加入
	            	// A non-empty result refills the existing list with clear and addAll. The
	            	// adapter already attached then sees it through notifyDataSetChanged without
	            	// being replaced.
	            	if(D_Ls.getInfo().size()>0)
	            	{
	            		Ilssl=D_Ls.getInfo().size();
	            		if(AppData.getP_Bgxms())
	            			btnLs.setText("体育班("+String.valueOf(Ilssl)+")");
	            		else
	            			btnLs.setText("临时组("+String.valueOf(Ilssl)+")");
	            		xInfo_Ls_tmp=D_Ls.getInfo();
	            		xInfo_Ls.clear();
	            		xInfo_Ls.addAll(xInfo_Ls_tmp);
	            		Adp_Ls.notifyDataSetChanged();
	            	}
	            	if(Ilssl>0)
	            	{
						lblLoad.setVisibility(View.GONE);
						imgLoad.setVisibility(View.GONE);
	            	}
					else
					{
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
						imgLoad.setVisibility(View.VISIBLE);
					}
            		break;
            	case 1://待审核
	            	// Same in-place refill as the joined case, here for the pending list and
	            	// Adp_Sh.
	            	if(D_Sh.getInfo().size()>0)
	            	{
	            		Ishsl=D_Sh.getInfo().size();
	            		btnSh.setText("审核("+String.valueOf(Ishsl)+")");
	            		xInfo_Sh_tmp=D_Sh.getInfo();
	            		xInfo_Sh.clear();
	            		xInfo_Sh.addAll(xInfo_Sh_tmp);
	            		Adp_Sh.notifyDataSetChanged();
	            	}
	            	if(Ishsl>0)
	            	{
						lblLoad.setVisibility(View.GONE);
						imgLoad.setVisibility(View.GONE);
	            	}
					else
					{
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
						imgLoad.setVisibility(View.VISIBLE);
					}
	            	break;
            	}
            	Lst.hideHeaderView();
            	Lst.hideFooterView();
            	I_load=0;
            	break;
            case 30:
            	// Example: a pull on the joined tab while idle calls F_Ref(112) and sets I_load to
            	// 1. A second pull before the 112 reply arrives only shows the "loading" toast.
            	if(I_load==0)
            	{
            		switch (Isearch) {
					case 0://已加入
						F_Ref(112);
						break;
					case 1://待审核
						F_Ref(1);
						break;	
					}            		
            		I_load=1;
            		isPos=true;
            		I_Ms=0;
            	}
            	else
            		Toast.makeText(Yd_My_LsbLst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
            	break;
            case 112: //已加入初始化
            	// As in case 1, the loader's list becomes xInfo_Ls itself, and Ilssl is taken from
            	// its size.
            	xInfo_Ls=new ArrayList<Item_Gx_YxPm>();
				xInfo_Ls=D_Ls.getInfo();
				Ilssl=xInfo_Ls.size();
				if(AppData.getP_Bgxms())
					btnLs.setText("体育班("+String.valueOf(Ilssl)+")");
				else
					btnLs.setText("临时组("+String.valueOf(Ilssl)+")");
            	Lst.hideHeaderView();
            	Lst.hideFooterView();
            	I_load=0;            	  
            	// When the pending tab is showing, only the joined count is updated.
            	if(Isearch==0)
            	{
	            	Adp_Ls = new Adp_YxPm(xInfo_Ls,Yd_My_LsbLst.this,mHandler);
	            	Lst.setAdapter(Adp_Ls);
	            	Adp_Ls.notifyDataSetChanged();
		        	if(Ilssl>0)
		        	{
						lblLoad.setVisibility(View.GONE);
						imgLoad.setVisibility(View.GONE);
		        	}
					else
					{
						lblLoad.setVisibility(View.VISIBLE);
						lblLoad.setText("没有数据可以加载...");
						imgLoad.setVisibility(View.VISIBLE);
					}   
            	} 
               	break;
            case 99 :
            	Toast.makeText(Yd_My_LsbLst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
            	break;
            case 100 :
            	Toast.makeText(Yd_My_LsbLst.this, "数据删除失败!", Toast.LENGTH_LONG).show();
            	break;
            case 102:
            	if(AppData.getP_Bgxms())
            		Toast.makeText(Yd_My_LsbLst.this, "体育班添加失败!", Toast.LENGTH_LONG).show();
            	else
            		Toast.makeText(Yd_My_LsbLst.this, "临时组添加失败!", Toast.LENGTH_LONG).show();
            	break;
            }
            super.handleMessage(msg);
        }
    };
	//判断用户手机版本并状态栏高度背景色处理
	  protected void setStatusBarFullTransparent() {  
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0  
	            Window window = getWindow();  
	            // The translucent flag is cleared because it would otherwise tint the bar despite
	            // the transparent color set below.
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
	            View decorView = window.getDecorView();  
	            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;  
	            decorView.setSystemUiVisibility(option);  
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
	            window.setStatusBarColor(Color.TRANSPARENT);//状态栏透明  
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4  
	        	getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }  
	    } 
	  //按钮初始化
	    private void S_IniBtn()
	    {
	    	//字体颜色
	    	btnSh.setTextColor(Color.rgb(148, 225, 255));   
	    	btnLs.setTextColor(Color.rgb(148, 225, 255));   
	    	//背景颜色
	    	imgSh.setBackgroundColor(Color.TRANSPARENT);  
	    	imgLs.setBackgroundColor(Color.TRANSPARENT); 
	    }
	    
		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Only result code 1 is handled; it reloads both lists with replies 1 and 112. Isearch
			// is set to 0 while the pending button is styled, so the 112 reply installs the joined
			// adapter in the list.
			switch(resultCode)
			{	
				case 1:
					S_IniBtn();
					btnSh.setTextColor(Color.rgb(255, 255, 255));   
					imgSh.setBackgroundResource(R.drawable.textview_yj_menu_r);	
					Itype=0;
					Isearch=0;
					D_Sh=new Data_MyLsb_Lst((int)AppData.getP_MyInfo().get(0).getIUserId(),0,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,1);
					D_Sh.start();
					D_Ls=new Data_MyLsb_Lst((int)AppData.getP_MyInfo().get(0).getIUserId(),1,AppData.getP_MyInfo().get(0).getIGxId(),mHandler,112);
					D_Ls.start();
					break;
				}
		}
		
}
