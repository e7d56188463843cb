/*
 * Shows the signed-in user's list of followed people, with keyword search, pull-down refresh,
 * paged loading and unfollowing. Every data request goes through F_Ref, which starts background
 * loader threads. Those threads report back by sending message codes to mHandler, which runs on
 * the UI thread and rebuilds or extends the list. XlInfo backs the adapter and XlInfo_tmp gathers
 * the loaded pages, while Ipage, isPos, B_Load and I_load carry the paging state from a request to
 * its reply. A page of exactly 20 rows is taken to mean more may follow, and any shorter page ends
 * further loading.
 */
package com.valroro.user;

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
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.Data_GgDel;
import com.valroro.pub.Item_MyInfo;
import com.valroro.pub.MyApplication;

import java.util.ArrayList;

public class User_GzLst extends Activity {
	public MyApplication AppData;																//全局变量
	private Data_GetUserGz D_Lst;																//关注人列表线程
	
	public int I_Ms;	
	private RefreshListView Lst;																//信息列表控件
	private ImageView btnFh;																	//返回按钮
	private ImageView btnAdd;
	private TextView txtTitle;																	//标题	
	private Adp_UserGz_Lst Adp;																	//信息列表适配器
	private TextView lblSl;  																	//已关注人数
	private Data_GetUserGzSl D_Sl;																//关注人数线程
	private AlertDialog Ad;																		//解除关注Dialog
	private ImageView lblCsXz;  																	//搜索按钮
	private String strSsXm = "";																//搜索项目
	private int Itype = 0;
	private int Iid;
	public int Ipage = 0;			
	public int Isearch = 0;
	private int Ipos;																			//选择的项的位置
	private int Isize;	
	/**
	 * isPos true marks the next reply as a fresh first page, and F_Ref uses it to choose reply
	 * code 1 instead of 26.
	 */
	public boolean isPos = false; 	
	/**
	 * B_Load true means the last page came back short, so load-more requests are refused.
	 */
	public boolean B_Load = false;				
	/**
	 * I_load is set to 1 by a pull-down refresh; list replies and code 100 put it back to 0.
	 */
	public int I_load = 0;	
	private String strSs="全部";
	/**
	 * XlInfo is the list the adapter shows; XlInfo_tmp accumulates the pages, and each load-more
	 * copies it back into XlInfo.
	 */
	private ArrayList<Item_GzR> XlInfo = new ArrayList<Item_GzR>(); 					//信息列表
	private ArrayList<Item_GzR> XlInfo_tmp = new ArrayList<Item_GzR>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_gz_lst);	
		AppData = (MyApplication)this.getApplication();
		setStatusBarFullTransparent();
		isPos = true;	
		txtTitle = (TextView) findViewById(R.id.User_Gz_Lst_lblTitle);
		btnFh = (ImageView) findViewById(R.id.User_Gz_Lst_ImgFh);	
		lblSl = (TextView) findViewById(R.id.User_Gz_Lst_lblGzRs);
		Lst = (RefreshListView) findViewById(R.id.User_Gz_Lst_Lv);
		lblCsXz = (ImageView) findViewById(R.id.User_Gz_Lst_lblQhCs);
		txtTitle.setText("关注人搜索");
		if(strSs.equals(""))
		{
			strSs = "全部";
		}
		// The search icon and the title open the same keyword dialog, and confirming it restarts
		// from page 1 with the new keyword.
		lblCsXz.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				View Vv = View.inflate(User_GzLst.this, R.layout.gg_searchnr, null);
				final EditText Et = (EditText)Vv.findViewById(R.id.Gg_SearChNr_txtNr);
				Et.setText("");
				Et.setHint("请输入关注人名称");
				AlertDialog ad = new AlertDialog.Builder(User_GzLst.this).
						setTitle("关注人查询").setCancelable(false).setView(Vv).
						setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton)
							{
								strSs = Et.getText().toString().trim();
								// Empty input falls back to the default keyword; the title set
								// just below then shows that keyword, overriding the placeholder
								// title set here.
								if(strSs.equals(""))
								{
									strSs="全部";
									txtTitle.setText("关注人搜索");
								}
								txtTitle.setText(strSs);
								Ipage = 1;
								isPos = true;
								F_Ref();	
								dialog.dismiss();
							}
							}).setNegativeButton("取消", null).create();
				ad.show();
			}
			});
		txtTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					View Vv = View.inflate(User_GzLst.this, R.layout.gg_searchnr, null);
					final EditText Et = (EditText)Vv.findViewById(R.id.Gg_SearChNr_txtNr);
					Et.setText("");
					Et.setHint("请输入关注人名称");
					AlertDialog ad = new AlertDialog.Builder(User_GzLst.this).
					setTitle("关注人查询").setCancelable(false).setView(Vv).
					setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton)
							{									
								strSs = Et.getText().toString().trim();
								if(strSs.equals(""))
								{
									strSs="全部";
									txtTitle.setText("关注人搜索");
								}
								txtTitle.setText(strSs);
								Ipage = 1;					
								isPos = true;
								F_Ref();								
								dialog.dismiss();
							}
						}).setNegativeButton("取消", null).create();
					ad.show();
			}
		});
		btnFh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				User_GzLst.this.finish();
			}
		});
		
		// The pull gestures only post messages, so refresh and load-more logic runs in mHandler
		// alongside the loader replies.
		Lst.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
			@Override
			public void onLoadingMore() {
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg);
			}
		});
		// Initial load: page 1 with isPos already true, so the reply arrives as code 1.
		Ipage = 1;
		F_Ref();
	}
	/**
	 * On API 21 and later, content is laid out under a transparent status bar; on 19 and 20 the
	 * translucent flag is used instead; older versions are left unchanged.
	 */
	protected void setStatusBarFullTransparent() {  
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//21表示5.0  
            Window window = getWindow();  
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);  
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  
            //状态栏背景透明  
            window.setStatusBarColor(Color.TRANSPARENT);  
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//19表示4.4  
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);  
        }  
    } 
	
