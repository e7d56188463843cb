/*
 * Shows a help-call list screen with two tabs in one pull-to-refresh list: the user's own calls
 * (Isearch 0) and friends' calls (Isearch 1, 好友求救). F_Ref starts a loader thread for the chosen
 * tab and hands it mHandler. Results, row clicks from the adapters and pull gestures all come back
 * as Messages to mHandler on the main thread, where the lists, adapters and paging flags are
 * changed. A first page arrives under what 0X01 or 0X44D and builds that tab's adapter; later
 * pages arrive under 0X1A and are appended. A separate thread counts friend calls for the tab
 * label, and picking a row finishes the activity with that call's times as the result.
 */
package com.valroro.qj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jyac.R;
import com.example.pulltorefreshlistview.view.OnRefreshListener;
import com.example.pulltorefreshlistview.view.RefreshListView;
import com.valroro.pub.MyApplication;
import com.valroro.user.Tim_DjS;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Qj_Lst extends Activity {

	private ImageView btnFh;
	public MyApplication AppData;
	
	private TextView btnDq;
	private TextView btnTr;
	private ImageView imgDq;
	private ImageView imgTr;
	private ImageView imgLs;
	private RefreshListView Lst ;
	
	private ImageView btnAdd;
	private TextView txtTitle;

	private Tim_DjS T_d;

	private int Itype = 0X00;
	private int Iid;
	

	
	
	private Data_QjLst D_Lst_Dq;
	private Data_QjLst_QjHy D_Lst_Tr;
	private Data_QjLst_QjHySl D_Sl;
	
	/**
	 * Page numbers start at 1. A reload (tab's first load or pull-down) sets them back to 1, and
	 * each load-more adds one before F_Ref reads them.
	 */
	public int Ipage_Dq = 0X00;
	private int Ipage_Tr = 0X00;
	
	private Adp_Qj_Lst Adp_Dq;
	private Adp_Qj_LstHy Adp_Tr;
	
	/**
	 * True once the last page had fewer than 10 rows, meaning no more pages. For example, a page
	 * of 10 leaves it false and a page of 7 sets it true.
	 */
	public boolean B_Load_Dq;
	public boolean B_Load_Tr;
	
	public boolean isPos = true;
	private int Isearch = 0X00;
	public int I_Ms;
	/**
	 * Set to 1 while a pull-down or load-more is running, so a second gesture only gets a toast.
	 * Each result handler and the failure message 0X63 set it back to 0.
	 */
	public int I_load;
	
	private int Ipos;//点击的位置
	
	private int Isize_Dq;
	
	private int Isize_Tr;
	
	/**
	 * XlInfoDq is the list shown by the adapter. After the first page, XlInfoDq_tmp refers to the
	 * loader's own list, and later pages are added to it and copied back into XlInfoDq, so it
	 * holds every page loaded so far.
	 */
	private ArrayList<Item_QjInfo> XlInfoDq = new ArrayList<Item_QjInfo>();
	private ArrayList<Item_QjInfo> XlInfoDq_tmp = new ArrayList<Item_QjInfo>();
	
	private ArrayList<Item_QjInfo_HyQj> XlInfoTr = new ArrayList<Item_QjInfo_HyQj>();
	private ArrayList<Item_QjInfo_HyQj> XlInfoTr_tmp = new ArrayList<Item_QjInfo_HyQj>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qj_lst);
		
		AppData = (MyApplication)getApplication();
		
		isPos = true;

		setStatusBarFullTransparent();
		
		btnFh = (ImageView) findViewById(R.id.Qj_Lst_ImgFh);
		btnDq = (TextView) findViewById(R.id.Qj_Lst_btnDqQj);
		btnTr = (TextView) findViewById(R.id.Qj_Lst_btnHyQj);
		
		imgDq = (ImageView) findViewById(R.id.Qj_Lst_imgDqQj);
		imgTr = (ImageView) findViewById(R.id.Qj_Lst_imgHyQj);
		Lst = (RefreshListView) findViewById(R.id.Qj_Lst_Lv);

		btnFh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setResult(0X00);
				finish();
				
			}
		});
		
		// The list reports both gestures through the handler: load-more as 20 (case 0X14) and
		// pull-down as 30.
		Lst.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onLoadingMore() {
				Message msg = new Message();
				msg.what = 20;
				mHandler.sendMessage(msg);
			}
			
			@Override
			public void onDownPullRefresh() {
				Message msg = new Message();
				msg.what = 30;
				mHandler.sendMessage(msg);
			}
		});
		
		
		
		
		// An adapter that was already built is put back without reloading. Only the first visit to
		// a tab starts a load of page 1.
		btnDq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// S_IniBtn dims both tabs first, so afterwards only the clicked tab is white with
				// its indicator shown.
				S_IniBtn();
				
				btnDq.setTextColor(Color.rgb(255,255,255));
				
				imgDq.setBackgroundResource(R.drawable.textview_yj_menu_r);
				
				Isearch = 0;
				
					if (Adp_Dq!=null){
						Lst.setAdapter(Adp_Dq);
						Adp_Dq.notifyDataSetChanged();
					}else{
						Ipage_Dq = 0X01;
						isPos = true;
						F_Ref(0X01,Isearch);
					}
				
			}
		});
		
		btnTr.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				S_IniBtn();
				
				btnTr.setTextColor(Color.rgb(255,255,255));
				
				imgTr.setBackgroundResource(R.drawable.textview_yj_menu_r);
				
				Isearch = 0X01;
				
				if (Adp_Tr!=null){
					Lst.setAdapter(Adp_Tr);
					Adp_Tr.notifyDataSetChanged();
				}else{
					Ipage_Tr = 0X01;
					isPos = true;
					// The friend tab's first page uses result code 0X44D, so it is handled apart
					// from the own-list first page (0X01).
					F_Ref(0X44D,Isearch);
				}
				
			}
		});
		
		
		
		
		S_IniBtn();
		btnDq.setTextColor(Color.rgb(255,255,255));
		imgDq.setBackgroundResource(R.drawable.textview_yj_menu_r);
		Isearch = 0X00;
		
		Ipage_Dq = 0X01;
		
		// The own-calls tab is selected and its first page requested before anything else is
		// shown. This first load does not set I_load.
		F_Ref(0X01,0X00);
		isPos = true;
		
		// The count thread reports with code 0X32, which is 50 and is handled by the 好友求救数量 case
		// that relabels the friend tab.
		D_Sl = new Data_QjLst_QjHySl(AppData.getP_MyInfo().get(0x00).getIUserId(),mHandler,0X32);
		D_Sl.start();
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	
	private void F_Ref(int Ithread, int Isel){
		// Ithread becomes the what of the loader's result message, so it decides whether the page
		// replaces the list (0X01, 0X44D) or is appended (0X1A). The own list asks for pages of
		// 0X0A rows.
		switch (Isel){
		case 0X00:
			D_Lst_Dq = new Data_QjLst(this, AppData.getP_MyInfo().get(0x00).getIUserId(), mHandler, Ithread, 0X00,Ipage_Dq,0X0A);
			D_Lst_Dq.start();
			break;
		case 0X01://好友求救
			D_Lst_Tr = new Data_QjLst_QjHy(AppData.getP_MyInfo().get(0x00).getIUserId(), mHandler, Ithread, Ipage_Tr);
			D_Lst_Tr.start();
			break;
		}
	}
	
	/**
	 * 好友求救: each friend call's elapsed time since it began (strSc, shown as 已求救时长), for a
	 * first page and for each page appended after it.
	 */
	private void F_Sc(){
		// Elapsed time is now minus the start time, broken into days, hours and minutes. Leading
		// zero units are dropped. For example, a diff of 93,900,000 ms gives 1 day, 7,500,000 ms
		// left giving 2 hours, then 300,000 ms giving 5 minutes, so the text is "1天2时5分".
		for (int i=0;i<XlInfoTr.size();i++){
			SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat format2 = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
			String strSj = XlInfoTr.get(i).getstrQsSj();
			String strTmp_Sj = format.format(new Date());
			// Slashes become dashes so slash-separated times also parse with the dash pattern.
			strSj = strSj.replace("/", "-");
			Date d1=null;
			strTmp_Sj = strTmp_Sj.replace("/", "-");
			Date d2=null;
			try {
				d2 = format.parse(strTmp_Sj);
				d1 = format.parse(strSj);
			} catch (ParseException e) {
				e.printStackTrace();
			}    
			
			long diff = d2.getTime() - d1.getTime();
			long days = diff / (1000 * 60 * 60 * 24);    
			long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);    
			long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);    
			String strS = "";
			if (days==0X00){
				if (hours==0X00){
					strS = String.valueOf(minutes) + "分";
				}else{
					strS = String.valueOf(hours) + "时" + String.valueOf(minutes) + "分";	
				}
			}else{
				strS = String.valueOf(days) + "天" + String.valueOf(hours) + "时" + String.valueOf(minutes) + "分";
			}
			XlInfoTr.get(i).setStrSC(strS);
		}
	}
	
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 30://下拉刷新
				// Pull-down resets the chosen tab to page 1 and sets isPos, so its result handler
				// rebuilds the adapter from scratch.
				if (I_load == 0X00){
					switch(Isearch){
					case 0X00:
						Ipage_Dq=0X01;I_load = 0X01;
						isPos = true;
						F_Ref(0X01,Isearch);
						break;
					case 0X01:
						Ipage_Tr=0X01;I_load = 0X01;
						isPos = true;
						F_Ref(0X44D,Isearch);
						break;
					}
					I_Ms = 0X00;
					
				}else{
					Toast.makeText(Qj_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
				}
				break;
			case 0X14://上刷新
				if (I_load == 0X00){
					switch (Isearch){
					case 0X00:
						// Load-more asks for the next page only while the last page was full.
						// Otherwise the header and footer are hidden right away, since no result
						// will come to hide them.
						if (B_Load_Dq==false){
							I_Ms = 0X01;I_load = 0X01;
							Ipage_Dq ++;
							F_Ref(0X1A,Isearch);
						}else{
							Toast.makeText(Qj_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0X00;
						}
						break;
					case 0X01:
						if (B_Load_Tr==false){
							I_Ms = 0X01;I_load = 0X01;
							Ipage_Tr ++;
							F_Ref(0X1A,Isearch);
						}else{
							Toast.makeText(Qj_Lst.this, "没有数据可以加载!", Toast.LENGTH_LONG).show();
							Lst.hideHeaderView();
							Lst.hideFooterView();
							I_load = 0X00;
						}
						break;
					}
				}else{
					Toast.makeText(Qj_Lst.this, "数据正在加载当中,请等待...", Toast.LENGTH_LONG).show();
					Lst.hideHeaderView();
					Lst.hideFooterView();
				}				
				break;
			case 0X1A://上刷新数据读取完成
				// The page goes to the tab whose loader answered, not to the tab chosen by now; a
				// loader since replaced appends to neither.
				switch(msg.obj == D_Lst_Dq ? 0X00 : msg.obj == D_Lst_Tr ? 0X01 : -1){
					case 0X00:
						if (B_Load_Dq==true){
							//提示没有数据
							Toast.makeText(Qj_Lst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
						}else{
							// Each new row is added to XlInfoDq_tmp, which holds all earlier
							// pages. XlInfoDq is then refilled from it so the adapter sees the
							// whole list. If the page is empty, Isize_Dq keeps the previous page's
							// count, and the more-pages flag is decided from that count.
							if (D_Lst_Dq.getXlInfo().size()>0){
								Isize_Dq = D_Lst_Dq.getXlInfo().size(); 
								for (int i=0;i<Isize_Dq;i++){
									XlInfoDq_tmp.add(D_Lst_Dq.getXlInfo().get(i));
								}
								XlInfoDq.clear();
								XlInfoDq.addAll(XlInfoDq_tmp);
								if (Adp_Dq!=null) Adp_Dq.notifyDataSetChanged();
							}
							if (Isize_Dq==0X0A) B_Load_Dq = false;else B_Load_Dq = true;
						}
						break;
					case 0X01:
						if (B_Load_Tr==true){
							//提示没有数据
							Toast.makeText(Qj_Lst.this, "已经没有数据可以加载!", Toast.LENGTH_LONG).show();
						}else{
							if (D_Lst_Tr.getXlInfo().size()>0){
								Isize_Tr = D_Lst_Tr.getXlInfo().size();  
								for (int i=0;i<Isize_Tr;i++)
									XlInfoTr_tmp.add(D_Lst_Tr.getXlInfo().get(i));
								XlInfoTr.clear();
								XlInfoTr.addAll(XlInfoTr_tmp);
								// Rows added by paging need their elapsed-time text too, so F_Sc
								// runs over the whole list again before the refresh.
								F_Sc();
								if (Adp_Tr!=null) Adp_Tr.notifyDataSetChanged();
							}
							if (Isize_Tr==0X0A) B_Load_Tr = false;else B_Load_Tr = true;
						}
						break;
				}				
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0X00;
				
				break;
			case 0X01:
				if (msg.obj != D_Lst_Dq) //已被新的加载取代
					break;
				// isPos is true only after an explicit reload (tab switch, pull-down, first
				// start), so a repeated 0X01 result does not rebuild the adapter; nor does one that
				// comes while 好友求救 is chosen, whose answer needs isPos. Paging flags and
				// the header/footer are still reset either way.
				if (isPos && Isearch == 0X00){
					XlInfoDq.clear();
					Isize_Dq = D_Lst_Dq.getXlInfo().size(); 
					// XlInfoDq_tmp now refers to the loader's own list, which later pages are
					// added to in case 0X1A.
					XlInfoDq_tmp = D_Lst_Dq.getXlInfo();
					XlInfoDq.addAll(XlInfoDq_tmp);
					Adp_Dq = new Adp_Qj_Lst(XlInfoDq,0X00,Qj_Lst.this,mHandler);
					Adp_Dq.notifyDataSetChanged();
					Lst.setAdapter(Adp_Dq);
					isPos = false;
				}
				if (Isize_Dq==0X0A) B_Load_Dq = false;else B_Load_Dq = true;
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0X00;
				break;
			case 0X44D://好友求救
				if (msg.obj != D_Lst_Tr) //已被新的加载取代
					break;
				if (isPos && Isearch == 0X01){					
					XlInfoTr.clear();
					Isize_Tr = D_Lst_Tr.getXlInfo().size(); 
					XlInfoTr_tmp = D_Lst_Tr.getXlInfo();
					XlInfoTr.addAll(XlInfoTr_tmp);
						F_Sc();
						
					Adp_Tr = new Adp_Qj_LstHy(XlInfoTr,0x00,Qj_Lst.this, mHandler);
					Adp_Tr.notifyDataSetChanged();
					Lst.setAdapter(Adp_Tr);
					isPos = false;
				}
				if (Isize_Tr==0X0A) B_Load_Tr = false;else B_Load_Tr = true;
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0X00;
				break;
				
			case 65:
				//Intent的方式调用拨号
				try {
					// A direct CALL to the number in msg.obj. If starting it throws, for example
					// when the phone permission is not granted, a toast asks the user to turn that
					// permission on.
					Intent phoneIntent = new  Intent("android.intent.action.CALL");
					phoneIntent.setData(Uri.parse("tel:" + msg.obj.toString()));
					Qj_Lst.this.startActivityForResult(phoneIntent,1);
					
				}catch (Exception e){
					Toast.makeText(Qj_Lst.this, "请开启安卓系统设置里面，开启示例App的电话权限!", Toast.LENGTH_LONG).show();
				}
				break;
			case 100://提醒出错
				Toast.makeText(Qj_Lst.this, "数据删除失败!", Toast.LENGTH_LONG).show();
				break;
			case 0X63://数据读取失败
				Toast.makeText(Qj_Lst.this, "数据读取失败!", Toast.LENGTH_LONG).show();
				I_load = 0X00;
				break;
				
			case 66://展开
				Intent Itc=new Intent();	
				// Opens the detail screen for the own-list row at arg1, passing its qjid with
				// request code 0.
				Itc.putExtra("qjid", XlInfoDq.get(msg.arg1).getIqj());
				Itc.setClass(Qj_Lst.this, Qj_Lst_Cy.class);
				startActivityForResult(Itc, 0x00);
                break;	
                
			case 50://好友求救数量
				if (D_Sl.getIcount()>0X00){
					btnTr.setText("好友求救(" + String.valueOf(D_Sl.getIcount()) + ")");
				}else{
					btnTr.setText("好友求救");
				}
                break;	
                
			case 67://返回选中的记录
				Intent Itu=new Intent();	
				Ipos = msg.arg1;	
				String strJsSj;
				switch (Isearch){
				case 0X00:
					// A call with no end time yet gets the current time as its end, formatted like
					// the stored times. On the own tab the name and uid come from the logged-in
					// user; on the friend tab they come from the row.
					if (XlInfoDq.get(Ipos).getstrJsSj().equals("")){
						SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						strJsSj    =    sDateFormat.format(new    java.util.Date());
						strJsSj = strJsSj.replace("/", "-");
					}else{
						strJsSj = XlInfoDq.get(Ipos).getstrJsSj();
					}
					Itu.putExtra("qssj", XlInfoDq.get(Ipos).getstrQsSJ());
					Itu.putExtra("jssj", strJsSj);
					Itu.putExtra("name", AppData.getP_MyInfo().get(0x00).getStrUserName());
					Itu.putExtra("uid", AppData.getP_MyInfo().get(0x00).getIUserId());
					break;	
				case 0X01:
					if (XlInfoTr.get(Ipos).getstrJsSj().equals("")){
						SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						strJsSj    =    sDateFormat.format(new    java.util.Date());
						strJsSj = strJsSj.replace("/", "-");					
					}else{
						strJsSj = XlInfoTr.get(Ipos).getstrJsSj();
					}
					Itu.putExtra("qssj", XlInfoTr.get(Ipos).getstrQsSj());
					Itu.putExtra("jssj", strJsSj);
					Itu.putExtra("name", XlInfoTr.get(Ipos).getstrName());
					// The friend id is cast to long before it is put into the "uid" extra.
					Itu.putExtra("uid", (long) XlInfoTr.get(Ipos).getIhyid());
					break;	
				}					
				// Result 0Xa7 carries the chosen call back to the caller. The back button finishes
				// with 0 instead.
				Qj_Lst.this.setResult(0Xa7,Itu);
				finish();
                break;	
                
			case 69://好友求救，计算时间(秒)
				// Same split as F_Sc plus leftover seconds. For example, 93,930,000 ms gives
				// 93,930 s, minus 86,400, 7,200 and 300, leaving 30, so the text is "1天2时5分30秒".
				// It only runs while the friend tab is chosen, so Adp_Tr already exists.
				if (Isearch==0X01){
					for (int i=0;i<XlInfoTr.size();i++){
						SimpleDateFormat format = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						SimpleDateFormat format2 = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
						String strSj = XlInfoTr.get(i).getstrQsSj();
						String strTmp_Sj = format.format(new Date());
						strSj = strSj.replace("/", "-");
						Date d1=null;
						strTmp_Sj = strTmp_Sj.replace("/", "-");
						Date d2=null;
						try {
							d2 = format.parse(strTmp_Sj);
							d1 = format.parse(strSj);
						} catch (ParseException e) {
							e.printStackTrace();
						}    
						
						long diff = d2.getTime() - d1.getTime();
						long days = diff / (1000 * 60 * 60 * 24);    
						long hours = (diff-days*(1000 * 60 * 60 * 24))/(1000* 60 * 60);    
						long minutes = (diff-days*(1000 * 60 * 60 * 24)-hours*(1000* 60 * 60))/(1000* 60);   
						long s = (diff/1000 - days*24*60*60 - hours*60*60 - minutes*60);
						String strS = "";
						if (days==0X00){
							if (hours==0X00){
								strS = String.valueOf(minutes) + "分" + String.valueOf(s) + "秒";
							}else{
								strS = String.valueOf(hours) + "时" + String.valueOf(minutes) + "分" + String.valueOf(s) + "秒";
								
							}
						}else{
							strS = String.valueOf(days) + "天" + String.valueOf(hours) + "时" + String.valueOf(minutes) + "分" + String.valueOf(s) + "秒";
						}
						XlInfoTr.get(i).setStrSC(strS);
					}
					Adp_Tr.notifyDataSetChanged();
				}
                break;	
			case 25:
				// The chosen tab's list is replaced with its loader's current list, and the
				// existing adapter is refreshed, so that tab's adapter must already have been
				// built. The paging flag follows the same 10-row rule as the other result cases.
				switch (Isearch){
				case 0X00:
					if (D_Lst_Dq.getXlInfo().size()>0){
						Isize_Dq = D_Lst_Dq.getXlInfo().size();
						XlInfoDq_tmp = D_Lst_Dq.getXlInfo();
						XlInfoDq.clear();
						XlInfoDq.addAll(XlInfoDq_tmp);
						Adp_Dq.notifyDataSetChanged();
					}
					if (Isize_Dq==0X0A) B_Load_Dq = false;else B_Load_Dq = true;
					break;
				case 0X01:
					if (D_Lst_Tr.getXlInfo().size()>0){
						Isize_Tr = D_Lst_Tr.getXlInfo().size(); 
						XlInfoTr_tmp = D_Lst_Tr.getXlInfo();
						XlInfoTr.clear();
						XlInfoTr.addAll(XlInfoTr_tmp);
						Adp_Tr.notifyDataSetChanged();
					}
					if (Isize_Tr==0X0A) B_Load_Tr = false;else B_Load_Tr = true;
					break;
				}				
				Lst.hideHeaderView();
				Lst.hideFooterView();
				I_load = 0X00;
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	//沉浸式状态栏.
		protected void setStatusBarFullTransparent() {
	        // On 5.0 and up the layout extends under a fully transparent status bar. On 4.4 the
	        // translucent status flag is used. Earlier versions are left unchanged.
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0 及以上
	            Window window = getWindow();
	            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	            View decorView = window.getDecorView();
	            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
	            decorView.setSystemUiVisibility(option);
	            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	            window.setStatusBarColor(Color.TRANSPARENT);
	        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 到5.0
	            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        }
	    }
	
	private void S_IniBtn(){
		// The unselected look: light blue text and no indicator on both tabs. The click handlers
		// then highlight one tab.
		btnDq.setTextColor(Color.rgb(148,225,255));
		btnTr.setTextColor(Color.rgb(148,225,255));
		imgDq.setBackgroundColor(Color.TRANSPARENT);
		imgTr.setBackgroundColor(Color.TRANSPARENT);
	}
}