/**
 * Codes 1 and 26 are list replies and 2 is the count reply. Codes 3 and 33 carry a row position in
 * arg1, 20 and 30 come from the pull gestures, and 99 and 100 report failures.
 */
public Handler mHandler = new Handler( ) {
		public void handleMessage (Message msg) {
			switch (msg.what) {
				case 1:    							
					// The reply is read from whichever loader D_Lst holds now, which is the one
					// started by the latest F_Ref.
					if(D_Lst.getArrGzr().size()>0)
					{
						if(isPos)													//下拉刷新
						{
							XlInfo.clear();		
							// Isize is updated only in this branch; when isPos is false, the
							// earlier page size stays in use for the check below.
							Isize = D_Lst.getArrGzr().size(); 
							XlInfo_tmp = D_Lst.getArrGzr();
							XlInfo.addAll(XlInfo_tmp);
							// A new adapter is created for each first page, so Adp stays null
							// until a non-empty first page arrives.
							Adp = new Adp_UserGz_Lst(XlInfo,User_GzLst.this,mHandler);
							Adp.notifyDataSetChanged();
							Lst.setAdapter(Adp);
							isPos = false;
						}
						// Example: 20 rows means the page was full and another may exist, while 7
						// rows sets B_Load and stops further loading.
						if(Isize==20)
						{
							B_Load=false;														
						}
						else
						{
							B_Load=true;														
						}
					}
					else
					{
						// On an empty first page, such as a search with no match, the old rows are
						// cleared so stale results are not left on screen.
						if(isPos && Adp != null)
						{
							XlInfo.clear();
							Adp.notifyDataSetChanged();
						}
						Toast.makeText(User_GzLst.this, "没有数据可加载!", Toast.LENGTH_LONG).show();
					}
					Lst.hideHeaderView();													//隐藏头部布局
					Lst.hideFooterView();													//隐藏底部布局
					I_load = 0;
					break;
				case 2:
					lblSl.setText("关注"+String.valueOf(D_Sl.getIGzSl())+"人");	
					break;				
				case 3:																	//取消关注
					// The position is kept in Ipos because the dialog callback runs later.
					Ipos = msg.arg1;						
					// The positive button is labelled as cancel and does nothing; the negative
					// button performs the unfollow.
					Ad = new AlertDialog.Builder(User_GzLst.this)
							.setTitle("解除关注")
							.setMessage("您确定要解除此"+XlInfo.get(msg.arg1).getstrUserName()+"用户的关注吗?")
							.setPositiveButton("取消", null)
							.setNegativeButton("解除", new DialogInterface.OnClickListener() {
								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									 // The delete runs on its own thread and is not awaited: the
									 // row is removed locally and the toast is shown immediately.
									 Data_GgDel D_del = new Data_GgDel("gzid="+XlInfo.get(Ipos).getstrId(),"user_gz",mHandler,0,0);
									 D_del.start();	
									 Toast.makeText(User_GzLst.this, "您已取消对【"+XlInfo.get(Ipos).getstrUserName()+"】的关注!",Toast.LENGTH_LONG).show();			 										
									 // remove(Ipos) returns the removed item, which is then
									 // removed from XlInfo_tmp by value so a later load-more does
									 // not show it again.
									 XlInfo_tmp.remove(XlInfo.remove(Ipos));	
									 Adp.notifyDataSetChanged();										 
								}
							}).create();
					Ad.show();
					break;
				case 20:
					// Load more is ignored while I_load is set or once a short page has been seen;
					// otherwise the next page is requested with isPos false, so the reply comes
					// back as code 26.
					if(I_load==0)
					{
						if(B_Load==false)
						{
							I_Ms = 1;	
							Ipage = Ipage + 1;
							F_Ref();																
						}
						else
						{
							Toast.makeText(User_GzLst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lst.hideHeaderView(); 												// 隐藏
							Lst.hideFooterView();
							I_load = 0;
						}
					}
					else
					{
						Toast.makeText(User_GzLst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
						Lst.hideHeaderView(); 													// 隐藏
						Lst.hideFooterView();			
					}
					break;
				case 25:
					// Replaces the shown rows with the loader's current result through the
					// existing adapter, then sets B_Load from the page size as code 1 does.
					if(D_Lst.getArrGzr().size()>0){											//刷新数据
						Isize = D_Lst.getArrGzr().size();
						XlInfo_tmp = D_Lst.getArrGzr();
						XlInfo.clear();
						XlInfo.addAll(XlInfo_tmp);
						Adp.notifyDataSetChanged();
					}
					if(Isize==20)
					{
						B_Load=false;														
					}
					else
					{
						B_Load=true;														
					}
					Lst.hideHeaderView();													//隐藏头部布局
					Lst.hideFooterView();													//隐藏底部布局
					I_load = 0;
					break;
				case 26:																	//加载更多数据
					if(B_Load==true)
					{
						Toast.makeText(User_GzLst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();	
						
					}
					else
					{
						if(D_Lst.getArrGzr().size()>0)								//加载更多
						{
							Isize = D_Lst.getArrGzr().size();
							// The new page is appended to XlInfo_tmp and the whole accumulated
							// list is copied into XlInfo; for example, pages of 20 and 5 rows give
							// 25 rows and set B_Load.
							for(int m = 0;m < Isize;m++)
							{
								XlInfo_tmp.add(D_Lst.getArrGzr().get(m));
							}
							XlInfo.clear();
							XlInfo.addAll(XlInfo_tmp);
							Adp.notifyDataSetChanged();
						}
						if(Isize==20)
						{
							B_Load=false;														
						}
						else
						{
							B_Load=true;														
						}
					}
					Lst.hideHeaderView();													//隐藏头部布局
					Lst.hideFooterView();													//隐藏底部布局
					I_load = 0;
					break;
				case 30:
					if(I_load==0)
					{
						// Pull-down resets to page 1 and sets I_load, so another pull or load-more
						// is refused until a reply clears it. The title is reset but strSs is
						// kept, so the last keyword still filters this refresh.
						Ipage = 1;
						I_load = 1;
						isPos = true;
						txtTitle.setText("关注人搜索");
						F_Ref();
						I_Ms = 0;
					}
					else
					{
						Toast.makeText(User_GzLst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					}
					break;
				
				case 33:																//关注人详情
					Ipos = msg.arg1;
					Intent Ita = new Intent();
					// The counts and the id are stored as strings on the item and parsed here; a
					// non-numeric value throws NumberFormatException.
					Ita.putExtra("xcsl",Integer.valueOf(XlInfo.get(Ipos).getstrXcSl()));
					Ita.putExtra("lxsl", Integer.valueOf(XlInfo.get(Ipos).getstrLxSl()));
					Ita.putExtra("wzsl", Integer.valueOf(XlInfo.get(Ipos).getstrWzSl()));
					Ita.putExtra("gzrid", Integer.valueOf(XlInfo.get(Ipos).getstrGzrId()));
					Ita.putExtra("name", XlInfo.get(Ipos).getstrUserName());
					Ita.setClass(User_GzLst.this, My_GzUser_InfoLst.class);
					startActivityForResult(Ita, 0);
					break;				
				case 99:																	//数据读取失败
					Toast.makeText(User_GzLst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
					break;
				case 100:																	//数据删除失败
					Toast.makeText(User_GzLst.this, "数据删除失败!", Toast.LENGTH_LONG).show();
					// Only the header is hidden, and I_load is cleared so that a new refresh can
					// start.
					Lst.hideHeaderView();
					I_load = 0;
					break;
				default: 
				 	break;
			}
			super.handleMessage(msg);
		}
};
	private void F_Ref(){
			// Each call starts two new threads, one for the list page and one for the follow
			// count, which reply with codes 1 (26 when loading more) and 2. The current user is taken from the first
			// entry of the application's user info list, which must not be empty.
			D_Lst = new Data_GetUserGz((int)AppData.getP_MyInfo().get(0).getIUserId(),strSs,Ipage,mHandler, isPos ? 1 : 26);
			D_Lst.start();
			D_Sl = new Data_GetUserGzSl(AppData.getP_MyInfo().get(0).getIUserId(),mHandler,2);
			D_Sl.start();
	}
}
